/*
 * Lets one Observer class serve many LiveData sources: the constructor's kind picks the switch
 * branch, and that branch fixes what the emitted value and the target are cast to, so a kind
 * paired with the wrong target or value type fails with a ClassCastException. Branches unlock a
 * dialog on a true value, copy a loaded list result into the target fragment and push its
 * precomputed changes to the adapter, reload calendar, tab or pager state, toggle progress and
 * input widgets, or pass the value to a target method. List branches apply a result only when its
 * request id matches the fragment's current counter.
 */
package app.callbacks;


import app.notes.RecordingUtils;
import app.notes.WorkHelper;

import android.app.Dialog;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.checklist.StableIdProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.cloud.RenvoVoCloudFragmentActivity;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.ArrayList;
import java.util.List;

import app.notes2.BaseNotesFragment;
import app.dialog.NotesListFragment;
import app.notes3.NoteListFragment;
import app.notes3.NoteListAdapter;
import app.notes3.NoteListState;
import app.notes3.NotesFragment;
import app.notes3.NotesTabsFragment;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import app.notes3.TabCallback;
import app.notes3.TabPagerAdapter;
import app.notes3.TabPagerFragment;
import app.notelist.DiffUpdate;
import app.notelist.TrashFragment;
import app.model.CountedList;
import app.model.TabInfo;
import app.model.TabType;
import app.archive.ArchiveFragment;
import app.archive.BooleanPair;
import app.archive.LoadResult;
import app.calendar.CalendarFragment;
import app.calendar.CalendarFragment2;
import app.calendar.MonthKey;
import app.calendar.CalendarViewModel;
import app.pagelist.PageGroup;
import app.pagelist.PageLoadRequest;
import app.pagelist.SearchResultsFragment;
import app.tasks.ChecklistFragment;
import app.theme2.ThemeHelper;
import kotlin.Triple;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import app.calendarmodel.CalendarDay;
import app.account.NoteFragment;
import app.send.SendStatus;
import app.tabs.NavigationFragment;
import app.navigation.Navigation;
import app.tabs.TabInfoPosition;
import app.tabupdate.TabUpdateCallback;

/**
 * Holds no state beyond kind and target; all the data a branch updates lives in the target, so one
 * instance is tied to one fragment or activity.
 */
public final class MultiCallback implements Observer {

    /**
     * Values 0 to 15 have their own branch; any other value reaches the default branch, which
     * expects a NotesTabsFragment target and a List value.
     */
    public final int kind;

    /**
     * Declared as Object because its type depends on kind, for example an InputPatternDialog for
     * kind 0 and an ArchiveFragment for kind 3.
     */
    public final Object target;

    public MultiCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {

        switch (kind) {
            case 0:
                {
                    // Null and false are both ignored; only a true value finishes the unlock, so
                    // an emitted false or null leaves the dialog open.
                    Boolean unlocked = (Boolean) obj;
                    InputPatternDialog inputPatternDialog = (InputPatternDialog) target;
                    if (unlocked != null && unlocked) {
                        inputPatternDialog.onUnlocked();
                    }
                    return;
                }
            case 1:
                {
                    Boolean unlocked = (Boolean) obj;
                    PasswordFragment passwordFragment = (PasswordFragment) target;
                    if (unlocked != null && unlocked) {
                        passwordFragment.finishWithResult();
                    }
                    return;
                }
            case 2:
                {
                    // Kinds 1 and 2 follow the same rule as kind 0, calling finishWithResult on a
                    // PasswordFragment or an InputTextDialog.
                    Boolean unlocked = (Boolean) obj;
                    InputTextDialog inputTextDialog = (InputTextDialog) target;
                    if (unlocked != null && unlocked) {
                        inputTextDialog.finishWithResult();
                    }
                    return;
                }
            case 3:
                {
                    // The value is an archive load result carrying the page it answered, the
                    // items, the notes section state, two visibility flags, a load mode and a
                    // change set for the adapter.
                    LoadResult loadResult = (LoadResult) obj;
                    ArchiveFragment archiveFragment = (ArchiveFragment) target;
                    CountedList currentPage = loadResult.request;
                    // requestCounter is the id of the newest request the fragment issued; with a
                    // counter of 5, a late result stamped 4 returns below and leaves every field
                    // as it was.
                    long requestCounter = archiveFragment.requestCounter;
                    // Results of an outdated request are ignored.
                    if (loadResult.timestamp != requestCounter) {
                        return;
                    }
                    archiveFragment.currentPage = currentPage;
                    ArrayList notes = archiveFragment.notes;
                    List notes2 = loadResult.items;
                    // The result may hand back the fragment's own list; clearing it first would
                    // empty the source before addAll, so the copy is skipped when both are the
                    // same object.
                    if (notes2 != notes) {
                        notes.clear();
                        notes.addAll(notes2);
                    }
                    archiveFragment.notesSection.setState(loadResult.data);
                    Section topSection = archiveFragment.topSection;
                    BooleanPair booleanPair = loadResult.flags;
                    // flags.first drives the top section and flags.second the bottom one; both are
                    // set before the layout manager is updated and before the changes are
                    // dispatched.
                    topSection.visible = booleanPair.first;
                    archiveFragment.bottomSection.visible = booleanPair.second;
                    archiveFragment.loadState = loadResult.mode;
                    archiveFragment.loadMoreSection.visible = loadResult.animated;
                    archiveFragment.updateLayoutManager();
                    StableIdProvider adapter = archiveFragment.adapter;
                    // The change set is dispatched only after the list, section states and
                    // visibility flags hold the new data, so items the adapter rebinds read the
                    // updated content.
                    loadResult.state.dispatchUpdatesTo(adapter);
                    MainActivity mainActivity = (MainActivity) archiveFragment.requireActivity();
                    FragmentType fragmentType = FragmentType.Archive;
                    // Menu items are refreshed for the Archive screen after every applied result;
                    // stale results never reach this step.
                    mainActivity.updateMenuVisibility(fragmentType);
                    return;
                }
            case 4:
                {
                    CalendarFragment calendarFragment = (CalendarFragment) target;
                    // The emitted value is ignored; any change reloads the calendar around the day
                    // currently selected in the view.
                    CalendarDay calendarDay = calendarFragment.calendarView.getSelectedCalendar();
                    int year = calendarDay.year;
                    // Month is -1 while the year view is shown.
                    int month = !calendarFragment.calendarView.isYearViewVisible() ? calendarDay.month : -1;
                    CalendarViewModel calendarLoader = calendarFragment.calendarViewModel;
                    // Example: a day in year Y shown in month view gives MonthKey(Y, that day's
                    // month); the same day with the year view open gives MonthKey(Y, -1).
                    MonthKey calendarKey = new MonthKey(year, month);
                    // Asserts this runs on the main thread before the fragment's cache is changed
                    // and a load is started.
                    AppUtils.requireTrue(ThemeHelper.isMainThread());
                    // The cache is emptied before loadPage, so the load for the new key starts
                    // from no cached pages.
                    calendarFragment.pageCache.clear();
                    calendarFragment.loadPage(calendarLoader, calendarKey);
                    return;
                }
            case 5:
                {
                    // Same steps as kind 4 for CalendarFragment2, whose cache is cachedMonths and
                    // whose loader call is refreshMonths.
                    CalendarFragment2 calendarFragment = (CalendarFragment2) target;
                    CalendarDay calendarDay = calendarFragment.calendarView.getSelectedCalendar();
                    int year = calendarDay.year;
                    int month = !calendarFragment.calendarView.isYearViewVisible() ? calendarDay.month : -1;
                    CalendarViewModel calendarLoader = calendarFragment.calendarViewModel;
                    MonthKey calendarKey = new MonthKey(year, month);
                    AppUtils.requireTrue(ThemeHelper.isMainThread());
                    calendarFragment.cachedMonths.clear();
                    calendarFragment.refreshMonths(calendarLoader, calendarKey);
                    return;
                }
            case 6:
                {
                    // Search results: as in kind 3, a result is applied only when its request id
                    // matches loadCounter, and each list is copied only when it is not already the
                    // fragment's own list.
                    PageLoadRequest pageLoadRequest = (PageLoadRequest) obj;
                    SearchResultsFragment searchResultsFragment = (SearchResultsFragment) target;
                    PageGroup pageGroup = pageLoadRequest.query;
                    long searchCounter = searchResultsFragment.loadCounter;
                    if (pageLoadRequest.requestId != searchCounter) {
                        return;
                    }
                    searchResultsFragment.currentQuery = pageGroup;
                    // paging holds three lists in a fixed order: first goes to notesItems, second
                    // to archiveItems and third to trashItems.
                    Triple multiHolder = pageLoadRequest.paging;
                    List res = (List) multiHolder.getFirst();
                    ArrayList tmp = searchResultsFragment.notesItems;
                    if (res != tmp) {
                        tmp.clear();
                        tmp.addAll((List) multiHolder.getFirst());
                    }
                    ArrayList tmp2 = searchResultsFragment.archiveItems;
                    List res3 = (List) multiHolder.getSecond();
                    if (res3 != tmp2) {
                        tmp2.clear();
                        tmp2.addAll(res3);
                    }
                    ArrayList tmp3 = searchResultsFragment.trashItems;
                    List res5 = (List) multiHolder.getThird();
                    if (res5 != tmp3) {
                        tmp3.clear();
                        tmp3.addAll(res5);
                    }
                    Section searchResultsSection = searchResultsFragment.notesSection;
                    // listData carries one load state per section plus whether the archive and
                    // trash headers are shown.
                    ChecklistFragment sectionStates = pageLoadRequest.listData;
                    searchResultsSection.setState((LoadState) sectionStates.notesState);
                    // The main notes section never shows a header here. The archived and trashed
                    // sections show theirs when the result holds notes of theirs.
                    searchResultsFragment.notesSection.hasHeader = false;
                    searchResultsFragment.archiveSection.setState((LoadState) sectionStates.archiveState);
                    searchResultsFragment.archiveSection.hasHeader = sectionStates.archiveVisible;
                    searchResultsFragment.trashSection.setState((LoadState) sectionStates.trashState);
                    searchResultsFragment.trashSection.hasHeader = sectionStates.trashVisible;
                    searchResultsFragment.loadState = pageLoadRequest.loadState;
                    // The allSection is shown exactly when fromCache is true and hidden otherwise.
                    searchResultsFragment.allSection.visible = pageLoadRequest.fromCache;
                    searchResultsFragment.updateLayoutManager();
                    LoadState loadState4 = searchResultsFragment.notesSection.state;
                    LoadState loadState5 = LoadState.LOADED;
                    // After the states are applied the notes section must be LOADED or EMPTY and
                    // the other two must be LOADED; any other state from listData fails these
                    // checks before the adapter is notified.
                    AppUtils.requireTrue(loadState4 == loadState5 || loadState4 == LoadState.EMPTY);
                    AppUtils.requireTrue(searchResultsFragment.archiveSection.state == loadState5);
                    AppUtils.requireTrue(searchResultsFragment.trashSection.state == loadState5);
                    StableIdProvider adapter = searchResultsFragment.adapter;
                    // Dispatch runs last so the adapter's rebinding sees the copied lists and the
                    // new section states.
                    pageLoadRequest.layoutState.dispatchUpdatesTo(adapter);
                    return;
                }
            case 7:
                {
                    // Cast straight to a primitive, so this LiveData must not emit null; a null
                    // would throw on unboxing.
                    boolean showProgress = (Boolean) obj;
                    RenvoVoCloudFragmentActivity renvoVoCloudFragmentActivity = (RenvoVoCloudFragmentActivity) target;
                    if (showProgress) {
                        // 0 is View.VISIBLE; 8 is View.GONE, which also frees the bar's layout
                        // space.
                        renvoVoCloudFragmentActivity.progressBar.setVisibility(0);
                    } else {
                        renvoVoCloudFragmentActivity.progressBar.setVisibility(8);
                    }
                    return;
                }
            case 8:
                {
                    List list = (List) obj;
                    BaseNotesFragment baseNotesFragment = (BaseNotesFragment) target;
                    // The target does all the work; the list is passed through as emitted.
                    baseNotesFragment.onNotesLoaded(list);
                    return;
                }
            case 9:
                {
                    // Drives the send dialog through its status: Sending locks it, Fail unlocks it
                    // with an error toast, Success closes it.
                    SendStatus sendStatus = (SendStatus) obj;
                    NoteFragment noteFragment = (NoteFragment) target;
                    switch (sendStatus) {
                        case Fail:
                            {
                                AppUtils.showToastResource(2131952284);
                                Dialog dialog = noteFragment.getDialog();
                                if (dialog != null) {
                                    // Re-allows dismissing by an outside touch, which the Sending
                                    // branch turned off; getDialog can return null, hence the
                                    // check.
                                    dialog.setCanceledOnTouchOutside(true);
                                }
                                // 4 is View.INVISIBLE, so the bar hides but keeps its space.
                                noteFragment.progressBar.setVisibility(4);
                                noteFragment.nameEditText.setEnabled(true);
                                noteFragment.emailEditText.setEnabled(true);
                                noteFragment.messageEditText.setEnabled(true);
                                noteFragment.sendButton.setEnabled(true);
                                break;
                            }
                        case Sending:
                            {
                                // Block input while sending.
                                Dialog dialog2 = noteFragment.getDialog();
                                if (dialog2 != null) {
                                    dialog2.setCanceledOnTouchOutside(false);
                                }
                                noteFragment.progressBar.setVisibility(0);
                                noteFragment.nameEditText.setEnabled(false);
                                noteFragment.emailEditText.setEnabled(false);
                                noteFragment.messageEditText.setEnabled(false);
                                noteFragment.sendButton.setEnabled(false);
                                break;
                            }
                        case Success:
                            // Success shows the stored message and dismisses, leaving the widgets
                            // as Sending left them.
                            AppUtils.showToast(noteFragment.successMessage);
                            noteFragment.dismiss();
                            break;
                        default:
                            // Any status not handled above fails this check.
                            AppUtils.requireTrue(false);
                            break;
                    }
                    return;
                }
            case 10:
                {
                    DiffUpdate diffUpdate = (DiffUpdate) obj;
                    TrashFragment trashFragment = (TrashFragment) target;
                    // Trash results are applied by the fragment itself; this class does no
                    // request-id check for them.
                    trashFragment.applyLoadResult(diffUpdate);
                    return;
                }
            case 11:
                {
                    // Same application as kind 6 for NotesListFragment, using requestCounter,
                    // lastLoadedResult and moreItem, plus scroll restoring and a pending alert.
                    PageLoadRequest pageLoadRequest = (PageLoadRequest) obj;
                    NotesListFragment notesListFragment = (NotesListFragment) target;
                    PageGroup pageGroup = pageLoadRequest.query;
                    long searchCounter = notesListFragment.requestCounter;
                    if (pageLoadRequest.requestId != searchCounter) {
                        return;
                    }
                    notesListFragment.lastLoadedResult = pageGroup;
                    Triple multiHolder = pageLoadRequest.paging;
                    List res = (List) multiHolder.getFirst();
                    ArrayList tmp = notesListFragment.notesList;
                    if (res != tmp) {
                        tmp.clear();
                        tmp.addAll((List) multiHolder.getFirst());
                    }
                    ArrayList tmp2 = notesListFragment.archiveList;
                    List res3 = (List) multiHolder.getSecond();
                    if (res3 != tmp2) {
                        tmp2.clear();
                        tmp2.addAll(res3);
                    }
                    ArrayList tmp3 = notesListFragment.trashList;
                    List res5 = (List) multiHolder.getThird();
                    if (res5 != tmp3) {
                        tmp3.clear();
                        tmp3.addAll(res5);
                    }
                    Section searchResultsSection = notesListFragment.notesItem;
                    ChecklistFragment sectionStates = pageLoadRequest.listData;
                    searchResultsSection.setState((LoadState) sectionStates.notesState);
                    notesListFragment.notesItem.hasHeader = false;
                    notesListFragment.archiveItem.setState((LoadState) sectionStates.archiveState);
                    notesListFragment.archiveItem.hasHeader = sectionStates.archiveVisible;
                    notesListFragment.trashItem.setState((LoadState) sectionStates.trashState);
                    notesListFragment.trashItem.hasHeader = sectionStates.trashVisible;
                    notesListFragment.loadState = pageLoadRequest.loadState;
                    notesListFragment.moreItem.visible = pageLoadRequest.fromCache;
                    notesListFragment.updateLayoutManager();
                    LoadState loadState4 = notesListFragment.notesItem.state;
                    LoadState loadState5 = LoadState.LOADED;
                    AppUtils.requireTrue(loadState4 == loadState5 || loadState4 == LoadState.EMPTY);
                    AppUtils.requireTrue(notesListFragment.archiveItem.state == loadState5);
                    AppUtils.requireTrue(notesListFragment.trashItem.state == loadState5);
                    // isRefresh decides whether the list's scroll position is kept across the
                    // dispatch.
                    boolean restoreScroll = pageLoadRequest.isRefresh;
                    // Keep the scroll position across the update when requested.
                    Parcelable parcelable = restoreScroll ? notesListFragment.recyclerView.getLayoutManager().onSaveInstanceState() : null;
                    StableIdProvider adapter = notesListFragment.adapter;
                    pageLoadRequest.layoutState.dispatchUpdatesTo(adapter);
                    // Restored only after the dispatch, since the dispatched changes can move the
                    // list; the state saved before them is put back.
                    if (restoreScroll) {
                        notesListFragment.recyclerView.getLayoutManager().onRestoreInstanceState(parcelable);
                    }
                    // postDueTaskAlert gets the pending timestamp, the three sections, the adapter
                    // and the list view; when it reports true the timestamp is cleared, so later
                    // results pass null instead of the same value.
                    if (WorkHelper.postDueTaskAlert(notesListFragment.pendingUuidTimestamp, new NoteListAdapter[]{notesListFragment.notesItem, notesListFragment.archiveItem, notesListFragment.trashItem}, notesListFragment.adapter, notesListFragment.recyclerView)) {
                        notesListFragment.pendingUuidTimestamp = null;
                    }
                    return;
                }
            case 12:
                {
                    PageLoadRequest pageLoadRequest = (PageLoadRequest) obj;
                    // Same steps as kind 11 for app.dialog.NoteListFragment, using loadCounter,
                    // currentQuery, headerItem and pendingTimestampA.
                    app.dialog.NoteListFragment noteListFragment = (app.dialog.NoteListFragment) target;
                    PageGroup pageGroup = pageLoadRequest.query;
                    long searchCounter = noteListFragment.loadCounter;
                    if (pageLoadRequest.requestId != searchCounter) {
                        return;
                    }
                    noteListFragment.currentQuery = pageGroup;
                    Triple multiHolder = pageLoadRequest.paging;
                    List res = (List) multiHolder.getFirst();
                    ArrayList tmp = noteListFragment.notesList;
                    if (res != tmp) {
                        tmp.clear();
                        tmp.addAll((List) multiHolder.getFirst());
                    }
                    ArrayList tmp2 = noteListFragment.archiveList;
                    List res3 = (List) multiHolder.getSecond();
                    if (res3 != tmp2) {
                        tmp2.clear();
                        tmp2.addAll(res3);
                    }
                    ArrayList tmp3 = noteListFragment.trashList;
                    List res5 = (List) multiHolder.getThird();
                    if (res5 != tmp3) {
                        tmp3.clear();
                        tmp3.addAll(res5);
                    }
                    Section searchResultsSection = noteListFragment.notesSection;
                    ChecklistFragment sectionStates = pageLoadRequest.listData;
                    searchResultsSection.setState((LoadState) sectionStates.notesState);
                    noteListFragment.notesSection.hasHeader = false;
                    noteListFragment.archiveSection.setState((LoadState) sectionStates.archiveState);
                    noteListFragment.archiveSection.hasHeader = sectionStates.archiveVisible;
                    noteListFragment.trashSection.setState((LoadState) sectionStates.trashState);
                    noteListFragment.trashSection.hasHeader = sectionStates.trashVisible;
                    noteListFragment.loadState = pageLoadRequest.loadState;
                    noteListFragment.headerItem.visible = pageLoadRequest.fromCache;
                    noteListFragment.updateLayoutManager();
                    LoadState loadState4 = noteListFragment.notesSection.state;
                    LoadState loadState5 = LoadState.LOADED;
                    AppUtils.requireTrue(loadState4 == loadState5 || loadState4 == LoadState.EMPTY);
                    AppUtils.requireTrue(noteListFragment.archiveSection.state == loadState5);
                    AppUtils.requireTrue(noteListFragment.trashSection.state == loadState5);
                    boolean restoreScroll = pageLoadRequest.isRefresh;
                    Parcelable parcelable = restoreScroll ? noteListFragment.recyclerView.getLayoutManager().onSaveInstanceState() : null;
                    StableIdProvider adapter = noteListFragment.adapter;
                    pageLoadRequest.layoutState.dispatchUpdatesTo(adapter);
                    if (restoreScroll) {
                        noteListFragment.recyclerView.getLayoutManager().onRestoreInstanceState(parcelable);
                    }
                    if (WorkHelper.postDueTaskAlert(noteListFragment.pendingTimestampA, new NoteListAdapter[]{noteListFragment.notesSection, noteListFragment.archiveSection, noteListFragment.trashSection}, noteListFragment.adapter, noteListFragment.recyclerView)) {
                        noteListFragment.pendingTimestampA = null;
                    }
                    return;
                }
            case 13:
                {
                    // Rebuilds the navigation tab lists from the emitted TabInfoPosition list,
                    // then fixes the selected index, refreshes the view and, in drawer mode, makes
                    // the content frame match the selected tab.
                    List list = (List) obj;
                    NavigationFragment navigationFragment = (NavigationFragment) target;
                    ArrayList allTabInfos = navigationFragment.allTabInfos;
                    // allTabInfos is cleared and refilled with new TabInfoPosition entries that
                    // keep each position but hold the result of copy() instead of the emitted
                    // TabInfo.
                    allTabInfos.clear();
                    ArrayList tmp = new ArrayList<>();
                    for (TabInfoPosition tabInfoPosition : (List<TabInfoPosition>) list) {
                        TabInfo copy = tabInfoPosition.tabInfo.copy();
                        int position = tabInfoPosition.position;
                        tmp.add(new TabInfoPosition(position, copy));
                    }
                    allTabInfos.addAll(tmp);
                    ArrayList mainTabInfos = navigationFragment.mainTabInfos;
                    mainTabInfos.clear();
                    ArrayList tmp2 = new ArrayList<>();
                    // Every tab except the calendar one.
                    for (TabInfoPosition tabInfoPosition2 : (ArrayList<TabInfoPosition>) allTabInfos) {
                        if (tabInfoPosition2.tabInfo.type == TabType.Calendar) {
                            continue;
                        }
                        tmp2.add(tabInfoPosition2);
                    }
                    mainTabInfos.addAll(tmp2);
                    // Both shortcuts are reset first so a type missing from the new list ends as
                    // null; the scan stops as soon as both have been found.
                    navigationFragment.allTabInfo = null;
                    navigationFragment.calendarTabInfo = null;
                    for (TabInfoPosition tabInfoPosition3 : (ArrayList<TabInfoPosition>) allTabInfos) {
                        TabInfo tabInfo3 = tabInfoPosition3.tabInfo;
                        TabType tabType = tabInfo3.type;
                        if (tabType == TabType.All) {
                            navigationFragment.allTabInfo = tabInfo3;
                        } else if (tabType == TabType.Calendar) {
                            navigationFragment.calendarTabInfo = tabInfo3;
                        }
                        if (navigationFragment.allTabInfo != null && navigationFragment.calendarTabInfo != null) {
                            break;
                        }
                    }
                    // Worked out before the lists are refreshed: true only when nothing is
                    // displayed yet and the new list has at least one non-calendar tab.
                    boolean firstLoad = navigationFragment.displayedTabInfos.isEmpty() && !mainTabInfos.isEmpty();
                    // Keep the stored selection within the tab range.
                    int selectedIndex = RenvoVoOptions.getSelectedTabIndex();
                    // Example with 5 tabs: a stored index of -1 becomes 0, 7 becomes 4, and 3 is
                    // kept. An empty list also yields 0, so the get below needs at least one tab.
                    if (selectedIndex < 0) {
                        RenvoVoOptions.setSelectedTabIndex(0);
                    } else {
                        int size = allTabInfos.size();
                        if (selectedIndex >= size) {
                            RenvoVoOptions.setSelectedTabIndex(Math.max(0, size - 1));
                        }
                    }
                    TabInfoPosition selected = (TabInfoPosition) allTabInfos.get(RenvoVoOptions.getSelectedTabIndex());
                    RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                    // The options store a copy of the selected TabInfo, not the entry held in
                    // allTabInfos.
                    options.setSelectedTabInfo(selected.tabInfo.copy());
                    Section tabsSection = navigationFragment.tabsSection;
                    tabsSection.visible = true;
                    tabsSection.setState(LoadState.LOADED);
                    navigationFragment.footerSection.visible = true;
                    // Both sections are made visible and the tabs section set to LOADED before
                    // refreshList and refreshSelection run.
                    navigationFragment.refreshList();
                    navigationFragment.refreshSelection();
                    Navigation navigationMode = options.getNavigation();
                    FragmentManager fragmentManager = navigationFragment.getParentFragmentManager();
                    // In Tab mode the content frame is left as is; any mode other than Tab must be
                    // Drawer or the check fails.
                    if (navigationMode != Navigation.Tab) {
                        AppUtils.requireTrue(navigationMode == Navigation.Drawer);
                        Fragment current = fragmentManager.findFragmentById(R.id.content_frame);
                        FragmentType fragmentType = navigationFragment.fragmentType;
                        if (fragmentType == FragmentType.Notes) {
                            TabInfo tabInfo2 = navigationFragment.getSelectedTabInfoPosition().tabInfo;
                            // resolveFragment returns either the current fragment or another one
                            // for the tab; only a different fragment causes a replace transaction.
                            Fragment fragment = RecordingUtils.resolveFragment(navigationFragment, current, tabInfo2);
                            if (fragment != current) {
                                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.replace(R.id.content_frame, fragment, null);
                                transaction.commit();
                            } else if (fragment instanceof TabPagerFragment) {
                                TabPagerFragment tabPagerFragment = (TabPagerFragment) fragment;
                                // When the same TabPagerFragment stays, its pager moves to the
                                // tab's page; indexOf gives -1 for a tab it does not hold, and
                                // then the pager is left alone.
                                int index = tabPagerFragment.tabs.indexOf(tabInfo2);
                                if (index >= 0) {
                                    tabPagerFragment.selectedIndex = index;
                                    tabPagerFragment.pager.setCurrentItem(index);
                                }
                            }
                            if (tabInfo2.type == TabType.Settings) {
                                MainActivity mainActivity = (MainActivity) navigationFragment.requireActivity();
                                mainActivity.setToolbarVisible(false);
                            }
                        } else if (fragmentType == FragmentType.Archive) {
                            // For Archive and Trash the frame is not replaced; the checks only
                            // require that it already holds the matching fragment.
                            AppUtils.requireTrue(current instanceof ArchiveFragment);
                        } else {
                            AppUtils.requireTrue(fragmentType == FragmentType.Trash);
                            AppUtils.requireTrue(current instanceof TrashFragment);
                        }
                    }
                    // Runs after the selection and content are in place, and only when firstLoad
                    // was true.
                    if (firstLoad) {
                        navigationFragment.onTabsFirstLoaded();
                    }
                    // A selection requested earlier is applied once the tabs exist; the flag is
                    // cleared before select runs.
                    if (navigationFragment.hasPendingSelection) {
                        navigationFragment.hasPendingSelection = false;
                        navigationFragment.select(navigationFragment.pendingTab);
                    }
                    return;
                }
            case 14:
                {
                    NoteListState noteListState = (NoteListState) obj;
                    NoteListFragment noteListFragment = (NoteListFragment) target;
                    // Kinds 14 and 15 pass the state to the target, which applies it itself.
                    noteListFragment.applyLoadResult(noteListState);
                    return;
                }
            case 15:
                {
                    NoteListState noteListState = (NoteListState) obj;
                    NotesFragment notesFragment = (NotesFragment) target;
                    notesFragment.applyLoadedResult(noteListState);
                    return;
                }
            default:
                {
                    List list = (List) obj;
                    NotesTabsFragment notesTabsFragment = (NotesTabsFragment) target;
                    // Nothing changes unless updateNavigation returns true for the emitted list;
                    // then the fragment's tabs are replaced by it.
                    if (AppUtils.updateNavigation(RenvoVoRoomDatabase.getInstance(), list, true)) {
                        ArrayList allNavigations = notesTabsFragment.tabs;
                        allNavigations.clear();
                        allNavigations.addAll(list);
                        // Clamp and apply run after the list is replaced, so they work on the new
                        // tab count.
                        notesTabsFragment.clampSelectedTab();
                        notesTabsFragment.applySelectedTab();
                        TabPagerAdapter adapter = notesTabsFragment.pagerAdapter;
                        // The pager is built on the first accepted list only; later lists reuse
                        // the adapter and just call notifyDataSetChanged.
                        if (adapter == null) {
                            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(notesTabsFragment, allNavigations);
                            notesTabsFragment.pagerAdapter = tabPagerAdapter;
                            notesTabsFragment.viewPager.setAdapter(tabPagerAdapter);
                            TabLayout tabLayout = notesTabsFragment.tabLayout;
                            ViewPager2 viewPager2 = notesTabsFragment.viewPager;
                            TabCallback tabCallback = new TabCallback(notesTabsFragment, 1);
                            // The mediator links tabs to pages through a TabCallback of kind 1 and
                            // is attached only on this first build.
                            new TabLayoutMediator(tabLayout, viewPager2, tabCallback).attach();
                            // Re-register the page change callback without adding it twice.
                            ViewPager2 callbacks = notesTabsFragment.viewPager;
                            TabUpdateCallback pageChangeCallback = notesTabsFragment.tabUpdateCallback;
                            callbacks.unregisterOnPageChangeCallback(pageChangeCallback);
                            notesTabsFragment.viewPager.registerOnPageChangeCallback(pageChangeCallback);
                            // An offscreen limit of 1 keeps one page on each side of the current
                            // page created.
                            notesTabsFragment.viewPager.setOffscreenPageLimit(1);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // Selection uses the index stored in the options and runs after the
                        // adapter holds the new list.
                        notesTabsFragment.selectTab(RenvoVoOptions.getSelectedTabIndex());
                        notesTabsFragment.updateTabColors();
                        notesTabsFragment.updateTabWidths();
                        notesTabsFragment.updateMenuVisibility();
                        notesTabsFragment.updateActionButtons();
                        // Deferred until the tab layout is laid out, through a TabCallback of kind
                        // 4.
                        AppUtils.runOnLayout(notesTabsFragment.tabLayout, new TabCallback(notesTabsFragment, 4));
                    }
                    return;
                }
        }

    }

}
