package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.melsavo.renvovo.backup.BackupViewFragmentActivity;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;

/**
 * Ends the circular reveal of a screen's search toolbar: once the circle has shrunk (reveal false)
 * the toolbar is hidden. kind picks the screen: 2 the backup view, 3 the mini note widget setup,
 * anything else the sticky note widget setup.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final Object host;
    public final boolean reveal;
    public final int kind;

    public RevealAnimatorListener(Object host, boolean reveal, int kind) {
        this.host = host;
        this.reveal = reveal;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (reveal) {
            return;
        }
        View searchToolbar;
        switch (kind) {
            case 2:
                searchToolbar = ((BackupViewFragmentActivity) host).searchToolbar;
                break;
            case 3:
                searchToolbar = ((MiniNoteAppWidgetConfigureFragmentActivity) host).searchToolbar;
                break;
            default:
                searchToolbar = ((StickyNoteAppWidgetConfigureFragmentActivity) host).bottomToolbar;
                break;
        }
        searchToolbar.setVisibility(View.GONE);
    }
}
