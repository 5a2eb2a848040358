/*
 * Turns model objects into rows of a Room database. For one fixed table selector it supplies both
 * the INSERT OR REPLACE text and the code that copies an object's fields into that statement's
 * placeholders. createQuery and bind switch on the same kind value, so each case in bind must fill
 * exactly the columns that the matching case in createQuery lists, in the same order. Room's
 * EntityInsertionAdapter prepares a statement from the query text and then calls bind with each
 * entity before executing it, so one instance serves one table and one entity class. Most string
 * fields become SQL NULL when absent, booleans are stored as 1 or 0, and enum-like values are
 * stored by their integer code.
 */
package app.notes;

import android.util.SparseArray;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dialog.CalendarSize;
import app.model.Alarm;
import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.AttachmentTypeLookup;
import app.model.AttachmentsLookup;
import app.model.Backup;
import app.model.BackupInfo;
import app.model.CalendarSizeLookup;
import app.model.CalendarWidgetConfig;
import app.model.ChangeKindLookup;
import app.model.ChangeRecord;
import app.model.CodedName;
import app.model.CodedNameItem;
import app.model.EnumCodeLookup;
import app.model.ExternalEnumLookup;
import app.model.Folder;
import app.model.Holiday;
import app.model.HolidaySubdivision;
import app.model.Label;
import app.model.Note2;
import app.model.NoteColorLookup;
import app.model.NoteIdentity;
import app.model.NoteType;
import app.model.NoteType2;
import app.model.NoteWidgetConfig;
import app.model.PasswordType;
import app.model.PasswordTypeLookup;
import app.model.Recording;
import app.model.ReminderType;
import app.model.TabInfo;
import app.model.TabType;
import app.model.TabTypeFactory;
import app.model.TextSizeLookup;
import app.model.UuidRef;
import app.model.ViewModeLookup;
import app.model.WidgetSettings;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import app.theme2.TextSize;
import app.attachment.Attachments;
import com.melsavo.renvovo.NoteColor;
import app.font.FontFamily;
import app.layout.ViewMode;
import onpause.AttachmentOnPause;
import onpause.OnPausePlainNote;
import onpause.RecordingOnPause;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.sticky.StickyIcon;
import app.database.DbUtil;

/**
 * Binds entities to the INSERT OR REPLACE statements of the tables; {@code kind} selects the table.
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter {
    /**
     * Set once in the constructor and never changed. createQuery and bind both read it, which
     * keeps the SQL and the binding order of one adapter in step. Several pairs give the same SQL
     * and binding: 7 and 11, 8 and 12, 9 and 13, 10 and 14, 16 and 17, 18 and 20, 19 and 21, 23
     * and 25, 24 and 26, and 27 and 28.
     */
    public final int kind;

    /**
     * kind is not range-checked. Kinds 30 and 31 write on_pause_attachment and on_pause_recording;
     * any other value outside 0 to 28 selects the on_pause_plain_note statement and binding.
     */
    public EntityInsertAdapter(RoomDatabase database, int kind) {
        // The base adapter keeps the database so it can compile the text from createQuery into a
        // statement that bind then fills.
        super(database);
        this.kind = kind;
    }

    /**
     * Placeholders are positional, so the order of the column list here fixes the 1-based index
     * that bind must use for each field. Adding a column means adding a placeholder here and a
     * bind call at the matching index in bind.
     */
    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // nullif(?, 0) turns an id of 0 into NULL. When id is an integer primary key,
                // SQLite then picks a fresh key for the new row. A nonzero id such as 42 is
                // written as given, and OR REPLACE removes any row that already holds key 42
                // before the new row is inserted.
                return "INSERT OR REPLACE INTO `calendar_config` (`id`,`app_widget_id`,`year`,`month`,`selected_date`,`show_lunar_calendar`,`auto_switch_to_today`,`alpha`,`calendar_size`,`font_type`,`text_size`,`layout`,`list_view_row`,`visible_attachment_count`,`theme`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `holiday_event` (`id`,`name`,`date`,`observed_date`,`year`,`country_code`,`subdivision_code`,`language_code`,`_public`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `holiday_country` (`id`,`code`,`name`) VALUES (nullif(?, 0),?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `holiday_subdivision` (`id`,`code`,`name`,`holiday_country_id`) VALUES (nullif(?, 0),?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `holiday_language` (`id`,`code`,`name`) VALUES (nullif(?, 0),?,?)";
            case 5:
                // This table has one uuid column and no id, so there is no nullif and the bound
                // uuid is the whole row.
                return "INSERT OR REPLACE INTO `imaginary_uuid` (`uuid`) VALUES (?)";
            case 6:
                return "INSERT OR REPLACE INTO `mini_note_config` (`id`,`app_widget_id`,`plain_note_id`) VALUES (nullif(?, 0),?,?)";
            case 7:
                // Thirty-one columns. Only id goes through nullif; every other value is written
                // exactly as bound, and uuid is last at index 31.
                return "INSERT OR REPLACE INTO `plain_note` (`id`,`label`,`title`,`lite_body`,`body`,`body_length`,`type`,`color_index`,`custom_color`,`locked`,`pinned`,`checked`,`archived`,`trashed`,`sticky`,`sticky_icon`,`order`,`searched_string`,`reminder_type`,`reminder_timestamp`,`reminder_repeat`,`reminder_end_timestamp`,`reminder_active_timestamp`,`reminder_last_timestamp`,`reminder_repeat_frequency`,`reminder_day_of_week_bitwise`,`created_timestamp`,`modified_timestamp`,`trashed_timestamp`,`synced_timestamp`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 8:
                // Trash rows hold only a uuid and a sync time. There is no id here, so there is no
                // generated key.
                return "INSERT OR REPLACE INTO `trash` (`uuid`,`synced_timestamp`) VALUES (?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `attachment` (`id`,`directory`,`name`,`width`,`height`,`size`,`type`,`mime_type`,`checksum`,`plain_note_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `recording` (`id`,`directory`,`name`,`length`,`size`,`checksum`,`plain_note_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            // This text is the same as kind 7. Kinds 12, 13 and 14 likewise repeat kinds 8, 9 and
            // 10.
            case 11:
                return "INSERT OR REPLACE INTO `plain_note` (`id`,`label`,`title`,`lite_body`,`body`,`body_length`,`type`,`color_index`,`custom_color`,`locked`,`pinned`,`checked`,`archived`,`trashed`,`sticky`,`sticky_icon`,`order`,`searched_string`,`reminder_type`,`reminder_timestamp`,`reminder_repeat`,`reminder_end_timestamp`,`reminder_active_timestamp`,`reminder_last_timestamp`,`reminder_repeat_frequency`,`reminder_day_of_week_bitwise`,`created_timestamp`,`modified_timestamp`,`trashed_timestamp`,`synced_timestamp`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 12:
                return "INSERT OR REPLACE INTO `trash` (`uuid`,`synced_timestamp`) VALUES (?,?)";
            case 13:
                return "INSERT OR REPLACE INTO `attachment` (`id`,`directory`,`name`,`width`,`height`,`size`,`type`,`mime_type`,`checksum`,`plain_note_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            case 14:
                return "INSERT OR REPLACE INTO `recording` (`id`,`directory`,`name`,`length`,`size`,`checksum`,`plain_note_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 15:
                return "INSERT OR REPLACE INTO `note_list_config` (`id`,`app_widget_id`,`type`,`name`,`alpha`,`font_type`,`text_size`,`layout`,`list_view_row`,`visible_attachment_count`,`sort_option`,`theme`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            case 16:
                // The password id is bound as given, without nullif, so an id of 0 is stored as 0
                // and is not replaced by a generated key.
                return "INSERT OR REPLACE INTO `password` (`id`,`value`,`type`,`synced_timestamp`) VALUES (?,?,?,?)";
            case 17:
                return "INSERT OR REPLACE INTO `password` (`id`,`value`,`type`,`synced_timestamp`) VALUES (?,?,?,?)";
            case 18:
                // Like password, this table takes its id directly with no nullif, followed by the
                // value and the sync time.
                return "INSERT OR REPLACE INTO `password_recovery_email` (`id`,`value`,`synced_timestamp`) VALUES (?,?,?)";
            case 19:
                return "INSERT OR REPLACE INTO `password_recovery_email_trash` (`id`,`synced_timestamp`) VALUES (?,?)";
            case 20:
                return "INSERT OR REPLACE INTO `password_recovery_email` (`id`,`value`,`synced_timestamp`) VALUES (?,?,?)";
            case 21:
                return "INSERT OR REPLACE INTO `password_recovery_email_trash` (`id`,`synced_timestamp`) VALUES (?,?)";
            case 22:
                // The widget id and the note id are plain values. Only the config's own id is
                // passed through nullif.
                return "INSERT OR REPLACE INTO `sticky_note_config` (`id`,`app_widget_id`,`plain_note_id`,`show_title_bar`,`show_control_button`,`show_attachments`,`alpha`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 23:
                // Eight columns with uuid last at 8. Kind 25 uses the same text.
                return "INSERT OR REPLACE INTO `tab_info` (`id`,`type`,`name`,`color_index`,`custom_color`,`order`,`synced_timestamp`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 24:
                return "INSERT OR REPLACE INTO `tab_info_trash` (`uuid`,`synced_timestamp`) VALUES (?,?)";
            case 25:
                return "INSERT OR REPLACE INTO `tab_info` (`id`,`type`,`name`,`color_index`,`custom_color`,`order`,`synced_timestamp`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 26:
                return "INSERT OR REPLACE INTO `tab_info_trash` (`uuid`,`synced_timestamp`) VALUES (?,?)";
            case 27:
                // Six backup columns with id through nullif and uuid last. Kind 28 uses the same
                // text.
                return "INSERT OR REPLACE INTO `backup` (`id`,`type`,`count`,`size`,`timestamp`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 28:
                return "INSERT OR REPLACE INTO `backup` (`id`,`type`,`count`,`size`,`timestamp`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 30:
                // Two on-pause columns come first, so each attachment column sits two indices
                // later than in the attachment statement. For example, checksum moves from 9 to 11
                // and plain_note_id moves from 10 to 12.
                return "INSERT OR REPLACE INTO `on_pause_attachment` (`on_pause_id`,`on_pause_plain_note_id`,`id`,`directory`,`name`,`width`,`height`,`size`,`type`,`mime_type`,`checksum`,`plain_note_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            case 31:
                // The recording columns shift by the two leading on-pause columns, so
                // plain_note_id moves from index 7 to index 9 and the total rises from seven
                // placeholders to nine.
                return "INSERT OR REPLACE INTO `on_pause_recording` (`on_pause_id`,`on_pause_plain_note_id`,`id`,`directory`,`name`,`length`,`size`,`checksum`,`plain_note_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            default:
                // Reached for kind 29 and for every kind not listed above. Four on-pause columns
                // come before the 31 plain_note columns, giving 35 placeholders, so plain_note
                // column k binds at index k + 4.
                return "INSERT OR REPLACE INTO `on_pause_plain_note` (`on_pause_id`,`on_pause_uuid`,`task_affinity`,`on_pause_created_timestamp`,`id`,`label`,`title`,`lite_body`,`body`,`body_length`,`type`,`color_index`,`custom_color`,`locked`,`pinned`,`checked`,`archived`,`trashed`,`sticky`,`sticky_icon`,`order`,`searched_string`,`reminder_type`,`reminder_timestamp`,`reminder_repeat`,`reminder_end_timestamp`,`reminder_active_timestamp`,`reminder_last_timestamp`,`reminder_repeat_frequency`,`reminder_day_of_week_bitwise`,`created_timestamp`,`modified_timestamp`,`trashed_timestamp`,`synced_timestamp`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Casts value to the class this kind expects, then writes each field at its 1-based index. An
     * object of another class throws ClassCastException at the cast, before anything is bound.
     * Each case ends in return; without it, control would fall into the next case and bind again
     * with a different cast.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Case order does not matter here; only the kind value picks the branch. Each branch must
        // mirror the column list that createQuery returns for the same kind.
        switch (this.kind) {
            case 30: {
                AttachmentOnPause attachment = (AttachmentOnPause) value;
                statement.bindLong(1, attachment.onPauseId);
                statement.bindLong(2, attachment.onPausePlainNoteId);
                // The attachment's own id goes in at 3 unchanged. Only on_pause_id at index 1 is
                // under nullif, so a 0 there starts a new on-pause row while a 0 here is stored as
                // 0.
                statement.bindLong(3, attachment.id);
                // directory and type are stored by their code field, so a null value in either
                // throws NullPointerException at that line.
                statement.bindLong(4, attachment.directory.code);
                // Unlike mimeType and checksum, name has no null branch, so this path expects a
                // name to be present.
                statement.bindString(5, attachment.name);
                statement.bindLong(6, attachment.width);
                statement.bindLong(7, attachment.height);
                statement.bindLong(8, attachment.size);
                statement.bindLong(9, attachment.type.code);
                // A missing mimeType becomes SQL NULL, not an empty string, and checksum below is
                // handled the same way.
                if (attachment.mimeType == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, attachment.mimeType);
                }
                if (attachment.checksum == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, attachment.checksum);
                }
                // plain_note_id fills the twelfth and last placeholder, matching the end of the
                // on_pause_attachment column list.
                statement.bindLong(12, attachment.plainNoteId);
                return;
            }
            case 31: {
                RecordingOnPause recording = (RecordingOnPause) value;
                statement.bindLong(1, recording.onPauseId);
                statement.bindLong(2, recording.onPausePlainNoteId);
                // The recording's own id at 3 is stored as given; only on_pause_id at 1 is subject
                // to nullif.
                statement.bindLong(3, recording.id);
                statement.bindLong(4, recording.directory.code);
                statement.bindString(5, recording.name);
                // length at 6 and size at 7 follow the recording column order, which has no width,
                // height, type or mimeType.
                statement.bindLong(6, recording.length);
                statement.bindLong(7, recording.size);
                if (recording.checksum == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, recording.checksum);
                }
                // plain_note_id closes the list at 9. Together with the two on-pause ids, it is
                // one of the three ids this row carries.
                statement.bindLong(9, recording.plainNoteId);
                return;
            }
            case 0: {
                CalendarWidgetConfig calendarWidgetConfig = (CalendarWidgetConfig) value;
                // This id feeds nullif, so 0 here makes a new calendar_config row and any other
                // value replaces the row with that id.
                statement.bindLong(1, calendarWidgetConfig.getId());
                statement.bindLong(2, calendarWidgetConfig.getAppWidgetId());
                statement.bindLong(3, calendarWidgetConfig.getYear());
                statement.bindLong(4, calendarWidgetConfig.getMonth());
                statement.bindLong(5, calendarWidgetConfig.getSelectedDate());
                // Each boolean setting is stored as 1 for true or 0 for false.
                statement.bindLong(6, calendarWidgetConfig.isShowLunarCalendar() ? 1L : 0L);
                statement.bindLong(7, calendarWidgetConfig.isAutoSwitchToToday() ? 1L : 0L);
                statement.bindLong(8, calendarWidgetConfig.getAlpha());
                CalendarSize calendarSize = calendarWidgetConfig.getCalendarSize();
                SparseArray calendarSizes = CalendarSizeLookup.sizesByCode;
                // The calendar size is stored by its integer code. The font type, text size,
                // layout and theme that follow are stored the same way, each at the next index in
                // the column list.
                statement.bindLong(9, calendarSize.code);
                FontFamily fontType = calendarWidgetConfig.getFontType();
                SparseArray fontTypes = EnumCodeLookup.codeToValue;
                statement.bindLong(10, fontType.code);
                TextSize textSize = calendarWidgetConfig.getTextSize();
                SparseArray textSizes = TextSizeLookup.valuesByCode;
                statement.bindLong(11, textSize.code);
                ViewMode layout = calendarWidgetConfig.getLayout();
                SparseArray layouts = ViewModeLookup.valuesByCode;
                statement.bindLong(12, layout.code);
                // List rows and the visible attachment count are bound as plain longs, with no
                // range check here.
                statement.bindLong(13, calendarWidgetConfig.getListViewRow());
                statement.bindLong(14, calendarWidgetConfig.getVisibleAttachmentCount());
                NoteColor theme = calendarWidgetConfig.getTheme();
                SparseArray themes = NoteColorLookup.valuesByCode;
                // The theme's code fills the fifteenth and last placeholder.
                statement.bindLong(15, theme.code);
                return;
            }
            case 1: {
                Holiday holiday = (Holiday) value;
                statement.bindLong(1, holiday.getId());
                // Every string on a holiday is checked, so an absent name, date, observed date or
                // code becomes NULL rather than failing.
                if (holiday.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, holiday.getName());
                }
                if (holiday.getDate() == null) {
                    statement.bindNull(3);
                } else {
                    // Dates are stored as the strings the model holds. They are not parsed here,
                    // so the column gets whatever format the model uses.
                    statement.bindString(3, holiday.getDate());
                }
                if (holiday.getObservedDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, holiday.getObservedDate());
                }
                // year is the only numeric field besides id, and it is bound without a null
                // branch.
                statement.bindLong(5, holiday.getYear());
                if (holiday.getCountryCode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, holiday.getCountryCode());
                }
                if (holiday.getSubdivisionCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, holiday.getSubdivisionCode());
                }
                if (holiday.getLanguageCode() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, holiday.getLanguageCode());
                }
                // The _public column gets 1 or 0 from isPublic.
                statement.bindLong(9, holiday.isPublic() ? 1L : 0L);
                return;
            }
            case 2: {
                // holiday_country has the same id, code and name shape as holiday_language, but it
                // is filled from a different class.
                CodedNameItem codedNameItem = (CodedNameItem) value;
                statement.bindLong(1, codedNameItem.getId());
                if (codedNameItem.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, codedNameItem.getCode());
                }
                if (codedNameItem.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, codedNameItem.getName());
                }
                return;
            }
            case 3: {
                HolidaySubdivision holidaySubdivision = (HolidaySubdivision) value;
                statement.bindLong(1, holidaySubdivision.getId());
                if (holidaySubdivision.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, holidaySubdivision.getCode());
                }
                if (holidaySubdivision.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, holidaySubdivision.getName());
                }
                // holiday_country_id is bound as a plain long with no nullif, so a 0 here is
                // stored as 0 and does not become NULL.
                statement.bindLong(4, holidaySubdivision.getHolidayCountryId());
                return;
            }
            case 4: {
                CodedName codedName = (CodedName) value;
                // This id goes through nullif, while code and name below may each be NULL.
                statement.bindLong(1, codedName.getId());
                if (codedName.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, codedName.getCode());
                }
                if (codedName.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, codedName.getName());
                }
                return;
            }
            case 5: {
                // Only the uuid field is read. A null uuid writes NULL into the single column.
                String uuid = ((UuidRef) value).uuid;
                if (uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuid);
                }
                return;
            }
            case 6: {
                NoteIdentity noteIdentity = (NoteIdentity) value;
                // The id goes through nullif; the widget id and the note id after it are stored
                // exactly as held.
                statement.bindLong(1, noteIdentity.getId());
                statement.bindLong(2, noteIdentity.getAppWidgetId());
                statement.bindLong(3, noteIdentity.getPlainNoteId());
                return;
            }
            case 7: {
                Note2 note2 = (Note2) value;
                // The note id is the value under nullif, so 0 inserts a new note and a nonzero id
                // replaces that note's row.
                statement.bindLong(1, note2.getId());
                if (note2.getLabel() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, note2.getLabel());
                }
                if (note2.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, note2.getTitle());
                }
                if (note2.getLiteBody() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, note2.getLiteBody());
                }
                if (note2.getBody() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, note2.getBody());
                }
                // bodyLength is bound as given and is not computed from body here, so the two
                // values stay only as consistent as the model keeps them.
                statement.bindLong(6, note2.getBodyLength());
                NoteType type = note2.getType();
                SparseArray noteTypes = NoteType2.valuesByCode;
                // The note type is stored by its code, so a null type throws NullPointerException
                // before any later index is bound.
                statement.bindLong(7, type.code);
                statement.bindLong(8, note2.getColorIndex());
                statement.bindLong(9, note2.getCustomColor());
                // Indices 10 to 15 hold six flags as 1 or 0, in this order: locked, pinned,
                // checked, archived, trashed, sticky.
                statement.bindLong(10, note2.isLocked() ? 1L : 0L);
                statement.bindLong(11, note2.isPinned() ? 1L : 0L);
                statement.bindLong(12, note2.isChecked() ? 1L : 0L);
                statement.bindLong(13, note2.isArchived() ? 1L : 0L);
                statement.bindLong(14, note2.isTrashed() ? 1L : 0L);
                statement.bindLong(15, note2.isSticky() ? 1L : 0L);
                StickyIcon stickyIcon = note2.getStickyIcon();
                SparseArray stickyIcons = ExternalEnumLookup.enumsByCode;
                // The sticky icon's code goes in at 16, between the sticky flag and order, as the
                // column list places it.
                statement.bindLong(16, stickyIcon.code);
                statement.bindLong(17, note2.getOrder());
                if (note2.getSearchedString() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, note2.getSearchedString());
                }
                CalendarEventType reminderType = note2.getReminderType();
                SparseArray reminderTypes = ReminderType.valuesByCode;
                // Reminder type at 19 and reminder repeat at 21 are both stored by code, with the
                // reminder timestamp between them at 20.
                statement.bindLong(19, reminderType.code);
                statement.bindLong(20, note2.getReminderTimestamp());
                NoteSort reminderRepeat = note2.getReminderRepeat();
                SparseArray reminderRepeats = app.model.ReminderRepeat.valuesByCode;
                statement.bindLong(21, reminderRepeat.code);
                statement.bindLong(22, note2.getReminderEndTimestamp());
                statement.bindLong(23, note2.getReminderActiveTimestamp());
                statement.bindLong(24, note2.getReminderLastTimestamp());
                statement.bindLong(25, note2.getReminderRepeatFrequency());
                // The day-of-week value is stored as the long in its bitwise field, in the
                // reminder_day_of_week_bitwise column at 26.
                statement.bindLong(26, note2.getReminderDayOfWeek().bitwise);
                // The four timestamps at 27 to 30 are raw longs. Their unit is whatever the model
                // holds.
                statement.bindLong(27, note2.getCreatedTimestamp());
                statement.bindLong(28, note2.getModifiedTimestamp());
                statement.bindLong(29, note2.getTrashedTimestamp());
                statement.bindLong(30, note2.getSyncedTimestamp());
                // uuid is last at 31. Both branches return, so this case cannot fall through into
                // kind 8.
                if (note2.getUuid() == null) {
                    statement.bindNull(31);
                    return;
                } else {
                    statement.bindString(31, note2.getUuid());
                    return;
                }
            }
            case 8: {
                Folder folder = (Folder) value;
                // A Folder fills a trash row: its uuid, possibly NULL, goes to 1 and its sync time
                // goes to 2.
                String uuid = folder.uuid;
                if (uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuid);
                }
                statement.bindLong(2, folder.syncedTimestamp);
                return;
            }
            case 9: {
                Attachment attachment = (Attachment) value;
                // The attachment id is the value under nullif, so 0 asks for a new row.
                statement.bindLong(1, attachment.getId());
                Attachments directory = attachment.getDirectory();
                SparseArray directories = AttachmentsLookup.valuesByCode;
                // The storage directory is stored by its code. A null directory throws
                // NullPointerException here.
                statement.bindLong(2, directory.code);
                if (attachment.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, attachment.getName());
                }
                statement.bindLong(4, attachment.getWidth());
                statement.bindLong(5, attachment.getHeight());
                statement.bindLong(6, attachment.getSize());
                AttachmentKind type = attachment.getType();
                SparseArray attachmentTypes = AttachmentTypeLookup.typesByCode;
                // The attachment type goes in at 7 by code, between size and mimeType, as the
                // column list orders them.
                statement.bindLong(7, type.code);
                if (attachment.getMimeType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, attachment.getMimeType());
                }
                if (attachment.getChecksum() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, attachment.getChecksum());
                }
                // plain_note_id fills placeholder 10 as a plain long with no nullif.
                statement.bindLong(10, attachment.getPlainNoteId());
                return;
            }
            case 10: {
                Recording recording = (Recording) value;
                // The recording id is under nullif. The directory code, name, length, size,
                // checksum and note id follow in column order.
                statement.bindLong(1, recording.getId());
                Attachments directory = recording.getDirectory();
                SparseArray directories = AttachmentsLookup.valuesByCode;
                statement.bindLong(2, directory.code);
                if (recording.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, recording.getName());
                }
                statement.bindLong(4, recording.getLength());
                statement.bindLong(5, recording.getSize());
                if (recording.getChecksum() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, recording.getChecksum());
                }
                // The owning note id is the seventh and last value, stored as given.
                statement.bindLong(7, recording.getPlainNoteId());
                return;
            }
            case 11: {
                // This binding is the same as kind 7. A change to either note binding must be
                // copied to the other, or the two adapters will write different rows into the same
                // plain_note table.
                Note2 note2 = (Note2) value;
                statement.bindLong(1, note2.getId());
                if (note2.getLabel() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, note2.getLabel());
                }
                if (note2.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, note2.getTitle());
                }
                if (note2.getLiteBody() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, note2.getLiteBody());
                }
                if (note2.getBody() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, note2.getBody());
                }
                statement.bindLong(6, note2.getBodyLength());
                NoteType type = note2.getType();
                SparseArray noteTypes = NoteType2.valuesByCode;
                statement.bindLong(7, type.code);
                statement.bindLong(8, note2.getColorIndex());
                statement.bindLong(9, note2.getCustomColor());
                statement.bindLong(10, note2.isLocked() ? 1L : 0L);
                statement.bindLong(11, note2.isPinned() ? 1L : 0L);
                statement.bindLong(12, note2.isChecked() ? 1L : 0L);
                statement.bindLong(13, note2.isArchived() ? 1L : 0L);
                statement.bindLong(14, note2.isTrashed() ? 1L : 0L);
                statement.bindLong(15, note2.isSticky() ? 1L : 0L);
                StickyIcon stickyIcon = note2.getStickyIcon();
                SparseArray stickyIcons = ExternalEnumLookup.enumsByCode;
                statement.bindLong(16, stickyIcon.code);
                statement.bindLong(17, note2.getOrder());
                if (note2.getSearchedString() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, note2.getSearchedString());
                }
                CalendarEventType reminderType = note2.getReminderType();
                SparseArray reminderTypes = ReminderType.valuesByCode;
                statement.bindLong(19, reminderType.code);
                statement.bindLong(20, note2.getReminderTimestamp());
                NoteSort reminderRepeat = note2.getReminderRepeat();
                SparseArray reminderRepeats = app.model.ReminderRepeat.valuesByCode;
                statement.bindLong(21, reminderRepeat.code);
                statement.bindLong(22, note2.getReminderEndTimestamp());
                statement.bindLong(23, note2.getReminderActiveTimestamp());
                statement.bindLong(24, note2.getReminderLastTimestamp());
                statement.bindLong(25, note2.getReminderRepeatFrequency());
                statement.bindLong(26, note2.getReminderDayOfWeek().bitwise);
                statement.bindLong(27, note2.getCreatedTimestamp());
                statement.bindLong(28, note2.getModifiedTimestamp());
                statement.bindLong(29, note2.getTrashedTimestamp());
                statement.bindLong(30, note2.getSyncedTimestamp());
                if (note2.getUuid() == null) {
                    statement.bindNull(31);
                    return;
                } else {
                    statement.bindString(31, note2.getUuid());
                    return;
                }
            }
            case 12: {
                // Same binding as kind 8.
                Folder folder = (Folder) value;
                String uuid = folder.uuid;
                if (uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuid);
                }
                statement.bindLong(2, folder.syncedTimestamp);
                return;
            }
            case 13: {
                // Same binding as kind 9, including nullif on the id and NULL for an absent name,
                // mimeType or checksum.
                Attachment attachment = (Attachment) value;
                statement.bindLong(1, attachment.getId());
                Attachments directory = attachment.getDirectory();
                SparseArray directories = AttachmentsLookup.valuesByCode;
                statement.bindLong(2, directory.code);
                if (attachment.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, attachment.getName());
                }
                statement.bindLong(4, attachment.getWidth());
                statement.bindLong(5, attachment.getHeight());
                statement.bindLong(6, attachment.getSize());
                AttachmentKind type = attachment.getType();
                SparseArray attachmentTypes = AttachmentTypeLookup.typesByCode;
                statement.bindLong(7, type.code);
                if (attachment.getMimeType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, attachment.getMimeType());
                }
                if (attachment.getChecksum() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, attachment.getChecksum());
                }
                statement.bindLong(10, attachment.getPlainNoteId());
                return;
            }
            case 14: {
                // Same binding as kind 10.
                Recording recording = (Recording) value;
                statement.bindLong(1, recording.getId());
                Attachments directory = recording.getDirectory();
                SparseArray directories = AttachmentsLookup.valuesByCode;
                statement.bindLong(2, directory.code);
                if (recording.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, recording.getName());
                }
                statement.bindLong(4, recording.getLength());
                statement.bindLong(5, recording.getSize());
                if (recording.getChecksum() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, recording.getChecksum());
                }
                statement.bindLong(7, recording.getPlainNoteId());
                return;
            }
            case 15: {
                WidgetSettings widgetSettings = (WidgetSettings) value;
                // WidgetSettings fills note_list_config. Its id is under nullif and the app widget
                // id is stored as given.
                statement.bindLong(1, widgetSettings.getId());
                statement.bindLong(2, widgetSettings.getAppWidgetId());
                TabType type = widgetSettings.getType();
                SparseArray tabTypes = TabTypeFactory.valuesByCode;
                // The tab type is stored by code at 3, before the possibly NULL name at 4.
                statement.bindLong(3, type.code);
                if (widgetSettings.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, widgetSettings.getName());
                }
                statement.bindLong(5, widgetSettings.getAlpha());
                FontFamily fontType = widgetSettings.getFontType();
                SparseArray fontTypes = EnumCodeLookup.codeToValue;
                statement.bindLong(6, fontType.code);
                TextSize textSize = widgetSettings.getTextSize();
                SparseArray textSizes = TextSizeLookup.valuesByCode;
                statement.bindLong(7, textSize.code);
                ViewMode layout = widgetSettings.getLayout();
                SparseArray layouts = ViewModeLookup.valuesByCode;
                statement.bindLong(8, layout.code);
                statement.bindLong(9, widgetSettings.getListViewRow());
                statement.bindLong(10, widgetSettings.getVisibleAttachmentCount());
                // sort_option is the one column converted through DbUtil.toDbValue instead of
                // being read from a code field.
                statement.bindLong(11, DbUtil.toDbValue(widgetSettings.getSortOption()));
                NoteColor theme = widgetSettings.getTheme();
                SparseArray themes = NoteColorLookup.valuesByCode;
                // The theme code is twelfth and last, after sort_option.
                statement.bindLong(12, theme.code);
                return;
            }
            case 16: {
                // An Alarm fills the password row: value at 2 (NULL when absent), type by code at
                // 3, and sync time at 4.
                Alarm alarm = (Alarm) value;
                // Bound without nullif, matching the statement, so the id is stored exactly as
                // held, including 0.
                statement.bindLong(1, alarm.getId());
                if (alarm.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, alarm.getValue());
                }
                PasswordType type = alarm.getType();
                SparseArray passwordTypes = PasswordTypeLookup.valuesByCode;
                statement.bindLong(3, type.code);
                statement.bindLong(4, alarm.getSyncedTimestamp());
                return;
            }
            case 17: {
                // Same binding as kind 16.
                Alarm alarm = (Alarm) value;
                statement.bindLong(1, alarm.getId());
                if (alarm.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, alarm.getValue());
                }
                PasswordType type = alarm.getType();
                SparseArray passwordTypes = PasswordTypeLookup.valuesByCode;
                statement.bindLong(3, type.code);
                statement.bindLong(4, alarm.getSyncedTimestamp());
                return;
            }
            case 18: {
                // A Backup fills password_recovery_email: id as given, value (NULL when absent),
                // then sync time.
                Backup backup = (Backup) value;
                statement.bindLong(1, backup.id);
                if (backup.value == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, backup.value);
                }
                statement.bindLong(3, backup.syncedTimestamp);
                return;
            }
            case 19: {
                // A BackupInfo gives only its id and sync time, both as plain longs with no null
                // branch.
                BackupInfo backupInfo = (BackupInfo) value;
                statement.bindLong(1, backupInfo.id);
                statement.bindLong(2, backupInfo.syncedTimestamp);
                return;
            }
            case 20: {
                // Same binding as kind 18.
                Backup backup = (Backup) value;
                statement.bindLong(1, backup.id);
                if (backup.value == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, backup.value);
                }
                statement.bindLong(3, backup.syncedTimestamp);
                return;
            }
            case 21: {
                // Same binding as kind 19.
                BackupInfo backupInfo = (BackupInfo) value;
                statement.bindLong(1, backupInfo.id);
                statement.bindLong(2, backupInfo.syncedTimestamp);
                return;
            }
            case 22: {
                NoteWidgetConfig noteWidgetConfig = (NoteWidgetConfig) value;
                // The id is under nullif; the widget id and the note id are stored as given.
                statement.bindLong(1, noteWidgetConfig.getId());
                statement.bindLong(2, noteWidgetConfig.getAppWidgetId());
                statement.bindLong(3, noteWidgetConfig.getPlainNoteId());
                // The three display flags at 4 to 6 are stored as 1 or 0, and alpha follows at 7
                // as a plain long.
                statement.bindLong(4, noteWidgetConfig.isShowTitleBar() ? 1L : 0L);
                statement.bindLong(5, noteWidgetConfig.isShowControlButton() ? 1L : 0L);
                statement.bindLong(6, noteWidgetConfig.isShowAttachments() ? 1L : 0L);
                statement.bindLong(7, noteWidgetConfig.getAlpha());
                return;
            }
            case 23: {
                TabInfo tabInfo = (TabInfo) value;
                // The tab id is the value under nullif, so 0 makes a new tab_info row.
                statement.bindLong(1, tabInfo.id);
                SparseArray tabTypes = TabTypeFactory.valuesByCode;
                // The tab type is read through its code, so a null type throws
                // NullPointerException before the name is bound.
                statement.bindLong(2, tabInfo.type.code);
                if (tabInfo.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tabInfo.name);
                }
                // colorIndex and customColor are both stored. This code does not choose between
                // them.
                statement.bindLong(4, tabInfo.colorIndex);
                statement.bindLong(5, tabInfo.customColor);
                statement.bindLong(6, tabInfo.order);
                statement.bindLong(7, tabInfo.syncedTimestamp);
                // uuid fills the last of the eight placeholders and may be NULL. Both branches
                // return.
                if (tabInfo.uuid == null) {
                    statement.bindNull(8);
                    return;
                } else {
                    statement.bindString(8, tabInfo.uuid);
                    return;
                }
            }
            case 24: {
                Label label = (Label) value;
                // A Label fills tab_info_trash with its uuid, possibly NULL, and its sync time.
                String uuid = label.uuid;
                if (uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuid);
                }
                statement.bindLong(2, label.syncedTimestamp);
                return;
            }
            case 25: {
                // Same binding as kind 23.
                TabInfo tabInfo = (TabInfo) value;
                statement.bindLong(1, tabInfo.id);
                SparseArray tabTypes = TabTypeFactory.valuesByCode;
                statement.bindLong(2, tabInfo.type.code);
                if (tabInfo.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tabInfo.name);
                }
                statement.bindLong(4, tabInfo.colorIndex);
                statement.bindLong(5, tabInfo.customColor);
                statement.bindLong(6, tabInfo.order);
                statement.bindLong(7, tabInfo.syncedTimestamp);
                if (tabInfo.uuid == null) {
                    statement.bindNull(8);
                    return;
                } else {
                    statement.bindString(8, tabInfo.uuid);
                    return;
                }
            }
            case 26: {
                // Same binding as kind 24.
                Label label = (Label) value;
                String uuid = label.uuid;
                if (uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuid);
                }
                statement.bindLong(2, label.syncedTimestamp);
                return;
            }
            case 27: {
                ChangeRecord changeRecord = (ChangeRecord) value;
                // A ChangeRecord fills the six backup columns in order. The id is under nullif and
                // the kind is stored by code.
                statement.bindLong(1, changeRecord.id);
                SparseArray changeKinds = ChangeKindLookup.kindsByCode;
                statement.bindLong(2, changeRecord.kind.code);
                statement.bindLong(3, changeRecord.state);
                statement.bindLong(4, changeRecord.timestamp);
                statement.bindLong(5, changeRecord.version);
                // The token is the last value and becomes NULL when absent. Both branches return.
                if (changeRecord.token == null) {
                    statement.bindNull(6);
                    return;
                } else {
                    statement.bindString(6, changeRecord.token);
                    return;
                }
            }
            case 28: {
                // Same binding as kind 27.
                ChangeRecord changeRecord = (ChangeRecord) value;
                statement.bindLong(1, changeRecord.id);
                SparseArray changeKinds = ChangeKindLookup.kindsByCode;
                statement.bindLong(2, changeRecord.kind.code);
                statement.bindLong(3, changeRecord.state);
                statement.bindLong(4, changeRecord.timestamp);
                statement.bindLong(5, changeRecord.version);
                if (changeRecord.token == null) {
                    statement.bindNull(6);
                    return;
                } else {
                    statement.bindString(6, changeRecord.token);
                    return;
                }
            }
            default: {
                // Used for kind 29 and for every unlisted kind, matching the default SQL. Any
                // other object reaching here fails the cast.
                OnPausePlainNote onPausePlainNote = (OnPausePlainNote) value;
                // onPauseId is the value under nullif, so 0 makes a new on-pause row, while the
                // note's own id at 5 is stored unchanged.
                statement.bindLong(1, onPausePlainNote.onPauseId);
                if (onPausePlainNote.onPauseUuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, onPausePlainNote.onPauseUuid);
                }
                SparseArray taskAffinities = TaskAffinity.valuesByCode;
                // Task affinity is stored by its code at 3, and the on-pause creation time follows
                // at 4.
                statement.bindLong(3, onPausePlainNote.taskAffinity.code);
                statement.bindLong(4, onPausePlainNote.onPauseCreatedTimestamp);
                // From here on, fields follow the plain_note order shifted by four. For example,
                // id moves from 1 to 5, label from 2 to 6, and uuid from 31 to 35.
                statement.bindLong(5, onPausePlainNote.id);
                if (onPausePlainNote.label == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, onPausePlainNote.label);
                }
                if (onPausePlainNote.title == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, onPausePlainNote.title);
                }
                if (onPausePlainNote.liteBody == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, onPausePlainNote.liteBody);
                }
                if (onPausePlainNote.body == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, onPausePlainNote.body);
                }
                // bodyLength at 10 corresponds to plain_note index 6, and the type code at 11
                // corresponds to index 7.
                statement.bindLong(10, onPausePlainNote.bodyLength);
                SparseArray noteTypes = NoteType2.valuesByCode;
                statement.bindLong(11, onPausePlainNote.type.code);
                statement.bindLong(12, onPausePlainNote.colorIndex);
                statement.bindLong(13, onPausePlainNote.customColor);
                // The six flags occupy 14 to 19, four places later than in the plain_note binding.
                statement.bindLong(14, onPausePlainNote.locked ? 1L : 0L);
                statement.bindLong(15, onPausePlainNote.pinned ? 1L : 0L);
                statement.bindLong(16, onPausePlainNote.checked ? 1L : 0L);
                statement.bindLong(17, onPausePlainNote.archived ? 1L : 0L);
                statement.bindLong(18, onPausePlainNote.trashed ? 1L : 0L);
                statement.bindLong(19, onPausePlainNote.sticky ? 1L : 0L);
                SparseArray stickyIcons = ExternalEnumLookup.enumsByCode;
                // Sticky icon code at 20 and order at 21 correspond to plain_note indices 16 and
                // 17.
                statement.bindLong(20, onPausePlainNote.stickyIcon.code);
                statement.bindLong(21, onPausePlainNote.order);
                if (onPausePlainNote.searchedString == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, onPausePlainNote.searchedString);
                }
                SparseArray reminderTypes = ReminderType.valuesByCode;
                // Reminder type at 23 and repeat at 25 are stored by code, four places later than
                // in the plain_note binding.
                statement.bindLong(23, onPausePlainNote.reminderType.code);
                statement.bindLong(24, onPausePlainNote.reminderTimestamp);
                SparseArray reminderRepeats = app.model.ReminderRepeat.valuesByCode;
                statement.bindLong(25, onPausePlainNote.reminderRepeat.code);
                statement.bindLong(26, onPausePlainNote.reminderEndTimestamp);
                statement.bindLong(27, onPausePlainNote.reminderActiveTimestamp);
                statement.bindLong(28, onPausePlainNote.reminderLastTimestamp);
                statement.bindLong(29, onPausePlainNote.reminderRepeatFrequency);
                // The day-of-week bitwise value lands at 30, which is plain_note index 26 plus
                // four.
                statement.bindLong(30, onPausePlainNote.reminderDayOfWeek.bitwise);
                statement.bindLong(31, onPausePlainNote.createdTimestamp);
                statement.bindLong(32, onPausePlainNote.modifiedTimestamp);
                statement.bindLong(33, onPausePlainNote.trashedTimestamp);
                statement.bindLong(34, onPausePlainNote.syncedTimestamp);
                // uuid fills the thirty-fifth and last placeholder and may be NULL.
                if (onPausePlainNote.uuid == null) {
                    statement.bindNull(35);
                    return;
                } else {
                    statement.bindString(35, onPausePlainNote.uuid);
                    return;
                }
            }
        }
    }
}
