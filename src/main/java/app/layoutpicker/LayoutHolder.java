/*
 * Looks up a picker row's icon and title once, so PickerAdapter can keep this holder in the row's
 * tag and reuse it when the view is recycled; the title gets the regular typeface at that point.
 */
package app.layoutpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;

public final class LayoutHolder {

    public final ImageView icon;
    public final TextView title;

    public LayoutHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.title);
        AppUtils.applyTypefaceRecursive(title, Fonts.Regular);
    }
}
