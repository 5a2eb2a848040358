/*
 * Routes dialog results, value callbacks and activity results for a note-list screen back into its
 * owning NoteListFragment. The integer kind, fixed at construction, picks the branch in whichever
 * callback fires. Dialog results lead to notification-permission launches or a select action.
 * accept handles tab changes, selection counts, the label and lock dialogs, and opening or sharing
 * a note. Activity results handle paywall returns, permission grants and reminder requests, and
 * every branch reads and mutates the owner's fields, launchers and view model directly.
 */
package app.notes3;

import app.archive.ActivityClickListener;
import app.calendar.LockHelper;
import app.callbacks.PasswordAction;
import data.NoteDataOps;
import app.holiday.ActionCallback;
import app.model.Alarm;
import model.PageInfo;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import app.model.NoteBundle;
import app.model.TabInfo;
import app.model.TabType;
import app.notes.LockRepository;
import app.select.SelectAction;
import app.theme2.DialogResult;
import ui.tabs.LabelSelectDialogFragment;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.ListViewState;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind that a switch does not list falls into that switch's default branch, so one instance's
 * kind decides its behaviour in all three callbacks.
 */
public final class CallbackDispatcher implements Selectable, FragmentResultListener, ActivityResultCallback {
    public final int kind;
    public final NoteListFragment owner;

    public CallbackDispatcher(NoteListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 1 and the default branch read a DialogResult and treat a positive click and a cancel
     * the same way; kind 14 forwards a SelectAction instead.
     */
    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        NoteListFragment fragment = owner;

        switch (kind) {
            case 1: {
                DialogResult result = (DialogResult) bundle.getParcelable("INTENT_EXTRA_RESULT");
                if (result == DialogResult.POSITIVE_BUTTON_CLICKED) {
                    MainActivity owningActivity = (MainActivity) fragment.requireActivity();
                    // Both activity flags are raised before the launch, because the permission
                    // prompt is a system screen that pauses and resumes the host activity; kind 1
                    // then launches through alarmSettingsLauncher and the default branch through
                    // notificationPermissionLauncher.
                    owningActivity.ignoreOnPauseHide = true;
                    owningActivity.ignoreResumeLockPrompt = true;
                    fragment.alarmSettingsLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else if (result == DialogResult.CANCELED) {
                    MainActivity owningActivity = (MainActivity) fragment.requireActivity();
                    owningActivity.ignoreOnPauseHide = true;
                    owningActivity.ignoreResumeLockPrompt = true;
                    fragment.alarmSettingsLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    // Any other DialogResult, or a null extra, reaches AppUtils.requireTrue(false)
                    // and nothing is launched.
                    AppUtils.requireTrue(false);
                }
                return;
            }
            case 14:
                fragment.onSelectAction((SelectAction) bundle.getParcelable("INTENT_EXTRA_SELECTED_SELECT"));
                return;
            default: {
                DialogResult result = (DialogResult) bundle.getParcelable("INTENT_EXTRA_RESULT");
                if (result == DialogResult.POSITIVE_BUTTON_CLICKED) {
                    MainActivity owningActivity = (MainActivity) fragment.requireActivity();
                    owningActivity.ignoreOnPauseHide = true;
                    owningActivity.ignoreResumeLockPrompt = true;
                    fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else if (result == DialogResult.CANCELED) {
                    MainActivity owningActivity = (MainActivity) fragment.requireActivity();
                    owningActivity.ignoreOnPauseHide = true;
                    owningActivity.ignoreResumeLockPrompt = true;
                    fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    AppUtils.requireTrue(false);
                }
                return;
            }
        }
    }

    /**
     * The payload type depends on kind: a TabInfo list for 0, an Integer count for 2 and 3, a list
     * of selected notes for 4, an Alarm for 5, and a NoteBundle for 6 and the default branch; a
     * payload of another type throws ClassCastException at the cast.
     */
    @Override
    public void accept(Object data) {
        NoteListFragment fragment = owner;

        switch (kind) {
            case 0: {
                List tabInfos = (List) data;
                TabInfo previousTab = fragment.tabInfo;
                // loadingFlag is read before it is set, so the first delivery always reloads, even
                // when the tab is unchanged.
                boolean loaded = fragment.loadingFlag;
                fragment.loadingFlag = true;
                // Only the entry whose id matches the current tab is used; if none matches,
                // tabInfo stays the same object as previousTab, so after the first load nothing
                // reloads.
                for (TabInfo info : (List<TabInfo>) tabInfos) {
                    if (fragment.tabInfo.id != info.id)
                        continue;

                    if (!fragment.tabInfo.equals(info)) {
                        // A copy is kept instead of the list element, and it is written into the
                        // arguments so that recreating the fragment restores the updated tab.
                        fragment.tabInfo = info.copy();
                        fragment.getArguments().putParcelable("INTENT_EXTRA_TAB_INFO", fragment.tabInfo);
                    }
                    break;
                }
                String previousLabel = previousTab.name;
                String label = fragment.tabInfo.name;
                TabType type = fragment.tabInfo.type;
                // Nothing to reload when a load already happened and neither label nor type changed.
                if (loaded && AppUtils.stringsEqual(previousLabel, label) && AppUtils.objectsEqual(previousTab.type, type))
                    break;

                // The lists are emptied, the headers hidden and the loading state shown before new
                // data is observed, so the previous tab's notes do not stay on screen.
                fragment.allNotes.clear();
                fragment.pinnedNotes.clear();
                fragment.normalNotes.clear();
                fragment.pinnedSection.setHasHeader(false);
                fragment.normalSection.setHasHeader(false);
                fragment.updateViewState(ListViewState.Loading);
                fragment.updateLayoutManager();
                // Both All and Custom tabs remove the child fragment found by id; any other tab
                // type returns here, after the lists were already cleared, without resetting or
                // observing the view model.
                androidx.fragment.app.Fragment childFragment = fragment.getChildFragmentManager().findFragmentById(2131362074);
                if (type == TabType.All) {
                    if (childFragment != null) {
                        androidx.fragment.app.FragmentManager manager = fragment.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        transaction.remove(childFragment);
                        transaction.commit();
                    }
                    fragment.adapter.notifyDataSetChanged();
                } else if (type == TabType.Custom) {
                    if (childFragment != null) {
                        androidx.fragment.app.FragmentManager manager = fragment.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        transaction.remove(childFragment);
                        transaction.commit();
                    }
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    return;
                }

                fragment.listViewModel.reset(fragment);
                LiveDataObserver liveDataObserver = fragment.dialogListener;
                if (type == TabType.All) {
                    // An All tab must have a null name, and that null is the live-data key; a
                    // Custom tab uses its name as the key.
                    AppUtils.requireTrue(label == null);
                    fragment.listViewModel.liveDataFor((String) null).observe(fragment, liveDataObserver);
                } else if (fragment.tabInfo.type == TabType.Custom) {
                    fragment.listViewModel.liveDataFor(label).observe(fragment, liveDataObserver);
                }
                // The page info stored for the current label is unwrapped by NoteDataOps and set
                // back under the same label.
                String currentLabel = fragment.tabInfo.name;
                PageInfo filter = NoteDataOps.unwrap(fragment.listViewModel.getPageInfo(currentLabel));
                fragment.listViewModel.setPageInfo(currentLabel, filter);
                break;
            }
            case 2: {
                Integer total = (Integer) data;
                fragment.labelView.setText(
                        RenvoVoApplication.instance.getResources().getQuantityString(
                                2131820563, total, new Object[] { total }));
                fragment.iconView.setVisibility(View.GONE);
                fragment.labelView.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                Integer total = (Integer) data;
                // A count of 0 shows a fixed string; any other count, such as 3, is formatted
                // through the plural resource.
                if (total == 0) {
                    fragment.labelView.setText(2131952315);
                } else {
                    fragment.labelView.setText(
                            RenvoVoApplication.instance.getResources().getQuantityString(
                                    2131820544, total, new Object[] { total }));
                }
                fragment.iconView.setVisibility(View.GONE);
                fragment.labelView.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                List selectedNotes = (List) data;
                String first = null;
                boolean mixedLabels = false;
                // The dialog's preselected label comes from the fragment's own selection, not from
                // the payload, and blank labels are skipped: "work", blank, "work" preselects
                // "work", while "work" and "home" give null.
                for (Object bundle : fragment.getSelectedNotes()) {
                    String noteLabel = ((NoteBundle) bundle).getNote().getLabel();
                    if (AppUtils.isBlank(noteLabel))
                        continue;

                    if (first == null) {
                        first = noteLabel;
                    } else if (!first.equals(noteLabel)) {
                        mixedLabels = true;
                        break;
                    }
                }
                // Preselect a label only when all labelled notes share it.
                String label = mixedLabels ? null : first;
                // The payload list goes to the dialog as the notes to relabel, and the fragment is
                // set as the target that receives its result.
                LabelSelectDialogFragment editFragment = LabelSelectDialogFragment.newInstance(label, (ArrayList) selectedNotes);
                editFragment.setTargetFragment(fragment, 0);
                editFragment.show(fragment.getParentFragmentManager(), "LABEL_DIALOG_FRAGMENT");
                fragment.requireActivity();
                break;
            }
            case 5: {
                Alarm alarm = (Alarm) data;
                ArrayList selectedNotes = owner.getSelectedNotes();
                // An empty selection shows nothing; otherwise the action is Lock when
                // AppUtils.anyItemNotTrashed is true for the selection, and Unlock when it is
                // false.
                if (!selectedNotes.isEmpty()) {
                    LockHelper.showPasswordDialog
                            (alarm,
                                    (AppUtils.anyItemNotTrashed(selectedNotes) ? PasswordAction.Lock : PasswordAction.Unlock),
                                    (NoteBundle) null,
                                    owner,
                                    9,
                                    TaskAffinity.Default,
                                    null);
                }
                break;
            }
            case 6: {
                NoteBundle note = (NoteBundle) data;
                // A null note is ignored; a locked note goes to an ActionCallback of kind 8, which
                // observes LockRepository's live data once.
                if (note != null) {
                    if (note.getNote().isLocked()) {
                        AppUtils.observeOnce(LockRepository.getLiveData(), fragment, new ActionCallback(fragment, 8, note));
                    } else {
                        fragment.openNote(note);
                    }
                }
                break;
            }
            default: {
                NoteBundle note = (NoteBundle) data;
                if (note != null)
                    fragment.shareNote(note);
                break;
            }
        }
    }

    /**
     * Kinds 8 and 9 take an ActivityResult; kind 10 and the default branch take a Boolean, which
     * throws on unboxing if null; kinds 11 and 12 ignore the data.
     */
    @Override
    public void onActivityResult(Object data) {
        NoteListFragment fragment = owner;

        switch (kind) {
            case 8:
                paywall.CursorUtils.deliverPaywallResult((androidx.activity.result.ActivityResult) data, fragment);
                break;
            case 9:
                paywall.CursorUtils.handlePaywallResult(fragment.requireActivity(), (androidx.activity.result.ActivityResult) data, fragment.pickerLauncher, fragment);
                break;
            case 10: {
                Boolean granted = (Boolean) data;
                if (granted) {
                    fragment.openStickyIconDialog();
                    return;
                }
                // After a denial, a false answer means the system will not show the prompt again,
                // so only then is the user pointed to settings; when a rationale is due, nothing
                // is shown.
                if (!fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
                    if (activity instanceof MainActivity) {
                        // Inside MainActivity, a snackbar offers an action handled by
                        // ActivityClickListener kind 4; any other host shows a long toast instead.
                        ActivityClickListener clickListener = new ActivityClickListener((MainActivity) activity, 4);
                        ((MainActivity) activity).showSnackbar(fragment.getString(2131952046), 2131952273, clickListener);
                    } else {
                        AppUtils.showLongToastResource(2131952577);
                    }
                }
                break;
            }
            case 11:
                fragment.requestReminder();
                break;
            // Unlike kind 11, this kind requests the reminder only when notifications are enabled.
            case 12:
                if (AppUtils.areNotificationsEnabled()) {
                    fragment.requestReminder();
                }
                break;
            // The default branch follows the same path as kind 10, but a grant continues with
            // requestReminder, and its snackbar action is a ClickDispatcher of kind 1.
            default: {
                Boolean granted = (Boolean) data;
                if (granted) {
                    fragment.requestReminder();
                    return;
                }
                if (!fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
                    if (activity instanceof MainActivity) {
                        ClickDispatcher clickDispatcher = new ClickDispatcher(fragment, 1);
                        ((MainActivity) activity).showSnackbar(fragment.getString(2131952045), 2131952273, clickDispatcher);
                    } else {
                        AppUtils.showLongToastResource(2131952430);
                    }
                }
            }
        }
    }
}
