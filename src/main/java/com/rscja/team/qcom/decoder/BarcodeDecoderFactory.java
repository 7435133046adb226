/*
 * Picks the barcode decoder singleton that fits the device and returns it to the caller. On SDK 24
 * and above it always returns the keyboard-emulator decoder and never looks at the scan-head
 * hardware. Below that it reads the manufacturer string from Barcode2DSHardwareInfo and matches it
 * by exact, case-sensitive equality. For a Zebra head it also branches on the device model. Any
 * manufacturer it does not recognise falls back to the same generic Zebra decoder.
 */
package com.rscja.team.qcom.decoder;

import android.content.Context;

import com.rscja.barcode.Barcode2DSHardwareInfo;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.team.qcom.DeviceConfiguration_qcom;
import com.rscja.team.qcom.utility.LogUtility_qcom;

/**
 * 工厂类，用于获取扫描头实例
 */
public class BarcodeDecoderFactory {

    /**
     * Holds the result of the latest getDecoder call. Each call overwrites it, so it is never
     * reused as a cache.
     */
    private BarcodeDecoder decoder = null;
    private String tag = "Barcode2DFactory";
	private Context context=null;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static BarcodeDecoderFactory instance = new BarcodeDecoderFactory();


    private BarcodeDecoderFactory() {

    }

    public static BarcodeDecoderFactory getInstance() {
        return instance;
    }


    /**
     * Runs the full selection on every call, so a change in the SDK check or hardware info shows
     * up on the next call. Each branch returns the chosen class's own singleton.
     */
    public BarcodeDecoder getDecoder(){

		//Android N 调用软键盘模式
		if(KeyboardEmulator2DDecoder.getSdkAtLeast24()){
			LogUtility_qcom.myLogDebug(tag, "当前调用键盘助手!");
			decoder = KeyboardEmulator2DDecoder.getInstance();
		}else{
			//zebra
			if(Barcode2DSHardwareInfo.getInstance().getManufactor().equals("Zebra")){
				// Model names must match in full. For example, "C60_6765_110" selects the soft
				// decoder, and any model not listed gets Zebra2DDecoder2.
				if(DeviceConfiguration_qcom.getModel().equals("C60_6765_110")){
					LogUtility_qcom.myLogDebug(tag, "当前是斑马扫描头!6765");
					decoder = Zebra2DSoftDecoder.getInstance();
				}else if(DeviceConfiguration_qcom.getModel().equals("C66P_SM6115_110")
						||DeviceConfiguration_qcom.getModel().equals("C61P_SM6115_110")
						||DeviceConfiguration_qcom.getModel().equals("MC50_4350_120")
				){
					decoder = Zebra2DDecoder.getInstance();
				}else{
					LogUtility_qcom.myLogDebug(tag, "当前是斑马扫描头!");
					decoder = Zebra2DDecoder2.getInstance();
				}
			}else if(Barcode2DSHardwareInfo.getInstance().getManufactor().equals("HONYWELL")){
				LogUtility_qcom.myLogDebug(tag, "当前是霍尼扫描头!");
				decoder = Honeywell2DDecoder.getInstance();
			}else if(Barcode2DSHardwareInfo.getInstance().getManufactor().equals("COASIA")){
				LogUtility_qcom.myLogDebug(tag, "当前是擎亚扫描头!");
				decoder = CoAsiaBarcodeDecoder.getInstance();
			}else if(Barcode2DSHardwareInfo.getInstance().getManufactor().equals("IDATA")){
				LogUtility_qcom.myLogDebug(tag, "当前是Idata扫描头!");
				decoder = Idata2DDecoder.getInstance();
			}else if(Barcode2DSHardwareInfo.getInstance().getManufactor().equals("MOBYDATA")){
				LogUtility_qcom.myLogDebug(tag, "当前是MOBYDATA扫描头!");
				decoder = MobyDataDecoder.getInstance();
			}else if(Barcode2DSHardwareInfo.getInstance().getManufactor().equals("NEWLAND")){
				LogUtility_qcom.myLogDebug(tag, "当前是新大陆扫描头!");
				decoder = SoftDecoder.getInstance();
			}else if(Barcode2DSHardwareInfo.getInstance().getManufactor().equals("CW")){
				LogUtility_qcom.myLogDebug(tag, "cw扫描头!");
				decoder = CwBarcodeDecoder.getInstance();
			}else{
				LogUtility_qcom.myLogDebug(tag, "未知的扫描头型号!");
				decoder = Zebra2DDecoder2.getInstance();
			}
		}
        return decoder;
    }

    
    
}
