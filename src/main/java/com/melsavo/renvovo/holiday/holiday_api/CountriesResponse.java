/*
 * Gson model for the countries endpoint's JSON body: a "countries" array and a numeric "status".
 * @Keep stops code shrinking from removing or renaming the fields that the reflective mapping
 * depends on.
 */
package com.melsavo.renvovo.holiday.holiday_api;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CountriesResponse
{
    /**
     * Null when the JSON has no "countries" key. The worker treats that as a failed load.
     */
    @SerializedName("countries")
    private List<Country> countries = null;
    /**
     * Stays 0 when the body has no "status" field, and the worker compares this value against 200.
     */
    @SerializedName("status")
    private int status;

    public List<Country> getCountries()
    {
        return countries;
    }

    public void setCountries(List<Country> countries)
    {
        this.countries = countries;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

}
