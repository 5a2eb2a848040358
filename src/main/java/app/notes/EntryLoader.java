/*
 * Runs one prepared Room query against the database of a PlainNoteDao and turns the result into
 * app objects, with the int kind choosing the shape of the result. Kind 6 returns a single
 * nullable Long. Kind 9 returns only the first row's NoteBundle, or null. Every other kind,
 * including values the switch does not name, reads each row into a Note2, gathers attachment and
 * recording lists for each note id through two bulk dao calls, and returns an ArrayList of
 * NoteBundle. Bundle-building kinds run inside a database transaction that is marked successful
 * only after all rows are mapped, and the query is released in finalize(), not after a call.
 */
package app.notes;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.model.ExternalEnumLookup;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.NoteType;
import app.model.WeekdayMask;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import com.melsavo.renvovo.sticky.StickyIcon;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EntryLoader implements Callable {
    /**
     * Chooses the branch of call(): 6 yields a Long, 9 yields one NoteBundle or null, and 0 to 5,
     * 7, 8, 10 to 13 and any other value yield a list of NoteBundle. It is fixed in the
     * constructor, so a given loader always returns the same shape of result.
     */
    public final int kind;
    /**
     * Prepared statement with its bound arguments, run again by each call(). For the bundle kinds
     * its columns must line up with the reads below: column 0 is the note id used as the map key,
     * columns 1 to 29 feed the Note2 setters, and column 30 goes to the Note2 constructor.
     */
    public final RoomSQLiteQuery query;
    /**
     * Supplies the RoomDatabase used for the transaction and cursor, and receives the two id-keyed
     * list maps through loadAttachmentsCompat and fetchRecordingsSecondary.
     */
    public final PlainNoteDao store;

    /**
     * Only stores its three arguments; nothing is queried here. The loader takes over the
     * RoomSQLiteQuery, which it releases in finalize(), so the query must stay bound and
     * unreleased for as long as call() may still run.
     */
    public EntryLoader(PlainNoteDao plainNoteDao, RoomSQLiteQuery query, int i) {

        this.kind = i;
        this.store = plainNoteDao;
        this.query = query;
    }

    /**
     * Hands the query back through release() when the garbage collector finalizes the loader,
     * rather than at the end of call(). Because call() never releases it, the same bound query can
     * be executed by several calls on one loader.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    /**
     * Dispatches on kind. No break statements are needed because every case either returns or
     * throws from inside its own block, so case 0 cannot fall into case 1. A kind outside 0 to 13
     * passes the switch untouched and reaches the list-building code after it. Database exceptions
     * are not caught here and reach whoever runs the Callable.
     */
    @Override
    public final Object call() {


        switch (this.kind) {
            // Kind 0 builds the bundle list inline, following the same steps as the branch after
            // the switch and the private loadBundlesForKind methods: register ids, bulk-load
            // related lists, rewind, map rows, mark the transaction successful.
            case 0:
                final PlainNoteDao dao = this.store;
                final RoomSQLiteQuery sqlQuery = this.query;
                // The database comes from the dao, so the transaction begun next and the cursor
                // opened inside it use the same RoomDatabase instance.
                final RoomDatabase database = dao.database;
                // Begun before the query so the main rows and both bulk dao calls run while one
                // transaction is open. The outer finally ends it on every path, and it only
                // commits if setTransactionSuccessful was reached first.
                database.beginTransaction();
                try {
                    // Passing true lets DBUtil copy the rows into memory rather than read them
                    // through a cursor window; case 6 passes false. The inner finally closes this
                    // cursor before the outer finally ends the transaction.
                    Cursor query = DBUtil.query(database, sqlQuery, true);
                    try {
                        // Maps each note id to the list that will hold that note's attachments.
                        // The first pass fills it with empty lists, loadAttachmentsCompat receives
                        // it, and the second pass reads the lists back by id.
                        final LongSparseArray longSparseArray = new LongSparseArray();
                        // A second map with the same keys, for recordings; keeping it apart from
                        // the first means each bulk call receives only its own lists.
                        final LongSparseArray longSparseArray2 = new LongSparseArray();
                        // First pass: register every note id so related rows can be loaded in bulk
                        while (query.moveToNext()) {
                            ArrayList list;
                            // A null id is never used as a key, so rows without an id register
                            // nothing here and later receive fresh empty lists instead of map
                            // entries.
                            if (!query.isNull(0)) {
                                // get with a null default separates an id not yet seen from one
                                // already registered. For ids 5, 5, 9 only two lists are created,
                                // one under 5 and one under 9, and the second row with 5 adds
                                // nothing.
                                list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                                if (list == null) {
                                    // The key is read from column 0 again instead of reusing a
                                    // local. The empty list stored here is the same object the
                                    // second pass later puts into the bundle.
                                    longSparseArray.put(query.getLong(0), new ArrayList<>());
                                }
                            }
                            ArrayList list2;
                            // The same registration is repeated for the recordings map within the
                            // same row, so after the loop both maps hold exactly the same set of
                            // ids.
                            if (!query.isNull(0)) {
                                list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                                if (list2 == null) {
                                    longSparseArray2.put(query.getLong(0), new ArrayList<>());
                                }
                            }
                        }
                        // Rewinds to before the first row. Without it the second while loop would
                        // start with the cursor already past the end, find no rows, and return an
                        // empty list even when the query matched notes.
                        query.moveToPosition(-1);
                        // Each bulk call runs once per query, after every id is known, instead of
                        // once per row. The second pass reads back whatever lists this call and
                        // the next leave in the two maps.
                        dao.loadAttachmentsCompat(longSparseArray);
                        // Called before any bundle is built and while the transaction is still
                        // open, so the recording lists are in place when the second loop looks
                        // them up.
                        dao.fetchRecordingsSecondary(longSparseArray2);
                        // Capacity equals the row count, and exactly one bundle is added per row,
                        // so the list never has to grow. With no rows this empty list is returned,
                        // never null.
                        final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                        while (query.moveToNext()) {
                            Note2 note;
                            // A row with every note column null carries no note
                            if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                                note = null;
                            } else {
                                // Column 30 is read before everything else because it is the Note2
                                // constructor argument; a SQL NULL there passes null to the
                                // constructor. The id from column 0 is set on the new note right
                                // after it is built.
                                final String value = !query.isNull(30) ? query.getString(30) : null;
                                (note = new Note2(value)).setId(query.getLong(0));
                                String value2;
                                // The text columns 1 to 4 and 17 are null-checked so a SQL NULL
                                // becomes a Java null. value2 is reused for each of them, so each
                                // setter call must come directly after the branch that assigns it.
                                if (!query.isNull(1)) {
                                    value2 = query.getString(1);
                                } else {
                                    value2 = null;
                                }
                                note.setLabel(value2);
                                if (!query.isNull(2)) {
                                    value2 = query.getString(2);
                                } else {
                                    value2 = null;
                                }
                                note.setTitle(value2);
                                if (!query.isNull(3)) {
                                    value2 = query.getString(3);
                                } else {
                                    value2 = null;
                                }
                                note.setLiteBody(value2);
                                if (!query.isNull(4)) {
                                    value2 = query.getString(4);
                                } else {
                                    value2 = null;
                                }
                                note.setBody(value2);
                                // Numeric columns 5, 7, 8 and 16 are read with getInt with no null
                                // check, unlike the text columns, so the note gets whatever int
                                // the cursor reports for them.
                                note.setBodyLength(query.getInt(5));
                                // Column 6 is converted by NoteType2.fromCode into a NoteType
                                // before being stored; the raw int is not kept on the note.
                                NoteType type2 = NoteType2.fromCode(query.getInt(6));
                                note.setType(type2);
                                note.setColorIndex(query.getInt(7));
                                note.setCustomColor(query.getInt(8));
                                boolean locked;
                                // Flag columns 9 to 14 become booleans by comparing with zero: a
                                // stored 1, or any other non-zero such as 2 or -1, gives true, and
                                // only 0 gives false.
                                if (query.getInt(9) != 0) {
                                    locked = true;
                                } else {
                                    locked = false;
                                }
                                note.setLocked(locked);
                                boolean pinned;
                                if (query.getInt(10) != 0) {
                                    pinned = true;
                                } else {
                                    pinned = false;
                                }
                                note.setPinned(pinned);
                                boolean checked;
                                if (query.getInt(11) != 0) {
                                    checked = true;
                                } else {
                                    checked = false;
                                }
                                note.setChecked(checked);
                                boolean archived;
                                if (query.getInt(12) != 0) {
                                    archived = true;
                                } else {
                                    archived = false;
                                }
                                note.setArchived(archived);
                                boolean trashed;
                                if (query.getInt(13) != 0) {
                                    trashed = true;
                                } else {
                                    trashed = false;
                                }
                                note.setTrashed(trashed);
                                boolean sticky;
                                if (query.getInt(14) != 0) {
                                    sticky = true;
                                } else {
                                    sticky = false;
                                }
                                note.setSticky(sticky);
                                // Column 15 passes through ExternalEnumLookup.fromCode and is
                                // stored as a StickyIcon, not as the raw int.
                                StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                                note.setStickyIcon(lookup);
                                note.setOrder(query.getInt(16));
                                if (!query.isNull(17)) {
                                    value2 = query.getString(17);
                                } else {
                                    value2 = null;
                                }
                                note.setSearchedString(value2);
                                // Reminder data spans columns 18 to 25: the codes in 18 and 20 go
                                // through their fromCode lookups, 19, 21, 22 and 23 are longs, 24
                                // is an int, and 25 becomes a WeekdayMask.
                                CalendarEventType type = ReminderType.fromCode(query.getInt(18));
                                note.setReminderType(type);
                                note.setReminderTimestamp(query.getLong(19));
                                NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                                note.setReminderRepeat(repeat);
                                note.setReminderEndTimestamp(query.getLong(21));
                                note.setReminderActiveTimestamp(query.getLong(22));
                                note.setReminderLastTimestamp(query.getLong(23));
                                note.setReminderRepeatFrequency(query.getInt(24));
                                // A new WeekdayMask is built from column 25 for every row, so no
                                // two notes share a mask object.
                                WeekdayMask mask = new WeekdayMask(query.getInt(25));
                                note.setReminderDayOfWeek(mask);
                                // Columns 26 to 29 are four long timestamps copied as stored,
                                // which completes the mapping of columns 0 to 30.
                                note.setCreatedTimestamp(query.getLong(26));
                                note.setModifiedTimestamp(query.getLong(27));
                                note.setTrashedTimestamp(query.getLong(28));
                                note.setSyncedTimestamp(query.getLong(29));
                            }
                            ArrayList list;
                            // Repeats the null check on column 0 so a row without an id never asks
                            // the map for a key; it then falls through to the empty-list fallback.
                            if (!query.isNull(0)) {
                                list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                            } else {
                                list = null;
                            }
                            // A row with a null id gets its own new empty list, so the bundle
                            // never holds null. Rows sharing an id, say two rows with id 7, get
                            // the very same list object from the map, and a change made through
                            // one bundle shows in the other.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            ArrayList list2;
                            if (!query.isNull(0)) {
                                list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                            } else {
                                list2 = null;
                            }
                            // The same fallback for recordings, so setRecordings never receives
                            // null from this loop; two rows with null ids get two distinct empty
                            // lists.
                            if (list2 == null) {
                                list2 = new ArrayList<>();
                            }
                            // A bundle is added for every row, even when note is null, so the
                            // result has exactly getCount() entries. A row of all nulls produces a
                            // bundle with a null note and two empty lists.
                            final NoteBundle bundle = new NoteBundle();
                            bundle.setNote(note);
                            bundle.setAttachments(list);
                            bundle.setRecordings(list2);
                            list3.add(bundle);
                        }
                        // Reached only after every row has been mapped. If anything before this
                        // throws, the transaction is left unmarked and endTransaction rolls it
                        // back instead of committing.
                        database.setTransactionSuccessful();
                        // Returning here still runs both finally blocks in order: the cursor
                        // closes first, then the transaction ends.
                        return list3;
                    } finally {
                        // Closing in finally means an exception in either loop or either dao call
                        // cannot leave the cursor open.
                        query.close();
                    }
                } finally {

                    // Runs on every exit from the try, including exceptions from DBUtil.query, so
                    // this method does not leave its transaction open; it commits only when
                    // setTransactionSuccessful ran.
                    database.endTransaction();

                }
            // Kinds 1 to 5 delegate to private methods that repeat the steps of case 0 with this
            // loader's single query and dao.
            case 1:
                return this.loadBundlesForKind1();
            case 2:
                return this.loadBundlesForKind2();
            case 3:
                return this.loadBundlesForKind3();
            case 4:
                return this.loadBundlesForKind4();
            case 5:
                return this.loadBundlesForKind5();
            // Case 6 returns a scalar, so it needs neither the id maps nor any dao call, and
            // builds no Note2.
            case 6:
                // Single nullable long from the first column, read outside a transaction
                final PlainNoteDao dao2 = this.store;
                final RoomSQLiteQuery sqlQuery2 = this.query;
                final RoomDatabase database2 = dao2.database;
                // false makes DBUtil return the cursor as opened, without the in-memory copy that
                // the bundle kinds allow with true.
                Cursor query2 = DBUtil.query(database2, sqlQuery2, false);
                try {
                    Long value3;
                    // moveToFirst fails on an empty result, so both "no rows" and "first column
                    // NULL" give null. If the rows hold 42 and 17, only 42 is returned and later
                    // rows are never read.
                    if (query2.moveToFirst() && !query2.isNull(0)) {
                        value3 = query2.getLong(0);
                    } else {
                        value3 = null;
                    }

                    // The value is a boxed Long, so callers must test for null rather than a
                    // sentinel such as 0.
                    return value3;
                } finally {
                    // Closed in finally so an exception from getLong does not leave the cursor
                    // open.
                    query2.close();
                }

            // Kinds 7 and 8 delegate to the same kind of list-building method as kinds 1 to 5.
            case 7:
                return this.loadBundlesForKind7();
            case 8:
                return this.loadBundlesForKind8();
            case 9:
                // Kind 9 keeps the two-pass structure of the list kinds but returns a single
                // NoteBundle, or null when the query matched nothing.
                final PlainNoteDao dao3 = this.store;
                final RoomSQLiteQuery sqlQuery3 = this.query;
                final RoomDatabase database3 = dao3.database;
                // Opened before the cursor so the query, both bulk dao calls and the first-row
                // mapping all run inside one transaction.
                database3.beginTransaction();
                try {
                    // The inner finally closes this cursor before the outer finally ends the
                    // transaction.
                    Cursor query3 = DBUtil.query(database3, sqlQuery3, true);
                    try {
                        // The first pass still walks every row, so ids from rows after the first
                        // are registered and passed to the dao too, even though only the first row
                        // becomes a bundle. For ids 3, 8, 8 the maps get keys 3 and 8.
                        final LongSparseArray longSparseArray3 = new LongSparseArray();
                        final LongSparseArray longSparseArray4 = new LongSparseArray();
                        while (query3.moveToNext()) {
                            ArrayList list4;
                            if (!query3.isNull(0)) {
                                list4 = (ArrayList) longSparseArray3.get(query3.getLong(0), null);
                                if (list4 == null) {
                                    longSparseArray3.put(query3.getLong(0), new ArrayList<>());
                                }
                            }
                            ArrayList list5;
                            if (!query3.isNull(0)) {
                                list5 = (ArrayList) longSparseArray4.get(query3.getLong(0), null);
                                if (list5 == null) {
                                    longSparseArray4.put(query3.getLong(0), new ArrayList<>());
                                }
                            }
                        }
                        // moveToFirst below repositions the cursor whatever its state, so the
                        // first-row read does not depend on this rewind.
                        query3.moveToPosition(-1);
                        // Both dao calls receive the full maps built from every row, and they run
                        // before the first row is mapped.
                        dao3.loadAttachmentsCompat(longSparseArray3);
                        dao3.fetchRecordingsSecondary(longSparseArray4);
                        // Stays null only if the labeled block below finds no first row; otherwise
                        // it is replaced by the first row's bundle.
                        NoteBundle result = null;
                        // Only the first row is turned into a bundle
                        firstRow:
                        {
                            // moveToFirst returns false on an empty result, which skips the
                            // mapping and reaches the null assignment after this if.
                            if (query3.moveToFirst()) {
                                Note2 note3;
                                // Same all-null test as the list kinds; a first row made only of
                                // nulls still gives a non-null bundle whose note is null.
                                if (query3.isNull(0) && query3.isNull(1) && query3.isNull(2) && query3.isNull(3) && query3.isNull(4) && query3.isNull(5) && query3.isNull(6) && query3.isNull(7) && query3.isNull(8) && query3.isNull(9) && query3.isNull(10) && query3.isNull(11) && query3.isNull(12) && query3.isNull(13) && query3.isNull(14) && query3.isNull(15) && query3.isNull(16) && query3.isNull(17) && query3.isNull(18) && query3.isNull(19) && query3.isNull(20) && query3.isNull(21) && query3.isNull(22) && query3.isNull(23) && query3.isNull(24) && query3.isNull(25) && query3.isNull(26) && query3.isNull(27) && query3.isNull(28) && query3.isNull(29) && query3.isNull(30)) {
                                    note3 = null;
                                } else {
                                    // The ternaries here read the same columns in the same order
                                    // as the if/else chains of the list branches: column 30 to the
                                    // constructor, column 0 to setId, then 1 to 29.
                                    final String value4 = query3.isNull(30) ? null : query3.getString(30);
                                    (note3 = new Note2(value4)).setId(query3.getLong(0));
                                    // Each ternary checks isNull before getString, so a SQL NULL
                                    // label becomes a Java null instead of being fetched.
                                    note3.setLabel(query3.isNull(1) ? null : query3.getString(1));
                                    String string;
                                    if (query3.isNull(2)) {
                                        string = null;
                                    } else {
                                        string = query3.getString(2);
                                    }
                                    note3.setTitle(string);
                                    note3.setLiteBody(query3.isNull(3) ? null : query3.getString(3));
                                    note3.setBody(query3.isNull(4) ? null : query3.getString(4));
                                    note3.setBodyLength(query3.getInt(5));
                                    note3.setType(NoteType2.fromCode(query3.getInt(6)));
                                    note3.setColorIndex(query3.getInt(7));
                                    note3.setCustomColor(query3.getInt(8));
                                    // Each flag is the direct comparison getInt(n) != 0; for
                                    // example a stored 0 in column 9 gives setLocked(false) and a
                                    // stored 1 gives true.
                                    note3.setLocked(query3.getInt(9) != 0);
                                    note3.setPinned(query3.getInt(10) != 0);
                                    note3.setChecked(query3.getInt(11) != 0);
                                    note3.setArchived(query3.getInt(12) != 0);
                                    note3.setTrashed(query3.getInt(13) != 0);
                                    note3.setSticky(query3.getInt(14) != 0);
                                    // Column 15 becomes a StickyIcon via
                                    // ExternalEnumLookup.fromCode, as in the list kinds.
                                    StickyIcon lookup2 = ExternalEnumLookup.fromCode(query3.getInt(15));
                                    note3.setStickyIcon(lookup2);
                                    note3.setOrder(query3.getInt(16));
                                    note3.setSearchedString(query3.isNull(17) ? null : query3.getString(17));
                                    CalendarEventType type3 = ReminderType.fromCode(query3.getInt(18));
                                    note3.setReminderType(type3);
                                    note3.setReminderTimestamp(query3.getLong(19));
                                    NoteSort repeat2 = ReminderRepeat.fromCode(query3.getInt(20));
                                    note3.setReminderRepeat(repeat2);
                                    note3.setReminderEndTimestamp(query3.getLong(21));
                                    note3.setReminderActiveTimestamp(query3.getLong(22));
                                    note3.setReminderLastTimestamp(query3.getLong(23));
                                    note3.setReminderRepeatFrequency(query3.getInt(24));
                                    WeekdayMask mask2 = new WeekdayMask(query3.getInt(25));
                                    note3.setReminderDayOfWeek(mask2);
                                    note3.setCreatedTimestamp(query3.getLong(26));
                                    note3.setModifiedTimestamp(query3.getLong(27));
                                    note3.setTrashedTimestamp(query3.getLong(28));
                                    note3.setSyncedTimestamp(query3.getLong(29));
                                }
                                ArrayList list6;
                                // A null first-row id leaves list6 null here, and the fallback
                                // below then supplies a new empty list.
                                if (!query3.isNull(0)) {
                                    list6 = (ArrayList) longSparseArray3.get(query3.getLong(0), null);
                                } else {
                                    list6 = null;
                                }
                                // Attachments fall back to an empty list, so the returned bundle
                                // never carries a null attachments list.
                                if (list6 == null) {
                                    list6 = new ArrayList<>();
                                }
                                ArrayList list7;
                                if (!query3.isNull(0)) {
                                    list7 = (ArrayList) longSparseArray4.get(query3.getLong(0), null);
                                } else {
                                    list7 = null;
                                }
                                ArrayList list8;
                                // The assignment inside the condition copies list7 into list8
                                // before testing it, so list8 ends up as the map's recordings list
                                // or a new empty one.
                                if ((list8 = list7) == null) {
                                    list8 = new ArrayList<>();
                                }
                                final NoteBundle bundle3 = new NoteBundle();
                                bundle3.setNote(note3);
                                bundle3.setAttachments(list6);
                                bundle3.setRecordings(list8);
                                // The bundle built from the first row becomes the result; the
                                // cursor is never moved to a second row.
                                result = bundle3;
                                // Leaves the labeled block so the null assignment after the if is
                                // skipped and the bundle is kept.
                                break firstRow;
                            }
                            // Reached only when moveToFirst returned false, that is when the query
                            // produced no rows.
                            result = null;
                        }
                        // Marked successful whether result is a bundle or null, since an empty
                        // result is a normal outcome, not an error.
                        database3.setTransactionSuccessful();
                        // Returns after the inner finally has closed the cursor and the outer
                        // finally has ended the transaction.
                        return result;
                    } finally {
                        query3.close();
                    }
                } finally {
                    // Ends the transaction on every path, committing only if
                    // setTransactionSuccessful was reached.
                    database3.endTransaction();
                }


            // Kinds 10 to 13 delegate like 1 to 5. Any kind matched by no case, for example -1 or
            // 14, leaves the switch and reaches the code below.
            case 10:
                return this.loadBundlesForKind10();
            case 11:
                return this.loadBundlesForKind11();
            case 12:
                return this.loadBundlesForKind12();
            case 13:
                return this.loadBundlesForKind13();
        }


        // Fallback for every kind with no case label. It builds the bundle list in the same way as
        // case 0, so an unrecognised kind still returns a list instead of failing.
        final PlainNoteDao dao4 = this.store;
        final RoomSQLiteQuery sqlQuery4 = this.query;
        final RoomDatabase database4 = dao4.database;
        // Begun on the dao's database before the query, so the cursor and the two bulk dao calls
        // run while the same transaction is open.
        database4.beginTransaction();
        try {
            // Opened inside the try so endTransaction still runs if DBUtil.query throws.
            Cursor query4 = DBUtil.query(database4, sqlQuery4, true);
            try {
                final LongSparseArray longSparseArray5 = new LongSparseArray();
                final LongSparseArray longSparseArray6 = new LongSparseArray();
                // The first pass only collects ids; no Note2 objects are made until the cursor has
                // been rewound.
                while (query4.moveToNext()) {
                    ArrayList list9;
                    // Rows with a null id add nothing to either map and are served by the
                    // empty-list fallbacks in the second pass.
                    if (!query4.isNull(0)) {
                        // get with a null default means a repeated id, such as 12 on three rows,
                        // creates only one list for 12.
                        list9 = (ArrayList) longSparseArray5.get(query4.getLong(0), null);
                        if (list9 == null) {
                            longSparseArray5.put(query4.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list10;
                    if (!query4.isNull(0)) {
                        list10 = (ArrayList) longSparseArray6.get(query4.getLong(0), null);
                        if (list10 == null) {
                            longSparseArray6.put(query4.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Rewinds so the second loop starts at the first row again; skipping this would
                // make the mapping loop run zero times.
                query4.moveToPosition(-1);
                // Each bulk call runs once with all ids gathered, not per row; the second loop
                // then reads back the lists left in the maps.
                dao4.loadAttachmentsCompat(longSparseArray5);
                // Runs before any bundle is built, so the recording lists exist when the second
                // loop looks them up.
                dao4.fetchRecordingsSecondary(longSparseArray6);
                // Sized to the row count; one bundle is added per row, so with 4 rows the list
                // ends with exactly 4 entries.
                final ArrayList<NoteBundle> list11 = new ArrayList<NoteBundle>(query4.getCount());
                while (query4.moveToNext()) {
                    Note2 note4;
                    // A row where columns 0 to 30 are all null maps to a null note but still
                    // yields a bundle below.
                    if (query4.isNull(0) && query4.isNull(1) && query4.isNull(2) && query4.isNull(3) && query4.isNull(4) && query4.isNull(5) && query4.isNull(6) && query4.isNull(7) && query4.isNull(8) && query4.isNull(9) && query4.isNull(10) && query4.isNull(11) && query4.isNull(12) && query4.isNull(13) && query4.isNull(14) && query4.isNull(15) && query4.isNull(16) && query4.isNull(17) && query4.isNull(18) && query4.isNull(19) && query4.isNull(20) && query4.isNull(21) && query4.isNull(22) && query4.isNull(23) && query4.isNull(24) && query4.isNull(25) && query4.isNull(26) && query4.isNull(27) && query4.isNull(28) && query4.isNull(29) && query4.isNull(30)) {
                        note4 = null;
                    } else {
                        // Column 30 feeds the Note2 constructor, so it is read before setId and
                        // every other setter.
                        final String value5 = query4.isNull(30) ? null : query4.getString(30);
                        (note4 = new Note2(value5)).setId(query4.getLong(0));
                        // string2 is reused for label and title, so each assignment must be
                        // followed at once by its setter.
                        String string2;
                        if (query4.isNull(1)) {
                            string2 = null;
                        } else {
                            string2 = query4.getString(1);
                        }
                        note4.setLabel(string2);
                        if (query4.isNull(2)) {
                            string2 = null;
                        } else {
                            string2 = query4.getString(2);
                        }
                        note4.setTitle(string2);
                        String string3;
                        if (query4.isNull(3)) {
                            string3 = null;
                        } else {
                            string3 = query4.getString(3);
                        }
                        note4.setLiteBody(string3);
                        String string4;
                        if (query4.isNull(4)) {
                            string4 = null;
                        } else {
                            string4 = query4.getString(4);
                        }
                        note4.setBody(string4);
                        // Column 5 is an int read without a null check, unlike the text columns
                        // before it.
                        note4.setBodyLength(query4.getInt(5));
                        // Column 6 is turned into a NoteType by NoteType2.fromCode before being
                        // stored.
                        NoteType type4 = NoteType2.fromCode(query4.getInt(6));
                        note4.setType(type4);
                        note4.setColorIndex(query4.getInt(7));
                        note4.setCustomColor(query4.getInt(8));
                        boolean locked2;
                        // Flags use non-zero as true: a stored 0 in column 9 gives false, while 1
                        // or 5 gives true; the same rule covers columns 10 to 14.
                        if (query4.getInt(9) != 0) {
                            locked2 = true;
                        } else {
                            locked2 = false;
                        }
                        note4.setLocked(locked2);
                        boolean pinned2;
                        if (query4.getInt(10) != 0) {
                            pinned2 = true;
                        } else {
                            pinned2 = false;
                        }
                        note4.setPinned(pinned2);
                        boolean checked2;
                        if (query4.getInt(11) != 0) {
                            checked2 = true;
                        } else {
                            checked2 = false;
                        }
                        note4.setChecked(checked2);
                        boolean archived2;
                        if (query4.getInt(12) != 0) {
                            archived2 = true;
                        } else {
                            archived2 = false;
                        }
                        note4.setArchived(archived2);
                        boolean trashed2;
                        if (query4.getInt(13) != 0) {
                            trashed2 = true;
                        } else {
                            trashed2 = false;
                        }
                        note4.setTrashed(trashed2);
                        boolean sticky2;
                        if (query4.getInt(14) != 0) {
                            sticky2 = true;
                        } else {
                            sticky2 = false;
                        }
                        note4.setSticky(sticky2);
                        // Column 15 becomes a StickyIcon through ExternalEnumLookup.fromCode.
                        StickyIcon lookup3 = ExternalEnumLookup.fromCode(query4.getInt(15));
                        note4.setStickyIcon(lookup3);
                        note4.setOrder(query4.getInt(16));
                        String string5;
                        if (query4.isNull(17)) {
                            string5 = null;
                        } else {
                            string5 = query4.getString(17);
                        }
                        note4.setSearchedString(string5);
                        // Column 18 is converted by ReminderType.fromCode into a CalendarEventType
                        // and column 20 by ReminderRepeat.fromCode into a NoteSort.
                        CalendarEventType type5 = ReminderType.fromCode(query4.getInt(18));
                        note4.setReminderType(type5);
                        note4.setReminderTimestamp(query4.getLong(19));
                        NoteSort repeat3 = ReminderRepeat.fromCode(query4.getInt(20));
                        note4.setReminderRepeat(repeat3);
                        note4.setReminderEndTimestamp(query4.getLong(21));
                        note4.setReminderActiveTimestamp(query4.getLong(22));
                        note4.setReminderLastTimestamp(query4.getLong(23));
                        note4.setReminderRepeatFrequency(query4.getInt(24));
                        // A fresh WeekdayMask is built from column 25 for each row, so no two
                        // notes share a mask object.
                        WeekdayMask mask3 = new WeekdayMask(query4.getInt(25));
                        note4.setReminderDayOfWeek(mask3);
                        note4.setCreatedTimestamp(query4.getLong(26));
                        note4.setModifiedTimestamp(query4.getLong(27));
                        note4.setTrashedTimestamp(query4.getLong(28));
                        note4.setSyncedTimestamp(query4.getLong(29));
                    }
                    ArrayList list12;
                    // A null id skips the map lookup and leaves list12 null so the fallback below
                    // applies.
                    if (!query4.isNull(0)) {
                        list12 = (ArrayList) longSparseArray5.get(query4.getLong(0), null);
                    } else {
                        list12 = null;
                    }
                    // Rows sharing an id share this list object; a row with a null id gets its own
                    // new empty list instead.
                    if (list12 == null) {
                        list12 = new ArrayList<>();
                    }
                    ArrayList list13;
                    if (!query4.isNull(0)) {
                        list13 = (ArrayList) longSparseArray6.get(query4.getLong(0), null);
                    } else {
                        list13 = null;
                    }
                    ArrayList list14;
                    // The assignment inside the condition copies list13 into list14 before
                    // testing; list14 becomes the map's list or a new empty one.
                    if ((list14 = list13) == null) {
                        list14 = new ArrayList<>();
                    }
                    final NoteBundle bundle4 = new NoteBundle();
                    bundle4.setNote(note4);
                    bundle4.setAttachments(list12);
                    bundle4.setRecordings(list14);
                    // Added for every row, including rows whose note is null, keeping list size
                    // equal to the row count.
                    list11.add(bundle4);
                }
                // Only reached after all rows are mapped; an exception before it leaves the
                // transaction unmarked, so it rolls back.
                database4.setTransactionSuccessful();
                return list11;
            } finally {
                // Closed in finally before the outer finally ends the transaction.
                query4.close();
            }
        } finally {
            // Ends the transaction on every exit path, committing only when
            // setTransactionSuccessful ran.
            database4.endTransaction();
        }
    }

    /**
     * Serves kind 1. It returns an ArrayList of NoteBundle typed as Object, so the caller must
     * cast, and it uses this loader's query and dao just as case 0 does.
     */
    private final Object loadBundlesForKind1() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // The transaction is begun before the cursor is opened and ended in the outer finally, so
        // the bulk dao calls run while it is open.
        database.beginTransaction();
        try {
            // true lets DBUtil copy the result into memory; the inner finally closes the cursor.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // Keyed by note id from column 0; each value is the list loadAttachmentsCompat
                // receives for that note.
                final LongSparseArray longSparseArray = new LongSparseArray();
                // Holds the recording lists under the same ids as the attachment map.
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                // First pass: with ids 1, 2, 1 each map ends with keys 1 and 2 and two empty
                // lists.
                while (query.moveToNext()) {
                    ArrayList list;
                    // A null id is never put in a map, so such rows later get fresh empty lists.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Rewinds the cursor; without it the mapping loop below would see no rows.
                query.moveToPosition(-1);
                // Called once with every id registered, before any bundle is built.
                dao.loadAttachmentsCompat(longSparseArray);
                // The recordings map goes to the dao in the same way while the transaction is
                // still open.
                dao.fetchRecordingsSecondary(longSparseArray2);
                // One slot per row, since every row adds exactly one bundle.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // An all-null row keeps note null, but a bundle is still added for it.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // Column 30 goes to the constructor, so it is read before the id and the
                        // other fields.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        // Body length in column 5 and the other int columns are read without a
                        // null check.
                        note.setBodyLength(query.getInt(5));
                        // Column 6 is converted to a NoteType before being set.
                        NoteType type2 = NoteType2.fromCode(query.getInt(6));
                        note.setType(type2);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // Non-zero means true: a stored 3 in column 9 locks the note, a 0 does
                        // not.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 becomes a StickyIcon through its fromCode lookup.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Reminder kind and repeat codes in columns 18 and 20 are converted before
                        // being set; the timestamps in between are read as longs.
                        CalendarEventType type = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // Each row gets its own WeekdayMask instance built from column 25.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    // A null id skips the lookup so no map entry is touched.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    // Rows without an id get a new empty list; rows sharing an id share one list
                    // object.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    // The same fallback keeps the recordings list non-null.
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // The bundle holds the same list objects stored in the maps, not copies.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Reached only after all rows are mapped; otherwise the transaction rolls back.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                // Closing here happens before endTransaction in the outer finally.
                query.close();
            }
        } finally {

            // Always runs, committing only if setTransactionSuccessful was reached.
            database.endTransaction();

        }
    }

    /**
     * Serves kind 2 and follows the same steps as kind 1, returning an ArrayList of NoteBundle as
     * Object.
     */
    private final Object loadBundlesForKind2() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // The transaction is open before the cursor is created, so the main rows and the bulk dao
        // loads happen inside it.
        database.beginTransaction();
        try {
            // The cursor is opened inside the try so a failing query still ends the transaction.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // Both maps share the same ids; the first holds attachment lists and the second
                // recording lists.
                final LongSparseArray longSparseArray = new LongSparseArray();
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                while (query.moveToNext()) {
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Returns the cursor to before the first row so the second loop can read all rows
                // again.
                query.moveToPosition(-1);
                dao.loadAttachmentsCompat(longSparseArray);
                dao.fetchRecordingsSecondary(longSparseArray2);
                // Sized to the row count; no rows gives an empty list, not null.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // A row of nulls in columns 0 to 30 gives a bundle with a null note.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // The constructor takes column 30; setId then sets column 0.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        note.setBodyLength(query.getInt(5));
                        // Column 6 is converted through NoteType2.fromCode.
                        NoteType type2 = NoteType2.fromCode(query.getInt(6));
                        note.setType(type2);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // Flags use the non-zero rule: 0 gives false, anything else true.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 becomes a StickyIcon.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Reminder codes are converted through their fromCode lookups before being
                        // set.
                        CalendarEventType type = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // A new WeekdayMask is made per row from column 25.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    // The recordings lookup repeats the null-id check before reading the map.
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    // The empty-list fallback means the bundle never holds null recordings.
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // One bundle per row, added whatever the note value is.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Commit point; an earlier exception causes a rollback instead.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                query.close();
            }
        } finally {

            // Always ends the transaction, even when an exception was thrown.
            database.endTransaction();

        }
    }

    /**
     * Serves kind 3 and builds the same bundle list as kind 1 from this loader's query.
     */
    private final Object loadBundlesForKind3() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // Opens the transaction before the query and relies on the outer finally to end it.
        database.beginTransaction();
        try {
            // true permits DBUtil to copy the rows; the cursor is closed in the inner finally.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // First pass registers ids: for ids 4, 4, 4 a single list is created under 4.
                final LongSparseArray longSparseArray = new LongSparseArray();
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                while (query.moveToNext()) {
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Without this rewind the second loop would start past the end.
                query.moveToPosition(-1);
                // Both bulk loads run once, after the first pass, inside the open transaction.
                dao.loadAttachmentsCompat(longSparseArray);
                dao.fetchRecordingsSecondary(longSparseArray2);
                // One entry per row, so the list size equals the row count.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // An all-null row still produces a bundle, with a null note.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // Column 30 is the constructor argument and column 0 the id.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        note.setBodyLength(query.getInt(5));
                        // Column 6 is converted through NoteType2.fromCode.
                        NoteType type = NoteType2.fromCode(query.getInt(6));
                        note.setType(type);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // Non-zero is true: 0 unlocks, 1 or any other value locks.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 passes through ExternalEnumLookup.fromCode.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Column 18 becomes a CalendarEventType via ReminderType.fromCode.
                        CalendarEventType type2 = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type2);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // A fresh WeekdayMask is created from column 25 for each row.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    // A null id leaves the list null so the fallback applies.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    // Rows with the same id share one list; rows without an id get their own.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // The bundle takes the list objects directly from the maps.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Marked successful only once the loop has finished.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                query.close();
            }
        } finally {

            // Ends the transaction on every exit.
            database.endTransaction();

        }
    }

    /**
     * Serves kind 4 with the same two-pass bundle building as kind 1.
     */
    private final Object loadBundlesForKind4() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // The transaction spans the query and both bulk dao calls.
        database.beginTransaction();
        try {
            // true lets DBUtil copy the result; the inner finally closes the cursor.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // Attachment lists keyed by note id; for ids 2, 3 two lists are registered.
                final LongSparseArray longSparseArray = new LongSparseArray();
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                while (query.moveToNext()) {
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Rewind needed before the mapping loop reads the rows again.
                query.moveToPosition(-1);
                // Bulk loads happen once, after the ids are known.
                dao.loadAttachmentsCompat(longSparseArray);
                dao.fetchRecordingsSecondary(longSparseArray2);
                // Capacity is the row count; exactly one bundle per row.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // All-null rows map to a null note but still produce a bundle.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // Column 30 goes to the constructor first.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        note.setBodyLength(query.getInt(5));
                        // Column 6 is converted through NoteType2.fromCode.
                        NoteType type = NoteType2.fromCode(query.getInt(6));
                        note.setType(type);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // Non-zero int gives true.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 is turned into a StickyIcon.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Reminder codes pass through their fromCode lookups.
                        CalendarEventType type2 = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type2);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // Each row gets its own mask.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    // The null-id check keeps the map lookup away from null keys.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    // A missing list is replaced by a new empty one.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // One bundle per row.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Commits only if every row was mapped without an exception.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                query.close();
            }
        } finally {

            // Always runs, rolling back unless the transaction was marked successful.
            database.endTransaction();

        }
    }

    /**
     * Serves kind 5; same steps and result type as kind 1.
     */
    private final Object loadBundlesForKind5() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // Transaction begun before the query and ended in the outer finally.
        database.beginTransaction();
        try {
            // true allows DBUtil to copy the result into memory.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // Id-keyed attachment lists; a repeated id reuses its list.
                final LongSparseArray longSparseArray = new LongSparseArray();
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                while (query.moveToNext()) {
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Rewinds before the second pass; without it no rows would be mapped.
                query.moveToPosition(-1);
                // Bulk loads receive the full maps once.
                dao.loadAttachmentsCompat(longSparseArray);
                dao.fetchRecordingsSecondary(longSparseArray2);
                // Sized to the row count.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // All-null row means a null note, but a bundle is still added.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // Column 30 is read first for the constructor.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        note.setBodyLength(query.getInt(5));
                        // Column 6 is converted through NoteType2.fromCode.
                        NoteType type = NoteType2.fromCode(query.getInt(6));
                        note.setType(type);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // 0 maps to false, any other value to true.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 becomes a StickyIcon.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Column 18 goes through ReminderType.fromCode.
                        CalendarEventType type2 = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type2);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // A new WeekdayMask is made per row.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    // A null id bypasses the map.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    // Empty-list fallback for missing or null-id entries.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // Bundle built with the note and both lists.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Commit point after the loop.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                query.close();
            }
        } finally {

            // Ends the transaction on every path.
            database.endTransaction();

        }
    }

    /**
     * Serves kind 7; same two-pass bundle list as kind 1.
     */
    private final Object loadBundlesForKind7() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // Transaction covers the query and both bulk loads.
        database.beginTransaction();
        try {
            // true lets DBUtil copy the rows; closed in the inner finally.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // Id-keyed attachment lists, one per distinct non-null id.
                final LongSparseArray longSparseArray = new LongSparseArray();
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                while (query.moveToNext()) {
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Rewind so the second pass sees every row.
                query.moveToPosition(-1);
                // One bulk call per map, after all ids are registered.
                dao.loadAttachmentsCompat(longSparseArray);
                dao.fetchRecordingsSecondary(longSparseArray2);
                // One entry per row.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // All-null row still yields a bundle with a null note.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // Column 30 goes to the constructor.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        note.setBodyLength(query.getInt(5));
                        // Column 6 becomes a NoteType.
                        NoteType type2 = NoteType2.fromCode(query.getInt(6));
                        note.setType(type2);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // Non-zero means true.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 becomes a StickyIcon.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Reminder codes go through their fromCode lookups.
                        CalendarEventType type = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // Fresh mask per row.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    // A null id skips the lookup.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    // A missing list is replaced by a new empty one.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // One bundle per row.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Commit only after all rows are mapped.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                query.close();
            }
        } finally {

            // Always ends the transaction.
            database.endTransaction();

        }
    }

    /**
     * Serves kind 8; same steps and result type as kind 1.
     */
    private final Object loadBundlesForKind8() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // Transaction begun before the query.
        database.beginTransaction();
        try {
            // true allows DBUtil to copy the rows.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // Attachment lists keyed by note id.
                final LongSparseArray longSparseArray = new LongSparseArray();
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                while (query.moveToNext()) {
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Rewind before the second pass.
                query.moveToPosition(-1);
                // Bulk loads run once, after the first pass.
                dao.loadAttachmentsCompat(longSparseArray);
                dao.fetchRecordingsSecondary(longSparseArray2);
                // Capacity equals the row count.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // All-null row gives a null note.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // Column 30 feeds the constructor.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        note.setBodyLength(query.getInt(5));
                        // Column 6 becomes a NoteType.
                        NoteType type = NoteType2.fromCode(query.getInt(6));
                        note.setType(type);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // Non-zero is true.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 becomes a StickyIcon.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Reminder codes are converted.
                        CalendarEventType type2 = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type2);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // New mask per row.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    // Null-id guard before the lookup.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    // Empty-list fallback.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // One bundle per row.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Commit after the loop.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                query.close();
            }
        } finally {

            // Always ends the transaction.
            database.endTransaction();

        }
    }

    /**
     * Serves kind 10; same two-pass bundle list as kind 1.
     */
    private final Object loadBundlesForKind10() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // Transaction spans the query and the bulk loads.
        database.beginTransaction();
        try {
            // true allows DBUtil to copy the rows.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // Id-keyed attachment lists.
                final LongSparseArray longSparseArray = new LongSparseArray();
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                while (query.moveToNext()) {
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Rewind before mapping.
                query.moveToPosition(-1);
                // Bulk loads run once.
                dao.loadAttachmentsCompat(longSparseArray);
                dao.fetchRecordingsSecondary(longSparseArray2);
                // One slot per row.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // An all-null row still yields a bundle.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // Column 30 goes to the constructor.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        note.setBodyLength(query.getInt(5));
                        // Column 6 becomes a NoteType.
                        NoteType type = NoteType2.fromCode(query.getInt(6));
                        note.setType(type);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // Non-zero is true.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 becomes a StickyIcon.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Reminder codes are converted.
                        CalendarEventType type2 = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type2);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // New mask per row.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    // Null-id guard.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    // Empty-list fallback.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // One bundle per row.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Commit after the loop.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                query.close();
            }
        } finally {

            // Always ends the transaction.
            database.endTransaction();

        }
    }

    /**
     * Serves kind 11; same two-pass bundle list as kind 1.
     */
    private final Object loadBundlesForKind11() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // Transaction begun before the query.
        database.beginTransaction();
        try {
            // true allows DBUtil to copy the rows.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // Id-keyed attachment lists.
                final LongSparseArray longSparseArray = new LongSparseArray();
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                while (query.moveToNext()) {
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Rewind before mapping.
                query.moveToPosition(-1);
                // Bulk loads run once.
                dao.loadAttachmentsCompat(longSparseArray);
                dao.fetchRecordingsSecondary(longSparseArray2);
                // One slot per row.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // An all-null row still yields a bundle.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // Column 30 feeds the constructor.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        note.setBodyLength(query.getInt(5));
                        // Column 6 becomes a NoteType.
                        NoteType type = NoteType2.fromCode(query.getInt(6));
                        note.setType(type);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // Non-zero is true.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 becomes a StickyIcon.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Reminder codes are converted.
                        CalendarEventType type2 = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type2);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // New mask per row.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    // Null-id guard.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    // Empty-list fallback.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // One bundle per row.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Commit after the loop.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                query.close();
            }
        } finally {

            // Always ends the transaction.
            database.endTransaction();

        }
    }

    /**
     * Serves kind 12; same two-pass bundle list as kind 1.
     */
    private final Object loadBundlesForKind12() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // Transaction begun before the query.
        database.beginTransaction();
        try {
            // true allows DBUtil to copy the rows.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // Id-keyed attachment lists.
                final LongSparseArray longSparseArray = new LongSparseArray();
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                while (query.moveToNext()) {
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Rewind before mapping.
                query.moveToPosition(-1);
                // Bulk loads run once.
                dao.loadAttachmentsCompat(longSparseArray);
                dao.fetchRecordingsSecondary(longSparseArray2);
                // One slot per row.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // An all-null row still yields a bundle.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // Column 30 feeds the constructor.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        note.setBodyLength(query.getInt(5));
                        // Column 6 becomes a NoteType.
                        NoteType type = NoteType2.fromCode(query.getInt(6));
                        note.setType(type);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // Non-zero is true.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 becomes a StickyIcon.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Reminder codes are converted.
                        CalendarEventType type2 = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type2);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // New mask per row.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    // Null-id guard.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    // Empty-list fallback.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // One bundle per row.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Commit after the loop.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                query.close();
            }
        } finally {

            // Always ends the transaction.
            database.endTransaction();

        }

    }

    /**
     * Serves kind 13; same two-pass bundle list as kind 1.
     */
    private final Object loadBundlesForKind13() {
        final PlainNoteDao dao = this.store;
        final RoomSQLiteQuery sqlQuery = this.query;
        final RoomDatabase database = dao.database;
        // Transaction begun before the query.
        database.beginTransaction();
        try {
            // true allows DBUtil to copy the rows.
            Cursor query = DBUtil.query(database, sqlQuery, true);
            try {
                // Id-keyed attachment lists.
                final LongSparseArray longSparseArray = new LongSparseArray();
                final LongSparseArray longSparseArray2 = new LongSparseArray();
                while (query.moveToNext()) {
                    ArrayList list;
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                        if (list == null) {
                            longSparseArray.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                        if (list2 == null) {
                            longSparseArray2.put(query.getLong(0), new ArrayList<>());
                        }
                    }
                }
                // Rewind before mapping.
                query.moveToPosition(-1);
                // Bulk loads run once.
                dao.loadAttachmentsCompat(longSparseArray);
                dao.fetchRecordingsSecondary(longSparseArray2);
                // One slot per row.
                final ArrayList<NoteBundle> list3 = new ArrayList<NoteBundle>(query.getCount());
                while (query.moveToNext()) {
                    Note2 note;
                    // An all-null row still yields a bundle.
                    if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) {
                        note = null;
                    } else {
                        // Column 30 feeds the constructor.
                        final String value = !query.isNull(30) ? query.getString(30) : null;
                        (note = new Note2(value)).setId(query.getLong(0));
                        String value2;
                        if (!query.isNull(1)) {
                            value2 = query.getString(1);
                        } else {
                            value2 = null;
                        }
                        note.setLabel(value2);
                        if (!query.isNull(2)) {
                            value2 = query.getString(2);
                        } else {
                            value2 = null;
                        }
                        note.setTitle(value2);
                        if (!query.isNull(3)) {
                            value2 = query.getString(3);
                        } else {
                            value2 = null;
                        }
                        note.setLiteBody(value2);
                        if (!query.isNull(4)) {
                            value2 = query.getString(4);
                        } else {
                            value2 = null;
                        }
                        note.setBody(value2);
                        note.setBodyLength(query.getInt(5));
                        // Column 6 becomes a NoteType.
                        NoteType type = NoteType2.fromCode(query.getInt(6));
                        note.setType(type);
                        note.setColorIndex(query.getInt(7));
                        note.setCustomColor(query.getInt(8));
                        boolean locked;
                        // Non-zero is true.
                        if (query.getInt(9) != 0) {
                            locked = true;
                        } else {
                            locked = false;
                        }
                        note.setLocked(locked);
                        boolean pinned;
                        if (query.getInt(10) != 0) {
                            pinned = true;
                        } else {
                            pinned = false;
                        }
                        note.setPinned(pinned);
                        boolean checked;
                        if (query.getInt(11) != 0) {
                            checked = true;
                        } else {
                            checked = false;
                        }
                        note.setChecked(checked);
                        boolean archived;
                        if (query.getInt(12) != 0) {
                            archived = true;
                        } else {
                            archived = false;
                        }
                        note.setArchived(archived);
                        boolean trashed;
                        if (query.getInt(13) != 0) {
                            trashed = true;
                        } else {
                            trashed = false;
                        }
                        note.setTrashed(trashed);
                        boolean sticky;
                        if (query.getInt(14) != 0) {
                            sticky = true;
                        } else {
                            sticky = false;
                        }
                        note.setSticky(sticky);
                        // Column 15 becomes a StickyIcon.
                        StickyIcon lookup = ExternalEnumLookup.fromCode(query.getInt(15));
                        note.setStickyIcon(lookup);
                        note.setOrder(query.getInt(16));
                        if (!query.isNull(17)) {
                            value2 = query.getString(17);
                        } else {
                            value2 = null;
                        }
                        note.setSearchedString(value2);
                        // Reminder codes are converted.
                        CalendarEventType type2 = ReminderType.fromCode(query.getInt(18));
                        note.setReminderType(type2);
                        note.setReminderTimestamp(query.getLong(19));
                        NoteSort repeat = ReminderRepeat.fromCode(query.getInt(20));
                        note.setReminderRepeat(repeat);
                        note.setReminderEndTimestamp(query.getLong(21));
                        note.setReminderActiveTimestamp(query.getLong(22));
                        note.setReminderLastTimestamp(query.getLong(23));
                        note.setReminderRepeatFrequency(query.getInt(24));
                        // New mask per row.
                        WeekdayMask mask = new WeekdayMask(query.getInt(25));
                        note.setReminderDayOfWeek(mask);
                        note.setCreatedTimestamp(query.getLong(26));
                        note.setModifiedTimestamp(query.getLong(27));
                        note.setTrashedTimestamp(query.getLong(28));
                        note.setSyncedTimestamp(query.getLong(29));
                    }
                    ArrayList list;
                    // Null-id guard.
                    if (!query.isNull(0)) {
                        list = (ArrayList) longSparseArray.get(query.getLong(0), null);
                    } else {
                        list = null;
                    }
                    // Empty-list fallback.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList list2;
                    if (!query.isNull(0)) {
                        list2 = (ArrayList) longSparseArray2.get(query.getLong(0), null);
                    } else {
                        list2 = null;
                    }
                    if (list2 == null) {
                        list2 = new ArrayList<>();
                    }
                    // One bundle per row.
                    final NoteBundle bundle = new NoteBundle();
                    bundle.setNote(note);
                    bundle.setAttachments(list);
                    bundle.setRecordings(list2);
                    list3.add(bundle);
                }
                // Commit after the loop.
                database.setTransactionSuccessful();
                return list3;
            } finally {
                query.close();
            }
        } finally {

            // Always ends the transaction.
            database.endTransaction();

        }
    }
}
