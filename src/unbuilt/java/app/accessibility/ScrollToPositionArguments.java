/*
 * Empty type; its class tags the arguments of the scroll-to-position action.
 */
package app.accessibility;

import app.notes.NoteIntents;

public abstract class ScrollToPositionArguments extends NoteIntents
{
}
