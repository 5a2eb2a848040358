/*
 * Empty type; its class tags the arguments of the set-progress action.
 */
package app.accessibility;

import app.notes.NoteIntents;

public abstract class SetProgressArguments extends NoteIntents
{
}
