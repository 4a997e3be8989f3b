// Stand-in for com.iflytek.cloud.SpeechRecognizer of the iFlytek speech SDK (MSC), which no registry
// serves. There is no microphone or speech service here: every session hears nothing, so it begins,
// ends and reports error 10118 ("no speech") on the main thread, with no result.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** The SDK's "no speech heard" error code. */
    private static final int ERROR_NO_SPEECH = 10118;

    private final Map<String, String> params = new HashMap<String, String>();
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /** Returns 0 (started); the outcome arrives through the listener. */
    public int startListening(final RecognizerListener listener) {
        listening = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listening) {
                    return;
                }
                listening = false;
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
            }
        });
        return 0;
    }

    public boolean destroy() {
        listening = false;
        return true;
    }
}
