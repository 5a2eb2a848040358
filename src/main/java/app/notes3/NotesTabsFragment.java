/*
 * Runs the notes screen's tab strip and its pager of tab pages, and turns dialog and picker
 * results into option changes. The selected index lives in RenvoVoOptions rather than in a field,
 * so clampSelectedTab, applySelectedTab, updateTabColors and updateTabWidths each read it back;
 * selectTab and rebuildTabs clamp it first so the later reads index tabs in range. onCreate
 * resolves theme colours and fetches activity-scoped view models. onCreateView inflates the
 * layout, subscribes to the tab list and may queue a sync or backup prompt through TabCallback,
 * whose dialogs report back through onPositiveClicked. Tab styling walks TabLayout's tab views by
 * the same positions as the tabs list.
 */
package app.notes3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.archive.SyncClickListener;
import app.calendar.CalendarFragment;
import app.callbacks.MultiCallback;
import app.highlight.HighlightState;
import app.holiday.ActionCallback;
import app.holiday.ViewClickListener;
import app.layoutpicker.LayoutSelectListener;
import app.model.LabelViewModel;
import app.model.NotesViewModel;
import app.model.TabInfo;
import app.model.TabType;
import app.notelist.ActionClickListener;
import app.notes.NoteAdHelper;
import app.notes.WorkHelper;
import app.notes2.SwitchTabDialogListener;
import app.selection.SelectionCountHost;
import com.haibin.calendarview.CalendarLayout.CalendarLayoutListener;
import app.tabupdate.TabUpdateCallback;
import app.tasks.IndexedTask;
import app.theme2.ThemeHelper;
import androidx.core.view.ViewCompat;
import app.layout.LabelType;
import app.layout.ViewMode;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppOptions;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.DialogCallbacks;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import sortdialog.SortDialogListener;

import java.util.ArrayList;

/**
 * Hosts the notes tab strip and its ViewPager2. The selected tab index lives in RenvoVoOptions and
 * is read back on every use; tabs holds the TabInfo list by position.
 */
public class NotesTabsFragment
        extends androidx.fragment.app.Fragment
        implements
        LayoutSelectListener,
        SelectionCountHost,
        SortDialogListener,
        DialogCallbacks,
        SwitchTabDialogListener,
        CalendarLayoutListener {

    /**
     * Fill colour of unselected tabs, resolved from the theme in onCreate; it also colours the
     * scroll button background.
     */
    public int defaultTabColor;
    /**
     * Theme colour for each tab's 1 dp outline and for the tab container background.
     */
    public int strokeColor;
    public int unselectedTextColor;
    /**
     * Minimum tab width in pixels, taken once from the first tab reporting a positive minimum
     * width; zero until then.
     */
    public int tabMinWidth;
    /**
     * Tint for the scroll button icon and for the Settings tab icon when that tab is not selected.
     */
    public int iconTint;
    public int accentColor;
    /**
     * Holds a resource id, not a colour, because onCreate reads resourceId for this attribute; it
     * is set as the Settings tab icon.
     */
    public int tabIconResId;

    public ViewPager2 viewPager;
    public LinearLayout tabContainer;
    public TabLayout tabLayout;
    public View indicatorView;
    public ImageButton scrollButton;

    public LabelViewModel noteViewModel;
    public NotesViewModel tabViewModel;
    public TabPagerAdapter pagerAdapter;
    public final TabUpdateCallback tabUpdateCallback = new TabUpdateCallback(this, 2);
    /**
     * Raw list of TabInfo in display order; the index-based styling methods here skip their work
     * unless its size equals tabLayout's tab count.
     */
    public final ArrayList tabs = new ArrayList();

    @Override
    public final void onNegativeClicked(int requestCode) {
    }

    /**
     * Request codes match the dialogs TabCallback shows: 25 is the sync prompt, which logs a click
     * and asks MainActivity for a cloud sync, and 40 is the backup prompt, which opens backup
     * settings; other codes are ignored.
     */
    @Override
    public final void onPositiveClicked(int requestCode) {
        if (requestCode == 25) {
            AppUtils.logAnalyticsEvent("confirm_sync_dialog_click", null);
            ((MainActivity) this.requireActivity()).requestCloudSync();
        } else if (requestCode == 40) {
            ((MainActivity) this.requireActivity()).openBackupSettings();
        }
    }

    /**
     * Writes back only when the index is out of range: a stored -1 becomes 0, 5 with three tabs
     * becomes 2, and any index with an empty list becomes 0.
     */
    public final void clampSelectedTab() {
        int selectedTabIndex = RenvoVoOptions.getSelectedTabIndex();
        if (selectedTabIndex < 0) {
            RenvoVoOptions.setSelectedTabIndex(0);
        } else {
            int tabCount = tabs.size();
            if (selectedTabIndex >= tabCount) {
                RenvoVoOptions.setSelectedTabIndex(Math.max(0, tabCount - 1));
            }
        }
    }

    /**
     * Copies the selected tab's key into the options when the index is valid; with an empty list
     * the stored key is left unchanged.
     */
    public final void applySelectedTab() {
        int tabIndex = RenvoVoOptions.getSelectedTabIndex();
        if (AppUtils.isValidIndex(tabIndex, this.tabs)) {
            TabInfo tabInfo = (TabInfo) this.tabs.get(tabIndex);
            RenvoVoOptions.INSTANCE.setSelectedTabKey(tabInfo.getKey());
        }
    }

    /**
     * Returns null before the adapter exists, or when the child fragment manager holds no page
     * under that tag, such as a page not yet created.
     */
    public final androidx.fragment.app.Fragment getCurrentFragment() {
        int currentTabIndex = RenvoVoOptions.getSelectedTabIndex();
        // ViewPager2 tags its page fragments with "f" followed by the item id.
        return this.pagerAdapter != null
            ? this.pagerAdapter.fragmentManager.findFragmentByTag("f" + this.pagerAdapter.getItemId(currentTabIndex))
            : null;
    }

    public final void selectTab(int tabIndex) {
        // Without a pager, only the stored index and key change.
        if (this.pagerAdapter == null) {
            RenvoVoOptions.setSelectedTabIndex(tabIndex);
            this.clampSelectedTab();
            this.applySelectedTab();
        } else {
            // Largest valid index: a request for 7 with four tabs becomes 3. With an empty list
            // this is -1, which clampSelectedTab then raises to 0 in the options.
            int tabCount = this.pagerAdapter.tabInfos.size() - 1;
            final int validTabIndex = Math.min(tabIndex, tabCount);
            RenvoVoOptions.setSelectedTabIndex(validTabIndex);
            this.clampSelectedTab();
            this.applySelectedTab();
            // The page switch happens at once with no smooth scroll, and IndexedTask is posted to
            // the pager's message queue with the same index, so it runs on a later pass.
            this.viewPager.setCurrentItem(validTabIndex, false);
            this.viewPager.post(new IndexedTask(validTabIndex, 15, this));
        }
    }

    /**
     * Brings the tab strip in line with the tab list: the stored tab is kept in range, and the
     * colours and widths are applied again.
     */
    public final void rebuildTabs() {
        clampSelectedTab();
        applySelectedTab();
        // Colours run before widths; both passes return early while tabLayout's tab count differs
        // from tabs.
        updateTabColors();
        updateTabWidths();
    }

    /**
     * Makes the pager take the tab list again, so a page past its end is not kept.
     */
    public final void rebuildPages() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Calendar and Settings tabs hide the menu; every other type shows it.
     */
    public final void updateMenuVisibility() {
        TabType tabType = RenvoVoOptions.INSTANCE.getSelectedTabInfo().type;
        MainActivity mainActivity = (MainActivity) this.requireActivity();
        if (tabType == TabType.Calendar || tabType == TabType.Settings) {
            mainActivity.setMenuVisible(false);
        } else {
            mainActivity.setMenuVisible(true);
        }
    }

    public final void updateActionButtons() {
        TabType tabType = RenvoVoOptions.INSTANCE.getSelectedTabInfo().type;
        MainActivity mainActivity = (MainActivity) this.requireActivity();
        // All and Custom tabs let MainActivity decide the floating button; Calendar and Settings
        // hide it; any other type leaves it as it is.
        if (tabType != TabType.All && tabType != TabType.Custom) {
            if (tabType == TabType.Calendar) {
                mainActivity.hideFab();
            } else if (tabType == TabType.Settings) {
                mainActivity.hideFab();
            }
        } else {
            mainActivity.updateFabVisibility();
        }

    }

    public final void updateTabColors() {
        // Positions in tabLayout and in tabs are used interchangeably, so a count mismatch skips
        // the whole pass until both agree.
        int count = this.tabLayout.getTabCount();
        if (count != this.tabs.size()) {
            return;
        }

        int selectedTabIndex = RenvoVoOptions.getSelectedTabIndex();
        // The TabLayout's first child is the strip holding one view per tab, in tab order.
        LinearLayout tabContainer = (LinearLayout) this.tabLayout.getChildAt(0);

        for (int index = 0; index < count; ++index) {
            LinearLayout tabView = (LinearLayout) tabContainer.getChildAt(index);
            int backgroundResId;
            if (RenvoVoOptions.isDarkTheme()) {
                backgroundResId = 2131231368;
            } else {
                backgroundResId = 2131231369;
            }

            // Each tab's layer-list background is set again on every pass, then its fill and
            // stroke layers are found by id.
            tabView.setBackgroundResource(backgroundResId);
            LayerDrawable tabBg = (LayerDrawable) tabView.getBackground();
            GradientDrawable fillDrawable = (GradientDrawable)
                    tabBg.findDrawableByLayerId(R.id.tab_fill);
            int tabColor;
            // The selected tab and the indicator take that tab's own colour; every other tab takes
            // the theme's default fill.
            if (index == selectedTabIndex) {
                TabInfo tabInfo = (TabInfo) this.tabs.get(index);
                tabColor = tabInfo.getColor();
                fillDrawable.setColor(tabColor);
                this.indicatorView.setBackgroundColor(tabColor);
            } else {
                tabColor = this.defaultTabColor;
                fillDrawable.setColor(tabColor);
            }

            GradientDrawable strokeDrawable = (GradientDrawable)
                    tabBg.findDrawableByLayerId(R.id.tab_stroke);
            strokeDrawable.setStroke(AppUtils.dpToPxInt(1.0F), this.strokeColor);
            TextView textView;
            // The label is child 1 when that child is a TextView; otherwise
            // ThemeHelper.findTextView searches the tab. A tab with no label found keeps its text
            // colour.
            if (tabView.getChildCount() >= 1) {
                View tabChild = tabView.getChildAt(1);
                if (tabChild instanceof TextView) {
                    textView = (TextView) tabChild;
                } else {
                    textView = (TextView) ThemeHelper.findTextView(tabView);
                }
            } else {
                textView = (TextView) ThemeHelper.findTextView(tabView);
            }

            if (textView != null) {
                if (index == selectedTabIndex) {
                    // The selected label's colour is computed from the tab colour by
                    // ThemeHelper.getBackgroundColor; unselected labels use the theme colour.
                    textView.setTextColor(ThemeHelper.getBackgroundColor(tabColor));
                } else {
                    textView.setTextColor(this.unselectedTextColor);
                }
            }
        }
    }

    public final void updateTabWidths() {
        int tabCount = this.tabLayout.getTabCount();
        if (tabCount != this.tabs.size()) {
            return;
        }

        LinearLayout tabContainer = (LinearLayout) this.tabLayout.getChildAt(0);
        // The cache is filled only while it is zero or less, so later passes reuse the first
        // positive value found.
        if (this.tabMinWidth <= 0) {
            for (int tabIndex = 0; tabIndex < tabCount; ++tabIndex) {
                LinearLayout tabView = (LinearLayout) tabContainer.getChildAt(tabIndex);
                int measuredWidth = ViewCompat.getMinimumWidth(tabView);
                if (measuredWidth > 0) {
                    this.tabMinWidth = measuredWidth;
                    break;
                }
            }
        }

        int selectedTabIndex = RenvoVoOptions.getSelectedTabIndex();

        for (int index = 0; index < tabCount; ++index) {
            View tabView = (LinearLayout) tabContainer.getChildAt(index);
            TabInfo tabInfo = (TabInfo) this.tabs.get(index);
            // Only Settings tabs show an icon, tinted by selection; every other tab has its icon
            // set to null.
            if (tabInfo.type == TabType.Settings) {
                TabLayout.Tab tab = this.tabLayout.getTabAt(index);
                tab.setIcon(this.tabIconResId);
                Drawable icon = tab.getIcon();
                if (index == selectedTabIndex) {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(icon, ThemeHelper.getBackgroundColor(tabInfo.getColor()));
                } else {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(icon, this.iconTint);
                }

                // A Settings tab without a name is narrowed: with a cached width of 200 px and 48
                // dp equal to 96 px, it gets 96 px.
                if (tabInfo.name == null) {
                    tabView.setMinimumWidth(Math.min(AppUtils.dpToPxInt(48.0F), this.tabMinWidth));
                } else {
                    tabView.setMinimumWidth(tabMinWidth);
                }
            } else {
                this.tabLayout.getTabAt(index).setIcon((Drawable) null);
                tabView.setMinimumWidth(this.tabMinWidth);
            }
        }
    }

    @Override
    public final void onSortSelected(AppLogger sortOption) {
        RenvoVoOptions.INSTANCE.setNotesSortOption(sortOption);
        WorkHelper.enqueueBackupTaskIfEnabled();
        androidx.fragment.app.Fragment fragment = this.getCurrentFragment();
        if (fragment instanceof NoteListFragment) {
            NoteListFragment noteListFragment = (NoteListFragment) fragment;
            noteListFragment.updateBanner();
        }
    }

    @Override
    public final void onLayoutSelected(ViewMode viewMode) {
        RenvoVoOptions.INSTANCE.setLayout(getCurrentFragment() instanceof CalendarFragment ? LabelType.Calendar : LabelType.All, viewMode);
        androidx.fragment.app.Fragment fragment = this.getCurrentFragment();
        if (fragment instanceof NoteListFragment) {
            NoteListFragment noteListFragment = (NoteListFragment) fragment;
            noteListFragment.updateLayoutManager();
        } else if (fragment instanceof CalendarFragment) {
            final CalendarFragment calendarFragment = (CalendarFragment) fragment;
            calendarFragment.updateLayoutManager();
        }

    }

    @Override
    public final void onSortDialogDismissed() {
    }

    @Override
    public final void onDialogCancelled(int requestCode) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled here, and within it only RESULT_OK and result codes 2 and
        // 3 act; all other request codes go to the superclass.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String labelText = data.getStringExtra("INTENT_EXTRA_LABEL");
                    HighlightState uuidTimestamp = data.getParcelableExtra("INTENT_EXTRA_UUID_TIMESTAMP");
                    // The same HighlightState object is stored as both highlightState and
                    // pendingAlert; the label is handed to ActionCallback when the tab list
                    // LiveData next emits.
                    this.noteViewModel.highlightState = uuidTimestamp;
                    this.noteViewModel.pendingAlert = uuidTimestamp;
                    AppUtils.observeOnce(this.tabViewModel.tabInfosLiveData, this, new ActionCallback(this, 14, labelText));
                } else if (resultCode == 2) {
                    FullSnapshot undoTrashSnapshot = data.getParcelableExtra("INTENT_EXTRA_UNDO_TRASH");
                    // The message resource depends on whether the trashed snapshot is locked;
                    // quantity 1 picks the singular form and also fills its placeholder.
                    String message;
                    if (undoTrashSnapshot.locked) {
                        message = this.getResources().getQuantityString(2131820569, 1, 1);
                    } else {
                        message = this.getResources().getQuantityString(2131820561, 1, 1);
                    }

                    // The snackbar's action listener is built from the trashed snapshot.
                    SyncClickListener action = new SyncClickListener(undoTrashSnapshot, 2);
                    ((MainActivity) requireActivity()).showSnackbar(
                            message,
                            2131952653,
                            action);
                } else if (resultCode == 3) {
                    ItemSnapshot undoArchiveSnapshot = data.getParcelableExtra("INTENT_EXTRA_UNDO_ARCHIVE");
                    String message;
                    // Same pattern for an archived note, choosing the message by its locked flag
                    // and building ActionClickListener from the snapshot.
                    if (undoArchiveSnapshot.locked) {
                        message = this.getResources().getQuantityString(2131820545, 1, 1);
                    } else {
                        message = this.getResources().getQuantityString(2131820546, 1, 1);
                    }

                    ActionClickListener action = new ActionClickListener(undoArchiveSnapshot, 1);
                    ((MainActivity) requireActivity()).showSnackbar(
                            message,
                            2131952653,
                            action);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context themedContext = this.requireContext();
        // One TypedValue is reused, and each resolveAttribute call overwrites it, so each field is
        // read right after its own call.
        TypedValue colorValue = new TypedValue();
        Resources.Theme theme = themedContext.getTheme();
        theme.resolveAttribute(2130969505, colorValue, true);
        this.defaultTabColor = colorValue.data;
        theme.resolveAttribute(2130968893, colorValue, true);
        this.strokeColor = colorValue.data;
        theme.resolveAttribute(2130969890, colorValue, true);
        this.unselectedTextColor = colorValue.data;
        theme.resolveAttribute(2130969866, colorValue, true);
        this.iconTint = colorValue.data;
        theme.resolveAttribute(2130969949, colorValue, true);
        this.accentColor = colorValue.data;
        theme.resolveAttribute(2130969735, colorValue, true);
        this.tabIconResId = colorValue.resourceId;
        // The view models are scoped to the activity, so other fragments of the same activity get
        // the same instances.
        ViewModelProvider viewModelHolder = new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) this.requireActivity());
        this.noteViewModel = (LabelViewModel) viewModelHolder.get(LabelViewModel.class);
        this.tabViewModel = (NotesViewModel) viewModelHolder.get(NotesViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResId;
        // Both the dark and the light layout must contain the pager, tab_container, tabs,
        // indicator and scroll_button views, since each is looked up and used below.
        if (RenvoVoOptions.isDarkTheme()) {
            layoutResId = 2131558599;
        } else {
            layoutResId = 2131558598;
        }

        View view = inflater.inflate(layoutResId, container, false);
        this.viewPager = view.findViewById(R.id.pager);
        this.tabContainer = view.findViewById(R.id.tab_container);
        this.tabLayout = view.findViewById(R.id.tabs);
        this.indicatorView = view.findViewById(R.id.indicator);
        this.scrollButton = view.findViewById(R.id.scroll_button);
        this.tabContainer.setBackgroundColor(this.strokeColor);
        NoteAdHelper.setTooltipText(this.scrollButton, this.getString(2131952583));
        ThemeHelper.setDrawableColor(this.scrollButton.getBackground(), this.defaultTabColor);
        this.scrollButton.setOnClickListener(new ViewClickListener(this, 10));
        androidx.core.graphics.drawable.DrawableCompat.setTint(this.scrollButton.getDrawable(), this.iconTint);
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        // Any observer already tied to the current view lifecycle owner is removed first, so only
        // MultiCallback remains on the tab list for this owner.
        this.tabViewModel.tabInfosLiveData.removeObservers(lifecycleOwner);
        this.tabViewModel.tabInfosLiveData.observe(lifecycleOwner, new MultiCallback(this, 16));
        long newNextShownTimestampMilli = AppOptions.getConfirmSyncDialogNextShownTimestamp();
        long now = System.currentTimeMillis();
        // Keep the next confirm sync dialog no more than 45 days away.
        if (newNextShownTimestampMilli <= 0L) {
            // A missing time becomes now, so the prompt is due at once: a stored 0 becomes T, and
            // the check below sees a current time of at least T.
            AppOptions.setConfirmSyncDialogNextShownTimestamp(now);
        } else if (newNextShownTimestampMilli - now > 3888000000L) {
            AppOptions.setConfirmSyncDialogNextShownTimestamp(now + 3888000000L);
        }

        long nextShownTimestampMilli = System.currentTimeMillis();
        long confirmDialogNextShownTimestampMilli = AppOptions.getConfirmSyncDialogNextShownTimestamp();
        int confirmShownCount = AppOptions.getConfirmSyncDialogShownCount();
        // The sync prompt needs at least 16 launches, sync required, auto sync off, its due time
        // reached and fewer than 4 showings; TabCallback kind 2 then waits for the next hasNotes
        // value.
        if (RenvoVoOptions.getAppLaunchedCount() >= 16L && RenvoVoOptions.isSyncRequired() && !AppUtils.isAutoSyncEnabled() && confirmDialogNextShownTimestampMilli > 0L && nextShownTimestampMilli >= confirmDialogNextShownTimestampMilli && confirmShownCount < 4L) {
            AppUtils.observeOnce(((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().hasNotesLiveData(), this, new TabCallback(this, 2));
        } else if (RenvoVoOptions.getAppLaunchedCount() >= 32L && RenvoVoOptions.isSyncRequired() && !RenvoVoApplication.instance.preferences.getBoolean("AUTO_BACKUP", false) && RenvoVoApplication.instance.preferences.getLong("CONFIRM_BACKUP_DIALOG_FRAGMENT_SHOWN_TIMESTAMP", 0L) <= 0L) {
            AppUtils.observeOnce(((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().hasNotesLiveData(), this, new TabCallback(this, 3));
        }

        ((MainActivity) this.requireActivity()).setToolbarForType(FragmentType.Notes, (String) null);
        return view;
    }

    @Override
    public final void onCheckModeSelected(CheckMode checkMode) {

        // Turns the check mode into a sort option and takes the same path as a sort pick.
        AppLogger appLogger = AppUtils.newSortOption(checkMode);
        this.onSortSelected(appLogger);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.requireActivity();
    }

    @Override
    public final void onExpandChanged(boolean expanded) {
    }
}
