package adapter;

import androidx.annotation.NonNull;

import app.drivesync.SyncCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Selectable;

/**
 * Runs when the main window's Google sign-out has finished, picked by kind: 11 hands the task to
 * the callback that waits for it, 14 asks the Google Drive sync for a new sign-in.
 */
public final class CallbackAdapter implements OnCompleteListener {

    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        switch (kind) {
            case 11:
                ((Selectable) target).accept(task);
                return;
            case 14:
                ((SyncCallback) target).signInRequiredEvent.postValue(true);
                return;
            default:
                // Every kind a caller passes has a case above.
                AppUtils.requireTrue(false);
        }
    }
}
