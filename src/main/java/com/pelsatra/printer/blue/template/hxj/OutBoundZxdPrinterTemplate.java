/*
 * Turns an outbound order into a printable view. Line quantities are merged by retail price and
 * sorted by ascending price, then listed one row per price in a recycler inside the inflated
 * layout, with totals for quantity, retail amount and a 0.55 amount. Header fields fill the
 * sender, receiver, contact, account, date and code labels; the sender name, both account fields
 * and the date are set only when non-null. The content is then measured and handed to Template,
 * first to getViewXml and then to printerTemplate, with the same view and padded height.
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

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class OutBoundZxdPrinterTemplate {
    private Activity activity;

    public OutBoundZxdPrinterTemplate(Activity activity) {
        this.activity = activity;
    }

    /**
     * targetObj must be an OutboundOrderPrintBizResponse, or the cast throws ClassCastException,
     * and its lines must be non-null for the loop to run.
     */
    public <T> void printHXJ(T targetObj) {
        Template template = new Template(activity);
        OutboundOrderPrintBizResponse out = (OutboundOrderPrintBizResponse) targetObj;
        // 按零售价汇总数量
        Map<Float, Integer> qtyByPrice = new HashMap<>();
        // Lines with an equal retail price collapse into one entry: 19.9×2 and 19.9×1 become
        // 19.9→3.
        for (OutboundOrderPrintBizResponse.OutboundOrderPrintLineBiz line : out.getLines()) {
            if (qtyByPrice.containsKey(line.getProductRetailPrice())) {
                int qty = qtyByPrice.get(line.getProductRetailPrice());
                qtyByPrice.put(line.getProductRetailPrice(), qty + line.getQty());
            } else {
                qtyByPrice.put(line.getProductRetailPrice(), line.getQty());
            }
        }
        // TreeMap orders the groups by ascending price, so both the printed rows and the totals
        // loop run cheapest first.
        Map<Float, Integer> sortedQtyByPrice = new TreeMap<>();
        sortedQtyByPrice.putAll(qtyByPrice);
        // Inflated with no parent, so the view is never attached to a window; it is only measured
        // and passed to the template.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.printer_template_hxj_outbound_zxd_s_layout, null, false);
        ScrollView zxdView = (ScrollView) inflate.findViewById(R.id.zxd_s_view);
        TextView shopName = (TextView) inflate.findViewById(R.id.shop_name_s);
        TextView orderDate = (TextView) inflate.findViewById(R.id.order_date_s);
        TextView orderCode = (TextView) inflate.findViewById(R.id.order_code);
        TextView allNum = (TextView) inflate.findViewById(R.id.all_num);
        TextView allPrice = (TextView) inflate.findViewById(R.id.all_price);
        TextView allDiscountPrice = (TextView) inflate.findViewById(R.id.all_discount_price);
        ScrollView orderDataListView = (ScrollView) inflate.findViewById(R.id.order_data_list_s);
        TextView shopFormName = (TextView) inflate.findViewById(R.id.shop_form_name_s);
        TextView bankCard = (TextView) inflate.findViewById(R.id.bank_card);
        TextView bankCardContact = (TextView) inflate.findViewById(R.id.bank_card_contact);
        TextView personContact = (TextView) inflate.findViewById(R.id.person_contact);
        TextView personContactPhone = (TextView) inflate.findViewById(R.id.person_contact_phone);
        shopFormName.setText("收货：" + out.getHeader().getToWarehouseName());
        personContact.setText("收货联系人:" + out.getHeader().getToContact());
        personContactPhone.setText("(" + out.getHeader().getToMobile() + ")");
        if (out.getHeader().getFromWarehouseCustomFieldValue03() != null) {
            bankCard.setText("收款账号:" + out.getHeader().getFromWarehouseCustomFieldValue03());
        }
        if (out.getHeader().getFromWarehouseCustomFieldValue02() != null) {
            bankCardContact.setText(out.getHeader().getFromWarehouseCustomFieldValue02());
        }
        if (out.getHeader().getFromWarehouseName() != null) {
            shopName.setText("发货：" + out.getHeader().getFromWarehouseName());
        }
        if (out.getHeader().getConfirmDateTime() != null) {
            orderDate.setText(DateUtils.dateToStr(out.getHeader().getConfirmDateTime()));
        }
        orderCode.setText(out.getHeader().getCode());

        // One span and zero margin make the grid a plain vertical list, inserted at index 0 of the
        // order_data_list_s ScrollView.
        orderDataListView_s = new GridRecyclerView(activity);
        orderDataListView.addView(orderDataListView_s, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        orderDataListView_s.setSpanCount(1);
        orderDataListView_s.setItemMargin(0);
        orderDataListAdapter_s = new BaseRecyclerAdapter();
        orderDataListView_s.setAdapter(orderDataListAdapter_s);
        orderDataListAdapter_s.clear();
        int sumNum = 0;
        float sumPrice = 0;
        float sumDiscountPrice = 0;
        // Each group adds one row and feeds the totals. The retail total sums raw products and is
        // rounded only for display, while the 0.55 total rounds each group before adding: price
        // 19.9, qty 3 gives 59.7 (shown 60) and 59.7×0.55=32.835, added as 33.
        for (Map.Entry<Float, Integer> entry : sortedQtyByPrice.entrySet()) {
            orderDataListAdapter_s.addItem(new OutBoundZxdPrinterTwoItem(entry));
            sumNum += entry.getValue();
            sumPrice += entry.getKey() * entry.getValue();
            sumDiscountPrice += Math.round((float) (entry.getKey() * entry.getValue() * 0.55));
        }
        allNum.setText(String.valueOf(sumNum));
        allPrice.setText(String.valueOf(getFormatFloat(sumPrice)));
        allDiscountPrice.setText(String.valueOf(getFormatFloat(sumDiscountPrice)));
        // A spec of 0 is UNSPECIFIED with size 0, so the ScrollView's child reports its full
        // content height rather than one clipped to the screen.
        zxdView.measure(0, 0);
        int height = zxdView.getChildAt(0).getMeasuredHeight();
        int width = inflate.getWidth();
        // The fixed 1000 is added to the measured height, and both Template calls receive this
        // padded value.
        height += 1000;
        template.getViewXml(zxdView, width, height);
        template.printerTemplate(zxdView, height);
    }

    /**
     * Both are recreated on every printHXJ call rather than reused.
     */
    private GridRecyclerView orderDataListView_s;
    private BaseRecyclerAdapter orderDataListAdapter_s;

    /**
     * One row per price group; onBindView writes price, quantity, retail amount and 0.55 amount
     * from its entry, each rounded to a whole number by getFormatFloat.
     */
    private class OutBoundZxdPrinterTwoItem extends AbsAdapterItem {
        Map.Entry<Float, Integer> entry;

        public OutBoundZxdPrinterTwoItem(Map.Entry<Float, Integer> entry) {
            this.entry = entry;
        }

        @Override
        public View onCreateView(ViewGroup viewGroup, int i) {
            return View.inflate(activity, R.layout.printer_template_outbound_zxd_too_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int i) {
            TextView zxdPrice = (TextView) view.findViewById(R.id.zxd_price);
            TextView zxdNum = (TextView) view.findViewById(R.id.zxd_num);
            TextView zxdAllPrice = (TextView) view.findViewById(R.id.zxd_all_price);
            TextView zxdDiscountPrice = (TextView) view.findViewById(R.id.zxd_discount_price);
            zxdPrice.setText(String.valueOf(getFormatFloat(entry.getKey())));
            zxdNum.setText(String.valueOf((entry.getValue())));
            zxdAllPrice.setText(String.valueOf(getFormatFloat(entry.getValue() * entry.getKey())));
            // The product is multiplied by 0.55 and rounded once, the same value the total adds
            // for this group.
            zxdDiscountPrice.setText(String.valueOf(getFormatFloat((float) (entry.getValue() * entry.getKey() * 0.55))));
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {
        }
    }

    /**
     * 四舍五入取整后转为字符串
     */
    private String getFormatFloat(float price) {
        return String.valueOf(Math.round(price));
    }

    /**
     * Strips trailing zeros after a decimal point, then a dangling point: "12.50" gives "12.5",
     * "12.00" gives "12", "100" is unchanged. An empty string returns null, and a point at index 0
     * skips stripping, so ".50" is returned as is.
     */
    public static String rvZeroAndDot(String s) {
        if (s.isEmpty()) return null;
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
