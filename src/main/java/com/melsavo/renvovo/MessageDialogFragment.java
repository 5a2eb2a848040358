/*
 * Builds a Material alert dialog from fragment arguments and reports its outcomes to the host
 * through DialogCallbacks. The factories pack the title, message, button texts, icon, request code
 * and styling flags into the argument Bundle, so onCreateDialog can rebuild the same dialog after
 * the fragment is recreated. Button clicks go through DialogButtonListener and a cancel goes
 * through onCancel; each prefers the target fragment over the activity. When link handling or
 * highlighting is requested, a DialogButtonStyler finishes the dialog once it is shown.
 */
package com.melsavo.renvovo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class MessageDialogFragment extends DialogFragment {
    /**
     * An iconResouceId of 0 means no icon, and a null negativeButtonText leaves out the negative
     * button.
     */
    public static MessageDialogFragment newInstance(
            int iconResouceId,
            String title,
            CharSequence message,
            String positiveButtonText,
            String negativeButtonText,
            int requestCode,
            boolean useLinkMoveMethod,
            boolean highlightPositiveButton,
            boolean highlightNegativeButton) {

        MessageDialogFragment fragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putInt("INTENT_ICON_RESOURCE_ID", iconResouceId);
        args.putString("INTENT_EXTRA_TITLE", title);
        args.putCharSequence("INTENT_EXTRA_MESSAGE", message);
        args.putString("INTENT_EXTRA_POSITIVE_BUTTON", positiveButtonText);
        args.putString("INTENT_EXTRA_NEGATIVE_BUTTON", negativeButtonText);
        args.putInt("INTENT_EXTRA_REQUEST_CODE", requestCode);
        args.putBoolean("INTENT_EXTRA_USE_LINK_MOVEMENT_METHOD", useLinkMoveMethod);
        args.putBoolean("INTENT_EXTRA_HIGHLIGHT_POSITIVE_BUTTON", highlightPositiveButton);
        args.putBoolean("INTENT_EXTRA_HIGHLIGHT_NEGATIVE_BUTTON", highlightNegativeButton);
        fragment.setArguments(args);

        return fragment;
    }

    public static MessageDialogFragment newInstanceWithTitle(
            String title,
            CharSequence message,
            String positiveButtonText,
            String negativeButtonText,
            int requestCode,
            boolean useLinkMoveMethod,
            boolean highlightPositiveButton) {

        // Passes no icon and never highlights the negative button.
        return MessageDialogFragment.newInstance(
                0,
                title,
                message,
                positiveButtonText,
                negativeButtonText,
                requestCode,
                useLinkMoveMethod,
                highlightPositiveButton,
                false);
    }

    public static MessageDialogFragment newInstanceFromResources(
            boolean highlightPositiveButton,
            int titleResouceId,
            int messageResourceId,
            int positiveButtonResourceId,
            int requestCode) {

        // Strings resolve against the application context, so RenvoVoApplication.instance must
        // already be set.
        Context c = RenvoVoApplication.instance;

        // Any resource id of 0 becomes null; for example, titleResouceId 0 gives a dialog without
        // a title. The negative button always uses the platform cancel text.
        return MessageDialogFragment.newInstanceWithTitle(
                AppUtils.isNotZero(titleResouceId) ? c.getString(titleResouceId) : null,
                AppUtils.isNotZero(messageResourceId) ? c.getString(messageResourceId) : null,
                AppUtils.isNotZero(positiveButtonResourceId) ? c.getString(positiveButtonResourceId) : null,
                AppUtils.isNotZero(android.R.string.cancel) ? c.getString(android.R.string.cancel) : null,
                requestCode,
                false,
                highlightPositiveButton);
    }

    @Override
    public final Dialog onCreateDialog(
            Bundle savedInstanceState) {

        final Bundle w = requireArguments();

        final int iconResourceId = w.getInt("INTENT_ICON_RESOURCE_ID");
        final String title = w.getString("INTENT_EXTRA_TITLE");
        final CharSequence message = w.getCharSequence("INTENT_EXTRA_MESSAGE");
        final String positiveButtonText = w.getString("INTENT_EXTRA_POSITIVE_BUTTON");
        final String negativeButtonText = w.getString("INTENT_EXTRA_NEGATIVE_BUTTON");
        // Reads the same Bundle as w.
        final int requestCode = requireArguments().getInt("INTENT_EXTRA_REQUEST_CODE");
        final boolean useLinkMovementMethod = w.getBoolean("INTENT_EXTRA_USE_LINK_MOVEMENT_METHOD");
        final boolean highlightPositiveButton = w.getBoolean("INTENT_EXTRA_HIGHLIGHT_POSITIVE_BUTTON");
        final boolean highlightNegativeButton = w.getBoolean("INTENT_EXTRA_HIGHLIGHT_NEGATIVE_BUTTON");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());

        if (AppUtils.isNotZero(iconResourceId))
            builder.setIcon(iconResourceId);

        builder.setMessage(message);
        // Listener type 0 reports positive clicks; the negative listener below uses type 1.
        builder.setPositiveButton(
                positiveButtonText,
                new DialogButtonListener(this, requestCode, 0));

        if (negativeButtonText != null)
        {
            DialogButtonListener negativeListener = new DialogButtonListener(this, requestCode, 1);
            builder.setNegativeButton(negativeButtonText, negativeListener);
        }

        if (title != null)
        {
            builder.setTitle(title);
        }

        final AlertDialog dialog = builder.create();

        // Theme values are resolved only when links or highlighting are requested.
        if (useLinkMovementMethod || highlightPositiveButton || highlightNegativeButton) {

            // One TypedValue serves both lookups, so the color is copied into highlightColor
            // before the second lookup overwrites it.
            TypedValue t = new TypedValue();

            Resources.Theme theme = requireContext().getTheme();
            theme.resolveAttribute(R.attr.colorError, t, true);
            // data holds the resolved color, while for the background attribute resourceId holds
            // the drawable id.
            final int highlightColor = t.data;

            theme.resolveAttribute(R.attr.wnMaterialButtonBackground, t, true);
            final int highlightBackground = t.resourceId;

            dialog.setOnShowListener(
                    new DialogButtonStyler(
                            useLinkMovementMethod,
                            dialog,
                            highlightPositiveButton,
                            highlightColor,
                            highlightBackground,
                            highlightNegativeButton));
        }
        return dialog;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        int requestCode = requireArguments().getInt("INTENT_EXTRA_REQUEST_CODE");
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof DialogCallbacks) {
            ((DialogCallbacks) targetFragment).onDialogCancelled(requestCode);
        } else {
            FragmentActivity activity = requireActivity();
            if (activity instanceof DialogCallbacks) {
                ((DialogCallbacks) activity).onDialogCancelled(requestCode);
            }
        }
    }
}
