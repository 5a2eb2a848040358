package app.notes;

import android.database.Cursor;

import E0.r_2;
import E0.u_2;
import E0.x_2;
import app.model.ExternalEnumLookup;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import u.e_2;
import x4.b_2;

import java.util.ArrayList;

/**
 * Reads plain_note rows into NoteBundle objects. Every method has two branches on variant that run
 * the same SQL. Case 0 uses loadAttachmentsCompat, fillRecordingsByNoteIdAlt and CalendarListener;
 * every other value uses loadAttachments, fillRecordingsByNoteId and MonthData.
 */
public final class PlainNoteDao extends NoteIntents {
    /**
     * In every method, any value other than 0 selects the default branch.
     */
    public final int variant;
    public final r_2 database;

    /**
     * Returns one bundle for each plain_note row whose reminder_type is 2, with attachments and
     * recordings loaded in bulk. The cursor is walked twice: once to collect ids and once to build
     * bundles. An empty result gives an empty list, not null.
     */
    @Override
    public final ArrayList getAllNoteEntries() {
        switch (variant) {
            case 0: {
                // body and searched_string are selected as NULL, so every note built here has a
                // null body and searchedString, and only lite_body carries text. The column order
                // fixes the indexes read below: id is 0 and uuid is 30.
                String sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_type = 2";
                u_2 sqlQuery = u_2.d(0, sql);
                r_2 db = this.database;
                db.h();
                ArrayList entries = null;
                db.i();
                try {
                    Cursor cursor = b_2.q(db, sqlQuery, true);
                    try {
                        e_2 attachmentsMap = new e_2();
                        e_2 recordingsMap = new e_2();

                        // First pass: register every note id so the related rows can be loaded in bulk.
                        while (cursor.moveToNext()) {
                            // A null id is skipped. A repeated id finds its list already present,
                            // so each id gets exactly one empty list in each map.
                            if (!cursor.isNull(0)) {
                                long key = cursor.getLong(0);
                                ArrayList list = (ArrayList) attachmentsMap.e(key, null);
                                if (list == null) {
                                    attachmentsMap.h(key, new ArrayList());
                                }
                            }
                            // Recordings use the same registration, so both maps end up with the
                            // same key set.
                            if (!cursor.isNull(0)) {
                                long key = cursor.getLong(0);
                                ArrayList list = (ArrayList) recordingsMap.e(key, null);
                                if (list == null) {
                                    recordingsMap.h(key, new ArrayList());
                                }
                            }
                        }

                        // Rewind to before the first row. Without it the second loop would start
                        // past the last row and return an empty list.
                        cursor.moveToPosition(-1);
                        // Both loaders must run after every id is registered and before the second
                        // pass, so that the bundles pick up the filled lists.
                        this.loadAttachmentsCompat(attachmentsMap);
                        this.fillRecordingsByNoteIdAlt(recordingsMap);

                        // Second pass: build one bundle per row.
                        entries = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Note2 note;
                            // A note is left null only when all 31 columns are null. A row with
                            // any value, even with a null id, still gets a Note2.
                            if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28) && cursor.isNull(29) && cursor.isNull(30)) {
                                note = null;
                            } else {
                                // uuid is read first because Note2 takes it in its constructor. It
                                // stays null when column 30 is null.
                                String uuid = null;
                                if (!cursor.isNull(30)) {
                                    uuid = cursor.getString(30);
                                }
                                note = new Note2(uuid);
                                note.setId(cursor.getLong(0));
                                note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                note.setBodyLength(cursor.getInt(5));
                                note.setType(NoteType2.fromCode(cursor.getInt(6)));
                                note.setColorIndex(cursor.getInt(7));
                                note.setCustomColor(cursor.getInt(8));
                                // These flags count any nonzero value as true, so 2 reads the same
                                // as 1.
                                note.setLocked(cursor.getInt(9) != 0);
                                note.setPinned(cursor.getInt(10) != 0);
                                note.setChecked(cursor.getInt(11) != 0);
                                note.setArchived(cursor.getInt(12) != 0);
                                note.setTrashed(cursor.getInt(13) != 0);
                                note.setSticky(cursor.getInt(14) != 0);
                                note.setStickyIcon(ExternalEnumLookup.fromCode(cursor.getInt(15)));
                                note.setOrder(cursor.getInt(16));
                                note.setSearchedString(cursor.isNull(17) ? null : cursor.getString(17));
                                note.setReminderType(ReminderType.fromCode(cursor.getInt(18)));
                                note.setReminderTimestamp(cursor.getLong(19));
                                note.setReminderRepeat(ReminderRepeat.fromCode(cursor.getInt(20)));
                                note.setReminderEndTimestamp(cursor.getLong(21));
                                note.setReminderActiveTimestamp(cursor.getLong(22));
                                note.setReminderLastTimestamp(cursor.getLong(23));
                                note.setReminderRepeatFrequency(cursor.getInt(24));
                                // The raw reminder_day_of_week_bitwise integer is wrapped whole in
                                // WeekdayMask.
                                note.setReminderDayOfWeek(new WeekdayMask(cursor.getInt(25)));
                                note.setCreatedTimestamp(cursor.getLong(26));
                                note.setModifiedTimestamp(cursor.getLong(27));
                                note.setTrashedTimestamp(cursor.getLong(28));
                                note.setSyncedTimestamp(cursor.getLong(29));
                            }

                            // A null id, or an id the map lacks, falls back to a new empty list,
                            // so a bundle never holds a null attachments or recordings list.
                            ArrayList attachments;
                            if (!cursor.isNull(0)) {
                                attachments = (ArrayList) attachmentsMap.e(cursor.getLong(0), null);
                            } else {
                                attachments = null;
                            }
                            if (attachments == null) {
                                attachments = new ArrayList();
                            }

                            ArrayList recordings;
                            if (!cursor.isNull(0)) {
                                recordings = (ArrayList) recordingsMap.e(cursor.getLong(0), null);
                            } else {
                                recordings = null;
                            }
                            if (recordings == null) {
                                recordings = new ArrayList();
                            }

                            // The bundle is added to the result even when note is null.
                            NoteBundle bundle = new NoteBundle();
                            bundle.setNote(note);
                            bundle.setAttachments(attachments);
                            bundle.setRecordings(recordings);
                            entries.add(bundle);
                        }

                        // This is reached only when both passes finish without an exception. On a
                        // throw, control goes straight to the finally blocks and this call is not
                        // made.
                        db.y();
                        return entries;
                    } finally {
                        // The cursor is closed and then sqlQuery is released, both before the
                        // outer finally runs. Both happen on return and on exception.
                        cursor.close();
                        sqlQuery.e();
                    }
                } finally {
                    // Runs on every path, after the cursor has been closed.
                    db.s();
                }
            }

            default: {
                // This is the same query and two-pass build as case 0; only the two loader methods
                // differ.
                String sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_type = 2";
                u_2 sqlQuery = u_2.d(0, sql);
                r_2 db = this.database;
                db.h();
                ArrayList entries = null;
                db.i();
                try {
                    Cursor cursor = b_2.q(db, sqlQuery, true);
                    try {
                        e_2 attachmentsMap = new e_2();
                        e_2 recordingsMap = new e_2();

                        // First pass: register every note id so the related rows can be loaded in bulk.
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(0)) {
                                long key = cursor.getLong(0);
                                ArrayList list = (ArrayList) attachmentsMap.e(key, null);
                                if (list == null) {
                                    attachmentsMap.h(key, new ArrayList());
                                }
                            }
                            if (!cursor.isNull(0)) {
                                long key = cursor.getLong(0);
                                ArrayList list = (ArrayList) recordingsMap.e(key, null);
                                if (list == null) {
                                    recordingsMap.h(key, new ArrayList());
                                }
                            }
                        }

                        cursor.moveToPosition(-1);
                        // These loaders replace the Compat and Alt pair used in case 0, and they
                        // must still run between the two passes.
                        this.loadAttachments(attachmentsMap);
                        this.fillRecordingsByNoteId(recordingsMap);

                        // Second pass: build one bundle per row.
                        entries = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Note2 note;
                            if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28) && cursor.isNull(29) && cursor.isNull(30)) {
                                note = null;
                            } else {
                                String uuid = null;
                                if (!cursor.isNull(30)) {
                                    uuid = cursor.getString(30);
                                }
                                note = new Note2(uuid);

                                note.setId(cursor.getLong(0));
                                note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                note.setBodyLength(cursor.getInt(5));
                                note.setType(NoteType2.fromCode(cursor.getInt(6)));
                                note.setColorIndex(cursor.getInt(7));
                                note.setCustomColor(cursor.getInt(8));
                                note.setLocked(cursor.getInt(9) != 0);
                                note.setPinned(cursor.getInt(10) != 0);
                                note.setChecked(cursor.getInt(11) != 0);
                                note.setArchived(cursor.getInt(12) != 0);
                                note.setTrashed(cursor.getInt(13) != 0);
                                note.setSticky(cursor.getInt(14) != 0);
                                note.setStickyIcon(ExternalEnumLookup.fromCode(cursor.getInt(15)));
                                note.setOrder(cursor.getInt(16));
                                note.setSearchedString(cursor.isNull(17) ? null : cursor.getString(17));
                                note.setReminderType(ReminderType.fromCode(cursor.getInt(18)));
                                note.setReminderTimestamp(cursor.getLong(19));
                                note.setReminderRepeat(ReminderRepeat.fromCode(cursor.getInt(20)));
                                note.setReminderEndTimestamp(cursor.getLong(21));
                                note.setReminderActiveTimestamp(cursor.getLong(22));
                                note.setReminderLastTimestamp(cursor.getLong(23));
                                note.setReminderRepeatFrequency(cursor.getInt(24));
                                note.setReminderDayOfWeek(new WeekdayMask(cursor.getInt(25)));
                                note.setCreatedTimestamp(cursor.getLong(26));
                                note.setModifiedTimestamp(cursor.getLong(27));
                                note.setTrashedTimestamp(cursor.getLong(28));
                                note.setSyncedTimestamp(cursor.getLong(29));
                            }

                            ArrayList attachments;
                            if (!cursor.isNull(0)) {
                                attachments = (ArrayList) attachmentsMap.e(cursor.getLong(0), null);
                            } else {
                                attachments = null;
                            }
                            if (attachments == null) {
                                attachments = new ArrayList();
                            }

                            ArrayList recordings;
                            if (!cursor.isNull(0)) {
                                recordings = (ArrayList) recordingsMap.e(cursor.getLong(0), null);
                            } else {
                                recordings = null;
                            }
                            if (recordings == null) {
                                recordings = new ArrayList();
                            }

                            NoteBundle bundle = new NoteBundle();
                            bundle.setNote(note);
                            bundle.setAttachments(attachments);
                            bundle.setRecordings(recordings);
                            entries.add(bundle);
                        }

                        db.y();
                        return entries;
                    } finally {
                        cursor.close();
                        sqlQuery.e();
                    }
                } finally {
                    db.s();
                }
            }
        }
    }

    /**
     * Lists all notes: non-trashed before trashed, then non-archived before archived, then by
     * "order" ascending. With flags stored as 0 or 1, rows (trashed 0, archived 1, order 5), (0,
     * 0, 9) and (1, 0, 1) come back as (0, 0, 9), (0, 1, 5), (1, 0, 1).
     */
    @Override
    public final x_2 getNotesByStatus(int limit) {
        switch (variant) {
            case 0:
                // The first argument, 1, equals the number of ? placeholders in the SQL. In SQLite
                // a negative LIMIT returns every row and 0 returns none.
                u_2 sqlQuery = u_2.d(1,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note ORDER BY trashed, archived, \"order\" ASC LIMIT ?");
                sqlQuery.n(1, limit);
                return database.e.b(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new CalendarListener(this, sqlQuery, 11));

            default:
                sqlQuery = u_2.d(1,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note ORDER BY trashed, archived, \"order\" ASC LIMIT ?");
                sqlQuery.n(1, limit);
                return database.e.b(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new MonthData(this, sqlQuery, 11));
        }
    }

    /**
     * Searches all notes, trashed ones included. A note matches by title, by searched_string when
     * it is an unlocked type 1 note, or by body when it is an unlocked type 0 note. Locked notes
     * can match on title only.
     */
    @Override
    public final x_2 getNotesByStatusAndText(int limit, String text) {
        switch (variant) {
            case 0:
                // text goes into LIKE unchanged, so the caller supplies the wildcards and escapes
                // with a backslash. For example, "%50\%%" matches any title containing "50%",
                // while "50%" matches only titles starting with "50". The 4 equals the placeholder
                // count: three patterns and the limit.
                u_2 sqlQuery = u_2.d(4,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE ((title LIKE ? ESCAPE '\\') OR (type = 1 AND locked = 0 AND searched_string LIKE ? ESCAPE '\\') OR (type = 0 AND locked = 0 AND body LIKE ? ESCAPE '\\')) ORDER BY trashed, archived, \"order\" ASC LIMIT ?");
                // The same text fills placeholders 1 to 3, one for each searched column.
                if (text == null) sqlQuery.i(1); else sqlQuery.f(1, text);
                if (text == null) sqlQuery.i(2); else sqlQuery.f(2, text);
                if (text == null) sqlQuery.i(3); else sqlQuery.f(3, text);
                sqlQuery.n(4, limit);
                return database.e.b(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new CalendarListener(this, sqlQuery, 12));

            default:
                sqlQuery = u_2.d(4,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE ((title LIKE ? ESCAPE '\\') OR (type = 1 AND locked = 0 AND searched_string LIKE ? ESCAPE '\\') OR (type = 0 AND locked = 0 AND body LIKE ? ESCAPE '\\')) ORDER BY trashed, archived, \"order\" ASC LIMIT ?");
                if (text == null) sqlQuery.i(1); else sqlQuery.f(1, text);
                if (text == null) sqlQuery.i(2); else sqlQuery.f(2, text);
                if (text == null) sqlQuery.i(3); else sqlQuery.f(3, text);
                sqlQuery.n(4, limit);
                return database.e.b(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new MonthData(this, sqlQuery, 12));
        }
    }

    /**
     * Only rows with trashed = 0 are returned, so the leading trashed sort key is constant here
     * and rows are ordered by archived, then "order".
     */
    @Override
    public final x_2 getNotesByKind(int limit) {
        switch (variant) {
            case 0:
                u_2 sqlQuery = u_2.d(1,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 0 ORDER BY trashed, archived, \"order\" ASC LIMIT ?");
                sqlQuery.n(1, limit);
                return database.e.b(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new CalendarListener(this, sqlQuery, 13));

            default:
                sqlQuery = u_2.d(1,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 0 ORDER BY trashed, archived, \"order\" ASC LIMIT ?");
                sqlQuery.n(1, limit);
                return database.e.b(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new MonthData(this, sqlQuery, 13));
        }
    }

    /**
     * Combines the trashed = 0 filter with the same three-way text match as
     * getNotesByStatusAndText, so locked notes again match on title only.
     */
    @Override
    public final x_2 getNotesByKindAndText(int limit, String text) {
        switch (variant) {
            case 0:
                // The 4 again covers the three patterns plus the limit. Trashed rows are excluded
                // before any pattern is tested.
                u_2 sqlQuery = u_2.d(4,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 0 AND ((title LIKE ? ESCAPE '\\') OR (type = 1 AND locked = 0 AND searched_string LIKE ? ESCAPE '\\') OR (type = 0 AND locked = 0 AND body LIKE ? ESCAPE '\\')) ORDER BY trashed, archived, \"order\" ASC LIMIT ?");
                if (text == null) sqlQuery.i(1); else sqlQuery.f(1, text);
                if (text == null) sqlQuery.i(2); else sqlQuery.f(2, text);
                if (text == null) sqlQuery.i(3); else sqlQuery.f(3, text);
                sqlQuery.n(4, limit);
                return database.e.b(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new CalendarListener(this, sqlQuery, 14));

            default:
                sqlQuery = u_2.d(4,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 0 AND ((title LIKE ? ESCAPE '\\') OR (type = 1 AND locked = 0 AND searched_string LIKE ? ESCAPE '\\') OR (type = 0 AND locked = 0 AND body LIKE ? ESCAPE '\\')) ORDER BY trashed, archived, \"order\" ASC LIMIT ?");
                if (text == null) sqlQuery.i(1); else sqlQuery.f(1, text);
                if (text == null) sqlQuery.i(2); else sqlQuery.f(2, text);
                if (text == null) sqlQuery.i(3); else sqlQuery.f(3, text);
                sqlQuery.n(4, limit);
                return database.e.b(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new MonthData(this, sqlQuery, 14));
        }
    }

    /**
     * Returns only archived rows, trashed ones included, ordered by "order" alone, so trashed and
     * untrashed archived notes interleave.
     */
    @Override
    public final x_2 getNotesByCode(int limit) {
        switch (variant) {
            case 0:
                // Unlike the other lists, there is no trashed or archived sort key here. Two rows
                // with equal "order" values come back in no fixed order.
                u_2 sqlQuery = u_2.d(1,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 1 ORDER BY \"order\" ASC LIMIT ?");
                sqlQuery.n(1, limit);
                return database.e.b(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new CalendarListener(this, sqlQuery, 7));

            default:
                sqlQuery = u_2.d(1,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 1 ORDER BY \"order\" ASC LIMIT ?");
                sqlQuery.n(1, limit);
                return database.e.b(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new MonthData(this, sqlQuery, 7));
        }
    }
}
