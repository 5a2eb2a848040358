package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

/**
 * Keeps EnumMap<LabelType, ViewMode> for Gson, which erasure would otherwise lose.
 */
class RenvoVoOptions$11 extends TypeToken<EnumMap<app.layout.LabelType, app.layout.ViewMode>> {
    public RenvoVoOptions$11() {}
}
