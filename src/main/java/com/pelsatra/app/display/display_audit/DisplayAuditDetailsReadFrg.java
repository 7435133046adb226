/*
 * Shows the lines of a rod as a list the user can reorder by dragging, and renumbers them once a
 * drag ends. onCreateView binds the views before init, since init attaches the adapter and drag
 * listener to the bound list. The lists and the rod come in through the constructor and are held
 * by reference. Reordering therefore acts on the very list object the caller passed in.
 */
package com.pelsatra.app.display.display_audit;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.CanDragListView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.DisplayOrderLine;
import com.pelsatra.persistence.entity.DisplayOrderRod;

import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class DisplayAuditDetailsReadFrg extends BaseFragment {
    private DisplayAuditDetailsFrg mDisplayAuditDetailsFrg;
    private List<DisplayOrderLine> mList;
    private List<DisplayOrderLine> mOldList;
    private DisplayAuditDetailsReadAdapter mAdapter;
    private DisplayAuditDetailsReadFrg instance;
    @BindView(R.id.display_audit_details_read_list)
    CanDragListView displayAuditDetailsReadList;
    private DisplayOrderRod displayOrderRod;

    public DisplayAuditDetailsReadFrg(DisplayAuditDetailsFrg mDisplayAuditDetailsFrg, List<DisplayOrderLine> mList, List<DisplayOrderLine> mOldList, DisplayOrderRod displayOrderRod) {
        this.mDisplayAuditDetailsFrg = mDisplayAuditDetailsFrg;
        this.mList = mList;
        this.mOldList = mOldList;
        this.displayOrderRod = displayOrderRod;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_audit_details_read_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        mAdapter = new DisplayAuditDetailsReadAdapter(getActivity(), mList);
        displayAuditDetailsReadList.setAdapter(mAdapter);
        // ListView divider height is given in pixels, so the gap does not scale with screen
        // density.
        displayAuditDetailsReadList.setDividerHeight(20);
        // Called during the drag with the from and to positions; the read numbers stay unchanged
        // until onStopChang.
        displayAuditDetailsReadList.setOnChangeListener(new CanDragListView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Moving one step at a time shifts the rows between the two positions. Example:
                // [A,B,C,D] with from 1 and to 3 swaps 1↔2 and then 2↔3, giving [A,C,D,B]. From 3
                // to 1 gives [A,D,B,C]. Equal positions change nothing but still notify.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mList, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mList, i, i - 1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStopChang() {
                refeshList();
            }
        });
    }

    /**
     * Sets each line's read number to its zero-based index as text, so after a drag the top row
     * reads 0 and the numbers follow the new order.
     */
    private void refeshList() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setReadNumber(i + "");
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.display_audit_details_read_back, R.id.display_audit_details_read_difference})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.display_audit_details_read_back:
                break;
            case R.id.display_audit_details_read_difference:
                break;
        }
    }

    private void initData() {

    }
}
