package app.notes3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.recording.AnimatedView;

/**
 * Ends the collapse of a removed recording: its view leaves the editor's recording list, and the
 * list hides when no recording is left.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final NoteFragment fragment;
    public final AnimatedView view;

    public AnimatorEndListener(NoteFragment fragment, AnimatedView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.clearAnimation();
        fragment.recordingsLayout.removeView(view);
        fragment.updateRecordingsVisibility();
    }
}
