package com.orhanobut.logger;

/**
 * Stand-in for the Logger 1.x library: FULL writes every message, NONE writes nothing.
 */
public enum LogLevel {
    FULL,
    NONE
}
