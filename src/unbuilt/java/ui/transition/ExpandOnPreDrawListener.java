/*
 * One-shot pre-draw listener. On the first pre-draw of the anchor view it unregisters itself. If
 * the behaviour's a field equals expandedState, it calls s with the fab, the anchor, the fab's E.a
 * and false.
 */
package ui.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expansion.Expandable;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View anchorView;
    public final ExpandableBehavior behavior;
    public final int expandedState;
    public final Expandable fab;

    public ExpandOnPreDrawListener(
            ExpandableBehavior behavior,
            View anchorView,
            int expandedState,
            Expandable fab)
    {
        this.behavior = behavior;
        this.anchorView = anchorView;
        this.expandedState = expandedState;
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing the listener first means this runs only once.
        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);

        ExpandableBehavior behavior = this.behavior;
        if (behavior.a == expandedState) {
            // The fab must be a FloatingActionButton, or this cast throws ClassCastException.
            behavior.s((View) fab, anchorView, ((FloatingActionButton) fab).E.a, false);
        }
        // Returning false cancels the current draw pass, so the next frame draws with the updated
        // state.
        return false;
    }
}
