/*
 * Runs one speech dictation session and sends the recognised text to an EditText and a Handler.
 * speech2EditText creates the recognizer and starts listening, and the listener collects partial
 * results into result. On the last result or on an error, stop() destroys the recognizer. The
 * activity is held weakly, so nothing is shown once it is gone.
 */
package com.meltaza.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 语音输入（讯飞听写）。识别完成后把文字填入输入框，并给 handler 发消息 1001（obj 为识别出的文字）；
 * 出错时提示错误原因。
 */
public class SpeechUtil {

	/** 识别完成的消息 */
	public static final int SPEECH_RESULT = 1001;

	/**
	 * Weak, so a session still running does not keep a closed activity in memory.
	 */
	private final WeakReference<Activity> activityRef;

	private final Handler handler;

	private SpeechRecognizer recognizer;

	/**
	 * Collects text across several onResult calls of one session, and is cleared at each start.
	 */
	private final StringBuilder result = new StringBuilder();

	public SpeechUtil(WeakReference<Activity> activityRef, Handler handler) {
		this.activityRef = activityRef;
		this.handler = handler;
	}

	public void speech2EditText(final EditText editText) {
		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		// The recognizer field is replaced on each start. stop() later destroys whichever one the
		// field holds.
		recognizer = SpeechRecognizer.createRecognizer(activity, null);
		recognizer.setParameter(SpeechConstant.ASR_PTT, "0");// 结果不带标点
		// Without the reset, text from a previous session would appear before the new text.
		result.setLength(0);
		int code = recognizer.startListening(new RecognizerListener() {
			@Override
			public void onVolumeChanged(int volume, byte[] data) {
			}

			@Override
			public void onBeginOfSpeech() {
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onResult(RecognizerResult results, boolean isLast) {
				// Each callback adds only its own fragment. The full text exists only once isLast
				// is true.
				result.append(parseResult(results.getResultString()));
				if (isLast) {
					stop();
					String text = result.toString();
					// Silence yields empty text, which leaves the field alone and sends no
					// message. A gone activity also suppresses both.
					if (text.length() > 0 && activityRef.get() != null) {
						editText.setText(text);
						editText.setSelection(text.length());
						handler.obtainMessage(SPEECH_RESULT, text).sendToTarget();
					}
				}
			}

			@Override
			public void onError(SpeechError error) {
				stop();
				// The activity may already be gone. TT.show returns quietly for a null context.
				TT.showShort(activityRef.get(), error.getPlainDescription(true));
			}

			@Override
			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}
		});
		// A non-zero code means listening never started, so the recognizer is released at once.
		if (code != 0) {
			stop();
			TT.showShort(activity, "语音识别失败，错误码：" + code);
		} else {
			TT.showShort(activity, "请开始说话…");
		}
	}

	private void stop() {
		if (recognizer != null) {
			recognizer.destroy();
			recognizer = null;
		}
	}

	/** 听写结果 JSON：{"ws":[{"cw":[{"w":"词"}]}, ...]}，取每段第一个候选词 */
	private static String parseResult(String json) {
		// If the JSON is malformed, the words appended before the failure are still returned, or
		// "" if none were.
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				sb.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
