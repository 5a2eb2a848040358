/*
 * Routes ArchiveFragment events from three callback interfaces through one class, and kind picks
 * the branch inside each method. accept handles selection input: the password dialog, opening a
 * note, the label dialog and sharing. onFragmentResult handles dialog results, and
 * onActivityResult handles permission and launcher results. Every branch casts its input to the
 * type its kind expects, so an instance must be registered only where that type arrives, or the
 * cast throws ClassCastException. Several branches cast getActivity() to MainActivity without a
 * check and set flags on it, so the fragment is expected to be hosted by MainActivity.
 */
package app.archive;

import app.notes.LockRepository;
import app.notes.WorkHelper;

import app.calendar.LockHelper;

import android.os.Bundle;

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

import app.theme2.DialogResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.tabs.LabelSelectDialogFragment;
import app.callbacks.PasswordAction;
import app.model.Alarm;
import app.model.NoteBundle;
import app.select.SelectAction;
import app.renvovo.dispatch.SwitchCallback;

public final class FragmentCallbacks implements Selectable, FragmentResultListener, ActivityResultCallback {

    /**
     * The same number means different things in each method: accept uses 0, 1, 2 and default,
     * onFragmentResult uses 3, 5 and default, and onActivityResult uses 7 to 11 and default.
     */
    public final int kind;

    public final ArchiveFragment fragment;

    public FragmentCallbacks(ArchiveFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object input) {
        switch (this.kind) {
            case 0: {
                ArchiveFragment fragment = this.fragment;
                // For kind 0 the input is an Alarm, passed on unchanged as the password dialog's
                // first argument.
                Alarm root = (Alarm) input;
                ArrayList<NoteBundle> notes = fragment.notesSection.getSelectedItems();
                // With no notes selected, nothing happens.
                if (!notes.isEmpty()) {
                    boolean encryptNotes = AppUtils.anyItemNotTrashed(notes);
                    // Lock is chosen when anyItemNotTrashed returns true for the selection, and
                    // Unlock when it returns false.
                    LockHelper.showPasswordDialog(
                            root,
                            encryptNotes ? PasswordAction.Lock : PasswordAction.Unlock,
                            null,
                            fragment,
                            9,
                            TaskAffinity.Default,
                            null);
                }

                break;
            }
            case 1: {
                ArchiveFragment fragment = this.fragment;
                NoteBundle entity = (NoteBundle) input;
                // A null entity does nothing.
                if (entity != null) {
                    if (entity.getNote().isLocked()) {
                        // Locked notes are opened only after the user unlocks them.
                        LockRepository.INSTANCE.getClass();
                        // Opening waits on the lock repository's live data. A SwitchCallback of
                        // kind 6 that carries the entity is attached through observeOnce, with the
                        // fragment as lifecycle owner.
                        AppUtils.observeOnce(LockRepository.getLiveData(), fragment, new SwitchCallback(fragment, 6, entity));
                    } else {
                        AppUtils.requireTrue(true);
                        RenvoVoApplication.instance.clearForegroundState();
                        // The note opens with FragmentType.Archive as its source. Invalidating the
                        // options menu afterwards lets the activity rebuild its menu for the new
                        // screen.
                        WorkHelper.openFragmentActivity(fragment, entity, (MainActivity) fragment.getActivity(), FragmentType.Archive);
                        ((MainActivity) fragment.getActivity()).invalidateOptionsMenu();
                    }
                }

                break;
            }
            case 2: {
                ArchiveFragment fragment = this.fragment;
                List labels = (List) input;
                // Preselect the label only when all labelled selected notes share the same one.
                String singleLabelUUID = null;
                {
                    // Example: labels "A", empty, "A" leave "A". Labels "A" then "B" reset the
                    // result to null and stop the loop. If no note has a label, the result stays
                    // null.
                    ArrayList<NoteBundle> notes = fragment.notesSection.getSelectedItems();
                    Iterator<NoteBundle> iter = notes.iterator();
                    while (iter.hasNext()) {
                        NoteBundle note = iter.next();
                        String label = note.getNote().getLabel();
                        // Unlabelled notes neither set nor clear the candidate.
                        if (AppUtils.isNullOrEmpty(label)) {
                            continue;
                        }

                        if (singleLabelUUID == null) {
                            singleLabelUUID = label;
                        } else if (!singleLabelUUID.equals(label)) {
                            singleLabelUUID = null;
                            break;
                        }
                    }
                }

                LabelSelectDialogFragment dialog =
                        LabelSelectDialogFragment.newInstance(
                                singleLabelUUID, (ArrayList) labels);

                // The dialog's target is the fragment, with request code 0, so the dialog can
                // deliver its choice back to the fragment.
                dialog.setTargetFragment(fragment,  0);
                dialog.show(
                        fragment.getParentFragmentManager(),
                        "LABEL_DIALOG_FRAGMENT");
                fragment.getActivity();
                break;
            }
            default: {
                ArchiveFragment fragment = this.fragment;
                NoteBundle note = (NoteBundle) input;
                if (note != null) {
                    // Any kind other than 0 to 2 shares the note through the fragment, and only
                    // when the note is not null.
                    fragment.shareNote(note);
                }

                break;
            }
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        switch (this.kind) {
            case 5: {
                ArchiveFragment fragment = this.fragment;
                // A missing key gives null, which matches neither handled result and falls to the
                // else branch.
                DialogResult dialogResult =
                        (DialogResult) result.getParcelable("INTENT_EXTRA_RESULT");
                // Positive click and cancel lead to the same steps. Both flags are set on
                // MainActivity before the launch, so they are already in place when the system
                // permission request takes over the screen.
                if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED) {
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    activity.ignoreOnPauseHide = true;
                    activity.ignoreResumeLockPrompt = true;

                    // Kind 5 launches through contentLauncher. The default branch does the same,
                    // except that it uses postNotificationLauncher.
                    fragment.contentLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else if (dialogResult == DialogResult.CANCELED) {
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    activity.ignoreOnPauseHide = true;
                    activity.ignoreResumeLockPrompt = true;

                    fragment.contentLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    AppUtils.requireTrue(false);
                }

                break;
            }
            default: {
                ArchiveFragment fragment = this.fragment;

                DialogResult dialogResult =
                        (DialogResult)
                                result.getParcelable("INTENT_EXTRA_RESULT");
                if (dialogResult == DialogResult.POSITIVE_BUTTON_CLICKED) {
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    activity.ignoreOnPauseHide = true;
                    activity.ignoreResumeLockPrompt = true;

                    fragment.postNotificationLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else if (dialogResult == DialogResult.CANCELED) {
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    activity.ignoreOnPauseHide = true;
                    activity.ignoreResumeLockPrompt = true;

                    fragment.postNotificationLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    AppUtils.requireTrue(false);
                }

                break;
            }
            // Although it is written after default, case 3 is matched by value, so kind 3 never
            // reaches the default branch.
            case 3: {
                ArchiveFragment fragment = this.fragment;
                SelectAction selectedAction =
                        result.getParcelable("INTENT_EXTRA_SELECTED_SELECT");
                fragment.onSelectAction(selectedAction);

                break;
            }
        }
    }

    @Override
    public void onActivityResult(Object input) {
        // The input type depends on kind: a Boolean grant flag for 9 and default, an
        // ActivityResult for 7 and 8, and unused for 10 and 11.
        switch (this.kind) {
            case 11: {
                ArchiveFragment fragment = this.fragment;
                // Kind 11 shows the reminder dialog only when notifications are now enabled.
                // Kind 10 shows it unconditionally.
                if (AppUtils.areNotificationsEnabled()) {
                    fragment.showReminderDialog();
                }

                break;
            }
            case 10: {
                ArchiveFragment fragment = this.fragment;
                fragment.showReminderDialog();

                break;
            }
            case 9: {
                ArchiveFragment fragment = this.fragment;
                Boolean isGranted = (Boolean) input;
                if (isGranted) {
                    // On grant, kind 9 opens the sticky icon dialog, while the default branch
                    // opens the reminder dialog.
                    fragment.showStickyIconDialog();
                } else {
                    // After a denial, the user is pointed to settings only when the system would
                    // show no rationale. If a rationale can still be shown, nothing is shown here.
                    if (!fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        FragmentActivity activity = fragment.getActivity();
                        // The snackbar needs MainActivity, so any other host gets a long toast
                        // instead.
                        if (activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.showSnackbar(
                                    fragment.getString(2131952046),
                                    2131952273,
                                    new ActivityClickListener(mainActivity, 0));
                        } else {
                            AppUtils.showLongToastResource(2131952577);
                        }
                    }
                }

                break;
            }
            case 8: {
                ArchiveFragment fragment = this.fragment;
                ActivityResult result = (ActivityResult) input;
                // Kind 8 passes the activity, the result, pickFileLauncher and the fragment to
                // handlePaywallResult, while kind 7 only delivers the result to the fragment.
                paywall.CursorUtils.handlePaywallResult(
                        fragment.getActivity(),
                        result,
                        fragment.pickFileLauncher,
                        fragment);

                break;
            }
            case 7: {
                ArchiveFragment fragment = this.fragment;
                ActivityResult result = (ActivityResult) input;
                paywall.CursorUtils.deliverPaywallResult(result, fragment);

                break;
            }
            default: {
                ArchiveFragment fragment = this.fragment;
                Boolean isGranted = (Boolean) input;
                if (isGranted) {
                    fragment.showReminderDialog();
                } else {
                    if (!fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity;
                            mainActivity.showSnackbar(
                                    fragment.getString(2131952045),
                                    2131952273,
                                    new PermissionClickListener(fragment, 0));
                        } else {
                            AppUtils.showLongToastResource(2131952430);
                        }
                    }
                }

                break;
            }
        }
    }
}
