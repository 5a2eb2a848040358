/*
 * A single callback object whose one field, target, holds a different collaborator depending on
 * the constructor used, and whose methods cast that field to whatever they expect. Uses include
 * reading notification values from a Bundle with fallback key forms, sending a telemetry payload
 * over a binder transaction, releasing a latch when a task settles, routing menu selections and
 * hover delays, delivering fragment activity results, applying window insets to an app bar, and
 * turning rollout metadata into a set of assignments. The constructor must match the methods that
 * are called later, because a target of the wrong type fails with ClassCastException on the first
 * cast.
 */
package app.telemetry;

import app.viewcompat.OnApplyWindowInsetsListener;
import app.viewcompat.ViewApi;
import app.viewcompat.ViewHelper;
import app.viewcompat.WindowInsetsCompat;

import app.objects.ObjectUtils;

import app.reflect.ObjectFactory;

import app.gmsclient.BaseClient;
import app.gmsclient.TelemetryPayload;

import app.gmstelemetry.ParcelHelper;

import app.notes.DatabaseHolder;
import app.notes.NoteRepository;

import app.attachment.AttachmentClickListener;
import app.attachment.ImageUtils;

import app.pagelist.PageCycler;
import app.pagelist.SearchListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.G_2;
import androidx.fragment.app.FragmentManager.LaunchedFragmentInfo;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

import app.checklist.ChecklistFragment;
import app.checklist.CollageAdapter;

import com.divyanshu.draw.activity.DrawingActivity;
import com.google.android.gms.internal.ads.Xs;
import com.google.android.gms.internal.ads.p4_2;
import com.google.android.gms.internal.measurement.c0;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.material.appbar.AppBarLayout;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.ClassHolder;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.attachment.ScreenSlidePagerActivity;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;

import app.textview.TextViewHelper;

import app.theme2.ThemeHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import app.menuwidget.MenuItemHoverListener;
import app.menuwidget.MenuViewItemClickListener;
import app.menuwidget.ToolbarMenuItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.measurement.ResponseCallback;
import app.measurement.ResponseHandler;

import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.PlainNote;

import app.tasks.CancellationListener;
import app.tasks.CompletionListener;
import app.tasks.FailureListener;
import app.tasks.SuccessListener;
import app.tasks.Task;
import app.tasks.TaskCompletion;

import app.rolloutsource.RolloutsParser;

import app.backup2.BackupCallback;
import app.backup2.BackupViewFragment;
import app.backup.BackupHelper;
import app.colorpicker.ColorListener;
import app.colorpicker.ColorPickerDialog;
import app.notes3.ListCallback;
import app.notes3.NoteFragment;
import app.notes3.NoteListAdapter;

import app.actionmode.ContextualMode;
import app.actionmode.ContextualModeCallback;
import app.menu.CascadingPopup;
import app.menu.MenuBuilderCallback;
import app.menu.MenuModel;
import app.menu.MenuModelItem;
import app.menu.PopupMenuInfo;
import app.function.Transformer;
import app.toolbar.ToolbarActionHost;
import app.toolbarmenu.ToolbarMenuBridge;
import app.coroutines.AwaitContinuation;
import app.result.Results;
import app.runnable.DelayedRunnable;
import app.events.MeasurementListener;
import app.crash.Logger;
import app.requests.RequestTracker;
import app.config.ConfigContainer;
import app.config.ParameterHandler;
import app.configerror.ConfigException;
import app.rollouts.RolloutAssignment;
import app.rollouts.RolloutBuilder;
import app.rollouts.RolloutSet;
import app.select.SelectDialogFragment;
import app.notelist.NoteListFragment;
import app.notelist.NoteObserver;
import app.preconditions.Checks;

/**
 * Out for good: library code that the shrinker merged into
 * MultiCallback, kept verbatim as the nested class below; not built.
 */
public final class MultiCallbackInternals {

/**
 * Implements many unrelated callback interfaces on one object; which methods are meaningful
 * depends on what target holds, so each instance serves only the interfaces whose casts match its
 * target.
 */
public final class MultiCallback implements ObjectFactory, ContextualModeCallback, ListCallback, Transformer, androidx.activity.result.ActivityResultCallback, AttachmentClickListener, ColorListener, ToolbarMenuItemClickListener, CompletionListener, MenuItemHoverListener, MenuBuilderCallback, ResponseCallback, SuccessListener, FailureListener, CancellationListener, Xs, RolloutsParser, OnApplyWindowInsetsListener, SearchListener {

    /**
     * Shared by every method and cast on each use: a Bundle for the notification readers, a
     * CountDownLatch for the task listeners, an ActionMenuView, CascadingPopup, FragmentManager,
     * AppBarLayout, RequestTracker and so on for the others.
     */
    public Object target;

    /**
     * A value of 24 leaves target null; any other value creates a latch of count 1, which the
     * first of onSuccess, onFailure or onCanceled releases, so a thread awaiting it wakes whatever
     * the task's outcome.
     */
    public MultiCallback(int i) {
        switch (i) {
            case 24:
                return;
            default:
                this.target = new CountDownLatch(1);
                return;
        }
    }

    /**
     * Copies the mappings into a new Bundle, so keys the caller adds or removes afterwards are not
     * seen by the readers below.
     */
    public MultiCallback(Bundle bundle) {
        this.target = new Bundle(bundle);
    }

    /**
     * A null view is rejected with the given message before the helper wraps it.
     */
    public MultiCallback(TextView view) {
        Checks.checkNotNull(view, "textView cannot be null");
        this.target = new TextViewHelper(view);
    }

    /**
     * Only the holder is stored; construct() later reads its type to build the map.
     */
    public MultiCallback(ClassHolder classHolder, Type type) {
        this.target = classHolder;
    }


    /**
     * True when either the short key or its "gcm.notification." form maps to exactly "1"; a
     * missing key yields null, which does not match.
     */
    public static boolean isGcmNotificationFlagSet(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public static void stripGcmPrefix(String str) {
        if (str.startsWith("gcm.n.")) {
            str.substring(6);
        }
    }


    /**
     * Returns a new, empty EnumMap keyed by the enum class kept in the holder.
     */
    @Override
    public Object construct() {
        ClassHolder classHolder = (ClassHolder) this.target;
        return new EnumMap(classHolder.type);
    }

    /**
     * Sends the payload to the remote service as a one-way call, then completes the task with a
     * null result; any throwable, checked or not, is rethrown unchanged through sneakyThrow.
     */
    @Override
    public void C(Object obj, Object obj2) {
        try {
            BaseClient baseClient = (TelemetryServiceClient) obj;
            TaskCompletion taskCompletion = (TaskCompletion) obj2;
            p4_2 telemetryServiceProxy = (TelemetryServiceProxy) baseClient.getService();
            Parcel obtain = Parcel.obtain();
            // The interface token lets the receiving side confirm which interface the parcel
            // targets before it reads anything else.
            obtain.writeInterfaceToken(telemetryServiceProxy.s);
            int i = ParcelHelper.INIT;
            TelemetryPayload payload = (TelemetryPayload) this.target;
            // A leading 0 tells the receiver no payload follows; 1 is followed by the payload's
            // own fields.
            if (payload == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                payload.writeToParcel(obtain, 0);
            }
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for a reply and no
                // reply parcel is passed.
                telemetryServiceProxy.r.transact(1, obtain, null, 1);
            } finally {
                // Recycling in finally returns the parcel to the pool even when transact throws.
                obtain.recycle();
            }
            // Reached only when transact returned normally, so a failed send never completes the
            // task.
            taskCompletion.setResult(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Counts the latch down on failure so a waiting thread is released rather than blocked.
     */
    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * True for "1" or any casing of "true"; a missing key gives null, which Boolean.parseBoolean
     * reads as false.
     */
    public boolean getBoolean(String str) {
        String string = getNotificationString(str);
        return "1".equals(string) || Boolean.parseBoolean(string);
    }

    /**
     * Returns null for a missing, empty or non-numeric value; for example "12" gives 12, while
     * "abc" falls into the catch and yields null.
     */
    public Integer getInteger(String str) {
        String notificationString = getNotificationString(str);
        if (!TextUtils.isEmpty(notificationString)) {
            try {
                return Integer.valueOf(Integer.parseInt(notificationString));
            } catch (NumberFormatException unused) {
                stripGcmPrefix(str);
            }
        }
        return null;
    }

    /**
     * Returns null when the value is missing, empty or not valid JSON array text.
     */
    public JSONArray getJsonArrayValue(String str) {
        String notificationString = getNotificationString(str);
        if (!TextUtils.isEmpty(notificationString)) {
            try {
                return new JSONArray(notificationString);
            } catch (JSONException unused) {
                stripGcmPrefix(str);
            }
        }
        return null;
    }

    /**
     * str is the package searched for the resource and str2 the base key. A literal value for the
     * key wins; otherwise the key plus "_loc_key" names a string resource, and the key plus
     * "_loc_args" may supply format arguments. For example, "title_loc_key" = "greeting" with
     * "title_loc_args" = ["5"] returns getString(id, "5").
     */
    public String getLocalizedString(Resources resources, String str, String str2) {
        String notificationString = getNotificationString(str2);
        if (!TextUtils.isEmpty(notificationString)) {
            return notificationString;
        }
        String notificationString2 = getNotificationString(str2.concat("_loc_key"));
        if (TextUtils.isEmpty(notificationString2)) {
            return null;
        }
        // getIdentifier returns 0 when no string resource of that name exists in the package,
        // which leads to null below.
        int identifier = resources.getIdentifier(notificationString2, "string", str);
        if (identifier == 0) {
            stripGcmPrefix(str2.concat("_loc_key"));
            return null;
        }
        JSONArray jsonArrayValue = getJsonArrayValue(str2.concat("_loc_args"));
        // Without an args array strArr stays null and the plain resource string is returned;
        // otherwise each JSON element becomes one format argument, in order.
        String[] strArr = jsonArrayValue == null ? null : new String[jsonArrayValue.length()];
        if (strArr != null) {
            for (int i = 0; i < strArr.length; i++) {
                strArr[i] = jsonArrayValue.optString(i);
            }
        }
        if (strArr == null) {
            return resources.getString(identifier);
        }
        // A format string that needs more arguments than the array supplied throws
        // MissingFormatArgumentException, which yields null instead of a partial string.
        try {
            return resources.getString(identifier, strArr);
        } catch (MissingFormatArgumentException unused) {
            stripGcmPrefix(str2);
            Arrays.toString(strArr);
            return null;
        }
    }

    /**
     * Looks up the key as given first. Only a "gcm.n." key that is absent is retried in its
     * "gcm.notification." form; for example, "gcm.n.body" missing but "gcm.notification.body"
     * present returns the latter's value.
     */
    public String getNotificationString(String str) {
        Bundle bundle = (Bundle) this.target;
        // Keys without the short prefix have no alternate form, so they are read directly, giving
        // null when absent.
        if (bundle.containsKey(str) || !str.startsWith("gcm.n.")) {
            return bundle.getString(str);
        }
        // Falls back to the "gcm.notification." form of the key.
        String replace = !str.startsWith("gcm.n.") ? str : str.replace("gcm.n.", "gcm.notification.");
        return bundle.containsKey(replace) ? bundle.getString(replace) : bundle.getString(str);
    }


    /**
     * Returns a copy that keeps only keys starting with "google.c.a." plus "from"; everything else
     * is removed from the copy.
     */
    public Bundle getAnalyticsData() {
        Bundle bundle = new Bundle((Bundle) this.target);
        // Iterates the original's key set while removing from the copy, so the set being iterated
        // is never modified.
        for (String str : ((Bundle) this.target).keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    /**
     * Registers a listener at most once: an equal listener already in the list makes this a no-op.
     * A new listener is wrapped in c0, recorded as a (listener, wrapper) pair, then registered
     * directly with i when i is set; if i is null or that call throws one of the listed
     * exceptions, the wrapper is handed to f inside a g0_2 instead.
     */
    public void registerListener(MeasurementListener listener) {
        e0_2 e0_2Var = (e0_2) this.target;
        ArrayList listeners = e0_2Var.e;
        c0 c0Var;
        // The lock covers only the duplicate scan and the add, so two threads cannot both add the
        // same listener; the remote registration runs after the lock is released.
        synchronized (listeners) {
            for (int i = 0; i < e0_2Var.e.size(); i++) {
                if (listener.equals(((Pair) e0_2Var.e.get(i)).first)) {
                    return;
                }
            }
            c0Var = new c0(listener);
            e0_2Var.e.add(new Pair(listener, c0Var));
        }
        // Exceptions from the direct call are swallowed and control falls through to the f path,
        // so a failed direct registration still gets that second route.
        if (e0_2Var.i != null) {
            try {
                e0_2Var.i.registerOnMeasurementEventListener(c0Var);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException unused) {
            }
        }
        e0_2Var.f(new g0_2(e0_2Var, c0Var, 2));
    }


    /**
     * The Void input is ignored; the registry comes from the fragment's host when the host owns
     * one, otherwise from the activity, and requireActivity throws IllegalStateException for a
     * fragment not attached to an activity.
     */
    @Override
    public Object apply(Object obj) {
        Void input = (Void) obj;
        Fragment fragment = (Fragment) this.target;
        FragmentHostCallback host = fragment.mHost;
        return host instanceof androidx.activity.result.ActivityResultRegistryOwner ? ((androidx.activity.result.ActivityResultRegistryOwner) host).getActivityResultRegistry() : fragment.requireActivity().getActivityResultRegistry();
    }

    /**
     * j is the request's start time in milliseconds; with j = 1000 and a current time of 1250, a
     * 250 ms duration is recorded for request i.
     */
    @Override
    public void onRequestSucceeded(int i, long j) {
        ((RequestTracker) this.target).stats.recordSuccess(i, System.currentTimeMillis() - j);
    }



    /**
     * Resumes the continuation from the finished task. The exception is checked first, so a task
     * holding an exception resumes with a failure result even if it is also marked canceled; only
     * an exception-free canceled task cancels the continuation.
     */
    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        if (exception == null) {
            if (task.canceled) {
                ((AwaitContinuation) this.target).cancel(null);
            } else {
                ((AwaitContinuation) this.target).resumeWith(task.getResult());
            }
        } else {
            ((AwaitContinuation) this.target).resumeWith(Results.createFailure(exception));
        }
    }

    /**
     * Has no effect.
     */
    @Override
    public void onFinished() {
    }


    /**
     * Returns false when the menu view has no click listener. Otherwise each registered entry on
     * the toolbar is asked in order, and the first whose a.o() returns true consumes the item; if
     * none does, the toolbar's own click listener forwards it to the window callback with feature
     * id 0.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        MenuViewItemClickListener listener = ((ActionMenuView) this.target).mOnMenuItemClickListener;
        boolean handled = false;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((ToolbarMenuBridge) listener).toolbar;
            // Iterating a CopyOnWriteArrayList walks a snapshot, so entries added or removed
            // during dispatch do not disturb the loop.
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.W.s).iterator();
            int consumed;
            while (true) {
                if (!iterator.hasNext()) {
                    consumed = 0;
                    break;
                }
                if (((G_2) iterator.next()).a.o()) {
                    consumed = 1;
                    break;
                }
            }
            boolean selected;
            if (consumed != 0) {
                selected = true;
            } else {
                ToolbarMenuItemClickListener clickListener = toolbar.mOnMenuItemClickListener;
                // Requires the toolbar's listener to be a MultiCallback whose target is a
                // ToolbarActionHost; any other listener type throws ClassCastException here.
                selected = clickListener != null ? ((ToolbarActionHost) ((MultiCallback) clickListener).target).windowCallback.onMenuItemSelected(0, item) : false;
            }
            if (selected) {
                handled = true;
            }
            return handled;
        }
        return handled;
    }

    /**
     * Schedules a delayed hover action for the item. The runnable also receives the menu shown
     * after the hovered one, or null when the hovered menu is last; for example, with menus [A,
     * B], hovering in A passes B and hovering in B passes null.
     */
    @Override
    public void onItemHoverEnter(MenuModel menu, MenuModelItem item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.handler;
        PopupMenuInfo none = null;
        // A null token removes every pending callback and message, so an earlier hover's delayed
        // action is cancelled even when the hovered menu is not found below.
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            if (menu == ((PopupMenuInfo) showingMenus.get(i)).menu) {
                break;
            }
            i++;
        }
        // A menu that is not currently showing gets no delayed action.
        if (i == -1) {
            return;
        }
        i++;
        PopupMenuInfo nextInfo = i < showingMenus.size() ? (PopupMenuInfo) showingMenus.get(i) : none;
        DelayedRunnable runnable = new DelayedRunnable(this, nextInfo, item, menu, 11, false);
        // Posting with the menu as token lets onItemHoverExit cancel exactly this runnable if the
        // pointer leaves within the 200 ms delay.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(runnable, menu, uptime);
    }

    /**
     * Pairs the result with the oldest launched-fragment record, handled first in first out.
     */
    @Override
    public void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult a_2Var = (androidx.activity.result.ActivityResult) obj;
        androidx.fragment.app.FragmentManager p_2 = (androidx.fragment.app.FragmentManager) this.target;
        // The record is removed even when its fragment is no longer found, so that result is
        // dropped rather than handed to a later launch; an empty queue also drops it.
        LaunchedFragmentInfo k_2 = (LaunchedFragmentInfo) p_2.mLaunchedFragments.pollFirst();
        if (k_2 != null) {
            String str = k_2.mWho;
            Fragment e = p_2.mFragmentStore.findFragmentByWho(str);
            if (e != null) {
                int i = a_2Var.getResultCode();
                e.onActivityResult(k_2.mRequestCode, i, a_2Var.getData());
            }
        }
    }

    /**
     * Records the failure with its elapsed time computed as in onRequestSucceeded, passing the
     * message and null for the two other details.
     */
    @Override
    public void onRequestFailed(int i, long j, String str) {
        ((RequestTracker) this.target).stats.recordFailure(i, System.currentTimeMillis() - j, null, null, str);
    }

    /**
     * Removes only callbacks posted with this menu as token, cancelling the pending action from
     * onItemHoverEnter.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuModelItem item) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onResponse(String str, int i, IOException e, byte[] bArr, Map map) {
        ((ResponseHandler) this.target).handleResponse(str, i, e, bArr, map);
    }



    /**
     * Counts the latch down on cancellation so a waiting thread is released.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }


    /**
     * Keeps the insets only when the bar fits system windows, otherwise stores null. Work happens
     * only when the stored value changes, so repeated identical insets cause no relayout, and the
     * incoming insets are always returned unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        WeakHashMap viewMap = ViewHelper.viewMap;
        WindowInsetsCompat newInsets;
        if (ViewApi.getFitsSystemWindows(appBarLayout)) {
            newInsets = insets;
        } else {
            newInsets = null;
        }
        if (!ObjectUtils.equals(appBarLayout.lastInsets, newInsets)) {
            appBarLayout.lastInsets = newInsets;
            // Drawing is enabled only with a status bar foreground and a positive top inset; a top
            // inset of 24 with a foreground set turns willNotDraw off, while an inset of 0 turns
            // it on.
            appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Forwards the mode change when a builder callback is set; with none set it does nothing.
     */
    @Override
    public void onMenuModeChange(MenuModel menu) {
        MenuBuilderCallback callback = ((ActionMenuView) this.target).mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }


    /**
     * Counts the latch down on success; with a count of 1 the first outcome releases waiters, and
     * further countDown calls on a zero count have no effect.
     */
    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Builds one assignment per element of the rollout metadata, each stamped with the container's
     * template version, and collects them in a set. Any JSONException, such as a missing
     * "variantId", aborts the whole parse as a ConfigException, so no partial set is returned; an
     * empty metadata array gives an empty set.
     */
    public RolloutSet parseRollouts(ConfigContainer configContainer) throws ConfigException {
        JSONArray jSONArray = configContainer.rolloutMetadata;
        long j = configContainer.templateVersion;
        HashSet hashSet = new HashSet();
        int i = 0;
        while (i < jSONArray.length()) {
            try {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String string = jSONObject.getString("rolloutId");
                JSONArray jSONArray2 = jSONObject.getJSONArray("affectedParameterKeys");
                if (jSONArray2.length() > 1) {
                    String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", string, jSONArray2);
                }
                // Only the first affected key is used: ["a", "b"] gives "a", and an empty array
                // gives "".
                String optString = jSONArray2.optString(0, "");
                // The current parameter value comes from the handler for that key and is stored
                // with the assignment.
                String value = ((ParameterHandler) this.target).getValue(optString);
                int init = RolloutAssignment.INIT;
                RolloutBuilder builder = new RolloutBuilder();
                if (string == null) {
                    throw new NullPointerException("Null rolloutId");
                }
                builder.rolloutId = string;
                String string2 = jSONObject.getString("variantId");
                if (string2 == null) {
                    throw new NullPointerException("Null variantId");
                }
                builder.variantId = string2;
                if (optString == null) {
                    throw new NullPointerException("Null parameterKey");
                }
                builder.parameterKey = optString;
                builder.parameterValue = value;
                builder.templateVersion = j;
                builder.setFlags |= 1;
                // The index advances only after an assignment has been added, so every element is
                // either added or ends the parse with an exception.
                hashSet.add(builder.build());
                i++;
            } catch (JSONException e) {
                throw new ConfigException("Exception parsing rollouts metadata to create RolloutsState.", e);
            }
        }
        return new RolloutSet(hashSet);
    }





    /**
     * Has no effect.
     */
    @Override
    public void onReset() {
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check occurs and a checked exception
        // propagates undeclared; the RuntimeException return type lets callers write throw
        // sneakyThrow(e), so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
}
