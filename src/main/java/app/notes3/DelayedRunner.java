/*
 * TimerTask.run executes on the Timer's background thread, so UI work is posted through
 * ThemeHelper.runOnUiThread. The task wraps itself in an OpenPageRunnable with code 18 for kind 0,
 * or code 19 for any other kind.
 */
package app.notes3;

import app.cloud.account.OpenPageRunnable;
import app.theme2.ThemeHelper;

import java.util.TimerTask;

public final class DelayedRunner extends TimerTask {

    public final int kind;
    public final androidx.fragment.app.Fragment fragment;

    public DelayedRunner(int kind, androidx.fragment.app.Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ThemeHelper.runOnUiThread(new OpenPageRunnable(this, 18));
                return;
            default:
                ThemeHelper.runOnUiThread(new OpenPageRunnable(this, 19));
                return;
        }
    }
}
