package com.melsavo.renvovo;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

/**
 * The editor that NewGenericFragmentActivity shows in its container: the text editor
 * (app.notes3.NoteFragment) or the checklist editor (app.checklist.NoteEditorFragment). The
 * activity reads the note's body and lock state through it and hands it the menu actions, mode
 * changes, touches, back presses and the title's next action.
 */
public abstract class NoteFragment extends Fragment implements SearchInfoProvider {

  /** The text of a text note's body. */
  public abstract String getBodyText();

  public abstract boolean isLocked();

  /** readingMode is the activity's double-tap-to-edit mode. */
  public abstract void onEditModeChanged(boolean readingMode);

  public abstract void togglePin();

  public abstract void toggleLock();

  public abstract void toggleAllChecked();

  public abstract void onStickyIconRequested();

  public abstract void onShare();

  /** The note leaves the trash and becomes editable in Notes mode. */
  public abstract void onRestored(boolean showUndo);

  /** Moves the focus from the title into the body: a text note's body, a checklist's first unchecked item. */
  public abstract void focusBodyEditor();

  public abstract void dispatchTouchEvent(MotionEvent event);

  /** True when the press was consumed by the editor. */
  public abstract boolean onBackPressed();
}
