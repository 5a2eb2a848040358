/*
 * One holiday entry from the holidays response, filled in by Gson. Dates are kept as the strings
 * found in the JSON and are not parsed here.
 */
package com.melsavo.renvovo.holiday.holiday_api;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Holiday
{
    @SerializedName("name")
    private String name;
    /**
     * The date and the observed date are separate fields, so a holiday can have an observed day
     * that differs from its actual date.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("observed")
    private String observed;
    /**
     * Named _public because public is a Java keyword. SerializedName maps it to the JSON key
     * "public", and it defaults to false when the key is absent.
     */
    @SerializedName("public")
    private boolean _public;
    @SerializedName("country")
    private String country;
    /**
     * A list of plain strings, unlike the subdivision objects in Country. It is null when the JSON
     * has no such array.
     */
    @SerializedName("subdivisions")
    private List<String> subdivisions = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getObserved() {
        return observed;
    }

    public void setObserved(String observed) {
        this.observed = observed;
    }

    public boolean isPublic() {
        return _public;
    }

    public void setPublic(boolean _public) {
        this._public = _public;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<String> getSubdivisions() {
        return subdivisions;
    }

    public void setSubdivisions(List<String> subdivisions) {
        this.subdivisions = subdivisions;
    }

}
