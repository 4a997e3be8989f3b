// Stand-in for com.iflytek.cloud.SpeechConstant of the iFlytek speech SDK (MSC), which no registry
// serves: the parameter names the app sets.
package com.iflytek.cloud;

public class SpeechConstant {
    /** Punctuation in dictation results: "1" with, "0" without. */
    public static final String ASR_PTT = "asr_ptt";
}
