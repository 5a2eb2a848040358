package com.melsavo.renvovo;

/**
 * In-memory flags for whether a screen is resumed or a note is being edited.
 */
public final class AppState {
    public static volatile boolean resumed = false;
    public static volatile boolean editing = false;

    private AppState() {}
}
