package com.pelsatra.scan.ybx;

/**
 * Read kinds of the YBX module, passed to UfhData.read6c as its first argument: stock-taking
 * (read data modes 0 and 3), finding (1 and 4) and TID (2).
 */
public enum ScanMode {
    /**
     * The values are fixed strings, not ordinals, so reordering the constants does not change
     * them.
     */
    TAKE_STOCK("0"),
    FIND("1"),
    TID("2");

    private final String value;

    ScanMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
