/*
 * Answers accessibility node requests and actions for a host object, treating integer virtual view
 * ids as children of one View. Node lookups copy the host's node for an id; focus actions update
 * the host's k field, invalidate the view and send accessibility events through host.q; other
 * actions go to the host cast to c_2, whose Chip handles clicks for ids 0 and 1. Id -1 means the
 * host View itself and Integer.MIN_VALUE means no id holds focus.
 */
package a0;

import H3.c_2;

import T.F_2;

import U.f_2;
import U.i_2;

import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

public final class a_2 extends i_2
{
    public a_2(b_2 host)
    {
        this.r = host;
    }

    @Override
    public f_2 b(int virtualViewId)
    {
        b_2 host = this.r;
        // AccessibilityNodeInfo.obtain returns a copy, so changes to the returned wrapper do not
        // reach the node that host.n holds.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain(host.n(virtualViewId).a);
        return new f_2(node);
    }

    @Override
    public f_2 c(int viewId)
    {
        b_2 host = this.r;
        int focusedVirtualViewId;
        // FOCUS_ACCESSIBILITY reads k; any other focus type reads l.
        if (viewId == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY)
            focusedVirtualViewId = host.k;
        else
            focusedVirtualViewId = host.l;

        // Integer.MIN_VALUE marks that no virtual id holds the requested focus, so null is
        // returned instead of a node.
        if (focusedVirtualViewId == Integer.MIN_VALUE)
        {
            return null;
        }

        return b(focusedVirtualViewId);
    }

    @Override
    public boolean d(int virtualViewId, int action, Bundle arguments)
    {
        b_2 host = this.r;
        View view = host.i;

        // -1 stands for the host view itself
        if (virtualViewId == -1)
        {
            return F_2.j(view, action, arguments);
        }

        boolean handled = false;
        switch (action)
        {
        case AccessibilityNodeInfo.ACTION_FOCUS:
            handled = host.p(virtualViewId);
            break;
        case AccessibilityNodeInfo.ACTION_CLEAR_FOCUS:
            handled = host.j(virtualViewId);
            break;
        case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
        {
            final int TYPE_VIEW_ACCESSIBILITY_FOCUSED = 0x8000;

            AccessibilityManager accessibilityManager = host.h;
            // Accessibility focus only moves while accessibility and touch exploration are both
            // on; otherwise the action reports false.
            if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled())
            {
                final int oldAccessibilityFocusedVirtualViewId = host.k;
                // Requesting focus on the id that already holds it changes nothing and reports
                // false.
                if (oldAccessibilityFocusedVirtualViewId != virtualViewId)
                {
                    // The old holder is cleared first with its own event, so at most one id holds
                    // focus; moving from id 0 to id 1 sends a clear for 0, then a focus for 1.
                    if (oldAccessibilityFocusedVirtualViewId != Integer.MIN_VALUE)
                    {
                        host.k = Integer.MIN_VALUE;
                        host.i.invalidate();
                        host.q(oldAccessibilityFocusedVirtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                    }

                    host.k = virtualViewId;
                    view.invalidate();
                    host.q(virtualViewId, TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    handled = true;
                }
            }
            break;
        }
        case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
        {
            final int TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED = 0x10000;

            // Only the id currently holding focus can clear it; for any other id the action is not
            // handled.
            if (host.k == virtualViewId)
            {
                host.k = Integer.MIN_VALUE;
                view.invalidate();
                host.q(virtualViewId, TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                handled = true;
            }
            break;
        }
        default:
        {
            // Remaining actions go to the chip's touch helper
            c_2 chipTouchHelper = (c_2) host;
            // The cast assumes every host reaching this branch is a c_2, otherwise
            // ClassCastException is thrown; only ACTION_CLICK is acted on and other actions report
            // false.
            if (action == AccessibilityNodeInfo.ACTION_CLICK)
            {
                Chip chip = chipTouchHelper.q;
                // Id 0 is a normal chip click and returns performClick's result.
                if (virtualViewId == 0)
                {
                    return chip.performClick();
                }
                // Id 1 plays the click sound and calls the listener in chip.x directly; handled is
                // true only when that listener exists, while chip.G_3.q(1, 1) runs either way.
                if (virtualViewId == 1)
                {
                    chip.playSoundEffect(SoundEffectConstants.CLICK);
                    View.OnClickListener listener = chip.x;
                    if (listener != null)
                    {
                        listener.onClick(chip);
                        handled = true;
                    }
                    chip.G_3.q(1, 1);
                }
            }
            break;
        }
        }

        return handled;
    }

    /**
     * Set once in the constructor; every method here reads its focus fields, view and event
     * sending through it.
     */
    public final b_2 r;
}
