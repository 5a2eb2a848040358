package com.melsavo.renvovo.widget;

import sorting.SortOptionSaver;

import sortinfo.SortInfoDialogFragment;
import sortinfo.SortInfoListener;

import sortoption.SortOptionDialogFragment;
import sortoption.SortOptionListener;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import callbacks.ActivityCallback;

import com.melsavo.renvovo.AppConfig;
import com.melsavo.renvovo.Preferences;
import com.melsavo.renvovo.SortField;
import com.melsavo.renvovo.RenvoVoUtils;

import repository.ArchiveHelper;
import repository.BackgroundExecutor;

/**
 * Lets the user pick a sort order for one widget, using whichever dialog the preference selects,
 * and stores the choice for that widget.
 */
public class SortLauncherFragmentActivity extends AppCompatActivity implements SortInfoListener, SortOptionListener
{
    public static final int DEFAULT_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent has no widget id.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    public AppConfig selectedSortOption;

    @Override
    public void onSortSelected(SortField sortField)
    {
        // A bare field is converted to an AppConfig, so both dialog types end in applySortOption.
        applySortOption(RenvoVoUtils.toAppConfig(sortField));
    }

    @Override
    public void applySortOption(AppConfig appConfig)
    {
        // The save is only queued on the background executor. notifyWidgetSorted runs straight
        // after and does not wait for it.
        BackgroundExecutor.EXECUTOR.execute(new SortOptionSaver(appWidgetId, appConfig));
        RenvoVoUtils.notifyWidgetSorted(
                ArchiveHelper.getSortKey(appWidgetId), this,
                new ActivityCallback(this, 21, appConfig));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Read again on every create, including recreation.
        selectedSortOption = intent.getParcelableExtra("INTENT_EXTRA_SELECTED_SORT_OPTION");
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, DEFAULT_WIDGET_ID);

        FragmentManager fragmentManager = getSupportFragmentManager();
        SortInfoDialogFragment fragment = (SortInfoDialogFragment) fragmentManager
                .findFragmentByTag("SORT_INFO_DIALOG_FRAGMENT");

        // Each dialog is looked up by tag first, so recreation does not add a second copy.
        if (Preferences.useSortOptionDialog())
        {
            SortOptionDialogFragment dialogFragment = (SortOptionDialogFragment) fragmentManager
                    .findFragmentByTag("SORT_OPTION_DIALOG_FRAGMENT");

            if (dialogFragment == null)
            {
                // Both branches offer the same seven fields; keep the two lists in step.
                SortField[] allSortFields = {
                        SortField.ModifiedTime,
                        SortField.CreatedTime,
                        SortField.Alphabet,
                        SortField.Color,
                        SortField.Check,
                        SortField.Reminder,
                        SortField.None
                };
                dialogFragment = SortOptionDialogFragment.newInstance(allSortFields, selectedSortOption);
                dialogFragment.P1(fragmentManager, "SORT_OPTION_DIALOG_FRAGMENT");
            }
        }
        else
        {
            if (fragment == null)
            {
                SortField[] allSortFields = {
                        SortField.ModifiedTime,
                        SortField.CreatedTime,
                        SortField.Alphabet,
                        SortField.Color,
                        SortField.Check,
                        SortField.Reminder,
                        SortField.None
                };
                fragment = SortInfoDialogFragment.newInstance(allSortFields, selectedSortOption.sortInfo);
                fragment.P1(fragmentManager, "SORT_INFO_DIALOG_FRAGMENT");
            }
        }
    }
}
