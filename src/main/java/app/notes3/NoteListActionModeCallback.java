/*
 * Drives the contextual action bar over the selected notes of the list screen. onCreateActionMode
 * inflates the menu and tints the status bar, onPrepareActionMode caches the menu items and sets
 * their titles and visibility from the stored flags, onActionItemClicked dispatches each item, and
 * onDestroyActionMode clears both sections' selection and restores the status bar. The pin,
 * archive, check and delete actions queue their database work on DbRestore.executor and ask for a
 * sync, while the other actions open dialogs or hand off to the fragment. The fragment's
 * skipReload and inSelectMode flags are state shared with the fragment, and they decide whether
 * ending the mode refreshes the adapter.
 */
package app.notes3;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.archive.ListClickListener;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorTarget;
import app.holiday.ActionCallback;
import app.model.Note2;
import app.model.NoteBundle;
import app.notes.DbRestore;
import app.notes.DbWriteTask;
import app.notes.LockRepository;
import app.notes.NoteRepository;
import app.notes.NoteUpdateTask;
import app.notes.WorkHelper;
import app.select.SelectDialog;
import data.NoteDataOps;
import data.NoteListTask;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.ArrayList;
import java.util.List;

import ui.tabs.LabelSelectDialogFragment;

/**
 * Contextual action bar for selected notes in NoteListFragment, the main list. Dispatcher2 starts
 * it on a long click and keeps its flags and items up to date as the selection changes. Each bulk
 * action clears fragment.skipReload before ending the mode, so onDestroyActionMode leaves the
 * refresh to the database change.
 */
public final class NoteListActionModeCallback implements ActionMode.Callback {

    /**
     * The list screen whose selection, sections, adapter and flags these callbacks read and write.
     */
    public final NoteListFragment fragment;

    /**
     * Each flag picks which of two titles its menu item shows.
     */
    public boolean labelTitleOn;

    /**
     * True when every selected note is pinned; the pin action writes the opposite of this value to
     * all selected notes.
     */
    public boolean allPinned;

    public boolean checkTitleOn;

    public boolean lockTitleOn;

    /**
     * The number of selected notes: the modify and share items show only for exactly one.
     */
    public int noteCount;

    /**
     * These hold the items found in the last onPrepareActionMode and stay null until it runs.
     */
    public MenuItem labelItem;

    /**
     * setAllPinned reads this, so a flag change that arrives before the first prepare only stores
     * the flag.
     */
    public MenuItem pinItem;

    public MenuItem checkItem;

    public MenuItem lockItem;

    public MenuItem modifyItem;

    public MenuItem shareItem;

    /**
     * Only stores the starting state; no menu exists yet, so the titles and visibility are applied
     * later in onPrepareActionMode.
     */
    public NoteListActionModeCallback(NoteListFragment f, boolean labelTitleOn, boolean allPinned, boolean checkTitleOn, boolean lockTitleOn, int noteCount) {
        fragment = f;
        this.labelTitleOn = labelTitleOn;
        this.allPinned = allPinned;
        this.checkTitleOn = checkTitleOn;
        this.lockTitleOn = lockTitleOn;
        this.noteCount = noteCount;
    }

    /**
     * With every selected note pinned the pin item unpins them.
     */
    public void setAllPinned(boolean allPinned) {
        this.allPinned = allPinned;
        // Null before the first onPrepareActionMode; in that case only the flag is kept, and
        // prepare applies it later.
        if (pinItem != null) {
            pinItem.setTitle(allPinned ? R.string.action_unpin : R.string.action_pin);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflates the contextual menu; returning true lets the mode start.
        mode.getMenuInflater().inflate(R.menu.note_list_action_mode, menu);
        // The fragment may already be detached, so the bar is tinted only while an activity is
        // attached; onDestroyActionMode sets it back to the background color.
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).setStatusBarColor(fragment.themeTextColor);
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The items are looked up on every prepare so the cached fields point at this menu; any
        // item the menu lacks stays null and is skipped below.
        labelItem = menu.findItem(R.id.action_label);
        pinItem = menu.findItem(R.id.action_pin);
        checkItem = menu.findItem(R.id.action_check);
        lockItem = menu.findItem(R.id.action_lock);
        modifyItem = menu.findItem(R.id.action_modify);
        shareItem = menu.findItem(R.id.action_share);
        // Goes through setAllPinned so the pin title follows the current flag, the same path that
        // selection updates use.
        setAllPinned(allPinned);
        if (labelItem != null) {
            labelItem.setTitle(labelTitleOn ? 2131951661 : 2131951656);
        }
        if (checkItem != null) {
            checkItem.setTitle(checkTitleOn ? 2131951662 : 2131951692);
        }
        if (modifyItem != null) {
            // Example: with 3 notes selected, both items are hidden; with exactly 1 selected, both
            // show.
            modifyItem.setVisible(noteCount == 1);
            shareItem.setVisible(noteCount == 1);
        }
        // Returning true tells the framework that the menu was updated.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        ((MainActivity) fragment.requireActivity()).dismissProgress();
        // Both sections are cleared, because a selection can hold pinned and normal notes at once.
        fragment.pinnedSection.clearSelection();
        fragment.normalSection.clearSelection();
        // Refresh only when no bulk edit is on its way, or selection mode was active.
        boolean update = false;
        // Trace: a bulk action set skipReload to false, so this branch is skipped, the flag goes
        // back to true, and unless select mode was on no refresh runs. A plain dismissal finds
        // true here and refreshes.
        if (fragment.skipReload) {
            update = true;
        } else {
            fragment.skipReload = true;
        }
        // Leaving select mode always forces a refresh, whatever skipReload held.
        if (fragment.inSelectMode) {
            fragment.inSelectMode = false;
            update = true;
        }
        if (update) {
            fragment.adapter.notifyDataSetChanged();
        }
        // Selection is allowed again once the mode is gone.
        fragment.selectionEnabled = true;
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).setStatusBarColor(fragment.themeBackgroundColor);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Taken before the mode ends, because ending it clears the selection.
        ArrayList<NoteBundle> selectedItems = fragment.getSelectedNotes();
        // requireActivity throws if the fragment is detached, and the cast assumes the host is
        // MainActivity.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        // One timestamp is shared by every write this click makes, so all affected notes get the
        // same value.
        long now = System.currentTimeMillis();
        switch (item.getItemId()) {
            case R.id.action_select: {
                new SelectDialog().show(fragment.getChildFragmentManager(), "SELECT_DIALOG_FRAGMENT");
                AppUtils.logAnalyticsEvent("action_select", null);
                return true;
            }
            case R.id.action_pin: {
                // The ids are copied out on the UI thread so the background runnable never reads
                // the selection.
                final ArrayList<Long> ids = new ArrayList<>();
                for (NoteBundle bundle : selectedItems) {
                    ids.add(bundle.getNote().getId());
                }
                // Example: with all 3 selected notes pinned, pin becomes false and all three are
                // unpinned; one unpinned note in the mix makes the action pin every selected note.
                final boolean pin = !allPinned;
                final long timestamp = now;
                // Set before anything can end the mode, so that onDestroyActionMode sees false and
                // leaves the list as it is.
                fragment.skipReload = false;
                activity.dismissProgress();
                DbRestore.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        RoomDatabase database = RenvoVoRoomDatabase.getInstance();
                        // One transaction wraps every update, so the notes change together, or
                        // none changes if any statement throws.
                        database.beginTransaction();
                        try {
                            // Compiled once and rebound for each id; an id that matches no row
                            // simply updates nothing.
                            SupportSQLiteStatement statement = database.compileStatement(
                                    "UPDATE plain_note SET pinned = ?, synced_timestamp = ? WHERE id = ?");
                            try {
                                for (Long id : ids) {
                                    statement.bindLong(1, pin ? 1 : 0);
                                    statement.bindLong(2, timestamp);
                                    statement.bindLong(3, id);
                                    statement.executeUpdateDelete();
                                }
                            } finally {
                                // Closed in finally so the statement is released even when an
                                // update throws.
                                AppUtils.closeQuietly(statement);
                            }
                            // Reached only when every update succeeded; without this call
                            // endTransaction rolls all the updates back.
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                });
                // These run right after the work is queued, without waiting for the background
                // write to finish.
                RenvoVoOptions.setSyncRequired(true);
                WorkHelper.enqueueSyncTaskIfEnabled();
                AppUtils.logAnalyticsEvent("action_pin", null);
                return true;
            }
            case R.id.action_archive: {
                ArrayList<Long> ids = new ArrayList<>();
                ArrayList<ItemSnapshot> snapshots = new ArrayList<>();
                // Undo puts each note back at the order and pin state it had.
                for (NoteBundle bundle : selectedItems) {
                    ids.add(bundle.getNote().getId());
                    snapshots.add(new ItemSnapshot(bundle));
                }
                fragment.skipReload = false;
                activity.dismissProgress();
                // NoteListTask gets the ids, the click time and 9; the snackbar below appears
                // without waiting for it.
                DbRestore.executor.execute(new NoteListTask(ids, now, 9));
                RenvoVoOptions.setSyncRequired(true);
                int size = selectedItems.size();
                // Example: 2 archived notes pick the plural form for 2, with 2 filled into the
                // text.
                String snackbarText = fragment.getResources().getQuantityString(R.plurals.archived_trash, size, size);
                // The undo listener gets the snapshots that were taken before the write was
                // queued.
                activity.showSnackbar(snackbarText, R.string.undo, new ListClickListener(3, snapshots));
                WorkHelper.enqueueSyncTaskIfEnabled();
                AppUtils.logAnalyticsEvent("action_archive", null);
                return true;
            }
            case R.id.action_color: {
                // Preselect the color only when all selected notes share it.
                Integer previousColor = null;
                // Trace: colors A, A, B keep A for two notes, then the mismatch resets the value
                // to null and the loop stops. Colors A, A leave A preselected, and an empty
                // selection leaves null.
                for (NoteBundle bundle : selectedItems) {
                    if (previousColor == null) {
                        previousColor = bundle.getNote().getColor();
                    } else if (bundle.getNote().getColor() != previousColor) {
                        previousColor = null;
                        break;
                    }
                }
                // A null previous color opens the picker with nothing preselected.
                ColorPickerDialog dialog = ColorPickerDialog.newInstance(ColorTarget.Note, 0L, Note2.getCurrentThemeColors(), Note2.getDefaultColors(), null, previousColor);
                // The chosen color comes back to the list fragment as the dialog's target.
                dialog.setTargetFragment(fragment, 0);
                dialog.show(fragment.getParentFragmentManager(), "COLOR_PICKER_DIALOG_FRAGMENT");
                AppUtils.logAnalyticsEvent("action_color", null);
                return true;
            }
            case R.id.action_label: {
                // Reads the labels once, then preselects the label only when all labelled
                // selected notes share it.
                AppUtils.observeOnce(fragment.sectionViewModel.tabInfosLiveData, fragment, new Selectable<List>() {
                    @Override
                    public void accept(List labels) {
                        String singleLabel = null;
                        // The selection is read again here, when the labels arrive, rather than
                        // taken from selectedItems.
                        for (NoteBundle bundle : (ArrayList<NoteBundle>) fragment.getSelectedNotes()) {
                            String label = bundle.getNote().getLabel();
                            // Unlabelled notes are skipped, so labels null, X, X still preselect
                            // X, and a selection with no labels leaves null.
                            if (AppUtils.isNullOrEmpty(label)) {
                                continue;
                            }
                            if (singleLabel == null) {
                                singleLabel = label;
                            } else if (!singleLabel.equals(label)) {
                                singleLabel = null;
                                break;
                            }
                        }
                        // The dialog receives a new ArrayList built from the observed labels.
                        LabelSelectDialogFragment dialog = LabelSelectDialogFragment.newInstance(singleLabel, new ArrayList(labels));
                        dialog.setTargetFragment(fragment, 0);
                        dialog.show(fragment.getParentFragmentManager(), "LABEL_DIALOG_FRAGMENT");
                    }
                });
                AppUtils.logAnalyticsEvent("action_label", null);
                return true;
            }
            case R.id.action_reminder: {
                fragment.requestReminder();
                AppUtils.logAnalyticsEvent("action_reminder", null);
                return true;
            }
            case R.id.action_check: {
                // The result of AppUtils.anyItemNotDone is passed to NoteUpdateTask together with
                // the click time.
                boolean anyItemNotDone = AppUtils.anyItemNotDone(selectedItems);
                fragment.skipReload = false;
                activity.dismissProgress();
                DbRestore.executor.execute(new NoteUpdateTask(selectedItems, anyItemNotDone, now, 2));
                RenvoVoOptions.setSyncRequired(true);
                // The same selection also goes to NoteDataOps.saveNotes on this thread.
                NoteDataOps.saveNotes(selectedItems);
                WorkHelper.enqueueSyncTaskIfEnabled();
                AppUtils.logAnalyticsEvent("action_check", null);
                return true;
            }
            case R.id.action_stick: {
                fragment.openStickyIconDialog();
                AppUtils.logAnalyticsEvent("action_stick", null);
                return true;
            }
            case R.id.action_modify: {
                // Does nothing unless exactly one note is selected.
                if (selectedItems.size() == 1) {
                    activity.dismissProgress();
                    fragment.openNote(selectedItems.get(0));
                }
                return true;
            }
            case R.id.action_share: {
                // The stored note is shared, as the list does not load bodies; a locked one asks
                // for its lock first.
                if (selectedItems.size() == 1) {
                    NoteBundle bundle = selectedItems.get(0);
                    // A locked note waits once for the lock data and passes it, with the bundle,
                    // to ActionCallback kind 7; any other note is loaded by id and handed to
                    // CallbackDispatcher kind 7.
                    if (bundle.getNote().isLocked()) {
                        AppUtils.observeOnce(LockRepository.getLiveData(), fragment, new ActionCallback(fragment, 7, bundle));
                    } else {
                        AppUtils.observeOnce(NoteRepository.loadLiveNote(bundle.getNote().getId()), fragment, new CallbackDispatcher(fragment, 7));
                    }
                }
                AppUtils.logAnalyticsEvent("action_share", null);
                return true;
            }
            case R.id.action_delete: {
                ArrayList<Long> ids = new ArrayList<>();
                ArrayList<ItemHolder> holders = new ArrayList<>();
                // The holders keep each note so the undo snackbar can restore it.
                for (NoteBundle bundle : selectedItems) {
                    ids.add(bundle.getNote().getId());
                    // Each holder gets bundle.copy() rather than the bundle itself, and the undo
                    // listener receives the holders.
                    holders.add(new ItemHolder(bundle.copy()));
                }
                fragment.skipReload = false;
                activity.dismissProgress();
                // DbWriteTask gets the ids, the click time twice, and 0.
                DbRestore.executor.execute(new DbWriteTask(ids, now, now, 0));
                int size = selectedItems.size();
                String snackbarText = fragment.getResources().getQuantityString(R.plurals.notes_moved_to_trash, size, size);
                activity.showSnackbar(snackbarText, R.string.undo, new ListClickListener(1, holders));
                WorkHelper.enqueueSyncTaskIfEnabled();
                // Only the delete action queues an upload task on top of the sync task.
                WorkHelper.enqueueUploadTask();
                AppUtils.logAnalyticsEvent("action_delete", null);
                return true;
            }
            default:
                // Unknown items return false, so the click is left for other handlers.
                return false;
        }
    }
}
