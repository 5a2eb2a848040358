/*
 * AccessibilityNodeProvider that forwards each query to its AccessibilityDelegateCompat host and
 * unwraps the returned NodeInfoHolder into its platform node info, returning null when the host
 * finds no node.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityNodeProviderDelegate extends AccessibilityNodeProvider
{
    public final AccessibilityDelegateCompat host;

    public AccessibilityNodeProviderDelegate(AccessibilityDelegateCompat host)
    {
        this.host = host;
    }

    @Override // AccessibilityNodeProvider
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int i)
    {
        NodeInfoHolder node = host.findNodeInfo(i);
        if (node == null)
        {
            return null;
        }
        return node.info;
    }

    @Override // AccessibilityNodeProvider
    public final List findAccessibilityNodeInfosByText(String str, int i)
    {
        // The host is only null-checked here; no search runs and null is returned.
        host.getClass();
        return null;
    }

    @Override // AccessibilityNodeProvider
    public final AccessibilityNodeInfo findFocus(int i)
    {
        NodeInfoHolder node = host.findFocusNode(i);
        if (node == null)
        {
            return null;
        }
        return node.info;
    }

    @Override // AccessibilityNodeProvider
    public final boolean performAction(int i, int i2, Bundle bundle)
    {
        // Virtual view id, action and arguments pass through unchanged, and the host's boolean is
        // the result.
        return host.performAction(i, i2, bundle);
    }
}
