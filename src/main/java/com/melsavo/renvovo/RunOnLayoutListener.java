package com.melsavo.renvovo;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs the callback after the next layout pass of the view, once.
 */
public final class RunOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Callback callback;

    public RunOnLayoutListener(View view, Callback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        callback.call();
    }
}
