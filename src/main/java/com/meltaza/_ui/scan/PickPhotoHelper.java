/*
 * Starts system activities to pick, capture or crop a photo for an Activity, tagging each with a
 * request code so the caller's onActivityResult can tell the results apart. takePhoto saves the
 * capture to a new timestamped file under the app avatar path and records that path for
 * getImageFilePath(). The previous capture is deleted on the next call. A missing gallery or
 * camera activity, or unmounted storage, shows a toast instead of throwing.
 */
package com.meltaza._ui.scan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.meltaza.R;
import com.meltaza.utils.FileUtils;
import com.meltaza.utils.StringUtil;

import java.io.File;

public class PickPhotoHelper {

	// 拍照时图片的名称
	private static final String IMAGE_NAME = "faceImage_";
	private static final String JPG_SUFFIX = ".jpg";
	/**
	 * Used only by the first constructor, which puts the timestamp before this name
	 * ("123faceImage_.jpg"). takePhoto puts it between the prefix and the suffix
	 * ("faceImage_123.jpg").
	 */
	private static final String IMAGE_FILE_NAME = IMAGE_NAME + JPG_SUFFIX;

	// 用来标识请求照相功能的activity
	public static final int CAMERA_REQUEST_CODE = 1;

	// 用来标识请求gallery的activity
	public static final int IMAGE_REQUEST_CODE = 0;

	// 用来标识请求裁剪图片后的activity
	public static final int CROP_REQUEST_CODE = 2;

	// 拍照和裁剪后结果
	public static final int RESULT_REQUEST_CODE = 3;

	// 相册选取
	private static final String IMAGE_UNSPECIFIED = "image/*";

	private Activity activity;
	// 保存拍照时产生的图片文件路径，用于拍照返回后选中图片
	private String imageFilePath;

	// 上一次拍的图片
	private String lastImageFilePath;

	public PickPhotoHelper(Activity activity) {
		this.activity = activity;
		File file = new File(FileUtils.getAppAvatarPath(activity));
		long systemTime = System.currentTimeMillis();
		// Default path. It is replaced by takePhoto or by setImageFilePath.
		imageFilePath = file + File.separator + systemTime + IMAGE_FILE_NAME; // 默认路径
	}
	
	public PickPhotoHelper(Activity activity, String path) {
		this.activity = activity;
		// The path is stored as given, and lastImageFilePath stays null.
		this.imageFilePath = path;
	}

	/**
	 * <p>
	 * 功能描述： 通过相册选择
	 * </p>
	 */
	public void pickPhoto() {
		try {
			// 激活系统图库，选择一张图片
			Intent intent = new Intent(
					Intent.ACTION_PICK, // Action
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 检索内容URI
			// 数据类型
			intent.setType(IMAGE_UNSPECIFIED);
			// The chosen image comes back under IMAGE_REQUEST_CODE.
			activity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.photoPickerNotFoundText,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * <p>
	 * 功能描述： 照相获取
	 * </p>
	 */
	public void takePhoto() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			try {
				Intent takePicIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Removes the previous capture, so at most the latest file from this helper is
				// kept.
				if (StringUtil.isNotBlank(lastImageFilePath)) {
					File file = new File(lastImageFilePath);
					if (file.exists()) {
						file.delete();
					}
				}
				imageFilePath = FileUtils.getAppAvatarPath(activity)
						+ File.separator
						+ IMAGE_NAME
						+ System.currentTimeMillis()
						+ JPG_SUFFIX;
				File tempImage = new File(imageFilePath);
				// Clears any file already at the new path so the camera app writes a fresh one.
				if (tempImage.exists()) {
					tempImage.delete();
				}
				// The camera app writes the image to this file, so the caller reads it through
				// getImageFilePath() after CAMERA_REQUEST_CODE returns.
				takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tempImage));
				activity.startActivityForResult(takePicIntent,
						CAMERA_REQUEST_CODE);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, R.string.photoPickerNotFoundText,
						Toast.LENGTH_SHORT).show();
			} finally {
				// Runs even when no camera app is found, so the next call still deletes this path
				// if a file exists there.
				lastImageFilePath = imageFilePath;
			}
		} else {
			Toast.makeText(activity, R.string.nosd, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void takePhotoFromSystem() {
		try {
			// No output file is given here, so imageFilePath is not updated and the camera app
			// decides what it returns.
			Intent takePicIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			activity.startActivityForResult(takePicIntent,
					CAMERA_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.photoPickerNotFoundText,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * <p>
	 * 功能描述： 对图片进行裁剪
	 * </p>
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a square 144x144 crop whose bitmap is returned in the result data (return-data)
		// under RESULT_REQUEST_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		
		
		// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 144);
        intent.putExtra("outputY", 144);
        
        intent.putExtra("return-data", true);

		activity.startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	public String getImageFilePath() {
		return imageFilePath;
	}
	
	public void setImageFilePath(String path) {
		this.imageFilePath = path;
	}
}
