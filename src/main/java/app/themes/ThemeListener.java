package app.themes;

import com.melsavo.renvovo.NoteColor;

/**
 * Implemented by the target fragment of a ThemeDialogFragment, which hands it the picked theme.
 */
public interface ThemeListener {
    void onThemeSelected(NoteColor theme);
}
