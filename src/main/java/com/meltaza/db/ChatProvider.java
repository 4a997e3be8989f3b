/*
 * Serves the chats table of chat.db through a content provider. UriMatcher sorts URIs into the
 * whole table or one row by id. For a single-row URI, whereFor and argsFor turn it into an "_id =
 * ?" condition whose first argument is the id. query, update and delete all pass through those two
 * helpers, while insert accepts only the table URI and fills in a missing date with the current
 * time. update and delete send a change notification only when at least one row was affected.
 */
package com.meltaza.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 客服聊天消息的 ContentProvider，表 chats。
 * <p>
 * content://com.cablex.provider.Chats/chats 为全部消息，…/chats/&lt;_id&gt; 为一条消息。
 * 查询不做投影映射，允许 COUNT(_id) 之类的聚合列；limit/offset 可以写在 sortOrder 里。
 * 插入、修改、删除后都会 notifyChange，IM 界面据此刷新。
 */
public class ChatProvider extends ContentProvider {

	public static final String AUTHORITY = "com.cablex.provider.Chats";
	public static final String TABLE_NAME = "chats";
	/**
	 * This is the whole-table URI. Appending "/<id>" gives a row URI that MESSAGE_ID matches.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

	private static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.cablex.chat";
	private static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.cablex.chat";

	private static final int MESSAGES = 1;
	private static final int MESSAGE_ID = 2;

	/**
	 * With NO_MATCH, an unknown URI matches neither code, so getType and whereFor throw
	 * IllegalArgumentException and insert rejects it.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI(AUTHORITY, TABLE_NAME, MESSAGES);
		// "#" matches only a numeric segment, so ".../chats/abc" matches neither pattern.
		URI_MATCHER.addURI(AUTHORITY, TABLE_NAME + "/#", MESSAGE_ID);
	}

	private ChatDatabaseHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// Only the helper is built here. The database file is opened on the first
		// getReadableDatabase or getWritableDatabase call.
		mOpenHelper = new ChatDatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case MESSAGES:
			return CONTENT_TYPE;
		case MESSAGE_ID:
			return CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String where = whereFor(uri, selection);
		String[] args = argsFor(uri, selectionArgs);
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, projection, where, args, null, null, sortOrder);
		// Registering the request URI lets a later notifyChange on that URI mark the cursor's data
		// as changed.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (URI_MATCHER.match(uri) != MESSAGES) {
			throw new IllegalArgumentException("Cannot insert into URI: " + uri);
		}
		// Copying the values means adding the date leaves the caller's object untouched. Null
		// input becomes an empty set.
		ContentValues values = (initialValues != null) ? new ContentValues(initialValues)
				: new ContentValues();
		if (!values.containsKey(ChatConstants.DATE)) {
			values.put(ChatConstants.DATE, System.currentTimeMillis());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// db.insert returns -1 on failure, which the next check turns into an SQLException.
		long rowId = db.insert(TABLE_NAME, ChatConstants.DATE, values);
		if (rowId < 0) {
			throw new SQLException("Failed to insert row into " + uri);
		}
		Uri noteUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
		getContext().getContentResolver().notifyChange(noteUri, null);
		return noteUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String where = whereFor(uri, selection);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = db.update(TABLE_NAME, values, where, argsFor(uri, selectionArgs));
		// The caller's URI is notified, so a table-URI update notifies table observers and a
		// row-URI update notifies that row.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String where = whereFor(uri, selection);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = db.delete(TABLE_NAME, where, argsFor(uri, selectionArgs));
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	/**
	 * 单条消息的 URI 在条件前加上 _id = ?
	 */
	private static String whereFor(Uri uri, String selection) {
		// For .../chats/7 with selection "read = 0", the result is "_id = ? AND (read = 0)". The
		// parentheses stop an OR in the caller's selection from escaping the id condition. A table
		// URI returns the selection unchanged, even when it is null.
		switch (URI_MATCHER.match(uri)) {
		case MESSAGES:
			return selection;
		case MESSAGE_ID:
			String where = ChatConstants._ID + " = ?";
			if (!TextUtils.isEmpty(selection)) {
				where += " AND (" + selection + ")";
			}
			return where;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * The id goes first because "_id = ?" is the first placeholder whereFor writes. For
	 * .../chats/7, args {"0"} become {"7","0"} and null becomes {"7"}. The table URI returns the
	 * args unchanged. query, update and delete all call whereFor first, so an unknown URI has
	 * already thrown before this runs.
	 */
	private static String[] argsFor(Uri uri, String[] selectionArgs) {
		if (URI_MATCHER.match(uri) != MESSAGE_ID) {
			return selectionArgs;
		}
		int n = (selectionArgs == null) ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		args[0] = uri.getLastPathSegment();
		if (n > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, n);
		}
		return args;
	}

	/**
	 * chats 表的列名
	 */
	public static final class ChatConstants {
		public static final String _ID = "_id";
		/** 时间（毫秒） */
		public static final String DATE = "date";
		/** 1 = 自己发出的消息 */
		public static final String DIRECTION = "from_me";
		/** 对端 jid（DES 加密） */
		public static final String JID = "jid";
		/** 消息内容（DES 加密） */
		public static final String MESSAGE = "message";
		/** 自己的账号（DES 加密） */
		public static final String MJID = "mjid";
		public static final String WORKGROUP_JID = "workgroup_jid";
		/** 收到：0 未读 1 已读；发出：0 未发送 1 已发送 2 已送达 */
		public static final String DELIVERY_STATUS = "read";
		public static final String PACKET_ID = "pid";
		/** chat / groupchat */
		public static final String MESSAGE_TYPE = "message_type";

		private ChatConstants() {
		}
	}

	/**
	 * Creates the chats table on first open. Any version change drops and recreates the table, so
	 * every stored message is lost on upgrade.
	 */
	private static class ChatDatabaseHelper extends SQLiteOpenHelper {
		private static final String DATABASE_NAME = "chat.db";
		private static final int DATABASE_VERSION = 1;

		ChatDatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
					+ ChatConstants._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ ChatConstants.DATE + " INTEGER,"
					+ ChatConstants.DIRECTION + " INTEGER,"
					+ ChatConstants.JID + " TEXT,"
					+ ChatConstants.MESSAGE + " TEXT,"
					+ ChatConstants.MJID + " TEXT,"
					+ ChatConstants.WORKGROUP_JID + " TEXT,"
					+ ChatConstants.DELIVERY_STATUS + " INTEGER,"
					+ ChatConstants.PACKET_ID + " TEXT,"
					+ ChatConstants.MESSAGE_TYPE + " TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
