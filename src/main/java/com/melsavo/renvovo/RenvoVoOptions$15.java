package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

/**
 * Gson needs this subclass to recover EnumMap<ColorTarget, Integer> at runtime.
 */
class RenvoVoOptions$15 extends TypeToken<EnumMap<app.colorpicker.ColorTarget, Integer>> {
    public RenvoVoOptions$15() {}
}
