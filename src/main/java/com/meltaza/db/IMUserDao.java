/*
 * Encrypts user and password with DESUtil before they reach the table and decrypts them when
 * reading. Both lookups go through queryOne, which takes the newest matching row by _id and throws
 * NotFoundException when nothing matches. Lookups by user compare encrypted strings, so they match
 * only when DESUtil.encrypt gives the same output for the same input.
 */
package com.meltaza.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltaza.utils.DESUtil;

/**
 * IM 账号的读写。库里 user、password 存 DES 加密后的值：
 * getSimpleData 接收加密后的账号，IsInLocalDB 和 saveImUser 接收明文账号，读出的实体为明文。
 */
public class IMUserDao {

	/** 应用账号 */
	public static final int TYPE_APP_USER = 1;
	/** 临时账号 */
	public static final int TYPE_TMP_USER = 0;

	private static final String[] COLUMNS = { IMUserDBHelper.COLUMN_USER,
			IMUserDBHelper.COLUMN_PASSWORD, IMUserDBHelper.COLUMN_TYPE };
	/**
	 * Together with the limit "1" in queryOne, this picks the matching row with the highest _id,
	 * the one inserted most recently.
	 */
	private static final String ORDER_LAST = IMUserDBHelper.COLUMN_ID + " DESC";

	private IMUserDBHelper mHelper;

	public IMUserDao(Context context) {
		mHelper = new IMUserDBHelper(context);
	}

	/**
	 * @param desUser DES 加密后的账号
	 * @throws Resources.NotFoundException 库里没有该账号
	 */
	public IMUserDBHelper.IMUserTableEntity getSimpleData(String desUser)
			throws Resources.NotFoundException {
		return queryOne(IMUserDBHelper.COLUMN_USER + " = ?", new String[] { desUser });
	}

	/**
	 * 最近保存的临时账号
	 *
	 * @throws Resources.NotFoundException 没有临时账号
	 */
	public IMUserDBHelper.IMUserTableEntity getTmpUserSimpleData() throws Resources.NotFoundException {
		// The type is passed as the string "0". SQLite's INTEGER affinity on the type column lets
		// it compare equal to the stored 0.
		return queryOne(IMUserDBHelper.COLUMN_TYPE + " = ?",
				new String[] { String.valueOf(TYPE_TMP_USER) });
	}

	/**
	 * @param user 明文账号
	 */
	public boolean IsInLocalDB(String user) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.query(IMUserDBHelper.TABLE_NAME, COLUMNS,
				IMUserDBHelper.COLUMN_USER + " = ?", new String[] { encrypt(user) }, null, null, null);
		try {
			// Only the row count matters. The finally block closes the cursor even if getCount
			// throws.
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 保存（已有则更新）IM 账号
	 *
	 * @param user 明文账号
	 * @param password 明文密码
	 * @param type TYPE_APP_USER / TYPE_TMP_USER
	 */
	public void saveImUser(String user, String password, int type) {
		String desUser = encrypt(user);
		ContentValues values = new ContentValues();
		values.put(IMUserDBHelper.COLUMN_USER, desUser);
		values.put(IMUserDBHelper.COLUMN_PASSWORD, encrypt(password));
		values.put(IMUserDBHelper.COLUMN_TYPE, type);
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Updating first means saving an existing user rewrites its row instead of adding another,
		// and every row with that encrypted user is changed. An insert happens only when no row
		// matched.
		int count = db.update(IMUserDBHelper.TABLE_NAME, values, IMUserDBHelper.COLUMN_USER + " = ?",
				new String[] { desUser });
		if (count == 0) {
			db.insert(IMUserDBHelper.TABLE_NAME, null, values);
		}
	}

	private IMUserDBHelper.IMUserTableEntity queryOne(String selection, String[] args) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.query(IMUserDBHelper.TABLE_NAME, COLUMNS, selection, args, null, null,
				ORDER_LAST, "1");
		try {
			if (!cursor.moveToFirst()) {
				throw new Resources.NotFoundException("no IM user for " + selection);
			}
			return new IMUserDBHelper.IMUserTableEntity(decrypt(cursor.getString(0)),
					decrypt(cursor.getString(1)), cursor.getInt(2));
		} finally {
			cursor.close();
		}
	}

	/**
	 * Null passes through as null. If encryption fails, the plain text is stored instead. decrypt
	 * also returns its input on failure, so such a row reads back as the same text.
	 */
	private static String encrypt(String plain) {
		if (plain == null) {
			return null;
		}
		try {
			return DESUtil.encrypt(plain);
		} catch (Exception e) {
			e.printStackTrace();
			return plain;
		}
	}

	private static String decrypt(String cipher) {
		if (cipher == null) {
			return null;
		}
		try {
			return DESUtil.decrypt(cipher);
		} catch (Exception e) {
			e.printStackTrace();
			return cipher;
		}
	}
}
