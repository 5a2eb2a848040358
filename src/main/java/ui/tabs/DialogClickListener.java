/*
 * One DialogInterface.OnClickListener serves many dialogs: kind picks a switch branch, and target
 * and payload are cast to the types that branch expects. The three constructor arguments must
 * therefore be chosen together, or a mismatch throws ClassCastException. Most branches read the
 * dialog's target fragment, check its type and only then act on it. Where which is used, it is the
 * tapped row and indexes the adapter, list or array given as target or payload. Background jobs go
 * to DbRestore.executor, and settings changes go through the RenvoVoOptions and AppOptions
 * singletons before the settings screen is refreshed.
 */
package ui.tabs;

import data.NoteDataOps;

import app.settings.SettingsFragment;
import app.settings.CloudProviderDialogFragment;
import app.settings.FragmentActionListener;

import app.background.DispatchRunnable;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;



import app.notes.DbRestore;
import app.notes.WorkHelper;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import app.backup2.RestoreDialogFragment;
import app.backup2.BackupDialogFragment;
import app.backup2.BackupListFragment;
import app.backup2.BackupRunnable;

import F.TextSetupTask;

import app.backup.AppIconDialogFragment;
import app.backup.PickerOption;

import app.layoutpicker.PickerAdapter;
import app.layoutpicker.LayoutSelectListener;

import app.cloud.account.CloudProvider;
import app.cloud.account.CloudAccountAdapter;

import app.drivesync.DriveSyncHelper;
import app.drivesync.SyncInfo;

import promo.BetterCloudProviderDialogFragment;

import newitem.NewItemType;

import app.attachment.NewItemAdapter;

import app.notelist.ConfirmDeleteDialogFragment;
import app.notelist.TrashFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.AppOptions;

import app.selection.SelectionCountHost;
import checkmode.CheckModeDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.model.NoteBundle;
import app.model.NoteType;
import app.model.ChangeRecord;
import app.model.LocalBackupViewModel;
import app.model.TabInfo;
import app.model.NotesViewModel;

import com.google.android.gms.tasks.Task;

/**
 * Fixed after construction: each instance carries one kind and the objects that kind's branch
 * needs, so one listener object holds a dialog's whole click behaviour.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; the values 0 to 8 have their own cases, and any other value
     * takes the trash-deletion default.
     */
    public final int kind;
    /**
     * The object each branch casts first, usually the dialog fragment whose target fragment is
     * notified; for kind 7 it is the NewItemAdapter and for kind 8 a ViewModelStoreOwner.
     */
    public final Object target;
    /**
     * Branch-specific data such as the row list, adapter, selected positions, backup record or
     * provider; for kind 4 it may be null, which chooses a different task.
     */
    public final Object payload;

    /**
     * The argument order is target, kind, payload, which differs from the field order.
     */
    public DialogClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * which is the clicked row for list dialogs; kinds 8, 5, 4, 2 and the default branch ignore it
     * and act on their payload alone.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Most branches act only when getTargetFragment() returns the expected fragment type. Otherwise the
        // click does nothing.
        switch (kind) {
            case 8:{
                new ViewModelProvider((ViewModelStoreOwner) target).get(NotesViewModel.class);
                RenvoVoRoomDatabase noteDatabaseHolder = RenvoVoRoomDatabase.getInstance();
                // The database instance, the TabInfo and the number 16 go to a DispatchRunnable
                // that runs on the executor rather than on this thread, so the tabs-modified flag
                // below is set before that job has necessarily run.
                DbRestore.executor.execute(new DispatchRunnable(noteDatabaseHolder, 16, (TabInfo) payload));
                RenvoVoOptions.setTabsModified(true);
                break;
            }

            case 6: {
                // This is account.CloudProviderDialogFragment, a different class from the imported
                // app.settings.CloudProviderDialogFragment that kind 2 casts to.
                account.CloudProviderDialogFragment cloudAccountDialogFragment = (account.CloudProviderDialogFragment) target;
                CloudAccountAdapter cloudAccountAdapter = (CloudAccountAdapter) payload;
                CloudProvider cloudProvider = (CloudProvider) cloudAccountAdapter.getItem(which);

                Fragment visibleFragment = cloudAccountDialogFragment.getTargetFragment();
                if (visibleFragment instanceof SettingsFragment) {
                    SettingsFragment settingsFragment = (SettingsFragment) visibleFragment;
                    // RenvoVoCloud is applied at once. GoogleDrive leaves the provider unchanged
                    // and opens another dialog. Any other provider fails requireTrue.
                    if (cloudProvider == CloudProvider.RenvoVoCloud) {
                        RenvoVoOptions renvoVoOptions = RenvoVoOptions.INSTANCE;
                        renvoVoOptions.setCloudProvider(cloudProvider);
                        // The summary is read back from the options after the set, so it shows
                        // what the options now hold.
                        settingsFragment.cloudProviderPref.setSummary(renvoVoOptions.getCloudProvider().stringResourceId);
                        settingsFragment.updateSyncPreferences();
                        settingsFragment.updateRenvovoCloudAccount();
                    } else {
                        AppUtils.requireTrue(cloudProvider == CloudProvider.GoogleDrive);
                        AppUtils.logAnalyticsEvent("showBetterCloudProviderDialogFragment", null);
                        new BetterCloudProviderDialogFragment().show(settingsFragment.getChildFragmentManager(), "BETTER_CLOUD_STORAGE_DIALOG_FRAGMENT");
                    }
                }

                break;
            }

            case 7: {
                // which indexes the NewItemAdapter given as target; in this branch the Activity
                // comes through payload instead.
                NewItemType newItemType = (NewItemType) ((NewItemAdapter) target).getItem(which);
                Activity activity = (Activity) payload;
                if (activity instanceof LayoutSelectListener) {
                    // This branch needs the activity to be a LayoutSelectListener and MainActivity
                    // at once. Otherwise the cast throws.
                    MainActivity mainActivity = (MainActivity) (LayoutSelectListener) activity;
                    if (newItemType == NewItemType.Note) {
                        mainActivity.createNote(NoteType.Text);
                    }
                    else if (newItemType == NewItemType.Checklist) {
                        mainActivity.createNote(NoteType.Checklist);
                    }
                    else {
                        // Reached for any item type other than Note or Checklist; no note is
                        // created then.
                        AppUtils.requireTrue(false);
                    }
                }

                break;
            }

            case 0: {
                LabelSelectDialogFragment labelSelectDialogFragment = (LabelSelectDialogFragment) target;

                @SuppressWarnings("unchecked")
                List<TabInfo> tabInfos = (List<TabInfo>) payload;

                // The last entry is null and stands for "edit label".
                TabInfo tabInfo = tabInfos.get(which);

                Fragment visibleFragment = labelSelectDialogFragment.getTargetFragment();
                if (visibleFragment instanceof LabelSelectListener) {
                    LabelSelectListener labelSelectListener = (LabelSelectListener) visibleFragment;
                    // The edit-label row forwards null, so a listener has to treat a null label as
                    // that action and not as a name.
                    labelSelectListener.onLabelSelected(tabInfo == null ? null : tabInfo.name);
                }

                break;
            }

            default: {
                // Reached for every kind outside 0 to 8.
                ConfirmDeleteDialogFragment noteListBase = (ConfirmDeleteDialogFragment) target;

                @SuppressWarnings("unchecked")
                Set<Integer> selectedPositions = (Set<Integer>) payload;

                Fragment visibleFragment = noteListBase.getTargetFragment();
                if (visibleFragment instanceof TrashFragment) {
                    TrashFragment trashFragment = (TrashFragment) visibleFragment;
                    // An empty selection deletes every item in the trash list, not none.
                    if (selectedPositions.isEmpty()) {
                        NoteDataOps.deletePermanently(trashFragment.items);
                    } else {
                        AppUtils.requireTrue(!selectedPositions.isEmpty());
                        ArrayList<NoteBundle> permanentItems = new ArrayList<>(selectedPositions.size());
                        int itemsSize = trashFragment.items.size();
                        // A position at or past the list size empties the batch and stops the
                        // loop, so nothing is deleted. With 3 items and positions {0, 5}, position
                        // 0 may be added first, but 5 clears it; the set's iteration order does
                        // not change this outcome.
                        for (int position : selectedPositions) {
                            if (position >= itemsSize) {
                                permanentItems.clear();
                                break;
                            }

                            permanentItems.add((NoteBundle) trashFragment.items.get(position));
                        }

                        // The footer and progress are cleared before the deletion, and also when
                        // the batch came out empty.
                        if (trashFragment.canSelectItems()) {
                            trashFragment.showFooter = false;
                            ((MainActivity) trashFragment.requireActivity()).dismissProgress();
                        }

                        if (!permanentItems.isEmpty()) {
                            NoteDataOps.deletePermanently(permanentItems);
                        }
                    }

                    // Runs after either deletion path, including when the out-of-range check left
                    // nothing to delete.
                    WorkHelper.refresh();
                }

                break;
            }

            case 5: {
                Fragment visibleFragment = ((BackupDialogFragment) target).getTargetFragment();
                if (visibleFragment instanceof BackupListFragment) {
                    BackupListFragment backupListFragment = (BackupListFragment) visibleFragment;
                    LocalBackupViewModel viewModel = backupListFragment.viewModel;
                    // The status is set before the job is queued, so the change comes ahead of any
                    // work the job does.
                    viewModel.backupStatus.setValue(Boolean.TRUE);
                    // The trailing 0 here and 1 in kind 4 are the only difference between the two
                    // BackupRunnable calls.
                    DbRestore.executor.execute(new BackupRunnable(viewModel, (ChangeRecord) payload, 0));
                }

                break;
            }

            case 4: {
                Fragment visibleFragment = ((RestoreDialogFragment) target).getTargetFragment();
                if (visibleFragment instanceof BackupListFragment) {
                    BackupListFragment backupListFragment = (BackupListFragment) visibleFragment;

                    ChangeRecord changeRecord = (ChangeRecord) payload;
                    // A null record queues a TextSetupTask with the number 15 instead of a
                    // BackupRunnable; both paths set the status first.
                    if (changeRecord == null) {
                        LocalBackupViewModel viewModel = backupListFragment.viewModel;
                        viewModel.backupStatus.setValue(Boolean.TRUE);
                        DbRestore.executor.execute(new TextSetupTask(viewModel, 15));
                    }
                    else {
                        LocalBackupViewModel viewModel = backupListFragment.viewModel;
                        viewModel.backupStatus.setValue(Boolean.TRUE);
                        DbRestore.executor.execute(new BackupRunnable(viewModel, changeRecord, 1));
                    }
                }

                break;
            }

            case 3: {
                AppIconDialogFragment appIconDialogFragment = (AppIconDialogFragment) target;

                PickerAdapter pickerAdapter = (PickerAdapter) payload;
                PickerOption selectedIcon = (PickerOption) pickerAdapter.getItem(which);
                AppUtils.requireTrue(selectedIcon != null);

                Bundle result = new Bundle();
                result.putParcelable("INTENT_EXTRA_SELECTED_APP_ICON", selectedIcon);
                // The choice is published as a fragment result on the parent's FragmentManager
                // under this key, so any listener registered there for it receives the Bundle. The
                // dialog is dismissed only after the result is set.
                appIconDialogFragment.getParentFragmentManager().setFragmentResult("APP_ICON_DIALOG_FRAGMENT_RESULT", result);

                appIconDialogFragment.dismiss();
                break;
            }

            case 2: {
                CloudProviderDialogFragment cloudProviderDialogFragment = (CloudProviderDialogFragment) target;
                CloudProvider cloudProvider = (CloudProvider) payload;

                Fragment visibleFragment = cloudProviderDialogFragment.getTargetFragment();
                if (visibleFragment instanceof SettingsFragment) {
                    SettingsFragment parent = (SettingsFragment) visibleFragment;
                    RenvoVoOptions renvoVoOptions = RenvoVoOptions.INSTANCE;
                    // The payload must be the provider already stored in the options, so this
                    // branch undoes that provider's link rather than switching to another one.
                    AppUtils.requireTrue(renvoVoOptions.getCloudProvider() == cloudProvider);
                    if (cloudProvider == CloudProvider.GoogleDrive) {
                        Task task = DriveSyncHelper.signOut();
                        FragmentActivity activity = parent.requireActivity();
                        FragmentActionListener listener = new FragmentActionListener(parent, 1);
                        // The listener runs when the sign-out completes, and is dropped when the
                        // activity stops first.
                        task.addOnCompleteListener(activity, listener);
                    } else {
                        // For the local reset, the cloud account and sync state become null and
                        // the sync info becomes two zero values. The account row, tap-to-sync
                        // summary, auto-sync switch and sync preferences are then refreshed to
                        // match.
                        AppUtils.requireTrue(cloudProvider == CloudProvider.RenvoVoCloud);
                        renvoVoOptions.setRenvoVoCloudAccount(null);
                        AppOptions appOptions = AppOptions.INSTANCE;
                        appOptions.setSyncState(null);
                        appOptions.setSyncInfo(new SyncInfo(0L, 0L));
                        parent.updateRenvovoCloudAccount();
                        parent.updateTapToSyncSummary();
                        parent.autoSyncRenvovoCloudPref.setChecked(false);
                        parent.updateSyncPreferences();
                    }
                }

                break;
            }

            case 1: {
                CheckModeDialogFragment checkModeDialogFragment = (CheckModeDialogFragment) target;

                CheckMode[] checkModes = (CheckMode[]) payload;
                // which indexes the CheckMode array given as payload.
                CheckMode checkMode = checkModes[which];
                // requireActivity throws IllegalStateException when the dialog is no longer
                // attached. It runs before the target check, so this applies even when the target
                // fragment handles the choice.
                FragmentActivity activity = checkModeDialogFragment.requireActivity();

                Fragment visibleDialogFragment = checkModeDialogFragment.getTargetFragment();
                // The target fragment takes precedence over the activity; if neither implements
                // SelectionCountHost, the choice is dropped.
                if (visibleDialogFragment instanceof SelectionCountHost) {
                    ((SelectionCountHost) visibleDialogFragment).onCheckModeSelected(checkMode);
                }
                else if (activity instanceof SelectionCountHost) {
                    ((SelectionCountHost) activity).onCheckModeSelected(checkMode);
                }

                break;
            }
        }
    }
}
