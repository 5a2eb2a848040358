/*
 * Callback that receives the confirmed opaque color and its fakeId from the picker.
 */
package app.colorpicker;

public interface ColorSelectionListener
{
    void onColorSelected(
        int color,
        long fakeId);
}
