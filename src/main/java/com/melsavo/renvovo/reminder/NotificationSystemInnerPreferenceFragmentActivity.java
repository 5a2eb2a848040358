/*
 * Shows the notification-system preference screen in an edge-to-edge activity. onCreate applies
 * the main theme before super.onCreate. On API 23 and later it reads windowLightStatusBar from
 * that theme to choose light or dark system bar styling. It then sets the layout and toolbar, and
 * only on a fresh start adds a NotificationSystemFragment rooted at the "_NOTIFICATION_SYSTEM"
 * preference key.
 */
package com.melsavo.renvovo.reminder;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.theme2.ThemeHelper;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.R;

import e9.NotificationSystemFragment;

public class NotificationSystemInnerPreferenceFragmentActivity extends AppCompatActivity
{
    /**
     * Stays false below API 23, where the attribute is never read, so those devices always get
     * dark bar styling.
     */
    public boolean lightStatusBar = false;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate, so the theme is in place when the window and views are
        // created.
        setTheme(ThemeHelper.getThemeStyle(ActivityTheme.Main));

        super.onCreate(savedInstanceState);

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
                // The TypedArray is recycled after use; the finally block does this even if
                // reading throws.
                a.recycle();
            }
        }

        if (lightStatusBar)
        {
            EdgeToEdge.enable(this, SystemBarStyle.light(
                    ContextCompat.getColor(this, android.R.color.transparent),
                    ContextCompat.getColor(this, android.R.color.transparent)));
        }
        else
        {
            EdgeToEdge.enable(this, SystemBarStyle.dark(
                    ContextCompat.getColor(this, android.R.color.transparent)));
        }

        setContentView(R.layout.activity_inner_preference_fragment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Skipped on recreation, because the fragment manager restores the existing fragment from
        // saved state and adding another would duplicate it.
        if (savedInstanceState == null)
        {
            NotificationSystemFragment notificationSystemFragment = new NotificationSystemFragment();
            Bundle bundle = new Bundle();
            // PreferenceFragmentCompat reads this argument key to pick the preference screen it
            // shows as its root.
            bundle.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", "_NOTIFICATION_SYSTEM");
            notificationSystemFragment.setArguments(bundle);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, notificationSystemFragment, null);
            fragmentTransaction.commit();
        }
    }
}
