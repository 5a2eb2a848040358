/*
 * Compares two note bundles by the single Note2 field that kind selects, then multiplies the
 * result by direction so that -1 turns an ascending order into a descending one.
 */
package com.melsavo.renvovo;

import app.model.Note2;
import app.model.NoteBundle;

import java.util.Comparator;

/**
 * Orders notes by one field; the kind picks it: 0 title, 1 colour, 2 checked state, 3 created
 * time, 4 modified time, 5 trashed time. A direction of -1 reverses the order.
 */
public final class NoteStatementPool implements Comparator<NoteBundle> {
    public final int direction;
    public final int kind;

    public NoteStatementPool(int direction, int kind) {
        this.direction = direction;
        this.kind = kind;
    }

    @Override
    public int compare(NoteBundle lhs, NoteBundle rhs) {
        Note2 a = lhs.getNote();
        Note2 b = rhs.getNote();
        int result;
        switch (kind) {
            case 0:
                // Titles compare ignoring case, and titleOf turns a null title into an empty one,
                // so an untitled note sorts before any titled note.
                result = String.CASE_INSENSITIVE_ORDER.compare(titleOf(a), titleOf(b));
                break;
            case 1:
                result = Integer.compare(a.getColorIndex(), b.getColorIndex());
                break;
            case 2:
                // Boolean.compare puts unchecked notes before checked ones.
                result = Boolean.compare(a.isChecked(), b.isChecked());
                break;
            case 3:
                result = Long.compare(a.getCreatedTimestamp(), b.getCreatedTimestamp());
                break;
            case 4:
                result = Long.compare(a.getModifiedTimestamp(), b.getModifiedTimestamp());
                break;
            case 5:
                result = Long.compare(a.getTrashedTimestamp(), b.getTrashedTimestamp());
                break;
            default:
                // An unknown kind fails on the first comparison, not at construction.
                throw new IllegalArgumentException("NoteStatementPool kind " + kind);
        }
        // Example: created times 10 and 20 give -1; with direction -1 that becomes 1, so the newer
        // note comes first.
        return direction * result;
    }

    private static String titleOf(Note2 note) {
        String title = note.getTitle();
        return title == null ? "" : title;
    }
}
