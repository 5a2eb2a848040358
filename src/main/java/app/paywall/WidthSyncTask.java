/*
 * Serves two roles, chosen by the constructor. The five-argument form (kinds 0 and 1) is a
 * Callback that gives two side layouts one common width, capped at half the space left beside a
 * middle view, then hands a HeightSyncTask to AppUtils.runOnLayout to match their heights. The
 * four-argument form (kind 2) is a consent-info listener that builds a ConsentGate and shows the
 * consent form if one is needed. The fields are shared between the roles and hold different types
 * in each.
 */
package app.paywall;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ads.ConsentGate;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Callback;

public final class WidthSyncTask implements Callback, ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final int kind;
    public final Object parentView;
    public final Object sizeView;
    public final Object leftLayout;
    /**
     * Typed KeyEvent.Callback so it can hold either a LinearLayout or an Activity, both of which
     * implement that interface.
     */
    public final KeyEvent.Callback rightLayout;

    public WidthSyncTask(LinearLayout parentLayout, View sizeView, LinearLayout leftLayout, LinearLayout rightLayout, int kind) {
        this.kind = kind;
        this.parentView = parentLayout;
        this.sizeView = sizeView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    /**
     * The parameters are stored crosswise: parentView gets the ConsentInformation, leftLayout the
     * Runnable frameLayoutParentView, rightLayout the Activity btnLeft, and sizeView the Runnable
     * btnRight.
     */
    public WidthSyncTask(ConsentInformation leftLayout, Runnable frameLayoutParentView, Activity btnLeft, Runnable btnRight) {
        this.kind = 2;
        this.parentView = leftLayout;
        this.leftLayout = frameLayoutParentView;
        this.rightLayout = btnLeft;
        this.sizeView = btnRight;
    }

    @Override
    public void call() {
        switch (this.kind) {
            case 0: {
                View view = (LinearLayout) this.parentView;
                // Each side gets at most half of the space left beside the middle view.
                int available = (view.getWidth() - ((View) this.sizeView).getWidth()) / 2;
                LinearLayout layout = (LinearLayout) this.leftLayout;
                int width = layout.getWidth();
                LinearLayout layout1 = (LinearLayout) this.rightLayout;
                // Example: a parent of 400 and a middle of 100 give 150; sides of 120 and 90 both
                // become min(150, 120) = 120, while a 200 side would be capped at 150. Integer
                // division drops the odd pixel, so a parent of 401 also gives 150.
                int min = Math.min(available, Math.max(width, layout1.getWidth()));
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                layoutParams.width = min;
                layout.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams1 = layout1.getLayoutParams();
                layoutParams1.width = min;
                layout1.setLayoutParams(layoutParams1);
                // The HeightSyncTask gets the same kind as this task.
                AppUtils.runOnLayout(view, new HeightSyncTask(layout, layout1, 0));
                break;
            }
            default: {
                View view = (LinearLayout) this.parentView;
                int available = (view.getWidth() - ((View) this.sizeView).getWidth()) / 2;
                LinearLayout layout = (LinearLayout) this.leftLayout;
                int width = layout.getWidth();
                LinearLayout layout1 = (LinearLayout) this.rightLayout;
                int min = Math.min(available, Math.max(width, layout1.getWidth()));
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                layoutParams.width = min;
                layout.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams1 = layout1.getLayoutParams();
                layoutParams1.width = min;
                layout1.setLayoutParams(layoutParams1);
                AppUtils.runOnLayout(view, new HeightSyncTask(layout, layout1, 1));
            }
        }
    }

    /**
     * Kind 2: the consent information is up to date; the consent form shows if one is required,
     * and ConsentGate runs the work or the failure once it is gone.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        // These casts undo the crosswise storage done by the four-argument constructor.
        ConsentGate consentGate = new ConsentGate((ConsentInformation) this.parentView, (Runnable) this.leftLayout, (Runnable) this.sizeView);
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) this.rightLayout, consentGate::runAfterConsent);
    }
}
