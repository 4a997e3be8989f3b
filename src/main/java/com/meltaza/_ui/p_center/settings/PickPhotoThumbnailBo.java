/*
 * Serializable record for one thumbnail row from the media-store thumbnail table. parse reads the
 * data, image ID, kind, width and height from the cursor's current row; it does not set id, which
 * stays 0 unless assigned elsewhere. toString lists all six fields.
 */
package com.meltaza._ui.p_center.settings;

import android.database.Cursor;
import android.provider.MediaStore.Images.Thumbnails;

import java.io.Serializable;

import org.json.JSONObject;

public class PickPhotoThumbnailBo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String data;
	public long imageId;
	public String kind;
	public int width;
	public int height;
	public long id;

	public PickPhotoThumbnailBo() {

	}

	public PickPhotoThumbnailBo(Cursor cursor) {
		parse(cursor);
	}

	public void parse(JSONObject json) {

	}

	/**
	 * The cursor must already sit on a row before this is called.
	 */
	public void parse(Cursor cursor) {

		data = cursor.getString(cursor.getColumnIndex(Thumbnails.DATA));
		imageId = cursor.getLong(cursor.getColumnIndex(Thumbnails.IMAGE_ID));
		kind = cursor.getString(cursor.getColumnIndex(Thumbnails.KIND));
		width = cursor.getInt(cursor.getColumnIndex(Thumbnails.WIDTH));
		height = cursor.getInt(cursor.getColumnIndex(Thumbnails.HEIGHT));

	}

	@Override
	public String toString() {
		return "PickPhotoThumbnail [data=" + data + ", imageId=" + imageId
				+ ", kind=" + kind + ", width=" + width + ", height=" + height
				+ ", id=" + id + "]";
	}

}
