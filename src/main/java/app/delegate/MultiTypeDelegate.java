/*
 * Adapts several host objects to the list-click, search-navigation and checklist-backspace
 * callbacks through one class, with each method casting the stored delegate to the host type it
 * expects. For list clicks and long clicks, kind picks the host: 1 is a backup view, 2 a calendar
 * dialog, 3 search results, and any other value a notes list. Search navigation reads the current
 * ListSection from the note editor's searchViewModel.pageState and moves a PageCycler cursor
 * inside the selected PageResult, wrapping to neighbouring pages. It then clears the match
 * markers, hands the section to NoteEditorFragment.onSearchResult and scrolls to the selected
 * page. Creating an instance with a delegate that does not match the callbacks it will receive
 * fails with a ClassCastException only when such a callback runs.
 */
package app.delegate;

import app.background.DispatchRunnable;

import app.notes.DbRestore;
import app.notes.DatabaseHolder;
import app.notes.NoteRepository;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetConfigureFragmentActivity;

import java.util.Iterator;
import java.util.List;

import app.dialog.CalendarListener;
import app.dialog.NotesListFragment;

import app.model.NoteBundle;
import app.model.NoteIdentity;

import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;

import app.telemetry.MultiCallback;
import app.checklist.ChecklistAdapter;
import checklistview.BackspaceListener;
import com.melsavo.renvovo.checklist.BackspaceDetectableEditText;
import app.checklist.ChecklistItem;
import app.checklist.NoteEditorFragment;
import app.pagelist.ListSection;
import app.pagelist.PageCycler;
import app.pagelist.SearchResultsFragment;
import app.pagelist.PageResult;
import app.pagelist.SearchListener;
import app.callbacks.NoteObserver;
import app.backup2.BackupViewFragment;
import app.backup.BackupHelper;
import app.calendar.DateActionListener;
import app.calendar.CalendarNotesDialog;
import com.google.android.material.snackbar.Snackbar;

public final class MultiTypeDelegate implements ListCallback, SearchListener,
        BackspaceListener {

    /**
     * Only onItemClick and onItemLongClick branch on this value, and onItemLongClick acts only
     * when it is 1.
     */
    public final int kind;
    /**
     * Kept untyped so one class can serve every host; its real type must match the callbacks this
     * instance is registered for.
     */
    public final Object delegate;

    public MultiTypeDelegate(Object object, int kind) {
        this.kind = kind;
        delegate = object;
    }

    /**
     * A backspace at the start of an empty checklist row removes the row; the section's only
     * unchecked row is cleared instead.
     */
    @Override
    public boolean onBackspace(BackspaceDetectableEditText editText) {
        // Non-empty text returns false, so the backspace is reported as not handled and the row
        // stays.
        if (editText.length() != 0) {
            return false;
        }
        ChecklistAdapter.removeItem((ChecklistAdapter) delegate, false);
        return true;
    }

    /**
     * Sets attachment to null on every checklist item so no row keeps a current-match mark; each
     * caller refreshes or republishes the list afterwards.
     */
    public void clearCurrentMatches() {
        Iterator iterator = ((NoteEditorFragment) delegate).noteItems.iterator();
        while (iterator.hasNext()) {
            ((ChecklistItem) iterator.next()).attachment = null;
        }
    }

    /**
     * A position below 0 or at or past the list size selects no page, and nothing scrolls. Pages
     * with hasMore use uncheckedSection; all others use checkedSection.
     */
    public void scrollToMatch(ListSection listSection) {
        // Bounds example: with 3 pages, positions 0 to 2 select a page, while -1 or 3 leave
        // pageResult null and return early.
        int position = listSection.position;
        PageResult pageResult;
        if (position >= 0) {
            List items = listSection.items;
            if (position <= items.size() - 1) {
                pageResult = (PageResult) items.get(listSection.position);
            } else {
                pageResult = null;
            }
        } else {
            pageResult = null;
        }
        if (pageResult == null) {
            return;
        }
        // The page's hasMore flag decides which of the editor's two sections holds pageIndex.
        boolean hasMore = pageResult.hasMore;
        NoteEditorFragment noteEditorFragment = (NoteEditorFragment) delegate;
        int pageIndex = pageResult.pageIndex;
        if (hasMore) {
            noteEditorFragment.uncheckedSection.scrollToItem(pageIndex);
        } else {
            noteEditorFragment.checkedSection.scrollToItem(pageIndex);
        }
    }

    @Override
    public void onRefresh() {
        int kind = this.kind;
    }

    @Override
    public void onRangeChanged(int start, int count) {
        int kind = this.kind;
    }

    /**
     * Unlike onSearchCleared, this clears only the current match markers. The matches and the filter
     * stay in place.
     */
    @Override
    public void onFocusGained() {
        // Markers are cleared before the refresh so the redrawn rows show none.
        clearCurrentMatches();
        ((NoteEditorFragment) delegate).refreshList(false, false);
    }

    /**
     * The delegate here must be the activity itself, not one of its fragments.
     */
    public void onSearchCancelled() {
        ((NewGenericFragmentActivity) delegate).setSearchActive(false);
    }

    @Override
    public void onSearchCleared() {
        // Resets the search fully: pageState becomes null so later next and previous calls return
        // at once, and every item loses its linkedNote and current-match mark before the refresh.
        NoteEditorFragment noteEditorFragment = (NoteEditorFragment) delegate;
        noteEditorFragment.searchViewModel.pageState.setValue(null);
        Iterator iterator = noteEditorFragment.noteItems.iterator();
        while (iterator.hasNext()) {
            ((ChecklistItem) iterator.next()).linkedNote = null;
        }
        clearCurrentMatches();
        noteEditorFragment.refreshList(false, false);
        // getActivity returns null once the fragment is detached, so the keyword is reapplied only
        // while an activity is attached and its searchedKeyword is not blank.
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) noteEditorFragment.getActivity();
        if (activity != null) {
            String keyword = activity.searchedKeyword;
            if (!AppUtils.isBlank(keyword)) {
                noteEditorFragment.search(keyword, true);
            }
        }
    }

    @Override
    public void next() {
        // With no published ListSection, or an empty one, the method does nothing, including no
        // keyboard hiding or scrolling.
        NoteEditorFragment noteEditorFragment = (NoteEditorFragment) delegate;
        ListSection listSection = (ListSection) noteEditorFragment.searchViewModel.pageState.getValue();
        if (listSection == null) {
            return;
        }
        List items = listSection.items;
        if (!items.isEmpty()) {
            // A negative position means no page is selected yet, so forward navigation starts at
            // the first page.
            if (listSection.position < 0) {
                listSection.position = 0;
            }
            // Tries to advance within the current page; if the cursor index did not grow, that
            // page is spent, so its cursor is reset to -1 and the next page is tried.
            while (true) {
                PageCycler cursor = ((PageResult) items.get(listSection.position)).group;
                int previousIndex = cursor.index;
                cursor.moveNext();
                if (cursor.index > previousIndex) {
                    break;
                }
                cursor.index = -1;
                int current = listSection.position;
                // The modulo wraps forward: with 3 pages, position 2 becomes 0, and position 0
                // becomes 1.
                int following = (listSection.position = current + 1) % items.size();
                listSection.position = following;
                // Equal only when the list has one page, which wraps onto itself; its cursor, just
                // reset to -1, is advanced once so navigation restarts at its first match.
                if (current == following) {
                    ((PageResult) items.get(following)).group.moveNext();
                    break;
                }
            }
            // Runs only after a move: hides the keyboard, marks the section expanded, clears stale
            // markers, publishes the section, then scrolls to the page it selects.
            AppUtils.hideKeyboardForFragment(noteEditorFragment);
            listSection.expanded = true;
            clearCurrentMatches();
            NoteEditorFragment.onSearchResult(noteEditorFragment, listSection);
            scrollToMatch(listSection);
            return;
        }
    }

    @Override
    public void onItemClick(NoteListAdapter section, int position) {
        // Every case reads the clicked NoteBundle through section.host.getNoteBundles(section) at
        // the same position, so position must index that list.
        switch (this.kind) {
            case 1:
                {
                    BackupViewFragment fragment = (BackupViewFragment) delegate;
                    // A non-null actionMode means selection mode is active, so the click adjusts
                    // the selection instead of opening a note.
                    if (((BackupViewFragmentActivity) fragment.requireActivity()).actionMode != null) {
                        if (!BackupViewFragment.closeSelectionIfEmpty(fragment)) {
                            if (fragment.selectAllToggle) {
                                fragment.toggleSelectAll();
                            }
                            fragment.updateSelectionCount();
                        }
                    } else {
                        NoteBundle noteBundle = (NoteBundle) section.host.getNoteBundles(section).get(position);
                        AppUtils.requireTrue(AppUtils.hasPositiveValue(noteBundle));
                        String title = noteBundle.getNote().getTitle();
                        // The note is read from the backup's own database file by id rather than
                        // from the live notes, and is observed once with a NoteObserver carrying
                        // the note title.
                        String databaseName = BackupHelper.getDatabaseFilePath(fragment.backupInfo);
                        long id = noteBundle.getNote().getId();
                        AppUtils.observeOnce(((RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(databaseName)).noteDao().getNoteLiveData(id), fragment,
                                new NoteObserver(fragment, 10, title));
                    }
                    return;
                }
            case 2:
                {
                    NoteBundle noteBundle = (NoteBundle) section.host.getNoteBundles(section).get(position);
                    CalendarNotesDialog dialog = (CalendarNotesDialog) delegate;
                    Fragment target = dialog.getTargetFragment();
                    // The picked note is passed on only if the target implements
                    // DateActionListener. The dialog is closed either way.
                    if (target instanceof DateActionListener) {
                        ((DateActionListener) target).onNoteClicked(noteBundle);
                    }
                    dialog.dismiss();
                    return;
                }
            case 3:
                {
                    SearchResultsFragment fragment = (SearchResultsFragment) delegate;
                    AppUtils.hideKeyboardForFragment(fragment);
                    NoteBundle noteBundle = (NoteBundle) section.host.getNoteBundles(section).get(position);
                    AppUtils.requireTrue(AppUtils.hasPositiveValue(noteBundle));
                    // This branch takes contentKey as the observer's title and loads the note
                    // through NoteRepository instead of a backup database.
                    String title = noteBundle.getNote().contentKey;
                    long id = noteBundle.getNote().getId();
                    AppUtils.observeOnce(NoteRepository.loadLiveNote(id), fragment, new NoteObserver(fragment, 15, title));
                    return;
                }
            default:
                {
                    // Only a widget-configuration host reacts; for any other host activity the
                    // click is ignored.
                    FragmentActivity hostActivity = ((NotesListFragment) delegate).requireActivity();
                    if (hostActivity instanceof MiniNoteAppWidgetConfigureFragmentActivity) {
                        MiniNoteAppWidgetConfigureFragmentActivity activity = (MiniNoteAppWidgetConfigureFragmentActivity) hostActivity;
                        long id = ((NoteBundle) section.host.getNoteBundles(section).get(position)).getNote().getId();
                        AppUtils.requireTrue(AppUtils.isPositive(id));
                        // Pairs the widget id with the picked note id and hands the work to
                        // DbRestore.executor, so the click handler itself does not wait for it.
                        NoteIdentity noteIdentity = new NoteIdentity(activity.appWidgetId, id);
                        CalendarListener calendarListener = new CalendarListener(activity, 0);
                        DbRestore.executor.execute(new DispatchRunnable(noteIdentity, calendarListener, 12));
                    }
                    return;
                }
        }
    }

    /**
     * Unlike onSearchCleared, this leaves the current match markers and does not reapply the keyword
     * filter.
     */
    @Override
    public void onSearchClosed() {
        NoteEditorFragment noteEditorFragment = (NoteEditorFragment) delegate;
        // Clears pageState and every linkedNote just as onSearchCleared does, so next and previous
        // become no-ops afterwards.
        noteEditorFragment.searchViewModel.pageState.setValue(null);
        Iterator iterator = noteEditorFragment.noteItems.iterator();
        while (iterator.hasNext()) {
            ((ChecklistItem) iterator.next()).linkedNote = null;
        }
        noteEditorFragment.refreshList(false, false);
    }

    @Override
    public void previous() {
        NoteEditorFragment noteEditorFragment = (NoteEditorFragment) delegate;
        ListSection listSection = (ListSection) noteEditorFragment.searchViewModel.pageState.getValue();
        if (listSection == null) {
            return;
        }
        List items = listSection.items;
        if (!items.isEmpty()) {
            // A negative position means no page is selected yet, so backward navigation starts at
            // the last page.
            if (listSection.position < 0) {
                listSection.position = items.size() - 1;
            }
            while (true) {
                PageCycler cursor = ((PageResult) items.get(listSection.position)).group;
                int previousIndex = cursor.index;
                cursor.movePrevious();
                int newIndex = cursor.index;
                // Accepts the move when the cursor started at -1, meaning it has just entered this
                // page, or when its index went down. Otherwise the page is spent and the loop
                // steps back a page.
                if (previousIndex == -1 || newIndex < previousIndex) {
                    break;
                }
                cursor.index = -1;
                int current = listSection.position;
                // Wraps backward: with 3 pages, position 0 becomes 2 and position 2 becomes 1.
                if ((listSection.position = current - 1) < 0) {
                    listSection.position = items.size() - 1;
                }
                int preceding = listSection.position;
                // Equal only with a single page; its reset cursor is moved back once so navigation
                // restarts at its last match.
                if (current == preceding) {
                    ((PageResult) items.get(preceding)).group.movePrevious();
                    break;
                }
            }
            AppUtils.hideKeyboardForFragment(noteEditorFragment);
            listSection.expanded = true;
            clearCurrentMatches();
            NoteEditorFragment.onSearchResult(noteEditorFragment, listSection);
            scrollToMatch(listSection);
            return;
        }
    }

    @Override
    public void onQueryChanged(String query) {
        ((NoteEditorFragment) delegate).search(query, true);
    }

    @Override
    public void onItemLongClick() {
        // Long clicks act only for the backup view; every other kind ignores them.
        switch (kind) {
            case 1:
                {
                    BackupViewFragment fragment = (BackupViewFragment) delegate;
                    BackupViewFragmentActivity activity = (BackupViewFragmentActivity) fragment.requireActivity();
                    if (activity.actionMode != null) {
                        // When closeSelectionIfEmpty returns true, the method returns before
                        // updateSelectionCount runs.
                        if (BackupViewFragment.closeSelectionIfEmpty(fragment)) {
                            return;
                        }
                        if (fragment.selectAllToggle) {
                            fragment.toggleSelectAll();
                        }
                    } else {
                        MultiCallback callback = new MultiCallback(fragment);
                        // Storing the new mode in activity.actionMode sends later clicks to the
                        // selection branch of onItemClick.
                        activity.actionMode = activity.getDelegate().startSupportActionMode(callback);
                        BackupViewFragmentActivity currentActivity = (BackupViewFragmentActivity) fragment.requireActivity();
                        Snackbar notice = currentActivity.snackbar;
                        // Any snackbar still on screen is dismissed and its field cleared when
                        // selection mode starts.
                        if (notice != null) {
                            notice.dismiss();
                            currentActivity.snackbar = null;
                        }
                    }
                    fragment.updateSelectionCount();
                    return;
                }
            default:
                return;
        }
    }

}
