package app.backup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;

/**
 * Caches the views of one app-icon picker row: the icon and name of an option, or the separator
 * that stands in the row of a null option.
 */
public final class OptionHolder {

    public final View iconHolder;
    public final View textHolder;
    public final ImageView icon;
    public final TextView name;

    public OptionHolder(View view) {
        iconHolder = view.findViewById(R.id.icon_holder);
        textHolder = view.findViewById(R.id.text_holder);
        icon = (ImageView) view.findViewById(R.id.icon);
        name = (TextView) view.findViewById(R.id.name);
        AppUtils.applyTypefaceRecursive(name, Fonts.Regular);
    }
}
