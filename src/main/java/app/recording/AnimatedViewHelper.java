package app.recording;

import android.view.View;
import android.view.ViewGroup;

/**
 * Run when a recording view's height animation has ended: the expanded view gets its natural
 * height back, so it follows its content again. Kind 1 is the only kind the editor passes.
 */
public final class AnimatedViewHelper implements Runnable {

    public final View view;
    public final int kind;

    public AnimatedViewHelper(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }
}
