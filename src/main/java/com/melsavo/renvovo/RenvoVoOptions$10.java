/*
 * Holds EnumMap<PurchaseProduct, Long> in its superclass so Gson can read it at runtime.
 */
package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

class RenvoVoOptions$10 extends TypeToken<EnumMap<app.demo.PurchaseProduct, Long>> {
    public RenvoVoOptions$10() {}
}
