/*
 * Provides stateless static helpers that turn the user's stored theme and options into concrete
 * colours, spacings, drawables, text styling and theme style resources, plus a few view, thread
 * and list utilities. Most colour choices go one way: a background colour is looked up in
 * ThemeColors' maps, and if it isn't there, pickContrastingColor scores two candidates against it
 * with ColorUtils.calculateContrast. isColorDark builds on that path and feeds the icon and
 * text-colour pickers. Theme style ids come from resolveThemeStyle, which getThemeStyle,
 * getThemeId and resolveThemeAttr all reach using the theme in RenvoVoOptions.INSTANCE or in saved
 * preferences. The only shared state is the static themeIndexMap and the pixel constants, which
 * are computed once when the class loads.
 */
package app.theme2;

import app.model.Note2;

import app.pagelist.PageCycler;

import app.reminder.CalendarEventType;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.GsonBuilder;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.Defaults;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

public abstract class ThemeHelper
{
    /**
     * Converted once at class load, so a later change in display density doesn't update these
     * pixel values.
     */
    public static final int TWO_DP = AppUtils.dpToPxInt(2.0F);
    public static final int FOUR_DP = AppUtils.dpToPxInt(4.0F);
    public static final int EIGHT_DP = AppUtils.dpToPxInt(8.0F);
    public static final int SIXTEEN_DP = AppUtils.dpToPxInt(16.0F);
    public static final int FORTY_EIGHT_DP = AppUtils.dpToPxInt(48.0F);
    public static final int THIRTY_SIX_DP = AppUtils.dpToPxInt(36.0F);
    /**
     * Filled once by the static block below and never written again in the shown code; keys 0 to 7
     * each map to one int.
     */
    public static final SparseIntArray themeIndexMap = new SparseIntArray();

    /**
     * Keys are appended in ascending order, which lets SparseIntArray.append add each one at the
     * end without a search or shift.
     */
    static
    {
        themeIndexMap.append(0, 4);
        themeIndexMap.append(1, 7);
        themeIndexMap.append(2, 1);
        themeIndexMap.append(3, 2);
        themeIndexMap.append(4, 8);
        themeIndexMap.append(5, 3);
        themeIndexMap.append(6, 6);
        themeIndexMap.append(7, 11);
    }

    /**
     * Animates an int from startHeight to endHeight over the platform's short animation time,
     * easing in and out; the caller must start the returned animator.
     */
    @NonNull
    public static ValueAnimator createHeightAnimator(@NonNull View view, int startHeight, int endHeight)
    {
        ValueAnimator animator = ValueAnimator.ofInt(
            startHeight, endHeight);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        // Each animation frame is passed to a listener bound to this view; nothing here touches
        // the view directly.
        animator.addUpdateListener(new ColorAnimationListener(view));
        return animator;
    }

    /** Paints a screen added over another with the theme's window background, read as a colour. */
    public static void paintWindowBackground(@NonNull View view)
    {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a windowBackground that points to another resource is followed
        // before data is read.
        view.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        view.setBackgroundColor(typedValue.data);
    }

    /**
     * Checks the fixed darkThemeMap first, so listed colours skip the contrast calculation; any
     * other colour counts as dark when white contrasts with it at least as well as black.
     */
    public static boolean isColorDark(int color)
    {
        if (ThemeColors.darkThemeMap.indexOfKey(color) >= 0)
        { return ThemeColors.darkThemeMap.get(color, true); }
        // calculateContrast needs an opaque background, so color must have alpha 255 when it isn't
        // in darkThemeMap.
        int contrast = pickContrastingColor(
            Color.BLACK,
            Color.WHITE,
            color);
        // A tie between the two scores picks WHITE, which gives true here.
        return contrast == Color.WHITE;
    }

    /**
     * A thread without a Looper gets null from myLooper, which never equals the main looper, so
     * such threads count as background threads.
     */
    public static boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once, on the caller's stack, when already on the main thread; otherwise it queues
     * the runnable, so the caller can't assume it has finished when this returns.
     */
    public static void runOnUiThread(@NonNull Runnable runnable)
    {
        if (isMainThread())
        { runnable.run(); }
        else
        { postToMainThread(runnable); }
    }

    /**
     * Always queues, even from the main thread, so the runnable runs after the current message is
     * done, never inside it.
     */
    public static void postToMainThread(@NonNull Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable::run);
    }

    /**
     * Matches only NoteColor.Dark; the PureDark theme gives false here and is checked by
     * isBlackTheme.
     */
    public static boolean isDarkTheme()
    {
        return RenvoVoOptions.INSTANCE.getTheme() == NoteColor.Dark;
    }

    public static boolean isBlackTheme()
    {
        return RenvoVoOptions.INSTANCE.getTheme() == NoteColor.PureDark;
    }

    /**
     * Fails requireTrue for any value outside 0 to 255, so pass a single alpha byte, never a whole
     * colour.
     */
    public static boolean isAlphaOpaque(int alpha)
    {
        AppUtils.requireTrue(alpha >= 0 && alpha <= 255);

        return alpha == 255;
    }

    /**
     * Masks the top byte: 0xFF336699 keeps 0xFF000000 and gives true, while 0x80336699 keeps
     * 0x80000000 and gives false.
     */
    public static boolean isFullyOpaque(int color)
    {
        int alpha = color & 0xFF000000;

        return alpha == 0xFF000000;
    }

    /**
     * -1 has the same bits as opaque white 0xFFFFFFFF, so that colour also reads as unset.
     */
    public static boolean isUnset(int color)
    {
        return color == -1;
    }

    /**
     * Walks the tree depth-first, parent before children and in child order, and returns the first
     * TextView or subclass it meets, or null when the subtree has none.
     */
    public static View findTextView(@NonNull View view)
    {
        if (TextView.class.isInstance(view))
        { return view; }
        else if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0; index < viewGroup.getChildCount(); ++index)
            {
                View childView = findTextView(viewGroup.getChildAt(index));
                if (childView != null)
                { return childView; }
            }
        }
        return null;
    }

    /**
     * Walks the tree the same way as findTextView: the first TextView in depth-first order, or
     * null.
     */
    public static View findTitleView(View view)
    {
        if (TextView.class.isInstance(view))
        { return view; }
        else if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; ++i)
            {
                View childView = findTitleView(viewGroup.getChildAt(i));
                if (childView != null)
                { return childView; }
            }
        }

        return null;
    }


    /**
     * Only a fully opaque colour gets the new alpha. An opaque alpha, or a colour that already has
     * transparency, returns the colour unchanged: (0xFF336699, 128) gives 0x80336699, but
     * (0x80336699, 64) stays 0x80336699.
     */
    public static int applyAlpha(int color, int alpha)
    {
        if (isAlphaOpaque(alpha))
        { return color; }

        if (isAlphaOpaque(Color.alpha(color)) == false)
        { return color; }

        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * Compact view gives 2dp, else 4dp; the double and quad variants scale this to 4 or 8dp and to
     * 8 or 16dp.
     */
    public static int getBaseSpacing()
    {
        return RenvoVoOptions.INSTANCE.isCachedCompactView() ? TWO_DP : FOUR_DP;
    }

    public static int getDoubleBaseSpacing()
    {
        return getBaseSpacing() * 2;
    }

    public static int getQuadBaseSpacing()
    {
        return getDoubleBaseSpacing() * 2;
    }

    /**
     * Chooses one of two colour resources, read from the application instance, by whether the
     * background counts as dark under isColorDark.
     */
    public static int getPrimaryTextColor(int backgroundColor)
    {
        boolean isDark = ThemeHelper.isColorDark(backgroundColor);
        return isDark ?
            ContextCompat.getColor(RenvoVoApplication.instance, 2131099933) :
            ContextCompat.getColor(RenvoVoApplication.instance, 2131099932);
    }

    public static int getSecondaryTextColor(int backgroundColor)
    {
        boolean isDark = ThemeHelper.isColorDark(backgroundColor);
        return isDark ?
            ContextCompat.getColor(RenvoVoApplication.instance, 2131100077) :
            ContextCompat.getColor(RenvoVoApplication.instance, 2131100076);
    }

    /**
     * Returns a drawable resource id, not a colour; which of the two ids comes back depends only
     * on isColorDark.
     */
    public static int getDarkAwareIconA(int backgroundColor)
    {
        boolean isDark = ThemeHelper.isColorDark(backgroundColor);
        return isDark ? 2131230884 : 2131230887;
    }

    public static int getDarkAwareIconB(int backgroundColor)
    {
        boolean isDark = ThemeHelper.isColorDark(backgroundColor);
        return isDark ? 2131230898 : 2131230899;
    }

    /**
     * A map hit is used only when it differs from the input, because the lookup's default is the
     * input itself; a colour mapped to itself falls through to the contrast check, where a tie
     * picks darkTextColor.
     */
    public static int getBackgroundColor(int color)
    {
        int backgroundColor = ThemeColors.textColorMap.get(color, color);
        return backgroundColor != color ?
            backgroundColor :
            pickContrastingColor(
                ThemeColors.lightTextColor,
                ThemeColors.darkTextColor,
                color);
    }

    /**
     * Same lookup-then-contrast scheme as getBackgroundColor, using the icon map and icon colours;
     * a tie picks darkIconColor.
     */
    public static int getForegroundColor(int color)
    {
        int foregroundStyle = ThemeColors.iconColorMap.get(color, color);
        return foregroundStyle != color ?
            foregroundStyle :
            pickContrastingColor(
                ThemeColors.lightIconColor,
                ThemeColors.darkIconColor,
                color);
    }

    /**
     * The comparison is strict, so on equal contrast the second candidate wins; callers put their
     * preferred tie result second.
     */
    public static int pickContrastingColor(int foregroundColor, int anotherForegroundColor, int backgroundColor)
    {
        double valueA = ColorUtils.calculateContrast(foregroundColor, backgroundColor);
        double valueB = ColorUtils.calculateContrast(anotherForegroundColor, backgroundColor);
        if (valueA > valueB)
        { return foregroundColor; }
        else
        { return anotherForegroundColor; }
    }

    /**
     * AllDay events pick from one pair of drawable ids and every other event type from another;
     * within a pair, isColorDark makes the choice.
     */
    public static int getEventIconRes(@NonNull CalendarEventType eventType, int backgroundColor)
    {
        if (eventType == CalendarEventType.AllDay)
        {
            return ThemeHelper.isColorDark(backgroundColor)
                ? 2131230845
                : 2131230844;
        }
        else
        {
            return ThemeHelper.isColorDark(backgroundColor)
                ? 2131230830
                : 2131230829;
        }
    }

    @NonNull
    public static SpannableStringBuilder toStrikethrough(int backgroundColor, String label)
    {
        // Blank labels give an empty builder instead of spans over nothing, so a caller always
        // gets a non-null result.
        if (AppUtils.isBlank(label))
        { return new SpannableStringBuilder(); }

        int length = label.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(label);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end outside the
        // strikethrough and colour spans.
        spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Text colour comes from getForegroundColor of the background, so a struck-out label
        // follows the same icon-colour rule as icons on that background.
        int foregroundStyle = ThemeHelper.getForegroundColor(backgroundColor);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(foregroundStyle), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Handles the four fragment types Notes, Archive, Trash and Backup; any other type fails
     * requireTrue, and null is only returned if requireTrue comes back.
     */
    @NonNull
    public static CheckMode[] getFragmentItems(@NonNull FragmentType fragmentType)
    {
        if (fragmentType == FragmentType.Notes)
        { return SortOptions.mainSortOptions; }
        else if (fragmentType == FragmentType.Archive)
        { return SortOptions.secondarySortOptions; }
        else if (fragmentType == FragmentType.Trash)
        { return SortOptions.trashSortOptions; }
        else if (fragmentType == FragmentType.Backup)
        { return SortOptions.allSortOptions; }
        else
        {
            AppUtils.requireTrue(false);
            return null;
        }
    }

    /**
     * Same four-way dispatch as getFragmentItems, but it reads the matching saved sort choice from
     * RenvoVoOptions instead of the fixed option lists.
     */
    @NonNull
    public static AppLogger getFragmentConfig(@NonNull FragmentType fragmentType)
    {
        if (fragmentType == FragmentType.Notes)
        { return RenvoVoOptions.INSTANCE.getNotesSortOption(); }
        else if (fragmentType == FragmentType.Archive)
        { return RenvoVoOptions.INSTANCE.getArchiveSortOption(); }
        else if (fragmentType == FragmentType.Trash)
        { return RenvoVoOptions.INSTANCE.getTrashSortOption(); }
        else if (fragmentType == FragmentType.Backup)
        { return RenvoVoOptions.INSTANCE.getBackupSortOption(); }
        else
        {
            AppUtils.requireTrue(false);
            return null;
        }
    }

    public static void scrollToPosition(int position, RecyclerView recyclerView)
    {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager)
        {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // With nothing laid out both calls return RecyclerView.NO_POSITION (-1), so any
            // position of 0 or more falls outside the range and scrolls.
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            // A position already between first and last, inclusive, leaves the list where it is;
            // otherwise the list scrolls to put the position at the top.
            if (position >= first && position <= last)
            { /* Do nothing */ }
            else
            { linearLayoutManager.scrollToPositionWithOffset(position, 0); }
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Discards the pending saved anchor so the requested position wins; no offset other
            // than 0 is passed. Any layout manager other than these two fails requireTrue(false).
            staggeredGridLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        else
        { AppUtils.requireTrue(false); }
    }

    /**
     * Recurses into every layer of a LayerDrawable, so nested layers are recoloured too; drawable
     * types not listed here, and null, are left as they are.
     */
    public static void setDrawableColor(Drawable drawable, int color)
    {
        if (drawable instanceof ShapeDrawable)
        { ((ShapeDrawable) drawable).getPaint().setColor(color); }
        else if (drawable instanceof GradientDrawable)
        { ((GradientDrawable) drawable).setColor(color); }
        else if (drawable instanceof ColorDrawable)
        { ((ColorDrawable) drawable).setColor(color); }
        else if (drawable instanceof LayerDrawable)
        {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int count = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < count; ++i)
            { setDrawableColor(layerDrawable.getDrawable(i), color); }
        }
    }

    @NonNull
    public static StateListDrawable createTintedStateDrawable(@NonNull Resources resources, int drawableResourceId, int normalColor, int selectedColor)
    {
        // Loads the resource twice and mutates each copy so the two colour filters don't share one
        // constant state; the resource must be a bitmap, or the cast fails.
        BitmapDrawable normalDrawable = (BitmapDrawable) resources
            .getDrawable(drawableResourceId).mutate();
        BitmapDrawable selectedDrawable = (BitmapDrawable) resources
            .getDrawable(drawableResourceId).mutate();

        // SRC_ATOP paints the colour only where the bitmap has pixels, keeping its transparent
        // areas and alpha shape.
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        normalDrawable.setColorFilter(normalColor, mode);
        selectedDrawable.setColorFilter(selectedColor, mode);

        return createStateListDrawable(resources, normalDrawable, selectedDrawable);
    }

    @NonNull
    public static StateListDrawable createStateListDrawable(
        @NonNull Resources resources,
        @NonNull BitmapDrawable normalDrawable,
        @NonNull BitmapDrawable selectedDrawable)
    {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // Below API 21 the tint is baked in by drawing each filtered drawable into a new ARGB_8888
        // bitmap and wrapping that bitmap, so the state list holds plain bitmaps with no filter.
        if (Build.VERSION.SDK_INT < 21)
        {
            Bitmap normalBitmap = Bitmap.createBitmap(
                normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas normalCanvas = new Canvas(normalBitmap);
            normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
            normalDrawable.draw(normalCanvas);

            Bitmap selectedBitmap = Bitmap.createBitmap(
                selectedDrawable.getIntrinsicWidth(), selectedDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas selectCanvas = new Canvas(selectedBitmap);
            selectedDrawable.setBounds(0, 0, selectedDrawable.getIntrinsicWidth(), selectedDrawable.getIntrinsicHeight());
            selectedDrawable.draw(selectCanvas);

            normalDrawable = new BitmapDrawable(resources, normalBitmap);
            selectedDrawable = new BitmapDrawable(resources, selectedBitmap);
        }

        // States match in the order added, so pressed is tested before selected, and the empty
        // state set must come last as the catch-all.
        stateListDrawable.addState(new int[]{ android.R.attr.state_pressed }, selectedDrawable);
        stateListDrawable.addState(new int[]{ android.R.attr.state_selected }, selectedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);

        return stateListDrawable;
    }

    @NonNull
    public static ColorStateList createColorStateList(int normalColor, int pressedColor)
    {
        // The pressed row comes before the empty catch-all row because ColorStateList uses the
        // first row that matches; colors lines up with states by index.
        int[][] states = new int[][]{
            new int[]{ android.R.attr.state_pressed},
            new int[]{}
        };
        int[] colors = new int[]{ pressedColor, normalColor };
        return new ColorStateList(states, colors);
    }

    /**
     * Accepts 0 to 11 inclusive; 12 and any negative index give false.
     */
    public static boolean isValidIconIndex(int index)
    {
        return index >= 0 && index < 12;
    }

    /**
     * Linear search of the current theme's colours; returns the first matching index, so
     * duplicates resolve to the lowest one, and -1 when the colour isn't in the list.
     */
    public static int toColorIndex(int themeColor)
    {
        int[] colors = Note2.getCurrentThemeColors();
        int index = -1;
        for (int i = 0, length = colors.length; i < length; ++i)
        {
            if (colors[i] != themeColor)
            { continue; }

            index = i;
            break;
        }
        return index;
    }

    public static float getFontScale()
    {
        // Small maps to 1.0, Medium to 1.2 and Large to 1.4; any other value fails requireTrue and
        // returns 0.
        FontSize fontSize = RenvoVoOptions.INSTANCE.getLineSpacing();
        switch (fontSize)
        {
            case Small:
                return 1.0f;
            case Medium:
                return 1.2f;
            case Large:
                return 1.4f;
        }

        AppUtils.requireTrue(false);
        return 0;
    }

    /**
     * Sizes rise in steps of 2 from 12 for VerySmall to 20 for VeryLarge; an unhandled value fails
     * requireTrue and returns 0.
     */
    public static float getTextSizeValue(@NonNull TextSize size)
    {
        switch (size)
        {
            case VerySmall:
                return 12;
            case Small:
                return 14;
            case Medium:
                return 16;
            case Large:
                return 18;
            case VeryLarge:
                return 20;
        }

        AppUtils.requireTrue(false);
        return 0;
    }

    /**
     * Builds a bit set from two options: web linking alone gives 3, phone linking alone gives 4,
     * and both give 3 | 4 = 7.
     */
    public static int getSystemUiFlags()
    {
        int flags = 0;

        if (RenvoVoOptions.isAutoLinkWebEnabled())
        { flags = 3; }

        if (RenvoVoOptions.isAutoLinkPhoneEnabled())
        { flags |= 4; }

        return flags;
    }

    public static void applySelectionState(
        Editable editable,
        Spannable spannable,
        PageCycler pagesCycler,
        int searchHighlightColor,
        int selectedHighlightColor)
    {
        // Old background highlight spans are cleared first, so repeated calls don't stack
        // highlights from earlier matches.
        AppUtils.removeBackgroundSpans(editable);

        int selectedOffset = 0;
        // Takes the match offset at the cycler's current index only when that index is inside
        // items; an empty list or out-of-range index gives -1 and no selection.
        if (pagesCycler.index >= 0 && pagesCycler.index <= pagesCycler.items.size() - 1)
        { selectedOffset = (Integer) pagesCycler.items.get(pagesCycler.index); }
        else
        { selectedOffset = -1; }

        if (selectedOffset >= 0)
        {
            // Selection runs from the offset for the length of the searched text: items [3, 10],
            // index 1 and detail "ab" select 10 to 12.
            int selectionLength = pagesCycler.detail.length();
            // The selection goes on the separate spannable when one is given, otherwise on the
            // editable itself; highlights always go on the editable.
            if (spannable == null)
            { Selection.setSelection(editable, selectedOffset, selectedOffset + selectionLength); }
            else
            { Selection.setSelection(spannable, selectedOffset, selectedOffset + selectionLength); }

            AppUtils.applyHighlightSpans(
                editable,
                pagesCycler.detail,
                searchHighlightColor,
                pagesCycler.items,
                selectedOffset,
                selectedHighlightColor);
        }
        else
        {
            // Passing -1 for both the offset and its colour asks for all matches in the search
            // colour with none picked out.
            AppUtils.applyHighlightSpans(
                editable,
                pagesCycler.detail,
                searchHighlightColor,
                pagesCycler.items,
                -1,
                -1);
        }
    }

    public static void applyTextViewFix(TextView textView)
    {
        // setFallbackLineSpacing exists from API 28; turning it off stops lines with fallback-font
        // glyphs from growing taller than the rest.
        if (Build.VERSION.SDK_INT >= 28)
        {
            textView.setFallbackLineSpacing(false);
        }
    }

    public static int resolveThemeAttr(int defaultThemeColor)
    {
        // Wraps the application in the Main style of the current theme so attributes resolve as
        // that theme defines them, whatever context the caller has.
        Context context = new ContextThemeWrapper(RenvoVoApplication.instance, getThemeStyle(ActivityTheme.Main));
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(2130970066, typedValue, true);
        // The given colour is replaced only when it equals the first attribute's value; it is then
        // swapped for a second attribute's value from the same theme, and otherwise it is returned
        // unchanged.
        if (typedValue.data == defaultThemeColor)
        {
            theme.resolveAttribute(2130969623, typedValue, true);
            return typedValue.data;
        }
        return defaultThemeColor;
    }

    public static int getThemeStyle(@NonNull ActivityTheme activityTheme)
    { return resolveThemeStyle(activityTheme, RenvoVoOptions.INSTANCE.getTheme()); }

    /**
     * When the application instance is null, the RenvoVoOptions singleton can't be used, so the
     * theme is read straight from the default shared preferences; the context is used only on that
     * path.
     */
    public static int getThemeId(@NonNull ActivityTheme activityTheme, @NonNull Context context)
    {
        NoteColor noteColor;
        if (RenvoVoApplication.instance == null)
        {
            String json = PreferenceManager.getDefaultSharedPreferences(context).getString("THEME", null);
            boolean blank = AppUtils.isBlank(json);
            // A missing, blank or unparsable "THEME" value becomes null and then falls back to
            // Defaults.DEFAULT_COLOR, so resolveThemeStyle always gets a colour.
            noteColor = blank ? null : (NoteColor) AppUtils.fromJsonOrNull(new GsonBuilder().create(), json, NoteColor.class);
            noteColor = noteColor == null ? Defaults.DEFAULT_COLOR : noteColor;
            return resolveThemeStyle(activityTheme, noteColor);
        }
        else
        { return resolveThemeStyle(activityTheme, RenvoVoOptions.INSTANCE.getTheme()); }
    }

    /**
     * Each of the four activity themes has its own table of style ids, one per named note colour
     * and a default for any other colour; an unhandled activity theme fails requireTrue and
     * returns -1.
     */
    public static int resolveThemeStyle(@NonNull ActivityTheme activityTheme, @NonNull NoteColor noteColor)
    {
        if (activityTheme == ActivityTheme.Main)
        {
            switch (noteColor)
            {
                case Black: return 2132017695;
                case White: return 2132017740;
                case Red: return 2132017736;
                case Green: return 2132017711;
                case Blue: return 2132017699;
                case Purple: return 2132017728;
                case PurpleBlack: return 2132017729;
                case Pink: return 2132017715;
                case PinkBlack: return 2132017716;
                case Yellow: return 2132017744;
                case YellowBlack: return 2132017745;
                case Dark: return 2132017707;
                case PureDark: return 2132017724;
                default: return 2132017703;
            }
        }
        else if (activityTheme == ActivityTheme.TransparentStatusBar)
        {
            switch (noteColor)
            {
                case Black: return 2132017698;
                case White: return 2132017743;
                case Red: return 2132017739;
                case Green: return 2132017714;
                case Blue: return 2132017702;
                case Purple: return 2132017735;
                case PurpleBlack: return 2132017732;
                case Pink: return 2132017722;
                case PinkBlack: return 2132017719;
                case Yellow: return 2132017751;
                case YellowBlack: return 2132017748;
                case Dark: return 2132017710;
                case PureDark: return 2132017727;
                default: return 2132017706;
            }
        }
        else if (activityTheme == ActivityTheme.Search)
        {
            switch (noteColor)
            {
                case Black: return 2132017697;
                case White: return 2132017742;
                case Red: return 2132017738;
                case Green: return 2132017713;
                case Blue: return 2132017701;
                case Purple: return 2132017734;
                case PurpleBlack: return 2132017731;
                case Pink: return 2132017721;
                case PinkBlack: return 2132017718;
                case Yellow: return 2132017750;
                case YellowBlack: return 2132017747;
                case Dark: return 2132017709;
                case PureDark: return 2132017726;
                default: return 2132017705;
            }
        }
        else if (activityTheme == ActivityTheme.Matisse)
        {
            switch (noteColor)
            {
                case Black: return 2132017696;
                case White: return 2132017741;
                case Red: return 2132017737;
                case Green: return 2132017712;
                case Blue: return 2132017700;
                case Purple: return 2132017733;
                case PurpleBlack: return 2132017730;
                case Pink: return 2132017720;
                case PinkBlack: return 2132017717;
                case Yellow: return 2132017749;
                case YellowBlack: return 2132017746;
                case Dark: return 2132017708;
                case PureDark: return 2132017725;
                default: return 2132017704;
            }
        }

        AppUtils.requireTrue(false);
        return -1;
    }

    /**
     * Exactly the inverse of isColorDark, so darkThemeMap entries and the tie rule decide it as
     * well.
     */
    public static boolean isLightColor(int color)
    { return !isColorDark(color); }

    /**
     * The current theme's color for a note color index; the index wraps like Note2's, and an unset
     * index takes the first slot.
     */
    public static int getNoteColor(int colorIndex)
    {
        int[] colors = Note2.getThemeColors(RenvoVoOptions.INSTANCE.getTheme());
        // With twelve theme colours, an index of 13 wraps to slot 1 and -1 reads slot 0.
        return isUnset(colorIndex) ? colors[0] : colors[colorIndex % colors.length];
    }
}
