/*
 * Keeps phone numbers in the tTelphone SQLite table, using getWritableDatabase and the tTelCreate
 * statement inherited from BaseDao. Each method opens a writable database, does its work and
 * closes it. The two bulk savers empty the table and insert the numbers one by one inside a single
 * transaction, while saveTelphoneNewAdd appends without clearing. updateTelPhone and
 * updateTelPhoneName look the number up first and insert it as a new row when no row matches.
 */
package com.wellebex.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TelphoneDao extends BaseDao {
	private static String tableName = "tTelphone";
	/**
	 * Statements that add a selectCount column and set it to 2 on every row; updateTelPhone reads
	 * and increments that column.
	 */
	private String sqlAlter = "ALTER  TABLE "+tableName+" ADD COLUMN selectCount integer";
	private String sqlSetCountDefault = "UPDATE "+tableName+" SET selectCount = 2";
	/**
	 * Parameterised lookup by exact number, shared by both update methods.
	 */
	private String getTelSql = "select * from "+tableName+" where telphone=?";

	public TelphoneDao(Context context) {
		super(context);
	}
	
	/**
	 * 保存电话号
	 * @param telphone
	 */
	public void saveTelphone(String telphone){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues values=new ContentValues();
		// Appending "" turns a null argument into the text "null" rather than a NULL column.
		values.put("telphone", telphone+"");
		db.insert(tableName, null, values);
		db.close();
	}
	
	/**
	 * 保存服务器获取的电话号
	 * @param jsonArray
	 */
	public void saveTelphoneFromServer(JSONArray jsonArray){
		SQLiteDatabase db=this.getWritableDatabase();
		// The delete runs before the transaction begins, so the table stays empty even if the
		// inserts that follow fail.
		db.execSQL("delete from " + tableName);
		ContentValues values = new ContentValues();
		StringBuilder telPhoneBuilder = new StringBuilder();
		db.beginTransaction();
		// One ContentValues and one builder are reused, put overwriting the telphone key on each
		// pass; an element that cannot be read is skipped and the rest are still inserted.
		for(int i = 0; i < jsonArray.length(); i++){
			try {
				telPhoneBuilder.delete(0,telPhoneBuilder.length());
				telPhoneBuilder.append(jsonArray.get(i));
				values.put("telphone", "" + telPhoneBuilder);
				db.insert(tableName, null, values);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

    /**
     * 保存自己的电话号(放入list中)
     */
    public void saveTelphone(List<String> telPhone){
        SQLiteDatabase db=this.getWritableDatabase();
        //先清空
        db.execSQL("delete from " + tableName);
        ContentValues values = new ContentValues();
        StringBuilder telPhoneBuilder = new StringBuilder();
        db.beginTransaction();
        // Same clear-then-insert as saveTelphoneFromServer, but taking the numbers from a list in
        // list order.
        for(int i = 0; i < telPhone.size(); i++){
            telPhoneBuilder.delete(0,telPhoneBuilder.length());
            telPhoneBuilder.append(telPhone.get(i));
            values.put("telphone", "" + telPhoneBuilder);
            db.insert(tableName, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

	/**
	 * 保存自己的电话号(放入list中)
	 */
	public void saveTelphoneNewAdd(List<String> telPhone){
		// Appends the numbers without clearing the table first.
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues values = new ContentValues();
		db.beginTransaction();
		for(int i = 0; i < telPhone.size(); i++){
			values.put("telphone", telPhone.get(i));
			db.insert(tableName, null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	public void updateTelPhone(String telPhone){
		SQLiteDatabase db = this.getWritableDatabase();
		// If the number is stored, its selectCount goes up by one, e.g. 2 becomes 3; otherwise it
		// is inserted through saveTelphone, which sets no selectCount.
		Cursor cursor = db.rawQuery(getTelSql,new String[]{telPhone});
		if(cursor.moveToNext()){
			cursor.getString(cursor.getColumnIndex("telphone"));
			int count = cursor.getInt(cursor.getColumnIndex("selectCount"));
			ContentValues values = new ContentValues();
			values.put("selectCount",count+1);
			db.update(tableName,values,"telphone=?",new String[]{telPhone});
			cursor.close();
			db.close();
		}else{
			saveTelphone(telPhone);
		}
	}

	/**
	 * 更新电话号
	 * @param telphone
	 * @param newTelphone
	 */
	public void updateTelPhoneName(String telphone, String newTelphone) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(getTelSql, new String[]{telphone});
		// The update renames every row holding the old number; if none hold it, the new number is
		// added as a fresh row.
		if (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			values.put("telphone", newTelphone);
			db.update(tableName, values, "telphone=?", new String[]{telphone});
			cursor.close();
			db.close();
		} else {
			saveTelphone(newTelphone);
		}
	}
	
	/**
	 * 得到所有电话号
	 * @return
	 */
	public List<String> getAllTelphone() {
		// The read runs in a transaction marked successful, and finally ends it and closes the
		// cursor even if reading throws; an empty table yields an empty list.
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		List<String> list = null;
		String sql = "select * from "+tableName;
		Cursor cursor = db.rawQuery(sql, null);
		try{
			if(cursor != null){
				list = new ArrayList<String>();
				while (cursor.moveToNext()) {
					String telString = cursor.getString(cursor.getColumnIndex("telphone"));
					list.add(telString);
				}
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
			cursor.close();
		}
		
		db.close();
        return list;
    }


	/**
	 * 删除电话号
	 * @param telPhone
	 */
	public int deletePhone(String telPhone){
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns how many rows were removed, 0 when the number is not stored.
		int count = db.delete(tableName, "telphone=?", new String[]{telPhone});
		db.close();
		return count;
	}
	
	/**
	 * 清空表，重新创建
	 */
	public void deleteTableAndCreate(){
		SQLiteDatabase db = this.getWritableDatabase();
		// Drops every row and rebuilds the table from tTelCreate.
		db.execSQL("drop table "+tableName);
		db.execSQL(tTelCreate);
		db.close();
	}
}
