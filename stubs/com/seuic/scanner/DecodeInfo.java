package com.seuic.scanner;

/**
 * Stand-in for the SEUIC scanner SDK: one decoded barcode.
 */
public class DecodeInfo {
    public String barcode;
}
