/*
 * Shows one history record and its lines, with a time and code header taken from the record given
 * to the constructor and a list of lines fetched from the server. onCreateView binds the views and
 * then calls init before initData. init creates the adapter over mlist and fills the header.
 * initData requests the lines, turns each one into a DisplayOrderLine, appends it to the same
 * mlist and notifies the adapter. The order matters because the request callback uses mAdapter,
 * which init creates. The back view's click returns through the activity's back press.
 */
package com.pelsatra.app.display.display_no_order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayRodHistroyResponse;
import com.pelsatra.app.data.response.DisplayRodLinesResponse;
import com.pelsatra.persistence.entity.DisplayOrderLine;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DisplayNoOrderHistoryDetailFrg extends BaseFragment {
    @BindView(R.id.display_no_order_detail_histroy_detail_list)
    ListView displayNoOrderDetailHistroyDetailList;
    @BindView(R.id.display_no_order_detail_histroy_detail_time)
    TextView displayNoOrderDetailHistroyDetailTime;
    @BindView(R.id.display_no_order_detail_histroy_detail_code)
    TextView displayNoOrderDetailHistroyDetailCode;
    private DisplayRodHistroyResponse.DataBean rodData;

    private DisplayNoOrderDetailAdapter mAdapter;
    /**
     * Shared with the adapter, so rows appear only after items are added here and
     * notifyDataSetChanged is called.
     */
    private List<DisplayOrderLine> mlist = new ArrayList<>();

    /**
     * rodData must be non-null, since both init and initData read it directly.
     */
    public DisplayNoOrderHistoryDetailFrg(DisplayRodHistroyResponse.DataBean rodData) {
        this.rodData = rodData;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.display_no_order_histroy_detail_layout, container, false);
        //绑定注解
        ButterKnife.bind(this, mView);
        init();
        initData();
        return mView;
    }

    private void init() {
        mAdapter = new DisplayNoOrderDetailAdapter(getActivity(), mlist);
        displayNoOrderDetailHistroyDetailList.setAdapter(mAdapter);
        displayNoOrderDetailHistroyDetailList.setDividerHeight(10);
        // Drops the last four characters of the created string, so a 23-character value shows its
        // first 19. A value shorter than four characters makes substring throw.
        displayNoOrderDetailHistroyDetailTime.setText(getString(R.string.display_no_order_histroy_detail_text_2) + rodData.getCreated().substring(0, rodData.getCreated().length() - 4));
        displayNoOrderDetailHistroyDetailCode.setText(getString(R.string.display_no_order_histroy_detail_text_1) + rodData.getCode());
    }

    private void initData() {


        startProgressDialog(getString(R.string.default_load_query));
        // Requests the lines for this record's id with the fixed arguments false, 1 and 100. The
        // result arrives in a callback, so every branch below closes the progress dialog opened
        // above.
        BaseAppActivity.requestManager.searchDisplayLineList(rodData.getId(), false, 1, 100, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplayRodLinesResponse vo = (DisplayRodLinesResponse) result;
                // A null response or an empty data list shows the no-result error instead of
                // changing the list.
                if (vo != null && vo.getData().size() > 0) {
                    
                    for (DisplayRodLinesResponse.DataBean dataBean : vo.getData()) {
                        DisplayOrderLine displayOrderLine = new DisplayOrderLine();
                        // The order id and rod barcode come from the parent record's location id
                        // and storage place code, so every line built here carries the same two
                        // values.
                        displayOrderLine.setDisplayOrderId(rodData.getLocationId());
                        displayOrderLine.setDisplayRodBracode(rodData.getStoragePlaceCode());
                        displayOrderLine.setQty(dataBean.getQty());
                        // Each line starts with an operated quantity of 0, an error flag of "0"
                        // and, below, an upload flag of "1".
                        displayOrderLine.setOperQty(0);
                        displayOrderLine.setIsError("0");
                        displayOrderLine.setBarcode(dataBean.getBarcode());
                        displayOrderLine.setBracodeId(dataBean.getId());
                        displayOrderLine.setEpc(dataBean.getTagValue());
                        displayOrderLine.setReadNumber(dataBean.getOrdinal());

                        displayOrderLine.setProduct(dataBean.getSkuName());
                        // Concatenating with an empty string turns the numeric price into text, so
                        // a price of 12.5 is stored as "12.5".
                        displayOrderLine.setPrice(dataBean.getCurrentPrice() + "");
                        displayOrderLine.setProductColor(dataBean.getProductColorName());
                        displayOrderLine.setImage(dataBean.getImageUrl());
                        displayOrderLine.setIsUpload("1");

                        mlist.add(displayOrderLine);
                    }
                    stopProgressDialog(null);

                    // Runs after the loop so the list redraws once with all of the new lines.
                    mAdapter.notifyDataSetChanged();
                } else {
                    alertDialogError(getString(R.string.default_error_search_null));
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                // The error result is cast to the same response type, and its error text is shown
                // to the user.
                DisplayRodLinesResponse vo = (DisplayRodLinesResponse) result;
                alertDialogError(vo.getError());
                stopProgressDialog(null);
            }
        });
    }

    @OnClick(R.id.display_no_order_detail_histroy_detail_back)
    public void onClick() {
        // Hands the back action to the activity, which pops or closes this screen by its own
        // rules.
        getActivity().onBackPressed();
    }
}
