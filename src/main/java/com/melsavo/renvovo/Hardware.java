package com.melsavo.renvovo;

import android.content.pm.PackageManager;

/**
 * Device hardware a feature needs, with the system feature that reports it.
 */
public enum Hardware {
    Mic(PackageManager.FEATURE_MICROPHONE);

    public final String feature;

    Hardware(String feature) {
        this.feature = feature;
    }
}
