package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps the framework node info that a virtual view of this package's providers stands for.
 */
public final class NodeInfoHolder
{
    public final AccessibilityNodeInfo info;

    public NodeInfoHolder(AccessibilityNodeInfo info)
    {
        this.info = info;
    }
}
