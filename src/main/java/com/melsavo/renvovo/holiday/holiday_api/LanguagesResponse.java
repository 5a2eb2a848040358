/*
 * Gson model for the languages endpoint's JSON body: a "languages" array and a numeric "status",
 * kept by @Keep so the reflective mapping still works after shrinking.
 */
package com.melsavo.renvovo.holiday.holiday_api;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LanguagesResponse
{
    /**
     * Null when the key is absent. The languages worker treats both null and empty as a failed
     * load.
     */
    @SerializedName("languages")
    private List<Language> languages = null;

    /**
     * Stays 0 when the body has no "status" field, which fails the worker's check against 200.
     */
    @SerializedName("status")
    private int status;

    public List<Language> getLanguages()
    {
        return languages;
    }

    public void setLanguages(List<Language> languages)
    {
        this.languages = languages;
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
