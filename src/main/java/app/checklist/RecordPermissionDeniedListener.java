package app.checklist;

import android.content.DialogInterface;

/**
 * Cancel side of a permission rationale dialog, the partner of PermissionClickListener: cancelling
 * the explanation still asks for the permission. Action 0 requests POST_NOTIFICATIONS with code
 * 74, any other value RECORD_AUDIO with code 26.
 */
public final class RecordPermissionDeniedListener implements DialogInterface.OnCancelListener {

  public final int action;
  public final NoteEditorFragment fragment;

  public RecordPermissionDeniedListener(NoteEditorFragment fragment, int i) {
    this.action = i;
    this.fragment = fragment;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    NoteEditorFragment fragment = this.fragment;
    fragment.ignoreResumePasswordPrompt = true;
    fragment.ignorePauseHide = true;
    if (action == 0) {
      fragment.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 74);
    } else {
      fragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 26);
    }
  }
}
