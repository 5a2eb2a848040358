/*
 * Keeps the nested EnumMap<ColorTarget, List<Integer>> type, including the list element type,
 * available to Gson after erasure.
 */
package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;
import java.util.List;

class RenvoVoOptions$16 extends TypeToken<EnumMap<app.colorpicker.ColorTarget, List<Integer>>> {
    public RenvoVoOptions$16() {}
}
