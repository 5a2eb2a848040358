package com.melsavo.renvovo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson needs this subclass to keep List<records.Record> past type erasure.
 */
class Utils$19 extends TypeToken<List<records.Record>> {
    public Utils$19() {}
}
