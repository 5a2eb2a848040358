package backpress;

import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.melsavo.renvovo.backup.BackupViewFragmentActivity;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;

/**
 * Back on a widget setup screen (kind 11 the mini note, 12 the sticky note) or on a backup's notes
 * (kind 4): an open search closes first; otherwise back goes on to the system, which closes the screen.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final AppCompatActivity activity;

    public BackPressedCallback(int kind, AppCompatActivity activity) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        MenuItem searchMenuItem = kind == 4
                ? ((BackupViewFragmentActivity) activity).searchMenuItem
                : kind == 11
                ? ((MiniNoteAppWidgetConfigureFragmentActivity) activity).searchMenuItem
                : ((StickyNoteAppWidgetConfigureFragmentActivity) activity).searchMenuItem;
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
            return;
        }
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
