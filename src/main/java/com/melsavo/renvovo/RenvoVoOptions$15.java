package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

/**
 * Gson needs this subclass to recover EnumMap<SelectionType, Integer> at runtime.
 */
class RenvoVoOptions$15 extends TypeToken<EnumMap<selection.SelectionType, Integer>> {
    public RenvoVoOptions$15() {}
}
