/*
 * Holds app-wide defaults: the charset, note color, font, week start and five timing constants.
 */
package com.melsavo.renvovo;

import java.nio.charset.Charset;

import app.calendar.FirstDayOfWeek;
import app.font.FontFamily;

public abstract class Defaults {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public static final NoteColor DEFAULT_COLOR = NoteColor.Black;

    public static final FontFamily DEFAULT_FONT = FontFamily.SlabSerif;

    /**
     * Each timing constant evaluates to 10,000 milliseconds, which is ten seconds.
     */
    public static final long POLL_INTERVAL_MILLIS = Math.max(10_000L, 10_000L);
    public static final long RETRY_DELAY_MILLIS = Math.max(10_000L, 10_000L);
    public static final long DEBOUNCE_MILLIS = Math.max(10_000L, 10_000L);
    public static final long TIMEOUT_MILLIS = Math.max(10_000L, 10_000L);
    public static final long THROTTLE_MILLIS = Math.max(10_000L, 10_000L);

    public static final FirstDayOfWeek DEFAULT_WEEK_START = FirstDayOfWeek.Sunday;
}
