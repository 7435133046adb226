/*
 * Shows every UID row stored for one label-in case as a one-column list. onCreateView inflates the
 * layout and binds views. init then builds a GridRecyclerView inside the bound FrameLayout with an
 * empty adapter, and initData fills that adapter from labelBusiness using the case id. That order
 * is required, because initData uses the adapter that init creates. Each row is a
 * LabelInOrderEpcDetailsItem that shows its position, EPC and operated quantity, and the back
 * button calls the activity's onBackPressed.
 */
package com.pelsatra.app.label.in;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.LabelInCase;
import com.pelsatra.persistence.entity.LabelInUid;

import java.util.List;

/**
 * The case is passed through a constructor instead of arguments, which this suppression silences
 * lint about. The case must be non-null before onCreateView, since initData reads its id.
 */
@SuppressLint("ValidFragment")
public class LabelInOrderEpcDetailsFragment extends BaseFragment {

    @BindView(R.id.label_inbound_epc_details_list)
    FrameLayout labelInboundEpcDetailsList;
    @BindView(R.id.label_inbound_epc_details_error)
    TextView labelInboundEpcDetailsError;

    private GridRecyclerView labelInboundEpcDetailsListView;
    private BaseRecyclerAdapter labelInboundEpcDetailsListAdapter;
    private LabelInCase labelInCase;

    public LabelInOrderEpcDetailsFragment(LabelInCase labelInCase) {
        this.labelInCase = labelInCase;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.label_inbound_epc_details_layout, container, false);
        ButterKnife.bind(this, v);

        init();
        initData();

        return v;
    }

    public void init(){
        labelInboundEpcDetailsError.setVisibility(View.GONE);
        labelInboundEpcDetailsListView = new GridRecyclerView(getActivity());
        // Added at child index 0, so the list is drawn before, and therefore beneath, any other
        // children of the FrameLayout.
        labelInboundEpcDetailsList.addView(labelInboundEpcDetailsListView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        labelInboundEpcDetailsListView.setSpanCount(1);
        labelInboundEpcDetailsListView.setItemMargin(0);
        labelInboundEpcDetailsListAdapter = new BaseRecyclerAdapter();
        labelInboundEpcDetailsListView.setAdapter(labelInboundEpcDetailsListAdapter);
    }

    private void initData(){
        // Clearing first means that calling initData again replaces the rows instead of appending
        // duplicates.
        labelInboundEpcDetailsListAdapter.clear();
        List<LabelInUid> labelInUidList = BaseAppActivity.labelBusiness.findLabelInUidByCaseId(labelInCase.getId());
        for (LabelInUid uid : labelInUidList){
            labelInboundEpcDetailsListAdapter.addItem(new LabelInOrderEpcDetailsItem(uid));
        }
    }

    @OnClick(R.id.label_inbound_epc_details_back)
    public void onClick() {
        getActivity().onBackPressed();
    }


    private class LabelInOrderEpcDetailsItem extends AbsAdapterItem {

        LabelInUid labelInUid;

        public LabelInOrderEpcDetailsItem(LabelInUid labelInUid) {
            this.labelInUid = labelInUid;
        }

        @Override
        public View onCreateView(ViewGroup container, int viewType) {
            // Inflated with a null parent, so the layout params on the item layout's root are not
            // applied.
            return View.inflate(getActivity(), R.layout.label_inbound_epc_details_item, null);
        }

        @Override
        public void onBindView(final BaseRecyclerAdapter.BaseViewHolder holder, View convertView, final int position) {
            TextView row = (TextView) convertView.findViewById(R.id.label_inbound_epc_details_item_line);
            TextView epcValue = (TextView) convertView.findViewById(R.id.label_inbound_epc_details_item_epc);
            TextView statsValue = (TextView) convertView.findViewById(R.id.label_inbound_epc_details_item_stats);
            TextView isErrorValue = (TextView) convertView.findViewById(R.id.label_inbound_epc_details_item_is_error);

            // Row numbers are 1-based: position 0 shows "1", position 4 shows "5".
            row.setText(String.valueOf(position + 1));
            epcValue.setText(String.valueOf(labelInUid.getEpc()));
            statsValue.setText(String.valueOf(labelInUid.getOperQty()));

            isErrorValue.setVisibility(View.GONE);

            // An operated quantity of 0 is drawn in red and any other value in black. The scan
            // screen's matchingData sets this quantity to 1 when the EPC is read. Both branches
            // set a colour so that a reused row view never keeps the previous item's colour.
            if (labelInUid.getOperQty() == 0) {
                statsValue.setTextColor(getResources().getColor(R.color.red));
            } else {
                statsValue.setTextColor(getResources().getColor(R.color.black));
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }

    }
}
