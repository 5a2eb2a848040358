package ui.tabs;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import lifecycle.CalendarHost;
import tasks.ListenerEntry;
import tasks.TaskOnStopCallback;
import tasks.Tasks;

/**
 * Play services' Task.addOnCompleteListener(Activity, listener), which the shrinker inlined into
 * DialogClickListener's cloud sign-out (kind 2); kept word for word, not built. The built class
 * calls the library's method instead.
 */
final class DialogClickListenerInternals {

    static void addOnCompleteListener(Task task, FragmentActivity activity, Object listener) {
                        // The listener is queued on the task first and only then tied to the
                        // activity's lifecycle host.
                        ListenerEntry listenerEntry = new ListenerEntry(Tasks.EXECUTOR, listener);
                        task.listenerQueue.add(listenerEntry);
                        Preconditions.checkNotNull(activity, "Activity must not be null");

                        // Find or attach the activity's lifecycle fragment, so the listener is dropped when it stops.
                        WeakHashMap fragmentsByActivity = CalendarHost.fragmentsByActivity;
                        // The map holds the host through a WeakReference. A cleared or missing
                        // entry falls through to a lookup by tag.
                        Reference reference = (WeakReference) fragmentsByActivity.get(activity);
                        CalendarHost host;
                        if (reference == null || (host = (CalendarHost) reference.get()) == null) {
                            try {
                                host = (CalendarHost) activity.getSupportFragmentManager().findFragmentByTag("SupportLifecycleFragmentImpl");
                            } catch (ClassCastException e) {
                                // A different fragment under this tag is a hard error, not a
                                // silent replacement.
                                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                                        e);
                            }
                            // A new host is made and committed when none is found or when it is
                            // being removed. The map then points at it.
                            if (host == null || host.isRemoving()) {
                                host = new CalendarHost();
                                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.add(host, "SupportLifecycleFragmentImpl");
                                transaction.commitAllowingStateLoss();
                            }
                            fragmentsByActivity.put(activity, new WeakReference<>(host));
                        }

                        TaskOnStopCallback callback;
                        // The callback is fetched and, if missing, created under the host's lock,
                        // so both steps happen together.
                        synchronized (host) {
                            callback = (TaskOnStopCallback) host.getCallback(TaskOnStopCallback.class, "TaskOnStopCallback");
                            if (callback == null) {
                                callback = new TaskOnStopCallback(host);
                            }
                        }
                        callback.addListener(listenerEntry);
                        // Listeners are notified only after the entry is registered with the
                        // callback.
                        task.notifyListeners();
    }
}
