/*
 * Maps each ViewMode ordinal to a fixed case number from 1 to 5 so switches can branch on a stable
 * number; a mode not listed keeps 0. Each assignment catches NoSuchFieldError, so a missing
 * constant leaves its slot at 0 instead of failing class initialisation.
 */
package app.notelist;

import app.layout.ViewMode;

public abstract class LayoutModeSwitchMap {
    // Maps LayoutMode ordinals to switch case numbers
    public static final int[] $SwitchMap$LayoutMode = new int[ViewMode.values().length];

    static {
        try {
            $SwitchMap$LayoutMode[ViewMode.List.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$LayoutMode[ViewMode.CompactList.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$LayoutMode[ViewMode.Grid.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$LayoutMode[ViewMode.CompactGrid.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$LayoutMode[ViewMode.StaggeredGrid.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
