/*
 * Drives a modal list popup for choosing an entry, and a text view that shows the chosen entry's
 * title. The Context constructor builds the popup, positions it in density-scaled pixels and
 * registers the item-click listener. Before updateTitle is called, primaryMap must hold a
 * CursorAdapter and secondaryMap a TextView, since updateTitle casts both.
 */
package app.notes;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import app.picker.PickerItem;

public final class ConfigHolder {
   public Object primaryMap;
   public Object lock;
   public Object tertiaryMap;
   public Object secondaryMap;

   public ConfigHolder(Context context) {
      ListPopupWindow popup = new ListPopupWindow(context, null, 2130969347, 0);
      this.lock = popup;
      popup.setModal(true);
      float density = context.getResources().getDisplayMetrics().density;
      // Sizes are dp values times density; at density 2.0 the width is 432 px, the horizontal
      // offset 32 px and the vertical offset -96 px, which lifts the popup.
      popup.setContentWidth((int)(216.0F * density));
      popup.setHorizontalOffset((int)(16.0F * density));
      popup.setVerticalOffset((int)(-48.0F * density));
      popup.setOnItemClickListener(new n.K_2(this, 2));
   }

   /**
    * This constructor assigns nothing, so all four fields stay null until set elsewhere.
    */
   public ConfigHolder(boolean flag) {
   }

   /**
    * Dismisses the popup, moves the adapter's cursor to the picked position and reads that entry;
    * the default entry shows a string resource as its title instead of its name.
    */
   public void updateTitle(Context context, int position) {
      ((ListPopupWindow)this.lock).dismiss();
      Cursor cursor = ((CursorAdapter)this.primaryMap).getCursor();
      cursor.moveToPosition(position);
      PickerItem item = PickerItem.fromCursor(cursor);
      String title;
      if(item.isDefault()) {
         title = context.getString(2131951703);
      } else {
         title = item.name;
      }

      // Visibility 0 is View.VISIBLE: a visible view just gets the new text, while a hidden one is
      // shown at zero alpha and faded in over the system long animation time.
      if(((TextView)this.secondaryMap).getVisibility() == 0) {
         ((TextView)this.secondaryMap).setText(title);
      } else {
         ((TextView)this.secondaryMap).setAlpha(0.0F);
         ((TextView)this.secondaryMap).setVisibility(0);
         ((TextView)this.secondaryMap).setText(title);
         ((TextView)this.secondaryMap).animate().alpha(1.0F).setDuration((long)context.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
      }

   }

}
