/*
 * Checkbox listener shared by two dialogs, with mode picking the behaviour. Modes 0 and 1 cast the
 * target to ImageBorderDialogFragment and refresh its preview; any other mode treats it as
 * ReminderDialogFragment and makes its dependent fields follow the checked state. The target must
 * be the dialog type its mode expects, or the cast throws ClassCastException.
 */
package app.dialog;

import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import reminder.ReminderDialogFragment;
import com.melsavo.renvovo.AppUtils;

public final class CheckChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final DialogFragment target;
    public final int mode;

    public CheckChangeHandler(DialogFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        final DialogFragment target = this.target;
        switch (mode) {
            case 0: {
                ((ImageBorderDialogFragment)target).updatePreview();
                break;
            }
            case 1: {
                ((ImageBorderDialogFragment)target).updatePreview();
                break;
            }
            default: {
                ReminderDialogFragment dialogAlarm = (ReminderDialogFragment) target;
                // The text views, the toggled views and both containers, the latter recursively
                // through AppUtils.setEnabledRecursive, follow the checked state, so unchecking
                // disables the whole group.
                dialogAlarm.toggledView.setEnabled(checked);
                dialogAlarm.firstTextView.setEnabled(checked);
                dialogAlarm.secondTextView.setEnabled(checked);
                dialogAlarm.thirdTextView.setEnabled(checked);
                dialogAlarm.toggledView.setEnabled(checked);
                dialogAlarm.otherToggledView.setEnabled(checked);
                dialogAlarm.fourthTextView.setEnabled(checked);

                AppUtils.setEnabledRecursive(dialogAlarm.firstContainer, checked);
                AppUtils.setEnabledRecursive(dialogAlarm.secondContainer, checked);

                // Text colour is also set directly, using the dialog's enabled or disabled colour,
                // for the four text views only.
                if (checked) {
                    int enabledTextColor = dialogAlarm.enabledTextColor;
                    dialogAlarm.firstTextView.setTextColor(enabledTextColor);
                    dialogAlarm.secondTextView.setTextColor(enabledTextColor);
                    dialogAlarm.thirdTextView.setTextColor(enabledTextColor);
                    dialogAlarm.fourthTextView.setTextColor(enabledTextColor);
                } else {
                    int disabledTextColor = dialogAlarm.disabledTextColor;
                    dialogAlarm.firstTextView.setTextColor(disabledTextColor);
                    dialogAlarm.secondTextView.setTextColor(disabledTextColor);
                    dialogAlarm.thirdTextView.setTextColor(disabledTextColor);
                    dialogAlarm.fourthTextView.setTextColor(disabledTextColor);
                }

                // State and summary are recomputed only after every view and colour follows the
                // new checked state; focus then moves to focusView.
                dialogAlarm.updateState();
                dialogAlarm.updateSummary();

                dialogAlarm.focusView.requestFocus();
                break;
            }
        }
    }
}
