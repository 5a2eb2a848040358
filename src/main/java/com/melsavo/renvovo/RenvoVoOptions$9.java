package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

/**
 * Subclass lets Gson see EnumMap<PremiumItem, Boolean> after erasure.
 */
class RenvoVoOptions$9 extends TypeToken<EnumMap<premium.PremiumItem, Boolean>> {
    public RenvoVoOptions$9() {}
}
