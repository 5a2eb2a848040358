/*
 * One country entry from the countries response, filled in by Gson from "code", "name" and an
 * optional "subdivisions" array.
 */
package com.melsavo.renvovo.holiday.holiday_api;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Country
{
    /**
     * The code is the value the events worker later sends as its "country" query parameter.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    /**
     * Null when the JSON leaves out the array. Here each subdivision is an object, unlike the
     * plain strings in Holiday.
     */
    @SerializedName("subdivisions")
    private List<Subdivision> subdivisions = null;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<Subdivision> getSubdivisions() {
        return subdivisions;
    }

    public void setSubdivisions(List<Subdivision> subdivisions)
    {
        this.subdivisions = subdivisions;
    }

}
