/*
 * Printer choice row for an outbound case, where index selects the action and only index 0 is
 * handled: it labels the button and prints the OutCase through GXGPrinterTemplate with mode 1. The
 * button and the settings link both add a BluetoothDeviceList fragment with the same index; the
 * button passes true and prints from its result callback, and settings passes false. For any other
 * index the button keeps its layout text and a device result prints nothing.
 */
package com.pelsatra.printer.template.gxg;

import android.extend.app.BaseFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.printer.blue.connection.BluetoothDeviceList;
import com.pelsatra.printer.blue.template.gxg.GXGPrinterTemplate;
import com.pelsatra.printer.template.PrinterDefaultItem;

public class GXGOutPrinterDefaultItem extends PrinterDefaultItem {
    private OutCase outCase;
    private int index;
    /**
     * Holds the same fragment as the superclass field of the same name.
     */
    private BaseFragment mBaseFragment;

    /**
     * targetObj must be an OutCase, or the cast throws.
     */
    public <T> GXGOutPrinterDefaultItem(T targetObj, int index, BaseFragment mBaseFragment, AlertDialog dialog) {
        super(mBaseFragment, dialog);
        this.outCase = (OutCase) targetObj;
        this.index = index;
        this.mBaseFragment = mBaseFragment;
    }

    @Override
    protected void setBtnName(TextView button) {
        switch (index) {
            case 0:
                button.setText("出库箱贴打印");
                break;
        }
    }

    @Override
    protected void onSettingClick() {
        setPrinterSetting(index);
    }

    @Override
    protected void onBtnClick() {
        // The progress dialog is closed before the device list opens and again when a device
        // result arrives, before printing.
        mBaseFragment.stopProgressDialog(null);
        BaseFragment.add(mBaseFragment.getActivity(), new BluetoothDeviceList(new BluetoothDeviceList.BlueCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                mBaseFragment.stopProgressDialog(null);
                GXGPrinterTemplate template = new GXGPrinterTemplate(mBaseFragment.getActivity());
                switch (index) {
                    case 0:
                        template.PrintDataXml(outCase, 1);
                        break;
                }

            }

            @Override
            public <T> void onRequestError(T error) {

            }
        }, index, true), true);
    }

    public void setPrinterSetting(int index) {
        BaseFragment.add(mBaseFragment.getActivity(), new BluetoothDeviceList(new BluetoothDeviceList.BlueCallback() {
            @Override
            public <T> void onRequestResult(T result) {

            }

            @Override
            public <T> void onRequestError(T error) {

            }
        }, index, false), true);
    }
}
