package app.archive;

import layout.LayoutStyle;

// Maps each layout style to its case index in switch statements.
public abstract class LayoutStyleSwitchMap {

    /**
     * Indexed by ordinal. Styles not listed stay 0, so they match no case.
     */
    public static final int[] $SwitchMap$layout$LayoutStyle = new int[LayoutStyle.values().length];

    static {
        // Each entry is guarded separately, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            $SwitchMap$layout$LayoutStyle[LayoutStyle.List.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$layout$LayoutStyle[LayoutStyle.CompactList.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$layout$LayoutStyle[LayoutStyle.Grid.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$layout$LayoutStyle[LayoutStyle.CompactGrid.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$layout$LayoutStyle[LayoutStyle.StaggeredGrid.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }

}
