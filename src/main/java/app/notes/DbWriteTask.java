/*
 * Runnable that writes item changes through the note helper. Mode 0 treats the payload as an
 * ArrayList for updateItems, and any other mode treats it as a single ItemSnapshot for updateItem;
 * both branches pass the two long values through unchanged.
 */
package app.notes;

import app.notes3.ItemSnapshot;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.ArrayList;

public final class DbWriteTask implements Runnable
{
    public final int mode;
    public final Object payload;
    public final long firstValue;
    public final long secondValue;

    public DbWriteTask(Object payload, long firstValue, long secondValue, int mode) {
        super();
        this.mode = mode;
        this.payload = payload;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void run() {
        // The payload type must match the mode, because each branch casts it; a mismatch throws
        // ClassCastException when run.
        switch(this.mode) {
            case 0: {
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().updateItems((ArrayList)this.payload, this.firstValue, this.secondValue);
                return;
            }
            default: {
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().updateItem((ItemSnapshot)this.payload, this.firstValue, this.secondValue);
                return;
            }
        }
    }
}
