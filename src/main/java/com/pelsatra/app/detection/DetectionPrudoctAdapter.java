/*
 * Backs a two-level expandable list in which each group is one product row, stored as a map, and
 * its children are the SKU and EPC pairs that the second map holds under that row's "product"
 * value. Both collections are kept by reference and read again on every call, so the product names
 * in the rows must match the keys of the child map. Group rows are styled by their "status" value.
 * Child rows show the SKU and the EPC, each prefixed by a label from string resources.
 */
package com.pelsatra.app.detection;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.app.R;

import java.util.List;
import java.util.Map;

public class DetectionPrudoctAdapter extends BaseExpandableListAdapter {

    /**
     * Group rows, one per product, read through the keys "product", "num" and "status".
     */
    private List<LinkedTreeMap> pargrou;
    private Map<String, List<Map<String, String>>> map; //key是产品名，值是包含SKU名的与 EPC号的键值对的列表
    private LayoutInflater inflater;
    private Context context;


    /**
     * The inflater built here is replaced by the system inflater whenever a row view has to be
     * created.
     */
    public DetectionPrudoctAdapter( List<LinkedTreeMap> pargrou, Map<String, List<Map<String, String>>> map,Context context) {
        super();
        this.pargrou = pargrou;
        this.map = map;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {

        return pargrou.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String productName = pargrou.get(groupPosition).get("product").toString();
        // A product with no entry in the map counts as having zero children, so its group expands
        // to nothing.
        return map.get(productName) == null ? 0 : map.get(productName).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pargrou.get(groupPosition);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String productName = pargrou.get(groupPosition).get("product").toString();
        // The child object is only the EPC string, not the whole SKU and EPC pair.
        return map.get(productName).get(childPosition).get("epc");
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group IDs are simply group positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Child IDs are only the child's position, so children at the same index in different
        // groups get the same ID.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // A recycled view is reused as it is, and only a fresh view is inflated, without a parent.
        if (convertView == null) {
            inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.detection_prudoct_list_group_item, null);
        }
        TextView productCode = (TextView) convertView.findViewById(R.id.detection_prudoct_item_productCode); //产品编号
        TextView num = (TextView) convertView.findViewById(R.id.detection_prudoct_item_num); //个数
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.tv_bg);
        // The status picks the colours. With 0 the text is red on white, with 1 it is red on
        // item_bg8, and with 2 it is black on item_bg8. Any other value sets nothing, so a
        // recycled view keeps its old colours and text.
        switch ((int) pargrou.get(groupPosition).get("status")) {
            case 0:
                ll.setBackgroundResource(R.color.white);
                productCode.setText(pargrou.get(groupPosition).get("product").toString());
                productCode.setTextColor(Color.RED);
                num.setText(pargrou.get(groupPosition).get("num").toString());
                num.setTextColor(Color.RED);
                break;
            case 1:
                ll.setBackgroundResource(R.color.item_bg8);
                productCode.setText(pargrou.get(groupPosition).get("product").toString());
                productCode.setTextColor(Color.RED);
                num.setText(pargrou.get(groupPosition).get("num").toString());
                num.setTextColor(Color.RED);
                break;
            case 2:
                ll.setBackgroundResource(R.color.item_bg8);
                productCode.setText(pargrou.get(groupPosition).get("product").toString());
                productCode.setTextColor(Color.BLACK);
                num.setText(pargrou.get(groupPosition).get("num").toString());
                num.setTextColor(Color.BLACK);
                break;
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        String productName = pargrou.get(groupPosition).get("product").toString();
        // The SKU and the EPC are read from the same pair, the one at childPosition in this
        // product's list.
        String sku = map.get(productName).get(childPosition).get("sku");
        String epc = map.get(productName).get(childPosition).get("epc");

        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.detection_prudoct_list_child_item, null);
        }
        TextView child_sku = (TextView) convertView.findViewById(R.id.deteciton_prudoct_child_sku);
        TextView child_epc = (TextView) convertView.findViewById(R.id.deteciton_prudoct_child_epc);
        // Each value is appended straight after its label text, with nothing added between them.
        child_epc.setText(context.getString(R.string.deteciton_prudoct_barcode_label) + epc);
        child_sku.setText(context.getString(R.string.defualt_bracode_add_colon) + sku);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All child rows accept selection.
        return true;
    }
}
