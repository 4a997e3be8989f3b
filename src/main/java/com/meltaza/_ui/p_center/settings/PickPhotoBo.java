/*
 * Serializable record for one image row from a media-store cursor. The Cursor constructor calls
 * parse, which fills only data, id and bucketDisplayName from the current row, so the other fields
 * keep their defaults unless set elsewhere. Equality and hashing use id alone, so two records for
 * the same row match in sets and lists.
 */
package com.meltaza._ui.p_center.settings;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;

import java.io.Serializable;

import org.json.JSONObject;

public class PickPhotoBo implements Serializable {

	private static final long serialVersionUID = 1L;
	public long id;// 文件id
	public String mimeType;// 类型 如image/jpeg
	public String bucketDisplayName; // 在父目录中的名字,如wandoujia
	public String data; // 文件存储的路径 如storage/emulated/0/wandoujia/app/test.apk
	public String title;// 这个是文件名 不带后缀 如test
	public String displayName;// 文件名 带后缀 如test.apk
	public int width;
	public int height;
	public int size; // 文件大小 byte字节数

	public long bucketId; // 所在的目录

	public PickPhotoThumbnailBo thumbnailBo; // 缩略图

	public PickPhotoBo() {

	}

	public PickPhotoBo(Cursor cursor) {
		parse(cursor);
	}

	public void parse(JSONObject json) {

	}

	/**
	 * The cursor must already be positioned on a row; this method does not move it.
	 */
	public void parse(Cursor cursor) {
		data = cursor.getString(cursor.getColumnIndex(MediaColumns.DATA));
		id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
		bucketDisplayName = cursor.getString(cursor
				.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME));
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof PickPhotoBo
				&& ((PickPhotoBo) o).id == id) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// The long id is narrowed to int, so ids beyond the int range can share a hash, though
		// equals still tells them apart.
		return (int) id;
	}

}
