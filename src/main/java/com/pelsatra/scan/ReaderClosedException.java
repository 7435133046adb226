/*
 * Checked exception whose fixed message says the reader is not open.
 */
package com.pelsatra.scan;

public class ReaderClosedException extends Exception {
    public ReaderClosedException() {
        super("读写器未打开");
    }
}
