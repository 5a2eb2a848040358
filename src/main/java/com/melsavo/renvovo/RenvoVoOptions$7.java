/*
 * Keeps EnumMap<ColorTarget, Integer> readable by Gson through its generic superclass at runtime.
 */
package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

class RenvoVoOptions$7 extends TypeToken<EnumMap<app.colorpicker.ColorTarget, Integer>> {
    public RenvoVoOptions$7() {}
}
