/*
 * Serializable holder for an album name, an image string and a photo count, filled through the
 * three-argument constructor; both parse overloads have empty bodies and leave the fields
 * unchanged.
 */
package com.meltaza._ui.p_center.settings;

import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONObject;

public class PickAblumBo implements Serializable { 

	private static final long serialVersionUID = 1L;
	public String albumName; // 专辑名
	public String albumPhoto;
	public int photoSize; // 专辑照片数量

	public PickAblumBo() {

	}

	public PickAblumBo(String name, String img, int size) {
		super();
		this.albumName = name;
		this.albumPhoto = img;
		this.photoSize = size;
	}

	public void parse(JSONObject json) {

	}

	public void parse(Cursor cursor) {

	}

}
