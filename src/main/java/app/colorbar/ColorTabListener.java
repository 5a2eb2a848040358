package app.colorbar;

import com.melsavo.renvovo.AppLogger;

import modes.ViewMode;

/**
 * Events forwarded from the colour tab dialog. A null colour means no colour.
 */
public interface ColorTabListener {

    void onColorChanged(Integer color);

    void onSmartTabChanged(AppLogger smartTab);

    void onLabelChanged(ViewMode viewMode);
}
