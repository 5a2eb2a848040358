/*
 * Hosts a CalendarWidgetSettingsFragment that edits a calendar widget configuration passed in the
 * launching intent's extras. onCreate ensures an app theme is stored, taking it from the intent's
 * CalendarWidgetConfig or a default, and applies it before super.onCreate. It then sets up
 * edge-to-edge system bars, a toolbar with an up button, and the fragment, which is created on
 * first launch and looked up again after recreation. onPause does work only while the activity is
 * finishing. It copies the fragment's configuration into a new object for a background
 * TaskRunnable and stores the fragment's own object in RenvoVoOptions.
 */
package com.melsavo.renvovo.widget;

import app.crash.TaskRunnable;

import app.model.CalendarWidgetConfig;

import app.demo.ShopHelper;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melsavo.renvovo.Defaults;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;

import data.BackgroundExecutor;
import app.notes.CalendarWidgetRepository;

import androidx.appcompat.app.AppCompatActivity;

import callback.CalendarWidgetCallback;

import androidx.core.content.ContextCompat;

import app.theme2.ThemeHelper;

import app.dialog.CalendarWidgetSettingsFragment;

public class CalendarAppWidgetPreferenceFragmentActivity extends AppCompatActivity
{
    public static final int NO_FLAGS = 0;

    public boolean lightStatusBar = false;
    /**
     * This is assigned in both branches of onCreate, and onPause relies on it being set.
     */
    public CalendarWidgetSettingsFragment fragment;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        {
            RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
            // A theme is chosen only when none is stored yet. Once one is stored, the theme
            // carried by later intents is ignored here.
            if (preferences.getTheme() == null)
            {
                // The default colour is the fallback, and a theme found in the intent's config
                // overrides it.
                NoteColor appTheme = ShopHelper.resolveTheme(Defaults.DEFAULT_COLOR);

                Intent intent = getIntent();
                if (intent != null)
                {
                    CalendarWidgetConfig state = intent.getParcelableExtra("INTENT_EXTRA_CALENDAR_CONFIG");
                    if (state != null)
                    {
                        NoteColor fromState = state.getTheme();
                        if (fromState != null)
                        {
                            appTheme = fromState;
                        }
                    }
                }

                // Storing the theme guarantees that preferences.getTheme() is non-null on the next
                // line.
                preferences.setTheme(appTheme);
            }

            // The theme is applied before super.onCreate so that the inflated layout uses it.
            setTheme(ThemeHelper.resolveThemeStyle(ActivityTheme.Main, preferences.getTheme()));
        }

        super.onCreate(savedInstanceState);

        // From API 23, the theme's windowLightStatusBar decides between light and dark system bar
        // styles below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int[] attrs = new int[]{android.R.attr.windowLightStatusBar};
            TypedArray a = getTheme().obtainStyledAttributes(attrs);
            try
            {
                this.lightStatusBar = a.getBoolean(0, false);
            }
            finally
            {
                a.recycle();
            }
        }

        if (lightStatusBar)
        {
            EdgeToEdge.enable(
                    this,
                    SystemBarStyle.light(
                            ContextCompat.getColor(this, android.R.color.transparent),
                            ContextCompat.getColor(this, android.R.color.transparent)));
        }
        else
        {
            EdgeToEdge.enable(
                    this,
                    SystemBarStyle.dark(ContextCompat.getColor(this, android.R.color.transparent)));
        }

        setContentView(R.layout.activity_calendar_app_widget_preference);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.calendar_settings_title);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the FragmentManager has already restored the fragment, so adding a new
        // one would duplicate it. It is found by its container id instead.
        if (savedInstanceState == null)
        {
            Bundle extras = getIntent().getExtras();
            // The whole extras bundle becomes the fragment's arguments, so a launch without extras
            // is rejected here.
            AppUtils.requireTrue(extras != null);

            fragment = new CalendarWidgetSettingsFragment();
            fragment.setArguments(extras);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, fragment, null);
            fragmentTransaction.commit();
        }
        else
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragment = (CalendarWidgetSettingsFragment)fragmentManager.findFragmentById(R.id.fragmentContainer);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The up arrow finishes the activity, so the following onPause sees isFinishing() true and
        // saves.
        if (id == android.R.id.home)
        {
            finish();

            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Pauses that do not end the activity, such as moving to the background, save nothing.
        if (!isFinishing())
        {
            return;
        }

        CalendarWidgetConfig state = fragment.buildCalendarConfig();
        try
        {
            // A separate CalendarWidgetConfig is built field by field, plus its extras, for the
            // background save, so the task does not hold the fragment's own object.
            CalendarWidgetConfig dbState = new CalendarWidgetConfig(
                    state.getAppWidgetId(),
                    state.getYear(),
                    state.getMonth(),
                    state.getSelectedDate(),
                    state.isShowLunarCalendar(),
                    state.isAutoSwitchToToday(),
                    state.getAlpha(),
                    state.getCalendarSize(),
                    state.getFontType(),
                    state.getTextSize(),
                    state.getLayout(),
                    state.getListViewRow(),
                    state.getVisibleAttachmentCount(),
                    state.getTheme());
            // The id is not a constructor argument, so it is copied separately. Without it the
            // copy would not carry the record's id.
            dbState.setId(state.getId());
            CalendarWidgetRepository calendarWidgetRepository = CalendarWidgetRepository.INSTANCE;
            // The callback receives this activity and the copy, not the fragment's object.
            CalendarWidgetCallback callback = new CalendarWidgetCallback(this, 16, dbState);
            BackgroundExecutor.executor.execute(
                    new TaskRunnable(calendarWidgetRepository, dbState, callback, 3));
        }
        finally
        {
            // Being in finally, RenvoVoOptions receives the fragment's configuration even if
            // building the copy or submitting the task throws.
            RenvoVoOptions.INSTANCE.setCalendarConfig(state);
        }
    }
}
