// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Base of the app's table classes: saves and deletes this object's row, found by primary key.
 */
public class BaseModel {

    public BaseModel() {
    }

    /**
     * Inserts this object, or updates the row with the same primary key. An autoincrement key
     * holding 0 always inserts, and the id SQLite assigns is written back into the key field.
     *
     * @return whether a row was written
     */
    public boolean save() {
        ModelTable table = ModelTable.of(getClass());
        SQLiteDatabase db = FlowManager.getDatabase(getClass());
        if (table.needsGeneratedKey(this)) {
            long id = db.insert(table.name(), null, table.values(this, false));
            if (id == -1) {
                return false;
            }
            table.setGeneratedKey(this, id);
            return true;
        }
        ContentValues values = table.values(this, true);
        if (db.update(table.name(), values, table.keyWhereClause(), table.keyWhereArgs(this)) > 0) {
            return true;
        }
        return db.insert(table.name(), null, values) != -1;
    }

    /**
     * Deletes the row with this object's primary key.
     *
     * @return whether a row was deleted
     */
    public boolean delete() {
        ModelTable table = ModelTable.of(getClass());
        SQLiteDatabase db = FlowManager.getDatabase(getClass());
        return db.delete(table.name(), table.keyWhereClause(), table.keyWhereArgs(this)) > 0;
    }
}
