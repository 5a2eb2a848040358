/*
 * A Callable whose kind picks one background task. Kind 0 writes a list through
 * BackupType.writeList, kind 1 loads a Lottie animation from an asset, and kind 2 parses an input
 * stream (the one-argument constructor sets this kind with a null payload). Kind 3 starts the
 * app's messaging service and kind 4 stores the remote-config fetch settings. Other kinds write a
 * JSON container to a file under the same lock that StorageCallable reads under.
 */
package app.tasks2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.ads.G_2;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import k5.v_2;

import n.p1_2;

public final class TaskCallable implements Callable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskCallable(ByteArrayInputStream target) {
        this.kind = 2;
        this.target = target;
        this.payload = null;
    }

    /**
     * target and payload take whatever types the chosen kind casts them to.
     */
    public TaskCallable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    private Object startMessagingService() {
        Context context = (Context)this.target;
        Intent intent = (Intent)this.payload;
        String messageType;
        k5.n_2 starter = k5.n_2.d();
        ((ArrayDeque) starter.t).offer(intent);
        // The payload intent has already been queued on the starter; this service intent is
        // limited to this app's package.
        Intent intent2 = new Intent("com.google.firebase.MESSAGING_EVENT");
        intent2.setPackage(context.getPackageName());
        // The service class name is resolved once and cached in starter.q. Only a successful
        // resolution is cached, so a null result is looked up again on the next call.
        synchronized (starter) {
            messageType = (String) starter.q;
            if (messageType == null) {
                ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent2, 0);
                if (resolveInfo == null || resolveInfo.serviceInfo == null) {
                    messageType = null;
                } else {
                    if (!context.getPackageName().equals(resolveInfo.serviceInfo.packageName) || resolveInfo.serviceInfo.name == null) {
                        messageType = null;
                    } else if (resolveInfo.serviceInfo.name.startsWith(".")) {
                        // A name starting with a dot is relative to the package, so package
                        // app.pkg and .Msg give app.pkg.Msg.
                        starter.q = context.getPackageName() + resolveInfo.serviceInfo.name;
                        messageType = (String) starter.q;
                    } else {
                        starter.q = resolveInfo.serviceInfo.name;
                        messageType = (String) starter.q;
                    }
                }
            }
        }
        if (messageType != null) {
            intent2.setClassName(context.getPackageName(), messageType);
        }
        try {
            int result;
            // starter.f(context) chooses between v_2.d and a plain startService.
            ComponentName componentName = starter.f(context) ? v_2.d(context, intent2) : context.startService(intent2);
            // Result codes: a null component gives 404 and a started service -1; a
            // SecurityException gives 401 and an IllegalStateException 402.
            if (componentName == null) {
                result = 404;
            } else {
                result = -1;
            }
            return result;
        } catch (SecurityException e) {
            return 401;
        } catch (IllegalStateException e2) {
            e2.toString();
            return 402;
        }
    }

    private Object commitFetchConfig() {
        n5.b_2 remoteConfig = (n5.b_2)this.target;
        G_2 settings = (G_2)this.payload;
        o5.i_2 metadata = remoteConfig.i;
        synchronized (metadata.b) {
            // commit() writes synchronously, so both values are stored by the time call() returns;
            // the timeout is always 60, and the interval comes from settings.a.
            metadata.a.edit().putLong("fetch_timeout_in_seconds", 60L).putLong("minimum_fetch_interval_in_seconds", settings.a).commit();
            return null;
        }
    }

    @Override
    public Object call() throws IOException {
        switch (this.kind) {
            case 0:
                p1_2 entry = (p1_2)this.target;
                ((BackupType)entry.a).writeList((String)entry.c, (List)this.payload);
                return null;
            case 1:
                LottieAnimationView tmpLottieAnimationView = (LottieAnimationView)this.target;
                String tmpStr = (String)this.payload;
                h1.A_2 tmpLottieResult;
                // When the view's C flag is set, the load uses the cache key asset_ plus the asset
                // name; otherwise it passes a null key.
                if (tmpLottieAnimationView.C) {
                    Context tmpContext = tmpLottieAnimationView.getContext();
                    HashMap tmpMap1 = h1.n_2.a;
                    String tmpCacheKey = "asset_" + tmpStr;
                    tmpLottieResult = h1.n_2.b(tmpContext, tmpStr, tmpCacheKey);
                } else {
                    tmpLottieResult = h1.n_2.b(tmpLottieAnimationView.getContext(), tmpStr, null);
                }
                return tmpLottieResult;
            case 2:
                return h1.n_2.c((InputStream)this.target, (String)this.payload);
            case 3:
                return this.startMessagingService();
            case 4:
                return this.commitFetchConfig();
            default:
                o5.b_2 store = (o5.b_2)this.target;
                o5.c_2 container = (o5.c_2)this.payload;
                o5.l_2 storage = store.b;
                synchronized (storage) {
                    // Mode 0 replaces the file's content rather than appending, and locking
                    // storage keeps this write apart from StorageCallable's read of the same file.
                    FileOutputStream fileOutputStream = storage.a.openFileOutput(storage.b, 0);
                    try {
                        fileOutputStream.write(container.a.toString().getBytes("UTF-8"));
                        return null;
                    } finally {
                        // Closes the stream even when the write throws.
                        fileOutputStream.close();
                    }
                }
        }
    }
}
