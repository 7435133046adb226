/*
 * Feeds an ExpandableListView with storage operation statements grouped under header records.
 * groupHead holds one StorageStatementRequest per group, and child holds that group's
 * StorageOperationStatementRequest rows at the same index, so the two lists must line up. Group
 * rows show the code and a formatted total. Child rows show time, type, the upload value and an
 * error label coloured by whether isError is "0". Row views are recycled through convertView, and
 * ids are plain positions.
 */
package com.pelsatra.app.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.StorageOperationStatementRequest;
import com.pelsatra.app.data.request.StorageStatementRequest;

import java.util.List;

public class StorageOperationStatementAdapter extends BaseExpandableListAdapter {
    //大标题
    private List<StorageStatementRequest> groupHead;
    //小项目
    private List<List<StorageOperationStatementRequest>> child;
    /**
     * Used to inflate both row layouts and to read strings and colours.
     */
    private Context context;

    /**
     * The lists are stored as passed, so later changes the caller makes to them are what this
     * adapter reads.
     */
    public StorageOperationStatementAdapter(Context context, List<StorageStatementRequest> groupHead, List<List<StorageOperationStatementRequest>> child) {
        this.context = context;
        this.groupHead = groupHead;
        this.child = child;
    }

    @Override
    public int getGroupCount() {
        return groupHead.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Bounds-checked, so a group with no entry in child reports zero children. For example, 3
        // headers with 2 child lists give 0 for group 2.
        if (groupPosition >= 0 && groupPosition < child.size())
            return child.get(groupPosition).size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupHead.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are group positions and child ids are child positions, so a child id is unique
        // only within its group.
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

    /**
     * @param groupPosition //组的位置, 下标从0开始
     * @param isExpanded    //是否被展开
     * @param convertView   //之前缓存的的view传过来复用
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses convertView when one is passed and inflates only otherwise. Every field is set on
        // each call, so a recycled row never keeps text from another group.
        StorageStatementRequest hRequest = groupHead.get(groupPosition);
        // 判断传入的convertView是否为空
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.storage_statement_rack_item, null);

        TextView storage_code = (TextView) convertView.findViewById(R.id.storage_code);
        TextView storage_num = (TextView) convertView.findViewById(R.id.storage_num);

        storage_code.setText(hRequest.getCode());
        // The total is formatted into the storage_operation_statement_text_1 template by
        // I18n.getMessage.
        storage_num.setText(I18n.getMessage(context.getString(R.string.storage_operation_statement_text_1),hRequest.getAllNum()));


        return convertView;
    }

    @SuppressLint({"ResourceAsColor", "WrongViewCast"})
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The group and child indexes must both be in range, since this lookup has no bounds
        // check.
        StorageOperationStatementRequest storageOperationStatementRequest = child.get(groupPosition).get(childPosition);

        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.storage_operation_statement_item, null);

        TextView storage_operation_statement_time = (TextView) convertView.findViewById(R.id.storage_operation_statement_time);
        TextView storage_operation_statement_type = (TextView) convertView.findViewById(R.id.storage_operation_statement_type);
        TextView storage_operation_statement_is_upload = (TextView) convertView.findViewById(R.id.storage_operation_statement_is_upload);
        TextView storage_operation_statement_is_error = (TextView) convertView.findViewById(R.id.storage_operation_statement_is_error);

        storage_operation_statement_time.setText(storageOperationStatementRequest.getTime());
        storage_operation_statement_type.setText(storageOperationStatementRequest.getType());
        storage_operation_statement_is_upload.setText(storageOperationStatementRequest.getIsUpload());
        // getIsError() must not be null because equals is called on it. "0" gives the text_2 label
        // in black, and any other value gives text_3 in red. Both branches set the colour, so a
        // recycled row never keeps the previous row's colour.
        if(storageOperationStatementRequest.getIsError().equals("0")){
            storage_operation_statement_is_error.setText(context.getString(R.string.storage_operation_statement_text_2));
            storage_operation_statement_is_error.setTextColor(context.getResources().getColor(R.color.black));
        }else{
            storage_operation_statement_is_error.setText(context.getString(R.string.storage_operation_statement_text_3));
            storage_operation_statement_is_error.setTextColor(context.getResources().getColor(R.color.red));
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
