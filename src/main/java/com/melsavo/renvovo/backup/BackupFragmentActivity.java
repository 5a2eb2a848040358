/*
 * Hosts the backup history screen. onCreate applies the theme and the edge-to-edge bar style and
 * inflates the layout. On a fresh start it queues AppTask(7) and attaches a BackupListFragment;
 * after recreation it gets that fragment back from the fragment manager. The toolbar items build a
 * delete confirmation, a zip import request and a retention-count choice, and each one targets the
 * list fragment so the fragment receives the results. When the activity is finishing, onPause
 * queues AppTask(7) again, closes the shared DatabaseHolder, clears Glide's memory cache and runs
 * checkBackupFile on the export and import directories.
 */
package com.melsavo.renvovo.backup;

import androidx.core.view.ViewCompat;

import K8.PaddingListener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import data.BackgroundExecutor;
import app.notes.DatabaseHolder;

import androidx.appcompat.app.AppCompatActivity;

import app.backup2.BackupDirectory;
import app.backup2.BackupListFragment;
import app.backup2.RestoreDialogFragment;

import task.AppTask;

import ui.SingleChoiceDialogFragment;
import app.theme2.ThemeHelper;

public class BackupFragmentActivity extends AppCompatActivity {
    /**
     * Used both as the index into the one-attribute TypedArray in onCreate and as the request code
     * passed to setTargetFragment.
     */
    public static final int DEFAULT_VALUE = 0;
    public BackupListFragment backupListFragment;
    public FrameLayout fragmentContainer;
    /**
     * Stored by onCreateOptionsMenu, so it stays null until the options menu has been created.
     */
    public MenuItem deleteMenuItem;
    public SmoothProgressBar progressBar;
    public boolean isLightStatusBar = false;
    /**
     * Applied to the delete item each time the options menu is created.
     */
    public boolean showDeleteMenu = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the layout inflated later and the
        // attribute read below both use it.
        setTheme(ThemeHelper.getThemeStyle(ActivityTheme.Main));
        super.onCreate(savedInstanceState);

        // windowLightStatusBar is only read on API 23 and later; on older devices isLightStatusBar
        // stays false and the dark bar style is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int resId[] = { android.R.attr.windowLightStatusBar };
            TypedArray ta = getTheme().obtainStyledAttributes(resId);
            try {
                // Index DEFAULT_VALUE (0) is the position of windowLightStatusBar in resId, and
                // false is returned if the theme does not define it.
                isLightStatusBar = ta.getBoolean(DEFAULT_VALUE, false);
            } finally {
                ta.recycle();
            }
        }

        // A theme with a light status bar gets SystemBarStyle.light so that the bar icons stay
        // readable on light content; both scrim colors are transparent.
        if (isLightStatusBar) {
            int statusBarColor = ContextCompat.getColor(this, android.R.color.transparent);
            int navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent);
            EdgeToEdge.enable(this,
                    SystemBarStyle.light(statusBarColor, navigationBarColor));
        } else {
            EdgeToEdge.enable(this,
                    SystemBarStyle.dark(ContextCompat.getColor(this, android.R.color.transparent)));
        }

        setContentView(R.layout.backup_fragment_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.history);

        // getSupportActionBar is non-null here only because the toolbar was installed as the
        // action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragmentContainer = findViewById(R.id.fragment_container);
        progressBar = findViewById(R.id.progress_bar);

        // Queued only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            BackgroundExecutor.executor.execute(new AppTask(7));
        }

        findViewById(R.id.floating_action_button_frame).setVisibility(View.GONE);

        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // in R.id.content instead of adding a second one.
        if (savedInstanceState == null) {
            backupListFragment = new BackupListFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content, backupListFragment, null);
            fragmentTransaction.commit();
        } else {
            backupListFragment = (BackupListFragment)
                    getSupportFragmentManager().findFragmentById(R.id.content);
        }

        // The container's layout padding is copied before the insets listener is attached, so the
        // listener receives the values from the layout file rather than values it has changed
        // itself.
        Rect initialFragmentContainerPadding = new Rect();

        initialFragmentContainerPadding.left = fragmentContainer.getPaddingLeft();
        initialFragmentContainerPadding.top = fragmentContainer.getPaddingTop();
        initialFragmentContainerPadding.right = fragmentContainer.getPaddingRight();
        initialFragmentContainerPadding.bottom = fragmentContainer.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(fragmentContainer,
                new PaddingListener(7, initialFragmentContainerPadding));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.backup_fragment_activity_menu, menu);
        deleteMenuItem = menu.findItem(R.id.delete);
        deleteMenuItem.setVisible(showDeleteMenu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true, and any other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.delete: {
                if (backupListFragment != null) {
                    RestoreDialogFragment
                            confirmDeleteBackupDialogFragment =
                            new RestoreDialogFragment();
                    Bundle arguments = new Bundle();
                    // No single backup is passed: the backup extra is explicitly null, and the
                    // dialog targets the list fragment with request code DEFAULT_VALUE.
                    arguments.putParcelable("INTENT_EXTRA_BACKUP", null);
                    confirmDeleteBackupDialogFragment.setArguments(arguments);
                    confirmDeleteBackupDialogFragment.setTargetFragment
                            (backupListFragment, DEFAULT_VALUE);
                    confirmDeleteBackupDialogFragment.show
                            (backupListFragment.getParentFragmentManager(),
                                    "CONFIRM_DELETE_BACKUP_DIALOG_FRAGMENT");
                }

                return true;
            }

            case R.id.import_: {
                if (backupListFragment != null) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/zip");
                    try {
                        // Started from the fragment rather than from the activity, so the picked
                        // zip comes back to the fragment's onActivityResult with request code 27.
                        backupListFragment
                                .startActivityForResult
                                        (intent,
                                                27);
                    } catch (ActivityNotFoundException e) {
                        // This is thrown when no installed app handles ACTION_GET_CONTENT for
                        // application/zip; the exception message is then shown in a long Snackbar
                        // on the content view.
                        BackupFragmentActivity activity =
                                (BackupFragmentActivity) backupListFragment.requireActivity();
                        Snackbar.make(activity.findViewById(R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }

                return true;
            }

            case R.id.retain_backup_menu: {
                if (backupListFragment == null) {
                    return true;
                }

                String[] titles = backupListFragment.getResources().getStringArray
                        (R.array.retain_titles);

                // -1 is returned when no retention count has been stored yet.
                int backupCounts =
                        RenvoVoApplication.instance.preferences.getInt("RETAIN_BACKUP_COUNT", -1);


                // Finds the position of the stored count in retain_values and uses that position
                // as the checked item in retain_titles, so the two arrays must line up entry for
                // entry. For example, with values {3, 5, 10} and a stored count of 5, the index is
                // 1 and the second title is pre-checked.
                int retainBackupIndex = -1;
                int[] values = backupListFragment.getResources().getIntArray(R.array.retain_values);
                for (int index = 0; index < values.length; ++index) {
                    if (values[index] == backupCounts) {
                        retainBackupIndex = index;
                        break;
                    }
                }

                // If the stored count, including the -1 default, matches no value, the index stays
                // -1 and AppUtils.requireTrue is called with false.
                if (retainBackupIndex == -1) {
                    AppUtils.requireTrue(false);
                }

                SingleChoiceDialogFragment singleChoiceDialogFragment =
                        new SingleChoiceDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("INTENT_EXTRA_TITLE", R.string.retain_backup);
                arguments.putStringArray("INTENT_EXTRA_ITEMS", titles);
                arguments.putInt("INTENT_EXTRA_CHECKED_ITEM", retainBackupIndex);
                // Request code 35 is passed in the arguments, separately from the DEFAULT_VALUE
                // request code given to setTargetFragment below.
                arguments.putInt("INTENT_EXTRA_REQUEST_CODE", 35);
                singleChoiceDialogFragment.setArguments(arguments);
                singleChoiceDialogFragment.setTargetFragment(
                        backupListFragment, DEFAULT_VALUE);
                singleChoiceDialogFragment.show(
                        backupListFragment.getParentFragmentManager(),
                        "GENERIC_SINGLE_CHOICE_ITEMS_DIALOG_FRAGMENT");

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Cleanup runs only when the activity is going away for good, not when it is merely paused
        // or recreated for a configuration change.
        if (!isFinishing()) {
            return;
        }

        BackgroundExecutor.executor.execute(new AppTask(7));

        // Closes the DatabaseHolder singleton, the same holder BackupWorker uses to open backup
        // databases.
        DatabaseHolder.INSTANCE.close();

        // Drops Glide's in-memory image cache; Glide requires this call on the main thread, which
        // onPause runs on.
        Glide.get(this).clearMemory();

        AppUtils.checkBackupFile(BackupDirectory.Export, true);
        AppUtils.checkBackupFile(BackupDirectory.Import, true);
    }
}
