// Stand-in for the PatternLockView library (com.andrognito.patternlockview, which no registry
// reachable here serves): a dotCount x dotCount grid of dots. Dragging across it joins the dots
// it passes, each once; on release the listeners get the pattern. The view mode colours the drawn
// pattern: 0 correct, 1 drawing, 2 wrong.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.patternlock.Dot;
import app.patternlock.PatternListener;

/**
 * Draws the grid and tracks the drawn pattern with no animation, haptic feedback or styling
 * setters. The library view takes its dot count, colours and path width from XML attributes and
 * setters. Here the grid size is one static field shared by every instance, and the colours and
 * stroke width are fixed.
 */
public class PatternLockView extends View {

    public static final int VIEW_MODE_CORRECT = 0;
    public static final int VIEW_MODE_AUTO_DRAW = 1;
    public static final int VIEW_MODE_WRONG = 2;

    public static int dotCount = 3;

    public final ArrayList<Dot> pattern = new ArrayList<>();
    public final ArrayList<PatternListener> listeners = new ArrayList<>();
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int viewMode = VIEW_MODE_AUTO_DRAW;
    public float touchX;
    public float touchY;
    public boolean drawing;

    /**
     * The attrs go only to View. The library also reads its styled attributes from them, such as
     * the dot count, the state colours and the path width.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(6 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addPatternLockListener(PatternListener listener) {
        listeners.add(listener);
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = VIEW_MODE_AUTO_DRAW;
        invalidate();
        for (PatternListener listener : listeners) {
            listener.onCleared();
        }
    }

    public float cellSize() {
        return Math.min(getWidth(), getHeight()) / (float) dotCount;
    }

    public float centerX(int column) {
        return (getWidth() - cellSize() * dotCount) / 2 + cellSize() * (column + 0.5f);
    }

    public float centerY(int row) {
        return (getHeight() - cellSize() * dotCount) / 2 + cellSize() * (row + 0.5f);
    }

    public int modeColor() {
        switch (viewMode) {
            case VIEW_MODE_CORRECT:
                return Color.rgb(0x2E, 0x7D, 0x32);
            case VIEW_MODE_WRONG:
                return Color.rgb(0xC6, 0x28, 0x28);
            default:
                return Color.rgb(0x15, 0x65, 0xC0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = cellSize() / 8;
        int color = modeColor();
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                dotPaint.setColor(Color.GRAY);
                for (Dot dot : pattern) {
                    if (dot.row == row && dot.column == column) {
                        dotPaint.setColor(color);
                    }
                }
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
        pathPaint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
        }
    }

    /**
     * The dot whose circle (a third of its cell) holds the point, or null.
     */
    public Dot dotAt(float x, float y) {
        float cell = cellSize();
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= cell / 3) {
                    return new Dot(row, column);
                }
            }
        }
        return null;
    }

    public void addDot(Dot dot) {
        if (dot == null) {
            return;
        }
        for (Dot drawn : pattern) {
            if (drawn.row == dot.row && drawn.column == dot.column) {
                return;
            }
        }
        pattern.add(dot);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = VIEW_MODE_AUTO_DRAW;
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                for (PatternListener listener : listeners) {
                    listener.onStarted();
                }
                addDot(dotAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                // The library also reports each newly joined dot to its listeners' onProgress.
                // Here the listeners hear nothing between onStarted and onComplete.
                addDot(dotAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                addDot(dotAt(touchX, touchY));
                drawing = false;
                ArrayList<Dot> drawn = new ArrayList<>(pattern);
                for (PatternListener listener : listeners) {
                    listener.onComplete(drawn);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
