/*
 * Runs one of several unrelated jobs chosen by kind, with receiver, argument and extra as inputs
 * whose types depend on kind. Kind 0 calls a Callable and chains its Task to a completion source.
 * Kind 2 removes a finished work runner and tells listeners the result. Kind 7 queries billing
 * product details, and kind 8 starts emoji metadata loading with an executor. Kind 11 replays two
 * touch events, and kind 13 handles an intent and then completes a source. Every other kind logs a
 * personalization assignment for a key and its choice.
 */
package app.crash;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import com.google.android.gms.internal.ads.ti;
import com.google.android.gms.internal.play_billing.G0_2;
import app.analytics.AnalyticsConnector;
import app.analytics.AnalyticsConnectorImpl;
import app.async.AsyncCall;
import app.billing.BillingConnection;
import app.billing.BillingLogEntries;
import app.billing.BillingLogger;
import app.billing.BillingResults;
import app.billing.ProductQuery;
import app.billing.PurchaseCallback;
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
import app.notes.WorkSpecs;
import app.outcome.BillingOutcome;
import app.params.ParamsBuilder;
import app.query.QueryParams;
import app.runtime.LoadCallback;
import app.runtime.Logger;
import app.service.IntentHandler;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.widget.TouchForwarder;
import app.work.ExecutionListener;
import app.work.WorkProcessor;
import app.work.WorkRunner;
import app.workspec.WorkId;
import org.json.JSONObject;
import android.view.MotionEvent;

/**
 * Out for good: library code that the shrinker merged into
 * TaskRunnable, kept verbatim as the nested class below; not built.
 */
public final class TaskRunnableInternals {

/**
 * Library code that the shrinker had merged into TaskRunnable: Play services' Tasks.call, the
 * WorkManager processor's completion step, Play Billing's product query, EmojiCompat's font
 * loading, a touch forwarder, Firebase Messaging's intent handling and Remote Config's
 * personalization logging. No app code runs it; out for good: kept verbatim here, not built.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Kinds 2 and 8 go to private helpers; any value without its own case reaches the
     * personalization branch.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;
    public final Object extra;

    /**
     * The int comes last but fills kind; the three objects are stored in order as receiver,
     * argument and extra.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    /**
     * Waits on the runner's future, then, under processor.lock, drops the runner only if it is
     * still the one registered for its work spec id. Each execution listener is then told the
     * result.
     */
    private final void updateAndNotifyCallbacks() {
        WorkProcessor processor = (WorkProcessor) this.receiver;
        Future future = (ResultFuture) this.argument;
        WorkRunner runner = (WorkRunner) this.extra;
        // The default is true, so an interrupted wait or a failed future still reports true to
        // listeners.
        boolean result = true;
        try {
            result = (Boolean) future.get();
        } catch (InterruptedException | ExecutionException e) {
            // Keeps the default result.
        }
        synchronized (processor.lock) {
            WorkId workId = WorkSpecs.idOf(runner.workSpec);
            String workSpecId = workId.workSpecId;
            // The identity check keeps a stale completion from removing a newer runner registered
            // under the same id.
            if (processor.findRunner(workSpecId) == runner) {
                processor.removeRunner(workSpecId);
            }
            Logger.get();
            // Listeners are called while processor.lock is still held.
            for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.executionListeners) {
                listener.onExecuted(workId, result);
            }
        }
    }

    /**
     * Any failure, including a missing config, goes to callback.onFailed and shuts the executor
     * down. On success the executor is stored on the metadata loader under its lock t and passed
     * with the callback into a j_2 given to a.
     */
    private final void initEmojiCompat() {
        EmojiLoader loader = (EmojiLoader) this.receiver;
        LoadCallback callback = (LoadCallback) this.argument;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
        try {
            EmojiConfig config = EmojiConfigFactory.create(loader.context);
            // A null config is turned into an exception so it takes the same catch path as any
            // other failure.
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            androidx.emoji2.text.n_2 metadataLoader = (androidx.emoji2.text.n_2) config.metadataLoader;
            synchronized (metadataLoader.t) {
                metadataLoader.v = executor;
            }
            ((androidx.emoji2.text.h) config.metadataLoader).a(new androidx.emoji2.text.j_2(callback, executor));
        } catch (Throwable e) {
            callback.onFailed(e);
            executor.shutdown();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // If the Callable throws, or its result is not a Task, the source fails with that
            // exception. Otherwise its Task is continued on executor with a
            // TaskCompletionContinuation of kind 2 bound to source.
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
            case 2:
                updateAndNotifyCallbacks();
                return;
            // Does nothing when billingClient is null. Every early result carries an empty list
            // and is logged first with a reason code: 2 when the client is not ready, 20 when
            // product details are unsupported, 25 when runAsync returns null.
            case 7: {
                BillingConnection client = ((BillingHelper) this.receiver).billingClient;
                if (client != null) {
                    ParamsBuilder builder = new ParamsBuilder(24);
                    List products = (List) this.argument;
                    if (products == null || products.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    // play_pass_subs entries are left out of the type check, so a list of subs
                    // plus play_pass_subs passes, while inapp plus subs throws.
                    HashSet productTypes = new HashSet<>();
                    for (ProductQuery product : (List<ProductQuery>) products) {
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
            case 11: {
                // Both events go to the target view in order, argument first and then extra.
                TouchForwarder forwarder = (TouchForwarder) ((GestureListener) this.receiver).owner;
                forwarder.targetView.dispatchTouchEvent((MotionEvent) this.argument);
                forwarder.targetView.dispatchTouchEvent((MotionEvent) this.extra);
                return;
            }
            case 13: {
                Intent intent = (Intent) this.argument;
                TaskCompletionSource source = (TaskCompletionSource) this.extra;
                IntentHandler handler = (IntentHandler) this.receiver;
                // finally completes the source with null even when handleIntent throws, so waiters
                // are released while the exception still propagates.
                try {
                    handler.handleIntent(intent);
                } finally {
                    source.setResult(null);
                }
                return;
            }
            default: {
                // Nothing is logged when the connector is absent, when either JSON object is
                // empty, when the key has no metadata, or when choiceId is empty.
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
                                    // The comparison and the put share one lock, so two threads
                                    // with the same key and choice cannot both log. A different
                                    // choice for the key replaces the stored one and is logged
                                    // again.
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
                                    // armIndex falls back to -1 when the metadata has none.
                                    bundle.putInt("arm_index", object.optInt("armIndex", -1));
                                    bundle.putString("group", object.optString("group"));
                                    AnalyticsConnectorImpl connectorImpl = (AnalyticsConnectorImpl) connector;
                                    connectorImpl.logEvent("fp", "personalization_assignment", bundle);
                                    // A second event under the same origin records only the choice
                                    // id.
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
}
