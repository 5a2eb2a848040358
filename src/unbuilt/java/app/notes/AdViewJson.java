/*
 * Builds org.json descriptions of a native ad's own view and of its asset views. It also decides,
 * from flag values read through y2.r_2.d.c.a, whether to collect at all and which optional keys to
 * add. Every pixel size or offset passes through y2.p_2.f.a.d with the Context before it is
 * stored. buildAssetViewsJson and buildNativeAdViewJson share rectToJson for visible bounds and
 * getLayoutTypeCode for layout size codes. Each builder catches its own exceptions and returns a
 * possibly partial or empty object instead of throwing.
 */
package app.notes;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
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

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Mobile Ads SDK internals (JSON descriptions of native ad views) that the shrinker merged
 * into NoteAdHelper. Nothing in the app calls them and they need the SDK's internal classes, so
 * this file stays out of the build.
 */
final class AdViewJson {

    /**
     * Starts from a constructor using -2 for width, height and format and 0 for type and flags,
     * then overwrites flags with the Integer from o6.Y6 and sets type and gravity directly, so the
     * constructor's type and flags never take effect.
     */
    public static WindowManager.LayoutParams createOverlayLayoutParams() {

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, 0, 0, -2);

        layoutParams.flags = ((Integer) y2.r_2.d.c.a(o6.Y6)).intValue();
        layoutParams.type = 2;
        layoutParams.gravity = 8388659;

        return layoutParams;
    }

    /**
     * Produces {"click_point": {...}, "asset_id": assetId}, where x and y come from the end point
     * and start_x and start_y from the start point, each converted with the same y2.p_2.f.a.d
     * call.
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

                    // json is assigned only after all four puts succeed, so a JSONException in any
                    // of them leaves it null.
                    json = object;

                } catch (JSONException e) {
                }

                // When the inner puts failed, json is still null here, so click_point is written
                // with a null value.
                clickInfo.put("click_point", json);
                clickInfo.put("asset_id", assetId);

                return clickInfo;

            } catch (Exception e) {

                // Reached when the outer puts throw; the caller then gets clickInfo holding
                // whichever keys were set before the failure.
                json = clickInfo;

            }

        } catch (Exception e) {
        }

        // Returns the partial clickInfo stored by the inner catch; a successful build has already
        // returned above.
        return json;
    }

    /**
     * Map values must be WeakReference<View> and keys String asset ids. A null map or view yields
     * an empty object, and each asset becomes one key of the result, positioned relative to the ad
     * view rather than the screen.
     */
    public static JSONObject buildAssetViewsJson(Context context, Map map, Map clickableMap, View view, ImageView.ScaleType type) {

        JSONObject result = new JSONObject();

        if (map != null && view != null) {

            int[] adViewLocation = new int[2];
            view.getLocationOnScreen(adViewLocation);

            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {

                // The referent may already have been cleared; such entries are skipped silently
                // rather than written as empty.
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
                        // Offsets are screen position differences: an asset at screen (300, 500)
                        // inside an ad view at (100, 400) gives x 200 and y 100 before conversion.
                        frame.put("x", converter.d(context, assetLocation[0] - adViewLocation[0]));
                        frame.put("y", converter.d(context, assetLocation[1] - adViewLocation[1]));
                        frame.put("relative_to", "ad_view");

                        assetJson.put("frame", frame);

                        Rect rect = new Rect();
                        JSONObject visibleBounds;

                        // When no part of the asset is visible, the fallback gives zero width and
                        // height placed at the same offset as the frame, instead of leaving the
                        // key out.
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

                        // Only the asset keyed "3010" gets the extra matrix, layout, view path and
                        // scale type keys, each behind its own flag.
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

                                // The code is shifted down by one: size -2 maps to 4 and is
                                // written as 3, size -1 maps to 3 and is written as 2, and any
                                // other size is written as 1.
                                assetJson.put("view_width_layout_type", getLayoutTypeCode(layoutParams.width) - 1);
                                assetJson.put("view_height_layout_type", getLayoutTypeCode(layoutParams.height) - 1);
                            }

                            if (((Boolean) config2.a(o6.U6)).booleanValue()) {

                                ArrayList viewIds = new ArrayList();
                                viewIds.add(Integer.valueOf(assetView.getId()));

                                ViewParent parent = assetView.getParent();

                                // Walks up while the parent is a View, so view_path lists ids from
                                // the asset outward, for example "asset/parent/grandparent" joined
                                // with "/".
                                while (parent instanceof View) {

                                    View parentView = (View) parent;
                                    viewIds.add(Integer.valueOf(parentView.getId()));
                                    parent = parentView.getParent();
                                }

                                assetJson.put("view_path", TextUtils.join("/", viewIds));
                            }


                            k6_2 scaleTypeFlag = o6.V6;
                            y2.r_2 flags2 = y2.r_2.d;

                            // Uses the ordinal of the passed ScaleType; a null type leaves the key
                            // out even when the flag is on.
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

                        // is_clickable is true only when the key also appears in clickableMap and
                        // the view reports itself clickable.
                        if (clickableMap != null) {

                            if (clickableMap.containsKey(entry.getKey())) {

                                isClickable = assetView.isClickable();
                            }
                        }

                        assetJson.put("is_clickable", isClickable);
                        // A JSONException anywhere above drops only this asset's entry; the loop
                        // goes on with the others.
                        result.put((String) entry.getKey(), assetJson);
                    } catch (JSONException e) {

                        Y9.q("Unable to get asset views information");
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns an empty object for a null view. A null Context or a missing keyguard service still
     * yields is_keyguard_locked as false rather than leaving the key out.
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
     * Flag o6.R6 picks the test: with it on, any ScrollView ancestor counts. With it off, the
     * nearest AdapterView ancestor counts only if it reports a position other than -1 for the
     * view. Any exception leaves the object empty.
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

                            // Clears the variable explicitly after running off the top of the
                            // tree, so the put below sees null and writes false.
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

    /**
     * Sizes and positions are relative to the window, and maximum_visible_* is the view's measured
     * size clamped by every ancestor ViewGroup. Failures in the bounds section are logged, while
     * the template and layout sections still run on their own.
     */
    public static JSONObject buildNativeAdViewJson(Context context, View view) {

        JSONObject result = new JSONObject();

        if (view != null) {
            try {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int[] maximumVisible = {view.getMeasuredWidth(), view.getMeasuredHeight()};
                ViewParent parent = view.getParent();

                // Clamp the visible size to every enclosing ViewGroup
                while (parent instanceof ViewGroup) {

                    ViewGroup viewGroup = (ViewGroup) parent;
                    // For a 400x300 view inside a parent measured 360x600 and a root measured
                    // 1080x1920, the clamp gives 360x300.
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

                // A view with no globally visible area gets zero width and height at its screen
                // location.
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

            // Looks up getTemplateTypeName on the parent by reflection, so a parent without that
            // method, or no parent, gives an empty name.
            if (((Boolean) y2.r_2.d.c.a(o6.t5)).booleanValue()) {

                ViewParent templateParent = view.getParent();
                String str;

                if (templateParent != null) {
                    try {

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

                    // Switching on hashCode and then confirming with equals maps "small_template"
                    // to 1 and "medium_template" to 2; every other name, including the empty one,
                    // stays 0.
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
                try {

                    // Same shifted codes as for the "3010" asset; for example, a height of -1 is
                    // written as 2.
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
     * Returns false when pq.N is false. Otherwise, when flag o6.W6 is on, o6.Z6 decides alone.
     * Failing both, it checks whether the app's package name appears exactly in the list read from
     * o6.X6.
     */
    public static boolean isPackageAllowed(Context context, Pq pq) {
        if (!pq.N) {
            return false;
        }

        if (((Boolean) y2.r_2.d.c.a(o6.W6)).booleanValue()) {
            return ((Boolean) y2.r_2.d.c.a(o6.Z6)).booleanValue();
        }

        String str = (String) y2.r_2.d.c.a(o6.X6);

        // An empty list, or no Context to read the package name from, means no package can match.
        if (str.isEmpty() || context == null) {
            return false;
        }

        String packageName = context.getPackageName();

        // Split the ';'-separated package list
        nm splitter = nm.y(new St(';'));
        Iterator iterator = ((eu) splitter.r).A(splitter, str);
        du parts = (du) iterator;

        // Matching is exact and stops at the first hit: for the list "com.example.a;app.notes" and
        // package "app.notes", the second part matches and the method returns true.
        while (parts.hasNext()) {
            if (((String) parts.next()).equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isBuildAllowed(int version) {
        k6_2 checkFlag = o6.T2;

        y2.r_2 flags = y2.r_2.d;

        // True when flag o6.T2 is off, when o6.U2 is on, or when version is at most 15299999; only
        // with T2 on and U2 off does the version limit apply.
        return (!((Boolean) flags.c.a(checkFlag)).booleanValue() ||
            ((Boolean) flags.c.a(o6.U2)).booleanValue()) ||
            version <= 15299999;
    }

    /**
     * Takes the rect as given, so a local visible rect is relative to the view and a global one to
     * the window, yet both are labelled "self". Rect(10, 20, 110, 70) gives width 100, height 50,
     * x 10 and y 20 before conversion. JSONException is left for the caller to catch.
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
     * Maps -2 to 4, -1 to 3 and any other size, including 0, to 2; both callers subtract one
     * before writing the value.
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
}
