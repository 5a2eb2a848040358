package app.demo;

import com.melsavo.renvovo.AppUtils;

/**
 * Kind 0 toggles the shop dialog's purchase controls, as ActionRunnable does for the paywall
 * screens: busy disables the buy button, and its end gives the selected product's state back.
 */
public final class AffiliateTask implements Runnable {
    public final AffiliateDialogFragment fragment;
    public final boolean busy;
    public final int kind;

    public AffiliateTask(AffiliateDialogFragment fragment, boolean busy, int kind) {
        this.fragment = fragment;
        this.busy = busy;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (busy) {
                    fragment.buyButton.setEnabled(false);
                } else {
                    fragment.onProductSelected(fragment.adapter.selectedProduct);
                }
                return;
            default:
                // Every kind a caller passes has a case above.
                AppUtils.requireTrue(false);
        }
    }
}
