// Stand-in for com.orhanobut.logger.Logger of the Logger library 1.x (com.orhanobut:logger),
// which no registry serves. Writes through android.util.Log with the members the app calls:
// init(tag) and d/e/i(message, args...), where message is a String.format pattern.
package com.orhanobut.logger;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

public final class Logger {
    private static String tag = "Logger";
    private static Settings settings = new Settings();

    private Logger() {
    }

    /**
     * Sets the tag of every later log and returns fresh settings to adjust.
     */
    public static Settings init(String tag) {
        Logger.tag = tag;
        settings = new Settings();
        return settings;
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, message, args);
    }

    private static void log(int priority, String message, Object... args) {
        if (settings.logLevel == LogLevel.NONE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (settings.showThreadInfo) {
            sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        appendCallers(sb);
        sb.append(format(message, args));
        Log.println(priority, tag, sb.toString());
    }

    /** Like String.format; a null message prints "null", a bad pattern prints message and args. */
    static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (IllegalFormatException ex) {
            return message + " " + Arrays.toString(args);
        }
    }

    private static void appendCallers(StringBuilder sb) {
        if (settings.methodCount <= 0) {
            return;
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // The first frame outside this class and the thread's own getStackTrace is the caller.
        int start = 0;
        while (start < trace.length && (trace[start].getClassName().equals(Logger.class.getName())
                || trace[start].getClassName().equals(Thread.class.getName())
                || trace[start].getClassName().startsWith("dalvik.system.VMStack"))) {
            start++;
        }
        for (int i = start; i < trace.length && i < start + settings.methodCount; i++) {
            sb.append(trace[i].getClassName()).append('.').append(trace[i].getMethodName())
                    .append(" (").append(trace[i].getFileName()).append(':')
                    .append(trace[i].getLineNumber()).append(")\n");
        }
    }
}
