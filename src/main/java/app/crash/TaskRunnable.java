/*
 * Each instance carries up to three untyped operands and a kind code, and run casts the operands
 * to the types that kind's branch expects. A caller must therefore pair each kind with matching
 * objects, or run fails with ClassCastException. The branches cover password text, widget config
 * saving, note and tab persistence through the Room database, backup recovery, checklist focus and
 * navigation changes. Several branches set the shared RenvoVoOptions data-changed flag after their
 * write. Kind 12 defers its work by queueing a kind 5 instance on DbRestore.executor, and any kind
 * not listed does nothing.
 */
package app.crash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.AppUtils;
import app.notes.DbRestore;
import com.melsavo.renvovo.checklist.BackspaceDetectableEditText;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import app.backup.BackupHelper;
import app.callbacks.PasswordFragment;
import app.checklist.ChecklistAdapter;
import app.model.BackupRecord;
import app.model.CalendarWidgetConfig;
import app.model.ChangeRecord;
import app.model.NoteBundle;
import app.model.TabInfo;
import app.notes.CalendarWidgetRepository;
import app.notes.NoteCallback;
import app.notes.NoteRepository;
import dao.DaoProvider;
import app.notes.WidgetUpdateTask;
import app.theme2.TextSelection;

/**
 * Runs one of several deferred tasks, chosen by {@code kind}, on the objects it was given.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Branch selector, read once per run; the values handled are 1, 3, 4, 5, 6, 9, 10 and 12.
     */
    public final int kind;
    public final Object receiver;

    public final Object argument;

    public final Object extra;

    /**
     * The parameters map in order to receiver, argument and extra, with the kind last.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1: {
                PasswordFragment fragment = (PasswordFragment) this.receiver;
                TextView view = fragment.passwordView;
                // The text is replaced only if the view exists and still shows the argument's
                // text, so a stale update does not overwrite a different value.
                if (view != null && view.getText().toString().equals(((StringBuilder) this.argument).toString())) {
                    fragment.passwordView.setText((StringBuilder) this.extra);
                }
                return;
            }
            case 3:
                // The callback runs only after the save returns; if saving throws, the callback is
                // skipped.
                CalendarWidgetRepository.save((CalendarWidgetConfig) this.argument);
                ((Runnable) this.extra).run();
                return;
            case 4: {
                NoteBundle note = (NoteBundle) this.argument;
                try {
                    RenvoVoRoomDatabase.getInstance().runInTransaction(new WidgetUpdateTask(0, note));
                } catch (Exception e) {
                    // A failed update does not notify the callback, whose clean-up of removed
                    // attachment files assumes the note was saved.
                    return;
                }
                NoteCallback callback = (NoteCallback) this.extra;
                if (callback != null) {
                    callback.onComplete(note);
                }
                return;
            }
            case 5: {
                // The tab and the tab list are written through the generated DAO; this is the step
                // that kind 12 schedules.
                ArrayList tabs = (ArrayList) this.extra;
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).getTabInfoDao().updateTabs((TabInfo) this.argument, tabs);
                return;
            }
            case 6: {
                BackupRecord record = (BackupRecord) this.receiver;
                ChangeRecord change = (ChangeRecord) this.argument;
                List list = (List) this.extra;
                try {
                    // The data is flagged as changed only when recovery reports success.
                    boolean restored = BackupHelper.recoverAutoBackup(record, change, (ArrayList) list);
                    if (restored) {
                        RenvoVoOptions.setDataChanged(true);
                    }
                    Boolean.toString(restored);
                } finally {
                    // This runs even when recovery throws, so observers of the progress state are
                    // always told that it finished.
                    record.restoreProgress.postValue(Boolean.FALSE);
                }
                return;
            }
            case 9: {
                TextSelection selection = (TextSelection) this.extra;
                ChecklistAdapter adapter = (ChecklistAdapter) this.receiver;
                BackspaceDetectableEditText editText = (BackspaceDetectableEditText) this.argument;
                View.OnFocusChangeListener onFocusChangeListener = editText.getOnFocusChangeListener();
                try {
                    // The focus listener is detached while the selection is applied and focus is requested.
                    editText.setOnFocusChangeListener(null);
                    try {
                        // An out-of-range selection is swallowed so that focus and the keyboard
                        // still follow.
                        editText.setSelection(selection.start, selection.end);
                    } catch (IndexOutOfBoundsException e) {
                        e.getMessage();
                    }
                    editText.requestFocus();
                    try {
                        // The selection is applied again after focus is requested, so the range
                        // set last is the requested one whatever focusing did to the cursor.
                        editText.setSelection(selection.start, selection.end);
                    } catch (IndexOutOfBoundsException e) {
                        e.getMessage();
                    }
                } finally {
                    // Because this is in finally, the keyboard is shown and the original listener
                    // restored even if selection or focus throws.
                    adapter.showSoftInput(editText);
                    editText.setOnFocusChangeListener(onFocusChangeListener);
                }
                return;
            }
            case 10: {
                ArrayList first = (ArrayList) this.argument;
                ArrayList second = (ArrayList) this.extra;
                DaoProvider result = (DaoProvider) this.receiver;
                AppUtils.applyNavigationChanges(result, first, second);
                // Only changes made to the primary database mark the data as changed.
                if (DbRestore.isPrimaryDatabase(result)) {
                    RenvoVoOptions.setDataChanged(true);
                }
                return;
            }
            case 12: {
                Executor executor = DbRestore.executor;
                ArrayList tabs = (ArrayList) this.extra;
                // The tab write is queued as kind 5, and the flag is set at once, before that
                // write may have run.
                executor.execute(new TaskRunnable(NoteRepository.INSTANCE, (TabInfo) this.argument, tabs, 5));
                RenvoVoOptions.setDataChanged(true);
                return;
            }
        }
    }
}
