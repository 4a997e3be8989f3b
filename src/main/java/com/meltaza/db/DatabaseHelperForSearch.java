/*
 * Creates the SearchHistory table the first time the database opens. The caller supplies the file
 * name, and the version defaults to 1.
 */
package com.meltaza.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史数据库（mmb_db）。表 SearchHistory(s_keywords 关键词, s_date 时间 "yyyy-MM-dd HH:mm:ss")。
 */
public class DatabaseHelperForSearch extends SQLiteOpenHelper {

	private static final int VERSION = 1;

	/**
	 * There is no key or unique constraint, so the same keyword can be stored more than once.
	 */
	private static final String CREATE_TABLE = "create table SearchHistory"
			+ "(s_keywords varchar(100), s_date varchar(20))";

	public DatabaseHelperForSearch(Context context, String name) {
		this(context, name, VERSION);
	}

	public DatabaseHelperForSearch(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	/**
	 * A version change leaves the existing table and its rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
