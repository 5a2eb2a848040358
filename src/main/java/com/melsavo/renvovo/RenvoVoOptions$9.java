package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

/**
 * Subclass lets Gson see EnumMap<PurchaseProduct, Boolean> after erasure.
 */
class RenvoVoOptions$9 extends TypeToken<EnumMap<app.demo.PurchaseProduct, Boolean>> {
    public RenvoVoOptions$9() {}
}
