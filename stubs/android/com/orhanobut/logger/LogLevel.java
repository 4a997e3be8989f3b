// Stand-in for com.orhanobut.logger.LogLevel of the Logger library 1.x (com.orhanobut:logger),
// which no registry serves; only the constants the app uses.
package com.orhanobut.logger;

public enum LogLevel {
    /** Prints every log. */
    FULL,
    /** Prints nothing. */
    NONE
}
