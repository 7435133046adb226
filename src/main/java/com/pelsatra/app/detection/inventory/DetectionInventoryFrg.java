/*
 * Looks up stock for typed or scanned barcodes. Input comes from the edit text's send action, the
 * search button, or the scanner callback, and every path goes through searchInventory(). That
 * method checks the length, cuts a product code off the end of the barcode, adds the code once to
 * prodCodeList and sends the whole list to the server. The response rebuilds the list with one
 * summary row per code and one detail row per matching barcode. Reset empties the code list and
 * the rows, and back leaves the screen and sets the scanner to mode 0.
 */
package com.pelsatra.app.detection.inventory;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.pelsatra.app.data.response.InventoryResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.SoundUtils;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索界面
 *
 */
@SuppressLint("ValidFragment")
public class DetectionInventoryFrg extends BaseFragment {
    /**
     * Filled by the view binder in onCreateView, and null again after its unbind.
     */
    @BindView(R.id.detection_inventory_edit)
    EditText detectionInventoryEdit;
    @BindView(R.id.detection_inventory_list)
    ScrollView detectionInventoryList;
    /**
     * Built in code rather than in the layout, and placed as the first child inside the scroll
     * view.
     */
    private GridRecyclerView detectionInventoryListView;
    //列表适配器
    private BaseRecyclerAdapter detectionInventoryListAdapter;

    private ScanPresenter scanPresenter;

    /**
     * Holds the distinct product codes searched so far. Each search sends the whole list, so
     * earlier codes stay on screen until reset.
     */
    private List<String> prodCodeList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detection_inventory_layout, container, false);
        // Binding has to come before init(), because init dereferences the bound fields.
        ButterKnife.bind(this, view);
        init();
        initScanPresenter();
        return view;
    }

    private void init() {
        detectionInventoryEdit.setFocusable(true);
        detectionInventoryEdit.setFocusableInTouchMode(true);
        // Focus goes to the edit text so that typed or keyboard-style input lands there without a
        // tap.
        detectionInventoryEdit.requestFocus();
        detectionInventoryEdit.findFocus();
        detectionInventoryEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        detectionInventoryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up events are consumed here without a search, so a hardware Enter, which
                // arrives as IME_NULL, triggers one search on key-down rather than two.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_NULL:
                        searchInventory();
                        return true;
                }
                return false;
            }
        });

        detectionInventoryListView = new GridRecyclerView(getActivity());
        // Index 0 inserts the list ahead of any other child of the scroll view, filling the parent
        // both ways.
        detectionInventoryList.addView(detectionInventoryListView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        detectionInventoryListView.setSpanCount(1);
        detectionInventoryListView.setItemMargin(0);
        detectionInventoryListAdapter = new BaseRecyclerAdapter();
        detectionInventoryListView.setAdapter(detectionInventoryListAdapter);
        detectionInventoryListAdapter.clear();
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);// 扫描功率
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // A scanned barcode takes the same path as typed text: it is written into the edit
                // text, then read back and validated by searchInventory().
                detectionInventoryEdit.setText(barcode);
                searchInventory();
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The scan key starts a barcode read, and the result arrives later in OnFinish
                // above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * 检索
     */
    private void searchInventory() {
        // The trimmed, upper-cased text is written back so the field shows exactly the string that
        // was validated.
        String s = detectionInventoryEdit.getText().toString().trim().toUpperCase();
        detectionInventoryEdit.setText(s);
        // Only lengths 9 to 18 are accepted; for example 8 or 19 characters play the error sound
        // and stop here.
        if (s.length() <= 8 || s.length() >= 19) {
            SoundUtils.playErrorSound();
            showToast(getString(R.string.default_bracode_not_exist));
            return;
        }
        String prod_code;
        // A 14-character barcode loses its last 5 characters and any other accepted length loses
        // its last 4. For example "ABCDEFGHI12345" gives "ABCDEFGHI", and a 12-character barcode
        // gives an 8-character code.
        if (s.length() == 14) {
            prod_code = s.substring(0, s.length() - 5);
        } else {
            prod_code = s.substring(0, s.length() - 4);
        }
        // 去重
        boolean isNew = true;
        // A duplicate code is not added again, but the search below still runs and refreshes the
        // rows.
        for (String code : prodCodeList) {
            if (code.equals(prod_code)) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            prodCodeList.add(prod_code);
        }
        // The code is added before the login check, so without a user it stays in the list and is
        // sent with the next search.
        if (Config.getCurrentUser() == null) {
            LoginActivity.launchMe(getActivity());
            return;
        } else {
            // Sends the whole accumulated list, not only the code just derived.
            searchInventory(prodCodeList);
        }
    }


    /**
     * 请求服务器查询库存
     *
     * @param prod_code
     */
    private void searchInventory(final List<String> prod_code) {
        // Each callback branch closes this dialog itself.
        startProgressDialog(getString(R.string.default_load_query));
        RequestManager.RequestCallback requestCallback = new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                InventoryResponse data = (InventoryResponse)response;
                // The rows are rebuilt from scratch on every response, so rows left from an
                // earlier search are never merged.
                detectionInventoryListAdapter.clear();
                // When isListNotEmpty returns true the returned rows are matched to the codes.
                // Otherwise every code is shown with a quantity of 0.
                if (BaseAppActivity.isListNotEmpty(data.getData())) {
                    //循环查询条码的商品规格编号
                    for (String prod_codes : prod_code) {
                        // num adds up qty over the returned rows whose custom field 01 matches
                        // this code under isStrCompare.
                        int num = 0;
                        //循环服务器链回来的数据
                        for (InventoryResponse.DataBean dateBean : data.getData()) {
                            //查询商品规格编号
                            if (BaseAppActivity.isStrCompare(prod_codes,dateBean.getCustomFieldValue01())) {
                                // Every row is inserted at position 0. For a code, the detail rows
                                // go in first and the summary row last, so the summary sits above
                                // its details, and codes later in the list appear above earlier
                                // ones.
                                detectionInventoryListAdapter.addItem(new DetectionInventoryItem(dateBean, 2, dateBean.getQty()), 0);
                                //数量做相加
                                num = num + dateBean.getQty();
                            }
                        }
                        //最后做显示
                        detectionInventoryListAdapter.addItem(new DetectionInventoryItem(prod_codes, 1, num), 0);
                    }
                    stopProgressDialog(null);
                } else {
                    for (String prod_codes : prod_code) {
                        detectionInventoryListAdapter.addItem(new DetectionInventoryItem(prod_codes, 1, 0), 0);
                    }
                    stopProgressDialog(null);
                }

            }

            @Override
            public <T> void onRequestError(T response) {
                InventoryResponse data = (InventoryResponse)response;
                // The error payload is cast to InventoryResponse just as a success is, and its
                // getError text goes into the dialog.
                alertDialogError(data.getError());
                stopProgressDialog(null);
            }
        };
        BaseAppActivity.requestManager.queryInventoryList(null,prod_code, requestCallback);
    }


    /**
     * These ids match the three views wired to onClick in the view binder.
     */
    @OnClick({R.id.detection_inventory_back, R.id.detection_inventory_btn, R.id.detection_inventory_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detection_inventory_back:
                onBack();
                break;
            case R.id.detection_inventory_btn:
                searchInventory();
                break;
            case R.id.detection_inventory_reset:
                // Clearing the codes as well as the rows means the next search starts from one
                // code only.
                detectionInventoryListAdapter.clear();
                prodCodeList.clear();
                break;
        }
    }

    private void onBack() {
        // After leaving, the scanner goes back to mode 0 and loses its listeners, so scans no
        // longer reach this fragment.
        getActivity().onBackPressed();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown accepts the event as the scan trigger, a scan starts and the
        // key is consumed.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        }

        // The first press of Enter is consumed here without any action; repeated presses fall
        // through to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && (event.getRepeatCount() == 0)) {

            return true;
        }

        // Back does the same as the back view: it leaves the screen and resets the scanner.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A list row whose index selects the form: 1 is a summary showing productCode, and 2 is a
     * detail showing the barcode of dataBean.
     */
    private class DetectionInventoryItem extends AbsAdapterItem {
        //商品规格编号
        public String productCode;
        //类型
        public int index;
        //库存
        public int inventory;
        //检索返回的商品数据
        InventoryResponse.DataBean dataBean;

        // 检索返回的商品数据
        public DetectionInventoryItem(InventoryResponse.DataBean dataBean, int index, int inventory) {
            // Only one constructor's data is set: productCode is null for index-2 rows and
            // dataBean for index-1 rows. onBindView reads only the field that matches index.
            this.dataBean = dataBean;
            this.index = index;
            this.inventory = inventory;
        }


        //商品规格编号的数据
        public DetectionInventoryItem(String productCode, int index, int inventory) {
            this.productCode = productCode;
            this.index = index;
            this.inventory = inventory;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.detection_inventory_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int viewType) {
            View item = view.findViewById(R.id.inventory_item);
            TextView srarch_name = (TextView) view.findViewById(R.id.inventory_item_search_name);
            TextView prod_code = (TextView) view.findViewById(R.id.detection_inventory_item_prodcode);
            TextView number = (TextView) view.findViewById(R.id.detection_inventory_item_qty);

            // Any other index leaves the inflated views unfilled.
            switch (index) {
                case 1:
                    srarch_name.setText(getString(R.string.storage_search_text_2));
                    prod_code.setText(productCode);
                    number.setText(String.valueOf(inventory));
                    // Summary rows get a white background and detail rows the main button color,
                    // which sets them apart in the mixed list.
                    item.setBackgroundColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    srarch_name.setText(getString(R.string.storage_search_text_5));
                    prod_code.setText(dataBean.getBarcode());
                    number.setText(String.valueOf(inventory));
                    item.setBackgroundColor(getResources().getColor(R.color.main_button_color));
                    break;
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view) {

        }
    }

}
