package clicks;

import android.app.Activity;
import android.view.View;

/**
 * Click listener whose job is picked by kind. Kind 6 is a screen's back arrow: it closes the
 * activity in target.
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                ((Activity) target).finish();
                break;
        }
    }
}
