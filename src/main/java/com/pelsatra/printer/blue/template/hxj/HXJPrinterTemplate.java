/*
 * Routes a print request to one of five label templates by an integer type code, building a fresh
 * template object with the stored activity on each call.
 */
package com.pelsatra.printer.blue.template.hxj;

import android.app.Activity;

public class HXJPrinterTemplate {

    private Activity activity;

    public HXJPrinterTemplate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Type 0 expects a ProductSimpleInfoResponse and types 1 to 4 expect an
     * OutboundOrderPrintBizResponse, because each template casts targetObj. Any other templateType
     * matches no case and prints nothing, with no error.
     */
    public <T> void PrintDataXml(T targetObj, int templateType) {
        switch (templateType) {
            case 0:
                DetectionLabelSkuTemplate detectionLabelSkuTemplate = new DetectionLabelSkuTemplate(activity);
                detectionLabelSkuTemplate.printHXJ(targetObj);
                break;
            case 1:
                OutBoundTxdPrinterTemplate outBoundTxdPrinterTemplate = new OutBoundTxdPrinterTemplate(activity);
                outBoundTxdPrinterTemplate.printHXJ(targetObj);
                break;
            case 2:
                OutBoundZxdPrinterDetailsTemplate outBoundZxdPrinterDetailsTemplate = new OutBoundZxdPrinterDetailsTemplate(activity);
                outBoundZxdPrinterDetailsTemplate.printHXJ(targetObj);
                break;
            case 3:
                OutBoundZxdPrinterTemplate outBoundZxdPrinterTemplate = new OutBoundZxdPrinterTemplate(activity);
                outBoundZxdPrinterTemplate.printHXJ(targetObj);
                break;
            case 4:
                OutBoundPhdPrinterTemplate outBoundPhdPrinterTemplate = new OutBoundPhdPrinterTemplate(activity);
                outBoundPhdPrinterTemplate.printHXJ(targetObj);
                break;
        }
    }
}
