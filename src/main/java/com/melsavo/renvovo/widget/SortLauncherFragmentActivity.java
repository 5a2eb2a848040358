/*
 * Lets the user pick a sort order for one note-list widget. onCreate shows SortDialogFragment or
 * SortInfoDialogFragment, depending on RenvoVoOptions.useSortOptions(), and the dialog reports
 * back through the listener methods. A pick is saved for the widget id on the background executor.
 * The widget's config is then observed once and handed to ActivityCallback.
 */
package com.melsavo.renvovo.widget;

import sorting.SortOptionSaver;

import sortinfo.SortInfoDialogFragment;
import sortinfo.SortInfoListener;

import sortdialog.SortDialogFragment;
import sortdialog.SortDialogListener;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import callbacks.ActivityCallback;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.AppUtils;

import app.notes.NoteListConfigRepository;
import data.BackgroundExecutor;

public class SortLauncherFragmentActivity extends AppCompatActivity implements SortInfoListener, SortDialogListener
{
    public static final int DEFAULT_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID;

    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Sort option currently applied to the widget, read from the launching intent and used to
     * preselect the dialog.
     */
    public AppLogger selectedSortOption;
    /**
     * Set on a pick, so the dismissal that follows does not finish the activity early.
     */
    public boolean sortApplied;

    @Override
    public void onSortSelected(CheckMode sortField)
    {
        // SortInfoDialogFragment reports a bare field; AppUtils.newSortOption wraps it into a full
        // sort option, so both dialogs reach the same save path.
        onSortSelected(AppUtils.newSortOption(sortField));
    }

    @Override
    public void onSortSelected(AppLogger appConfig)
    {
        sortApplied = true;
        // The write is keyed by appWidgetId, which stays INVALID_APPWIDGET_ID when the intent
        // carried no id.
        BackgroundExecutor.executor.execute(new SortOptionSaver(appWidgetId, appConfig));
        AppUtils.observeOnce(
                NoteListConfigRepository.getConfigByWidgetId(appWidgetId), this,
                new ActivityCallback(this, 21, appConfig));
    }

    /**
     * Closing the picker without a pick closes this activity; after a pick it closes once the
     * widget is redrawn.
     */
    @Override
    public void onSortDialogDismissed()
    {
        // The isChangingConfigurations check stops a rotation, which also dismisses the dialog,
        // from finishing the activity.
        if (!isChangingConfigurations() && !sortApplied)
        {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        selectedSortOption = intent.getParcelableExtra("INTENT_EXTRA_SELECTED_SORT_OPTION");
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, DEFAULT_WIDGET_ID);

        FragmentManager fragmentManager = getSupportFragmentManager();
        SortInfoDialogFragment fragment = (SortInfoDialogFragment) fragmentManager
                .findFragmentByTag("SORT_INFO_DIALOG_FRAGMENT");

        // Both branches look for an existing dialog by tag first, so a recreated activity keeps
        // the restored dialog instead of showing a second one.
        if (RenvoVoOptions.useSortOptions())
        {
            SortDialogFragment dialogFragment = (SortDialogFragment) fragmentManager
                    .findFragmentByTag("SORT_OPTION_DIALOG_FRAGMENT");

            if (dialogFragment == null)
            {
                CheckMode[] allSortFields = {
                        CheckMode.ModifiedTime,
                        CheckMode.CreatedTime,
                        CheckMode.Alphabet,
                        CheckMode.Color,
                        CheckMode.Check,
                        CheckMode.Reminder,
                        CheckMode.None
                };
                dialogFragment = SortDialogFragment.newInstance(allSortFields, selectedSortOption);
                dialogFragment.show(fragmentManager, "SORT_OPTION_DIALOG_FRAGMENT");
            }
        }
        else
        {
            if (fragment == null)
            {
                CheckMode[] allSortFields = {
                        CheckMode.ModifiedTime,
                        CheckMode.CreatedTime,
                        CheckMode.Alphabet,
                        CheckMode.Color,
                        CheckMode.Check,
                        CheckMode.Reminder,
                        CheckMode.None
                };
                // This branch reads selectedSortOption.checkMode, so it needs
                // INTENT_EXTRA_SELECTED_SORT_OPTION in the launching intent.
                fragment = SortInfoDialogFragment.newInstance(allSortFields, selectedSortOption.checkMode);
                fragment.show(fragmentManager, "SORT_INFO_DIALOG_FRAGMENT");
            }
        }
    }
}
