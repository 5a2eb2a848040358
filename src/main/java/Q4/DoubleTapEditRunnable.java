package Q4;

import com.melsavo.renvovo.NewGenericFragmentActivity;

/**
 * Run on a double tap on NewGenericFragmentActivity's title while the note is shown in
 * double-tap-to-edit mode: the screen leaves that mode and the note becomes editable.
 */
public final class DoubleTapEditRunnable implements Runnable {
    public final NewGenericFragmentActivity activity;

    public DoubleTapEditRunnable(NewGenericFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.toggleEditMode(false);
    }
}
