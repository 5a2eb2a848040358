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
    public long onPauseId;
    public String onPauseUuid;
    public TaskAffinity taskAffinity;
    public long onPauseCreatedTimestamp;
    public long id;
    public String label;
    public String title;
    public String liteBody;
    public String body;
    public int bodyLength;
    public NoteType type;
    public int colorIndex;
    public int customColor;
    public boolean locked;
    public boolean pinned;
    public boolean checked;
    public boolean archived;
    public boolean trashed;
    public boolean sticky;
    public StickyIcon stickyIcon;
    public int order;
    public String searchedString;
    public CalendarEventType reminderType;
    public long reminderTimestamp;
    public NoteSort reminderRepeat;
    public long reminderEndTimestamp;
    public long reminderActiveTimestamp;
    public long reminderLastTimestamp;
    public int reminderRepeatFrequency;
    public WeekdayMask reminderDayOfWeek;
    public long createdTimestamp;
    public long modifiedTimestamp;
    public long trashedTimestamp;
    public long syncedTimestamp;
    public String uuid;
}
