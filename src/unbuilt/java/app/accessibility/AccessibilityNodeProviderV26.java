/*
 * Provider used from API 26 that adds the extra-data callback to the forwarding provider; it
 * leaves the node info and bundle untouched and only null-checks its host.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityNodeProviderV26 extends AccessibilityNodeProviderDelegate
{
    public AccessibilityNodeProviderV26(AccessibilityDelegateCompat host)
    {
        super(host);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int i,
                                                          AccessibilityNodeInfo accessibilityNodeInfo,
                                                          String str,
                                                          Bundle bundle)
    {
        host.getClass();
    }
}
