/*
 * Empty type; its class tags the arguments of action 131072.
 */
package app.accessibility;

import app.notes.NoteIntents;

public abstract class SetSelectionArguments extends NoteIntents
{
}
