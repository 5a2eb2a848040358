package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

/**
 * Captures the generic EnumMap type so Gson can deserialize it despite erasure.
 */
class RenvoVoOptions$2 extends TypeToken<EnumMap<premium.PremiumItem, Boolean>> {
    public RenvoVoOptions$2() {}
}
