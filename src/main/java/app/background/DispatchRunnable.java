/*
 * Carries out one of many small jobs chosen by the integer kind, casting target and payload to
 * whatever types that kind needs. The same object can be a serial-queue wrapper, a Room insert, a
 * password-reset email, a backup or restore step, or a UI update for the note editor and related
 * screens. SerialExecutor builds kind-0 instances whose run advances its queue, and case 16 builds
 * a kind-15 instance and runs it inside a Room transaction. Each kind must get target and payload
 * of the types its case casts to, or run throws ClassCastException. Some kinds touch views or call
 * LiveData.setValue, while others wait on database or network work, so each needs a suitable
 * thread.
 */
package app.background;

import androidx.room.RoomDatabase;

import app.callbacks.ConfirmState;
import app.callbacks.EmailContent;
import app.callbacks.PasswordSession;
import app.callbacks.SetupPasswordDialog;

import app.checklist.ChecklistItem;
import app.checklist.NoteEditorFragment;
import app.checklist.ValuePostRunnable;

import dao.MiniNoteConfigDao;
import app.notes.CalendarWidgetRepository;
import app.notes.EntityInsertAdapter;
import dao.CalendarDao;
import app.notes.NoteRepository;
import dao.DaoProvider;
import dao.TabInfoDao;
import dao.NoteListConfigDao;
import app.notes.WorkHelper;

import app.backup.BackupHelper;

import app.attachment.ImageUtils;
import app.attachment.TimedQueue;

import app.demo.AffiliateDialogFragment;

import app.backup2.SearchMenuItemListener;

import app.calendar.LockHelper;

import onpause.OnPausePlainNote;

import app.checklist.IdGenerator;
import app.playback.PlaybackState;
import app.playback.PlaybackEvent;

import app.font.FontFamily;

import dao.OnPauseDao;

import app.pagelist.SearchResultsFragment;

import app.attachment.Attachments;

import app.pagelist.PageViewModel;

import app.share.task.ShareContent;

import app.theme2.ThemeHelper;

import app.http.AppLink;
import app.http.HttpHelper;

import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.Backup;
import app.model.BackupRecord;
import app.model.BackupType;
import app.model.CalendarWidgetConfig;
import app.model.LocalBackupViewModel;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.NoteIdentity;
import app.model.NoteWidgetConfig;
import app.model.OnPauseViewModel;
import app.model.PasswordType;
import app.model.Recording;
import app.model.TabInfo;
import app.model.WidgetSettings;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.DateStyle;
import com.melsavo.renvovo.Defaults;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;
import com.melsavo.renvovo.search.InNoteSearchView;
import com.melsavo.renvovo.search.SearchFragmentActivity;
import com.melsavo.renvovo.share.ShareLauncherFragmentActivity;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.google.gson.GsonBuilder;

import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewAnimator;

import onpause.NoteOnPauseBundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

/**
 * Runnable that performs one of several small tasks, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Fixed at construction; what target and payload must hold depends entirely on this value.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Takes target, kind, payload in that order; the other constructor takes payload, target, kind
     * and fills the same three fields, and SerialExecutor uses both.
     */
    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Requires target to be a Runnable at compile time; SerialExecutor uses it for kind 0 with
     * itself as payload.
     */
    public DispatchRunnable(Object payload, Runnable target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each kind has its own case; any other value does nothing.
        switch (kind) {
            // Wraps one task queued in a SerialExecutor: target is the task and payload its
            // executor. scheduleNext sits in finally so the next queued task is dispatched even
            // when the task throws; without it active would stay set and later execute calls would
            // only queue.
            case 0: {
                Runnable command = (Runnable) target;
                SerialExecutor serial = (SerialExecutor) payload;
                try {
                    command.run();
                } finally {
                    serial.scheduleNext();
                }
                break;
            }
            // An editor's first-pause snapshot of its note (NewGenericFragmentActivity.onPause).
            case 5:
                ((NoteRepository) target).saveOnPause((NoteOnPauseBundle) payload);
                break;
            case 6:
                ((SetupPasswordDialog) target).onDialogResult((ConfirmState) payload, true);
                break;
            // Emails a temporary password for the given lock type. Nothing happens when
            // checkNotRateLimited returns false. A missing Backup row and a rejected post both
            // show the service_disabled toast. The session is stored in RenvoVoOptions only after
            // the post is accepted, so a failed send saves nothing from this session.
            case 7: {
                PasswordType type = (PasswordType) target;
                if (LockHelper.checkNotRateLimited(type)) {
                    Backup backup = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance())
                            .recoveryEmailDao().getBackup();
                    if (backup == null) {
                        AppUtils.showLongToastResource(R.string.service_disabled);
                    } else {
                        PasswordSession session = (PasswordSession) payload;
                        String timestamp = AppUtils.formatTimestamp(session.getTimestamp(), DateStyle.TimeInOtherDay, false, false);
                        Context context = RenvoVoApplication.instance;
                        String subject = context.getString(R.string.temporary_password_verification_code_email_subject);
                        // The recipient is the email on the Backup row, and the success toast
                        // names the same address.
                        String recipient = backup.getEmail();
                        String body;
                        String subjectText;
                        // Each branch fills the same three format arguments: the secret or its
                        // grid, the device name with null turned into an empty string, and the
                        // formatted session time.
                        if (type == PasswordType.Pin) {
                            subjectText = context.getString(R.string.your_pin_reset);
                            String password = session.getPassword().getValue();
                            String deviceName = LockHelper.getDeviceName();
                            body = context.getString(R.string.pin_temporary_password_reset,
                                    password,
                                    deviceName != null ? deviceName : "",
                                    timestamp);
                        } else if (type == PasswordType.Pattern) {
                            subjectText = context.getString(R.string.your_pattern_reset);
                            AppUtils.requireTrue(session.getPassword().getType() == PasswordType.Pattern);
                            // Lay the pattern out as a 3x3 grid, numbering the cells in the order they are drawn
                            char[] pattern = {'x', 'x', 'x', 'x', 'x', 'x', 'x', 'x', 'x'};
                            String password = session.getPassword().getValue();
                            // Each character is a cell index from '0' to '8', and its position i
                            // gives its draw order, so cell c gets '1'+i. For "042", cell 0 gets
                            // '1', cell 4 gets '2' and cell 2 gets '3'. A character outside
                            // '0'..'8' indexes outside the array and throws, and a repeated cell
                            // keeps its last number.
                            for (int i = 0, len = password.length(); i < len; i++) {
                                char c = password.charAt(i);
                                pattern[c - '0'] = (char) ('1' + i);
                            }
                            StringBuilder sb = new StringBuilder();
                            // Prints the nine cells row by row, with a newline after cells 2 and
                            // 5, a space between the others and nothing after cell 8. "042" yields
                            // "1 x 3", "x 2 x" and "x x x" on three lines.
                            for (int i = 0; i < pattern.length; i++) {
                                sb.append(pattern[i]);
                                if (i == 2 || i == 5) {
                                    sb.append("\n");
                                } else if (i != 8) {
                                    sb.append(" ");
                                }
                            }
                            String patternStr = sb.toString();
                            String deviceName = LockHelper.getDeviceName();
                            body = context.getString(R.string.pattern_temporary_password_reset,
                                    patternStr,
                                    deviceName != null ? deviceName : "",
                                    timestamp);
                        } else {
                            // Any type other than Pin and Pattern is checked to be Text before the
                            // plain password goes into the body.
                            AppUtils.requireTrue(type == PasswordType.Text);
                            subjectText = context.getString(R.string.your_password_reset);
                            String password = session.getPassword().getValue();
                            String deviceName = LockHelper.getDeviceName();
                            body = context.getString(R.string.password_temporary_password_reset,
                                    password,
                                    deviceName != null ? deviceName : "",
                                    timestamp);
                        }
                        // subject is the verification-code string used for every type, while
                        // subjectText is the type-specific string chosen above.
                        EmailContent content = new EmailContent(subject, recipient, subjectText, body);
                        String url = HttpHelper.getUrl(AppLink.TRANSACTIONAL_EMAIL_SERVICE);
                        boolean sent = HttpHelper.postJsonAccepted(content, url);
                        if (sent) {
                            RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                            options.setTemporaryPassword(session);
                            options.saveTemporaryPassword();
                            AppUtils.showToast(context.getString(
                                    R.string.temporary_password_verification_code_email_sent,
                                    recipient));
                        } else {
                            AppUtils.showLongToastResource(R.string.service_disabled);
                        }
                    }
                }
                break;
            }
            case 11:
                CalendarWidgetRepository.save((CalendarWidgetConfig) payload);
                break;
            // Inserts a NoteIdentity through the mini note config DAO's insertion adapter, then
            // runs target as a completion callback.
            case 12: {
                NoteIdentity note = (NoteIdentity) payload;
                MiniNoteConfigDao dao = RenvoVoRoomDatabase.getInstance().miniNoteConfigDao();
                RoomDatabase db = (RoomDatabase) dao.database;
                // The same ordering is used in cases 12 to 14: the suspension check and the begin
                // run before the insert, setTransactionSuccessful only after it returns, and the end
                // always. target runs only when none of these throw.
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    ((EntityInsertAdapter) dao.insertionAdapter).insert(note);
                    db.setTransactionSuccessful();
                } finally {
                    // Ending a transaction that was never marked successful discards the insert,
                    // so a failed insert leaves no partial row behind.
                    db.endTransaction();
                }
                ((Runnable) target).run();
                break;
            }
            // Same steps as case 12, for WidgetSettings through the note list config DAO.
            case 13: {
                WidgetSettings settings = (WidgetSettings) payload;
                NoteListConfigDao dao = RenvoVoRoomDatabase.getInstance().noteListConfigDao();
                RoomDatabase db = (RoomDatabase) dao.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    ((EntityInsertAdapter) dao.insertionAdapter).insert(settings);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                ((Runnable) target).run();
                break;
            }
            // Same steps again, for NoteWidgetConfig through the calendar DAO's insertion adapter.
            case 14: {
                NoteWidgetConfig config = (NoteWidgetConfig) payload;
                CalendarDao dao = RenvoVoRoomDatabase.getInstance().getCalendarDao();
                RoomDatabase db = (RoomDatabase) dao.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    ((EntityInsertAdapter) dao.insertionAdapter).insert(config);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                ((Runnable) target).run();
                break;
            }
            // Deletes the tab row, then updates a timestamp keyed by the tab's name with the
            // current time. target must be a DaoProvider, and case 16 passes the database
            // instance, which must therefore provide both DAOs. Run through runInTransaction
            // there, the two writes commit or roll back together.
            case 15: {
                DaoProvider stickyIcon = (DaoProvider) target;
                TabInfoDao helper = stickyIcon.getTabInfoDao();
                TabInfo tab = (TabInfo) payload;
                helper.delete(tab);
                stickyIcon.noteHelper().updateTimestamp(System.currentTimeMillis(), tab.name, null);
                break;
            }
            // Queues a kind-15 runnable for the tab through runInTransaction. If the instance is not a
            // RoomDatabase, nothing is queued.
            case 16: {
                RoomDatabase db = RenvoVoRoomDatabase.getInstance();
                if (db instanceof RoomDatabase) {
                    TabInfo tab = (TabInfo) payload;
                    DispatchRunnable runnable = new DispatchRunnable(db, 15, tab);
                    // runInTransaction runs the kind-15 runnable on this thread inside a
                    // transaction before returning.
                    db.runInTransaction(runnable);
                }
                break;
            }
            // Runs a local backup of the given type. The finally block posts false to backupStatus
            // whether backupAndLogResult returns or throws, so the status is cleared either way.
            // postValue accepts calls from any thread.
            case 17: {
                LocalBackupViewModel vm = (LocalBackupViewModel) target;
                BackupType config = (BackupType) payload;
                try {
                    BackupHelper.backupAndLogResult(vm, config);
                } finally {
                    vm.backupStatus.postValue(Boolean.FALSE);
                }
                break;
            }
            // Restores an auto backup with a null second argument and the given deletion list. On
            // failure it logs restore_fail and throws a RuntimeException, so the caller sees the
            // failure. restore_success is logged only after recovery returned true.
            case 18: {
                BackupRecord backup = (BackupRecord) target;
                ArrayList deletions = (ArrayList) payload;
                boolean success = BackupHelper.recoverAutoBackup(backup, null, deletions);
                if (!success) {
                    AppUtils.logAnalyticsEvent("restore_fail", null);
                    throw new RuntimeException();
                }
                AppUtils.logAnalyticsEvent("restore_success", null);
                break;
            }
            // Moves the affiliate view to the end of the animator and shows it. Removing it first
            // keeps addView from throwing on a view that already has a parent. After the add, the
            // last child index is the affiliate view.
            case 19: {
                AffiliateDialogFragment fragment = (AffiliateDialogFragment) target;
                ViewAnimator animator = (ViewAnimator) payload;
                animator.removeView(fragment.affiliateView);
                animator.addView(fragment.affiliateView);
                animator.setDisplayedChild(animator.getChildCount() - 1);
                break;
            }
            case 20: {
                OnPausePlainNote entry = (OnPausePlainNote) payload;
                OnPauseDao config = RenvoVoRoomDatabase.getInstance().getOnPauseDao();
                RoomDatabase db = (RoomDatabase) config.database;
                // Unlike cases 12 to 14, only the begin runs before the write. The success mark
                // comes only after the insert returns, and the end always runs.
                db.beginTransaction();
                try {
                    config.insertionAdapter.insert(entry);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
            }
            // Finishes setting up the checklist editor once its note has loaded. It decides the
            // lock state, takes the loaded items, seeds id generators, numbers unnumbered
            // recordings and adds a first item to an empty note. It then refreshes toolbar and
            // icons, wires search and sets the root view's visibility. payload is the saved state
            // and may be null.
            case 22: {
                NoteEditorFragment fragment = (NoteEditorFragment) target;
                AppUtils.requireTrue(fragment.noteViewModel.isLoaded());
                Bundle savedInstanceState = (Bundle) payload;
                // A saved Boolean under LOCKED_KEY wins over the note's own flag. A null bundle, a
                // missing key or a non-Boolean value falls back to the note.
                if (savedInstanceState != null) {
                    Object locked = savedInstanceState.get("LOCKED_KEY");
                    if (locked instanceof Boolean) {
                        fragment.locked = (Boolean) locked;
                    } else {
                        fragment.locked = fragment.getNote().getNote().isLocked();
                    }
                } else {
                    fragment.locked = fragment.getNote().getNote().isLocked();
                }
                AppUtils.requireTrue(fragment.noteViewModel.isLoaded());
                fragment.noteItems = fragment.noteViewModel.checklistItems;
                fragment.splitItemsByChecked();
                // If both hasPositiveValue calls give the same answer, this reduces to three
                // conditions: no items, no positive value and a blank body. For example, a note
                // with no items and a blank body counts as empty, while a note with a positive
                // value never does.
                boolean empty = fragment.noteItems.isEmpty()
                        && !AppUtils.hasPositiveValue(fragment.getNote())
                        && (AppUtils.hasPositiveValue(fragment.getNote())
                        || AppUtils.isBlank(fragment.getNote().getNote().getBody()));
                AppUtils.requireTrue(fragment.noteViewModel.isLoaded());
                // idGenerator is seeded with the ids of all items currently in the list.
                List currentItemIds = new ArrayList();
                Iterator it2 = fragment.noteItems.iterator();
                while (it2.hasNext()) {
                    ChecklistItem item = (ChecklistItem) it2.next();
                    currentItemIds.add(item.itemId);
                }
                fragment.idGenerator = new IdGenerator(currentItemIds);
                AppUtils.requireTrue(fragment.noteViewModel.isLoaded());
                // Recordings with a positive id keep it, and attGen is seeded only with those ids.
                // Each recording whose id is zero or negative gets attGen.next(), written into
                // that Recording object.
                List attachments = fragment.getRecordings();
                List usedIds = new ArrayList();
                Iterator it3 = attachments.iterator();
                while (it3.hasNext()) {
                    Recording attachment = (Recording) it3.next();
                    if (AppUtils.isPositive(attachment.id)) {
                        usedIds.add(attachment.id);
                    }
                }
                IdGenerator attGen = new IdGenerator(usedIds);
                Iterator it4 = attachments.iterator();
                while (it4.hasNext()) {
                    Recording attachment = (Recording) it4.next();
                    if (!AppUtils.isPositive(attachment.id)) {
                        attachment.id = attGen.next();
                    }
                }
                AppUtils.requireTrue(fragment.noteViewModel.isLoaded());
                // Built after the numbering above, so spareIdGenerator's seed includes the ids
                // just handed out; building it earlier would leave them out.
                List recordingIds = new ArrayList();
                Iterator it5 = fragment.getRecordings().iterator();
                while (it5.hasNext()) {
                    Recording r = (Recording) it5.next();
                    recordingIds.add(r.id);
                }
                fragment.spareIdGenerator = new IdGenerator(recordingIds);
                // Adds one item at the end, at index size, which is 0 here, so an empty note opens
                // with one item.
                if (empty) {
                    fragment.addChecklistItem(fragment.noteItems.size(), null, false, false);
                }
                fragment.updateToolbarColor();
                fragment.updateReminderViews();
                fragment.updateToolbarIconColors();
                fragment.updateSearchKeywordView();
                fragment.updateStickyIcon();
                fragment.updateSearchKeywordButton();
                fragment.updateReminderButton();
                fragment.refreshActivityMenu();
                fragment.updateCheckedIcon();
                fragment.updateLockIcon();
                // restoreFocus receives the bundle as it came in, which may be null.
                fragment.restoreFocus(savedInstanceState);
                AppUtils.requireTrue(fragment.noteItems != null);
                // Section flags and the state snapshot are taken only when the item list view
                // exists.
                if (fragment.itemRecycler != null) {
                    fragment.updateSectionFlags();
                    fragment.snapshotState();
                }
                // removeObservers before observe keeps a second run of this kind from registering
                // searchResultObserver twice on the same owner. A null searchViewModel skips the
                // wiring.
                if (fragment.noteViewModel.isLoaded()
                        && fragment.noteItems != null
                        && fragment.itemRecycler != null) {
                    PageViewModel vm = fragment.searchViewModel;
                    if (vm != null) {
                        LifecycleOwner owner = fragment.getViewLifecycleOwner();
                        LiveData eventsLiveData = vm.pageState;
                        eventsLiveData.removeObservers(owner);
                        eventsLiveData.observe(owner, fragment.searchResultObserver);
                    }
                }
                // refreshSearch(true) runs under the same three conditions, after the observer is
                // in place.
                if (fragment.noteViewModel.isLoaded()
                        && fragment.noteItems != null
                        && fragment.itemRecycler != null) {
                    fragment.refreshSearch(true);
                }
                View placeholder = fragment.rootView;
                // The placeholder is VISIBLE once loaded with items present, and GONE otherwise. A
                // missing rootView is left as it is.
                boolean ready = fragment.noteViewModel.isLoaded() && fragment.noteItems != null;
                if (placeholder != null) {
                    if (ready) {
                        placeholder.setVisibility(View.VISIBLE);
                    } else {
                        placeholder.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // Stops playback only when the finished recording is the very object held in
            // playbackState, compared with == and not equals, and the last event is Complete.
            case 23: {
                NoteEditorFragment fragment = (NoteEditorFragment) target;
                Recording recording = (Recording) payload;
                PlaybackState state = fragment.playbackState;
                if (recording == state.recording && PlaybackEvent.Complete == state.event) {
                    fragment.stopPlayback();
                }
                break;
            }
            // Imports the image at uri, passing the note's current attachments and the context to
            // ImageUtils. A null result shows the unable_to_import_image toast. Otherwise an image
            // Attachment is built from the queue's fields and posted to attachmentViewModel.state
            // through a ValuePostRunnable on the UI thread.
            case 24: {
                NoteEditorFragment fragment = (NoteEditorFragment) target;
                Uri uri = (Uri) payload;
                List existing = fragment.getNote().getAttachments();
                Context context = fragment.requireContext();
                TimedQueue queue = ImageUtils.importImage(uri, existing, context);
                if (queue == null) {
                    AppUtils.showLongToastResource(R.string.unable_to_import_image);
                } else {
                    Attachment attachment = ImageUtils.createEntry(
                            (Attachments) queue.times,
                            (String) queue.values,
                            queue.head,
                            queue.size,
                            AttachmentKind.Image);
                    MutableLiveData liveData = fragment.attachmentViewModel.state;
                    ThemeHelper.runOnUiThread(new ValuePostRunnable(liveData, attachment, 0));
                }
                break;
            }
            // LiveData.setValue throws unless called on the main thread, so this kind must run
            // there.
            case 25:
                ((ShareLauncherFragmentActivity) target).viewModel.loadingState.setValue((ShareContent) payload);
                break;
            // Hands the text to the results fragment when it exists; with no fragment the text is
            // dropped.
            case 26: {
                Map instances = MainActivity.NAV_MENU_IDS;
                SearchFragmentActivity activity = (SearchFragmentActivity) target;
                SearchResultsFragment searchFragment = activity.searchFragment;
                if (searchFragment != null) {
                    searchFragment.setSearchText((String) payload);
                }
                break;
            }
            // target is a NewGenericFragmentActivity and payload its saved-state Bundle.
            case 27:
                setupActivity();
                break;
            // Fills the in-note search field with the host activity's last searched keyword and
            // puts the cursor after it. listener.host must be a NewGenericFragmentActivity.
            case 28: {
                SearchMenuItemListener listener = (SearchMenuItemListener) target;
                String keyword = ((NewGenericFragmentActivity) listener.host).searchedKeyword;
                InNoteSearchView view = (InNoteSearchView) payload;
                EditText editText = view.editText;
                editText.setText(keyword);
                AppUtils.moveCursorToEnd(editText);
                break;
            }
        }
    }

    /**
     * Builds the editor screen; every requireTrue asserts that noteViewModel is loaded before
     * the next step.
     */
    private final void setupActivity() {
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) target;
        Bundle savedInstanceState = (Bundle) payload;

        AppUtils.requireTrue(activity.noteViewModel.isLoaded());

        // Collects attachments from both the original and the editable note. The HashSet below
        // keeps each normalized name once, so an attachment present in both copies counts once.
        ArrayList attachments = new ArrayList();
        OnPauseViewModel vm = activity.noteViewModel;
        NoteBundle originalNote = vm.originalNote;
        NoteBundle editableNote = vm.editableNote;
        attachments.addAll(originalNote.getAttachments());
        attachments.addAll(editableNote.getAttachments());

        TaskAffinity affinity = activity.taskAffinity;
        // The set for this affinity is replaced while TaskAffinityRegistry.pendingLock is held.
        synchronized (TaskAffinityRegistry.pendingLock) {
            HashSet names = new HashSet();
            Iterator it = attachments.iterator();
            while (it.hasNext()) {
                Attachment att = (Attachment) it.next();
                names.add(AppUtils.trimLowercase(att.getName()));
            }
            // put replaces any earlier set for this affinity, so a rerun rebuilds the set instead
            // of adding to it.
            TaskAffinityRegistry.pendingByAffinity.put(affinity, names);
        }

        activity.refreshSyncedTitles();

        AppUtils.requireTrue(activity.noteViewModel.isLoaded());

        // Each setter keeps a single listener, so a rerun replaces the listeners instead of
        // stacking them.
        activity.editText.setOnEditorActionListener(
                new com.melsavo.renvovo.DoneEditorActionListener(activity, 0));
        activity.editText.setOnFocusChangeListener(
                new com.melsavo.renvovo.FocusChangeListener(activity, 0));

        FontFamily fontFamily;
        // Without the application instance, the font is read directly instead of from
        // RenvoVoOptions: the FONT_TYPE JSON from default shared preferences, parsed by Gson into
        // FontFamily. A blank string or a parse that yields null gives Defaults.DEFAULT_FONT.
        if (RenvoVoApplication.instance == null) {
            String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("FONT_TYPE", null);
            if (!AppUtils.isBlank(json)) {
                fontFamily = (FontFamily) new GsonBuilder().create().fromJson(json, FontFamily.class);
                if (fontFamily == null) {
                    fontFamily = Defaults.DEFAULT_FONT;
                }
            } else {
                fontFamily = Defaults.DEFAULT_FONT;
            }
        } else {
            RenvoVoOptions options = RenvoVoOptions.INSTANCE;
            fontFamily = options.getFontType();
        }

        Typeface typeface;
        // Only NotoSans and SlabSerif map to a loaded Typeface; every other family passes null to
        // applyTypefaceRecursive.
        switch (fontFamily) {
            case NotoSans:
                typeface = Fonts.notoSans;
                break;
            case SlabSerif:
                typeface = Fonts.slabSerif;
                break;
            default:
                typeface = null;
                break;
        }
        AppUtils.applyTypefaceRecursive(activity.editText, typeface);
        AppUtils.applyTypefaceRecursive(activity.titleView, typeface);
        ThemeHelper.applyTextViewFix(activity.editText);
        ThemeHelper.applyTextViewFix(activity.titleView);

        Note2 note2 = activity.noteViewModel.originalNote.getNote();
        // The title is set when the note has a positive value or a non-blank title. contentSet
        // also becomes true for a blank title when there is a body or an attachment. A title the
        // note has is kept: the body's first line fills only an empty one.
        activity.titleFreeze |= !AppUtils.isBlank(note2.getTitle());
        // A note with a positive value gets its title set even when that title is blank.
        if (AppUtils.hasPositiveValue(activity.noteViewModel.originalNote)) {
            activity.editText.setText(note2.getTitle());
            activity.onTitleChanged(activity.editText.getText());
            activity.contentSet = true;
        } else {
            if (!AppUtils.isBlank(note2.getTitle())) {
                activity.editText.setText(note2.getTitle());
                activity.onTitleChanged(activity.editText.getText());
                activity.contentSet = true;
            } else if (!AppUtils.isBlank(note2.getBody()) || !activity.noteViewModel.originalNote.getAttachments().isEmpty()) {
                activity.contentSet = true;
            }
        }

        activity.setupFragment(savedInstanceState, activity.noteViewModel.originalNote.getNote().getType());
        AppUtils.requireTrue(activity.noteViewModel.isLoaded());

        activity.searchItem.setOnActionExpandListener(new SearchMenuItemListener(activity, 1));
        activity.applyFragmentType(activity.fragmentType);
        activity.updateEditorState(
                AppUtils.isTrashOrBackup(activity.fragmentType), activity.doubleTapToEdit, false);

        // The whole content view is hidden unless the note model is loaded.
        View content = activity.findViewById(android.R.id.content);
        if (activity.noteViewModel.isLoaded()) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        AppUtils.requireTrue(activity.noteViewModel.isLoaded());

        // The previous noteLiveData loses its observers and is cleared before any new one is created, so a
        // rerun starts without the old one.
        LiveData old = activity.noteLiveData;
        if (old != null) {
            old.removeObservers(activity);
            activity.noteLiveData = null;
        }

        // Only an existing note with a positive id gets a live query; otherwise noteLiveData stays
        // null after the clearing above.
        if (AppUtils.isPositive(activity.existingNoteId)) {
            // Zero means not captured yet, so a later run keeps the first captured synced
            // timestamp instead of overwriting it.
            if (activity.monitoringSyncedTimestamp == 0) {
                activity.monitoringSyncedTimestamp =
                        activity.noteViewModel.editableNote.getNote().getSyncedTimestamp();
            }
            activity.noteLiveData = NoteRepository.loadLiveNote(activity.existingNoteId);
            activity.noteLiveData.observe(activity, activity.noteObserver);
        }
    }
}
