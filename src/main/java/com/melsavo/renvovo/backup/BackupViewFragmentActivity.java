/*
 * Hosts a BackupViewFragment that receives every extra of the launching intent, and titles the
 * screen with the backup's formatted version. It also sets up edge-to-edge bars and a second
 * toolbar used only for search. Selecting search plays a circular reveal of that toolbar, expands
 * its search item and adds searchListener to the SearchView's text watcher at most once. The
 * layout and sort items open dialogs that target the fragment and are shown through the fragment's
 * parent fragment manager. onCreate, onStart and onResume set the backup-view flags, and onPause
 * clears them only when the activity is finishing.
 */
package com.melsavo.renvovo.backup;

import androidx.core.view.ViewCompat;

import app.model.ChangeRecord;

import K8.PaddingListener;

import sortdialog.SortDialogFragment;

import animation.RevealAnimatorListener;

import backpress.BackPressedCallback;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;

import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.SearchMenuListener;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.search.SearchView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import app.backup2.BackupViewFragment;
import app.backup2.SearchQueryListener;

import app.layoutpicker.LayoutPickerDialog;

import sortinfo.SortInfoDialogFragment;

import androidx.appcompat.view.ActionMode;

import app.theme2.ThemeHelper;

import app.layout.LabelType;
import app.layout.ViewMode;

/**
 * Shows the contents of one backup, passed as INTENT_EXTRA_BACKUP. While the screen is alive,
 * TaskAffinityRegistry.backupViewActive and the stored preference are kept true together.
 */
public class BackupViewFragmentActivity extends AppCompatActivity {
    /**
     * Index 0 into the one-attribute TypedArray read in onCreate.
     */
    public static final int INITIAL_VALUE = 0;
    public FrameLayout fragmentContainer;
    public Toolbar toolbar;
    public Toolbar searchToolbar;
    public ActionMode actionMode;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    public Snackbar snackbar;
    public SmoothProgressBar progressBar;
    /**
     * The system's medium animation time in milliseconds, read once in onCreate and used for every
     * reveal.
     */
    public int animationDuration;
    public boolean isLightStatusBar = false;
    /**
     * The parceled backup record from the intent; its version is formatted into the title.
     */
    public ChangeRecord backupInfo;
    public BackupViewFragment backupViewFragment;
    /**
     * Created once per activity, so the same instance can be found in the SearchView's callback
     * list and is not added twice.
     */
    public final SearchQueryListener searchListener = new SearchQueryListener(this, 0);

    /**
     * Called from onCreate with isLightStatusBar. True selects the light style with transparent
     * status and navigation bar colors; false selects the dark style with a transparent scrim.
     */
    public final void applySystemBarStyle(boolean isNoteBackground) {
        if (isNoteBackground) {
            int statusBarColor = ContextCompat.getColor(this, android.R.color.transparent);
            int navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent);
            EdgeToEdge.enable(this,
                    SystemBarStyle.light(statusBarColor, navigationBarColor));
        } else {
            EdgeToEdge.enable(this,
                    SystemBarStyle.dark(ContextCompat.getColor(this, android.R.color.transparent)));
        }
    }

    /**
     * Reveals searchToolbar (true) or hides it (false) with a circle centred on the search
     * button's horizontal middle and the toolbar's vertical middle. The circle grows from 0 to the
     * toolbar width, or shrinks from that width back to 0.
     */
    public final void animateSearchReveal(boolean visibilityFlag) {
        int toolbarWidth = toolbar.getWidth();
        View searchMenuButton = findViewById(R.id.search);
        int[] location = new int[2];
        searchMenuButton.getLocationInWindow(location);
        // Both centres are halved with a right shift. For example, a button at x 900 that is 96 px
        // wide gives 948, and a 112 px toolbar gives 56.
        int horizontalCenter = location[0] + (searchMenuButton.getWidth() >> 1);
        int verticalCenter = toolbar.getHeight() >> 1;
        Animator animator;
        if (visibilityFlag) {
            animator = ViewAnimationUtils.createCircularReveal
                    (searchToolbar, horizontalCenter, verticalCenter, 0, toolbarWidth);
        } else {
            animator = ViewAnimationUtils.createCircularReveal
                    (searchToolbar, horizontalCenter, verticalCenter, toolbarWidth, 0);
        }

        animator.setDuration(animationDuration);
        animator.addListener
                (new RevealAnimatorListener(this, visibilityFlag, 2));
        // When showing, the toolbar is made visible before start() so the growing circle is drawn;
        // when hiding, this method does not change its visibility.
        if (visibilityFlag) {
            searchToolbar.setVisibility(View.VISIBLE);
        }

        animator.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The flags are set before super.onCreate, so they are already true while fragments are
        // created or restored there.
        TaskAffinityRegistry.backupViewActive = true;
        RenvoVoOptions.setBackupViewingInProgress(true);
        setTheme(ThemeHelper.getThemeStyle(ActivityTheme.Main));
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // This extra is required: backupInfo.version is read below with no null check.
        backupInfo =
                (ChangeRecord) intent.getParcelableExtra("INTENT_EXTRA_BACKUP");

        animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int resId[] = { android.R.attr.windowLightStatusBar };
            TypedArray ta = getTheme().obtainStyledAttributes(resId);
            try {
                isLightStatusBar = ta.getBoolean(INITIAL_VALUE, false);
            } finally {
                ta.recycle();
            }
        }

        applySystemBarStyle(isLightStatusBar);

        setContentView(R.layout.backup_view_fragment_activity);
        fragmentContainer = findViewById(R.id.fragment_container);

        toolbar = findViewById(R.id.toolbar);
        searchToolbar = findViewById(R.id.search_toolbar);

        // The search toolbar gets its own menu here, separate from the action bar menu built in
        // onCreateOptionsMenu, and searchMenuItem comes from this menu.
        searchToolbar.inflateMenu(R.menu.backup_view_fragment_activity_search_menu);
        searchMenuItem = searchToolbar.getMenu().findItem(R.id.search_action);
        searchMenuItem.setOnActionExpandListener(new SearchMenuListener(this, 1));

        // Only the main toolbar becomes the action bar; searchToolbar does not, so clicks on its
        // menu do not reach onOptionsItemSelected.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progress_bar);

        setTitle(AppUtils.formatDateTime(backupInfo.version));

        // On a fresh start the fragment gets the whole extras bundle, including
        // INTENT_EXTRA_BACKUP; after recreation the restored fragment is looked up in R.id.content
        // instead.
        if (savedInstanceState == null) {
            Bundle extras = intent.getExtras();
            backupViewFragment = new BackupViewFragment();
            backupViewFragment.setArguments(extras);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content, backupViewFragment, null);
            fragmentTransaction.commit();
        } else {
            backupViewFragment = (BackupViewFragment)
                    getSupportFragmentManager().findFragmentById(R.id.content);
        }

        // The layout padding is captured before the insets listener is attached, so the listener
        // gets the original values.
        Rect initialFragmentContainerPadding = new Rect();

        initialFragmentContainerPadding.left = fragmentContainer.getPaddingLeft();
        initialFragmentContainerPadding.top = fragmentContainer.getPaddingTop();
        initialFragmentContainerPadding.right = fragmentContainer.getPaddingRight();
        initialFragmentContainerPadding.bottom = fragmentContainer.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(fragmentContainer,
                new PaddingListener(8, initialFragmentContainerPadding));
        // Registered with this activity as lifecycle owner, so the dispatcher calls it only while
        // the activity is at least started and removes it when the activity is destroyed.
        BackPressedCallback callback = new BackPressedCallback(4, this);
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.backup_view_fragment_activity_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case (android.R.id.home): {
                finish();
                return true;
            }
            // The reveal starts before the action view is expanded, and the SearchView instance is
            // then read from the expanded item.
            case R.id.search: {
                animateSearchReveal(true);
                searchMenuItem.expandActionView();
                View actionView = searchMenuItem.getActionView();
                if (actionView instanceof SearchView) {
                    searchView = (SearchView) actionView;
                    CopyOnWriteArrayList listeners =
                            (CopyOnWriteArrayList) searchView.textWatcher.callbacks;
                    // The search item can be selected many times; the contains check keeps
                    // searchListener from being added more than once to the watcher's callbacks.
                    if (!listeners.contains(searchListener)) {
                        listeners.add(searchListener);
                    }
                }
                return true;
            }
            case R.id.layout: {
                // The picker opens with the layout currently stored for LabelType.All, and request
                // code 0 with backupViewFragment as target sends its result to the fragment.
                LayoutPickerDialog layoutDialogFragment =
                        LayoutPickerDialog.newInstance(RenvoVoOptions.INSTANCE.getLayout(LabelType.All));
                layoutDialogFragment.setTargetFragment(backupViewFragment, 0);
                layoutDialogFragment.show(backupViewFragment.getParentFragmentManager(), "LAYOUT_DIALOG_FRAGMENT");
                return true;
            }

            case R.id.sort: {
                // When useSortOptions is true, the full sort dialog opens with the Backup items
                // and config; otherwise SortInfoDialogFragment is shown for Backup instead.
                if (RenvoVoOptions.useSortOptions()) {
                    FragmentType fragmentType = FragmentType.Backup;
                    SortDialogFragment sortOptionDialogFragment =
                            SortDialogFragment.newInstance(
                                    ThemeHelper.getFragmentItems(fragmentType),
                                    ThemeHelper.getFragmentConfig(fragmentType));
                    sortOptionDialogFragment.setTargetFragment(backupViewFragment, 0);
                    sortOptionDialogFragment.show(backupViewFragment.getParentFragmentManager(), "SORT_OPTION_DIALOG_FRAGMENT");
                    return true;
                }
                SortInfoDialogFragment sortInfoDialogFragment =
                        SortInfoDialogFragment.newInstance(FragmentType.Backup);
                sortInfoDialogFragment.setTargetFragment(backupViewFragment, 0);
                sortInfoDialogFragment.show(backupViewFragment.getParentFragmentManager(), "SORT_INFO_DIALOG_FRAGMENT");
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // A pause that does not end the activity leaves both flags true; they are cleared only
        // when it is finishing.
        if (!isFinishing()) {
            return;
        }

        TaskAffinityRegistry.backupViewActive = false;
        RenvoVoOptions.setBackupViewingInProgress(false);
    }

    @Override
    public final void onResume() {
        // Set before super.onResume, so both flags are turned back on each time the screen returns
        // to the foreground.
        TaskAffinityRegistry.backupViewActive = true;
        RenvoVoOptions.setBackupViewingInProgress(true);
        super.onResume();
    }

    @Override
    public final void onStart() {
        // The flags are also set again on each start, so they are true from onStart on even when
        // onCreate does not run again.
        TaskAffinityRegistry.backupViewActive = true;
        RenvoVoOptions.setBackupViewingInProgress(true);
        super.onStart();
    }
}
