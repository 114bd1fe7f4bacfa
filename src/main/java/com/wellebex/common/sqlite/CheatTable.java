/*
 * Keeps per-key counters in kCheatTable, keyed by the pair of cheat_key and type. updateCheatCount
 * increments a row or inserts one at 1, and resetCheatCount sets the count to 0 or inserts a row
 * at 1. satisfyType turns rows whose key starts with a prefix and whose type 2, 3 or 4 count
 * reached 5 into a list of type strings, and deleteByDay removes those three types. Each method
 * opens the writable database and closes it before returning.
 */
package com.wellebex.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellebex.bean.CheatBean;

import java.util.ArrayList;

public class CheatTable extends BaseDao {
    private static String tableName = "kCheatTable";

    public CheatTable(Context context) {
        super(context);
    }

    // 插入一条计数为1的记录
    public void insertCheatData(String cheat_key, int type) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cheat_key", cheat_key);
        values.put("count", 1);
        values.put("type", type);
        db.insert(tableName, null, values);
        db.close();
    }

    // 根据key、type不同更新count值
    private String updateCheatCount = "select * from " + tableName + " where cheat_key=? and type=?";

    /**
     * Reads the count from the first matching row, then writes count + 1 to every row with that
     * key and type.
     */
    public void updateCheatCount(String cheat_key, int type) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery(updateCheatCount, new String[]{cheat_key, String.valueOf(type)});
        if (c.moveToNext()) {
            int count = c.getInt(c.getColumnIndex("count"));
            ContentValues values = new ContentValues();
            values.put("count", count + 1);
            db.update(tableName, values, "cheat_key=? and type=?", new String[]{cheat_key, String.valueOf(type)});
        } else {
            insertCheatData(cheat_key, type);
        }
        c.close();
        db.close();
    }
    // 查询以where开头的key中计数已达到5次的记录，返回满足条件的type列表（"2"、"3"、"4"）
    public ArrayList<String> satisfyType(String where, Long isFollow, Boolean isPiLiang) {
        ArrayList<String> buyRangeList = new ArrayList<String>();

        ArrayList<CheatBean> list = new ArrayList<CheatBean>();
        SQLiteDatabase db = getWritableDatabase();
        // The prefix is matched with LIKE, so % or _ inside where also act as wildcards; rows come
        // highest id first.
        Cursor c = db.query(tableName, null, "cheat_key like ? and ((type=2 and count>=5) or (type=3 and count>=5) or (type=4 and count>=5))", new String[]{where.concat("%")}, null, null, "id desc");
        while (c.moveToNext()) {
            CheatBean cheatBean = new CheatBean();
            cheatBean.setCheatKey(c.getString(c.getColumnIndex("cheat_key")));
            cheatBean.setCount(c.getInt(c.getColumnIndex("count")));
            cheatBean.setType(c.getInt(c.getColumnIndex("type")));
            list.add(cheatBean);
        }
        // E.g. isFollow 1 and isPiLiang true, with type 2 and type 4 rows at count 5, give "2" and
        // "4"; isFollow 0 with a type 3 row gives "3". One string is added per matching row, so
        // several keys of the same type repeat it.
        for (CheatBean bean : list) {
            // isFollow大于0时检查type 2，isPiLiang为true时再检查type 4
            if (isFollow > 0) {
                if (2 == bean.getType() && bean.getCount() >= 5)
                    buyRangeList.add("2");
                if (isPiLiang && 4 == bean.getType() && bean.getCount() >= 5)
                    buyRangeList.add("4");
            }
            // isFollow为0时检查type 3
            if (0 == isFollow && 3 == bean.getType() && bean.getCount() >= 5)
                buyRangeList.add("3");
        }
        c.close();
        db.close();
        return buyRangeList;
    }
    //是否存在type为5且count不少于2的记录
    public boolean queryPiliangCount(String where) {
        SQLiteDatabase db = getWritableDatabase();
        boolean isSum=false;
        // Exact key match, unlike the prefix match in satisfyType.
        Cursor c = db.query(tableName, null,"cheat_key=? and type=5 and count>=2", new String[]{where}, null, null, "id desc"    );
        if(c.moveToNext()){
            isSum  = true;
        }
        c.close();
        db.close();
        return isSum;
    }
    // 清除type为2、3、4的数据
    public void deleteByDay() {
        SQLiteDatabase db = getWritableDatabase();
        // Type 5 counters, read by queryPiliangCount, are kept.
        db.delete(tableName, "type in (2,3,4)", null);
        db.close();
    }

    // 将某个key、type的计数清零，不存在时插入
    public void resetCheatCount(String cheat_key, int type) {
        SQLiteDatabase db = getWritableDatabase();
        // A missing row is created through insertCheatData, so it starts at 1 rather than 0.
        Cursor c = db.rawQuery(updateCheatCount, new String[]{cheat_key, String.valueOf(type)});
        if (c.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put("count", 0);
            db.update(tableName, values, "cheat_key=? and type=?", new String[]{cheat_key, String.valueOf(type)});
        } else {
            insertCheatData(cheat_key, type);
        }
        c.close();
        db.close();
    }
}
