/*
 * Configuration screen for a sticky-note home-screen widget, with NoteListFragment as its content.
 * It starts with a cancelled result that carries the widget id. The working NoteWidgetConfig comes
 * from the launching intent, the stored template or saved state, and onSaveInstanceState keeps it
 * across recreation. Toolbar actions open style, sort and layout dialogs aimed at the note list,
 * reveal a search bar, or start a new checklist note. When the activity finishes, onPause calls
 * saveStickyNoteConfig, which posts a copy of the config to a background executor and then turns
 * the held config into the template for the next launch.
 */
package com.melsavo.renvovo.widget;

import tasks.ConfigRunnable;

import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.NoteWidgetConfig;

import sortinfo.SortInfoDialogFragment;

import sortdialog.SortDialogFragment;

import animation.RevealAnimatorListener;

import backpress.BackPressedCallback;

import android.animation.Animator;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.layout.LabelType;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.search.SearchView;
import app.backup2.SearchMenuItemListener;

import app.notes.NoteIntents;

import app.layoutpicker.LayoutPickerDialog;

import data.BackgroundExecutor;

import app.reminder.ReminderHelper;

import java.util.concurrent.CopyOnWriteArrayList;

import app.backup2.SearchQueryListener;

import app.notes.WorkHelper;

import app.theme2.ThemeHelper;

import app.dialog.NoteListFragment;
import widgetkit.SaveStickyNoteTask;
import app.dialog.ImageBorderDialogFragment;

public class StickyNoteAppWidgetConfigureFragmentActivity extends AppCompatActivity
{
    /**
     * A single final instance, so the contains check in onOptionsItemSelected can find it and it
     * is registered on the search text watcher at most once.
     */
    public final SearchQueryListener searchListener = new SearchQueryListener(this, 3);

    public Toolbar bottomToolbar;
    public Toolbar toolbar;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    public NoteWidgetConfig noteWidgetConfig;
    public NoteListFragment noteListFragment;
    /**
     * Milliseconds taken from the platform's medium animation time, used for the search bar
     * reveal.
     */
    public int animationDuration;
    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent has no widget id, which makes onCreate
     * finish at once.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Stays false below API 23, where the attribute is not read, so older devices get the dark
     * system bar style.
     */
    public boolean lightStatusBar = false;

    public static final int DEFAULT_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so everything created from here on uses it,
        // including the status bar attribute read below.
        setTheme(ThemeHelper.getThemeStyle(ActivityTheme.Main));
        super.onCreate(savedInstanceState);

        animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // windowLightStatusBar exists from API 23. The TypedArray is recycled in finally, so
            // it is released even if reading throws.
            int[] attrs = {android.R.attr.windowLightStatusBar} ;
            TypedArray styledAttributes = getTheme().obtainStyledAttributes(attrs);
            try
            {
                lightStatusBar = styledAttributes.getBoolean(0, false);
            }
            finally
            {
                styledAttributes.recycle();
            }
        }

        // Both bar styles use transparent colours, so content is drawn edge to edge; the light or
        // dark choice only sets the bar icon contrast.
        if (lightStatusBar)
        {
            int white = ContextCompat.getColor(this, android.R.color.transparent);
            int black = ContextCompat.getColor(this, android.R.color.transparent);
            EdgeToEdge.enable(this, SystemBarStyle.light(white, black));
        }
        else
        {
            EdgeToEdge.enable(this, SystemBarStyle.dark(
                    ContextCompat.getColor(this, android.R.color.transparent)));
        }

        // A cancelled result is set before any early exit, so finishing on a bad id or backing out
        // tells the widget host that configuration did not complete.
        setResult(Activity.RESULT_CANCELED);

        Intent intent = getIntent();
        appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, DEFAULT_WIDGET_ID);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
        {
            finish();
            return;
        }

        if (savedInstanceState == null)
        {
            // A config in the intent must carry the same widget id as the intent, which
            // AppUtils.requireTrue enforces. Without one, the stored template is copied field by
            // field.
            noteWidgetConfig = intent.getParcelableExtra("INTENT_EXTRA_STICKY_NOTE_CONFIG");
            if (noteWidgetConfig == null)
            {
                NoteWidgetConfig noteConfig = RenvoVoOptions.INSTANCE.getStickyNoteConfig();
                noteWidgetConfig = new NoteWidgetConfig(
                        noteConfig.getAppWidgetId(), noteConfig.getPlainNoteId(), noteConfig.isShowTitleBar(),
                        noteConfig.isShowControlButton(), noteConfig.isShowAttachments(), noteConfig.getAlpha());
                // The copy gets an invalid widget id and note id 0. onPause saves only when the
                // config's own widget id is valid and its note id positive, so this copy is not
                // saved as it stands.
                noteWidgetConfig.setAppWidgetId(DEFAULT_WIDGET_ID);
                noteWidgetConfig.setPlainNoteId(0L);
            }
            else
            {
                AppUtils.requireTrue(appWidgetId == noteWidgetConfig.getAppWidgetId());
            }
        }
        else
        {
            // After recreation, the config is read back from the key written in
            // onSaveInstanceState, so changes made before the restart survive.
            noteWidgetConfig = savedInstanceState.getParcelable("STICKY_NOTE_CONFIG_KEY");
        }

        // The cancelled result is set again, now with EXTRA_APPWIDGET_ID attached, so the host can
        // match the result to its widget.
        Intent startIntent = new Intent();
        startIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(Activity.RESULT_CANCELED, startIntent);

        setContentView(R.layout.fragment_activity);

        toolbar = findViewById(R.id.toolbar);
        bottomToolbar = findViewById(R.id.bottom_toolbar);
        // The bottom toolbar carries the search action view. Expanding and collapsing it go to
        // SearchMenuItemListener, while the reveal animation starts from onOptionsItemSelected.
        bottomToolbar.inflateMenu(R.menu.view_notes_actionbar_bottom);
        searchMenuItem = bottomToolbar.getMenu().findItem(R.id.action_search_view);
        searchMenuItem.setOnActionExpandListener(new SearchMenuItemListener(this, 3));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        setTitle(R.string.configure_widget);

        // The list fragment is added only on first creation. After recreation, the restored
        // instance is looked up in the container instead, so there is never a second copy.
        if (savedInstanceState == null)
        {
            noteListFragment = new NoteListFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, noteListFragment, null);
            transaction.commit();
        }
        else
        {
            noteListFragment = (NoteListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        BackPressedCallback backCallback = new BackPressedCallback(12, this);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("STICKY_NOTE_CONFIG_KEY", this.noteWidgetConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.view_notes_actionbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_sticky_note_config)
        {
            ImageBorderDialogFragment dialogFragment = new ImageBorderDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), "STICKY_NOTE_STYLE_CONFIGURE_DIALOG_FRAGMENT");

            return true;
        }
        else if (id == R.id.action_search)
        {
            // The bar is revealed before the action view expands. The listener is added only if
            // absent, so repeated searches do not run the query callback twice per change.
            setSearchMode(true);
            searchMenuItem.expandActionView();
            View view = searchMenuItem.getActionView();
            if (view instanceof SearchView)
            {
                searchView = (SearchView) view;
                CopyOnWriteArrayList searchCallbacks = (CopyOnWriteArrayList) searchView.textWatcher.callbacks;
                if (!searchCallbacks.contains(this.searchListener))
                    searchCallbacks.add(this.searchListener);
            }
            return true;
        }
        else if (id == R.id.action_sort)
        {
            Fragment fragment = noteListFragment;
            // As in SortLauncherFragmentActivity, RenvoVoOptions.useSortOptions() picks the
            // dialog. Both dialogs get the Notes field list and the current notes sort option and
            // target the list fragment, which receives the choice.
            if (RenvoVoOptions.useSortOptions())
            {
                SortDialogFragment dialogFragment = SortDialogFragment.newInstance(
                        ThemeHelper.getFragmentItems(FragmentType.Notes), RenvoVoOptions.INSTANCE.getNotesSortOption());
                dialogFragment.setTargetFragment(fragment, 0);
                dialogFragment.show(fragment.getParentFragmentManager(), "SORT_OPTIONS_DIALOG_FRAGMENT");
            }
            else
            {
                SortInfoDialogFragment dialogFragment = SortInfoDialogFragment.newInstance(
                        ThemeHelper.getFragmentItems(FragmentType.Notes), RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode);
                dialogFragment.setTargetFragment(fragment, 0);
                dialogFragment.show(fragment.getParentFragmentManager(), "SORT_INFO_DIALOG_FRAGMENT");
            }
            return true;
        }
        else if (id == R.id.action_config_layout)
        {
            Fragment fragment = noteListFragment;
            // The layout picker opens on the layout stored for LabelType.All and reports to the
            // list fragment through its target.
            LayoutPickerDialog dialogFragment = LayoutPickerDialog.newInstance(
                    RenvoVoOptions.INSTANCE.getLayout(LabelType.All));
            dialogFragment.setTargetFragment(fragment, 0);
            dialogFragment.show(fragment.getParentFragmentManager(), "LAYOUT_DIALOG_FRAGMENT");
            return true;
        }
        else if (id == R.id.action_save)
        {
            // Saving delegates to the list fragment's createNewNote.
            noteListFragment.createNewNote();
            return true;
        }
        else if (id == R.id.action_add_note_type_checklist)
        {
            NoteListFragment fragment = noteListFragment;
            fragment.pendingTimestampB = null;
            fragment.pendingTimestampA = null;

            // Create an empty checklist note and open it for editing.
            NoteBundle listener = new NoteBundle();
            Note2 note = listener.getNote();
            note.setType(NoteType.Checklist);
            note.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
            note.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
            note.setCreatedTimestamp(System.currentTimeMillis());
            ReminderHelper.clearReminder(listener.getNote());

            FirebaseCrashlytics.getInstance().setCustomKey("launcher", "StickyNoteAppWidgetConfigureFragment");

            Intent intent = new Intent(fragment.requireContext(), TaskAffinityNewGenericFragmentActivity.class);
            NoteIntents.putNoteExtras(intent, listener, TaskAffinity.Launcher);
            WorkHelper.putFragmentTypeExtra(intent, FragmentType.Notes);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started from the fragment with request code 1, so the result reaches the fragment
            // rather than this activity. Unlike the widget builders, no NEW_TASK flag is used,
            // because a running activity starts it.
            fragment.startActivityForResult(intent, 1);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Saves only when the activity is going away for good, the config has a valid widget id
        // and its note id is positive; otherwise the cancelled result set in onCreate stands.
        if (isFinishing()
                && (noteWidgetConfig.getAppWidgetId() != AppWidgetManager.INVALID_APPWIDGET_ID))
        {
            if (AppUtils.isPositive(noteWidgetConfig.getPlainNoteId()))
            {
                saveStickyNoteConfig(false);
            }
        }
    }

    /**
     * savingForUnpin is passed unchanged to SaveStickyNoteTask; onPause passes false.
     */
    public final void saveStickyNoteConfig(boolean savingForUnpin)
    {
        try
        {
            // A separate copy, including the row id, goes to the background save. The finally
            // block resets the held config's widget and note ids right after, and without the copy
            // the save could see those reset values.
            NoteWidgetConfig noteConfig = new NoteWidgetConfig(
                    noteWidgetConfig.getAppWidgetId(),
                    noteWidgetConfig.getPlainNoteId(),
                    noteWidgetConfig.isShowTitleBar(),
                    noteWidgetConfig.isShowControlButton(),
                    noteWidgetConfig.isShowAttachments(),
                    noteWidgetConfig.getAlpha());
            noteConfig.setId(noteWidgetConfig.getId());
            SaveStickyNoteTask task = new SaveStickyNoteTask(this, savingForUnpin, 0);
            BackgroundExecutor.executor.execute(new ConfigRunnable(noteConfig, 27, task));
        }
        finally
        {
            // Runs even if posting the save throws. The held config becomes a template with an
            // invalid widget id and note id 0 and is stored through setStickyNoteConfig. The next
            // launch without an intent config then starts from these display settings, and a later
            // onPause finds the invalid id and does not save again.
            noteWidgetConfig.setAppWidgetId(AppWidgetManager.INVALID_APPWIDGET_ID);
            noteWidgetConfig.setPlainNoteId(0L);
            RenvoVoOptions.INSTANCE.setStickyNoteConfig(noteWidgetConfig);
        }
    }

    /**
     * Reveals or hides the bottom toolbar with a circle centred on the search button, with the
     * toolbar width as radius. Example: a button at window x 600 and 96 wide, with a toolbar 112
     * high, gives a centre of (648, 56).
     */
    public final void setSearchMode(boolean reveal)
    {
        int toolbarHeight = toolbar.getHeight();
        int radius = toolbar.getWidth();

        View button = findViewById(R.id.action_search);

        int[] location = new int[2];
        button.getLocationInWindow(location);

        int buttonWidth = button.getWidth();

        final int x = location[0] + (buttonWidth / 2);
        final int y = toolbarHeight / 2;
        Animator toolbarRevealAnimator = reveal
                ? ViewAnimationUtils.createCircularReveal(bottomToolbar, x, y, 0, radius)
                : ViewAnimationUtils.createCircularReveal(bottomToolbar, x, y, radius, 0);
        toolbarRevealAnimator.setDuration(animationDuration);
        toolbarRevealAnimator.addListener(new RevealAnimatorListener(this, reveal, 4));
        // The bar has to be visible before a reveal starts, or the growing circle would have
        // nothing to show.
        if (reveal)
        {
            bottomToolbar.setVisibility(View.VISIBLE);
        }
        toolbarRevealAnimator.start();
    }
}
