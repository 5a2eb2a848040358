package app.background;

import E0.r_2;

import app.callbacks.DialogResult;
import app.callbacks.EmailContent;
import app.callbacks.PasswordSession;
import app.callbacks.SetupPasswordDialog;

import app.checklist.ChecklistItem;
import app.checklist.NoteEditorFragment;
import app.checklist.ValuePostRunnable;

import app.notes.AttachmentDao;
import app.notes.CalendarWidgetRepository;
import app.notes.EntityInsertAdapter;
import app.notes.LabelEntryDao;
import app.notes.NoteRepository;
import app.notes.StickyIcon;
import app.notes.WidgetSettingsDao;
import app.notes.WorkHelper;

import app.backup.BackupHelper;

import app.attachment.ImageUtils;
import app.attachment.TimedQueue;

import app.demo.AffiliateDialogFragment;

import app.backup2.SearchMenuItemListener;

import app.calendar.LockHelper;

import app.config.ConfigEntry;

import app.editor.IdGenerator;
import app.editor.PlaybackState;
import app.editor.PlaybackStatus;

import app.font.FontFamily;

import Z6.ItemConfig;

import app.main.SearchFragment;

import app.media.Attachments;

import app.pagelist.EventViewModel;

import app.share.task.ShareContent;

import app.theme2.ThemeHelper;

import app.http.AppLink;
import app.http.HttpHelper;

import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.Backup;
import app.model.BackupRecord;
import app.model.CalendarConfigEntity;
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
import com.melsavo.renvovo.AttachmentRegistry;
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
import com.melsavo.renvovo.share.ShareLauncherFragmentActivity;

import android.content.Context;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewAnimator;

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
     * kind picks the branch in run; target and payload are cast to that branch's types, so a
     * mismatched pair throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same fields as the other constructor with the arguments in a different order; here target
     * must be a Runnable.
     */
    public DispatchRunnable(Object payload, Runnable target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every kind from 0 to 28 has its own case. Any other value, including a negative one,
        // goes to the default branch.
        switch (kind) {
            case 0: {
                Runnable command = (Runnable) target;
                SerialExecutor serial = (SerialExecutor) payload;
                // The finally hands the queue its next task even when command throws. Without it,
                // one failing task would leave the serial queue stalled for good.
                try {
                    command.run();
                } finally {
                    serial.scheduleNext();
                }
                break;
            }
            case 1: {
                E4.u_2 handle = (E4.u_2) target;
                d5.b_2 result = (d5.b_2) payload;
                // Allowed only while b still equals the static d. Once a result is stored, a
                // second call fails here.
                if (handle.b != E4.u_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                d5.a_2 source;
                // a is taken and cleared, and the result is stored, under the handle's lock;
                // source.h runs after the lock is released.
                synchronized (handle) {
                    source = handle.a;
                    handle.a = null;
                    handle.b = result;
                }
                source.h(result);
                break;
            }
            case 2:
                addToPending();
                break;
            case 3: {
                F4.a_2 settings = (F4.a_2) payload;
                // Priority and the optional StrictMode policy are applied to the current thread
                // before target runs, so target runs under them. A null policy leaves the thread's
                // existing policy unchanged.
                android.os.Process.setThreadPriority(settings.c);
                StrictMode.ThreadPolicy policy = settings.d;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                ((Runnable) target).run();
                break;
            }
            case 4: {
                Callable callable = (Callable) target;
                m5.c_2 task = (m5.c_2) payload;
                // The callable's value goes to task.r through i, and any Exception it throws goes
                // through j, so an Exception never escapes this runnable. Errors are not caught.
                try {
                    Object value = callable.call();
                    ((F4.i_2) task.r).i(value);
                } catch (Exception ex) {
                    ((F4.i_2) task.r).j(ex);
                }
                break;
            }
            case 5:
                ((I.b_2) target).j((Typeface) payload);
                break;
            case 6:
                ((SetupPasswordDialog) target).onDialogResult((DialogResult) payload, true);
                break;
            // Emails a temporary password for this type and records the session. Nothing at all
            // happens while LockHelper reports the type as rate limited.
            case 7: {
                PasswordType type = (PasswordType) target;
                if (LockHelper.checkNotRateLimited(type)) {
                    Backup backup = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance())
                            .getBackupDao().getLatestBackup();
                    // The recipient address comes from the latest backup record, so without one no
                    // mail can be sent.
                    if (backup == null) {
                        AppUtils.showLongToastResource(R.string.service_disabled);
                    } else {
                        PasswordSession session = (PasswordSession) payload;
                        String timestamp = AppUtils.formatTimestamp(session.getTimestamp(), DateStyle.TimeInOtherDay, false, false);
                        Context context = RenvoVoApplication.appContext;
                        String subject = context.getString(R.string.temporary_password_verification_code_email_subject);
                        String recipient = backup.getEmail();
                        String body;
                        String subjectText;
                        // Pin and Text send the password as is. Pattern is first redrawn as a grid
                        // of drawing order.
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
                            // Each character must be a cell digit from '0' to '8', and that cell
                            // gets the 1-based step at which it was drawn. Cells never drawn stay
                            // 'x', and a repeated digit keeps its later step. For example, "048"
                            // fills cells 0, 4 and 8 with '1', '2' and '3'.
                            String password = session.getPassword().getValue();
                            for (int i = 0, len = password.length(); i < len; i++) {
                                char c = password.charAt(i);
                                pattern[c - '0'] = (char) ('1' + i);
                            }
                            // Three rows, spaces between cells and nothing after the last one. For
                            // "048" this gives "1 x x", "x 2 x" and "x x 3" on separate lines.
                            StringBuilder sb = new StringBuilder();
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
                            // Any type other than Pin or Pattern must be Text.
                            AppUtils.requireTrue(type == PasswordType.Text);
                            subjectText = context.getString(R.string.your_password_reset);
                            String password = session.getPassword().getValue();
                            String deviceName = LockHelper.getDeviceName();
                            body = context.getString(R.string.password_temporary_password_reset,
                                    password,
                                    deviceName != null ? deviceName : "",
                                    timestamp);
                        }
                        EmailContent content = new EmailContent(subject, recipient, subjectText, body);
                        String url = HttpHelper.getUrl(AppLink.TRANSACTIONAL_EMAIL_SERVICE);
                        // The session is saved as the temporary password only after the mail
                        // service accepts the post. An unsent code is therefore never stored as
                        // valid.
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
            // The latch is counted down both after a normal run and after a swallowed
            // SQLException, so a thread waiting on it is released in either case.
            case 8: {
                Q4.c_2 sender = (Q4.c_2) target;
                try {
                    Object transport = sender.h;
                    d2.d_2 priority = d2.d_2.HIGHEST;
                    if (transport instanceof g2.q_2) {
                        g2.j_2 event = ((g2.q_2) transport).a.b(priority);
                        g2.r_2.a().d.a(event, 1);
                    } else {
                        String tag = d3.f_2.d("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            StringBuilder sb = new StringBuilder("Expected instance of `TransportImpl`, got `");
                            sb.append(transport);
                        }
                    }
                } catch (SQLException ignored) {
                }
                ((CountDownLatch) payload).countDown();
                break;
            }
            // Cancels the future, interrupting it if running, only when wrapper.G.q is an e1.a_2;
            // otherwise nothing happens.
            case 9: {
                T0.u_2 wrapper = (T0.u_2) target;
                Future future = (w4.b_2) payload;
                if (wrapper.G.q instanceof e1.a_2)
                    future.cancel(true);
                break;
            }
            case 10: {
                E1.c_2 stopper = (E1.c_2) target;
                T0.l_2 token = (T0.l_2) payload;
                ((c1.d_2) stopper.s).s(token, 3);
                break;
            }
            case 11:
                CalendarWidgetRepository.saveConfig((CalendarWidgetConfig) payload);
                break;
            case 12: {
                NoteIdentity note = (NoteIdentity) payload;
                AttachmentDao dao = RenvoVoRoomDatabase.getInstance().getAttachmentDao();
                r_2 db = (r_2) dao.database;
                // The same ordering is used in cases 12 to 14: h and i run before the delete, y
                // only after the delete returns, and s always. target runs only when none of these
                // throw.
                db.h();
                db.i();
                try {
                    ((EntityInsertAdapter) dao.adapter).delete(note);
                    db.y();
                } finally {
                    db.s();
                }
                ((Runnable) target).run();
                break;
            }
            case 13: {
                WidgetSettings settings = (WidgetSettings) payload;
                WidgetSettingsDao dao = RenvoVoRoomDatabase.getInstance().getWidgetSettingsDao();
                r_2 db = (r_2) dao.database;
                db.h();
                db.i();
                try {
                    ((EntityInsertAdapter) dao.__deleteAdapterOfWidgetSettings).delete(settings);
                    db.y();
                } finally {
                    db.s();
                }
                ((Runnable) target).run();
                break;
            }
            case 14: {
                NoteWidgetConfig config = (NoteWidgetConfig) payload;
                LabelEntryDao dao = RenvoVoRoomDatabase.getInstance().getLabelEntryDao();
                r_2 db = (r_2) dao.database;
                db.h();
                db.i();
                try {
                    ((EntityInsertAdapter) dao.__deleteAdapterOfNoteWidgetConfig).delete(config);
                    db.y();
                } finally {
                    db.s();
                }
                ((Runnable) target).run();
                break;
            }
            case 15: {
                StickyIcon stickyIcon = (StickyIcon) target;
                WorkHelper helper = stickyIcon.getWorkHelper();
                TabInfo tab = (TabInfo) payload;
                helper.setNote(tab);
                stickyIcon.getNoteDao().updateTimestamp(System.currentTimeMillis(), tab.label, null);
                break;
            }
            // Queues a kind-15 runnable for the tab through db.x. If the instance is not an r_2,
            // nothing is queued.
            case 16: {
                r_2 db = RenvoVoRoomDatabase.getInstance();
                if (db instanceof r_2) {
                    TabInfo tab = (TabInfo) payload;
                    DispatchRunnable runnable = new DispatchRunnable(db, 15, tab);
                    db.x(runnable);
                }
                break;
            }
            case 17: {
                LocalBackupViewModel vm = (LocalBackupViewModel) target;
                CalendarConfigEntity config = (CalendarConfigEntity) payload;
                try {
                    BackupHelper.backupAndLogResult(vm, config);
                } finally {
                    vm.backupStatus.i(Boolean.FALSE);
                }
                break;
            }
            case 18: {
                BackupRecord backup = (BackupRecord) target;
                ArrayList deletions = (ArrayList) payload;
                boolean success = BackupHelper.restoreFromBackup(null, backup, deletions);
                // A failed restore is logged and then raised as a RuntimeException to whoever runs
                // this. The success event is logged only when no exception was thrown.
                if (!success) {
                    AppUtils.logAnalyticsEvent("restore_fail", null);
                    throw new RuntimeException();
                }
                AppUtils.logAnalyticsEvent("restore_success", null);
                break;
            }
            case 19: {
                AffiliateDialogFragment fragment = (AffiliateDialogFragment) target;
                ViewAnimator animator = (ViewAnimator) payload;
                // Removing the view first avoids adding a view that still has a parent, and puts
                // it last. The last child is then the one displayed.
                animator.removeView(fragment.affiliateView);
                animator.addView(fragment.affiliateView);
                animator.setDisplayedChild(animator.getChildCount() - 1);
                break;
            }
            case 20: {
                ConfigEntry entry = (ConfigEntry) payload;
                ItemConfig config = RenvoVoRoomDatabase.getInstance().getItemConfigDao();
                r_2 db = (r_2) config.database;
                // Unlike cases 12 to 14, only i runs before the write. y runs only after the
                // insert returns, and s always runs.
                db.i();
                try {
                    ItemConfig.insertEntry(config, entry);
                    db.y();
                } finally {
                    db.s();
                }
                break;
            }
            case 21: {
                List listeners = (List) target;
                a1.f_2 notifier = (a1.f_2) payload;
                // Listeners receive notifier.e one at a time, in list order.
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    Z0.c_2 listener = (Z0.c_2) it.next();
                    listener.a(notifier.e);
                }
                break;
            }
            case 22: {
                NoteEditorFragment fragment = (NoteEditorFragment) target;
                AppUtils.requireTrue(fragment.drawingViewModel.isLoaded());
                Bundle savedInstanceState = (Bundle) payload;
                // A Boolean saved under LOCKED_KEY takes precedence. A missing bundle, a missing
                // key or a non-Boolean value all fall back to the note's stored lock state.
                if (savedInstanceState != null) {
                    Object locked = savedInstanceState.get("LOCKED_KEY");
                    if (locked instanceof Boolean) {
                        fragment.locked = (Boolean) locked;
                    } else {
                        fragment.locked = fragment.getNote().getNoteData().isLocked();
                    }
                } else {
                    fragment.locked = fragment.getNote().getNoteData().isLocked();
                }
                AppUtils.requireTrue(fragment.drawingViewModel.isLoaded());
                fragment.noteItems = fragment.drawingViewModel.checklistItems;
                fragment.splitItemsByChecked();
                // Given the first two terms, the last term reduces to a blank body. So empty means
                // no checklist items, no positive value and a blank body text.
                boolean empty = fragment.noteItems.isEmpty()
                        && !AppUtils.hasPositiveValueOfNote(fragment.getNote())
                        && (AppUtils.hasPositiveValueOfNote(fragment.getNote())
                        || AppUtils.isBlank(fragment.getNote().getNoteData().getBodyText()));
                AppUtils.requireTrue(fragment.drawingViewModel.isLoaded());
                List currentItemIds = new ArrayList();
                Iterator it2 = fragment.noteItems.iterator();
                while (it2.hasNext()) {
                    ChecklistItem item = (ChecklistItem) it2.next();
                    currentItemIds.add(item.itemId);
                }
                // Seeded with every current checklist item id.
                fragment.idGenerator = new IdGenerator(currentItemIds);
                AppUtils.requireTrue(fragment.drawingViewModel.isLoaded());
                List attachments = fragment.getAttachments();
                // Attachments without a positive id get one from a generator seeded only with the
                // positive ids already in use.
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
                        attachment.id = attGen.nextId();
                    }
                }
                AppUtils.requireTrue(fragment.drawingViewModel.isLoaded());
                // Built after the ids were assigned above, so this generator is seeded with every
                // attachment's final id.
                List recordingIds = new ArrayList();
                Iterator it5 = fragment.getAttachments().iterator();
                while (it5.hasNext()) {
                    Recording r = (Recording) it5.next();
                    recordingIds.add(r.id);
                }
                fragment.attachmentIdGenerator = new IdGenerator(recordingIds);
                // The blank item is appended at the end of noteItems, after all existing items.
                if (empty) {
                    fragment.insertItem(fragment.noteItems.size(), null, false, false);
                }
                fragment.updateBackgroundColor();
                fragment.updateReminderViews();
                fragment.updateIconColors();
                fragment.updateKeywordView();
                fragment.updateStickyIcon();
                fragment.updatePinIcon();
                fragment.updateLockButton();
                fragment.refreshActivityMenu();
                fragment.updateCheckedIcon();
                fragment.updateLockIcon();
                fragment.restoreFocus(savedInstanceState);
                AppUtils.requireTrue(fragment.noteItems != null);
                // Adapter and list-state work need the recycler view and are skipped when it is
                // null.
                if (fragment.itemRecycler != null) {
                    fragment.updateListState();
                    fragment.rebuildAdapterData();
                }
                if (fragment.drawingViewModel.isLoaded()
                        && fragment.noteItems != null
                        && fragment.itemRecycler != null) {
                    EventViewModel vm = fragment.noteViewModel;
                    if (vm != null) {
                        androidx.fragment.app.b0_2 owner = fragment.W0();
                        androidx.lifecycle.A_2 eventsLiveData = vm.events;
                        eventsLiveData.k(owner);
                        eventsLiveData.e(owner, fragment.noteChangeObserver);
                    }
                }
                if (fragment.drawingViewModel.isLoaded()
                        && fragment.noteItems != null
                        && fragment.itemRecycler != null) {
                    fragment.refreshSearch(true);
                }
                View placeholder = fragment.emptyView;
                // The placeholder is VISIBLE once loaded with items present, and GONE otherwise. A
                // missing emptyView is left as it is.
                boolean ready = fragment.drawingViewModel.isLoaded() && fragment.noteItems != null;
                if (placeholder != null) {
                    if (ready) {
                        placeholder.setVisibility(View.VISIBLE);
                    } else {
                        placeholder.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 23: {
                NoteEditorFragment fragment = (NoteEditorFragment) target;
                Recording recording = (Recording) payload;
                PlaybackState state = fragment.playbackState;
                // Uses identity comparison: the player stops only for the very recording held in
                // playbackState, and only once it is Complete.
                if (recording == state.recording && PlaybackStatus.Complete == state.status) {
                    fragment.stopMediaPlayer();
                }
                break;
            }
            case 24: {
                NoteEditorFragment fragment = (NoteEditorFragment) target;
                Uri uri = (Uri) payload;
                List existing = fragment.getNote().getAttachments();
                Context context = fragment.O0();
                TimedQueue queue = ImageUtils.importImage(uri, existing, context);
                // A null queue means the import failed, so only a toast is shown and no attachment
                // is created.
                if (queue == null) {
                    AppUtils.showLongToastResource(R.string.unable_to_import_image);
                } else {
                    Attachment attachment = ImageUtils.createEntry(
                            (Attachments) queue.times,
                            (String) queue.values,
                            queue.head,
                            queue.size,
                            AttachmentKind.Image);
                    // The new attachment is posted through ThemeHelper.runOnUiThread rather than
                    // set on the live data directly from here.
                    androidx.lifecycle.D_2 liveData = fragment.fileDownloadViewModel.attachmentLiveData;
                    ThemeHelper.runOnUiThread(new ValuePostRunnable(liveData, attachment, 0));
                }
                break;
            }
            case 25:
                ((ShareLauncherFragmentActivity) target).viewModel.contentLiveData.l((ShareContent) payload);
                break;
            case 26: {
                Map instances = MainActivity.instances;
                MainActivity activity = (MainActivity) target;
                SearchFragment searchFragment = activity.searchFragment;
                // The search text is dropped if no search fragment exists yet.
                if (searchFragment != null) {
                    searchFragment.setSearchText((String) payload);
                }
                break;
            }
            case 27:
                setupActivity();
                break;
            case 28: {
                SearchMenuItemListener listener = (SearchMenuItemListener) target;
                String keyword = ((NewGenericFragmentActivity) listener.host).searchKeyword;
                InNoteSearchView view = (InNoteSearchView) payload;
                EditText editText = view.searchEditText;
                // The cursor is moved after setText, so it ends up after the copied keyword.
                editText.setText(keyword);
                AppUtils.moveCursorToEnd(editText);
                break;
            }
            default: {
                d1.o_2 task = (d1.o_2) target;
                e1.j_2 future = (e1.j_2) payload;
                // Any other kind: if task.q.q is an e1.a_2, the future is cancelled with
                // interruption; otherwise it receives task.t's foreground info future through l.
                if (!(task.q.q instanceof e1.a_2)) {
                    future.l(task.t.getForegroundInfoAsync());
                } else {
                    future.cancel(true);
                }
                break;
            }
        }
    }

    private final void addToPending() {
        E4.r_2 value = (E4.r_2) target;
        d5.b_2 asyncResult = (d5.b_2) payload;
        synchronized (value) {
            // Both paths run under value's lock. While b is null the result object itself is
            // queued in a; once b exists, the value from get() goes into b instead.
            if (value.b == null) {
                value.a.add(asyncResult);
            } else {
                value.b.add(asyncResult.get());
            }
        }
    }

    /**
     * Builds the editor screen; every requireTrue asserts that onPauseViewModel is loaded before
     * the next step.
     */
    private final void setupActivity() {
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) target;
        Bundle savedInstanceState = (Bundle) payload;

        AppUtils.requireTrue(activity.onPauseViewModel.isLoaded());

        // Names from the original and the editable note share one set after trimLowercase. A name
        // that appears in both notes, or differs only in case, counts once.
        ArrayList attachments = new ArrayList();
        OnPauseViewModel vm = activity.onPauseViewModel;
        NoteBundle originalNote = vm.originalNote;
        NoteBundle editableNote = vm.editableNote;
        attachments.addAll(originalNote.getAttachments());
        attachments.addAll(editableNote.getAttachments());

        TaskAffinity affinity = activity.affinity;
        // The set for this affinity is replaced while AttachmentRegistry.lock is held.
        synchronized (AttachmentRegistry.lock) {
            HashSet names = new HashSet();
            Iterator it = attachments.iterator();
            while (it.hasNext()) {
                Attachment att = (Attachment) it.next();
                names.add(AppUtils.trimLowercase(att.getName()));
            }
            AttachmentRegistry.pendingByAffinity.put(affinity, names);
        }

        activity.initViews();

        AppUtils.requireTrue(activity.onPauseViewModel.isLoaded());

        activity.titleEdit.setOnEditorActionListener(
                new com.melsavo.renvovo.EditorActionListener(activity, 0));
        activity.titleEdit.setOnFocusChangeListener(
                new com.melsavo.renvovo.EditorFocusListener(activity, 0));

        FontFamily fontFamily;
        // Without an app context the font is read from the FONT_TYPE preference JSON. A blank
        // value or a null parse result both fall back to DEFAULT_FONT.
        if (RenvoVoApplication.appContext == null) {
            String json = v0.x_2.a(activity).getString("FONT_TYPE", null);
            if (!AppUtils.isBlank(json)) {
                fontFamily = (FontFamily) new w5.m_2().a().d(FontFamily.class, json);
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
        // Only NotoSans and SlabSerif map to a bundled typeface; every other family passes null.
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
        AppUtils.applyTypefaceRecursive(activity.titleEdit, typeface);
        AppUtils.applyTypefaceRecursive(activity.bodyEdit, typeface);
        ThemeHelper.applyTextViewFix(activity.titleEdit);
        ThemeHelper.applyTextViewFix(activity.bodyEdit);

        Note2 note2 = activity.onPauseViewModel.originalNote.getNoteData();
        // The title is set when the note has a positive value or a non-blank title. contentSet
        // also becomes true for a blank title when there is a body or an attachment.
        if (AppUtils.hasPositiveValueOfNote(activity.onPauseViewModel.originalNote)) {
            activity.titleEdit.setText(note2.getTitle());
            activity.onTitleTextChanged(activity.titleEdit.getText());
            activity.contentSet = true;
        } else {
            if (!AppUtils.isBlank(note2.getTitle())) {
                activity.titleEdit.setText(note2.getTitle());
                activity.onTitleTextChanged(activity.titleEdit.getText());
                activity.contentSet = true;
            } else if (!AppUtils.isBlank(note2.getBody()) || !activity.onPauseViewModel.originalNote.getAttachments().isEmpty()) {
                activity.contentSet = true;
            }
        }

        activity.setupEditor(savedInstanceState, activity.onPauseViewModel.originalNote.getNoteData().getType());
        AppUtils.requireTrue(activity.onPauseViewModel.isLoaded());

        activity.searchMenuItem.setOnActionExpandListener(new SearchMenuItemListener(activity, 1));
        activity.setupFragmentType(activity.fragmentType);
        activity.setupNavigationIcon(
                AppUtils.isTrashOrBackup(activity.fragmentType), activity.navigationIcon);

        View content = activity.findViewById(android.R.id.content);
        if (activity.onPauseViewModel.isLoaded()) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        AppUtils.requireTrue(activity.onPauseViewModel.isLoaded());

        // The previous noteLiveData is passed to k and cleared before any new one is created, so a
        // rerun starts without the old one.
        androidx.lifecycle.A_2 old = activity.noteLiveData;
        if (old != null) {
            old.k(activity);
            activity.noteLiveData = null;
        }

        // Only a positive noteId gets a live note.
        if (AppUtils.isPositive(activity.noteId)) {
            // A nonzero syncedTimestamp is kept across reruns; only 0 is replaced with the
            // editable note's value.
            if (activity.syncedTimestamp == 0) {
                activity.syncedTimestamp =
                        activity.onPauseViewModel.editableNote.getNoteData().getSyncedTimestamp();
            }
            activity.noteLiveData = NoteRepository.loadLiveNote(activity.noteId);
            activity.noteLiveData.e(activity, activity.noteObserver);
        }
    }
}
