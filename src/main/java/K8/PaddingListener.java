package K8;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;

import com.melsavo.renvovo.lock.LockFragmentActivity;
import com.melsavo.renvovo.search.SearchFragmentActivity;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view by the system bars on top of its own padding: kinds 6 and 9 (a toolbar) by the bars
 * above and beside it, kind 10 (the content below it) by the bars beside and below it, kind 2 (a whole
 * screen's content) by the bars on every side. Kind 14 holds the activity instead of a padding and
 * pads its root by the bars alone. Kind 19 (the discount screen) pads the root it holds by the bars
 * on every side.
 */
public class PaddingListener implements OnApplyWindowInsetsListener
{
    public final int kind;
    public final Rect originalPadding;
    public final Object target;
    public final View bottomView;
    public final Rect bottomPadding;

    public PaddingListener(int kind, Rect originalPadding)
    {
        this.kind = kind;
        this.originalPadding = originalPadding;
        this.target = null;
        this.bottomView = null;
        this.bottomPadding = null;
    }

    /**
     * Kind 12: the search screen's content, kind 4 the lock screen's; its toolbar is padded by the bars above and beside it.
     */
    public PaddingListener(Object target, int kind, Rect originalPadding)
    {
        this.kind = kind;
        this.originalPadding = originalPadding;
        this.target = target;
        this.bottomView = null;
        this.bottomPadding = null;
    }

    /**
     * Kind 2 with a bottom view (the paywall): the root takes the bars above and beside it, the
     * bottom view the bar below.
     */
    public PaddingListener(View root, Rect originalPadding, View bottomView, Rect bottomPadding, int kind)
    {
        this.kind = kind;
        this.originalPadding = originalPadding;
        this.target = root;
        this.bottomView = bottomView;
        this.bottomPadding = bottomPadding;
    }

    public PaddingListener(int kind, Object target)
    {
        this.kind = kind;
        this.originalPadding = new Rect();
        this.target = target;
        this.bottomView = null;
        this.bottomPadding = null;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets)
    {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (kind) {
            case 2:
                if (bottomView != null) {
                    ((View) target).setPadding(originalPadding.left + bars.left, originalPadding.top + bars.top,
                            originalPadding.right + bars.right, originalPadding.bottom);
                    bottomView.setPadding(bottomPadding.left, bottomPadding.top, bottomPadding.right,
                            bottomPadding.bottom + bars.bottom);
                    break;
                }
            case 14:
                v.setPadding(originalPadding.left + bars.left, originalPadding.top + bars.top,
                        originalPadding.right + bars.right, originalPadding.bottom + bars.bottom);
                break;
            case 12:
                ((SearchFragmentActivity) target).toolbar.setPadding(originalPadding.left + bars.left, originalPadding.top + bars.top,
                        originalPadding.right + bars.right, originalPadding.bottom);
                break;
            case 4:
                ((LockFragmentActivity) target).toolbar.setPadding(originalPadding.left + bars.left, originalPadding.top + bars.top,
                        originalPadding.right + bars.right, originalPadding.bottom);
                break;
            case 19:
                ((View) target).setPadding(originalPadding.left + bars.left, originalPadding.top + bars.top,
                        originalPadding.right + bars.right, originalPadding.bottom + bars.bottom);
                break;
            case 6:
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
