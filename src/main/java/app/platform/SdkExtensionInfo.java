package app.platform;

import android.os.Build;
import android.os.ext.SdkExtensions;

/**
 * The platform's R extension level (the system photo picker needs level 2 before Android 13).
 */
public final class SdkExtensionInfo {

    private SdkExtensionInfo() {}

    public static int getExtensionVersion() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return 0;
        }
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }
}
