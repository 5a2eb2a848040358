package D8;

import android.view.View;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;

/**
 * A runnable posted for later, picked by kind. Kind 25: NewGenericFragmentActivity's edit item
 * bounces once the toolbar has laid it out.
 */
public final class EditItemBounceRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public EditItemBounceRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        AppUtils.requireTrue(kind == 25);
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) target;
        View eye = activity.toolbar.findViewById(2131361863);
        if (eye != null) {
            NewGenericFragmentActivity.animateBounce(eye);
        }
    }
}
