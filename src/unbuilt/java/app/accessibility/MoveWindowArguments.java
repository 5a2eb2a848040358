/*
 * Empty type; its class tags the arguments of the move-window action.
 */
package app.accessibility;

import app.notes.NoteIntents;

public abstract class MoveWindowArguments extends NoteIntents
{
}
