/*
 * Hosts HolidayFragment under a toolbar. On first creation it passes "_HOLIDAY" as the fragment's
 * root preference key.
 */
package com.melsavo.renvovo.holiday;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;

import app.holiday.HolidayFragment;

import androidx.appcompat.app.AppCompatActivity;

import app.theme2.ThemeHelper;

public class HolidayInnerPreferenceFragmentActivity extends AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so it is in place before any views are inflated.
        setTheme(ThemeHelper.getThemeStyle(ActivityTheme.Main));
        super.onCreate(savedInstanceState);
        setContentView(2131558524);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // After the activity is recreated, FragmentManager restores the earlier fragment itself.
        // Replacing it again would swap in a fresh copy and lose its state.
        if (savedInstanceState == null)
        {
            Fragment fragment = new HolidayFragment();
            Bundle bundle = new Bundle();
            // This is the argument key that androidx PreferenceFragmentCompat reads as its root
            // preference key.
            bundle.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", "_HOLIDAY");
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.settings, fragment, null);
            fragmentTransaction.commit();
        }
    }
}
