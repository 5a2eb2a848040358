/*
 * Serves the notes fragment as a fragment result listener, a Selectable consumer and an activity
 * result callback, with behaviour chosen by the kind given at construction. Fragment results carry
 * dialog outcomes that start notification permission requests, or a chosen SelectAction to pass
 * on. Accepted values update the filter label, open a label picker, open or share a note, or start
 * a lock password dialog. Activity results handle permission answers and paywall results. All
 * three methods switch on the same kind, so a kind a method does not list falls into that method's
 * default branch.
 */
package app.notes3;

import app.archive.ActivityClickListener;
import app.callbacks.PasswordAction;
import app.calendar.LockHelper;
import app.holiday.ActionCallback;
import app.model.Alarm;
import app.model.NoteBundle;
import app.notes.LockRepository;
import app.notes.WorkHelper;
import app.select.SelectAction;
import app.theme2.DialogResult;
import ui.tabs.LabelSelectDialogFragment;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import java.util.ArrayList;
import java.util.List;

public final class MainCallback implements ActivityResultCallback, Selectable, FragmentResultListener {

    public final int kind;
    public final NotesFragment owner;

    public MainCallback(NotesFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFragmentResult(String key, Bundle result) {
        NotesFragment owner = this.owner;
        switch (this.kind) {
            case 4:
                // The chosen SelectAction is read from the result bundle and passed unchanged to
                // the fragment.
                SelectAction selected = (SelectAction) result.getParcelable("INTENT_EXTRA_SELECTED_SELECT");
                owner.onSelectAction(selected);
                break;

            case 8:
                {
                    DialogResult dialogResult = (DialogResult) result.getParcelable("INTENT_EXTRA_RESULT");
                    // A positive click and a cancel lead to the same permission request; kind 8
                    // uses permissionLauncher, while the default branch uses
                    // reminderNotificationPermissionLauncher.
                    if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED) {

                        // requireActivity throws if the fragment is detached, and the cast assumes
                        // a MainActivity host. Both flags are raised before the launch, so they
                        // are already set when the system permission dialog pauses and resumes the
                        // activity.
                        MainActivity activity = (MainActivity) owner.requireActivity();
                        activity.ignoreOnPauseHide = true;
                        activity.ignoreResumeLockPrompt = true;
                        owner.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");

                    } else if (dialogResult == DialogResult.CANCELED) {

                        MainActivity activity = (MainActivity) owner.requireActivity();
                        activity.ignoreOnPauseHide = true;
                        activity.ignoreResumeLockPrompt = true;
                        owner.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");

                    } else {
                        // A missing extra reads as null and ends up here, together with any other
                        // DialogResult value.
                        AppUtils.requireTrue(false);
                    }
                }

                break;

            default:
                {
                    // Reached by every kind other than 4 and 8.
                    DialogResult dialogResult = (DialogResult) result.getParcelable("INTENT_EXTRA_RESULT");
                    if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED) {

                        MainActivity activity = (MainActivity) owner.requireActivity();
                        activity.ignoreOnPauseHide = true;
                        activity.ignoreResumeLockPrompt = true;
                        owner.reminderNotificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");

                    } else if (dialogResult == DialogResult.CANCELED) {

                        MainActivity activity = (MainActivity) owner.requireActivity();
                        activity.ignoreOnPauseHide = true;
                        activity.ignoreResumeLockPrompt = true;
                        owner.reminderNotificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");

                    } else {
                        AppUtils.requireTrue(false);
                    }
                }

                break;
        }
    }

    @Override
    public final void accept(Object value) {
        NotesFragment owner = this.owner;
        switch (this.kind) {
            case 1:
                {
                    Integer count = (Integer) value;
                    // getQuantityString uses count twice: once to pick the plural form and once as
                    // the format argument. For example, a count of 3 gives the form for three with
                    // 3 inserted.
                    String text = RenvoVoApplication.instance.getResources()
                            .getQuantityString(2131820563, count, count);
                    owner.filterLabel.setText(text);
                    owner.filterIcon.setVisibility(View.GONE);
                    owner.filterLabel.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                {
                    Integer count = (Integer) value;
                    // Zero uses a fixed string instead of the plural resource; any other count
                    // goes through the plural form as in kind 1.
                    if (count == 0) {
                        owner.filterLabel.setText(2131952315);
                    } else {
                        String text = RenvoVoApplication.instance.getResources()
                                .getQuantityString(2131820544, count, count);
                        owner.filterLabel.setText(text);
                    }

                    owner.filterIcon.setVisibility(View.GONE);
                    owner.filterLabel.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
                // Preselect a label only when all non-blank labels of the notes are the same.
                String initialLabel = null;
                for (NoteBundle item : owner.getAllNoteItems()) {
                    String label = item.getNote().getLabel();
                    if (AppUtils.isBlank(label)) {
                        continue;
                    }

                    // Example: the labels Work, blank, Work give Work. Work followed by Home
                    // resets the value to null and stops the scan, so nothing is preselected. With
                    // no non-blank labels at all, the value also stays null.
                    if (initialLabel == null) {
                        initialLabel = label;
                    } else {
                        if (!initialLabel.equals(label)) {
                            initialLabel = null;
                            break;
                        }
                    }
                }

                // The value is the list of labels to offer. The unchecked cast hands it to the
                // dialog as an ArrayList, so the supplier has to pass an ArrayList.
                List<String> labels = (List<String>) value;
                LabelSelectDialogFragment dialog = LabelSelectDialogFragment.newInstance(
                        initialLabel, (ArrayList) labels
                );
                // Setting the notes fragment as target lets the label dialog deliver its choice
                // back to it.
                dialog.setTargetFragment(owner,  0);
                dialog.show(owner.getParentFragmentManager(), "LABEL_DIALOG_FRAGMENT");
                owner.requireActivity();

                break;

            case 5:
                NoteBundle note = (NoteBundle) value;
                // A null note means there is nothing to open, and the value is ignored.
                if (note != null) {
                    // A locked note waits for a single LockRepository update instead of opening
                    // at once.
                    if (note.getNote().isLocked()) {
                        // ActionCallback code 12 keeps the note, so it is still available when the
                        // single lock update arrives.
                        AppUtils.observeOnce(LockRepository.getLiveData(), owner, new ActionCallback(owner, 12, note));
                    } else {
                        // clearForegroundState runs before the page opens and refreshMenu after it,
                        // bracketing the open.
                        RenvoVoApplication.instance.clearForegroundState();

                        // The cast assumes a MainActivity host, and the note opens as
                        // FragmentType.Notes.
                        WorkHelper.openFragmentActivity(
                                owner,
                                note,
                                (MainActivity) owner.requireActivity(),
                                FragmentType.Notes);

                        ((MainActivity) owner.requireActivity()).invalidateOptionsMenu();
                    }
                }

                break;

            case 6:
                Alarm alarm = (Alarm) value;
                // These are all of the fragment's note items; when there are none, no dialog
                // appears.
                ArrayList<NoteBundle> selectedItems = owner.getAllNoteItems();
                if (!selectedItems.isEmpty()) {
                    boolean hasNonTrashed = AppUtils.anyItemNotTrashed(selectedItems);
                    // The password dialog gets Lock when anyItemNotTrashed is true for the list
                    // and Unlock otherwise. It also receives the Alarm and request code 9.
                    PasswordAction action = hasNonTrashed ? PasswordAction.Lock : PasswordAction.Unlock;
                    LockHelper.showPasswordDialog(
                            alarm,
                            action,
                            null,
                            owner,
                            9,
                            TaskAffinity.Default,
                            null);
                }

                break;

            default:
                NoteBundle note2 = (NoteBundle) value;
                // Reached by every kind other than 1, 2, 3, 5 and 6; a null note is ignored before
                // sharing.
                if (note2 == null) {
                    return;
                }

                owner.shareNote(note2);

                break;
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        NotesFragment owner = this.owner;
        switch (this.kind) {
            case 0:
                {
                    boolean isGranted = (boolean) result;
                    // A grant moves on to the reminder permission checks. After a denial, a hint
                    // appears only when Android will no longer show a rationale, which after a
                    // refusal means the request is not asked again.
                    if (isGranted) {
                        owner.checkReminderPermissions();
                    } else {
                        if (!owner.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                            FragmentActivity activity = owner.requireActivity();
                            // MainActivity shows a snackbar whose action is ClickHandler kind 0,
                            // which opens a settings screen; any other host only gets a long
                            // toast.
                            if (activity instanceof MainActivity) {
                                String text = owner.getString(2131952045);
                                ((MainActivity) activity).showSnackbar(
                                        text,
                                        2131952273,
                                        new ClickHandler(owner, 0));
                            } else {
                                AppUtils.showLongToastResource(2131952430);
                            }
                        }
                    }
                }

                break;

            case 10:
                {
                    ActivityResult res = (ActivityResult) result;
                    // Kinds 10 and 11 both pass the raw ActivityResult to paywall.CursorUtils;
                    // kind 11 also supplies the host activity and the fragment's noteLauncher.
                    paywall.CursorUtils.deliverPaywallResult(res, owner);
                }

                break;

            case 11:
                {
                    ActivityResult res = (ActivityResult) result;
                    paywall.CursorUtils.handlePaywallResult(owner.requireActivity(), res, owner.noteLauncher, owner);
                }

                break;

            case 12:
                {
                    boolean isGranted = (boolean) result;
                    // Same denial handling as kind 0, but a grant opens the sticky icon dialog,
                    // and the snackbar action is ActivityClickListener code 5 on the activity.
                    if (isGranted) {
                        owner.showStickyIconDialog();
                    } else {
                        if (!owner.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                            FragmentActivity activity = owner.requireActivity();
                            if (activity instanceof MainActivity) {
                                String text = owner.getString(2131952046);
                                ((MainActivity) activity).showSnackbar(
                                        text,
                                        2131952273,
                                        new ActivityClickListener((MainActivity) activity, 5));
                            } else {
                                AppUtils.showLongToastResource(2131952577);
                            }
                        }
                    }
                }

                break;

            case 13:
                // Rechecks reminder permissions whatever the result is.
                owner.checkReminderPermissions();

                break;

            default:
                // Other kinds recheck only while notifications are enabled, so nothing happens
                // while they are still disabled.
                if (!AppUtils.areNotificationsEnabled()) {
                    return;
                }
                owner.checkReminderPermissions();
                break;
        }
    }
}
