/*
 * Empty type; its class tags the arguments of actions 256 and 512.
 */
package app.accessibility;

import app.notes.NoteIntents;

public abstract class MoveGranularityArguments extends NoteIntents
{
}
