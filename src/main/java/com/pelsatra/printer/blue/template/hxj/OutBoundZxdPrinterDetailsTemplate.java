/*
 * Prints an outbound list summarised by retail price. Quantities of all lines sharing a price are
 * added up, and each distinct price gets one row in a single-column recycler inside the layout's
 * list ScrollView, with grand totals of quantity and value below. Header fields for receiver,
 * sender, code and confirm date are bound first. printHXJ then measures the ScrollView's content,
 * pads its height and passes it to Template.
 */
package com.pelsatra.printer.blue.template.hxj;

import android.app.Activity;
import android.extend.util.DateUtils;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.OutboundOrderPrintBizResponse;
import com.pelsatra.printer.blue.template.Template;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class OutBoundZxdPrinterDetailsTemplate {
    private Activity activity;
    private GridRecyclerView orderDataListView;
    private BaseRecyclerAdapter orderDataListAdapter;

    public OutBoundZxdPrinterDetailsTemplate(Activity activity) {
        this.activity = activity;
    }

    public <T> void printHXJ(T targetObj) {
        Template template = new Template(activity);
        OutboundOrderPrintBizResponse outboundOrderPrintBizResponse = (OutboundOrderPrintBizResponse) targetObj;
        // Sums qty per retail price. Float keys match by Float.equals, so only prices with
        // identical float bits share a row. Example: (5, qty 2), (3, qty 1) and (5, qty 4) give
        // {5=6, 3=1}.
        final Map<Float, Integer> map = new HashMap<>();
        for (OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz outboundOrderPrintLineBiz : outboundOrderPrintBizResponse.getLines()) {
            if (map.containsKey(outboundOrderPrintLineBiz.getProductRetailPrice())) {
                map.put(outboundOrderPrintLineBiz.getProductRetailPrice(), map.get(outboundOrderPrintLineBiz.getProductRetailPrice()) + outboundOrderPrintLineBiz.getQty());
            } else {
                map.put(outboundOrderPrintLineBiz.getProductRetailPrice(), outboundOrderPrintLineBiz.getQty());
            }
        }
        // Copying into a TreeMap orders the rows by ascending price, so the example prints 3
        // before 5.
        Map<Float, Integer> resultMap = new TreeMap<>();
        resultMap.putAll(map);
        View outBoundZxdView = LayoutInflater.from(activity).inflate(R.layout.printer_template_hxj_outbound_zxd_layout, null, false);
        ScrollView s = outBoundZxdView.findViewById(R.id.zxd_s_view);
        TextView shopName = (TextView) outBoundZxdView.findViewById(R.id.shop_name);
        TextView orderDate = (TextView) outBoundZxdView.findViewById(R.id.order_date);
        TextView orderAllNum = (TextView) outBoundZxdView.findViewById(R.id.all_num);
        TextView orderCode = (TextView) outBoundZxdView.findViewById(R.id.order_code);
        TextView orderAllPrice = (TextView) outBoundZxdView.findViewById(R.id.all_price);
        TextView shopFormName = (TextView) outBoundZxdView.findViewById(R.id.shop_form_name_s);
        ScrollView orderDetailsListView = (ScrollView) outBoundZxdView.findViewById(R.id.order_data_list);
        shopFormName.setText("收货：" + outboundOrderPrintBizResponse.getHeader().getToWarehouseName());
        orderCode.setText(outboundOrderPrintBizResponse.getHeader().getCode());
        if (outboundOrderPrintBizResponse.getHeader().getToWarehouseName() != null) {
            shopName.setText("发货：" + outboundOrderPrintBizResponse.getHeader().getFromWarehouseName());
        }
        // With no confirm time, the date view keeps the layout's own text.
        if (outboundOrderPrintBizResponse.getHeader().getConfirmDateTime() != null) {
            orderDate.setText(DateUtils.dateToStr(outboundOrderPrintBizResponse.getHeader().getConfirmDateTime()));
        }
        orderDataListView = new GridRecyclerView(activity);

        orderDetailsListView.addView(orderDataListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        orderDataListView.setSpanCount(1);
        orderDataListView.setItemMargin(0);

        orderDataListAdapter = new BaseRecyclerAdapter();

        orderDataListView.setAdapter(orderDataListAdapter);
        orderDataListAdapter.clear();


        // Totals come from the grouped map rather than the raw lines. For the example, quantity is
        // 7 and value is 3*1 + 5*6 = 33.
        int orderAllNumI = 0;
        float orderAllPriceF = 0;
        for (Map.Entry<Float, Integer> entry : resultMap.entrySet()) {
            orderDataListAdapter.addItem(new OutBoundZxdPrinterItem(entry));
            orderAllNumI += entry.getValue();
            orderAllPriceF += entry.getKey() * entry.getValue();
        }
        orderAllNum.setText(String.valueOf(orderAllNumI));
        orderAllPrice.setText(String.valueOf(getFormatFloat(orderAllPriceF)));
        // UNSPECIFIED measure specs make the child report its full content height. 1000 is added
        // before the view goes to Template, and only the height reaches printerTemplate.
        s.measure(0, 0);
        int y = s.getChildAt(0).getMeasuredHeight() + 1000;
        int x = outBoundZxdView.getWidth();
        template.getViewXml(s, x, y);
        template.printerTemplate(s, y);
    }

    /**
     * Same rule as the other templates: 33 formats to "33.00" and trims to "33", while 0.5 stays
     * ".50" because its dot is at index 0.
     */
    private String getFormatFloat(float num) {
        DecimalFormat df = new DecimalFormat(".00");
        return rvZeroAndDot(df.format(num));
    }


    /**
     * An empty string returns null instead of number text. Otherwise trailing zeros and then a
     * trailing dot are removed, but only when the dot follows at least one character.
     */
    public static String rvZeroAndDot(String s) {
        if (s.isEmpty()) return null;
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    /**
     * One row per distinct price, showing the price, its summed quantity and their product. The
     * price and the product go through getFormatFloat. Example: entry 5=6 shows 5, 6 and 30.
     */
    private class OutBoundZxdPrinterItem extends AbsAdapterItem {
        Map.Entry<Float, Integer> entry;

        public OutBoundZxdPrinterItem(Map.Entry<Float, Integer> entryResult) {
            super();
            this.entry = entryResult;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int i) {
            return View.inflate(activity, R.layout.printer_template_outbound_zxd_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int i) {
            TextView zxdPrice = (TextView) view.findViewById(R.id.zxd_price);
            TextView zxdNum = (TextView) view.findViewById(R.id.zxd_num);
            TextView zxdAllPrice = (TextView) view.findViewById(R.id.zxd_all_price);
            zxdPrice.setText(String.valueOf(getFormatFloat(entry.getKey())));
            zxdNum.setText(String.valueOf(entry.getValue()));
            zxdAllPrice.setText(String.valueOf(getFormatFloat(entry.getValue() * entry.getKey())));
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view) {

        }

    }

}
