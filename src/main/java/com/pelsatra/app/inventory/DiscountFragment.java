/*
 * Reads tags while scanning is on, picks one tag from each batch of reads, asks the server for its
 * price data and adds the returned entries to the top of a single-column list. The scan button, a
 * scan key reported by ScanPresenter and any key that Config.setKeyCodeDown accepts all go through
 * readOrClose. readOrClose toggles scanFlag and starts or stops both the reader and a 500 ms
 * timer. Reads arrive through the OnFinishListener into mData, and each timer tick inspects mData
 * on the main thread. A successful pick stops the scan and calls searchData. Leaving is refused
 * while scanFlag is true, and onDestroyView stops a scan that is still running.
 */
package com.pelsatra.app.inventory;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.PriceByBarcodeResponse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DiscountFragment extends BaseFragment {
    @BindView(R.id.inventory_discount_list)
    ScrollView inventoryDiscountList;
    @BindView(R.id.scan_qty)
    TextView scanQty;
    @BindView(R.id.inventory_discount_scan)
    Button inventoryDiscountScan;

    private BaseRecyclerAdapter epcListAdapter; //EPC数据适配器
    private GridRecyclerView epcListView;           //EPC列表控件
    private ScanPresenter scanPresenter;
    private Timer mTimer;
    /**
     * True from the moment readOrClose starts reading until it stops; the back paths and
     * onDestroyView check it before acting.
     */
    private boolean scanFlag = false;//是否正在读取
    /**
     * Shown in scanQty; it is set in init and again on reset.
     */
    private int scanNum = 0;
    /**
     * Tag strings collected from the reader between timer ticks; cleared after each pick attempt
     * or when the count passes 15.
     */
    private List<String> mData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.inventory_discount_layout, container, false);
        ButterKnife.bind(this, v);
        init();
        initScanPresenter();
        return v;
    }

    @Override
    public void onDestroyView() {
        // Stopping here keeps the timer and reader from running after the views they update are
        // gone. mTimer is set whenever scanFlag is true, because readOrClose creates it on that
        // branch.
        if (scanFlag) {
            scanFlag = false;
            mTimer.cancel();
            scanPresenter.stopReadRfid();//停止读码
        }
        super.onDestroyView();
    }

    private void init() {
        scanQty.setText(String.valueOf(scanNum));
        epcListView = new GridRecyclerView(getActivity());                 //创建EPC列表
        // The recycler list is built in code and inserted at index 0 of the layout's ScrollView,
        // where it fills the parent.
        inventoryDiscountList.addView(epcListView, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));  //添加到父容器
        epcListView.setSpanCount(1);                                                             //设置列表布局为单列
        epcListView.setItemMargin(0);                                                            //设置元素间距为0像素
        epcListAdapter = new BaseRecyclerAdapter();                                                 //创建EPC数据适配器
        epcListView.setAdapter(epcListAdapter);                                                  //绑定列表适配器
        epcListAdapter.clear();
    }

    private void initScanPresenter() {
        //初始化
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(0x01);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        //设置监听
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String str) {
                // Empty reads are dropped so they never count toward the batch size.
                if (str.isEmpty()){
                    return;
                }
                mData.add(str);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Any key the presenter reports toggles scanning, whatever its keyCode is.
                readOrClose();
            }
        });
    }

    private void readOrClose() {
        // Each call flips the state, so the same call starts a stopped scan and stops a running
        // one.
        scanFlag = !scanFlag;
        if (scanFlag) {
            inventoryDiscountScan.setText(getString(R.string.default_stop_btn));
            inventoryDiscountScan.setPadding(10, 10, 10, 10);
            inventoryDiscountScan.setBackgroundResource(R.drawable.button_reset_sharp);
            scanPresenter.startReadRfid(this);//开始读码
            mTimer = new Timer();
            // The task runs at once and then every 500 ms on the Timer's own thread, so its body
            // is posted to the main handler before it touches views or mData.
            mTimer.schedule(new java.util.TimerTask() {
                        @Override
                        public void run() {
                            AndroidUtils.MainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A tick that was already queued when scanning stopped does
                                    // nothing.
                                    if (!scanFlag) {
                                        return;
                                    }
                                    // More than 15 reads, for example 16, are thrown away without
                                    // a lookup and collection starts over. 0 reads show a hint
                                    // toast. 1 to 15 reads go to the lookup below.
                                    if (mData.size() > 15){
                                        mData.clear();
                                    }else {
                                        if (mData.size() == 0){
                                            showToast(getString(R.string.inventory_discount_load_text_3));
                                        }else{
                                            runOnUiThread(new java.util.TimerTask() {
                                                @Override
                                                public void run() {
                                                    // When a tag is picked, the success sound plays, its
                                                    // price is requested and readOrClose stops the scan.
                                                    // With no pick, scanning goes on.
                                                    String nearestEpc = scanPresenter.searchNearestEpc(mData);
                                                    if (nearestEpc != null) {
                                                        BaseAppActivity.soundUtils.play(1);
                                                        searchData(nearestEpc);
                                                        readOrClose();
                                                    }
                                                    // The batch and the presenter's read data are reset
                                                    // whether a tag was picked or not, so the next tick
                                                    // judges only fresh reads.
                                                    mData.clear();
                                                    scanPresenter.initData();
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    },
                    0, 500);
        } else {
            // Cancelling stops further ticks; ticks already posted are skipped by the scanFlag
            // check.
            mTimer.cancel();
            inventoryDiscountScan.setText(getString(R.string.default_read_btn));
            inventoryDiscountScan.setPadding(10, 10, 10, 10);
            inventoryDiscountScan.setBackgroundResource(R.drawable.button_common);
            scanPresenter.stopReadRfid();//停止读码
        }
    }

    private void searchData(String epc) {
        // The indicator shown here is hidden again in both callbacks.
        showLoadingIndicator(getString(R.string.default_load_query));
        List<String> list = new ArrayList<>();
        list.add(epc);
        // The request carries a one-element list holding the picked tag.
        BaseAppActivity.requestManager.getPriceByBarcode(list, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                PriceByBarcodeResponse priceResponse = (PriceByBarcodeResponse) result;
                // Each returned price entry is inserted at position 0, so the newest lookup sits
                // at the top. A null response or empty data plays another sound and shows an error
                // dialog instead.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(priceResponse.getData(), priceResponse)) {
                    for (PriceByBarcodeResponse.SkuPrice skuPrice : priceResponse.getData()) {
                        DiscountItem item = new DiscountItem(skuPrice);
                        epcListAdapter.addItem(item, 0);
                    }
                } else {
                    BaseAppActivity.soundUtils.play(2);
                    alertDialogError(getString(R.string.inventory_discount_load_text_4));
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T result) {
                // The error path also casts the result to PriceByBarcodeResponse and shows its
                // error text.
                PriceByBarcodeResponse priceResponse = (PriceByBarcodeResponse) result;
                alertDialogError(priceResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    @OnClick({R.id.inventory_discount_scan, R.id.inventory_discount_back, R.id.inventory_discount_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inventory_discount_scan:
                readOrClose();
                break;
            case R.id.inventory_discount_back:
                // Leaving while scanning is refused with a toast, so the reader has to be stopped
                // first. After leaving, the presenter's listeners are removed.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    getActivity().onBackPressed();
                    scanPresenter.removeListener();
                }
                break;
            case R.id.inventory_discount_reset:
                epcListAdapter.clear();
                // After clear, this sets the counter to the size of the emptied list.
                scanNum = epcListAdapter.mItemList.size();
                scanQty.setText(String.valueOf(scanNum));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys accepted by Config.setKeyCodeDown toggle scanning and are consumed. Back acts only
        // on its first press, not on auto-repeats, and is consumed whether or not leaving is
        // allowed.
        if (Config.setKeyCodeDown(event)){
            readOrClose();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
            } else {
                getActivity().onBackPressed();
                scanPresenter.removeListener();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 数据实体
     */
    private class DiscountItem extends AbsAdapterItem {
        //数据类对象
        PriceByBarcodeResponse.SkuPrice skuPrice;

        /**
         * Holds one price entry; each time the adapter binds the row, the row's views are filled
         * from it.
         */
        public DiscountItem(PriceByBarcodeResponse.SkuPrice skuPrice) {
            this.skuPrice = skuPrice;
        }

        /**
         * 获取视图
         */
        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.inventory_discount_item, null);
            return view;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TextView barcodeText = view.findViewById(R.id.barcode);
            TextView prodText = view.findViewById(R.id.prod);
            TextView priceText = view.findViewById(R.id.price);
            TextView curPriceText = view.findViewById(R.id.current_price);
            TextView discountText = view.findViewById(R.id.discount);
            TextView startTimeText = view.findViewById(R.id.start_time);
            TextView stopTimeText = view.findViewById(R.id.stop_time);

            barcodeText.setText(skuPrice.getBarcode());
            prodText.setText(skuPrice.getProductName());
            curPriceText.setText(skuPrice.getSkuName());
            priceText.setText(String.valueOf(skuPrice.getPrice()));
            // The discount is multiplied by ten before it goes into the inventory_discount_fold
            // format string, so a value of 0.8 is passed as 8.
            discountText.setText(I18n.getMessage(getString(R.string.inventory_discount_fold), skuPrice.getDiscount()*10));
            startTimeText.setText(DateUtils.dateToStrLong(skuPrice.getDateTimeBegin()));
            stopTimeText.setText(DateUtils.dateToStrLong(skuPrice.getDateTimeEnd()));
        }

        /**
         * Nothing has to happen when a row is attached, so this override is empty.
         */
        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {
        }
    }
}
