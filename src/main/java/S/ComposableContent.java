package S;

import android.os.Bundle;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.text.TextStyle;

import app.demo.PurchaseCallback;
import app.demo.PurchaseProduct;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.paywall.v3.PaywallV3Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import X8.ShopStateMapper;

import paywall.PaywallEvent;

import service.IntentUtils;

/**
 * Composable contents, picked by kind; target is their screen. Kind 3 is the V3 paywall of
 * PaywallV3Activity: its title, the yearly and the monthly plan with their prices, the price bar,
 * the purchase button and close. It reads the activity's states, so the screen is composed again
 * when one changes.
 *
 * Compose gives the functions that take value classes (colours, sizes, text overflow, roles)
 * mangled names that Java cannot spell, so those are called through reflection.
 */
public final class ComposableContent implements Function2<Composer, Integer, Unit> {

    private static final Method BASIC_TEXT = method(BasicTextKt.class, "BasicText-VhcvRP8", String.class,
            Modifier.class, TextStyle.class, Function1.class, int.class, boolean.class, int.class, int.class,
            ColorProducer.class, Composer.class, int.class, int.class);
    private static final Method CLICKABLE = method(ClickableKt.class, "clickable-XHw0xAI", Modifier.class,
            boolean.class, String.class, Role.class, Function0.class);
    private static final Method PADDING = method(PaddingKt.class, "padding-3ABfNKs", Modifier.class, float.class);
    private static final Method BACKGROUND = method(BackgroundKt.class, "background-bw27NRU", Modifier.class,
            long.class, Shape.class);

    public final int kind;
    public final Object target;

    public ComposableContent(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        // Every kind a caller passes has a case.
        AppUtils.requireTrue(kind == 3);
        paywallV3((PaywallV3Activity) target, composer, changed);
        return Unit.INSTANCE;
    }

    private static void paywallV3(PaywallV3Activity activity, Composer composer, int changed) {
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // The chosen plan lives as long as the composition; the yearly one is chosen first.
        composer.startReplaceableGroup(-1180513541);
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = SnapshotStateKt.mutableStateOf(
                    ((ShopStateMapper.ShopItem) activity.yearlyState.getValue()).product,
                    SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(remembered);
        }
        composer.endReplaceableGroup();
        MutableState selectedPlan = (MutableState) remembered;

        boolean loading = (Boolean) activity.loadingState.getValue();
        ShopStateMapper.ShopItem yearly = (ShopStateMapper.ShopItem) activity.yearlyState.getValue();
        ShopStateMapper.ShopItem monthly = (ShopStateMapper.ShopItem) activity.monthlyState.getValue();
        String priceBar = (String) activity.yearlyPriceState.getValue();

        Modifier screen = padding(WindowInsetsPadding_androidKt.systemBarsPadding(
                SizeKt.fillMaxSize(Modifier.Companion, 1F)), 24F);
        ColumnKt.Column(screen, Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), (scope, column, columnChanged) -> {
            text(activity.getString(R.string.take_your_automattic_journey_further), padding(Modifier.Companion, 8F), column);
            plan(yearly, selectedPlan, loading, column);
            plan(monthly, selectedPlan, loading, column);
            text(priceBar, padding(Modifier.Companion, 8F), column);
            // Greyed out while a purchase is in flight.
            Modifier button = background(SizeKt.fillMaxWidth(padding(Modifier.Companion, 4F), 1F),
                    loading ? 0xFFE0E0E0 : 0xFF90CAF9);
            text(activity.getString(R.string.subscribe_to_automattic_plus), padding(clickable(button, !loading,
                    () -> purchase(activity, (PurchaseProduct) selectedPlan.getValue())), 12F), column);
            text(activity.getString(R.string.close), padding(clickable(padding(Modifier.Companion, 4F), true,
                    () -> {
                        activity.finish();
                        return Unit.INSTANCE;
                    }), 12F), column);
            return Unit.INSTANCE;
        }, composer, 0, 0);
    }

    /**
     * A plan's row: the chosen one stands out in blue; a tap chooses it.
     */
    private static void plan(ShopStateMapper.ShopItem item, MutableState selectedPlan, boolean loading, Composer composer) {
        Modifier row = background(SizeKt.fillMaxWidth(padding(Modifier.Companion, 4F), 1F),
                selectedPlan.getValue() == item.product ? 0xFFBBDEFB : 0xFFEEEEEE);
        text(item.billedText.trim(), padding(clickable(row, !loading, () -> {
            selectedPlan.setValue(item.product);
            return Unit.INSTANCE;
        }), 12F), composer);
    }

    /**
     * Logs the click as the other paywalls do, holds the screen until billing answers, and asks
     * for the plan's details; the activity opens the purchase once they are in (see
     * ActivityCallback).
     */
    private static Unit purchase(PaywallV3Activity activity, PurchaseProduct plan) {
        AppUtils.logAnalyticsEvent("subscribe_click", null);
        Bundle subscribeBundle = IntentUtils.subscribeBundle(plan, activity.trigger);
        AppUtils.logAnalyticsEventWithBundle("subscribe_click_v", subscribeBundle);
        AppUtils.logAnalyticsEventWithBundle("subscribe_click_v" + PaywallEvent.V3.value, subscribeBundle);

        activity.purchasingShop = plan;
        activity.isPurchasing = true;
        activity.setLoading(true);
        activity.billingViewModel.billingHelper.queryProductDetails(Arrays.asList(plan.toBillingProduct()),
                new PurchaseCallback(activity, plan.product_id, plan, 12));
        return Unit.INSTANCE;
    }

    private static void text(String text, Modifier modifier, Composer composer) {
        // Clip overflow (1), soft wrap, no line limit, at least one line, the default colour.
        call(BASIC_TEXT, text, modifier, TextStyle.Companion.getDefault(), null, 1, true, Integer.MAX_VALUE, 1,
                null, composer, 0, 0);
    }

    private static Modifier clickable(Modifier modifier, boolean enabled, Function0<Unit> onClick) {
        return (Modifier) call(CLICKABLE, modifier, enabled, null, null, onClick);
    }

    private static Modifier padding(Modifier modifier, float dp) {
        return (Modifier) call(PADDING, modifier, dp);
    }

    private static Modifier background(Modifier modifier, int argb) {
        return (Modifier) call(BACKGROUND, modifier, ColorKt.Color(argb), RectangleShapeKt.getRectangleShape());
    }

    private static Method method(Class<?> owner, String name, Class<?>... parameterTypes) {
        try {
            return owner.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
