package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

/**
 * Captures EnumMap<PurchaseProduct, Long> for Gson, which erasure would otherwise lose.
 */
class RenvoVoOptions$5 extends TypeToken<EnumMap<app.demo.PurchaseProduct, Long>> {
    public RenvoVoOptions$5() {}
}
