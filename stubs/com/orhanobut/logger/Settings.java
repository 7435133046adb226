package com.orhanobut.logger;

/**
 * Stand-in for the Logger 1.x library: the chained settings returned by Logger.init. Only the tag
 * and the level change what is written; method count, offset and thread info only shape the
 * decorated output of the real library and are kept as given.
 */
public final class Settings {
    String tag = "PRETTYLOGGER";
    LogLevel logLevel = LogLevel.FULL;
    int methodCount = 2;
    int methodOffset = 0;
    boolean showThreadInfo = true;

    public Settings methodCount(int methodCount) {
        this.methodCount = methodCount;
        return this;
    }

    public Settings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public Settings methodOffset(int methodOffset) {
        this.methodOffset = methodOffset;
        return this;
    }
}
