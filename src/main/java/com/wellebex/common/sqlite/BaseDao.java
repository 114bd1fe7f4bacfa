/*
 * Base SQLiteOpenHelper for every DAO here. All subclasses open the same database file at the same
 * version, so whichever one opens it first runs onCreate and creates all five tables. onUpgrade
 * only creates kCheatTable and leaves the other tables as they were.
 */
package com.wellebex.common.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class BaseDao extends SQLiteOpenHelper {
    /**
     * Raising this makes an existing database run onUpgrade the next time it is opened.
     */
    protected static int DATEBASE_VERSION = 6;
    protected static String dbName = "landian_new";

    /**
     * PushMsgDao reuses this statement to recreate tMsg after dropping it.
     */
    protected String tmsgCreate = "CREATE TABLE tMsg (id integer primary key autoincrement,m_id integer,title text,content text, " +
            "type text,createDate text,creator text,modifyDate text,modifier text,contentUrl text,imgUrl text,isSend integer,isRead integer,receiveTime text)"; //消息
    protected String tTelCreate = "CREATE TABLE tTelphone  (id integer primary key autoincrement,telphone text,selectCount)"; //电话

    protected String pTelCreate = "CREATE TABLE pTelphone (id integer primary key autoincrement,telphone text)"; //省会电话
    protected String tCourierCreate = "CREATE TABLE tCourierNum (id integer primary key autoincrement,couriernum text)"; //派件员电话

    protected String kCheatCreate = "CREATE TABLE kCheatTable (id integer primary key autoincrement,cheat_key text,count integer,type text)";

    public BaseDao(Context context) {
        super(context, dbName, null, DATEBASE_VERSION);
    }

    private String sqlAlter = "ALTER  TABLE tTelphone ADD COLUMN selectCount integer";
    private String sqlSetCountDefault = "UPDATE tTelphone SET selectCount = 2";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("TAG", "baseDao onUpgrade");
        // Runs the same single statement whatever oldVersion and newVersion are.
        db.execSQL(kCheatCreate);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("TAG", "baseDao onCreate");
        db.execSQL(tmsgCreate);
        db.execSQL(tTelCreate);
        db.execSQL(pTelCreate);
        db.execSQL(tCourierCreate);
        db.execSQL(kCheatCreate);
    }


}
