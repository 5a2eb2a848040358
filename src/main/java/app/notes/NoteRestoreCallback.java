package app.notes;

import android.view.View;
import android.view.ViewGroup;

import app.dialog.ThumbnailLayoutTask;
import app.model.Note;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Callback;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Each constructor fills the five Object fields with different types. Only the method matching the
 * constructor used may be called: restoreNotes, call or u. Any other pairing fails its casts with
 * ClassCastException.
 */
public final class NoteRestoreCallback implements Callback, w3.a_2 {
    public final Object owner;
    public final Object secondary;
    public final Object tertiary;
    public final Object extra;
    public final Object last;

    public NoteRestoreCallback(StickyIcon minimalMode, HashMap<Long, Note> minimalDestinationMap, HashSet<String> labelSet, HashSet<String> noteLabelSet, StickyIcon minimalDestination) {

        this.owner = minimalMode;
        this.secondary = minimalDestinationMap;
        this.tertiary = labelSet;
        this.extra = noteLabelSet;
        this.last = minimalDestination;
    }

    public NoteRestoreCallback(g.k_2 owner, View last, View secondary, ViewGroup tertiary, View extra) {
        this.owner = owner;
        this.last = last;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.extra = extra;
    }

    public NoteRestoreCallback(o5.f_2 owner, w3.o_2 task1, w3.o_2 task2, Date date, HashMap map3) {
        this.owner = owner;
        this.last = task1;
        this.tertiary = task2;
        this.extra = date;
        this.secondary = map3;
    }

    public void restoreNotes(List<Long> noteIds) {

        StickyIcon minimalMode = (StickyIcon) owner;
        HashMap<Long, Note> minimalDestinationMap = (HashMap<Long, Note>) secondary;
        HashSet<String> labelSet = (HashSet<String>) tertiary;
        HashSet<String> noteLabelSet = (HashSet<String>) extra;
        StickyIcon minimalDestination = (StickyIcon) last;

        List<Note> sourceNoteBundleList = minimalMode
                .noteHelper()
                .queryNotes(noteIds);

        for (Note sourceNote : sourceNoteBundleList) {
            // Every source note must already have a destination entry keyed by its note id, and
            // the merge must leave the uuid unchanged.
            Note destinationNote = minimalDestinationMap.get(sourceNote.getNote().getId());
            AppUtils.requireTrue(destinationNote != null);
            DbRestore.copyNoteForMerge(sourceNote, destinationNote);

            AppUtils.requireTrue(destinationNote.getNote().getUuid().equals(sourceNote.getNote().getUuid()));
            // Reminder timestamps are reset to 0 on every restored note.
            destinationNote.getNote().setReminderLastTimestamp(0);
            destinationNote.getNote().setReminderActiveTimestamp(0);

            String label = destinationNote.getNote().getLabel();
            // Non-blank labels missing from labelSet are collected into noteLabelSet. Repeats
            // collapse because it is a set.
            if (!AppUtils.isBlank(label)) {

                if (!labelSet.contains(label)) {
                    noteLabelSet.add(label);
                }
            }

            AppUtils.requireTrue(AppUtils.isPositive(destinationNote.getNote().getId()));
            // saveNoteTree gets true only when the destination is the primary database.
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
        g.k_2 owner = (g.k_2) this.owner;
        View last = (View) this.last;
        View secondary = (View) this.secondary;
        ViewGroup tertiary = (ViewGroup) this.tertiary;
        View extra = (View) this.extra;

        int width = owner.getWindow().getDecorView().getWidth();
        // The two cells are squares of half the window width. Integer division drops the odd
        // pixel, so a width of 1081 gives 540 by 540.
        int cellWidth = width / 2;
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(cellWidth, cellWidth);
        last.setLayoutParams(p);
        ViewGroup.LayoutParams p2 = new ViewGroup.LayoutParams(cellWidth, cellWidth);
        secondary.setLayoutParams(p2);

        // Children are re-added as secondary, then last, replacing whatever tertiary held.
        tertiary.removeAllViews();
        tertiary.addView(secondary);
        tertiary.addView(last);

        ThumbnailLayoutTask runnable = new ThumbnailLayoutTask(owner, width, last, secondary, tertiary);
        AppUtils.runOnLayout(extra, runnable);
    }

    @Override
    public Object u(w3.o_2 response) {
        o5.f_2 owner = (o5.f_2) this.owner;
        w3.o_2 installations = (w3.o_2) this.last;
        w3.o_2 auth = (w3.o_2) this.tertiary;
        Date lastProcessedTimestamp = (Date) this.extra;
        HashMap customHeaders = (HashMap) this.secondary;

        w3.o_2 nextResponse;
        // The installation ID is checked before the auth token. Either failure returns a failed
        // result carrying the exception of that task as its cause.
        if (!installations.l()) {
            Exception error = new n5.c_2("Firebase Installations failed to get installation ID for fetch.", installations.h());
            return NoteIntents.forException(error);
        } else if (!auth.l()) {
            Exception error = new n5.c_2("Firebase Installations failed to get installation auth token for fetch.", auth.h());
            return NoteIntents.forException(error);
        } else {

            String installationId = (String) installations.i();
            String authToken = ((e5.a_2) auth.i()).a;
            try {
                o5.d_2 fetchResponse1 = owner.a(installationId, authToken, lastProcessedTimestamp, customHeaders);
                // A non-zero fetchResponse1.a returns the fetch result directly; only zero goes on
                // to the chained task.
                if (fetchResponse1.a != 0) {
                    return NoteIntents.forResult(fetchResponse1);
                }
                nextResponse = owner.e.d(fetchResponse1.b)
                        .m(owner.c, new m2.h(fetchResponse1, 4));
            } catch (n5.d_2 e) {
                return NoteIntents.forException(e);
            }
        }
        return nextResponse;
    }
}
