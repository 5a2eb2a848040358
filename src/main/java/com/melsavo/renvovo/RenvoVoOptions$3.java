/*
 * Preserves EnumMap<PurchaseProduct, PurchaseRecord> through erasure so Gson knows the key enum
 * and value class.
 */
package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

class RenvoVoOptions$3 extends TypeToken<EnumMap<app.demo.PurchaseProduct, billing.PurchaseRecord>> {
    public RenvoVoOptions$3() {}
}
