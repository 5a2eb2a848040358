/*
 * Configuration screen for a note-list widget. onCreate applies the widget theme, sets up
 * edge-to-edge bars and returns a canceled result carrying the widget id. It takes its
 * WidgetSettings from the launch intent, from the stored defaults or from saved state, and hosts
 * NoteListAppWidgetConfigureFragment. The more-options item opens
 * NoteListAppWidgetPreferenceFragmentActivity with the settings and copies the display fields back
 * on RESULT_OK. saveConfig queues a copy for a background write, then resets the working settings
 * and stores them as the new defaults; onPause calls it when the activity finishes. onResume
 * recreates the activity when the stored widget theme differs from the one it was built with.
 */
package com.melsavo.renvovo.widget;

import tasks.ConfigRunnable;

import app.model.WidgetSettings;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;

import data.BackgroundExecutor;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import handlers.RecreateRunnable;

import app.theme2.ThemeHelper;

import widgetsupport.NoteListAppWidgetConfigureFragment;
import widgetsupport.SaveCallback;

public class NoteListAppWidgetConfigureFragmentActivity extends AppCompatActivity
{
    /**
     * Read from the launch intent. The missing-extra default of 0 equals INVALID_APPWIDGET_ID,
     * which ends the activity at once.
     */
    public int appWidgetId = 0;
    public NoteListAppWidgetConfigureFragment contentFragment;
    /**
     * Working copy edited on this screen and on the preference screen. onPause saves it only when
     * its own widget id is not INVALID_APPWIDGET_ID, and settings built from defaults start with
     * that invalid id.
     */
    public WidgetSettings noteListConfig;
    public boolean isLightStatusBar = false;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
        NoteColor currentTheme = preferences.getNoteListAppWidgetTheme();
        // When no widget theme is stored yet, the app theme is written into it. This screen, the
        // preference screen and the onResume comparison then all read a set value.
        if (currentTheme == null)
        {
            currentTheme = preferences.getTheme();
            preferences.setNoteListAppWidgetTheme(currentTheme);
        }
        // setTheme must run before super.onCreate so that views inflated afterwards use this
        // style.
        setTheme(ThemeHelper.resolveThemeStyle(ActivityTheme.Main, currentTheme));

        super.onCreate(savedInstanceState);

        //
        // Edge to Edge
        //
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // windowLightStatusBar is read only on API 23 and above. Below that, isLightStatusBar
            // stays false and the dark bar style is used.
            int[] attributeSet = new int[]{android.R.attr.windowLightStatusBar};
            Resources.Theme theme = getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attributeSet);
            try
            {
                isLightStatusBar = typedArray.getBoolean(0, false);
            }
            finally
            {
                // The TypedArray must be recycled after use, and the finally block does so even if
                // reading the attribute throws.
                typedArray.recycle();
            }
        }

        // SystemBarStyle.light takes a scrim and a dark-mode scrim, while dark takes one. All are
        // transparent, so content draws behind the system bars.
        if (isLightStatusBar)
        {
            final int white = ContextCompat.getColor(this, android.R.color.transparent);
            final int black = ContextCompat.getColor(this, android.R.color.transparent);
            SystemBarStyle edgeToEdgeStyle =
                    SystemBarStyle.light(
                            white,
                            black);
            EdgeToEdge.enable(this, edgeToEdgeStyle);
        }
        else
        {
            final int black = ContextCompat.getColor(this, android.R.color.transparent);
            SystemBarStyle edgeToEdgeStyle =
                    SystemBarStyle.dark(black);
            EdgeToEdge.enable(this, edgeToEdgeStyle);
        }
        //
        // Edge to Edge
        //

        setResult(RESULT_CANCELED);

        final Intent intent = getIntent();

        // A launch without the extra gets 0, which equals INVALID_APPWIDGET_ID, so the check below
        // finishes with the canceled result already set.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
        {
            finish();
            return;
        }

        // The intent and the stored defaults are read only on first creation. After recreation the
        // edited copy comes back from onSaveInstanceState.
        if (savedInstanceState == null)
        {
            //
            // Get note-list config
            //
            noteListConfig = intent.getParcelableExtra("INTENT_EXTRA_NOTE_LIST_CONFIG");
            if (noteListConfig == null)
            {
                // The stored defaults are copied through the constructor rather than edited in
                // place. The copy's widget id is then set to INVALID_APPWIDGET_ID, which keeps
                // onPause from saving it.
                WidgetSettings defaultConfig = preferences.getNoteListConfig();
                noteListConfig =
                        new WidgetSettings(
                                defaultConfig.getAppWidgetId(),
                                defaultConfig.getType(),
                                defaultConfig.getName(),
                                defaultConfig.getAlpha(),
                                defaultConfig.getFontType(),
                                defaultConfig.getTextSize(),
                                defaultConfig.getLayout(),
                                defaultConfig.getListViewRow(),
                                defaultConfig.getVisibleAttachmentCount(),
                                defaultConfig.getSortOption(),
                                defaultConfig.getTheme());
                noteListConfig.setAppWidgetId(AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            else
            {
                // Settings passed in for an existing widget must belong to the same widget id as
                // the launch extra.
                AppUtils.requireTrue(appWidgetId == noteListConfig.getAppWidgetId());
            }
            //
            // Get note-list config
            //
        }
        else
        {
            noteListConfig = savedInstanceState.getParcelable("NOTE_LIST_CONFIG_KEY");
        }

        // The result intent carries the widget id, as configure activities return it to the widget
        // host. The result code stays RESULT_CANCELED.
        final Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_CANCELED, resultValue);

        setContentView(R.layout.note_list_app_widget_configure_fragment_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle(2131952390);

        // After recreation, the fragment the FragmentManager restored in the container is reused
        // rather than adding a second one.
        if (savedInstanceState == null)
        {
            contentFragment = new NoteListAppWidgetConfigureFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fragment_container, contentFragment, null);
            transaction.commit();
        }
        else
        {
            FragmentManager fm = getSupportFragmentManager();
            contentFragment = (NoteListAppWidgetConfigureFragment) fm.findFragmentById(R.id.fragment_container);
        }


        return;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.note_list_app_widget_configure_action_bar_menu, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        final int itemItemId = item.getItemId();

        if (itemItemId == R.id.more_options)
        {
            // The preference screen gets the current settings and returns the edited ones. Request
            // code 28 is matched in onActivityResult.
            Intent intent =
                    new Intent(
                            this,
                            NoteListAppWidgetPreferenceFragmentActivity.class);
            intent.putExtra(
                    "INTENT_EXTRA_NOTE_LIST_CONFIG",
                    noteListConfig);
            AppLogger appConfig = AppUtils.defaultSortOption;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 28);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 28:
            {
                // Only the display fields are copied back. The widget id, type, name, sort option
                // and row id of the working copy stay as they were.
                if (resultCode == RESULT_OK)
                {
                    WidgetSettings config =
                            data.getParcelableExtra("INTENT_EXTRA_NOTE_LIST_CONFIG");

                    noteListConfig.setAlpha(config.getAlpha());
                    noteListConfig.setFontType(config.getFontType());
                    noteListConfig.setTextSize(config.getTextSize());
                    noteListConfig.setLayout(config.getLayout());
                    noteListConfig.setListViewRow(config.getListViewRow());
                    noteListConfig.setVisibleAttachmentCount(config.getVisibleAttachmentCount());
                    noteListConfig.setTheme(config.getTheme());
                }
            }
            break;

            default:
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }
    }

    /**
     * A fresh WidgetSettings with the same fields is handed, together with code 25 and a
     * SaveCallback, to a ConfigRunnable on the background executor. The background write therefore
     * works on its own object while the finally block changes noteListConfig. The finally block
     * runs even if building or queuing throws. It clears the widget id, resets the sort option and
     * stores the result as the defaults that onCreate reads for the next configuration.
     */
    public final void saveConfig(boolean descriptionEqual)
    {
        try
        {
            WidgetSettings config = new WidgetSettings(
                    noteListConfig.getAppWidgetId(),
                    noteListConfig.getType(),
                    noteListConfig.getName(),
                    noteListConfig.getAlpha(),
                    noteListConfig.getFontType(),
                    noteListConfig.getTextSize(),
                    noteListConfig.getLayout(),
                    noteListConfig.getListViewRow(),
                    noteListConfig.getVisibleAttachmentCount(),
                    noteListConfig.getSortOption(),
                    noteListConfig.getTheme());

            // The constructor takes no row id, so it is set afterwards to give the copy the same
            // id as the working settings.
            config.setId(noteListConfig.getId());

            SaveCallback saveCallback = new SaveCallback(this, descriptionEqual, 0);
            BackgroundExecutor.executor.execute(new ConfigRunnable(config, 25, saveCallback));
        }
        finally
        {
            noteListConfig.setAppWidgetId(AppWidgetManager.INVALID_APPWIDGET_ID);
            // The sort option is reset to AppUtils.defaultSortOption, so the stored defaults keep
            // the app's default sort rather than this widget's.
            noteListConfig.setSortOption(AppUtils.defaultSortOption);
            RenvoVoOptions.INSTANCE.saveNoteListConfig(noteListConfig);
        }

        return;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // theme_key is resolved from the theme applied in onCreate, and its string is compared
        // with the enum name of the stored widget theme. A mismatch means the activity was built
        // with a style that is no longer current.
        theme.resolveAttribute(R.attr.theme_key, typedValue, true);
        String themeFromDelegate = RenvoVoOptions.INSTANCE.getNoteListAppWidgetTheme().name();
        String themeFromObtainStyledAttributes = typedValue.string.toString();

        if (!themeFromDelegate.equals(themeFromObtainStyledAttributes))
        {
            // The theme has changed, so the activity is rebuilt.
            final Handler handler = new Handler();
            // Recreation is posted with a 1 ms delay so that it runs after onResume returns, not
            // inside it.
            handler.postDelayed(new RecreateRunnable(6, this), 1L);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        if (isFinishing())
        {
            // Saving happens only on the pause that ends the activity, and only for settings whose
            // widget id was not left at INVALID_APPWIDGET_ID.
            if (noteListConfig.getAppWidgetId() != AppWidgetManager.INVALID_APPWIDGET_ID)
            {
                saveConfig(false);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // The working copy is stored so that the else branch in onCreate can restore edits across
        // recreation.
        outState.putParcelable("NOTE_LIST_CONFIG_KEY", noteListConfig);
    }
}
