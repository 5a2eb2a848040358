/*
 * Immutable pairing of a widget configuration with a note bundle, held in public final fields.
 */
package app.dialog;

import app.model.NoteBundle;
import app.model.NoteWidgetConfig;

public final class NoteEntryPair {
  public final NoteWidgetConfig label;
  public final NoteBundle note;

  public NoteEntryPair(NoteWidgetConfig label, NoteBundle note) {
    this.label = label;
    this.note = note;
  }
}
