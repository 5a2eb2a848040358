package app.notes;

import android.database.Cursor;

import java.util.ArrayList;

import app.model.DirectoryConverter;
import app.model.ExternalEnumLookup;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType2;
import app.model.Recording;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import app.storage.Attachments;

/**
 * DAO for plain_note rows and their recordings. Every public query exists twice, selected by
 * variant; the two branches run the same SQL and differ only in which helper classes and fetch
 * methods they call.
 */
public final class PlainNoteDao extends BasePlainNoteDao {
    /**
     * 0 selects PrimaryNoteBundleCallable and the *Primary fetch methods; any other value selects
     * the Secondary ones. The SQL text is repeated in both branches, so a query change must be
     * made in both.
     */
    public final int variant;
    public final E0.r_2 database;

    // Key sets larger than 999 are split into chunks to stay within SQLite's bind limit.
    public void fetchRecordingsPrimary(u.e_2 recordingsByNoteId) {
        // Appends to each list in the map the recordings whose plain_note_id equals that list's
        // key. Lists are only added to, never cleared, so calling this twice on the same map
        // duplicates entries.
        if (recordingsByNoteId.f()) {
            return;
        }
        // Worked example: with 2,500 entries the recursive calls receive 999, 999 and 502 entries.
        // Each chunk holds at most 999, so a recursive call never comes back into this branch.
        if (recordingsByNoteId.j() > 999) {
            u.e_2 chunk = new u.e_2(999);
            int size = recordingsByNoteId.j();
            int index = 0;
            // continue chunks resets chunkSize to 0 while index keeps its place. A new chunk
            // object is made after each flush, so a map already passed down is never filled again.
            chunks: while (true) {
                int chunkSize = 0;
                while (index < size) {
                    chunk.h(recordingsByNoteId.g(index), (ArrayList) recordingsByNoteId.k(index));
                    index++;
                    if (++chunkSize == 999) {
                        fetchRecordingsPrimary(chunk);
                        chunk = new u.e_2(999);
                        continue chunks;
                    }
                }
                // When the count is an exact multiple of 999 (for example 1,998), the last pass
                // adds nothing. This check keeps an empty chunk from being queried.
                if (chunkSize > 0) {
                    fetchRecordingsPrimary(chunk);
                }
                return;
            }
        }
        // The result columns are read by position 0 to 6 below. Only plain_note_id is looked up by
        // name, so reordering this SELECT list breaks the reads that follow.
        StringBuilder builder = g2.a_2.h("SELECT `id`,`directory`,`name`,`length`,`size`,`checksum`,`plain_note_id` FROM `sorted_recording` WHERE `plain_note_id` IN (");
        int count = recordingsByNoteId.j();
        M4.o0_2.a(count, builder);
        E0.u_2 query = E0.u_2.d(count, builder.append(")").toString());
        // Placeholders are numbered from 1, one per key, in the map's index order. The count given
        // to d is the same number of keys.
        int argIndex = 1;
        for (int i = 0; i < recordingsByNoteId.j(); i++) {
            query.n(argIndex, recordingsByNoteId.g(i));
            argIndex++;
        }
        Cursor cursor = x4.b_2.q(this.database, query, false);
        try {
            int noteIdColumn = x1.p_2.b(cursor, "plain_note_id");
            // If the plain_note_id column is missing, the method returns with every list
            // unchanged; the finally block still closes the cursor.
            if (noteIdColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows with a null plain_note_id cannot be matched to a key, so they are skipped.
                if (!cursor.isNull(noteIdColumn)) {
                    long noteId = cursor.getLong(noteIdColumn);
                    String checksum = null;
                    // A row whose note id has no list in the map is dropped. Several rows for one
                    // id are appended in cursor order.
                    ArrayList list = (ArrayList) recordingsByNoteId.e(noteId, null);
                    if (list != null) {
                        Attachments directory = DirectoryConverter.fromValue(cursor.getInt(1));
                        String name = cursor.isNull(2) ? null : cursor.getString(2);
                        Recording recording = new Recording(directory, name);
                        recording.setId(cursor.getLong(0));
                        recording.setLength(cursor.getLong(3));
                        recording.setSize(cursor.getLong(4));
                        // A null checksum column leaves the checksum null rather than turning it
                        // into a string; name is handled the same way above.
                        if (!cursor.isNull(5)) {
                            checksum = cursor.getString(5);
                        }
                        recording.setChecksum(checksum);
                        recording.setPlainNoteId(cursor.getLong(6));
                        list.add(recording);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Notes with the given label that are neither archived nor trashed and match either colorIndex
     * or customColor. Pinned notes come first, then ascending "order", capped at limit rows.
     */
    @Override
    public final E0.x_2 getNoteQueryByCodesAndText(int colorIndex, int customColor, int limit, String label) {
        switch (variant) {
            case 0:
                {
                    E0.u_2 query = E0.u_2.d(4,
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 AND (color_index = ? OR custom_color = ?) ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                    // Placeholder order is label, colorIndex, customColor, limit. The first
                    // argument to d (4) equals that placeholder count, as it does in every d call
                    // in this class.
                    if (label == null) {
                        query.i(1);
                    } else {
                        query.f(1, label);
                    }
                    query.n(2, colorIndex);
                    query.n(3, customColor);
                    query.n(4, limit);
                    // The table list names plain_note and sorted_recording, which this query and
                    // the recording fetch read, along with sorted_attachment.
                    return database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new PrimaryNoteBundleCallable(this, query, 5));
                }
            default:
                {
                    // Same query and bindings as case 0; only the callable class differs.
                    E0.u_2 query = E0.u_2.d(4,
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 AND (color_index = ? OR custom_color = ?) ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                    if (label == null) {
                        query.i(1);
                    } else {
                        query.f(1, label);
                    }
                    query.n(2, colorIndex);
                    query.n(3, customColor);
                    query.n(4, limit);
                    return database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new SecondaryNoteBundleCallable(this, query, 5));
                }
        }
    }

    // Key sets larger than 999 are split into chunks to stay within SQLite's bind limit.
    public void fetchRecordingsSecondary(u.e_2 recordingsByNoteId) {
        // Same contract and chunking as fetchRecordingsPrimary. The recursion stays inside this
        // Secondary method, so a chunk never switches variant partway through.
        if (recordingsByNoteId.f()) {
            return;
        }
        if (recordingsByNoteId.j() > 999) {
            u.e_2 chunk = new u.e_2(999);
            int size = recordingsByNoteId.j();
            int index = 0;
            chunks: while (true) {
                int chunkSize = 0;
                while (index < size) {
                    chunk.h(recordingsByNoteId.g(index), (ArrayList) recordingsByNoteId.k(index));
                    index++;
                    if (++chunkSize == 999) {
                        fetchRecordingsSecondary(chunk);
                        chunk = new u.e_2(999);
                        continue chunks;
                    }
                }
                if (chunkSize > 0) {
                    fetchRecordingsSecondary(chunk);
                }
                return;
            }
        }
        StringBuilder builder = g2.a_2.h("SELECT `id`,`directory`,`name`,`length`,`size`,`checksum`,`plain_note_id` FROM `sorted_recording` WHERE `plain_note_id` IN (");
        int count = recordingsByNoteId.j();
        M4.o0_2.a(count, builder);
        E0.u_2 query = E0.u_2.d(count, builder.append(")").toString());
        int argIndex = 1;
        for (int i = 0; i < recordingsByNoteId.j(); i++) {
            query.n(argIndex, recordingsByNoteId.g(i));
            argIndex++;
        }
        Cursor cursor = x4.b_2.q(this.database, query, false);
        try {
            int noteIdColumn = x1.p_2.b(cursor, "plain_note_id");
            if (noteIdColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                if (!cursor.isNull(noteIdColumn)) {
                    long noteId = cursor.getLong(noteIdColumn);
                    String checksum = null;
                    ArrayList list = (ArrayList) recordingsByNoteId.e(noteId, null);
                    if (list != null) {
                        Attachments directory = DirectoryConverter.fromValue(cursor.getInt(1));
                        String name = cursor.isNull(2) ? null : cursor.getString(2);
                        Recording recording = new Recording(directory, name);
                        recording.setId(cursor.getLong(0));
                        recording.setLength(cursor.getLong(3));
                        recording.setSize(cursor.getLong(4));
                        if (!cursor.isNull(5)) {
                            checksum = cursor.getString(5);
                        }
                        recording.setChecksum(checksum);
                        recording.setPlainNoteId(cursor.getLong(6));
                        list.add(recording);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Non-archived, non-trashed notes whose custom_color equals customColor, with no label filter.
     * Pinned first, then ascending "order", capped at limit. The placeholders are customColor then
     * limit, two in all.
     */
    @Override
    public final E0.x_2 getNoteQueryByTwoCodes(int customColor, int limit) {
        switch (variant) {
            case 0:
                {
                    E0.u_2 query = E0.u_2.d(2,
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 AND custom_color = ? ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                    query.n(1, customColor);
                    query.n(2, limit);
                    return database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new PrimaryNoteBundleCallable(this, query, 2));
                }
            default:
                {
                    E0.u_2 query = E0.u_2.d(2,
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 AND custom_color = ? ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                    query.n(1, customColor);
                    query.n(2, limit);
                    return database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new SecondaryNoteBundleCallable(this, query, 2));
                }
        }
    }

    /**
     * Like getNoteQueryByTwoCodes but also filtered on label. The placeholders are label,
     * customColor, limit, three in all.
     */
    @Override
    public final E0.x_2 getNoteQueryByCodeAndText2(int customColor, int limit, String label) {
        switch (variant) {
            case 0:
                {
                    E0.u_2 query = E0.u_2.d(3,
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 AND custom_color = ? ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                    if (label == null) {
                        query.i(1);
                    } else {
                        query.f(1, label);
                    }
                    query.n(2, customColor);
                    query.n(3, limit);
                    return database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new PrimaryNoteBundleCallable(this, query, 3));
                }
            default:
                {
                    E0.u_2 query = E0.u_2.d(3,
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 AND custom_color = ? ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                    if (label == null) {
                        query.i(1);
                    } else {
                        query.f(1, label);
                    }
                    query.n(2, customColor);
                    query.n(3, limit);
                    return database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new SecondaryNoteBundleCallable(this, query, 3));
                }
        }
    }

    /**
     * Every note that is neither archived nor trashed, ordered only by ascending "order", with no
     * pinned-first sort and no limit. The body and searched_string columns are selected as NULL,
     * so every note built here has both unset. One bundle is produced per cursor row.
     */
    @Override
    public final ArrayList getAllNoteLists() {
        switch (variant) {
            case 0:
                {
                    E0.u_2 query = E0.u_2.d(0,
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 ORDER BY \"order\" ASC");
                    E0.r_2 db = this.database;
                    // Order matters here. h and i run before the cursor opens. y is reached only
                    // after every row has been turned into a bundle. s runs in the outer finally
                    // whatever happens, after the inner finally has closed the cursor and called
                    // query.e().
                    db.h();
                    db.i();
                    ArrayList result;
                    try {
                        Cursor cursor = x4.b_2.q(db, query, true);
                        try {
                            u.e_2 attachmentsByNoteId = new u.e_2();
                            u.e_2 recordingsByNoteId = new u.e_2();
                            // First pass: collect every distinct non-null id as a key with an
                            // empty list, in both maps, so the fetch methods can fill them in
                            // bulk.
                            while (cursor.moveToNext()) {
                                if (!cursor.isNull(0)) {
                                    long noteId = cursor.getLong(0);
                                    // A repeated id finds its list already present and keeps it;
                                    // each id gets exactly one list.
                                    if ((ArrayList) attachmentsByNoteId.e(noteId, null) == null) {
                                        attachmentsByNoteId.h(noteId, new ArrayList<>());
                                    }
                                }
                                if (!cursor.isNull(0)) {
                                    long noteId = cursor.getLong(0);
                                    if ((ArrayList) recordingsByNoteId.e(noteId, null) == null) {
                                        recordingsByNoteId.h(noteId, new ArrayList<>());
                                    }
                                }
                            }
                            // Rewinds to before the first row so the second pass starts from row
                            // 0. Without it the loop below would see no rows.
                            cursor.moveToPosition(-1);
                            // The fetches must finish before the second pass, because each bundle
                            // takes its list straight from the maps.
                            fetchAttachmentsPrimary(attachmentsByNoteId);
                            fetchRecordingsPrimary(recordingsByNoteId);
                            // Presized to the row count, since every row adds exactly one bundle,
                            // including rows that yield no note.
                            result = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                Note2 note;
                                // A row whose columns are all null yields no note.
                                if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3)
                                        && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)
                                        && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10)
                                        && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                                        && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16)
                                        && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19)
                                        && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22)
                                        && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25)
                                        && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28)
                                        && cursor.isNull(29) && cursor.isNull(30)) {
                                    // The bundle is still added with a null note, so callers must
                                    // handle a bundle whose note is null.
                                    note = null;
                                } else {
                                    String uuid = cursor.isNull(30) ? null : cursor.getString(30);
                                    note = new Note2(uuid);
                                    note.setId(cursor.getLong(0));
                                    note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                    note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                    note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                    // Columns 4 and 17 are NULL in every row of this query, so
                                    // body and searched string are always set to null here.
                                    note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                    note.setBodyLength(cursor.getInt(5));
                                    note.setType(NoteType2.fromValue(cursor.getInt(6)));
                                    note.setColorIndex(cursor.getInt(7));
                                    note.setCustomColor(cursor.getInt(8));
                                    // Integer flags become true for any non-zero value, not only
                                    // for 1.
                                    note.setLocked(cursor.getInt(9) != 0);
                                    note.setPinned(cursor.getInt(10) != 0);
                                    note.setChecked(cursor.getInt(11) != 0);
                                    note.setArchived(cursor.getInt(12) != 0);
                                    note.setTrashed(cursor.getInt(13) != 0);
                                    note.setSticky(cursor.getInt(14) != 0);
                                    note.setStickyIcon(ExternalEnumLookup.fromValue(cursor.getInt(15)));
                                    note.setOrder(cursor.getInt(16));
                                    note.setSearchedString(cursor.isNull(17) ? null : cursor.getString(17));
                                    note.setReminderType(ReminderType.fromValue(cursor.getInt(18)));
                                    note.setReminderTimestamp(cursor.getLong(19));
                                    note.setReminderRepeat(ReminderRepeat.fromValue(cursor.getInt(20)));
                                    note.setReminderEndTimestamp(cursor.getLong(21));
                                    note.setReminderActiveTimestamp(cursor.getLong(22));
                                    note.setReminderLastTimestamp(cursor.getLong(23));
                                    note.setReminderRepeatFrequency(cursor.getInt(24));
                                    // The stored int is passed whole to WeekdayMask with no range
                                    // check.
                                    int dayOfWeekBitwise = cursor.getInt(25);
                                    note.setReminderDayOfWeekBitwise(new WeekdayMask(dayOfWeekBitwise));
                                    note.setCreatedTimestamp(cursor.getLong(26));
                                    note.setModifiedTimestamp(cursor.getLong(27));
                                    note.setTrashedTimestamp(cursor.getLong(28));
                                    note.setSyncedTimestamp(cursor.getLong(29));
                                }
                                ArrayList attachments;
                                if (!cursor.isNull(0)) {
                                    attachments = (ArrayList) attachmentsByNoteId.e(cursor.getLong(0), null);
                                } else {
                                    attachments = null;
                                }
                                // A row with a null id, or an id missing from the map, gets its
                                // own new empty list. The attachment and recording lists in a
                                // bundle are therefore never null.
                                if (attachments == null) {
                                    attachments = new ArrayList<>();
                                }
                                ArrayList recordings;
                                if (!cursor.isNull(0)) {
                                    recordings = (ArrayList) recordingsByNoteId.e(cursor.getLong(0), null);
                                } else {
                                    recordings = null;
                                }
                                if (recordings == null) {
                                    recordings = new ArrayList<>();
                                }
                                NoteBundle bundle = new NoteBundle();
                                bundle.setNote(note);
                                bundle.setAttachments(attachments);
                                bundle.setRecordings(recordings);
                                result.add(bundle);
                            }
                            // Reached only when the loop finishes without throwing; an exception
                            // skips y and goes straight to the finally blocks.
                            db.y();
                        } finally {
                            cursor.close();
                            query.e();
                        }
                    } finally {
                        // Runs even if the query or a fetch throws, and after the cursor is
                        // already closed.
                        db.s();
                    }
                    return result;
                }
            default:
                {
                    // Same query and two-pass assembly as case 0, using the Secondary fetch
                    // methods.
                    E0.u_2 query = E0.u_2.d(0,
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 ORDER BY \"order\" ASC");
                    E0.r_2 db = this.database;
                    db.h();
                    db.i();
                    ArrayList result;
                    try {
                        Cursor cursor = x4.b_2.q(db, query, true);
                        try {
                            u.e_2 attachmentsByNoteId = new u.e_2();
                            u.e_2 recordingsByNoteId = new u.e_2();
                            while (cursor.moveToNext()) {
                                if (!cursor.isNull(0)) {
                                    long noteId = cursor.getLong(0);
                                    if ((ArrayList) attachmentsByNoteId.e(noteId, null) == null) {
                                        attachmentsByNoteId.h(noteId, new ArrayList<>());
                                    }
                                }
                                if (!cursor.isNull(0)) {
                                    long noteId = cursor.getLong(0);
                                    if ((ArrayList) recordingsByNoteId.e(noteId, null) == null) {
                                        recordingsByNoteId.h(noteId, new ArrayList<>());
                                    }
                                }
                            }
                            cursor.moveToPosition(-1);
                            // These fill the same maps the second pass reads from, so they must
                            // run before the rows are turned into bundles.
                            fetchAttachmentsSecondary(attachmentsByNoteId);
                            fetchRecordingsSecondary(recordingsByNoteId);
                            result = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                Note2 note;
                                // A row whose columns are all null yields no note.
                                if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3)
                                        && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)
                                        && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10)
                                        && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                                        && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16)
                                        && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19)
                                        && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22)
                                        && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25)
                                        && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28)
                                        && cursor.isNull(29) && cursor.isNull(30)) {
                                    note = null;
                                } else {
                                    String uuid = cursor.isNull(30) ? null : cursor.getString(30);
                                    note = new Note2(uuid);
                                    note.setId(cursor.getLong(0));
                                    note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                    note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                    note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                    note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                    note.setBodyLength(cursor.getInt(5));
                                    note.setType(NoteType2.fromValue(cursor.getInt(6)));
                                    note.setColorIndex(cursor.getInt(7));
                                    note.setCustomColor(cursor.getInt(8));
                                    note.setLocked(cursor.getInt(9) != 0);
                                    note.setPinned(cursor.getInt(10) != 0);
                                    note.setChecked(cursor.getInt(11) != 0);
                                    note.setArchived(cursor.getInt(12) != 0);
                                    note.setTrashed(cursor.getInt(13) != 0);
                                    note.setSticky(cursor.getInt(14) != 0);
                                    note.setStickyIcon(ExternalEnumLookup.fromValue(cursor.getInt(15)));
                                    note.setOrder(cursor.getInt(16));
                                    note.setSearchedString(cursor.isNull(17) ? null : cursor.getString(17));
                                    note.setReminderType(ReminderType.fromValue(cursor.getInt(18)));
                                    note.setReminderTimestamp(cursor.getLong(19));
                                    note.setReminderRepeat(ReminderRepeat.fromValue(cursor.getInt(20)));
                                    note.setReminderEndTimestamp(cursor.getLong(21));
                                    note.setReminderActiveTimestamp(cursor.getLong(22));
                                    note.setReminderLastTimestamp(cursor.getLong(23));
                                    note.setReminderRepeatFrequency(cursor.getInt(24));
                                    int dayOfWeekBitwise = cursor.getInt(25);
                                    note.setReminderDayOfWeekBitwise(new WeekdayMask(dayOfWeekBitwise));
                                    note.setCreatedTimestamp(cursor.getLong(26));
                                    note.setModifiedTimestamp(cursor.getLong(27));
                                    note.setTrashedTimestamp(cursor.getLong(28));
                                    note.setSyncedTimestamp(cursor.getLong(29));
                                }
                                ArrayList attachments;
                                if (!cursor.isNull(0)) {
                                    attachments = (ArrayList) attachmentsByNoteId.e(cursor.getLong(0), null);
                                } else {
                                    attachments = null;
                                }
                                if (attachments == null) {
                                    attachments = new ArrayList<>();
                                }
                                ArrayList recordings;
                                if (!cursor.isNull(0)) {
                                    recordings = (ArrayList) recordingsByNoteId.e(cursor.getLong(0), null);
                                } else {
                                    recordings = null;
                                }
                                if (recordings == null) {
                                    recordings = new ArrayList<>();
                                }
                                NoteBundle bundle = new NoteBundle();
                                bundle.setNote(note);
                                bundle.setAttachments(attachments);
                                bundle.setRecordings(recordings);
                                result.add(bundle);
                            }
                            db.y();
                        } finally {
                            cursor.close();
                            query.e();
                        }
                    } finally {
                        db.s();
                    }
                    return result;
                }
        }
    }
}
