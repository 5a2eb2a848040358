/*
 * Packs the caller's settings into fragment arguments in build, so a recreated dialog reads the
 * same title, message and button back in onCreateDialog. A positive click and a cancel both go
 * through post, which sends a DialogResult to the parent fragment manager under the request key.
 * Callers set the public fields before calling build; later changes to them do not reach a dialog
 * that is already built.
 */
package app.theme2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Builds the message dialog shown before a permission request, for example why notifications are
 * needed. The answer comes back as a fragment result under the request key: "INTENT_EXTRA_RESULT"
 * holds POSITIVE_BUTTON_CLICKED or CANCELED. A resource id of 0 leaves that part out.
 */
public final class PermissionDialog {
    public final String requestKey;
    public int titleRes;
    public int messageRes;
    public int positiveButtonRes;
    public boolean cancelable;

    public PermissionDialog(String requestKey) {
        this.requestKey = requestKey;
    }

    public DialogFragment build() {
        Bundle args = new Bundle();
        args.putString("INTENT_EXTRA_REQUEST_KEY", requestKey);
        args.putInt("INTENT_EXTRA_TITLE", titleRes);
        args.putInt("INTENT_EXTRA_MESSAGE", messageRes);
        args.putInt("INTENT_EXTRA_POSITIVE_BUTTON", positiveButtonRes);
        args.putBoolean("INTENT_EXTRA_CANCELABLE", cancelable);

        ResultDialogFragment fragment = new ResultDialogFragment();
        fragment.setArguments(args);
        // When cancelable is false, back presses and outside taps do not dismiss the dialog, so
        // onCancel never runs and CANCELED is never sent.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public static final class ResultDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            int titleRes = args.getInt("INTENT_EXTRA_TITLE");
            int messageRes = args.getInt("INTENT_EXTRA_MESSAGE");
            int positiveButtonRes = args.getInt("INTENT_EXTRA_POSITIVE_BUTTON");

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
            // Zero is the default of the int fields, so a field left unset is simply skipped.
            if (titleRes != 0) {
                builder.setTitle(titleRes);
            }
            if (messageRes != 0) {
                builder.setMessage(messageRes);
            }
            if (positiveButtonRes != 0) {
                // Only this button sends a result; with no other button, the other answer comes
                // from onCancel.
                builder.setPositiveButton(positiveButtonRes, (dialog, which) -> post(DialogResult.POSITIVE_BUTTON_CLICKED));
            }
            return builder.create();
        }

        @Override
        public void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            // A back press or outside tap reports CANCELED under the same request key as the
            // button.
            post(DialogResult.CANCELED);
        }

        private void post(DialogResult dialogResult) {
            Bundle result = new Bundle();
            result.putParcelable("INTENT_EXTRA_RESULT", dialogResult);
            // The request key is read back from the arguments, so a recreated dialog still answers
            // the listener registered under that key.
            getParentFragmentManager().setFragmentResult(requireArguments().getString("INTENT_EXTRA_REQUEST_KEY"), result);
        }
    }
}
