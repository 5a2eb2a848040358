/*
 * Empty type; its class tags the arguments of actions 1024 and 2048.
 */
package app.accessibility;

import app.notes.NoteIntents;

public abstract class MoveHtmlArguments extends NoteIntents
{
}
