package app.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;

/**
 * Plays the frames of an AnimationDrawable once, cross-fading between them, and runs listener when
 * the last frame has been shown for its duration.
 */
public final class FadingAnimationDrawable extends AnimationDrawable {

    public Runnable listener;

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            Runnable target = listener;
            if (target != null) {
                target.run();
            }
        }
    };

    public FadingAnimationDrawable(AnimationDrawable source) {
        int count = source.getNumberOfFrames();
        for (int i = 0; i < count; i++) {
            addFrame(source.getFrame(i), source.getDuration(i));
        }
        setOneShot(true);
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean changed = super.selectDrawable(index);
        int last = getNumberOfFrames() - 1;
        if (index == last && isRunning()) {
            scheduleSelf(finishTask, SystemClock.uptimeMillis() + getDuration(last));
        }
        return changed;
    }
}
