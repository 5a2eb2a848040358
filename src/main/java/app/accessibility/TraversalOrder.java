/*
 * Makes accessibility traversal visit the given node after the given view.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class TraversalOrder
{
    public static void setTraversalAfter(View view, AccessibilityNodeInfo info)
    {
        info.setTraversalAfter(view);
    }
}
