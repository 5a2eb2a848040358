/*
 * Converts colour channels between sRGB and linear light, blends two ARGB colours, guards
 * arguments, calls Drawable methods by Android version and packs an int with a unit into a
 * duration long. Each Drawable helper checks Build.VERSION.SDK_INT first and takes a different
 * route per version band; below Lollipop most tint and hotspot calls do nothing. Below Marshmallow
 * the two layout-direction helpers fall back to reflection and keep the looked-up Method in the
 * static fields at the bottom, looking it up at most once. blendColors converts through
 * srgbToLinear and back through linearToSrgb.
 */
package app.util;

import app.renvovo.dispatch.FcmTokenHandler;

import K.a_2;
import K.b_2;
import K.c_2;
import K.h;
import K.i_2;
import K.j_2;
import K.k_2;

import S2.d_2;

import U7.f_2;

import V6.H_2;
import V6.t_2;

import app.calendar.C_2;

import app.http.AppLink;
import app.http.HttpHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melsavo.renvovo.RenvoVoApplication;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import w3.o_2;

/**
 * The androidx.core DrawableCompat, Kotlin duration and precondition internals that the shrinker
 * had merged into AppUtils, kept word for word; the app calls the libraries' own classes.
 */
public abstract class AppUtilsInternals
{
    /**
     * The parameter holds an sRGB-encoded channel in 0 to 1, despite its name; 0.5 gives ((0.5 +
     * 0.055) / 1.055)^2.4 ≈ 0.214, while values at or below 0.04045 take the straight division, so
     * 0.04 gives about 0.0031.
     */
    public static float srgbToLinear(float linear)
    {
        return linear <= 0.04045f ? linear / 12.92f : (float) Math.pow((linear + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Inverse of srgbToLinear: 0.214 gives 0.214^(1/2.4) × 1.055 − 0.055 ≈ 0.5, so a round trip
     * returns the input up to float rounding.
     */
    public static float linearToSrgb(float srgb)
    {
        return srgb <= 0.0031308f ? srgb * 12.92f : (float) (Math.pow(srgb, 1 / 2.4f) * 1.055f - 0.055f);
    }

    /**
     * The message comes first and the condition second.
     */
    public static void checkArgument(String message, boolean expression)
    {
        if (!expression)
        {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Zero passes; the exception carries no message.
     */
    public static void checkNonNegative(int index)
    {
        if (index < 0)
        {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object object, String message)
    {
        if (object == null)
        {
            throw new NullPointerException(message);
        }
    }

    @SuppressWarnings("deprecation")
    public static void clearColorFilterRecursive(Drawable drawable)
    {
        // From Marshmallow up, a single call on the outer drawable is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            drawable.clearColorFilter();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            drawable.clearColorFilter();

            // Only on API 21 and 22 does the method also descend into the inset's drawable, the
            // wrapper's field v and every non-null child of a container, so nested children lose
            // their filter too.
            if (drawable instanceof InsetDrawable)
            {
                Drawable insetDrawable = a_2.c((InsetDrawable) drawable);
                clearColorFilterRecursive(insetDrawable);
            } else if (drawable instanceof i_2)
            {
                // The double cast expects every i_2 to also be a j_2.
                Drawable delegateDrawable = ((j_2) (i_2) drawable).v;

                clearColorFilterRecursive(delegateDrawable);
            } else if (drawable instanceof DrawableContainer)
            {
                final DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) ((DrawableContainer) drawable).getConstantState();

                if (drawableContainerState != null)
                {
                    final int count = drawableContainerState.getChildCount();
                    for (int i = 0; i < count; ++i)
                    {
                        final Drawable child = a_2.b(drawableContainerState, i);

                        if (child != null)
                        {
                            clearColorFilterRecursive(child);
                        }
                    }
                }
            }
        } else
        {
            // Below Lollipop only the outer drawable is cleared; children are left as they are.
            drawable.clearColorFilter();
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 0.0 will return {@code color1}, 0.5 will give an even blend,
     *              1.0 will return {@code color2}.
     */
    public static int blendColors(int color1, float ratio, int color2)
    {
        // Equal colours return at once, which skips the float round trip and its rounding.
        if (color1 == color2)
        {
            return color1;
        }

        float alpha1 = ((0xFF & (color1 >> 24))) / 255.0f;
        float red1 = srgbToLinear(((0xFF & (color1 >> 16))) / 255.0f);
        float green1 = srgbToLinear(((0xFF & (color1 >> 8))) / 255.0f);
        float blue1 = srgbToLinear((0xFF & color1) / 255.0f);

        float red2 = srgbToLinear(((0xFF & (color2 >> 16))) / 255.0f);
        float green2 = srgbToLinear(((0xFF & (color2 >> 8))) / 255.0f);
        float blue2 = srgbToLinear((0xFF & color2) / 255.0f);
        float alpha2 = ((0xFF & (color2 >> 24))) / 255.0f;

        // Ratio is not clamped, so it must stay within 0 to 1 for each channel to stay within 0 to
        // 255 and not spill into the next byte.
        float alpha = (alpha2 - alpha1) * ratio + alpha1;
        float red = (red2 - red1) * ratio + red1;
        float green = (green2 - green1) * ratio + green1;
        float blue = (blue2 - blue1) * ratio + blue1;

        // Alpha is interpolated directly, without the sRGB conversion
        float linearRed = linearToSrgb(red) * 255.0f;
        // Blending opaque black and white at 0.5 gives linear 0.5 per channel, which maps back to
        // about 0.735 × 255 ≈ 188, so the result is 0xFFBCBCBC, lighter than the 0xFF808080 a
        // plain sRGB average would give.
        float linearGreen = linearToSrgb(green) * 255.0f;
        float linearBlue = linearToSrgb(blue) * 255.0f;

        // An alpha of 255 shifted into the top byte sets the sign bit, so opaque results are
        // negative ints.
        return (Math.round(alpha * 255.0f) << 24) | (Math.round(linearRed) << 16) | (Math.round(linearGreen) << 8) | (Math.round(linearBlue));
    }

    @SuppressWarnings("ConstantConditions")
    public static int getLayoutDirection(Drawable drawable)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return c_2.a(drawable);
        } else
        {
            // The flag is set even when the lookup fails, so a missing method is searched for only
            // once.
            if (!getLayoutDirectionChecked)
            {
                try
                {
                    getLayoutDirectionMethod = Drawable.class.getDeclaredMethod("getLayoutDirection");
                    getLayoutDirectionMethod.setAccessible(true);
                }
                catch (NoSuchMethodException e)
                {
                    // Do nothing
                }

                getLayoutDirectionChecked = true;
            }

            if (getLayoutDirectionMethod != null)
            {
                try
                {
                    return (Integer) getLayoutDirectionMethod.invoke(drawable);
                }
                catch (Exception e)
                {
                    // A failed call drops the cached Method; because the flag stays set, later
                    // calls return 0 without retrying.
                    getLayoutDirectionMethod = null;
                    return 0;
                }
            } else
            {
                return 0;
            }
        }
    }

    public static void setHotspot(Drawable drawable, float x, float y)
    {
        // Below Lollipop the hotspot is silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            b_2.e(drawable, x, y);
        }
    }

    public static void setHotspotBounds(Drawable drawable, int left, int top, int right,
                                        int bottom)
    {
        // Below Lollipop the bounds are silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            b_2.f(drawable, left, top, right, bottom);
        }
    }

    @SuppressWarnings({"SameParameterValue", "ConstantConditions"})
    public static boolean setLayoutDirection(Drawable drawable, int layoutDirection)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return c_2.b(drawable, layoutDirection);
        } else
        {
            if (!setLayoutDirectionChecked)
            {
                try
                {
                    setLayoutDirectionMethod = Drawable.class.getDeclaredMethod("setLayoutDirection",
                                                                                int.class);
                    setLayoutDirectionMethod.setAccessible(true);
                }
                catch (NoSuchMethodException e)
                {
                    // Do nothing
                }

                setLayoutDirectionChecked = true;
            }

            if (setLayoutDirectionMethod != null)
            {
                try
                {
                    setLayoutDirectionMethod.invoke(drawable, layoutDirection);
                    // The result is true only when the reflective call went through; a missing or
                    // failing method gives false.
                    return true;
                }
                catch (Exception e)
                {
                    // As in getLayoutDirection, a failure disables the reflective path for the
                    // rest of the process.
                    setLayoutDirectionMethod = null;
                    return false;
                }
            } else
            {
                return false;
            }
        }
    }

    public static void setTint2(Drawable drawable, int tintColor)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            b_2.g(drawable, tintColor);
        } else
        {
            // Below Lollipop only drawables already of type h take the tint; any other drawable is
            // left untinted without error, so callers wrap it first with wrapDrawableForTint.
            if (drawable instanceof h)
            {
                h drawableCompat = (h) drawable;
                drawableCompat.setTint(tintColor);
            }
        }
    }

    public static void setTintList2(Drawable drawable, ColorStateList tint)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            b_2.h(drawable, tint);
        } else
        {
            if (drawable instanceof h)
            {
                h drawableCompat = (h) drawable;
                drawableCompat.setTintList(tint);
            }
        }
    }

    public static void setTintMode2(Drawable drawable, PorterDuff.Mode tintMode)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            b_2.i(drawable, tintMode);
        } else
        {
            if (drawable instanceof h)
            {
                h drawableCompat = (h) drawable;
                drawableCompat.setTintMode(tintMode);
            }
        }
    }

    /**
     * Returns a packed long whose lowest bit tells the unit: the first two paths shift left by one
     * and leave it 0, the last path sets it to 1. Units ordered at or before SECONDS always take
     * the first path.
     */
    public static final long toDuration(int $this$toDuration, Y7.c_2 unit)
    {
        if (unit.compareTo(Y7.c_2.SECONDS) <= 0)
        {
            return C_2.d(((long) $this$toDuration), unit, Y7.c_2.NANOSECONDS) << 1;
        }

        long millis = (long) $this$toDuration;

        Y7.c_2 nanos = Y7.c_2.NANOSECONDS;
        long maxNsInUnit = C_2.d(4611686018426999999L, nanos, unit);
        U7.d_2 intRange = new f_2(-maxNsInUnit, maxNsInUnit);

        // Only the lower bound is compared against -maxNsInUnit directly; the upper bound is read
        // from the range.
        if (-maxNsInUnit <= millis && millis <= intRange.r)
        {
            return C_2.d(millis, unit, nanos) << 1;
        }

        Y7.c_2 targetUnit = Y7.c_2.MILLISECONDS;

        long nanos2 = targetUnit.a().convert(millis, unit.a());
        // Clamping to ±4611686018427387903 keeps the shift from overflowing: the largest value
        // becomes 9223372036854775806, and adding 1 gives Long.MAX_VALUE.
        long coerced = H_2.n(nanos2, -4611686018427387903L, 4611686018427387903L);
        return (coerced << 1) + 1;
    }

    /**
     * Only the key is checked, although the message speaks of a null value.
     */
    public static void checkEntryNotNull(Object key, String entryAsString)
    {
        if (key == null)
        {
            throw new NullPointerException("null value in entry: " + entryAsString.toString() + "=null");
        }
    }

    // Wrap given drawable in a tint-aware wrapper, for versions before Marshmallow.
    public static Drawable wrapDrawableForTint(Drawable drawable)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return drawable;
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // A drawable that is already an h is returned as is on every version, so wrapping
            // twice adds no second layer.
            if (!(drawable instanceof h))
            {
                return new k_2(drawable);
            }
        } else
        {
            if (!(drawable instanceof h))
            {
                return new j_2(drawable);
            }
        }

        return drawable;
    }

    /**
     * Set once the reflective lookup of setLayoutDirection has been tried, whether or not it found
     * the method.
     */
    public static boolean setLayoutDirectionChecked;

    /**
     * Null either when the lookup failed or after a call through it threw; setLayoutDirection then
     * returns false.
     */
    public static Method setLayoutDirectionMethod;

    /**
     * Set once the reflective lookup of getLayoutDirection has been tried, whether or not it found
     * the method.
     */
    public static boolean getLayoutDirectionChecked;

    /**
     * Null either when the lookup failed or after a call through it threw; getLayoutDirection then
     * returns 0.
     */
    public static Method getLayoutDirectionMethod;
}
