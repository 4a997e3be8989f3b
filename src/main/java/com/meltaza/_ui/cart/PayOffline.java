/*
 * Lets a buyer attach a picture of an offline payment to an order and upload it. onCreate reads
 * orderNum and starts a background scan of the media store; mPicHandler then sets the folder where
 * camera shots are saved. Tapping the image opens a choice dialog, and mHandler starts the camera
 * or the album chooser; onActivityResult previews the file held in tempFile. Uploading compresses
 * tempFile on a worker thread, and compressBitMapHandler then posts the multipart request.
 * mHandler turns the server reply into a toast or the success dialog.
 */
package com.meltaza._ui.cart;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.B2B_Enquiry_Input_Pic_ChooseSingle;
import com.meltaza._ui.home.b2b.B2B_Enquiry_Photo_Dialog;
import com.meltaza._ui.home.b2b.utils.ImageLoader;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderList;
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
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FilenameFilter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * 线下交易
 */

public class PayOffline extends RootbaseFragmentActivity implements View.OnClickListener
{
	/**
	 * Stays empty until the album scan posts to mPicHandler, or for good when storage is not
	 * mounted; message B2B_Enquiry.takePhoto refuses to open the camera while it is empty.
	 */
	private String takePhotoRootUrl = "";
	// 拍照捕抓的变量
	public static final int NONE = 10;
	/**
	 * These are request codes for startActivityForResult, matched in onActivityResult; NONE is
	 * compared against the result code instead.
	 */
	public static final int PHOTOHRAPH = 11;// 拍照
	public static final int PHOTOZOOM = 12; // 缩放
	public static final int PHOTORESOULT = 13;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * A new dialog is built on each tap of pay_image; mHandler dismisses it when a choice arrives.
	 */
	private B2B_Enquiry_Photo_Dialog dialog;

	@InjectView(R.id.pay_image) ImageView pay_image;
	@InjectView(R.id.pay_upload) Button pay_upload;

	/**
	 * Holds the picture to upload. It is set before the camera opens, replaced by the album
	 * chooser's path, and swapped for the _temp copy after compression.
	 */
	private File tempFile;
	/**
	 * Assigned only when compression succeeds, and then it is the same File as tempFile; message
	 * 76 compares against it to decide whether to delete.
	 */
	private File compressedFile;
	private String orderNum = "";// 交易订单号

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_pay_offline);
		setHeaderName("提交线下支付凭证", this, true);
		// The starting intent must carry extras; orderNum becomes the order part of the upload.
		orderNum = getIntent().getExtras().getString("orderNum");
		// Injection must follow setContentView so the ids exist, and must come before the
		// listeners are set on the injected fields.
		ButterKnife.inject(this);
		pay_image.setOnClickListener(this);
		pay_upload.setOnClickListener(this);
		// Until this scan reports back, takePhotoRootUrl stays empty and taking a photo is
		// refused.
		getImages();
	}

	// 支付成功后的弹出框
	private void paySuccess()
	{
		SweetAlertDialog dialog = new SweetAlertDialog(PayOffline.this, SweetAlertDialog.SUCCESS_TYPE);
		dialog.setConfirmText("　查看订单　");
		dialog.setCancelText("　　取消　　");
		dialog.setTitleText("凭证上传成功");
		dialog.setContentText("是否需要现在查看订单？");
		// The buttons drop the OnDismissListener below before dismiss(), so every way of closing
		// the dialog ends with the broadcast and finish() once.
		dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
		{
			@Override public void onClick(SweetAlertDialog sweetAlertDialog)
			{
				sweetAlertDialog.setOnDismissListener(null);
				sweetAlertDialog.dismiss();
				// 跳转到订单列表
				Intent intent = new Intent();
				intent.setClass(PayOffline.this, P_Center_B2C_OrderList.class);
				intent.putExtra("loadType", "");
				startActivity(intent);
				// 关闭订单确认页面
				sendBroadcast(new Intent("clearing_finish_broad"));
				finish();
			}
		});
		dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
		{
			@Override public void onClick(SweetAlertDialog sweetAlertDialog)
			{
				sweetAlertDialog.setOnDismissListener(null);
				sweetAlertDialog.dismiss();
				sendBroadcast(new Intent("clearing_finish_broad"));
				finish();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override public void onDismiss(DialogInterface dialog)
			{
				// 关闭订单确认页面
				sendBroadcast(new Intent("clearing_finish_broad"));
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * 获取拍照返回信息
	 **/
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any request whose result code equals 10 is dropped before the cases below.
		if (resultCode == NONE) return;
		// The camera wrote into tempFile through EXTRA_OUTPUT, so the returned intent is not read.
		if (requestCode == PHOTOHRAPH && RESULT_OK == resultCode)
		{
			Logger.e("拍照文件-->" + tempFile.getPath());
			try
			{
				// Loads the file at tempFile's path into pay_image; any exception is only printed.
				ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(tempFile.getPath(), pay_image);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else
		{
			// A PHOTOZOOM result passes its image Uri to the crop screen, whose answer returns as
			// PHOTORESOULT.
			if (requestCode == PHOTOZOOM)
			{
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			// The crop asks for return-data false, so only the presence of extras is checked and
			// the preview is reloaded from tempFile's path.
			if (requestCode == PHOTORESOULT && data != null)
			{
				Bundle extras = data.getExtras();
				if (extras != null)
				{
					Logger.e("拍照文件-->" + tempFile.getPath());
					try
					{
						ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(tempFile.getPath(), pay_image);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			// Request code 0 is the single-picture chooser opened by message B2B_Enquiry.fromPhoto; it
			// returns the picked path in "imagePath", which replaces tempFile.
			if ((requestCode == 0) && (resultCode == RESULT_OK))
			{
				Bundle bundle = data.getExtras();
				tempFile = new File(bundle.getString("imagePath"));
				try
				{
					ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(tempFile.getPath(), pay_image);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	// 缩放图像
	public void startPhotoZoom(Uri uri)
	{
		// Asks the system crop action for a square box scaled to 250 by 250 pixels, with no bitmap
		// returned in the result intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250); // 输出图片大小
		intent.putExtra("outputY", 250);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, PHOTORESOULT);
	}

	// 使用系统当前日期加以调整作为照片的名称
	private String getPhotoFileName()
	{
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so names look like IMG_yyyyMMdd_HHmmss.jpg; two shots in
		// the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override public void onClick(View v)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		// The click is reported to the monitoring agent before it is handled.
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/PayOffline", "onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId())
		{
			// 后退
			case R.id.header_back:
				finish();
				break;
			case R.id.pay_image:
			{
				// mHandler receives the dialog choices: B2B_Enquiry.takePhoto opens the camera,
				// fromPhoto opens the album.
				dialog = new B2B_Enquiry_Photo_Dialog(this, R.style.customDialog_Translucent, mHandler);
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.show();
				// 宽度设置为屏幕宽度
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay();
				WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
				// Stretches the bottom-anchored dialog to the full display width by changing its
				// window attributes after show().
				p.width = d.getWidth();
				dialog.getWindow().setAttributes(p);
			}
			break;
			case R.id.pay_upload:
			{
				// A tempFile set for a shot that was never saved fails isFile, so the user is
				// prompted instead of uploading.
				if (tempFile == null || !tempFile.isFile())
				{
					TT.showShort(this, "请选择凭证");
					return;
				}
				compressBitmapBeforeUpload();
			}
			break;
		}
	}

	/**
	 * 压缩图片
	 */
	private void compressBitmapBeforeUpload()
	{
		// Compression runs off the main thread, and each step that touches the UI goes back
		// through compressBitMapHandler, which was created on the main thread.
		new Thread()
		{
			public void run()
			{
				// 压缩图片前现显示提交dialog
				compressBitMapHandler.sendEmptyMessage(1);
				// Asks for a collection before and after the decode to make room for the bitmap.
				System.gc();
				String url = tempFile.getPath();
				Bitmap bitmap = null;
				boolean failed = false;
				try
				{
					// Decodes a reduced bitmap bounded by 480 and 800, then turns it into bytes
					// for the new file.
					bitmap = PicUtil.getSmallBitmap(url, 480, 800);
					byte[] b = FileUtils.compressBitmap(bitmap, 100);
					// 以临时文件形式存在，上传成功后删除
					String tempUrl = url.substring(0, url.lastIndexOf(".")) + "_temp" + url.substring(url.lastIndexOf("."), url.length());
					tempFile = FileUtils.getFileFromBytes(b, tempUrl);
					// This is the only place compressedFile is set, marking the _temp copy as the
					// file to delete after upload.
					compressedFile = tempFile;
				} catch (Throwable e)
				{
					// 说明内存溢出
					failed = true;
					compressBitMapHandler.sendEmptyMessage(5);
				}
				// The bitmap is recycled on both paths; on success this happens before message 4
				// starts the upload.
				if (bitmap != null && !bitmap.isRecycled())
				{
					bitmap.recycle();
				}
				System.gc();
				// 失败时已经由消息5开始上传，避免重复上传
				if (!failed) compressBitMapHandler.sendEmptyMessage(4);
			}
		}.start();
	}

	/**
	 * 提交线下支付订单凭证
	 */
	private void doPayOffline()
	{
		// The body carries orderNum as text and the picture as pic1. If encoding fails, the error
		// is printed and the request still goes out with whatever parts were added.
		MultipartEntity entity = new MultipartEntity();
		try
		{
			entity.addPart("orderNum", new StringBody(orderNum));
			if (tempFile != null) entity.addPart("pic1", new FileBody(tempFile));
		} catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		// The callbacks run away from the views and only post to mHandler, which does all UI work
		// on the main thread.
		AsyncHttpPost_File asyn = new AsyncHttpPost_File(InterfaceURL.offlinePay, entity, new RequestResultCallback()
		{
			@Override public void onSuccess(String str)
			{
				try
				{
					JSONObject jsonObj = new JSONObject(str);
					// A result of "1" posts 76 for success; any other value posts 77 with the
					// server's msg text.
					if (jsonObj.getString("result").equals("1"))
					{
						mHandler.sendEmptyMessage(76);
					} else
					{
						Message msg = new Message();
						msg.what = 77;
						msg.obj = jsonObj.getString("msg");
						mHandler.sendMessage(msg);
					}
				} catch (Exception e)
				{
					// Unparsable replies post requestException, which shows the exception text.
					e.printStackTrace();
					Message msg = new Message();
					msg.what = Constants.requestException;
					msg.obj = e.getMessage();
					mHandler.sendMessage(msg);
				}
			}

			@Override public void onFail(Exception e)
			{
				e.printStackTrace();
				Message msg = new Message();
				msg.what = Constants.requestException;
				msg.obj = e.toString();
				mHandler.sendMessage(msg);
			}
		});
		DefaultThreadPool.getInstance().execute(asyn);
		BaseRequest.getBaseRequests().add(asyn);
	}

	/** 照片处理结果Handler */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// 取消菊花
			dismissLoadDialog();
			switch (msg.what)
			{
				case Constants.B2B_Enquiry.fromPhoto:
					// 从相册获取图片
					dialog.dismiss();
					Intent intent = new Intent(PayOffline.this, B2B_Enquiry_Input_Pic_ChooseSingle.class);
					startActivityForResult(intent, 0);
					break;
				case Constants.B2B_Enquiry.takePhoto:
					// 拍照获取图片，获取临时文件路径，调用相机
					if (takePhotoRootUrl.equals(""))
					{
						TT.showShort(PayOffline.this, "无法获取照片存放路径");
					} else
					{
						dialog.dismiss();
						// tempFile points at the future photo before the camera opens, so
						// onActivityResult can load it by path.
						tempFile = new File(takePhotoRootUrl, getPhotoFileName());
						Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");
						// Uri.fromFile(tempFile)即为图片源文件
						cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
						startActivityForResult(cameraintent, PHOTOHRAPH);
					}
					break;
				case 76:
					// Deletes the file that was uploaded only when it is the _temp copy; the
					// picked file itself is kept when compression failed.
					if (tempFile.equals(compressedFile)) tempFile.delete();
					paySuccess();
					break;
				case 77:
				case Constants.requestException:
					// Both codes show the text in obj as a short toast.
					TT.showShort(PayOffline.this, msg.obj.toString());
					break;
			}
		}
	};

	// 压缩图片前现显示提交dialog
	Handler compressBitMapHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					// 压缩图片前现显示提交dialog
					showLoadDialog();
					break;
				// For each upload attempt only one of 4 or 5 arrives, since the worker sends 4
				// only when it did not send 5.
				case 4:
					// 压缩完成后开始上传
					doPayOffline();
					break;
				case 5:
					// 内存溢出了，直接上传未压缩的文件
					Logger.e("内存溢出");
					doPayOffline();
					break;
			}
		}
	};


	@Override public void onDestroy()
	{
		super.onDestroy();
		/** 绑定注解onDestroy */
		ButterKnife.reset(this);
	}

	// 下面是从相册获取图片的问题
	/**
	 * 存储文件夹中的图片数量
	 */
	private int mPicsSize;

	/**
	 * 图片数量最多的文件夹
	 */
	private File mImgDir;

	/**
	 * 存储图片路径进入临时集合
	 */
	private HashSet<String> mDirPaths = new HashSet<String>();

	/**
	 * 利用contentProvider扫描手机中的所有图片
	 */
	private void getImages()
	{
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			return;
		}
		// 显示进度条
		showLoadDialog();

		new Thread(new Runnable()
		{
			@Override public void run()
			{
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

				ContentResolver mContentResolver = getContentResolver();

				// 只查询jpeg和png的图片
				Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

				Log.e("TAG", mCursor.getCount() + "");
				while (mCursor.moveToNext())
				{
					// 获取图片的路径
					String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
					// 获取该图片的父路径名
					File parentFile = new File(path).getParentFile();
					if (parentFile == null) continue;
					String dirPath = parentFile.getAbsolutePath();
					// 利用一个HashSet防止多次扫描同一个文件夹
					if (mDirPaths.contains(dirPath)) continue;
					else mDirPaths.add(dirPath);
					// 拿到图片数量最多的文件路径
					int picSize = 0;
					try
					{
						// list returns null for a folder it cannot read; the empty catch then
						// leaves picSize at 0.
						picSize = parentFile.list(new FilenameFilter()
						{
							@Override public boolean accept(File dir, String filename)
							{
								if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) return true;
								return false;
							}
						}).length;
					} catch (Exception e)
					{
					}
					// Strict greater-than keeps the first folder reached on a tie, e.g. two
					// folders of 12 pictures each.
					if (picSize > mPicsSize)
					{
						mPicsSize = picSize;
						mImgDir = parentFile;
					}
				}
				mCursor.close();
				// 扫描完成，辅助的HashSet也就可以释放内存了
				mDirPaths = null;
				// 通知Handler扫描图片完成
				mPicHandler.sendEmptyMessage(0x110);
			}
		}).start();
	}

	private Handler mPicHandler = new Handler()
	{
		@Override public void handleMessage(Message msg)
		{
			// 取消菊花
			dismissLoadDialog();
			// Uses the fullest folder plus a slash, e.g. /sdcard/Pictures becomes
			// /sdcard/Pictures/. If no folder held a jpg, png or jpeg file, it falls back to
			// DCIM/Camera under external storage.
			takePhotoRootUrl = mImgDir == null ? Environment.getExternalStorageDirectory() + "/DCIM/Camera/" : mImgDir.getAbsolutePath() + "/";
		}
	};

	/**
	 * umeng ---> "线下支付"
	 */
	@Override protected void onResume()
	{
		super.onResume();
		// The page name is paired with onPageEnd in onPause, so the analytics page spans resume to
		// pause.
		MobclickAgent.onPageStart("线下支付");
		MobclickAgent.onResume(this);
	}

	@Override protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("线下支付");
		MobclickAgent.onPause(this);
	}
}
