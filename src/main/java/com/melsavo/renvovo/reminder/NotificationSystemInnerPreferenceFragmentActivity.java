package com.melsavo.renvovo.reminder;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import b2.T_2;
import b2.a_2;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ThemeResources;

import d.I_2;
import d.J_2;
import d.m_2;

import e9.NotificationSystemFragment;

import j.k;

import r1.e_2;

import v9.ColorMath;

/**
 * Hosts NotificationSystemFragment rooted at the "_NOTIFICATION_SYSTEM" preference screen, under
 * the app's main theme.
 */
public class NotificationSystemInnerPreferenceFragmentActivity extends k
{
    public boolean lightStatusBar = false;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate and setContentView, so the attributes read below
        // and the inflated views use it.
        setTheme(ColorMath.getThemeResId(ThemeResources.Main));

        super.onCreate(savedInstanceState);

        // windowLightStatusBar exists only from API 23. Below that, lightStatusBar stays false and
        // the second branch is always taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int[] attrs = {android.R.attr.windowLightStatusBar};

            //noinspection ResourceType
            TypedArray a = getTheme().obtainStyledAttributes(attrs);
            try
            {
                lightStatusBar = a.getBoolean(0, false);
            }
            finally
            {
                // A TypedArray must be recycled after use; finally ensures this even if the read
                // throws.
                a.recycle();
            }
        }

        if (lightStatusBar)
        {
            m_2.a(this, new J_2(
                    e_2.c(this, android.R.color.transparent),
                    e_2.c(this, android.R.color.transparent),
                    1,
                    I_2.z));
        }
        else
        {
            m_2.a(this, J_2.a(
                    e_2.c(this, android.R.color.transparent)));
        }

        setContentView(R.layout.activity_inner_preference_fragment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        K(toolbar);

        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // stack a second copy.
        if (savedInstanceState == null)
        {
            NotificationSystemFragment notificationSystemFragment = new NotificationSystemFragment();
            Bundle bundle = new Bundle();
            // This androidx key names the preference screen the fragment shows as its root.
            bundle.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", "_NOTIFICATION_SYSTEM");
            notificationSystemFragment.D1(bundle);

            T_2 fragmentManager = F();
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.j(R.id.layout, notificationSystemFragment, null);
            fragmentTransaction.e(false);
        }
    }
}
