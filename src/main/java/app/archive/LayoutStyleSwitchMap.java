/*
 * Translates ViewMode ordinals into fixed case numbers 1 to 5 for switch statements. Any ordinal
 * not assigned below stays 0.
 */
package app.archive;

import app.layout.ViewMode;

// Maps each layout style to its case index in switch statements.
public abstract class LayoutStyleSwitchMap {

    public static final int[] $SwitchMap$layout$LayoutStyle = new int[ViewMode.values().length];

    static {
        // Each entry has its own try, so a missing ViewMode constant leaves only its own slot at 0
        // rather than failing class initialization.
        try {
            $SwitchMap$layout$LayoutStyle[ViewMode.List.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$layout$LayoutStyle[ViewMode.CompactList.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$layout$LayoutStyle[ViewMode.Grid.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$layout$LayoutStyle[ViewMode.CompactGrid.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$layout$LayoutStyle[ViewMode.StaggeredGrid.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }

}
