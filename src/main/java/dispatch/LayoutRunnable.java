package dispatch;

import app.colorbar.ColorTabDialogFragment;

import com.melsavo.renvovo.Callback;
import com.melsavo.renvovo.RenvoVoApplication;

/**
 * Work run once a view is laid out; kind picks the screen. Kind 19 opens the colour tab dialog on
 * the page stored as SELECTED_SMART_TAB_INDEX, the one whose icon it tinted as selected; an index
 * out of range leaves the first page.
 */
public final class LayoutRunnable implements Callback {

    public final int kind;
    public final Object target;

    public LayoutRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void call() {
        ColorTabDialogFragment fragment = (ColorTabDialogFragment) target;
        int index = RenvoVoApplication.instance.preferences.getInt("SELECTED_SMART_TAB_INDEX", 0);
        if (index >= 0 && index < fragment.tabLayout.getTabCount()) {
            fragment.viewPager.setCurrentItem(index, false);
        }
    }
}
