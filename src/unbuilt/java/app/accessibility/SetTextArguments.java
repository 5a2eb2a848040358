/*
 * Empty type; its class tags the arguments of action 2097152.
 */
package app.accessibility;

import app.notes.NoteIntents;

public abstract class SetTextArguments extends NoteIntents
{
}
