/*
 * Routes a dialog button click to the owner of the dialog and picks the action by buttonType.
 * Message dialog clicks become DialogCallbacks positive or negative calls that carry the request
 * code, so one host can tell many dialogs apart. Single-choice clicks look up the value of the
 * chosen item, store it in the app preferences, then close the dialog. MessageDialogFragment
 * creates one instance per button and passes 0 or 1.
 */
package com.melsavo.renvovo;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.backup2.BackupListFragment;

import ui.SingleChoiceDialogFragment;

/**
 * buttonType 0 and 1 report positive and negative clicks of a MessageDialogFragment. Any other
 * value treats fragment as a SingleChoiceDialogFragment. A fragment of the wrong type throws
 * ClassCastException at the cast.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Passed unchanged to the callbacks so the receiver can tell which dialog was clicked.
     */
    private final int requestCode;

    private final int buttonType;

    private final DialogFragment fragment;

    public DialogButtonListener(DialogFragment fragment, int requestCode, int buttonType) {
        this.buttonType = buttonType;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (buttonType) {
            case 0:
                MessageDialogFragment messageDialogFragment = (MessageDialogFragment) fragment;

                // The click goes to the target fragment if it implements DialogCallbacks, otherwise
                // to the activity if it does. If neither does, the click is dropped.
                Fragment targetFragment = messageDialogFragment.getTargetFragment();
                if (targetFragment instanceof DialogCallbacks) {
                    ((DialogCallbacks) targetFragment).onPositiveClicked(requestCode);
                } else {
                    FragmentActivity activity = messageDialogFragment.requireActivity();
                    if (activity instanceof DialogCallbacks) {
                        ((DialogCallbacks) activity).onPositiveClicked(requestCode);
                    }
                }
                break;
            // Routes the same way as case 0 but calls onNegativeClicked.
            case 1:
                messageDialogFragment = (MessageDialogFragment) fragment;
                targetFragment = messageDialogFragment.getTargetFragment();
                if (targetFragment instanceof DialogCallbacks) {
                    ((DialogCallbacks) targetFragment).onNegativeClicked(requestCode);
                } else {
                    FragmentActivity activity = messageDialogFragment.requireActivity();
                    if (activity instanceof DialogCallbacks) {
                        ((DialogCallbacks) activity).onNegativeClicked(requestCode);
                    }
                }
                break;

            default:
                // Here which is the index of the chosen item.
                SingleChoiceDialogFragment confirmFragment = (SingleChoiceDialogFragment) fragment;
                final Fragment target = confirmFragment.getTargetFragment();
                if (target instanceof BackupListFragment) {
                    BackupListFragment backupSettingsFragment = (BackupListFragment) target;
                    switch (requestCode) {
                        case 35:
                            // which indexes the integer array resource; for example, which 2
                            // stores the third value of the array. Any other request code stores
                            // nothing.
                            int retainBackupCount = backupSettingsFragment.getResources().getIntArray(2130903072)[which];
                            PreferenceWriter.putInt(RenvoVoApplication.instance.preferences, "RETAIN_BACKUP_COUNT", retainBackupCount);
                            break;
                    }
                } else {
                    // Without such a target, the activity goes through the same type test.
                    Object activity = confirmFragment.requireActivity();
                    if (activity instanceof BackupListFragment) {
                        BackupListFragment backupSettingsFragment = (BackupListFragment) activity;
                        switch (requestCode) {
                            case 35:
                                int retainBackupCount = backupSettingsFragment.getResources().getIntArray(2130903072)[which];
                                PreferenceWriter.putInt(RenvoVoApplication.instance.preferences, "RETAIN_BACKUP_COUNT", retainBackupCount);
                                break;
                        }
                    }
                }

                // Runs for every single-choice click, whether or not a value was stored.
                confirmFragment.dismiss();
        }
    }
}
