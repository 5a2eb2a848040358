package app.checklist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Re-enables a checklist row's or a tab list row's text field when the recycled row is attached
 * again: a field that was detached while enabled otherwise stops offering text selection.
 */
public final class RowAttachListener implements View.OnAttachStateChangeListener {

    public final RecyclerView.ViewHolder holder;

    public RowAttachListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        if (view.isEnabled()) {
            view.setEnabled(false);
            view.setEnabled(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
