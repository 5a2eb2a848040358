package com.melsavo.renvovo;

/**
 * How a timestamp is worded: the date alone, or with the time also on days other than today.
 */
public enum DateStyle {
    DateOnly,
    TimeInOtherDay,
    NoTimeInOtherDay
}
