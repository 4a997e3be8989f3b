/*
 * Quick inquiry form with requirement text, phone and a three-slot photo grid. imgList always has
 * MAX_PIC entries, with "default" marking an empty slot. currentPosition names the slot that the
 * next camera or gallery result fills. Both are kept in the instance state along with tempFile,
 * because the activity can be recreated while the camera is in front. Submitting compresses the
 * chosen images into "_temp" files on a worker thread and posts them as multipart. mHandler then
 * reports the outcome and deletes those files.
 */
package com.meltaza._ui.home.b2b;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.adapter.GridImageAdapter;
import com.meltaza.asynchttp.AsyncHttpPost_File;
import com.meltaza.asynchttp.BaseRequest;
import com.meltaza.asynchttp.DefaultThreadPool;
import com.meltaza.asynchttp.RequestResultCallback;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.network.InterfaceURL;
import com.meltaza.utils.FileUtils;
import com.meltaza.utils.PicUtil;
import com.meltaza.utils.TT;
import com.meltaza.utils.ViewUtil;
import com.meltaza.utils.imageBrowse.ImageZoom;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * 快速询价（定制）：填写需求和联系电话，最多附3张图片，提交到subOem
 */
public class SubOemContent extends RootbaseFragmentActivity implements View.OnClickListener {

	/** 图片位置数；路径含"default"的为空位（GridImageAdapter显示相机图标） */
	private static final int MAX_PIC = 3;
	private static final String PIC_DEFAULT = "default";
	/**
	 * Request codes that onActivityResult uses to tell the three returning screens apart.
	 */
	public static final int PHOTOHRAPH = 11;// 拍照
	public static final int CHOOSE_PIC = 0;// 相册选图
	public static final int ZOOM_PIC = 1;// 浏览(可删除)

	private EditText sub_oem_content;
	private EditText sub_oem_phone;
	private GridView sub_oem_imageGrid;
	/**
	 * One entry per grid slot in slot order, padded with "default" in onCreate.
	 */
	private ArrayList<String> imgList = new ArrayList<String>();
	private B2B_Enquiry_Photo_Dialog dialog;
	/**
	 * Set on every grid tap; a result from the camera or gallery is stored at this index.
	 */
	private int currentPosition = 0;
	/**
	 * File the camera writes to; its path becomes the slot value when the camera returns OK.
	 */
	private File tempFile;
	/**
	 * Files of the submission in progress: replaced by the compress thread and emptied by
	 * deleteUploadFiles.
	 */
	private List<File> uploadFiles = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the slots and pending camera file after recreation, for example while the
		// camera app was in front.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("currentPosition", 0);
			String tempPath = savedInstanceState.getString("tempFile");
			if (tempPath != null) {
				tempFile = new File(tempPath);
			}
			if (savedInstanceState.getStringArrayList("imgList") != null) {
				imgList = savedInstanceState.getStringArrayList("imgList");
			}
		}
		setContentView(R.layout.b2b_sub_oem_content);
		setHeaderName("快速询价", this, true);

		sub_oem_content = (EditText) findViewById(R.id.sub_oem_content);
		sub_oem_phone = (EditText) findViewById(R.id.sub_oem_phone);
		sub_oem_imageGrid = (GridView) findViewById(R.id.sub_oem_imageGrid);
		findViewById(R.id.sub_oem_submit).setOnClickListener(this);

		// A new form has size 0 and gets three "default" entries; a restored list is already three
		// long and gets none.
		for (int i = imgList.size(); i < MAX_PIC; i++) {
			imgList.add(PIC_DEFAULT);
		}
		refreshGrid();
		sub_oem_imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(view);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2b/SubOemContent$1", "onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				currentPosition = position;
				// A slot counts as empty when its path contains "default" anywhere.
				if (imgList.get(position).contains(PIC_DEFAULT)) {
					// 空位：选择拍照或相册
					dialog = new B2B_Enquiry_Photo_Dialog(SubOemContent.this, R.style.customDialog_Translucent, mHandler);
					dialog.getWindow().setGravity(Gravity.BOTTOM);
					dialog.show();
					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
					// Widened to the full screen width after show, at the bottom edge.
					lp.width = ViewUtil.getScreenWidth(SubOemContent.this);
					dialog.getWindow().setAttributes(lp);
				} else {
					// 已选图片：浏览，可删除
					Intent intent = new Intent(SubOemContent.this, ImageZoom.class);
					Bundle bundle = new Bundle();
					bundle.putString("path", imgList.get(position));
					// The index comes back on delete, so the right slot is cleared.
					bundle.putInt("index", position);
					bundle.putBoolean("needDel", true);
					intent.putExtras(bundle);
					startActivityForResult(intent, ZOOM_PIC);
				}
			}
		});
	}

	private void refreshGrid() {
		// A new adapter over the same list on every refresh.
		sub_oem_imageGrid.setAdapter(new GridImageAdapter(this, imgList, R.layout.b2b_inquiry_imageview));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("快速询价");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("快速询价");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentPosition", currentPosition);
		outState.putStringArrayList("imgList", imgList);
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getPath());
		}
	}

	/** 用当前时间给拍的照片命名 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// 'IMG' is quoted as literal text; names have one-second resolution, so two photos in the
		// same second share a name.
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2b/SubOemContent", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.sub_oem_submit:
			// Only the requirement is required; the phone may be empty.
			if (sub_oem_content.getText().toString().trim().length() == 0) {
				TT.showShort(this, "请填写询价需求");
				return;
			}
			compressBitmapBeforeUpload();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, gallery or viewer leaves the slots unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == PHOTOHRAPH) {
			// tempFile may come from the saved state if the activity was recreated meanwhile.
			imgList.set(currentPosition, tempFile.getPath());
		} else if (requestCode == CHOOSE_PIC && data != null) {
			// Path from the "imagePath" extra set by B2B_Enquiry_Input_Pic_ChooseSingle.
			imgList.set(currentPosition, data.getExtras().getString("imagePath"));
		} else if (requestCode == ZOOM_PIC && data != null) {
			// 浏览页删除了图片，该位置恢复为空位
			imgList.set(data.getExtras().getInt("index"), PIC_DEFAULT);
		}
		// Runs after every OK result, whichever screen returned.
		refreshGrid();
	}

	/**
	 * B2B_Enquiry.takePhoto拍照，fromPhoto相册（B2B_Enquiry_Photo_Dialog）；42提交成功，43提交失败(obj为原因)，requestException异常
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.B2B_Enquiry.takePhoto:
				dialog.dismiss();
				File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
				// Creates DCIM/Camera if missing; the photo is not taken when this fails.
				if (!dir.exists() && !dir.mkdirs()) {
					TT.showShort(SubOemContent.this, "无法获取照片存放路径");
					return;
				}
				tempFile = new File(dir, getPhotoFileName());
				Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(cameraintent, PHOTOHRAPH);
				break;
			case Constants.B2B_Enquiry.fromPhoto:
				dialog.dismiss();
				startActivityForResult(new Intent(SubOemContent.this, B2B_Enquiry_Input_Pic_ChooseSingle.class), CHOOSE_PIC);
				break;
			case 42:
				dismissLoadDialog();
				// Temp files are deleted after success and after failure alike.
				deleteUploadFiles();
				TT.showShort(SubOemContent.this, "提交成功");
				finish();
				break;
			case 43:
			// A failure reported by the server and an exception share this path; a null obj shows
			// the generic text.
			case Constants.requestException:
				dismissLoadDialog();
				deleteUploadFiles();
				TT.showShort(SubOemContent.this, msg.obj == null ? "提交失败" : msg.obj.toString());
				break;
			}
		}
	};

	/** 压缩图片后上传；压缩后的图片以"_temp"临时文件存在，提交结束后删除 */
	private void compressBitmapBeforeUpload() {
		showLoadDialog();
		// Non-empty slot paths are collected on the main thread, so the worker never reads
		// imgList.
		final List<String> paths = new ArrayList<String>();
		for (String path : imgList) {
			if (!path.contains(PIC_DEFAULT)) {
				paths.add(path);
			}
		}
		new Thread() {
			public void run() {
				List<File> files = new ArrayList<File>();
				for (String url : paths) {
					Bitmap bitmap = null;
					try {
						// Downsampled to fit within 480x800, then encoded at quality 100.
						bitmap = PicUtil.getSmallBitmap(url, 480, 800);
						byte[] bytes = FileUtils.compressBitmap(bitmap, 100);
						// For example ".../Camera/a.jpg" becomes ".../Camera/a_temp.jpg" next to
						// the original; a path without a dot throws here and the original is
						// uploaded.
						String tempUrl = url.substring(0, url.lastIndexOf(".")) + "_temp" + url.substring(url.lastIndexOf("."));
						files.add(FileUtils.getFileFromBytes(bytes, tempUrl));
					} catch (Exception e) {
						// 压缩失败时上传原图
						files.add(new File(url));
					}
					// Recycled whether or not writing succeeded, since the bytes are already
					// taken.
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
				// Stored before the request starts, so the result handler can delete these files.
				uploadFiles = files;
				subOem(files);
			}
		}.start();
	}

	private void deleteUploadFiles() {
		for (File f : uploadFiles) {
			// Deletes any upload file whose name contains "_temp"; originals uploaded after a
			// failed compression are kept unless their name has it.
			if (f.getName().contains("_temp")) {
				f.delete();
			}
		}
		uploadFiles = new ArrayList<File>();
	}

	private void subOem(List<File> files) {
		// Browser-compatible mode with UTF-8, so non-ASCII text and file names keep their
		// characters.
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
		try {
			entity.addPart("content", new StringBody(sub_oem_content.getText().toString().trim(), Charset.forName("UTF-8")));
			entity.addPart("phone", new StringBody(sub_oem_phone.getText().toString().trim(), Charset.forName("UTF-8")));
			// filenum gives the count; files are numbered in slot order with empty slots skipped,
			// so slots [default, b, c] send file1 = b and file2 = c.
			entity.addPart("filenum", new StringBody(files.size() + ""));
			for (int i = 0; i < files.size(); i++) {
				entity.addPart("file" + (i + 1), new FileBody(files.get(i)));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		AsyncHttpPost_File asyn = new AsyncHttpPost_File(InterfaceURL.subOem, entity, new RequestResultCallback() {
			@Override
			public void onSuccess(String response) {
				Message msg = new Message();
				try {
					JSONObject jsonObj = new JSONObject(response);
					// "1" is success. Another value reports msg through code 43. A missing or
					// non-JSON result becomes requestException carrying the exception message.
					if ("1".equals(jsonObj.getString("result"))) {
						msg.what = 42;
					} else {
						msg.what = 43;
						msg.obj = jsonObj.optString("msg");
					}
				} catch (Exception e) {
					msg.what = Constants.requestException;
					msg.obj = e.getMessage();
				}
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFail(Exception e) {
				Message msg = new Message();
				msg.what = Constants.requestException;
				msg.obj = "网络异常，提交失败";
				mHandler.sendMessage(msg);
			}
		});
		// Runs the upload on the shared pool; callbacks reach the UI only through mHandler.
		DefaultThreadPool.getInstance().execute(asyn);
		BaseRequest.getBaseRequests().add(asyn);
	}

}
