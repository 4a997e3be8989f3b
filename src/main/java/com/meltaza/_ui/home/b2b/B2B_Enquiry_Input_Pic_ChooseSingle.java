/*
 * Lists the device's JPEG and PNG images in a grid and returns the one tapped. A worker thread
 * queries MediaStore into mImgs, then messages mScanHandler. Only after that message is mImgs
 * handed to a MyAdapter_Single, so the adapter always sees the finished list. A tap in the adapter
 * reaches mHandler, which sets the result and closes the activity.
 */
package com.meltaza._ui.home.b2b;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.adapter.MyAdapter_Single;
import com.meltaza.base.RootbaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择一张图片：点击图片即返回RESULT_OK，extra "imagePath"为图片路径
 */
public class B2B_Enquiry_Input_Pic_ChooseSingle extends RootbaseFragmentActivity implements View.OnClickListener {

	private GridView mGirdView;
	/**
	 * Written only by the scan thread; read after the completion message.
	 */
	private List<String> mImgs = new ArrayList<String>();

	/** 扫描相册完成 */
	private Handler mScanHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Both handlers are created with the activity on the main thread, so their
			// handleMessage runs there and may touch views.
			dismissLoadDialog();
			mGirdView.setAdapter(new MyAdapter_Single(getApplicationContext(), mImgs,
					R.layout.b2b_enquiry_input_pic_choose_grid_item, mHandler));
			// 最新的图片在最后
			mGirdView.setSelection(mGirdView.getCount() - 1);
		}
	};

	/** MyAdapter_Single点击图片：what=1，obj为图片路径 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Other message codes are ignored.
			if (msg.what == 1) {
				Intent intent = new Intent();
				intent.putExtra("imagePath", msg.obj.toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b2b_enquiry_input_pic_choose_single);
		setHeaderName("选择照片", this, true);
		mGirdView = (GridView) findViewById(R.id.id_gridView);
		getImages();
	}

	/**
	 * 在子线程中扫描手机中的jpeg和png图片
	 */
	private void getImages() {
		// Without mounted storage no loading dialog appears and the grid stays empty.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		showLoadDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = getContentResolver();
				Cursor mCursor = mContentResolver.query(mImageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED + " ASC");
				// A null cursor leaves the list empty; the completion message is still sent, so
				// the loading dialog closes.
				if (mCursor != null) {
					while (mCursor.moveToNext()) {
						mImgs.add(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
					}
					mCursor.close();
				}
				// mScanHandler does not read the message code.
				mScanHandler.sendEmptyMessage(0x110);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2b/B2B_Enquiry_Input_Pic_ChooseSingle", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.header_back:
			// Closing here sets no result, so the caller receives RESULT_CANCELED.
			finish();
			break;
		}
	}

}
