/*
 * Runs one of several unrelated small tasks, chosen by the integer kind, on the target and payload
 * objects fixed at construction. Each branch casts target and payload to the types its task
 * expects, so a kind paired with objects of other types fails with a ClassCastException when run.
 * The two constructors store the same three fields and differ only in argument order. Kind 2 is
 * the one branch that delegates, to addToPending; the other branches do their work inside run
 * itself.
 */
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
 * Out for good: library code that the shrinker merged into
 * DispatchRunnable, kept verbatim as the nested class below; not built.
 */
public final class DispatchRunnableInternals {

/**
 * Library code that the shrinker had merged into DispatchRunnable: the Firebase components'
 * deferred and set providers, its thread factory and task runner, the datatransport forced
 * sender, WorkManager's worker wrapper, stop-work and foreground-info runnables, the core
 * library's font callback and a lifecycle listener dispatch. No app code calls it; it is kept
 * as it came and not built.
 */
/**
 * Runnable that performs one of several small tasks, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Cases 1, 2, 3, 4, 5, 8, 9, 10 and 21 have their own branches, and any other value falls
     * through to the default branch.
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
     * Stores the same fields as the first constructor, with target typed as a Runnable.
     */
    public DispatchRunnable(Object payload, Runnable target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                E4.u_2 handle = (E4.u_2) target;
                d5.b_2 result = (d5.b_2) payload;
                // A second run on the same handle finds b no longer equal to E4.u_2.d and throws,
                // which enforces the message's one-call rule.
                if (handle.b != E4.u_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                d5.a_2 source;
                // Under the handle's lock, a is taken out and cleared and the result is stored in
                // b. The taken-out object is then given the result after the lock is released.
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
            // Applies the settings' priority and, when one is given, its StrictMode thread policy
            // to the current thread before running the wrapped Runnable. Both settings stay on
            // that thread after the Runnable returns.
            case 3: {
                F4.a_2 settings = (F4.a_2) payload;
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
                // A value returned by the Callable goes to i on the task's r, and any thrown
                // Exception goes to j. An Error is not caught and escapes run.
                try {
                    Object value = callable.call();
                    ((F4.i_2) task.r).i(value);
                } catch (Exception ex) {
                    ((F4.i_2) task.r).j(ex);
                }
                break;
            }
            // Passes the payload, cast to a Typeface, to the target.
            case 5:
                ((I.b_2) target).j((Typeface) payload);
                break;
            case 8: {
                Q4.c_2 sender = (Q4.c_2) target;
                try {
                    Object transport = sender.h;
                    d2.d_2 priority = d2.d_2.HIGHEST;
                    // Only a g2.q_2 transport gets an event built with the HIGHEST priority and
                    // passed on together with 1. Any other transport is only checked against the
                    // logging level.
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
            case 9: {
                T0.u_2 wrapper = (T0.u_2) target;
                Future future = (w4.b_2) payload;
                // Cancels the future, interrupting it if running, only when the wrapper's G.q is
                // an e1.a_2; otherwise it does nothing.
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
            case 21: {
                List listeners = (List) target;
                a1.f_2 notifier = (a1.f_2) payload;
                Iterator it = listeners.iterator();
                // Every listener gets the notifier's e field, in the list's order.
                while (it.hasNext()) {
                    Z0.c_2 listener = (Z0.c_2) it.next();
                    listener.a(notifier.e);
                }
                break;
            }
            default: {
                d1.o_2 task = (d1.o_2) target;
                e1.j_2 future = (e1.j_2) payload;
                // While task.q.q is not an e1.a_2, the future is set from the task's
                // getForegroundInfoAsync(); otherwise the future is cancelled instead.
                if (!(task.q.q instanceof e1.a_2)) {
                    future.l(task.t.getForegroundInfoAsync());
                } else {
                    future.cancel(true);
                }
                break;
            }
        }
    }

    /**
     * Under the holder's lock, results arriving while b is still null are queued in a. Once b
     * exists, each result's get() value is added to b directly. The lock keeps a result from being
     * queued after b has been set by another thread holding the same lock.
     */
    private final void addToPending() {
        E4.r_2 value = (E4.r_2) target;
        d5.b_2 asyncResult = (d5.b_2) payload;
        synchronized (value) {
            if (value.b == null) {
                value.a.add(asyncResult);
            } else {
                value.b.add(asyncResult.get());
            }
        }
    }
}
}
