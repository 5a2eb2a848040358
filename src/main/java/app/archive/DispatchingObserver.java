/*
 * Routes LiveData updates to screens and launchers, picking the branch by `kind` and casting the
 * observed value and `target` to the types that branch expects. Some branches hand the value
 * straight to a fragment method. Others rebuild a list (backups, widget tabs), close an editor
 * whose note changed, or build a new note from shared content, a recording or a captured image and
 * start the editor for it. Each instance serves a single branch, so `kind` and `target` must be
 * created as a matching pair.
 */
package app.archive;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.attachment.NoteEvent;
import app.backup2.ListDiffCallback;
import app.backup2.BackupListFragment;
import app.backup2.BackupViewFragment;
import androidx.recyclerview.widget.DiffUtil;
import app.dialog.DrawingLauncherFragment;
import app.dialog.NotesListFragment;
import app.dialog.NoteListFragment;
import app.dialog.RecordingLauncherFragment;
import app.dialog.NoteAdapter;
import widgetsupport.NoteListAppWidgetConfigureFragment;
import app.dialog.ImageCaptureFragment;
import app.dialog.YearMonthDay;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import app.backup2.BackupAdapter;
import app.model.NoteDao;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.Recording;
import app.model.TabInfo;
import app.model.TabType;
import app.model.CountedList;
import app.model.WidgetSettings;
import app.notelist.TrashFragment;
import app.notes.LockRepository;
import app.notes.NoteIntents;
import app.notes.WorkHelper;
import app.pagelist.PageGroup;
import app.pagelist.PageKey;
import app.pagelist.SearchResultsFragment;
import app.footer.FooterInfo;
import app.reminder.NoteDraft;
import app.reminder.ReminderHelper;
import app.share.task.ShareContent;
import app.crash.ItemComparator;
import java.time.LocalDate;

import com.melsavo.renvovo.ActionCallback;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.backup.BackupFragmentActivity;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.share.ShareLauncherFragmentActivity;
import com.melsavo.renvovo.widget.NoteListAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.TaskAffinityNewGenericFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Observer whose `onChanged` behaviour is fixed at construction by `kind`; `target` and the
 * observed value are cast per branch, so a pairing the branch does not expect fails with
 * ClassCastException.
 */
public final class DispatchingObserver implements Observer {

    /**
     * Selects the branch in `onChanged`; values without their own case fall to the image-capture
     * branch in `default`.
     */
    public final int kind;
    /**
     * Receiver of the update, whose type depends on `kind`: a fragment or an activity.
     */
    public final Object target;

    public DispatchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Starts at -1, which the widget-tab branch passes on when no tab matches the saved widget
        // settings.
        int selectedIndex = -1;
        // Stays null unless a launcher branch has a date to build a default reminder from; null
        // makes that branch clear the note's reminder.
        NoteDraft reminder = null;
        switch (this.kind) {
            case 0: {
                ArchiveFragment f = (ArchiveFragment) target;
                CountedList u = (CountedList) value;
                // `true` is passed through unchanged to onPageLoaded.
                f.onPageLoaded(u, true);
                return;
            }
            case 1: {
                List list = (List) value;
                BackupListFragment fragment = (BackupListFragment) target;
                // The fragment's own list is refilled in place, so later reads of
                // `fragment.backups` see the new data.
                ArrayList backups = fragment.backups;
                backups.clear();
                backups.addAll(list);
                fragment.updateElevation();
                // Header, load state and state-adapter visibility are all set before the diff
                // below, because ListDiffCallback is built from these values.
                if (backups.isEmpty()) {
                    fragment.backupAdapter.hasHeader = false;
                } else {
                    fragment.backupAdapter.hasHeader = true;
                }
                if (backups.isEmpty()) {
                    fragment.backupAdapter.setState(LoadState.EMPTY);
                } else {
                    fragment.backupAdapter.setState(LoadState.LOADED);
                }
                // With the state just set from the list, this is true exactly when there is at
                // least one backup.
                if (fragment.backupAdapter.state == LoadState.LOADED) {
                    fragment.stateAdapter.visible = true;
                } else {
                    fragment.stateAdapter.visible = false;
                }
                fragment.actionButton.setVisibility(0);
                fragment.containerLayout.setVisibility(0);
                // The host's menu item is only shown while there are backups.
                if (backups.isEmpty()) {
                    BackupFragmentActivity activity = (BackupFragmentActivity) fragment.getActivity();
                    MenuItem item = activity.deleteMenuItem;
                    if (item != null) {
                        item.setVisible(false);
                    }
                    activity.showDeleteMenu = false;
                } else {
                    BackupFragmentActivity activity = (BackupFragmentActivity) fragment.getActivity();
                    MenuItem item = activity.deleteMenuItem;
                    if (item != null) {
                        item.setVisible(true);
                    }
                    activity.showDeleteMenu = true;
                }
                fragment.ensureLinearLayout();
                BackupAdapter holder = fragment.backupAdapter;
                // The diff is computed and dispatched to `adapterGroup` before `syncBackups` runs.
                DiffUtil.calculateDiff(new ListDiffCallback(fragment.stateAdapter.visible, fragment.hasLoaded, backups, fragment.visibleBackups, holder.hasHeader, fragment.showFooter, holder.state, fragment.listState)).dispatchUpdatesTo(fragment.adapterGroup);
                fragment.syncBackups();
                return;
            }
            case 2: {
                PageGroup group = (PageGroup) value;
                ((BackupViewFragment) target).loadPageIfNeeded(group, false);
                return;
            }
            case 3: {
                PageGroup group = (PageGroup) value;
                SearchResultsFragment fragment = (SearchResultsFragment) target;
                PageKey key = group.key;
                // Results are used only if they belong to the query the view model still holds;
                // results for an older query are dropped.
                if (AppUtils.objectsEqual(fragment.viewModel.getQuery(), key)) {
                    // More items than the loaded pages can hold means there is more to load.
                    int limit = key.index * 512;
                    fragment.startLoadingPage(group, group.items.size() > limit ? new FooterInfo(LoadState.LOADED, true) : new FooterInfo(LoadState.LOADED, false));
                }
                return;
            }
            case 4:
                // Null values are ignored. Otherwise, for a fragment shown as a dialog, its view
                // is moved into the dialog.
                if (value != null) {
                    DialogFragment dialogFragment = (DialogFragment) target;
                    if (dialogFragment.getShowsDialog()) {
                        View view = dialogFragment.requireView();
                        // A view that already has a parent cannot also be the dialog's content, so
                        // this case throws.
                        if (view.getParent() != null) {
                            throw new IllegalStateException("DialogFragment can not be attached to a container view");
                        }
                        if (dialogFragment.getDialog() != null) {
                            if (Log.isLoggable("FragmentManager", 3)) {
                                Objects.toString(dialogFragment.getDialog());
                            }
                            dialogFragment.getDialog().setContentView(view);
                        }
                    }
                }
                return;
            case 6: {
                ShareContent content = (ShareContent) value;
                // Builds a new text note from shared content and hands it to the share activity,
                // which opens the editor for it.
                NoteBundle note = new NoteBundle();
                // Wrapping the images in a new ArrayList gives the note its own list, separate
                // from `content.images`.
                note.setAttachments(new ArrayList(content.images));
                Note2 plainNote = note.getNote();
                plainNote.setTitle(content.subject);
                String text = content.text;
                plainNote.setBody(text);
                NoteType type = NoteType.Text;
                // The searchable text is taken from the body with the same note type that is set
                // on the next line.
                plainNote.setSearchedString(AppUtils.extractText(text, type, false));
                plainNote.setType(type);
                plainNote.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
                plainNote.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
                plainNote.setCreatedTimestamp(System.currentTimeMillis());
                // Shared notes always start without a reminder.
                ReminderHelper.clearReminder(note.getNote());
                ((ShareLauncherFragmentActivity) target).startNoteActivity(note);
                return;
            }
            case 7:
                // Only a `true` value acts; `false` leaves the activity's flags as they are.
                if ((Boolean) value) {
                    MainActivity activity = (MainActivity) target;
                    // A request started by the stick action is handled there.
                    if (activity.permissionRequestedForStick) {
                        // The flag is set by the stick action in NoteActionModeCallback just
                        // before it launches the notification-permission request; it is cleared
                        // here so later grants take the normal path.
                        activity.permissionRequestedForStick = false;
                    } else if (RenvoVoOptions.isStickEnabled()) {
                        // Reads the lock state once and then runs ActionCallback kind 8 on the
                        // activity.
                        AppUtils.observeOnce(LockRepository.getLiveData(), activity, new ActionCallback(activity, 8));
                    }
                }
                return;
            case 8: {
                NoteBundle note = (NoteBundle) value;
                // Watches the note being edited and may close its editor.
                NewGenericFragmentActivity activity = (NewGenericFragmentActivity) target;
                // The editor closes when the note is gone or was written elsewhere: its synced
                // timestamp no longer matches the one it opened with or last saved.
                if (note == null) {
                    activity.closeScreen();
                } else if (activity.monitoringSyncedTimestamp != note.getNote().getSyncedTimestamp()) {
                    activity.closeScreen();
                }
                return;
            }
            case 9: {
                // `true` is passed to `reloadSection` along with the update.
                CountedList update = (CountedList) value;
                ((TrashFragment) target).reloadSection(update, true);
                return;
            }
            case 10: {
                NoteEvent result = (NoteEvent) value;
                ((DrawingLauncherFragment) target).onDrawingSaved(result);
                return;
            }
            case 11: {
                PageGroup group = (PageGroup) value;
                ((NotesListFragment) target).applyLoadedResult(group, false);
                return;
            }
            case 12: {
                List<TabInfo> list = (List<TabInfo>) value;
                // When updateNavigation fails, the list is left loading and no adapter is set.
                if (AppUtils.updateNavigation(RenvoVoRoomDatabase.getInstance(), list, true)) {
                    ArrayList<TabInfo> tabs = new ArrayList<>(list);
                    // The list is copied before sorting so the observed list is not reordered.
                    Collections.sort(tabs, new ItemComparator(9));
                    // Drop settings tabs and custom tabs with a name seen before.
                    HashSet<String> names = new HashSet<>();
                    // Going from the end keeps indices valid after `remove`. For names seen more
                    // than once, the copy latest in sorted order is kept. Example: custom tabs A,
                    // B, A at 0, 1, 2 → i=2 keeps A, i=1 keeps B, i=0 removes A, leaving [B, A].
                    for (int i = tabs.size() - 1; i >= 0; i--) {
                        TabInfo tabInfo = tabs.get(i);
                        TabType type = tabInfo.type;
                        if (type == TabType.Settings) {
                            tabs.remove(i);
                        } else if (type == TabType.Custom) {
                            String name = tabInfo.name;
                            if (names.contains(name)) {
                                tabs.remove(i);
                            } else {
                                names.add(name);
                            }
                        }
                    }
                    NoteListAppWidgetConfigureFragment fragment = (NoteListAppWidgetConfigureFragment) target;
                    FragmentActivity activity = fragment.getActivity();
                    // Preselection happens only when the host is the widget-configure activity and
                    // its settings have a nonzero id; otherwise `selectedIndex` stays -1.
                    if (activity instanceof NoteListAppWidgetConfigureFragmentActivity) {
                        WidgetSettings settings = ((NoteListAppWidgetConfigureFragmentActivity) activity).noteListConfig;
                        if (settings.getId() != 0) {
                            String tabName = settings.getName();
                            TabType tabType = settings.getType();
                            int size = tabs.size();
                            for (int i = 0; i < size; i++) {
                                TabInfo tabInfo = tabs.get(i);
                                // A tab matches only when both name and type equal the saved
                                // settings; the first match in the filtered, sorted list wins.
                                if (AppUtils.stringsEqual(tabInfo.name, tabName) && AppUtils.objectsEqual(tabInfo.type, tabType)) {
                                    selectedIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                    // The index refers to the filtered list, so it stays in step with what the
                    // adapter shows.
                    fragment.adapter = new NoteAdapter(fragment, tabs, selectedIndex);
                    fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.recyclerView.setVisibility(0);
                    fragment.loadingView.setVisibility(8);
                }
                return;
            }
            case 13: {
                Recording recording = (Recording) value;
                RecordingLauncherFragment fragment = (RecordingLauncherFragment) target;
                // A null recording ends the launcher without creating a note.
                if (recording == null) {
                    fragment.finishLauncher();
                } else {
                    // Builds a text note holding the single recording, labelled with the
                    // fragment's label and using the currently selected colour settings.
                    NoteBundle note = new NoteBundle();
                    ArrayList<Recording> recordings = new ArrayList<>();
                    recordings.add(recording);
                    note.setRecordings(recordings);
                    Note2 plainNote = note.getNote();
                    plainNote.setLabel(fragment.label);
                    plainNote.setType(NoteType.Text);
                    plainNote.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
                    plainNote.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
                    plainNote.setCreatedTimestamp(System.currentTimeMillis());
                    YearMonthDay date = fragment.yearMonthDay;
                    if (date != null) {
                        int day = date.day;
                        // LocalDate.of expects a month from 1 to 12 and a day valid for that
                        // month; otherwise it throws DateTimeException.
                        reminder = ReminderHelper.createDefaultReminder(ReminderHelper.localDateToMillis(LocalDate.of(date.year, date.month, day)));
                    }
                    if (reminder == null) {
                        ReminderHelper.clearReminder(note.getNote());
                    } else {
                        ReminderHelper.applyReminder(note.getNote(), reminder);
                    }
                    // Tags crash reports with the launcher that started the editor.
                    FirebaseCrashlytics.getInstance().setCustomKey("launcher", "RecordingLauncherFragment");
                    Intent intent = new Intent(fragment.getActivity(), TaskAffinityNewGenericFragmentActivity.class);
                    NoteIntents.putNoteExtras(intent, note, TaskAffinity.Launcher);
                    WorkHelper.putFragmentTypeExtra(intent, FragmentType.Notes);
                    intent.putExtra("appWidgetId", fragment.appWidgetId);
                    // Casting to Parcelable picks the Parcelable overload of `putExtra`.
                    intent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) fragment.appWidgetIdType);
                    intent.addFlags(603979776);
                    fragment.getActivity().startActivity(intent);
                    // Unlike the image branch, which calls `finishAffinity`, this branch ends only
                    // through `finishLauncher`.
                    fragment.finishLauncher();
                }
                return;
            }
            case 14: {
                PageGroup group = (PageGroup) value;
                ((NoteListFragment) target).maybeLoadPage(group, false);
                return;
            }
            default: {
                // Image-capture launcher: builds a text note with the captured attachment, sets
                // label, colours and an optional reminder for the fragment's date in the same way
                // as the recording branch, then opens the editor.
                NoteEvent result = (NoteEvent) value;
                NoteBundle note = new NoteBundle();
                ArrayList attachments = new ArrayList<>();
                attachments.add(result.attachment);
                note.setAttachments(attachments);
                Note2 plainNote = note.getNote();
                ImageCaptureFragment fragment = (ImageCaptureFragment) target;
                plainNote.setLabel(fragment.label);
                plainNote.setType(NoteType.Text);
                plainNote.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
                plainNote.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
                plainNote.setCreatedTimestamp(System.currentTimeMillis());
                YearMonthDay date = fragment.yearMonthDay;
                if (date != null) {
                    int day = date.day;
                    reminder = ReminderHelper.createDefaultReminder(ReminderHelper.localDateToMillis(LocalDate.of(date.year, date.month, day)));
                }
                if (reminder == null) {
                    ReminderHelper.clearReminder(note.getNote());
                } else {
                    ReminderHelper.applyReminder(note.getNote(), reminder);
                }
                FirebaseCrashlytics.getInstance().setCustomKey("launcher", "TakePhotoLauncherFragment");
                Intent intent = new Intent(fragment.getActivity(), TaskAffinityNewGenericFragmentActivity.class);
                NoteIntents.putNoteExtras(intent, note, TaskAffinity.Launcher);
                WorkHelper.putFragmentTypeExtra(intent, FragmentType.Notes);
                intent.putExtra("appWidgetId", fragment.appWidgetId);
                intent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) fragment.appWidgetIdType);
                intent.addFlags(603979776);
                fragment.getActivity().startActivity(intent);
                // Finishes every activity in the launcher's task affinity after the editor is
                // started.
                fragment.getActivity().finishAffinity();
                return;
            }
        }
    }
}
