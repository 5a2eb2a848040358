package app.dialog;

import app.model.Note;
import app.model.NoteWidgetConfig;

/**
 * Immutable pair holding a widget config and its note.
 */
public final class NoteEntryPair {
  public final NoteWidgetConfig label;
  public final Note note;

  public NoteEntryPair(NoteWidgetConfig label, Note note) {
    this.label = label;
    this.note = note;
  }
}
