package app.notes3;

/**
 * Which list a NoteListAdapter section shows; it picks the section's header text.
 */
public enum SectionType {
    Normal,
    Pinned,
    Notes,
    Archive,
    Trash
}
