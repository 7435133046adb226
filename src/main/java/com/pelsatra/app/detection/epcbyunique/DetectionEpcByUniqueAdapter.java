/*
 * Feeds an ExpandableListView from a list of PrudoctByBarcodeBean. Each group row shows a product
 * code and its allNumber, and each child row shows one of that product's barcodes with the
 * barcode's number. Every method reads the list at call time, so the owner changes the list and
 * calls notifyDataSetChanged to refresh.
 */
package com.pelsatra.app.detection.epcbyunique;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.detection.bracodebyepc.PrudoctByBarcodeBean;

import java.util.List;

/**
 * 按款号归类的检测列表: 组为款号及其数量, 子项为款号下的条码及其数量
 */
public class DetectionEpcByUniqueAdapter extends BaseExpandableListAdapter {

    /**
     * Kept as the caller's reference, not copied; the fragment passes its prdoctBarcode here.
     */
    private List<PrudoctByBarcodeBean> list;
    private LayoutInflater inflater;
    private Context context;

    public DetectionEpcByUniqueAdapter(List<PrudoctByBarcodeBean> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PrudoctByBarcodeBean.BracodeData> bracodeDatas = list.get(groupPosition).getBracodeDatas();
        // A group whose barcode list is null shows no children.
        return bracodeDatas == null ? 0 : bracodeDatas.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this assumes the barcode list is not null.
        return list.get(groupPosition).getBracodeDatas().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; otherwise the old row is refilled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.detection_prudoct_list_group_item, null);
        }
        PrudoctByBarcodeBean bean = list.get(groupPosition);
        TextView productCode = (TextView) convertView.findViewById(R.id.detection_prudoct_item_productCode); //款号
        TextView num = (TextView) convertView.findViewById(R.id.detection_prudoct_item_num); //个数
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.tv_bg);
        // Background and text colours are set on every bind, so a recycled row never keeps other
        // styling.
        ll.setBackgroundResource(R.color.item_bg8);
        productCode.setText(bean.getPrudoct());
        productCode.setTextColor(Color.BLACK);
        num.setText(String.valueOf(bean.getAllNumber()));
        num.setTextColor(Color.BLACK);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.detection_prudoct_list_child_item, null);
        }
        PrudoctByBarcodeBean.BracodeData data = list.get(groupPosition).getBracodeDatas().get(childPosition);
        TextView child_sku = (TextView) convertView.findViewById(R.id.deteciton_prudoct_child_sku);
        TextView child_epc = (TextView) convertView.findViewById(R.id.deteciton_prudoct_child_epc);
        // The barcode label string comes before the barcode, and the count goes in the epc view.
        child_sku.setText(context.getString(R.string.defualt_bracode_add_colon) + data.getBarcode());
        child_epc.setText(String.valueOf(data.getNumber()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the fragment's OnChildClickListener to receive taps.
        return true;
    }
}
