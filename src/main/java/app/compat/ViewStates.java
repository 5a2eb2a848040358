package app.compat;

import android.view.View;

import androidx.annotation.RequiresApi;

/**
 * Whether a row button takes focus (API 26's focusable modes): an inactive button is skipped by
 * keyboard and accessibility focus as well as by taps.
 */
@RequiresApi(26)
public final class ViewStates {

    private ViewStates() {}

    public static void setActive(View view) {
        view.setFocusable(View.FOCUSABLE_AUTO);
    }

    public static void setInactive(View view) {
        view.setFocusable(View.NOT_FOCUSABLE);
    }
}
