/*
 * Looks up a tab row's icon and label once per inflated row and applies Fonts.Regular to the
 * label, so getView can restyle recycled rows without repeating the lookups.
 */
package ui.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

public final class TabViewHolder {

    public final ImageView icon;
    public final TextView label;

    public TabViewHolder(View tabView) {
        icon = tabView.findViewById(R.id.icon);
        label = tabView.findViewById(R.id.label);
        AppUtils.applyTypefaceRecursive(label, Fonts.Regular);
    }
}
