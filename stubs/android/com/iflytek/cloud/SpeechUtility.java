// Stand-in for com.iflytek.cloud.SpeechUtility of the iFlytek speech SDK (MSC), which no registry
// serves. It only records that the SDK was set up; no speech service is reached.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    /** params is the SDK's "appid=..." string; nothing is checked. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
