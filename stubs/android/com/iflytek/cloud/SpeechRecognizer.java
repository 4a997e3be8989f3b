// Stand-in for com.iflytek.cloud.SpeechRecognizer of the iFlytek speech SDK (MSC), which no registry
// serves. There is no microphone or speech service here: a session hears the text of the system
// property meltaza.heard (RunApp's say:TEXT), taking it, and returns it as one final dictation
// result; with nothing heard it reports error 10118 ("no speech"). Both on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class SpeechRecognizer {
    /** The SDK's "no speech heard" error code. */
    private static final int ERROR_NO_SPEECH = 10118;

    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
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
                String heard = System.clearProperty("meltaza.heard");
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                if (heard == null) {
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                } else {
                    listener.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":" + JSONObject.quote(heard) + "}]}]}"), true);
                }
            }
        });
        return 0;
    }

    public boolean destroy() {
        listening = false;
        return true;
    }
}
