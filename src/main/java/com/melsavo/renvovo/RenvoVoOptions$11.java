package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

/**
 * Keeps EnumMap<DisplayTarget, DisplayMode> for Gson, which erasure would otherwise lose.
 */
class RenvoVoOptions$11 extends TypeToken<EnumMap<display.DisplayTarget, display.DisplayMode>> {
    public RenvoVoOptions$11() {}
}
