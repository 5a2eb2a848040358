/*
 * Holds one option row's icon and label, looked up once by fixed ids, and applies the regular
 * typeface to the label when the holder is created.
 */
package sortdialog;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.AppUtils;

public final class IconTextViewHolder extends RecyclerView.ViewHolder {
   public final ImageView icon;
   public final TextView label;

   public IconTextViewHolder(View itemView) {
      super(itemView);
      this.icon = (ImageView)itemView.findViewById(2131362409);
      this.label = (TextView)itemView.findViewById(2131362844);
      // Applied once per holder, so recycled rows keep the font without rebinding it.
      AppUtils.applyTypefaceRecursive(this.label, Fonts.Regular);
   }
}
