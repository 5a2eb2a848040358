/*
 * Captures EnumMap<PurchaseProduct, Boolean> as a Gson type token that survives erasure.
 */
package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

class RenvoVoOptions$1 extends TypeToken<EnumMap<app.demo.PurchaseProduct, Boolean>> {
    public RenvoVoOptions$1() {}
}
