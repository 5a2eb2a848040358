package com.melsavo.renvovo.widget;

import task.SaveCalendarWidgetStateTask;

import model.CalendarWidgetState;

import util.ShopUtils;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import b2.T_2;
import b2.a_2;

import com.melsavo.renvovo.AppTheme;
import com.melsavo.renvovo.AppThemes;
import com.melsavo.renvovo.Preferences;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ThemeResources;
import com.melsavo.renvovo.AppUtils;

import d.I_2;
import d.J_2;
import d.m_2;

import data.BackgroundExecutor;
import data.CalendarWidgetRepository;

import j.k;

import callback.CalendarWidgetCallback;

import r1.e_2;

import graphics.ColorMath;

import widgets.CalendarAppWidgetPreferenceFragment;

/**
 * Settings screen for the calendar widget. The widget state is saved only when the screen is
 * finishing.
 */
public class CalendarAppWidgetPreferenceFragmentActivity extends k
{
    public static final int NO_FLAGS = 0;

    public boolean lightStatusBar = false;
    public CalendarAppWidgetPreferenceFragment fragment;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        {
            Preferences preferences = Preferences.INSTANCE;
            // A theme is stored only when none exists yet. The default theme is used unless
            // INTENT_EXTRA_CALENDAR_CONFIG carries a non-null theme.
            if (preferences.getAppTheme() == null)
            {
                AppTheme appTheme = ShopUtils.toAppTheme(AppThemes.DEFAULT_THEME);

                Intent intent = getIntent();
                if (intent != null)
                {
                    CalendarWidgetState state = intent.getParcelableExtra("INTENT_EXTRA_CALENDAR_CONFIG");
                    if (state != null)
                    {
                        AppTheme fromState = state.getAppTheme();
                        if (fromState != null)
                        {
                            appTheme = fromState;
                        }
                    }
                }

                preferences.setAppTheme(appTheme);
            }

            // The theme is applied before super.onCreate so that inflated views use it.
            setTheme(ColorMath.getTheme(ThemeResources.Main, preferences.getAppTheme()));
        }

        super.onCreate(savedInstanceState);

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
            m_2.a(
                    this,
                    new J_2(
                            e_2.c(this, android.R.color.transparent),
                            e_2.c(this, android.R.color.transparent),
                            1,
                            I_2.z));
        }
        else
        {
            m_2.a(
                    this,
                    J_2.a(e_2.c(this, android.R.color.transparent)));
        }

        setContentView(R.layout.activity_calendar_app_widget_preference);

        Toolbar toolbar = findViewById(R.id.toolbar);
        K(toolbar);
        setTitle(R.string.calendar_settings_title);
        I().F(true);

        // On a fresh start the fragment is created with the intent extras. On recreation, the
        // existing fragment is looked up in fragmentContainer instead of a second one being added.
        if (savedInstanceState == null)
        {
            Bundle extras = getIntent().getExtras();
            AppUtils.requireTrue(extras != null);

            fragment = new CalendarAppWidgetPreferenceFragment();
            fragment.D1(extras);

            T_2 fragmentManager = F();
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.j(R.id.fragmentContainer, fragment, null);
            fragmentTransaction.e(false);
        }
        else
        {
            T_2 fragmentManager = F();
            fragment = (CalendarAppWidgetPreferenceFragment)fragmentManager.B(R.id.fragmentContainer);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The toolbar home button finishes the activity, and that triggers the save in onPause.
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

        // Pauses that do not finish the activity, such as going to the background, save nothing.
        if (!isFinishing())
        {
            return;
        }

        CalendarWidgetState state = fragment.getWidgetState();
        try
        {
            // A separate CalendarWidgetState is built field by field, plus its extras, for the
            // background save, so the task does not hold the fragment's own object.
            CalendarWidgetState dbState = new CalendarWidgetState(
                    state.getAppWidth(),
                    state.getTitle(),
                    state.getFontSize(),
                    state.getColor(),
                    state.getBackgroundColor(),
                    state.getReserved1(),
                    state.getAlpha(),
                    state.getReserved2(),
                    state.getReserved3(),
                    state.getReserved4(),
                    state.getReserved5(),
                    state.getAppWidgetId(),
                    state.getStartDay(),
                    state.getAppTheme());
            dbState.setExtras(state.getExtras());
            CalendarWidgetRepository calendarWidgetRepository = CalendarWidgetRepository.INSTANCE;
            CalendarWidgetCallback callback = new CalendarWidgetCallback(this, 16, dbState);
            // The save runs on BackgroundExecutor, off the UI thread.
            BackgroundExecutor.executor.execute(
                    new SaveCalendarWidgetStateTask(calendarWidgetRepository, dbState, callback, 11));
        }
        finally
        {
            // Because this is in finally, Preferences gets the state even if building or
            // submitting the save throws.
            Preferences.INSTANCE.setCalendarState(state);
        }
    }
}
