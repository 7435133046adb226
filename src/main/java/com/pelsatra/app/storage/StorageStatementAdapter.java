/*
 * Feeds an expandable list from two parallel lists: groupHead holds one record per group, and
 * child holds that group's child records at the same position. Groups and children share one row
 * layout, each showing a code and a count text built by I18n.getMessage from a string resource and
 * getAllNum. Tapping a child row hands its record back to the owning fragment's childSelect.
 */
package com.pelsatra.app.storage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.hkr.util.I18n;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.StorageStatementRequest;

import java.util.List;

public class StorageStatementAdapter extends BaseExpandableListAdapter{

    private StorageStatementFragment mStorageStatementFragment;
    private Context context;
    private List<StorageStatementRequest> groupHead;
    private List<List<StorageStatementRequest>> child;

    public StorageStatementAdapter(StorageStatementFragment mStorageStatementFragment, Context context,
                                   List<StorageStatementRequest> groupHead, List<List<StorageStatementRequest>> child) {
        this.mStorageStatementFragment = mStorageStatementFragment;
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
        // Out-of-range group positions, including a child list shorter than groupHead, report zero
        // children instead of throwing.
        if (groupPosition < 0 || groupPosition >= child.size()) return 0;
        return child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupHead.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no range check here, so positions must come from the counts above.
        return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply positions, so an id points to the same record only while
        // the lists stay unchanged.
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
        StorageStatementRequest storageStatementRequest = groupHead.get(groupPosition);
        // A recycled row is reused, and only its two texts are rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.storage_statement_rack_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.storage_code);
        TextView tv_num = (TextView) convertView.findViewById(R.id.storage_num);
        tv.setText(storageStatementRequest.getCode());
        // The group count uses a different string resource from the child count.
        tv_num.setText(I18n.getMessage(context.getString(R.string.storage_statement_text_5), storageStatementRequest.getAllNum()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final StorageStatementRequest storageStatementRequest = child.get(groupPosition).get(childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.storage_statement_rack_item, null);
        }
        //设定填充控件的内容
        TextView tv = (TextView) convertView.findViewById(R.id.storage_code);
        TextView tv_num = (TextView) convertView.findViewById(R.id.storage_num);
        tv.setText(storageStatementRequest.getCode());
        tv_num.setText(I18n.getMessage(context.getString(R.string.storage_prod_text_6), storageStatementRequest.getAllNum()));
        // Child rows force the code text to black, while group rows leave it as the layout sets
        // it.
        tv.setTextColor(context.getResources().getColor(R.color.black));
        // The listener is replaced on every bind, so a recycled view reports the record it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStorageStatementFragment.childSelect(storageStatementRequest);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Android may query this method at any time, so childSelect is fired from the child view's
        // click listener instead.
        return true;//指定位置上的子元素是否可选中
    }
}
