/*
 * Shows toasts from any thread.
 */
package com.meltaza.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具。可在任意线程调用：非主线程时转到主线程显示；context 为空时不显示。
 */
public class TT {

	public static void showShort(Context context, CharSequence msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, CharSequence msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	public static void show(final Context context, final CharSequence msg, final int duration) {
		if (context == null) {
			return;
		}
		// Off the main thread, Toast.makeText would fail on a thread without a Looper, so the call
		// is posted to the main looper instead.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, duration).show();
		} else {
			// The posted Runnable holds the context until it runs on the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, duration).show();
				}
			});
		}
	}
}
