// Stand-in for ActiveAndroid's query.Delete: new Delete().from(type).execute() empties the table of
// type (named after the class, as ActiveAndroid names tables without @Table) in its database.
package com.activeandroid.query;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;

public final class Delete {

    private Class<?> type;

    public Delete from(Class<?> type) {
        this.type = type;
        return this;
    }

    public void execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = type.getSimpleName();
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' AND name=?", new String[]{table}) > 0) {
            db.delete(table, null, null);
        }
    }
}
