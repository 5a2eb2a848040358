/*
 * Holds one on-pause snapshot of a note. The four session fields come first, then the plain_note
 * columns, and the constructor sets them all once. NoteOnPauseBundle pairs this row with its
 * AttachmentOnPause and RecordingOnPause rows, which point back to this row's onPauseId through
 * onPausePlainNoteId. Every field is final, so changing a snapshot means building a new one.
 */
package onpause;

import app.model.NoteType;
import app.model.WeekdayMask;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;

import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.sticky.StickyIcon;

/**
 * A row of on_pause_plain_note: a copy of a plain_note row kept while its editor is paused, under
 * its own on_pause_id and the uuid of the editing session.
 */
public final class OnPausePlainNote {
    /**
     * This is the key of the snapshot row, separate from id, which is the key of the plain_note
     * row it copies.
     */
    public final long onPauseId;
    /**
     * This is shared by the rows of one editing session; uuid at the end is the note's own uuid.
     */
    public final String onPauseUuid;
    public final TaskAffinity taskAffinity;
    public final long onPauseCreatedTimestamp;
    public final long id;
    public final String label;
    public final String title;
    public final String liteBody;
    public final String body;
    public final int bodyLength;
    public final NoteType type;
    /**
     * colorIndex picks a theme colour slot. When ThemeHelper reports the slot as unset,
     * customColor is the colour shown, which is how ItemsObserver resolves it.
     */
    public final int colorIndex;
    public final int customColor;
    public final boolean locked;
    public final boolean pinned;
    public final boolean checked;
    public final boolean archived;
    public final boolean trashed;
    /**
     * sticky and stickyIcon are separate columns, and the icon is stored whatever sticky holds.
     */
    public final boolean sticky;
    public final StickyIcon stickyIcon;
    public final int order;
    public final String searchedString;
    /**
     * The reminder fields are stored independently; nothing here ties reminderRepeat or
     * reminderDayOfWeek to reminderType.
     */
    public final CalendarEventType reminderType;
    public final long reminderTimestamp;
    public final NoteSort reminderRepeat;
    public final long reminderEndTimestamp;
    public final long reminderActiveTimestamp;
    public final long reminderLastTimestamp;
    public final int reminderRepeatFrequency;
    public final WeekdayMask reminderDayOfWeek;
    public final long createdTimestamp;
    public final long modifiedTimestamp;
    public final long trashedTimestamp;
    public final long syncedTimestamp;
    public final String uuid;

    /**
     * The arguments follow the field order exactly. Many neighbouring parameters share a type,
     * such as the long timestamps and the booleans, so swapped arguments still compile and are
     * stored.
     */
    public OnPausePlainNote(
            long onPauseId,
            String onPauseUuid,
            TaskAffinity taskAffinity,
            long onPauseCreatedTimestamp,
            long id,
            String label,
            String title,
            String liteBody,
            String body,
            int bodyLength,
            NoteType type,
            int colorIndex,
            int customColor,
            boolean locked,
            boolean pinned,
            boolean checked,
            boolean archived,
            boolean trashed,
            boolean sticky,
            StickyIcon stickyIcon,
            int order,
            String searchedString,
            CalendarEventType reminderType,
            long reminderTimestamp,
            NoteSort reminderRepeat,
            long reminderEndTimestamp,
            long reminderActiveTimestamp,
            long reminderLastTimestamp,
            int reminderRepeatFrequency,
            WeekdayMask reminderDayOfWeek,
            long createdTimestamp,
            long modifiedTimestamp,
            long trashedTimestamp,
            long syncedTimestamp,
            String uuid) {
        // No value is checked; nulls are stored as given.
        this.onPauseId = onPauseId;
        this.onPauseUuid = onPauseUuid;
        this.taskAffinity = taskAffinity;
        this.onPauseCreatedTimestamp = onPauseCreatedTimestamp;
        this.id = id;
        this.label = label;
        this.title = title;
        this.liteBody = liteBody;
        this.body = body;
        this.bodyLength = bodyLength;
        this.type = type;
        this.colorIndex = colorIndex;
        this.customColor = customColor;
        this.locked = locked;
        this.pinned = pinned;
        this.checked = checked;
        this.archived = archived;
        this.trashed = trashed;
        this.sticky = sticky;
        this.stickyIcon = stickyIcon;
        this.order = order;
        this.searchedString = searchedString;
        this.reminderType = reminderType;
        this.reminderTimestamp = reminderTimestamp;
        this.reminderRepeat = reminderRepeat;
        this.reminderEndTimestamp = reminderEndTimestamp;
        this.reminderActiveTimestamp = reminderActiveTimestamp;
        this.reminderLastTimestamp = reminderLastTimestamp;
        this.reminderRepeatFrequency = reminderRepeatFrequency;
        this.reminderDayOfWeek = reminderDayOfWeek;
        this.createdTimestamp = createdTimestamp;
        this.modifiedTimestamp = modifiedTimestamp;
        this.trashedTimestamp = trashedTimestamp;
        this.syncedTimestamp = syncedTimestamp;
        this.uuid = uuid;
    }
}
