/*
 * Backs three kinds of picker list with one adapter: ViewMode rows, CheckMode rows, and
 * PickerOption rows led by a separator, with mode recording which constructor ran. Each
 * constructor resolves six theme attributes into the color and resource fields, and getView paints
 * the row equal to selected differently from the rest. The ViewMode and CheckMode constructors
 * fill the fields the same way; the PickerOption one reads partly different attributes, and its
 * branch of getView uses the fields in other roles. Row views are recycled through holders kept in
 * each view's tag.
 */
package app.layoutpicker;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.widget.TextViewCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import app.backup.OptionHolder;
import app.backup.PickerOption;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.theme2.ThemeHelper;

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

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;



import app.layout.ViewMode;

public final class PickerAdapter extends ArrayAdapter {

    /**
     * 0 for ViewMode, 1 for CheckMode, 2 for PickerOption; getView switches on it, and any value
     * other than 0 or 1 takes the PickerOption branch.
     */
    public final int mode;
    public final int accentColor;
    public final int selectedTextColor;
    public final int selectedIconTint;
    public final int selectedBackground;
    /**
     * Holds a resource id rather than a resolved value, because getView passes it to
     * setBackgroundResource in modes 0 and 1 and uses it as a compound drawable in mode 2.
     */
    public final int normalBackground;
    public final int iconTint;
    /**
     * Rows are matched to it by identity; a null selection highlights no row.
     */
    public final Enum selected;

    public PickerAdapter(FragmentActivity activity, ViewMode[] layouts, ViewMode selected) {
        // getView inflates its own row layout instead of the one passed here.
        super(activity, 2131558534, layouts);

        mode = 0;
        this.selected = selected;

        Context context = getContext();

        int colorPrimary;
        int colorPrimaryDark;
        int colorAccent;
        int colorAccentDark;
        int textColor;
        int attribute;

        // One TypedValue is reused, so each result is copied out right after its resolveAttribute
        // call, before the next call overwrites it.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(2130969624, typedValue, true);
        colorPrimary = typedValue.data;
        theme.resolveAttribute(2130969727, typedValue, true);
        colorPrimaryDark = typedValue.data;
        theme.resolveAttribute(2130969725, typedValue, true);
        colorAccent = typedValue.data;
        theme.resolveAttribute(2130969726, typedValue, true);
        colorAccentDark = typedValue.data;
        theme.resolveAttribute(2130969723, typedValue, true);
        textColor = typedValue.resourceId;
        theme.resolveAttribute(2130969151, typedValue, true);
        attribute = typedValue.data;

        accentColor = colorPrimary;
        selectedTextColor = colorPrimaryDark;
        selectedIconTint = colorAccent;
        selectedBackground = colorAccentDark;
        normalBackground = textColor;
        iconTint = attribute;
    }

    public PickerAdapter(Context context, CheckMode[] arrayOfCheckMode, CheckMode selected) {
        // Same attributes and field assignments as the ViewMode constructor; only the row layout
        // and mode differ.
        super(context, 2131558697, arrayOfCheckMode);

        mode = 1;
        this.selected = selected;

        Context ctx = getContext();

        int colorPrimary;
        int colorPrimaryDark;
        int colorAccent;
        int colorAccentDark;
        int textColor;
        int attribute;

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = ctx.getTheme();
        theme.resolveAttribute(2130969624, typedValue, true);
        colorPrimary = typedValue.data;
        theme.resolveAttribute(2130969727, typedValue, true);
        colorPrimaryDark = typedValue.data;
        theme.resolveAttribute(2130969725, typedValue, true);
        colorAccent = typedValue.data;
        theme.resolveAttribute(2130969726, typedValue, true);
        colorAccentDark = typedValue.data;
        theme.resolveAttribute(2130969723, typedValue, true);
        textColor = typedValue.resourceId;
        theme.resolveAttribute(2130969151, typedValue, true);
        attribute = typedValue.data;

        accentColor = colorPrimary;
        selectedTextColor = colorPrimaryDark;
        selectedIconTint = colorAccent;
        selectedBackground = colorAccentDark;
        normalBackground = textColor;
        iconTint = attribute;
    }

    public PickerAdapter(Context context, PickerOption selected) {
        // The list gets a null in front, so position 0 is the separator and position i shows
        // PickerOption.values()[i - 1]; with three options the adapter would have four rows.
        super(context, 0, withLeadingNull(PickerOption.values()));

        mode = 2;
        this.selected = selected;

        Context ctx = getContext();

        int colorPrimary;
        int colorPrimaryDark;
        int colorAccent;
        int colorAccentDark;
        int textColor;
        int attribute;

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = ctx.getTheme();
        theme.resolveAttribute(2130969624, typedValue, true);
        colorPrimary = typedValue.data;
        theme.resolveAttribute(2130969727, typedValue, true);
        colorPrimaryDark = typedValue.data;
        // From here the attributes shift compared with the other constructors, and the default
        // branch of getView reads the fields to match: selectedIconTint colors the selected row,
        // selectedBackground is the background resource of other rows, normalBackground is the
        // drawable marking premium options and iconTint is its tint.
        theme.resolveAttribute(2130969726, typedValue, true);
        colorAccent = typedValue.data;
        theme.resolveAttribute(2130969723, typedValue, true);
        colorAccentDark = typedValue.resourceId;
        theme.resolveAttribute(2130969776, typedValue, true);
        textColor = typedValue.resourceId;
        theme.resolveAttribute(2130968876, typedValue, true);
        attribute = typedValue.data;

        accentColor = colorPrimary;
        selectedTextColor = colorPrimaryDark;
        selectedIconTint = colorAccent;
        selectedBackground = colorAccentDark;
        normalBackground = textColor;
        iconTint = attribute;
    }

    // The leading null entry is shown as a non-selectable separator row.
    private static PickerOption[] withLeadingNull(PickerOption[] arrayOfPickerOption) {
        int n = arrayOfPickerOption.length;
        n += 1;
        PickerOption[] arrayOfPickerOptionNew = new PickerOption[n];
        // Options are copied to indices 1 to n, leaving index 0 for the separator; the checks
        // below confirm the length and the empty first slot.
        System.arraycopy(arrayOfPickerOption, 0, arrayOfPickerOptionNew, 1, arrayOfPickerOption.length);
        arrayOfPickerOptionNew[0] = null;
        AppUtils.requireTrue(arrayOfPickerOptionNew.length == PickerOption.values().length + 1);
        AppUtils.requireTrue(arrayOfPickerOptionNew[0] == null);
        return arrayOfPickerOptionNew;
    }

    /**
     * The list may hand back any earlier row as view, so each branch sets every property that some
     * other row could have changed, such as color filters, visibility, enabled state and
     * backgrounds.
     */
    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {

        Context context = getContext();

        switch(mode) {

            case 0:
            {
                // A new row is inflated only when there is nothing to recycle, and its holder goes
                // into the tag so later calls skip the view lookups.
                if(view == null) {

                    view = LayoutInflater.from(context).inflate(2131558537, viewGroup, false);
                    view.setTag(new LayoutHolder(view));
                }

                LayoutHolder holder = (LayoutHolder) view.getTag();
                TextView title = holder.title;
                ViewMode layout = (ViewMode) getItem(n);
                holder.title.setText(layout.stringResourceId);
                ImageView icon = holder.icon;

                // The selected row gets flat colors, the plain icon and a tint; other rows get the
                // styling below.
                if(layout == (ViewMode) selected) {

                    view.setBackgroundColor(selectedBackground);
                    title.setTextColor(selectedTextColor);
                    icon.setImageResource(layout.iconResourceId);
                    icon.setColorFilter(selectedIconTint);
                } else {

                    view.setBackgroundResource(normalBackground);
                    // Clearing the filter keeps a recycled view from holding on to the tint
                    // applied to the selected row.
                    icon.clearColorFilter();
                    Resources res = context.getResources();

                    // API 23 and later use the item's selector icon and a color resource resolved
                    // with the theme; older versions build a tinted drawable and a color list in
                    // code from the resolved fields.
                    if(Build.VERSION.SDK_INT >= 23) {

                        icon.setImageResource(layout.iconSelectorResourceId);
                        title.setTextColor(ResourcesCompat.getColor(res, 2131100157, context.getTheme()));
                    } else {

                        icon.setImageDrawable(ThemeHelper.createTintedStateDrawable(context.getResources(), layout.iconResourceId, iconTint, selectedIconTint));
                        title.setTextColor(ThemeHelper.createColorStateList(accentColor, selectedTextColor));
                    }
                } break;
            }

            case 1:
            {
                // Mirrors the ViewMode branch with CheckMode items and their own row layout.
                if(view == null) {

                    view = LayoutInflater.from(context).inflate(2131558697, viewGroup, false);
                    view.setTag(new LayoutHolder(view));
                }

                LayoutHolder holder = (LayoutHolder) view.getTag();
                TextView title = holder.title;
                CheckMode checkMode = (CheckMode) getItem(n);
                title.setText(checkMode.stringResourceId);
                ImageView icon = holder.icon;

                if(checkMode == (CheckMode) selected) {

                    view.setBackgroundColor(selectedBackground);
                    title.setTextColor(selectedTextColor);
                    icon.setImageResource(checkMode.iconResourceId);
                    icon.setColorFilter(selectedIconTint);
                } else {

                    view.setBackgroundResource(normalBackground);
                    icon.clearColorFilter();
                    Resources res = context.getResources();

                    if(Build.VERSION.SDK_INT >= 23) {

                        icon.setImageResource(checkMode.iconSelectorResourceId);
                        title.setTextColor(ResourcesCompat.getColor(res, 2131100157, context.getTheme()));
                    } else {

                        icon.setImageDrawable(ThemeHelper.createTintedStateDrawable(context.getResources(), checkMode.iconResourceId, iconTint, selectedIconTint));
                        title.setTextColor(ThemeHelper.createColorStateList(accentColor, selectedTextColor));
                    }
                } break;
            }

            default:

                if(view == null) {

                    view = LayoutInflater.from(context).inflate(2131558437, viewGroup, false);
                    view.setTag(new OptionHolder(view));
                }

                OptionHolder optionHolder = (OptionHolder)view.getTag();
                View iconHolderOther = optionHolder.iconHolder;

                PickerOption option = (PickerOption) getItem(n);
                View textHolderOther = optionHolder.textHolder;

                // The separator shows only the icon holder and no background; making it clickable
                // lets the view take its own touches so the list's item click does not fire for
                // it, and break skips all option styling.
                if(option == null) {

                    textHolderOther.setVisibility(View.GONE);
                    iconHolderOther.setVisibility(View.VISIBLE);
                    view.setEnabled(false);
                    view.setClickable(true);
                    view.setBackgroundResource(0);
                    view.setBackgroundColor(0);
                    break;
                }

                // Undoes each separator setting, since a recycled separator view can be handed
                // back for an option row.
                textHolderOther.setVisibility(View.VISIBLE);
                iconHolderOther.setVisibility(View.GONE);
                view.setEnabled(true);
                view.setClickable(false);

                ImageView iconOther = optionHolder.icon;
                int icon = option.iconResourceId;
                iconOther.setImageResource(icon);

                TextView name = optionHolder.name;
                int string = option.stringResourceId;
                name.setText(string);

                // Premium options show normalBackground as an end drawable tinted with iconTint
                // while the AppIcon feature is unavailable; mutate keeps the tint from reaching
                // other users of that drawable.
                if(option.premium && !ShopHelper.isCategoryAvailable(Feature.AppIcon)) {

                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(name, 0, 0, normalBackground, 0);
                    DrawableCompat.setTint(TextViewCompat.getCompoundDrawablesRelative(name)[2].mutate(), iconTint);
                } else {

                    // Cleared otherwise so a recycled premium row does not keep the badge.
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(name, 0, 0, 0, 0);
                }

                // Here selectedIconTint is the selected row's background color and
                // selectedBackground the background resource of the others.
                if(option == (PickerOption) selected) {

                    view.setBackgroundColor(selectedIconTint);
                    name.setTextColor(selectedTextColor);
                } else {

                    view.setBackgroundResource(selectedBackground);
                    Resources res = context.getResources();

                    if(Build.VERSION.SDK_INT >= 23) {

                        // string is reused to hold a color, not a string resource.
                        string = ResourcesCompat.getColor(res, 2131100157, context.getTheme());
                        name.setTextColor(string);
                    } else {

                        name.setTextColor(ThemeHelper.createColorStateList(accentColor, selectedTextColor));
                    }
                } break;
        }

        return view;
    }
}
