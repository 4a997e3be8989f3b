/*
 * Defines the im_user table of im_user.db and an entity class for one row. On first open the table
 * is created. Any version change drops and recreates it, which loses every saved account.
 */
package com.meltaza.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * 本地保存的 IM 账号库，表 im_user。user、password 两列存 DES 加密后的值（由 IMUserDao 加解密）。
 */
public class IMUserDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "im_user.db";
	private static final int DATABASE_VERSION = 1;

	public static final String TABLE_NAME = "im_user";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_USER = "user";
	public static final String COLUMN_PASSWORD = "password";
	/** 1 = 应用账号，0 = 临时账号 */
	public static final String COLUMN_TYPE = "type";

	public IMUserDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
				+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ COLUMN_USER + " TEXT,"
				+ COLUMN_PASSWORD + " TEXT,"
				+ COLUMN_TYPE + " INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drop must come first, because the CREATE TABLE in onCreate has no IF NOT EXISTS and
		// would fail on an existing table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	/**
	 * im_user 表的一行，user、password 为明文。
	 */
	public static class IMUserTableEntity {
		/**
		 * user has no setter, so it is fixed when the object is built. The no-argument constructor
		 * leaves it null, which isEmpty reports as empty.
		 */
		private String user;
		private String password;
		private int type;

		public IMUserTableEntity() {
		}

		public IMUserTableEntity(String user, String password, int type) {
			this.user = user;
			this.password = password;
			this.type = type;
		}

		/**
		 * 没有账号时为空
		 */
		public boolean isEmpty() {
			// TextUtils.isEmpty treats null and "" the same way.
			return TextUtils.isEmpty(user);
		}

		public String getUser() {
			return user;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
