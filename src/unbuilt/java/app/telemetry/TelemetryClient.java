/*
 * Builds the client-telemetry API descriptor once in the static initializer from a key and a
 * builder, and gives a client bound to that API with default telemetry options and API settings.
 */
package app.telemetry;

import app.gmsapi.ApiClient;
import app.gmsapi.ApiSettings;

import app.gmsclient.TelemetryOptions;

import app.gmsbuilder.ApiClientBuilder;
import app.gmskey.ApiClientKey;

import android.content.Context;

import com.google.android.gms.internal.measurement.J1_2;

public final class TelemetryClient extends ApiClient {
    public static final J1_2 TELEMETRY_API;

    static {
        ApiClientKey clientKey = new ApiClientKey(15);
        ApiClientBuilder clientBuilder = new ApiClientBuilder(2);
        TELEMETRY_API = new J1_2("ClientTelemetry.API", clientBuilder, clientKey);
    }

    public TelemetryClient(Context context) {
        super(context, TELEMETRY_API, TelemetryOptions.DEFAULT, ApiSettings.DEFAULT);
    }
}
