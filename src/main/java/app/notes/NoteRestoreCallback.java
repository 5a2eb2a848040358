/*
 * Serves two unrelated jobs. restoreNotes reads notes by id from a source provider, copies each
 * into its matching destination bundle, clears the reminder timestamps, records labels not seen
 * before and saves the bundle to the destination provider. call sizes two views as equal squares
 * inside a dialog, puts them in a container and runs ThumbnailLayoutTask once another view is laid
 * out.
 */
package app.notes;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.dialog.ThumbnailLayoutTask;
import app.model.NoteBundle;
import dao.DaoProvider;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Callback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Each constructor fills the five Object fields with different types. Only the method matching the
 * constructor used may be called: restoreNotes or call. Any other pairing fails its casts with
 * ClassCastException.
 */
public final class NoteRestoreCallback implements Callback {
    public final Object owner;
    public final Object secondary;
    public final Object tertiary;
    public final Object extra;
    public final Object last;

    /**
     * Restore roles: owner is the source provider, secondary maps note id to destination bundle,
     * tertiary holds known labels, extra receives new labels, and last is the destination
     * provider.
     */
    public NoteRestoreCallback(DaoProvider minimalMode, HashMap<Long, NoteBundle> minimalDestinationMap, HashSet<String> labelSet, HashSet<String> noteLabelSet, DaoProvider minimalDestination) {

        this.owner = minimalMode;
        this.secondary = minimalDestinationMap;
        this.tertiary = labelSet;
        this.extra = noteLabelSet;
        this.last = minimalDestination;
    }

    /**
     * Layout roles: owner is the dialog, tertiary the container, extra the view whose layout
     * triggers the task, and secondary and last the two cells.
     */
    public NoteRestoreCallback(AlertDialog owner, View last, View secondary, ViewGroup tertiary, View extra) {
        this.owner = owner;
        this.last = last;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.extra = extra;
    }

    public void restoreNotes(List<Long> noteIds) {

        DaoProvider minimalMode = (DaoProvider) owner;
        HashMap<Long, NoteBundle> minimalDestinationMap = (HashMap<Long, NoteBundle>) secondary;
        HashSet<String> labelSet = (HashSet<String>) tertiary;
        HashSet<String> noteLabelSet = (HashSet<String>) extra;
        DaoProvider minimalDestination = (DaoProvider) last;

        List<NoteBundle> sourceNoteBundleList = minimalMode
                .noteHelper()
                .queryNotes(noteIds);

        for (NoteBundle sourceNote : sourceNoteBundleList) {
            NoteBundle destinationNote = minimalDestinationMap.get(sourceNote.getNote().getId());
            // Every note read from the source needs a destination bundle under the same id; a
            // missing one fails requireTrue.
            AppUtils.requireTrue(destinationNote != null);
            DbRestore.copyNoteForMerge(sourceNote, destinationNote);

            AppUtils.requireTrue(destinationNote.getNote().getUuid().equals(sourceNote.getNote().getUuid()));
            destinationNote.getNote().setReminderLastTimestamp(0);
            destinationNote.getNote().setReminderActiveTimestamp(0);

            String label = destinationNote.getNote().getLabel();
            if (!AppUtils.isBlank(label)) {

                // A nonblank label goes into noteLabelSet only if labelSet lacks it; the caller
                // reads the collected labels back from that shared set.
                if (!labelSet.contains(label)) {
                    noteLabelSet.add(label);
                }
            }

            AppUtils.requireTrue(AppUtils.isPositive(destinationNote.getNote().getId()));
            // saveNoteTree gets true only when DbRestore.isPrimaryDatabase accepts the
            // destination.
            if (DbRestore.isPrimaryDatabase(minimalDestination)) {
                minimalDestination
                        .noteHelper()
                        .saveNoteTree(destinationNote, true);
            } else {
                minimalDestination
                        .noteHelper()
                        .saveNoteTree(destinationNote, false);
            }
        }
    }

    @Override
    public void call() {
        AlertDialog owner = (AlertDialog) this.owner;
        View last = (View) this.last;
        View secondary = (View) this.secondary;
        ViewGroup tertiary = (ViewGroup) this.tertiary;
        View extra = (View) this.extra;

        int width = owner.getWindow().getDecorView().getWidth();
        // Each cell is half the decor width; for example, a width of 1080 gives two 540 by 540
        // squares.
        int cellWidth = width / 2;
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(cellWidth, cellWidth);
        last.setLayoutParams(p);
        ViewGroup.LayoutParams p2 = new ViewGroup.LayoutParams(cellWidth, cellWidth);
        secondary.setLayoutParams(p2);

        // The container is emptied and then holds exactly these two views, secondary before last.
        tertiary.removeAllViews();
        tertiary.addView(secondary);
        tertiary.addView(last);

        ThumbnailLayoutTask runnable = new ThumbnailLayoutTask(owner, width, last, secondary, tertiary);
        // The task runs once extra is laid out and receives the full decor width, not the cell
        // width.
        AppUtils.runOnLayout(extra, runnable);
    }

}
