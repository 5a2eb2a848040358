package com.melsavo.renvovo.holiday;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import b2.T_2;
import b2.a_2;
import b2.u_2;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ThemeType;

import holidays.HolidayPreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

import theme.ThemeUtils;

public class HolidayInnerPreferenceFragmentActivity extends AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The theme must be set before super.onCreate so the layout inflates with it.
        setTheme(ThemeUtils.getThemeResourceId(ThemeType.Main));
        super.onCreate(savedInstanceState);
        setContentView(2131558524);
        Toolbar toolbar = findViewById(R.id.toolbar);
        K(toolbar);

        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null)
        {
            u_2 fragment = new HolidayPreferenceFragment();
            Bundle bundle = new Bundle();
            // This key is the root argument PreferenceFragmentCompat reads, and it selects the
            // _HOLIDAY screen.
            bundle.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", "_HOLIDAY");
            fragment.C1(bundle);
            T_2 fragmentManager = F();
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.j(R.id.settings, fragment, null);
            fragmentTransaction.e(false);
        }
    }
}
