package app.checklist;

import android.content.DialogInterface;

/**
 * Positive button of a permission rationale dialog. Action 0 requests POST_NOTIFICATIONS with code
 * 74. Any other value requests RECORD_AUDIO with code 26, the code the recording button uses.
 */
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
        fragment.permissionRequestPending = true;
        fragment.suppressLockOnResume = true;
        fragment.requestPermissionsForCode(74, new String[]{"android.permission.POST_NOTIFICATIONS"});
        return;
      default:
        fragment.permissionRequestPending = true;
        fragment.suppressLockOnResume = true;
        fragment.requestPermissionsForCode(26, new String[]{"android.permission.RECORD_AUDIO"});
        return;
    }
  }
}
