package app.drag;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Touch listener of a view that stands in for an editable one while a note is shown in
 * double-tap-to-edit mode. A single tap runs tapAction; a double tap runs editAction, which leaves
 * that mode, and then clicks the target (clickTarget) or gives it focus, with the caret at the
 * tapped character when placeCaret is set and the touched view shows the same text.
 */
public final class DragTouchListener implements View.OnTouchListener {

    public final View target;
    public final Runnable tapAction;
    public final Runnable editAction;
    public final boolean clickTarget;
    public final boolean placeCaret;
    private GestureDetector detector;

    public DragTouchListener(View target, Runnable tapAction, Runnable editAction, boolean clickTarget,
            boolean placeCaret) {
        this.target = target;
        this.tapAction = tapAction;
        this.editAction = editAction;
        this.clickTarget = clickTarget;
        this.placeCaret = placeCaret;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    tapAction.run();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    int offset = placeCaret && view instanceof TextView
                            ? ((TextView) view).getOffsetForPosition(e.getX(), e.getY()) : -1;
                    editAction.run();
                    // The target becomes editable once the screen has left the mode, so it is
                    // clicked or focused after that change has been laid out.
                    target.post(new Runnable() {
                        @Override
                        public void run() {
                            if (clickTarget) {
                                target.performClick();
                                return;
                            }
                            target.requestFocus();
                            if (offset >= 0 && target instanceof EditText) {
                                EditText editText = (EditText) target;
                                editText.setSelection(Math.min(offset, editText.length()));
                            }
                        }
                    });
                    return true;
                }
            });
        }
        return detector.onTouchEvent(event);
    }
}
