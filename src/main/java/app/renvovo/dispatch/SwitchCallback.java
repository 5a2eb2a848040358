/*
 * Routes many unrelated UI callbacks through one class. Each instance stores a target, a caseId
 * and an extra value, and whichever interface method is invoked casts target and extra to the
 * types that case expects. call and accept switch on caseId, while onPreferenceClick, onComplete,
 * open and run ignore it and use target and extra directly. Several accept cases build a new
 * SwitchCallback with another caseId and hand it to AppUtils.observeOnce, so a lookup continues in
 * a follow-up case: 5 leads to 7, 10 to 9, and 15 to 16. Callers must pair caseId with matching
 * target and extra types, because a mismatch fails at the cast.
 */
package app.renvovo.dispatch;

import app.crash.ItemComparator;
import app.crash.TaskRunnable;

import app.reminder.TimeOfDay;
import app.reminder.TimePickerDialogFragment;

import app.notes.LockRepository;
import app.notes.DatabaseHolder;
import app.notes.NoteRepository;
import app.notes.RecordingUtils;
import app.notes.WorkHelper;
import app.notes.NoteCallback;
import app.settings.ItemTextWatcher;

import app.demo.AffiliateDialogFragment;
import app.demo.AffiliateTask;
import app.demo.PurchaseProduct;

import app.calendar.CalendarFragment;
import app.calendar.CalendarFragment2;
import app.calendar.LockHelper;

import app.settings.ReminderDefaultsFragment;
import app.settings.SettingsFragment;

import app.backup.BackupHelper;
import app.backup2.BackupViewFragment;

import app.archive.ArchiveFragment;
import app.archive.GridSpanSizeLookup;

import app.pagelist.SearchResultsFragment;

import app.notes2.BaseNotesFragment;
import app.notes2.NewTabViewHolder;
import app.notes2.NoteAdapter;
import app.notes2.NoteViewHolder;
import app.notes2.TabInfoConfirmDeleteDialogFragment;

import app.notelist.TrashFragment;

import app.theme2.ThemeHelper;

import app.callbacks.PasswordAction;

import com.google.android.gms.auth.api.signin.internal.Storage;

import app.attachment.ImageUtils;
import app.attachment.StreamSupplier;

import app.runnables.IndexRunnable;

import app.sticky.Palette;
import com.melsavo.renvovo.sticky.StickyIcon;
import com.melsavo.renvovo.sticky.StickyIconCategory;
import app.sticky.StickyIconFragment;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import app.pane.PaneFragment;

import app.tabs.TabTask;

import app.model.Alarm;
import app.model.NoteBundle;
import app.model.TabInfo;
import app.model.TabType;
import app.model.WidgetSettings;

import sortdialog.PositionCallback;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.recyclerview.widget.GridLayoutManager;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Callback;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.billing.Affiliate;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.widget.AppWidgetIdType;
import com.melsavo.renvovo.widget.NewNoteChecklistLauncherFragmentActivity;
import com.melsavo.renvovo.widget.SortLauncherFragmentActivity;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared callback implementation; caseId selects which behaviour a callback method runs.
 */
public final class SwitchCallback implements Preference.OnPreferenceClickListener,
        Selectable,
        Callback,
        StreamSupplier,
        ItemTextWatcher,
        NoteCallback {
    /**
     * Chooses the branch in call and accept; an id without its own case falls to the default
     * branch, which is the sticky icon grid in call and the sort-widget check in accept.
     */
    public final int caseId;
    /**
     * The object the behaviour acts on, such as a fragment, activity, view holder or Context; its
     * type depends on caseId and on the interface method invoked.
     */
    public final Object target;
    /**
     * Case-specific data, for example a NoteBundle, a search string, a TabInfo or the icon to
     * scroll to; it may be null where a case tests for that.
     */
    public final Object extra;

    public SwitchCallback(Object target, int caseId, Object extra) {
        this.caseId = caseId;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Opens a time picker preset to the stored default reminder time for the TimeOfDay in
        // extra, with hour and minute passed as separate int arguments.
        ReminderDefaultsFragment settingsFragment = (ReminderDefaultsFragment) target;
        RenvoVoOptions options = RenvoVoOptions.INSTANCE;
        TimeOfDay timeOfDay = (TimeOfDay) extra;
        java.time.LocalTime time = options.getReminderDefaultLocalTime(timeOfDay);
        TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_EXTRA_DEFAULT_HOUR_OF_DAY",
                time.getHour());
        bundle.putInt("INTENT_EXTRA_DEFAULT_MINUTE", time.getMinute());
        timePickerDialogFragment.setArguments(bundle);
        FragmentManager fragmentManager = settingsFragment.getParentFragmentManager();
        // setTarget receives the TimeOfDay ordinal and the settings fragment before show, so the
        // dialog carries both when it is displayed.
        timePickerDialogFragment.setTarget(timeOfDay.ordinal(), settingsFragment);
        timePickerDialogFragment.show(fragmentManager,
                "TIME_PICKER_DIALOG_FRAGMENT");
        // Returning true reports the click as handled to the preference framework.
        return true;
    }

    @Override
    public void onComplete(NoteBundle syncNote) {
        // Runs after a note sync by passing the attachment and recording lists of the original
        // note in extra and of the synced note to the helpers that remove entries, then refreshes
        // the widget.
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) target;
        NoteBundle originNote = (NoteBundle) extra;
        ImageUtils.deleteRemovedEntries(originNote.getAttachments(), syncNote.getAttachments());
        RecordingUtils.deleteRemovedAttachments(originNote.getRecordings(), syncNote.getRecordings());
        int widgetId = activity.existingNoteIdOrWidget;
        AppWidgetIdType type = activity.appWidgetIdType;
        // INVALID_APPWIDGET_ID means the activity has no widget, so the IndexRunnable update is
        // posted to the UI thread only for a real widget id.
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            ThemeHelper.runOnUiThread(new IndexRunnable(widgetId, 5, type));
        }
    }

    @Override
    public InputStream open() throws FileNotFoundException {
        // Opens the Uri in extra through the target Context's ContentResolver;
        // FileNotFoundException from openInputStream propagates to the caller, who owns the
        // returned stream and must close it.
        Context context = (Context) target;
        Uri uri = (Uri) extra;
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        final InputStream finalInputStream = inputStream;
        return finalInputStream;
    }

    @Override
    public void call() {
        // Only cases 12 and 4 have their own branch; every other caseId runs the sticky icon grid
        // layout.
        switch (caseId) {
            default: {
                StickyIconFragment sampleFragment = (StickyIconFragment) target;
                // The RecyclerView width in pixels is divided by a 56dp cell width, so the span
                // count is how many whole cells fit, e.g. 1080 px at 3x density gives 1080 / 168 =
                // 6. The view must already be laid out at least 56dp wide, because
                // GridLayoutManager throws for a span count below 1.
                int spanCount = sampleFragment.recyclerView.getWidth();
                sampleFragment.recyclerView.setAdapter(sampleFragment.adapter);
                Context gridContext = sampleFragment.requireContext();
                int minimumWidth = AppUtils.dpToPxInt(56.0F);
                spanCount /= minimumWidth;
                GridLayoutManager manager = new GridLayoutManager(gridContext, spanCount);
                GridSpanSizeLookup lookup = new GridSpanSizeLookup(sampleFragment,
                        manager,
                        2);
                manager.setSpanSizeLookup(lookup);
                sampleFragment.recyclerView.setLayoutManager(manager);
                // extra is the icon to scroll to; when it is null no scroll is scheduled.
                if (((StickyIcon) (extra)) != null) {
                    SectionedRecyclerViewAdapter adapter = sampleFragment.adapter;
                    StickyIconCategory stickyIconCategory = sampleFragment.stickyIcon.stickyIconCategory;
                    // Finds the index of the fragment's current stickyIcon in its category's icon
                    // list from Palette; indexOf gives -1 when the icon is not in that list.
                    List items = Collections.unmodifiableList((List) Palette.categoryIcons.get(stickyIconCategory));
                    int indexOf = items.indexOf(sampleFragment.stickyIcon);
                    int position = adapter.getPosition((StickyIcon) (extra), indexOf);
                    Callback runnable = new PositionCallback(position, 1, manager);
                    // The computed adapter position and the new manager go to a PositionCallback
                    // run through AppUtils.runOnLayout, so scrolling waits for the view's layout.
                    AppUtils.runOnLayout(sampleFragment.recyclerView, runnable);
                }
                return;
            }
            case 12: {
                AffiliateDialogFragment affiliateDialogFragment = (AffiliateDialogFragment) target;
                Dialog dialog = (androidx.appcompat.app.AlertDialog) extra;
                // Sets the window's layout to the decor view's current width and height, fixing
                // the dialog at its present size before the adapter refreshes its rows.
                int dialogWidth = dialog.getWindow().getDecorView().getWidth();
                int dialogHeight = dialog.getWindow().getDecorView().getHeight();
                dialog.getWindow().setLayout(dialogWidth, dialogHeight);
                affiliateDialogFragment.adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                PaneFragment h = (PaneFragment) target;
                ImageView sequence = (ImageView) extra;
                // Both the right and end margins become a tenth of the container's measured width,
                // e.g. 50 px for a 500 px container, so the margin applies in left-to-right and
                // right-to-left layouts; the container must already be measured.
                int startMargin = h.container.getMeasuredWidth() / 10;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sequence.getLayoutParams();
                params.rightMargin = startMargin;
                params.setMarginEnd(startMargin);
                sequence.setLayoutParams(params);
                return;
            }
        }
    }

    @Override
    public void accept(Object item) {
        // Each numbered case expects its own item type; any other caseId reaches the default
        // branch, which treats item as WidgetSettings.
        switch (caseId) {
            case 3: {
                String holidayName = (String) item;
                SettingsFragment settingsFragment = (SettingsFragment) target;
                // A blank holiday name adds nothing, yet appendHolidaySummary still runs on the
                // shared StringBuilder in extra either way.
                if (!AppUtils.isBlank(holidayName)) {
                    StringBuilder summary = (StringBuilder) extra;
                    summary.append(settingsFragment.getString(R.string.on));
                    summary.append(holidayName);
                }
                settingsFragment.appendHolidaySummary((StringBuilder) extra);
                return;
            }
            case 5: {
                Alarm alarm = (Alarm) item;
                ArchiveFragment archiveFragment = (ArchiveFragment) target;
                NoteBundle bundle = (NoteBundle) extra;
                // The bundle must pass hasPositiveValue before its note id is used; the note is
                // then loaded once and handed to case 7, with the alarm carried as extra.
                AppUtils.requireTrue(AppUtils.hasPositiveValue(bundle));
                long noteId = bundle.getNote().getId();
                AppUtils.observeOnce(NoteRepository.loadLiveNote(noteId),
                        archiveFragment,
                        new SwitchCallback(archiveFragment, 7, alarm));
                return;
            }
            case 6: {
                Alarm alarm = (Alarm) item;
                ArchiveFragment archiveFragment = (ArchiveFragment) target;
                PasswordAction alias = PasswordAction.Edit;
                TaskAffinity affinity = TaskAffinity.Default;
                // Opens the password dialog for editing with request code 10, using the archive
                // fragment as host.
                LockHelper.showPasswordDialog(alarm, alias, (NoteBundle) extra, archiveFragment, 10, affinity, null);
                return;
            }
            case 7: {
                NoteBundle originalNote = (NoteBundle) item;
                ArchiveFragment archiveFragment = (ArchiveFragment) target;
                // A null loaded note shows nothing; otherwise the dialog opens for sharing with
                // request code 12, unlike the edit cases, which use 10.
                if (originalNote != null) {
                    PasswordAction alias = PasswordAction.Share;
                    TaskAffinity affinity = TaskAffinity.Default;
                    LockHelper.showPasswordDialog((Alarm) extra, alias, originalNote, archiveFragment, 12, affinity, null);
                }
                return;
            }
            case 9: {
                Alarm alarm = (Alarm) item;
                BackupViewFragment backupViewFragment = (BackupViewFragment) target;
                // Skips the dialog when no alarm was delivered; otherwise opens the edit dialog
                // with request code 10 for the backup view.
                if (alarm != null) {
                    PasswordAction alias = PasswordAction.Edit;
                    TaskAffinity affinity = TaskAffinity.Default;
                    LockHelper.showPasswordDialog(alarm, alias, (NoteBundle) extra, backupViewFragment, 10, affinity, null);
                }
                return;
            }
            case 10: {
                NoteBundle backupNote = (NoteBundle) item;
                BackupViewFragment backupViewFragment = (BackupViewFragment) target;
                // The search string in extra is stored on the note before it opens. A locked note
                // first observes the password DAO of the backup's own database file, not the main
                // database, and continues in case 9; an unlocked note opens directly.
                if (backupNote != null) {
                    backupNote.getNote().setSearchedString((String) extra);
                    if (backupNote.getNote().isLocked()) {
                        String database = BackupHelper.getDatabaseFilePath(backupViewFragment.backupInfo);
                        RenvoVoNamedRoomDatabase_Impl database2 = (RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(database);
                        AppUtils.observeOnce(database2.getPasswordDao().observeAll(), backupViewFragment, new SwitchCallback(backupViewFragment, 9, backupNote));
                    } else {
                        backupViewFragment.openNoteFromBackup(backupNote);
                    }
                }
                return;
            }
            case 11: {
                Affiliate rewardInfo = (Affiliate) item;
                AffiliateDialogFragment affiliateDialogFragment = (AffiliateDialogFragment) target;
                // The reward info is posted to the view model first, even when null. redeem runs
                // only when info exists and hasEnoughPoint accepts the product; both other paths
                // post the same AffiliateTask to the UI thread.
                affiliateDialogFragment.viewModel.affiliateLiveData.postValue(rewardInfo);
                if (rewardInfo == null) {
                    ThemeHelper.runOnUiThread(new AffiliateTask(affiliateDialogFragment, false, 0));
                } else {
                    PurchaseProduct product = (PurchaseProduct) extra;
                    if (!rewardInfo.hasEnoughPoint(product)) {
                        ThemeHelper.runOnUiThread(new AffiliateTask(affiliateDialogFragment, false, 0));
                    } else {
                        affiliateDialogFragment.redeem(product, true);
                    }
                }
                return;
            }
            case 13: {
                Alarm alarm = (Alarm) item;
                CalendarFragment calendarFragment = (CalendarFragment) target;
                PasswordAction alias = PasswordAction.Edit;
                TaskAffinity affinity = TaskAffinity.Default;
                // Same edit-password flow as case 6, with a CalendarFragment as host.
                LockHelper.showPasswordDialog(alarm, alias, (NoteBundle) extra, calendarFragment, 10, affinity, null);
                return;
            }
            case 14: {
                Alarm alarm = (Alarm) item;
                CalendarFragment2 calendarFragment2 = (CalendarFragment2) target;
                PasswordAction alias = PasswordAction.Edit;
                TaskAffinity affinity = TaskAffinity.Default;
                // Same edit-password flow as case 6, with a CalendarFragment2 as host.
                LockHelper.showPasswordDialog(alarm, alias, (NoteBundle) extra, calendarFragment2, 10, affinity, null);
                return;
            }
            case 15: {
                NoteBundle originalNote = (NoteBundle) item;
                SearchResultsFragment searchResultsFragment = (SearchResultsFragment) target;
                if (originalNote != null) {
                    originalNote.getNote().setSearchedString((String) extra);
                    if (originalNote.getNote().isLocked()) {
                        // A locked search result waits for one emission of LockRepository's
                        // LiveData and continues in case 16; an unlocked one opens at once.
                        AppUtils.observeOnce(LockRepository.getLiveData(), searchResultsFragment, new SwitchCallback(searchResultsFragment, 16, originalNote));
                    } else {
                        searchResultsFragment.openSearchResult(originalNote);
                    }
                }
                return;
            }
            case 16: {
                Alarm alarm = (Alarm) item;
                SearchResultsFragment searchResultsFragment = (SearchResultsFragment) target;
                PasswordAction alias = PasswordAction.Edit;
                TaskAffinity affinity = TaskAffinity.Default;
                LockHelper.showPasswordDialog(alarm, alias, (NoteBundle) extra, searchResultsFragment, 10, affinity, null);
                return;
            }
            case 19: {
                // Adds the new tab stamped with the current time, sorts the list with
                // ItemComparator(7), and stores the last index and a copy of that tab as the
                // selection. For example, four existing tabs plus the new one give five, so index
                // 4 is stored.
                List<TabInfo> list = (List<TabInfo>) item;
                NewTabViewHolder i = (NewTabViewHolder) target;
                long now = System.currentTimeMillis();
                TabInfo newItem = (TabInfo) extra;
                newItem.syncedTimestamp = now;
                list.add(newItem);
                Collections.sort(list, new ItemComparator(7));
                int tabIndex = list.size() - 1;
                RenvoVoOptions.setSelectedTabIndex(tabIndex);
                TabInfo tab = list.get(tabIndex).copy();
                // The last tab after sorting must be the settings tab.
                AppUtils.requireTrue(tab.type == TabType.Settings);
                RenvoVoOptions.INSTANCE.setSelectedTabInfo(tab);
                // Tab ordering and the stored selection are settled before hideKeyboard and
                // postToHandler, and the list changes are applied by the deferred task.
                ArrayList oldArchiveList = AppUtils.renumberTabs(list);
                NoteAdapter adapter = i.adapter;
                adapter.fragment.hideKeyboard();
                TaskRunnable move = new TaskRunnable(i, newItem, oldArchiveList, 12);
                adapter.fragment.postToHandler(move);
                return;
            }
            case 20: {
                Integer selection = (Integer) item;
                NoteViewHolder holder = (NoteViewHolder) target;
                // item is unboxed, so it must not be null. A positive count routes to a
                // confirmation dialog that carries the TabInfo, while zero or less removes the tab
                // directly.
                int count = selection;
                TabInfo tabInfo = (TabInfo) extra;
                NoteAdapter adapter = holder.adapter;
                if (count > 0) {
                    BaseNotesFragment baseNotesFragment = adapter.fragment;
                    TabInfoConfirmDeleteDialogFragment fragment = new TabInfoConfirmDeleteDialogFragment();
                    Bundle arguments = new Bundle();
                    arguments.putParcelable("INTENT_EXTRA_TAB_INFO", tabInfo);
                    fragment.setArguments(arguments);
                    fragment.show(baseNotesFragment.getParentFragmentManager(),
                            "TAB_INFO_CONFIRM_DELETE_DIALOG_FRAGMENT");
                    baseNotesFragment.requireActivity();
                } else {
                    BaseNotesFragment fragment = adapter.fragment;
                    TabInfo selectedTabInfo = fragment.selectedNote;
                    // When the removed tab is the selected one, matched by id rather than by
                    // instance, the selection is cleared and reset before the tab leaves the list.
                    if (selectedTabInfo != null && selectedTabInfo.id == tabInfo.id) {
                        fragment.selectedNote = null;
                        fragment.resetTabSelection();
                    }
                    BaseNotesFragment fragment2 = adapter.fragment;
                    ((List) fragment2.viewModel.tabInfosLiveData.getValue()).remove(tabInfo);
                    // The tab has already been removed in place from the LiveData's current list;
                    // the TabTask is posted afterwards to finish the change.
                    fragment2.hideKeyboard();
                    fragment2.postToHandler(new TabTask(holder, 1, tabInfo));
                }
                return;
            }
            case 21: {
                Alarm alarm = (Alarm) item;
                TrashFragment trashFragment = (TrashFragment) target;
                PasswordAction alias = PasswordAction.Edit;
                TaskAffinity affinity = TaskAffinity.Default;
                LockHelper.showPasswordDialog(alarm, alias, (NoteBundle) extra, trashFragment, 10, affinity, null);
                return;
            }
            case 24: {
                Alarm alarm = (Alarm) item;
                NewNoteChecklistLauncherFragmentActivity newNoteChecklistLauncherFragmentActivity = (NewNoteChecklistLauncherFragmentActivity) target;
                PasswordAction alias = PasswordAction.Edit;
                TaskAffinity affinity = TaskAffinity.Launcher;
                // Unlike the fragment cases, the host goes in as the activity argument, with a
                // null fragment and the Launcher affinity.
                LockHelper.showPasswordDialog(alarm, alias, (NoteBundle) extra, null, 10, affinity, newNoteChecklistLauncherFragmentActivity);
                return;
            }
            default: {
                WidgetSettings sortSettings = (WidgetSettings) item;
                SortLauncherFragmentActivity sortLauncherFragmentActivity = (SortLauncherFragmentActivity) target;
                // Notifies the widget and then finishes the launcher activity only when the
                // settings exist, belong to this activity's widget id and match the sort option in
                // extra; a null or any mismatch leaves the activity open.
                if (sortSettings != null
                        && sortSettings.getAppWidgetId() == sortLauncherFragmentActivity.appWidgetId
                        && sortSettings.getSortOption().equals((AppLogger) extra)) {
                    WorkHelper.notifyWidget(sortLauncherFragmentActivity.appWidgetId);
                    sortLauncherFragmentActivity.finish();
                }
                return;
            }
        }
    }

    @Override
    public boolean run() {
        // Returns true at once when Google Sign-In has a saved default account for the Context in
        // extra; otherwise asks the SettingsFragment to check the Drive account and returns false.
        SettingsFragment settingsFragment = (SettingsFragment) target;
        Context context = (Context) extra;
        Storage holder = Storage.getInstance(context);
        if (holder.getSavedDefaultGoogleSignInAccount() != null) {
            return true;
        }
        settingsFragment.checkGoogleDriveAccount();
        return false;
    }
}
