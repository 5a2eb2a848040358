/*
 * Reads three Material theme attribute values and the display density once, at construction, into
 * final fields.
 */
package app.theme;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

public final class ThemeAttributes {

    public final float density;
    public final boolean isEnabled;
    public final int valueData;
    public final int colorData;

    public ThemeAttributes(Context context) {
        TypedValue typedValue =
                MaterialAttributes.resolve(context, 2130969049);
        // True only for a resolved boolean attribute with nonzero data; a missing or differently
        // typed attribute gives false.
        isEnabled =
                typedValue != null
                        && typedValue.type == TypedValue.TYPE_INT_BOOLEAN
                        && typedValue.data != 0;
        typedValue =
                MaterialAttributes.resolve(context, 2130969048);
        // An unresolved attribute gives 0 here and in colorData.
        valueData = (typedValue == null) ? 0 : typedValue.data;
        typedValue =
                MaterialAttributes.resolve(context, 2130968900);
        colorData = (typedValue == null) ? 0 : typedValue.data;
        density = context.getResources().getDisplayMetrics().density;
    }
}
