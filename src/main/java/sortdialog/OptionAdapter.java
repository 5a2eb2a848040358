/*
 * Binds a fixed list of enum options into a RecyclerView and marks one of them as selected. Each
 * constructor fixes kind, the owning fragment and the item source, and resolves the same six theme
 * attributes once. Every later method then switches on kind to cast items, owner and holder.
 * onBindViewHolder compares each item with the mutable selected field, giving that row solid
 * selection colors and the other rows state-based colors. Only kind 0 attaches a row click
 * listener here; it sets selected on the owning SortDialogFragment's mAdapter and refreshes that
 * adapter.
 */
package sortdialog;

import androidx.recyclerview.widget.RecyclerView;


import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.CheckMode;

import app.colorbar.SortItemHolder;
import app.colorbar.LayoutPickerFragment;
import app.colorbar.LayoutItemHolder;
import app.colorbar.SortPickerFragment;

import app.theme2.ThemeHelper;

import app.layout.ViewMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OptionAdapter extends RecyclerView.Adapter {
   public final int iconTintColor;
   /**
    * 0 means a SortDialogFragment owner with a CheckMode array, 1 a LayoutPickerFragment owner
    * with a ViewMode list, and 2 a SortPickerFragment owner with a CheckMode list; it picks the
    * casts in each switch.
    */
   public final int kind;
   /**
    * Holds a resource id rather than a color, because unselected rows apply it with
    * setBackgroundResource.
    */
   public final int normalBackgroundResId;
   public final int normalTextColor;
   public final Fragment owner;
   public final int selectedBackgroundColor;
   public final int selectedIconColor;
   public final int selectedTextColor;
   /**
    * Matched by identity against each bound item; assigning it changes nothing on screen until the
    * adapter is notified and rows rebind. If it is null or absent from items, every row gets the
    * unselected style.
    */
   public Enum selected;
   /**
    * A CheckMode[] when kind is 0, otherwise an unmodifiable List, so reading it needs the cast
    * that matches kind.
    */
   public final Object items;

   public OptionAdapter(SortPickerFragment fragment, ArrayList list, CheckMode selected) {
      super();
      this.kind = 2;
      this.owner = fragment;
      // Copying before wrapping keeps later edits to the caller's list from changing the count or
      // positions behind the RecyclerView.
      this.items = Collections.unmodifiableList(new ArrayList(list));
      this.selected = (Enum)selected;
      Context context = fragment.requireContext();
      // One TypedValue is reused, so each field must be read right after its own resolveAttribute
      // call; moving a read below the next resolve would store the wrong attribute's value.
      TypedValue value = new TypedValue();
      Resources.Theme theme = context.getTheme();
      theme.resolveAttribute(2130969624, value, true);
      this.normalTextColor = value.data;
      theme.resolveAttribute(2130969727, value, true);
      this.selectedTextColor = value.data;
      theme.resolveAttribute(2130969725, value, true);
      this.selectedIconColor = value.data;
      theme.resolveAttribute(2130969726, value, true);
      this.selectedBackgroundColor = value.data;
      theme.resolveAttribute(2130969723, value, true);
      // Reads resourceId instead of data, since this attribute is used as a background resource.
      this.normalBackgroundResId = value.resourceId;
      theme.resolveAttribute(2130969151, value, true);
      this.iconTintColor = value.data;
   }

   public OptionAdapter(LayoutPickerFragment fragment, ArrayList list, ViewMode selected) {
      super();
      this.kind = 1;
      this.owner = fragment;
      this.items = Collections.unmodifiableList(new ArrayList(list));
      this.selected = (Enum)selected;
      Context context = fragment.requireContext();
      TypedValue value = new TypedValue();
      Resources.Theme theme = context.getTheme();
      theme.resolveAttribute(2130969624, value, true);
      this.normalTextColor = value.data;
      theme.resolveAttribute(2130969727, value, true);
      this.selectedTextColor = value.data;
      theme.resolveAttribute(2130969725, value, true);
      this.selectedIconColor = value.data;
      theme.resolveAttribute(2130969726, value, true);
      this.selectedBackgroundColor = value.data;
      theme.resolveAttribute(2130969723, value, true);
      this.normalBackgroundResId = value.resourceId;
      theme.resolveAttribute(2130969151, value, true);
      this.iconTintColor = value.data;
   }

   public OptionAdapter(SortDialogFragment fragment, CheckMode[] modes, CheckMode selected) {
      super();
      this.kind = 0;
      this.owner = fragment;
      // The array is stored without a copy, so changes the caller makes to it show up on the next
      // bind.
      this.items = (Object)modes;
      this.selected = (Enum)selected;
      Context context = fragment.requireContext();
      TypedValue value = new TypedValue();
      Resources.Theme theme = context.getTheme();
      theme.resolveAttribute(2130969624, value, true);
      this.normalTextColor = value.data;
      theme.resolveAttribute(2130969727, value, true);
      this.selectedTextColor = value.data;
      theme.resolveAttribute(2130969725, value, true);
      this.selectedIconColor = value.data;
      theme.resolveAttribute(2130969726, value, true);
      this.selectedBackgroundColor = value.data;
      theme.resolveAttribute(2130969723, value, true);
      this.normalBackgroundResId = value.resourceId;
      theme.resolveAttribute(2130969151, value, true);
      this.iconTintColor = value.data;
   }

   @Override
   public final int getItemCount() {
      // Kinds 1 and 2 both hold a List, so those two branches give the same count.
      switch(this.kind) {
         case 0:
            return ((CheckMode[])this.items).length;
         case 1:
            return ((List)this.items).size();
         default:
            return ((List)this.items).size();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch(this.kind) {
         case 0: {
            IconTextViewHolder viewHolder = (IconTextViewHolder)holder;
            CheckMode mode = ((CheckMode[])this.items)[position];
            int stringResourceId = mode.stringResourceId;
            TextView label = viewHolder.label;
            label.setText(stringResourceId);
            CheckMode selectedMode = (CheckMode)this.selected;
            View itemView = viewHolder.itemView;
            ImageView icon = viewHolder.icon;
            // Enum constants are singletons, so == is enough; exactly the row equal to selected
            // takes the first branch.
            if (mode == selectedMode) {
               itemView.setBackgroundColor(this.selectedBackgroundColor);
               label.setTextColor(this.selectedTextColor);
               // The selected row uses the plain icon tinted with a fixed filter, not a state
               // selector, so its look doesn't follow press state.
               icon.setImageResource(mode.iconResourceId);
               icon.setColorFilter(this.selectedIconColor);
            } else {
               itemView.setBackgroundResource(this.normalBackgroundResId);
               // A recycled holder may still carry the filter from an earlier selected binding;
               // without this clear, an unselected row could keep the selection tint.
               icon.clearColorFilter();
               Context context = ((SortDialogFragment)this.owner).requireContext();
               Resources resources = context.getResources();
               // Below API 23 the state-dependent icon drawable and text color list are built in
               // code from the resolved theme colors; from 23 on, the icon comes from the mode's
               // selector resource and the text color from a color resource resolved against the
               // current theme.
               if (Build.VERSION.SDK_INT < 23) {
                  icon.setImageDrawable(ThemeHelper.createTintedStateDrawable(context.getResources(), mode.iconResourceId, this.iconTintColor, this.selectedIconColor));
                  label.setTextColor(ThemeHelper.createColorStateList(this.normalTextColor, this.selectedTextColor));
               } else {
                  icon.setImageResource(mode.iconSelectorResourceId);
                  label.setTextColor(ResourcesCompat.getColor(resources, 2131100157, context.getTheme()));
               }
            }

            // Passes this adapter and the row's mode; on click the listener casts owner back to
            // SortDialogFragment, sets its adapter's selected, calls notifyDataSetChanged and
            // updates its buttons.
            itemView.setOnClickListener(new ViewClickListener(this, 0, mode));
            break;
         }
         // Same styling as kind 0, but with ViewMode items and a LayoutPickerFragment owner; no
         // click listener is set in this method.
         case 1: {
            SortItemHolder viewHolder = (SortItemHolder)holder;
            ViewMode mode = (ViewMode)((List)this.items).get(position);
            int stringResourceId = mode.stringResourceId;
            TextView label = viewHolder.label;
            label.setText(stringResourceId);
            ViewMode selectedMode = (ViewMode)this.selected;
            View itemView = viewHolder.itemView;
            ImageView icon = viewHolder.icon;
            if (mode == selectedMode) {
               itemView.setBackgroundColor(this.selectedBackgroundColor);
               label.setTextColor(this.selectedTextColor);
               icon.setImageResource(mode.iconResourceId);
               icon.setColorFilter(this.selectedIconColor);
            } else {
               itemView.setBackgroundResource(this.normalBackgroundResId);
               icon.clearColorFilter();
               Context context = ((LayoutPickerFragment)this.owner).requireContext();
               Resources resources = context.getResources();
               if (Build.VERSION.SDK_INT < 23) {
                  icon.setImageDrawable(ThemeHelper.createTintedStateDrawable(context.getResources(), mode.iconResourceId, this.iconTintColor, this.selectedIconColor));
                  label.setTextColor(ThemeHelper.createColorStateList(this.normalTextColor, this.selectedTextColor));
               } else {
                  icon.setImageResource(mode.iconSelectorResourceId);
                  label.setTextColor(ResourcesCompat.getColor(resources, 2131100157, context.getTheme()));
               }
            }
            break;
         }
         // Kind 2: CheckMode items from a list with a SortPickerFragment owner, styled as in kind
         // 0; no click listener is set in this method.
         default: {
            LayoutItemHolder viewHolder = (LayoutItemHolder)holder;
            CheckMode mode = (CheckMode)((List)this.items).get(position);
            int stringResourceId = mode.stringResourceId;
            TextView label = viewHolder.label;
            label.setText(stringResourceId);
            CheckMode selectedMode = (CheckMode)this.selected;
            View itemView = viewHolder.itemView;
            ImageView icon = viewHolder.icon;
            if (mode == selectedMode) {
               itemView.setBackgroundColor(this.selectedBackgroundColor);
               label.setTextColor(this.selectedTextColor);
               icon.setImageResource(mode.iconResourceId);
               icon.setColorFilter(this.selectedIconColor);
            } else {
               itemView.setBackgroundResource(this.normalBackgroundResId);
               icon.clearColorFilter();
               Context context = ((SortPickerFragment)this.owner).requireContext();
               Resources resources = context.getResources();
               if (Build.VERSION.SDK_INT < 23) {
                  icon.setImageDrawable(ThemeHelper.createTintedStateDrawable(context.getResources(), mode.iconResourceId, this.iconTintColor, this.selectedIconColor));
                  label.setTextColor(ThemeHelper.createColorStateList(this.normalTextColor, this.selectedTextColor));
               } else {
                  icon.setImageResource(mode.iconSelectorResourceId);
                  label.setTextColor(ResourcesCompat.getColor(resources, 2131100157, context.getTheme()));
               }
            }
         }
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType is ignored, since each adapter has one row type given by kind. Kinds 0 and 2
      // inflate the same layout but wrap it in different holders, and only kinds 1 and 2 pass this
      // adapter to the holder.
      switch(this.kind) {
         case 0:
            return new IconTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558697, parent, false));
         case 1:
            return new SortItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558537, parent, false));
         default:
            return new LayoutItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131558697, parent, false));
      }
   }
}
