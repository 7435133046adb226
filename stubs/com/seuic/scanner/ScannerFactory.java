package com.seuic.scanner;

import android.content.Context;

/**
 * Stand-in for the SEUIC scanner SDK: hands out the one scanner of the device.
 */
public class ScannerFactory {
    private static final Scanner scanner = new Scanner();

    public static Scanner getScanner(Context context) {
        return scanner;
    }
}
