/*
 * Gson fills code and name from the JSON keys of the same names, and @Keep stops shrinking from
 * removing or renaming them.
 */
package com.melsavo.renvovo.holiday.holiday_api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Language
{
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    public String getCode()
    {
        return code;
    }

    public String getName()
    {
        return name;
    }

}
