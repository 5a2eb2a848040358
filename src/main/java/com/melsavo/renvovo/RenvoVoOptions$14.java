/*
 * Gives Gson the full EnumMap<LabelType, ViewMode> type, which erasure would otherwise drop.
 */
package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

class RenvoVoOptions$14 extends TypeToken<EnumMap<app.layout.LabelType, app.layout.ViewMode>> {
    public RenvoVoOptions$14() {}
}
