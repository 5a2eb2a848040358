/*
 * Runs the note editor screen. onCreate reads the intent extras, loads the note into an
 * OnPauseViewModel and shows a text or checklist fragment in the container, with a title field in
 * the toolbar. buildNoteFromEditor builds a NoteBundle from the title, the fragment body and the
 * view model's attachments and recordings. isNoteUnchanged decides whether saveNote runs. saveNote
 * queues a background write and sync work and returns a HighlightState, which is kept in
 * editableUuidTimestamp. fragmentType (Notes, Archive, Trash or Backup) sets the visible menu
 * items and whether the title can be edited. Menu actions trash, archive, unarchive, delete or
 * convert the note and report to the caller through setResult codes and undo extras. Each pause
 * saves the edits.
 */
package com.melsavo.renvovo;

import app.background.DispatchRunnable;
import app.model.Attachment;
import app.model.ChecklistConversion;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.OnPauseViewModel;
import app.model.Recording;
import app.model.OnPauseContent;
import app.model.IdNamePair;

import app.notes3.ItemSnapshot;
import app.archive.DispatchingObserver;
import editor.ReadOnlyNoteClickListener;
import app.notes3.FullSnapshot;
import app.paywall.CountdownTask;
import K8.PaddingListener;
import backpress.BackPressedCallback;
import app.callbacks.SwitchTextWatcher;
import listener.StatelessCallback;

import app.checklist.NoteEditorFragment;
import app.checklist.ChecklistItem;

import data.BackgroundExecutor;
import app.notes.NoteDeletionTask;
import app.notes.NoteRepository;
import app.notes.DbTask;
import app.notes.NoteCallback;
import app.crash.TaskRunnable;
import com.melsavo.renvovo.reminder.AlarmBroadcastReceiver;
import data.NoteListTask;

import app.notes.WorkHelper;
import operation.NoteOperations;
import app.reminder.ReminderHelper;
import app.reminder.CalendarEventType;
import com.melsavo.renvovo.sticky.StickyIcon;
import app.calendar.LockHelper;
import app.highlight.HighlightState;
import app.drag.DragTouchListener;
import app.theme2.ThemeHelper;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.demo.PurchaseProduct;
import paywall.CursorUtils;
import onpause.AttachmentOnPause;
import onpause.OnPausePlainNote;
import onpause.NoteOnPauseBundle;
import onpause.RecordingOnPause;
import app.archive.NoteKey;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavo.renvovo.note.LinedEditText;
import com.melsavo.renvovo.on_pause.GlobalKey;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.widget.AppWidgetIdType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Gets the answers of its dialogs: onPositiveClicked handles confirm dialog ids 21 and 22, and
 * onConfirmDeleteCheckedItem handles the checked-items dialog opened by the convert action.
 */
public class NewGenericFragmentActivity extends AppCompatActivity
    implements ConfirmDeleteCheckedItemListener, DialogCallbacks {

  public static final int NO_VALUE = 0;

  /**
   * Comes from the INTENT_EXTRA_TASK_AFFINITY extra. onCreate sets up the screen only when it is
   * non-null. It keys the recording-name registry in refreshSyncedTitles and is stored in the
   * on-pause copy of the note.
   */
  public TaskAffinity taskAffinity;
  /**
   * onCreate requires this to be non-blank exactly when fragmentType is Backup, and null
   * otherwise. Each save path checks that it is null before it writes.
   */
  public String backupDbName;

  public TextView titleView;
  public EditText editText;
  /**
   * Read from the intent on first creation and from saved state after recreation. The restore item
   * and switchToTrash change it later.
   */
  public FragmentType fragmentType;
  /**
   * Set by setupFragment to an app.notes3.NoteFragment for text notes or a NoteEditorFragment for
   * checklists. It stays null until setupFragment has run.
   */
  public NoteFragment noteFragment;
  /**
   * On first creation it is true only when the double-tap option is on and existingNoteId is
   * positive. When true and the note is not read-only, the title shows as plain text with a touch
   * listener instead of the editable field.
   */
  public boolean doubleTapToEdit;
  /**
   * Holds originalNote (the note as loaded), editableNote (the note being edited) and
   * checklistItems. Most methods return early or check isLoaded before they read them.
   */
  public OnPauseViewModel noteViewModel;
  /**
   * The last conversion passed to applyChecklistConversion. It is kept in saved state and handed
   * back to restoreFromOnPause after recreation.
   */
  public ChecklistConversion checklistConversion;
  public NoteBundle newEmptyNote;
  public long existingNoteId;
  /**
   * Uuid and creation time of the copy of the original note that onPause writes. It is set at most
   * once and kept across recreation, so later pauses write no second copy.
   */
  public HighlightState originalNoteOnPause;
  /**
   * Result of the last saveNote for the edited note. It stays null until the first save. From then
   * on isNoteUnchanged reports every non-null note as changed, so each later pause or finish saves
   * again.
   */
  public HighlightState editableUuidTimestamp;

  /**
   * From the INTENT_EXTRA_SEARCHED_KEYWORD extra. onTitleChanged highlights it in the title.
   */
  public String searchedKeyword;

  /**
   * These items are all null until onCreateOptionsMenu finds them. applyFragmentType tests only
   * menuToggleChecked for null and relies on all of them being set together.
   */
  public MenuItem menuEdit;
  public MenuItem menuToggleChecked;
  public MenuItem menuConvertChecklist;
  public MenuItem menuCheckAll;
  public MenuItem menuAlarm;
  public MenuItem menuReminder;
  public MenuItem menuConvert;
  public MenuItem menuSearch;
  public MenuItem menuArchive;
  public MenuItem menuMove;
  public MenuItem menuCopy;
  public MenuItem menuRestore;
  public MenuItem menuDeleteForever;
  public MenuItem menuUnarchive;

  /**
   * Kept only for a snackbar shown with untilUserAction set. A touch above it or leaving edit mode
   * dismisses it and clears this field.
   */
  public Snackbar snackbar;

  public androidx.lifecycle.LifecycleRegistry lifecycleRegistry;

  public FrameLayout contentFrame;

  public Toolbar bottomToolbar;
  public Toolbar toolbar;
  public MenuItem searchItem;

  /**
   * The four colors are resolved from theme attributes in onCreate, before any view uses them.
   */
  public int colorText;
  public int colorTextStrike;
  public int colorSnackbarAction;
  public int colorHighlight;

  /**
   * A drawable resource id from the theme. onPrepareOptionsMenu shows it as an inline icon in the
   * search item title.
   */
  public int searchIconRes;

  /**
   * onCreate requires this to be non-null whenever taskAffinity is set. It is passed to
   * restoreFromOnPause.
   */
  public GlobalKey globalKey;

  /**
   * Wall-clock time of the latest save, used as that save's synced timestamp. It is kept across
   * recreation.
   */
  public long monitoringSyncedTimestamp = 0L;

  /**
   * Set by closeScreen. onPause then skips its own save, because the screen closed through a path
   * that already handled the note.
   */
  public boolean finishedByUser = false;

  /**
   * The app widget id extra, or 0 when the intent has none.
   */
  public int existingNoteIdOrWidget = 0;
  public AppWidgetIdType appWidgetIdType = null;

  /**
   * Kept across recreation through saved state.
   */
  public boolean inNoteSearchApplyOnce = false;

  /**
   * Set once the loaded note shows a title, a body or an attachment.
   */
  public boolean contentSet = false;

  /**
   * The stored note, watched while this screen shows an existing one: noteObserver closes the
   * screen when the note is deleted or written elsewhere.
   */
  public androidx.lifecycle.LiveData noteLiveData;

  public final DispatchingObserver noteObserver = new DispatchingObserver(this, 8);

  /**
   * Activity-result launchers must be registered before the activity starts, so both are created
   * as field initializers.
   */
  public final ActivityResultLauncher<Intent> shareLauncher =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StatelessCallback(5));

  /**
   * Passed to CursorUtils.launchPaywall when the search item is chosen without the search feature.
   */
  public final ActivityResultLauncher<Intent> shopLauncher =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditorScreenCallback(this, 1));

  public final b2.ForegroundLockObserver fragmentCallbacks = new b2.ForegroundLockObserver(2, this);

  /**
   * Returns true when nothing needs saving. This holds for a null note, and for a read-only Trash
   * or Backup screen before any save. It also holds when the built note equals originalNote and
   * originalNote has a positive id, meaning the stored note is untouched. A new note (id not
   * positive) that still equals its original counts as changed, so it is saved. After the first
   * save, every non-null note counts as changed.
   */
  public final boolean isNoteUnchanged(NoteBundle note) {
    if (note == null) {
      return true;
    }

    // These checks apply only before this screen has saved anything.
    if (editableUuidTimestamp == null) {
      if (fragmentType == FragmentType.Trash) {
        return true;
      }
      if (fragmentType == FragmentType.Backup) {
        return true;
      }
      // Example: an existing note with id 42 whose title and body were not touched equals
      // originalNote, so the result is true and no write happens.
      if (noteViewModel.originalNote.equals(note)
          && AppUtils.isPositive(noteViewModel.originalNote.getNote().getId())) {
        return true;
      }
      if (fragmentType == FragmentType.Trash) {
        AppUtils.requireTrue(false);
      }
      if (fragmentType == FragmentType.Backup) {
        AppUtils.requireTrue(false);
      }
    }

    // Reached for a changed note, for a new note, or whenever editableUuidTimestamp is set.
    return false;
  }

  /**
   * Colors the title field and sets its strike-through flag from the note's checked state. A
   * checked note gets the strike color and the flag. An unchecked note loses the flag and gets the
   * normal color, except on Trash and Backup screens, where the color stays the strike color. OR
   * with the flag sets it and AND with its complement clears it, and the other paint flags stay as
   * they are.
   */
  public final void updateTextStyle() {
    if (noteViewModel.isLoaded() == false) {
      return;
    }

    NoteBundle note = noteViewModel.editableNote;
    if (fragmentType == FragmentType.Trash || fragmentType == FragmentType.Backup) {
      if (note.getNote().isChecked()) {
        editText.setTextColor(colorTextStrike);
        editText.setPaintFlags(editText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      } else {
        editText.setTextColor(colorTextStrike);
        editText.setPaintFlags(editText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
      }
    } else {
      if (note.getNote().isChecked()) {
        editText.setTextColor(colorTextStrike);
        editText.setPaintFlags(editText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      } else {
        editText.setTextColor(colorText);
        editText.setPaintFlags(editText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
      }
    }
  }

  /**
   * Makes the title field editable on Notes and Archive and read-only on Trash and Backup,
   * refreshes the text style, and shows the menu items for that screen. Trash offers only the
   * restore and delete-forever items, Backup only the unarchive item, and Notes and Archive the
   * editing items. The archive item appears only when originalNote has a positive value. Any other
   * type fails requireTrue.
   */
  public final void applyFragmentType(FragmentType fragmentType) {

    if (noteViewModel.isLoaded() == false) {
      return;
    }

    if (fragmentType == FragmentType.Trash) {

      editText.setEnabled(false);
      updateTextStyle();

      // Before the options menu exists only the editor is updated. onCreateOptionsMenu calls this
      // method again once the items are found.
      if (menuToggleChecked != null) {

        menuToggleChecked.setVisible(false);
        menuConvertChecklist.setVisible(false);
        menuCheckAll.setVisible(false);
        menuAlarm.setVisible(false);
        menuReminder.setVisible(false);
        menuConvert.setVisible(false);
        menuSearch.setVisible(false);
        menuArchive.setVisible(false);
        menuMove.setVisible(false);
        menuCopy.setVisible(false);

        menuRestore.setVisible(true);
        menuDeleteForever.setVisible(true);
        menuUnarchive.setVisible(false);
      }
    } else if (fragmentType == FragmentType.Notes) {

      editText.setEnabled(true);
      updateTextStyle();

      if (menuToggleChecked != null) {

        menuToggleChecked.setVisible(true);
        menuConvertChecklist.setVisible(true);
        menuCheckAll.setVisible(true);
        menuAlarm.setVisible(true);
        menuReminder.setVisible(true);
        menuConvert.setVisible(true);
        menuSearch.setVisible(true);
        // A note that was never stored gets no archive item.
        menuArchive.setVisible(AppUtils.hasPositiveValue(noteViewModel.originalNote));
        menuMove.setVisible(true);
        menuCopy.setVisible(true);

        menuRestore.setVisible(false);
        menuDeleteForever.setVisible(false);
        menuUnarchive.setVisible(false);
      }
    } else if (fragmentType == FragmentType.Archive) {

      editText.setEnabled(true);
      updateTextStyle();

      if (menuToggleChecked != null) {

        menuToggleChecked.setVisible(true);
        menuConvertChecklist.setVisible(true);
        menuCheckAll.setVisible(true);
        menuAlarm.setVisible(true);
        menuReminder.setVisible(true);
        menuConvert.setVisible(true);
        menuSearch.setVisible(true);
        menuArchive.setVisible(AppUtils.hasPositiveValue(noteViewModel.originalNote));
        menuMove.setVisible(true);
        menuCopy.setVisible(true);

        menuRestore.setVisible(false);
        menuDeleteForever.setVisible(false);
        menuUnarchive.setVisible(false);
      }
    } else if (fragmentType == FragmentType.Backup) {

      editText.setEnabled(false);
      updateTextStyle();

      if (menuToggleChecked != null) {

        menuToggleChecked.setVisible(false);
        menuConvertChecklist.setVisible(false);
        menuCheckAll.setVisible(false);
        menuAlarm.setVisible(false);
        menuReminder.setVisible(false);
        menuConvert.setVisible(false);
        menuSearch.setVisible(false);
        menuArchive.setVisible(false);
        menuMove.setVisible(false);
        menuCopy.setVisible(false);

        menuRestore.setVisible(false);
        menuDeleteForever.setVisible(false);
        menuUnarchive.setVisible(true);
      }
    } else {
      // No other type is expected here.
      AppUtils.requireTrue(false);
    }
  }

  /**
   * Switches between read-only title display and editing. Despite its name, the argument decides
   * the target mode. With true, the current edit is saved first when it changed, and a toast is
   * shown. A false return means buildNoteFromEditor found nothing to save, and the mode is left as
   * it was. With false, any kept snackbar is dismissed. doubleTapToEdit then takes the argument
   * and updateEditorState redraws the title. The fragment is either told of the new mode or
   * recreated.
   */
  public final boolean toggleEditMode(boolean animateIfToEdit) {
    boolean toEdit = animateIfToEdit;

    boolean animateTitle = false;
    NoteBundle noteFromEditor = null;
    // animateTitle becomes true when the title, attachments, recordings and body are all blank. In
    // that case the fragment is rebuilt from scratch instead of being told of the mode change.
    if (toEdit) {
      NoteBundle selected = noteViewModel.editableNote;
      NoteType noteType = selected.getNote().getType();
      String body = editText.getText().toString();
      List<Attachment> checklistUndo = selected.getAttachments();
      List<Recording> checklistAlarmUndo = selected.getRecordings();
      boolean checklistEmpty =
          AppUtils.isBlank(body)
              && checklistUndo.isEmpty()
              && checklistAlarmUndo.isEmpty();
      if (checklistEmpty) {
        boolean emptyBody = false;
        String bodyString;
        if (noteType == NoteType.Text) {
          bodyString = noteFragment.getBodyText();
        } else {
          AppUtils.requireTrue(noteType == NoteType.Checklist);
          bodyString = AppUtils.serializeIfAnyText(noteViewModel.checklistItems);
        }
        emptyBody = AppUtils.isBlank(bodyString);
        animateTitle = emptyBody;
      }

      // Builds in place, so editableNote itself receives the edits and keeps them for the title
      // reset below.
      noteFromEditor = buildNoteFromEditor(false, false);
      if (noteFromEditor == null) {
        return false;
      }

      // Passes the original note's trashed flag so saveNote picks the same work queue as the other
      // save paths.
      if (!isNoteUnchanged(noteFromEditor)) {
        monitoringSyncedTimestamp = System.currentTimeMillis();
        editableUuidTimestamp =
            saveNote(
                monitoringSyncedTimestamp,
                noteFromEditor,
                noteViewModel.originalNote.getNote().isTrashed(),
                null);
        AppUtils.showToastResource(2131952597);
      }
    } else {
      if (snackbar != null) {
        snackbar.dismiss();
        snackbar = null;
      }
    }

    // The third argument true asks updateEditorState to bounce the edit item when it becomes
    // visible.
    doubleTapToEdit = toEdit;
    updateEditorState(AppUtils.isTrashOrBackup(fragmentType), doubleTapToEdit, true);

    // Resets the field from editableNote, which the in-place build above has already updated.
    editText.setText(noteViewModel.editableNote.getNote().getTitle());

    // noteFromEditor is set whenever animateTitle is true, because both are assigned only in the
    // toEdit branch.
    if (animateTitle) {
      AppUtils.requireTrue(noteFromEditor != null);
      setupFragment(null, noteFromEditor.getNote().getType());
    } else {
      noteFragment.onEditModeChanged(doubleTapToEdit);
    }

    return true;
  }

  // Registers the recording names of both note versions for this task.
  public final void refreshSyncedTitles() {
    AppUtils.requireTrue(noteViewModel.isLoaded());

    // Names from both versions are merged, so a recording that was removed or added during editing
    // is still listed.
    ArrayList<Recording> labels = new ArrayList<>();
    labels.addAll(noteViewModel.originalNote.getRecordings());
    labels.addAll(noteViewModel.editableNote.getRecordings());
    TaskAffinity size = taskAffinity;
    // The shared map is read and written under completedLock. The set for this affinity is
    // replaced as a whole.
    synchronized (TaskAffinityRegistry.completedLock) {
      HashSet<String> ret = new HashSet<>();
      for (Recording recording : labels) {
        // Names are trimmed and lower-cased, so "Memo " and "memo" give one entry.
        ret.add(recording.getName().trim().toLowerCase());
      }
      TaskAffinityRegistry.completedByAffinity.put(size, ret);
    }
  }

  /**
   * Empty hook that finish calls after a successful save. It is not final, unlike the other
   * members, so a subclass can add work there.
   */
  public void onNoteSaved() {
  }

  /**
   * Builds a copy of the edited note and saves it only when isNoteUnchanged says it changed.
   * updateUI picks whether an EditorScreenCallback is passed to run after the write. On a Backup
   * screen nothing has been saved yet, so isNoteUnchanged returns true and the backupDbName checks
   * are never reached there.
   */
  public final void saveNoteAsync(boolean updateUI) {
    if (noteViewModel.isLoaded() == false) {
      return;
    }

    // Building a copy keeps editableNote as the user left it, because onPause calls this while the
    // screen may still be in use.
    NoteBundle note = buildNoteFromEditor(false, true);
    if (isNoteUnchanged(note) == false) {
      if (updateUI) {
        AppUtils.requireTrue(backupDbName == null);
        monitoringSyncedTimestamp = System.currentTimeMillis();
        editableUuidTimestamp =
            saveNote(
                monitoringSyncedTimestamp
                , note
                , noteViewModel.originalNote.getNote().isTrashed()
                , new EditorScreenCallback(this, 2));
      } else {
        AppUtils.requireTrue(backupDbName == null);
        monitoringSyncedTimestamp = System.currentTimeMillis();
        editableUuidTimestamp =
            saveNote(
                monitoringSyncedTimestamp
                , note
                , noteViewModel.originalNote.getNote().isTrashed()
                , null);
      }
    }
  }

  /**
   * Hides the view by setting its scale to 0, grows it to 1.4 over 100 ms with deceleration, then
   * shrinks it to 1.0 over 100 ms with acceleration. The whole bounce takes 200 ms. The listener
   * is attached to the outer set, so it runs after both phases.
   */
  public static void animateBounce(View fab) {
    fab.setScaleX(0);
    fab.setScaleY(0);

    ObjectAnimator scaleDown1 =
        ObjectAnimator.ofFloat(fab, View.SCALE_X, 0.0f, 1.4f);
    ObjectAnimator scaleDown2 =
        ObjectAnimator.ofFloat(fab, View.SCALE_Y, 0.0f, 1.4f);
    AnimatorSet set1 = new AnimatorSet();
    set1.playTogether(scaleDown1, scaleDown2);
    set1.setDuration(100);
    set1.setInterpolator(new DecelerateInterpolator());

    ObjectAnimator scaleUp1 =
        ObjectAnimator.ofFloat(fab, View.SCALE_X, 1.4f, 1.0f);
    ObjectAnimator scaleUp2 =
        ObjectAnimator.ofFloat(fab, View.SCALE_Y, 1.4f, 1.0f);
    AnimatorSet set2 = new AnimatorSet();
    set2.playTogether(scaleUp1, scaleUp2);
    set2.setDuration(100);
    set2.setInterpolator(new AccelerateInterpolator());

    AnimatorSet set = new AnimatorSet();
    set.playSequentially(set1, set2);
    set.addListener(
        new H5.BounceEndListener(6, fab));

    set.start();
  }

  /**
   * Without saved state it builds the fragment that matches the note type and replaces the
   * container's content with it. The fragment gets the intent extras plus the current fragment
   * type name as arguments. With saved state it finds the fragment the framework restored in the
   * same container. toggleEditMode and applyChecklistConversion pass null to force a new fragment
   * after a mode or type change.
   */
  public final void setupFragment(
      Bundle savedInstanceState, NoteType noteType) {
    AppUtils.requireTrue(noteViewModel.isLoaded());

    Bundle intent = null;
    if (savedInstanceState == null) {
      intent = getIntent().getExtras();
      intent.putString("INTENT_EXTRA_FRAGMENT_TYPE_NAME", fragmentType.name());
      if (noteType == NoteType.Text) {
        app.notes3.NoteFragment fragment = new app.notes3.NoteFragment();
        fragment.setArguments(intent);
        noteFragment = fragment;
      } else {
        AppUtils.requireTrue(noteType == NoteType.Checklist);
        NoteEditorFragment fragment = new NoteEditorFragment();
        fragment.setArguments(intent);
        noteFragment = fragment;
      }
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction =
          supportFragmentManager.beginTransaction();
      // replace removes any fragment already in the container. commit runs the change later, so
      // the new fragment has no view yet when this method returns.
      fragmentTransaction.replace(2131362119, noteFragment, null);
      fragmentTransaction.commit();
    } else {
      // The cast requires the restored fragment to implement NoteFragment.
      noteFragment = (NoteFragment) getSupportFragmentManager().findFragmentById(2131362119);
    }
  }

  /**
   * Returns the note as the editor shows it, or null when no fragment can be found or nothing
   * would be left to store. The title comes from the toolbar field, and the body comes from the
   * fragment for text notes or from the view model's checklist items for checklists. With
   * convertChecklist true, the empty-note fallback, the attachment and recording update, and the
   * modified-time update are all skipped, because a type conversion is not an edit.
   */
  public final NoteBundle buildNoteFromEditor(
      boolean convertChecklist, boolean hide) {
    // When noteFragment is null, these keys only record the fragment and body state for a later
    // crash report. They do not change the result.
    FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
    if (noteFragment == null) {
      NoteFragment v0 = (NoteFragment) getSupportFragmentManager().findFragmentById(2131362119);
      logger.setCustomKey("fragment", String.valueOf(v0));
      if (v0 instanceof app.notes3.NoteFragment) {
        app.notes3.NoteFragment textNotesFragment = (app.notes3.NoteFragment) v0;
        LinedEditText bodyEditText = textNotesFragment.bodyEditText;
        if (bodyEditText == null) {
          logger.setCustomKey("bodyEditText", "null");
          logger.setCustomKey("bodyEditTextString", "null");
        } else {
          logger.setCustomKey("bodyEditText", String.valueOf(bodyEditText));
          logger.setCustomKey(
              "bodyEditTextString",
              textNotesFragment.getBodyText() != null
                  ? Integer.toString(textNotesFragment.getBodyText().length())
                  : "null");
        }
      } else {
        logger.setCustomKey("bodyEditText", "null");
        logger.setCustomKey("bodyEditTextString", "null");
      }
    }

    // With hide set, a copy is filled in and noteViewModel.editableNote stays untouched; otherwise
    // current itself is changed in place, and the returned object is the same instance.
    NoteBundle selected = hide ? noteViewModel.editableNote.copy() : noteViewModel.editableNote;
    Note2 selectedNote = selected.getNote();
    NoteType selectedNoteType = selectedNote.getType();

    // draftBody holds the toolbar title text and is stored with setTitle below.
    String draftBody = editText.getText().toString();

    NoteFragment fragment = noteFragment;
    if (fragment == null) {
      fragment = (NoteFragment) getSupportFragmentManager().findFragmentById(2131362119);
    }

    // The fragment lookup above may also find nothing. The error is then reported and the caller
    // gets null.
    if (fragment == null) {
      AppUtils.reportError(8, true);
      return null;
    }

    String draftBodyRaw;
    if (selectedNoteType == NoteType.Text) {
      draftBodyRaw = fragment.getBodyText();
    } else {
      AppUtils.requireTrue(selectedNoteType == NoteType.Checklist);
      draftBodyRaw = AppUtils.serializeIfAnyText(noteViewModel.checklistItems);
    }

    // This block runs only for normal saves. A conversion keeps the current attachments and
    // recordings as they are.
    if (convertChecklist == false) {
      ArrayList<Attachment> draftChecklistTemp = selected.getAttachments();
      ArrayList<Recording> draftChecklistAlarmTemp = selected.getRecordings();
      boolean empty =
          AppUtils.isBlank(draftBody)
              && AppUtils.isBlank(draftBodyRaw)
              && draftChecklistTemp.isEmpty()
              && draftChecklistAlarmTemp.isEmpty();

      // An emptied note falls back to the original note's content.
      if (empty) {
        NoteBundle updated = noteViewModel.originalNote;
        selectedNoteType = updated.getNote().getType();
        draftBody = updated.getNote().getTitle();
        draftBodyRaw = updated.getNote().getBodyText();
        draftChecklistTemp = updated.getAttachments();
        draftChecklistAlarmTemp = updated.getRecordings();
      }

      // Example: an existing note with title "A" is cleared completely, so the title "A" and the
      // stored body return and the note is not saved empty. A new blank note has an empty original
      // as well, so the second test is also true and null is returned.
      empty =
          AppUtils.isBlank(draftBody)
              && AppUtils.isBlank(draftBodyRaw)
              && draftChecklistTemp.isEmpty()
              && draftChecklistAlarmTemp.isEmpty();

      if (empty) {
        return null;
      }

      // These are either the note's own lists or, after the fallback, the original note's lists.
      selected.setAttachments(draftChecklistTemp);
      selected.setRecordings(draftChecklistAlarmTemp);
    }

    // The type may have come from the original note during the fallback.
    selectedNote.setType(selectedNoteType);
    selectedNote.setTitle(draftBody);
    // The lock state is taken from the fragment, not from the stored note.
    selectedNote.setLocked(fragment.isLocked());
    // A locked note stores its body encoded with LockHelper. requireTrue checks that no lite body
    // comes back for it.
    if (selectedNote.isLocked()) {
      String selectedNoteBodyDecrypted = draftBodyRaw;
      String selectedNoteBodyEncrypted =
          LockHelper.encodePassword(selectedNoteBodyDecrypted);
      String selectedNoteBodyHtml =
          NoteBundle.toLiteBody(
              selectedNoteBodyEncrypted, selectedNote.getType(), true);
      selectedNote.setBody(selectedNoteBodyEncrypted);
      AppUtils.requireTrue(selectedNoteBodyHtml == null);
      selectedNote.setLiteBody(selectedNoteBodyHtml);
    } else {
      String selectedNoteBodyDecrypted = draftBodyRaw;
      String selectedNoteBodyHtml =
          NoteBundle.toLiteBody(
              selectedNoteBodyDecrypted, selectedNote.getType(), false);
      selectedNote.setBody(draftBodyRaw);
      selectedNote.setLiteBody(selectedNoteBodyHtml);
    }
    // The searched string is derived from the stored body, so for a locked note it gets the
    // encoded form together with the locked flag.
    selectedNote.setSearchedString(AppUtils.extractText(selectedNote.getBody(), selectedNote.getType(), selectedNote.isLocked()));
    if (convertChecklist == false) {
      // The modified time changes only when isModified sees a difference from originalNote. An
      // untouched note with modified time 0 and created time 1000 ends with modified time 1000.
      boolean noteUpdated =
          NoteBundle.isModified(noteViewModel.originalNote, selected);
      if (noteUpdated) {
        selectedNote.setModifiedTimestamp(System.currentTimeMillis());
      } else if (selectedNote.getModifiedTimestamp() == 0L) {
        selectedNote.setModifiedTimestamp(selectedNote.getCreatedTimestamp());
      }
    }

    // After a save, the built note must still carry the uuid that save returned.
    if (editableUuidTimestamp != null) {
      AppUtils.requireTrue(selectedNote.getUuid().equals(editableUuidTimestamp.uuid));
    }
    return selected;
  }

  /**
   * Re-applies the search highlight after each title change. Old background spans are removed
   * first, so a highlight from an earlier text does not stay in the wrong place. Nothing happens
   * when the keyword or the title is blank.
   */
  public final void onTitleChanged(Editable s) {
    if (AppUtils.isBlank(searchedKeyword) || AppUtils.isBlank(s.toString())) {
      return;
    }

    AppUtils.removeBackgroundSpans(s);
    AppUtils.highlightSearch(
        s, searchedKeyword, colorHighlight);
  }

  /**
   * Stamps the note with syncedTimestamp, normalizes its reminder, and queues the write on the
   * shared background executor. It then marks that a sync is needed and queues work by the note's
   * state: sync for archived notes, upload for trashed ones, and for other notes a backup, plus an
   * upload when the third argument is true. It returns before the write finishes. The returned
   * HighlightState pairs the note's uuid with that timestamp.
   */
  public static HighlightState saveNote(
      long syncedTimestamp
      , NoteBundle note
      , boolean undoRestoreNoteFromZippedBackup
      , NoteCallback runOnSuccessful) {
    Note2 n = note.getNote();
    // The timestamp is set before the note is handed to the background task, so the task and the
    // returned HighlightState carry the same value.
    n.setSyncedTimestamp(syncedTimestamp);
    NoteRepository saverLoader = NoteRepository.INSTANCE;
    AlarmBroadcastReceiver.normalizeReminder(note);
    String uuid = note.getNote().getUuid();
    BackgroundExecutor.executor.execute(new TaskRunnable(saverLoader, note, runOnSuccessful, 4));
    RenvoVoOptions.setSyncRequired(true);
    if (n.isArchived()) {
      WorkHelper.enqueueSyncTaskIfEnabled();
    } else if (n.isTrashed()) {
      WorkHelper.enqueueUploadTaskIfEnabled();
    } else {
      if (undoRestoreNoteFromZippedBackup) {
        WorkHelper.enqueueUploadTaskIfEnabled();
      }
      WorkHelper.enqueueBackupTaskIfEnabled();
    }
    // Callers keep this pair to find the saved row again, for example the discard action, which
    // deletes by uuid and timestamp.
    return new HighlightState(uuid, syncedTimestamp);
  }

  /**
   * Closes the screen without the save done in finish. finishedByUser tells onPause not to save
   * either. The editing flags are cleared before super.finish.
   */
  public final void closeScreen() {
    finishedByUser = true;
    AppState.editing = false;
    RenvoVoOptions.setEditorOpen(false);
    super.finish();
  }

  /**
   * Opens or closes the in-note search of the bottom toolbar.
   */
  public final void setSearchActive(boolean active) {
    if (active) {
      searchItem.expandActionView();
    } else {
      searchItem.collapseActionView();
    }
  }

  /**
   * Runs when the screen closes through back or any other call to finish. It builds the note in
   * place. When nothing changed, the result is RESULT_CANCELED. Otherwise the note is saved and
   * RESULT_OK carries its uuid-timestamp pair and label. A null build counts as unchanged, so an
   * empty new note is closed without a save. Every path ends in closeScreen.
   */
  @Override
  public final void finish() {
    // Without a loaded note there is nothing to build, so the screen simply closes.
    if (noteViewModel.isLoaded() == false) {
      closeScreen();
      return;
    }

    NoteBundle note = buildNoteFromEditor(false, false);
    if (isNoteUnchanged(note)) {
      setResult(Activity.RESULT_CANCELED);
    } else {
      // Only for a note that was never stored, a DateTime or AllDay reminder type is remembered as
      // the last one used.
      if (AppUtils.hasPositiveValue(noteViewModel.originalNote)
          == false) {
        CalendarEventType rType = note.getNote().getReminderType();
        if (rType == CalendarEventType.DateTime
            || rType == CalendarEventType.AllDay) {
          RenvoVoOptions.INSTANCE.setLastReminderType(rType);
        }
      }

      // Backup screens never reach this line with a change, because isNoteUnchanged returns true
      // for them before any save.
      AppUtils.requireTrue(backupDbName == null);
      monitoringSyncedTimestamp = System.currentTimeMillis();
      HighlightState uuidTimestamp =
          saveNote(
              monitoringSyncedTimestamp
              , note
              , noteViewModel.originalNote.getNote().isTrashed()
              , new EditorScreenCallback(this, 0));
      String label = note.getNote().getLabel();

      // The caller receives the uuid-timestamp pair and the label with RESULT_OK.
      Intent data = new Intent();
      data.putExtra("INTENT_EXTRA_UUID_TIMESTAMP", uuidTimestamp);
      data.putExtra("INTENT_EXTRA_LABEL", label);

      setResult(Activity.RESULT_OK, data);

      onNoteSaved();
    }

    closeScreen();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    // The editing flags are set before anything else. onStart and onResume set them again, and
    // closeScreen and a finishing onPause clear them.
    AppState.editing = true;

    RenvoVoOptions.setEditorOpen(true);

    // The theme is set before super.onCreate and setContentView, so the views and the theme
    // attributes read below use it.
    setTheme(ThemeHelper.getThemeId(ActivityTheme.Main, this));

    // A missing bundle or a missing task affinity falls through to the error at the end of the
    // method, which still calls super.onCreate before finishing.
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) {
      try {
        FirebaseCrashlytics.getInstance().log("bundle: null");
      } catch (Exception e) {
      }
    } else {
      globalKey = bundle.getParcelable("INTENT_EXTRA_GLOBAL_KEY");
      taskAffinity = bundle.getParcelable("INTENT_EXTRA_TASK_AFFINITY");
      newEmptyNote = bundle.getParcelable("INTENT_EXTRA_NEW_EMPTY_NOTE");
      existingNoteId = bundle.getLong("INTENT_EXTRA_EXISTING_NOTE_ID");
      existingNoteIdOrWidget = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
      appWidgetIdType = bundle.getParcelable("INTENT_EXTRA_APP_WIDGET_ID_TYPE");
      searchedKeyword = bundle.getString("INTENT_EXTRA_SEARCHED_KEYWORD");
      backupDbName = bundle.getString("INTENT_EXTRA_BACKUP_DB_NAME");
      if (taskAffinity == null) {
        try {
          FirebaseCrashlytics.getInstance().log("taskAffinity: null");
        } catch (Exception e) {
        }
      } else {
        AppUtils.requireTrue(globalKey != null);
        // On first creation the type comes from the intent. Enum.valueOf throws when the name is
        // null or unknown.
        if (savedInstanceState == null) {
          String fragmentTypeName = bundle.getString("INTENT_EXTRA_FRAGMENT_TYPE_NAME");
          fragmentType = Enum.valueOf(FragmentType.class, fragmentTypeName);
          // Double-tap mode starts only for an existing note, when existingNoteId is positive.
          if (RenvoVoOptions.isDoubleTapToEdit()) {
            doubleTapToEdit = AppUtils.isPositive(existingNoteId);
          } else {
            doubleTapToEdit = false;
          }
        }

        // After recreation these values come from onSaveInstanceState. They are read before
        // super.onCreate, which restores the fragment.
        if (savedInstanceState != null) {
          originalNoteOnPause = savedInstanceState.getParcelable("ORIGINAL_NOTE_ON_PAUSE_UUID_TIMESTAMP_KEY");
          editableUuidTimestamp = savedInstanceState.getParcelable("EDITABLE_UUID_TIMESTAMP_DURING_ON_PAUSE_KEY");
          checklistConversion = savedInstanceState.getParcelable("CHECKLIST_CONVERSION_KEY");
          titleFreeze = savedInstanceState.getBoolean("TITLE_FREEZE_KEY");
          doubleTapToEdit = savedInstanceState.getBoolean("DOUBLE_TAP_TO_EDIT_KEY");
          inNoteSearchApplyOnce = savedInstanceState.getBoolean("IN_NOTE_SEARCH_VIEW_APPLY_ONCE");
          fragmentType = savedInstanceState.getParcelable("FRAGMENT_TYPE_KEY");
          monitoringSyncedTimestamp = savedInstanceState.getLong("MONITORING_NOTE_SYNCED_TIMESTAMP_KEY");
        }

        super.onCreate(savedInstanceState);

        // One TypedValue is reused for every lookup. For color attributes data holds the color,
        // and for the icon resourceId holds the drawable id.
        TypedValue value = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(2130969627, value, true);
        colorText = value.data;

        theme.resolveAttribute(2130969718, value, true);
        colorTextStrike = value.data;

        theme.resolveAttribute(2130969784, value, true);
        colorSnackbarAction = value.data;

        theme.resolveAttribute(2130969977, value, true);
        colorHighlight = value.data;

        theme.resolveAttribute(2130969778, value, true);
        searchIconRes = value.resourceId;

        // windowLightStatusBar exists only from API 23. On older versions lightStatusBar stays
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

          int[] attrs = {
            android.R.attr.windowLightStatusBar
          };
          TypedArray a = getTheme().obtainStyledAttributes(attrs);
          try {
            lightStatusBar = a.getBoolean(0, false);
          } finally {
            a.recycle();
          }
        }

        // The light or dark system bar style follows the theme's status bar flag.
        if (lightStatusBar) {
          int transparent = ContextCompat.getColor(this,
              android.R.color.transparent);
          int darkScrim = ContextCompat.getColor(this,
              android.R.color.transparent);
          EdgeToEdge.enable(
              this,
              SystemBarStyle.light(transparent, darkScrim));
        } else {
          EdgeToEdge.enable(
              this,
              SystemBarStyle.dark(ContextCompat.getColor(this,
              android.R.color.transparent)));
        }

        AppUtils.setupWindow(this);
        setContentView(R.layout.new_generic_fragment_activity);
        contentFrame = findViewById(2131362927);
        toolbar = findViewById(2131362926);
        editText = toolbar.findViewById(2131362913);
        titleView = toolbar.findViewById(2131362229);
        setSupportActionBar(toolbar);
        bottomToolbar = findViewById(2131362432);
        bottomToolbar.inflateMenu(2131623942);
        searchItem = bottomToolbar.getMenu().findItem(2131361868);

        // The view model is fetched with the same default key that ViewModelProvider.get(Class)
        // uses, so the same instance comes back after a configuration change.
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory);
        Class modelClass = OnPauseViewModel.class;
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
          throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        noteViewModel = (OnPauseViewModel) provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
        // Backup screens must carry a non-blank database name, and all other screens must have
        // none.
        AppUtils.requireTrue(
            (!AppUtils.isBlank(backupDbName) && fragmentType == FragmentType.Backup)
                || (backupDbName == null && fragmentType != FragmentType.Backup));

        // Loads the note from the backup database, the new empty note, the existing id or the
        // on-pause state. The runnable carries savedInstanceState. A false result ends the screen
        // after an error report.
        boolean success =
            noteViewModel.restoreFromOnPause(
                this,
                new DispatchRunnable(this, 27, savedInstanceState)
                , backupDbName
                , newEmptyNote
                , existingNoteId
                , globalKey
                , originalNoteOnPause
                , editableUuidTimestamp
                , checklistConversion);

        if (success == false) {
          AppUtils.reportError(2, true);
          super.finish();
        } else {
          // The content stays hidden until the note is loaded.
          if (noteViewModel.isLoaded()) {
            (findViewById(android.R.id.content)).setVisibility(View.VISIBLE);
          } else {
            (findViewById(android.R.id.content)).setVisibility(View.GONE);
          }

          // The frame's padding from the layout is captured before the insets listener is
          // installed and handed to that listener.
          Rect padding = new Rect(contentFrame.getPaddingLeft(), contentFrame.getPaddingTop(), contentFrame.getPaddingRight(), contentFrame.getPaddingBottom());
          ViewCompat.setOnApplyWindowInsetsListener(contentFrame
              , new PaddingListener(2, padding));
          // The back callback is tied to this activity's lifecycle as owner.
          BackPressedCallback callback =
              new BackPressedCallback(3, this);
          getOnBackPressedDispatcher().addCallback(this, callback);
        }
        // Returns here so the error path below runs only for a missing bundle or task affinity.
        return;
      }
    }

    // Error path: super.onCreate is still required before finishing.
    AppUtils.reportError(1, true);
    super.onCreate(savedInstanceState);
    super.finish();
  }

  /**
   * Inflates the toolbar menu and keeps its items in fields. It then runs applyFragmentType and
   * updateEditorState again, because their first runs saw null menu items and did not set
   * visibility.
   */
  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(2131623945, menu);
    menuEdit = menu.findItem(2131361863);
    menuToggleChecked = menu.findItem(2131361878);
    menuConvertChecklist = menu.findItem(2131361855);
    menuCheckAll = menu.findItem(2131361871);
    menuAlarm = menu.findItem(2131361889);
    menuReminder = menu.findItem(2131361887);
    menuConvert = menu.findItem(2131361856);
    menuSearch = menu.findItem(2131361883);
    menuArchive = menu.findItem(2131361846);
    menuMove = menu.findItem(2131361860);
    menuCopy = menu.findItem(2131361854);
    menuRestore = menu.findItem(2131361880);
    menuDeleteForever = menu.findItem(2131361861);
    menuUnarchive = menu.findItem(2131361881);
    // The argument is the field itself, so this re-applies the current type to the new items.
    applyFragmentType(fragmentType);
    boolean toEdit = AppUtils.isTrashOrBackup(fragmentType);
    updateEditorState(toEdit, doubleTapToEdit, false);
    return true;
  }

  /**
   * Handles the toolbar actions. Most of them close the screen through closeScreen, which skips
   * the save in finish, and report to the caller with a result code: 2 for trash, 3 for archive, 4
   * for unarchive, and 6 or 7 from the confirm dialogs.
   */
  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case 2131361863:
        {
          // Leaves double-tap mode so the title field becomes editable, with no save.
          toggleEditMode(false);
          return true;
        }

      case 2131361878:
        {
          // Pin, lock, check-all, sticky-icon and share go straight to the current fragment, so
          // noteFragment must be set.
          noteFragment.togglePin();
          return true;
        }

      case 2131361871:
        {
          noteFragment.toggleLock();
          return true;
        }

      case 2131361855:
        {
          noteFragment.toggleAllChecked();
          return true;
        }

      case 2131361889:
        {
          noteFragment.onStickyIconRequested();
          return true;
        }

      case 2131361887:
        {
          noteFragment.onShare();
          return true;
        }

      case 2131361856:
        {
          // Built with convertChecklist true, so the note is changed in place without the empty
          // fallback or a new modified time.
          NoteBundle newNote =
              buildNoteFromEditor(true, false);
          AppUtils.requireTrue(newNote != null);
          Note2 selectedNote = newNote.getNote();
          // Text converts straight to a checklist. A checklist converts to text directly only when
          // no item is checked.
          if (newNote.getNote().getType() == NoteType.Text) {
            applyChecklistConversion(newNote, new ChecklistConversion(NoteType.Checklist, false));
          } else {
            int checkedCount = 0;
            for (ChecklistItem checklistItem : selectedNote.getChecklistItems()) {
              if (checklistItem.isChecked()) {
                checkedCount++;
              }
            }
            // Example: with 3 items of which 2 are checked, the dialog opens with count 2.
            // onConfirmDeleteCheckedItem then finishes the conversion.
            if (checkedCount == 0) {
              applyChecklistConversion(newNote, new ChecklistConversion(NoteType.Text, false));
            } else {
              // Ask before dropping checked items while converting to text.
              CheckedItemsDialogFragment dialog =
                  new CheckedItemsDialogFragment();
              Bundle arguments = new Bundle();
              arguments.putInt("INTENT_EXTRA_CHECKED_ITEM_SIZE", checkedCount);
              dialog.setArguments(arguments);
              dialog.show(getSupportFragmentManager(), "CONFIRM_DELETE_CHECKED_ITEM_DIALOG_FRAGMENT");
            }
          }
          return true;
        }

      case 2131361883:
        {
          // Without the search feature the paywall or a shop dialog opens instead. The paywall
          // gets the product's String.valueOf.
          boolean isPro = ShopHelper.isCategoryAvailable(Feature.Search);
          if (isPro == false) {
            boolean isEu =
                CursorUtils.shouldUsePaywallAsShop();
            if (isEu) {
              String url =
                  String.valueOf(PurchaseProduct.SearchLite);
              CursorUtils.launchPaywall(this, shopLauncher, url);
            } else {
              ShopHelper.showShopDialog(getSupportFragmentManager(), PurchaseProduct.SearchLite, null);
            }
          } else {
            searchItem.expandActionView();
          }

          return true;
        }

      case 2131361854:
        {
          // Leaves the screen without keeping the edits, in one of three ways. A note whose
          // original is in the trash but whose edited copy is not gets its original taken out of
          // the trash and saved. A stored note saved during this session gets its original version
          // written back. A new note saved during this session is deleted by its uuid and save
          // timestamp.
          NoteBundle selected = noteViewModel.editableNote;
          NoteBundle monitored = noteViewModel.originalNote;
          Note2 monitoredNote = monitored.getNote();
          // Passes true as the third argument, so saveNote also queues an upload for this note.
          if (!selected.getNote().isTrashed() && monitoredNote.isTrashed()) {
            monitoredNote.setArchived(false);
            monitoredNote.setTrashed(false);
            monitoredNote.setTrashedTimestamp(0L);

            AppUtils.requireTrue(backupDbName == null);
            monitoringSyncedTimestamp = System.currentTimeMillis();
            HighlightState uuidTimestamp =
                saveNote(
                    monitoringSyncedTimestamp
                    , monitored
                    , true
                    , null);
            String label = monitoredNote.getLabel();

            Intent data = new Intent();
            data.putExtra("INTENT_EXTRA_UUID_TIMESTAMP", uuidTimestamp);
            data.putExtra("INTENT_EXTRA_LABEL", label);

            setResult(Activity.RESULT_OK, data);
          } else if (editableUuidTimestamp != null) {
            // Writing originalNote back replaces whatever this screen saved earlier for the same
            // stored note.
            NoteBundle original = noteViewModel.originalNote;
            Note2 originalNote = original.getNote();
            if (AppUtils.isPositive(originalNote.getId())) {
              AppUtils.requireTrue(backupDbName == null);
              monitoringSyncedTimestamp = System.currentTimeMillis();
              HighlightState uuidTimestamp =
                  saveNote(
                      monitoringSyncedTimestamp
                      , original
                      , originalNote.isTrashed()
                      , null);
              String label = originalNote.getLabel();

              Intent data = new Intent();
              data.putExtra("INTENT_EXTRA_UUID_TIMESTAMP", uuidTimestamp);
              data.putExtra("INTENT_EXTRA_LABEL", label);

              setResult(Activity.RESULT_OK, data);
            } else {
              // A note with no positive id exists only as this screen's own save, so that save is
              // removed.
              AppUtils.requireTrue(!AppUtils.isPositive(originalNote.getId()));
              HighlightState savedUuidTimestamp = editableUuidTimestamp;
              String uuid = savedUuidTimestamp.uuid;
              NoteRepository noteRepository = NoteRepository.INSTANCE;
              long savedTimestamp = savedUuidTimestamp.timestamp;
              // The uuid and timestamp come from the last saveNote result.
              BackgroundExecutor.executor.execute(new NoteDeletionTask(noteRepository, uuid, savedTimestamp, null, 0));
              RenvoVoOptions.setSyncRequired(true);
            }
          }

          // Closing through closeScreen means finish does not save the edits again.
          closeScreen();
          overridePendingTransition(0, R.anim.slide_out_down);
          return true;
        }

      case 2131361860:
        {
          // Trashes the edited note. It is built in place, and null is not expected here.
          NoteBundle note =
              buildNoteFromEditor(false, false);
          if (note == null) {
            AppUtils.requireTrue(false);
          }

          // The snapshot is taken before the flags change and goes back to the caller as undo
          // data.
          FullSnapshot undoTimestamp = new FullSnapshot(note);

          // An unchanged note needs only its trash flags written by id. A changed one is saved in
          // full.
          boolean sameAsOriginal =
              note.equals(noteViewModel.originalNote);

          // Trashing also clears the archive flag, the reminder, the sticky state and the pin.
          Note2 selectedNote = note.getNote();
          selectedNote.setArchived(false);
          selectedNote.setTrashed(true);

          ReminderHelper.clearReminder(note.getNote());
          Note2 stickyNote = note.getNote();
          stickyNote.setSticky(false);
          stickyNote.setStickyIcon(StickyIcon.None);

          selectedNote.setPinned(false);

          // One timestamp serves as both the trashed time and the synced time.
          long monitoredUpdatedTimestamp =
              System.currentTimeMillis();
          selectedNote.setTrashedTimestamp(monitoredUpdatedTimestamp);
          selectedNote.setSyncedTimestamp(monitoredUpdatedTimestamp);

          AppUtils.requireTrue(AppUtils.hasPositiveValue(note.getNote()));

          // Either path requires a stored note: hasPositiveValue must hold.
          if (sameAsOriginal == false) {
            NoteOperations.save(note);
          } else {
            long noteId = selectedNote.getId();
            long trashedTimestamp = selectedNote.getTrashedTimestamp();
            long syncedTimestamp = selectedNote.getSyncedTimestamp();
            ArrayList<Long> clearedAlarmIds = new ArrayList<>();
            clearedAlarmIds.add(Long.valueOf(noteId));
            NoteOperations.trash(clearedAlarmIds, trashedTimestamp, syncedTimestamp);
          }

          // Work is queued by the original note's state, not by the new trashed state.
          Note2 monitoredNote = noteViewModel.originalNote.getNote();
          if (monitoredNote.isTrashed()) {
            WorkHelper.enqueueUploadTaskIfEnabled();
          } else if (monitoredNote.isArchived()) {
            WorkHelper.enqueueSyncTaskIfEnabled();
          } else {
            WorkHelper.enqueueBackupTaskIfEnabled();
          }
          WorkHelper.refresh();

          // The snapshot's modifiedTime field must equal the note id.
          AppUtils.requireTrue(undoTimestamp.modifiedTime == note.getNote().getId());
          Intent data = new Intent();
          data.putExtra("INTENT_EXTRA_UNDO_TRASH", undoTimestamp);

          // Result code 2 carries the trash undo data.
          setResult(2, data);
          closeScreen();
          return true;
        }

      case 2131361846:
        {
          // This item archives a note that is not archived and unarchives one that is.
          if (noteViewModel.editableNote.getNote().isArchived()) {
            unarchiveNote();
          } else {
            NoteBundle note =
                buildNoteFromEditor(false, false);
            if (note == null) {
              AppUtils.requireTrue(false);
            }

            long timestamp = System.currentTimeMillis();

            long noteId = note.getNote().getId();
            boolean pinned = note.getNote().isPinned();
            int order = note.getNote().getOrder();
            // Order, id and pin state are captured before the pin is cleared, so the caller can
            // restore them.
            ItemSnapshot undoTimestamp =
                new ItemSnapshot(order, noteId, pinned);

            boolean sameAsOriginal =
                note.equals(noteViewModel.originalNote);

            Note2 selectedNote = note.getNote();
            AppUtils.requireTrue(!selectedNote.isArchived());
            selectedNote.setArchived(true);
            selectedNote.setTrashed(false);

            selectedNote.setPinned(false);

            selectedNote.setSyncedTimestamp(timestamp);

            AppUtils.requireTrue(AppUtils.hasPositiveValue(note.getNote()));
            // An unchanged note is archived by id on the executor with code 9. A changed one is
            // saved in full.
            if (sameAsOriginal == false) {
              NoteOperations.save(note);
            } else {
              long selectedNoteId = selectedNote.getId();
              long syncedTimestamp = selectedNote.getSyncedTimestamp();
              ArrayList<Long> clearedAlarmIds = new ArrayList<>();
              clearedAlarmIds.add(Long.valueOf(selectedNoteId));
              BackgroundExecutor.executor.execute(new NoteListTask(clearedAlarmIds, syncedTimestamp, 9));
              RenvoVoOptions.setSyncRequired(true);
            }

            // A trashed original also queues backup and upload work. A note that was already
            // archived queues neither.
            Note2 monitoredNote = noteViewModel.originalNote.getNote();
            if (monitoredNote.isTrashed()) {
              WorkHelper.enqueueBackupTaskIfEnabled();
              WorkHelper.enqueueUploadTaskIfEnabled();
            } else if (!monitoredNote.isArchived()) {
              WorkHelper.enqueueBackupTaskIfEnabled();
            }
            WorkHelper.refresh();

            Intent data = new Intent();
            data.putExtra("INTENT_EXTRA_UNDO_ARCHIVE", undoTimestamp);

            // Result code 3 carries the archive undo data.
            setResult(3, data);
            closeScreen();
          }
          return true;
        }

      case 2131361861:
        {
          // The confirmation text uses the plural form for exactly one note. Dialog id 22 is
          // handled in onPositiveClicked.
          int noteCount = 1;
          Resources resources = getResources();
          String format =
              resources.getQuantityString(
                  2131820553
                  , noteCount
                  , Integer.valueOf(noteCount));
          MessageDialogFragment dialog =
              MessageDialogFragment.newInstance(0,
                  null, format
                  , getString(2131951893)
                  , getString(android.R.string.cancel)
                  , 22, false, false
                  , false);
          dialog.show(getSupportFragmentManager(),
              "GENERIC_CONFIRM_DIALOG_FRAGMENT");
          return true;
        }

      case 2131361880:
        {
          // Restoring only switches the screen to Notes. The fragment is told through onRestored,
          // and nothing is written here.
          fragmentType = FragmentType.Notes;
          applyFragmentType(fragmentType);
          // Double-tap mode is dropped, and Notes is not read-only, so the title field becomes
          // editable at once.
          doubleTapToEdit = false;
          boolean canEdit =
              AppUtils.isTrashOrBackup(fragmentType);
          updateEditorState(canEdit, doubleTapToEdit, false);
          noteFragment.onRestored(true);
          return true;
        }

      case 2131361881:
        {
          // Dialog id 21 is handled in onPositiveClicked.
          MessageDialogFragment dialog =
              MessageDialogFragment.newInstanceFromResources(
                  false, 0, 2131952569
                  , 2131951682, 21);
          dialog.show(getSupportFragmentManager(),
              "GENERIC_CONFIRM_DIALOG_FRAGMENT");
          return true;
        }
    }

    // Items not handled here go to the base class.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Takes the edited note out of the archive. It is built in place, and the archived flag must
   * already be set. Order and id are captured first as undo data. An unchanged note is updated by
   * id on the executor with code 2, and a changed one is saved in full. The list is refreshed,
   * sync is queued, and the screen closes with result code 4.
   */
  public final void unarchiveNote() {

    NoteBundle note =
        buildNoteFromEditor(false, false);
    if (note == null) {
      AppUtils.requireTrue(false);
    }

    long timestamp = System.currentTimeMillis();

    long noteId = note.getNote().getId();
    int restoreToPosition =
        note.getNote().getOrder();
    NoteKey undoTimestamp =
        new NoteKey(restoreToPosition
            , noteId);

    boolean sameAsOriginal =
        note.equals(noteViewModel.originalNote);

    // The trashed flag is cleared as well, so the note returns to the regular notes.
    Note2 selectedNote = note.getNote();
    AppUtils.requireTrue(selectedNote.isArchived());
    selectedNote.setArchived(false);
    selectedNote.setTrashed(false);

    selectedNote.setSyncedTimestamp(timestamp);

    AppUtils.requireTrue(AppUtils.hasPositiveValue(note.getNote()));
    if (sameAsOriginal == false) {
      NoteOperations.save(note);
    } else {
      long noteId2 = selectedNote.getId();
      long syncedTimestamp = selectedNote.getSyncedTimestamp();
      ArrayList<Long> clearedAlarmIds = new ArrayList<>();
      clearedAlarmIds.add(Long.valueOf(noteId2));
      BackgroundExecutor.executor.execute(new NoteListTask(clearedAlarmIds, syncedTimestamp, 2));
      RenvoVoOptions.setSyncRequired(true);
    }
    // The refresh runs before the sync work is queued.
    WorkHelper.refresh();
    WorkHelper.enqueueSyncTaskIfEnabled();

    Intent data = new Intent();
    data.putExtra("INTENT_EXTRA_UNDO_UNARCHIVE", undoTimestamp);
    setResult(4, data);
    closeScreen();
  }

  /**
   * Turns the screen into a read-only Trash view. Double-tap mode is recomputed the same way as in
   * onCreate. Trash counts as read-only, so updateEditorState takes its first branch whatever the
   * double-tap value is.
   */
  public final void switchToTrash() {
    fragmentType = FragmentType.Trash;
    applyFragmentType(fragmentType);
    if (RenvoVoOptions.isDoubleTapToEdit()) {
      boolean locked = AppUtils.isPositive(existingNoteId);
      doubleTapToEdit = locked;
    } else {
      doubleTapToEdit = false;
    }
    boolean enabled = AppUtils.isTrashOrBackup(fragmentType);
    updateEditorState(enabled, doubleTapToEdit, false);
  }

  /**
   * The first argument receives AppUtils.isTrashOrBackup, so true means read-only. That mode shows the
   * title as text with a click handler. Double-tap mode shows the edit item and a touch listener
   * on the title. Otherwise the title field itself is editable. menuEdit is null until the menu is
   * created.
   */
  public final void updateEditorState(
      boolean enabled, boolean editDoubleTapToEdit, boolean hideKeyboard) {
    if (noteViewModel.isLoaded() == false) {
      return;
    }

    // The read-only branch hides the edit item and gives the title a click handler, and the title
    // field stays disabled.
    if (enabled) {

      if (menuEdit != null) {
        menuEdit.setVisible(false);
      }

      NoteBundle note = noteViewModel.editableNote;
      Note2 noteDb = note.getNote();
      String textTitle = noteDb.getTitle();

      titleView.setText(textTitle);
      titleView.setVisibility(View.VISIBLE);
      titleView.setOnClickListener(new ReadOnlyNoteClickListener(this, 3));
      titleView.setOnTouchListener(null);

      editText.setEnabled(false);
    } else if (editDoubleTapToEdit) {

      if (menuEdit != null) {
        menuEdit.setVisible(true);
        // The bounce runs only when the caller asks for it. When the toolbar has no view for the
        // edit item yet, the work is posted to the toolbar instead.
        if (hideKeyboard) {
          if (toolbar != null) {
            View eye =
                toolbar.findViewById(2131361863);
            if (eye != null) {
              animateBounce(eye);
            } else {
              toolbar.post(
                  new D8.EditItemBounceRunnable(25, this));
            }
          }
        }
      }

      NoteBundle note = noteViewModel.editableNote;
      Note2 noteDb = note.getNote();
      String textTitle = noteDb.getTitle();

      titleView.setText(textTitle);
      titleView.setVisibility(View.VISIBLE);

      // The touch listener is built from the title field together with the tapListener and
      // touchHelper fields.
      DragTouchListener listener =
          new DragTouchListener(editText,
              tapListener, touchHelper, false, false);
      titleView.setOnClickListener(null);
      titleView.setOnTouchListener(listener);

      editText.setEnabled(false);
    } else {

      if (menuEdit != null) {
        menuEdit.setVisible(false);
      }

      // In editable mode the plain-text title is removed, so the field under it takes input.
      titleView.setVisibility(View.GONE);
      titleView.setOnClickListener(null);
      titleView.setOnTouchListener(null);

      editText.setEnabled(true);
    }
  }

  /**
   * On each ACTION_DOWN it dismisses a kept snackbar when the touch lands above it, and it
   * forwards the event to the fragment. Normal dispatch then follows. The runtime exceptions
   * listed below are caught while the view hierarchy dispatches, and the event is then reported as
   * handled.
   */
  @Override
  public final boolean dispatchTouchEvent(MotionEvent event) {

    // Only the first finger-down of a gesture is inspected. Moves and ups pass through unchanged.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (snackbar != null) {
        View view = snackbar.getView();
        // A touch above the snackbar dismisses it.
        if (view != null && event.getY() < view.getY()) {
          snackbar.dismiss();
          snackbar = null;
        }
      }

      // The fragment sees the down event before the views do.
      if (noteFragment != null) {
        noteFragment.dispatchTouchEvent(event);
      }
    }

    // Returning true marks the event as handled, so it goes no further after an exception.
    try {
      return super.dispatchTouchEvent(event);
    } catch (IllegalStateException
        | IllegalArgumentException
        | IndexOutOfBoundsException
        | NullPointerException
        | SecurityException ex) {
      return true;
    }
  }

  /**
   * Shows a snackbar explaining the read-only state. Backup shows a message with no action. Trash
   * shows a message with an action button that uses a ReadOnlyNoteClickListener. Any other type is
   * logged and fails requireTrue.
   */
  public final void showBackupOrTrashHint() {
    if (fragmentType == FragmentType.Backup) {
      showSnackbar(
          getString(2131951770)
          , 0
          , false
          , null);
    } else {
      // The type is logged to the crash report before the check fails.
      if (fragmentType != FragmentType.Trash) {
        FirebaseCrashlytics.getInstance().setCustomKey("fragmentType", "" + fragmentType);
        AppUtils.requireTrue(false);
      }
      showSnackbar(
          getString(2131951771)
          , 2131951681
          , false
          , new ReadOnlyNoteClickListener(this, 4));
    }
  }

  /**
   * Shows a long snackbar anchored on the fragment container and colors its action text. An action
   * is added only when a listener is given, so buttonLabel is ignored otherwise; the Backup hint
   * passes 0. The snackbar is kept in the field only with untilUserAction set. Passing false drops
   * the reference to an earlier snackbar without dismissing it.
   */
  public final void showSnackbar(
      String message
      , int buttonLabel
      , boolean untilUserAction
      , View.OnClickListener onClickListener) {
    View rootView = findViewById(2131362119);
    Snackbar mSnackbar = Snackbar.make(rootView
        , message, Snackbar.LENGTH_LONG);
    int actionColor = colorSnackbarAction;

    ViewGroup snackbarView = (ViewGroup) mSnackbar.getView();
    // The text color is set on the action view inside the snackbar's content layout.
    SnackbarContentLayout contentView = (SnackbarContentLayout) snackbarView.getChildAt(
        0);
    TextView actionView = contentView.getActionView();
    actionView.setTextColor(actionColor);
    if (onClickListener != null) {
      mSnackbar.setAction(buttonLabel, onClickListener);
    }

    mSnackbar.show();
    if (untilUserAction) {
      snackbar = mSnackbar;
    } else {
      snackbar = null;
    }
  }

  /**
   * Dialog 21 (unarchive confirmation) closes with result code 6 and the original note's id.
   * Dialog 22 (delete forever) queues the deletion of the original note with its attachments and
   * recordings, marks that a sync is needed, and closes with result code 7. Any other id fails
   * requireTrue.
   */
  @Override
  public final void onPositiveClicked(int id) {
    if (id == 21) {
      Intent data = new Intent();
      data.putExtra("INTENT_EXTRA_NOTE_ID", noteViewModel.originalNote.getNote().getId());
      setResult(6, data);
      closeScreen();
    } else if (id == 22) {
      // Deletion works from originalNote, so unsaved edits on this screen play no part.
      NoteBundle note = noteViewModel.originalNote;
      ArrayList<OnPauseContent> moveToTrash = new ArrayList<>();
      Note2 trashedNote = note.getNote();
      long noteId = trashedNote.getId();
      String uuid = trashedNote.getUuid();
      IdNamePair trashedNoteRef = new IdNamePair(uuid, noteId);
      // The lists are copied, so the queued task is not affected by later changes to the note's
      // own lists.
      ArrayList<Attachment> attachments = new ArrayList<>(note.getAttachments());
      ArrayList<Recording> recordings = new ArrayList<>(note.getRecordings());
      moveToTrash.add(new OnPauseContent(trashedNoteRef, attachments, recordings));
      NoteRepository noteRepository = NoteRepository.INSTANCE;
      BackgroundExecutor.executor.execute(new DbTask(noteRepository, moveToTrash, 0));
      RenvoVoOptions.setSyncRequired(true);

      setResult(7);
      closeScreen();
    } else {
      AppUtils.requireTrue(false);
    }
  }

  /**
   * Cancelling the dialog changes nothing and the screen stays open.
   */
  @Override
  public final void onDialogCancelled(int checkedItemCount) {
  }

  /**
   * The answer of CheckedItemsDialogFragment: the checklist becomes text, with or without its
   * checked items.
   */
  @Override
  public final void onConfirmDeleteCheckedItem(boolean keepChecked) {
    // Built in place with convertChecklist true. applyChecklistConversion requires the result to
    // be the view model's editable instance.
    NoteBundle newNote = buildNoteFromEditor(true, false);
    applyChecklistConversion(newNote, new ChecklistConversion(NoteType.Text, keepChecked));
  }

  /**
   * A negative answer changes nothing and the screen stays open.
   */
  @Override
  public final void onNegativeClicked(int color) {
  }

  /**
   * Records the conversion for saved state and converts the note's text and type in place. It
   * checks the new type and that the note is still noteViewModel.editableNote. It then reloads the
   * checklist items from it and rebuilds the fragment for the new type. Callers must pass the
   * result of an in-place build, not a copy.
   */
  public final void applyChecklistConversion(
      NoteBundle note, ChecklistConversion conversion) {
    checklistConversion = conversion;
    convertNoteText(note, conversion);
    NoteType noteType = note.getNote().getType();
    AppUtils.requireTrue(noteType == conversion.targetType);
    // Reference equality: a copied note would fail this check.
    AppUtils.requireTrue(noteViewModel.editableNote == note);
    noteViewModel.loadChecklistItems(note);
    setupFragment(null, noteType);
  }

  /**
   * Converts between text and checklist in place. The body, lite body and searched string are then
   * rebuilt under the same lock rules as buildNoteFromEditor. A null conversion, or a target equal
   * to the current type, leaves the note untouched.
   */
  public static void convertNoteText(
      NoteBundle note, ChecklistConversion checklistConversion) {
    if (checklistConversion == null) {
      return;
    }

    Note2 selectedNote = note.getNote();
    NoteType originalType = selectedNote.getType();
    NoteType intendedType =
        checklistConversion.targetType;
    if (originalType == intendedType) {
      return;
    }

    String originalExpandedContent = selectedNote.getBodyText();
    String transformedExpandedContent = null;
    if (intendedType == NoteType.Checklist) {

      // Each new item takes the note's own checked flag.
      boolean checked = selectedNote.isChecked();

      // Every non-empty line becomes a checklist item.
      List<ChecklistItem> items = new ArrayList<>();
      if (!AppUtils.isBlank(originalExpandedContent)) {
        // split drops trailing empty strings. Blank lines are skipped, and ids count only the
        // lines that are kept. Example: "a\n\nb" gives items (1, "a") and (2, "b").
        String[] lines = originalExpandedContent.split("\n");
        long itemId = 0L;
        for (String line : lines) {
          if (!AppUtils.isBlank(line)) {
            itemId += 1L;
            items.add(new ChecklistItem(itemId, line, checked));
          }
        }
      }

      transformedExpandedContent = AppUtils.serializeIfAnyText(items);

      // The note ends up checked only when there is at least one item and every item is checked.
      // An empty list leaves it false.
      boolean checkedTemp = false;
      for (ChecklistItem item : items) {
        if (item.isChecked() == false) {
          checkedTemp = false;
          break;
        } else {
          checkedTemp = true;
        }
      }
      selectedNote.setChecked(checkedTemp);
      selectedNote.setType(NoteType.Checklist);
    } else {
      AppUtils.requireTrue(intendedType == NoteType.Text);

      // Example: items "a" (checked), "b" and "c" with keepChecked false give "b\nc". With
      // keepChecked true they give "a\nb\nc".
      List<ChecklistItem> items = selectedNote.getChecklistItems();

      StringBuilder sb = new StringBuilder();
      for (ChecklistItem item : items) {
        boolean checked = item.isChecked();
        if (checklistConversion.keepChecked == false) {
          if (checked) {
            continue;
          }
        }

        String rawText = item.getText();
        // Blank items are dropped whatever their checked state.
        if (AppUtils.isBlank(rawText)) {
          continue;
        }

        sb.append(rawText);
        sb.append(
            "\n");
      }
      // The newline after the last kept item is removed. When nothing was kept the body is an
      // empty string.
      int length = sb.length();
      if (length > 0) {
        transformedExpandedContent = sb.substring(0, length - 1);
      } else {
        transformedExpandedContent = sb.toString();
      }

      selectedNote.setType(NoteType.Text);
    }

    // A locked note gets its converted body encoded, and requireTrue checks that no lite body is
    // produced for it.
    if (selectedNote.isLocked()) {
      String selectedNoteBodyDecrypted =
          transformedExpandedContent;
      String selectedNoteBodyEncrypted =
          LockHelper.encodePassword(selectedNoteBodyDecrypted);
      String selectedNoteBodyHtml =
          NoteBundle.toLiteBody(
              selectedNoteBodyEncrypted, selectedNote.getType(), true);
      selectedNote.setBody(selectedNoteBodyEncrypted);
      AppUtils.requireTrue(selectedNoteBodyHtml == null);
      selectedNote.setLiteBody(selectedNoteBodyHtml);
    } else {
      String selectedNoteBodyDecrypted =
          transformedExpandedContent;
      String selectedNoteBodyHtml =
          NoteBundle.toLiteBody(
              selectedNoteBodyDecrypted, selectedNote.getType(), false);
      selectedNote.setBody(selectedNoteBodyDecrypted);
      selectedNote.setLiteBody(selectedNoteBodyHtml);
    }

    selectedNote.setSearchedString(
        AppUtils.extractText(
            selectedNote.getBody(), selectedNote.getType(), selectedNote.isLocked()));
  }

  /**
   * Writes the fields that onCreate reads back after recreation, under the same keys. super runs
   * first so the fragment state is saved with it.
   */
  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putParcelable("ORIGINAL_NOTE_ON_PAUSE_UUID_TIMESTAMP_KEY", originalNoteOnPause);
    outState.putParcelable("EDITABLE_UUID_TIMESTAMP_DURING_ON_PAUSE_KEY", editableUuidTimestamp);
    outState.putParcelable("CHECKLIST_CONVERSION_KEY", checklistConversion);
    outState.putBoolean("TITLE_FREEZE_KEY", titleFreeze);
    outState.putBoolean("DOUBLE_TAP_TO_EDIT_KEY", doubleTapToEdit);
    outState.putBoolean("IN_NOTE_SEARCH_VIEW_APPLY_ONCE", inNoteSearchApplyOnce);
    outState.putParcelable("FRAGMENT_TYPE_KEY", fragmentType);
    outState.putLong("MONITORING_NOTE_SYNCED_TIMESTAMP_KEY", monitoringSyncedTimestamp);
  }

  /**
   * Sets item titles from the current note state before each menu display. It does nothing until
   * the note is loaded and the fragment exists.
   */
  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    if (noteViewModel.isLoaded() && noteFragment != null) {
      Note2 note = noteViewModel.editableNote.getNote();

      if (menuToggleChecked != null) {
        if (note.isPinned()) {
          menuToggleChecked.setTitle(getString(2131951696));
        } else {
          menuToggleChecked.setTitle(getString(2131951678));
        }
      }

      // Hides this item for a note that was never stored, overriding the visible state set by
      // applyFragmentType for Notes and Archive.
      if (menuMove != null && AppUtils.hasPositiveValue(noteViewModel.originalNote) == false) {
        menuMove.setVisible(false);
      }

      // The title depends on both the checked state and the note type.
      if (menuConvertChecklist != null) {
        if (note.isChecked()) {
          if (note.getType() == NoteType.Text) {
            String convertedTypeString =
                getString(2131951692);
            menuConvertChecklist.setTitle(convertedTypeString);
          } else {
            String convertedTypeString = getString(2131951693);
            menuConvertChecklist.setTitle(convertedTypeString);
          }
        } else {
          if (note.getType() == NoteType.Text) {
            String convertedTypeString = getString(2131951662);
            menuConvertChecklist.setTitle(convertedTypeString);
          } else {
            String convertedTypeString = getString(2131951663);
            menuConvertChecklist.setTitle(convertedTypeString);
          }
        }
      }

      // The title follows the fragment's lock state, not the stored flag.
      if (menuCheckAll != null) {
        if (noteFragment.isLocked()) {
          menuCheckAll.setTitle(getString(2131951695));
        } else {
          menuCheckAll.setTitle(getString(2131951676));
        }
      }

      if (menuConvert != null) {
        if (note.getType() == NoteType.Text) {
          menuConvert.setTitle(getString(2131951664));
        } else {
          menuConvert.setTitle(getString(2131951673));
        }
      }

      if (menuArchive != null) {
        if (note.isArchived()) {
          String text = getString(2131951691);
          menuArchive.setTitle(text);
        } else {
          String text = getString(2131951659);
          menuArchive.setTitle(text);
        }
      }

      if (menuSearch != null) {
        boolean isPro = ShopHelper.isCategoryAvailable(Feature.Search);
        if (isPro == false) {
          // The trailing "?" is replaced by the search icon.
          ImageSpan span = new ImageSpan(this, searchIconRes, 1);
          String title = getString(2131951685) + " ?";
          SpannableString iconified = new SpannableString(title);
          // For a title of length n the image span covers the last character only, from n-1 to n.
          iconified.setSpan(span, title.length() - 1, title.length(), 33);
          menuSearch.setTitle(iconified);
        } else {
          menuSearch.setTitle(2131951685);
        }
      }
    }

    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * Kept across recreation through saved state.
   */
  public boolean titleFreeze = false;

  /**
   * tapListener and touchHelper are handed to the title's touch listener in double-tap mode.
   */
  public final CountdownTask tapListener = new CountdownTask(this, 2);

  public final Q4.DoubleTapEditRunnable touchHelper = new Q4.DoubleTapEditRunnable(this);

  public final SwitchTextWatcher titleWatcher =
      new SwitchTextWatcher(
          this, 5);

  /**
   * Read from the theme in onCreate on API 23 and later. It stays false on older versions.
   */
  public boolean lightStatusBar = false;

  /**
   * The editing flags are set again on each start and resume, because a finishing onPause or
   * closeScreen clears them.
   */
  @Override
  public final void onStart() {
    AppState.editing = true;
    RenvoVoOptions.setEditorOpen(true);
    super.onStart();
  }

  @Override
  public final void onResume() {
    AppState.editing = true;
    RenvoVoOptions.setEditorOpen(true);
    super.onResume();
  }

  /**
   * A finishing pause that did not come from closeScreen saves the edits with the UI callback and
   * clears the editing flags. A pause while the screen stays open stores a copy of the original
   * note once, unless this is a Backup screen, and then saves the edits without a callback.
   */
  @Override
  public final void onPause() {
    super.onPause();

    // finishedByUser means closeScreen already ran, so there is nothing left to save here.
    if (isFinishing()) {
      if (finishedByUser) {
        return;
      }

      saveNoteAsync(true);
      AppState.editing = false;
      RenvoVoOptions.setEditorOpen(false);
    } else {
      // The copy is written at most once per screen, because originalNoteOnPause is set below and
      // kept across recreation.
      if (originalNoteOnPause == null) {
        NoteBundle oldMonitored = noteViewModel.originalNote;
        if (oldMonitored != null) {
          if (backupDbName == null) {
            // Back up the original note with its attachments and recordings.
            NoteRepository saver = NoteRepository.INSTANCE;
            TaskAffinity affinity = taskAffinity;
            // The copy gets a new uuid and the current time, which identify it later through
            // originalNoteOnPause.
            NoteOnPauseBundle onPauseBundle = new NoteOnPauseBundle();
            onPauseBundle.note = null;
            onPauseBundle.attachments = new ArrayList<>();
            onPauseBundle.recordings = new ArrayList<>();
            Note2 note = oldMonitored.getNote();
            onPauseBundle.note = new OnPausePlainNote(
                0L,
                AppUtils.newUuid(),
                affinity,
                System.currentTimeMillis(),
                note.getId(),
                note.getLabel(),
                note.getTitle(),
                note.getLiteBody(),
                note.getBody(),
                note.getBodyLength(),
                note.getType(),
                note.getColorIndex(),
                note.getCustomColor(),
                note.isLocked(),
                note.isPinned(),
                note.isChecked(),
                note.isArchived(),
                note.isTrashed(),
                note.isSticky(),
                note.getStickyIcon(),
                note.getOrder(),
                note.getSearchedString(),
                note.getReminderType(),
                note.getReminderTimestamp(),
                note.getReminderRepeat(),
                note.getReminderEndTimestamp(),
                note.getReminderActiveTimestamp(),
                note.getReminderLastTimestamp(),
                note.getReminderRepeatFrequency(),
                note.getReminderDayOfWeek(),
                note.getCreatedTimestamp(),
                note.getModifiedTimestamp(),
                note.getTrashedTimestamp(),
                note.getSyncedTimestamp(),
                note.getUuid());
            // Attachments and recordings are copied field by field, with the first two values set
            // to zero.
            for (Attachment attachment : oldMonitored.getAttachments()) {
              onPauseBundle.attachments.add(new AttachmentOnPause(
                  0L,
                  0L,
                  attachment.getId(),
                  attachment.getDirectory(),
                  attachment.getName(),
                  attachment.getWidth(),
                  attachment.getHeight(),
                  attachment.getSize(),
                  attachment.getType(),
                  attachment.getMimeType(),
                  attachment.getChecksum(),
                  attachment.getPlainNoteId()));
            }
            for (Recording recording : oldMonitored.getRecordings()) {
              onPauseBundle.recordings.add(new RecordingOnPause(
                  0L,
                  0L,
                  recording.getId(),
                  recording.getDirectory(),
                  recording.getName(),
                  recording.getLength(),
                  recording.getSize(),
                  recording.getChecksum(),
                  recording.getPlainNoteId()));
            }
            OnPausePlainNote noteOnPause = onPauseBundle.note;
            String uuid = noteOnPause.onPauseUuid;
            // The write runs on the background executor. originalNoteOnPause is set at once from
            // the bundle's own uuid and time, without waiting for the write.
            BackgroundExecutor.executor.execute(new DispatchRunnable(saver, 5, onPauseBundle));
            long timestamp = noteOnPause.onPauseCreatedTimestamp;
            originalNoteOnPause = new HighlightState(uuid, timestamp);
          } else {
            // Backup screens write no copy.
            AppUtils.requireTrue(originalNoteOnPause == null);
          }
        }
      }
      // Saves a copy of the current edit, so editableNote stays as the user left it while the
      // screen may resume.
      saveNoteAsync(false);
    }
  }
}
