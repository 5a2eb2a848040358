/*
 * Shows a six-digit hours, minutes and seconds countdown to the end of a one-hour promotion. The
 * promotion's start time is kept in the application's shared preferences under
 * PROMOTE_DISCOUNT_START_TIMESTAMP. The constructor paints the remaining time once. start() fixes
 * the start time in preferences and in startTimestamp, and scheduleTick() then posts a
 * CountdownTask on the next animation frame. The paused flag and the tick counter are public, so
 * the hosting activity and the posted task can read and change them.
 */
package com.melsavo.renvovo.paywall;

import com.melsavo.renvovo.RenvoVoApplication;

import app.paywall.CountdownTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.migration.MigrationUtils;
import com.xenione.digit.TabDigit;
import com.melsavo.renvovo.R;

import java.util.WeakHashMap;



public class CountdownView extends LinearLayout {

    /**
     * Both sets run from high to low. The tens of minutes and seconds only reach 5, so those two
     * flaps get the shorter set.
     */
    public static final char[] TENS_CHARS = new char[]{'5', '4', '3', '2', '1', '0'};
    public static final char[] DIGIT_CHARS = new char[]{'9', '8', '7', '6', '5', '4', '3', '2', '1', '0'};

    public final CountdownView self;

    public final TabDigit hoursTens;
    public final TabDigit hoursOnes;
    public final TabDigit minutesTens;
    public final TabDigit minutesOnes;
    public final TabDigit secondsTens;
    public final TabDigit secondsOnes;

    /**
     * Holds the flaps in display order, hours tens first, so index i matches character i of the
     * string from formatDuration.
     */
    public final TabDigit[] digits = new TabDigit[6];

    /**
     * Starts true and becomes false only in scheduleTick(). The hosting activity sets it back to
     * true when it pauses.
     */
    public boolean paused = true;
    /**
     * Stays 0 until start() runs, and scheduleTick() does nothing while it is 0 or below.
     */
    public long startTimestamp = 0;

    // Incremented each time a tick is scheduled
    public long tick = 0;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        self = this;

        // Forces left-to-right so hours, minutes and seconds keep their order in right-to-left
        // locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setOrientation(HORIZONTAL);

        View.inflate(getContext(), R.layout.countdown_view, this);

        this.secondsTens = findViewById(R.id.tabdigitSecondsTens);
        this.secondsOnes = findViewById(R.id.tabdigitSecondsOnes);
        this.minutesTens = findViewById(R.id.tabdigitMinutesTens);
        this.minutesOnes = findViewById(R.id.tabdigitMinutesOnes);
        this.hoursTens = findViewById(R.id.tabdigitHoursTens);
        this.hoursOnes = findViewById(R.id.tabdigitHoursOnes);

        secondsTens.setChars(TENS_CHARS);
        secondsOnes.setChars(DIGIT_CHARS);
        minutesTens.setChars(TENS_CHARS);
        minutesOnes.setChars(DIGIT_CHARS);
        hoursTens.setChars(DIGIT_CHARS);
        hoursOnes.setChars(DIGIT_CHARS);

        digits[0] = hoursTens;
        digits[1] = hoursOnes;
        digits[2] = minutesTens;
        digits[3] = minutesOnes;
        digits[4] = secondsTens;
        digits[5] = secondsOnes;

        SharedPreferences sharedPreferences = RenvoVoApplication.instance.preferences;
        long startTimestamp = sharedPreferences.getLong("PROMOTE_DISCOUNT_START_TIMESTAMP", 0L);

        String durationFormatted;

        // The promotion lasts one hour
        if (startTimestamp == 0L) {

            durationFormatted = formatDuration(3600000L);

        } else {
            long now = System.currentTimeMillis();
            long deadline = startTimestamp + 3600000L;

            long remaining = deadline - now;
            // Clamped at zero, so an expired promotion shows 000000 rather than a negative string.
            // A start 20 minutes ago leaves 2,400,000 ms, which is shown as 004000.
            long truncatedRemaining = Math.max(0L, remaining);

            durationFormatted = formatDuration(truncatedRemaining);
        }

        // The string has six characters while hours stay below 100, one for each entry of digits.
        for (int i = 0, size = durationFormatted.length(); i < size; ++i) {

            String durationDigit = String.valueOf(durationFormatted.charAt(i));
            int value = Integer.parseInt(durationDigit);

            // The digit characters run in descending order, so the index counts down from the top
            if (i == 2 || i == 4) {
                // 5 - value is the digit's position in TENS_CHARS: a tens value of 2 gives
                // position 3, which holds '2'. In the same way, 9 - value for a 7 gives position 2
                // in DIGIT_CHARS, which holds '7'.
                digits[i].setChar(5 - value);
            } else {
                digits[i].setChar(9 - value);
            }
        }
    }

    /**
     * Truncates to whole seconds and zero-pads each field to two places. 3,600,000 ms gives
     * 010000, and 1,234,567 ms gives 1234 s, which is 002034.
     */
    public static String formatDuration(long millis) {
        long totalSeconds = millis / 1000;

        int hours = (int) (totalSeconds / 3600);
        int minutes = (int) ((totalSeconds % 3600) / 60);
        int seconds = (int) (totalSeconds % 60);

        return String.format("%02d%02d%02d", hours, minutes, seconds);
    }

    public final void start() {
        long now = System.currentTimeMillis();

        SharedPreferences sharedPreferences = RenvoVoApplication.instance.preferences;
        long startedTimestamp = sharedPreferences.getLong("PROMOTE_DISCOUNT_START_TIMESTAMP", 0L);

        // On the first run the current time is stored. A stored start in the past is kept, so the
        // deadline stays the same each time the screen is opened again.
        if (startedTimestamp == 0L) {
            MigrationUtils.putLong(sharedPreferences,
                    "PROMOTE_DISCOUNT_START_TIMESTAMP",
                    now);
        } else {
            // A start time in the future is replaced by the current time
            if (startedTimestamp > now) {
                MigrationUtils.putLong(sharedPreferences,
                        "PROMOTE_DISCOUNT_START_TIMESTAMP",
                        now);
            } else {
                now = startedTimestamp;
            }
        }

        // Must be set before scheduleTick(), whose guard would otherwise drop the call.
        startTimestamp = now;
        scheduleTick();
    }

    public final void scheduleTick() {
        // Before start() has run, this returns without clearing paused or posting a task.
        if (startTimestamp <= 0) {
            return;
        }

        paused = false;

        // Each scheduling gets a new number, which is handed to the posted task together with this
        // view.
        ++tick;
        final long finalTick = tick;

        CountdownTask runnable = new CountdownTask(this, finalTick, 0);
        View view = self;

        view.postOnAnimation(runnable);
    }
}
