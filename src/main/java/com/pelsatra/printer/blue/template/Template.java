package com.pelsatra.printer.blue.template;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.printer.device.LabelPrinter;

/**
 * Prints a filled-in template view on the Bluetooth printer chosen in BluetoothDeviceList
 * (LoginHelper.getBluetoothId). The view is laid out off-screen (getViewXml), drawn into a bitmap
 * and sent as one page, either on a label of the given size in millimetres or, with a height
 * only, on continuous paper.
 */
public class Template {

    /** Printer resolution: 8 dots a millimetre (203 dpi). */
    private static final int DOTS_PER_MM = 8;

    private Activity activity;

    public Template(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lays the view out at its own size, as wide as the label paper (72 mm) at most.
     */
    public void getViewXml(View view) {
        // AT_MOST lets a narrow view stay narrow; the limit is 72 mm x 8 = 576 px.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(72 * DOTS_PER_MM, View.MeasureSpec.AT_MOST);
        // Height is unbounded, so the view grows to as many lines as it needs.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Lays the view out at exactly width x height pixels; a width of 0 takes the paper width.
     */
    public void getViewXml(View view, int width, int height) {
        // A negative width is replaced by 576 px as well.
        if (width <= 0) {
            width = 72 * DOTS_PER_MM;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * One label of widthMm x heightMm.
     */
    public void printerTemplate(View view, int widthMm, int heightMm) {
        printerTemplate(view, widthMm, heightMm, null);
    }

    /**
     * One label of widthMm x heightMm that carries code (the order code) as its barcode.
     */
    public void printerTemplate(View view, int widthMm, int heightMm, String code) {
        // Millimetres become dots here: a 72 x 100 mm label gives a 576 x 800 px bitmap.
        send(render(view, widthMm * DOTS_PER_MM, heightMm * DOTS_PER_MM), widthMm, heightMm, code);
    }

    /**
     * One page of height pixels on continuous paper.
     */
    public void printerTemplate(View view, int height) {
        // An unlaid-out view falls back to 576 px. The 0 x 0 mm size is passed on as the
        // continuous-paper case.
        send(render(view, view.getWidth() > 0 ? view.getWidth() : 72 * DOTS_PER_MM, height), 0, 0, null);
    }

    private Bitmap render(View view, int width, int height) {
        // Sizes below 1 become 1, because createBitmap rejects a zero width or height.
        Bitmap page = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        // A new ARGB_8888 bitmap is transparent, and the view draws only its own content, so the
        // page is painted white first.
        canvas.drawColor(Color.WHITE);
        // Parts of the view beyond the bitmap's size are cut off.
        view.draw(canvas);
        return page;
    }

    private void send(Bitmap page, int widthMm, int heightMm, String code) {
        LabelPrinter.print(LoginHelper.getBluetoothId(activity), page, widthMm, heightMm, code);
    }
}
