package K8;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view by the system bars on top of its own padding: kind 9 (a toolbar) by the bars above
 * and beside it, kind 10 (the content below it) by the bars beside and below it.
 */
public final class PaddingListener implements OnApplyWindowInsetsListener
{
    public final int kind;
    public final Rect originalPadding;

    public PaddingListener(int kind, Rect originalPadding)
    {
        this.kind = kind;
        this.originalPadding = originalPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets)
    {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (kind) {
            case 9:
                v.setPadding(originalPadding.left + bars.left, originalPadding.top + bars.top,
                        originalPadding.right + bars.right, originalPadding.bottom);
                break;
            default:
                v.setPadding(originalPadding.left + bars.left, originalPadding.top,
                        originalPadding.right + bars.right, originalPadding.bottom + bars.bottom);
                break;
        }
        return insets;
    }
}
