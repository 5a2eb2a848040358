/*
 * Hosts the settings screen: on first creation a SettingsFragment goes into shared_container, and
 * each nested preference screen is pushed on top as its own fragment with a back-stack entry.
 * onCreate applies the app theme before super.onCreate. It then reads the accent color and the
 * light-status-bar attribute from that theme and picks the matching edge-to-edge style. Next it
 * sets up the toolbar with an up button and shows the cloud warning only when auto sync is on.
 * Finally it hands the initial paddings of the toolbar and warning view to a window-insets
 * listener. showSnackbar tints the snackbar action with the accent color read in onCreate.
 */
package com.melsavo.renvovo.preference;

import androidx.core.view.ViewCompat;

import app.settings.SettingsFragment;
import app.settings.ReminderDefaultsFragment;
import Y8.BackStackListener;

import insets.PaddingInsetsListener;

import app.holiday.HolidayFragment;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import e9.NotificationSystemFragment;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import app.theme2.ThemeHelper;

public class PreferenceFragmentActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    public static final int DEFAULT_FLAGS = 0;

    public Toolbar toolbar;

    /**
     * Resolved from the theme in onCreate and used only to tint the snackbar action text.
     */
    public int accentColor;
    public LinearLayout cloudWarningView;
    public SmoothProgressBar progressBar;
    /**
     * Stays false below API 23, where the windowLightStatusBar attribute is not read.
     */
    public boolean isLightStatusBar = false;

    @Override
    public final boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen preferenceScreen) {
        Fragment fragment;
        String key = preferenceScreen.getKey();
        if ("_HOLIDAY".equals(key)) {
            fragment = new HolidayFragment();
        } else if ("_REMINDER_DETAULTS".equals(key)) {
            fragment = new ReminderDefaultsFragment();
        } else if ("_NOTIFICATION_SYSTEM".equals(key)) {
            fragment = new NotificationSystemFragment();
        } else {
            AppUtils.requireTrue(false);
            fragment = null;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Bundle args = new Bundle();
        // PreferenceFragmentCompat reads this argument as its root key, so the new fragment shows
        // only the preference screen with that key.
        args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", key);
        fragment.setArguments(args);

        // add rather than replace keeps the parent screen underneath, and the back-stack entry
        // named by the key lets Back pop just this screen; returning true tells the preference
        // library the request is handled.
        fragmentTransaction.add(R.id.shared_container, fragment, preferenceScreen.getKey());
        fragmentTransaction.addToBackStack(key);
        fragmentTransaction.commit();
        return true;
    }

    public final void showSnackbar(String text, int actionTextId, View.OnClickListener onClickListener) {
        View rootView = this.findViewById(R.id.shared_container);
        Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);

        final int color = accentColor;
        // The snackbar view's first child is its SnackbarContentLayout; its action button is
        // tinted here before setAction attaches text and listener.
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0);
        Button snackbarActionView = snackbarContentLayout.getActionView();
        snackbarActionView.setTextColor(color);
        snackbar.setAction(actionTextId, onClickListener);
        snackbar.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Must precede super.onCreate so the theme applies to inflated views and to the attributes
        // resolved below.
        setTheme(ThemeHelper.getThemeStyle(ActivityTheme.Main));

        super.onCreate(savedInstanceState);

        // Window setup runs only when the activity is being recreated and only on API 35 and
        // above.
        if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= 35) {
                AppUtils.setupWindow(this);
            }
        }

        TypedValue colorTypedValue = new TypedValue();
        // With resolveRefs true, a color reference is followed, so data holds the final color
        // value.
        getTheme().resolveAttribute(2130969784, colorTypedValue, true);
        accentColor = colorTypedValue.data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int[] attrs = new int[]{android.R.attr.windowLightStatusBar};
            // The TypedArray is recycled in finally so it is returned even if reading the
            // attribute throws.
            TypedArray ta = getTheme().obtainStyledAttributes(attrs);
            try {
                isLightStatusBar = ta.getBoolean(0, false);
            } finally {
                ta.recycle();
            }
        }
        // A light status bar gets the light style with transparent colors; otherwise the dark
        // style with a transparent scrim.
        if (isLightStatusBar) {
            EdgeToEdge.enable(this,
                    SystemBarStyle.light(
                            ContextCompat.getColor(this, android.R.color.transparent),
                            ContextCompat.getColor(this, android.R.color.transparent))
            );
        } else {
            EdgeToEdge.enable(this,
                    SystemBarStyle.dark(ContextCompat.getColor(this, android.R.color.transparent))
            );
        }

        setContentView(2131558646);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(2131952266);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cloudWarningView = findViewById(R.id.cloud_warning_view);
        progressBar = findViewById(R.id.progress_bar);

        // On recreation the FragmentManager restores the fragments and back stack itself, so
        // adding the root again would stack a duplicate.
        if (savedInstanceState == null) {
            SettingsFragment root = new SettingsFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.shared_container, root, null);
            fragmentTransaction.commit();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackListener backStackListener = new BackStackListener(this);
        fragmentManager.addOnBackStackChangedListener(backStackListener);

        // When auto sync is enabled, the warning becomes visible and an impression event is
        // logged; otherwise it is removed from layout.
        if (cloudWarningView != null) {
            if (AppUtils.isAutoSyncEnabled()) {
                AppUtils.logAnalyticsEvent("cloud_warning_impress", null);
                cloudWarningView.setVisibility(View.VISIBLE);
            } else {
                cloudWarningView.setVisibility(View.GONE);
            }
        }

        // Paddings are read once here, before any insets arrive, and passed to
        // PaddingInsetsListener together with the activity and the value 12.
        final Rect initialPaddingToolbar = new Rect(
                toolbar.getPaddingLeft(),
                toolbar.getPaddingTop(),
                toolbar.getPaddingRight(),
                toolbar.getPaddingBottom()
        );
        final Rect initialPaddingCloudWarningView = new Rect(
                cloudWarningView.getPaddingLeft(),
                cloudWarningView.getPaddingTop(),
                cloudWarningView.getPaddingRight(),
                cloudWarningView.getPaddingBottom()
        );
        final View root = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(
                root,
                new PaddingInsetsListener(
                        this,
                        initialPaddingToolbar,
                        initialPaddingCloudWarningView,
                        12
                )
        );
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes the whole activity instead of popping one nested preference
            // screen.
            case android.R.id.home: {
                finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
