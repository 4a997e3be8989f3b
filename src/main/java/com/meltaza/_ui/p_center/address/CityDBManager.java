/*
 * Region database. A private SQLiteOpenHelper creates the table on first open and imports the CSV
 * asset inside one transaction; raising DB_VERSION makes onUpgrade drop the table and import
 * again. Callers call openDatabase before getDatabase, which returns null until then, and call
 * closeDatabase when they are done.
 */
package com.meltaza._ui.p_center.address;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 地区数据库（省、市、区/县、街道/乡镇）。
 * 表 t_prov_city_area_street(code, name, level, parentId)：level 1 省、2 市、3 区/县、4 街道/乡镇，
 * parentId 为上一级的 code。第一次打开时由 assets 中的 t_prov_city_area_street.csv 建表。
 */
public class CityDBManager {

	public static final String DB_NAME = "city.db";
	/** 改动 assets 中的数据后加一，下次打开时重新导入 */
	private static final int DB_VERSION = 1;
	private static final String ASSET_NAME = "t_prov_city_area_street.csv";
	private static final String TABLE = "t_prov_city_area_street";

	private Context context;
	private SQLiteDatabase database;

	public CityDBManager(Context context) {
		// Holds the application context, so the manager keeps no reference to an Activity.
		this.context = context.getApplicationContext();
	}

	public void openDatabase() {
		// getWritableDatabase runs onCreate or onUpgrade when needed, so the CSV import happens on
		// the thread that calls this method.
		database = new CityDBHelper(context).getWritableDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

	private static class CityDBHelper extends SQLiteOpenHelper {
		private Context context;

		CityDBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table " + TABLE + "(code text, name text, level int, parentId text)");
			// csv 第一行为列名：code,name,level,parentId
			BufferedReader reader = null;
			// The import is all-or-nothing. If anything fails before setTransactionSuccessful,
			// endTransaction in the finally block rolls back every insert.
			db.beginTransaction();
			try {
				reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET_NAME), "UTF-8"));
				// The first line is the header row; it is read and discarded.
				String line = reader.readLine();
				while ((line = reader.readLine()) != null) {
					// The split handles no quoting, so no field may contain a comma. Lines with
					// fewer than four fields are skipped, and any fields after the fourth are
					// ignored.
					String[] cols = line.trim().split(",");
					if (cols.length < 4) {
						continue;
					}
					ContentValues values = new ContentValues();
					values.put("code", cols[0]);
					values.put("name", cols[1]);
					// A non-numeric level throws NumberFormatException. It is not caught here, so
					// the transaction rolls back and the exception propagates.
					values.put("level", Integer.parseInt(cols[2]));
					values.put("parentId", cols[3]);
					db.insert(TABLE, null, values);
				}
				db.setTransactionSuccessful();
			} catch (IOException e) {
				// onCreate cannot declare IOException, so the error is rethrown unchecked.
				throw new RuntimeException("地区数据读取失败: " + ASSET_NAME, e);
			} finally {
				db.endTransaction();
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("drop table if exists " + TABLE);
			// The table is recreated from scratch rather than migrated, so its earlier rows are
			// dropped before the CSV is imported again.
			onCreate(db);
		}
	}
}
