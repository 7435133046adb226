/*
 * Prints an outbound list with one row per barcode. Order lines are grouped by barcode, each group
 * becomes a row in a single-column recycler placed inside the layout's list ScrollView, and grand
 * totals of quantity and price are written under it. printHXJ then measures the outer ScrollView's
 * content, adds fixed padding to that height and passes the view to Template. Prices come from the
 * text field getProductCustomFieldValue02, parsed as a float, and each price shown goes through
 * getFormatFloat.
 */
package com.pelsatra.printer.blue.template.hxj;

import android.app.Activity;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OutBoundPhdPrinterTemplate {
    private Activity activity;
    private GridRecyclerView orderDataListView;
    private BaseRecyclerAdapter orderDataListAdapter;

    public OutBoundPhdPrinterTemplate(Activity activity) {
        this.activity = activity;
    }

    public <T> void printHXJ(T targetObj) {
        Template template = new Template(activity);
        OutboundOrderPrintBizResponse outboundOrderPrintBizResponse = (OutboundOrderPrintBizResponse) targetObj;
        // Groups lines by barcode and keeps input order inside each list. Because this is a
        // HashMap, rows come out in the barcodes' hash order rather than line order, and lines
        // with a null barcode share one group under the null key.
        final Map<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>> map = new HashMap<>();
        for (OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz outboundOrderPrintLineBiz : outboundOrderPrintBizResponse.getLines()) {
            if (map.containsKey(outboundOrderPrintLineBiz.getBarcode())) {
                List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz> list = map.get(outboundOrderPrintLineBiz.getBarcode());
                list.add(outboundOrderPrintLineBiz);
                map.put(outboundOrderPrintLineBiz.getBarcode(), list);
            } else {
                List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz> list = new ArrayList<>();
                list.add(outboundOrderPrintLineBiz);
                map.put(outboundOrderPrintLineBiz.getBarcode(), list);
            }
        }
        View outBoundZxdView = LayoutInflater.from(activity).inflate(R.layout.printer_template_hxj_outbound_phd_layout, null, false);
        ScrollView outBoundZxdScroll = outBoundZxdView.findViewById(R.id.zxd_s_view);
        TextView orderAllNum = (TextView) outBoundZxdView.findViewById(R.id.all_num);
        TextView orderAllPrice = (TextView) outBoundZxdView.findViewById(R.id.all_price);
        TextView orderCode = (TextView) outBoundZxdView.findViewById(R.id.order_code);
        ScrollView orderDetailsListView = (ScrollView) outBoundZxdView.findViewById(R.id.order_data_list);

        orderCode.setText(outboundOrderPrintBizResponse.getHeader().getCode());

        orderDataListView = new GridRecyclerView(activity);

        // The recycler is created in code and inserted as the first child of the layout's list
        // ScrollView, filling it. setSpanCount(1) below gives one row per item.
        orderDetailsListView.addView(orderDataListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        orderDataListView.setSpanCount(1);
        orderDataListView.setItemMargin(0);

        orderDataListAdapter = new BaseRecyclerAdapter();

        orderDataListView.setAdapter(orderDataListAdapter);
        orderDataListAdapter.clear();


        // Grand totals add every line of every group. The price adds qty times that line's own
        // field-02 value and skips lines where it is null. Example: lines of qty 2 and 3, both
        // "1.5", give 5 and 7.5. A non-numeric field-02 string makes Float.parseFloat throw
        // NumberFormatException and aborts the print.
        int orderAllNumI = 0;
        float orderAllPriceF = 0;
        for (Map.Entry<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>> entry : map.entrySet()) {
            orderDataListAdapter.addItem(new OutBoundPhdPrinterItem(entry));
            for (OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz outboundOrderPrintLineBiz : entry.getValue()) {
                orderAllNumI += outboundOrderPrintLineBiz.getQty();
                if (outboundOrderPrintLineBiz.getProductCustomFieldValue02() != null) {
                    orderAllPriceF += outboundOrderPrintLineBiz.getQty() * Float.parseFloat(outboundOrderPrintLineBiz.getProductCustomFieldValue02());
                }
            }
        }
        orderAllNum.setText(String.valueOf(orderAllNumI));
        orderAllPrice.setText(String.valueOf(getFormatFloat(orderAllPriceF)));

        // measure(0, 0) passes UNSPECIFIED specs, so the ScrollView's child reports its full
        // content height. 600 is added before it goes to Template, and only the height reaches
        // printerTemplate.
        outBoundZxdScroll.measure(0, 0);
        int y = outBoundZxdScroll.getChildAt(0).getMeasuredHeight() + 600;
        int x = outBoundZxdView.getWidth();
        template.getViewXml(outBoundZxdScroll, x, y);
        template.printerTemplate(outBoundZxdScroll, y);
    }

    /**
     * DecimalFormat(".00") writes two fraction digits with no required integer digit, using
     * default-locale symbols and half-even rounding, and rvZeroAndDot then trims the result.
     * Example: 7.5 gives "7.50" and then "7.5"; 12 gives "12.00" and then "12".
     */
    private String getFormatFloat(float num) {
        DecimalFormat df = new DecimalFormat(".00");
        return rvZeroAndDot(df.format(num));
    }


    /**
     * Strips trailing zeros and then a trailing dot, but only when the dot sits after index 0. So
     * ".50" (from 0.5) and ".00" (from 0) stay as they are, and a result without a dot is left
     * untouched. An empty string returns null.
     */
    public static String rvZeroAndDot(String s) {
        if (s.isEmpty()) return null;
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    private Map<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>> sortMapByValue(Map<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>> sortedMap = new LinkedHashMap<>();
        List<Map.Entry<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>>> entryList = new ArrayList<>(oriMap.entrySet());
        Collections.sort(entryList, new MapValueComparator());

        Iterator<Map.Entry<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>>> iter = entryList.iterator();
        Map.Entry<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>> tmpEntry = null;
        while (iter.hasNext()) {
            tmpEntry = iter.next();
            sortedMap.put(tmpEntry.getKey(), tmpEntry.getValue());
        }
        return sortedMap;
    }

    public class MapValueComparator implements Comparator<Map.Entry<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>>> {
        @Override
        public int compare(Map.Entry<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>> me1, Map.Entry<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>> me2) {
            if (me2.getValue().get(0).getProductCustomFieldValue01() == null || me1.getValue().get(0).getProductCustomFieldValue01() == null) {
                return 1;
            } else {
                return me2.getValue().get(0).getProductCustomFieldValue01().compareTo(me1.getValue().get(0).getProductCustomFieldValue01());
            }
        }
    }

    /**
     * One row per barcode group. The constructor keeps the group's first line as the source of
     * product code, field-01 and field-02. get(0) cannot fail on lists built in printHXJ, since
     * each holds at least one line.
     */
    private class OutBoundPhdPrinterItem extends AbsAdapterItem {
        Map.Entry<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>> entry;
        OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz outboundOrderPrintLineBiz;

        public OutBoundPhdPrinterItem(Map.Entry<String, List<OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz>> entryResult) {
            super();
            entry = entryResult;
            outboundOrderPrintLineBiz = entry.getValue().get(0);
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int i) {
            return View.inflate(activity, R.layout.printer_template_outbound_phd_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int i) {
            TextView phdProd = (TextView) view.findViewById(R.id.phd_prod);
            TextView phdZjf = (TextView) view.findViewById(R.id.phd_zjf);
            TextView phdBzjj = (TextView) view.findViewById(R.id.phd_bzjj);
            TextView phdNum = (TextView) view.findViewById(R.id.phd_num);
            TextView phdAllPrice = (TextView) view.findViewById(R.id.phd_all_price);

            // String.valueOf turns a null value here into the text "null".
            phdProd.setText(String.valueOf(outboundOrderPrintLineBiz.getProductCode()));
            phdZjf.setText(String.valueOf(outboundOrderPrintLineBiz.getProductCustomFieldValue01()));
            if (outboundOrderPrintLineBiz.getProductCustomFieldValue02() != null) {
                phdBzjj.setText(String.valueOf(getFormatFloat(Float.parseFloat(outboundOrderPrintLineBiz.getProductCustomFieldValue02()))));
            }
            // Row quantity sums every line in the group, but the row total multiplies it by the
            // first line's field-02 only. When that field is null, both price cells keep the
            // layout's own text. Example: qty 2 and 3 with "1.5" shows 5 and "7.5".
            int allNum = 0;
            for (OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz outBoundPhdPrinterItemBiz : entry.getValue()) {
                allNum += outBoundPhdPrinterItemBiz.getQty();
            }
            phdNum.setText(String.valueOf(allNum));
            if (outboundOrderPrintLineBiz.getProductCustomFieldValue02() != null) {
                phdAllPrice.setText(String.valueOf(getFormatFloat(allNum * Float.parseFloat(outboundOrderPrintLineBiz.getProductCustomFieldValue02()))));
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view) {

        }

    }
}
