/*
 * Holds lookup tables from enum ordinals to small case numbers, filled once when the class loads.
 * The numbers are 1-based in the order the assignments appear here; for example, ViewMode.Grid
 * maps to 3. Any slot left unassigned reads as 0.
 */
package app.backup2;

import com.melsavo.renvovo.FragmentType;
import app.layout.ViewMode;

public abstract class ViewModeSwitchMaps {
    public static final int[] $SwitchMap$app$viewmode$ViewMode = new int[ViewMode.values().length];
    public static final int[] $SwitchMap$app$notes3$NoteFolder;

    static {
        // Each assignment is wrapped in its own try, so a constant missing from the enum at run
        // time skips only that entry instead of failing class loading.
        try {
            $SwitchMap$app$viewmode$ViewMode[ViewMode.List.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$viewmode$ViewMode[ViewMode.CompactList.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$viewmode$ViewMode[ViewMode.Grid.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$viewmode$ViewMode[ViewMode.CompactGrid.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$viewmode$ViewMode[ViewMode.StaggeredGrid.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // This table is sized by the number of FragmentType values and maps Notes, Archive and
        // Trash to 1, 2 and 3.
        $SwitchMap$app$notes3$NoteFolder = new int[FragmentType.values().length];
        try {
            $SwitchMap$app$notes3$NoteFolder[FragmentType.Notes.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$notes3$NoteFolder[FragmentType.Archive.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$notes3$NoteFolder[FragmentType.Trash.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
