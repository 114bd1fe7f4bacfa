/*
 * Appends provincial phone numbers to pTelphone, one row per call, and reads all of them back as a
 * list; each method opens the writable database and closes it afterwards.
 */
package com.wellebex.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProvinceTelDao extends BaseDao {
    private static String tableName = "pTelphone";
    public ProvinceTelDao(Context context){
        super(context);
    }

    //省会电话存取
    public void insertTelphone(String telphone) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Appending an empty string stores a null argument as the text "null".
        values.put("telphone", telphone + "");
        db.insert(tableName, null, values);
        db.close();
    }

    /**
     * Duplicates are returned as stored, since insertTelphone never checks for an existing number;
     * an empty table gives an empty list.
     */
    public List<String> getAllProvinceTel() {
        List<String> telList = null;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        String sql = "select * from " + tableName;
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c != null) {
                telList = new ArrayList<String>();
                while (c.moveToNext()) {
                    String tel = c.getString(c.getColumnIndex("telphone"));
                    telList.add(tel);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            c.close();
        }
        db.close();
        return telList;
    }
}
