/*
 * Upgrade screen that downloads a new APK on a background thread and hands it to the system
 * installer. onCreate fills the description and version from the application's appVersion, sets
 * isForceUpdate when getManUpdate is "1", and deletes old .apk files from the cache folder. The
 * upgrade button starts a thread that splits the download URL, writes the file to external storage
 * and reports to the UI through mHandler. It sends code 4 to show progress, 2 for a percent, 3 for
 * an error text and 1 when finished. The downloaded file is kept in finishFile, which that thread,
 * the handler and the install button all share.
 */
package com.meltaza._ui.p_center.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.HttpInjector;
import com.meltaza.R;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.SDCard_Util;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**更新APP**
 * 
 */
public class More_UpgradeApp extends RootbaseFragmentActivity implements
		View.OnClickListener {
	private FragmentHelper fh;
	@InjectView(R.id.upgrade_description)
	TextView upgrade_description;
	@InjectView(R.id.upgrade_version)
	TextView upgrade_version;
	@InjectView(R.id.upgrade_btn)
	Button upgrade_btn;
	@InjectView(R.id.upgrade_install)
	Button upgrade_install;
	@InjectView(R.id.upgrade_progress_framelayout)
	FrameLayout mProgressFrameLayout;
	@InjectView(R.id.upgrade_progressbar)
	ProgressBar mProgressBar;
	@InjectView(R.id.upgrade_progress_text)
	TextView mProgressTextView;
	private File finishFile;
	/**
	 * When true, both the header back button and the hardware back key are refused until the app
	 * is updated.
	 */
	private boolean isForceUpdate = false; // 是不是强制更新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_upgradeapp);
		setHeaderName("版本更新", this, true);
		// Injection must run before the lines below use the view fields.
		ButterKnife.inject(this);
		upgrade_description.setText(Html.fromHtml(MMBApplication.getInstance().appVersion.getAppDescribe()));
		upgrade_version.setText(MMBApplication.getInstance()
				.appVersion.getAppName());
		upgrade_btn.setOnClickListener(this);
		upgrade_install.setOnClickListener(this);
		fh = new FragmentHelper(this);
		// Calling equals on the literal means a null flag simply leaves the update optional.
		isForceUpdate = "1".equals(MMBApplication.getInstance()
				.appVersion.getManUpdate());
		// Old APKs are cleared on entry, before any new download on this screen.
		removeApk();

	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/settings/More_UpgradeApp", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.header_back:
			if (isForceUpdate)// 是否是强制更新
				TT.showShort(this, "请更新后继续使用");
			else {
				fh.pop(getSupportFragmentManager());
				finish();
			}
			break;
		case R.id.upgrade_btn:
			upgrade();
			break;
		case R.id.upgrade_install:
			openFile(finishFile);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity stays open.
		if(isForceUpdate&&keyCode == KeyEvent.KEYCODE_BACK)
		{
			TT.showShort(this, "请更新后继续使用");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 更新
	 */
	private void upgrade() {
		new Thread() {
			@Override
			public void run() {
				String urls = MMBApplication.getInstance()
						.appVersion.getAppPath();
				String

				tempFileType = urls.substring(urls.lastIndexOf("."),
						urls.length());
				String tempFileName = urls.substring(urls.lastIndexOf("/") + 1,
						urls.lastIndexOf("."));
				String tempUrl = urls.substring(0, urls.lastIndexOf("/") + 1);
				// This thread gets a Looper because downLoadFile and chineseToHexString create
				// Toasts, and creating one on a thread without a Looper throws.
				Looper.prepare();
				finishFile = downLoadFile(tempUrl, tempFileName, tempFileType);

				// A null result means an error message was already sent, so the finish code is not
				// posted.
				if (finishFile != null) {
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			}

		}.start();

	}

	/**
	 * 根据Path获取SD卡上面的文件夹路径
	 */
	private String getSDPath() {
		// 获得SD卡是否存在
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// 如果存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		// Returns an empty string when storage is not mounted, so the paths built from it then
		// start at the filesystem root.
		if (sdDir != null)
			return sdDir.toString();
		else
			return "";
	}

	/**
	 * 下载文件
	 */
	protected File downLoadFile(String httpUrl, String fileNames,
			String fileType) {
		// The name is percent-encoded byte by byte, then the extension is appended unchanged.
		String fileName = chineseToHexString(fileNames) + fileType;
		// 获取当前的缓存目录
		File tmpFile = new File(getSDPath() + "/" + ApplicationGlobal.CACHDIR);
		// mkdir creates only the last folder level, so the storage root must already exist.
		if (!tmpFile.exists())
			tmpFile.mkdir();
		File file = new File(getSDPath() + "/" + ApplicationGlobal.CACHDIR
				+ "/" + fileName);
		URL url;
		try {
			Logger.e(httpUrl + fileName);
			url = new URL(httpUrl + fileName);
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				conn = (HttpURLConnection) HttpInjector.openConnection(url);
				is = conn.getInputStream();
				fos = new FileOutputStream(file);
				byte[] buf = new byte[256];
				int downLoadSize = 0;
				conn.connect();
				double count = 0;
				// getContentLength is -1 when the server sends no length; the space check then
				// passes and the progress stays at 0.
				int fileSize = conn.getContentLength();
				if (fileSize > SDCard_Util.getAvailableExternalMemorySize()) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = "SD卡空间不足";
					mHandler.sendMessage(msg);// 提示SD卡空间不足

					conn.disconnect();
					fos.close();
					is.close();
					// Setting file to null tells upgrade not to post the finish message.
					file = null;

				} else {
					mHandler.sendEmptyMessage(4);// 通知主线程显示下载进度条
					int lastProgress = 0;
					if (conn.getResponseCode() >= 400) {
						Toast.makeText(this, "连接超时", Toast.LENGTH_SHORT)
								.show();
					} else {
						// count is never changed, so the loop ends only through the breaks, when
						// read returns no more bytes.
						while (count <= 100) {
							if (is != null) {
								int numRead = is.read(buf);
								if (numRead <= 0) {
									break;
								} else {
									fos.write(buf, 0, numRead);
									downLoadSize += numRead;
									// The long cast keeps the product from overflowing int:
									// 30,000,000 bytes times 100 is 3,000,000,000. For example,
									// 5,120 of 10,240 bytes gives 50.
									int progress = fileSize > 0 ? (int) ((long) downLoadSize * 100
											/ fileSize) : 0;
									// 每一次进度变化都会发送更新UI的消息
									if (progress > lastProgress) {
										Message msg = new Message();
										msg.what = 2;
										msg.obj = progress;
										mHandler.sendMessage(msg);
										lastProgress = progress;
									}
								}
							} else {
								break;
							}
						}
					}
					conn.disconnect();
					fos.close();
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(fos);
				closeQuietly(is);
				if (conn != null)
					conn.disconnect();
				file = null;
				Message msg = new Message();
				msg.what = 3;
				msg.obj = "下载失败";
				mHandler.sendMessage(msg);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return file;
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	// 将文件名转为按字节编码的URL地址
	public String chineseToHexString(String fileName) {
		Toast.makeText(this, fileName, Toast.LENGTH_LONG).show();
		if (fileName != null && fileName.length() > 0) {
			byte[] strTemp = fileName.getBytes();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < strTemp.length; i++) {
				// Adding 256 and taking the remainder maps a signed byte such as -28 to 228, which
				// prints as e4.
				sb.append(Integer.toHexString((strTemp[i] + 256) % 256) + " ");
			}
			String temp = sb.toString().replace(" ", "%");
			return "%" + temp.substring(0, temp.lastIndexOf("%"));
		} else {
			return "";
		}
	}

	/**
	 * 打开文件
	 */
	private void openFile(File file) {
		// ACTION_VIEW with the APK MIME type hands the file to the package installer; NEW_TASK
		// lets the installer start as its own task.
		Log.i("OpenFile", file.getName());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/** 下载文件的Handler **/
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 下载完成
			case 1:
				upgrade_install.setVisibility(View.VISIBLE);
				upgrade_btn.setVisibility(View.GONE);
				mProgressFrameLayout.setVisibility(View.GONE);
				openFile(finishFile);
				break;
			// 更新进度
			case 2:
				// Progress arrives as a boxed Integer in obj and is read back through its text.
				int _progress = Integer.parseInt(msg.obj.toString());
				mProgressBar.setProgress(_progress);
				mProgressTextView.setText(_progress+"%");
				break;
			// 更新错误，信息提示
			case 3:
				TT.showShort(More_UpgradeApp.this, msg.obj.toString());
				// Re-enables the button hidden by code 4, so the user can retry.
				upgrade_btn.setEnabled(true);
				upgrade_btn.setVisibility(View.VISIBLE);
				mProgressFrameLayout.setVisibility(View.GONE);
				break;
			// 下载前进度条准备
			case 4:
				upgrade_btn.setEnabled(false);
				upgrade_btn.setVisibility(View.GONE);
				mProgressFrameLayout.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}

		};
	};

	/**
	 * Deletes only .apk files in the cache folder and leaves other files and subfolders alone.
	 */
	private void removeApk() {
		File apkFile = new File(getSDPath() + "/" + ApplicationGlobal.CACHDIR);
		// isDirectory is false when the folder does not exist, so nothing is deleted then.
		if (apkFile.isDirectory()) {
			File[] fileList = apkFile.listFiles(new FileFilter() {

				@Override
				public boolean accept(File pathname) {
					return pathname.getName().endsWith(".apk");
				}
			});
			if (fileList != null)
				for (File f : fileList) {
					f.delete();
				}
		}

	}

	protected void onResume() {
		super.onResume();
		// The page start here and the page end in onPause use the same name, so the two calls form
		// a pair.
		MobclickAgent.onPageStart("检查更新");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("检查更新");
		MobclickAgent.onPause(this);
	}
}
