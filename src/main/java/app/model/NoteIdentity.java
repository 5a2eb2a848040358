package app.model;

/**
 * A row of mini_note_config: which note a mini note widget shows. id is 0 until setId.
 */
public final class NoteIdentity {
    private long id;
    private final int appWidgetId;
    private final long plainNoteId;

    public NoteIdentity(int appWidgetId, long plainNoteId) {
        this.appWidgetId = appWidgetId;
        this.plainNoteId = plainNoteId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }

    public long getPlainNoteId() {
        return plainNoteId;
    }
}
