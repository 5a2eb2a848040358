/*
 * A Callback that makes two LinearLayouts equally tall by setting both layout heights to the
 * larger of their current heights. WidthSyncTask queues it through AppUtils.runOnLayout after
 * matching the widths, passing its own kind along.
 */
package app.paywall;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsavo.renvovo.Callback;

public final class HeightSyncTask implements Callback {

    public final int kind;
    public final LinearLayout firstView;
    public final LinearLayout secondView;

    public HeightSyncTask(LinearLayout firstView, LinearLayout secondView, int kind) {
        this.kind = kind;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void call() {
        switch (this.kind) {
            case 0: {
                // Gives both views the height of the taller one.
                int max = Math.max(this.firstView.getHeight(), this.secondView.getHeight());
                // getHeight() reads the last laid-out height, so views of 120 and 180 px both
                // become 180; before any layout both read 0 and the height becomes 0.
                ViewGroup.LayoutParams layoutParams = this.firstView.getLayoutParams();
                layoutParams.height = max;
                this.firstView.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams1 = this.secondView.getLayoutParams();
                layoutParams1.height = max;
                this.secondView.setLayoutParams(layoutParams1);
                break;
            }
            default: {
                // The default kind applies the same rule as kind 0.
                int max = Math.max(this.firstView.getHeight(), this.secondView.getHeight());
                ViewGroup.LayoutParams layoutParams = this.firstView.getLayoutParams();
                layoutParams.height = max;
                this.firstView.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams1 = this.secondView.getLayoutParams();
                layoutParams1.height = max;
                this.secondView.setLayoutParams(layoutParams1);
            }
        }
    }

}
