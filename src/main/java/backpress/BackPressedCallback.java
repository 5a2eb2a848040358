package backpress;

import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;

/**
 * Back on a widget setup screen (kind 11 the mini note, 12 the sticky note) or on a backup's notes
 * (kind 4): an open search closes first; otherwise back goes on to the system, which closes the screen.
 * In the note editor (kind 3) the editor's bottom sheet takes the press first; with double-back to
 * quit on, a press while editing switches to double-tap mode, and only the next one closes the note.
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
        if (kind == 3) {
            NewGenericFragmentActivity editor = (NewGenericFragmentActivity) activity;
            if (editor.noteFragment != null && editor.noteFragment.onBackPressed()) {
                return;
            }
            if (RenvoVoOptions.isDoubleTapToEdit() && RenvoVoOptions.isDoubleBackEnabled() && !editor.doubleTapToEdit
                    && !AppUtils.isTrashOrBackup(editor.fragmentType) && editor.toggleEditMode(true)) {
                return;
            }
            setEnabled(false);
            activity.getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
            return;
        }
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
