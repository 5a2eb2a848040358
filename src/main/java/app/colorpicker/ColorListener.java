package app.colorpicker;

/**
 * Told each colour that the picker's wheel or brightness bar moves to.
 */
public interface ColorListener {
    void applyColor(int color);
}
