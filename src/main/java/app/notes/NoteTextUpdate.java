package app.notes;

/**
 * New text of one note: the values that the body update statement writes for the row with id.
 */
public final class NoteTextUpdate {
    public final long id;
    public final String body;
    public final String liteBody;
    public final int bodyLength;
    public final String searchedString;

    public NoteTextUpdate(long id, String body, String liteBody, int bodyLength, String searchedString) {
        this.id = id;
        this.body = body;
        this.liteBody = liteBody;
        this.bodyLength = bodyLength;
        this.searchedString = searchedString;
    }
}
