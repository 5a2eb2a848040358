/*
 * Owns a platform node provider, chosen by API level, that forwards node lookups and actions back
 * to this object. The base lookups find nothing and perform no action.
 */
package app.accessibility;

import android.os.Build;
import android.os.Bundle;

import m3.M_2;

public class AccessibilityDelegateCompat implements D7.a_2, M_2
{
    public final Object delegate;

    public AccessibilityDelegateCompat()
    {
        if (Build.VERSION.SDK_INT >= 26)
            delegate = new AccessibilityNodeProviderV26(this);
        else
            delegate = new AccessibilityNodeProviderDelegate(this);
    }

    @Override
    public Object a()
    {
        return delegate;
    }

    public NodeInfoHolder findNodeInfo(int i)
    {
        return null;
    }

    public NodeInfoHolder findFocusNode(int i)
    {
        return null;
    }

    public boolean performAction(int i, int i2, Bundle bundle)
    {
        return false;
    }

    @Override
    public Object get()
    {
        return delegate;
    }

    /**
     * Wraps an existing object as the delegate without creating a provider.
     */
    public AccessibilityDelegateCompat(Object obj)
    {
        this.delegate = obj;
    }
}
