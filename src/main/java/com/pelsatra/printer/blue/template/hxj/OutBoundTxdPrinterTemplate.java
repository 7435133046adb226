/*
 * Prints an outbound delivery slip as one fixed-size page. Header fields from the order are bound
 * to the layout's text views and a total value is computed from the lines; the view is then handed
 * to Template together with the order code.
 */
package com.pelsatra.printer.blue.template.hxj;

import android.app.Activity;
import android.extend.util.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.OutboundOrderPrintBizResponse;
import com.pelsatra.printer.blue.template.Template;

import java.text.DecimalFormat;

public class OutBoundTxdPrinterTemplate {
    private Activity activity;

    public OutBoundTxdPrinterTemplate(Activity activity) {
        this.activity = activity;
    }

    public <T> void printHXJ(T targetObj) {
        Template template = new Template(activity);
        OutboundOrderPrintBizResponse outboundOrderPrintBizResponse = (OutboundOrderPrintBizResponse) targetObj;
        OutboundOrderPrintBizResponse.OutboundOrderPrintHeaderBiz header = outboundOrderPrintBizResponse.getHeader();
        // Total is the sum of qty times retail price over all lines. Example: qty 3 at 2.5 plus
        // qty 1 at 4 gives 11.5, printed as "11.5" after getFormatFloat.
        float zfPriceF = 0;
        for (OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz outboundOrderPrintLineBiz : outboundOrderPrintBizResponse.getLines()) {
            zfPriceF += outboundOrderPrintLineBiz.getQty() * outboundOrderPrintLineBiz.getProductRetailPrice();
        }
        View outBoundTxdView = View.inflate(activity, R.layout.printer_template_hxj_outbound_txd_layout, null);
        TextView orderName = (TextView) outBoundTxdView.findViewById(R.id.order_name);
        TextView orderDate = (TextView) outBoundTxdView.findViewById(R.id.order_date);
        TextView orderNum = (TextView) outBoundTxdView.findViewById(R.id.order_num);
        TextView orderPrice = (TextView) outBoundTxdView.findViewById(R.id.order_price);
        TextView orderShop = (TextView) outBoundTxdView.findViewById(R.id.order_shop);
        TextView orderWarehouseType = (TextView) outBoundTxdView.findViewById(R.id.order_warehouse_type);
        TextView orderAddress = (TextView) outBoundTxdView.findViewById(R.id.order_address);
        TextView orderConsignee = (TextView) outBoundTxdView.findViewById(R.id.order_consignee);
        TextView orderPhoto = (TextView) outBoundTxdView.findViewById(R.id.order_photo);
        TextView orderLogistics = (TextView) outBoundTxdView.findViewById(R.id.order_logistics_company);
        TextView orderShipper = (TextView) outBoundTxdView.findViewById(R.id.order_shipper);
        TextView orderFormPhoto = (TextView) outBoundTxdView.findViewById(R.id.order_form_photo);

        orderName.setText(header.getCode());
        orderDate.setText(DateUtils.dateToStr(header.getConfirmDateTime()));
        // Quantity is taken from the header as is, not recomputed from the lines used for the
        // price total.
        orderNum.setText(String.valueOf(header.getQty()));
        // String.valueOf prints a null field as the text "null", whereas the direct setText calls
        // below show nothing for null.
        orderWarehouseType.setText(String.valueOf(header.getToWarehouseCustomFieldValue02()));
        orderPrice.setText(String.valueOf(getFormatFloat(zfPriceF)));
        orderShop.setText(header.getToWarehouseName());
        orderAddress.setText(header.getToAddress());
        orderConsignee.setText(header.getToContact());
        orderPhoto.setText(header.getToMobile());
        orderLogistics.setText(header.getToWarehouseCustomFieldValue01());
        orderShipper.setText(header.getFromWarehouseName());
        orderFormPhoto.setText(header.getFromMobile());
        template.getViewXml(outBoundTxdView);
        // Unlike DetectionLabelSkuTemplate's call, this one passes the order code to
        // printerTemplate as an extra argument.
        template.printerTemplate(outBoundTxdView, 72, 100, header.getCode());
    }

    /**
     * Same formatting as OutBoundPhdPrinterTemplate.getFormatFloat: two fraction digits, then
     * trailing zeros and the dot are removed, so 11.50 prints as "11.5".
     */
    private String getFormatFloat(float num) {
        DecimalFormat df = new DecimalFormat(".00");
        return rvZeroAndDot(df.format(num));
    }

    /**
     * Empty input returns null. A leading dot, as in ".50", blocks trimming because indexOf must
     * be above 0.
     */
    public static String rvZeroAndDot(String s) {
        if (s.isEmpty()) return null;
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }
}
