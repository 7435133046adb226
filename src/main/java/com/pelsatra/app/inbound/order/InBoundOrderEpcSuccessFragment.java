/*
 * Lists the EPC tags of one inbound order whose operation quantity is "1", each enriched with
 * attributes taken from the order's lines. onCreateView binds the views, attaches an adapter over
 * mList and shows a progress dialog. After a 500 ms delay on the main handler it runs initData,
 * which refills mList and closes the dialog. The adapter and initData share the same mList, so the
 * list is changed in place and followed by notifyDataSetChanged.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.recycler.BaseListAdapter;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class InBoundOrderEpcSuccessFragment extends BaseFragment {


    @BindView(R.id.out_bound_case_rfid_results_title)
    TextView outBoundCaseRfidResultsTitle;
    @BindView(R.id.out_bound_case_rfid_results_back)
    ImageView outBoundCaseRfidResultsBack;
    @BindView(R.id.in_bound_case_rfid_results_ls)
    ListView inBoundCaseRfidResultsLs;

    private List<InOrderUid> mList = new ArrayList<>();
    private ResultsListItem adapter;

    private InOrder inOrder;

    /**
     * inOrder must be set before onCreateView, since initData reads its id.
     */
    public InBoundOrderEpcSuccessFragment(InOrder inOrder) {

        this.inOrder=inOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.in_bound_case_rfid_results_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        startProgressDialog("刷新中...");
        // The posted task runs on the main thread, so initData may update the adapter directly.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 500);
        return view;
    }

    private void init() {

        adapter = new ResultsListItem(getActivity(), mList);
        inBoundCaseRfidResultsLs.setAdapter(adapter);
    }

    private void initData() {


        // Tags are queried by order id and an operation quantity of "1", and every line of the
        // order is loaded; the two lists are joined in memory below.
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndOperQty(inOrder.getId(),"1");


        List<InOrderLine> inOrderLines = BaseAppActivity.inBoundBusiness.findAllInOrderLines(inOrder.getId());
        mList.clear();



        // Joins each line to each tag by barcode, so the results come out in line order. A tag
        // whose barcode matches no line is left out. If two lines share a barcode, a matching tag
        // is added once per line and keeps the later line's values. Example: lines with barcodes X
        // then Y, and tags t1(Y), t2(X), t3(Z), give mList = [t2, t1].
        for (InOrderLine inOrderLine : inOrderLines) {


            for (InOrderUid inOrderUid : inOrderUids) {


                if (inOrderLine.getBarcode().equals(inOrderUid.getBarcode())) {

                    // Writes the line's suit, accessory flag and accessory category onto the tag
                    // object itself, which the adapter reads for display.
                    inOrderUid.setSkuSuit(inOrderLine.getSkuSuit());
                    inOrderUid.setSkuIsAcc(inOrderLine.getSkuIsAcc());
                    inOrderUid.setSkuAccCategory(inOrderLine.getSkuAccCategory());


                    mList.add(inOrderUid);


                }

            }


        }




        adapter.notifyDataSetChanged();
        stopProgressDialog(null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.out_bound_case_rfid_results_back)
    public void onClick() {

        getActivity().onBackPressed();
    }


    /**
     * Renders one tag per row, reusing convertView when the list recycles a row and looking up the
     * child views on every call.
     */
    public class ResultsListItem extends BaseListAdapter<InOrderUid> {
        /**
         * Holds only the row currently being bound and is overwritten on each bindView call.
         */
        InOrderUid inOrderUid;
        public ResultsListItem(Context mContext, List<InOrderUid> list) {
            super(mContext, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.in_bound_case_rfid_results_item, null);
            }
            inOrderUid = mList.get(position);
            TextView sku = (TextView) convertView.findViewById(R.id.inbound_order_details_sku);
            TextView epc = (TextView) convertView.findViewById(R.id.inbound_order_details_rfid);//RFID
            ImageView igAccessories = (ImageView) convertView.findViewById(R.id.is_accessories_ig);//配品
            TextView etSuit = (TextView) convertView.findViewById(R.id.suit_tv);//多件装
            TextView isAccessoriesTv = (TextView) convertView.findViewById(R.id.accessories_tv);//配品
            TextView tvAccCategory = (TextView) convertView.findViewById(R.id.sharpicons_tv);//配品类型

            sku.setText(inOrderUid.getBarcode());
            epc.setText(inOrderUid.getEpc());
            etSuit.setText("多件装: " + inOrderUid.getSkuSuit());

            // A flag of 0 shows the is_accessories icon; any other value shows un_accessories.
            if (inOrderUid.getSkuIsAcc() == 0) {
                igAccessories.setImageResource(R.mipmap.is_accessories);
            } else {
                igAccessories.setImageResource(R.mipmap.un_accessories);
            }
            tvAccCategory.setText("配品类型: " + inOrderUid.getSkuAccCategory());


            return convertView;
        }
    }
}
