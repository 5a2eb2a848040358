/*
 * Checks the app lock three ways under Robolectric. One test sets a password in Settings, switches
 * the lock on, returns to the main screen and follows the lock screen it starts. The other two
 * build the lock screen directly from an intent carrying an Alarm with an encoded PIN or pattern.
 * Each test enters a wrong value first and checks that the screen stays open. It then enters the
 * right value and expects the screen to finish with RESULT_OK. The helpers tap keypad buttons by
 * their text and drag touch events across the pattern grid.
 */
package com.melsavo.renvovo.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.preference.PreferenceFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.calendar.LockHelper;
import app.callbacks.SetupPasswordDialog;
import app.model.Alarm;
import app.model.PasswordType;
import app.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    @Test
    public void aPasswordSetInSettingsLocksTheAppAndOnlyTheRightOneOpensIt() throws Exception {
        StartApp.createProviders();
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        main.openPreferences();
        // getNextStartedActivity removes and returns the intent openPreferences started; it is
        // reused to build Settings and later to answer main.
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        AppCompatActivity settings = Robolectric.buildActivity(PreferenceFragmentActivity.class, toSettings).setup().get();
        StartApp.settle();
        SettingsFragment fragment = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                fragment = (SettingsFragment) f;
            }
        }
        fragment.findPreference("_SETUP_LOCK").performClick();
        StartApp.settle();
        SetupPasswordDialog setup = (SetupPasswordDialog) fragment.getParentFragmentManager()
                .findFragmentByTag("SETUP_PASSWORD_DIALOG_FRAGMENT");
        ListView types = setup.getDialog().findViewById(R.id.setup_password_type_list);
        // Picks the row at index 2 of the type list; both fields then get the same text, so the
        // confirmation matches.
        types.getChildAt(2).performClick();
        setup.passwordEditText.setText("open sesame");
        setup.confirmEditText.setText("open sesame");
        StartApp.settle();
        setup.okButton.performClick();
        StartApp.settle();
        // The new password brings one prompt for a recovery email.
        assertEquals(1, fragment.getParentFragmentManager().getFragments().stream()
                .filter(f -> "GENERIC_CONFIRM_DIALOG_FRAGMENT".equals(f.getTag())).count());
        fragment.findPreference("LOCK_RENVOVO_APP").performClick();
        StartApp.settle();
        // Robolectric does not hand the finished Settings activity's result to main, so
        // receiveResult delivers a cancelled result for the Settings intent; main then starts the
        // lock screen the loop below looks for.
        settings.finish();
        shadowOf(main).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
        StartApp.settle();

        Intent lock = null;
        // Drains every intent main has started and keeps the last one aimed at
        // LockFragmentActivity; other starts are skipped.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (LockFragmentActivity.class.getName().equals(next.getComponent().getClassName())) {
                lock = next;
            }
        }
        assertNotNull("the main window asks for the password", lock);

        LockFragmentActivity lockScreen = Robolectric.buildActivity(LockFragmentActivity.class, lock).setup().get();
        StartApp.settle();
        EditText password = lockScreen.findViewById(R.id.password_edit_text);
        // One letter short of the password, so the screen must stay open. The password is checked
        // as the text changes, with no button pressed.
        password.setText("open sesam");
        StartApp.settle();
        assertFalse(lockScreen.isFinishing());
        password.setText("open sesame");
        StartApp.settle();
        assertTrue(lockScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lockScreen).getResultCode());
    }

    @Test
    public void thePinLockScreenTakesTheRightDigitsOnly() throws Exception {
        StartApp.createProviders();
        Intent intent = new Intent().putExtra("INTENT_EXTRA_PASSWORD",
                new Alarm(PasswordType.Pin, LockHelper.encodePassword("2580")));
        LockFragmentActivity lockScreen = Robolectric.buildActivity(LockFragmentActivity.class, intent).setup().get();
        StartApp.settle();

        // 2581 differs from 2580 only in its last digit, so a full-length wrong PIN is rejected.
        tap(lockScreen, "2581");
        assertFalse(lockScreen.isFinishing());
        // A wrong PIN shows in the error colour, and the next digit in the text colour again.
        TypedValue error = new TypedValue();
        // Resolved from the lock screen's own theme with references followed, so data holds the
        // colour compared with the field's text colour.
        lockScreen.getTheme().resolveAttribute(R.attr.Main_highlightedErrorTextColor, error, true);
        TextView field = lockScreen.findViewById(R.id.password);
        assertEquals(error.data, field.getCurrentTextColor());
        tap(lockScreen, "2");
        assertNotEquals(error.data, field.getCurrentTextColor());
        // After the single 2 above, 580 completes 2580, so the digit tapped after the wrong PIN
        // counts as the first of a new entry.
        tap(lockScreen, "580");
        assertTrue(lockScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lockScreen).getResultCode());
    }

    @Test
    public void thePatternLockScreenTakesTheRightPatternOnly() throws Exception {
        StartApp.createProviders();
        Intent intent = new Intent().putExtra("INTENT_EXTRA_PASSWORD",
                new Alarm(PasswordType.Pattern, LockHelper.encodePassword("0125")));
        LockFragmentActivity lockScreen = Robolectric.buildActivity(LockFragmentActivity.class, intent).setup().get();
        StartApp.settle();
        PatternLockView grid = lockScreen.findViewById(R.id.pattern_lock_view);

        draw(grid, 0, 1, 2, 4);
        assertFalse(lockScreen.isFinishing());
        assertEquals(PatternLockView.VIEW_MODE_WRONG, grid.viewMode);
        // Dots 0, 1, 2, 5 spell the stored 0125, so this drawing unlocks.
        draw(grid, 0, 1, 2, 5);
        assertTrue(lockScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lockScreen).getResultCode());
    }

    /** Drags a finger through the grid's dots, numbered row by row from 0. */
    private static void draw(PatternLockView grid, int... dots) throws Exception {
        for (int i = 0; i < dots.length; i++) {
            // The first dot gets ACTION_DOWN, the last ACTION_UP and those between ACTION_MOVE; a
            // single dot would get only ACTION_DOWN, since index 0 is tested first.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dot n sits in column n % 3 and row n / 3, so dot 5 gives column 2, row 1: the
            // right-hand dot of the middle row.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    grid.centerX(dots[i] % 3), grid.centerY(dots[i] / 3), 0));
        }
        StartApp.settle();
    }

    /**
     * Clicks the button labelled with each digit in turn, settling after every click so each press
     * is handled before the next.
     */
    private static void tap(Activity activity, String digits) throws Exception {
        for (char digit : digits.toCharArray()) {
            findButton(activity.getWindow().getDecorView(), String.valueOf(digit)).performClick();
            StartApp.settle();
        }
    }

    /**
     * Depth-first search, parent before children, for the first Button whose text equals the given
     * text; contentEquals compares the CharSequence directly. Returns null if none matches.
     */
    private static View findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
