package com.melsavo.renvovo;

import android.view.View;

/**
 * Kind 4: the action of the "tab name already used" snackbar. It closes the snackbar and drops
 * MainActivity's hold on it, leaving the title being edited for another name.
 */
public final class AppDefaults implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public AppDefaults(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.dismissSnackbar();
    }
}
