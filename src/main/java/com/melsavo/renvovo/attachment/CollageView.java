/*
 * Shows a list of image attachments as a grid of rows with up to three images each, both inside
 * the app and in home-screen widgets. In the app, each attachment gets an ImageView in a
 * horizontal row layout; the images in a row share its width in proportion to their aspect ratios,
 * so they come out at one common height. Without optimization the row is split by layout weights;
 * with optimization, onSizeChanged posts updateLayout, which rebuilds every row with exact pixel
 * sizes for the measured width. The static methods fill RemoteViews for widgets, either as a
 * single block of up to three images or as a list of such rows.
 */
package com.melsavo.renvovo.attachment;

import androidx.core.util.Pair;

import app.model.Attachment;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.FutureTarget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import app.attachment.AttachmentClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class CollageView extends LinearLayout {

    public final static int DEFAULT_COUNT = 0;

    /**
     * Holds one ImageView per attachment, in the same order as attachments; it is cleared together
     * with the other collections whenever the grid is rebuilt.
     */
    public final ArrayList<ImageView> imageViews = new ArrayList<>();
    public final ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * An attachment already in this set is ignored by addAttachment and updateLayout, so
     * attachments never holds the same element twice.
     */
    public final HashSet<Attachment> attachmentSet = new HashSet<>();
    public AttachmentClickListener collageViewListener = null;
    public int spacing = 0;
    public boolean clickEnabled;
    /**
     * Holds one horizontal layout per three attachments; the row for the attachment at list index
     * k is rowLayouts.get(k / 3).
     */
    public final ArrayList<LinearLayout> rowLayouts = new ArrayList<>();
    public boolean optimizationEnabled = false;
    /**
     * Holds the width used by the last pixel-sized rebuild; 0 means the rows currently use
     * weight-based sizing from setAttachments.
     */
    public int lastWidth = 0;

    /**
     * Clicks stay enabled by default, even when the view is created without attributes.
     */
    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        clickEnabled = true;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CollageView);
            try {
                // Index 1 holds the spacing, index 0 whether clicks are enabled.
                spacing = typedArray.getDimensionPixelSize(
                        1, 0);
                clickEnabled = typedArray.getBoolean(
                        0, true);
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                typedArray.recycle();
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (optimizationEnabled) {
            int width = getWidth();
            // The size check skips a rebuild when the width has not changed since the last
            // updateLayout, or when the view has no width yet.
            if (width > 0 && width != lastWidth) {
                Handler handler = new Handler();
                // Posting to a Handler lets the rebuild run after onSizeChanged returns rather
                // than in the middle of the layout pass. A copy of the list is passed because
                // updateLayout clears this view's own attachments list before iterating the list
                // it was given.
                handler.post(() -> updateLayout(width, new ArrayList<>(getAttachments())));
            }
        }
    }

    // Scales the attachment size down so that its longer side is at most 512.
    public static Pair<Integer, Integer> computeScaledSize(Attachment attachment) {
        int oldWidth = attachment.getWidth();
        int oldHeight = attachment.getHeight();
        int maxOldSize = Math.max(oldWidth, oldHeight);
        if (maxOldSize <= 512) {
            return new Pair<>(oldWidth, oldHeight);
        }

        // For an attachment of 2048 x 1024, maxOldSize is 2048 and scale is 0.25, so the result is
        // 512 x 256.
        double scale = 512.0 / maxOldSize;
        // Adding 0.5 before the int cast rounds to the nearest pixel, and Math.max keeps each side
        // at least 1. For example, 10000 x 3 scales the short side to about 0.15, which would
        // round to 0 without the floor.
        Integer width = Math.max(1, (int) (oldWidth * scale + 0.5));
        Integer height = Math.max(1, (int) (oldHeight * scale + 0.5));
        return new Pair<>(width, height);
    }

    /**
     * Puts the placeholder drawable in the first slot of an inflated widget layout and hides the
     * other two slots.
     */
    public static void showEmptyPlaceholder(LinearLayout widgetLayout) {
        ((ImageView) widgetLayout.findViewById(R.id.image_view_0))
                .setImageResource(R.drawable.ic_outline_photo_library_48);
        widgetLayout.findViewById(R.id.image_view_1).setVisibility(View.GONE);
        widgetLayout.findViewById(R.id.image_view_2).setVisibility(View.GONE);
    }

    /**
     * Fills the three fixed image slots of one widget with the first three attachments. Each image
     * is loaded asynchronously by Glide into an AppWidgetTarget, which pushes the bitmap to the
     * widget when it arrives.
     */
    public static void updateWidgetViews(
            Context context,
            RemoteViews widgetViews,
            int appWidgetId,
            List<Attachment> attachments,
            int minWidth,
            int spacingInDp) {

        final int[] imageViewIds = new int[]{
                R.id.image_view_0,
                R.id.image_view_1,
                R.id.image_view_2,
        };

        final int IMAGE_VIEW_COUNT = 3;

        AppUtils.requireTrue(true);

        int count = attachments.size();
        // With no attachments, nothing is touched, so the slots keep whatever they showed before.
        if (count <= 0) { return; }

        int actualCount = Math.min(IMAGE_VIEW_COUNT, count);
        if (1 < actualCount) {
            // Gives each image an equal column width after subtracting spacing on both sides of
            // every image. For example, minWidth 300, spacing 1 and three images give (300 - 6) /
            // 3 = 98.
            double width = (minWidth - 2.0 * actualCount * spacingInDp) / actualCount;

            double maxHeight = Double.MAX_VALUE;

            for (int i = 0; i < actualCount; i += 1) {
                Attachment a = attachments.get(i);
                Pair<Integer, Integer> raw = computeScaledSize(a);
                int w = (Integer) raw.first;
                int h = (Integer) raw.second;
                // Computes the height the image would have when scaled to the column width. With a
                // column width of 98, a 512 x 256 image gives 49 and a 256 x 512 image gives 196;
                // the smaller value, 49, becomes the max and min height of every slot, so the row
                // has one height.
                double height = h / (w / width);
                maxHeight = Math.min(maxHeight, height);
            }

            for (int i = 0; i < actualCount; i += 1) {
                int imageViewId = imageViewIds[i];
                widgetViews.setInt(imageViewId, "setMaxHeight", (int) maxHeight);
                widgetViews.setInt(imageViewId, "setMinimumHeight", (int) maxHeight);
            }
        }

        // Slots past the number of attachments are hidden. When there is only one attachment, the
        // height block above is skipped and that image keeps its natural height.
        for (int i = 0; i < IMAGE_VIEW_COUNT; i += 1) {
            int imageViewId = imageViewIds[i];
            if (i < count) {
                widgetViews.setViewVisibility(imageViewId, View.VISIBLE);
            } else {
                widgetViews.setViewVisibility(imageViewId, View.GONE);
                continue;
            }

            Attachment attachment = attachments.get(i);
            Pair<Integer, Integer> scaledSize = computeScaledSize(attachment);
            // The target and the override both use the scaled size, so a widget bitmap never
            // exceeds 512 pixels on its longer side.
            AppWidgetTarget widgetImageTarget = new AppWidgetTarget(
                    context,
                    (Integer) scaledSize.first,
                    (Integer) scaledSize.second,
                    imageViewId,
                    widgetViews,
                    appWidgetId);

            RequestBuilder<Bitmap> requestBuilder;
            requestBuilder = Glide
                    .with(context)
                    .asBitmap()
                    .load(attachment.getPath())
                    .apply(new RequestOptions().override((Integer) scaledSize.first, (Integer) scaledSize.second));

            requestBuilder.into(widgetImageTarget);
        }
    }

    /**
     * Appends one row, built from widget_image_view_container, to parentView for the attachments
     * from start up to start + 3, and returns whether a row was added. Bitmaps are loaded
     * synchronously, so the calling thread blocks until every image in the row is decoded.
     */
    public static boolean addWidgetRow(
            Context context,
            RemoteViews parentView,
            int layoutId,
            List<Attachment> attachments,
            int start,
            int minWidth,
            int spacingInDp) {

        final int[] imageViewIds = new int[]{
                R.id.image_view_0,
                R.id.image_view_1,
                R.id.image_view_2,
        };

        final int IMAGE_VIEW_COUNT = 3;

        AppUtils.requireTrue(true);

        int count = attachments.size();
        // Returning false when start is past the end is what stops the row loop in updateWidget.
        if (start >= count) { return false; }

        RemoteViews widgetViews = new RemoteViews(
                "com.melsavo.renvovo",
                R.layout.widget_image_view_container);

        // The last row may be short. With 7 attachments and start 6, end is 7 and actualCount is
        // 1, so the height equalising is skipped for that row.
        int end = Math.min(start + IMAGE_VIEW_COUNT, count);
        int actualCount = end - start;
        if (1 < actualCount) {
            double width = (minWidth - 2.0 * actualCount * spacingInDp) / actualCount;

            double maxHeight = Double.MAX_VALUE;

            for (int i = start; i < end; i += 1) {
                Attachment a = attachments.get(i);
                Pair<Integer, Integer> raw = computeScaledSize(a);
                int w = (Integer) raw.first;
                int h = (Integer) raw.second;
                double height = h / (w / width);
                maxHeight = Math.min(maxHeight, height);
            }

            for (int i = start; i < end; i += 1) {
                int imageViewId = imageViewIds[i - start];
                widgetViews.setInt(imageViewId, "setMaxHeight", (int) maxHeight);
                widgetViews.setInt(imageViewId, "setMinimumHeight", (int) maxHeight);
            }
        }

        // Slot indices are relative to start, so slot i - start of this row shows attachment i.
        for (int i = start; i < start + IMAGE_VIEW_COUNT; i += 1) {
            int imageViewId = imageViewIds[i - start];
            if (i < count) {
                widgetViews.setViewVisibility(imageViewId, View.VISIBLE);
            } else {
                widgetViews.setViewVisibility(imageViewId, View.GONE);
                continue;
            }
            Attachment attachment = attachments.get(i);
            Pair<Integer, Integer> scaledSize = computeScaledSize(attachment);
            // Loads the bitmap synchronously.
            FutureTarget<Bitmap> futureTarget = null;
            try {
                RequestBuilder<Bitmap> requestBuilder = Glide
                        .with(context)
                        .asBitmap()
                        .load(attachment.getPath());
                // submit(...).get() waits for the decoded bitmap at the scaled size.
                futureTarget = requestBuilder.submit((Integer) scaledSize.first, (Integer) scaledSize.second);
                Bitmap bitmap = (Bitmap) futureTarget.get();
                // The bitmap is copied because the finally block clears the target, which lets
                // Glide reuse the loaded bitmap. If loading fails, the slot stays visible but has
                // no image, and the row is still added.
                widgetViews.setImageViewBitmap(imageViewId, bitmap.copy(bitmap.getConfig(), false));
            } catch (ExecutionException e) {
                // The image view is left without a bitmap.
            } catch (InterruptedException e) {
                // The image view is left without a bitmap.
            } finally {
                if (futureTarget != null) {
                    Glide.with(context).clear(futureTarget);
                }
            }
        }
        // The row is added even if some of its images failed to load, and the method still reports
        // true.
        parentView.addView(layoutId, widgetViews);
        return true;
    }

    /**
     * Redraws a widget from the given attachments, reading its minimum width from the
     * AppWidgetManager options. In list mode it rebuilds the container as a series of three-image
     * rows; otherwise it fills the fixed three slots.
     */
    public static void updateWidget(
            Context context,
            AppWidgetManager appWidgetManager,
            RemoteViews parentWidgetViews,
            int appWidgetId,
            int layoutId,
            List<Attachment> attachments,
            boolean listMode) {

        // The value comes from AppUtils.dpToPxInt(1.0f) and is passed to the helpers as their
        // spacing.
        final int SPACING_IN_DP = AppUtils.dpToPxInt(1.0f);

        if (listMode) {
            // Clearing first keeps repeated updates from appending rows below the rows added last
            // time.
            parentWidgetViews.removeAllViews(layoutId);
        }

        // The widget update requires at least one attachment, since the fallback below reads
        // attachments.subList(0, 1).
        AppUtils.requireTrue(attachments.size() > 0);
        Bundle bundle = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int minWidth = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        minWidth = AppUtils.dpToPxInt(minWidth);
        // When the width is unknown (getInt returns 0 for a missing option), only the first
        // attachment is shown. Passing -1 is harmless here because a single image skips the width
        // math.
        if (minWidth <= 0) {
            if (listMode) {
                addWidgetRow(context, parentWidgetViews, layoutId, attachments.subList(0, 1), 0, -1, SPACING_IN_DP);
            } else {
                updateWidgetViews(context, parentWidgetViews, appWidgetId, attachments.subList(0, 1), -1, SPACING_IN_DP);
            }
        } else {
            if (listMode) {
                // Adds one row of up to three images until all attachments are shown.
                int idx = 0;
                // Row starts go 0, 3, 6 and so on. With 7 attachments, rows start at 0, 3 and 6,
                // and the call with 9 returns false.
                while (addWidgetRow(context, parentWidgetViews, layoutId, attachments, idx, minWidth, SPACING_IN_DP)) {
                    idx += 3;
                }
            } else {
                updateWidgetViews(context, parentWidgetViews, appWidgetId, attachments, minWidth, SPACING_IN_DP);
            }
        }
    }

    public void setOptimizationEnabled(boolean optimizationEnabled) {
        this.optimizationEnabled = optimizationEnabled;
    }

    public void setCollageViewListener(AttachmentClickListener collageViewListener) {
        this.collageViewListener = collageViewListener;
    }

    /**
     * Appends one attachment with weight-based sizing, creating a new row when the previous one
     * already holds three images. The weights of the whole row are recomputed, so existing images
     * shrink to make room.
     */
    public final void addAttachment(Attachment attachment) {
        if (!attachmentSet.add(attachment)) { return; }
        this.attachments.add(attachment);
        int size = attachments.size();
        // Every three attachments start a new row. For example, the fifth attachment gives size 5,
        // so rowIdx is 1 and start is 3.
        int rowIdx = (size - 1) / 3;
        Context context = getContext();
        LinearLayout rowLayout;
        if (rowLayouts.size() > rowIdx) {
            rowLayout = rowLayouts.get(rowIdx);
        } else {
            rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            rowLayouts.add(rowLayout);
            addView(rowLayout);
        }
        int start = rowIdx * 3;
        int width = Integer.MAX_VALUE;
        int height = 0;
        // Finds the attachment with the smallest height in the row; `width` receives its height
        // and `height` receives its width.
        for (int i = start; i < size; i += 1) {
            Attachment a = attachments.get(i);
            if (a.getHeight() < width) {
                width = a.getHeight();
                height = a.getWidth();
            }
        }

        ImageView imageView;
        int count = 0;
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (clickEnabled) {
            // The index is captured when the view is created, so the listener reports this
            // attachment's position in the list at that moment.
            int idx = attachments.size() - 1;
            imageView.setOnClickListener(v -> {
                if (collageViewListener != null) {
                    collageViewListener.onAttachmentClick(idx);
                }
            });
        }
        rowLayout.addView(imageView);
        count = rowLayout.getChildCount();

        // Each child's weight is proportional to its width/height ratio. For 400 x 200 and 300 x
        // 300 in one row, the reference is 400 x 200, the weights are 1 and 0.5, and both images
        // end up the same height.
        for (int i = 0; i < count; i += 1) {
            Attachment a = attachments.get(i + start);

            float w = (float) a.getWidth() / height;
            float h = (float) width / a.getHeight() * w;
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT,
                    h);
            layoutParams.setMargins(spacing, spacing, spacing, spacing);
            rowLayout.getChildAt(i).setLayoutParams(layoutParams);
        }

        imageViews.add(imageView);
        Glide.with(this)
                .load(attachment.getPath())
                .into(imageView);
    }

    /**
     * Rebuilds the whole grid with exact pixel sizes for the given width. It may only be called
     * while optimization is enabled, and it keeps lastWidth so that an unchanged width and list
     * cost nothing.
     */
    public final void updateLayout(int width, List<Attachment> attachments) {
        AppUtils.requireTrue(optimizationEnabled);
        // A non-positive width falls back to weight-based layout through setAttachments, and only
        // when the view was pixel-sized before or the list changed.
        if (width <= 0) {
            if (lastWidth > 0 || !getAttachments().equals(attachments)) {
                setAttachments(attachments);
                lastWidth = 0;
            }
            return;
        }

        // This uses List.equals, so the list is compared element by element, in order.
        if (width == lastWidth && getAttachments().equals(attachments)) {
            return;
        }

        // Everything is torn down before the rebuild, so an earlier row structure never survives.
        attachmentSet.clear();
        this.attachments.clear();
        rowLayouts.clear();
        imageViews.clear();
        removeAllViews();
        for (Attachment attachment : attachments) {
            if (!attachmentSet.add(attachment)) { continue; }
            this.attachments.add(attachment);

            int size = this.attachments.size();
            int rowIdx = (size - 1) / 3;
            Context context = getContext();
            LinearLayout rowLayout;
            if (rowLayouts.size() > rowIdx) {
                rowLayout = rowLayouts.get(rowIdx);
            } else {
                rowLayout = new LinearLayout(context);
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                rowLayouts.add(rowLayout);
                addView(rowLayout);
            }
            int start = rowIdx * 3;
            int width2 = Integer.MAX_VALUE;
            int height = 0;
            for (int i = start; i < size; i += 1) {
                Attachment a = this.attachments.get(i);
                if (a.getHeight() < width2) {
                    width2 = a.getHeight();
                    height = a.getWidth();
                }
            }

            List<Float> hRatios = new ArrayList<>();
            float sumW = 0.0f;
            for (int i = start; i < size; i += 1) {
                Attachment a = this.attachments.get(i);
                float w = a.getWidth();
                // As in addAttachment, each ratio is proportional to the attachment's
                // width/height, relative to the attachment with the smallest height in the row.
                float h = (float) width2 / a.getHeight() * (w / height);
                hRatios.add(h);
                sumW += h;
            }

            ImageView imageView;
            int count = 0;
            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (clickEnabled) {
                int idx = this.attachments.size() - 1;
                imageView.setOnClickListener(v -> {
                    if (collageViewListener != null) {
                        collageViewListener.onAttachmentClick(idx);
                    }
                });
            }
            rowLayout.addView(imageView);
            count = Math.min(3, Math.max(0, this.attachments.size() - start));

            // Subtracts the margins on both sides of each image in the row. For a width of 1000,
            // spacing 4 and two images, w2 is 984.
            int w2 = Math.max(0, width - spacing * 2 * count);
            count = rowLayout.getChildCount();
            for (int i = 0; i < count; i += 1) {
                Attachment a = this.attachments.get(i + start);

                // Continuing that example, ratios 1 and 0.5 sum to 1.5, so the widths are 656 and
                // 328. The heights 200 * 656 / 400 and 300 * 328 / 300 both come to 328.
                float w = w2 * (hRatios.get(i) / sumW);
                float h = a.getHeight() * w / a.getWidth();
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                        (int) (w + 0.5),
                        (int) (h + 0.5));
                layoutParams.setMargins(spacing, spacing, spacing, spacing);
                rowLayout.getChildAt(i).setLayoutParams(layoutParams);
            }

            imageViews.add(imageView);
            Glide.with(this)
                    .load(attachment.getPath())
                    .into(imageView);
        }

        // lastWidth is recorded only after a full rebuild, which arms the early return for the
        // next call with the same width and list.
        lastWidth = width;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Clears all state and re-adds each attachment with weight-based sizing, even when
     * optimization is enabled. The argument is read after this view's own list is cleared, so
     * passing getAttachments() here leaves the grid empty.
     */
    public void setAttachments(List<Attachment> attachments) {
        attachmentSet.clear();
        this.attachments.clear();
        rowLayouts.clear();
        imageViews.clear();
        removeAllViews();
        for (Attachment attachment : attachments) {
            addAttachment(attachment);
        }
    }
}
