/*
 * Routes click, long-click, move and drag-end events from the note screens to the fragment in
 * `target`. Each event method switches on `kind`: case 6 treats `target` as an ArchiveFragment,
 * case 21 (where present) as a NotesFragment, and the default branch as a NoteListFragment. A long
 * click starts an action mode and keeps its callback in `holder`, and the two menu-refresh methods
 * later retitle that callback's items as the selection changes. onItemMoved builds a reordered
 * copy of the full list into `slot`, and onDragFinished writes that order through NoteDataOps and
 * then clears `slot`. Built from a Room database instead, the same fields hold the database and
 * statement helpers that runInTransaction uses.
 */
package app.notes;

import android.view.MenuItem;

import app.notes3.NoteListActionModeCallback;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import app.archive.ArchiveFragment;
import app.archive.FragmentCallbacks;
import app.archive.NoteActionModeCallback;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.NoteBundle;
import app.model.CountedList;
import app.model.NoteDao;
import data.NoteDataOps;
import app.notes3.CallbackDispatcher;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import app.notes3.NoteListFragment;
import app.notes3.MainCallback;
import app.notes3.NotesFragment;

import java.util.ArrayList;
import java.util.List;

public final class Dispatcher2 implements ListCallback
{
  public static Dispatcher2 instance;
  /**
   * Chooses the switch branch in every event method; the constructors set 6, 20, 21 or 0, and any
   * value other than 6 or 21 takes the default branch.
   */
  public int kind;
  /**
   * Holds the action-mode callback created by the last long click, which the menu-refresh methods
   * read, or the Room database when built from one.
   */
  public Object holder;
  /**
   * Holds the reordered full note list between onItemMoved and onDragFinished, so null means no
   * order is waiting to be saved.
   */
  public Object slot;
  /**
   * Holds the fragment that events are routed to, or the UpdateStatements helper when built from a
   * database.
   */
  public Object target;

  /**
   * Sets only `kind`; holder, slot and target stay null until they are assigned.
   */
  public Dispatcher2(int kind, boolean marker)
  {
    this.kind = kind;
  }

  public Dispatcher2(Object holder, Object slot, Object target, int kind)
  {
    this.kind = kind;
    this.holder = holder;
    this.slot = slot;
    this.target = target;
  }

  /**
   * Archive screen: kind 6, with no pending reorder.
   */
  public Dispatcher2(ArchiveFragment fragment)
  {
    this.kind = 6;
    this.target = fragment;
    this.slot = null;
  }

  /**
   * Kind 20 has no case of its own, so this fragment is served by the default branches.
   */
  public Dispatcher2(NoteListFragment fragment)
  {
    this.kind = 20;
    this.target = fragment;
  }

  public Dispatcher2(NotesFragment fragment)
  {
    this.kind = 21;
    this.target = fragment;
  }

  /**
   * Database form: kind 0, with `target` as the statement source that runInTransaction acquires
   * from and releases to.
   */
  public Dispatcher2(RenvoVoRoomDatabase database)
  {
    this(0, false);
    this.holder = database;
    this.slot = new EntityInsertAdapter(database, 5);
    this.target = new UpdateStatements(database, 9);
  }

  /**
   * With no action mode running, this collects flags from the current selection, starts a support
   * action mode with a matching callback, and stores that callback in `holder`. With one running,
   * the long click is handled as a selection change: an empty selection closes the mode and
   * returns early, and otherwise the menu is refreshed.
   */
  @Override
  public void onItemLongClick() {
    switch (this.kind) {
      case 6: {
        ArchiveFragment fragment = (ArchiveFragment)this.target;
        MainActivity activity = (MainActivity)fragment.requireActivity();

        // Null means go on; TRUE means the selection was empty and the mode has already been
        // dismissed, which skips both the refresh and the badge update below.
        Object batchActionMode = null;
        if (activity.hasProgress()) {
          batchActionMode = null;
          if (fragment.notesSection.selectedPositions.size() <= 0) {
            ((MainActivity)fragment.requireActivity()).dismissProgress();
            batchActionMode = Boolean.valueOf(true);
          }

          if ((batchActionMode != null ? ((Boolean)batchActionMode).booleanValue() : false)) {
            return;
          }

          // Select mode is toggled only when it is already on.
          if (fragment.selectionMode) {
            fragment.toggleSelectMode();
          }
          updateBatchMenu();
        } else {
          ArrayList notes = fragment.notesSection.getSelectedItems();
          // These three flags decide the starting titles that the callback gives its label, check
          // and lock items.
          boolean hasTitle = hasAnyText(notes);
          boolean isAnyItemUndone = AppUtils.anyItemNotDone(notes);
          boolean isAnyItemUnlocked = AppUtils.anyItemNotTrashed(notes);

          NoteActionModeCallback actionModeCallback = new NoteActionModeCallback(fragment, hasTitle, isAnyItemUndone, isAnyItemUnlocked);
          this.holder = actionModeCallback;
          // The mode returned by the activity delegate is kept on the activity as progressHandle
          // before the activity is told that the action mode has started.
          activity.progressHandle = activity.getDelegate().startSupportActionMode(actionModeCallback);
          ((MainActivity)fragment.requireActivity()).onActionModeStarted();
        }

        // Reached on both paths except the early return, so the badge tracks the new selection
        // size.
        fragment.updateNoteCountBadge();
        break;
      }
      default: {
        NoteListFragment fragment = (NoteListFragment)this.target;
        MainActivity activity = (MainActivity)fragment.requireActivity();

        if (!activity.hasProgress()) {
          ArrayList normalNotes = fragment.normalSection.getSelectedItems();

          ArrayList notes = fragment.getSelectedNotes();
          boolean hasTitle = hasAnyTitle(notes);
          // True when none of the selected notes comes from the normal section, for example when
          // every selected note lies in another section.
          boolean allPinned = normalNotes.isEmpty();
          boolean isAnyItemUndone = AppUtils.anyItemNotDone(notes);
          boolean isAnyItemUnlocked = AppUtils.anyItemNotTrashed(notes);
          NoteListActionModeCallback actionModeCallback = new NoteListActionModeCallback((NoteListFragment)this.target, hasTitle, allPinned, isAnyItemUndone, isAnyItemUnlocked, 1);
          this.holder = actionModeCallback;
          activity.progressHandle = activity.getDelegate().startSupportActionMode(actionModeCallback);
          ((MainActivity)fragment.requireActivity()).onActionModeStarted();
        } else {
          // A true result means the helper has already handled the empty selection, so the menu
          // refresh and the badge update are skipped.
          if (NoteListFragment.finishIfNoneSelected(fragment)) {
            return;
          }
          if (fragment.inSelectMode) {
            fragment.toggleSelectMode();
          }
          updateNoteMenu();
        }

        fragment.updateBadgeCount();
      }
    }
  }

  /**
   * If an action mode is still running, the fragment's flag is cleared first. A pending order in
   * `slot` is then normalized, written through NoteDataOps, and set back to null, so a second drag
   * end with no move in between writes nothing.
   */
  @Override
  public void onDragFinished() {
    switch (this.kind) {
      case 6: {
        ArchiveFragment fragment = (ArchiveFragment)this.target;

        MainActivity activity = (MainActivity)fragment.requireActivity();
        if ((activity != null) && (activity.hasProgress())) {
          fragment.reorderEnabled = false;
        }
        // Filled by onItemMoved; it stays null when the move was dropped because a note was not
        // found.
        ArrayList noteBundles = (ArrayList)this.slot;
        if (noteBundles != null) {
          NoteDataOps.updateOrders(AppUtils.normalizeOrders(noteBundles));
          this.slot = null;
        }
        break;
      }
      case 21: {
        NotesFragment fragment = (NotesFragment)this.target;

        MainActivity activity = (MainActivity)fragment.requireActivity();
        if ((activity != null) && (activity.hasProgress())) {
          fragment.canLoadMore = false;
        }
        ArrayList noteBundles = (ArrayList)this.slot;
        if (noteBundles != null) {
          NoteDataOps.updateOrders(AppUtils.normalizeOrders(noteBundles));
          this.slot = null;
        }
        break;
      }
      default: {
        NoteListFragment fragment = (NoteListFragment)this.target;

        MainActivity activity = (MainActivity)fragment.requireActivity();
        if ((activity != null) && (activity.hasProgress())) {
          fragment.selectionEnabled = false;
        }
        ArrayList noteBundles = (ArrayList)this.slot;
        if (noteBundles != null) {
          NoteDataOps.updateOrders(AppUtils.normalizeOrders(noteBundles));
          this.slot = null;
        }
      }
    }
  }

  /**
   * Does nothing until a long click has stored a NoteListActionModeCallback in `holder`. It
   * recomputes each flag from the current selection, stores it on the callback, and changes only
   * the menu items that the callback has already created, so null items are skipped.
   */
  public void updateNoteMenu() {
    NoteListActionModeCallback actionModeCallback = (NoteListActionModeCallback)this.holder;
    if (actionModeCallback != null) {
      NoteListFragment fragment = (NoteListFragment)this.target;

      ArrayList notes = fragment.getSelectedNotes();
      boolean hasTitle = hasAnyTitle(notes);

      // The flag is stored even when the menu item does not exist yet, so the callback can pick it
      // up later.
      actionModeCallback.labelTitleOn = hasTitle;
      MenuItem copy = (MenuItem)actionModeCallback.labelItem;
      if (copy != null) {
        if (hasTitle) {
          copy.setTitle(2131951661);
        } else {
          copy.setTitle(2131951656);
        }
      }

      // Passes the same all-pinned test used when the action mode starts: no selected note in the
      // normal section.
      actionModeCallback.setAllPinned(fragment.normalSection.getSelectedItems().isEmpty());

      boolean isAnyItemUndone = AppUtils.anyItemNotDone(notes);
      actionModeCallback.checkTitleOn = isAnyItemUndone;
      MenuItem checkVisibility = (MenuItem)actionModeCallback.checkItem;
      if (checkVisibility != null) {
        if (isAnyItemUndone) {
          checkVisibility.setTitle(2131951662);
        } else {
          checkVisibility.setTitle(2131951692);
        }

      }

      boolean isAnyItemUnlocked = AppUtils.anyItemNotTrashed(notes);
      actionModeCallback.lockTitleOn = isAnyItemUnlocked;
      MenuItem lockVisibility = (MenuItem)actionModeCallback.lockItem;
      if (lockVisibility != null) {
        if (isAnyItemUnlocked) {
          lockVisibility.setTitle(2131951676);
        } else {
          lockVisibility.setTitle(2131951695);
        }

      }

      // Only a selection of exactly one note shows the single-note actions; for example, a count
      // of 2 hides them.
      int noteCount = notes.size();
      actionModeCallback.noteCount = noteCount;
      MenuItem modifyItem = (MenuItem)actionModeCallback.modifyItem;
      if (modifyItem != null) {
        // The modify and share items are shown only when exactly one note is selected; zero or
        // several hide them.
        if (noteCount == 1)
          modifyItem.setVisible(true);
        else
          modifyItem.setVisible(false);
        actionModeCallback.shareItem.setVisible(noteCount == 1);
      }
    }
  }

  /**
   * Archive counterpart of updateNoteMenu, acting on the NoteActionModeCallback in `holder` and
   * the archive's single notes section. Each title is chosen by reading back the flag just stored
   * on the callback, and only the share item's visibility depends on the count.
   */
  public void updateBatchMenu()
  {
    NoteActionModeCallback actionModeCallback = (NoteActionModeCallback)this.holder;
    if (actionModeCallback != null) {
      ArrayList notes = ((ArchiveFragment)this.target).notesSection.getSelectedItems();
      boolean hasTitle = hasAnyText(notes);
      boolean isAnyItemUndone = AppUtils.anyItemNotDone(notes);
      boolean isAnyItemUnlocked = AppUtils.anyItemNotTrashed(notes);
      int noteCount = notes.size();

      actionModeCallback.labelTitleOn = hasTitle;
      MenuItem copy = (MenuItem)actionModeCallback.labelItem;
      if (copy != null) {
        if (actionModeCallback.labelTitleOn)
          copy.setTitle(2131951661);
        else {
          copy.setTitle(2131951656);
        }

      }

      actionModeCallback.checkTitleOn = isAnyItemUndone;
      MenuItem checkVisibility = (MenuItem)actionModeCallback.checkItem;
      if (checkVisibility != null) {
        if (actionModeCallback.checkTitleOn) {
          checkVisibility.setTitle(2131951662);
        } else {
          checkVisibility.setTitle(2131951692);
        }

      }

      actionModeCallback.lockTitleOn = isAnyItemUnlocked;
      MenuItem lockVisibility = (MenuItem)actionModeCallback.lockItem;
      if (lockVisibility != null) {
        if (actionModeCallback.lockTitleOn) {
          lockVisibility.setTitle(2131951676);
        } else {
          lockVisibility.setTitle(2131951695);
        }

      }

      // The raw count is stored, and the item below is shown only when the count is 1.
      actionModeCallback.shareVisibility = noteCount;
      MenuItem modifyItem = (MenuItem)actionModeCallback.shareItem;
      if (modifyItem != null) {
        if (noteCount == 1)
          modifyItem.setVisible(true);
        else
          modifyItem.setVisible(false);
      }
    }
  }

  /**
   * Returns true at the first note whose title is not blank by AppUtils.isBlank, and false for an
   * empty list or when every title is blank.
   */
  public static boolean hasAnyTitle(ArrayList notes) {
    for (NoteBundle note : (ArrayList<NoteBundle>)notes) {
      if (!AppUtils.isBlank(note.getNote().getTitle())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Applies the same title test as hasAnyTitle and is used by the archive paths.
   */
  public static boolean hasAnyText(ArrayList notes) {
    for (NoteBundle note : (ArrayList<NoteBundle>)notes) {
      if (!AppUtils.isBlank(note.getNote().getTitle())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Needs the database-form fields: `holder` as a RoomDatabase and `target` as UpdateStatements.
   * It executes one acquired statement inside a transaction. Because endTransaction and release
   * run in finally, the statement is returned even when execute throws, and without
   * setTransactionSuccessful the transaction is rolled back.
   */
  public void runInTransaction()
  {
    RoomDatabase database = (RoomDatabase)this.holder;
    // Room rejects this call on the main thread, so the caller must already be on a background
    // thread.
    database.assertNotMainThread();
    UpdateStatements batchQuery = (UpdateStatements)this.target;
    SupportSQLiteStatement sqlStatement = batchQuery.acquire();
    database.beginTransaction();
    try {
      sqlStatement.execute();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      batchQuery.release(sqlStatement);
    }
  }

  /**
   * While an action mode is running, a click changes the selection as a long click does. Otherwise
   * the clicked note is looked up in its section and loaded by id, and the screen-specific
   * callback receives it once.
   */
  @Override
  public void onItemClick(NoteListAdapter adapter, int index) {
    switch (this.kind) {
      case 6: {
        ArchiveFragment fragment = (ArchiveFragment)this.target;
        if (((MainActivity)fragment.requireActivity()).hasProgress()) {
          boolean shouldClose;
          // An empty selection closes the action mode, and the badge and menu are then left alone.
          if (fragment.notesSection.selectedPositions.size() <= 0) {
            ((MainActivity)fragment.requireActivity()).dismissProgress();
            shouldClose = true;
          } else {
            shouldClose = false;
          }
          if (!shouldClose) {
            if (fragment.selectionMode) {
              fragment.toggleSelectMode();
            }
            fragment.updateNoteCountBadge();
            updateBatchMenu();
          }
        } else {
          // The adapter's host supplies that section's list, and `index` is a position within that
          // section rather than in the whole adapter.
          List<NoteBundle> section = adapter.host.getNoteBundles(adapter);
          NoteBundle note = (NoteBundle)section.get(index);
          // Stops here unless AppUtils.hasPositiveValue accepts the note, before its id is read.
          AppUtils.requireTrue(AppUtils.hasPositiveValue(note));

          long id = note.getNote().getId();
          // Observes the live note with the fragment as lifecycle owner, so the callback runs for
          // the first value only.
          AppUtils.observeOnce(NoteRepository.loadLiveNote(id), fragment, new FragmentCallbacks(fragment, 1));
        }
        break;
      }
      case 21: {
        NotesFragment fragment = (NotesFragment)this.target;
        if (((MainActivity)fragment.requireActivity()).hasProgress()) {
          // A true result means the helper closed the mode because no note is selected.
          if (!NotesFragment.closeIfNoNotes(fragment)) {
            if (fragment.selectModeActive) {
              fragment.handleSelectAction();
            }
            fragment.updateCountBadge();
          }
        } else {
          List<NoteBundle> section = adapter.host.getNoteBundles(adapter);
          NoteBundle note = (NoteBundle)section.get(index);
          AppUtils.requireTrue(AppUtils.hasPositiveValue(note));

          long id = note.getNote().getId();
          AppUtils.observeOnce(NoteRepository.loadLiveNote(id), fragment, new MainCallback(fragment, 5));
        }
        break;
      }
      default: {
        NoteListFragment fragment = (NoteListFragment)this.target;
        if (((MainActivity)fragment.requireActivity()).hasProgress()) {
          if (!NoteListFragment.finishIfNoneSelected(fragment)) {
            if (fragment.inSelectMode) {
              fragment.toggleSelectMode();
            }
            fragment.updateBadgeCount();
            updateNoteMenu();
          }
        } else {
          List<NoteBundle> section = adapter.host.getNoteBundles(adapter);
          NoteBundle note = (NoteBundle)section.get(index);
          AppUtils.requireTrue(AppUtils.hasPositiveValue(note));

          long id = note.getNote().getId();
          AppUtils.observeOnce(NoteRepository.loadLiveNote(id), fragment, new CallbackDispatcher(fragment, 6));
        }
      }
    }
  }

  /**
   * Swaps two notes, not a shift. Adapter positions are turned into indices within the source
   * section, the two notes found there are located by reference in the fragment's full list, and
   * both the shown page and a copy of the full list are swapped at those indices. For example,
   * found indices 2 and 5 give list[2] = toNote and list[5] = fromNote. The full copy waits in
   * `slot` for onDragFinished.
   */
  @Override
  public void onItemMoved(int fromPosition, int toPosition) {
    switch (this.kind)
    {
    case 6: {
      ArchiveFragment fragment = (ArchiveFragment)this.target;
      NoteListAdapter from = (NoteListAdapter)fragment.adapter.getSectionForPosition(fromPosition);
      List src = from.host.getNoteBundles(from);

      int fromIndex = fragment.adapter.getPositionInSection(fromPosition);
      int toIndex = fragment.adapter.getPositionInSection(toPosition);

      NoteBundle fromNote = (NoteBundle)src.get(fromIndex);
      NoteBundle toNote = (NoteBundle)src.get(toIndex);
      ArrayList currentList = fragment.notes;
      int currListSize = currentList.size();

      // -1 marks a note not yet found, and isValidIndex below rejects it.
      int newFromIndex = -1;
      int newToIndex = -1;
      for (int i = 0; i < currListSize; i++) {
        NoteBundle note = (NoteBundle)currentList.get(i);
        // Because of the else-if, moving a note onto itself leaves newToIndex at -1, so the move
        // is dropped.
        if (fromNote == note)
          newFromIndex = i;
        else if (toNote == note) {
          newToIndex = i;
        }
        // Stops as soon as both notes are found.
        if ((newFromIndex >= 0) && (newToIndex >= 0)) {
          break;
        }
      }
      // Any note not found ends the move, and `slot` keeps its earlier value.
      if ((!AppUtils.isValidIndex(newFromIndex, currentList)) || (!AppUtils.isValidIndex(newToIndex, currentList))) break;
      // The indices found in the full list are also applied to a copy of the current page's items.
      ArrayList newNotes = new ArrayList(fragment.currentPage.items);
      newNotes.set(newFromIndex, toNote);
      newNotes.set(newToIndex, fromNote);

      ArrayList newResult = new ArrayList(currentList);
      // The copy is stored before the swap, but `slot` refers to the same list, so it receives the
      // swapped order.
      this.slot = newResult;
      newResult.set(newFromIndex, toNote);
      newResult.set(newToIndex, fromNote);

      // Redisplays the swapped page, keeping its original count.
      fragment.onPageLoaded(new CountedList(fragment.currentPage.count, newNotes), false);
      // Once the activity is ready, the fragment's notify flag is turned off and any running
      // action mode is dismissed, because the manual move replaces the selection.
      if (fragment.isActivityReady()) {
        fragment.notifyEnabled = false;
        ((MainActivity)fragment.requireActivity()).dismissProgress();
      }

      // A manual order replaces any chosen sort, so the archive sort option is reset to
      // AppUtils.defaultSortOption.
      RenvoVoOptions.INSTANCE.setArchiveSortOption(AppUtils.defaultSortOption);
      break;
    }
    case 21: {
      NotesFragment fragment = (NotesFragment)this.target;
      NoteListAdapter from = (NoteListAdapter)fragment.adapter.getSectionForPosition(fromPosition);
      List src = from.host.getNoteBundles(from);

      int fromIndex = fragment.adapter.getPositionInSection(fromPosition);
      int toIndex = fragment.adapter.getPositionInSection(toPosition);

      NoteBundle fromNote = (NoteBundle)src.get(fromIndex);
      NoteBundle toNote = (NoteBundle)src.get(toIndex);
      ArrayList currentList = fragment.allNotes;
      int newFromIndex = -1;
      int newToIndex = -1;
      // This loop has no early exit and checks every element, so each index ends at the last
      // matching position.
      for (int i = 0; i < currentList.size(); i++) {
        if (fromNote == currentList.get(i))
          newFromIndex = i;
        else if (toNote == currentList.get(i)) {
          newToIndex = i;
        }
      }
      if ((!AppUtils.isValidIndex(newFromIndex, currentList)) || (!AppUtils.isValidIndex(newToIndex, currentList))) break;
      ArrayList newNotes = new ArrayList(fragment.lastPage.notes);
      newNotes.set(newFromIndex, toNote);
      newNotes.set(newToIndex, fromNote);

      ArrayList newResult = new ArrayList(currentList);
      this.slot = newResult;
      newResult.set(newFromIndex, toNote);
      newResult.set(newToIndex, fromNote);

      // Redisplays the page with its original page info and the swapped notes.
      fragment.reloadPage(new NoteDao(fragment.lastPage.pageInfo, newNotes), false);
      if (fragment.isMainActivityReady()) {
        fragment.updatesEnabled = false;
        ((MainActivity)fragment.requireActivity()).dismissProgress();
      }

      // The notes sort option is reset to the default because the order is now manual.
      RenvoVoOptions.INSTANCE.setNotesSortOption(AppUtils.defaultSortOption);
      break;
    }
    default: {
      NoteListFragment fragment = (NoteListFragment)this.target;
      NoteListAdapter from = (NoteListAdapter)fragment.adapter.getSectionForPosition(fromPosition);
      List src = from.host.getNoteBundles(from);

      int fromIndex = fragment.adapter.getPositionInSection(fromPosition);
      int toIndex = fragment.adapter.getPositionInSection(toPosition);

      NoteBundle fromNote = (NoteBundle)src.get(fromIndex);
      NoteBundle toNote = (NoteBundle)src.get(toIndex);
      // Same swap as the archive case, using this fragment's full list and last page.
      ArrayList currentList = fragment.allNotes;
      int currListSize = currentList.size();

      int newFromIndex = -1;
      int newToIndex = -1;
      for (int i = 0; i < currListSize; i++) {
        NoteBundle note = (NoteBundle)currentList.get(i);
        if (fromNote == note)
          newFromIndex = i;
        else if (toNote == note) {
          newToIndex = i;
        }
        if ((newFromIndex >= 0) && (newToIndex >= 0)) {
          break;
        }
      }
      if ((!AppUtils.isValidIndex(newFromIndex, currentList)) || (!AppUtils.isValidIndex(newToIndex, currentList))) break;
      ArrayList newNotes = new ArrayList(fragment.lastPage.notes);
      newNotes.set(newFromIndex, toNote);
      newNotes.set(newToIndex, fromNote);

      ArrayList newResult = new ArrayList(currentList);
      this.slot = newResult;
      newResult.set(newFromIndex, toNote);
      newResult.set(newToIndex, fromNote);

      // Redisplays the swapped page, and the fragment's skipReload flag is cleared below once the
      // activity is ready.
      fragment.refreshPage(new NoteDao(fragment.lastPage.pageInfo, newNotes), false);
      if (fragment.isMainActivityReady()) {
        fragment.skipReload = false;
        ((MainActivity)fragment.requireActivity()).dismissProgress();
      }

      // Reset to the default sort because the notes now follow the manual order.
      RenvoVoOptions.INSTANCE.setNotesSortOption(AppUtils.defaultSortOption);
    }
    }
  }

}
