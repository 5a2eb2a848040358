package widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.melsavo.renvovo.widget.AppWidgetPickerFragmentActivity;

/**
 * Pads the widget picker by the system bars on top of the paddings its layout gave: the scroll
 * view by the bar above, the list of widget kinds by the bars beside and below it.
 */
public final class PickerInsetsListener implements OnApplyWindowInsetsListener {
    public final AppWidgetPickerFragmentActivity activity;
    public final Rect contentLayoutPadding;
    public final Rect scrollViewPadding;

    public PickerInsetsListener(AppWidgetPickerFragmentActivity activity, Rect contentLayoutPadding, Rect scrollViewPadding) {
        this.activity = activity;
        this.contentLayoutPadding = contentLayoutPadding;
        this.scrollViewPadding = scrollViewPadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        activity.scrollView.setPadding(
                scrollViewPadding.left,
                scrollViewPadding.top + bars.top,
                scrollViewPadding.right,
                scrollViewPadding.bottom);
        activity.contentLayout.setPadding(
                contentLayoutPadding.left + bars.left,
                contentLayoutPadding.top,
                contentLayoutPadding.right + bars.right,
                contentLayoutPadding.bottom + bars.bottom);
        return insets;
    }
}
