// Stand-in for the drawing screen of the drawing library (com.divyanshu.draw, which no registry
// reachable here serves): a finger-painting canvas that saves a PNG into the file the caller names.
package com.divyanshu.draw.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.drawing.DrawingInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * In: INTENT_EXTRA_DRAWING_INFO (the new PNG file to write) and, to edit a drawing, its file as
 * INTENT_EXTRA_ORIGINAL_FILEPATH. Out: RESULT_OK with the written file's DrawingInfo (and the
 * original path), RESULT_DELETE with the original path when the drawing is deleted, or
 * RESULT_CANCELED.
 */
public class DrawingActivity extends Activity {

    public static final int RESULT_DELETE = 2;

    private DrawingInfo drawingInfo;
    private String originalPath;
    private CanvasView canvasView;

    /**
     * Whether a drawing of this size can be opened for editing: it must fit the screen, which is
     * the canvas, in one orientation or the other.
     */
    public static boolean c0(int width, int height, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longer = Math.max(metrics.widthPixels, metrics.heightPixels);
        return Math.min(width, height) <= shorter && Math.max(width, height) <= longer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        drawingInfo = intent.getParcelableExtra("INTENT_EXTRA_DRAWING_INFO");
        originalPath = intent.getStringExtra("INTENT_EXTRA_ORIGINAL_FILEPATH");

        canvasView = new CanvasView(this);
        if (originalPath != null) {
            canvasView.background = BitmapFactory.decodeFile(originalPath);
        }

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        if (originalPath != null) {
            buttons.addView(button("Delete", v -> finishWith(RESULT_DELETE, null)));
        }
        buttons.addView(button("Clear", v -> canvasView.clear()));
        buttons.addView(button("Save", v -> save()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(canvasView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void save() {
        Bitmap bitmap = canvasView.render();
        File file = new File(drawingInfo.path);
        File folder = file.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            finishWith(RESULT_CANCELED, null);
            return;
        }
        DrawingInfo saved = new DrawingInfo(drawingInfo.type, drawingInfo.name, drawingInfo.path,
                file.length(), com.bumptech.glide.AppStorageHelper.j(file), bitmap.getWidth(), bitmap.getHeight());
        finishWith(RESULT_OK, saved);
    }

    private void finishWith(int resultCode, DrawingInfo saved) {
        Intent data = new Intent();
        if (saved != null) {
            data.putExtra("INTENT_EXTRA_DRAWING_INFO", saved);
        }
        if (originalPath != null) {
            data.putExtra("INTENT_EXTRA_ORIGINAL_FILEPATH", originalPath);
        }
        setResult(resultCode, data);
        finish();
    }

    /** White canvas, an optional picture under the strokes, black round strokes. */
    static final class CanvasView extends View {

        Bitmap background;
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CanvasView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke is always black and this fixed width, with no colour, width, eraser or
            // undo controls; the drawing library's own screen offers these choices.
            paint.setStrokeWidth(8f * context.getResources().getDisplayMetrics().density);
        }

        void clear() {
            path.reset();
            background = null;
            invalidate();
        }

        Bitmap render() {
            int width = Math.max(1, getWidth());
            int height = Math.max(1, getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            if (background != null) {
                canvas.drawBitmap(background, 0f, 0f, null);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
            invalidate();
            return true;
        }
    }
}
