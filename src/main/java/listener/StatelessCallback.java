package listener;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.model.NoteBundle;
import app.notification.StickyNoteNotifier;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Selectable;

import java.util.List;

/**
 * MainActivity's callbacks that need no reference to it, picked by kind: 5 takes the result of a
 * screen that returns nothing the app uses (also the note editor's share chooser), 6 keeps the snackbar from padding itself for the
 * system bars that the content already leaves room for, 22 posts the notification of each sticky
 * note.
 */
public final class StatelessCallback implements ActivityResultCallback, OnApplyWindowInsetsListener, Selectable {
    public final int kind;

    public StatelessCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Kind 5: the launched screen hands nothing back.
        AppUtils.requireTrue(kind == 5);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppUtils.requireTrue(kind == 6);
        return insets;
    }

    @Override
    public final void accept(Object value) {
        AppUtils.requireTrue(kind == 22);
        for (Object item : (List) value) {
            NoteBundle noteBundle = (NoteBundle) item;
            StickyNoteNotifier.show(noteBundle.getNote(), noteBundle.getAttachments());
        }
    }
}
