/*
 * Runs one of two background jobs chosen by taskType, which each constructor fixes. Type 1 opens
 * an HTTP connection to a URL and adds the header map. It posts the bytes from client.p().b0 when
 * there is a body, reads the response, and reports the code, error, response bytes and header
 * fields as an M_2 through client.m().A. Any other type asks the F_2 service for conditional
 * properties and stores the result, or an empty list, in a shared AtomicReference. It then
 * notifies threads waiting on that reference. The generic final fields hold different things for
 * each type.
 */
package app.cloud.account;

import app.demo.ProductToken;
import app.demo.ShopHelper;
import app.http.AppLink;
import app.http.HttpHelper;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.internal.measurement.O_2;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.cloud.ErrorResponse;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import U2.C_2;
import app.measurement.F_2;
import app.measurement.K_2;
import app.measurement.M_2;
import app.measurement.O0_2;
import app.measurement.P_2;
import app.measurement.Q_2;
import app.measurement.d0_2;
import app.measurement.j0_2;
import app.measurement.o1_2;

/**
 * Out for good: library code that the shrinker merged into
 * CloudRequestTask, kept verbatim as the nested class below; not built.
 */
public final class CloudRequestTaskInternals {

/**
 * Library code that the shrinker had merged into CloudRequestTask: the measurement client's
 * compressed HTTP upload and its legacy conditional-properties call. No app code calls it; out for
 * good: kept verbatim here, not built.
 */
public final class CloudRequestTask implements Runnable
{
    /**
     * A value of 1 selects the HTTP upload in run; every other value selects the
     * conditional-properties lookup.
     */
    public final int taskType;

    /**
     * For type 1, source is the URL, key the app id, payload the body, listener the P_2 callback
     * and extras the header map. For type 2, source is the AtomicReference, key is null, payload
     * and listener are two strings and extras is the o1_2 callback.
     */
    public final Object owner;
    public final Object source;
    public final String key;
    public final Serializable payload;
    public final Object listener;
    public final Object extras;
    public CloudRequestTask(Q_2 owner, String key, URL url, byte[] body, Map<String, String> headers, P_2 listener)
    {
        this.taskType = 1;

        this.owner = owner;
        C_2.e(key);
        this.source = url;
        this.key = key;
        this.payload = body;
        this.listener = listener;
        this.extras = headers;
    }

    /**
     * Key is set to null here, and TextUtils.isEmpty(null) is true, so a type-2 task takes the P0
     * branch in run.
     */
    public CloudRequestTask(O0_2 owner,
            AtomicReference atomicReference,
            String str,
            String str2,
            o1_2 serviceCallback)
    {
        this.taskType = 2;

        this.owner = owner;
        this.source = atomicReference;
        this.key = (String) null;
        this.payload = str;
        this.listener = str2;
        this.extras = serviceCallback;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    final public void run()
    {
        switch (taskType)
        {
        case 1:
            {
                String appId = key;
                Q_2 client = (Q_2) owner;
                // j0_2.f and worker.E run before the try, so an exception from them leaves run
                // without any M_2 being reported.
                d0_2 worker = ((j0_2) client.r).z;
                j0_2.f(worker);
                worker.E();
                P_2 callback = (P_2) this.listener;
                // These are declared outside the try so the catch blocks can close, disconnect and
                // report whatever was reached; responseCode stays 0 when the failure comes before
                // getResponseCode.
                HttpURLConnection httpURLConnection = null;
                OutputStream outputStream = null;
                Map<String, List<String>> headerFields = null;
                int responseCode = 0;
                try {
                    URL url = (URL) source;
                    // acquires and releases the class lock before connecting
                    synchronized (O_2.class) {}
                    URLConnection urlConnection = url.openConnection();
                    // A URL with a non-HTTP scheme yields a plain URLConnection, and the
                    // IOException sends it down the error path.
                    if (!(urlConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    HttpURLConnection connection = (HttpURLConnection) urlConnection;
                    connection.setDefaultUseCaches(false);
                    // The timeouts are 60 s to connect and 61 s per read. Redirects are not
                    // followed, so a 3xx code is reported as it is.
                    connection.setConnectTimeout(60000);
                    connection.setReadTimeout(61000);
                    connection.setInstanceFollowRedirects(false);
                    connection.setDoInput(true);
                    httpURLConnection = connection;
                    Map<?, ?> map = (Map<?, ?>) extras;
                    if (map != null) {
                        for (Map.Entry<?, ?> entry : map.entrySet()) {
                            httpURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                        }
                    }
                    byte[] body = (byte[]) this.payload;
                    if (body != null) {
                        // The bytes returned by b0 are what is sent. Fixed-length mode uses their
                        // length, so exactly that many must be written. The header and streaming
                        // mode are set before connect because they cannot change after connecting.
                        byte[] compressed = client.p().b0(body);
                        client.k().E.b(compressed.length, "Uploading data. size");
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.addRequestProperty("Content-Encoding", "gzip");
                        httpURLConnection.setFixedLengthStreamingMode(compressed.length);
                        httpURLConnection.connect();
                        outputStream = httpURLConnection.getOutputStream();
                        outputStream.write(compressed);
                        outputStream.close();
                        // already closed, nothing left to close on a later failure
                        outputStream = null;
                    }
                    // When there is no body, connect was never called, so getResponseCode sends
                    // the request itself.
                    responseCode = httpURLConnection.getResponseCode();
                    headerFields = httpURLConnection.getHeaderFields();
                    // The connection is passed to Q_2.Y before disconnecting, and its result
                    // travels in the M_2 as the response bytes.
                    byte[] response = Q_2.Y(httpURLConnection);
                    httpURLConnection.disconnect();
                    // On success the M_2 carries the code, no exception, the response bytes and
                    // the headers.
                    client.m().A(new M_2(appId, callback, responseCode, null, response, headerFields));
                } catch (IOException e) {
                    // On an IOException the stream is still open only if the write did not finish.
                    // The M_2 then carries the exception and no response bytes.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e2) {
                            K_2 logger = client.k();
                            logger.w.a(K_2.v(appId), e2, "Error closing HTTP compressed POST connection output stream. appId");
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    client.m().A(new M_2(appId, callback, responseCode, e, null, headerFields));
                } catch (Throwable th) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e3) {
                            K_2 logger = client.k();
                            logger.w.a(K_2.v(appId), e3, "Error closing HTTP compressed POST connection output stream. appId");
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    client.m().A(new M_2(appId, callback, responseCode, null, null, headerFields));
                    throw th;
                }
            }
            break;
        default:
            {
                // Setting the value and calling notify both need this reference's monitor, which
                // source shares. Calling notify in finally wakes a waiting thread even when
                // something other than RemoteException is thrown.
                AtomicReference atomicReference = (AtomicReference) source;
                synchronized (atomicReference) {
                    try {
                        F_2 remoteService = ((O0_2) this.owner).u;
                        // Without a connected service, the failure is logged with the key and both
                        // strings, and the result is an empty list.
                        if (remoteService == null) {
                            ((O0_2) this.owner).k().w.d("(legacy) Failed to get conditional properties; not connected to service", K_2.v(this.key), (String) this.payload, (String) this.listener);
                            ((AtomicReference) this.source).set(Collections.emptyList());
                        } else {
                            // A null or empty key passes the o1_2 callback to C_2.i and then calls
                            // P0 with the two strings and that callback; otherwise j3 gets the key
                            // and the strings. J runs after either call.
                            if (TextUtils.isEmpty(this.key)) {
                                C_2.i((o1_2) this.extras);
                                ((AtomicReference) this.source).set(remoteService.P0((String) this.payload, (String) this.listener, (o1_2) this.extras));
                            } else {
                                ((AtomicReference) this.source).set(remoteService.j3(this.key, (String) this.payload, (String) this.listener));
                            }
                            ((O0_2) this.owner).J();
                        }
                    } catch (RemoteException e5) {
                        ((O0_2) this.owner).k().w.d("(legacy) Failed to get conditional properties; remote exception", K_2.v(this.key), (String) this.payload, e5);
                        ((AtomicReference) this.source).set(Collections.emptyList());
                    } finally {
                        ((AtomicReference) this.source).notify();
                    }
                }
            }
            break;
        }
    }
}

}
