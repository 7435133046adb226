package com.seuic.scanner;

/**
 * Stand-in for the SEUIC scanner SDK: receives each decoded barcode.
 */
public interface DecodeInfoCallBack {
    void onDecodeComplete(DecodeInfo decodeInfo);
}
