package com.melsavo.renvovo;

/**
 * An app theme, as some screens name the NoteColor they theme by (NoteColor implements it). Light
 * is the white theme.
 */
public interface AppTheme {
    NoteColor Light = NoteColor.White;
    NoteColor Dark = NoteColor.Dark;
    NoteColor PureDark = NoteColor.PureDark;

    String name();
}
