package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import app.calendar.LockHelper;
import app.model.Backup;

/**
 * Sets the email address that a temporary password for a forgotten app lock is sent to. The
 * current address, if any, comes in as "INTENT_EXTRA_PASSWORD_RECOVERY_EMAIL"; a valid address
 * is stored as the one row of password_recovery_email.
 */
public class SetupRecoveryEmailDialog extends DialogFragment {

    public EditText emailInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Backup current = requireArguments().getParcelable("INTENT_EXTRA_PASSWORD_RECOVERY_EMAIL");
        emailInput = new EditText(requireActivity());
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setHint(R.string.recovery_email);
        if (current != null) {
            emailInput.setText(current.getEmail());
        }
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.recovery_email)
                .setView(emailInput)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The button is wired once shown, so an invalid address keeps the dialog open.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> save(current)));
        return dialog;
    }

    private void save(Backup current) {
        String email = emailInput.getText().toString().trim();
        if (!LockHelper.isValidEmail(email)) {
            emailInput.setError(getString(R.string.we_note_cloud_error_message_invalid_email));
            return;
        }
        Backup backup = new Backup(current == null ? 0 : current.id, email, System.currentTimeMillis());
        Context context = requireContext().getApplicationContext();
        AppUtils.executor.execute(() -> {
            RenvoVoRoomDatabase.getInstance().recoveryEmailDao().insertBackup(backup);
            onBackupInserted(backup, context, true);
        });
        dismiss();
    }

    /**
     * After a recovery email row was stored: one the user entered is marked for sync and
     * confirmed on screen; one copied in from a synced or restored database is left as it is.
     */
    public static void onBackupInserted(Backup backup, Context context, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        RenvoVoOptions.setDataChanged(true);
        if (context != null) {
            AppUtils.showToast(context.getString(R.string.recovery_email_saved, backup.getEmail()));
        }
    }
}
