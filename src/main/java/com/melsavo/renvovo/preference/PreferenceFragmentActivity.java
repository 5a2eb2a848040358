package com.melsavo.renvovo.preference;

import D1.G_2;
import D1.P_2;

import Y8.NotificationFragment;
import Y8.ReminderDefaultsFragment;
import Y8.BackStackListener;

import A7.InsetsListener;

import y8.HolidayFragment;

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
import androidx.preference.PreferenceScreen;

import b2.T_2;
import b2.u_2;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ThemeResources;
import com.melsavo.renvovo.AppUtils;

import d.I_2;
import d.J_2;
import d.m_2;

import e9.NotificationSystemFragment;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;

import p2.PreferenceFragmentCallback;

import r1.e_2;

import v9.ColorMath;

import na.StatusBarUtils;

/**
 * Preference host activity. The root is the notification screen, and nested screens are pushed
 * onto the back stack.
 */
public class PreferenceFragmentActivity extends AppCompatActivity implements PreferenceFragmentCallback {

    public static final int DEFAULT_FLAGS = 0;

    public Toolbar toolbar;

    public int accentColor;
    public LinearLayout cloudWarningView;
    public SmoothProgressBar progressBar;
    /**
     * The progress bar, under the name the settings screens use.
     */
    public SmoothProgressBar progressView;
    public boolean isLightStatusBar = false;

    public final void showPreferenceFragment(PreferenceScreen preferenceScreen) {
        u_2 fragment;
        String key = preferenceScreen.G;
        // Keys are matched exactly, spelling included, against the preference screen keys. Only
        // these three screens are handled.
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
        T_2 fragmentManager = F();
        b2.a_2 fragmentTransaction = new b2.a_2(fragmentManager);

        Bundle args = new Bundle();
        // This argument tells PreferenceFragmentCompat to root the fragment at the screen with
        // this key instead of the whole hierarchy.
        args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", key);
        fragment.D1(args);

        fragmentTransaction.g(R.id.shared_container, 1, fragment, preferenceScreen.G);
        // Pushed under its key so that back returns to the previous screen.
        fragmentTransaction.c(key);
        fragmentTransaction.e(false);
    }

    /**
     * A message with one action, such as opening the system settings.
     */
    public final void showAlert(String text, int actionTextId, View.OnClickListener onClickListener) {
        showSnackbar(text, actionTextId, onClickListener);
    }

    public final void showSnackbar(String text, int actionTextId, View.OnClickListener onClickListener) {
        View rootView = this.findViewById(R.id.shared_container);
        a6.k snackbar = a6.k.g(rootView, text);

        // The action text uses the accent color resolved from the theme in onCreate.
        final int color = accentColor;
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) snackbar.c.getChildAt(0);
        Button snackbarActionView = snackbarContentLayout.getActionView();
        snackbarActionView.setTextColor(color);
        snackbar.h(2131952386, onClickListener);
        snackbar.i();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate so that views inflate with it.
        setTheme(ColorMath.getThemeResId(ThemeResources.Main));

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= 35) {
                StatusBarUtils.setupWindow(getWindow());
            }
        }

        TypedValue colorTypedValue = new TypedValue();
        // The accent color is resolved once here and reused for the snackbar.
        getTheme().resolveAttribute(2130969784, colorTypedValue, true);
        accentColor = colorTypedValue.data;
        // windowLightStatusBar exists only from API 23. On older versions the flag stays false.
        // The TypedArray is recycled even if reading fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int[] attrs = new int[]{android.R.attr.windowLightStatusBar};
            TypedArray ta = getTheme().obtainStyledAttributes(attrs);
            try {
                isLightStatusBar = ta.getBoolean(0, false);
            } finally {
                ta.recycle();
            }
        }
        // The system bar style follows whether the theme asks for a light status bar.
        if (isLightStatusBar) {
            m_2.a(this,
                    new J_2(
                            e_2.c(this, android.R.color.transparent),
                            e_2.c(this, android.R.color.transparent),
                            1,
                            I_2.z)
            );
        } else {
            m_2.a(this,
                    J_2.a(e_2.c(this, android.R.color.transparent))
            );
        }

        setContentView(2131558646);

        toolbar = findViewById(R.id.toolbar);
        K(toolbar);
        setTitle(2131952266);
        //noinspection ConstantConditions
        I().F(true);

        cloudWarningView = findViewById(R.id.cloud_warning_view);
        progressBar = findViewById(R.id.progress_bar);
        progressView = progressBar;

        // Added only on first creation. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            NotificationFragment root = new NotificationFragment();

            T_2 fragmentManager = F();
            b2.a_2 fragmentTransaction = new b2.a_2(fragmentManager);
            fragmentTransaction.j(R.id.shared_container, root, null);
            fragmentTransaction.e(false);
        }

        // Registered on every onCreate because the listener holds this activity instance. The
        // listener list is created on first use.
        T_2 fragmentManager = F();
        BackStackListener backStackListener = new BackStackListener(this);
        if (fragmentManager.m == null) {
            fragmentManager.m = new ArrayList<>();
        }
        fragmentManager.m.add(backStackListener);

        if (cloudWarningView != null) {
            if (AppUtils.isAutoSyncEnabled()) {
                AppUtils.logAnalyticsEvent("cloud_warning_impress", null);
                cloudWarningView.setVisibility(View.VISIBLE);
            } else {
                cloudWarningView.setVisibility(View.GONE);
            }
        }

        // Padding is captured before any insets arrive and handed to the insets listener as base
        // values.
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
        WeakHashMap viewMap = P_2.a;
        G_2.l(
                root,
                new InsetsListener(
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
            // The toolbar up arrow closes the whole activity, not just the current nested screen.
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
