package com.melsavo.renvovo;

import android.widget.Toast;

/**
 * Shows a toast with the text; kind 0 shows it briefly and kind 2 for longer. Must run on the UI
 * thread.
 */
public final class ColorCountsListCallable implements Runnable {
    public final String text;
    public final int kind;

    public ColorCountsListCallable(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        int duration = (kind == 2) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(RenvoVoApplication.instance, text, duration).show();
    }
}
