/*
 * Receives the colour, smart tab or label view mode chosen in the colour tab dialog.
 */
package app.colorbar;

import app.layout.ViewMode;

import com.melsavo.renvovo.AppLogger;

public interface ColorTabListener {

    void onColorChanged(Integer color);

    void onSmartTabChanged(AppLogger smartTab);

    void onLabelChanged(ViewMode viewMode);
}
