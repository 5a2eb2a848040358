/*
 * Gson type token carrying EnumMap<FragmentType, AppLogger> in its superclass past erasure.
 */
package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

class RenvoVoOptions$6 extends TypeToken<EnumMap<FragmentType, AppLogger>> {
    public RenvoVoOptions$6() {}
}
