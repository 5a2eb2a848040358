package back;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;

/**
 * Back in the main window, kind 2: an open drawer closes first; otherwise back goes on to the
 * system, which closes the window.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final int kind;
    public final MainActivity activity;

    public BackCallback(int kind, MainActivity activity) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        AppUtils.requireTrue(kind == 2);
        if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activity.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
