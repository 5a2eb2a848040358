package app.model;

import java.util.List;

import model.PageInfo;

/**
 * One loaded notes page: what was asked for and the notes that came back (up to one more than the
 * page holds, which tells that more notes follow).
 */
public final class NoteDao {

    public final PageInfo pageInfo;
    public final List notes;

    public NoteDao(PageInfo pageInfo, List notes) {
        this.pageInfo = pageInfo;
        this.notes = notes;
    }
}
