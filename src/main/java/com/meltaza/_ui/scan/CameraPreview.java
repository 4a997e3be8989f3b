/*
 * Shows a live camera preview on a SurfaceView. The constructor configures the given Camera (zoom,
 * JPEG quality, auto white balance and auto focus when offered, and a preview size matched to the
 * visible window frame) and registers itself as the holder's callback. When the surface is
 * created, the camera is bound to it. On each surface change the preview is stopped, rotated 90
 * degrees, rebound, given the preview callback, restarted and asked to autofocus. onDestroy clears
 * the camera reference, so later surface callbacks return without touching it.
 */
package com.meltaza._ui.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private static final List<String> WHITEBALANCE_FILTER_LIST = new ArrayList<String>();

	static {
		// 这些机型跳过自动白平衡设置
		WHITEBALANCE_FILTER_LIST.add("HUAWEI G521-L076");
	}

	private SurfaceHolder mHolder;// create a box hole for our camera
	private Camera mCamera;
	private Camera.PreviewCallback mPreviewCallBack;// Camera数据回调
	private Camera.AutoFocusCallback mAutoFocusCallBack;// 自动对焦后的回调

	public CameraPreview(Context context, Camera camera,
			Camera.PreviewCallback previewCb, Camera.AutoFocusCallback afc) {
		super(context);
		this.mCamera = camera;
		this.mPreviewCallBack = previewCb;
		this.mAutoFocusCallBack = afc;
		Camera.Parameters param = mCamera.getParameters();// 创建相机参数
		if (param.isZoomSupported()) {
			// Integer division gives one fifth of the maximum zoom index, rounded down: a max of
			// 30 gives 6 and a max of 4 gives 0.
			param.setZoom(param.getMaxZoom() / 5);
		}
		param.setJpegQuality(100);
		// Models listed in WHITEBALANCE_FILTER_LIST keep the camera's default white balance, and
		// Build.MODEL must match exactly; so does a camera without a white balance setting (null list).
		if (!WHITEBALANCE_FILTER_LIST.contains(Build.MODEL) && param.getSupportedWhiteBalance() != null) {
			for (String whiteBalance : param.getSupportedWhiteBalance()) {
				if (whiteBalance.compareTo(Camera.Parameters.WHITE_BALANCE_AUTO) == 0) {
					param.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
					break;
				}
			}
		}
		for (String focusMode : param.getSupportedFocusModes()) {
			if (focusMode.compareTo(Camera.Parameters.FOCUS_MODE_AUTO) == 0) {
				param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				break;
			}
		}
		// This is null only when the camera reports no preview sizes, and then the camera's
		// default preview size is kept.
		Camera.Size size = getBestPreviewSize(param.getSupportedPreviewSizes());
		if (size != null)
			param.setPreviewSize(size.width, size.height);
		// None of the edits to param above take effect until this call.
		mCamera.setParameters(param);
		mHolder = getHolder();
		mHolder.addCallback(this);// add call back
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * 获得最适合当前Camera的Preview图像大小
	 * 
	 * @param sizes
	 *            Camera所支持的图像的大小
	 * @return 最合适的预览大小，sizes为null时返回null
	 */
	private Camera.Size getBestPreviewSize(List<Camera.Size> sizes) {
		if (sizes != null) {
			Camera.Size bestSize = null;
			// 预览的比例
			Rect rect = new Rect();
			// The camera size must match the screen's visible frame, both in ratio and in one
			// side.
			this.getWindowVisibleDisplayFrame(rect);
			double targetRatio1 = ((double) rect.width())
					/ ((double) rect.height());
			double targetRatio2 = ((double) rect.height())
					/ ((double) rect.width());
			// 预览的最目标高度
			int targetHeight1 = rect.height();
			int targetHeight2 = rect.width();
			// 竖屏还是横屏排列忽略比例差异较大的size
			for (Camera.Size elem : sizes) {
				double tempRatio = ((double) elem.width)
						/ ((double) elem.height);
				// tempRatio is positive for every real size, so the swapped targets are used: the
				// camera's width/height is compared with the frame's height/width, and elem.height
				// must equal the frame width. For a 720x1280 frame the target is about 1.78 with
				// height 720, so a 1280x720 size matches.
				double targetRatio = tempRatio > 0 ? targetRatio2
						: targetRatio1;
				int target = tempRatio > 0 ? targetHeight2 : targetHeight1;
				// The tolerance is 0.1 on the ratio, and the first matching size in list order
				// wins.
				if (Math.abs(tempRatio - targetRatio) <= 0.1
						&& (elem.height == target)) {
					bestSize = elem;
					break;
				}
			}
			// 当整体比例差异比较大时
			if (null == bestSize) {
				// As a fallback, the size whose longer side is nearest the frame's longer side is
				// picked, and ties keep the earlier size. For a 1280 target, 1280x960 (difference
				// 0) beats 1920x1080 (difference 640).
				double minDiff = Double.MAX_VALUE;
				int targetHeight = Math.max(targetHeight1, targetHeight2);
				for (Camera.Size elem : sizes) {
					int size = Math.max(elem.height, elem.width);
					if (Math.abs(size - targetHeight) < minDiff) {
						bestSize = elem;
						minDiff = Math.abs(size - targetHeight);
					}
				}
			}
			Log.i("SICENTINFO", "optimalSize->{" + bestSize.width + ","
					+ bestSize.height + "}");
			return bestSize;
		}
		return null;
	}

	public void onDestroy() {
		mCamera = null;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (mCamera != null) {
				mCamera.setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Skips the call when onDestroy has dropped the camera or no surface exists yet.
		if (null == mCamera || mHolder.getSurface() == null) {
			return;
		}
		try {
			// Stops any running preview before reconfiguring. Failures are only printed, so the
			// restart below is still tried.
			mCamera.stopPreview();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			mCamera.setDisplayOrientation(90);// 摄像头回转90度
			mCamera.setPreviewDisplay(mHolder);
			mCamera.setPreviewCallback(mPreviewCallBack);// 进入Camera的回调圈
			mCamera.startPreview();
			// Autofocus runs once per surface change, and its result goes to the callback given to
			// the constructor.
			mCamera.autoFocus(mAutoFocusCallBack);// 自动聚焦
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
	}
}
