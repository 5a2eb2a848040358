package com.melsavo.renvovo.holiday.holiday_api;

import J7.b_2;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Country
{
    @b_2("code")
    private String code;
    @b_2("name")
    private String name;
    /**
     * Null when omitted. Holds Subdivision objects, whereas Holiday lists subdivisions as plain
     * strings.
     */
    @b_2("subdivisions")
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
