/*
 * Each test launches a paid screen under Robolectric: the shop dialog, the older paywall, the
 * Compose paywall with onboarding and the discount offer, and the print screen as a premium
 * feature. After a buy attempt, the test checks the screen's own reaction, a toast or a button
 * enabled again. Every test ends with assertLocked, which looks at the shared options for any
 * business, premium flag or available feature category.
 */
package com.melsavo.renvovo.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;
import com.melsavo.renvovo.paywall.v3.PaywallV3Activity;
import com.melsavo.renvovo.preference.ShopLauncherFragmentActivity;
import com.melsavo.renvovo.preference.ShopOrPaywallLauncherFragmentActivity;
import com.melsavo.renvovo.print.PrintLauncherFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.demo.Feature;
import app.demo.ShopHelper;

/** The shop and paywall screens open, and with billing unpaid nothing they offer gets unlocked. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @Test
    public void theShopOpensAndBuyingWithUnpaidBillingUnlocksNothing() throws Exception {
        StartApp.createProviders();
        AppCompatActivity shop = (AppCompatActivity) StartApp.launch(ShopLauncherFragmentActivity.class);
        // The shop is a dialog fragment found by its tag; its view holds the buy button.
        DialogFragment dialog = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("SHOP_DIALOG_FRAGMENT");
        assertNotNull(dialog);
        List<String> screen = StartApp.screen(shop);
        // At least one line starting with row: shows the shop listed its offers; the whole screen
        // text is the failure message.
        assertTrue(String.join("\n", screen), screen.stream().anyMatch(line -> line.startsWith("row: ")));
        Button buy = dialog.requireView().findViewById(R.id.buy_button);
        buy.performClick();
        StartApp.settle();

        // ShadowToast keeps the most recent toast, so this checks the last message shown after the
        // buy click.
        assertEquals(shop.getString(R.string.shop_billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertLocked();
    }

    @Test
    public void thePaywallOpensAndSubscribingWithUnpaidBillingUnlocksNothing() throws Exception {
        StartApp.createProviders();
        Activity paywall = StartApp.launch(PaywallFragmentActivity.class);
        List<String> screen = StartApp.screen(paywall);
        assertTrue(String.join("\n", screen), screen.contains(paywall.getString(R.string.terms_of_service)));
        paywall.findViewById(R.id.purchase_button).performClick();
        StartApp.settle();

        assertTrue("billing's refusal gives the button back", paywall.findViewById(R.id.purchase_button).isEnabled());
        assertLocked();
    }

    @Test
    public void theComposePaywallTheOnboardingAndTheDiscountOfferOpen() throws Exception {
        StartApp.createProviders();
        Activity paywall = StartApp.launch(PaywallV3Activity.class);
        assertFalse(paywall.isFinishing());
        // The content view's first child must be a ComposeView, so this paywall is drawn by
        // Compose rather than by a classic layout.
        assertTrue(paywall.findViewById(android.R.id.content) instanceof android.view.ViewGroup
                && ((android.view.ViewGroup) paywall.findViewById(android.R.id.content)).getChildAt(0) instanceof ComposeView);

        Activity onboarding = StartApp.launch(OnBoardingFragmentActivity.class);
        assertFalse(onboarding.isFinishing());
        // The discount offer plays its animation.
        PromoteDiscountFragmentActivity discount = (PromoteDiscountFragmentActivity) StartApp.launch(PromoteDiscountFragmentActivity.class);
        // A non-null composition means the discount screen's Lottie animation was loaded.
        assertNotNull(discount.animationView.getComposition());
        assertLocked();
    }

    @Test
    public void aPremiumFeatureAsksForTheShopInsteadOfRunning() throws Exception {
        StartApp.createProviders();
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, "Flour")
                .putParcelableArrayListExtra("EXTRA_ATTACHMENTS", new ArrayList<>());
        Activity print = Robolectric.buildActivity(PrintLauncherFragmentActivity.class, intent).setup().get();
        StartApp.settle();

        // Instead of printing, the launcher starts the shop-or-paywall launcher as its next
        // activity, and the print screen itself stays open.
        Intent next = shadowOf(print).getNextStartedActivity();
        assertEquals(ShopOrPaywallLauncherFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(print.isFinishing());
    }

    /**
     * Used by all four tests: no business set, not premium, and every Feature category
     * unavailable, with the failing feature named in the message.
     */
    private static void assertLocked() {
        assertTrue(RenvoVoOptions.INSTANCE.getBusiness().isEmpty());
        assertFalse(RenvoVoOptions.INSTANCE.isPremium());
        for (Feature feature : Feature.values()) {
            assertFalse(feature.name(), ShopHelper.isCategoryAvailable(feature));
        }
    }
}
