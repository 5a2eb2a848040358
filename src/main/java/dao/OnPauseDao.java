/*
 * Holds a kind number and Room insertion, update and shared-statement handles, which the
 * constructor leaves null for other code to assign.
 */
package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import Z6.ItemConfig;

public final class OnPauseDao extends ItemConfig {
    public final int kind;
    public EntityInsertionAdapter insertionAdapter;
    public EntityDeletionOrUpdateAdapter updateAdapter;
    public SharedSQLiteStatement sharedStatement;

    public OnPauseDao(int kind) {
        this.kind = kind;
    }
}
