/*
 * Rebuilds a note editor's state after a pause. restoreFromOnPause looks for originalNote in
 * order: one already held, the supplied newNote, a matching NoteBundle under the GlobalKey, a load
 * by oldNoteId, or the on-pause row keyed by the reference uuid and timestamp; the last two go to
 * observer classes. openEditableNote then derives editableNote by copying and converting
 * originalNote or by loading it by the updated uuid and timestamp. Without a load, it fills
 * checklistItems and runs onNoteLoadedRunnable, then any pendingAction, which it clears.
 */
package app.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.tasks.BackgroundTask;
import app.notes.DatabaseHolder;
import app.notes.NoteIntents;
import app.notes.NoteRepository;
import app.keys.GlobalKeyFactory;
import app.highlight.HighlightState;
import dao.OnPauseDao;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.on_pause.GlobalKey;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.List;

public final class OnPauseViewModel extends ViewModel {

  /**
   * Once set, restoreFromOnPause skips every lookup and goes straight to openEditableNote.
   */
  public NoteBundle originalNote;
  public NoteBundle editableNote;
  /**
   * Null for Text notes; for Checklist notes, it holds the list from the editable note's details.
   */
  public List checklistItems;
  /**
   * Runs once after the next openEditableNote that completes without a database load, and is then
   * reset to null.
   */
  public Runnable pendingAction = null;

  /**
   * Without newHighlightState, newNote must equal oldNote unless a checklist conversion changes
   * the type. With newHighlightState, newNote must carry its uuid, its synced timestamp and a
   * positive id. When hasPositiveValue holds for oldNote, both notes must also share an id.
   */
  public static void checkConsistency(NoteBundle newNote, HighlightState newHighlightState, NoteBundle oldNote, ChecklistConversion checklistConversion) {

    if (newHighlightState == null) {
      if (checklistConversion == null) {
        AppUtils.requireTrue(newNote.equals(oldNote));
      } else {
        NoteType oldNoteType = oldNote.getNote().getType();
        // A conversion whose target already is the old type changes nothing, so equality is still
        // required; with old Text and target Checklist, the types must differ instead.
        if (checklistConversion.targetType == oldNoteType) {
          AppUtils.requireTrue(newNote.equals(oldNote));
        } else {
          AppUtils.requireTrue(newNote.getNote().getType() != oldNote.getNote().getType());
        }
      }
    } else {
      AppUtils.requireTrue(newNote.getNote().getUuid().equals(newHighlightState.uuid));
      AppUtils.requireTrue(newNote.getNote().getSyncedTimestamp() == newHighlightState.timestamp);
      AppUtils.requireTrue(AppUtils.isPositive(newNote.getNote().getId()));
    }

    if (AppUtils.hasPositiveValue(oldNote)) {
      AppUtils.requireTrue(oldNote.getNote().getId() == newNote.getNote().getId());
    }
  }

  public final boolean restoreFromOnPause(
      LifecycleOwner lifecycleOwner,
      Runnable onNoteLoadedRunnable,
      String backupDbName,
      NoteBundle newNote,
      long oldNoteId,
      GlobalKey globalKey,
      HighlightState onPauseReferenceHighlightState,
      HighlightState onPauseUpdatedHighlightState,
      ChecklistConversion checklistConversion) {
    NoteIntents.validateNoteArgs(newNote, oldNoteId);
    AppUtils.requireTrue(globalKey != null);
    // Built once so the same text feeds both the custom keys and the log lines written below; each
    // is "null" when its input is absent.
    var originalNoteOnPauseUuidTimestamp =
        onPauseReferenceHighlightState != null
            ? onPauseReferenceHighlightState.uuid + "," + onPauseReferenceHighlightState.timestamp
            : "null";
    var editableUuidTimestampDuringOnPause =
        onPauseUpdatedHighlightState != null
            ? onPauseUpdatedHighlightState.uuid + "," + onPauseUpdatedHighlightState.timestamp
            : "null";
    var checklistConversion2 =
        checklistConversion != null
            ? checklistConversion.targetType.code + "," + checklistConversion.keepChecked
            : "null";
    // Every Crashlytics failure is swallowed so logging cannot abort a restore; logger stays null
    // only if getInstance threw, and the later logging steps check for that.
    FirebaseCrashlytics logger = null;
    try {
      logger = FirebaseCrashlytics.getInstance();
      logger.setCustomKey("backupDbName", String.valueOf(backupDbName));
      logger.setCustomKey("newEmptyNote", String.valueOf(newNote));
      logger.setCustomKey("existingNoteId", Long.toString(oldNoteId));
      logger.setCustomKey("globalKey", globalKey.taskAffinity.code + "," + globalKey.index);
      logger.setCustomKey("originalNoteOnPauseUuidTimestamp", originalNoteOnPauseUuidTimestamp);
      logger.setCustomKey("editableUuidTimestampDuringOnPause", editableUuidTimestampDuringOnPause);
      logger.setCustomKey("checklistConversion", checklistConversion2);
    } catch (Exception ignored) {
    }
    if (originalNote != null) {
      openEditableNote(
          lifecycleOwner,
          onNoteLoadedRunnable,
          backupDbName,
          onPauseUpdatedHighlightState,
          checklistConversion);
      return true;
    } else if (newNote != null) {
      // originalNote gets a copy rather than newNote itself, and validateNoteState then checks
      // that copy against the arguments.
      originalNote = newNote.copy();
      NoteIntents.validateNoteState(originalNote, newNote, oldNoteId);
      openEditableNote(
          lifecycleOwner,
          onNoteLoadedRunnable,
          backupDbName,
          onPauseUpdatedHighlightState,
          checklistConversion);
      return true;
    }

    var gf = GlobalKeyFactory.INSTANCE;
    var global = gf.get(globalKey);
    boolean globalNull = true;

    if (global instanceof NoteBundle) {
      globalNull = false;
      var globalNote = (NoteBundle) global;
      if (logger != null) {
        logger.setCustomKey("global", Long.toString(globalNote.getNote().getId()));
      }

      // With a positive oldNoteId the ids must match: oldNoteId 42 accepts a global note with id
      // 42 and skips id 7. Otherwise the global note is used only if hasPositiveValue is false for
      // it.
      if (AppUtils.isPositive(oldNoteId) ? globalNote.getNote().getId() == oldNoteId : !AppUtils.hasPositiveValue(globalNote)) {
        originalNote = globalNote.copy();
        NoteIntents.validateNoteState(originalNote, newNote, oldNoteId);
        openEditableNote(
            lifecycleOwner,
            onNoteLoadedRunnable,
            backupDbName,
            onPauseUpdatedHighlightState,
            checklistConversion);
        return true;
      }
    }

    // A NoteBundle that failed the match keeps its id in the "global" key; "unfound" marks only
    // the case where no NoteBundle was stored.
    if (logger != null) {
      if (globalNull) {
        logger.setCustomKey("global", "unfound");
      }
    }

    // Loads by id from the main repository, or from the named backup database when backupDbName is
    // set, and passes every argument to AppDefaults together with the LiveData.
    if (AppUtils.isPositive(oldNoteId) && onPauseUpdatedHighlightState == null) {
      LiveData liveData;
      if (backupDbName == null) {
        liveData = NoteRepository.loadLiveNote(oldNoteId);
      } else {
        var database = (RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(backupDbName);
        liveData = database.noteDao().getNoteLiveData(oldNoteId);
      }

      AppUtils.observeOnce(
          liveData,
          lifecycleOwner,
          new AppDefaults(
              this,
              newNote,
              oldNoteId,
              lifecycleOwner,
              onNoteLoadedRunnable,
              backupDbName,
              onPauseUpdatedHighlightState,
              checklistConversion));
      return true;
    }
    // Without a reference highlight state there is no on-pause row to query, so the inputs are
    // logged in full before giving up.
    if (onPauseReferenceHighlightState == null) {
      if (logger != null) {
        try {
          logger.log("backupDbName: " + backupDbName);
          logger.log("newEmptyNote: " + newNote);
          logger.log("existingNoteId: " + oldNoteId);
          logger.log("globalKey: " + globalKey.taskAffinity.code + "," + globalKey.index);
          logger.log("originalNoteOnPauseUuidTimestamp: " + originalNoteOnPauseUuidTimestamp);
          logger.log("editableUuidTimestampDuringOnPause: " + editableUuidTimestampDuringOnPause);
          logger.log("checklistConversion: " + checklistConversion2);
        } catch (Exception ignored) {
        }
      }
      // Only fully empty inputs return false quietly; any other combination that reaches this
      // point goes through requireTrue(false) first.
      if (globalNull
          && backupDbName == null
          && newNote == null
          && oldNoteId == 0
          && onPauseReferenceHighlightState == null
          && onPauseUpdatedHighlightState == null) {
        return false;
      }
      AppUtils.requireTrue(false);
      return false;
    }

    // The on-pause tables are read from the main database only, so a backup name is not allowed
    // here.
    AppUtils.requireTrue(backupDbName == null);

    long onPauseCreatedTimestamp = onPauseReferenceHighlightState.timestamp;
    var onPauseUuid = onPauseReferenceHighlightState.uuid;
    OnPauseDao dao = RenvoVoRoomDatabase.getInstance().getOnPauseDao();
    // Query the on-pause plain note saved under the reference uuid and timestamp.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
        "SELECT * FROM on_pause_plain_note WHERE on_pause_uuid = ? AND on_pause_created_timestamp = ?", 2);
    if (onPauseUuid == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, onPauseUuid);
    }
    query.bindLong(2, onPauseCreatedTimestamp);
    // Room re-runs the query whenever any of the three listed tables is invalidated, and the true
    // argument asks it to run inside a transaction.
    LiveData liveData = ((RoomDatabase) dao.database).getInvalidationTracker()
        .createLiveData(new String[]{"sorted_on_pause_attachment", "sorted_on_pause_recording",
            "on_pause_plain_note"}, true, new BackgroundTask(14, dao, query, false));
    // PlainNoteObserver receives the LiveData and owner along with every restore argument.
    liveData.observe(lifecycleOwner, new PlainNoteObserver(this, liveData, lifecycleOwner, onPauseReferenceHighlightState, newNote, oldNoteId, onNoteLoadedRunnable, backupDbName, onPauseUpdatedHighlightState, checklistConversion));

    return true;
  }

  /**
   * Expects originalNote to be set, as each call above ensures; it is dereferenced when
   * editableNote is null and no updated highlight state is given.
   */
  public final void openEditableNote(
      LifecycleOwner lifecycleOwner,
      Runnable onNoteLoadedRunnable,
      String backupDbName,
      HighlightState onPauseUpdatedHighlightState,
      ChecklistConversion checklistConversion) {
    // An existing editableNote is kept as is; only checklistItems are refreshed, then the
    // callbacks run and pendingAction is cleared so it never repeats.
    if (editableNote != null) {
      loadChecklistItems(editableNote);
      onNoteLoadedRunnable.run();
      if (pendingAction != null) {
        pendingAction.run();
      }
      pendingAction = null;
      return;
    }

    if (onPauseUpdatedHighlightState == null) {
      // Copies originalNote, applies any checklist conversion to the copy, and checks it with no
      // highlight state, so the copy must equal the original or differ in type.
      editableNote = originalNote.copy();
      NewGenericFragmentActivity.convertNoteText(editableNote, checklistConversion);
      checkConsistency(editableNote, onPauseUpdatedHighlightState, originalNote, checklistConversion);
      loadChecklistItems(editableNote);
      onNoteLoadedRunnable.run();
      if (pendingAction != null) {
        pendingAction.run();
      }
      pendingAction = null;
      return;
    }

    // Otherwise editableNote comes from the note stored under the updated uuid and timestamp, from
    // the main or backup database, and OpenNoteObserver receives the result.
    long timestampDuringRestore = onPauseUpdatedHighlightState.timestamp;
    String checkUpdateUuid = onPauseUpdatedHighlightState.uuid;
    LiveData liveData;
    if (backupDbName == null) {
      liveData = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().getLiveNoteByUuid(checkUpdateUuid, timestampDuringRestore);
    } else {
      var database = (RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(backupDbName);
      liveData = database.noteDao().getLiveNoteByUuid(checkUpdateUuid, timestampDuringRestore);
    }
    liveData.observe(lifecycleOwner, new OpenNoteObserver(this, liveData, lifecycleOwner, onPauseUpdatedHighlightState, checklistConversion, onNoteLoadedRunnable));
  }

  public final boolean isLoaded() {
    return originalNote != null && editableNote != null;
  }

  public final void loadChecklistItems(NoteBundle note) {
    var noteDetails = note.getNote();
    var noteType = noteDetails.getType();
    // Only Text and Checklist are expected: Text clears the list, Checklist takes its items, and
    // any other type reaches requireTrue as false.
    if (noteType == NoteType.Text) {
      checklistItems = null;
    } else {
      AppUtils.requireTrue(noteType == NoteType.Checklist);
      checklistItems = noteDetails.getChecklistItems();
    }
  }
}
