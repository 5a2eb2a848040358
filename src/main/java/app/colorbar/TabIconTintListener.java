/*
 * Retints tab icons in ColorTabDialogFragment as the selection changes: the selected tab's icon
 * gets the fragment's selected colour and an unselected tab's icon gets its unselected colour. The
 * tab passed to the constructor is the colour tab. Its icon is retinted only while the fragment's
 * currentColor is null, so an icon already tinted to the chosen colour keeps that tint. Tabs
 * without an icon are ignored.
 */
package app.colorbar;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.google.android.material.tabs.TabLayout;

public final class TabIconTintListener implements TabLayout.OnTabSelectedListener {

    public final ColorTabDialogFragment fragment;
    public final TabLayout.Tab tab;

    public TabIconTintListener(ColorTabDialogFragment fragment, TabLayout.Tab tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Drawable drawable = tab.getIcon();
        if (drawable == null) {
            return;
        }

        ColorTabDialogFragment fragment = this.fragment;
        TabLayout.Tab myTab = this.tab;

        // Compared by reference with the colour tab stored at construction.
        if (tab == myTab) {
            if (fragment.currentColor == null) {
                drawable.setColorFilter(fragment.unselectedTabColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        else {
            drawable.setColorFilter(fragment.unselectedTabColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Drawable drawable = tab.getIcon();
        if (drawable == null) {
            return;
        }

        ColorTabDialogFragment fragment = this.fragment;
        TabLayout.Tab myTab = this.tab;

        if (tab == myTab) {
            if (fragment.currentColor == null) {
                drawable.setColorFilter(
                        fragment.selectedTabColor,
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
        else {
            drawable.setColorFilter(fragment.selectedTabColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Reselecting a tab applies no tint.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
