/*
 * Stores push messages as rows of the PushMsg table through ActiveAndroid; each row holds the
 * message text and its date as strings.
 */
package com.wellebex.gson;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * 推送消息, 保存在本地数据库
 */
@Table(name = "PushMsg")
public class PushMsg extends Model {

	@Column(name = "msg")
	public String msg;
	@Column(name = "date")
	public String date;

	/**
	 * The library uses this no-argument constructor when building objects for rows read back from
	 * the table.
	 */
	public PushMsg() {
		super();
	}

	public PushMsg(String msg, String date) {
		super();
		this.msg = msg;
		this.date = date;
	}

	public static List<PushMsg> getAll() {
		// Returns every stored row, with no filter or ordering.
		return new Select().from(PushMsg.class).execute();
	}

	public String getMsg() {
		return msg;
	}

	public String getDate() {
		return date;
	}

	@Override
	public String toString() {
		return "PushMsg [msg=" + msg + ", date=" + date + "]";
	}
}
