/*
 * Implements MeasurementApi by forwarding every call to one wrapped e0_2 instance. Methods without
 * a result wrap their arguments in a new g0_2, i0_2, p0_2 or k0_2 object and hand it to f. The
 * String getters pass a fresh P_2 inside an l0_2 to f, then read the answer back through R and T.
 * The remaining methods return a, b, d or e of the instance directly.
 */
package analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.P_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.p0_2;

import java.util.List;
import java.util.Map;

import measurement.MeasurementApi;

public final class AnalyticsBridge implements MeasurementApi {

    public final e0_2 appMeasurement;

    public AnalyticsBridge(e0_2 appMeasurement) {
        this.appMeasurement = appMeasurement;
    }

    @Override
    public final void setEventParameters(Bundle bundle) {
        e0_2 appMeasurementNew = this.appMeasurement;
        // getClass() throws NullPointerException here when appMeasurement is null, before any
        // request object is built; the other forwarding methods repeat the same call.
        appMeasurementNew.getClass();
        appMeasurementNew.f(new g0_2(appMeasurementNew, bundle, 0));
    }

    @Override
    public final long getTimestamp() {
        // This method and the other three direct ones return the wrapped instance's result without
        // building a request object.
        return this.appMeasurement.b();
    }

    @Override
    public final String getAppInstanceId() {
        e0_2 appMeasurementNew = this.appMeasurement;
        appMeasurementNew.getClass();
        P_2 p = new P_2();
        appMeasurementNew.f(new l0_2(appMeasurementNew, p, 0));
        // The value given to R is 50 here and 500 in the other String getters.
        return (String) P_2.T(p.R(50L), String.class);
    }

    @Override
    public final void logEvent(String source, String event, Bundle bundle) {
        e0_2 appMeasurementNew = this.appMeasurement;
        appMeasurementNew.getClass();
        appMeasurementNew.f(new i0_2(appMeasurementNew, source, event, bundle, 1));
    }

    @Override
    public final String getCurrentScreenName() {
        e0_2 appMeasurementNew = this.appMeasurement;
        appMeasurementNew.getClass();
        P_2 p = new P_2();
        // Differs from getCurrentScreenClass and getGmpAppId only in the int given to l0_2: 2
        // here, 1 and 4 there, and 0 in getAppInstanceId.
        appMeasurementNew.f(new l0_2(appMeasurementNew, p, 2));
        return (String) P_2.T(p.R(500L), String.class);
    }

    @Override
    public final String getCurrentScreenClass() {
        e0_2 appMeasurementNew = this.appMeasurement;
        appMeasurementNew.getClass();
        P_2 p = new P_2();
        appMeasurementNew.f(new l0_2(appMeasurementNew, p, 1));
        return (String) P_2.T(p.R(500L), String.class);
    }

    @Override
    public final String getGmpAppId() {
        e0_2 appMeasurementNew = this.appMeasurement;
        appMeasurementNew.getClass();
        P_2 p = new P_2();
        appMeasurementNew.f(new l0_2(appMeasurementNew, p, 4));
        return (String) P_2.T(p.R(500L), String.class);
    }

    @Override
    public final List getConditionalUserProperties(String first, String second) {
        return this.appMeasurement.d(first, second);
    }

    @Override
    public final Map getUserProperties(String first, String second, boolean flag) {
        return this.appMeasurement.e(first, second, flag);
    }

    @Override
    public final void setConditionalUserProperty(String first, String second, Bundle bundle) {
        e0_2 appMeasurementNew = this.appMeasurement;
        appMeasurementNew.getClass();
        // Unlike the other wrapped calls, this one ends with a boolean argument, always true.
        appMeasurementNew.f(new p0_2(appMeasurementNew, first, second, bundle, true));
    }

    @Override
    public final int getMaxUserProperties(String name) {
        return this.appMeasurement.a(name);
    }

    @Override
    public final void beginAdUnitExposure(String adUnitId) {
        e0_2 appMeasurementNew = this.appMeasurement;
        appMeasurementNew.getClass();
        // beginAdUnitExposure and endAdUnitExposure differ only in the trailing int, 0 here and 1
        // there.
        appMeasurementNew.f(new k0_2(appMeasurementNew, adUnitId, 0));
    }

    @Override
    public final void endAdUnitExposure(String adUnitId) {
        e0_2 appMeasurementNew = this.appMeasurement;
        appMeasurementNew.getClass();
        appMeasurementNew.f(new k0_2(appMeasurementNew, adUnitId, 1));
    }
}
