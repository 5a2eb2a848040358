package app.notes;

import android.database.Cursor;
import android.util.SparseArray;

import java.util.ArrayList;

import app.notes3.FullSnapshot;
import app.notes3.ItemHolder;
import app.model.ExternalEnumLookup;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import sticky.ListCallback;

/**
 * Every public method switches on variant. Branch 0 and the default branch differ only in which
 * listener class or relation loaders they use. A new variant value falls into the default branch.
 */
public final class PlainNoteDao
	extends NoteIntents
{
	public final int variant;
	public final E0.r_2 database;
	public final E0.A_2 insertStatement;
	public final E0.A_2 updateStatement;

	@Override
	public final E0.x_2 getNoteCountQuery() {
		// Both branches run the same SQL. The only difference is whether CalendarListener (variant
		// 0) or MonthData (any other value) wraps it. The query returns the sticky notes
		// themselves, not a count.
		switch (this.variant) {
			case 0: {
				E0.u_2 _statement =
					E0.u_2.d(0, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE sticky = 1" ) ;
				// The table list names both relation tables as well as plain_note, which matches
				// the attachment and recording lists attached to each row.
				return
					database.e.b(
						(String[])new String[] { "sorted_attachment", "sorted_recording", "plain_note" }, true, new CalendarListener(
							this, _statement, 10));
			}
			default: {
				E0.u_2 _statement =
					E0.u_2.d(0, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE sticky = 1" ) ;
				return
					database.e.b(
						(String[])new String[] { "sorted_attachment", "sorted_recording", "plain_note" }, true, new MonthData(
							this, _statement, 10));
			}
		}
	}
	@Override
	public final ArrayList getAllNotes() {
		switch (this.variant) {
			case 0: {
				E0.u_2 _statement =
					E0.u_2.d(0, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE sticky = 1" ) ;
				database.h() ;
				database.i() ;
				try {
					Cursor _cursor10 = x4.b_2.q(database, _statement, true) ;
					try {
						// relation lists keyed by note id, filled before the rows are built
						u.e_2 attachments = new u.e_2( ) ;
						u.e_2 recordings = new u.e_2( ) ;
						// The first pass registers one empty list per distinct non-null id. A
						// repeated id finds the list already present and keeps it, so duplicate
						// rows share a single list. Rows with a null id get no entry.
						while( _cursor10.moveToNext( ) ) {
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								final Object _tmp_2 ;
								long _tmpKey8 = _cursor10.getLong( 0 ) ;
								_tmp_2 = ((ArrayList)attachments.e( _tmpKey8, null ) ) ;
								if( _tmp_2 == null ) {
									ArrayList _tmpRelation6 = new ArrayList( ) ;
									attachments.h( _tmpKey8, _tmpRelation6 ) ;
								}
							}
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								final Object _tmp_4 ;
								long _tmpKey10 = _cursor10.getLong( 0 ) ;
								_tmp_4 = ((ArrayList)recordings.e( _tmpKey10, null ) ) ;
								if( _tmp_4 == null ) {
									ArrayList _tmpRelation8 = new ArrayList( ) ;
									recordings.h( _tmpKey10, _tmpRelation8 ) ;
								}
							}
						}
						// Rewinds to before the first row so the second loop walks every row
						// again. Without it the cursor is already past the end after the first
						// pass, and the result would be empty.
						_cursor10.moveToPosition( -1 ) ;
						// The loaders run after every id is registered and before any row is
						// built. That way each bundle picks up a list that is already filled.
						// Moving them below the second loop would hand out empty lists.
						loadAttachments( attachments ) ;
						fillRecordingsByNoteId( recordings ) ;
						// Capacity comes from the cursor row count. Exactly one bundle is added
						// per row, including rows whose note is null.
						ArrayList _result = new ArrayList( _cursor10.getCount( ) ) ;
						while( _cursor10.moveToNext( ) ) {
							NoteBundle _item;
							Note2 _tmpNote;
							// The note is null only when all 31 columns are null. Any single
							// non-null column, the id included, builds a Note2. The bundle is
							// still added to the result either way, so callers can get bundles
							// whose note is null.
							if( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( _cursor10.isNull( 0 ) && _cursor10.isNull( 1 ) ) && _cursor10.isNull( 2 ) ) && _cursor10.isNull( 3 ) ) && _cursor10.isNull( 4 ) ) && _cursor10.isNull( 5 ) ) && _cursor10.isNull( 6 ) ) && _cursor10.isNull( 7 ) ) && _cursor10.isNull( 8 ) ) && _cursor10.isNull( 9 ) ) && _cursor10.isNull( 10 ) ) && _cursor10.isNull( 11 ) ) && _cursor10.isNull( 12 ) ) && _cursor10.isNull( 13 ) ) && _cursor10.isNull( 14 ) ) && _cursor10.isNull( 15 ) ) && _cursor10.isNull( 16 ) ) && _cursor10.isNull( 17 ) ) && _cursor10.isNull( 18 ) ) && _cursor10.isNull( 19 ) ) && _cursor10.isNull( 20 ) ) && _cursor10.isNull( 21 ) ) && _cursor10.isNull( 22 ) ) && _cursor10.isNull( 23 ) ) && _cursor10.isNull( 24 ) ) && _cursor10.isNull( 25 ) ) && _cursor10.isNull( 26 ) ) && _cursor10.isNull( 27 ) ) && _cursor10.isNull( 28 ) ) && _cursor10.isNull( 29 ) ) && _cursor10.isNull( 30 ) ) ) {
								_tmpNote = null;
							} else {
								final String _tmpSearchedString4 ;
								// Column 30 is uuid, the last selected column. It goes into the
								// Note2 constructor, not a setter, so it is set before any other
								// field.
								if( _cursor10.isNull( 30 ) ) {
									_tmpSearchedString4 = null;
								} else {
									_tmpSearchedString4 = _cursor10.getString( 30 ) ;
								}
								_tmpNote = new Note2( _tmpSearchedString4 ) ;
								final long _tmpId5 ;
								_tmpId5 = _cursor10.getLong( 0 ) ;
								_tmpNote.setId( _tmpId5 ) ;
								final String _tmpLabel6 ;
								if( _cursor10.isNull( 1 ) ) {
									_tmpLabel6 = null;
								} else {
									_tmpLabel6 = _cursor10.getString( 1 ) ;
								}
								_tmpNote.setLabel( _tmpLabel6 ) ;
								final String _tmpTitle5 ;
								if( _cursor10.isNull( 2 ) ) {
									_tmpTitle5 = null;
								} else {
									_tmpTitle5 = _cursor10.getString( 2 ) ;
								}
								_tmpNote.setTitle( _tmpTitle5 ) ;
								final String _tmpLiteBody4 ;
								if( _cursor10.isNull( 3 ) ) {
									_tmpLiteBody4 = null;
								} else {
									_tmpLiteBody4 = _cursor10.getString( 3 ) ;
								}
								_tmpNote.setLiteBody( _tmpLiteBody4 ) ;
								final String _tmpBody5 ;
								// The query selects NULL AS body, so this branch always stores
								// null. The full body is never read by this method.
								if( _cursor10.isNull( 4 ) ) {
									_tmpBody5 = null;
								} else {
									_tmpBody5 = _cursor10.getString( 4 ) ;
								}
								_tmpNote.setBody( _tmpBody5 ) ;
								final int _tmpBodyLength2 ;
								_tmpBodyLength2 = _cursor10.getInt( 5 ) ;
								_tmpNote.setBodyLength( _tmpBodyLength2 ) ;
								final NoteType2 _tmpType4 ;
								int _tmpType6 = _cursor10.getInt( 6 ) ;
								// Only the integer code is stored in the row, so the fromCode
								// lookups here must accept every code that insertNote and
								// updateNote write. That means type.code, repeat.code and
								// stickyIcon.code. Changing a code breaks rows already on disk.
								_tmpType4 = NoteType2.fromCode( _tmpType6 ) ;
								_tmpNote.setType( _tmpType4 ) ;
								final int _tmpColorIndex4 ;
								_tmpColorIndex4 = _cursor10.getInt( 7 ) ;
								_tmpNote.setColorIndex( _tmpColorIndex4 ) ;
								final int _tmpCustomColor4 ;
								_tmpCustomColor4 = _cursor10.getInt( 8 ) ;
								_tmpNote.setCustomColor( _tmpCustomColor4 ) ;
								final boolean _tmpLocked5 ;
								int _tmp467 ;
								_tmp467 = _cursor10.getInt( 9 ) ;
								// Booleans are stored as integers and read back as non-zero means
								// true. This matches the 1 and 0 that insertNote and updateNote
								// bind.
								_tmpLocked5 = ( _tmp467 != 0 ) ;
								_tmpNote.setLocked( _tmpLocked5 ) ;
								final boolean _tmpPinned5 ;
								int _tmp468 ;
								_tmp468 = _cursor10.getInt( 10 ) ;
								_tmpPinned5 = ( _tmp468 != 0 ) ;
								_tmpNote.setPinned( _tmpPinned5 ) ;
								final boolean _tmpChecked4 ;
								int _tmp469 ;
								_tmp469 = _cursor10.getInt( 11 ) ;
								_tmpChecked4 = ( _tmp469 != 0 ) ;
								_tmpNote.setChecked( _tmpChecked4 ) ;
								final boolean _tmpArchived5 ;
								int _tmp470 ;
								_tmp470 = _cursor10.getInt( 12 ) ;
								_tmpArchived5 = ( _tmp470 != 0 ) ;
								_tmpNote.setArchived( _tmpArchived5 ) ;
								final boolean _tmpTrashed5 ;
								int _tmp471 ;
								_tmp471 = _cursor10.getInt( 13 ) ;
								_tmpTrashed5 = ( _tmp471 != 0 ) ;
								_tmpNote.setTrashed( _tmpTrashed5 ) ;
								final boolean _tmpSticky4 ;
								int _tmp472 ;
								_tmp472 = _cursor10.getInt( 14 ) ;
								_tmpSticky4 = ( _tmp472 != 0 ) ;
								_tmpNote.setSticky( _tmpSticky4 ) ;
								final ListCallback _tmpStickyIcon4 ;
								int _tmp473 ;
								_tmp473 = _cursor10.getInt( 15 ) ;
								_tmpStickyIcon4 = ExternalEnumLookup.fromCode( _tmp473 ) ;
								_tmpNote.setStickyIcon( _tmpStickyIcon4 ) ;
								final int _tmpOrder4 ;
								_tmpOrder4 = _cursor10.getInt( 16 ) ;
								_tmpNote.setOrder( _tmpOrder4 ) ;
								final String _tmpSearchedString5 ;
								// Column 17 is NULL AS searched_string in the query, so this
								// always sets null, whatever the uuid passed to the constructor
								// was.
								if( _cursor10.isNull( 17 ) ) {
									_tmpSearchedString5 = null;
								} else {
									_tmpSearchedString5 = _cursor10.getString( 17 ) ;
								}
								_tmpNote.setSearchedString( _tmpSearchedString5 ) ;
								final CalendarEventType _tmpReminderType5 ;
								int _tmp474 ;
								_tmp474 = _cursor10.getInt( 18 ) ;
								_tmpReminderType5 = ReminderType.fromCode( _tmp474 ) ;
								_tmpNote.setReminderType( _tmpReminderType5 ) ;
								final long _tmpReminderTimestamp4 ;
								_tmpReminderTimestamp4 = _cursor10.getLong( 19 ) ;
								_tmpNote.setReminderTimestamp( _tmpReminderTimestamp4 ) ;
								final NoteSort _tmpReminderRepeat4 ;
								int _tmp475 ;
								_tmp475 = _cursor10.getInt( 20 ) ;
								_tmpReminderRepeat4 = ReminderRepeat.fromCode( _tmp475 ) ;
								_tmpNote.setReminderRepeat( _tmpReminderRepeat4 ) ;
								final long _tmpReminderEndTimestamp4 ;
								_tmpReminderEndTimestamp4 = _cursor10.getLong( 21 ) ;
								_tmpNote.setReminderEndTimestamp( _tmpReminderEndTimestamp4 ) ;
								final long _tmpReminderActiveTimestamp4 ;
								_tmpReminderActiveTimestamp4 = _cursor10.getLong( 22 ) ;
								_tmpNote.setReminderActiveTimestamp( _tmpReminderActiveTimestamp4 ) ;
								final long _tmpReminderLastTimestamp4 ;
								_tmpReminderLastTimestamp4 = _cursor10.getLong( 23 ) ;
								_tmpNote.setReminderLastTimestamp( _tmpReminderLastTimestamp4 ) ;
								final int _tmpReminderRepeatFrequency4 ;
								_tmpReminderRepeatFrequency4 = _cursor10.getInt( 24 ) ;
								_tmpNote.setReminderRepeatFrequency( _tmpReminderRepeatFrequency4 ) ;
								final WeekdayMask _tmpReminderDayOfWeek4 ;
								int _tmp476 ;
								_tmp476 = _cursor10.getInt( 25 ) ;
								// reminder_day_of_week_bitwise is read as a raw int and wrapped
								// again. It round-trips with dayOfWeek.bits bound at index 9 on
								// write.
								_tmpReminderDayOfWeek4 = new WeekdayMask( _tmp476 ) ;
								_tmpNote.setReminderDayOfWeek( _tmpReminderDayOfWeek4 ) ;
								final long _tmpCreatedTimestamp4 ;
								_tmpCreatedTimestamp4 = _cursor10.getLong( 26 ) ;
								_tmpNote.setCreatedTimestamp( _tmpCreatedTimestamp4 ) ;
								final long _tmpModifiedTimestamp4 ;
								_tmpModifiedTimestamp4 = _cursor10.getLong( 27 ) ;
								_tmpNote.setModifiedTimestamp( _tmpModifiedTimestamp4 ) ;
								final long _tmpTrashedTimestamp4 ;
								_tmpTrashedTimestamp4 = _cursor10.getLong( 28 ) ;
								_tmpNote.setTrashedTimestamp( _tmpTrashedTimestamp4 ) ;
								final long _tmpSyncedTimestamp4 ;
								_tmpSyncedTimestamp4 = _cursor10.getLong( 29 ) ;
								_tmpNote.setSyncedTimestamp( _tmpSyncedTimestamp4 ) ;
							}
							ArrayList _tmpAttachments9 = null ;
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								ArrayList _tmpRelation9 ;
								long _tmpKey12 = _cursor10.getLong( 0 ) ;
								_tmpRelation9 = (( ArrayList )attachments.e( _tmpKey12, null ) ) ;
								_tmpAttachments9 = _tmpRelation9;
							}
							// A null id, or an id with no entry in the map, gives a fresh empty
							// list. Bundles therefore never carry null attachments.
							if( _tmpAttachments9 == null ) {
								_tmpAttachments9 = new ArrayList( ) ;
							}
							ArrayList _tmpRecordings3 = null ;
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								ArrayList _tmpRelation10 ;
								long _tmpKey14 = _cursor10.getLong( 0 ) ;
								_tmpRelation10 = (( ArrayList )recordings.e( _tmpKey14, null ) ) ;
								_tmpRecordings3 = _tmpRelation10;
							}
							// Same fallback for recordings: the list is never null, only possibly
							// empty.
							if( _tmpRecordings3 == null ) {
								_tmpRecordings3 = new ArrayList( ) ;
							}
							_item = new NoteBundle( ) ;
							_item.setNote( _tmpNote ) ;
							_item.setAttachments( _tmpAttachments9 ) ;
							_item.setRecordings( _tmpRecordings3 ) ;
							_result.add( _item ) ;
						}
						// y() is reached only after every row has been built. An exception while
						// building skips it, while s() in the outer finally still runs.
						database.y( ) ;
						return _result;
					} finally {
						// Closing the cursor and calling e() on the statement share this finally.
						// Both happen on return and on exception, and both come before s() in the
						// outer finally.
						_cursor10.close( ) ;
						_statement.e(  ) ;
					}
				} finally {
				database.s(  ) ;
					}
			}
			default: {
				E0.u_2 _statement =
					E0.u_2.d(0, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE sticky = 1" ) ;
				database.h() ;
				database.i() ;
				try {
					Cursor _cursor10 = x4.b_2.q(database, _statement, true) ;
					try {
						// relation lists keyed by note id, filled before the rows are built
						u.e_2 attachments = new u.e_2( ) ;
						u.e_2 recordings = new u.e_2( ) ;
						// Same registration pass as the other branch: one list per distinct
						// non-null id, nothing for null ids.
						while( _cursor10.moveToNext( ) ) {
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								final Object _tmp_2 ;
								long _tmpKey8 = _cursor10.getLong( 0 ) ;
								_tmp_2 = ((ArrayList)attachments.e( _tmpKey8, null ) ) ;
								if( _tmp_2 == null ) {
									ArrayList _tmpRelation6 = new ArrayList( ) ;
									attachments.h( _tmpKey8, _tmpRelation6 ) ;
								}
							}
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								final Object _tmp_4 ;
								long _tmpKey10 = _cursor10.getLong( 0 ) ;
								_tmp_4 = ((ArrayList)recordings.e( _tmpKey10, null ) ) ;
								if( _tmp_4 == null ) {
									ArrayList _tmpRelation8 = new ArrayList( ) ;
									recordings.h( _tmpKey10, _tmpRelation8 ) ;
								}
							}
						}
						// Same rewind as in the other branch. The second loop depends on it to see
						// any rows at all.
						_cursor10.moveToPosition( -1 ) ;
						// This branch fills the same maps through the Compat and Alt loaders
						// instead of loadAttachments and fillRecordingsByNoteId. Everything else
						// about the read matches the other branch.
						loadAttachmentsCompat( attachments ) ;
						fillRecordingsByNoteIdAlt( recordings ) ;
						ArrayList _result = new ArrayList( _cursor10.getCount( ) ) ;
						while( _cursor10.moveToNext( ) ) {
							NoteBundle _item;
							Note2 _tmpNote;
							// Same all-columns-null rule as the other branch. A null note still
							// produces a bundle with empty relation lists.
							if( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( _cursor10.isNull( 0 ) && _cursor10.isNull( 1 ) ) && _cursor10.isNull( 2 ) ) && _cursor10.isNull( 3 ) ) && _cursor10.isNull( 4 ) ) && _cursor10.isNull( 5 ) ) && _cursor10.isNull( 6 ) ) && _cursor10.isNull( 7 ) ) && _cursor10.isNull( 8 ) ) && _cursor10.isNull( 9 ) ) && _cursor10.isNull( 10 ) ) && _cursor10.isNull( 11 ) ) && _cursor10.isNull( 12 ) ) && _cursor10.isNull( 13 ) ) && _cursor10.isNull( 14 ) ) && _cursor10.isNull( 15 ) ) && _cursor10.isNull( 16 ) ) && _cursor10.isNull( 17 ) ) && _cursor10.isNull( 18 ) ) && _cursor10.isNull( 19 ) ) && _cursor10.isNull( 20 ) ) && _cursor10.isNull( 21 ) ) && _cursor10.isNull( 22 ) ) && _cursor10.isNull( 23 ) ) && _cursor10.isNull( 24 ) ) && _cursor10.isNull( 25 ) ) && _cursor10.isNull( 26 ) ) && _cursor10.isNull( 27 ) ) && _cursor10.isNull( 28 ) ) && _cursor10.isNull( 29 ) ) && _cursor10.isNull( 30 ) ) ) {
								_tmpNote = null;
							} else {
								final String _tmpSearchedString4 ;
								if( _cursor10.isNull( 30 ) ) {
									_tmpSearchedString4 = null;
								} else {
									_tmpSearchedString4 = _cursor10.getString( 30 ) ;
								}
								_tmpNote = new Note2( _tmpSearchedString4 ) ;
								final long _tmpId5 ;
								_tmpId5 = _cursor10.getLong( 0 ) ;
								_tmpNote.setId( _tmpId5 ) ;
								final String _tmpLabel6 ;
								if( _cursor10.isNull( 1 ) ) {
									_tmpLabel6 = null;
								} else {
									_tmpLabel6 = _cursor10.getString( 1 ) ;
								}
								_tmpNote.setLabel( _tmpLabel6 ) ;
								final String _tmpTitle5 ;
								if( _cursor10.isNull( 2 ) ) {
									_tmpTitle5 = null;
								} else {
									_tmpTitle5 = _cursor10.getString( 2 ) ;
								}
								_tmpNote.setTitle( _tmpTitle5 ) ;
								final String _tmpLiteBody4 ;
								if( _cursor10.isNull( 3 ) ) {
									_tmpLiteBody4 = null;
								} else {
									_tmpLiteBody4 = _cursor10.getString( 3 ) ;
								}
								_tmpNote.setLiteBody( _tmpLiteBody4 ) ;
								final String _tmpBody5 ;
								// As in the other branch, body is selected as NULL, so this always
								// stores null.
								if( _cursor10.isNull( 4 ) ) {
									_tmpBody5 = null;
								} else {
									_tmpBody5 = _cursor10.getString( 4 ) ;
								}
								_tmpNote.setBody( _tmpBody5 ) ;
								final int _tmpBodyLength2 ;
								_tmpBodyLength2 = _cursor10.getInt( 5 ) ;
								_tmpNote.setBodyLength( _tmpBodyLength2 ) ;
								final NoteType2 _tmpType4 ;
								int _tmpType6 = _cursor10.getInt( 6 ) ;
								_tmpType4 = NoteType2.fromCode( _tmpType6 ) ;
								_tmpNote.setType( _tmpType4 ) ;
								final int _tmpColorIndex4 ;
								_tmpColorIndex4 = _cursor10.getInt( 7 ) ;
								_tmpNote.setColorIndex( _tmpColorIndex4 ) ;
								final int _tmpCustomColor4 ;
								_tmpCustomColor4 = _cursor10.getInt( 8 ) ;
								_tmpNote.setCustomColor( _tmpCustomColor4 ) ;
								final boolean _tmpLocked5 ;
								int _tmp467 ;
								_tmp467 = _cursor10.getInt( 9 ) ;
								_tmpLocked5 = ( _tmp467 != 0 ) ;
								_tmpNote.setLocked( _tmpLocked5 ) ;
								final boolean _tmpPinned5 ;
								int _tmp468 ;
								_tmp468 = _cursor10.getInt( 10 ) ;
								_tmpPinned5 = ( _tmp468 != 0 ) ;
								_tmpNote.setPinned( _tmpPinned5 ) ;
								final boolean _tmpChecked4 ;
								int _tmp469 ;
								_tmp469 = _cursor10.getInt( 11 ) ;
								_tmpChecked4 = ( _tmp469 != 0 ) ;
								_tmpNote.setChecked( _tmpChecked4 ) ;
								final boolean _tmpArchived5 ;
								int _tmp470 ;
								_tmp470 = _cursor10.getInt( 12 ) ;
								_tmpArchived5 = ( _tmp470 != 0 ) ;
								_tmpNote.setArchived( _tmpArchived5 ) ;
								final boolean _tmpTrashed5 ;
								int _tmp471 ;
								_tmp471 = _cursor10.getInt( 13 ) ;
								_tmpTrashed5 = ( _tmp471 != 0 ) ;
								_tmpNote.setTrashed( _tmpTrashed5 ) ;
								final boolean _tmpSticky4 ;
								int _tmp472 ;
								_tmp472 = _cursor10.getInt( 14 ) ;
								_tmpSticky4 = ( _tmp472 != 0 ) ;
								_tmpNote.setSticky( _tmpSticky4 ) ;
								final ListCallback _tmpStickyIcon4 ;
								int _tmp473 ;
								_tmp473 = _cursor10.getInt( 15 ) ;
								_tmpStickyIcon4 = ExternalEnumLookup.fromCode( _tmp473 ) ;
								_tmpNote.setStickyIcon( _tmpStickyIcon4 ) ;
								final int _tmpOrder4 ;
								_tmpOrder4 = _cursor10.getInt( 16 ) ;
								_tmpNote.setOrder( _tmpOrder4 ) ;
								final String _tmpSearchedString5 ;
								if( _cursor10.isNull( 17 ) ) {
									_tmpSearchedString5 = null;
								} else {
									_tmpSearchedString5 = _cursor10.getString( 17 ) ;
								}
								_tmpNote.setSearchedString( _tmpSearchedString5 ) ;
								final CalendarEventType _tmpReminderType5 ;
								int _tmp474 ;
								_tmp474 = _cursor10.getInt( 18 ) ;
								_tmpReminderType5 = ReminderType.fromCode( _tmp474 ) ;
								_tmpNote.setReminderType( _tmpReminderType5 ) ;
								final long _tmpReminderTimestamp4 ;
								_tmpReminderTimestamp4 = _cursor10.getLong( 19 ) ;
								_tmpNote.setReminderTimestamp( _tmpReminderTimestamp4 ) ;
								final NoteSort _tmpReminderRepeat4 ;
								int _tmp475 ;
								_tmp475 = _cursor10.getInt( 20 ) ;
								_tmpReminderRepeat4 = ReminderRepeat.fromCode( _tmp475 ) ;
								_tmpNote.setReminderRepeat( _tmpReminderRepeat4 ) ;
								final long _tmpReminderEndTimestamp4 ;
								_tmpReminderEndTimestamp4 = _cursor10.getLong( 21 ) ;
								_tmpNote.setReminderEndTimestamp( _tmpReminderEndTimestamp4 ) ;
								final long _tmpReminderActiveTimestamp4 ;
								_tmpReminderActiveTimestamp4 = _cursor10.getLong( 22 ) ;
								_tmpNote.setReminderActiveTimestamp( _tmpReminderActiveTimestamp4 ) ;
								final long _tmpReminderLastTimestamp4 ;
								_tmpReminderLastTimestamp4 = _cursor10.getLong( 23 ) ;
								_tmpNote.setReminderLastTimestamp( _tmpReminderLastTimestamp4 ) ;
								final int _tmpReminderRepeatFrequency4 ;
								_tmpReminderRepeatFrequency4 = _cursor10.getInt( 24 ) ;
								_tmpNote.setReminderRepeatFrequency( _tmpReminderRepeatFrequency4 ) ;
								final WeekdayMask _tmpReminderDayOfWeek4 ;
								int _tmp476 ;
								_tmp476 = _cursor10.getInt( 25 ) ;
								_tmpReminderDayOfWeek4 = new WeekdayMask( _tmp476 ) ;
								_tmpNote.setReminderDayOfWeek( _tmpReminderDayOfWeek4 ) ;
								final long _tmpCreatedTimestamp4 ;
								_tmpCreatedTimestamp4 = _cursor10.getLong( 26 ) ;
								_tmpNote.setCreatedTimestamp( _tmpCreatedTimestamp4 ) ;
								final long _tmpModifiedTimestamp4 ;
								_tmpModifiedTimestamp4 = _cursor10.getLong( 27 ) ;
								_tmpNote.setModifiedTimestamp( _tmpModifiedTimestamp4 ) ;
								final long _tmpTrashedTimestamp4 ;
								_tmpTrashedTimestamp4 = _cursor10.getLong( 28 ) ;
								_tmpNote.setTrashedTimestamp( _tmpTrashedTimestamp4 ) ;
								final long _tmpSyncedTimestamp4 ;
								_tmpSyncedTimestamp4 = _cursor10.getLong( 29 ) ;
								_tmpNote.setSyncedTimestamp( _tmpSyncedTimestamp4 ) ;
							}
							ArrayList _tmpAttachments9 = null ;
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								ArrayList _tmpRelation9 ;
								long _tmpKey12 = _cursor10.getLong( 0 ) ;
								_tmpRelation9 = (( ArrayList )attachments.e( _tmpKey12, null ) ) ;
								_tmpAttachments9 = _tmpRelation9;
							}
							if( _tmpAttachments9 == null ) {
								_tmpAttachments9 = new ArrayList( ) ;
							}
							ArrayList _tmpRecordings3 = null ;
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								ArrayList _tmpRelation10 ;
								long _tmpKey14 = _cursor10.getLong( 0 ) ;
								_tmpRelation10 = (( ArrayList )recordings.e( _tmpKey14, null ) ) ;
								_tmpRecordings3 = _tmpRelation10;
							}
							if( _tmpRecordings3 == null ) {
								_tmpRecordings3 = new ArrayList( ) ;
							}
							_item = new NoteBundle( ) ;
							_item.setNote( _tmpNote ) ;
							_item.setAttachments( _tmpAttachments9 ) ;
							_item.setRecordings( _tmpRecordings3 ) ;
							_result.add( _item ) ;
						}
						database.y( ) ;
						return _result;
					} finally {
						// Same ordering as the other branch: cursor close and statement e() first,
						// then s() in the outer finally.
						_cursor10.close( ) ;
						_statement.e(  ) ;
					}
				} finally {
				database.s(  ) ;
					}
			}
		}
	}
	@Override
	public final E0.x_2 getNotesQueryByType(int type) {
		// Both branches share the SQL and table list. Only the listener class differs by variant.
		switch (this.variant) {
			case 0: {
				final E0.u_2 _statement =
					E0.u_2.d(1, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 1 ORDER BY \"order\" ASC LIMIT ?" ) ;
				int _argIndex12 = 1;
				// The parameter named type is bound to the LIMIT placeholder, not to a type
				// column. It only caps how many trashed notes come back, lowest "order" first. For
				// example, 5 gives at most five rows. In SQLite a negative LIMIT means no cap.
				_statement.n( _argIndex12, type ) ;
				return
					database.e.b(
						(String[])new String[] { "sorted_attachment", "sorted_recording", "plain_note" }, true, new CalendarListener(
							this, _statement, 8));
			}
			default: {
				final E0.u_2 _statement =
					E0.u_2.d(1, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 1 ORDER BY \"order\" ASC LIMIT ?" ) ;
				int _argIndex12 = 1;
				// As in the other branch, type is the LIMIT value. The rows are trashed notes
				// sorted by "order" ascending, so 3 returns the first three.
				_statement.n( _argIndex12, type ) ;
				return
					database.e.b(
						(String[])new String[] { "sorted_attachment", "sorted_recording", "plain_note" }, true, new MonthData(
							this, _statement, 8));
			}
		}
	}
	/**
	 * Fourteen positional arguments are bound, with id last at index 14. The indexes must line up
	 * with the placeholders of the statement that insertStatement yields. type, repeat, dayOfWeek
	 * and stickyIcon are dereferenced and must not be null.
	 */
	@Override
	public final void insertNote(long id, boolean locked, CalendarEventType type, NoteSort repeat, long reminderTimestamp, long endTimestamp, long activeTimestamp, long lastTimestamp, int repeatFrequency, WeekdayMask dayOfWeek, boolean pinned, ListCallback stickyIcon, int order, long modifiedTimestamp) {
		switch (this.variant) {
			case 0: {
				database.h() ;
				final J0.k_2 _stmt ;
				_stmt = insertStatement.a() ;
				int _argIndex6 = 1;
				final int _tmp477 ;
				// Booleans are written as 1 or 0. getAllNotes reads them back with a non-zero
				// check.
				_tmp477 = locked?1 : 0 ;
				_stmt.n( _argIndex6, _tmp477 ) ;
				int _argIndex7 = 2;
				// the lookup tables are read only for their class-initialisation side effect
				SparseArray _reminderTypes = ReminderType.byCode ;
				int _tmp478 ;
				_tmp478 = type.code;
				_stmt.n( _argIndex7, _tmp478 ) ;
				int _argIndex8 = 3;
				SparseArray _reminderRepeats = ReminderRepeat.byCode ;
				int _tmp479 ;
				_tmp479 = repeat.code ;
				_stmt.n( _argIndex8, _tmp479 ) ;
				int _argIndex9 = 4;
				_stmt.n( _argIndex9, reminderTimestamp ) ;
				int _argIndex10 = 5;
				_stmt.n( _argIndex10, endTimestamp ) ;
				int _argIndex11 = 6;
				_stmt.n( _argIndex11, activeTimestamp ) ;
				int _argIndex12 = 7;
				_stmt.n( _argIndex12, lastTimestamp ) ;
				int _argIndex13 = 8;
				_stmt.n( _argIndex13, repeatFrequency ) ;
				final int _tmp480 ;
				// The mask is stored as its raw int bits. getAllNotes rebuilds it with new
				// WeekdayMask(int).
				_tmp480 = dayOfWeek.bits ;
				int _argIndex14 = 9;
				_stmt.n( _argIndex14, _tmp480 ) ;
				int _argIndex15 = 10;
				final long _tmp481 ;
				_tmp481 = pinned?1:0;
				_stmt.n( _argIndex15, _tmp481 ) ;
				int _argIndex16 = 11;
				SparseArray _stickyIcons = ExternalEnumLookup.byCode ;
				int _tmp482 ;
				_tmp482 = stickyIcon.code;
				_stmt.n( _argIndex16, _tmp482 ) ;
				int _argIndex17 = 12;
				_stmt.n( _argIndex17, order ) ;
				int _argIndex18 = 13;
				_stmt.n( _argIndex18, modifiedTimestamp ) ;
				int _argIndex19 = 14;
				_stmt.n( _argIndex19, id ) ;
				// All binding happens before i(). Only the execution through b() and the call to
				// y() sit inside the try. s() and m(_stmt) in the finally follow the execution
				// even when b() throws.
				database.i(  ) ;
				try {
					_stmt.b(  ) ;
					database.y(  ) ;
				} finally {
					database.s(  ) ;
					insertStatement.m( _stmt ) ;
				}
				return;
			}
			default: {
				database.h() ;
				final J0.k_2 _stmt ;
				_stmt = insertStatement.a() ;
				int _argIndex6 = 1;
				final int _tmp477 ;
				_tmp477 = locked?1 : 0 ;
				_stmt.n( _argIndex6, _tmp477 ) ;
				int _argIndex7 = 2;
				// the lookup tables are read only for their class-initialisation side effect
				SparseArray _reminderTypes = ReminderType.byCode ;
				int _tmp478 ;
				_tmp478 = type.code;
				_stmt.n( _argIndex7, _tmp478 ) ;
				int _argIndex8 = 3;
				SparseArray _reminderRepeats = ReminderRepeat.byCode ;
				int _tmp479 ;
				_tmp479 = repeat.code ;
				_stmt.n( _argIndex8, _tmp479 ) ;
				int _argIndex9 = 4;
				_stmt.n( _argIndex9, reminderTimestamp ) ;
				int _argIndex10 = 5;
				_stmt.n( _argIndex10, endTimestamp ) ;
				int _argIndex11 = 6;
				_stmt.n( _argIndex11, activeTimestamp ) ;
				int _argIndex12 = 7;
				_stmt.n( _argIndex12, lastTimestamp ) ;
				int _argIndex13 = 8;
				_stmt.n( _argIndex13, repeatFrequency ) ;
				final int _tmp480 ;
				_tmp480 = dayOfWeek.bits ;
				int _argIndex14 = 9;
				_stmt.n( _argIndex14, _tmp480 ) ;
				int _argIndex15 = 10;
				final long _tmp481 ;
				_tmp481 = pinned?1:0;
				_stmt.n( _argIndex15, _tmp481 ) ;
				int _argIndex16 = 11;
				SparseArray _stickyIcons = ExternalEnumLookup.byCode ;
				int _tmp482 ;
				_tmp482 = stickyIcon.code;
				_stmt.n( _argIndex16, _tmp482 ) ;
				int _argIndex17 = 12;
				_stmt.n( _argIndex17, order ) ;
				int _argIndex18 = 13;
				_stmt.n( _argIndex18, modifiedTimestamp ) ;
				int _argIndex19 = 14;
				_stmt.n( _argIndex19, id ) ;
				// Same ordering as the other branch: bind first, then i(), then execute inside the
				// try.
				database.i(  ) ;
				try {
					_stmt.b(  ) ;
					database.y(  ) ;
				} finally {
					database.s(  ) ;
					insertStatement.m( _stmt ) ;
				}
				return;
			}
		}
	}
	@Override
	public final void insertNotes(ArrayList notes, long folderId) {
		switch (this.variant) {
			case 0: {
				database.i() ;
				try {
					// Every entry is written inside one i()/y()/s() bracket. If any entry fails,
					// y() is skipped for the whole batch. That covers a ClassCastException from a
					// non-ItemHolder element and any throw from insertNoteEntry. An empty list
					// still runs the bracket with no writes.
					for(Object _itm : (ArrayList) notes)
					{
						ItemHolder _tmp = ( ItemHolder ) _itm ;
						insertNoteEntry ( _tmp.entry, folderId);
					}
					database.y() ;
				} finally {
					database.s(  ) ;
				}
				break;
			}
			default: {
				database.i() ;
				try {
					// Same single bracket as the other branch. One failing element skips y() for
					// all of them.
					for(Object _itm : (ArrayList) notes)
					{
						ItemHolder _tmp = ( ItemHolder ) _itm ;
						insertNoteEntry ( _tmp.entry, folderId);
					}
					database.y() ;
				} finally {
					database.s(  ) ;
				}
				break;
			}
		}
	}
	@Override
	public final void insertReminder(FullSnapshot note, long folderId) {
		switch (this.variant) {
			case 0: {
				database.i() ;
				try {
					// The lookup key is note.modifiedTime. When nothing is found, nothing is
					// written, but y() is still called, so the bracket closes the same way as a
					// write. applyTo changes the fetched bundle before it is passed on.
					NoteBundle _tmp = getNoteEntry ( note.modifiedTime ) ;
					if ( _tmp != null) 	{
							note.applyTo( _tmp);
							insertNoteEntry ( _tmp , folderId);
						}
					database.y() ;
				} finally {
					database.s(  ) ;
				}
				break;
			}
			default: {
				database.i() ;
				try {
					// Same rule as the other branch: no match means no write, but y() still runs.
					NoteBundle _tmp = getNoteEntry ( note.modifiedTime ) ;
					if ( _tmp != null) 	{
							note.applyTo( _tmp);
							insertNoteEntry ( _tmp , folderId);
						}
					database.y() ;
				} finally {
					database.s(  ) ;
				}
				break;
			}
		}
	}
	/**
	 * Same binding layout as insertNote, indexes 1 to 14 with id last, but it works on
	 * updateStatement. The same non-null rule applies to type, repeat, dayOfWeek and stickyIcon.
	 */
	@Override
	public final void updateNote(long id, boolean locked, CalendarEventType type, NoteSort repeat, long reminderTimestamp, long endTimestamp, long activeTimestamp, long lastTimestamp, int repeatFrequency, WeekdayMask dayOfWeek, boolean pinned, ListCallback stickyIcon, int order, long modifiedTimestamp) {
		switch (this.variant) {
			case 0: {
				database.h() ;
				final J0.k_2 _stmt ;
				_stmt = updateStatement.a() ;
				int _argIndex6 = 1;
				final int _tmp477 ;
				_tmp477 = locked?1 : 0 ;
				_stmt.n( _argIndex6, _tmp477 ) ;
				int _argIndex7 = 2;
				// the lookup tables are read only for their class-initialisation side effect
				SparseArray _reminderTypes = ReminderType.byCode ;
				int _tmp478 ;
				_tmp478 = type.code;
				_stmt.n( _argIndex7, _tmp478 ) ;
				int _argIndex8 = 3;
				SparseArray _reminderRepeats = ReminderRepeat.byCode ;
				int _tmp479 ;
				_tmp479 = repeat.code ;
				_stmt.n( _argIndex8, _tmp479 ) ;
				int _argIndex9 = 4;
				_stmt.n( _argIndex9, reminderTimestamp ) ;
				int _argIndex10 = 5;
				_stmt.n( _argIndex10, endTimestamp ) ;
				int _argIndex11 = 6;
				_stmt.n( _argIndex11, activeTimestamp ) ;
				int _argIndex12 = 7;
				_stmt.n( _argIndex12, lastTimestamp ) ;
				int _argIndex13 = 8;
				_stmt.n( _argIndex13, repeatFrequency ) ;
				final int _tmp480 ;
				_tmp480 = dayOfWeek.bits ;
				int _argIndex14 = 9;
				_stmt.n( _argIndex14, _tmp480 ) ;
				int _argIndex15 = 10;
				final long _tmp481 ;
				_tmp481 = pinned?1:0;
				_stmt.n( _argIndex15, _tmp481 ) ;
				int _argIndex16 = 11;
				SparseArray _stickyIcons = ExternalEnumLookup.byCode ;
				int _tmp482 ;
				_tmp482 = stickyIcon.code;
				_stmt.n( _argIndex16, _tmp482 ) ;
				int _argIndex17 = 12;
				_stmt.n( _argIndex17, order ) ;
				int _argIndex18 = 13;
				_stmt.n( _argIndex18, modifiedTimestamp ) ;
				int _argIndex19 = 14;
				_stmt.n( _argIndex19, id ) ;
				// Only b() and y() are inside the try. s() and m(_stmt) run in the finally whether
				// or not execution succeeds.
				database.i(  ) ;
				try {
					_stmt.b(  ) ;
					database.y(  ) ;
				} finally {
					database.s(  ) ;
					updateStatement.m( _stmt ) ;
				}
				return;
			}
			default: {
				database.h() ;
				final J0.k_2 _stmt ;
				_stmt = updateStatement.a() ;
				int _argIndex6 = 1;
				final int _tmp477 ;
				_tmp477 = locked?1 : 0 ;
				_stmt.n( _argIndex6, _tmp477 ) ;
				int _argIndex7 = 2;
				// the lookup tables are read only for their class-initialisation side effect
				SparseArray _reminderTypes = ReminderType.byCode ;
				int _tmp478 ;
				_tmp478 = type.code;
				_stmt.n( _argIndex7, _tmp478 ) ;
				int _argIndex8 = 3;
				SparseArray _reminderRepeats = ReminderRepeat.byCode ;
				int _tmp479 ;
				_tmp479 = repeat.code ;
				_stmt.n( _argIndex8, _tmp479 ) ;
				int _argIndex9 = 4;
				_stmt.n( _argIndex9, reminderTimestamp ) ;
				int _argIndex10 = 5;
				_stmt.n( _argIndex10, endTimestamp ) ;
				int _argIndex11 = 6;
				_stmt.n( _argIndex11, activeTimestamp ) ;
				int _argIndex12 = 7;
				_stmt.n( _argIndex12, lastTimestamp ) ;
				int _argIndex13 = 8;
				_stmt.n( _argIndex13, repeatFrequency ) ;
				final int _tmp480 ;
				_tmp480 = dayOfWeek.bits ;
				int _argIndex14 = 9;
				_stmt.n( _argIndex14, _tmp480 ) ;
				int _argIndex15 = 10;
				final long _tmp481 ;
				_tmp481 = pinned?1:0;
				_stmt.n( _argIndex15, _tmp481 ) ;
				int _argIndex16 = 11;
				SparseArray _stickyIcons = ExternalEnumLookup.byCode ;
				int _tmp482 ;
				_tmp482 = stickyIcon.code;
				_stmt.n( _argIndex16, _tmp482 ) ;
				int _argIndex17 = 12;
				_stmt.n( _argIndex17, order ) ;
				int _argIndex18 = 13;
				_stmt.n( _argIndex18, modifiedTimestamp ) ;
				int _argIndex19 = 14;
				_stmt.n( _argIndex19, id ) ;
				// Same ordering as the other branch: bind first, then i(), then execute inside the
				// try.
				database.i(  ) ;
				try {
					_stmt.b(  ) ;
					database.y(  ) ;
				} finally {
					database.s(  ) ;
					updateStatement.m( _stmt ) ;
				}
				return;
			}
		}
	}
	@Override
	public final void updateNotes(ArrayList notes, long folderId) {
		switch (this.variant) {
			case 0: {
				database.i() ;
				try {
					// Every entry is updated inside one bracket. A failing element, including a
					// ClassCastException from a non-ItemHolder, skips y() for the whole batch. An
					// empty list writes nothing.
					for(Object _itm : (ArrayList) notes)
					{
						ItemHolder _tmp = ( ItemHolder ) _itm ;
						updateNoteEntry ( _tmp.entry, folderId);
					}
					database.y() ;
				} finally {
					database.s(  ) ;
				}
				break;
			}
			default: {
				database.i() ;
				try {
					// Same single bracket as the other branch.
					for(Object _itm : (ArrayList) notes)
					{
						ItemHolder _tmp = ( ItemHolder ) _itm ;
						updateNoteEntry ( _tmp.entry, folderId);
					}
					database.y() ;
				} finally {
					database.s(  ) ;
				}
				break;
			}
		}
	}
	@Override
	public final void updateReminder(FullSnapshot note, long folderId) {
		switch (this.variant) {
			case 0: {
				database.i() ;
				try {
					// The entry is fetched by note.modifiedTime and changed in place by applyTo
					// before the update. A missing entry skips the write but not y().
					NoteBundle entry = getNoteEntry ( note.modifiedTime ) ;
					if ( entry != null) 	{
							note.applyTo(entry);
							updateNoteEntry ( entry , folderId);
						}
					database.y( ) ;
				} finally {
					database.s(  ) ;
				}
				break;
			}
			default: {
				database.i() ;
				try {
					// Same rule as the other branch: no match means no write, but y() still runs.
					NoteBundle entry = getNoteEntry ( note.modifiedTime ) ;
					if ( entry != null) 	{
							note.applyTo(entry);
							updateNoteEntry ( entry , folderId);
						}
					database.y( ) ;
				} finally {
					database.s(  ) ;
				}
				break;
			}
		}
	}
}
