package com.melsavo.renvovo.widget;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import b2.T_2;
import b2.a_2;

import com.melsavo.renvovo.AppTheme;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ThemeResources;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Preferences;

import d.I_2;
import d.J_2;
import d.m_2;

import j.k;

import notes.NoteListConfig;

import r1.e_2;

import themes.ColorMath;

import widgetsupport.NoteListAppWidgetPreferenceFragment;

/**
 * Preference screen opened for a result by the configure screen. It always returns the fragment's
 * config with RESULT_OK.
 */
public class NoteListAppWidgetPreferenceFragmentActivity extends k
{
    public NoteListAppWidgetPreferenceFragment preferenceFragment;
    public boolean isLightStatusBar = false;

    /**
     * The result is set in finish, before super.finish, so every path that closes the screen
     * through finish returns the config. A result set after finishing would not be delivered.
     */
    @Override
    public final void finish()
    {
        Intent intent = new Intent();
        NoteListConfig config = preferenceFragment.getConfig();
        intent.putExtra("INTENT_EXTRA_NOTE_LIST_CONFIG", config);
        setResult(RESULT_OK, intent);

        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        Preferences preferences = Preferences.INSTANCE;
        AppTheme currentTheme = preferences.getAppTheme();
        // The theme is applied before super.onCreate. Unlike the configure screen, there is no
        // fallback for a missing theme here.
        setTheme(ColorMath.resolveTheme(ThemeResources.Main, currentTheme));

        super.onCreate(savedInstanceState);

        //
        // Edge to Edge
        //
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int[] attributeSet = new int[]{android.R.attr.windowLightStatusBar};
            Resources.Theme theme = getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attributeSet);
            try
            {
                isLightStatusBar = typedArray.getBoolean(0, false);
            }
            finally
            {
                typedArray.recycle();
            }
        }

        if (isLightStatusBar)
        {
            final int white = e_2.c(this, android.R.color.transparent);
            final int black = e_2.c(this, android.R.color.transparent);
            J_2 edgeToEdgeStyle =
                    new J_2(
                            white,
                            black,
                            1,
                            I_2.z);
            m_2.a(this, edgeToEdgeStyle);
        }
        else
        {
            final int black = e_2.c(this, android.R.color.transparent);
            J_2 edgeToEdgeStyle =
                    J_2.a(black);
            m_2.a(this, edgeToEdgeStyle);
        }
        //
        // Edge to Edge
        //

        setResult(RESULT_CANCELED);

        setContentView(R.layout.note_list_app_widget_preference_fragment_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        K(toolbar);
        setTitle(R.string.preferences);
        I().F(true);

        if (savedInstanceState == null)
        {
            final Intent intent = getIntent();
            final Bundle extras = intent.getExtras();
            // Extras are required on first creation and are passed on to the fragment.
            AppUtils.requireTrue(extras != null);

            preferenceFragment = new NoteListAppWidgetPreferenceFragment();
            preferenceFragment.D1(extras);

            T_2 fm = F();
            a_2 ft = new a_2(fm);
            ft.j(R.id.fragment_container, preferenceFragment, null);
            ft.e(false);
        }
        else
        {
            T_2 fm = F();
            // After recreation the fragment manager has already restored the fragment.
            preferenceFragment = (NoteListAppWidgetPreferenceFragment) fm.B(R.id.fragment_container);
        }


        return;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        final int itemId = item.getItemId();

        // Up goes through finish so that the result is set.
        if (itemId == android.R.id.home)
        {
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        if (isFinishing())
        {
        }
    }
}
