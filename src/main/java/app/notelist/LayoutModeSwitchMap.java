package app.notelist;

import app.layout.LayoutMode;

public abstract class LayoutModeSwitchMap {
    // Maps LayoutMode ordinals to switch case numbers
    public static final int[] $SwitchMap$LayoutMode = new int[LayoutMode.values().length];

    static {
        // NoSuchFieldError is ignored so the class still loads if a constant is missing from
        // LayoutMode at runtime. That mode then maps to 0.
        try {
            $SwitchMap$LayoutMode[LayoutMode.List.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$LayoutMode[LayoutMode.CompactList.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$LayoutMode[LayoutMode.Grid.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$LayoutMode[LayoutMode.CompactGrid.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$LayoutMode[LayoutMode.StaggeredGrid.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
