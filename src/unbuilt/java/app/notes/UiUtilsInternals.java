package app.notes;

import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.widget.EdgeEffect;

import org.xmlpull.v1.XmlPullParserException;

import app.text.StringUtils;

/**
 * Out for good: library code that the shrinker merged into
 * UiUtils, kept verbatim as the nested class below; not built.
 */
public final class UiUtilsInternals {

/**
 * Library code that the shrinker had merged into UiUtils: Navigation's argument-type check,
 * WorkManager's generational id, EdgeEffectCompat, ColorUtils blending and the coroutines'
 * undispatched start. No app code calls it; out for good: kept verbatim here, not built.
 */
public abstract class UiUtils {

    public static s0.J_2 requireSameType(TypedValue value, s0.J_2 a, s0.J_2 b, String sensitive, String data) throws XmlPullParserException {
        // Compared by reference. A null a accepts b, and otherwise a is returned.
        if (a != null && a != b) {
            throw new XmlPullParserException(StringUtils.concat("Type is ", sensitive, " but found ", data, ": ").append(value.data).toString());
        } else {
            return a == null ? b : a;
        }
    }

    public static final c1.h toHolder(c1.n_2 sourceEntry) {

        Q7.h.f(sourceEntry, "<this>");
        return new c1.h(sourceEntry.a, sourceEntry.t);
    }

    // safe getEdgeDistance
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        // Below API 31 this is always 0.
        return Build.VERSION.SDK_INT >= 31 ? X.f_2.b(edgeEffect) : 0f;
    }

    public static int blendColor(int foreground, float alphaFactor, int background) {
        // The background alpha is scaled and rounded. Example: alpha 200 with factor 0.5 gives
        // 100.
        return J.a_2.d(J.a_2.f(background, Math.round((float) Color.alpha(background) * alphaFactor)), foreground);
    }

    public static void pullEdge(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 21) {
            X.e_2.a(edgeEffect, deltaDistance, displacement);
        } else {
            // Below API 21 the displacement is ignored.
            edgeEffect.onPull(deltaDistance);
        }
    }

    public static float pullEdgeDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // Below API 31 the pull is applied and the whole delta is reported as consumed.
        if (Build.VERSION.SDK_INT >= 31) {
            return X.f_2.c(edgeEffect, deltaDistance, displacement);
        } else {
            pullEdge(edgeEffect, deltaDistance, displacement);
            return deltaDistance;
        }
    }

    // Runs the block directly; returns COROUTINE_SUSPENDED while the coroutine has not completed.
    public static final  Object runCoroutineUnintercepted(e8.s_2 coroutine, e8.s_2 receiver, P7.p_2 coroutineBlock) {
        try {
            Object a2;
            try {
                Q7.r_2.c(2, coroutineBlock);
                a2 = coroutineBlock.g(receiver, coroutine);
            } catch (Throwable th) {
                a2 = new Z7.o_2(th, false);
            }
            Object obj = I7.a_2.COROUTINE_SUSPENDED;
            // When the block suspends, the marker is returned without calling coroutine.Q. When Q
            // returns Z7.y_2.d, the method also returns the suspended marker.
            if (a2 != obj) {
                Object state = coroutine.Q(a2);
                if (state != Z7.y_2.d) {
                    if (state instanceof Z7.o_2) {
                        throw ((Z7.o_2) state).a;
                    }
                    obj = Z7.y_2.p(state);
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // sneakyThrow always throws. The outer throw only satisfies the compiler, and checked
            // throwables escape undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime and the original throwable type
        // is kept.
        throw (T) thrown;
    }
}
}
