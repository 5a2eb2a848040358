package app.crash;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.ti;
import com.google.android.gms.internal.play_billing.G0_2;
import com.melsavo.renvovo.AppSettings;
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

import org.json.JSONObject;

import app.analytics.AnalyticsConnector;
import app.analytics.AnalyticsConnectorImpl;
import app.async.AsyncCall;
import app.backup.BackupHelper;
import app.billing.BillingConnection;
import app.billing.BillingLogEntries;
import app.billing.BillingLogger;
import app.billing.BillingResults;
import app.billing.ProductQuery;
import app.billing.PurchaseCallback;
import app.callbacks.PasswordFragment;
import app.checklist.ChecklistAdapter;
import app.common.EmojiConfigFactory;
import app.config.PersonalizationTracker;
import app.configs.ConfigContainer;
import app.deferred.DeferredAction;
import app.demo.BillingHelper;
import app.emoji.EmojiLoader;
import app.fonts.EmojiConfig;
import app.future.ResultFuture;
import app.gesture.GestureListener;
import app.inject.LazyProvider;
import app.listeners.TaskCompletionListener;
import app.logging.BillingLoggerImpl;
import app.model.BackupRecord;
import app.model.CalendarWidgetConfig;
import app.model.ChangeRecord;
import app.model.Note;
import app.model.TabInfo;
import app.notes.CalendarWidgetConfigStore;
import app.notes.NoteCallback;
import app.notes.NoteDataOps;
import app.notes.NoteExecutors;
import app.notes.RestoreResult;
import app.notes.WidgetUpdateTask;
import app.notes.WorkSpecs;
import app.outcome.BillingOutcome;
import app.params.ParamsBuilder;
import app.query.QueryParams;
import app.runtime.LoadCallback;
import app.runtime.Logger;
import app.service.IntentHandler;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.theme2.TextSelection;
import app.widget.TouchForwarder;
import app.work.ExecutionListener;
import app.work.WorkProcessor;
import app.work.WorkRunner;
import app.workspec.WorkId;

/**
 * Runs one of several deferred tasks, chosen by {@code kind}, on the objects it was given.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object receiver;

    public final Object argument;

    public final Object extra;

    /**
     * Argument order is receiver, argument, extra, then kind; each kind casts the three objects to
     * its own types, so a mismatched kind fails with ClassCastException when run.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    private final void updateAndNotifyCallbacks() {
        WorkProcessor processor = (WorkProcessor) this.receiver;
        Future future = (ResultFuture) this.argument;
        WorkRunner runner = (WorkRunner) this.extra;
        // Stays true if the future is interrupted or fails.
        boolean result = true;
        try {
            result = (Boolean) future.get();
        } catch (InterruptedException | ExecutionException e) {
            // Keeps the default result.
        }
        synchronized (processor.lock) {
            WorkId workId = WorkSpecs.idOf(runner.workSpec);
            String workSpecId = workId.workSpecId;
            // Removes only when this runner is still the one registered for the id, so a newer
            // runner under the same id is kept.
            if (processor.findRunner(workSpecId) == runner) {
                processor.removeRunner(workSpecId);
            }
            Logger.get();
            // Listeners are called while the processor lock is held.
            for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.executionListeners) {
                listener.onExecuted(workId, result);
            }
        }
    }

    private final void initEmojiCompat() {
        EmojiLoader loader = (EmojiLoader) this.receiver;
        LoadCallback callback = (LoadCallback) this.argument;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
        // Any failure, including a missing font provider, goes to the callback and shuts the
        // executor down.
        try {
            EmojiConfig config = EmojiConfigFactory.create(loader.context);
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            androidx.emoji2.text.n_2 metadataLoader = (androidx.emoji2.text.n_2) config.metadataLoader;
            // The loader's executor is set under the loader's own lock before loading starts.
            synchronized (metadataLoader.t) {
                metadataLoader.v = executor;
            }
            ((androidx.emoji2.text.h) config.metadataLoader).a(new androidx.emoji2.text.j_2(callback, executor));
        } catch (Throwable e) {
            callback.onFailed(e);
            executor.shutdown();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Calls the callable on this thread and completes the source from the returned task on
            // the given executor; kind 2 takes the set path, not the try-set path. A throw from
            // the callable fails the source directly.
            case 0: {
                Callable callable = (Callable) this.receiver;
                Executor executor = (Executor) this.argument;
                TaskCompletionSource source = (TaskCompletionSource) this.extra;
                try {
                    ((Task) callable.call()).continueWith(executor, new TaskCompletionContinuation(source, 2));
                } catch (Exception e) {
                    source.setException(e);
                }
                return;
            }
            case 1: {
                PasswordFragment fragment = (PasswordFragment) this.receiver;
                TextView view = fragment.hintTextView;
                // The hint is replaced only while it still shows the expected text, so a newer
                // hint is not overwritten.
                if (view != null && view.getText().toString().equals(((StringBuilder) this.argument).toString())) {
                    fragment.hintTextView.setText((StringBuilder) this.extra);
                }
                return;
            }
            case 2:
                updateAndNotifyCallbacks();
                return;
            case 3:
                // The config is saved before the follow-up runs.
                CalendarWidgetConfigStore.save((CalendarWidgetConfig) this.argument);
                ((Runnable) this.extra).run();
                return;
            case 4: {
                Note note = (Note) this.argument;
                try {
                    RenvoVoRoomDatabase.getInstance().runInTransaction(new WidgetUpdateTask(0, note));
                } catch (Exception e) {
                    // A failed update still notifies the callback.
                }
                // A null callback is allowed.
                NoteCallback callback = (NoteCallback) this.extra;
                if (callback != null) {
                    callback.onComplete(note);
                }
                return;
            }
            case 5: {
                // Runs on the calling thread; kind 12 queues this kind on the note executor.
                ArrayList tabs = (ArrayList) this.extra;
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).tabInfoDao().updateTabs((TabInfo) this.argument, tabs);
                return;
            }
            case 6: {
                BackupRecord record = (BackupRecord) this.receiver;
                ChangeRecord change = (ChangeRecord) this.argument;
                List list = (List) this.extra;
                try {
                    boolean restored = BackupHelper.recoverAutoBackup(record, change, (ArrayList) list);
                    // The data-changed flag is set only when recovery reports true.
                    if (restored) {
                        AppSettings.setDataChanged(true);
                    }
                    Boolean.toString(restored);
                } finally {
                    // The in-progress flag is reset even when recovery throws.
                    record.inProgress.postValue(Boolean.FALSE);
                }
                return;
            }
            case 7: {
                BillingConnection client = ((BillingHelper) this.receiver).billingClient;
                // With no billing client nothing happens and the callback is never called.
                if (client != null) {
                    ParamsBuilder builder = new ParamsBuilder(24);
                    List products = (List) this.argument;
                    // Invalid input throws out of run() before any callback.
                    if (products == null || products.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    HashSet productTypes = new HashSet<>();
                    for (ProductQuery product : (List<ProductQuery>) products) {
                        // play_pass_subs is left out of the type check, so it may be mixed with
                        // one other type; two other distinct types throw.
                        if (!"play_pass_subs".equals(product.productType)) {
                            productTypes.add(product.productType);
                        }
                    }
                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    builder.productList = com.google.android.gms.internal.play_billing.e_2.z(products);
                    QueryParams params = new QueryParams(builder);
                    TaskCompletionListener listener = new TaskCompletionListener((PurchaseCallback) this.extra, 12);
                    // Each failure path logs an entry and still answers the listener with an empty
                    // list.
                    if (!client.isReady()) {
                        BillingLogger logger = client.logger;
                        BillingOutcome outcome = BillingResults.DISCONNECTED;
                        G0_2 entry = BillingLogEntries.create(2, 7, outcome);
                        ((BillingLoggerImpl) logger).log(entry);
                        listener.onResult(outcome, new ArrayList<>());
                    } else if (!client.productDetailsSupported) {
                        int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
                        BillingLogger logger = client.logger;
                        BillingOutcome outcome = BillingResults.FEATURE_NOT_SUPPORTED;
                        G0_2 entry = BillingLogEntries.create(20, 7, outcome);
                        ((BillingLoggerImpl) logger).log(entry);
                        listener.onResult(outcome, new ArrayList<>());
                    } else if (client.runAsync(new AsyncCall(client, params, listener, 4), 30000L, new DeferredAction(5, client, listener, false), client.resultHandler()) == null) {
                        BillingOutcome outcome = client.currentResult();
                        BillingLogger logger = client.logger;
                        G0_2 entry = BillingLogEntries.create(25, 7, outcome);
                        ((BillingLoggerImpl) logger).log(entry);
                        listener.onResult(outcome, new ArrayList<>());
                    }
                }
                return;
            }
            case 8:
                initEmojiCompat();
                return;
            case 9: {
                TextSelection selection = (TextSelection) this.extra;
                ChecklistAdapter adapter = (ChecklistAdapter) this.receiver;
                BackspaceDetectableEditText editText = (BackspaceDetectableEditText) this.argument;
                View.OnFocusChangeListener onFocusChangeListener = editText.getOnFocusChangeListener();
                try {
                    // The focus listener is detached while the selection is applied and focus is requested.
                    editText.setOnFocusChangeListener(null);
                    // The selection is set both before and after requestFocus; an out-of-range
                    // selection is ignored each time.
                    try {
                        editText.setSelection(selection.start, selection.end);
                    } catch (IndexOutOfBoundsException e) {
                        e.getMessage();
                    }
                    editText.requestFocus();
                    try {
                        editText.setSelection(selection.start, selection.end);
                    } catch (IndexOutOfBoundsException e) {
                        e.getMessage();
                    }
                } finally {
                    // The keyboard is shown and the original listener restored even if a step
                    // throws.
                    adapter.showSoftInput(editText);
                    editText.setOnFocusChangeListener(onFocusChangeListener);
                }
                return;
            }
            case 10: {
                ArrayList first = (ArrayList) this.argument;
                ArrayList second = (ArrayList) this.extra;
                RestoreResult result = (RestoreResult) this.receiver;
                DbRestore.restore(result, first, second);
                // The data-changed flag is set only when the restore reports a change.
                if (NoteExecutors.isChanged(result)) {
                    AppSettings.setDataChanged(true);
                }
                return;
            }
            case 11: {
                TouchForwarder forwarder = (TouchForwarder) ((GestureListener) this.receiver).owner;
                // Both events go to the target view in order, argument first, then extra.
                forwarder.targetView.dispatchTouchEvent((MotionEvent) this.argument);
                forwarder.targetView.dispatchTouchEvent((MotionEvent) this.extra);
                return;
            }
            case 12: {
                Executor executor = NoteExecutors.executor;
                ArrayList tabs = (ArrayList) this.extra;
                // The tab update runs later on the note executor, while the flag is set at once,
                // before that update finishes.
                executor.execute(new TaskRunnable(NoteDataOps.INSTANCE, (TabInfo) this.argument, tabs, 5));
                AppSettings.setDataChanged(true);
                return;
            }
            case 13: {
                Intent intent = (Intent) this.argument;
                TaskCompletionSource source = (TaskCompletionSource) this.extra;
                IntentHandler handler = (IntentHandler) this.receiver;
                try {
                    handler.handleIntent(intent);
                } finally {
                    // The source completes with null even if handling throws; the exception still
                    // leaves run().
                    source.setResult(null);
                }
                return;
            }
            default: {
                // Logs a personalization assignment for the key. Nothing is logged without a
                // connector, with empty metadata or configs, with no metadata for the key, or with
                // an empty choiceId.
                PersonalizationTracker tracker = (PersonalizationTracker) this.receiver;
                String key = (String) this.argument;
                ConfigContainer container = (ConfigContainer) this.extra;
                ti state = tracker.state;
                AnalyticsConnector connector = (AnalyticsConnector) ((LazyProvider) state.q).get();
                if (connector != null) {
                    JSONObject metadata = container.personalizationMetadata;
                    if (metadata.length() >= 1) {
                        JSONObject configs = container.configs;
                        if (configs.length() >= 1) {
                            JSONObject object = metadata.optJSONObject(key);
                            if (object != null) {
                                String choiceId = object.optString("choiceId");
                                if (!choiceId.isEmpty()) {
                                    Map assignments = (Map) state.r;
                                    // Each choice is logged only once per key.
                                    synchronized (assignments) {
                                        if (choiceId.equals(((Map) state.r).get(key))) {
                                            return;
                                        }
                                        ((Map) state.r).put(key, choiceId);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arm_key", key);
                                    bundle.putString("arm_value", configs.optString(key));
                                    bundle.putString("personalization_id", object.optString("personalizationId"));
                                    // A missing armIndex is sent as -1; missing strings come
                                    // through as empty.
                                    bundle.putInt("arm_index", object.optInt("armIndex", -1));
                                    bundle.putString("group", object.optString("group"));
                                    AnalyticsConnectorImpl connectorImpl = (AnalyticsConnectorImpl) connector;
                                    connectorImpl.logEvent("fp", "personalization_assignment", bundle);
                                    Bundle choiceBundle = new Bundle();
                                    choiceBundle.putString("_fpid", choiceId);
                                    connectorImpl.logEvent("fp", "_fpc", choiceBundle);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
