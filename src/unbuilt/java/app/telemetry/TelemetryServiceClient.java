/*
 * Describes how to connect to the Play services client-telemetry service. The constructor hands
 * the context, looper, settings and callbacks to ServiceClient along with a fixed 270. The
 * overrides supply the service descriptor, start action, minimum APK version, required feature
 * list and empty start extras, and createServiceInterface turns the bound binder into a
 * TelemetryServiceProxy.
 */
package app.telemetry;

import app.gmsapi.ConnectionCallbacks;
import app.gmsapi.ConnectionFailedListener;

import app.gmsclient.ServiceClient;
import app.gmsclient.TelemetryOptions;

import app.gmsfeature.ApiFeature;
import app.gmssettings.ClientSettings;
import app.gmstelemetry.TelemetryFeatures;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends ServiceClient {
    public final TelemetryOptions options;

    public TelemetryServiceClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            TelemetryOptions telemetryOptions,
            ConnectionCallbacks connectionCallbacks,
            ConnectionFailedListener connectionFailedListener) {
        super(
                context,
                looper,
                270,
                clientSettings,
                connectionCallbacks,
                connectionFailedListener);
        this.options = telemetryOptions;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    /**
     * A null binder yields null. A local interface that is already a TelemetryServiceProxy is
     * reused as it is, and otherwise a new proxy wraps the binder. The query uses the same
     * descriptor string that getServiceDescriptor returns.
     */
    @Override
    public final IInterface createServiceInterface(IBinder service) {
        TelemetryServiceProxy proxy;
        if (service == null) {
            proxy = null;
        } else {
            IInterface localInterface = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            proxy = localInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) localInterface : new TelemetryServiceProxy(service);
        }
        return proxy;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final ApiFeature[] getRequiredFeatures() {
        return TelemetryFeatures.ALL;
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public final Bundle getStartServiceExtras() {
        // A new empty Bundle is made on each call, so callers never share one instance.
        return new Bundle();
    }
}
