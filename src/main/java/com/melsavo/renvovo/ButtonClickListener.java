package com.melsavo.renvovo;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

/**
 * A button of CheckedItemsDialogFragment. which 0 ("all") keeps the checked items, 1 ("only old")
 * drops them; the choice goes to the host activity.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
    private final CheckedItemsDialogFragment fragment;
    private final int which;

    public ButtonClickListener(CheckedItemsDialogFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ConfirmDeleteCheckedItemListener) {
            ((ConfirmDeleteCheckedItemListener) activity).onConfirmDeleteCheckedItem(which == 0);
        }
    }
}
