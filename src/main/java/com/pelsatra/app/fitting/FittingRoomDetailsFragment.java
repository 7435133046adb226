/*
 * Shows the tags recorded for one fitting-room group. It reads the server address, group and count
 * from arguments, labels the header, asks the request manager for the group's records, and lists
 * each tag, or a single placeholder row when there are none. Tapping a tag looks up its SKU data.
 * A match opens a dialog with the tag, barcode and product name, while no match or a request error
 * shows a toast and opens FindEpcFragment for that tag. initView must run before initData, because
 * it builds dataBean and the adapter that initData fills.
 */
package com.pelsatra.app.fitting;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.FittingRoomDetailsResponse;
import com.pelsatra.app.data.response.FittingRoomResponse;
import com.pelsatra.app.find.FindEpcFragment;

public class FittingRoomDetailsFragment extends BaseFragment {
    /**
     * newInstance and initView both use these argument keys, so the strings must match on both
     * sides.
     */
    private static final String KEY_IP = "IP";
    private static final String KEY_GROUP = "Group";
    private static final String KEY_COUNT = "Count";

    private String mUrlIp;
    /**
     * Holds the group and count read from arguments, and initView rebuilds it on each
     * onCreateView.
     */
    private FittingRoomResponse.DataBean dataBean;
    private BaseRecyclerAdapter mAdapter;

    @BindView(R.id.grv_epc)
    GridRecyclerView mGrvEpc;
    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_fitting_count)
    TextView mTvFittingCount;

    Unbinder unbinder;

    /**
     * The group is later parsed as an int for the request, so callers must pass a decimal string
     * such as "3".
     */
    public static FittingRoomDetailsFragment newInstance(String ip, String group, int count) {
        FittingRoomDetailsFragment fragment = new FittingRoomDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_IP,ip);
        bundle.putString(KEY_GROUP,group);
        bundle.putInt(KEY_COUNT,count);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fitting_room_details_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // initView must come first: it creates dataBean and mAdapter, which initData reads and
        // fills.
        initView();
        initData();

        return rootView;
    }

    private void initView() {
        dataBean = new FittingRoomResponse.DataBean();

        // Without arguments, mUrlIp and the group stay null and the count stays 0, and
        // Integer.valueOf(null) in initData then throws NumberFormatException.
        if (getArguments() != null) {
            mUrlIp = getArguments().getString(KEY_IP);
            dataBean.setGroup(getArguments().getString(KEY_GROUP));
            dataBean.setCount(getArguments().getInt(KEY_COUNT));
        }

        // A single column, so each tag takes a full row.
        mGrvEpc.setSpanCount(1);
        mGrvEpc.setItemMargin(2,0,2,2);

        mAdapter = new BaseRecyclerAdapter();
        mGrvEpc.setAdapter(mAdapter);
        mAdapter.clear();
    }

    private void initData() {
        // The group comes before the room label, so group "3" gives "3" followed by the
        // fitting_room string.
        mTvRoomName.setText(dataBean.getGroup() + getResources().getString(R.string.fitting_room));
        mTvFittingCount.setText(getResources().getString(R.string.fitting_room_count_details) + dataBean.getCount());
        // The group string is parsed to an int for the request, and a non-numeric group makes
        // Integer.valueOf throw before any request is sent.
        BaseAppActivity.requestManager.getFittingRoomDetails(mUrlIp,Integer.valueOf(dataBean.getGroup()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                FittingRoomDetailsResponse res = (FittingRoomDetailsResponse) data;

                // An empty record list produces exactly one placeholder row and no tag rows.
                if (res.getTagRecords().size() <= 0) {
                    mAdapter.addItem(new FittingRoomNoDetailsItem());
                } else {
                    // Walking from the end adds the records in reverse, so records A, B, C are
                    // listed as C, B, A.
                    for (int i = res.getTagRecords().size() - 1; i >= 0 ; i--) {
                        mAdapter.addItem(new FittingRoomDetailsItem(res.getTagRecords().get(i).getTag()));
                    }
                }
            }

            @Override
            public <T> void onRequestError(T errorMsg) {

            }
        });
    }

    /**
     * Called through the view binder's debounced listener, and the back view hands control to the
     * activity's back handling.
     */
    @OnClick({R.id.iv_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Shows a loading indicator, then, on a result with at least one data entry, shows that
     * entry's barcode and product name. Otherwise, or on error, it shows a toast and pushes
     * FindEpcFragment for the same tag.
     */
    private void checkSkuTag(final String epc) {
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkSkuTag(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CheckSkuTagResponse res = (CheckSkuTagResponse) result;

                if (res.getData() != null && res.getData().size() > 0) {
                    // Only the first entry is used when several come back.
                    CheckSkuTagResponse.DataBean dataBean = res.getData().get(0);
                    showEpcData(epc,dataBean.getBarcode(), dataBean.getProductName());
                } else {
                    showToast(getString(R.string.default_label_not_data));
                    add(getActivity(), new FindEpcFragment(epc), true);
                }
                // Hidden on both branches, after the dialog or the new fragment has been set up.
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T error) {
                hideLoadingIndicator();
                showToast(getString(R.string.default_label_not_data));
                add(getActivity(), new FindEpcFragment(epc), true);
            }
        });
    }

    /**
     * Builds a dialog from its own layout, and fills each text by formatting a resource template
     * with the value through I18n.getMessage.
     */
    private void showEpcData(String epc,String barocde, String productName) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = View.inflate(getActivity(), R.layout.fitting_room_details_epc_data_layout, null);
        TextView tvEpc = contentView.findViewById(R.id.tv_epc);
        TextView tvBarcode = contentView.findViewById(R.id.tv_barcode);
        TextView tvBarcodeName = contentView.findViewById(R.id.tv_barcode_name);
        Button btnFind = contentView.findViewById(R.id.btn_find);
        Button btnOk = contentView.findViewById(R.id.btn_ok);

        tvEpc.setText(I18n.getMessage(getResources().getString(R.string.fitting_room_details_epc),epc));
        tvBarcode.setText(I18n.getMessage(getResources().getString(R.string.fitting_room_details_barcode),barocde));
        tvBarcodeName.setText(I18n.getMessage(getResources().getString(R.string.fitting_room_details_barcode_name),productName));

        builder.setView(contentView);
        // show() returns the dialog, which both button listeners need in order to dismiss it.
        final AlertDialog dialog = builder.show();

        // 导航
        btnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The find screen is added first, and the dialog is dismissed after it.
                add(getActivity(), new FindEpcFragment(epc), true);
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * One row per tag, and tapping the row starts the SKU lookup for that tag.
     */
    private class FittingRoomDetailsItem extends AbsAdapterItem {
        String epc;

        public FittingRoomDetailsItem(String epc) {
            this.epc = epc;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.fitting_room_details_item, null);
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TextView tvEpc = view.findViewById(R.id.tv_epc);
            tvEpc.setText(epc);

            // The listener is set again on each bind, replacing any listener left by an earlier
            // row that used this view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkSkuTag(epc);
                }
            });
        }
    }

    /**
     * Placeholder row shown when the group has no tag records, so it has nothing to bind.
     */
    private class FittingRoomNoDetailsItem extends AbsAdapterItem {

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(),R.layout.fitting_room_no_details_item,null);
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {

        }
    }
}
