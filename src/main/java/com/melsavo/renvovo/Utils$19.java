package com.melsavo.renvovo;

import app.checklist.ChecklistItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson needs this subclass to keep List<ChecklistItem> past type erasure.
 */
class Utils$19 extends TypeToken<List<ChecklistItem>> {
    public Utils$19() {}
}
