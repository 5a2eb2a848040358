package settings;

import androidx.lifecycle.Observer;

import app.drivesync.SyncCallback;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.RenvoVoApplication;

/**
 * The main window's observer of a Google Drive sync. Kind 1 gets true when the silent sign-in
 * succeeded and the sync runs: auto sync to Google Drive is turned on, as the settings screen turns
 * it on after a Drive sign-in, so the main window stops asking to sync.
 */
public final class SyncObserver implements Observer<Boolean> {
    public final MainActivity activity;
    public final int kind;
    public final SyncCallback syncCallback;

    public SyncObserver(MainActivity activity, int kind, SyncCallback syncCallback) {
        this.activity = activity;
        this.kind = kind;
        this.syncCallback = syncCallback;
    }

    @Override
    public final void onChanged(Boolean value) {
        switch (kind) {
            case 1:
                // Only true acts, so auto sync is never turned off here.
                if (value) {
                    RenvoVoApplication.instance.preferences.edit().putBoolean("AUTO_SYNC_TO_GOOGLE_DRIVE", true).apply();
                }
                return;
            default:
                // Every kind a caller passes has a case above.
                AppUtils.requireTrue(false);
        }
    }
}
