/*
 * Thin static wrappers over Android APIs that read the SDK extension level for API R and the
 * calling app's recorded process exit reasons.
 */
package app.crash;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.Build;
import android.os.ext.SdkExtensions;

import java.util.List;

public abstract class ExitInfoHelper {

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static List getHistoricalExitReasons(ActivityManager am) {
        // A null package, pid 0 and max 0 ask for every stored exit record of this app.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void describeExitInfo(ApplicationExitInfo exitInfo) {
        exitInfo.toString();
    }
}
