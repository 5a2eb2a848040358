/*
 * Gson model for the holidays endpoint's JSON body: a "holidays" array and a numeric "status".
 */
package com.melsavo.renvovo.holiday.holiday_api;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HolidaysResponse {

    /**
     * Null when the key is absent. The events worker rejects null but accepts an empty list.
     */
    @SerializedName("holidays")
    private List<Holiday> holidays = null;
    /**
     * Stays 0 when absent, which fails the worker's check against 200.
     */
    @SerializedName("status")
    private int status;

    public List<Holiday> getHolidays() {
        return holidays;
    }

    public void setHolidays(List<Holiday> holidays) {
        this.holidays = holidays;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
