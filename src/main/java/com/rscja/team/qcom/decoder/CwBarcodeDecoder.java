/*
 * Adapts an external decoder obtained from DecoderFactory to the BarcodeDecoder API. Most calls
 * pass straight through to that decoder, and the open state is read from the decoder rather than
 * kept here. Results arrive in a single inner adapter that maps the decoder's result codes onto
 * BarcodeEntity objects and forwards them to the client callback. The scan LED is set up only
 * after a successful open and is freed on close.
 */
package com.rscja.team.qcom.decoder;

import android.content.Context;

import com.rscja.barcode.BarcodeDecoder;
import com.rscja.cwq.decodeapi.Decoder;
import com.rscja.cwq.decodeapi.DecoderFactory;
import com.rscja.cwq.decodeapi.SymbologyInfo;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;

public class CwBarcodeDecoder extends BarcodeDecoder {
    private static String TAG = "CW2DSoftDecoder";
    private static CwBarcodeDecoder instance;
    /**
     * Static, and filled in getInstance before the instance exists, so every method reached
     * through getInstance uses the same decoder object.
     */
    private static Decoder decoder;
    private DecodeCallback callback = null;//全局callback
    /**
     * A single adapter is kept and registered again on each setDecodeCallback, so every
     * registration forwards to whatever callback is current.
     */
    private DecodeCallbackAdapter callbackAdapter = new DecodeCallbackAdapter();//创建一个实例

    private ScanLed scanLed = null;

    /**
     * The decoder is looked up only while still null. The instance itself is built lazily under
     * the class lock with a second null check.
     */
    public static CwBarcodeDecoder getInstance() {
        if (decoder == null) {
            decoder = DecoderFactory.getInstance().getBarcodeDecoder();
        }
        if (instance == null) {
            synchronized (CwBarcodeDecoder.class) {
                if (instance == null) {
                    instance = new CwBarcodeDecoder();
                }
            }
        }
        return instance;
    }

    private CwBarcodeDecoder(){

    }

    
    class DecodeCallbackAdapter implements com.rscja.cwq.decodeapi.DecodeCallback {
        @Override
        public void onDecodeComplete(SymbologyInfo symbologyInfo) {
            if(callback!=null){
                // Code 1 carries the full symbology, text, bytes and time and blinks the LED.
                // Codes 0 and -1 are forwarded unchanged with only the time. Any other code, for
                // example 5, is reported as -2.
                if(symbologyInfo.getResultCode() == 1){
                    if(scanLed!=null){
                        scanLed.blink();
                    }
                    BarcodeEntity barcodeEntity = new BarcodeEntity();
                    barcodeEntity.setResultCode(1);
                    barcodeEntity.setBarcodeSymbology(symbologyInfo.getBarcodeSymbology());
                    barcodeEntity.setBarcodeData(symbologyInfo.getBarcodeData());
                    barcodeEntity.setDecodeTime(symbologyInfo.getDecodeTime());
                    barcodeEntity.setBarcodeBytesData(symbologyInfo.getBarcodeBytesData());
                    callback.onDecodeComplete(barcodeEntity);

                }else if(symbologyInfo.getResultCode() == 0){
                    BarcodeEntity barcodeEntity = new BarcodeEntity(0,symbologyInfo.getDecodeTime());
                    callback.onDecodeComplete(barcodeEntity);
                }else if(symbologyInfo.getResultCode() == -1){
                    BarcodeEntity barcodeEntity = new BarcodeEntity(-1,symbologyInfo.getDecodeTime());
                    callback.onDecodeComplete(barcodeEntity);
                }else{
                    BarcodeEntity barcodeEntity = new BarcodeEntity(-2,symbologyInfo.getDecodeTime());
                    callback.onDecodeComplete(barcodeEntity);
                }

            }

        }
    }




    /**
     * The LED is freed before the decoder is closed. The client callback stays registered.
     */
    @Override
    public synchronized void close() {

        if(scanLed!=null){
            scanLed.free();
        }
        decoder.close();
    }

    /**
     * Hands-free mode is not supported here; both methods return false without touching the
     * decoder.
     */
    public boolean startHandsFree() {
        return false;
    }

    public boolean stopHandsFree() {
        return false;
    }

    public int getNumParameter(int parameter) {
        return decoder.getNumParameter(parameter);
    }

    /**
     * Overrides the base open flag, so the answer always reflects the underlying decoder.
     */
    @Override
    public boolean isOpen() {
        return decoder.isOpen();
    }

    @Override
    public synchronized boolean open(Context context) {


        // The LED is prepared only when the decoder opens. On failure this returns false and the
        // LED is left as it was.
        if(decoder.open(context)) {
            if(scanLed==null){
                scanLed =  ScanLedManage.getInstance().getScanLed();
            }
            if(scanLed!=null){
                scanLed.init(context);
            }

            return true;
        }else{
            return false;
        }
    }

    /**
     * Passing null keeps the adapter registered, but the adapter then drops every result.
     */
    @Override
    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.callback = decodeCallback;
        decoder.setDecodeCallback(callbackAdapter);
    }

    @Override
    public synchronized boolean setParameter(int parameter, int value) {
        return decoder.setParameter(parameter, value);
    }



    @Override
    public void setTimeOut(int timeOut) {
        decoder.setTimeOut(timeOut);
    }

    @Override
    public boolean startScan() {
        return decoder.startScan();
    }

    @Override
    public void stopScan() {
        decoder.stopScan();
    }
}
