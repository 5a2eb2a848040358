// Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms:play-services-ads,
// which no registry reachable here serves): the state of each mediation adapter, none here.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public final class InitializationStatus {

    private final Map<String, Object> adapterStatusMap;

    public InitializationStatus(Map<String, Object> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, Object> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
