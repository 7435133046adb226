/*
 * Wraps the singleton Zebra2DDecoder2 as a BarcodeDecoder and passes open, scan, hands-free,
 * parameter, timeout and close calls straight through to it. Added behaviour concerns results and
 * the scan LED: setDecodeCallback keeps the caller's callback and registers an inner forwarder
 * with the wrapped decoder, which rebuilds each entity, blinks the LED on successful reads and
 * narrows result codes before passing them on. open() sets up the LED only when the wrapped
 * decoder opens.
 */
package com.rscja.team.qcom.decoder;

import android.content.Context;

import com.rscja.barcode.BarcodeDecoder;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;

public class Zebra2DSoftDecoder extends BarcodeDecoder {
    private static String TAG = "Zebra2DSoftDecoder_MTK_6765_1";

    private static Zebra2DSoftDecoder instance;

    /**
     * 返回此类的单例对象
     */
    public static Zebra2DSoftDecoder getInstance() {
        // The inner decoder is this package's Zebra decoder, fetched on the first call.
        if (decoder == null){
            decoder = Zebra2DDecoder2.getInstance();
        }
        if (instance == null) {
            // The second check inside the lock stops two threads that both saw null from creating
            // two instances.
            synchronized (BarcodeFactory.class) {
                if (instance == null) {
                    instance = new Zebra2DSoftDecoder();
                }
            }
        }
        return instance;
    }

    /**
     * Static and assigned by getInstance before the instance exists, so every instance method can
     * call it.
     */
    private static Zebra2DDecoder2 decoder;

    private Zebra2DSoftDecoder() {
    }

    private DecodeCallback decodeCallback = null;

    private DecodeCallbackForwarder forwarder = new DecodeCallbackForwarder();

    private ScanLed scanLed = null;

    // 转发解码结果给外部回调
    class DecodeCallbackForwarder implements DecodeCallback {

        /**
         * Code 1 becomes a new entity with data, bytes and decode time copied, while the symbology
         * is not copied, and the LED blinks. Codes 0 and -1 pass through with only the decode
         * time; any other code, e.g. 5, is reported as -2. Nothing is delivered while no callback
         * is set.
         */
        @Override
        public void onDecodeComplete(BarcodeEntity barcodeEntity) {
            if (decodeCallback != null) {
                if (barcodeEntity.getResultCode() == 1) {

                    if (scanLed != null) {
                        scanLed.blink();
                    }

                    BarcodeEntity barcodeEntity1 = new BarcodeEntity();
                    barcodeEntity1.setResultCode(1);
                    barcodeEntity1.setBarcodeData(barcodeEntity.getBarcodeData());
                    barcodeEntity1.setDecodeTime(barcodeEntity.getDecodeTime());
                    barcodeEntity1.setBarcodeBytesData(barcodeEntity.getBarcodeBytesData());

                    decodeCallback.onDecodeComplete(barcodeEntity1);
                } else if (barcodeEntity.getResultCode() == 0) {
                    BarcodeEntity barcodeEntity1 = new BarcodeEntity(0, barcodeEntity.getDecodeTime());
                    decodeCallback.onDecodeComplete(barcodeEntity1);
                } else if (barcodeEntity.getResultCode() == -1) {
                    BarcodeEntity barcodeEntity1 = new BarcodeEntity(-1, barcodeEntity.getDecodeTime());
                    decodeCallback.onDecodeComplete(barcodeEntity1);
                } else {
                    BarcodeEntity barcodeEntity1 = new BarcodeEntity(-2, barcodeEntity.getDecodeTime());
                    decodeCallback.onDecodeComplete(barcodeEntity1);
                }
            }
        }
    }

    @Override
    public void close() {
        if (scanLed != null) {
            scanLed.free();
        }
        // The LED is freed before the wrapped decoder closes, and whether it is freed does not
        // depend on that decoder's state.
        decoder.close();

    }

    public int getNumParameter(int nParamNumber) {
        return decoder.getNumParameter(nParamNumber);
    }

    public String getStrParameter(int nParamNumber) {
        return decoder.getStrParameter(nParamNumber);
    }

    public String getStrProperty(int nPropertyNumber) {
        return decoder.getStrProperty(nPropertyNumber);
    }

    @Override
    public boolean isOpen() {
        return decoder.isOpen();
    }

    @Override
    public boolean open(Context _context) {
        if (decoder.open(_context)) {
            if (scanLed == null) {
                scanLed = ScanLedManage.getInstance().getScanLed();
            }

            if (scanLed != null) {
                scanLed.init(_context);
                // Switched off right after init, so the LED starts dark once the decoder is open.
                scanLed.off();
            }

            return true;
        }
        return false;
    }

    @Override
    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
        // The wrapped decoder always receives the forwarder, never the caller's callback, so every
        // result passes through the code mapping above; setting null leaves the forwarder
        // registered, and it then drops results.
        decoder.setDecodeCallback(forwarder);


    }

    @Override
    public boolean setParameter(int nParamNumber, int nParamValue) {
        return decoder.setParameter(nParamNumber, nParamValue);
    }

    @Override
    public void setTimeOut(int timeout) {
        // The value is passed through unchanged, so its unit is whatever Zebra2DDecoder2 expects.
        decoder.setTimeOut(timeout);
    }

    public boolean startHandsFree() {
        return decoder.startHandsFree();
    }

    @Override
    public boolean startScan() {
        return decoder.startScan();
    }

    public boolean stopHandsFree() {
        return decoder.stopHandsFree();
    }

    @Override
    public void stopScan() {
        decoder.stopScan();
    }

    public boolean setParameter(int nParamNumber, String nParamValue) {
        return decoder.setParameter(nParamNumber, nParamValue);
    }
}
