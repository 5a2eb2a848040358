package androidx.fragment.app;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;

import app.dialog.NoteListFragment;
import app.model.NoteBundle;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;

/**
 * The program's own callback class that the shrinker moved into this package; kind picks its
 * owner (the checklist adapter's and the notes fragment's kinds are their areas'). Kind 14 is the sticky note widget's configure list: a tapped note becomes the widget's
 * note and the screen closes with RESULT_OK, so the activity stores the config as it finishes.
 */
public final class StickyNotePickCallback implements ListCallback {
    public final Object host;
    public final int kind;

    public StickyNotePickCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemClick(NoteListAdapter adapter, int index) {
        NoteListFragment fragment = (NoteListFragment) host;
        StickyNoteAppWidgetConfigureFragmentActivity activity =
                (StickyNoteAppWidgetConfigureFragmentActivity) fragment.requireActivity();
        long id = ((NoteBundle) adapter.host.getNoteBundles(adapter).get(index)).getNote().getId();
        AppUtils.requireTrue(AppUtils.isPositive(id));
        activity.noteWidgetConfig.setAppWidgetId(activity.appWidgetId);
        activity.noteWidgetConfig.setPlainNoteId(id);
        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
