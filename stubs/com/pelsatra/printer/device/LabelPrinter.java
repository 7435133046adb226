package com.pelsatra.printer.device;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bluetooth label printer (a device: the printer and its SDK can't be had here).
 * Template hands it each rendered page; it keeps the pages in JOBS instead of sending them.
 */
public class LabelPrinter {

    /** One page as the app sent it: printer address, image, paper size and the code printed with it. */
    public static class Job {
        public final String address;
        public final Bitmap page;
        public final int widthMm;
        public final int heightMm;
        public final String code;

        Job(String address, Bitmap page, int widthMm, int heightMm, String code) {
            this.address = address;
            this.page = page;
            this.widthMm = widthMm;
            this.heightMm = heightMm;
            this.code = code;
        }
    }

    public static final List<Job> JOBS = new ArrayList<>();

    /**
     * widthMm/heightMm are 0 for a page on continuous paper, whose length is the image's.
     */
    public static synchronized void print(String address, Bitmap page, int widthMm, int heightMm, String code) {
        JOBS.add(new Job(address, page, widthMm, heightMm, code));
    }
}
