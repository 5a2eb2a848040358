/*
 * Shows archived notes in a sectioned RecyclerView and runs bulk actions on the notes the user
 * selects. Pages come from the PageModel's pageData LiveData into dataObserver and then
 * onPageLoaded, which cuts the page to its visible length and calls loadPageData. loadPageData
 * diffs the old state against the new one, either on the main thread or through a LoadRunnable on
 * a background executor, then swaps in notes, section visibility and footer state before
 * dispatching the diff and reapplying the layout manager. Selection actions collect the selected
 * notes' ids, clear notifyEnabled, call the activity's dismissProgress and hand the write to
 * NoteDataOps or NoteRepository, calling WorkHelper.refresh when the archive sort depends on the
 * changed field. Premium actions first check ShopHelper and route to a paywall or a shop dialog.
 */
package app.archive;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import data.NoteDataOps;

import app.reminder.NoteSort;
import app.reminder.NoteDraft;
import app.reminder.ReminderHelper;
import reminder.ReminderDialogFragment;
import app.reminder.CalendarEventType;
import reminder.ReminderListener;

import app.notes.DbRestore;
import app.notes.AdUtils;
import app.notes.Dispatcher2;
import app.notes.NoteRepository;
import app.notes.NoteUpdateTask;
import app.notes.ParcelUtils;
import app.notes.WorkHelper;

import app.share.ShareUtils;

import app.checklist.StableIdProvider;

import app.colorpicker.ColorSelectionListener;

import app.callbacks.CountHost;
import app.callbacks.MultiCallback;

import app.paywall.ActivityResultProvider;

import app.demo.SelectionHost;
import app.demo.ShopHelper;
import app.demo.Feature;
import app.demo.PurchaseProduct;

import app.model.BackupRecord;
import app.model.CountedList;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.NotesViewModel;
import app.model.PageModel;
import app.model.WeekdayMask;

import app.notes3.ListCallback;
import app.notes3.ActiveDateMode;
import app.notes3.FullSnapshot;
import app.notes3.ItemHolder2;
import app.notes3.NoteListAdapter;
import app.notes3.SectionHost;
import app.notes3.SectionType;

import app.theme2.PermissionDialog;
import app.theme2.ThemeHelper;

import app.layoutpicker.LayoutSelectListener;

import sortdialog.SortDialogListener;

import ui.tabs.LabelSelectListener;

import app.layout.LabelType;
import app.layout.ViewMode;

import app.highlight.HighlightState;

import app.selection.SelectionCountHost;

import loadmore.AllNotesSection;
import app.footer.FooterInfo;
import loadmore.PageHost;

import column.ColumnSection;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

import drag.DragCallback;
import drag.ItemMoveCallback;
import drag.ItemSpacingDecoration;

import com.melsavo.renvovo.sticky.StickyIcon;
import sticky.StickyIconDialog;
import sticky.StickyIconListener;

import app.select.SelectAction;
import app.select.SelectActionHost;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the host for its own adapter sections, as listener for the sort, layout, color, label,
 * reminder and sticky icon dialogs, and as provider of the result launcher used by the paywall.
 */
public class ArchiveFragment extends Fragment implements ActivityResultProvider, SectionHost, PageHost, SelectionCountHost,
        SortDialogListener, LayoutSelectListener, ColorSelectionListener, LabelSelectListener, ReminderListener, CountHost,
        StickyIconListener, SelectionHost, SelectActionHost
{
    /**
     * Numbers each loadPageData call; a diff result whose request id no longer equals this counter
     * belongs to an older load and is not applied.
     */
    public long requestCounter = 0;

    /**
     * Both theme colors are resolved from theme attributes in onCreate and hold zero until then.
     */
    public int themeColor;
    public int themeColorAlt;

    /**
     * recyclerView and itemTouchHelper are created in onCreateView and stay null before the view
     * exists, which is why updateLayoutManager checks recyclerView for null.
     */
    public RecyclerView recyclerView;
    public ItemTouchHelper itemTouchHelper;

    /**
     * Holds four sections in the order added in onCreateView: top spacer, notes, load more footer,
     * bottom spacer.
     */
    public StableIdProvider adapter;
    /**
     * All three view models are fetched in onCreate through a ViewModelProvider scoped to this
     * fragment.
     */
    public PageModel pageModel;
    public NotesViewModel archiveModel;
    public BackupRecord sortModel;

    /**
     * Observed in onCreateView with a MultiCallback tied to the view lifecycle.
     */
    public final BackPressHandler selectionState;
    public final Dispatcher2 actionBarHelper;
    /**
     * Attached to pageModel.pageData in onCreateView; delivers loaded pages to this fragment.
     */
    public final DispatchingObserver dataObserver;

    /**
     * Last page applied by loadPageData; null until the first page has been shown, and onLoadMore
     * compares its count with the page counter.
     */
    public CountedList currentPage;
    /**
     * The live list the notes section reads through getNoteBundles; loadPageData refills it in
     * place, so the section and this fragment keep sharing one instance.
     */
    public final ArrayList notes;
    /**
     * Footer state last applied; starts LOADED and not visible, so no load more footer shows
     * before the first page.
     */
    public FooterInfo loadState;
    /**
     * Spacer sections are visible only while the notes section is LOADED, so an empty or loading
     * list shows no padding rows.
     */
    public ColumnSection topSection;
    public ColumnSection bottomSection;
    public AllNotesSection loadMoreSection;

    /**
     * The section holding the archived notes and the current selection; created in onCreateView.
     */
    public NoteListAdapter notesSection;
    /**
     * Returned by isSelectionEnabled; set to true in the constructor.
     */
    public boolean reorderEnabled;
    /**
     * Cleared before every bulk write started from a selection action.
     */
    public boolean notifyEnabled;
    /**
     * Records which of the two linear layouts was last applied: false after ordinal 2, true after
     * ordinal 3. Switching between them keeps the same LinearLayoutManager, so this flag is what
     * triggers a full rebind.
     */
    public boolean linearLayoutPending;

    /**
     * Each launcher is paired with a FragmentCallbacks whose number, 7 to 12, selects the handler
     * for its result.
     */
    public final androidx.activity.result.ActivityResultLauncher pickFileLauncher;
    /**
     * Returned by getResultLauncher and passed to the paywall from onSelectAction and
     * toggleSelectMode.
     */
    public final androidx.activity.result.ActivityResultLauncher selectPermissionLauncher;
    public final androidx.activity.result.ActivityResultLauncher contentLauncher;
    public final androidx.activity.result.ActivityResultLauncher exactAlarmLauncher;
    /**
     * Used by AppUtils.launchNotificationSettings when notifications are turned off for the app.
     */
    public final androidx.activity.result.ActivityResultLauncher settingsLauncher;
    /**
     * Requests the notification permission directly when no rationale has to be shown first.
     */
    public final androidx.activity.result.ActivityResultLauncher postNotificationLauncher;
    /**
     * Set by toggleSelectMode and read through isSelectionMode.
     */
    public boolean selectionMode;

    /**
     * Builds the fields that do not need a context; views, sections and view models are built
     * later in onCreate and onCreateView.
     */
    public ArchiveFragment()
    {
        super();
        this.selectionState = new BackPressHandler();
        this.actionBarHelper = new Dispatcher2(this);
        this.dataObserver = new DispatchingObserver(this, 0);

        this.currentPage = null;
        this.notes = new ArrayList<>();
        this.loadState = new FooterInfo(LoadState.LOADED, false);
        this.reorderEnabled = true;
        this.notifyEnabled = true;
        this.selectionMode = false;

        // AndroidX requires registerForActivityResult to be called before the fragment is created,
        // so all six launchers are registered here in the constructor. Registering them in a later
        // lifecycle callback throws.
        this.pickFileLauncher = (androidx.activity.result.ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentCallbacks(this, 7));
        this.selectPermissionLauncher = (androidx.activity.result.ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentCallbacks(this, 8));
        // contentLauncher and postNotificationLauncher use the RequestPermission contract, so they
        // are launched with a permission name; the other four start an activity from an Intent.
        this.contentLauncher = (androidx.activity.result.ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new FragmentCallbacks(this, 9));
        this.exactAlarmLauncher = (androidx.activity.result.ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentCallbacks(this, 10));
        this.settingsLauncher = (androidx.activity.result.ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentCallbacks(this, 11));
        this.postNotificationLauncher = (androidx.activity.result.ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new FragmentCallbacks(this, 12));
    }

    /**
     * Stores the chosen color as the default for new choices and applies it to every selected
     * note. The palette index and the raw custom color are written together.
     */
    @Override
    public final void onColorSelected(int color, long requestCode)
    {
        // A color that maps to a palette index is stored by index alone, with the raw color
        // zeroed. A color with no index keeps the unset index and is stored as a raw custom color.
        int customColor = ThemeHelper.toColorIndex(color);
        if (!ThemeHelper.isUnset(customColor))
        {
            color = 0;
        }

        RenvoVoOptions.setSelectedColorIndex(customColor);
        RenvoVoOptions.setSelectedCustomColor(color);

        // The ids go to the database update; the whole bundles are saved afterwards by saveNotes.
        ArrayList<Long> noteIds = new ArrayList<>();
        ArrayList<NoteBundle> notes = this.notesSection.getSelectedItems();

        for (NoteBundle note : notes)
        {
            noteIds.add(note.getNote().getId());
        }

        // Cleared before the write starts, in the same way as every other bulk action in this
        // class.
        this.notifyEnabled = false;
        ((MainActivity)this.requireActivity()).dismissProgress();
        // One timestamp is taken here so every note in the batch gets the same modified time.
        NoteDataOps.updateColor(noteIds, customColor, color, System.currentTimeMillis());
        NoteDataOps.saveNotes(notes);

        // A refresh is only needed when the archive is sorted by color, because only then can the
        // new color change the order.
        if (RenvoVoOptions.INSTANCE.getArchiveSortOption().checkMode == CheckMode.Color)
        {
            WorkHelper.refresh();
        }
    }

    /**
     * Sets the chosen label on every selected note with one shared modified time. No refresh
     * follows, because no sort branch here depends on the label.
     */
    @Override
    public final void onLabelSelected(String label)
    {
        ArrayList<Long> noteIds = new ArrayList<>();
        ArrayList<NoteBundle> notes = this.notesSection.getSelectedItems();

        for (NoteBundle note : notes)
        {
            noteIds.add(note.getNote().getId());
        }

        this.notifyEnabled = false;

        ((MainActivity)this.requireActivity()).dismissProgress();

        long modifiedTime = System.currentTimeMillis();

        NoteDataOps.setNotesLabel(modifiedTime, label, noteIds);
    }

    /**
     * Checks that the activity is ready whenever selection mode is on, then reports the flag.
     */
    @Override
    public final boolean isSelectionMode()
    {
        if (this.selectionMode)
        {
            AppUtils.requireTrue(this.isActivityReady());
        }
        return this.selectionMode;
    }

    /**
     * Opens the sticky icon dialog preset from the first selected note that is already sticky. If
     * none is sticky, it opens with StickyIcon.None, color index 0 and the set flag false.
     */
    public final void showStickyIconDialog()
    {
        StickyIcon stickyIcon = StickyIcon.None;
        boolean stickyIconSet = false;
        int stickyIconColorIndex = 0;

        ArrayList<NoteBundle> notes = this.notesSection.getSelectedItems();
        for (NoteBundle note : notes)
        {
            if (!note.getNote().isSticky())
            {
                continue;
            }

            stickyIcon = note.getNote().getStickyIcon();
            stickyIconColorIndex = ThemeHelper.toColorIndex(note.getNote().getColor());
            stickyIconSet = true;
            break;
        }

        // The target fragment lets the dialog report back through this fragment's
        // StickyIconListener methods, onStickyIconSelected and removeStickyIcon.
        StickyIconDialog dialog = StickyIconDialog.newInstance(stickyIcon, stickyIconColorIndex, stickyIconSet);
        dialog.setTargetFragment(this, 0);
        dialog.show(this.getParentFragmentManager(), "STICKY_ICON_DIALOG_FRAGMENT");
        this.requireActivity();
    }

    @Override
    public final boolean isSelectionEnabled()
    {
        return this.reorderEnabled;
    }

    /**
     * Archived notes are never highlighted, so every position answers false.
     */
    @Override
    public final boolean isHighlightedPosition(final NoteListAdapter section, final int sectionPosition)
    {
        return false;
    }

    /**
     * Turns off the sticky flag for every selected note and resets its icon to None, using the
     * same updateNotesAlarms call that onStickyIconSelected uses with the flag true.
     */
    @Override
    public final void removeStickyIcon()
    {
        ArrayList<Long> noteIds = new ArrayList<>();
        ArrayList<NoteBundle> notes = this.notesSection.getSelectedItems();

        for (NoteBundle note : notes)
        {
            noteIds.add(note.getNote().getId());
        }

        this.notifyEnabled = false;
        ((MainActivity)this.requireActivity()).dismissProgress();
        long modifiedTime = System.currentTimeMillis();
        NoteRepository.updateNotesAlarms(
                noteIds, false, StickyIcon.None, modifiedTime);
    }

    /**
     * Clears the reminder on every selected note, runs the reminder event processing for it, and
     * stamps all of them with one synced time before asking NoteDataOps to dismiss reminders by
     * id.
     */
    @Override
    public final void dismissSelectedReminders()
    {
        ArrayList<Long> noteIds = new ArrayList<>();
        ArrayList<NoteBundle> notes = this.notesSection.getSelectedItems();
        // The loop below changes the bundles returned by NoteBundle.copyAll, not the list the
        // selection returned.
        notes = NoteBundle.copyAll(notes);
        long modifiedTime = System.currentTimeMillis();

        for (NoteBundle note : notes)
        {
            ReminderHelper.clearReminder(note.getNote());
            ReminderHelper.processReminderEvent(note);
            note.getNote().setSyncedTimestamp(modifiedTime);
            noteIds.add(note.getNote().getId());
        }

        this.notifyEnabled = false;
        ((MainActivity)this.requireActivity()).dismissProgress();

        NoteDataOps.dismissReminders(noteIds, modifiedTime);

        // Reminder state only affects order when the archive is sorted by reminder, so only then
        // is a refresh started.
        if (RenvoVoOptions.INSTANCE.getArchiveSortOption().checkMode == CheckMode.Reminder)
        {
            WorkHelper.refresh();
        }
    }

    /**
     * Applies the reminder from the dialog to every selected note, processes its event and stamps
     * one shared synced time. The changed bundles are then passed whole to
     * NoteDataOps.setReminders.
     */
    @Override
    public final void setReminderForSelected(NoteDraft details)
    {
        ArrayList<NoteBundle> notes = this.notesSection.getSelectedItems();
        notes = NoteBundle.copyAll(notes);

        long currentTimestamp = System.currentTimeMillis();

        ArrayList<NoteBundle> bundles = new ArrayList<>();

        for (NoteBundle note : notes)
        {
            ReminderHelper.applyReminder(note.getNote(), details);
            ReminderHelper.processReminderEvent(note);
            note.getNote().setSyncedTimestamp(currentTimestamp);
            bundles.add(note);
        }

        this.notifyEnabled = false;
        ((MainActivity)this.requireActivity()).dismissProgress();

        NoteDataOps.setReminders(bundles);

        if (RenvoVoOptions.INSTANCE.getArchiveSortOption().checkMode == CheckMode.Reminder)
        {
            WorkHelper.refresh();
        }
    }

    /**
     * Turns the chosen check mode into a full sort option and reuses onSortSelected, so both paths
     * store and refresh in the same way.
     */
    @Override
    public final void onCheckModeSelected(CheckMode sortOrder)
    {
        AppLogger newSort = AppUtils.newSortOption(sortOrder);
        this.onSortSelected(newSort);
    }

    @Override
    public final void onSortDialogDismissed()
    {
    }

    /**
     * Stores the new archive sort option first, then starts a refresh so the reload is sorted by
     * the new setting.
     */
    @Override
    public final void onSortSelected(AppLogger newDisplaySettings)
    {
        RenvoVoOptions.INSTANCE.setArchiveSortOption(newDisplaySettings);
        WorkHelper.refresh();
    }

    /**
     * The archive reads and writes the layout under LabelType.All. updateLayoutManager is called
     * right away so the list switches without waiting for a reload.
     */
    @Override
    public final void onLayoutSelected(ViewMode layout)
    {
        RenvoVoOptions.INSTANCE.setLayout(LabelType.All, layout);
        this.updateLayoutManager();
    }

    @Override
    public final ListCallback getActionHandler()
    {
        return this.actionBarHelper;
    }

    /**
     * The paywall reports through this launcher, which was registered with FragmentCallbacks
     * number 8.
     */
    @Override
    public final androidx.activity.result.ActivityResultLauncher getResultLauncher()
    {
        return this.selectPermissionLauncher;
    }

    public final void onPageChanged(int position)
    {

    }

    public final ItemTouchHelper getItemTouchHelper()
    {
        return this.itemTouchHelper;
    }

    @Override
    public final boolean isSwipeEnabled()
    {
        return true;
    }

    @Override
    public final boolean isLabelVisible()
    {
        return true;
    }

    @Override
    public final SectionedRecyclerViewAdapter getAdapter()
    {
        return this.adapter;
    }

    @Override
    public final RecyclerView getRecyclerView()
    {
        return this.recyclerView;
    }

    /**
     * Asks the activity whether it is active; onSelectAction and toggleSelectMode skip changing
     * the selection while it is not.
     */
    public final boolean isActivityReady()
    {
        return ((MainActivity)this.requireActivity()).isActive();
    }

    @Override
    public final View.OnClickListener getClickListener()
    {
        return null;
    }

    /**
     * The archive has a single untitled notes section, so its id, title and offset are fixed at 0
     * or null.
     */
    @Override
    public final long getSectionId(NoteListAdapter section)
    {
        return 0;
    }

    @Override
    public final CharSequence getSectionTitle(NoteListAdapter section)
    {
        return null;
    }

    @Override
    public final int getSectionOffset(NoteListAdapter section)
    {
        return 0;
    }

    /**
     * Only the archive section may ask. It receives the live notes list itself, so every later
     * change loadPageData makes to that list is seen by the section.
     */
    @Override
    public final List getNoteBundles(NoteListAdapter section)
    {
        AppUtils.requireTrue(section.listType == SectionType.Archive);
        return this.notes;
    }

    /**
     * No header rows come before the notes; the spacer sections take their place.
     */
    @Override
    public final int getHeaderCount(NoteListAdapter section)
    {
        return 0;
    }

    @Override
    public final FooterInfo getLoadState()
    {
        return this.loadState;
    }

    @Override
    public final LabelType getLayoutKey()
    {
        return LabelType.All;
    }

    @Override
    public final AppLogger getSettings()
    {
        return RenvoVoOptions.INSTANCE.getArchiveSortOption();
    }

    /**
     * The two list layouts have room for both date and time; every other layout gets a shorter
     * form showing date or time.
     */
    @Override
    public final ActiveDateMode getActiveDateMode()
    {
        ViewMode layout =
                RenvoVoOptions.INSTANCE.getLayout(LabelType.All);
        if (layout == ViewMode.List || layout == ViewMode.CompactList)
        {
            return ActiveDateMode.ACTIVE_DATE_AND_TIME;
        }
        else
        {
            return ActiveDateMode.ACTIVE_DATE_OR_TIME;
        }
    }

    @Override
    public final HighlightState getHighlightState()
    {
        return null;
    }

    @Override
    public final void onItemRecycled(ItemHolder2 holder)
    {

    }

    @Override
    public final void clearHighlight()
    {

    }

    public final void onDialogCancelled()
    {

    }

    /**
     * Asks for the next page. It returns false when the page counter has already moved past the
     * page on screen. Example: counter 2 and shown page 2 means the footer turns to loading and
     * the counter becomes 3; counter 3 and shown page 2 returns false without doing anything.
     */
    @Override
    public final boolean onLoadMore()
    {
        int currentPage = this.pageModel.getCurrentPage();

        // Only the latest loaded page may request the next one.
        if (currentPage != this.currentPage.count)
        {
            return false;
        }

        // Redraws the current page with the footer visible and in the LOADING state while the next
        // page is on its way.
        this.loadPageData(this.currentPage, new FooterInfo(LoadState.LOADING, true), true);

        PageModel model = this.pageModel;
        int nextPage = model.getCurrentPage() + 1;
        // Pages are numbered from 1, so the next page number must be at least 1.
        AppUtils.requireTrue(nextPage >= 1);
        model.pageCounter.setValue(nextPage);

        // Logged only after a load has really been requested.
        AppUtils.logAnalyticsEvent("onLoadMoreClicked", null);
        return true;
    }

    /**
     * Only a staggered grid caches which span each item sits in. Invalidating that cache makes it
     * lay items out again after their heights change.
     */
    @Override
    public final void refreshStaggeredLayout()
    {
        LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            ((StaggeredGridLayoutManager)layoutManager).invalidateSpanAssignments();
        }
    }

    /**
     * Returns the span count of the current grid manager, or -1 when no manager is set. The class
     * has to match exactly, so a subclass of either grid manager reaches the last branch, which
     * asserts and returns -1.
     */
    public final int getSpanCount()
    {
        LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null)
        {
            return -1;
        }

        int spanCount;
        if (StaggeredGridLayoutManager.class.equals(layoutManager.getClass()))
        {
            spanCount = ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
        }
        else if (GridLayoutManager.class.equals(layoutManager.getClass()))
        {
            spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
        }
        else
        {
            spanCount = -1;
            AppUtils.requireTrue(false);
        }
        return spanCount;
    }

    /**
     * Lets updateLayoutManager compare the exact manager class with the one the chosen layout
     * needs.
     */
    public final Class getLayoutManagerClass()
    {
        LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        return layoutManager == null ? null : layoutManager.getClass();
    }

    /**
     * Shows a page: cuts it to page.count * 512 notes, works out the empty state, section
     * visibility and footer state, diffs them against what is on screen, and applies them. It must
     * run on the main thread. With animate true the diff runs in a LoadRunnable on
     * AppUtils.executor; otherwise it is computed and applied here.
     */
    public final void loadPageData(CountedList page, FooterInfo loadMoreState, boolean animate)
    {
        List pageNotes = page.items;
        // Example: page 2 with 1500 items keeps the first 1024, while page 1 with 300 items keeps
        // all 300.
        pageNotes = AppUtils.firstN(page.count * 512, pageNotes);

        // An empty page puts the section in EMPTY, which also hides both spacers and, through
        // updateLayoutManager, forces the linear layout.
        LoadState notesState = pageNotes.isEmpty() ? LoadState.EMPTY : LoadState.LOADED;
        boolean topState = notesState == LoadState.LOADED;
        boolean bottomState = notesState == LoadState.LOADED;
        BooleanPair sectionStates = new BooleanPair(topState, bottomState);

        // The callback gets both the old and the new value of each spacer's visibility, the notes,
        // the footer state and the section state, so one diff covers every row that can change.
        HeaderFooterDiffCallback holder = new HeaderFooterDiffCallback(
                topState,
                this.topSection.visible,
                bottomState,
                this.bottomSection.visible,
                pageNotes,
                this.notesSection.host.getNoteBundles(this.notesSection),
                loadMoreState,
                this.loadState,
                notesState,
                this.notesSection.state);

        AppUtils.requireTrue(ThemeHelper.isMainThread());
        // The id is taken after the increment, so the newest call always holds the largest id.
        this.requestCounter++;
        long requestId = this.requestCounter;
        // Whether the footer will be visible, taken from the state passed in and not from the page
        // size.
        boolean loadMore = loadMoreState.visible;

        if (animate)
        {
            AppUtils.executor.execute(new LoadRunnable(
                    this, requestId, holder, page, pageNotes, notesState, sectionStates, loadMoreState, loadMore));
        }
        else
        {
            // On this path the diff is computed on the main thread, which blocks it for large
            // pages; the animate path avoids this.
            androidx.recyclerview.widget.DiffUtil.DiffResult result = androidx.recyclerview.widget.DiffUtil.calculateDiff(holder);

            if (requestId != this.requestCounter)
            {
                // ignore the result from old request
                return;
            }

            // Every field is updated before dispatchUpdatesTo, because the diff's notifications
            // have to find the adapter already reporting the new item counts.
            this.currentPage = page;
            // pageNotes can be the shared list itself. Clearing it and then copying it into itself
            // would leave it empty, so the copy is skipped in that case.
            if (pageNotes != this.notes)
            {
                this.notes.clear();
                this.notes.addAll(pageNotes);
            }
            this.notesSection.setState(notesState);
            this.topSection.visible = topState;
            this.bottomSection.visible = bottomState;
            this.loadState = loadMoreState;
            this.loadMoreSection.visible = loadMore;

            // Runs after the section state is set, because the layout choice depends on whether
            // the notes are LOADED.
            this.updateLayoutManager();

            result.dispatchUpdatesTo(this.adapter);
            ((MainActivity)this.requireActivity()).updateMenuVisibility(FragmentType.Archive);
        }
    }

    /**
     * Shows a page delivered by the page model unless the page counter has moved on to another
     * page. The footer is shown when the page holds more notes than fit. Example: page 1 with 600
     * items gives 600 > 512, so the footer is shown; with exactly 512 it is hidden.
     */
    public final void onPageLoaded(CountedList page, boolean animate)
    {
        int pageNumber = page.count;
        if (this.pageModel.getCurrentPage() != pageNumber)
        {
            return;
        }

        this.loadPageData(
                page,
                page.items.size() > pageNumber * 512 ?
                        new FooterInfo(LoadState.LOADED, true) : new FooterInfo(LoadState.LOADED, false),
                animate);
    }

    /**
     * Continues an action once the password has been confirmed: 9 updates the selected notes, 10
     * opens note2, 12 shares note2, and any other code fails the assertion.
     */
    @Override
    public final void onPasswordSuccess(int action, NoteBundle note2)
    {
        if (action == 9)
        {
            ArrayList<NoteBundle> selectedItems = this.notesSection.getSelectedItems();
            this.notifyEnabled = false;
            ((MainActivity)this.requireActivity()).dismissProgress();

            // The flag tells NoteUpdateTask whether any selected note is outside the trash; the
            // update runs on DbRestore's executor rather than on the main thread.
            boolean checkMode = AppUtils.anyItemNotTrashed(selectedItems);
            long timestamp = System.currentTimeMillis();
            DbRestore.executor.execute(new NoteUpdateTask(selectedItems, checkMode, timestamp, 1));

            // The flag is set before the save, so code reading it after saveNotes sees the change.
            RenvoVoOptions.setCheckedStateChanged(true);
            NoteDataOps.saveNotes(selectedItems);

            // Only the Alphabet sort mode is followed by a refresh after this action.
            if (RenvoVoOptions.INSTANCE.getArchiveSortOption().checkMode == CheckMode.Alphabet)
            {
                WorkHelper.refresh();
            }
        }
        else if (action == 10)
        {
            // Opening a note needs a note, so a null one fails the assertion here instead of
            // failing later.
            AppUtils.requireTrue(note2 != null);

            // The foreground state is cleared before the note's screen opens.
            RenvoVoApplication.instance.clearForegroundState();
            WorkHelper.openFragmentActivity(
                    this, note2, (MainActivity)this.requireActivity(), FragmentType.Archive);

            ((MainActivity)this.requireActivity()).dismissSnackbar();
        }
        else if (action == 12)
        {
            this.shareNote(note2);
        }
        else
        {
            AppUtils.requireTrue(false);
        }
    }

    /**
     * Selects every note for All, or switches to range selection for Some. Selecting all needs the
     * Select feature; without it, a paywall or shop dialog opens with request code 77 and the
     * category, and nothing else happens.
     */
    @Override
    public final void onSelectAction(SelectAction category)
    {
        if (category == SelectAction.All)
        {
            if (!ShopHelper.isCategoryAvailable(Feature.Select))
            {
                if (paywall.CursorUtils.shouldUsePaywallAsShop())
                {
                    paywall.CursorUtils.launchPaywall(
                            this.requireActivity(),
                            this.selectPermissionLauncher,
                            77,
                            category);
                }
                else
                {
                    ShopHelper.showShopDialog(
                            this.getParentFragmentManager(),
                            PurchaseProduct.SelectLite,
                            this,
                            77,
                            category);
                }
                return;
            }

            // Without an active activity the selection is left alone, so the count badge is not
            // written to an inactive screen.
            if (!this.isActivityReady())
            {
                return;
            }

            this.notesSection.selectAll();
            // A full rebind is used because every visible row can change its selected look at
            // once.
            this.adapter.notifyDataSetChanged();
            this.updateNoteCountBadge();
        }
        else
        {
            // Some is the only other category expected; toggleSelectMode does its own feature
            // check.
            AppUtils.requireTrue(category == SelectAction.Some);
            this.toggleSelectMode();
        }
    }

    /**
     * Applies the chosen sticky icon to every selected note. A premium icon without the StickIcon
     * feature opens the paywall, through the activity's shopLauncher, or the shop dialog instead,
     * and leaves the notes unchanged.
     */
    @Override
    public final void onStickyIconSelected(StickyIcon stickyIcon)
    {
        if (stickyIcon.stickyIconCategory.premium && !ShopHelper.isCategoryAvailable(Feature.StickIcon))
        {
            if (paywall.CursorUtils.shouldUsePaywallAsShop())
            {
                MainActivity activity = (MainActivity)this.requireActivity();
                paywall.CursorUtils.launchPaywall(activity, activity.shopLauncher);
            }
            else
            {
                ShopHelper.showShopDialog(this.getParentFragmentManager(), PurchaseProduct.StickIconLite, null);
            }
            return;
        }

        ArrayList<Long> noteIds = new ArrayList<>();
        ArrayList<NoteBundle> notes = this.notesSection.getSelectedItems();

        for (NoteBundle note : notes)
        {
            noteIds.add(note.getNote().getId());
        }

        this.notifyEnabled = false;
        ((MainActivity)this.requireActivity()).dismissProgress();
        long modifiedTime = System.currentTimeMillis();
        NoteRepository.updateNotesAlarms(noteIds, true, stickyIcon, modifiedTime);
    }

    /**
     * Reads two colors from the current theme and fetches the three view models.
     * ViewModelProvider(this) scopes them to this fragment, so they outlive a configuration change
     * of the view.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Context context = this.requireContext();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();

        // resolveRefs is true so that an attribute pointing at another resource ends with the
        // final value in data; the TypedValue is reused for both reads.
        theme.resolveAttribute(2130968607, typedValue, true);
        this.themeColor = typedValue.data;

        theme.resolveAttribute(2130968653, typedValue, true);
        this.themeColorAlt = typedValue.data;

        androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(this);
        this.pageModel = (PageModel) provider.get(PageModel.class);
        this.archiveModel = (NotesViewModel) provider.get(NotesViewModel.class);
        this.sortModel = (BackupRecord) provider.get(BackupRecord.class);
    }

    /**
     * Builds the list: padding, four sections in display order, item spacing, layout manager and
     * drag helper. It then attaches the page observer, the selection observer and three fragment
     * result listeners, and writes the current page number back to pageCounter.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(2131558440, container, false);

        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.recyclerView.setPadding(
                ThemeHelper.getBaseSpacing(),
                0,
                ThemeHelper.getBaseSpacing(),
                0);

        // The order of addSection calls fixes the order of rows on screen: top spacer, notes, load
        // more footer, bottom spacer.
        this.adapter = new StableIdProvider(1);

        // A spacer is one base spacing tall. For example, with a double spacing of 16 and a base
        // spacing of 8 it comes to 8.
        int height = ThemeHelper.getDoubleBaseSpacing() - ThemeHelper.getBaseSpacing();
        this.topSection = new ColumnSection(this, height, LabelType.All);

        height = ThemeHelper.getDoubleBaseSpacing() - ThemeHelper.getBaseSpacing();
        this.bottomSection = new ColumnSection(this, height, LabelType.All);

        this.loadMoreSection = new AllNotesSection(this, LabelType.All);

        // The boolean and the layout resource go to NoteListAdapter, which decides how they are
        // used.
        this.notesSection = new NoteListAdapter(this, 2131558439, SectionType.Archive, true);

        this.adapter.addSection(this.topSection);
        this.adapter.addSection(this.notesSection);
        this.adapter.addSection(this.loadMoreSection);
        this.adapter.addSection(this.bottomSection);

        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new ItemSpacingDecoration());

        // The section starts in LOADING, so the spacers below start hidden and updateLayoutManager
        // picks a linear layout until the first page is applied.
        this.notesSection.setState(LoadState.LOADING);
        this.notesSection.hasHeader = false;
        this.notesSection.hasFooter = false;

        boolean topState = this.notesSection.state == LoadState.LOADED;
        boolean bottomState = this.notesSection.state == LoadState.LOADED;
        this.topSection.visible = topState;
        this.bottomSection.visible = bottomState;

        if (this.loadMoreSection != null)
        {
            this.loadMoreSection.visible = this.loadState.visible;
        }

        this.updateLayoutManager();

        androidx.recyclerview.widget.SimpleItemAnimator animator = (androidx.recyclerview.widget.SimpleItemAnimator)this.recyclerView.getItemAnimator();

        // Passed to DragCallback together with the only draggable section, the notes.
        final boolean dragScrollEnabled = false;

        // Disables change animations
        animator.setSupportsChangeAnimations(false);

        ItemMoveCallback[] sections = {this.notesSection};
        DragCallback callback = new DragCallback(dragScrollEnabled, sections);
        this.itemTouchHelper = new ItemTouchHelper(callback);
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);

        Fragment host = this;
        androidx.lifecycle.LifecycleOwner owner = host.getViewLifecycleOwner();
        // Observers already registered for this owner are removed first, so dataObserver is never
        // registered twice on the same view lifecycle.
        this.pageModel.pageData.removeObservers(owner);
        this.pageModel.pageData.observe(owner, this.dataObserver);

        ((MainActivity)host.requireActivity()).onFragmentViewCreated(FragmentType.Archive, null);

        owner = host.getViewLifecycleOwner();
        MultiCallback callback2 = new MultiCallback(this, 3);
        this.selectionState.observe(owner, callback2);

        FragmentManager fragmentManager = host.getChildFragmentManager();

        owner = host.getViewLifecycleOwner();
        FragmentCallbacks resultListener = new FragmentCallbacks(this, 3);
        // These listeners live on the child fragment manager and follow the view lifecycle. The
        // reminder key matches the PermissionDialog shown on the child manager in
        // showReminderDialog, and the handler is chosen by FragmentCallbacks numbers 3, 5 and 6.
        fragmentManager.setFragmentResultListener("SELECT_DIALOG_FRAGMENT_RESULT", owner, resultListener);

        owner = host.getViewLifecycleOwner();
        resultListener = new FragmentCallbacks(this, 5);
        fragmentManager.setFragmentResultListener("POST_NOTIFICATIONS_THEN_STICK_RESULT", owner, resultListener);

        owner = host.getViewLifecycleOwner();
        resultListener = new FragmentCallbacks(this, 6);
        fragmentManager.setFragmentResultListener("POST_NOTIFICATIONS_THEN_REMINDER_RESULT", owner, resultListener);

        PageModel model = this.pageModel;
        int currentPage = model.getCurrentPage();
        AppUtils.requireTrue(currentPage >= 1);
        // The current page number, which must be at least 1, is written back to pageCounter each
        // time the view is created.
        model.pageCounter.setValue(currentPage);

        return view;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        this.requireActivity();
    }

    /**
     * Makes the RecyclerView's layout manager match the list state and the stored layout for
     * LabelType.All. A manager is only replaced when its class or span count differs, so an
     * unchanged layout keeps its scroll position. It returns at once when the view does not exist
     * yet.
     */
    public final void updateLayoutManager()
    {
        if (this.recyclerView == null)
        {
            return;
        }

        // While the notes are loading or empty, a linear manager is used whatever layout is
        // stored.
        if (this.notesSection.state != LoadState.LOADED)
        {
            Class expected = LinearLayoutManager.class;
            if (!expected.equals(this.getLayoutManagerClass()))
            {
                Context context = this.requireContext();
                this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
            return;
        }

        LabelType type = LabelType.All;
        ViewMode layout = RenvoVoOptions.INSTANCE.getLayout(type);
        switch (layout.ordinal())
        {
            // Ordinals 2 and 3 both use a LinearLayoutManager. If the manager is already linear
            // and linearLayoutPending shows the other of the two was last applied, only a full
            // rebind is needed.
            case 2:
            {
                Class expected = LinearLayoutManager.class;
                if (!expected.equals(this.getLayoutManagerClass()))
                {
                    Context context = this.requireContext();
                    this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                }
                else if (this.linearLayoutPending)
                {
                    this.adapter.notifyDataSetChanged();
                }
                this.linearLayoutPending = false;
                break;
            }
            case 3:
            {
                Class expected = LinearLayoutManager.class;
                if (!expected.equals(this.getLayoutManagerClass()))
                {
                    Context context = this.requireContext();
                    this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                }
                else if (this.linearLayoutPending == false)
                {
                    this.adapter.notifyDataSetChanged();
                }
                this.linearLayoutPending = true;
                break;
            }
            // Ordinals 0 and 1 use a GridLayoutManager and differ only in the variant passed to
            // GridSpanSizeLookup. Example: a grid with 2 spans while AppUtils.getGridSpanCount now
            // returns 3 gives 2 != 3, so a new 3-span manager is set.
            case 0:
            {
                Class expected = GridLayoutManager.class;
                final boolean reupdateGridLM;
                if (!expected.equals(this.getLayoutManagerClass()))
                {
                    reupdateGridLM = true;
                }
                else
                {
                    int current = this.getSpanCount();
                    final int span = AppUtils.getGridSpanCount(type);

                    reupdateGridLM = current != span;
                }

                if (reupdateGridLM)
                {
                    Context context = this.requireContext();
                    int span = AppUtils.getGridSpanCount(type);
                    GridLayoutManager gridLM = new GridLayoutManager(context, span);
                    // The lookup has to be set on the new manager before it is attached.
                    gridLM.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLM, 0));
                    this.recyclerView.setLayoutManager(gridLM);
                }
                break;
            }
            case 1:
            {
                Class expected = GridLayoutManager.class;
                final boolean reupdateGridLM;
                if (!expected.equals(this.getLayoutManagerClass()))
                {
                    reupdateGridLM = true;
                }
                else
                {
                    int current = this.getSpanCount();
                    final int span = AppUtils.getGridSpanCount(type);

                    reupdateGridLM = current != span;
                }

                if (reupdateGridLM)
                {
                    Context context = this.requireContext();
                    int span = AppUtils.getGridSpanCount(type);
                    GridLayoutManager gridLM = new GridLayoutManager(context, span);
                    gridLM.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLM, 1));
                    this.recyclerView.setLayoutManager(gridLM);
                }
                break;
            }
            // Ordinal 4 uses a vertical staggered grid, replaced under the same class and span
            // count rule as the plain grids.
            case 4:
            {
                Class expected = StaggeredGridLayoutManager.class;
                final boolean reupdateStaggeredGridLM;
                if (!expected.equals(this.getLayoutManagerClass()))
                {
                    reupdateStaggeredGridLM = true;
                }
                else
                {
                    int current = this.getSpanCount();
                    final int span = AppUtils.getGridSpanCount(type);

                    reupdateStaggeredGridLM = current != span;
                }

                if (reupdateStaggeredGridLM)
                {
                    int span = AppUtils.getGridSpanCount(type);
                    StaggeredGridLayoutManager staggeredGridLM =
                            new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);
                    this.recyclerView.setLayoutManager(staggeredGridLM);
                }
                break;
            }
            // Any other ordinal fails the assertion and leaves the current manager in place.
            default:
            {
                AppUtils.requireTrue(false);
            }
        }
    }

    /**
     * Needs the Select feature. Without it, the paywall or shop dialog opens with request code 77
     * and SelectAction.Some, just as onSelectAction does for All.
     */
    public final void toggleSelectMode()
    {
        if (!ShopHelper.isCategoryAvailable(Feature.Select))
        {
            if (paywall.CursorUtils.shouldUsePaywallAsShop())
            {
                paywall.CursorUtils.launchPaywall(
                        this.requireActivity(),
                        this.selectPermissionLauncher,
                        77,
                        SelectAction.Some);
            }
            else
            {
                ShopHelper.showShopDialog(
                        this.getParentFragmentManager(),
                        PurchaseProduct.SelectLite,
                        this,
                        77,
                        SelectAction.Some);
            }
            return;
        }

        if (!this.isActivityReady())
        {
            return;
        }

        // When selectRange returns true, selection mode is turned off and the count badge is
        // updated; otherwise selection mode is turned on. Both branches rebind all rows.
        if (notesSection.selectRange())
        {
            this.selectionMode = false;
            this.adapter.notifyDataSetChanged();
            this.updateNoteCountBadge();
        }
        else
        {
            this.selectionMode = true;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the reminder dialog only when every prerequisite holds. Each failed check handles one
     * requirement and stops without the dialog: exact alarms on Android 12 and up, then the
     * notification permission on Android 13 and up, then notifications turned on. The dialog is
     * preset from the first selected note with an active reminder.
     */
    public final void showReminderDialog()
    {
        final String alarmService = "alarm";

        final String postNotificationsPermission = "android.permission.POST_NOTIFICATIONS";

        Context context = this.requireContext();

        // canScheduleExactAlarms exists only from Android S, so the version check has to come
        // first, and the && keeps the call from running on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !((AlarmManager) context.getSystemService(alarmService)).canScheduleExactAlarms())
        {
            String message = this.getString(2131952044);
            int resId = 2131952273;

            View.OnClickListener listener =
                    new PermissionClickListener(this, 1);
            MainActivity activity = (MainActivity) this.requireActivity();

            activity.showSnackbar(message, resId, listener);
        }
        else if (AppUtils.isAndroid13OrAbove() &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, postNotificationsPermission) !=
                        PackageManager.PERMISSION_GRANTED)
        {
            // When the system wants a rationale, an in-app dialog is shown first and its result
            // comes back under the key registered in onCreateView.
            if (this.shouldShowRequestPermissionRationale(postNotificationsPermission))
            {
                String requestKey = "POST_NOTIFICATIONS_THEN_REMINDER_RESULT";
                PermissionDialog dialog = new PermissionDialog(requestKey);
                dialog.messageRes = 2131952031;
                dialog.cancelable = true;
                dialog.positiveButtonRes = android.R.string.ok;
                dialog.build().show(this.getChildFragmentManager(), "POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
            }
            else
            {
                MainActivity activity = (MainActivity)this.requireActivity();
                // Both activity flags are set before a system permission or settings screen opens,
                // so the activity's own handling of pause and resume is skipped while that screen
                // is in front.
                activity.ignoreOnPauseHide = true;
                activity.ignoreResumeLockPrompt = true;
                this.postNotificationLauncher.launch(postNotificationsPermission);
            }
        }
        else if (!AppUtils.areNotificationsEnabled())
        {
            MainActivity activity = (MainActivity)this.requireActivity();
            activity.ignoreOnPauseHide = true;
            activity.ignoreResumeLockPrompt = true;
            AppUtils.launchNotificationSettings(
                    this.settingsLauncher, 2131952031);
        }
        else
        {
            ArrayList<NoteBundle> selectedItems = this.notesSection.getSelectedItems();

            NoteBundle note = null;

            // The first selected note with a reminder supplies the dialog's initial values
            for (NoteBundle item : selectedItems)
            {
                if (ReminderHelper.isReminderActive(item.getNote()))
                {
                    note = item;
                    break;
                }
            }

            NoteDraft details;
            // When no selected note has an active reminder, the dialog starts blank: no event
            // type, no repeat, zero timestamps and frequency, no weekdays.
            if (note == null)
            {
                details = new NoteDraft(
                        CalendarEventType.None,
                        NoteSort.None,
                        0,
                        0,
                        0,
                        WeekdayMask.EMPTY);
            }
            else
            {
                Note2 reminderNote = note.getNote();
                CalendarEventType eventType = reminderNote.getReminderType();
                NoteSort sort = reminderNote.getReminderRepeat();
                long start = reminderNote.getReminderTimestamp();
                long end = reminderNote.getReminderEndTimestamp();
                int dayCycle = reminderNote.getReminderRepeatFrequency();
                WeekdayMask days = reminderNote.getReminderDayOfWeek();

                details = new NoteDraft(
                        eventType,
                        sort,
                        start,
                        end,
                        dayCycle,
                        days);
            }

            ReminderDialogFragment dialog = ReminderDialogFragment.newInstance(details);
            // Through the target fragment the dialog reports back to this fragment's reminder
            // listener methods, such as setReminderForSelected.
            dialog.setTargetFragment(this, 0);
            dialog.show(this.getParentFragmentManager(), "REMINDER_DIALOG_FRAGMENT");
            this.requireActivity();
        }
    }

    /**
     * Handles two request codes itself and passes every other one to the superclass. Code 12
     * follows a share. Code 1 ignores Activity.RESULT_OK, which is -1, and turns result codes 2
     * and 4 into undo snackbars built from the extras.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != 1)
        {
            if (requestCode != 12)
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
            else
            {
                // On API 19 and below the read permission granted for sharing is revoked by hand
                if (Build.VERSION.SDK_INT <= 19)
                {
                    Context context = this.requireContext();
                    ArrayList<NoteBundle> notes = this.notesSection.getSelectedItems();

                    // Grants are revoked only when exactly one note is selected, the case where
                    // that note's attachment and recording URIs are known here.
                    if (notes.size() == 1)
                    {
                        NoteBundle note = notes.get(0);
                        for (Uri uri : (ArrayList<Uri>) ShareUtils.buildAttachmentUris(
                                this.requireContext(), note.getAttachments(), note.getRecordings()))
                        {
                            context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                }
                ((MainActivity) this.requireActivity()).dismissProgress();
            }
        }
        else if (resultCode != -1)
        {
            if (resultCode == 2)
            {
                // The trash undo snapshot must not be locked; the message uses quantity 1 because
                // a single note came back.
                FullSnapshot noteRestored = (FullSnapshot) data.getParcelableExtra("INTENT_EXTRA_UNDO_TRASH");
                AppUtils.requireTrue(!noteRestored.locked);

                String message = this.getResources().getQuantityString(2131820561, 1, Integer.valueOf(1));
                SyncClickListener undoListener = new SyncClickListener(noteRestored, 0);

                ((MainActivity)this.requireActivity()).showSnackbar(
                        message, 2131952653, undoListener);
            }
            else if (resultCode == 4)
            {
                // The restored key is wrapped in a one-element list because ListClickListener
                // takes a list of keys.
                NoteKey noteRestored = (NoteKey) data.getParcelableExtra("INTENT_EXTRA_UNDO_UNARCHIVE");
                String caption = this.getResources().getQuantityString(2131820571, 1, Integer.valueOf(1));
                ArrayList<NoteKey> noteArchivedList = new ArrayList<>();
                noteArchivedList.add(noteRestored);
                ListClickListener undoListener = new ListClickListener(0, noteArchivedList);
                ((MainActivity)this.requireActivity()).showSnackbar(caption, 2131952653, undoListener);
            }
        }
    }

    /**
     * Text notes share their body. Every other type is turned into plain text from its checklist
     * items. Attachments and recordings go along with the note.
     */
    public final void shareNote(NoteBundle noteBundle)
    {
        Note2 note = noteBundle.getNote();
        String noteTitle = note.getTitle();
        String noteSpanned = note.getType() == NoteType.Text ?
                note.getBodyText() : AppUtils.toPlainText(note.getChecklistItems());

        ShareUtils.shareNote(
                this, this.requireContext(), noteTitle, noteSpanned, noteBundle.getAttachments(), noteBundle.getRecordings());
    }

    /**
     * The activity's progressHandle title shows the number of selected positions; for example,
     * three selected rows set the title to "3".
     */
    public final void updateNoteCountBadge()
    {
        String value = Integer.toString(this.notesSection.selectedPositions.size());
        ((MainActivity)this.requireActivity()).progressHandle.setTitle(value);
    }

    @Override
    public final void onDialogResult(int requestCode, Object result, ArrayList list)
    {
        // The select-action handler runs only when the color handler did not handle the request code.
        if (!AdUtils.handleColorAction(requestCode, result, this))
        {
            ParcelUtils.handleSelectAction(requestCode, result, this);
        }
    }

}
