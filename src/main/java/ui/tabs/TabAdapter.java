/*
 * Renders TabInfo rows as an icon and a label, showing a null row as the edit-label entry and the
 * row at selectedIndex in the theme's selected colors. Theme colors and the background resource
 * are resolved once in the constructor. getView reuses row views through a TabViewHolder stored in
 * each view's tag. Unselected rows are styled one way below API 23 and another way from API 23 on.
 */
package ui.tabs;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.theme2.ThemeHelper;

import com.melsavo.renvovo.R;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import app.model.TabInfo;

public final class TabAdapter extends ArrayAdapter<TabInfo> {

    public final int selectedIndex;
    public final int selectedIconRes;
    public final int unselectedIconRes;

    public final int unselectedColor;
    public final int selectedTextColor;

    public final int selectedIconTint;
    public final int selectedBackgroundColor;
    public final int unselectedBackgroundRes;
    public final int iconTint;

    public TabAdapter(FragmentActivity activity, ArrayList<TabInfo> tabInfos, int selectedIndex) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        super(activity, R.layout.layout_tab, new ArrayList<>(tabInfos));
        this.selectedIndex = selectedIndex;

        selectedIconRes = R.drawable.ic_menu_about_24dp;
        unselectedIconRes = R.drawable.ic_radio_button_unchecked_24dp;

        // One TypedValue is reused, so each field is read right after its resolveAttribute call,
        // before the next call overwrites it.
        TypedValue typedValue = new TypedValue();
        Context context = getContext();
        Resources.Theme theme = context.getTheme();

        theme.resolveAttribute(R.attr.textColor, typedValue, true);
        unselectedColor = typedValue.data;

        theme.resolveAttribute(R.attr.navigationSelectedTextColor, typedValue, true);
        selectedTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.navigationSelectedIconTint, typedValue, true);
        selectedIconTint = typedValue.data;

        theme.resolveAttribute(R.attr.navigationSelectedBackgroundColor, typedValue, true);
        selectedBackgroundColor = typedValue.data;

        theme.resolveAttribute(R.attr.navigationUnselectedBackground, typedValue, true);
        // This reads resourceId rather than data because the value is applied with
        // setBackgroundResource.
        unselectedBackgroundRes = typedValue.resourceId;

        theme.resolveAttribute(R.attr.navigationUnselectedIconTint, typedValue, true);
        iconTint = typedValue.data;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        // A holder is created and tagged only for newly inflated rows; recycled rows keep the
        // holder they were given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_tab, parent, false);
            convertView.setTag(new TabViewHolder(convertView));
        }

        TabViewHolder tabViewHolder = (TabViewHolder)convertView.getTag();
        TextView label = tabViewHolder.label;
        TabInfo tabInfo = getItem(position);
        ImageView icon = tabViewHolder.icon;
        if (tabInfo == null) {
            // INVISIBLE keeps the icon's space, so the edit-label text lines up with the names.
            icon.setVisibility(View.INVISIBLE);
            label.setText(R.string.edit_label);
        }
        else {
            icon.setVisibility(View.VISIBLE);
            label.setText(tabInfo.name);
        }

        // A selectedIndex of -1 matches no row, so every row then takes the unselected styling.
        if (position == selectedIndex) {
            convertView.setBackgroundColor(selectedBackgroundColor);
            label.setTextColor(selectedTextColor);
            icon.setImageResource(selectedIconRes);
            icon.setColorFilter(selectedIconTint);
        }
        else {
            convertView.setBackgroundResource(unselectedBackgroundRes);

            // A recycled row may still carry the selected tint, so the filter is removed before
            // restyling.
            icon.clearColorFilter();

            Resources resources = context.getResources();

            // Below API 23, the icon is a tinted state drawable made from selectedIconRes with
            // both tints, and the label gets a color state list of the two colors. From API 23 on,
            // the unchecked icon and itemColorDark are used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                icon.setImageDrawable(
                        ThemeHelper.createTintedStateDrawable(context.getResources(),
                                                              selectedIconRes, iconTint, selectedIconTint));

                label.setTextColor(
                        ThemeHelper.createColorStateList(
                                unselectedColor,
                                selectedTextColor));
            }
            else {
                icon.setImageResource(unselectedIconRes);
                label.setTextColor(ResourcesCompat.getColor(resources, R.color.itemColorDark, context.getTheme()));
            }
        }

        return convertView;
    }
}
