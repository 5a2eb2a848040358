package callback;

import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.cloud.RenvoVoCloudWorker;
import com.melsavo.renvovo.sync.SyncWorker;

/**
 * Work posted to a view of the main window, picked by kind. Kind 24: while a sync runs, the
 * drawer's sync entries are disabled, so a second sync can't be started from there.
 */
public final class ViewTask implements Runnable {
    public final int kind;
    public final Object view;

    public ViewTask(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        AppUtils.requireTrue(kind == 24);
        Menu menu = ((NavigationView) view).getMenu();
        boolean syncing = SyncWorker.syncRunning || RenvoVoCloudWorker.isRunning;
        menu.findItem(R.id.nav_renvovo_cloud).setEnabled(!syncing);
        menu.findItem(R.id.nav_google_drive).setEnabled(!syncing);
    }
}
