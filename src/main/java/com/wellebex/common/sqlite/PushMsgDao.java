/*
 * Persists push messages in tMsg and reads them back as PushMsg objects. saveMsg inserts one row
 * with every field turned into text, and getAllMsg returns all rows with the last inserted first.
 * The read-state methods key on m_id, the message's own id, not the table's autoincrement id.
 * getUnReadCount and getLastUnReadMsg use a readable handle and do not close it, while the other
 * methods close the database.
 */
package com.wellebex.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellebex.bean.PushMsg;

import java.util.ArrayList;
import java.util.List;

public class PushMsgDao extends BaseDao {
    private static String tableName = "tMsg";
    public PushMsgDao(Context context){
        super(context);
    }

    public void saveMsg(PushMsg msg) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Each value is joined with an empty string, so a null field becomes the text "null";
        // receiveTime is not written and stays null.
        values.put("m_id", msg.getId() + "");
        values.put("title", msg.getTitle() + "");
        values.put("content", msg.getContent() + "");
        values.put("type", msg.getType() + "");
        values.put("createDate", msg.getCreateDate() + "");
        values.put("creator", msg.getCreator() + "");
        values.put("modifyDate", msg.getModifyDate() + "");
        values.put("modifier", msg.getModifier() + "");
        values.put("contentUrl", msg.getContentUrl() + "");
        values.put("imgUrl", msg.getImgUrl() + "");
        values.put("isSend", msg.getIsSend() + "");
        values.put("isRead", msg.getIsRead() + "");
        db.insert(tableName, null, values);
        db.close();
    }

    public List<PushMsg> getAllMsg() {
        List<PushMsg> msgList = null;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // No order is requested; inserting each message at index 0 reverses the read order,
        // putting the last read row first.
        Cursor c = db.query(tableName, null, null, null, null, null, null);
        try {
            if (c != null) {
                msgList = new ArrayList<PushMsg>();
                while (c.moveToNext()) {
                    PushMsg msg = new PushMsg();
                    msg.setId(c.getInt((c.getColumnIndex("m_id"))));
                    msg.setTitle(c.getString(c.getColumnIndex("title")));
                    msg.setContent(c.getString(c.getColumnIndex("content")));
                    msg.setType(c.getString(c.getColumnIndex("type")));
                    // createDate and modifyDate are stored as text and must hold a whole number
                    // for Long.valueOf to parse.
                    msg.setCreateDate(Long.valueOf(c.getString(c.getColumnIndex("createDate"))));
                    msg.setCreator(c.getString(c.getColumnIndex("creator")));
                    msg.setModifyDate(Long.valueOf(c.getString(c.getColumnIndex("modifyDate"))));
                    msg.setModifier(c.getString(c.getColumnIndex("modifier")));
                    msg.setContentUrl(c.getString(c.getColumnIndex("contentUrl")));
                    msg.setImgUrl(c.getString(c.getColumnIndex("imgUrl")));
                    msg.setIsSend(c.getInt(c.getColumnIndex("isSend")));
                    msg.setIsRead(c.getInt(c.getColumnIndex("isRead")));
                    msgList.add(0, msg);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            c.close();
        }
        db.close();
        return msgList;

    }


    public void setMsgReadById(int id) {
        SQLiteDatabase db = getWritableDatabase();
        String idStr = id + "";
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        // Updates every row with that m_id, including repeats from calling saveMsg more than once.
        db.update(tableName, values, "m_id=?", new String[]{idStr});
        db.close();
    }

    public void deleteAllMsg() {
        SQLiteDatabase db = getWritableDatabase();
        // Dropping and recreating empties the table and also restarts the autoincrement id.
        String s = "drop table " + tableName;
        db.execSQL(s);
        db.execSQL(tmsgCreate);
        db.close();
    }

    public int getUnReadCount() {
        int count = 0;
        SQLiteDatabase db = getReadableDatabase();
        // Counts rows whose isRead is 0; setMsgReadById removes a row from this count.
        String sql = "select count(*)from " + tableName + " where isRead=?";
        Cursor c = db.rawQuery(sql, new String[]{"0"});
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    public PushMsg getLastUnReadMsg() {
        PushMsg msg = null;
        SQLiteDatabase db = getReadableDatabase();
        // Returns the unread row with the highest m_id, not necessarily the last one inserted, or
        // null when none is unread.
        Cursor c = db.rawQuery("select * from " + tableName + " where isRead=? order by m_id desc", new String[]{"0"});
        if(c.moveToFirst()){
            msg = new PushMsg();
            msg.setId(c.getInt((c.getColumnIndex("m_id"))));
            msg.setTitle(c.getString(c.getColumnIndex("title")));
            msg.setContent(c.getString(c.getColumnIndex("content")));
            msg.setType(c.getString(c.getColumnIndex("type")));
            msg.setCreateDate(Long.valueOf(c.getString(c.getColumnIndex("createDate"))));
            msg.setCreator(c.getString(c.getColumnIndex("creator")));
            msg.setModifyDate(Long.valueOf(c.getString(c.getColumnIndex("modifyDate"))));
            msg.setModifier(c.getString(c.getColumnIndex("modifier")));
            msg.setContentUrl(c.getString(c.getColumnIndex("contentUrl")));
            msg.setImgUrl(c.getString(c.getColumnIndex("imgUrl")));
            msg.setIsSend(c.getInt(c.getColumnIndex("isSend")));
            msg.setIsRead(c.getInt(c.getColumnIndex("isRead")));
        }
        c.close();
        return msg;
    }
}
