/*
 * Wraps a single NoteBundle in a final field.
 */
package app.notes3;

import app.model.NoteBundle;

public final class ItemHolder {
    public final NoteBundle entry;

    public ItemHolder(NoteBundle snapshot) {
        entry = snapshot;
    }
}
