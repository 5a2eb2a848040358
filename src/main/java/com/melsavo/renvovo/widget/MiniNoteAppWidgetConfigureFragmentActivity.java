/*
 * Configuration screen for a mini-note widget. onCreate validates the widget id from the launching
 * intent, presets a cancelled result that carries that id, and shows a NotesListFragment. Menu
 * items then act on that fragment: search reveals a separate toolbar and registers searchListener,
 * sort and layout open dialogs targeted at it, options calls its launchMiniNoteWidgetConfigure,
 * and new note starts an editor whose result goes back to the fragment.
 */
package com.melsavo.renvovo.widget;

import app.model.Note2;
import app.model.NoteType;
import app.model.NoteBundle;

import sortinfo.SortInfoDialogFragment;

import sortdialog.SortDialogFragment;

import animation.RevealAnimatorListener;

import backpress.BackPressedCallback;

import android.animation.Animator;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.search.SearchView;
import app.backup2.SearchMenuItemListener;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;

import app.reminder.ReminderHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import app.backup2.SearchQueryListener;

import app.notes.WorkHelper;

import androidx.core.content.ContextCompat;

import app.theme2.ThemeHelper;

import app.dialog.NotesListFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.notes.NoteIntents;

import app.layoutpicker.LayoutPickerDialog;

import app.layout.LabelType;

public class MiniNoteAppWidgetConfigureFragmentActivity extends AppCompatActivity {

    public static final int INVALID_WIDGET_ID =
            AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * toolbar is the action bar. searchToolbar overlays it and is animated by setSearchMode.
     */
    public Toolbar toolbar;
    public Toolbar searchToolbar;
    public MenuItem searchMenuItem;
    public SearchView searchView;

    public NotesListFragment notesListFragment;
    /**
     * Length of the search-toolbar reveal, taken from the platform's medium animation time.
     */
    public int animationDuration;

    /**
     * A single listener instance, so the contains check in onOptionsItemSelected can stop it being
     * added twice.
     */
    public final SearchQueryListener searchListener = new SearchQueryListener(this, 2);
    /**
     * Stays invalid until onCreate reads the widget id extra.
     */
    public int appWidgetId = MiniNoteAppWidgetConfigureFragmentActivity.INVALID_WIDGET_ID;
    /**
     * Stays false below API 23, because windowLightStatusBar is only read on M and later, so older
     * devices get the dark bar style.
     */
    public boolean lightStatusBar = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the views inflated afterwards use it.
        setTheme(ThemeHelper.getThemeStyle(ActivityTheme.Main));

        super.onCreate(savedInstanceState);

        this.animationDuration = this.getResources().getInteger(
                android.R.integer.config_mediumAnimTime);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int[] attrs = new int[] {
                    android.R.attr.windowLightStatusBar,
            };

            TypedArray a = this.getTheme().obtainStyledAttributes(attrs);
            try {
                // The array is recycled in finally even if reading it throws.
                this.lightStatusBar = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }

        // Both styles use transparent bars. The light style is chosen when the theme asks for a
        // light status bar, so the bar icons can contrast with it.
        if (lightStatusBar) {
            int decorFitsSystemWindows = ContextCompat.getColor(this, android.R.color.transparent);
            int navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent);
            EdgeToEdge.enable(this, SystemBarStyle.light(decorFitsSystemWindows, navigationBarColor));
        } else {
            int transparent = ContextCompat.getColor(this, android.R.color.transparent);
            EdgeToEdge.enable(this, SystemBarStyle.dark(transparent));
        }

        // The result is cancelled before anything can fail, so finishing early or backing out
        // makes the widget host drop the new widget.
        this.setResult(RESULT_CANCELED);

        Intent intent = this.getIntent();

        this.appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        // A launch without a widget id finishes at once, leaving the result cancelled.
        if (this.appWidgetId == MiniNoteAppWidgetConfigureFragmentActivity.INVALID_WIDGET_ID) {
            this.finish();
            return;
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.appWidgetId);
        // The result intent now carries the widget id, as the configure contract expects, but the
        // result is still cancelled.
        this.setResult(RESULT_CANCELED, resultIntent);

        this.setContentView(R.layout.activity_mini_note_app_widget_configure_fragment);

        this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.searchToolbar = (Toolbar)this.findViewById(R.id.search_toolbar);
        // The search toolbar has its own menu, and its search_view item holds the SearchView used
        // in onOptionsItemSelected.
        this.searchToolbar.inflateMenu(R.menu.menu_search);
        this.searchMenuItem = this.searchToolbar.getMenu().findItem(R.id.search_view);
        this.searchMenuItem.setOnActionExpandListener(new SearchMenuItemListener(this, 2));

        this.setSupportActionBar(this.toolbar);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        this.setTitle(R.string.header_main_activity_drawer_mini_note);

        // A new fragment is created only on first create. After recreation the fragment manager
        // has already restored it, so the field is pointed at that restored instance.
        if (savedInstanceState == null) {
            this.notesListFragment = new NotesListFragment();
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.note_fragment, this.notesListFragment, null);
            transaction.commit();
        } else {
            this.notesListFragment = (NotesListFragment)this.getSupportFragmentManager().findFragmentById(R.id.note_fragment);
        }

        BackPressedCallback onBackPressedCallback = new BackPressedCallback(11, this);
        this.getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mini_note_app_widget_configure, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search:
                // The search toolbar starts its reveal before the action view expands.
                this.setSearchMode(true);
                this.searchMenuItem.expandActionView();
                View actionView = this.searchMenuItem.getActionView();
                if (actionView instanceof SearchView) {
                    this.searchView = (SearchView)actionView;
                    // The search view's text watcher keeps its callbacks in a
                    // CopyOnWriteArrayList. The contains check stops repeated search taps from
                    // registering searchListener twice.
                    CopyOnWriteArrayList searchListeners = (CopyOnWriteArrayList) this.searchView.textWatcher.callbacks;
                    if (!searchListeners.contains(this.searchListener)) {
                        searchListeners.add(this.searchListener);
                    }
                }
                return true;
            case R.id.sort:
            {
                Fragment targetFragment = this.notesListFragment;
                // With sort options enabled, the full dialog opens with the current notes sort
                // option. Otherwise the info dialog opens with only that option's checkMode.
                if (RenvoVoOptions.useSortOptions()) {
                    SortDialogFragment sortOptionsDialogFragment = SortDialogFragment.newInstance(
                            ThemeHelper.getFragmentItems(FragmentType.Notes),
                            RenvoVoOptions.INSTANCE.getNotesSortOption());
                    // Targeting the notes list fragment, and showing the dialog on that fragment's
                    // parent manager, sends the dialog's result to the fragment rather than to
                    // this activity.
                    sortOptionsDialogFragment.setTargetFragment(targetFragment, 0);
                    sortOptionsDialogFragment.show(targetFragment.getParentFragmentManager(), "SORT_OPTIONS_DIALOG_FRAGMENT");
                } else {
                    SortInfoDialogFragment sortInfoDialogFragment = SortInfoDialogFragment.newInstance(
                            ThemeHelper.getFragmentItems(FragmentType.Notes),
                            RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode);
                    sortInfoDialogFragment.setTargetFragment(targetFragment, 0);
                    sortInfoDialogFragment.show(targetFragment.getParentFragmentManager(), "SORT_INFO_DIALOG_FRAGMENT");
                }
                return true;
            }
            case R.id.action_layout:
            {
                Fragment targetFragment = this.notesListFragment;
                LayoutPickerDialog layoutDialogFragment = LayoutPickerDialog.newInstance(
                        RenvoVoOptions.INSTANCE.getLayout(LabelType.All));
                layoutDialogFragment.setTargetFragment(targetFragment, 0);
                layoutDialogFragment.show(targetFragment.getParentFragmentManager(), "LAYOUT_DIALOG_FRAGMENT");
                return true;
            }
            case R.id.options:
            {
                this.notesListFragment.launchMiniNoteWidgetConfigure();
                return true;
            }
            case R.id.new_note_button:
            {
                this.addNote();
                return true;
            }
            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Circular reveal centred on the search icon's horizontal middle and the toolbar's vertical
     * middle, with a radius equal to the toolbar width. For example, an icon at x 900 and 96 wide
     * gives cx 948, and a toolbar 168 high gives cy 84. A reveal grows from 0 to the width, and a
     * hide shrinks from the width to 0.
     */
    public final void setSearchMode(boolean reveal) {
        int radius = this.toolbar.getWidth();
        // Reveal from the center of the search action.
        View searchItemView = this.findViewById(R.id.search);
        int[] location = new int[2];
        searchItemView.getLocationInWindow(location);
        int cx = (location[0] + (searchItemView.getWidth() / 2));
        int cy = (this.toolbar.getHeight() >> 1);
        Animator animator = reveal ?
                ViewAnimationUtils.createCircularReveal(
                        this.searchToolbar,
                        cx,
                        cy,
                        0,
                        radius) :
                ViewAnimationUtils.createCircularReveal(
                        this.searchToolbar,
                        cx,
                        cy,
                        radius,
                        0);
        animator.setDuration(this.animationDuration);
        animator.addListener(new RevealAnimatorListener(this, reveal, 3));
        // The toolbar is made visible before a reveal starts so the animation can be seen. For a
        // hide it stays visible while the radius shrinks, and this method never sets it back to
        // gone.
        if (reveal) {
            this.searchToolbar.setVisibility(View.VISIBLE);
        }
        animator.start();
    }

    private void addNote() {
        // The fragment's pending and result markers are cleared before the editor starts.
        this.notesListFragment.resultUuidTimestamp = null;
        this.notesListFragment.pendingUuidTimestamp = null;

        // A fresh bundle whose note becomes a checklist with the currently selected colour, the
        // current time as its creation time, and no reminder.
        NoteBundle lockListener = new NoteBundle();

        Note2 activeNote = lockListener.getNote();
        activeNote.setType(NoteType.Checklist);
        activeNote.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
        activeNote.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
        activeNote.setCreatedTimestamp(System.currentTimeMillis());
        ReminderHelper.clearReminder(lockListener.getNote());

        // Tags crash reports that follow with this screen as the launcher.
        FirebaseCrashlytics.getInstance().setCustomKey("launcher", "MiniNoteAppWidgetConfigureFragment");
        Intent intent = new Intent(this.notesListFragment.requireContext(), TaskAffinityNewGenericFragmentActivity.class);
        NoteIntents.putNoteExtras(intent, lockListener, TaskAffinity.Launcher);
        WorkHelper.putFragmentTypeExtra(intent, FragmentType.Notes);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Started through the fragment with request code 1, so the fragment's onActivityResult
        // receives the editor's result.
        this.notesListFragment.startActivityForResult(intent, 1);
    }
}
