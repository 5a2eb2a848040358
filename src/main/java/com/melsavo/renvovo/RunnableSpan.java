package com.melsavo.renvovo;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span that runs the callback when clicked.
 */
public final class RunnableSpan extends ClickableSpan {
    public final Runnable callback;

    public RunnableSpan(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        callback.run();
    }
}
