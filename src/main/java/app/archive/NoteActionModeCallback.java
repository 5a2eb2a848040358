/*
 * Drives the contextual action bar used while notes are selected in ArchiveFragment. Creating the
 * mode inflates the menu and switches the status bar to `themeColor`. Preparing it caches four
 * menu items and sets their titles and share visibility from the four flags. Destroying it clears
 * the selection and restores `themeColorAlt`. Each action reads the fragment's current selection.
 * Bulk changes (check, delete, pin, unarchive) first turn off the fragment's `notifyEnabled`, run
 * the database write on `DbRestore.executor`, show an undo snackbar where one applies, and queue
 * sync or backup work; the cleanup on destroy re-enables notification.
 */
package app.archive;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;

import app.backup.BackupHelper;
import app.renvovo.dispatch.SwitchCallback;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorTarget;
import data.NoteDataOps;
import app.theme2.PermissionDialog;
import app.model.Note2;
import app.model.NoteBundle;
import data.NoteListTask;
import app.notes.DbRestore;
import app.notes.DbWriteTask;
import app.notes.LockRepository;
import app.notes.NoteRepository;
import app.notes.NoteUpdateTask;
import app.notes.WorkHelper;
import app.notes3.ItemHolder;
import app.select.SelectDialog;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;

public final class NoteActionModeCallback implements ActionMode.Callback {

    /**
     * Fragment whose selection, models and activity every action uses.
     */
    public final ArchiveFragment fragment;

    /**
     * Chooses which of two titles the label item gets in `onPrepareActionMode`; the check and lock
     * flags below do the same for their items.
     */
    public boolean labelTitleOn;

    public boolean checkTitleOn;

    public boolean lockTitleOn;

    /**
     * Set to 1 by the constructor; `onPrepareActionMode` shows the share item only when the value
     * is exactly 1 and hides it otherwise.
     */
    public int shareVisibility;

    /**
     * Cached from the menu on each `onPrepareActionMode`; may be null when the menu has no such
     * item.
     */
    public MenuItem labelItem;

    public MenuItem checkItem;

    public MenuItem lockItem;

    public MenuItem shareItem;

    public NoteActionModeCallback(ArchiveFragment f, boolean labelTitleOn, boolean checkTitleOn, boolean lockTitleOn) {
        fragment = f;
        this.labelTitleOn = labelTitleOn;
        this.checkTitleOn = checkTitleOn;
        this.lockTitleOn = lockTitleOn;
        this.shareVisibility = 1;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        ((MainActivity) fragment.getActivity()).dismissProgress();
        fragment.notesSection.clearSelection();
        // Refresh only when notifications were already on, or selection mode was active.
        boolean update = false;
        if (fragment.notifyEnabled) {
            update = true;
        } else {
            fragment.notifyEnabled = true;
        }
        if (fragment.selectionMode) {
            fragment.selectionMode = false;
            update = true;
        }
        if (update) {
            fragment.adapter.notifyDataSetChanged();
        }
        // Drag reordering is allowed again once the action mode ends.
        fragment.reorderEnabled = true;
        // The activity may already be gone when the mode is torn down, so the colour is restored
        // only while it is attached.
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).setStatusBarColor(fragment.themeColorAlt);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_check: {
                ArrayList<NoteBundle> selectedItems = fragment.notesSection.getSelectedItems();
                fragment.notifyEnabled = false;
                ((MainActivity) fragment.getActivity()).dismissProgress();
                // One target state is chosen for the whole selection: if any selected note is not
                // done, all of them are updated with that result rather than each being toggled on
                // its own.
                boolean anyItemNotDone = AppUtils.anyItemNotDone(selectedItems);
                long now = System.currentTimeMillis();
                DbRestore.executor.execute(new NoteUpdateTask(selectedItems, anyItemNotDone, now, 2));
                // Marks that a sync is needed before the notes are saved.
                RenvoVoOptions.setSyncRequired(true);
                NoteDataOps.saveNotes(selectedItems);
                // A sync task is queued only when the archive sort option's check mode is `Check`.
                if (RenvoVoOptions.INSTANCE.getArchiveSortOption().checkMode == CheckMode.Check) {
                    WorkHelper.enqueueSyncTaskIfEnabled();
                }
                AppUtils.logAnalyticsEvent("action_check", null);
                return true;
            }
            case R.id.action_color: {
                // Preselect the color only when all selected notes share it.
                Integer previousColor = null;
                // Example: colours 3, 3, 5 end as null, so nothing is preselected; 3, 3 preselect
                // 3. An empty selection also gives null.
                for (NoteBundle item2 : fragment.notesSection.getSelectedItems()) {
                    if (previousColor == null) {
                        previousColor = item2.getNote().getColor();
                    } else if (item2.getNote().getColor() != previousColor) {
                        previousColor = null;
                        break;
                    }
                }
                // The chosen colour goes back to the fragment through the target-fragment link set
                // next.
                ColorPickerDialog dialog = ColorPickerDialog.newInstance(ColorTarget.Note, 0L, Note2.getCurrentThemeColors(), Note2.getDefaultColors(), null, previousColor);
                dialog.setTargetFragment(fragment, 0);
                dialog.show(fragment.getParentFragmentManager(), "COLOR_PICKER_DIALOG_FRAGMENT");
                AppUtils.logAnalyticsEvent("action_color", null);
                return true;
            }
            case R.id.action_delete: {
                ArrayList<NoteBundle> allSelectedItems = fragment.notesSection.getSelectedItems();
                ArrayList<Long> idList = new ArrayList<>();
                ArrayList<ItemHolder> holderList = new ArrayList<>();
                for (NoteBundle item3 : allSelectedItems) {
                    idList.add(item3.getNote().getId());
                    // Copies are taken before the delete runs, so the snackbar action still holds
                    // each note's data after the database write.
                    holderList.add(new ItemHolder(item3.copy()));
                }
                fragment.notifyEnabled = false;
                ((MainActivity) fragment.getActivity()).dismissProgress();
                long now = System.currentTimeMillis();
                DbRestore.executor.execute(new DbWriteTask(idList, now, now, 0));
                int size = allSelectedItems.size();
                // The selection size is passed twice: once to pick the plural form and once as the
                // format argument.
                String snackbarText = fragment.getResources().getQuantityString(2131820561, size, size);
                ListClickListener clickListener = new ListClickListener(1, holderList);
                ((MainActivity) fragment.getActivity()).showSnackbar(snackbarText, 2131952653, clickListener);
                WorkHelper.enqueueSyncTaskIfEnabled();
                WorkHelper.enqueueUploadTask();
                AppUtils.logAnalyticsEvent("action_delete", null);
                return true;
            }
            case R.id.action_label: {
                // Reads the tab list once; FragmentCallbacks kind 2 on the fragment uses it.
                AppUtils.observeOnce(fragment.archiveModel.tabInfosLiveData, fragment, new FragmentCallbacks(fragment, 2));
                AppUtils.logAnalyticsEvent("action_label", null);
                return true;
            }
            case R.id.action_lock: {
                // Reads the lock state once before FragmentCallbacks kind 0 acts on the selection.
                AppUtils.observeOnce(LockRepository.getLiveData(), fragment, new FragmentCallbacks(fragment, 0));
                AppUtils.logAnalyticsEvent("action_lock", null);
                return true;
            }
            case R.id.action_make_a_copy: {
                // Hands the selected notes and the sort model to BackupHelper to copy in the
                // background.
                BackupHelper.restoreDatabaseAsync(fragment.sortModel, null, fragment.notesSection.getSelectedItems());
                ((MainActivity) fragment.getActivity()).dismissProgress();
                AppUtils.logAnalyticsEvent("action_make_a_copy", null);
                return true;
            }
            case R.id.action_pin: {
                ArrayList<NoteBundle> idList2 = fragment.notesSection.getSelectedItems();
                ArrayList<Long> newOrderedKeyList = new ArrayList<>();
                // Holds copies of the notes, wrapped in NoteKey, for the snackbar's listener (kind
                // 0); the same pattern is used for unarchive below.
                ArrayList<NoteKey> holderList2 = new ArrayList<>();
                for (NoteBundle item4 : idList2) {
                    newOrderedKeyList.add(item4.getNote().getId());
                    holderList2.add(new NoteKey(item4.copy()));
                }
                fragment.notifyEnabled = false;
                ((MainActivity) fragment.getActivity()).dismissProgress();
                long now = System.currentTimeMillis();
                // Pinning and unarchiving both use NoteListTask with the same ids and time and
                // differ only in the last argument, 4 here and 2 for unarchive.
                DbRestore.executor.execute(new NoteListTask(newOrderedKeyList, now, 4));
                RenvoVoOptions.setSyncRequired(true);
                int size = idList2.size();
                String snackbarText = fragment.getResources().getQuantityString(2131820570, size, size);
                ListClickListener clickListener = new ListClickListener(0, holderList2);
                ((MainActivity) fragment.getActivity()).showSnackbar(snackbarText, 2131952653, clickListener);
                // Pinning queues a backup only if backup is enabled; unarchiving queues one
                // unconditionally.
                WorkHelper.enqueueBackupTaskIfEnabled();
                WorkHelper.enqueueSyncTaskIfEnabled();
                AppUtils.logAnalyticsEvent("action_pin", null);
                return true;
            }
            case R.id.action_reminder: {
                fragment.showReminderDialog();
                AppUtils.logAnalyticsEvent("action_reminder", null);
                return true;
            }
            case R.id.action_select: {
                new SelectDialog().show(fragment.getChildFragmentManager(), "SELECT_DIALOG_FRAGMENT");
                AppUtils.logAnalyticsEvent("action_select", null);
                return true;
            }
            case R.id.action_share: {
                ArrayList<NoteBundle> shareItems = fragment.notesSection.getSelectedItems();
                // Sharing acts only when exactly one note is selected; with none or several, only
                // the analytics event is logged.
                if (shareItems.size() == 1) {
                    NoteBundle bundle = shareItems.get(0);
                    if (bundle.getNote().isLocked()) {
                        // Locked notes go through the lock state first, with SwitchCallback kind 5
                        // receiving the bundle.
                        AppUtils.observeOnce(LockRepository.getLiveData(), fragment, new SwitchCallback(fragment, 5, bundle));
                    } else {
                        // Unlocked single notes are expected to be stored ones here.
                        AppUtils.requireTrue(AppUtils.hasPositiveValue(bundle));
                        long noteId = bundle.getNote().getId();
                        // The note is reloaded by id, and FragmentCallbacks kind 4 shares the
                        // loaded copy.
                        AppUtils.observeOnce(NoteRepository.loadLiveNote(noteId), fragment, new FragmentCallbacks(fragment, 4));
                    }
                }
                AppUtils.logAnalyticsEvent("action_share", null);
                return true;
            }
            case R.id.action_stick: {
                Context context = fragment.requireContext();
                // From Android 13 a sticky notification needs POST_NOTIFICATIONS; the dialog is
                // shown directly only when that permission is already granted or not required.
                if (AppUtils.isAndroid13OrAbove() && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
                    if (fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        // Explain why notifications are needed before asking again.
                        PermissionDialog builder = new PermissionDialog("POST_NOTIFICATIONS_THEN_STICK_RESULT");
                        builder.messageRes = 2131952032;
                        builder.cancelable = true;
                        builder.positiveButtonRes = android.R.string.ok;
                        builder.build().show(fragment.getChildFragmentManager(), "POST_NOTIFICATIONS_THEN_STICK_RESULT");
                    } else {
                        MainActivity activity = (MainActivity) fragment.getActivity();
                        // These flags tell DispatchingObserver kind 7, when the grant result
                        // arrives, that this request came from the stick action.
                        activity.permissionRequestedForStick = true;
                        activity.pendingStick = true;
                        fragment.contentLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                } else {
                    fragment.showStickyIconDialog();
                }
                AppUtils.logAnalyticsEvent("action_stick", null);
                return true;
            }
            case R.id.action_unarchive: {
                ArrayList<NoteBundle> idList3 = fragment.notesSection.getSelectedItems();
                ArrayList<Long> unarchivedOrderedKeyList = new ArrayList<>();
                ArrayList<NoteKey> holderList3 = new ArrayList<>();
                for (NoteBundle item5 : idList3) {
                    unarchivedOrderedKeyList.add(item5.getNote().getId());
                    holderList3.add(new NoteKey(item5.copy()));
                }
                fragment.notifyEnabled = false;
                ((MainActivity) fragment.getActivity()).dismissProgress();
                long now = System.currentTimeMillis();
                DbRestore.executor.execute(new NoteListTask(unarchivedOrderedKeyList, now, 2));
                RenvoVoOptions.setSyncRequired(true);
                int size = idList3.size();
                String snackbarText = fragment.getResources().getQuantityString(2131820571, size, size);
                ListClickListener clickListener = new ListClickListener(0, holderList3);
                ((MainActivity) fragment.getActivity()).showSnackbar(snackbarText, 2131952653, clickListener);
                WorkHelper.enqueueBackupTask();
                WorkHelper.enqueueSyncTaskIfEnabled();
                AppUtils.logAnalyticsEvent("action_unarchive", null);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Items are looked up again on each prepare so the cached fields follow the current menu.
        labelItem = menu.findItem(R.id.action_label);
        checkItem = menu.findItem(R.id.action_check);
        lockItem = menu.findItem(R.id.action_lock);
        shareItem = menu.findItem(R.id.action_share);
        MenuItem pinItem = menu.findItem(R.id.action_pin);
        pinItem.getIcon().setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        pinItem.setTitle(2131951678);
        // Each flag picks one of two titles for its item; missing items are skipped.
        if (labelTitleOn) {
            if (labelItem != null) {
                labelItem.setTitle(2131951661);
            }
        } else {
            if (labelItem != null) {
                labelItem.setTitle(2131951656);
            }
        }

        if (checkTitleOn) {
            if (checkItem != null) {
                checkItem.setTitle(2131951662);
            }
        } else {
            if (checkItem != null) {
                checkItem.setTitle(2131951692);
            }
        }

        if (lockTitleOn) {
            if (lockItem != null) {
                lockItem.setTitle(2131951676);
            }
        } else {
            if (lockItem != null) {
                lockItem.setTitle(2131951695);
            }
        }

        // Share is shown only for the value 1 and hidden for any other value.
        if (shareVisibility == 1) {
            if (shareItem != null) {
                shareItem.setVisible(true);
            }
        } else {
            if (shareItem != null) {
                shareItem.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(2131623938, menu);
        // The status bar colour is changed only while the fragment is attached;
        // `onDestroyActionMode` restores `themeColorAlt`.
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).setStatusBarColor(fragment.themeColor);
        }
        return true;
    }
}
