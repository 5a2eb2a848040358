package repository;

import androidx.lifecycle.LiveData;

import app.notes.NoteListConfigRepository;

/**
 * The stored settings of one note list widget, as the sort picker observes them.
 */
public final class ArchiveHelper {

    private ArchiveHelper() {
    }

    /**
     * Live data of the note_list_config row of that widget (null while there is none).
     */
    public static LiveData getSortKey(int appWidgetId) {
        return NoteListConfigRepository.getConfigByWidgetId(appWidgetId);
    }
}
