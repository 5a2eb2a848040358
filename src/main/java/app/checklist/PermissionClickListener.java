/*
 * A dialog button handler that asks for a runtime permission after setting the fragment's two
 * ignore flags. Action 0 asks for notifications with code 74, and any other action asks for audio
 * recording with code 26, the same code NoteActionListener uses.
 */
package app.checklist;

import android.content.DialogInterface;

public final class PermissionClickListener implements DialogInterface.OnClickListener {

  public final int action;
  public final NoteEditorFragment fragment;

  public PermissionClickListener(NoteEditorFragment fragment, int i) {
    this.action = i;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    NoteEditorFragment fragment = this.fragment;
    switch (action) {
      case 0:
        fragment.ignoreResumePasswordPrompt = true;
        fragment.ignorePauseHide = true;
        fragment.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 74);
        return;
      default:
        fragment.ignoreResumePasswordPrompt = true;
        fragment.ignorePauseHide = true;
        fragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 26);
        return;
    }
  }
}
