package app.notes;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.Pq;
import com.google.android.gms.internal.ads.St;
import com.google.android.gms.internal.ads.Y9;
import com.google.android.gms.internal.ads.du;
import com.google.android.gms.internal.ads.eu;
import com.google.android.gms.internal.ads.k6_2;
import com.google.android.gms.internal.ads.m6_2;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.o6;
import com.google.android.gms.internal.ads.wc;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.SortInfo;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import app.model.Attachment;
import app.model.Folder;
import app.model.IdNamePair;
import app.model.Note;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.OnPauseContent;
import app.model.Recording;
import app.notes3.ItemSnapshot;
import app.notification.ListCallback;
import app.notification.StickyNoteNotifier;
import app.reminder.CalendarEventType;
import app.reminder.ReminderHelper;
import app.reminder.ReminderRepeat;
import app.reminder2.AllDayReminderNotifier;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import n.m1_2;
import n.o1_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mixes static helpers that build JSON descriptions of views and check notes with abstract
 * data-access methods. The concrete methods below split id lists into bounded slices before they
 * call the abstract ones.
 */
public abstract class NoteAdHelper {

    /**
     * Reads the result of a future that must already be complete. An interrupt during get() is
     * remembered and the read is retried. The thread's interrupt flag is set again before
     * returning or rethrowing, so callers still see the interrupt.
     */
    public static void awaitFutureUninterruptibly(w4.b_2 future) throws ExecutionException {

        // Calling this on an unfinished future is an error; it never waits.
        if (!future.isDone()) {

            throw new IllegalStateException(com.bumptech.glide.d_2.h("Future was expected to be done: %s", future));
        }

        boolean interrupted = false;

        while (true) {
            try {
                future.get();

                break;
            } catch (InterruptedException e) {

                interrupted = true;
            } catch (Throwable throwable) {

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

                throw throwable;
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Sets array[from] up to, but not including, array[to] to null. When from >= to nothing
     * changes. For example, from 2 and to 5 clears indices 2, 3 and 4.
     */
    public static final void clearRange(int from, int to, Object[] array) {

        Q7.h.f(array, "<this>");

        while (from < to) {

            array[from] = null;
            from++;
        }
    }

    /**
     * Looks up a theme attribute in an app's theme and returns the associated {@link TypedValue}, or
     * {@code null} if the theme value is not defined.
     *
     * @param context The context to get the theme from.
     * @param attribute The theme attribute to resolve.
     * @return The resolved {@link TypedValue}, or {@code null} if attribute is not defined in the
     * current theme.
     */
    public static TypedValue resolveThemeAttribute(Context context, int attribute) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(attribute, typedValue, true) ? typedValue : null;
    }

    /**
     * Returns the {@link TypedValue#data} property for a resolved theme attribute.
     *
     * @param context The context to get the theme from.
     * @param attribute The theme attribute to resolve.
     * @param viewName The name of the view that the theme attribute belongs to. Used for error
     * message formatting.
     * @return The resolved value of the theme attribute.
     */
    public static int getRequiredThemeAttribute(int attribute, Context context, String viewName) {

        TypedValue resolvedValue = resolveThemeAttribute(context, attribute);

        if (resolvedValue != null) {
            return resolvedValue.data;
        }

        // getResourceName can itself throw Resources.NotFoundException if attribute is not a valid
        // resource id. In that case that exception replaces this message.
        throw new IllegalArgumentException(
            String.format(
                "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute "
                    + "in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                viewName,
                context.getResources().getResourceName(attribute)
            )
        );
    }

    public static void setTooltipText(View view, CharSequence charSequence) {

        // On API 26 and newer the method returns right after m1_2.a. The rest runs only on older
        // versions.
        if (Build.VERSION.SDK_INT >= 26) {
            m1_2.a(view, charSequence);
            return;
        }

        o1_2 pendingHandler = o1_2.A;

        if (pendingHandler != null && pendingHandler.q == view) {
            o1_2.b(null);
        }

        // TextUtils.isEmpty treats null as empty. Empty or null text removes the long-press and
        // hover listeners and makes the view not long-clickable.
        if (TextUtils.isEmpty(charSequence)) {

            o1_2 activeHandler = o1_2.B;

            if (activeHandler != null && activeHandler.q == view) {
                activeHandler.a();
            }

            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);

        } else {

            // The new instance is not stored anywhere in this method.
            new o1_2(view, charSequence);
        }
    }

    /**
     * Enforces the stored-note rules. Every check goes through AppUtils.requireTrue.
     */
    public static void validateEntry(Note note) {

        Note2 note2 = note.getNote2();

        AppUtils.requireTrue(note2.getType() != null);
        AppUtils.requireTrue(note2.getReminderType() != null);
        AppUtils.requireTrue(note2.getReminderRepeat() != null);
        AppUtils.requireTrue(note2.getReminderDayOfWeek() != null);
        AppUtils.requireTrue(note2.getUuid() != null);
        // A note may be archived or trashed, but not both.
        AppUtils.requireTrue(!note2.isArchived() || !note2.isTrashed());

        // A locked note must carry neither a lite body nor a searched string.
        if (note2.isLocked()) {

            AppUtils.requireTrue(note2.getLiteBody() == null);
            AppUtils.requireTrue(note2.getSearchedString() == null);
        }

        // Without a reminder, repeat must be None and all four reminder timestamps must be 0.
        if (note2.getReminderType() == CalendarEventType.None) {

            if (note2.getReminderRepeat() != ReminderRepeat.None) {
                AppUtils.requireTrue(false);
            }

            if (note2.getReminderTimestamp() != 0) {
                AppUtils.requireTrue(false);
            }

            if (note2.getReminderEndTimestamp() != 0) {
                AppUtils.requireTrue(false);
            }

            if (note2.getReminderActiveTimestamp() != 0) {
                AppUtils.requireTrue(false);
            }

            if (note2.getReminderLastTimestamp() != 0) {
                AppUtils.requireTrue(false);
            }

        } else {

            // With a reminder, repeat must not be None and the reminder timestamp must be nonzero.
            // The end, active and last timestamps are not checked in this branch.
            if (note2.getReminderRepeat() == ReminderRepeat.None) {
                AppUtils.requireTrue(false);
            }

            if (note2.getReminderTimestamp() == 0) {
                AppUtils.requireTrue(false);
            }
        }
    }

    public static WindowManager.LayoutParams createOverlayLayoutParams() {

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, 0, 0, -2);

        layoutParams.flags = ((Integer) y2.r_2.d.c.a(o6.Y6)).intValue();
        layoutParams.type = 2;
        layoutParams.gravity = 8388659;

        return layoutParams;
    }

    /**
     * Builds {"click_point": {x, y, start_x, start_y}, "asset_id": assetId}. end supplies x and y,
     * and start supplies start_x and start_y; each is passed through y2.p_2.f.a.d first.
     */
    public static JSONObject buildClickInfoJson(String assetId, Context context, Point start, Point end) {

        JSONObject json = null;

        try {

            JSONObject clickInfo = new JSONObject();

            try {
                JSONObject object = new JSONObject();

                try {

                    object.put("x", y2.p_2.f.a.d(context, end.x));
                    object.put("y", y2.p_2.f.a.d(context, end.y));
                    object.put("start_x", y2.p_2.f.a.d(context, start.x));
                    object.put("start_y", y2.p_2.f.a.d(context, start.y));

                    json = object;

                } catch (JSONException e) {
                }

                // If the coordinates failed, json is still null. org.json's put with a null value
                // then leaves click_point out instead of storing null.
                clickInfo.put("click_point", json);
                clickInfo.put("asset_id", assetId);

                return clickInfo;

            } catch (Exception e) {

                // A failure after clickInfo exists returns it with whatever keys were already set.
                json = clickInfo;

            }

        } catch (Exception e) {
        }

        return json;
    }

    /**
     * Describes each live asset view in map, keyed by asset id. Map values must be
     * WeakReference<View>, and views already collected are skipped. Returns an empty object when
     * map or view is null.
     */
    public static JSONObject buildAssetViewsJson(Context context, Map map, Map clickableMap, View view, ImageView.ScaleType type) {

        JSONObject result = new JSONObject();

        if (map != null && view != null) {

            int[] adViewLocation = new int[2];
            view.getLocationOnScreen(adViewLocation);

            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {

                View assetView = (View) ((WeakReference) entry.getValue()).get();

                if (assetView != null) {

                    int[] assetLocation = new int[2];
                    assetView.getLocationOnScreen(assetLocation);

                    JSONObject assetJson = new JSONObject();
                    JSONObject frame = new JSONObject();

                    try {

                        int measuredWidth = assetView.getMeasuredWidth();

                        wc converter = y2.p_2.f.a;

                        frame.put("width", converter.d(context, measuredWidth));
                        frame.put("height", converter.d(context, assetView.getMeasuredHeight()));
                        // Positions are relative to the ad view. An asset at screen (120, 300)
                        // inside an ad view at (100, 250) gives x 20 and y 50 before conversion.
                        frame.put("x", converter.d(context, assetLocation[0] - adViewLocation[0]));
                        frame.put("y", converter.d(context, assetLocation[1] - adViewLocation[1]));
                        frame.put("relative_to", "ad_view");

                        assetJson.put("frame", frame);

                        Rect rect = new Rect();
                        JSONObject visibleBounds;

                        // An asset with no visible area is reported as zero-sized at its frame
                        // position, so every entry carries the same keys.
                        if (assetView.getLocalVisibleRect(rect)) {

                            visibleBounds = rectToJson(context, rect);

                        } else {

                            visibleBounds = new JSONObject();
                            visibleBounds.put("width", 0);
                            visibleBounds.put("height", 0);
                            visibleBounds.put("x", converter.d(context, assetLocation[0] - adViewLocation[0]));
                            visibleBounds.put("y", converter.d(context, assetLocation[1] - adViewLocation[1]));
                            visibleBounds.put("relative_to", "ad_view");
                        }

                        assetJson.put("visible_bounds", visibleBounds);

                        // Only the asset keyed "3010" gets the matrix, layout-type, view-path and
                        // scale-type fields, and each of these sits behind its own config value.
                        if (((String) entry.getKey()).equals("3010")) {

                            k6_2 matrixFlag = o6.S6;
                            y2.r_2 flags = y2.r_2.d;

                            m6_2 config = flags.c;

                            if (((Boolean) config.a(matrixFlag)).booleanValue()) {

                                Matrix matrix = assetView.getMatrix();

                                assetJson.put("mediaview_graphics_matrix", matrix.toShortString());
                            }

                            m6_2 config2 = flags.c;

                            if (((Boolean) config2.a(o6.T6)).booleanValue()) {

                                ViewGroup.LayoutParams layoutParams = assetView.getLayoutParams();

                                // getLayoutTypeCode minus 1: WRAP_CONTENT gives 3, MATCH_PARENT
                                // gives 2 and a fixed size gives 1.
                                assetJson.put("view_width_layout_type", getLayoutTypeCode(layoutParams.width) - 1);
                                assetJson.put("view_height_layout_type", getLayoutTypeCode(layoutParams.height) - 1);
                            }

                            if (((Boolean) config2.a(o6.U6)).booleanValue()) {

                                // Collects ids from the asset up to the root, giving for example
                                // "12/7/-1". A view without an id contributes -1 (View.NO_ID).
                                ArrayList viewIds = new ArrayList();
                                viewIds.add(Integer.valueOf(assetView.getId()));

                                ViewParent parent = assetView.getParent();

                                while (parent instanceof View) {

                                    View parentView = (View) parent;
                                    viewIds.add(Integer.valueOf(parentView.getId()));
                                    parent = parentView.getParent();
                                }

                                assetJson.put("view_path", TextUtils.join("/", viewIds));
                            }


                            k6_2 scaleTypeFlag = o6.V6;
                            y2.r_2 flags2 = y2.r_2.d;

                            // type comes from the caller, not from assetView, and is left out when
                            // null.
                            if (((Boolean) flags2.c.a(scaleTypeFlag)).booleanValue() && type != null) {
                                assetJson.put("mediaview_scale_type", type.ordinal());
                            }

                        }

                        boolean isTextView = assetView instanceof TextView;

                        if (isTextView) {

                            TextView textView = (TextView) assetView;

                            assetJson.put("text_color", textView.getCurrentTextColor());
                            assetJson.put("font_size", textView.getTextSize());
                            assetJson.put("text", textView.getText());
                        }

                        boolean isClickable = false;

                        // is_clickable is true only when the key is listed in clickableMap and the
                        // view itself is clickable.
                        if (clickableMap != null) {

                            if (clickableMap.containsKey(entry.getKey())) {

                                isClickable = assetView.isClickable();
                            }
                        }

                        assetJson.put("is_clickable", isClickable);
                        result.put((String) entry.getKey(), assetJson);
                    } catch (JSONException e) {

                        // A JSON failure drops this asset's entry only, and the loop moves on.
                        Y9.q("Unable to get asset views information");
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns an empty object for a null view. A null context, a missing keyguard service or a
     * service that is not a KeyguardManager all report is_keyguard_locked as false.
     */
    public static JSONObject buildLockScreenJson(Context context, View view) {

        JSONObject result = new JSONObject();

        if (view != null) {
            try {

                result.put("can_show_on_lock_screen", A2.Y_2.A(view));

                boolean keyguardLocked = false;

                if (context != null) {

                    Object systemService = context.getSystemService("keyguard");
                    KeyguardManager keyguardManager = null;

                    if (systemService != null && (systemService instanceof KeyguardManager)) {

                        keyguardManager = (KeyguardManager) systemService;
                    }

                    if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {

                        keyguardLocked = true;
                    }
                }

                result.put("is_keyguard_locked", keyguardLocked);

            } catch (JSONException e) {

                Y9.q("Unable to get lock screen information");
            }
        }

        return result;
    }

    /**
     * With o6.R6 true, any ScrollView ancestor counts. Otherwise the nearest AdapterView ancestor
     * counts only if it gives the view a position other than AdapterView.INVALID_POSITION (-1).
     * Any exception leaves the object empty.
     */
    public static JSONObject buildScrollViewJson(View view) {

        JSONObject result = new JSONObject();

        if (view != null) {
            try {

                k6_2 scrollViewFlag = o6.R6;
                y2.r_2 flags = y2.r_2.d;

                if (((Boolean) flags.c.a(scrollViewFlag)).booleanValue()) {
                    ViewParent parent = view.getParent();
                    while (true) {
                        if (parent == null) {

                            parent = null;
                            break;
                        }

                        if (parent instanceof ScrollView) {
                            break;
                        }

                        parent = parent.getParent();
                    }

                    result.put("contained_in_scroll_view", parent != null);

                } else {
                    ViewParent adapterParent = view.getParent();
                    while (true) {
                        if (adapterParent == null) {

                            adapterParent = null;
                            break;
                        }

                        if (adapterParent instanceof AdapterView) {
                            break;
                        }

                        adapterParent = adapterParent.getParent();
                    }

                    result.put("contained_in_scroll_view", (adapterParent != null ? ((AdapterView) adapterParent).getPositionForView(view) : -1) != -1);

                }

            } catch (Exception e) {
            }
        }

        return result;
    }

    public static JSONObject buildNativeAdViewJson(Context context, View view) {

        JSONObject result = new JSONObject();

        if (view != null) {
            try {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Starts at the view's measured size and shrinks to each ancestor's size. For
                // example, a 400×300 view in a 360×800 parent gives 360×300.
                int[] maximumVisible = {view.getMeasuredWidth(), view.getMeasuredHeight()};
                ViewParent parent = view.getParent();

                // Clamp the visible size to every enclosing ViewGroup
                while (parent instanceof ViewGroup) {

                    ViewGroup viewGroup = (ViewGroup) parent;
                    maximumVisible[0] = Math.min(viewGroup.getMeasuredWidth(), maximumVisible[0]);
                    maximumVisible[1] = Math.min(viewGroup.getMeasuredHeight(), maximumVisible[1]);
                    parent = viewGroup.getParent();
                }

                JSONObject frame = new JSONObject();

                frame.put("width", y2.p_2.f.a.d(context, view.getMeasuredWidth()));
                frame.put("height", y2.p_2.f.a.d(context, view.getMeasuredHeight()));
                frame.put("x", y2.p_2.f.a.d(context, location[0]));
                frame.put("y", y2.p_2.f.a.d(context, location[1]));
                frame.put("maximum_visible_width", y2.p_2.f.a.d(context, maximumVisible[0]));
                frame.put("maximum_visible_height", y2.p_2.f.a.d(context, maximumVisible[1]));
                frame.put("relative_to", "window");

                result.put("frame", frame);
                Rect rect = new Rect();
                JSONObject visibleBounds;

                // Uses the same fallback as for asset views: zero size at the view's screen
                // position.
                if (view.getGlobalVisibleRect(rect)) {

                    visibleBounds = rectToJson(context, rect);

                } else {

                    visibleBounds = new JSONObject();
                    visibleBounds.put("width", 0);
                    visibleBounds.put("height", 0);
                    visibleBounds.put("x", y2.p_2.f.a.d(context, location[0]));
                    visibleBounds.put("y", y2.p_2.f.a.d(context, location[1]));
                    visibleBounds.put("relative_to", "window");
                }

                result.put("visible_bounds", visibleBounds);
            } catch (Exception e) {
                Y9.q("Unable to get native ad view bounding box");
            }

            // The template and layout checks below run even when the bounding box failed above. So
            // result may hold those fields without a frame.
            if (((Boolean) y2.r_2.d.c.a(o6.t5)).booleanValue()) {

                ViewParent templateParent = view.getParent();
                String str;

                if (templateParent != null) {
                    try {

                        // Probes the parent by reflection for getTemplateTypeName. A null parent
                        // or any lookup or invocation failure yields "".
                        Object invoke = templateParent.getClass().getMethod("getTemplateTypeName", new Class[0]).invoke(templateParent, new Object[0]);

                        str = (String) invoke;

                    } catch (NoSuchMethodException | SecurityException | IllegalAccessException | InvocationTargetException e) {

                        str = "";
                    }
                } else {

                    str = "";
                }

                try {

                    int templateType = 0;

                    // Codes are "small_template" 1, "medium_template" 2 and anything else 0. Each
                    // hash case still confirms with equals, since different strings can share a
                    // hash.
                    switch (str.hashCode()) {
                        case -2066603854:
                            if (str.equals("small_template")) {

                                templateType = 1;
                            }
                            break;
                        case 2019754500:
                            if (str.equals("medium_template")) {

                                templateType = 2;
                            }
                            break;
                    }

                    result.put("native_template_type", templateType);

                } catch (JSONException e) {
                }
            }

            if (((Boolean) y2.r_2.d.c.a(o6.T6)).booleanValue()) {
                // A null LayoutParams throws here and is logged rather than propagated.
                try {

                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    result.put("view_width_layout_type", getLayoutTypeCode(layoutParams.width) - 1);
                    result.put("view_height_layout_type", getLayoutTypeCode(layoutParams.height) - 1);

                } catch (Exception e) {

                    A2.Q_2.t("Unable to get native ad view layout types");
                }
            }
        }

        return result;
    }

    /**
     * Returns false whenever pq.N is false. Otherwise, with o6.W6 true, the answer is o6.Z6 alone.
     * With o6.W6 false, it is true only when this app's package name exactly equals one entry of
     * the ';'-separated list in o6.X6, such as "com.a;com.b".
     */
    public static boolean isPackageAllowed(Context context, Pq pq) {
        if (!pq.N) {
            return false;
        }

        if (((Boolean) y2.r_2.d.c.a(o6.W6)).booleanValue()) {
            return ((Boolean) y2.r_2.d.c.a(o6.Z6)).booleanValue();
        }

        String str = (String) y2.r_2.d.c.a(o6.X6);

        // An empty list or a null context means no package can match.
        if (str.isEmpty() || context == null) {
            return false;
        }

        String packageName = context.getPackageName();

        // Split the ';'-separated package list
        nm splitter = nm.y(new St(';'));
        Iterator iterator = ((eu) splitter.r).A(splitter, str);
        du parts = (du) iterator;

        while (parts.hasNext()) {
            if (((String) parts.next()).equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when o6.T2 is off, when o6.U2 is on, or when version is at most 15299999; the bound is
     * inclusive.
     */
    public static boolean isBuildAllowed(int version) {
        k6_2 checkFlag = o6.T2;

        y2.r_2 flags = y2.r_2.d;

        return (!((Boolean) flags.c.a(checkFlag)).booleanValue() ||
            ((Boolean) flags.c.a(o6.U2)).booleanValue()) ||
            version <= 15299999;
    }

    /**
     * Width and height come from the rect's edges. Rect(10, 20, 110, 70) gives width 100, height
     * 50, x 10 and y 20 before conversion. relative_to is always "self", whatever space the rect
     * came from.
     */
    public static JSONObject rectToJson(Context context, Rect rect) throws JSONException {

        JSONObject result = new JSONObject();

        int right = rect.right;

        int left = rect.left;

        y2.p_2 metrics = y2.p_2.f;

        result.put("width", metrics.a.d(context, right - left));
        result.put("height", metrics.a.d(context, rect.bottom - rect.top));
        result.put("x", metrics.a.d(context, rect.left));
        result.put("y", metrics.a.d(context, rect.top));
        result.put("relative_to", "self");

        return result;
    }

    /**
     * -2 (WRAP_CONTENT) maps to 4 and -1 (MATCH_PARENT) maps to 3. Every other value, including 0
     * and exact pixel sizes, maps to 2. Callers subtract 1 before sending.
     */
    public static int getLayoutTypeCode(int size) {
        if (size == -2) {
            return 4;
        }

        if (size != -1) {
            return 2;
        }

        return 3;
    }

    /**
     * Requires minimum < medium < maximum strictly, so equal neighbours are rejected.
     */
    public static void checkZoomLevels(float minimum, float medium, float maximum) {
        if (minimum >= medium) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        }

        if (medium >= maximum) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
        }
    }

    /**
     * Clamps into [minimum, maximum]: 15 in [0, 10] gives 10, and -3 gives 0. A single-point range
     * is allowed, but minimum > maximum throws.
     */
    public static long coerceInLong(long value, long minimum, long maximum) {
        if (minimum <= maximum) {
            return value < minimum ? minimum : value > maximum ? maximum : value;
        }

        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
    }

    public abstract E0.x_2 queryLabelByName(String name);

    public abstract Object parseActivityResult(Intent intent, int resultCode);

    public abstract E0.x_2 queryTitleByName(String name);

    public abstract void deleteLabels(List labels);

    public abstract void insertReminder(IdNamePair idNamePair);

    public abstract E0.x_2 queryNotesByRange(int start, int end);

    public abstract void clearAll();

    public abstract E0.x_2 queryNotesByRangeAndName(int start, int end, String name);

    public abstract void updateLabelName(long id, String name, String newName);

    public abstract E0.x_2 queryNotesByType(int type);

    public abstract E0.x_2 queryNotesByTypeAndName(int type, String name);

    public abstract long countByName(String name);

    public abstract E0.x_2 queryAllNotes();

    /**
     * Splits ids into slices of at most 998, so each call gets at most 998 ids plus noteId, 999
     * values in all. For example, 2500 ids give calls of 998, 998 and 504. An empty list makes no
     * call.
     */
    public void addLabelInChunks(ArrayList ids, long noteId) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int end = i + 998;
            addLabelsToNote(noteId, ids.subList(i, Math.min(size, end)));
            i = end;
        }
    }

    public abstract E0.x_2 queryAllLabels();

    public abstract void updateTimestamps(long id, long from, long to);

    public abstract int countNotesInFolder(long folderId, boolean archived, boolean trashed);

    public abstract void moveNotes(long id, long from, long to);

    public abstract E0.x_2 queryNoteById(long id);

    public abstract Note loadNoteWithChildren(long id);

    /**
     * Rewrites stored order values for the notes in the given archived/trashed set, following
     * settings.sortOption.
     */
    public void sortNotes(SortInfo settings, boolean archived, boolean trashed) {


        List list;

        switch (settings.sortOption) {

            case None:

                ArrayList notesForSort = queryNotesForSort(archived, trashed);

                int size = notesForSort.size();

                // With fewer than two notes, nothing is checked or written.
                if (size >= 2) {

                    NoteOrderItem noteOrderItem = (NoteOrderItem) notesForSort.get(0);

                    int i = noteOrderItem.order;

                    // A first order that isNotZero rejects is lowered by one, and the lowered
                    // value must pass.
                    if (!AppUtils.isNotZero(i)) {

                        AppUtils.requireTrue(AppUtils.isNotZero(--i));
                        setNoteOrder(i, noteOrderItem.id);
                    }

                    // Keep every order valid and strictly increasing
                    for (int i2 = 1; i2 < size; i2++) {

                        AppUtils.requireTrue(AppUtils.isNotZero(i));

                        NoteOrderItem noteOrderItem2 = (NoteOrderItem) notesForSort.get(i2);
                        int i3 = noteOrderItem2.order;

                        // Only rejected or out-of-order entries are rewritten, each to one past
                        // the previous order. For example, [2, 2, 7, 5] becomes [2, 3, 7, 8] with
                        // two writes. If that value is itself rejected by isNotZero, the next one
                        // up is used.
                        if (!AppUtils.isNotZero(i3) || i3 <= i) {

                            i3 = i + 1;

                            if (!AppUtils.isNotZero(i3)) {

                                i3 = i + 2;
                            }

                            AppUtils.requireTrue(i3 > i);
                            AppUtils.requireTrue(AppUtils.isNotZero(i3));
                            setNoteOrder(i3, noteOrderItem2.id);
                        }

                        // i tracks the previous note's order, whether it was kept or rewritten.
                        i = i3;
                    }
                }

                return;

            case Color:
                list = settings.ascending ? queryColorNotes(archived, trashed) : queryUncoloredNotes(archived, trashed);
                break;

            case Check:
                list = settings.ascending ? queryCheckedNotes(archived, trashed) : queryUncheckedNotes(archived, trashed);
                break;

            case CreatedTime:
                list = settings.ascending ? queryCreatedNotes(archived, trashed) : queryUncreatedNotes(archived, trashed);
                break;

            case ModifiedTime:
                list = settings.ascending ? queryModifiedNotes(archived, trashed) : queryUnmodifiedNotes(archived, trashed);
                break;

            case TrashedTime:
                list = settings.ascending ? queryTrashedNotesSorted(archived, trashed) : queryUntrashedNotes(archived, trashed);
                break;

            case Reminder:
                List reminderNotes;

                if (settings.ascending) {

                    reminderNotes = queryReminderNotes(archived, trashed);
                    long currentTimeMillis = System.currentTimeMillis();

                    // Reminder order is computed in memory by NoteEntry against the current time.
                    // Ascending passes 1 and descending passes 0.
                    Collections.sort(reminderNotes, new NoteEntry(1, currentTimeMillis));

                } else {

                    reminderNotes = queryReminderNotes(archived, trashed);
                    long currentTimeMillis2 = System.currentTimeMillis();

                    Collections.sort(reminderNotes, new NoteEntry(0, currentTimeMillis2));
                }

                int size3 = reminderNotes.size();

                for (int i4 = 0; i4 < size3; i4++) {

                    NoteSummary noteSummary = (NoteSummary) reminderNotes.get(i4);
                    // Orders are spaced 1, 5, 9, … (4 × index + 1), and only rows whose order
                    // differs are written.
                    int i5 = 4*i4 + 1;

                    if (i5 != noteSummary.order) {

                        setNoteOrder(i5, noteSummary.id);
                    }
                }

                return;

            case Alphabet:
                list = settings.ascending ? queryAlphabetNotes(archived, trashed) : queryNotesByName(archived, trashed);
                break;

            default:
                list = null;
                // An unhandled sort option fails requireTrue. list stays null, so nothing is
                // written.
                AppUtils.requireTrue(false);
                break;
        }

        if (list != null) {

            int size2 = list.size();

            for (int i6 = 0; i6 < size2; i6++) {

                NoteOrderItem noteOrderItem3 = (NoteOrderItem) list.get(i6);
                // Uses the same spacing as the reminder case, so index 3 gets 13.
                int i7 = 4*i6 + 1;

                if (i7 != noteOrderItem3.order) {

                    setNoteOrder(i7, noteOrderItem3.id);
                }
            }
        }
    }

    public abstract E0.x_2 queryNoteByNameAndId(String name, long id);

    public abstract E0.x_2 queryActiveNotes();

    /**
     * Slices of at most 998 ids, each passed with folderId.
     */
    public void addNoteLinksInChunks(ArrayList ids, long folderId) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int end = i + 998;
            addNotesToFolder(folderId, ids.subList(i, Math.min(size, end)));
            i = end;
        }
    }

    public abstract E0.x_2 queryByUuid(String uuid);

    public abstract void deleteNoteIds(ArrayList list, long id);

    public abstract int countAll();

    public abstract void updateReminder(long id, String title, String body, int type, String extra);

    public abstract ArrayList queryNotesByIds(List ids);

    /**
     * Writes archive flags in slices of at most 997 ids, which with archived and timestamp makes
     * 999 values per call. The reminder updates run one by one only after all slices are written.
     */
    public void updateNotesInChunks(ArrayList ids, boolean archived, ArrayList updates, long timestamp) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int end = i + 997;
            updateNotesArchived(ids.subList(i, Math.min(size, end)), archived, timestamp);
            i = end;
        }
        Iterator it = updates.iterator();
        while (it.hasNext()) {
            ReminderUpdate update = (ReminderUpdate) it.next();
            updateReminder(update.id, update.title, update.body, update.type, update.extra);
        }
    }

    public abstract ArrayList queryReminderNotes(boolean archived, boolean trashed);

    /**
     * Slices of at most 996 ids, since each call also takes start, end and timestamp.
     */
    public void updateNoteRangeInChunks(ArrayList ids, int start, int end, long timestamp) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int chunkEnd = i + 996;
            updateNotesPosition(ids.subList(i, Math.min(size, chunkEnd)), start, end, timestamp);
            i = chunkEnd;
        }
    }

    public U.i_2 createLoader(Context context, Object input) {

        Q7.h.f(context, "context");

        return null;
    }

    /**
     * Slices of at most 997 ids, each passed with title and timestamp.
     */
    public void updateNotesLabelInChunks(long timestamp, String title, ArrayList ids) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int end = i + 997;
            updateNotesTitle(ids.subList(i, Math.min(size, end)), title, timestamp);
            i = end;
        }
    }

    public abstract ArrayList queryChildrenOf(long id);

    /**
     * Works like updateNotesInChunks, but through updateNotesTrashed.
     */
    public void updateNotesStateInChunks(ArrayList ids, boolean trashed, ArrayList updates, long timestamp) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int end = i + 997;
            updateNotesTrashed(ids.subList(i, Math.min(size, end)), trashed, timestamp);
            i = end;
        }
        Iterator it = updates.iterator();
        while (it.hasNext()) {
            ReminderUpdate update = (ReminderUpdate) it.next();
            updateReminder(update.id, update.title, update.body, update.type, update.extra);
        }
    }

    public abstract ArrayList queryTrashedNotes();

    public abstract void setNoteOrder(int order, long id);

    public abstract ArrayList queryNotesForSort(boolean archived, boolean trashed);

    public abstract void deleteNotes(ArrayList list);

    public abstract ArrayList queryAlphabetNotes(boolean archived, boolean trashed);

    /**
     * Slices of at most 997 ids, each passed with flag and timestamp.
     */
    public void updateArchivedInChunks(ArrayList ids, boolean flag, long timestamp) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int end = i + 997;
            updateNotesFlag(ids.subList(i, Math.min(size, end)), flag, timestamp);
            i = end;
        }
    }

    public abstract ArrayList queryNotesByName(boolean archived, boolean trashed);

    public void updateNotesAlarmsInChunks(List list, boolean sticky, ListCallback listCallback, long timestamp) {

        AppUtils.requireTrue(true);
        int size = list.size();

        int i = 0;
        while (i < size) {
            // Slices of at most 996 ids, each passed with sticky, listCallback and timestamp.
            int end = i + 996;
            updateNotesReminder(list.subList(i, Math.min(size, end)), sticky, listCallback, timestamp);
            i = end;
        }

        // Notifications are refreshed only after every slice is written, so each bundle is read
        // after the update. A sticky id whose bundle is not found gets no notification. Non-sticky
        // ids have theirs cancelled.
        Iterator it = list.iterator();
        while (it.hasNext()) {

            long longValue = ((Long) it.next()).longValue();

            if (sticky) {

                EnumMap enumMap = StickyNoteNotifier.TYPE_MAP;

                NoteBundle noteBundle = RenvoVoRoomDatabase.getInstance().noteDao().getNoteBundle(longValue);

                if (noteBundle != null) {
                    StickyNoteNotifier.show(noteBundle.getNote2(), noteBundle.getAttachments());
                }

            } else {

                StickyNoteNotifier.cancel(longValue);
            }
        }
    }

    public abstract ArrayList queryCheckedNotes(boolean archived, boolean trashed);

    public abstract void updateFolders(long id, List ids);

    public abstract ArrayList queryUncheckedNotes(boolean archived, boolean trashed);

    public abstract void addNotesToFolder(long folderId, List ids);

    public abstract ArrayList queryColorNotes(boolean archived, boolean trashed);

    public abstract void addLabelsToNote(long noteId, List ids);

    public abstract ArrayList queryUncoloredNotes(boolean archived, boolean trashed);

    public abstract void addNotesToLabel(long labelId, List ids);

    public abstract ArrayList queryCreatedNotes(boolean archived, boolean trashed);

    public abstract void updateNotesParent(List ids, long start, long end);

    public abstract ArrayList queryUncreatedNotes(boolean archived, boolean trashed);

    /**
     * Deletes the row with idNamePair.id, then inserts a new Folder with the same name and the
     * current time. Nothing here carries the old id over.
     */
    public void saveReminder(IdNamePair idNamePair) {
        deleteNote(idNamePair.id);
        long currentTimeMillis = System.currentTimeMillis();

        insertNoteLink(new Folder(idNamePair.name, currentTimeMillis));
    }

    public abstract ArrayList queryModifiedNotes(boolean archived, boolean trashed);

    public abstract void updateNotesArchived(List ids, boolean archived, long timestamp);

    public abstract ArrayList queryUnmodifiedNotes(boolean archived, boolean trashed);

    public abstract void updateNotesPosition(List ids, int start, int end, long timestamp);

    public abstract ArrayList queryTrashedNotesSorted(boolean archived, boolean trashed);

    public abstract void updateNotesTitle(List ids, String title, long timestamp);

    public abstract ArrayList queryUntrashedNotes(boolean archived, boolean trashed);

    public abstract void updateNotesTrashed(List ids, boolean trashed, long timestamp);

    public abstract OnPauseContent queryNoteUuid(String uuid, long id);

    public abstract void updateNotesFlag(List ids, boolean flag, long timestamp);

    public abstract boolean hasNotes();

    public abstract void updateNotesReminder(List ids, boolean sticky, ListCallback listCallback, long timestamp);

    public abstract E0.x_2 queryAllNotesCount();

    /**
     * Checks the note, picks the variant to store, inserts it and writes the new ids into its
     * attachments and recordings. Returns the id of the inserted note row.
     */
    public long saveNoteTree(Note note, boolean notify) {
        Note note2 = note;
        validateEntry(note);

        // When the uuid is taken, getNext() is followed until a variant with an unused uuid turns
        // up, and the loop has no other exit. Otherwise getOriginal() is the one stored.
        if (isUuidUsed(note.getNote2().getUuid())) {

            do {

                note2 = note2.getNext();

            } while (isUuidUsed(note2.getNote2().getUuid()));

        } else {

            note2 = note2.getOriginal();
        }

        // One timestamp feeds both the next-reminder computation and the all-day rescheduling, so
        // they agree.
        long currentTimeMillis = System.currentTimeMillis();

        HashMap map = ReminderHelper.dayNameResIds;

        long computeNextReminder = ReminderHelper.computeNextReminder(note2.getNote2(), currentTimeMillis);

        ReminderHelper.rescheduleAllDayStart(note2.getNote2(), computeNextReminder, currentTimeMillis);

        // The insert must come before the child loops, which need the new row id.
        long insertNote = insertNote(note2.getNote2());

        note2.getNote2().setId(insertNote);

        List attachments = note2.getAttachments();
        List recordings = note2.getRecordings();

        Iterator it = attachments.iterator();

        while (it.hasNext()) {

            ((Attachment) it.next()).setPlainNoteId(insertNote);
        }

        Iterator it2 = recordings.iterator();

        while (it2.hasNext()) {

            ((Recording) it2.next()).setNoteId(insertNote);
        }

        // Returned ids are assigned by position, so they must come back in the same order as the
        // list. The count comes from the result, not from the list.
        G7.b_2 attachmentIds = queryNoteTreeIds(attachments);

        int attachmentCount = attachmentIds.c();

        for (int i = 0; i < attachmentCount; i++) {

            ((Attachment) attachments.get(i)).setId((Long) attachmentIds.get(i));
        }

        G7.b_2 recordingIds = queryAttachmentIds(recordings);

        int recordingCount = recordingIds.c();

        for (int i2 = 0; i2 < recordingCount; i2++) {

            ((Recording) recordings.get(i2)).setId((Long) recordingIds.get(i2));
        }

        // Notifications are touched only when notify is set; otherwise existing ones stay as they
        // are.
        if (notify) {

            ReminderHelper.showAllDayNotification(note2.getNote2(), note2.getAttachments(), computeNextReminder, currentTimeMillis);

            Note2 savedNote2 = note2.getNote2();

            if (savedNote2.isSticky()) {
                StickyNoteNotifier.show(note2.getNote2(), note2.getAttachments());
            } else {
                StickyNoteNotifier.cancel(savedNote2.getId());
            }
        }

        return insertNote;
    }

    public abstract long insertNote(Note2 note2);

    public abstract Intent createIntent(Context context, Object input);

    public abstract void insertNoteLink(Folder folder);

    public abstract void deleteNote(long id);

    public abstract G7.b_2 queryNoteTreeIds(List list);

    public abstract void restoreNote(long id);

    public abstract G7.b_2 queryAttachmentIds(List list);

    /**
     * Slices of at most 998 ids, each passed with id to updateFolders.
     */
    public void deleteNotesInChunks(ArrayList ids, long id) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int end = i + 998;
            updateFolders(id, ids.subList(i, Math.min(size, end)));
            i = end;
        }
    }

    public abstract void deleteAttachments(List list);

    public abstract int countByUuid(String uuid);

    public abstract boolean isNoteTrashed(long id);

    public abstract E0.x_2 queryNotesInRange(long start, long end);

    public abstract boolean isUuidUsed(String uuid);

    public abstract int countNotes();

    public abstract void updateNoteTimestamps(ArrayList ids, long timestamp);

    public abstract ArrayList queryNotesPage(int page);

    /**
     * Slices of at most 998 ids, each passed with labelId to addNotesToLabel.
     */
    public void deleteNoteChildren(ArrayList ids, long labelId) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int end = i + 998;
            addNotesToLabel(labelId, ids.subList(i, Math.min(size, end)));
            i = end;
        }
    }

    public abstract ArrayList queryNotesPageSorted(int page);

    public abstract void updateNoteLinks(ArrayList ids, long id);

    public abstract ArrayList queryLinks();

    public abstract void deleteNoteLinks(ArrayList ids, long id);

    public abstract ArrayList queryAllRows();

    /**
     * Slices of at most 997 ids, each passed with start and end. After every slice is written,
     * each id's alarm, all-day reminder and sticky notification are cancelled.
     */
    public void updateNoteRanges(ArrayList ids, long start, long end) {
        AppUtils.requireTrue(true);
        int size = ids.size();
        int i = 0;
        while (i < size) {
            int chunkEnd = i + 997;
            updateNotesParent(ids.subList(i, Math.min(size, chunkEnd)), start, end);
            i = chunkEnd;
        }
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            long longValue = ((Long) it.next()).longValue();
            ReminderHelper.cancelAlarm(longValue);
            AllDayReminderNotifier.cancelAllDayReminder(longValue);
            StickyNoteNotifier.cancel(longValue);
        }
    }

    public abstract E0.x_2 queryAllLabelsLive();

    public abstract void updateSettings(ItemSnapshot itemSnapshot, long start, long end);
}
