package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

/**
 * Captures EnumMap<PremiumItem, Long> for Gson, which erasure would otherwise lose.
 */
class RenvoVoOptions$5 extends TypeToken<EnumMap<premium.PremiumItem, Long>> {
    public RenvoVoOptions$5() {}
}
