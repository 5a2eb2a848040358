/*
 * Blocks on a Play services Task and unwraps its result, reports whether the device has an active
 * network, posts a notification sign-up form carrying an MD5 hash of its fields, and starts a
 * Firebase Messaging token request whose result is handed to FcmTokenHandler on the main thread.
 * The methods share no state; each one reaches the application singleton or static helpers
 * directly.
 */
package app.util;

import app.renvovo.dispatch.FcmTokenHandler;

import app.http.AppLink;
import app.http.HttpHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melsavo.renvovo.RenvoVoApplication;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * Static helpers: waiting for a task, a connectivity check and notification sign-up.
 */
public abstract class AppUtils
{

    /**
     * Returns the result of the Task, waiting for it if it is not complete yet. Returns null if the task fails.
     */
    public static Object awaitTaskResult(Task<?> task)
    {
        // A finished task is answered without blocking; a failed or cancelled task gives null.
        if (task.isComplete())
        {
            return task.isSuccessful() ? task.getResult() : null;
        }

        try
        {
            // Tasks.await blocks the calling thread until the task ends and throws
            // IllegalStateException on the main thread, so this path must run on a background
            // thread.
            Tasks.await(task);

            try
            {
                // getResult(ApiException.class) rethrows the task's failure when it is an
                // ApiException, which the catch below turns into a null return.
                return task.getResult(ApiException.class);
            }
            catch (ApiException e)
            {
                // Failed task, fall through and return null
            }
        }
        catch (ExecutionException e)
        {
            e.getMessage();
        }
        catch (InterruptedException e)
        {
            e.getMessage();
        }

        // Reached on failure or interruption, so null here cannot be told apart from a task that
        // succeeded with a null result.
        return null;
    }

    public static boolean isNetworkConnected()
    {
        // Reads the service through the application singleton, so no caller Context is needed, but
        // the application must already exist.
        Object systemService = RenvoVoApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(systemService instanceof ConnectivityManager))
        {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;

        // From API 28 the capability-based check is used; older releases fall back to the
        // deprecated NetworkInfo query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null)
            {
                return false;
            }

            // A network that disappears between the two calls yields null capabilities, which is
            // reported as not connected.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null)
            {
                // Any single transport in this list counts as connected; for example, a Wi-Fi
                // network matches on the second entry and returns true.
                final int[] transportTypes = new int[]{NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_BLUETOOTH, NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_WIFI_AWARE, NetworkCapabilities.TRANSPORT_LOWPAN};

                for (int i = 0; i < transportTypes.length; ++i)
                {
                    if (networkCapabilities.hasTransport(transportTypes[i]))
                    {
                        return true;
                    }
                }

                return false;
            } else
            {
                return false;
            }
        } else
        {
            @SuppressWarnings("deprecation")
            NetworkInfo acriveNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // isConnectedOrConnecting also counts a link that is still being set up.
            return acriveNetworkInfo != null && acriveNetworkInfo.isConnectedOrConnecting();
        }
    }

    /**
     * Returns false without sending anything when a required string is blank; otherwise returns
     * what postJsonAccepted reports for the POST.
     */
    public static boolean postSignUp(String uid, String uidToken, String email, String notificationToken, boolean enabled, boolean multiSync)
    {
        // Booleans are sent as "1" or "0"; enabled=true with multiSync=false gives enabled "1" and
        // multi_sync "0".
        String enabledString = enabled ? "1" : "0";
        String multiSyncString = multiSync ? "1" : "0";

        if (com.melsavo.renvovo.AppUtils.isBlank(uid)
                || com.melsavo.renvovo.AppUtils.isBlank(uidToken)
                || com.melsavo.renvovo.AppUtils.isBlank(email)
                || com.melsavo.renvovo.AppUtils.isBlank(notificationToken)
                || com.melsavo.renvovo.AppUtils.isBlank(enabledString)
                || com.melsavo.renvovo.AppUtils.isBlank(multiSyncString))
        {
            return false;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("id", uid);
        data.put("id_token", uidToken);
        data.put("email", email);
        data.put("token", notificationToken);
        data.put("enabled", enabledString);
        data.put("multi_sync", multiSyncString);

        // The hash covers the raw values joined with no separators in the order uid, uidToken,
        // email, notificationToken, enabled, multi_sync, so anything checking it must rebuild the
        // string in exactly this order.
        final String dataStringForHash = uid + uidToken + email + notificationToken + enabledString + multiSyncString;
        data.put("hash", HttpHelper.md5Hex(dataStringForHash));

        return HttpHelper.postJsonAccepted(data, HttpHelper.getUrl(AppLink.RENVOVO_NOTIFICATION_SIGNUP_API));
    }

    public static void requestFcmToken()
    {
        // getToken runs asynchronously and only a success listener is attached, so a failed token
        // request produces no callback here.
        Task token = FirebaseMessaging.getInstance().getToken();
        token.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new FcmTokenHandler(1));
    }
}
