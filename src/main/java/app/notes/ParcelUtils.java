/*
 * Collects static helpers next to two abstract callbacks. Overflow-checked long and int arithmetic
 * throws ArithmeticException instead of wrapping. Onboarding gating reads FeatureFlags and
 * RenvoVoOptions, and areSubscriptionsLoaded runs that gate before looking up both paywall
 * products. The Parcel writers share one field layout: beginObjectHeader writes a tagged header
 * with a zero length and returns where the payload starts. The caller then writes the payload, and
 * finishObjectHeader fills in the length, so the two calls must wrap exactly one payload.
 */
package app.notes;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.ProductDetails;
import app.config.FeatureFlags;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.select.SelectAction;
import app.select.SelectActionHost;

public abstract class ParcelUtils {
    public abstract void onFontLoaded(Typeface param1, boolean b);

    public abstract void onResultCode(int i);

    /**
     * Runs the onboarding gate through AppUtils.requireTrue first. It then reports true only when
     * product details for both the monthly and the yearly paywall subscription are present.
     */
    public static boolean areSubscriptionsLoaded() {
        AppUtils.requireTrue(shouldShowOnboarding());
        String str = PurchaseProduct.PaywallMonthlySubscription.product_id;
        String str2 = PurchaseProduct.PaywallYearlySubscription.product_id;
        RenvoVoOptions renvoVoOptions = RenvoVoOptions.INSTANCE;
        ProductDetails monthly = renvoVoOptions.getProductDetails(str);
        ProductDetails yearly = renvoVoOptions.getProductDetails(str2);
        return monthly != null && yearly != null;
    }

    /**
     * Grows the view by 2% about its centre and shrinks it back, each half taking half of the
     * platform short animation time. With 200 ms that is 100 ms up, then 100 ms down starting at
     * offset 100.
     */
    public static void animateViewPulse(View view_) {
        int shortAnimTime = RenvoVoApplication.instance.getResources().getInteger(android.R.integer.config_shortAnimTime);
        Animation scaleAnimation_ = new ScaleAnimation(1.0f, 1.02f, 1.0f, 1.02f, 1, 0.5f, 1, 0.5f);
        scaleAnimation_.setInterpolator(new DecelerateInterpolator());
        scaleAnimation_.setDuration((long) (shortAnimTime / 2));
        scaleAnimation_.setFillAfter(true);

        Animation scaleAnimation2_ = new ScaleAnimation(1.02f, 1.0f, 1.02f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation2_.setInterpolator(new AccelerateInterpolator());
        scaleAnimation2_.setDuration((long) (shortAnimTime / 2));
        scaleAnimation2_.setFillAfter(true);
        scaleAnimation2_.setStartOffset(scaleAnimation_.getDuration());

        // Passing false lets each child keep its own interpolator, decelerating on the way out and
        // accelerating on the way back.
        AnimationSet set_ = new AnimationSet(false);
        set_.addAnimation(scaleAnimation_);
        set_.addAnimation(scaleAnimation2_);

        view_.startAnimation(set_);
    }

    /**
     * Overflow happens only when both operands share a sign and the sum's sign differs from the
     * first: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and throws.
     */
    public static long addExact(long j, long j2) {
        long j3 = j + j2;
        if ((j ^ j3) < 0 && (j ^ j2) >= 0) {
            throw new ArithmeticException("Addition overflows a long: " + j + " + " + j2);
        }
        return j3;
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str.concat(" must not be null"));
        }
    }

    public static int compareLongs(long j, long j2) {
        if (j < j2) {
            return -1;
        }
        if (j > j2) {
            return 1;
        }
        return 0;
    }

    /**
     * Two nulls count as equal; otherwise the first argument's equals decides.
     */
    public static boolean equalsNullSafe(Object obj, Object obj2) {
        if (obj == null) {
            return obj2 == null;
        } else if (obj2 == null) {
            return false;
        } else {
            return obj.equals(obj2);
        }
    }

    /**
     * With a positive divisor this rounds toward negative infinity: -7 and 2 give (-6 / 2) - 1 =
     * -4, where plain division gives -3.
     */
    public static long floorDivLong(long j, long j2) {
        if (j >= 0) {
            return j / j2;
        }
        return ((j + 1) / j2) - 1;
    }

    /**
     * Adding the divisor lifts a negative remainder into range: -7 and 3 give (-1 + 3) % 3 = 2.
     */
    public static int floorModInt(int i, int i2) {
        return ((i % i2) + i2) % i2;
    }

    /**
     * Here the int is the divisor and the long is the dividend: divisor 3 with -7 gives 2. The
     * result is smaller in magnitude than the divisor, so the int cast keeps it whole.
     */
    public static int floorModIntLong(int i, long j) {
        long j2 = (long) i;
        return (int) (((j % j2) + j2) % j2);
    }

    /**
     * Forwards to the host only when the Select category is available, the action code is 77 and
     * the data is a SelectAction. Any other input is ignored without a result.
     */
    public static void handleSelectAction(int i, Object data, SelectActionHost selectActionHost_) {
        if (ShopHelper.isCategoryAvailable(Feature.Select) && i == 77) {
            if (data instanceof SelectAction) {
                selectActionHost_.onSelectAction((SelectAction) data);
            }
        }
    }

    public static int toIntExact(long j) {
        if (j > 2147483647L || j < -2147483648L) {
            throw new ArithmeticException("Calculation overflows an int: " + j);
        }
        return (int) j;
    }

    /**
     * Each check below can veto onboarding in turn, and true comes only when all pass. The main
     * flag must be on, the launch count must be zero and the user must not be premium.
     */
    public static boolean shouldShowOnboarding() {
        if (!FeatureFlags.getInstance().getBoolean("onboarding_enabled")) {
            return false;
        }
        // The density flag only suppresses onboarding together with the AppStorageHelper.C() check.
        if (FeatureFlags.getInstance().getBoolean("onboarding_enabled_screen_density") && com.bumptech.glide.AppStorageHelper.C()) {
            return false;
        }
        if (RenvoVoOptions.getAppLaunchedCount() > 0L) {
            return false;
        }
        RenvoVoOptions renvoVoOptions = RenvoVoOptions.INSTANCE;
        if (renvoVoOptions.isPremium()) {
            return false;
        }
        // Skip onboarding when the yearly price is shown in Indian rupees.
        if (FeatureFlags.getInstance().getBoolean("onboarding_skip_indian_rupee")) {
            ProductDetails productInfo = renvoVoOptions.getProductDetails(PurchaseProduct.PaywallYearlySubscription.product_id);
            // When the yearly product details or the formatted price are missing, the rupee check
            // can't veto, so onboarding stays allowed.
            if (productInfo != null) {
                String price = ShopHelper.getFormattedPrice(productInfo);
                if (price != null && price.startsWith("\u20b9")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles -1, 0 and 1 directly; negating overflows only for Long.MIN_VALUE. Other factors are
     * checked by dividing back. Long.MAX_VALUE * 2 wraps to -2, and -2 / 2 is -1, not the input,
     * so it throws.
     */
    public static long multiplyByInt(int i, long j) {
        if (i == -1) {
            if (j == Long.MIN_VALUE) {
                throw new ArithmeticException("Multiplication overflows a long: " + j + " * " + i);
            }
            return -j;
        } else if (i == 0) {
            return 0;
        } else {
            if (i != 1) {
                long j2 = (long) i;
                long j3 = j * j2;
                if (j3 / j2 == j) {
                    return j3;
                }
                throw new ArithmeticException("Multiplication overflows a long: " + j + " * " + i);
            }
            return j;
        }
    }

    /**
     * Returns early for a factor of 1 and gives 0 for a zero factor, which also keeps the check
     * below from dividing by zero. Long.MIN_VALUE * -1 needs its own test: it wraps to
     * Long.MIN_VALUE, and dividing back by -1 yields Long.MIN_VALUE again, so the division check
     * alone would pass it.
     */
    public static long multiplyExact(long j, long j2) {
        if (j2 == 1) {
            return j;
        }
        if (j == 1) {
            return j2;
        }
        if (j != 0 && j2 != 0) {
            long j4 = j * j2;
            if ((j4 / j2 != j || (j == Long.MIN_VALUE && j2 == -1)) || (j2 == Long.MIN_VALUE && j == -1)) {
                throw new ArithmeticException("Multiplication overflows a long: " + j + " * " + j2);
            }
            return j4;
        }
        return 0;
    }

    /**
     * Overflow needs operands of different signs and a result whose sign differs from the first:
     * Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and throws.
     */
    public static long subtractExact(long j, long j2) {
        long j3 = j - j2;
        if (((j ^ j3) & (j ^ j2)) < 0) {
            throw new ArithmeticException("Subtraction overflows a long: " + j + " - " + j2);
        }
        return j3;
    }

    /**
     * The first string must be as long as the second or one char longer, else it throws.
     * Characters alternate starting with the first string, so "abc" and "de" give "adbec".
     */
    public static String interleave(String one_, String another_) {
        int l_ = one_.length() - another_.length();
        if (l_ < 0 || l_ > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder interleavedCharacter_ = new StringBuilder(one_.length() + another_.length());
        for (int i = 0; i < one_.length(); i++) {
            interleavedCharacter_.append(one_.charAt(i));
            if (another_.length() > i) {
                interleavedCharacter_.append(another_.charAt(i));
            }
        }
        return interleavedCharacter_.toString();
    }


    /**
     * A null value writes nothing, not even a header, and each field writer below follows the same
     * rule.
     */
    public static void writeBinderField(Parcel parcel, int i, IBinder binder) {
        if (binder == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeStrongBinder(binder);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    // Writes a field header with a placeholder size and returns where the payload starts.
    public static int beginObjectHeader(Parcel parcel, int i) {
        // OR with -65536 sets all upper 16 bits, which marks that a separate length int follows,
        // and leaves the field id in the lower 16 bits. The zero after it is the length slot.
        parcel.writeInt(i | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Back-fills the payload size left open by beginObjectHeader.
    public static void finishObjectHeader(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        // The length slot sits four bytes before the payload start. With a header at 100, the
        // payload starts at 108; a 20-byte payload ends at 128, so 20 is written at 104 and the
        // position returns to 128 for later writes.
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    public static void writeBundleField(Parcel parcel, int i, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeBundle(bundle);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Packs the field id into the lower 16 bits and the size into the upper 16, with no separate
     * length int: id 3 and size 4 give 0x00040003.
     */
    public static void writeIntegerHeader(Parcel parcel, int i, int i2) {
        parcel.writeInt(i | (i2 << 16));
    }

    public static void writeStringField(Parcel parcel, int i, String str) {
        if (str == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeString(str);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStringArrayField(Parcel parcel, int i, String[] strArr) {
        if (strArr == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeStringArray(strArr);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStringListField(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeStringList(list);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Writes the element count, then a size int and the payload for each element; a null element
     * writes only 0.
     */
    public static void writeParcelableArrayField(Parcel parcel, int i, Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int dataPosition = parcel.dataPosition();
                // The 1 is a placeholder. After the element writes itself, the code rewinds and
                // replaces it with the payload size, so a 12-byte element is preceded by 12.
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, i2);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeParcelableField(Parcel parcel, int i, Parcelable parcelable, int i2) {
        if (parcelable == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeByteArrayField(Parcel parcel, int i, byte[] bArr) {
        if (bArr == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel, i);
        parcel.writeByteArray(bArr);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Uses the same per-element layout as writeParcelableArrayField. Each entry is cast to
     * Parcelable, so a non-Parcelable entry throws ClassCastException, and every element is
     * written with flags 0 rather than caller-supplied flags.
     */
    public static void writeParcelableList(Parcel parcel_, int i, List parcelableList) {
        if (parcelableList == null) {
            return;
        }
        int beginObjectHeader = beginObjectHeader(parcel_, i);
        int size = parcelableList.size();
        parcel_.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) parcelableList.get(i2);
            if (parcelable == null) {
                parcel_.writeInt(0);
            } else {
                int dataPosition = parcel_.dataPosition();
                parcel_.writeInt(1);
                int dataPosition2 = parcel_.dataPosition();
                parcelable.writeToParcel(parcel_, 0);
                int dataPosition3 = parcel_.dataPosition();
                parcel_.setDataPosition(dataPosition);
                parcel_.writeInt(dataPosition3 - dataPosition2);
                parcel_.setDataPosition(dataPosition3);
            }
        }
        finishObjectHeader(parcel_, beginObjectHeader);
    }
}
