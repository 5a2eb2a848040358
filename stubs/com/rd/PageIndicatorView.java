// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, which no registry reachable
// here serves): a row of dots, one per page, the selected one filled; a tap on a dot tells the
// click listener its position.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rd.draw.controller.DrawController;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;
    private DrawController.ClickListener clickListener;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only goes to View; dot size, spacing and colours are fixed here, unlike
     * the library's view, which reads them from the layout.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /**
     * The filled dot switches at once here, whereas the library's view animates the change of
     * selection.
     */
    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    public void setClickListener(DrawController.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private float step() {
        return 2 * radius + spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * step() + getPaddingLeft() + getPaddingRight());
        int height = (int) Math.ceil(2 * radius + spacing + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - count * step()) / 2 + step() / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(left + i * step(), y, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null || count == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float left = (getWidth() - count * step()) / 2;
            int position = (int) ((event.getX() - left) / step());
            if (position >= 0 && position < count) {
                clickListener.onIndicatorClicked(position);
            }
        }
        return true;
    }
}
