// Stand-in for com.iflytek.cloud.RecognizerResult of the iFlytek speech SDK (MSC), which no registry
// serves: one piece of a dictation result, as the SDK's JSON text.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
