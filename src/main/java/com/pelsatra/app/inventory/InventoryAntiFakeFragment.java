/*
 * Reads RFID tags through a ScanPresenter, sends each read value to the server for an
 * anti-counterfeit check, and lists the results newest first. The read button or scan key toggles
 * reading through readOrClose. The first non-empty read stops reading and, unless a request is
 * already in flight (falg), calls setAntiFake. Its callback replaces any row for the same tag and
 * inserts the new response at the top. userFlag, set on each resume from the user's class, picks
 * EPC or TID for the reader, the request and the duplicate check. The presenter is rebuilt in
 * onResume and stopped in onPause.
 */
package com.pelsatra.app.inventory;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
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
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.AntiFakeResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

public class InventoryAntiFakeFragment extends BaseFragment {
    @BindView(R.id.anti_fake_btn)
    Button antiFakeBtn;
    @BindView(R.id.anti_fake_list)
    ScrollView antiFakeList;
    /**
     * Built in code and placed inside antiFakeList rather than bound from the layout.
     */
    GridRecyclerView antiFakeListView;
    BaseRecyclerAdapter antiFakeListAdapter;
    private ScanPresenter scanPresenter;
    /**
     * True while the reader is running; readOrClose flips it and a successful read sets it back to
     * false.
     */
    private boolean scanFlag = false;
    private boolean userFlag = false;//JS类用户按EPC查询，否则按TID查询

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inventory_anti_fake_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        antiFakeListView = new GridRecyclerView(getActivity());
        // Inserted as the scroll view's first child, with -1 for both sizes, which is
        // LayoutParams.MATCH_PARENT.
        antiFakeList.addView(antiFakeListView, 0, new FrameLayout.LayoutParams(-1, -1));
        // One span makes the grid a single-column list of result rows.
        antiFakeListView.setSpanCount(1);
        antiFakeListView.setItemMargin(0);
        antiFakeListAdapter = new BaseRecyclerAdapter();
        antiFakeListView.setAdapter(antiFakeListAdapter);
        antiFakeListAdapter.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh presenter is built on every resume, so reader mode and userFlag are re-read each
        // time the screen returns.
        initScanPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops reading on the presenter made by the last onResume; scanFlag and the button text
        // are left as they are.
        scanPresenter.stopReadRfid();
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        // JS-class users get read model 0 and EPC queries; every other class gets read model 2 and
        // TID queries.
        if (LoginHelper.getConfigByUserClasses(getActivity()).equals("JS")) {
            userFlag = true;
            scanPresenter.setReadDataModel(0);
        } else {
            userFlag = false;
            scanPresenter.setReadDataModel(2);
        }
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        // The first listener receives read data; the second turns presses of the scan key into the
        // same toggle as the button.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String barcodeStr) {
                // The sound plays for every callback, including empty reads that are otherwise
                // ignored.
                PlaySoundPoolUtils.play(1);
                // Empty or null reads leave the reader running; only a real value ends the scan.
                if (barcodeStr != null && !barcodeStr.isEmpty()) {
                    // Resetting scanFlag along with the button keeps the toggle in step, so the
                    // next press starts reading again.
                    scanFlag = false;
                    antiFakeBtn.setBackgroundResource(R.drawable.button_common);
                    antiFakeBtn.setText(getString(R.string.default_read_start_btn));
                    scanPresenter.stopReadRfid();
                    // Reads arriving while a check is still in flight are dropped, so at most one
                    // request is outstanding.
                    if (!falg) {
                        setAntiFake(barcodeStr);
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                InventoryAntiFakeFragment.this.readOrClose();
            }
        });

    }

    /**
     * Set when a request starts and cleared when it succeeds. onRequestError leaves it set, so
     * after an error it stays true until readOrClose starts a new read.
     */
    boolean falg = false;

    /**
     * EPC或者TID验证商品真伪
     *
     * @param barcodeStr
     */
    public void setAntiFake(String barcodeStr) {
        falg = true;
        scanPresenter.initData();
        startProgressDialog(getString(R.string.default_load_query));
        // userFlag tells the server whether barcodeStr is an EPC or a TID.
        BaseAppActivity.requestManager.antiFakeCheck(barcodeStr, userFlag, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                AntiFakeResponse mAntiFakeResponse = (AntiFakeResponse) result;
                // The same flag decides which field must be present for success and which one is
                // matched for duplicates.
                if (userFlag) {
                    //判断是否返回成功
                    if (mAntiFakeResponse.getEpc() != null) {
                        // Any earlier row for this tag is removed so each tag appears at most
                        // once. Example: rows with EPCs A, B, C and a new read of B remove index
                        // 1, then the insert below gives B, A, C.
                        if (antiFakeListAdapter.getItemCount() > 0) {
                            for (int i = 0; i < antiFakeListAdapter.getItemCount(); i++) {
                                // Matches on the scanned value, not the EPC in the new response;
                                // only the first matching row is removed.
                                if (((InventoryAntiFakeItem) antiFakeListAdapter.getItem(i)).mAntiFakeResponse.getEpc().equals(barcodeStr)) {
                                    antiFakeListAdapter.removeItem(i);
                                    break;
                                }
                            }
                        }
                        // Index 0 puts the newest result at the top of the list.
                        antiFakeListAdapter.addItem(new InventoryAntiFakeItem(mAntiFakeResponse), 0);
                    } else {
                        // If an error is reported, an error message is displayed.
                        alertDialogError(mAntiFakeResponse.getSuccess());
                    }
                } else {
                    //判断是否返回成功
                    if (mAntiFakeResponse.getTid() != null) {
                        // Same replace-then-insert step as the EPC branch, keyed on the tag's TID.
                        if (antiFakeListAdapter.getItemCount() > 0) {
                            for (int i = 0; i < antiFakeListAdapter.getItemCount(); i++) {
                                if (((InventoryAntiFakeItem) antiFakeListAdapter.getItem(i)).mAntiFakeResponse.getTid().equals(barcodeStr)) {
                                    antiFakeListAdapter.removeItem(i);
                                    break;
                                }
                            }
                        }
                        antiFakeListAdapter.addItem(new InventoryAntiFakeItem(mAntiFakeResponse), 0);
                    } else {
                        // If an error is reported, an error message is displayed.
                        alertDialogError(mAntiFakeResponse.getSuccess());
                    }
                }
                // Runs after either branch, so a response that lacks the expected field still
                // releases the guard and the dialog.
                falg = false;
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is also read as an AntiFakeResponse, and its error text is what
                // the dialog shows.
                AntiFakeResponse mFailureResponseResponse = (AntiFakeResponse) error;
                //If an error is reported, an error message is displayed.
                alertDialogError(mFailureResponseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 列表数据
     */
    private class InventoryAntiFakeItem extends AbsAdapterItem {
        /**
         * Holds the server's check result that this row shows.
         */
        public AntiFakeResponse mAntiFakeResponse;

        public InventoryAntiFakeItem(AntiFakeResponse mAntiFakeResponse) {
            this.mAntiFakeResponse = mAntiFakeResponse;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item layout's own root layout parameters are not
            // applied.
            return View.inflate(getActivity(), R.layout.inventory_anti_fake_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder viewHolder, View convertView, int position) {
            TextView antiFakeBarcodeText = convertView.findViewById(R.id.anti_fake_barcode);
            TextView antiFakeEpcText = convertView.findViewById(R.id.anti_fake_epc);
            TextView antiFakeTidText = convertView.findViewById(R.id.anti_fake_tid);
            TextView antiFakeNameText = convertView.findViewById(R.id.anti_fake_name);
            TextView antiFakeColorText = convertView.findViewById(R.id.anti_fake_color);
            TextView antiFakeOrderTypeNameText = convertView.findViewById(R.id.order_type_name);
            TextView antiFakeToWarehouseNameText = convertView.findViewById(R.id.to_warehouse_name);
            TextView operateWarehouseNameText = convertView.findViewById(R.id.operate_warehouse_name);
            TextView operateBoxNameText = convertView.findViewById(R.id.operate_box_name);
            // Rows may be rebound, so these fields are reset before the conditional sets below
            // fill them.
            antiFakeBarcodeText.setText("");
            antiFakeEpcText.setText("");
            antiFakeTidText.setText("");
            antiFakeNameText.setText("");
            antiFakeColorText.setText("");
            antiFakeOrderTypeNameText.setText("");
            antiFakeToWarehouseNameText.setText("");
            operateWarehouseNameText.setText("");
            operateBoxNameText.setText("");
            if (BaseAppActivity.isStrNotEmpty(mAntiFakeResponse.getBarcode())) {
                antiFakeBarcodeText.setText(mAntiFakeResponse.getBarcode());
            }
            if (BaseAppActivity.isStrNotEmpty(mAntiFakeResponse.getEpc())) {
                antiFakeEpcText.setText(mAntiFakeResponse.getEpc());
            }
            if (BaseAppActivity.isStrNotEmpty(mAntiFakeResponse.getTid())) {
                antiFakeTidText.setText(mAntiFakeResponse.getTid());
            }
            if (BaseAppActivity.isStrNotEmpty(mAntiFakeResponse.getSkuName())) {
                antiFakeNameText.setText(mAntiFakeResponse.getSkuName());
            }

            if (BaseAppActivity.isStrNotEmpty(mAntiFakeResponse.getProductColorName())) {
                antiFakeColorText.setText(mAntiFakeResponse.getProductColorName());
            }
            // Only the first DataBean in the response fills the origin, destination and operating
            // warehouse fields.
            if (BaseAppActivity.isListNotEmpty(mAntiFakeResponse.getData())) {
                AntiFakeResponse.DataBean dataBean = mAntiFakeResponse.getData().get(0);
                // Origin shows "name(code)". When both a business unit and a from-warehouse are
                // present, the warehouse line below overwrites this one, so the warehouse wins.
                if (BaseAppActivity.isStrNotEmpty(dataBean.getFromBusinessUnitName())) {
                    antiFakeOrderTypeNameText.setText(dataBean.getFromBusinessUnitName() + "(" + dataBean.getFromBusinessUnitCode() + ")");
                }
                if (BaseAppActivity.isStrNotEmpty(dataBean.getFromWarehouseCode())) {
                    antiFakeOrderTypeNameText.setText(dataBean.getFromWarehouseName() + "(" + dataBean.getFromWarehouseCode() + ")");
                }

                // Same override for the destination: a to-warehouse code replaces the business
                // unit text set here.
                if (BaseAppActivity.isStrNotEmpty(dataBean.getToBusinessUnitCode())) {
                    antiFakeToWarehouseNameText.setText(dataBean.getToBusinessUnitName() + "(" + dataBean.getToBusinessUnitCode() + ")");
                }
                if (BaseAppActivity.isStrNotEmpty(dataBean.getToWarehouseCode())) {
                    antiFakeToWarehouseNameText.setText(dataBean.getToWarehouseName() + "(" + dataBean.getToWarehouseCode() + ")");
                }
                // Shown only when the operating warehouse has a name; its code is appended in
                // parentheses.
                if (BaseAppActivity.isStrNotEmpty(dataBean.getOperateWarehouseName())) {
                    operateWarehouseNameText.setText(dataBean.getOperateWarehouseName() + "(" + dataBean.getOperateWarehousecode() + ")");
                }
            }
            // The box column shows the response's first tag field value.
            if (BaseAppActivity.isStrNotEmpty(mAntiFakeResponse.getTagFieldValue01())) {
                operateBoxNameText.setText(mAntiFakeResponse.getTagFieldValue01());
            }

        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }

        /**
         * A row for a single DataBean that shows its from-business-unit code and name. Neither
         * text is reset first, so empty fields leave whatever text the view already had.
         */
        private class AntiFakeItem extends AbsAdapterItem {
            AntiFakeResponse.DataBean dataBean;

            public AntiFakeItem(AntiFakeResponse.DataBean dataBean) {
                this.dataBean = dataBean;
            }

            @Override
            public View onCreateView(ViewGroup parent, int viewType) {
                return View.inflate(getActivity(), R.layout.inventory_anti_fake_list_item, null);
            }

            @Override
            public void onBindView(BaseRecyclerAdapter.BaseViewHolder viewHolder, View convertView, int position) {
                TextView antiFakeAddText = convertView.findViewById(R.id.anti_fake_add);
                TextView antiFakeTimeText = convertView.findViewById(R.id.anti_fake_time);
                if ((dataBean.getFromBusinessUnitCode() != null) && !dataBean.getFromBusinessUnitCode().isEmpty()) {
                    antiFakeAddText.setText(dataBean.getFromBusinessUnitCode());
                }
                if ((dataBean.getFromBusinessUnitName() != null) && !dataBean.getFromBusinessUnitName().isEmpty()) {
                    antiFakeTimeText.setText(dataBean.getFromBusinessUnitName());
                }
            }

            @Override
            public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

            }
        }
    }

    /**
     * Without a logged-in user no reading starts; the login screen opens instead.
     */
    public void readOrClose() {
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            if (scanFlag) {
                // Clearing the request guard here lets a new read trigger a check even if an
                // earlier request failed.
                falg = false;
                antiFakeBtn.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                antiFakeBtn.setText(getString(R.string.default_read_stop_btn));
                // Reading starts with the fragment passed in; results come back through the
                // OnFinishListener set in initScanPresenter.
                scanPresenter.startReadRfid(this);
            } else {
                // The start label used here differs from the one the read callback sets after a
                // successful scan.
                antiFakeBtn.setBackgroundResource(R.drawable.button_common);
                antiFakeBtn.setText(getString(R.string.default_read_start_scan_btn));
                scanPresenter.stopReadRfid();
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Resets the presenter to mode 0 and drops its listeners before leaving, so scans no longer
     * reach this fragment.
     */
    private void onBack() {
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        getActivity().onBackPressed();
    }

    @OnClick({R.id.anti_fake_back, R.id.anti_fake_btn})
    public void onClick(View view) {
        // Clicks already pass through the debouncing listener; fast repeats reported by
        // SecondClickUtils are also dropped.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.anti_fake_back:
                //返回
                onBack();
                break;
            case R.id.anti_fake_btn:
                //读取停止
                readOrClose();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown accepts the event as a scan-trigger key, reading is toggled,
        // and the event still falls through to the superclass result.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
        } else {
            // The first Enter press is consumed with no action; repeats fall through to the
            // superclass.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
                return true;
            }
            // The first Back press runs the same cleanup as the back button and is consumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);

    }
}
