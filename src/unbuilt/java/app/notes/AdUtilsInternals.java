/*
 * Static helpers with no shared state. They fill a Bundle from preference values described in
 * JSON, build components for SignalConfig, read a query-info type, and run a request off the
 * caller's thread when a flag allows it. They also pick a corner shape, classify a signal source,
 * push summed ancestor offsets and scale into an OffsetDrawable background, and locate a metadata
 * table in a mapped font buffer.
 */
package app.notes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.Ck;
import com.google.android.gms.internal.ads.Ec;
import com.google.android.gms.internal.ads.Hk;
import com.google.android.gms.internal.ads.St;
import com.google.android.gms.internal.ads.ar;
import com.google.android.gms.internal.ads.k6_2;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.o6;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adclient.AdRequestData;
import app.adclient.AdSettings;
import app.adclient.SignalInfo;
import app.adtasks.AsyncRequest;
import app.corners.CornerShape;
import app.dialog.TaskDispatcher;
import app.metadata.BoxMetadata;
import app.shape.AlternateCorner;
import app.shape.OffsetDrawable;
import app.shape.OffsetDrawableState;
import app.shape.StandardCorner;
import app.signals.SignalConfig;
import app.theme.ThemeAttributes;
import app.view.ViewMetrics;
import app.renvovo.dispatch.Component;
import app.renvovo.dispatch.ComponentBuilder;
import app.renvovo.dispatch.ComponentFactory;
import app.renvovo.dispatch.Dependency;
import app.renvovo.dispatch.SwitchCallback;

/**
 * Out for good: library code that the shrinker merged into
 * AdUtils, kept verbatim as the nested class below; not built.
 */
public final class AdUtilsInternals {

/**
 * Library code that the shrinker had merged into AdUtils: Mobile Ads SDK request helpers, Firebase
 * component registration, Material shape and elevation helpers and EmojiCompat's metadata reader.
 * No app code calls it; out for good: kept verbatim here, not built.
 */
public abstract class AdUtils {

    /**
     * Reads preference values named by a JSON array of objects and copies them into a new Bundle
     * under each object's "bk" name. An empty string or invalid JSON gives Bundle.EMPTY rather
     * than a new Bundle.
     */
    public static Bundle loadBundleFromPrefs(Context context, String str) {
        JSONArray jSONArray = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                jSONArray = new JSONArray(str);
            } catch (JSONException e) {
                jSONArray = null;
            }
        }
        if (jSONArray == null) {
            return Bundle.EMPTY;
        }
        Bundle bundle_ = new Bundle();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            String str2 = optJSONObject.optString("bk");
            String str3 = optJSONObject.optString("sk");
            // 1 = string, 2 = number, 3 = boolean, 0 = unsupported
            int i2;
            switch (optJSONObject.optInt("type", -1)) {
                case 0:
                    i2 = 1;
                    break;
                case 1:
                    i2 = 2;
                    break;
                case 2:
                    i2 = 3;
                    break;
                default:
                    i2 = 0;
                    break;
            }
            // An entry is skipped when "bk" or "sk" is empty or the type is unsupported; for
            // example, {"bk":"a","sk":"prefs/x","type":1} reads key x from the file "prefs" and,
            // if the stored value is a Long 5, puts the long 5 under "a".
            if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && i2 != 0) {
                // "sk" is either "key" (default preferences) or "file/key".
                List parts = nm.y(new St('/')).B(str3);
                Object obj = null;
                // A path with more than two parts leaves obj null, so the entry is skipped.
                if (parts.size() <= 2 && !parts.isEmpty()) {
                    SharedPreferences preferences;
                    String key;
                    if (parts.size() == 1) {
                        preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        key = (String) parts.get(0);
                    } else {
                        preferences = context.getSharedPreferences((String) parts.get(0), 0);
                        key = (String) parts.get(1);
                    }
                    // getAll gives the raw stored object, so the type checks below decide whether
                    // it fits the requested kind.
                    obj = preferences.getAll().get(key);
                }
                if (obj != null) {
                    // Subtracting one turns string, number and boolean into cases 0, 1 and
                    // default; a value of the wrong Java type, or a number that is not Integer,
                    // Long or Float, is left out of the Bundle.
                    switch (i2 - 1) {
                        case 0:
                            if (obj instanceof String) {
                                bundle_.putString(str2, (String) obj);
                                break;
                            }
                            break;
                        case 1:
                            if (obj instanceof Integer) {
                                bundle_.putInt(str2, ((Integer) obj).intValue());
                                break;
                            } else if (obj instanceof Long) {
                                bundle_.putLong(str2, ((Long) obj).longValue());
                                break;
                            } else if (obj instanceof Float) {
                                bundle_.putFloat(str2, ((Float) obj).floatValue());
                                break;
                            }
                            break;
                        default:
                            if (obj instanceof Boolean) {
                                bundle_.putBoolean(str2, ((Boolean) obj).booleanValue());
                                break;
                            }
                            break;
                    }
                }
            }
        }
        return bundle_;
    }

    /**
     * Builds a component for SignalConfig with scope 1 that depends on Context; its factory is a
     * SwitchCallback holding the name, the value 28 and the dispatcher.
     */
    public static Component registerComponentWithContext(String primaryDependencyName, TaskDispatcher dispatcher) {
        ComponentBuilder builder = Component.builder(SignalConfig.class);
        builder.scope = 1;
        builder.addDependency(Dependency.of(Context.class));
        SwitchCallback factory_ = new SwitchCallback(primaryDependencyName, 28, dispatcher);
        builder.factory = factory_;
        return builder.build();
    }

    /**
     * Unlike the method above, this component has no dependencies and gets its factory from a
     * ready-made SignalConfig built from the two strings.
     */
    public static Component registerComponent(String queryId, String header) {
        SignalConfig signalConfig = new SignalConfig(queryId, header);
        ComponentBuilder builder = Component.builder(SignalConfig.class);
        builder.scope = 1;
        ComponentFactory factory_ = new ComponentFactory(signalConfig, 0);
        builder.factory = factory_;
        return builder.build();
    }

    public static String getQueryInfoType(AdRequestData queryInfo) {
        if (queryInfo != null) {
            Bundle bundle = queryInfo.extras;
            if (bundle != null) {
                return bundle.getString("query_info_type");
            }
        }
        // "unspecified" is returned only when the request or its extras are null; extras that lack
        // the key give null from Bundle.getString.
        return "unspecified";
    }

    public static void executeAsync(Hk hk_, Ck ck_, String str, Pair... pairArr) {
        k6_2 flag = o6.i6;
        // The request runs only when the flag o6.i6 is true in AdSettings.instance.flags;
        // otherwise nothing is queued.
        if (!(Boolean) AdSettings.instance.flags.get(flag)) {
            return;
        }
        Ec.a.execute(new AsyncRequest(hk_, ck_, str, pairArr));
    }

    public static CornerShape createByType(int type) {
        switch (type) {
            case 0:
                return new StandardCorner();
            case 1:
                return new AlternateCorner();
            // Any type other than 1, including 0 and unknown values, yields a StandardCorner.
            default:
                return new StandardCorner();
        }
    }

    public static int classifySignal(ar signalSource) {
        // A set q flag gives 2 before anything else is checked. Otherwise the result depends on
        // which of the two signal fields are present: neither gives 1, both give 5, only the
        // SignalInfo gives 3 and only the string gives 4.
        if (signalSource.q) {
            return 2;
        }
        AdRequestData request = signalSource.d;
        SignalInfo signalInfo = request.signalInfo;
        String string = request.signalString;
        if (signalInfo == null && string == null) {
            return 1;
        }
        if (signalInfo != null && string != null) {
            return 5;
        }
        if (signalInfo != null) {
            return 3;
        }
        return 4;
    }

    public static void refreshBackground(View view) {
        Drawable bg = view.getBackground();
        // Backgrounds of any other drawable type are left alone.
        if (bg instanceof OffsetDrawable) {
            updateParentOffset(view, (OffsetDrawable) bg);
        }
    }

    public static void updateParentOffset(View view, OffsetDrawable offsetDrawable) {
        ThemeAttributes themeAttributes = offsetDrawable.state.themeAttributes;
        if (themeAttributes != null) {
            if (themeAttributes.isEnabled) {
                ViewParent parent = view.getParent();
                float f = 0.0f;
                // Adds ViewMetrics.measureOffset for each ancestor that is a View and stops at the
                // first non-View parent; for example, ancestors measuring 2 and 3 give 5.
                while (parent instanceof View) {
                    f += ViewMetrics.measureOffset((View) parent);
                    parent = parent.getParent();
                }

                OffsetDrawableState state = offsetDrawable.state;
                // The state is written and invalidated only when the sum changed, which avoids
                // needless invalidation on repeated calls.
                if (state.parentOffset != f) {
                    state.parentOffset = f;
                    offsetDrawable.invalidateState();
                }
            }
        }
    }

    public static void setBackgroundScale(View view, float f) {
        Drawable bg = view.getBackground();
        // The scale is applied only to an OffsetDrawable background; any other background is
        // ignored.
        if (bg instanceof OffsetDrawable) {
            ((OffsetDrawable) bg).setScale(f);
        }
    }

    public static BoxMetadata readBoxMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        // Reads through a duplicate, so the caller's buffer keeps its own position and byte order.
        ByteBuffer duplicateBuffer = mappedByteBuffer.duplicate();
        duplicateBuffer.order(ByteOrder.BIG_ENDIAN);
        duplicateBuffer.position(duplicateBuffer.position() + 4);
        // The big-endian 16-bit count is masked to an unsigned value; a count above 100 is
        // rejected before any records are walked.
        int entryCount = duplicateBuffer.getShort() & '\uffff';
        if (entryCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        duplicateBuffer.position(duplicateBuffer.position() + 6);
        long metadataOffset = -1;
        // Each record is 16 bytes: a tag, a skipped int, an unsigned offset and another skipped
        // int; the loop stops at the first matching tag.
        for (int i = 0; i < entryCount; i++) {
            int nextInt = duplicateBuffer.getInt();
            duplicateBuffer.position(duplicateBuffer.position() + 4);
            long tableOffset = ((long) duplicateBuffer.getInt()) & 4294967295L;
            duplicateBuffer.position(duplicateBuffer.position() + 4);
            // 'meta' table tag
            if (1835365473 == nextInt) {
                metadataOffset = tableOffset;
                break;
            }
        }
        if (metadataOffset == -1) {
            throw new IOException("Cannot read metadata.");
        }
        int position = (int) (metadataOffset - ((long) duplicateBuffer.position()));
        // Adding the difference from the current position moves the buffer exactly to
        // metadataOffset.
        duplicateBuffer.position(duplicateBuffer.position() + position);
        duplicateBuffer.position(duplicateBuffer.position() + 12);
        long nextInt = ((long) duplicateBuffer.getInt()) & 4294967295L;
        // The record count is unsigned, and each record is 12 bytes: a tag, an unsigned offset
        // relative to metadataOffset and a skipped int.
        for (int i = 0; ((long) i) < nextInt; i++) {
            int nextInt2 = duplicateBuffer.getInt();
            long dataOffset = ((long) duplicateBuffer.getInt()) & 4294967295L;
            duplicateBuffer.getInt();
            // 'Emji' or 'emji' metadata tag
            if (1164798569 == nextInt2 || 1701669481 == nextInt2) {
                duplicateBuffer.position((int) (dataOffset + metadataOffset));
                BoxMetadata metadata = new BoxMetadata();
                duplicateBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // In little-endian order, start is the position plus the int stored there, and the
                // table offset is start minus the int stored at start; for example, 12 at position
                // 200 gives start 212, and 8 at 212 gives table offset 204.
                int indirect = duplicateBuffer.getInt(duplicateBuffer.position()) + duplicateBuffer.position();
                metadata.buffer = duplicateBuffer;
                metadata.start = indirect;
                int tableOffset = indirect - duplicateBuffer.getInt(indirect);
                metadata.tableOffset = tableOffset;
                metadata.value = ((ByteBuffer) metadata.buffer).getShort(tableOffset);
                return metadata;
            }
        }
        // Reached when no record in the metadata table carries either tag.
        throw new IOException("Cannot read metadata.");
    }
}
}
