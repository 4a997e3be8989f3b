/*
 * Shows one local image in a zoomable PhotoView, decoded at about screen size. It optionally
 * offers delete, which returns the image's index to the caller.
 */
package com.meltaza.utils.imageBrowse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bm.library.PhotoView;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.PicUtil;
import com.meltaza.utils.ViewUtil;

/**
 * 查看一张本地图片（可缩放）。extras：path 图片路径，index 在调用方列表中的位置，
 * needDel 是否可删除（默认可以）。点删除时以 RESULT_OK 返回，结果中 index 为要删除的位置。
 */
public class ImageZoom extends RootbaseFragmentActivity implements View.OnClickListener {

	/**
	 * Echoed back unchanged in the delete result so the caller knows which item to remove.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom);
		setHeaderName("查看图片", this, true);

		// getExtras must not be null, so the activity must be started with extras. A missing index
		// reads as 0.
		Bundle extras = getIntent().getExtras();
		String path = extras.getString("path");
		index = extras.getInt("index");

		PhotoView image = (PhotoView) findViewById(R.id.image_zoom_img);
		image.enable();
		// Decoding is capped near screen size, so a large photo is loaded at a reduced sample
		// size.
		image.setImageBitmap(PicUtil.getSmallBitmap(path, ViewUtil.getScreenWidth(this),
				ViewUtil.getScreenHeight(this)));

		View delete = findViewById(R.id.image_zoom_delete);
		// The delete control is shown unless the caller passes needDel as false.
		delete.setVisibility(extras.getBoolean("needDel", true) ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			// Finishing without setResult gives the caller RESULT_CANCELED, which it can tell
			// apart from a deletion.
			finish();
			break;
		case R.id.image_zoom_delete:
			// The result carries only the index; nothing is deleted here.
			Intent data = new Intent();
			data.putExtra("index", index);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}
}
