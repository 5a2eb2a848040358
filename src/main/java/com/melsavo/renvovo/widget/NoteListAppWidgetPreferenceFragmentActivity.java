/*
 * Preference screen that edits a note-list widget's settings and hands them back to its caller.
 * onCreate applies the stored widget theme and edge-to-edge bars. On first creation it passes the
 * launch extras, which carry the settings under INTENT_EXTRA_NOTE_LIST_CONFIG, to a
 * WidgetConfigFragment. finish is overridden so that closing through it, which the up button does,
 * asks the fragment for the edited settings and returns them with RESULT_OK.
 */
package com.melsavo.renvovo.widget;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;


import androidx.core.content.ContextCompat;

import app.theme2.ThemeHelper;

import app.dialog.WidgetConfigFragment;
import app.model.WidgetSettings;

public class NoteListAppWidgetPreferenceFragmentActivity extends AppCompatActivity
{
    /**
     * Set in onCreate, either newly created or found in the container after recreation. finish
     * calls into it, so it must be set before the activity closes.
     */
    public WidgetConfigFragment preferenceFragment;
    public boolean isLightStatusBar = false;

    @Override
    public final void finish()
    {
        Intent intent = new Intent();
        // The edited settings are read before super.finish, while the fragment is still attached.
        // RESULT_OK replaces the RESULT_CANCELED set in onCreate.
        WidgetSettings config = preferenceFragment.applyConfig();
        intent.putExtra("INTENT_EXTRA_NOTE_LIST_CONFIG", config);
        setResult(RESULT_OK, intent);

        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
        NoteColor currentTheme = preferences.getNoteListAppWidgetTheme();
        // The widget theme is used as stored. NoteListAppWidgetConfigureFragmentActivity fills it
        // in during its onCreate, before its menu can open this screen.
        setTheme(ThemeHelper.resolveThemeStyle(ActivityTheme.Main, currentTheme));

        super.onCreate(savedInstanceState);

        //
        // Edge to Edge
        //
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // This is the same light-status-bar check as on the configure screen: read only on API
            // 23 and above, and false otherwise.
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

        setContentView(R.layout.note_list_app_widget_preference_fragment_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.preferences);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null)
        {
            final Intent intent = getIntent();
            final Bundle extras = intent.getExtras();
            // The fragment takes its arguments from these extras, so launching without extras
            // fails this requirement.
            AppUtils.requireTrue(extras != null);

            preferenceFragment = new WidgetConfigFragment();
            preferenceFragment.setArguments(extras);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_container, preferenceFragment, null);
            ft.commit();
        }
        else
        {
            FragmentManager fm = getSupportFragmentManager();
            // After recreation the fragment restored in the container is reused, so finish still
            // has a fragment to read from.
            preferenceFragment = (WidgetConfigFragment) fm.findFragmentById(R.id.fragment_container);
        }


        return;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        final int itemId = item.getItemId();

        // The up button goes through the overridden finish, so it also returns the edited settings
        // with RESULT_OK.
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
