/*
 * The app's main screen. It is an AppCompat activity that holds one list screen at a time in the
 * content frame: the notes tabs, the archive, the trash, or the pager, calendar and reminder
 * screens. For each screen it recolours the toolbar and system bars. It also routes drawer,
 * options-menu, dialog and activity results to the fragment on screen. Two navigation modes shape
 * most paths: in Tab mode a NavigationView menu drives selectNavigationItem and the activity's
 * fragmentType, while in Drawer mode a NavigationFragment holds the type and several callbacks
 * assert that mode. onCreate resolves theme colours, views, view models and LiveData observers,
 * and onResume and onPause handle lock hiding, theme checks and ads. Shared state lives in public
 * fields such as fragmentType, the cached menu items, the current snackbar and the one-shot
 * ignoreOnPauseHide flag, which is set before each launch of the app's own screens.
 */
package com.melsavo.renvovo;

import note.DrawerViewModel;
import app.model.NoteDao;
import app.model.LabelViewModel;

import app.notes3.NoteListFragment;
import app.notes3.NotesFragment;
import app.notes3.NotesTabsFragment;
import app.notes3.TabPagerFragment;

import app.layout.LabelType;
import app.layout.ViewMode;
import app.model.NoteType;
import app.model.TabInfo;
import app.model.TabType;
import app.navigation.Navigation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.modplays.ModplaysDialog;
import com.melsavo.renvovo.backup.BackupFragmentActivity;
import com.melsavo.renvovo.holiday.HolidayInnerPreferenceFragmentActivity;
import com.melsavo.renvovo.preference.PreferenceFragmentActivity;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;
import com.melsavo.renvovo.search.SearchFragmentActivity;
import com.melsavo.renvovo.sync.SyncWorker;
import com.melsavo.renvovo.cloud.RenvoVoCloudWorker;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import data.BackgroundExecutor;
import app.notes.HolidayRepository;
import app.notes.ParcelUtils;
import app.notes.LockRepository;
import app.notes.RelationLoader;
import app.notes.PlainNoteDao;
import app.notes.EntryLoader;

import action.MessageTask;
import adapter.CallbackAdapter;
import app.ads.AdsManager;
import app.ads.AdType;
import app.reminder2.AllDayReminderNotifier;
import app.archive.ArchiveFragment;
import back.BackCallback;
import app.demo.SelectionHost;
import billing.BillingViewModel;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.demo.PurchaseProduct;
import app.calendar.CalendarFragment2;
import app.calendar.CalendarFragment;
import app.notes.WorkHelper;
import callback.ActivityCallback;
import task.AppTask;
import callback.ViewTask;
import app.config.FeatureFlags;
import app.notes.RecordingUtils;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import app.tabs.NavigationFragment;
import fab.FabListener;
import app.fab.QuickAddFab;
import app.drivesync.DriveSyncHelper;
import app.drivesync.SyncCallback;
import insets.PaddingInsetsListener;
import app.layoutpicker.LayoutPickerDialog;
import app.layoutpicker.LayoutSelectListener;
import listener.StatelessCallback;
import app.calendar.LockHelper;
import paywall.CursorUtils;
import app.holiday.ActionCallback;
import reminder.ReminderListFragment;
import app.reminder.ReminderHelper;
import app.settings.SettingsFragment;
import settings.SyncObserver;
import sortinfo.SortInfoDialogFragment;
import sortinfo.SortInfoListener;
import sortdialog.ViewClickListener;
import sortdialog.SortDialogFragment;
import sortdialog.SortDialogListener;
import app.cloud.account.CloudProvider;
import app.cloud.account.CloudCallbacks;
import app.highlight.HighlightState;
import app.notelist.TrashFragment;
import util.UiState;
import app.theme2.ThemeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Besides being the activity, it is the listener for drawer menu clicks, layout and sort pickers,
 * confirm dialogs, shop dialog results and the add button. So dialogs shown from the activity's
 * own fragment manager report back into the methods below.
 */
public class MainActivity extends AppCompatActivity implements SelectionHost, NavigationView.OnNavigationItemSelectedListener, NavigationListener, LayoutSelectListener,
        SortInfoListener, SortDialogListener, DialogCallbacks, FabListener {

    /**
     * Records the requested visibility in isAdExpectedVisible so onResume and purchase results can
     * apply it again, then posts two UI actions, one per ad slot kind. The kind matching the
     * configured ad type receives the requested visibility and the other always receives false.
     * For example, a Banner setup with visible true posts (true, 2) then (false, 1).
     */
    public final void updateAds(boolean visible) {
        isAdExpectedVisible = visible;

        final AdType adType;
        // Only the exact remote value "native" selects native ads. An empty, missing or any other
        // value falls back to Banner.
        if ("native".equals(FeatureFlags.getInstance().remoteConfig.getString("ads_type"))) {
            adType = AdType.Native;
        } else {
            adType = AdType.Banner;
        }
        // Both actions go through ThemeHelper.runOnUiThread, so callers on any thread end up
        // touching views on the UI thread.
        if (adType == AdType.Banner) {
            ThemeHelper.runOnUiThread(new PostAction(this, visible, 2));
            ThemeHelper.runOnUiThread(new PostAction(this, false, 1));
        } else {
            // Unreachable while the type has only the two values picked above; it asserts the else
            // branch really is the native case.
            AppUtils.requireTrue(adType == AdType.Native);
            ThemeHelper.runOnUiThread(new PostAction(this, false, 2));
            ThemeHelper.runOnUiThread(new PostAction(this, visible, 1));
        }
    }

    /**
     * A true argument paints alternateBackgroundColor and false paints notesBackgroundColor. The
     * colour goes on the content view and the ad container together so the area under the ad
     * matches the screen behind it.
     */
    public final void setFabBackground(boolean notes) {
        int color;
        if (notes) {
            color = alternateBackgroundColor;
        } else {
            color = notesBackgroundColor;
        }

        contentView.setBackgroundColor(color);
        adContainer.setBackgroundColor(color);
    }

    /**
     * Must run on the main thread, which the first line asserts. It does nothing unless onboarding
     * is due. Otherwise it either waits for the purchases to arrive or, when subscriptions are
     * already loaded, schedules the prompt one second later.
     */
    public final void showStartupPrompts() {
        AppUtils.requireTrue(ThemeHelper.isMainThread());

        if (!ParcelUtils.shouldShowOnboarding()) {
            return;
        }

        // Purchases are not known yet, so the prompt is deferred to a single emission of
        // billingViewModel.purchases, observed with this activity as the lifecycle owner.
        if (!ParcelUtils.areSubscriptionsLoaded()) {
            AppUtils.observeOnce(
                billingViewModel.purchases,
                this,
                new ActivityCallback(this, 15));
        } else {
            // A no-argument Handler binds to the calling thread's looper, which is the main looper
            // here because of the assertion above.
            new Handler().postDelayed(new DelayedAction(this, 9), 1000L);
        }
    }

    /**
     * Returns whether a rate prompt was scheduled. False means the remote flag is off and nothing
     * happens; true means DelayedAction kind 3 runs one second later on the calling thread's
     * looper.
     */
    public final boolean showOnboardingRate() {
        final boolean isEnabled =
            FeatureFlags
                .getInstance()
                .getBoolean("onboarding_rate_app_enabled");
        if (!isEnabled) {
            return false;
        }

        new Handler().postDelayed(new DelayedAction(this, 3), 1000L);
        return true;
    }

    /**
     * Static, so any screen can start the Drive sign-in flow. It first marks sync as in progress
     * on the shared driveSyncEvents, then signs out. The sign-out's completion, handled by
     * CallbackAdapter kind 14 with the same sync state, continues the flow.
     */
    public static void launchSignIn() {
        final SyncCallback syncState = TaskAffinityRegistry.driveSyncEvents;
        // postValue is used rather than setValue, so this call is allowed off the main thread. The
        // in-progress observer registered in onCreate sees it on the main thread.
        syncState.syncInProgress.postValue(Boolean.TRUE);

        DriveSyncHelper
            .signOut()
            .addOnCompleteListener(
                new CallbackAdapter(14, syncState));
    }

    /**
     * Reads the holiday list once: observeOnce stops after the first emission, and
     * ActivityCallback kind 12 receives that list.
     */
    @Override
    public final void onLoad() {
        AppUtils.observeOnce(
            HolidayRepository.getHolidays(),
            this,
            new ActivityCallback(this, 12));
    }

    /**
     * Tab-mode drawer handler, shared by menu clicks (pageItem null) and callers that pass a tab.
     * The list items update fragmentType and replace the content fragment only when a different
     * class is showing. The settings, support and shop items open other screens without changing
     * fragmentType. Every handled id ends by closing the drawers.
     */
    public final void selectNavigationItem(int itemId, TabInfo pageItem) {
        // Any message from the previous screen is dismissed first, so it never floats over the new
        // one.
        dismissSnackbar();

        final Fragment currentFragment = getCurrentFragment();
        // fragmentType is set even when a NotesTabsFragment is already showing. The toolbar is
        // recoloured only when the fragment is replaced, because an existing fragment re-applies
        // its own toolbar through onFragmentViewCreated.
        if (itemId == R.id.nav_notes) {
            fragmentType = FragmentType.Notes;
            if (!(currentFragment instanceof NotesTabsFragment)) {
                final NotesTabsFragment fragment = new NotesTabsFragment();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment, null);
                transaction.commit();
                setToolbarForType(FragmentType.Notes, null);
            }
        } else if (itemId == R.id.nav_archive) {
            fragmentType = FragmentType.Archive;
            if (!(currentFragment instanceof ArchiveFragment)) {
                final ArchiveFragment fragment = new ArchiveFragment();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment, null);
                transaction.commit();
                setToolbarForType(FragmentType.Archive, null);
            }
            // Archive and Trash request visible ads on every selection, including re-selecting the
            // screen already shown.
            updateAds(true);
        } else if (itemId == R.id.nav_trash) {
            fragmentType = FragmentType.Trash;
            if (!(currentFragment instanceof TrashFragment)) {
                final TrashFragment fragment = new TrashFragment();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, fragment, null);
                transaction.commit();
                setToolbarForType(FragmentType.Trash, null);
            }
            updateAds(true);
        } else if (itemId == R.id.nav_settings) {
            // Opens settings for a result, with request code 13; see onActivityResult for how
            // changed lock and auto-archive settings are applied on return.
            openPreferences();
        } else if (itemId == R.id.nav_support) {
            final String url = getString(R.string.supportRenvoVoUrl);
            AppUtils.openUrl(this, url, true);
        } else if (itemId == R.id.nav_donate) {
            // The paywall is launched through paywallLauncher, and ignoreOnPauseHide keeps the
            // lock hiding in onPause from blanking this screen while the paywall is on top.
            // Otherwise the shop dialog opens on the premium subscription product.
            if (CursorUtils.shouldUsePaywallAsShop()) {
                ignoreOnPauseHide = true;
                CursorUtils.launchPaywall(
                    this,
                    paywallLauncher,
                    "shop_menu");
            } else {
                ShopHelper.showShopDialog(
                    getSupportFragmentManager(),
                    PurchaseProduct.PremiumSubscription2,
                    null,
                    0,
                    null);
            }
        } else if (itemId == R.id.nav_renvovo_cloud
            || itemId == R.id.nav_google_drive
            || itemId == R.id.nav_folders_and_pages) {
            // These three ids reuse the Notes type. RecordingUtils decides the fragment for the
            // given tab, and this branch reads pageItem.type, so callers pass a non-null pageItem
            // for these ids.
            fragmentType = FragmentType.Notes;

            final Fragment newFragment =
                RecordingUtils.resolveFragment(navigationDrawerFragment, currentFragment, pageItem);
            // A new fragment replaces the content and takes a toolbar title: the settings label
            // for a Settings tab, or AppUtils.getNavigationTitle for any other tab.
            if (newFragment != currentFragment) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, newFragment, null);
                transaction.commit();
                final String title =
                    pageItem.type == TabType.Settings
                        ? RenvoVoApplication.instance.getString(R.string.settings_label)
                        : AppUtils.getNavigationTitle(pageItem);
                setToolbarForType(FragmentType.Notes, title);
            } else {
                // The same fragment stays, so only the pager moves. indexOf finds the tab in the
                // pager's list; a tab not found gives -1 and leaves the pager where it was. Both
                // selectedIndex and the ViewPager position are set so they stay in step.
                if (newFragment instanceof TabPagerFragment) {
                    final TabPagerFragment notesPagerFragment =
                        (TabPagerFragment) newFragment;
                    final int position = notesPagerFragment.tabs.indexOf(pageItem);
                    if (position >= 0) {
                        notesPagerFragment.selectedIndex = position;
                        notesPagerFragment.pager.setCurrentItem(position);
                    }
                }
            }

            // Only the folders-and-pages item hides ads; the cloud and Drive items leave the ad
            // state as it was.
            if (itemId == R.id.nav_folders_and_pages) {
                updateAds(false);
            }
        } else {
            // Any id not listed above is treated as a programming error.
            AppUtils.requireTrue(false);
        }

        // Closes whichever drawer is open, after the content change has been committed.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawers();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Returning true tells NavigationView to show the item as selected.
        selectNavigationItem(item.getItemId(), null);
        return true;
    }

    public final void hideFab() {
        fab.setVisibility(View.GONE);
    }

    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Sets the app bar elevation right away (4dp when true, 0 when false). Then it posts
     * PostAction kind 0 with the same flag after 500 ms, so a second step runs once the layout has
     * settled.
     */
    public final void setAppBarElevation(boolean animate) {
        if (animate) {
            ViewCompat.setElevation(appBarLayout, AppUtils.dpToPx(4.0F));
        } else {
            ViewCompat.setElevation(appBarLayout, 0.0F);
        }

        appBarLayout.postDelayed(
            new PostAction(this, animate, 0),
            500L);
    }

    /**
     * Only a NotesTabsFragment showing a detail page with a list state, or a pager showing a note
     * list, is refreshed. Any other screen is left as it is.
     */
    public final void refreshCurrentFragment() {
        final Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof NotesTabsFragment) {
            final NotesTabsFragment notesFragment = (NotesTabsFragment) currentFragment;
            final Fragment innerFragment = notesFragment.getCurrentFragment();
            // Both branches reload the page each list last loaded, passing true; a list whose
            // lastPage is null is left untouched.
            if (innerFragment instanceof NoteListFragment) {
                final NoteListFragment noteDetailFragment = (NoteListFragment) innerFragment;
                final NoteDao listState = noteDetailFragment.lastPage;
                if (listState != null) {
                    noteDetailFragment.refreshPage(listState, true);
                }
            }
        } else if (currentFragment instanceof TabPagerFragment) {
            final TabPagerFragment notesPagerFragment =
                (TabPagerFragment) currentFragment;
            final Fragment innerFragment = notesPagerFragment.currentFragment();
            if (innerFragment instanceof NotesFragment) {
                final NotesFragment noteListFragment = (NotesFragment) innerFragment;
                final NoteDao lastPage = noteListFragment.lastPage;
                if (lastPage != null) {
                    noteListFragment.reloadPage(lastPage, true);
                }
            }
        }
    }

    /**
     * Under a NotesTabsFragment whose tabs are not loaded yet, creation waits for the first tab
     * update. The pager uses the item at its current position.
     */
    public final void createNote(NoteType noteType) {
        final Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof NotesTabsFragment) {
            final NotesTabsFragment notesFragment = (NotesTabsFragment) currentFragment;
            // A non-null value in the tab LiveData means the tabs have loaded. The tab used for
            // the note is then the one RenvoVoOptions reports as selected, not one read from the
            // fragment's pager.
            if (notesFragment.tabViewModel.tabInfosLiveData.getValue() != null) {
                final TabInfo pageItem =
                    RenvoVoOptions.INSTANCE.getSelectedTabInfo();
                // Both creation paths clear the foreground state before opening the note editor,
                // then dismiss any message once the editor has been launched.
                RenvoVoApplication
                    .instance
                    .clearForegroundState();
                WorkHelper.openNoteActivity(
                    notesFragment,
                    noteType,
                    pageItem,
                    null,
                    (MainActivity) notesFragment.getActivity());
                ((MainActivity) notesFragment.getActivity()).dismissSnackbar();
            } else {
                // Tabs are not loaded yet; create the note once they are.
                AppUtils.observeOnce(
                    notesFragment.tabViewModel.tabInfosLiveData,
                    notesFragment,
                    new ActionCallback(notesFragment, 13, noteType));
            }
        } else if (currentFragment instanceof TabPagerFragment) {
            final TabPagerFragment notesPagerFragment =
                (TabPagerFragment) currentFragment;
            // The pager's current position indexes straight into its tab list, so the list and the
            // pager must hold the same tabs in the same order.
            final TabInfo pageItem =
                (TabInfo) notesPagerFragment
                    .tabs
                    .get(notesPagerFragment.pager.getCurrentItem());
            createNoteInPage(noteType, pageItem.copy());
        } else {
            // createNoteInPage asserts Drawer mode. In Tab mode, notes are only created from a
            // NotesTabsFragment, and the add items are hidden on Archive and Trash.
            createNoteInPage(noteType, null);
        }
    }

    /**
     * Drawer-only entry for creating a note, asserted on the first line. pageItem may be null when
     * createNote found no pager or tab fragment. The editor is opened with no source fragment and
     * this activity as host.
     */
    public final void createNoteInPage(NoteType noteType, TabInfo pageItem) {
        AppUtils.requireTrue(RenvoVoOptions
            .INSTANCE
            .getNavigation() == Navigation.Drawer);

        final RenvoVoApplication application = RenvoVoApplication.instance;
        application.clearForegroundState();
        WorkHelper.openNoteActivity(
            null,
            noteType,
            pageItem,
            null,
            this);
        dismissSnackbar();
    }

    /**
     * Reports a foreground service failure at most once per occurrence: the stored flag is cleared
     * before any UI is scheduled, so a second call finds it false.
     */
    public final void checkForegroundServiceError() {
        if (RenvoVoApplication.instance
            .preferences
            .getBoolean(
                "FOREGROUND_SERVICE_ERROR_FLAG",
                false)) {
            RenvoVoOptions.setForegroundServiceErrorFlag(false);

            // While the cloud worker is still running, nothing is shown; the flag has already been
            // cleared, so this occurrence is not reported later.
            if (!RenvoVoCloudWorker.isRunning) {
                ThemeHelper.runOnUiThread(new DelayedAction(this, 1));
            }
        }
    }

    /**
     * Each provider needs its own stored consent before sync starts. The dialog request codes 33
     * and 34 come back in onPositiveClicked, which stores the consent and then starts the same
     * action.
     */
    public final void requestCloudSync() {
        final CloudProvider cloudProvider = RenvoVoOptions.INSTANCE.getCloudProvider();
        if (cloudProvider == CloudProvider.GoogleDrive) {
            if (RenvoVoApplication.instance.preferences.getBoolean("DATA_PROTECTION_CONSENT", false)) {
                launchSignIn();
            } else {
                RecordingUtils.showConfirmDialog(
                    getSupportFragmentManager(),
                    null,
                    cloudProvider,
                    33);
            }
        } else {
            // Any provider other than GoogleDrive must be RenvoVoCloud.
            AppUtils.requireTrue(cloudProvider == CloudProvider.RenvoVoCloud);

            if (RenvoVoApplication.instance.preferences.getBoolean("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT", false)) {
                // The consent path starts cloud sync with true. The result of request 54 in
                // onActivityResult starts it with false.
                com.melsavo.renvovo.cloud.RenvoVoCloudHelper.startSyncOnSignIn(true);
            } else {
                RecordingUtils.showConfirmDialog(
                    getSupportFragmentManager(),
                    null,
                    cloudProvider,
                    34);
            }
        }
    }

    /**
     * The bottom margin adds room for bottom-placed tabs (48dp in Tab mode) and a visible bottom
     * bar (32dp), plus a base of 16dp, before converting to pixels. For example, with tabs at the
     * bottom in Tab mode and the bar shown: 48 + 32 + 16 = 96dp. With tabs at the top it is always
     * 16dp. The end margin is 16dp plus snackbarLift pixels.
     */
    public final void updateFabMargin(int snackbarLift) {
        int bottomMargin = 0;
        if (RenvoVoOptions.isTabAtBottom()) {
            if (RenvoVoOptions
                .INSTANCE
                .getNavigation() == Navigation.Tab) {
                bottomMargin += 48;
            }
            if (RenvoVoOptions.isBottomBarVisible()) {
                bottomMargin += 32;
            }
        }
        bottomMargin += 16;
        // The sum is kept in dp until this point, so the conversion happens once for the whole
        // total.
        bottomMargin = AppUtils.dpToPxInt(bottomMargin);

        final ViewGroup.MarginLayoutParams fabParams =
            (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
        // SIXTEEN_DP is already in pixels, so snackbarLift is added as a pixel value without
        // conversion.
        final int margin = ThemeHelper.SIXTEEN_DP;
        fabParams.setMargins(
            0,
            0,
            margin + snackbarLift,
            bottomMargin);
        // Start and end margins take precedence over left and right once the layout direction
        // resolves, so the end margin is set again here. That way a right-to-left layout gets the
        // same spacing from the screen edge.
        fabParams.setMarginStart(0);
        fabParams.setMarginEnd(margin + snackbarLift);
        fab.setLayoutParams(fabParams);
    }

    /**
     * Shows a long message over the content frame and keeps it in the snackbar field so
     * dismissSnackbar can close it later. An action is added only when both a non-zero action text
     * and a listener are given.
     */
    public final void showSnackbar(String text, int actionTextResId, View.OnClickListener listener) {
        final View anchorView = findViewById(R.id.content_frame);
        final Snackbar snackbar =
            Snackbar.make(
                anchorView, text, Snackbar.LENGTH_LONG);

        // Anchors are applied in rising priority, and each setAnchorView replaces the one before.
        // On the notes screen with tabs at the bottom, the tab container is used, then the bottom
        // bar if visible. A visible add button below overrides both.
        if (RenvoVoOptions.isTabAtBottom()
            && fragmentType == FragmentType.Notes) {
            if (RenvoVoOptions
                .INSTANCE
                .getNavigation() == Navigation.Tab) {
                final View view = findViewById(R.id.tab_container);
                if (view != null) {
                    snackbar.setAnchorView(view);
                }
            }
            if (RenvoVoOptions.isBottomBarVisible()) {
                final View view = findViewById(R.id.bottom_bar);
                if (view != null) {
                    snackbar.setAnchorView(view);
                }
            }
        }

        // With the add button visible, the message always sits above the button, whatever bar
        // anchor was chosen above.
        if (fab.getVisibility() == View.VISIBLE) {
            snackbar.setAnchorView(fab);
        }

        final ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        // Colours the action text with the theme's snackbar action colour before the action is
        // attached.
        if (actionTextResId != 0 && listener != null) {

            final int snackbarActionTextColor = this.snackbarActionColor;
            // Relies on the Material snackbar layout, where the first child of the snackbar view
            // is its content layout holding the action button.
            final SnackbarContentLayout contentLayout =
                (SnackbarContentLayout) snackbarView.getChildAt(0);
            contentLayout.getActionView().setTextColor(snackbarActionTextColor);

            snackbar.setAction(actionTextResId, listener);
        }

        // Replaces the snackbar's own inset handling with StatelessCallback kind 6.
        ViewCompat.setOnApplyWindowInsetsListener(
                snackbarView,
                new StatelessCallback(6));

        snackbar.show();

        // Only the newest message is kept; a message shown earlier is no longer reachable through
        // this field.
        this.snackbar = snackbar;
    }

    /**
     * Refreshes sync indicators in whichever navigation UI exists. The Tab-mode NavigationView
     * gets ViewTask kind 24 posted to its queue. The Drawer-mode fragment gets its syncing flag
     * updated.
     */
    public final void updateDrawerState() {
        if (navigationView != null) {
            navigationView.post(new ViewTask(24, navigationView));
        }

        if (navigationDrawerFragment != null) {
            final boolean syncing;
            // Sync counts as running when either the Drive sync worker or the cloud worker reports
            // running.
            if (!SyncWorker.syncRunning && !RenvoVoCloudWorker.isRunning) {
                syncing = false;
            } else {
                syncing = true;
            }
            // The adapter is touched only when the flag actually changes, so repeated calls with
            // the same state redraw nothing.
            if (navigationDrawerFragment.syncing != syncing) {
                navigationDrawerFragment.syncing = syncing;
                final io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter adapter = navigationDrawerFragment.adapter;
                if (adapter != null) {
                    final Section section = navigationDrawerFragment.cloudSection;
                    if (section != null) {
                        // Redraw only the first row of the cloud section.
                        final int position = adapter.getPositionInAdapter(section, 0);
                        adapter.notifyItemRangeChanged(position, 1, null);
                    }
                }
            }
        }
    }

    /**
     * The shop item is hidden for premium users in the Tab-mode menu. The Drawer-mode list is
     * fully rebound so its own shop entry can follow the same state.
     */
    public final void updateShopItemVisibility() {
        if (navigationView != null) {
            final MenuItem shopMenuItem =
                navigationView
                    .getMenu()
                    .findItem(R.id.nav_donate);
            if (shopMenuItem != null) {
                final boolean visible = !RenvoVoOptions.INSTANCE.isPremium();
                shopMenuItem.setVisible(visible);
            }
        }

        if (navigationDrawerFragment != null) {
            navigationDrawerFragment.adapter.notifyDataSetChanged();
        }
    }

    public final void openPreferences() {
        // The lock and auto-archive settings are snapshotted before settings opens, so the request
        // 13 result can tell which of them the user changed.
        isLockedBeforeSettings =
            RenvoVoOptions.isLockRenvoVoApp();
        isAutoArchiveBeforeSettings =
            RenvoVoApplication
                .instance
                .preferences
                .getBoolean(
                    "AUTO_ARCHIVE_EXPIRED_REMINDER",
                    false);

        final Intent intent = new Intent(this, PreferenceFragmentActivity.class);
        ignoreOnPauseHide = true;
        // Request code 13 is handled in onActivityResult. ignoreOnPauseHide set just before keeps
        // this screen visible under lock while settings is on top.
        startActivityForResult(intent, 13);
    }

    /**
     * Both styles use a transparent scrim, so only the icon contrast changes. A light style gives
     * dark system bar icons and a dark style gives light ones. EdgeToEdge.enable is called again
     * on each switch to apply the new style.
     */
    public final void setSystemBarsLight(boolean state) {
        if (state) {
            final int whiteColor =
                ContextCompat.getColor(
                    this, android.R.color.transparent);
            final int blackColor =
                ContextCompat.getColor(
                    this, android.R.color.transparent);
            EdgeToEdge.enable(
                this,
                SystemBarStyle.light(whiteColor, blackColor));
        } else {
            final int whiteColor =
                ContextCompat.getColor(
                    this, android.R.color.transparent);
            EdgeToEdge.enable(
                this, SystemBarStyle.dark(whiteColor));
        }
    }

    /**
     * A true argument forces the dark bar style and a non-light status bar. A false argument goes
     * back to the theme's own windowLightStatusBar value read in onCreate.
     */
    public final void setLightStatusBar(boolean state) {
        if (state) {
            setSystemBarsLight(false);
            AppUtils.setLightStatusBar(
                this,
                false);
        } else {
            setSystemBarsLight(isLightStatusBar);
            AppUtils.setLightStatusBar(
                this,
                isLightStatusBar);
        }
    }

    /**
     * Applies the colours, elevation, title and menu for one screen type. Notes uses the theme's
     * primary text and notes background. Archive and Trash use the alternate text colour with
     * their own backgrounds and status colours, always with a dark bar style, and they hide the
     * add button. A null title means the screen's default label at the original text size.
     */
    public final void setToolbarForType(FragmentType fragmentType, String title) {
        switch (fragmentType) {
            case Notes: {
                Navigation navigationMode =
                    RenvoVoOptions
                        .INSTANCE
                        .getNavigation();
                // In Tab mode the app bar is raised only when tabs sit at the bottom; with tabs at
                // the top it stays flat. Drawer mode is always raised.
                if (navigationMode == Navigation.Tab) {
                    if (RenvoVoOptions.isTabAtBottom()) {
                        setAppBarElevation(true);
                    } else {
                        setAppBarElevation(false);
                    }
                } else {
                    AppUtils.requireTrue(
                        navigationMode == Navigation.Drawer);
                    setAppBarElevation(true);
                }

                toolbar.setBackgroundColor(notesBackgroundColor);
                // A colour of 0 is fully transparent in ARGB, so the notes screen lets the content
                // show under the status bar.
                setStatusBarColor(0);
                setSystemBarsLight(isLightStatusBar);
                AppUtils.setLightStatusBar(this, isLightStatusBar);
                toolbar.setTitleTextColor(notesTextColor);
                toolbar
                    .getOverflowIcon()
                    .setColorFilter(
                        notesTextColor,
                        PorterDuff.Mode.SRC_ATOP);
                // The overflow icon and the drawer arrow take the same colour as the title so all
                // toolbar parts contrast alike against the background.
                drawerToggle.getDrawerArrowDrawable().setColor(notesTextColor);
                contentView.setBackgroundColor(notesBackgroundColor);
                adContainer.setBackgroundColor(notesBackgroundColor);
                // A default title restores the size measured in onCreate. A custom title uses
                // automatic sizing with that measured size, so a long page name can shrink to fit
                // the two lines allowed in onCreate.
                if (title == null) {
                    setTitle(R.string.app_name);
                    restoreTitleSize();
                } else {
                    setTitle(title);
                    AppUtils.setAutoSizeOnLayout(
                        titleView, titleTextSize);
                }
                // The Notes case leaves the add button alone; updateFabVisibility decides it for
                // that screen.
                updateMenuVisibility(fragmentType);
                break;
            }
            case Archive: {
                setAppBarElevation(true);

                // Archive uses its own status colour, while the Notes case clears it to
                // transparent.
                toolbar.setBackgroundColor(archiveBackgroundColor);
                setStatusBarColor(archiveStatusColor);
                setSystemBarsLight(false);
                AppUtils.setLightStatusBar(this, false);
                toolbar.setTitleTextColor(altTextColor);
                toolbar
                    .getOverflowIcon()
                    .setColorFilter(
                        altTextColor, PorterDuff.Mode.SRC_ATOP);
                drawerToggle.getDrawerArrowDrawable().setColor(altTextColor);

                contentView.setBackgroundColor(archiveBackgroundColor);
                adContainer.setBackgroundColor(archiveBackgroundColor);
                if (title == null) {
                    setTitle(R.string.archive_fragment_label);
                    restoreTitleSize();
                } else {
                    setTitle(title);
                    AppUtils.setAutoSizeOnLayout(
                        titleView, titleTextSize);
                }
                updateMenuVisibility(fragmentType);

                // Archive and Trash always hide the add button, whatever the quick-add option
                // says.
                hideFab();
                break;
            }
            case Trash: {
                setAppBarElevation(true);

                toolbar.setBackgroundColor(trashBackgroundColor);
                setStatusBarColor(trashStatusColor);
                setSystemBarsLight(false);
                AppUtils.setLightStatusBar(this, false);
                toolbar.setTitleTextColor(altTextColor);
                toolbar
                    .getOverflowIcon()
                    .setColorFilter(
                        altTextColor, PorterDuff.Mode.SRC_ATOP);
                drawerToggle.getDrawerArrowDrawable().setColor(altTextColor);

                contentView.setBackgroundColor(trashBackgroundColor);
                adContainer.setBackgroundColor(trashBackgroundColor);
                if (title == null) {
                    setTitle(R.string.trash_fragment_label);
                    restoreTitleSize();
                } else {
                    setTitle(title);
                    AppUtils.setAutoSizeOnLayout(
                        titleView, titleTextSize);
                }

                updateMenuVisibility(fragmentType);

                hideFab();
                break;
            }
            // Any other screen type is treated as a programming error.
            default:
                AppUtils.requireTrue(false);
                break;
        }
    }

    public final void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
        // The app bar's status bar foreground is set to the same colour as the window's, so both
        // layers show one colour.
        appBarLayout.setStatusBarForegroundColor(color);
    }

    /**
     * The add button shows only on the notes screen and only when the quick-add option is not
     * None; every other case hides it.
     */
    public final void updateFabVisibility() {
        if (fragmentType == FragmentType.Notes) {
            if (RenvoVoOptions
                .INSTANCE
                .getQuickAddFab() == QuickAddFab.None) {
                hideFab();
            } else {
                fab.setVisibility(View.VISIBLE);
            }
        } else {
            hideFab();
        }
    }

    /**
     * Despite its name, the result is in pixels. A quarter of the screen width is used while five
     * such units fit in the screen height, capped at 160dp. Otherwise a fixed 120dp is used if
     * five of those fit. If neither fits, the result is 0. For example, at 1080x2340 pixels: 270 *
     * 5 = 1350 <= 2340, so the result is min(270, 160dp in pixels).
     */
    public final double getDialogWidthDp() {
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager =
            (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager
            .getDefaultDisplay()
            .getMetrics(metrics);
        // Integer pixel width divided as a double, so 1080 gives 270.0 exactly and an odd width
        // keeps its fraction.
        final double widthDp = (double) metrics.widthPixels / 4;
        if (widthDp * 5 <= metrics.heightPixels) {
            return Math.min(widthDp, AppUtils.dpToPx(160.0F));
        }
        // In landscape, five quarter-widths usually exceed the height, so the fixed 120dp value is
        // tried next.
        final double widthDp_2 = AppUtils.dpToPx(120.0F);
        if (widthDp_2 * 5 <= metrics.heightPixels) {
            return widthDp_2;
        }
        // 0 means neither size fits five times in the screen height.
        return 0;
    }

    /**
     * Sets each toolbar action for the given screen. It does nothing before onCreateOptionsMenu
     * has cached the items, checked through addTextMenuItem because all six items are assigned
     * together.
     */
    public final void updateMenuVisibility(FragmentType fragmentType) {
        switch (fragmentType) {
            case Notes: {
                if (addTextMenuItem != null) {
                    addTextMenuItem.setVisible(true);
                    addChecklistMenuItem.setVisible(true);
                    sortMenuItem.setVisible(true);
                    layoutMenuItem.setVisible(true);
                    searchMenuItem.setVisible(true);
                    // Empty-trash belongs only to the trash screen, so the notes screen always
                    // hides it.
                    emptyTrashMenuItem.setVisible(
                        false);
                }
                break;
            }
            case Archive: {
                if (addTextMenuItem != null) {
                    addTextMenuItem.setVisible(false);
                    addChecklistMenuItem.setVisible(false);
                    emptyTrashMenuItem.setVisible(false);

                    // Archive shows sort, layout and search only when the archive fragment is
                    // attached and has notes. An empty archive, or one whose fragment is not the
                    // current content yet, hides all three.
                    final Fragment currentFragment = getCurrentFragment();
                    if (currentFragment instanceof ArchiveFragment) {
                        final ArchiveFragment archiveFragment =
                            (ArchiveFragment) currentFragment;

                        if (archiveFragment.notes.isEmpty()) {
                            sortMenuItem.setVisible(false);
                            layoutMenuItem.setVisible(false);
                            searchMenuItem.setVisible(false);
                        } else {
                            sortMenuItem.setVisible(true);
                            layoutMenuItem.setVisible(true);
                            searchMenuItem.setVisible(true);
                        }
                    } else {
                        sortMenuItem.setVisible(false);
                        layoutMenuItem.setVisible(false);
                        searchMenuItem.setVisible(false);
                    }
                }
                break;
            }
            case Trash: {
                if (addTextMenuItem != null) {
                    addTextMenuItem.setVisible(false);
                    addChecklistMenuItem.setVisible(false);

                    final Fragment currentFragment =
                        getCurrentFragment();
                    if (currentFragment instanceof TrashFragment) {
                        final TrashFragment trashFragment =
                            (TrashFragment) currentFragment;
                        // Trash shows empty-trash, sort and layout only when it has items; search
                        // stays hidden on the trash screen in every case.
                        if (trashFragment.items.isEmpty()) {
                            emptyTrashMenuItem.setVisible(false);
                            sortMenuItem.setVisible(false);
                            layoutMenuItem.setVisible(false);
                            searchMenuItem.setVisible(false);
                        } else {
                            emptyTrashMenuItem.setVisible(true);
                            sortMenuItem.setVisible(true);
                            layoutMenuItem.setVisible(true);
                            searchMenuItem.setVisible(false);
                        }
                    } else {
                        emptyTrashMenuItem.setVisible(false);
                        sortMenuItem.setVisible(false);
                        layoutMenuItem.setVisible(false);
                        searchMenuItem.setVisible(false);
                    }
                }
                break;
            }
            default:
                AppUtils.requireTrue(false);
                break;
        }
    }

    public final void restoreTitleSize() {
        if (titleView != null) {
            // A size of 0 means no title TextView was found in onCreate, so the current size is
            // left as it is. The size is applied in pixels because getTextSize returned pixels.
            if (titleTextSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
        }
    }

    /**
     * A non-null handle means a progress action mode is open.
     */
    public final boolean hasProgress() {
        return progressHandle != null;
    }

    public final void dismissProgress() {
        if (progressHandle != null) {
            progressHandle.finish();
            // Finishing and then clearing the field makes a second call a no-op.
            progressHandle = null;
        }
    }

    /**
     * Clearing the field after dismissing means later calls do nothing until showSnackbar stores a
     * new message.
     */
    public final void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }



    /**
     * Re-applies the menu items and the add button for the current screen, for example once its
     * view is created.
     */
    public final void refreshToolbar() {
        updateMenuVisibility(fragmentType);
        updateFabVisibility();
    }



    /**
     * True only between onResume and onPause, when the lifecycle is at RESUMED.
     */
    public final boolean isActive() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }










    /**
     * While a selection's action mode shows, the add button and the message give way to it.
     */
    public final void onActionModeStarted() {
        dismissSnackbar();
        hideFab();
    }






    /**
     * A list screen's view was created: the toolbar takes that screen's colours and title.
     */
    public final void onFragmentViewCreated(FragmentType fragmentType, String title) {
        this.fragmentType = fragmentType;
        setToolbarForType(fragmentType, title);
    }


    /**
     * The note menu items show only on tabs that list notes (not on the calendar or settings tab).
     */
    public final void setMenuVisible(boolean visible) {
        if (addTextMenuItem != null) {
            addTextMenuItem.setVisible(visible);
            addChecklistMenuItem.setVisible(visible);
            sortMenuItem.setVisible(visible);
            layoutMenuItem.setVisible(visible);
            searchMenuItem.setVisible(visible);
        }
    }






    /**
     * GONE takes the toolbar out of the layout instead of just hiding it, so the content below
     * moves up.
     */
    public final void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }










    /**
     * ignoreOnPauseHide keeps the lock hiding in onPause from blanking this screen while backup
     * settings is on top.
     */
    public final void openBackupSettings() {
        ignoreOnPauseHide = true;
        startActivity(new Intent(this, BackupFragmentActivity.class));
    }

    public final void releaseAdOverlay() {
        if (adOverlay != null) {
            // The ad view is removed from its parent before destroy, so no layout still holds a
            // destroyed view. Clearing the field makes repeat calls do nothing.
            if (adOverlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) adOverlay.getParent())
                    .removeView(adOverlay);
            }

            adOverlay.destroy();
            adOverlay = null;
        }
    }

    /**
     * Maps each list screen type to its Tab-mode drawer item id, used in onCreate to check the
     * item for the restored screen. It is a raw Map, so reads come back as Object and are cast to
     * Integer.
     */
    public static final Map NAV_MENU_IDS;

    static {
        EnumMap<FragmentType, Integer> map =
            new EnumMap<>(FragmentType.class);
        map.put(FragmentType.Notes, R.id.nav_notes);
        map.put(FragmentType.Archive, R.id.nav_archive);
        map.put(FragmentType.Trash, R.id.nav_trash);
        // Wrapped read-only so callers cannot change the mapping held in this static field.
        NAV_MENU_IDS = Collections.unmodifiableMap(map);
    }

    /**
     * Taken from the activity's view model store in onCreate, so the same instance survives
     * configuration changes and is shared with any other lookup by class in this activity.
     */
    public BillingViewModel billingViewModel;

    public FloatingActionButton fab;
    /**
     * Holds the view found as toolbar_container; onCreate saves its starting padding for the
     * window insets listener.
     */
    public FrameLayout contentFrame;
    public FrameLayout adContainer;
    public TextView titleView;

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public NavigationFragment navigationDrawerFragment;
    /**
     * The last message shown by showSnackbar, or null after dismissSnackbar.
     */
    public Snackbar snackbar;
    /**
     * An open progress action mode; hasProgress and dismissProgress read and clear it.
     */
    public ActionMode progressHandle;
    public com.google.android.gms.ads.AdView adOverlay;
    public TemplateView nativeAdView;
    /**
     * Holds the view found as content_frame. onPause makes it INVISIBLE when the app lock is on,
     * and onResume shows it again.
     */
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public SmoothProgressBar progressBar;
    public View contentView;
    public UiState uiState;

    /**
     * The toolbar title's original text size in pixels, or 0 when no title TextView was found.
     */
    public float titleTextSize;
    /**
     * The colour fields below are resolved once from theme attributes in onCreate and reused on
     * every toolbar change.
     */
    public int notesTextColor;
    public int altTextColor;
    public int snackbarActionColor;
    public int alternateBackgroundColor;
    public int notesBackgroundColor;
    public int archiveBackgroundColor;
    public int trashBackgroundColor;
    public int trashStatusColor;
    public int archiveStatusColor;

    /**
     * All six menu items are null until onCreateOptionsMenu runs; the visibility methods check
     * addTextMenuItem for that reason.
     */
    public MenuItem addTextMenuItem;
    public MenuItem addChecklistMenuItem;
    public MenuItem sortMenuItem;
    public MenuItem layoutMenuItem;
    public MenuItem emptyTrashMenuItem;
    public MenuItem searchMenuItem;

    /**
     * Created in onCreate and registered as a drawer listener; setToolbarForType recolours its
     * arrow.
     */
    public MainDrawerToggle drawerToggle;

    /**
     * Snapshots taken by openPreferences and compared after the settings result. They are saved in
     * the instance state so the comparison survives the activity being rebuilt while settings is
     * open.
     */
    public boolean isLockedBeforeSettings;
    public boolean isAutoArchiveBeforeSettings;
    /**
     * Starts as Notes and is saved and restored with the instance state. In Tab mode it decides
     * the menu and which fragment onCreate expects in the content frame.
     */
    public FragmentType fragmentType = FragmentType.Notes;
    /**
     * Kept across instance state along with the other flags; it is saved and restored here without
     * being read in this class.
     */
    public boolean ignoreResumeLockPrompt = false;
    /**
     * One-shot flag: the next onPause clears it instead of hiding content. It is set before each
     * launch of the app's own screens, so the lock hiding applies only when the user leaves the
     * app.
     */
    public boolean ignoreOnPauseHide = false;
    /**
     * The theme's windowLightStatusBar value, read in onCreate on API 23 and up; on older versions
     * it stays false.
     */
    public boolean isLightStatusBar = false;
    // Set when the stick action asks for the notification permission, so that its answer is
    // left to the stick flow.
    public boolean permissionRequestedForStick = false;
    public boolean pendingStick = false;
    /**
     * Volatile because ad loading can finish on another thread. onDestroy clears it and
     * isAdLoading.
     */
    public volatile com.google.android.gms.ads.AdLoader adLoader = null;
    public volatile boolean isAdLoading = false;
    public long lastAdTime = 0L;
    /**
     * The last visibility passed to updateAds, applied again on resume and after an ad-free
     * purchase.
     */
    public boolean isAdExpectedVisible = false;

    /**
     * Watches the application's foreground state. onCreate registers it only while the app lock is
     * enabled, and the settings result adds or removes it when the lock setting changes.
     */
    public final b2.ForegroundLockObserver lockObserver =
        new b2.ForegroundLockObserver(
            1,
            this);

    /**
     * Launchers are registered in field initialisers because registration must happen before the
     * activity is started. Each launcher routes its result to an ActivityCallback with its own
     * kind number.
     */
    public final ActivityResultLauncher<Intent> textNoteLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, 2));

    public final ActivityResultLauncher<Intent> photoLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, 3));

    public final ActivityResultLauncher<Intent> cameraLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, 4));

    public final ActivityResultLauncher<Intent> recoveryLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, 5));

    public final ActivityResultLauncher<String> permissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityCallback(this, 6));

    /**
     * File results go to a StatelessCallback, which holds no reference to this activity.
     */
    public final ActivityResultLauncher<Intent> fileLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StatelessCallback(5));

    public final ActivityResultLauncher<Intent> shopLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, 7));

    /**
     * Used by the drawer's shop item when the paywall replaces the shop dialog.
     */
    public final ActivityResultLauncher<Intent> paywallLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, 8));

    public final ActivityResultLauncher<Intent> settingsLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, 9));

    /**
     * Drawer-mode sort choice, asserted on the first line. The option is saved globally, a backup
     * is queued if backups are enabled, and a note list in the pager refreshes its filter bar.
     * Other screens pick up the new option when they next read it.
     */
    @Override
    public final void onSortSelected(AppLogger config) {
        AppUtils.requireTrue(RenvoVoOptions
            .INSTANCE
            .getNavigation() == Navigation.Drawer);

        RenvoVoOptions.INSTANCE
            .setNotesSortOption(config);

        // The new sort option is saved before the backup task is queued.
        WorkHelper.enqueueBackupTaskIfEnabled();
        final Fragment currentFragment =
            getCurrentFragment();
        // Only a NotesFragment inside the pager is refreshed here; a calendar page or any other
        // screen is left as it is.
        if (currentFragment instanceof TabPagerFragment) {
            final Fragment pagerInnerFragment =
                ((TabPagerFragment) currentFragment).currentFragment();
            if (pagerInnerFragment instanceof NotesFragment) {
                ((NotesFragment) pagerInnerFragment).updateFilterBar();
            }
        }
    }

    /**
     * Drawer mode only. Calendar pages and CalendarFragment2 save under the Calendar category.
     * Notes pages and the reminder list save under All. The reminder list only stores the value
     * and applies nothing here.
     */
    @Override
    public final void onLayoutSelected(ViewMode layoutType) {
        AppUtils.requireTrue(RenvoVoOptions
            .INSTANCE
            .getNavigation() == Navigation.Drawer);

        final Fragment currentFragment =
            getCurrentFragment();
        if (currentFragment instanceof TabPagerFragment) {
            final TabPagerFragment notesPagerFragment =
                (TabPagerFragment) currentFragment;
            final int position =
                notesPagerFragment.pager.getCurrentItem();
            final TabInfo pageItem =
                (TabInfo) notesPagerFragment.tabs.get(position);
            if (pageItem.type == TabType.Calendar) {
                RenvoVoOptions.INSTANCE
                    .setLayout(
                        LabelType.Calendar,
                        layoutType);
            } else {
                AppUtils.requireTrue(notesPagerFragment.isAllOrCustomTab());
                RenvoVoOptions.INSTANCE
                    .setLayout(
                        LabelType.All,
                        layoutType);
            }

            // After the option is stored, the visible page rebuilds its layout manager. A page of
            // any other type is treated as a programming error.
            final Fragment innerFragment = notesPagerFragment.currentFragment();
            if (innerFragment instanceof CalendarFragment2) {
                final CalendarFragment2 calendarFragment =
                    (CalendarFragment2) innerFragment;
                calendarFragment.updateLayoutManager();
            } else if (innerFragment instanceof NotesFragment) {
                final NotesFragment noteListFragment =
                    (NotesFragment) innerFragment;
                noteListFragment.updateLayoutManager();
            } else {
                AppUtils.requireTrue(false);
            }
        } else if (currentFragment instanceof ReminderListFragment) {
            RenvoVoOptions.INSTANCE
                .setLayout(
                    LabelType.All,
                    layoutType);
        } else if (currentFragment instanceof CalendarFragment2) {
            final CalendarFragment2 calendarFragment =
                (CalendarFragment2) currentFragment;
            RenvoVoOptions.INSTANCE
                .setLayout(
                    LabelType.Calendar,
                    layoutType);

            calendarFragment.updateLayoutManager();
        } else {
            AppUtils.requireTrue(false);
        }
    }

    /**
     * Converts the picked sort entry to a sort option and hands it to the other overload, which
     * repeats the Drawer-mode assertion.
     */
    @Override
    public final void onSortSelected(CheckMode result) {
        AppUtils.requireTrue(RenvoVoOptions
            .INSTANCE
            .getNavigation() == Navigation.Drawer);
        final AppLogger config =
            AppUtils.newSortOption(result);
        onSortSelected(config);
    }

    /**
     * Handles the positive button of confirm dialogs by request code. 33 and 34 store cloud
     * consent and start sync. 51 opens the holiday settings. 42 starts lock recovery. 40 opens
     * settings scrolled to backup. Any other code does nothing.
     */
    @Override
    public final void onPositiveClicked(int requestCode) {
        if (33 == requestCode) {
            final SharedPreferences preferences = RenvoVoApplication.instance.preferences;
            // Consent and its timestamp go in two separate edits, each applied on its own.
            preferences.edit().putBoolean("DATA_PROTECTION_CONSENT", true).apply();
            final long currentTimeMillis = System.currentTimeMillis();
            preferences.edit().putLong("DATA_PROTECTION_CONSENT_TIMESTAMP", currentTimeMillis).apply();
            launchSignIn();
        } else if (34 == requestCode) {
            final SharedPreferences preferences = RenvoVoApplication.instance.preferences;
            preferences.edit().putBoolean("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT", true).apply();
            final long currentTimeMillis = System.currentTimeMillis();
            preferences.edit().putLong("RENVOVO_CLOUD_DATA_PROTECTION_CONSENT_TIMESTAMP", currentTimeMillis).apply();
            com.melsavo.renvovo.cloud.RenvoVoCloudHelper.startSyncOnSignIn(true);
        } else if (51 == requestCode) {
            final Intent intent =
                new Intent(this, HolidayInnerPreferenceFragmentActivity.class);
            ignoreOnPauseHide = true;
            startActivity(intent);
        } else if (42 == requestCode) {
            final boolean isPremium =
                ShopHelper.isCategoryAvailable(Feature.LockRecovery);
            if (isPremium) {
                LockHelper.showRecoveryEmailDialog(getSupportFragmentManager(), null);
            } else {
                ShopHelper.launch(this, PurchaseProduct.LockRecoveryLite, 43);
            }
        } else if (40 == requestCode) {
            AppUtils.logAnalyticsEvent("confirm_backup_dialog_click", null);

            // The static flag asks the settings screen to scroll to its backup section; it is set
            // before openPreferences launches that screen.
            SettingsFragment.scrollToBackup = true;
            openPreferences();
        }
    }

    /**
     * A negative answer needs no action for any request code.
     */
    @Override
    public final void onNegativeClicked(int requestCode) {}

    /**
     * Runs after a shop dialog finishes. It re-applies ads when an ad-free product was bought and
     * refreshes the calendar page when a listed product was bought. It always updates the shop
     * item's visibility. An empty purchase list leaves only that last step.
     */
    @Override
    public final void onDialogResult(int requestCode, Object billingResult, ArrayList successfulPurchases) {
        final Fragment currentFragment = getCurrentFragment();

        // At most one ads update: the loop stops at the first product that unlocks AdFree and
        // re-applies the last requested visibility.
        for (final PurchaseProduct shopType : (ArrayList<PurchaseProduct>) successfulPurchases) {
            if (ShopHelper.unlocks(shopType, Feature.AdFree)) {
                updateAds(isAdExpectedVisible);
                break;
            }
        }

        // Products whose purchase changes what a calendar page may show; a purchase outside this
        // set skips the calendar refresh.
        final HashSet<PurchaseProduct> listenedShopTypes =
            new HashSet<>(
                Arrays.asList(
                    PurchaseProduct.HolidayLite,
                    PurchaseProduct.Holiday,
                    PurchaseProduct.Premium,
                    PurchaseProduct.Combo,
                    PurchaseProduct.PremiumSubscription,
                    PurchaseProduct.PremiumSubscription2,
                    PurchaseProduct.PaywallMonthlySubscription,
                    PurchaseProduct.PaywallYearlySubscription,
                    PurchaseProduct.PaywallYearlySubscriptionV2,
                    PurchaseProduct.DiscountMonthlySubscription,
                    PurchaseProduct.DiscountYearlySubscription,
                    PurchaseProduct.PremiumOneTime,
                    PurchaseProduct.PremiumLite));

        for (final PurchaseProduct shopType : (ArrayList<PurchaseProduct>) successfulPurchases) {
            if (listenedShopTypes.contains(shopType)) {
                // Each pager type refreshes its own calendar kind: the tabs fragment refreshes the
                // alarm permission of a CalendarFragment, and the pager re-observes the data of a
                // CalendarFragment2. The loop stops after the first match, so this runs at most
                // once.
                if (currentFragment instanceof NotesTabsFragment) {
                    final NotesTabsFragment notesFragment = (NotesTabsFragment) currentFragment;
                    final Fragment innerFragment = notesFragment.getCurrentFragment();
                    if (innerFragment instanceof CalendarFragment) {
                        final CalendarFragment calendarWeekFragment =
                            (CalendarFragment) innerFragment;
                        calendarWeekFragment.refreshAlarmPermission();
                    }
                } else if (currentFragment instanceof TabPagerFragment) {
                    final Fragment innerFragment =
                        ((TabPagerFragment) currentFragment).currentFragment();
                    if (innerFragment instanceof CalendarFragment2) {
                        final CalendarFragment2 calendarFragment = (CalendarFragment2) innerFragment;
                        calendarFragment.observeCalendarData();
                    }
                }
                break;
            }
        }

        // Runs whether or not anything was bought, so the shop item always reflects the current
        // premium state.
        updateShopItemVisibility();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Shown before the theme is set and before super.onCreate, so it happens even when the
        // process restart below ends onCreate early.
        ModplaysDialog.show(this);

        // The theme is set before super.onCreate and before the content view, so every view and
        // attribute below is resolved against it.
        setTheme(ThemeHelper.getThemeId(ActivityTheme.TransparentStatusBar, this));

        super.onCreate(savedInstanceState);

        // Everything after this point reads RenvoVoApplication.instance. When it is null, the
        // activity starts a fresh copy of itself in a cleared task and ends the process instead of
        // running the rest of onCreate.
        if (RenvoVoApplication.instance == null) {
            final Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
            Runtime.getRuntime().exit(0);
            System.exit(0);
            return;
        }

        // Restores the flags written by onSaveInstanceState under the same keys. A missing boolean
        // reads as false.
        if (savedInstanceState != null) {
            isLockedBeforeSettings =
                savedInstanceState.getBoolean(
                    "IS_LOCK_RENVOVO_APP_BEFORE_SETTINGS_KEY");
            isAutoArchiveBeforeSettings =
                savedInstanceState.getBoolean(
                    "IS_AUTO_ARCHIVE_EXPIRED_REMINDER_BEFORE_SETTINGS_KEY");
            ignoreResumeLockPrompt =
                savedInstanceState.getBoolean(
                    "IGNORE_ON_RESUME_LOCK_SCREEN_PROMPT_KEY");
            ignoreOnPauseHide =
                savedInstanceState.getBoolean(
                    "IGNORE_ON_PAUSE_HIDE_KEY");
            // Read back as a Parcelable, matching putParcelable in onSaveInstanceState.
            fragmentType = (FragmentType) savedInstanceState.getParcelable(
                "FRAGMENT_TYPE_KEY");
            isAdExpectedVisible =
                savedInstanceState.getBoolean(
                    "AD_EXPECTED_VISIBLE_KEY");
        }

        // On API 35 and up, a restored activity gets AppUtils.setupWindow; a fresh start does not
        // call it here.
        if (savedInstanceState != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            AppUtils.setupWindow(this);
        }

        // One TypedValue is reused for each lookup; each colour is copied out of data before the
        // next resolveAttribute overwrites it.
        final TypedValue typedValue = new TypedValue();
        final Resources.Theme theme_2 = this.getTheme();

        theme_2.resolveAttribute(R.attr.primaryTextColor, typedValue, true);
        notesTextColor = typedValue.data;

        theme_2.resolveAttribute(R.attr.alternatePrimaryTextColor, typedValue, true);
        altTextColor = typedValue.data;

        theme_2.resolveAttribute(R.attr.snackbarButtonActionColor, typedValue, true);
        snackbarActionColor = typedValue.data;

        theme_2.resolveAttribute(R.attr.notesBackgroundColor, typedValue, true);
        notesBackgroundColor = typedValue.data;

        theme_2.resolveAttribute(R.attr.archiveBackgroundColor, typedValue, true);
        archiveBackgroundColor = typedValue.data;

        theme_2.resolveAttribute(R.attr.archiveStatusColor, typedValue, true);
        archiveStatusColor = typedValue.data;

        theme_2.resolveAttribute(R.attr.trashBackgroundColor, typedValue, true);
        trashBackgroundColor = typedValue.data;

        theme_2.resolveAttribute(R.attr.trashStatusColor, typedValue, true);
        trashStatusColor = typedValue.data;

        theme_2.resolveAttribute(R.attr.alternateBackgroundColor, typedValue, true);
        alternateBackgroundColor = typedValue.data;

        // windowLightStatusBar exists only from API 23. The TypedArray is recycled in finally so
        // it is returned even if reading fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int[] attrs = {android.R.attr.windowLightStatusBar};
            final TypedArray arr = getTheme().obtainStyledAttributes(attrs);
            try {
                isLightStatusBar = arr.getBoolean(0, false);
            } finally {
                arr.recycle();
            }
        }

        // The system bar style is applied before the content view is set, using the theme's value
        // read above.
        setSystemBarsLight(isLightStatusBar);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Let the toolbar title wrap to two lines.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first TextView child of the toolbar is taken as the title; its size is saved
            // before any change so restoreTitleSize can return to it.
            final View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                titleView = (TextView)child;
                // getTextSize returns pixels, which is why restoreTitleSize applies the value with
                // the pixel unit.
                titleTextSize = titleView.getTextSize();
                titleView.setSingleLine(false);
                titleView.setMaxLines(2);
                titleView.setLineSpacing(AppUtils.spToPx(4.0F), 1.0f);
                break;
            }
        }

        contentFrame = findViewById(R.id.toolbar_container);

        fab = findViewById(R.id.fab);
        final QuickAddFab fabType =
            RenvoVoOptions
                .INSTANCE
                .getQuickAddFab();
        // The icon is set only when the quick-add type has a non-zero resource id; otherwise the
        // layout's own icon stays.
        if (AppUtils.isNotZero(fabType.iconResourceId)) {
            fab.setImageResource(fabType.iconResourceId);
        }
        // The listener keeps the quick-add type read here, so a later change to that option is not
        // seen by this listener.
        fab.setOnClickListener(new ViewClickListener(this, 9, fabType));

        contentView = findViewById(R.id.content_view);

        adContainer = findViewById(R.id.adContainer);

        // The ad container starts black on dark or black themes and white otherwise;
        // setToolbarForType later repaints it with the screen's background.
        if (ThemeHelper.isDarkTheme()
            || ThemeHelper.isBlackTheme()) {
            adContainer.setBackgroundColor(Color.BLACK);
        } else {
            adContainer.setBackgroundColor(Color.WHITE);
        }

        // Holds the view found as content_frame, which is also the container fragments are placed
        // into.
        coordinatorLayout = findViewById(R.id.content_frame);

        appBarLayout =
            findViewById(R.id.app_bar_layout);

        progressBar = findViewById(R.id.progress_bar);

        drawerLayout =
            findViewById(R.id.drawer_layout);
        // The toggle is added as a drawer listener and then synced so its icon matches the
        // drawer's restored open or closed state.
        drawerToggle =
            new MainDrawerToggle(
                this,
                this,
                drawerLayout, toolbar);
        drawerLayout.addDrawerListener(drawerToggle);

        // Sync the toggle indicator with the current drawer state.
        drawerToggle.syncState();

        navigationView = findViewById(R.id.navigation_view);
        final Navigation navigationMode =
            RenvoVoOptions
                .INSTANCE
                .getNavigation();
        // Tab mode uses the NavigationView menu. A NavigationFragment restored into the same
        // container from Drawer mode is removed, and navigationDrawerFragment stays null; onResume
        // relies on that null to detect the mode.
        if (navigationMode == Navigation.Tab) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();

            final Fragment fragment =
                supportFragmentManager
                    .findFragmentById(R.id.navigation_view);
            if (fragment != null) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }

            this.navigationDrawerFragment = null;

            // If inflating the standard drawer menu throws, any partly added items are cleared and
            // the menu that includes the shop item is inflated instead.
            try {
                navigationView.inflateMenu(R.menu.activity_main_drawer);
            } catch (Exception ignored) {
                final Menu menu = navigationView.getMenu();
                if (menu != null) {
                    menu.clear();
                }
                navigationView.inflateMenu(R.menu.activity_main_with_shop_drawer);
            }

            navigationView.setNavigationItemSelectedListener(this);

            // The drawer item for the restored screen type is checked. A type missing from
            // NAV_MENU_IDS gives null and leaves no item checked.
            Integer menuId = (Integer) NAV_MENU_IDS.get(fragmentType);
            if (menuId != null) {
                navigationView.setCheckedItem(menuId.intValue());
            }

            // The shop item and sync indicator are refreshed once the menu exists.
            updateShopItemVisibility();
            updateDrawerState();
        } else {
            // Drawer mode reuses a NavigationFragment restored by the fragment manager, creating
            // and adding one only when none exists. The fragment then gets this activity's screen
            // type.
            navigationDrawerFragment =
                (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_view);
            if (navigationDrawerFragment == null) {
                navigationDrawerFragment = new NavigationFragment();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.navigation_view, navigationDrawerFragment, null);
                transaction.commit();
            }

            navigationDrawerFragment.fragmentType = this.fragmentType;
        }

        final Navigation viewModelNavigationMode =
            RenvoVoOptions
                .INSTANCE
                .getNavigation();
        // The key is built the same way ViewModelProvider.get(Class) builds its default key, so
        // this returns the same instance that a plain lookup by class returns in this activity.
        if (viewModelNavigationMode == Navigation.Drawer) {
            // Activity-scoped view model lookup, keyed by the class name.
            final ViewModelStore viewModelStore = getViewModelStore();
            final ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            final ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory);
            final Class modelClass = DrawerViewModel.class;
            final String canonicalName = modelClass.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            final DrawerViewModel drawerModel =
                (DrawerViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
            // Drawer mode clears the drawer model's pages, labels and selections on each onCreate,
            // so nothing stale is kept across a rebuild.
            drawerModel.pageItems.clear();
            drawerModel.labels.clear();
            drawerModel.selectedPageItem = null;
            drawerModel.selectedLabel = null;
        } else {
            AppUtils.requireTrue(
                viewModelNavigationMode == Navigation.Tab);

            final ViewModelStore viewModelStore = getViewModelStore();
            final ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            final ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory);
            final Class modelClass = LabelViewModel.class;
            final String canonicalName = modelClass.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            final LabelViewModel model =
                (LabelViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
            // Tab mode clears any pending highlight and alert in the label model, so a rebuilt
            // activity does not act on them again.
            model.highlightState = null;
            model.pendingAlert = null;
        }

        // The billing model is taken from the same activity store, which keeps it across
        // configuration changes; showStartupPrompts observes its purchases.
        final ViewModelStore billingViewModelStore = getViewModelStore();
        final ViewModelProvider.Factory billingFactory = getDefaultViewModelProviderFactory();
        final ViewModelProvider billingProvider =
            new ViewModelProvider(billingViewModelStore, billingFactory);
        final Class billingModelClass = BillingViewModel.class;
        final String billingCanonicalName = billingModelClass.getCanonicalName();
        if (billingCanonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        billingViewModel =
            (BillingViewModel) billingProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(billingCanonicalName), billingModelClass);

        final SyncCallback googleDriveSync = TaskAffinityRegistry.driveSyncEvents;
        // Google Drive and cloud sync share the handler kinds for running (5) and messages (6);
        // each service's sign-in request (2, 0) opens its own sign-in screen.
        googleDriveSync.syncInProgress.removeObservers(this);
        googleDriveSync.syncInProgress.observe(this, new MainActivityObserver(this, 5));
        final LiveData googleDriveProgress = googleDriveSync.signInRequiredEvent;
        googleDriveProgress.removeObservers(this);
        googleDriveProgress.observe(this, new MainActivityObserver(this, 2));
        final LiveData googleDriveAuthorization = googleDriveSync.signingInEvent;
        googleDriveAuthorization.removeObservers(this);
        // The signing-in stream is handled by a SyncObserver that also gets the Drive sync
        // callbacks object.
        googleDriveAuthorization.observe(this, new SyncObserver(this, 1, googleDriveSync));
        final LiveData googleDriveFailure = googleDriveSync.exceptionEvent;
        googleDriveFailure.removeObservers(this);
        googleDriveFailure.observe(this, new MainActivityObserver(this, 4));
        final LiveData googleDriveMessage = googleDriveSync.errorEvent;
        googleDriveMessage.removeObservers(this);
        googleDriveMessage.observe(this, new MainActivityObserver(this, 6));

        // Cloud sync events follow the same pattern: observers from this activity are removed
        // first, so each stream holds one observer from this owner even when onCreate runs again
        // on the same shared object.
        final CloudCallbacks cloudSync = TaskAffinityRegistry.cloudSyncEvents;
        cloudSync.inProgress.removeObservers(this);
        cloudSync.inProgress.observe(this, new MainActivityObserver(this, 5));
        final LiveData cloudProgress = cloudSync.signInRequired;
        cloudProgress.removeObservers(this);
        cloudProgress.observe(this, new MainActivityObserver(this, 0));
        final LiveData cloudMessage = cloudSync.message;
        cloudMessage.removeObservers(this);
        cloudMessage.observe(this, new MainActivityObserver(this, 6));
        // The downloaded stream uses the same observer kind as the in-progress stream.
        final LiveData cloudFailure = cloudSync.downloaded;
        cloudFailure.removeObservers(this);
        cloudFailure.observe(this, new MainActivityObserver(this, 5));

        // Checks the content frame against the restored screen type. Tab mode adds the notes tabs
        // when needed and expects Archive and Trash to be restored by the fragment manager. Drawer
        // mode removes a notes tabs fragment left from Tab mode.
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (navigationMode == Navigation.Tab) {
            Fragment fragment = supportFragmentManager.findFragmentById(R.id.content_frame);
            if (fragmentType == FragmentType.Notes) {
                if (!(fragment instanceof NotesTabsFragment)) {
                    final NotesTabsFragment notesFragment = new NotesTabsFragment();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.content_frame, notesFragment, null);
                    transaction.commit();
                }
            } else if (fragmentType == FragmentType.Archive) {
                // Archive and Trash are never added here; they must already be in the content
                // frame from the restored state.
                AppUtils.requireTrue(
                    fragment instanceof ArchiveFragment);
            } else {
                AppUtils.requireTrue(
                    fragmentType == FragmentType.Trash);
                AppUtils.requireTrue(
                    fragment instanceof TrashFragment);
            }
        } else {
            AppUtils.requireTrue(
                navigationMode == Navigation.Drawer);

            Fragment supportFragment =
                supportFragmentManager.findFragmentById(R.id.content_frame);
            // A NotesTabsFragment belongs to Tab mode, so Drawer mode takes it out of the content
            // frame.
            if (fragmentType == FragmentType.Notes) {
                if (supportFragment instanceof NotesTabsFragment) {
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.remove(supportFragment);
                    transaction.commit();
                }
            } else if (fragmentType == FragmentType.Archive) {
                AppUtils.requireTrue(
                    supportFragment instanceof ArchiveFragment);
            } else {
                AppUtils.requireTrue(
                    fragmentType == FragmentType.Trash);
                AppUtils.requireTrue(
                    supportFragment instanceof TrashFragment);
            }
        }

        // The blocks below run only on a fresh start, not on a rebuild from saved state. That way
        // counters, prompts and analytics happen once per launch.
        if (savedInstanceState == null) {
            final RenvoVoApplication application = RenvoVoApplication.instance;
            // The holiday privacy prompt shows when it was never dismissed, the app has launched
            // at least 80 times, and the holiday feature is off. Its positive answer arrives in
            // onPositiveClicked as request 51.
            if (!application
                    .preferences
                    .getBoolean(
                        "DONT_SHOW_PROMOTE_HOLIDAY_FEATURE_DIALOG",
                        false)
                && RenvoVoOptions.getAppLaunchedCount() >= 80L
                && !app.notes.ParcelReader.isHolidayFeatureEnabled()) {

                final MessageDialogFragment dialog =
                    MessageDialogFragment.newInstanceWithTitle(
                        null,
                        getString(R.string.consent),
                        getString(R.string.read_holiday_feature_privacy_message),
                        getString(android.R.string.cancel),
                        51,
                        false,
                        true);
                dialog
                    .show(
                        getSupportFragmentManager(),
                        "GENERIC_CONFIRM_DIALOG_FRAGMENT");
                // The flag is stored as soon as the dialog is shown, so the prompt appears at most
                // once whatever the user answers.
                application
                    .preferences
                    .edit()
                    .putBoolean(
                        "DONT_SHOW_PROMOTE_HOLIDAY_FEATURE_DIALOG",
                        true)
                    .apply();
            }

            // The stored launch count is read, incremented and written back. A missing value
            // starts at 0, so the first launch stores 1.
            long activityLaunchedCount =
                application
                    .preferences
                    .getLong(
                        "ACTIVITY_LAUNCHED_COUNT",
                        0L);
            activityLaunchedCount += 1;
            application
                .preferences
                .edit()
                .putLong(
                    "ACTIVITY_LAUNCHED_COUNT",
                    activityLaunchedCount)
                .apply();

            // Reminders are rescheduled only when the stored start-of-day differs from today's.
            // For example, a stored value for yesterday's midnight against today's midnight
            // triggers a reschedule. A missing value reads as 0, which never matches a real day.
            // The work runs on AppUtils.executor instead of the calling thread.
            final long currentTimeMillis = System.currentTimeMillis();
            // Both sides are start-of-day values, so any number of launches on the same day
            // compare equal and reschedule at most once that day.
            final long currentStartOfDay =
                ReminderHelper.truncateToDayMillis(currentTimeMillis);
            final long lastRescheduleStartOfDay =
                application
                    .preferences
                    .getLong(
                        "LAST_ALL_DAY_REMINDER_START_OF_DAY_TIMESTAMP",
                        0L);
            final boolean shouldReschedule =
                lastRescheduleStartOfDay != currentStartOfDay;
            if (shouldReschedule) {
                AppUtils.executor.execute(() -> {
                    AllDayReminderNotifier.rescheduleAllDayReminders(currentTimeMillis);
                });
            }

            final PlainNoteDao stickyNoteDao =
                RenvoVoRoomDatabase
                    .getInstance()
                    .noteReminderDao();
            final LiveData stickyNotes;
            // Kind 0 uses the named database implementation with RelationLoader. Every other
            // kind uses the default implementation. The SQL is identical in both.
            switch (stickyNoteDao.variant) {
                case 0: {
                    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE sticky = 1", 0);
                    final RoomDatabase database = (RenvoVoNamedRoomDatabase_Impl) stickyNoteDao.database;
                    final String[] tableNames = {"sorted_attachment", "sorted_recording", "plain_note"};
                    final RelationLoader callable = new RelationLoader(stickyNoteDao, query, 10);
                    // Room's invalidation tracker reruns the query when any of the three listed
                    // tables change; true marks the query as run in a transaction.
                    stickyNotes = database.getInvalidationTracker().createLiveData(tableNames, true, callable);
                    break;
                }
                default: {
                    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE sticky = 1", 0);
                    final RoomDatabase database = (RenvoVoRoomDatabase_Impl) stickyNoteDao.database;
                    final String[] tableNames = {"sorted_attachment", "sorted_recording", "plain_note"};
                    final EntryLoader callable = new EntryLoader(stickyNoteDao, query, 10);
                    stickyNotes = database.getInvalidationTracker().createLiveData(tableNames, true, callable);
                    break;
                }
            }
            // Only the first result of the sticky-note query is used, handed to StatelessCallback
            // kind 22.
            AppUtils.observeOnce(
                stickyNotes,
                this,
                new StatelessCallback(22));

            // Runs AppTask kind 13 in the background while the stored access count is below 4; a
            // missing count reads as 0.
            if (RenvoVoApplication.instance.preferences.getInt("SHARED_PREFERENCES_APP_ACCESS_DONE_COUNT", 0) < 4) {
                BackgroundExecutor.executor.execute(new AppTask(13));
            }

            // Each remote flag and check below is logged as its own analytics event with an _on or
            // _off suffix, once per fresh launch.
            final boolean offScrollListener =
                FeatureFlags
                    .getInstance()
                    .getBoolean("off_scroll_listener_to_monitor_frozen_frames");
            AppUtils.logAnalyticsEvent(
                offScrollListener
                    ? "offScrollListener_on"
                    : "offScrollListener_off",
                null);

            final boolean shouldUsePaywallAsShop = CursorUtils.shouldUsePaywallAsShop();
            AppUtils.logAnalyticsEvent(
                shouldUsePaywallAsShop
                    ? "shouldUsePaywallAsShop_on"
                    : "shouldUsePaywallAsShop_off",
                null);

            final boolean isPaywallEnabledScreenDensity =
                FeatureFlags
                    .getInstance()
                    .getBoolean("paywall_enabled_screen_density");
            AppUtils.logAnalyticsEvent(
                isPaywallEnabledScreenDensity
                    ? "isPaywallEnabledScreenDensity_on"
                    : "isPaywallEnabledScreenDensity_off",
                null);

            final boolean isOnboardingEnabledScreenDensity =
                FeatureFlags
                    .getInstance()
                    .getBoolean("onboarding_enabled_screen_density");
            AppUtils.logAnalyticsEvent(
                isOnboardingEnabledScreenDensity
                    ? "isOnboardingEnabledScreenDensity_on"
                    : "isOnboardingEnabledScreenDensity_off",
                null);

            final boolean isBudgetConsciousUser = CursorUtils.isBudgetConsciousUser();
            AppUtils.logAnalyticsEvent(
                isBudgetConsciousUser
                    ? "isBudgetConsciousUser_on"
                    : "isBudgetConsciousUser_off",
                null);

            final boolean isBudgetConsciousUserAsDefault =
                FeatureFlags
                    .getInstance()
                    .getBoolean("budget_conscious_user_as_default");
            AppUtils.logAnalyticsEvent(
                isBudgetConsciousUserAsDefault
                    ? "isBudgetConsciousUserAsDefault_on"
                    : "isBudgetConsciousUserAsDefault_off",
                null);

            // The event name carries the screen density, for example getScreenDensity_440 on a 440
            // dpi screen.
            AppUtils.logAnalyticsEvent(
                "getScreenDensity_"
                    + getResources().getDisplayMetrics().densityDpi,
                null);

            // AdsManager decides whether ads show; the result is logged like the flags above.
            final boolean shouldDisplayAd =
                AdsManager.shouldShowAds();
            AppUtils.logAnalyticsEvent(
                shouldDisplayAd
                    ? "shouldDisplayAd_on"
                    : "shouldDisplayAd_off",
                null);

            final boolean isAdsEnabledScreenDensity =
                FeatureFlags
                    .getInstance()
                    .getBoolean("ads_enabled_screen_density");
            AppUtils.logAnalyticsEvent(
                isAdsEnabledScreenDensity
                    ? "isAdsEnabledScreenDensity_on"
                    : "isAdsEnabledScreenDensity_off",
                null);
        }

        // Any earlier lock observer from this activity is removed first. The lock observer is then
        // added only while the app lock is enabled, so there is never more than one.
        RenvoVoApplication
            .instance
            .foregroundState
            .removeObservers(this);

        if (RenvoVoOptions.isLockRenvoVoApp()) {
            RenvoVoApplication
                .instance
                .foregroundState
                .observe(this, lockObserver);
        }

        // Results sent under this key are delivered to ActivityCallback kind 10 while this
        // activity is at least started.
        getSupportFragmentManager()
            .setFragmentResultListener(
                "POST_NOTIFICATIONS_THEN_SYNC_RESULT",
                this,
                new ActivityCallback(this, 10));

        // DelayedAction kind 0 is posted to the toolbar so it runs after the first layout pass;
        // onResume and the settings result post the same action.
        toolbar.post(
            new DelayedAction(this, 0));

        // The three views' starting paddings are captured before any insets are applied, so the
        // insets listener has their layout paddings to build on.
        Rect contentViewPadding =
            new Rect(
                contentFrame.getPaddingLeft(),
                contentFrame.getPaddingTop(),
                contentFrame.getPaddingRight(),
                contentFrame.getPaddingBottom());
        Rect adViewPadding =
            new Rect(
                adContainer.getPaddingLeft(),
                adContainer.getPaddingTop(),
                adContainer.getPaddingRight(),
                adContainer.getPaddingBottom());
        Rect navViewPadding =
            new Rect(
                navigationView.getPaddingLeft(),
                navigationView.getPaddingTop(),
                navigationView.getPaddingRight(),
                navigationView.getPaddingBottom());

        // The listener sits on the root content view and receives the navigation view, content
        // frame and ad container paddings.
        final View view = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(
                view,
                new PaddingInsetsListener(
                    this,
                    navViewPadding,
                    contentViewPadding,
                    adViewPadding,
                    3));

        // The back callback is tied to this activity's lifecycle and is active only while the
        // activity is started.
        final BackCallback backCallback =
            new BackCallback(
                2,
                this);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    /**
     * These interface callbacks need no action on this screen.
     */
    @Override
    public final void onAlarmReceived() {}

    @Override
    public final void onDialogCancelled(int requestCode) {}

    @Override
    public final void onSortDialogDismissed() {}

    @Override
    public final void onReminderReceived() {}

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The six items used by the visibility methods are cached here; before this runs those
        // methods skip their work.
        getMenuInflater().inflate(R.menu.activity_main_menu, menu);
        addTextMenuItem = menu.findItem(R.id.action_add_text);
        addChecklistMenuItem = menu.findItem(R.id.action_add_checklist);
        sortMenuItem = menu.findItem(R.id.action_sort);
        layoutMenuItem = menu.findItem(R.id.action_layout);
        emptyTrashMenuItem = menu.findItem(R.id.action_empty_trash);
        searchMenuItem = menu.findItem(R.id.action_search);
        return true;
    }

    /**
     * Handles toolbar actions. Add-text and add-checklist create notes. Sort and layout open a
     * picker aimed at the current list screen, or at the activity in Drawer mode. Empty-trash asks
     * the trash to confirm. Search opens the search screen. Any other id goes to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_add_text) {
            createNote(NoteType.Text);
            return true;
        } else if (itemId == R.id.action_add_checklist) {
            createNote(NoteType.Checklist);
            return true;
        } else if (itemId == R.id.action_sort) {
            final Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof NotesTabsFragment) {
                final Fragment notesFragment = (NotesTabsFragment) currentFragment;
                // useSortOptions picks the richer sort dialog fed with this screen's items and
                // current option; otherwise the simpler sort info dialog is used.
                if (RenvoVoOptions.useSortOptions()) {
                    final FragmentType type = FragmentType.Notes;
                    final SortDialogFragment dialogFragment =
                        SortDialogFragment.newInstance(ThemeHelper.getFragmentItems(type), ThemeHelper.getFragmentConfig(type));
                    // The dialog is shown from the fragment's parent manager and aimed at the
                    // fragment, so the choice goes to the list screen rather than to this
                    // activity.
                    dialogFragment.setTargetFragment(notesFragment, 0);
                    dialogFragment.show(notesFragment.getParentFragmentManager(), "SORT_OPTIONS_DIALOG_FRAGMENT");
                } else {
                    final SortInfoDialogFragment dialogFragment =
                        SortInfoDialogFragment.newInstance(FragmentType.Notes);
                    dialogFragment.setTargetFragment(notesFragment, 0);
                    dialogFragment.show(notesFragment.getParentFragmentManager(), "SORT_INFO_DIALOG_FRAGMENT");
                }
            } else if (currentFragment instanceof ArchiveFragment) {
                final Fragment archiveFragment =
                    (ArchiveFragment) currentFragment;
                if (RenvoVoOptions.useSortOptions()) {
                    final FragmentType type = FragmentType.Archive;
                    final SortDialogFragment dialogFragment =
                        SortDialogFragment.newInstance(ThemeHelper.getFragmentItems(type), ThemeHelper.getFragmentConfig(type));
                    dialogFragment.setTargetFragment(archiveFragment, 0);
                    // Archive and Trash show the sort dialog under the tag
                    // SORT_OPTION_DIALOG_FRAGMENT, while the notes branches use
                    // SORT_OPTIONS_DIALOG_FRAGMENT; a lookup by tag must use the exact string of
                    // its branch.
                    dialogFragment.show(archiveFragment.getParentFragmentManager(), "SORT_OPTION_DIALOG_FRAGMENT");
                } else {
                    final SortInfoDialogFragment dialogFragment =
                        SortInfoDialogFragment.newInstance(FragmentType.Archive);
                    dialogFragment.setTargetFragment(archiveFragment, 0);
                    dialogFragment.show(archiveFragment.getParentFragmentManager(), "SORT_INFO_DIALOG_FRAGMENT");
                }
            } else if (currentFragment instanceof TrashFragment) {
                final Fragment trashFragment = (TrashFragment) currentFragment;
                if (RenvoVoOptions.useSortOptions()) {
                    final FragmentType type = FragmentType.Trash;
                    final SortDialogFragment dialogFragment =
                        SortDialogFragment.newInstance(ThemeHelper.getFragmentItems(type), ThemeHelper.getFragmentConfig(type));
                    dialogFragment.setTargetFragment(trashFragment, 0);
                    dialogFragment.show(trashFragment.getParentFragmentManager(), "SORT_OPTION_DIALOG_FRAGMENT");
                } else {
                    final SortInfoDialogFragment dialogFragment =
                        SortInfoDialogFragment.newInstance(FragmentType.Trash);
                    dialogFragment.setTargetFragment(trashFragment, 0);
                    dialogFragment.show(trashFragment.getParentFragmentManager(), "SORT_INFO_DIALOG_FRAGMENT");
                }
            } else {
                // With no list fragment showing, only Drawer mode is expected. These dialogs have
                // no target fragment, and their choices arrive in this activity's onSortSelected
                // overloads.
                AppUtils.requireTrue(
                    RenvoVoOptions
                        .INSTANCE
                        .getNavigation() == Navigation.Drawer);

                if (RenvoVoOptions.useSortOptions()) {
                    final CheckMode[] sortInclination =
                        ThemeHelper.getFragmentItems(FragmentType.Notes);
                    final AppLogger sortType =
                        ThemeHelper.getFragmentConfig(FragmentType.Notes);
                    final SortDialogFragment dialogFragment =
                        SortDialogFragment.newInstance(sortInclination, sortType);
                    dialogFragment.show(
                        getSupportFragmentManager(),
                        "SORT_OPTIONS_DIALOG_FRAGMENT");
                } else {
                    final SortInfoDialogFragment dialogFragment =
                        SortInfoDialogFragment.newInstance(FragmentType.Notes);
                    dialogFragment.show(
                        getSupportFragmentManager(),
                        "SORT_INFO_DIALOG_FRAGMENT");
                }
            }
            return true;
        } else if (itemId == R.id.action_layout) {
            final Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof NotesTabsFragment) {
                final NotesTabsFragment notesFragment = (NotesTabsFragment) currentFragment;
                // In a NotesTabsFragment, the weekly calendar uses the Calendar layout category and
                // every other tab uses All.
                final LayoutPickerDialog layoutDialogFragment =
                    LayoutPickerDialog.newInstance(
                        RenvoVoOptions.INSTANCE.getLayout(
                            notesFragment.getCurrentFragment() instanceof CalendarFragment
                                ? LabelType.Calendar
                                : LabelType.All));
                // The layout picker is aimed at the tabs fragment, and its current value comes
                // from the Calendar or All category chosen just above.
                layoutDialogFragment.setTargetFragment(notesFragment, 0);
                layoutDialogFragment.show(notesFragment.getParentFragmentManager(), "LAYOUT_DIALOG_FRAGMENT");
            } else if (currentFragment instanceof ArchiveFragment) {
                final Fragment archiveFragment = (ArchiveFragment) currentFragment;
                final LayoutPickerDialog layoutDialogFragment =
                    LayoutPickerDialog.newInstance(RenvoVoOptions.INSTANCE.getLayout(LabelType.All));
                layoutDialogFragment.setTargetFragment(archiveFragment, 0);
                layoutDialogFragment.show(archiveFragment.getParentFragmentManager(), "LAYOUT_DIALOG_FRAGMENT");
            } else if (currentFragment instanceof TrashFragment) {
                final Fragment trashFragment = (TrashFragment) currentFragment;
                final LayoutPickerDialog layoutDialogFragment =
                    LayoutPickerDialog.newInstance(RenvoVoOptions.INSTANCE.getLayout(LabelType.All));
                layoutDialogFragment.setTargetFragment(trashFragment, 0);
                layoutDialogFragment.show(trashFragment.getParentFragmentManager(), "LAYOUT_DIALOG_FRAGMENT");
            } else {
                AppUtils.requireTrue(
                    RenvoVoOptions
                        .INSTANCE
                        .getNavigation() == Navigation.Drawer);
                AppUtils.requireTrue(
                    RenvoVoOptions
                        .INSTANCE
                        .getNavigation() == Navigation.Drawer);

                final Fragment fragment =
                    getCurrentFragment();
                final LabelType layoutCategory;
                // The picker starts from the stored layout of the same category onLayoutSelected
                // will write. Calendar pages and CalendarFragment2 use Calendar; note pages and
                // the reminder list use All.
                if (fragment instanceof TabPagerFragment) {
                    final TabPagerFragment notesPagerFragment =
                        (TabPagerFragment) fragment;
                    final int position =
                        notesPagerFragment.pager.getCurrentItem();
                    final TabInfo pageItem =
                        (TabInfo) notesPagerFragment.tabs.get(position);
                    if (pageItem.type == TabType.Calendar) {
                        layoutCategory = LabelType.Calendar;
                    } else {
                        AppUtils.requireTrue(
                            notesPagerFragment.isAllOrCustomTab());
                        layoutCategory = LabelType.All;
                    }
                } else if (fragment instanceof ReminderListFragment) {
                    layoutCategory = LabelType.All;
                } else if (fragment instanceof CalendarFragment2) {
                    layoutCategory = LabelType.Calendar;
                } else {
                    // After the assertion fails, the category is left null; it is only meaningful
                    // if requireTrue does not stop execution.
                    AppUtils.requireTrue(false);
                    layoutCategory = null;
                }

                final ViewMode currentLayoutType =
                    RenvoVoOptions
                        .INSTANCE
                        .getLayout(layoutCategory);
                final LayoutPickerDialog layoutDialogFragment =
                    LayoutPickerDialog.newInstance(currentLayoutType);
                layoutDialogFragment.show(
                    getSupportFragmentManager(), "LAYOUT_DIALOG_FRAGMENT");
            }
            return true;
        } else if (itemId == R.id.action_empty_trash) {
            final Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof TrashFragment) {
                final TrashFragment trashFragment = (TrashFragment) currentFragment;
                // The trash fragment is asked to confirm with an empty set passed in.
                trashFragment.showConfirmDeleteDialog(Collections.emptySet());
            }
            return true;
        } else if (itemId == R.id.action_search) {
            final Intent intent = new Intent(this, SearchFragmentActivity.class);
            ignoreOnPauseHide = true;
            startActivity(intent);
            // Passing 0 for both animations opens the search screen with no transition.
            overridePendingTransition(0, 0);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The flag is consumed on the first pause after it is set. Otherwise, with the app lock
        // on, the content is made invisible so it does not show while the app is in the
        // background; onResume shows it again.
        if (ignoreOnPauseHide) {
            ignoreOnPauseHide = false;
        } else {
            if (RenvoVoOptions.isLockRenvoVoApp()) {
                coordinatorLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results by request code. 3 and 20 continue Drive sync. 1 applies a label result
        // in Drawer mode. 13 applies changed settings. 17 finishes on cancel. 43 continues lock
        // recovery after a purchase. 54 starts cloud sync. Any other code goes to the superclass.
        if (3 == requestCode) {
            if (resultCode == RESULT_OK) {
                DriveSyncHelper.syncNow(false, true);
            } else {
                showSnackbar(
                    getString(R.string.failed_to_create_new_folder), 0, null);
            }
        } else if (1 == requestCode) {
            // Request 1 is expected only in Drawer mode. The result intent carries a label string
            // and a parcelled highlight state.
            if (resultCode == RESULT_OK) {
                AppUtils.requireTrue(
                    RenvoVoOptions
                        .INSTANCE
                        .getNavigation() == Navigation.Drawer);
                final String label =
                    data
                        .getStringExtra("INTENT_EXTRA_LABEL");
                final HighlightState uuidTimestamp =
                    (HighlightState) data.getParcelableExtra(
                        "INTENT_EXTRA_UUID_TIMESTAMP");

                final ViewModelStore viewModelStore = getViewModelStore();
                final ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                final ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory);
                final Class modelClass = LabelViewModel.class;
                final String canonicalName = modelClass.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                final LabelViewModel model =
                    (LabelViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
                // The same parcelled value goes into both fields, so the label model has a
                // highlight and a pending alert for the same note.
                model.highlightState = uuidTimestamp;
                model.pendingAlert = uuidTimestamp;

                // The label message is posted rather than run directly, so it runs after the
                // current result handling returns.
                new Handler().post(
                    new MessageTask(
                        MainActivity.this,
                        18,
                        label
                    ));
                MainActivity.this.refreshCurrentFragment();
            } else if (resultCode == 2) {
                // Result codes 2 and 3 are asserted never to reach this request.
                AppUtils.requireTrue(false);
            } else if (resultCode == 3) {
                AppUtils.requireTrue(false);
            }
        } else if (20 == requestCode) {
            // On failure, sign-out runs with ignoreOnPauseHide set, and its completion leads to
            // ActivityCallback kind 13.
            if (resultCode == RESULT_OK) {
                DriveSyncHelper.syncNow(false, false);
            } else {
                ignoreOnPauseHide = true;
                final ActivityCallback callback = new ActivityCallback(this, 13);
                DriveSyncHelper
                    .signOut()
                    .addOnCompleteListener(
                        new CallbackAdapter(11, callback));
            }
        } else if (13 == requestCode) {
            // Back from settings. The toolbar action is re-posted, the sync indicator refreshed
            // and every visible list adapter rebound, so changed display settings show without
            // reloading data.
            toolbar.post(new DelayedAction(this, 0));
            updateDrawerState();

            final Fragment currentFragment =
                getCurrentFragment();
            if (currentFragment instanceof NotesTabsFragment) {
                NotesTabsFragment notesFragment = (NotesTabsFragment) currentFragment;
                // A stored tab index at or past the number of loaded tabs forces a rebuild of tabs
                // and pages before the tab is selected again, and an analytics event records it.
                // For example, with 3 tabs, a stored index of 3 triggers it.
                if (notesFragment.pagerAdapter != null
                    && RenvoVoOptions.getSelectedTabIndex() >= notesFragment.pagerAdapter.tabInfos.size()) {
                    notesFragment.rebuildTabs();
                    notesFragment.rebuildPages();
                    if (notesFragment.viewPager != null) {
                        if (notesFragment.tabLayout != null) {
                            int currentItem = RenvoVoOptions.getSelectedTabIndex();
                            notesFragment.selectTab(currentItem);
                        }
                    }

                    AppUtils.logAnalyticsEvent("workaroundToAvoidException", null);
                }

                // Only adapters that exist are rebound; a page whose adapter is still null is
                // skipped.
                final Fragment innerFragment = notesFragment.getCurrentFragment();
                if (innerFragment instanceof NoteListFragment) {
                    final RecyclerView.Adapter adapter =
                        ((NoteListFragment) innerFragment).adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (innerFragment instanceof CalendarFragment) {
                    final RecyclerView.Adapter adapter =
                        ((CalendarFragment) innerFragment).adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (currentFragment instanceof ArchiveFragment) {
                final RecyclerView.Adapter adapter =
                    ((ArchiveFragment) currentFragment).adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (currentFragment instanceof TrashFragment) {
                final RecyclerView.Adapter adapter = ((TrashFragment) currentFragment).adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (currentFragment instanceof TabPagerFragment) {
                final Fragment innerFragment =
                    ((TabPagerFragment) currentFragment).currentFragment();
                if (innerFragment instanceof NotesFragment) {
                    final RecyclerView.Adapter adapter = ((NotesFragment) innerFragment).adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (innerFragment instanceof CalendarFragment2) {
                    final RecyclerView.Adapter adapter = ((CalendarFragment2) innerFragment).adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Result code 5 from settings posts the same DelayedAction kind 2 that onResume posts
            // on a theme or mode change.
            if (resultCode == 5) {
                new Handler().postDelayed(new DelayedAction(this, 2), 1L);
            }

            // Lock setting changes are applied by comparing with the snapshot from
            // openPreferences. Turning the lock off removes the foreground observer. Turning it on
            // resets the last lock timestamp to 0, reads the lock data once, and registers the
            // lock observer after removing any existing one.
            if (isLockedBeforeSettings) {
                if (!RenvoVoOptions.isLockRenvoVoApp()) {
                    RenvoVoApplication
                        .instance
                        .foregroundState
                        .removeObservers(this);
                }
            } else {
                if (RenvoVoOptions.isLockRenvoVoApp()) {
                    // Zeroing the stored lock timestamp makes the last lock screen look long past.
                    RenvoVoOptions
                        .putLong("LAST_START_LOCK_FRAGMENT_ACTIVITY_TIMESTAMP", 0L);
                    if (RenvoVoOptions.isLockRenvoVoApp()) {
                        AppUtils.observeOnce(
                            LockRepository.getLiveData(),
                            this,
                            new ActivityCallback(this, 11));
                    }
                    RenvoVoApplication
                        .instance
                        .foregroundState
                        .removeObservers(this);
                    RenvoVoApplication
                        .instance
                        .foregroundState
                        .observe(this, lockObserver);
                }
            }

            // Turning auto-archive on in settings runs AppTask kind 3 once in the background.
            // Turning it off, or leaving it unchanged, does nothing.
            if (!isAutoArchiveBeforeSettings
                && RenvoVoApplication
                    .instance
                    .preferences
                    .getBoolean(
                        "AUTO_ARCHIVE_EXPIRED_REMINDER",
                        false)) {
                BackgroundExecutor.executor.execute(new AppTask(3));
            }
        } else if (17 == requestCode) {
            // Only a cancelled result of request 17 ends this activity; any other result code
            // keeps it open.
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        } else if (43 == requestCode) {
            // The purchase result code is not checked; the feature check alone decides whether the
            // recovery email dialog appears.
            final boolean isPremium =
                ShopHelper.isCategoryAvailable(Feature.LockRecovery);
            if (isPremium) {
                LockHelper.showRecoveryEmailDialog(getSupportFragmentManager(), null);
            }
        } else if (54 == requestCode) {
            // Cloud sync starts only on RESULT_OK, with false, unlike the consent path, which
            // passes true.
            if (resultCode == RESULT_OK) {
                com.melsavo.renvovo.cloud.RenvoVoCloudHelper.startSyncOnSignIn(false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Re-applies menu visibility each time the menu is prepared. Tab mode uses this activity's
     * fragmentType, and Drawer mode uses the type held by the drawer fragment, which must exist in
     * that mode.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        final boolean prepareOptionsMenu = super.onPrepareOptionsMenu(menu);

        FragmentType fragmentType;
        Navigation navigationMode =
            RenvoVoOptions
                .INSTANCE
                .getNavigation();
        if (navigationMode == Navigation.Tab) {
            fragmentType = this.fragmentType;
        } else {
            AppUtils.requireTrue(
                navigationMode == Navigation.Drawer);
            AppUtils.requireTrue(
                navigationDrawerFragment != null);
            fragmentType = navigationDrawerFragment.fragmentType;
        }

        updateMenuVisibility(fragmentType);
        return prepareOptionsMenu;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Shows the content again after onPause hid it for the lock.
        if (coordinatorLayout.getVisibility() != View.VISIBLE) {
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        final TypedValue typedValue = new TypedValue();
        final Resources.Theme theme = this.getTheme();
        // The theme's appColorTheme string is compared with the stored theme name. Any difference,
        // or a stored navigation mode that differs from the one this instance was built for, posts
        // DelayedAction kind 2 one millisecond later and skips the rest of onResume.
        theme.resolveAttribute(R.attr.appColorTheme, typedValue, true);
        boolean hasNotThemeChanged =
            RenvoVoOptions
                .INSTANCE
                .getTheme()
                .name()
                .equals(typedValue.string.toString());
        // Drawer mode is the only mode that keeps a NavigationFragment, so its presence
        // tells which mode this instance was built for. Any mismatch with the stored mode counts
        // as a change, just like a theme change.
        final Navigation temp =
            (navigationDrawerFragment == null)
                ? Navigation.Tab
                : Navigation.Drawer;
        hasNotThemeChanged &=
            temp == RenvoVoOptions
                .INSTANCE
                .getNavigation();

        if (!hasNotThemeChanged) {
            new Handler().postDelayed(new DelayedAction(this, 2), 1L);
            return;
        }

        // With theme and mode matching, the toolbar action is re-posted, startup prompts are
        // checked and the last requested ad visibility is applied again.
        toolbar.post(
            new DelayedAction(this, 0));
        showStartupPrompts();
        updateAds(isAdExpectedVisible);
    }

    /**
     * Writes the flags and screen type under the keys onCreate reads back, so a rebuilt activity
     * resumes the settings comparison, pause handling, ad state and current screen.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("IS_LOCK_RENVOVO_APP_BEFORE_SETTINGS_KEY", isLockedBeforeSettings);
        outState.putBoolean("IS_AUTO_ARCHIVE_EXPIRED_REMINDER_BEFORE_SETTINGS_KEY", isAutoArchiveBeforeSettings);
        outState.putBoolean("IGNORE_ON_RESUME_LOCK_SCREEN_PROMPT_KEY", ignoreResumeLockPrompt);
        outState.putBoolean("IGNORE_ON_PAUSE_HIDE_KEY", ignoreOnPauseHide);
        outState.putBoolean("AD_EXPECTED_VISIBLE_KEY", isAdExpectedVisible);
        outState.putParcelable("FRAGMENT_TYPE_KEY", fragmentType);
    }

    @Override
    public final void onDestroy() {
        // The banner overlay and any native ad are destroyed before super.onDestroy. The loader
        // fields are reset so no loading state outlives this activity.
        releaseAdOverlay();
        if (nativeAdView != null) {
            final NativeAd nativeAd = nativeAdView.nativeAd;
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAdView.nativeAd = null;
            }
        }
        adLoader = null;
        isAdLoading = false;

        super.onDestroy();
    }

    /**
     * Only the notes tabs fragment is affected. A true argument uses the tab's default colour and
     * false uses the stroke colour, for both the 1dp tab borders and the tab container background.
     */
    public final void setTabStrokeColor(boolean alternate) {
        final Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof NotesTabsFragment) {
            final NotesTabsFragment notesFragment = (NotesTabsFragment) currentFragment;
            int color;
            if (alternate) {
                color = notesFragment.defaultTabColor;
            } else {
                color = notesFragment.strokeColor;
            }
            // Assumes the tab layout's first child is the strip holding one LinearLayout per tab.
            // Each tab's background must be a LayerDrawable with a tab_stroke layer that is a
            // GradientDrawable.
            final ViewGroup tabStrip = (LinearLayout) notesFragment.tabLayout.getChildAt(0);
            final int tabCount = notesFragment.tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                ((GradientDrawable) ((LayerDrawable) ((LinearLayout) tabStrip.getChildAt(i)).getBackground())
                        .findDrawableByLayerId(R.id.tab_stroke)).setStroke(AppUtils.dpToPxInt(1.0F), color);
            }
            // The container behind the tabs gets the same colour as the borders.
            notesFragment.tabContainer.setBackgroundColor(color);
        }
    }
}
