/*
 * Shows a lock screen that asks for a password before the caller may continue. onCreate applies
 * the main theme, turns on edge-to-edge drawing that matches the theme's light or dark status bar,
 * and reads the Alarm passed under INTENT_EXTRA_PASSWORD. On a fresh start only, it adds the
 * pattern, PIN or text entry fragment that fits the password type. The fragment reports back
 * through the CountHost callbacks. On success the activity returns RESULT_OK, slides away and
 * records the time in RenvoVoOptions.
 */
package com.melsavo.renvovo.lock;

import click.SecretClickListener;

import androidx.core.view.ViewCompat;

import app.model.NoteBundle;
import app.model.Alarm;
import app.model.PasswordType;

import app.callbacks.CountHost;
import app.callbacks.PasswordFragment;
import app.callbacks.InputPatternDialog;
import app.callbacks.InputTextDialog;

import K8.PaddingListener;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;

import app.config.FeatureFlags;

import androidx.appcompat.app.AppCompatActivity;

import app.theme2.ThemeHelper;

public class LockFragmentActivity extends AppCompatActivity implements CountHost {
    public Toolbar toolbar;

    public int pendingFlags = NO_FLAGS;
    public static final int NO_FLAGS = 0;

    /**
     * True when the current theme asks for dark status bar icons. It is read in onCreate only on
     * API 23 and later. Older versions keep false and so always get the dark edge-to-edge style.
     */
    public boolean lightStatusBar = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the window and the attribute lookup
        // below both use it.
        setTheme(ThemeHelper.getThemeStyle(ActivityTheme.Main));
        super.onCreate(savedInstanceState);

        // windowLightStatusBar exists only from API 23, so older devices keep the false default.
        if (Build.VERSION.SDK_INT >= 23) {
            int[] attrs = new int[]{android.R.attr.windowLightStatusBar};
            TypedArray typedArray = getTheme().obtainStyledAttributes(attrs);
            try {
                lightStatusBar = typedArray.getBoolean(0, false);
            } finally {
                // TypedArray instances are pooled, so this one is recycled even if reading the
                // attribute throws.
                typedArray.recycle();
            }
        }

        // Both styles keep the system bars transparent, so content draws beneath them. That is why
        // the insets listener at the end pads the toolbar. The light style is chosen only when the
        // theme wants dark icons.
        if (lightStatusBar)
            EdgeToEdge.enable(this, SystemBarStyle.light(ContextCompat.getColor(this, android.R.color.transparent), ContextCompat.getColor(this, android.R.color.transparent)));
        else
            EdgeToEdge.enable(this, SystemBarStyle.dark(ContextCompat.getColor(this, android.R.color.transparent)));

        AppUtils.setupWindow(this);

        Bundle extras = getIntent().getExtras();
        // Precondition: the launching intent carries extras with the password under this key,
        // because getType is called on it below without a null check.
        Alarm lockPassword = extras.getParcelable("INTENT_EXTRA_PASSWORD");

        setContentView(2131558542);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(2131952818);
        // The toolbar click listener is installed only while this flag is true.
        if (FeatureFlags.getInstance().getBoolean("locked_screen_secret_click_enabled")) {
            toolbar.setOnClickListener(new SecretClickListener(1, this));
        }

        // After a recreation the fragment manager restores the existing entry fragment. A new one
        // is therefore built only on first creation; replacing it again would throw away the
        // restored fragment's state.
        if (savedInstanceState == null) {
            PasswordType lockType = lockPassword.getType();
            Fragment fragment;
            if (lockType == PasswordType.Pattern) {
                fragment = InputPatternDialog.newInstance(lockPassword, RenvoVoApplication.instance.getString(2131951958), null, true, TaskAffinity.Default);
            } else if (lockType == PasswordType.Pin) {
                fragment = PasswordFragment.newInstance(lockPassword, RenvoVoApplication.instance.getString(2131951965), null, true, TaskAffinity.Default);
            } else {
                // Any type other than Pattern or Pin is expected to be Text, and requireTrue
                // checks that before the text fragment is built.
                AppUtils.requireTrue(lockType == PasswordType.Text);
                fragment = InputTextDialog.newInstance(lockPassword, RenvoVoApplication.instance.getString(2131951951), null, true, TaskAffinity.Default);
                // Text entry asks for the soft keyboard to be shown when the window gains focus.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.activity_main_container, fragment, null);
            transaction.commit();
        }

        // Keep the toolbar's original padding so the insets listener can add the system bar insets to it.
        Rect initialPadding = new Rect(
                toolbar.getPaddingLeft(), toolbar.getPaddingTop(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        View rootView = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new PaddingListener(this, 4, initialPadding));
    }


    @Override
    public final void onPasswordSuccess(int flags, NoteBundle lockListener) {
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();

        // This is called right after finish so that it replaces the default exit animation: there
        // is no enter animation, and the lock screen slides down.
        overridePendingTransition(0, R.anim.slide_out_down);

        RenvoVoOptions.putLong("LAST_START_LOCK_FRAGMENT_ACTIVITY_TIMESTAMP", System.currentTimeMillis());
    }

    @Override
    public final void onPasswordCancel(int lockState) {

    }
}
