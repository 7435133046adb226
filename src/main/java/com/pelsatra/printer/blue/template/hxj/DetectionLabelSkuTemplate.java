/*
 * Fills the detection label layout with the product's business unit name, address, contact and
 * phone, plus the logged-in user's warehouse name, then hands the view to Template to print.
 * printHXJ does it all in one pass: inflate, look up the five text fields, bind them, then call
 * getViewXml and printerTemplate on that same view.
 */
package com.pelsatra.printer.blue.template.hxj;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.ProductSimpleInfoResponse;
import com.pelsatra.printer.blue.template.Template;

public class DetectionLabelSkuTemplate {

    private Activity activity;

    public DetectionLabelSkuTemplate(Activity activity) {
        this.activity = activity;
    }

    /**
     * targetObj must be a ProductSimpleInfoResponse; any other type throws ClassCastException at
     * the cast below.
     */
    public <T> void printHXJ(T targetObj) {
        Template template = new Template(activity);
        ProductSimpleInfoResponse detectionLabelSkuBiz = (ProductSimpleInfoResponse) targetObj;
        // Inflated with no parent and never attached to the activity's window in this method, so
        // Template receives it as a standalone view.
        View detectionLabelSkuView = LayoutInflater.from(activity).inflate(R.layout.printer_template_hxj_detection_label_sku_layout, null, false);
        TextView templateDetectionName = detectionLabelSkuView.findViewById(R.id.template_detection_name);
        TextView templateDetectionAddress = detectionLabelSkuView.findViewById(R.id.template_detection_address);
        TextView templateDetectionUser = detectionLabelSkuView.findViewById(R.id.template_detection_user);
        TextView templateDetectionPhoto = detectionLabelSkuView.findViewById(R.id.template_detection_photo);
        TextView templateDetectionWarehouse = detectionLabelSkuView.findViewById(R.id.template_detection_warehouse);

        templateDetectionName.setText(detectionLabelSkuBiz.getBusinessUnitName());
        templateDetectionAddress.setText(detectionLabelSkuBiz.getBusinessUnitAddress());
        templateDetectionUser.setText(detectionLabelSkuBiz.getBusinessUnitContact());
        templateDetectionPhoto.setText(detectionLabelSkuBiz.getBusinessUnitTel());
        // Warehouse comes from the logged-in user, not from targetObj, so Config.getCurrentUser()
        // must be non-null when printing.
        templateDetectionWarehouse.setText(Config.getCurrentUser().getWarehouseName());

        // Both Template calls must come after every setText call, because they receive the already
        // bound view. The fixed 72 and 100 pair is the same one OutBoundTxdPrinterTemplate passes.
        template.getViewXml(detectionLabelSkuView);
        template.printerTemplate(detectionLabelSkuView, 72, 100);
    }
}
