/*
 * Shows a three-tab dialog whose pages pick a colour, a smart tab or a label view mode, and passes
 * each pick to the target fragment before dismissing itself. onCreate must run first. It reads the
 * label and the optional colour from the arguments and resolves the theme colours and icon
 * resources that onCreateDialog uses to dress the tabs. TabIconTintListener reads the same colour
 * fields and currentColor to keep tab icon tints in step with selection. A colour pick made while
 * the ColorBar category is unavailable goes to the paywall or the shop instead of the target.
 */
package app.colorbar;

import dispatch.LayoutRunnable;
import dispatch.TabConfigStrategy;

import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;

import app.paywall.ActivityResultProvider;

import app.theme2.ThemeHelper;

import androidx.core.widget.TextViewCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.appcompat.app.AlertDialog;
import com.melsavo.renvovo.BackPressHandler;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

import app.layout.LabelType;
import app.layout.ViewMode;

public class ColorTabDialogFragment extends androidx.fragment.app.DialogFragment implements ColorTabListener {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public View rootView;

    /**
     * Tints resolved from theme attributes in onCreate: the accent colour for the selected tab
     * icon, metaText for the other tabs, and clickableTextColor2 for the lock icon.
     */
    public int selectedTabColor;
    public int unselectedTabColor;
    public int lockedTabColor;
    /**
     * Drawable resource ids taken from theme attributes in onCreate. colorIconRes becomes the
     * colour tab icon when a colour is set, and labelIconRes is the lock icon placed beside the
     * colour tab text.
     */
    public int colorIconRes;
    public int labelIconRes;

    public String label = null;
    public final BackPressHandler listeners = new BackPressHandler();
    /**
     * Null means the caller passed no colour; onCreate sets it from whether the argument key
     * exists.
     */
    public Integer currentColor = null;

    /**
     * No colour is encoded as the missing INTENT_EXTRA_SELECTED_COLOR key, not as a sentinel int.
     * onCreate reads it back with containsKey.
     */
    public static ColorTabDialogFragment newInstance(@Nullable String label, @Nullable Integer color) {
        ColorTabDialogFragment fragment = new ColorTabDialogFragment();
        Bundle args = new Bundle();
        args.putString("INTENT_EXTRA_LABEL", label);
        if (color == null) {
            args.remove("INTENT_EXTRA_SELECTED_COLOR");
        } else {
            args.putInt("INTENT_EXTRA_SELECTED_COLOR", color);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the dialog, not a container, hosts this view.
        @SuppressLint("InflateParams")
        View rootView = requireActivity().getLayoutInflater()
                .inflate(R.layout.dialog_color_tab, null, false);
        tabLayout = rootView.findViewById(R.id.color_tab_layout);
        viewPager = rootView.findViewById(R.id.color_view_pager);

        PickerPagerAdapter adapter = new PickerPagerAdapter(this);
        viewPager.setAdapter(adapter);

        com.google.android.material.tabs.TabLayoutMediator mediator = new com.google.android.material.tabs.TabLayoutMediator(
                tabLayout,
                viewPager,
                new TabConfigStrategy(21));
        // Attaching the mediator creates one tab per adapter page. The three getTabAt calls below
        // rely on at least three tabs existing, since getTabAt returns null past the end.
        mediator.attach();

        TabLayout.Tab smartTab = tabLayout.getTabAt(0);
        TabLayout.Tab labelTab = tabLayout.getTabAt(1);
        TabLayout.Tab settingsTab = tabLayout.getTabAt(2);

        // With a colour set, the colour icon is tinted to that colour, and tab 0 is left out of
        // the selection tinting below so that colour stays visible.
        if (currentColor == null) {
            smartTab.setIcon(R.drawable.ic_blank_24dp);
        } else {
            smartTab.setIcon(colorIconRes);
            Drawable icon = smartTab.getIcon();
            ThemeHelper.setDrawableColor(icon, currentColor);
        }
        smartTab.setText(R.string.color_tab_color);

        // When ColorBar is locked, a lock drawable goes at the start of the tab's first TextView
        // child. If no TextView is found, a lock character and a non-breaking space are put before
        // the tab text instead.
        if (!ShopHelper.isCategoryAvailable(Feature.ColorBar)) {
            ViewGroup tabView = smartTab.view;
            if (tabView instanceof ViewGroup) {
                TextView tabText = null;
                ViewGroup viewGroup = (ViewGroup) tabView;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View v = viewGroup.getChildAt(i);
                    if (v instanceof TextView) {
                        tabText = (TextView) v;
                        break;
                    }
                }

                if (tabText != null) {
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            tabText,
                            labelIconRes,
                            0,
                            0,
                            0);
                    tabText.setCompoundDrawablePadding(ThemeHelper.FOUR_DP);
                    Drawable[] drawables = TextViewCompat.getCompoundDrawablesRelative(tabText);
                    Drawable icon = drawables[0];
                    // mutate gives this drawable its own state, so the lock tint does not spread
                    // to other drawables loaded from the same resource.
                    icon = icon.mutate();
                    DrawableCompat.setTint(icon, lockedTabColor);
                } else {
                    smartTab.setText("🔒︎" + '\u00A0' + getString(R.string.color_tab_color));
                }
            }
            else {
                smartTab.setText("🔒︎" + '\u00A0' + getString(R.string.color_tab_color));
            }
        }

        // The label tab shows the icon of the current sort option's check mode, or a thumbtack
        // when the mode is None.
        CheckMode checkMode = RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode;
        if (checkMode == CheckMode.None) {
            labelTab.setIcon(R.drawable.ic_thumbtack_24dp);
        } else {
            labelTab.setIcon(checkMode.iconResourceId);
        }
        labelTab.setText(R.string.color_tab_label);
        settingsTab.setIcon(RenvoVoOptions.INSTANCE.getLayout(LabelType.All).iconResourceId);
        settingsTab.setText(R.string.color_tab_settings);

        // The starting icon tint follows the stored smart tab index, which defaults to 0. Example:
        // a stored 2 with no colour gives tabs 0 and 1 the metaText tint and tab 2 the accent.
        int selectedSmartTabIndex = RenvoVoApplication.instance.preferences.getInt(
                "SELECTED_SMART_TAB_INDEX",
                0);
        int tabCount = tabLayout.getTabCount();
        for (int tabIndex = 0; tabIndex < tabCount; ++tabIndex) {
            // A colour-tinted tab 0 is skipped so a filter does not overwrite its colour.
            if (tabIndex == 0 && currentColor != null) {
                continue;
            }

            if (tabIndex == selectedSmartTabIndex) {
                Drawable icon = tabLayout.getTabAt(tabIndex).getIcon();
                icon.setColorFilter(selectedTabColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                Drawable icon = tabLayout.getTabAt(tabIndex).getIcon();
                icon.setColorFilter(unselectedTabColor, PorterDuff.Mode.SRC_ATOP);
            }
        }

        // The listener keeps tints current as the user switches tabs and applies the same skip to
        // a coloured tab 0.
        tabLayout.addOnTabSelectedListener(new TabIconTintListener(this, smartTab));
        // A limit of 2 keeps the pages on both sides of the current one alive, so with three tabs
        // no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);

        // Stored so onCreateView returns this same view.
        this.rootView = rootView;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(this.rootView);
        Dialog dialog = builder.create();

        View myRootView = this.rootView;
        AppUtils.runOnLayout(myRootView, new LayoutRunnable(this, 19));
        return dialog;
    }

    @Override
    // implements ColorTabListener
    public final void onSmartTabChanged(AppLogger logger) {
        // Forwards only when the target fragment implements ColorTabListener; the dialog is
        // dismissed either way.
        Fragment fragment = getTargetFragment();
        if (fragment instanceof ColorTabListener) {
            ColorTabListener listener = (ColorTabListener) fragment;
            listener.onSmartTabChanged(logger);
        }

        dismiss();
    }

    @Override
    // implements ColorTabListener
    public final void onLabelChanged(ViewMode viewMode) {
        Fragment fragment = getTargetFragment();
        if (fragment instanceof ColorTabListener) {
            ColorTabListener listener = (ColorTabListener) fragment;
            listener.onLabelChanged(viewMode);
        }

        dismiss();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        label = arguments.getString("INTENT_EXTRA_LABEL");
        // Whether the key is present, not its value, decides between a colour and null; see
        // newInstance.
        if (arguments.containsKey("INTENT_EXTRA_SELECTED_COLOR")) {
            currentColor = arguments.getInt("INTENT_EXTRA_SELECTED_COLOR");
        } else {
            currentColor = null;
        }

        Context context = requireContext();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();

        // All five lookups reuse one TypedValue, so each field is read right after its
        // resolveAttribute call, before the next call overwrites it.
        theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
        selectedTabColor = typedValue.data;

        theme.resolveAttribute(R.attr.metaText, typedValue, true);
        unselectedTabColor = typedValue.data;

        theme.resolveAttribute(R.attr.clickableTextColor2, typedValue, true);
        lockedTabColor = typedValue.data;

        theme.resolveAttribute(R.attr.editFragmentColorIcon, typedValue, true);
        colorIconRes = typedValue.resourceId;

        theme.resolveAttribute(R.attr.editFragmentLabelIcon, typedValue, true);
        labelIconRes = typedValue.resourceId;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            Bundle savedInstanceState) {

        return rootView;
    }

    @Override
    // implements ColorTabListener
    public final void onColorChanged(Integer color) {
        Fragment fragment = getTargetFragment();
        // Clearing the colour (null) is always forwarded, and setting one is forwarded only when
        // the ColorBar category is available. Otherwise the pick is wrapped in a ColorBarKey and
        // sent with request code 58 to the paywall or to the shop dialog, and the target gets no
        // onColorChanged call here.
        if (color == null || ShopHelper.isCategoryAvailable(Feature.ColorBar)) {
            if (fragment instanceof ColorTabListener) {
                ColorTabListener listener = (ColorTabListener) fragment;
                listener.onColorChanged(color);
            }
        } else {
            if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                // The paywall is launched only when the target provides an activity result
                // launcher; otherwise nothing is launched and the dialog just closes.
                if (fragment instanceof ActivityResultProvider) {
                    int requestCode = 58;
                    ColorBarKey key = new ColorBarKey(color);
                    paywall.CursorUtils.launchPaywall(
                            requireActivity(),
                            ((ActivityResultProvider) fragment).getResultLauncher(),
                            requestCode,
                            key);
                }
            } else {
                PurchaseProduct purchaseProduct = PurchaseProduct.ColorBarLite;
                int requestCode = 58;
                ColorBarKey colorBarKey = new ColorBarKey(color);
                ShopHelper.showShopDialog(
                        getParentFragmentManager(),
                        purchaseProduct,
                        fragment,
                        requestCode,
                        colorBarKey);
            }
        }

        // Dismissed in every branch, including when nothing was forwarded or launched.
        dismiss();
    }
}
