package app.notes;

import android.database.Cursor;

import E0.r_2;
import E0.u_2;
import E0.x_2;
import M4.o0_2;
import g2.a_2;
import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.AttachmentTypeLookup;
import model.AttachmentsLookup;
import app.model.ExternalEnumLookup;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import storage.Attachments;
import u.e_2;
import x1.p_2;
import x4.b_2;

import java.util.ArrayList;

/**
 * Every query and loader here exists twice, picked by variant. Variant 0 uses CalendarListener,
 * loadAttachments and fillRecordingsByNoteId. Any other value uses MonthData,
 * loadAttachmentsCompat and fillRecordingsByNoteIdAlt. The SQL text is the same in both, so a
 * change to a query must be made in both branches.
 */
public final class PlainNoteDao extends NoteIntents {
    /**
     * Only 0 is tested for; every other value takes the default branch.
     */
    public final int variant;
    public final r_2 database;

    /**
     * Appends Attachment rows to the lists the caller already keyed by note id. It never adds
     * keys. A row whose plain_note_id has no list in map is dropped.
     */
    public void loadAttachments(e_2 map) {
        ArrayList<Attachment> orDefault;
        // An empty map returns before any SQL is built, so no statement with an empty IN list is
        // ever run.
        if (map.f()) {
            return;
        }
        // One bound parameter per key: split large key sets into batches of 999.
        if (map.j() > 999) {
            e_2 map2 = new e_2(999);
            int size = map.j();
            int i = 0;
            int i2 = 0;
            // Each batch is passed back into this method. Because it holds at most 999 keys, it
            // takes the query path below. Example: 2500 keys give calls of 999, 999 and 502.
            while (i < size) {
                map2.h(map.g(i), map.k(i));
                i2++;
                if (i2 == 999) {
                    loadAttachments(map2);
                    map2 = new e_2(999);
                    i2 = 0;
                }
                i++;
            }
            // A partial batch is left only when the size is not a multiple of 999. With 1998 keys,
            // i2 is 0 here and there is no third call.
            if (i2 > 0) {
                loadAttachments(map2);
                return;
            }
            return;
        }
        // The reads below use fixed indices in this column order: 0 id, 1 directory, 2 name, 3
        // width, 4 height, 5 size, 6 type, 7 mime_type, 8 checksum, 9 plain_note_id. Reordering
        // the list means changing every getX index.
        StringBuilder newBuilder = a_2.h("SELECT `id`,`directory`,`name`,`width`,`height`,`size`,`type`,`mime_type`,`checksum`,`plain_note_id` FROM `sorted_attachment` WHERE `plain_note_id` IN (");
        int size2 = map.j();
        o0_2.a(size2, newBuilder);
        newBuilder.append(")");
        u_2 acquire = u_2.d(size2, newBuilder.toString());
        // Bind positions start at 1 while i4 starts at 0. With three keys, the values go to
        // positions 1, 2 and 3, matching the size2 passed above.
        int i3 = 1;
        for (int i4 = 0; i4 < map.j(); i4++) {
            acquire.n(i3, map.g(i4));
            i3++;
        }
        Cursor query = b_2.q(this.database, acquire, false);
        try {
            int columnIndex = p_2.b(query, "plain_note_id");
            // If the column cannot be found, nothing is appended. The cursor is still closed by
            // the finally.
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                // Rows with a null note id, or one that map.e gives no list for, are skipped.
                if (!query.isNull(columnIndex) && (orDefault = (ArrayList) map.e(query.getLong(columnIndex), null)) != null) {
                    Attachments folder = AttachmentsLookup.fromCode(query.getInt(1));
                    String string = query.isNull(2) ? null : query.getString(2);
                    AttachmentKind modelEnum = AttachmentTypeLookup.fromCode(query.getInt(6));
                    Attachment attachment = new Attachment(
                            folder,
                            string,
                            modelEnum
                    );
                    attachment.setId(query.getLong(0));
                    attachment.setWidth(query.getInt(3));
                    attachment.setHeight(query.getInt(4));
                    attachment.setSize(query.getLong(5));
                    attachment.setMimeType(query.isNull(7) ? null : query.getString(7));
                    attachment.setChecksum(query.isNull(8) ? null : query.getString(8));
                    // This reads column 9 by its fixed index, not through columnIndex.
                    attachment.setPlainNoteId(query.getLong(9));
                    orDefault.add(attachment);
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Same query and row mapping as loadAttachments, used by the non-zero variant of getNoteEntry.
     * It recurses into itself, so its batches stay on this path.
     */
    public void loadAttachmentsCompat(e_2 map) {
        ArrayList<Attachment> orDefault;
        if (map.f()) {
            // Empty input returns before a query is built.
            return;
        }
        // One bound parameter per key: split large key sets into batches of 999.
        if (map.j() > 999) {
            e_2 map2 = new e_2(999);
            int size = map.j();
            int i = 0;
            int i2 = 0;
            // Same 999-key batching as loadAttachments. Example: 1000 keys give calls of 999 and
            // 1.
            while (i < size) {
                map2.h(map.g(i), map.k(i));
                i2++;
                if (i2 == 999) {
                    loadAttachmentsCompat(map2);
                    map2 = new e_2(999);
                    i2 = 0;
                }
                i++;
            }
            if (i2 > 0) {
                loadAttachmentsCompat(map2);
                return;
            }
            return;
        }
        StringBuilder newBuilder = a_2.h("SELECT `id`,`directory`,`name`,`width`,`height`,`size`,`type`,`mime_type`,`checksum`,`plain_note_id` FROM `sorted_attachment` WHERE `plain_note_id` IN (");
        int size2 = map.j();
        o0_2.a(size2, newBuilder);
        newBuilder.append(")");
        u_2 acquire = u_2.d(size2, newBuilder.toString());
        // Bind positions are 1-based, one per key.
        int i3 = 1;
        for (int i4 = 0; i4 < map.j(); i4++) {
            acquire.n(i3, map.g(i4));
            i3++;
        }
        Cursor query = b_2.q(this.database, acquire, false);
        try {
            int columnIndex = p_2.b(query, "plain_note_id");
            if (columnIndex == -1) {
                return;
            }
            // Rows with a null or unknown plain_note_id are skipped, as in loadAttachments.
            while (query.moveToNext()) {
                if (!query.isNull(columnIndex) && (orDefault = (ArrayList) map.e(query.getLong(columnIndex), null)) != null) {
                    Attachments folder = AttachmentsLookup.fromCode(query.getInt(1));
                    String string = query.isNull(2) ? null : query.getString(2);
                    AttachmentKind modelEnum = AttachmentTypeLookup.fromCode(query.getInt(6));
                    Attachment attachment = new Attachment(
                            folder,
                            string,
                            modelEnum
                    );
                    attachment.setId(query.getLong(0));
                    attachment.setWidth(query.getInt(3));
                    attachment.setHeight(query.getInt(4));
                    attachment.setSize(query.getLong(5));
                    attachment.setMimeType(query.isNull(7) ? null : query.getString(7));
                    attachment.setChecksum(query.isNull(8) ? null : query.getString(8));
                    attachment.setPlainNoteId(query.getLong(9));
                    orDefault.add(attachment);
                }
            }
        } finally {
            query.close();
        }
    }

    @Override
    public final x_2 getNoteQueryByCode(int i) {
        switch (this.variant) {
            case 0:
                u_2 acquire = u_2.d(1, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                acquire.n(1, i);
                // The table list and the trailing 0 are the same in both branches. Keep them
                // matched when one side changes.
                return this.database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new CalendarListener(this, acquire, 0));
            default:
                u_2 acquire2 = u_2.d(1, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                acquire2.n(1, i);
                return this.database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new MonthData(this, acquire2, 0));
        }
    }

    @Override
    public final x_2 getNoteQueryByCodeAndText(int i, String str) {
        switch (this.variant) {
            case 0:
                u_2 acquire = u_2.d(2, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                if (str == null) {
                    acquire.i(1);
                } else {
                    acquire.f(1, str);
                }
                acquire.n(2, i);
                return this.database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new CalendarListener(this, acquire, 1));
            default:
                u_2 acquire2 = u_2.d(2, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                if (str == null) {
                    acquire2.i(1);
                } else {
                    acquire2.f(1, str);
                }
                acquire2.n(2, i);
                return this.database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new MonthData(this, acquire2, 1));
        }
    }

    @Override
    public final x_2 getNoteQueryByThreeCodes(int i, int i2, int i3) {
        switch (this.variant) {
            case 0:
                u_2 acquire = u_2.d(3, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 AND (color_index = ? OR custom_color = ?) ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                acquire.n(1, i);
                acquire.n(2, i2);
                acquire.n(3, i3);
                return this.database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new CalendarListener(this, acquire, 4));
            default:
                u_2 acquire2 = u_2.d(3, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 AND (color_index = ? OR custom_color = ?) ORDER BY pinned DESC, \"order\" ASC LIMIT ?");
                acquire2.n(1, i);
                acquire2.n(2, i2);
                acquire2.n(3, i3);
                return this.database.e.b(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new MonthData(this, acquire2, 4));
        }
    }

    @Override
    public final NoteBundle getNoteEntry(long j) {
        switch (this.variant) {
            case 0:
                u_2 sqlQueryAcquire = u_2.d(1, 
                    "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE id = ?");
                sqlQueryAcquire.n(1, j);
                r_2 roomDatabase = this.database;
                // Everything from here to y() sits inside the outer try. s() runs in its finally
                // on every exit, including a throw, so keep these calls and that finally together.
                roomDatabase.h();
                roomDatabase.i();
                try {
                    Cursor query = b_2.q(roomDatabase, sqlQueryAcquire, true);
                    try {
                        e_2 map = new e_2();
                        e_2 map2 = new e_2();
                        while (query.moveToNext()) {
                            // Each distinct non-null id gets a fresh list in both maps before the
                            // loaders run. loadAttachments only appends to a list it gets back
                            // from map.e, so an id given no list here has its attachments dropped.
                            if (!query.isNull(0) && map.e(query.getLong(0), null) == null) {
                                map.h(query.getLong(0), new ArrayList<>());
                            }
                            if (!query.isNull(0) && map2.e(query.getLong(0), null) == null) {
                                map2.h(query.getLong(0), new ArrayList<>());
                            }
                        }
                        // The key-collecting loop leaves the cursor past the last row. This puts
                        // it back before the first row so the read below starts from a known
                        // position.
                        query.moveToPosition(-1);
                        // Both loaders must run before the bundle is built, because the lists
                        // pulled from map and map2 below are the ones they fill.
                        loadAttachments(map);
                        fillRecordingsByNoteId(map2);
                        NoteBundle noteEntry = null;
                        if (query.moveToFirst()) {
                            // A row with every column null yields no note.
                            Note2 note2 = (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) ? null : new Note2(query.isNull(30) ? null : query.getString(30));
                            if (note2 != null) {
                                // uuid (column 30) goes through the constructor. Columns 0 to 29
                                // are set here in SELECT order.
                                note2.setId(query.getLong(0));
                                note2.setLabel(query.isNull(1) ? null : query.getString(1));
                                note2.setTitle(query.isNull(2) ? null : query.getString(2));
                                note2.setLiteBody(query.isNull(3) ? null : query.getString(3));
                                // The SELECT yields NULL AS body, so this always sets null. Column
                                // 17, searched_string, is the same.
                                note2.setBody(query.isNull(4) ? null : query.getString(4));
                                note2.setBodyLength(query.getInt(5));
                                note2.setType(NoteType2.fromCode(query.getInt(6)));
                                note2.setColorIndex(query.getInt(7));
                                note2.setCustomColor(query.getInt(8));
                                // Integer flags become true for any non-zero value, e.g. 2 gives
                                // true.
                                note2.setLocked(query.getInt(9) != 0);
                                note2.setPinned(query.getInt(10) != 0);
                                note2.setChecked(query.getInt(11) != 0);
                                note2.setArchived(query.getInt(12) != 0);
                                note2.setTrashed(query.getInt(13) != 0);
                                note2.setSticky(query.getInt(14) != 0);
                                note2.setStickyIcon(ExternalEnumLookup.fromCode(query.getInt(15)));
                                note2.setOrder(query.getInt(16));
                                note2.setSearchedString(query.isNull(17) ? null : query.getString(17));
                                note2.setReminderType(ReminderType.fromCode(query.getInt(18)));
                                note2.setReminderTimestamp(query.getLong(19));
                                note2.setReminderRepeat(ReminderRepeat.fromCode(query.getInt(20)));
                                note2.setReminderEndTimestamp(query.getLong(21));
                                note2.setReminderActiveTimestamp(query.getLong(22));
                                note2.setReminderLastTimestamp(query.getLong(23));
                                note2.setReminderRepeatFrequency(query.getInt(24));
                                // Column 25 is kept as the raw bitwise int inside a WeekdayMask.
                                note2.setReminderDayOfWeek(new WeekdayMask(query.getInt(25)));
                                note2.setCreatedTimestamp(query.getLong(26));
                                note2.setModifiedTimestamp(query.getLong(27));
                                note2.setTrashedTimestamp(query.getLong(28));
                                note2.setSyncedTimestamp(query.getLong(29));
                            }
                            // A missing id or missing list falls back to an empty list, so
                            // setAttachments and setRecordings never get null.
                            ArrayList<Attachment> orDefault = !query.isNull(0) ? (ArrayList) map.e(query.getLong(0), null) : null;
                            if (orDefault == null) {
                                orDefault = new ArrayList<>();
                            }
                            ArrayList orDefault2 = !query.isNull(0) ? (ArrayList) map2.e(query.getLong(0), null) : null;
                            if (orDefault2 == null) {
                                orDefault2 = new ArrayList<>();
                            }
                            NoteBundle noteBundle = new NoteBundle();
                            noteBundle.setNote(note2);
                            noteBundle.setAttachments(orDefault);
                            noteBundle.setRecordings(orDefault2);
                            noteEntry = noteBundle;
                        }
                        // y() is reached only when the row was read without throwing. It runs
                        // before the inner finally closes the cursor.
                        roomDatabase.y();
                        return noteEntry;
                    } finally {
                        query.close();
                        // e() follows close in the same finally, so it runs on both normal and
                        // exceptional exit.
                        sqlQueryAcquire.e();
                    }
                } finally {
                    roomDatabase.s();
                }
            // Same steps as case 0, but calling loadAttachmentsCompat and
            // fillRecordingsByNoteIdAlt.
            default:
                u_2 sqlQueryAcquire2 = u_2.d(1, 
                    "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE id = ?");
                sqlQueryAcquire2.n(1, j);
                r_2 roomDatabase2 = this.database;
                // As in case 0, s() in the outer finally pairs with these calls on every exit.
                roomDatabase2.h();
                roomDatabase2.i();
                try {
                    Cursor query2 = b_2.q(roomDatabase2, sqlQueryAcquire2, true);
                    try {
                        e_2 map3 = new e_2();
                        e_2 map4 = new e_2();
                        while (query2.moveToNext()) {
                            // Seed a list per non-null id so the loaders have somewhere to append.
                            if (!query2.isNull(0) && map3.e(query2.getLong(0), null) == null) {
                                map3.h(query2.getLong(0), new ArrayList<>());
                            }
                            if (!query2.isNull(0) && map4.e(query2.getLong(0), null) == null) {
                                map4.h(query2.getLong(0), new ArrayList<>());
                            }
                        }
                        // Rewind after the key pass so moveToFirst reads from a known position.
                        query2.moveToPosition(-1);
                        loadAttachmentsCompat(map3);
                        fillRecordingsByNoteIdAlt(map4);
                        NoteBundle noteEntry2 = null;
                        if (query2.moveToFirst()) {
                            // A row with every column null yields no note.
                            Note2 note2 = (query2.isNull(0) && query2.isNull(1) && query2.isNull(2) && query2.isNull(3) && query2.isNull(4) && query2.isNull(5) && query2.isNull(6) && query2.isNull(7) && query2.isNull(8) && query2.isNull(9) && query2.isNull(10) && query2.isNull(11) && query2.isNull(12) && query2.isNull(13) && query2.isNull(14) && query2.isNull(15) && query2.isNull(16) && query2.isNull(17) && query2.isNull(18) && query2.isNull(19) && query2.isNull(20) && query2.isNull(21) && query2.isNull(22) && query2.isNull(23) && query2.isNull(24) && query2.isNull(25) && query2.isNull(26) && query2.isNull(27) && query2.isNull(28) && query2.isNull(29) && query2.isNull(30)) ? null : new Note2(query2.isNull(30) ? null : query2.getString(30));
                            if (note2 != null) {
                                // uuid came in through the constructor. Columns 0 to 29 follow
                                // here in SELECT order.
                                note2.setId(query2.getLong(0));
                                note2.setLabel(query2.isNull(1) ? null : query2.getString(1));
                                note2.setTitle(query2.isNull(2) ? null : query2.getString(2));
                                note2.setLiteBody(query2.isNull(3) ? null : query2.getString(3));
                                // Always null here, because the SELECT yields NULL AS body.
                                note2.setBody(query2.isNull(4) ? null : query2.getString(4));
                                note2.setBodyLength(query2.getInt(5));
                                note2.setType(NoteType2.fromCode(query2.getInt(6)));
                                note2.setColorIndex(query2.getInt(7));
                                note2.setCustomColor(query2.getInt(8));
                                note2.setLocked(query2.getInt(9) != 0);
                                note2.setPinned(query2.getInt(10) != 0);
                                note2.setChecked(query2.getInt(11) != 0);
                                note2.setArchived(query2.getInt(12) != 0);
                                note2.setTrashed(query2.getInt(13) != 0);
                                note2.setSticky(query2.getInt(14) != 0);
                                note2.setStickyIcon(ExternalEnumLookup.fromCode(query2.getInt(15)));
                                note2.setOrder(query2.getInt(16));
                                note2.setSearchedString(query2.isNull(17) ? null : query2.getString(17));
                                note2.setReminderType(ReminderType.fromCode(query2.getInt(18)));
                                note2.setReminderTimestamp(query2.getLong(19));
                                note2.setReminderRepeat(ReminderRepeat.fromCode(query2.getInt(20)));
                                note2.setReminderEndTimestamp(query2.getLong(21));
                                note2.setReminderActiveTimestamp(query2.getLong(22));
                                note2.setReminderLastTimestamp(query2.getLong(23));
                                note2.setReminderRepeatFrequency(query2.getInt(24));
                                note2.setReminderDayOfWeek(new WeekdayMask(query2.getInt(25)));
                                note2.setCreatedTimestamp(query2.getLong(26));
                                note2.setModifiedTimestamp(query2.getLong(27));
                                note2.setTrashedTimestamp(query2.getLong(28));
                                note2.setSyncedTimestamp(query2.getLong(29));
                            }
                            // Empty lists stand in for missing ones, so the bundle's lists are
                            // never null.
                            ArrayList<Attachment> orDefault3 = !query2.isNull(0) ? (ArrayList) map3.e(query2.getLong(0), null) : null;
                            if (orDefault3 == null) {
                                orDefault3 = new ArrayList<>();
                            }
                            ArrayList orDefault4 = !query2.isNull(0) ? (ArrayList) map4.e(query2.getLong(0), null) : null;
                            if (orDefault4 == null) {
                                orDefault4 = new ArrayList<>();
                            }
                            NoteBundle noteBundle2 = new NoteBundle();
                            noteBundle2.setNote(note2);
                            noteBundle2.setAttachments(orDefault3);
                            noteBundle2.setRecordings(orDefault4);
                            noteEntry2 = noteBundle2;
                        }
                        // Reached only after the bundle is built. An exception skips it and goes
                        // straight to the finally blocks.
                        roomDatabase2.y();
                        return noteEntry2;
                    } finally {
                        query2.close();
                        sqlQueryAcquire2.e();
                    }
                } finally {
                    roomDatabase2.s();
                }
        }
    }
}
