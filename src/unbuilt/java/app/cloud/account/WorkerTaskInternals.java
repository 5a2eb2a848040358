/*
 * One Runnable class whose type field, fixed by the chosen constructor, selects one of four jobs
 * in run(). The five Object fields hold different arguments for each job. Type 1 moves a work spec
 * into the foreground and completes a FutureResult. Type 2 runs a GCM task on
 * WorkManagerGcmService under a TaskTrace and passes the result to reportResult. Type 3 fetches
 * consent info, stores it, and hands the outcome to an executor or posts a failure. Type 4 fetches
 * conditional user properties and hands a list back to the caller on every path.
 */
package app.cloud.account;

import app.notes.UiUtils;

import app.http.AppLink;
import app.http.HttpHelper;

import app.measurement.BundleConverter;
import app.measurement.MeasurementClient;
import app.measurement.RemoteService;
import app.measurement.ServiceCallback;

import app.paywall.WidthSyncTask;

import app.renvovo.dispatch.RequestData;
import app.renvovo.dispatch.UpdateFailureListener;

import app.renvovo.misc.MultiHolder;

import app.checks.Checks;
import app.compat.SuppressedHelper;
import app.consent.ConsentChecks;
import app.consent.ConsentException;
import app.consent.ConsentRequester;
import app.consent.ConsentStore;
import app.consent.ExecutorHolder;
import app.consent.FormHolder;
import app.consent.FormSource;
import app.core.RequestFactory;
import app.core.SourceEntry;
import app.core.StartParams;
import app.foreground.ForegroundDispatcher;
import app.future.CancelledState;
import app.future.FutureResult;
import app.gcm.TaskCallbackProxy;
import app.gcm.TaskTrace;
import app.outcome.FetchResult;
import app.params.ConsentParams;
import app.privacy.RequirementStatus;
import app.request.ConsentFetcher;
import app.runner.UpdateTask;
import app.workapi.ForegroundDetails;
import app.workimpl.WorkProcessor;
import app.workupdate.ForegroundInfoUpdater;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.work.impl.background.gcm.WorkManagerGcmService;

import com.google.android.gms.internal.ads.Xk;
import com.google.android.gms.internal.ads.Zi;
import com.google.android.gms.internal.measurement.T_2;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.SortOption;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.cloud.ErrorResponse;
import com.melsavo.renvovo.cloud.ResetPasswordResponse;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Out for good: library code that the shrinker merged into
 * WorkerTask, kept verbatim as the nested class below; not built.
 */
public final class WorkerTaskInternals {

/**
 * Library code that the shrinker had merged into WorkerTask: work-gcm's WorkManagerGcmService task
 * runner and result report, WorkManager's foreground updater, the consent SDK's info update and the
 * measurement client's conditional-properties call. No app code calls it; out for good: kept
 * verbatim here, not built.
 */
public final class WorkerTask implements java.lang.Runnable {
    /**
     * The value 1, 2, 3 or 4 set by the constructor is the only thing run() switches on. Every
     * other field is a bare Object and is cast back to the type that case expects.
     */
    public final int type;
    public final java.lang.Object target;
    public final java.lang.Object tag;
    public final java.lang.Object callback;
    public final java.lang.Object data;
    public final java.lang.Object extra;

    /**
     * If the binder already provides a TaskCallbackProxy locally it is used directly; otherwise
     * the binder is wrapped in a new proxy. extra stays null, which makes reportResult use the
     * callback rather than a Messenger. windowStartInSeconds and contentProviderUris are not
     * stored.
     */
    public WorkerTask(WorkManagerGcmService service, String tag, IBinder callback, Bundle extras, long windowStartInSeconds, ArrayList<String> contentProviderUris) {
        this.type = 2;
        this.target = service;
        this.tag = tag;
        if (callback == null) {
            this.callback = null;
        } else {
            IInterface localInterface = callback.queryLocalInterface("com.google.android.gms.gcm.INetworkTaskCallback");
            this.callback = localInterface instanceof TaskCallbackProxy ? (TaskCallbackProxy) localInterface : new TaskCallbackProxy(callback);
        }
        this.data = extras;
        this.extra = null;
    }

    /**
     * The Messenger goes into extra and callback stays null, so reportResult will send a message
     * and will not stop the service itself.
     */
    public WorkerTask(WorkManagerGcmService service, String tag, Messenger callback, Bundle extras, long windowStartInSeconds, ArrayList<String> contentProviderUris) {
        this.type = 2;
        this.target = service;
        this.tag = tag;
        this.extra = callback;
        this.data = extras;
        this.callback = null;
    }

    public WorkerTask(final ForegroundInfoUpdater updater, final FutureResult future, final UUID uuid, final ForegroundDetails successfulResult, final Context context) {
        this.type = 1;
        this.target = updater;
        this.data = future;
        this.tag = uuid;
        this.callback = successfulResult;
        this.extra = context;
    }

    /**
     * The slots differ from the other constructors: requester goes in data and failureListener in
     * target, and case 3 reads them back from those places.
     */
    public WorkerTask(ConsentRequester requester, Activity activity, ConsentParams params, WidthSyncTask task, UpdateFailureListener failureListener) {
        this.type = 3;
        this.data = requester;
        this.tag = activity;
        this.callback = params;
        this.extra = task;
        this.target = failureListener;
    }

    public WorkerTask(MeasurementClient client, String packageName, String eventOrigin, ServiceCallback serviceCallback, T_2 caller) {
        this.type = 4;
        this.target = client;
        this.tag = packageName;
        this.callback = eventOrigin;
        this.data = serviceCallback;
        this.extra = caller;
        return;
    }

    /**
     * Runs under the service's q lock. Every path calls v.w for this tag and service class,
     * including the early return, the RemoteException path and any other Throwable. The service is
     * stopped only on the callback path (extra null), and only when v.y returns false for the
     * class name.
     */
    public void reportResult(final int i) {
        synchronized (((WorkManagerGcmService) this.target).q) {
            try {
                try {
                    WorkManagerGcmService workManagerGcmService = (WorkManagerGcmService) this.target;
                    // When v.A is true, no result is sent at all.
                    if (workManagerGcmService.v.A((String) this.tag, workManagerGcmService.u.getClassName())) {
                        // Nothing to report, but the pending task still has to be released.
                        workManagerGcmService.v.w((String) this.tag, workManagerGcmService.u.getClassName());
                        if (this.extra == null && !workManagerGcmService.v.y(workManagerGcmService.u.getClassName())) {
                            workManagerGcmService.stopSelf(workManagerGcmService.r);
                        }
                        return;
                    }
                    if (!(this.extra == null)) {
                        // The Messenger path sends what 3, with arg1 set to the result and a
                        // bundle holding the service component and the tag.
                        Message obtainMessage = Message.obtain();
                        obtainMessage.what = 3;
                        obtainMessage.arg1 = i;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("component", ((WorkManagerGcmService) this.target).u);
                        bundle.putString("tag", (String) this.tag);
                        obtainMessage.setData(bundle);
                        ((Messenger) this.extra).send(obtainMessage);
                    } else {
                        ((TaskCallbackProxy) this.callback).taskFinished(i);
                    }
                    WorkManagerGcmService workManagerGcmService2 = (WorkManagerGcmService) this.target;
                    workManagerGcmService2.v.w((String) this.tag, workManagerGcmService2.u.getClassName());
                    // After a Messenger send the method returns here, so only the callback path
                    // goes on to the stop check below.
                    if (!(this.extra == null)) {
                        return;
                    }
                } catch (RemoteException e) {
                    String valueOf = String.valueOf((String) this.tag);
                    if (valueOf.length() != 0) {
                        "Error reporting result of operation to scheduler for ".concat(valueOf);
                    }
                    WorkManagerGcmService workManagerGcmService3 = (WorkManagerGcmService) this.target;
                    workManagerGcmService3.v.w((String) this.tag, workManagerGcmService3.u.getClassName());
                    if (!(this.extra == null)) {
                        return;
                    }
                }
                WorkManagerGcmService workManagerGcmService4 = (WorkManagerGcmService) this.target;
                if (!workManagerGcmService4.v.y(workManagerGcmService4.u.getClassName())) {
                    WorkManagerGcmService workManagerGcmService5 = (WorkManagerGcmService) this.target;
                    workManagerGcmService5.stopSelf(workManagerGcmService5.r);
                }
            } catch (Throwable th) {
                WorkManagerGcmService workManagerGcmService6 = (WorkManagerGcmService) this.target;
                workManagerGcmService6.v.w((String) this.tag, workManagerGcmService6.u.getClassName());
                if ((this.extra == null) && !((WorkManagerGcmService) this.target).v.y(((WorkManagerGcmService) this.target).u.getClassName())) {
                    WorkManagerGcmService workManagerGcmService7 = (WorkManagerGcmService) this.target;
                    workManagerGcmService7.stopSelf(workManagerGcmService7.r);
                }
                throw th;
            }
        }
    }

    /**
     * Which case runs depends only on type; each case casts the Object fields back into the roles
     * its constructor assigned.
     */
    @Override
    public final void run() {
        switch (this.type) {
            case 1: {

                try {
                    boolean succeed = true;
                    // A cancelled future skips the foreground work but is still completed with
                    // set(null) below.
                    if ((((FutureResult) this.data).value instanceof CancelledState)) {
                        succeed = false;
                    }
                    if (succeed) {
                        String workSpecId = ((UUID) this.tag).toString();
                        SourceEntry spec = ((ForegroundInfoUpdater) this.target).specDao.getSpec(workSpecId);
                        // A missing or finished spec throws here; the catch below delivers it
                        // through setException instead of letting it leave run().
                        if (spec == null || spec.state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((WorkProcessor) (((ForegroundInfoUpdater) this.target).foregroundHandler)).startForeground(workSpecId, (ForegroundDetails) this.callback);
                        Context context = (Context) this.extra;
                        Intent intent = ForegroundDispatcher.createNotifyIntent(context,
                                UiUtils.toHolder(spec), (ForegroundDetails) this.callback);
                        ((Context) this.extra).startService(intent);
                    }
                    ((FutureResult) this.data).set(null);
                    return;
                } catch (Throwable th) {
                        ((FutureResult) this.data).setException(th);
                    break;
                }
            }
            case 2: {
                // failure records whatever the task threw, so the finally block can tell a normal
                // exit from a failing one.
                Throwable failure = null;
                WorkManagerGcmService workManagerGcmService = (WorkManagerGcmService) this.target;
                String tagName = (String) this.tag;
                // The trace name is the prefix plus the tag; for tag "sync" it is
                // "nts:client:onRunTask:sync". String.valueOf turns a null tag into "null".
                TaskTrace trace = new TaskTrace(String.valueOf(tagName).length() != 0 ? "nts:client:onRunTask:".concat(String.valueOf(tagName)) : new String("nts:client:onRunTask:"));
                try {
                    StartParams startParams = new StartParams(26, (String) this.tag, (Bundle) this.data, false);
                    workManagerGcmService.w.getClass();
                    // The result from c() goes to reportResult before the trace is closed in
                    // finally.
                    int result = workManagerGcmService.c(startParams);
                    this.reportResult(result);
                } catch (Throwable th0) {
                    failure = th0;
                    throw th0;
                } finally {
                    // Closing must not hide the original failure.
                    if (failure != null) {
                        try {
                            trace.close();
                        } catch (Throwable th0) {
                            // A failure while closing is attached to the original throwable, which
                            // then continues to propagate.
                            SuppressedHelper.INSTANCE.addSuppressed(failure, th0);
                        }
                    } else {
                        trace.close();
                    }
                }

                break;
            }
            case 3: {
                Activity activity = (Activity) this.tag;
                ConsentParams params = (ConsentParams) this.callback;
                WidthSyncTask syncTask = (WidthSyncTask) this.extra;
                UpdateFailureListener failureListener = (UpdateFailureListener) this.target;

                ConsentRequester requester = (ConsentRequester) this.data;

                Handler handler = (Handler) requester.handler;
                ConsentStore consentInformation = (ConsentStore) requester.consentStore;
                try {
                    // Verification runs before any request is built; a ConsentException or
                    // RuntimeException from it goes to the same handlers as later failures.
                    ConsentChecks.verify((Application) requester.application);
                    RequestData task3 = requester.prepare(((RequestFactory) requester.requestFactory).create(activity, params));
                    ConsentFetcher task4 = new ConsentFetcher((MultiHolder) requester.holder,
                            task3);
                    FetchResult result = task4.fetch();

                    int consentStatus = result.status;
                    // The status and the requirement name are each saved with apply(), which
                    // updates the in-memory preferences at once and writes to disk later.
                    consentInformation.preferences.edit().putInt("consent_status", consentStatus).apply();

                    RequirementStatus requirementStatus = (RequirementStatus) result.requirement;
                    consentInformation.preferences.edit().putString("privacy_options_requirement_status", requirementStatus.name()).apply();

                    FormHolder formHolder = (FormHolder) requester.formHolder;
                    // The form source is placed in the shared reference before the update task is
                    // queued on the executor.
                    formHolder.reference.set((FormSource) result.formSource);

                    ((ExecutorHolder) requester.executorHolder).executor.execute(new UpdateTask(requester, syncTask, result, 11));
                } catch (ConsentException exception) {
                    // Both failure kinds reach the listener through requester.handler rather than
                    // on the calling thread.
                    handler.post(new Xk(failureListener, 17, exception));
                } catch (RuntimeException exception) {
                    // Any other RuntimeException is wrapped as a ConsentException with code 1, its
                    // message carrying the stack trace text. Errors are not caught here.
                    handler.post(new Zi(failureListener, 21,
                            new ConsentException(1, "Caught exception when trying to request consent info update: "
                                    .concat(String.valueOf(Log.getStackTraceString(exception))))));
                }
                break;
            }
            case 4: {
                ServiceCallback callback = (ServiceCallback) this.data;
                String eventOrigin = (String) this.callback;
                String packageName = (String) this.tag;
                T_2 caller = (T_2) this.extra;

                MeasurementClient client = (MeasurementClient) this.target;

                // result starts as an empty list. The finally block returns it even after the
                // break for a missing service or after a RemoteException, so the caller gets an
                // empty list in those cases.
                ArrayList<Bundle> result = new ArrayList<Bundle>();
                try {
                    RemoteService service = client.service;
                    if (service == null) {
                        client.log().error.report(packageName, eventOrigin, "Failed to get conditional properties; not connected to service");
                        break;
                    } else {
                        // The callback is checked for null before the remote call. touchService()
                        // runs only after a successful call.
                        Checks.checkNotNull(callback);
                        result = BundleConverter.toBundleList(service.getConditionalUserProperties(packageName, eventOrigin, callback));
                        client.touchService();
                    }
                } catch (RemoteException exception) {
                    client.log().error.reportWithCause("Failed to get conditional properties; remote exception", packageName, eventOrigin, exception);
                } finally {
                    client.utils().returnList(caller, result);
                }

                break;
            }
        }
    }

}

}
