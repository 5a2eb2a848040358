/*
 * Runs an onboarding flow of pages in a ViewPager whose last page is a subscription paywall.
 * onCreate reads the request extras, takes the recommended plan from PaywallSettings, wires the
 * buttons and the page listener, and obtains a BillingViewModel whose LiveData streams feed
 * observers. updateNavigationUi redraws the title, buttons and progress for whichever page is
 * current. The subscribe button advances pages until the last one, where startSubscribe queries
 * product details and hands the result to a PurchaseCallback. finish reports back to the caller
 * the request code, payload, trigger, newly owned shops and whether the paywall page was showing.
 */
package com.melsavo.renvovo.onboarding;

import app.demo.PurchaseCallback;
import app.listeners.ActionRunnable;
import app.listeners.InsetsLayoutListener;
import app.listeners.NavigationClickListener;
import app.listeners.PlanSelectListener;
import app.listeners.SubscriptionObserver;

import androidx.core.view.ViewCompat;

import welcome.WelcomePage;

import K8.PaddingListener;
import listeners.PageChangeListener;

import adapters.WelcomePagerAdapter;

import paywall.OnBoardingAction;
import paywall.OnBoardingRunnable;
import paywall.PaywallEvent;
import paywall.PaywallHost;
import app.rating.RatingBarDialogFragment;

import listeners.BottomSheetController;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import paywall.CursorUtils;

import com.google.android.material.button.MaterialButton;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.paywall.v3.PaywallV3Activity;

import config.PaywallSettings;

import app.config.FeatureFlags;

import service.IntentUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;

import billing.BillingViewModel;
import app.demo.ShopHelper;
import app.demo.PurchaseProduct;

import androidx.core.content.res.ResourcesCompat;

import app.theme2.ThemeHelper;

public class OnBoardingFragmentActivity extends AppCompatActivity implements PaywallHost {

    /**
     * When set, the next onResume clears the flag and attempts the rating dialog once.
     */
    public boolean showRatingOnResume = false;
    /**
     * onCreate overwrites this from the intent, where a missing extra means false. It decides the
     * close button's behaviour, which analytics names are used, and whether the bottom subscribe
     * button shows on the paywall page.
     */
    public boolean paywallOnly = true;
    /**
     * Saved in the instance state, so the paywall impression is logged at most once, even across
     * activity recreation.
     */
    public boolean paywallImpressed = false;
    /**
     * requestCode, requestPayload and trigger come from the intent and are passed back in the
     * result set by finish.
     */
    public int requestCode = 0;
    public Parcelable requestPayload = null;
    public String trigger = null;
    /**
     * Returned to the caller as the "INTENT_EXTRA_NEW_OWNED_SHOPS" list in finish.
     */
    public final ArrayList newOwnedShops = new ArrayList<>();

    public final WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(3, this);
    public final WelcomePage[] pages = {
            new WelcomePage(R.drawable.vector_pencil, R.string.note_taking_reduce_distractions_and_complexit, R.string.access_a_clean_no_distraction_workspace_without_ads, false),
            new WelcomePage(R.drawable.vector_note, R.string.note_taking_built_for_sensitive_notes, R.string.designed_for_privacy_sensitive_note_taking_without_background_data_collection, false),
            new WelcomePage(R.drawable.vector_sync, R.string.note_taking_sync_across_your_devices, R.string.sync_across_devices_captured_on_the_go_notes, false)
    };

    public TextView titleView;
    public TextView footerTextView;
    public MaterialButton subscribeButton;
    public ProgressBar progressBar;
    public ViewPager viewPager;
    public ImageButton closeButton;
    public MaterialButton sheetSubscribeButton;
    public BillingViewModel viewModel;
    public View paywallView;
    public LinearLayout yearlyOption;
    public LinearLayout monthlyOption;
    public static final int initialValue = 0;
    /**
     * Always true, so on the paywall page the bottom subscribe button is hidden unless the
     * activity was opened as paywall-only.
     */
    public final boolean topSubButtonEnabled = true;
    public PurchaseProduct recommendedPlan = PurchaseProduct.PaywallYearlySubscription;
    /**
     * Both plans are reset in onCreate from PaywallSettings.current().
     */
    public PurchaseProduct selectedPlan = recommendedPlan;
    /**
     * While touchBlocker.blocking is set, dispatchTouchEvent swallows every touch.
     */
    public final BottomSheetController touchBlocker = new BottomSheetController(this, new OnBoardingAction(this, 2));

    /**
     * On the last page this buys the selected plan. Otherwise it advances one page. When that move
     * lands on the last page (current+1 == count-1, for example 3+1 == 5-1), it first consults
     * PaywallSettings. Version V3 hands off to PaywallV3Activity. Any other version refreshes the
     * recommended plan before the move.
     */
    public static void onSubscribeButtonClick(OnBoardingFragmentActivity activity) {
        if (activity.isOnLastPage()) {
            activity.startSubscribe(activity.selectedPlan);
        } else {
            activity.subscribeButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            if (activity.viewPager.getCurrentItem() + 1 == activity.pagerAdapter.getCount() - 1) {
                PaywallSettings settings = PaywallSettings.current();
                if ((PaywallEvent) settings.paywallVersion == PaywallEvent.V3) {
                    // The V3 handoff is only valid outside paywall-only mode.
                    AppUtils.requireTrue(!activity.paywallOnly);
                    Intent intent = new Intent(activity, PaywallV3Activity.class);
                    // FLAG_ACTIVITY_FORWARD_RESULT makes PaywallV3Activity deliver its result to
                    // this activity's caller.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent.putExtra("INTENT_EXTRA_PAYWALL_ONLY", false);
                    intent.putExtra("INTENT_EXTRA_REQUEST_CODE", activity.requestCode);
                    intent.putExtra("INTENT_EXTRA_REQUEST_PAYLOAD", activity.requestPayload);
                    activity.startActivity(intent);
                    // superFinish skips the overridden finish, so this activity sets no result of
                    // its own over the forwarded one.
                    activity.superFinish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return;
                }
                PurchaseProduct plan = CursorUtils.toShopType(settings);
                PurchaseProduct recommendedPlan = activity.recommendedPlan;
                // If the settings now name a different plan, a selection that followed the old
                // recommendation moves to the new one, while a different selection is kept. The
                // paywall sheet is redrawn only if it exists.
                if (recommendedPlan != plan) {
                    if (activity.selectedPlan == recommendedPlan) {
                        activity.selectedPlan = plan;
                    }
                    activity.recommendedPlan = plan;
                    View paywallView = activity.paywallView;
                    if (paywallView != null) {
                        activity.bindPaywallView(paywallView);
                        activity.updateSubscribeText(activity.paywallView);
                    }
                }
            }
            ViewPager viewPager = activity.viewPager;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            activity.updateNavigationUi();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.on_boarding_activity_layout);

        Intent intent = getIntent();
        // Missing extras leave requestCode at 0 and requestPayload and trigger as null.
        this.paywallOnly = intent.getBooleanExtra("INTENT_EXTRA_PAYWALL_ONLY", false);
        this.requestCode = intent.getIntExtra("INTENT_EXTRA_REQUEST_CODE", 0);
        this.requestPayload = intent.getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD");
        this.trigger = intent.getStringExtra("INTENT_EXTRA_TRIGGER");
        // The recommended plan is recomputed on every creation, and the selection starts from it.
        this.recommendedPlan = CursorUtils.toShopType(PaywallSettings.current());
        this.selectedPlan = recommendedPlan;

        if (savedInstanceState != null) {
            // Only the impression flag is restored here. The remaining UI state is rebuilt by
            // updateNavigationUi.
            this.paywallImpressed = savedInstanceState.getBoolean(PAYWALL_IMPRESSED_KEY);
        }

        this.titleView = findViewById(R.id.title);
        this.footerTextView = findViewById(R.id.footer_text_view);
        this.subscribeButton = findViewById(R.id.subscribe_button);
        this.progressBar = findViewById(R.id.progress_bar);
        this.viewPager = findViewById(R.id.view_pager);
        LinearLayout mainContent = findViewById(R.id.main_content);
        this.closeButton = findViewById(R.id.close_button);

        androidx.activity.EdgeToEdge.enable(this);

        Rect insets = new Rect(
                mainContent.getPaddingLeft(),
                mainContent.getPaddingTop(),
                mainContent.getPaddingRight(),
                mainContent.getPaddingBottom());
        PaddingListener insetsListener = new PaddingListener(2, insets);
        ViewCompat.setOnApplyWindowInsetsListener(mainContent, insetsListener);

        // The progress maximum is the page count plus two, which is 5 with the three pages listed.
        progressBar.setMax(pages.length + 2);

        closeButton.setOnClickListener(new NavigationClickListener(this, 0));
        // With an offscreen limit equal to pages.length, the pager keeps that many neighbouring
        // pages alive instead of recreating them.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(4, this));
        subscribeButton.setHapticFeedbackEnabled(true);
        subscribeButton.setOnClickListener(new NavigationClickListener(this, 1));

        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        ViewModelProvider provider = new ViewModelProvider(store, factory);
        Class viewModelClass = BillingViewModel.class;
        String canonicalName = viewModelClass.getCanonicalName();
        // This builds the same key that ViewModelProvider.get(Class) uses, so the instance is the
        // same one a class-based lookup would return. Like the library, it rejects local and
        // anonymous classes, which have no canonical name.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = (BillingViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), viewModelClass);

        viewModel.purchaseEvents.observe(this, new SubscriptionObserver(this, 1));

        viewModel.productDetails.observe(this, new SubscriptionObserver(this, 2));
        viewModel.errorEvents.observe(this, new SubscriptionObserver(this, 0));

        subscribeButton.setBackgroundTintList(
                ResourcesCompat.getColorStateList(getResources(), R.color.blue, getTheme()));
        int colorValue = R.color.white;
        subscribeButton.setTextColor(
                androidx.core.content.ContextCompat.getColor(RenvoVoApplication.instance, R.color.white));

        // A zero highlight color stops tapped links from being tinted, and LinkMovementMethod
        // makes the link spans in the footer clickable.
        footerTextView.setHighlightColor(0);
        footerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        AppUtils.setLinkText(footerTextView, R.string.by_proceeding_you_agree_to_our_terms_and_pr, new OnBoardingRunnable(this, 0));
        // Draws the chrome for the initial page.
        updateNavigationUi();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PAYWALL_IMPRESSED_KEY, paywallImpressed);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after super has restored the view state, so the UI is redrawn to match the
        // restored pager page.
        updateNavigationUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showRatingOnResume) {
            // The flag is cleared before the attempt, so a failed or skipped dialog is not retried
            // on later resumes.
            showRatingOnResume = false;
            showRatingBarDialog();
        }
    }

    @Override
    public void finish() {
        // Every finish through this path returns RESULT_OK. The result says whether the user left
        // from the paywall page, so the caller can tell a skip from a paywall exit.
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_IS_PAYWALL_PAGE", isOnLastPage());
        intent.putExtra("INTENT_EXTRA_REQUEST_CODE", requestCode);
        intent.putExtra("INTENT_EXTRA_REQUEST_PAYLOAD", requestPayload);
        intent.putParcelableArrayListExtra("INTENT_EXTRA_NEW_OWNED_SHOPS", newOwnedShops);
        intent.putExtra("INTENT_EXTRA_TRIGGER", trigger);
        setResult(RESULT_OK, intent);
        super.finish();
        overridePendingTransition(0, R.anim.axe_exit_normal);
    }

    // Finishes without setting the activity result.
    private void superFinish() {
        super.finish();
    }

    public boolean isOnLastPage() {
        int currentItem = viewPager.getCurrentItem();
        // The last adapter position is treated as the paywall page throughout this class.
        return currentItem == pagerAdapter.getCount() - 1;
    }

    public boolean showRatingBarDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Showing a fragment after the state has been saved would throw, so in that case this
        // returns false without trying.
        if (fragmentManager.isStateSaved()) {
            return false;
        }

        // The tag check prevents a second copy when the dialog is already showing.
        if (fragmentManager.findFragmentByTag("ONBOARDING_RATING_BAR_DIALOG_FRAGMENT") != null) {
            return false;
        }

        DialogFragment fragment = new RatingBarDialogFragment();

        try {
            fragment.show(fragmentManager, "ONBOARDING_RATING_BAR_DIALOG_FRAGMENT");
            RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
            // Recording the shown flag makes updateNavigationUi stop delaying the subscribe button
            // on the page before the paywall.
            RenvoVoApplication.instance.preferences.edit().putBoolean("ONBOARDING_RATING_BAR_DIALOG_SHOWN", true).apply();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Logs click analytics, with event names that depend on paywallOnly and a fixed V1 variant. It
     * then queries billing for the single chosen product and passes the plan and its product id to
     * a PurchaseCallback, which receives the query result.
     */
    public void startSubscribe(PurchaseProduct plan) {
        AppUtils.logAnalyticsEvent("subscribe_click", null);
        if (paywallOnly) {
            AppUtils.logAnalyticsEvent("onboarding_p_subscribe", null);
        } else {
            AppUtils.logAnalyticsEvent("onboarding_subscribe", null);
        }
        PaywallEvent variant = PaywallEvent.V1;
        boolean paywallOnly = this.paywallOnly;
        Bundle paywallBundle = IntentUtils.paywallBundle(requestCode, trigger, paywallOnly);
        Bundle subscribeBundle = IntentUtils.subscribeBundle(plan, paywallBundle);
        AppUtils.logAnalyticsEventWithBundle("subscribe_click_v", subscribeBundle);
        AppUtils.logAnalyticsEventWithBundle("subscribe_click_v" + variant.value, subscribeBundle);

        String planProductId = plan.product_id;
        com.android.billingclient.api.QueryProductDetailsParams.Product productQuery = plan.toBillingProduct();
        ThemeHelper.runOnUiThread(new ActionRunnable(this, true, 0));
        viewModel.billingHelper.queryProductDetails(Arrays.asList(new com.android.billingclient.api.QueryProductDetailsParams.Product[]{productQuery}), new PurchaseCallback(this, planProductId, plan, 8));
    }

    public void updatePlanIcons(View sheetView, PurchaseProduct selected) {
        if (selected == recommendedPlan) {
            ImageView yearlyCheck = sheetView.findViewById(R.id.check_yearly);
            ImageView monthlyCheck = sheetView.findViewById(R.id.check_monthly);
            yearlyCheck.setImageResource(R.drawable.vector_check_circle);
            yearlyCheck.setColorFilter(androidx.core.content.ContextCompat.getColor(this, android.R.color.transparent));
            monthlyCheck.setImageResource(R.drawable.vector_radio_button_unchecked);
            monthlyCheck.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.night_divider_color));
        } else {
            // Any selection other than the recommended plan must be the monthly plan. The icons
            // show a check on the chosen row and an unchecked radio on the other.
            AppUtils.requireTrue(selected == PurchaseProduct.PaywallMonthlySubscription);
            ImageView yearlyCheck = sheetView.findViewById(R.id.check_yearly);
            ImageView monthlyCheck = sheetView.findViewById(R.id.check_monthly);
            yearlyCheck.setImageResource(R.drawable.vector_radio_button_unchecked);
            yearlyCheck.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.night_divider_color));
            monthlyCheck.setImageResource(R.drawable.vector_check_circle);
            monthlyCheck.setColorFilter(androidx.core.content.ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchBlocker.blocking) {
            // Returning true marks the touch as consumed, so no view in the window receives it
            // while blocking is set.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setSubscribeButtonEnabled(boolean enabled) {
        if (enabled) {
            subscribeButton.setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.blue)));
        } else {
            subscribeButton.setBackgroundTintList(
                    ColorStateList.valueOf(getResources().getColor(R.color.grey)));
        }
        // The tint alone does not stop clicks, so the enabled state is set as well.
        subscribeButton.setEnabled(enabled);
    }

    /** The page that the onboarding moves on to once its views are set up. */
    public int pendingStep;

    public boolean isInitialized() {
        // True once onCreate has found the pager. Methods that touch viewPager need this first.
        return viewPager != null;
    }

    public void proceed(int step) {
        viewPager.setCurrentItem(step);
        updateNavigationUi();
    }

    /**
     * Redraws the chrome for the current page. The paywall page logs the impression once, shows
     * the title and footer, hides the progress bar and sets the close button up by mode. Other
     * pages show progress and a "next" button. The page just before the paywall may hold the
     * button disabled while the rating dialog step is pending.
     */
    public void updateNavigationUi() {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == pagerAdapter.getCount() - 1) {
            if (!this.paywallImpressed) {
                this.paywallImpressed = true;
                PaywallEvent variant = PaywallEvent.V1;
                boolean paywallOnly = this.paywallOnly;
                Bundle paywallBundle = IntentUtils.paywallBundle(requestCode, trigger, paywallOnly);
                IntentUtils.logEvent(variant, paywallBundle);
            }

            // In paywall-only mode the close button is usable at once. Otherwise it is visible at
            // alpha 0 and a task is posted to run 2 seconds later.
            if (this.paywallOnly) {
                closeButton.setAlpha(1F);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setEnabled(true);
            } else {
                closeButton.setAlpha(0F);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.postDelayed(new OnBoardingRunnable(this, 1), 2 * 1000);
            }

            progressBar.setVisibility(View.GONE);
            titleView.setText(R.string.take_your_automattic_journey_further);
            titleView.setVisibility(View.VISIBLE);
            footerTextView.setVisibility(View.VISIBLE);
            subscribeButton.setText(R.string.subscribe_to_automattic_plus);
            if (topSubButtonEnabled) {
                AppUtils.logAnalyticsEvent("isOnboardingTopSubButton_true", null);
            } else {
                AppUtils.logAnalyticsEvent("isOnboardingTopSubButton_false", null);
            }
            if (topSubButtonEnabled && !this.paywallOnly) {
                subscribeButton.setVisibility(View.GONE);
            } else {
                subscribeButton.setVisibility(View.VISIBLE);
            }
        } else {
            closeButton.setAlpha(0F);
            closeButton.setVisibility(View.GONE);
            closeButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);

            titleView.setVisibility(View.GONE);

            footerTextView.setVisibility(View.GONE);
            subscribeButton.setText(R.string.next);
            // This is the page before the paywall (count-2, for example 3 of 5). Only here can the
            // rating flag gate the subscribe button.
            if (currentItem == pagerAdapter.getCount() - 2) {
                if (FeatureFlags.getInstance().getBoolean("onboarding_rate_app_enabled_v2")) {
                    RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
                    boolean usedRatingDialog = RenvoVoApplication.instance.preferences.getBoolean("ONBOARDING_RATING_BAR_DIALOG_SHOWN", false);
                    if (!usedRatingDialog) {
                        AppUtils.logAnalyticsEvent("isOnboardingRateAppEnabledV2_t", null);
                        // The button stays grey and disabled until the task posted 2 seconds later
                        // runs. This happens only while the rating dialog has not been shown.
                        setSubscribeButtonEnabled(false);
                        subscribeButton.postDelayed(new OnBoardingAction(this, 0), 2 * 1000);
                    } else {
                        AppUtils.logAnalyticsEvent("isOnboardingRateAppEnabledV2_f", null);
                        setSubscribeButtonEnabled(true);
                    }
                } else {
                    AppUtils.logAnalyticsEvent("isOnboardingRateAppEnabledV2_f", null);
                    setSubscribeButtonEnabled(true);
                }
            } else {
                setSubscribeButtonEnabled(true);
            }
        }
    }

    /**
     * Fills the paywall sheet from cached product details. Each price label is set only when its
     * product's details are cached, and the savings labels need both. The yearly and monthly
     * option rows are then marked and wired to PlanSelectListener. yearlyOption and monthlyOption
     * are not assigned in onCreate, so they must be set before this runs.
     */
    public void bindPaywallView(View paywallView) {
        RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
        com.android.billingclient.api.ProductDetails yearlyDetails = preferences.getProductDetails(recommendedPlan.product_id);
        com.android.billingclient.api.ProductDetails monthlyDetails = preferences.getProductDetails(PurchaseProduct.PaywallMonthlySubscription.product_id);
        if (yearlyDetails != null) {
            String paywallYearly = ShopHelper.getFormattedPrice(yearlyDetails);
            Object[] args = {paywallYearly};
            String billedPaywallYearly = RenvoVoApplication.instance
                    .getString(R.string.paywall_v3_yearly_option_billed, args);
            TextView billedPaywallYearlyTextView = paywallView.findViewById(R.id.billed_paywall_yearly_text_view);
            billedPaywallYearlyTextView.setText(billedPaywallYearly);
        }
        if (monthlyDetails != null) {
            String paywallMonthly = ShopHelper.getFormattedPrice(monthlyDetails);
            Object[] args = {paywallMonthly};
            String billedPaywallMonthly = RenvoVoApplication.instance
                    .getString(R.string.paywall_v3_monthly_option_billed, args);
            TextView billedPaywallMonthlyTextView = paywallView.findViewById(R.id.billed_paywall_monthly_text_view);
            billedPaywallMonthlyTextView.setText(billedPaywallMonthly);
        }
        if (yearlyDetails != null && monthlyDetails != null) {
            // For example, a monthly price of 4,990,000 micros gives an annual total of
            // 59,880,000. With a yearly price of 29,990,000 the savings are 29.89/59.88 = 0.4992,
            // and 49.92 + 0.5 truncates to 50 percent.
            double annualMonthlyTotal = ShopHelper.getPriceMicros(monthlyDetails) * 12L;
            // A zero monthly price would divide by zero, so the savings text is then left as it
            // was.
            if (annualMonthlyTotal > 0) {
                double savings = (annualMonthlyTotal - ShopHelper.getPriceMicros(yearlyDetails)) / annualMonthlyTotal;
                int savePercent = (int)((savings * 100) + .5);
                // When the yearly plan is not cheaper, the savings labels keep their previous
                // text.
                if (savePercent > 0) {
                    Object[] args = {savePercent};
                    String savings2 = RenvoVoApplication.instance
                            .getString(R.string.save_percent, args).toUpperCase();
                    TextView yearlyOptionSaveTextView = paywallView.findViewById(R.id.yearly_option_save_text_view);
                    TextView monthlyOptionSaveTextView = paywallView.findViewById(R.id.monthly_option_save_text_view);
                    yearlyOptionSaveTextView.setText(savings2);
                    monthlyOptionSaveTextView.setText(savings2);
                }
            }
        }
        LinearLayout toggleGroup = paywallView.findViewById(R.id.bottom_sheet_toggle);
        View divider = paywallView.findViewById(R.id.divider);
        // The selection is compared with the recommended plan, not with a fixed yearly product,
        // because onSubscribeButtonClick can change the recommendation.
        if (selectedPlan == recommendedPlan) {
            yearlyOption.setSelected(true);
            monthlyOption.setSelected(false);
        } else {
            yearlyOption.setSelected(false);
            monthlyOption.setSelected(true);
        }
        updatePlanIcons(paywallView, selectedPlan);
        yearlyOption.setOnClickListener(new PlanSelectListener(this, paywallView, 0));
        monthlyOption.setOnClickListener(new PlanSelectListener(this, paywallView, 1));
        AppUtils.runOnLayout(toggleGroup, new InsetsLayoutListener(this));
    }

    /**
     * Picks the product id and the billing-period string by whether the selection equals the
     * recommended plan. It nests the formatted price in that string and then in the "subscription
     * selected" message. When the product's details are not cached, the description is left
     * unchanged.
     */
    public void updateSubscribeText(View bottomSheetContent) {
        PurchaseProduct plan = selectedPlan;
        PurchaseProduct yearly = recommendedPlan;
        int period;
        String planProductId;
        if (plan == yearly) {
            planProductId = yearly.product_id;
            period = R.string.paywall_v3_yearly_option_billed;
        } else {
            planProductId = PurchaseProduct.PaywallMonthlySubscription.product_id;
            period = R.string.paywall_v3_monthly_option_billed;
        }
        RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
        com.android.billingclient.api.ProductDetails selectedProductDetails = preferences.getProductDetails(planProductId);
        if (selectedProductDetails != null) {
            String selectedPlanDescription = ShopHelper.getFormattedPrice(selectedProductDetails);
            Object[] args = {selectedPlanDescription};
            selectedPlanDescription = RenvoVoApplication.instance.getString(period, args);
            TextView subscribeDescription = bottomSheetContent.findViewById(R.id.subscribe_description_text_view);
            Object[] args2 = {selectedPlanDescription};
            String message = RenvoVoApplication.instance.getString(R.string.subscription_selected, args2);
            subscribeDescription.setText(message);
        }
    }

    private static final String PAYWALL_IMPRESSED_KEY = "PAYWALL_IMPRESSED_KEY";
}
