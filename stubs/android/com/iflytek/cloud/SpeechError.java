// Stand-in for com.iflytek.cloud.SpeechError of the iFlytek speech SDK (MSC), which no registry serves.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    /** The description, with the error code appended when withCode is true. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "（错误码:" + errorCode + "）" : getMessage();
    }
}
