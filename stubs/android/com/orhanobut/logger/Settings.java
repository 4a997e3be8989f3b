// Stand-in for com.orhanobut.logger.Settings of the Logger library 1.x (com.orhanobut:logger),
// which no registry serves: the object returned by Logger.init, with the setters the app calls.
package com.orhanobut.logger;

public final class Settings {
    int methodCount = 2;
    boolean showThreadInfo = true;
    LogLevel logLevel = LogLevel.FULL;

    public Settings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    /** Number of caller stack frames printed with each message; negative counts as 0. */
    public Settings setMethodCount(int methodCount) {
        this.methodCount = methodCount < 0 ? 0 : methodCount;
        return this;
    }

    public Settings setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
