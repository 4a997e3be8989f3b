/*
 * Scans a barcode from the camera preview and opens a product page for it. onResume opens the
 * camera once permission exists, or asks for it and opens the camera in the permission result;
 * onPause releases it, so the camera is held only while the screen is in front. previewCb passes
 * each preview frame to decode, which tries zxing on the frame and then on a rotated copy. The
 * first non-empty text stops the preview, and onBarCode routes by the launch tag. While
 * previewing, autofocus repeats through autoFocusCB, doAutoFocus and autoFocusHandler.
 */
package com.meltaza._ui.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meltaza.R;
import com.meltaza._ui.home.b2c.ProductDetails;
import com.meltaza._ui.product.ScanProductListActivity;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫：相机预览（CameraPreview），每一帧用 zxing 解码，识别出条码后跳转：
 * 从商铺首页进入（tag=brand_main）打开扫码商品详情 ProductDetails（param_from_scan=true）；
 * 其他入口（tag=html5）打开条码商品列表 ScanProductListActivity。
 * 两者都在 paramsMap 的 prtId 中带条码。
 */
public class CaptureActivity extends RootbaseFragmentActivity {
	private static final int REQUEST_CAMERA = 1;
	/** 自动对焦的间隔 */
	private static final long AUTO_FOCUS_DELAY = 1000;

	private FrameLayout capture_preview;
	private Camera mCamera;
	private CameraPreview mPreview;
	/**
	 * Set when the preview view is attached and cleared on release or on a successful decode;
	 * doAutoFocus and previewCb check it so that late callbacks do nothing.
	 */
	private boolean previewing = false;
	/**
	 * One reader is reused for every frame, and decode resets it after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private final Handler autoFocusHandler = new Handler();

	private String tag;//入口：brand_main 商铺首页，html5 首页
	private String shopId;//商铺首页进入时的商铺ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		setHeaderName("扫一扫", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/scan/CaptureActivity$1", "onClick",
						"onClick(Landroid/view/View;)V");
				finish();
			}
		}, true);
		capture_preview = (FrameLayout) findViewById(R.id.capture_preview);
		tag = getIntent().getStringExtra("tag");
		shopId = getIntent().getStringExtra("shopId");

		// TRY_HARDER makes zxing spend more time on each frame in exchange for better recognition.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("扫一扫");
		MobclickAgent.onResume(this);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			startCamera();
		} else {
			// Without permission, the camera starts only from onRequestPermissionsResult once the
			// user grants it.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("扫一扫");
		MobclickAgent.onPause(this);
		// Releasing here hands the camera back whenever the screen leaves the front, and onResume
		// reopens it.
		releaseCamera();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CAMERA) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startCamera();
			} else {
				TT.showShort(this, "没有相机权限，无法扫描");
				finish();
			}
		}
	}

	/** 打开相机并开始预览，预览帧交给 previewCb 解码 */
	private void startCamera() {
		// onResume and the permission result can both call this method, and the null check stops a
		// second open.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			if (mCamera == null) {
				// Camera.open() returns null when the device has no back-facing camera; turning
				// that into an exception reuses the single failure path below.
				throw new RuntimeException("no camera");
			}
			mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
			capture_preview.removeAllViews();
			capture_preview.addView(mPreview);
			previewing = true;
		} catch (Exception e) {
			Logger.e("打开相机失败：" + e.getMessage());
			releaseCamera();
			TT.showShort(this, "无法打开相机");
			finish();
		}
	}

	private void releaseCamera() {
		previewing = false;
		// Pending focus retries are dropped first so that doAutoFocus cannot reach a released
		// camera.
		autoFocusHandler.removeCallbacks(doAutoFocus);
		if (mPreview != null) {
			mPreview.onDestroy();
			capture_preview.removeView(mPreview);
			mPreview = null;
		}
		if (mCamera != null) {
			// The frame callback is cleared before stopPreview and release so that no frame is
			// delivered for a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private final Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing && mCamera != null) {
				mCamera.autoFocus(autoFocusCB);
			}
		}
	};

	/** 对焦完成后隔一会儿再对焦 */
	final Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// The retry is posted whether focusing succeeded or not, so focus keeps cycling every
			// AUTO_FOCUS_DELAY milliseconds until release removes it.
			autoFocusHandler.postDelayed(doAutoFocus, AUTO_FOCUS_DELAY);
		}
	};

	/** 预览帧（NV21）：解码成功则停止预览并跳转，否则等下一帧 */
	final Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (!previewing) {
				return;
			}
			// The preview size is read on each frame, so decode gets the dimensions that match
			// data.
			Camera.Size size = camera.getParameters().getPreviewSize();
			String barCode = decode(data, size.width, size.height);
			if (!TextUtils.isEmpty(barCode)) {
				// previewing is cleared before stopping, so frames already queued return at once
				// and the jump happens only once.
				previewing = false;
				camera.setPreviewCallback(null);
				camera.stopPreview();
				onBarCode(barCode);
			}
		}
	};

	/**
	 * 解码一帧的亮度数据（data 的前 width*height 字节）。
	 * 预览在屏幕上转了90度，帧本身没有转，所以横竖两个方向都试一次。
	 *
	 * @return 条码内容，没有识别出时为 null
	 */
	String decode(byte[] data, int width, int height) {
		String text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
		if (text == null) {
			// Rotation example with width 4 and height 2: the pixel at x=1, y=0 in data[1] moves
			// to rotated[1*2+2-0-1] = rotated[3]. The result is an image 2 wide and 4 high, which
			// the second source reads with the dimensions swapped.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[y * width + x];
				}
			}
			text = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
		}
		return text;
	}

	private String decode(PlanarYUVLuminanceSource source) {
		try {
			// decodeWithState keeps the hints set in onCreate; the reset in finally clears the
			// per-image state whether decoding succeeded or threw.
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (ReaderException e) {
			// A ReaderException covers not-found, checksum and format failures, and each one means
			// no code was found in this frame.
			return null;
		} finally {
			reader.reset();
		}
	}

	/** 识别出条码：按入口跳转，并关闭扫描页 */
	private void onBarCode(String barCode) {
		Logger.d("扫码结果：" + barCode);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("prtId", barCode);
		Intent intent = new Intent();
		// Only the brand_main tag leads to ProductDetails; any other tag, or no tag at all, leads
		// to ScanProductListActivity.
		if ("brand_main".equals(tag)) {
			// shopId is added only when present, so the details page may receive prtId alone.
			if (!TextUtils.isEmpty(shopId)) {
				paramsMap.put("shopId", shopId);
			}
			intent.setClass(this, ProductDetails.class);
			intent.putExtra("param_from_scan", true);
		} else {
			intent.setClass(this, ScanProductListActivity.class);
		}
		SerializableMap myMap = new SerializableMap();
		myMap.setMap(paramsMap);
		Bundle bundle = new Bundle();
		bundle.putSerializable("paramsMap", myMap);
		intent.putExtras(bundle);
		startActivity(intent);
		// finish closes the scanner, so back from the product page does not return to a stopped
		// preview.
		finish();
	}
}
