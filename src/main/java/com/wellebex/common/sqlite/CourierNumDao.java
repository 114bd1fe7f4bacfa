/*
 * Stores the courier phone list in tCourierNum. saveCourierNum replaces the table's contents with
 * the given strings, getAllCourierNum reads them back, and deleteCourier removes rows by exact
 * value. Each call opens the writable database and closes it before returning.
 */
package com.wellebex.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CourierNumDao extends BaseDao {
    private static String tableName = "tCourierNum";
    public CourierNumDao(Context context){
        super(context);
    }
    //快递员电话
    public void saveCourierNum(List<String> couriderNum) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete runs before the transaction begins, so it is committed on its own even if the
        // inserts later fail.
        String sql = "delete from " + tableName;
        db.execSQL(sql);
        // One ContentValues is reused; each put replaces the couriernum value, so each insert
        // writes exactly one number.
        ContentValues values = new ContentValues();
        StringBuilder sb = new StringBuilder();
        db.beginTransaction();
        for (int i = 0; i < couriderNum.size(); i++) {
            sb.delete(0,sb.length());
            sb.append(couriderNum.get(i));
            values.put("couriernum", sb+"");
            db.insert(tableName, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
    /**
     * Returns an empty list for an empty table; the transaction is ended in finally even if
     * reading fails.
     */
    public List<String> getAllCourierNum() {
        List<String> telList = null;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        String sql = "select * from " + tableName;
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c != null) {
                telList = new ArrayList<String>();
                while (c.moveToNext()) {
                    String s = c.getString(c.getColumnIndex("couriernum"));
                    telList.add(s);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if(c != null) {
                c.close();
            }
        }
        db.close();
        return telList;
    }

    /**
     * 删除派件员电话
     */
    public int deleteCourier(String num) {
        SQLiteDatabase db = getWritableDatabase();//获取数据库对象
        // Returns how many rows were deleted; every row equal to num is removed.
        int count = db.delete(tableName, "couriernum=?", new String[]{num});
        db.close();
        return count;
    }
}
