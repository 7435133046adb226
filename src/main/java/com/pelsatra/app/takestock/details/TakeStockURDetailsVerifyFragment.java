/*
 * Lists the verify lines of one stock-take order and counts scanned barcodes against them.
 * Barcodes come from the edit field's send action or from ScanPresenter, and each one goes through
 * checkBarcode. checkBarcode bumps or creates a line, saves it through takeStockBoundBusiness, and
 * calls initData. initData refills mList from storage and shows the summed expected quantity. When
 * storage holds no lines for the order, initData calls queryBarcode to fetch the lines from the
 * server, and saveData merges and saves them before reloading. onCreateView must bind views before
 * init, and init must create the adapter before initData notifies it.
 */
package com.pelsatra.app.takestock.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockSkuLisrtResponse;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderVerifyLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The suppressed lint check concerns the constructor that takes the order argument.
 */
@SuppressLint("ValidFragment")
public class TakeStockURDetailsVerifyFragment extends BaseFragment {
    /**
     * Its id keys every load, lookup and save below; it is supplied only through the constructor.
     */
    private TsOrder tsOrder;
    /**
     * The same list instance is handed to the adapter, so it is always changed in place with
     * clear, addAll or add, followed by a notify, and never reassigned.
     */
    private List<TsOrderVerifyLine> mList = new ArrayList<>();

    public TakeStockURDetailsVerifyFragment(TsOrder tsOrder) {
        this.tsOrder = tsOrder;
    }


    @BindView(R.id.take_stock_ur_details_verify_order)
    TextView takeStockUrDetailsVerifyOrder;
    @BindView(R.id.take_stock_ur_details_verify_task)
    TextView takeStockUrDetailsVerifyTask;
    @BindView(R.id.take_stock_ur_details_verfiy_ed)
    EditText takeStockUrDetailsVerfiyEd;
    @BindView(R.id.take_stock_ur_details_verfiy_list)
    ListView takeStockUrDetailsVerfiyList;
    @BindView(R.id.take_stock_ur_details_verfiy_num)
    TextView takeStockUrDetailsVerfiyNum;

    private TakeStockURDetailsVerifyAdapter adapter;
    private ScanPresenter scanPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_ur_details_verify_layout, container, false);
        // Binding has to happen first because init and initData use the bound views.
        ButterKnife.bind(this, view);
        initScanPresenter();
        init();
        initData();
        return view;
    }

    private void init() {
        adapter = new TakeStockURDetailsVerifyAdapter(getActivity(), mList);
        takeStockUrDetailsVerfiyList.setAdapter(adapter);
        takeStockUrDetailsVerfiyEd.requestFocus();
        takeStockUrDetailsVerfiyEd.setImeOptions(EditorInfo.IME_ACTION_SEND);
        takeStockUrDetailsVerfiyEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware enter sends both a down and an up event; the up half is consumed
                // without action so one keypress submits once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_NULL covers an enter key from a physical keyboard; IME_ACTION_SEND covers
                // the soft keyboard's send button set above.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Upper-cased and then trimmed, so "  ab1 " becomes "AB1"; blank input only
                    // shows a prompt.
                    String barcode = takeStockUrDetailsVerfiyEd.getText().toString().toUpperCase().trim();
                    if (barcode.equals("")) {
                        showDialog(getString(R.string.default_input_barcode));
                    } else {
                        checkBarcode(takeStockUrDetailsVerfiyEd.getText().toString().toUpperCase().trim());
                        // Cleared after each submit so the next barcode starts in an empty field.
                        takeStockUrDetailsVerfiyEd.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        takeStockUrDetailsVerfiyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the list position matching the index in mList.
                final TsOrderVerifyLine tsOrderVerifyLine = mList.get(position);
                Config.showDiaLog(getActivity(), "是否确认重置条码:\n" + tsOrderVerifyLine.getBarcode(), "确定", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        // A line with an expected qty above zero is kept and only its scanned
                        // count is zeroed. A line with qty 0 has no expected quantity, for example
                        // one created by checkBarcode for an unknown barcode, so it is deleted.
                        if(tsOrderVerifyLine.getQty()>0){
                            tsOrderVerifyLine.setOperQty(0);
                            tsOrderVerifyLine.getModified();
                            TakeStockActivity.takeStockBoundBusiness.saveTsOrderVerifyLine(tsOrderVerifyLine);
                        }else {
                            TakeStockActivity.takeStockBoundBusiness.deleteTsOrderVerifyLine(tsOrderVerifyLine);
                        }
                        // Reloading from storage refreshes both the list and the total after the
                        // reset.
                        initData();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
                return true;
            }
        });
        takeStockUrDetailsVerifyTask.setText(tsOrder.getTaskName());
        takeStockUrDetailsVerifyOrder.setText(tsOrder.getOrderName());
    }

    private void initData() {
        mList.clear();
        List<TsOrderVerifyLine> data = TakeStockActivity.takeStockBoundBusiness.findTsOrderVerifyLines(tsOrder.getId());
        // A null result and an empty result both take the else branch.
        if (data != null && data.size() > 0) {
            int count=0;
            for(TsOrderVerifyLine line:data){
                // The total sums the expected qty, not the scanned operQty; lines with qty 3 and 5
                // display "8".
                count+=line.getQty();
            }
            mList.addAll(data);
            adapter.notifyDataSetChanged();
            takeStockUrDetailsVerfiyNum.setText(""+count);
        }else {
            // The adapter is still notified so the cleared list shows as empty.
            adapter.notifyDataSetChanged();
            takeStockUrDetailsVerfiyNum.setText("0");
            // An order with no stored lines triggers a server fetch. If the server also returns
            // nothing, a toast is shown and no further query is made.
            queryBarcode();
        }
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                BaseAppActivity.soundUtils.play(1);
                // Scanner input is upper-cased but not trimmed, unlike typed input.
                checkBarcode(barcode.toUpperCase());
            }
        }, new OnScanKeyDownListeren() {

            @Override
            public void onKeyDown(int keyCode) {
                // The scan key starts a read; the result arrives later through OnFinish.
                scanPresenter.startScanBarcode();
            }
        });
    }

    private void checkBarcode(String barcode) {
        // The lookup uses the order id and the barcode; a match gets one more scanned unit.
        TsOrderVerifyLine tsOrderVerifyLine = TakeStockActivity.takeStockBoundBusiness.getTsOrderVerifyLineByBarcode(tsOrder.getId(), barcode);
        if (tsOrderVerifyLine != null) {
            tsOrderVerifyLine.setOperQty(tsOrderVerifyLine.getOperQty() + 1);
            tsOrderVerifyLine.getModified();
        } else {
            // For an unknown barcode the new line uses the barcode as its sku name, with expected
            // qty 0 and scanned qty 1.
            tsOrderVerifyLine = new TsOrderVerifyLine();
            tsOrderVerifyLine.setTsOrderId(tsOrder.getId());
            tsOrderVerifyLine.setBarcode(barcode);
            tsOrderVerifyLine.setSkuName(barcode);
            tsOrderVerifyLine.setQty(0);
            tsOrderVerifyLine.setOperQty(1);
            tsOrderVerifyLine.getModified();
        }
        // Both branches save the line and then reload everything from storage instead of patching
        // mList.
        TakeStockActivity.takeStockBoundBusiness.saveTsOrderVerifyLine(tsOrderVerifyLine);
        initData();
    }

    private void queryBarcode() {
        // Both callbacks close this progress dialog, whether the request succeeds or fails.
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.upDataSkuInfo(tsOrder, false, 1, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockSkuLisrtResponse skuLisrtResponse = (TakeStockSkuLisrtResponse) result;
                // A missing or empty data list is treated as having no barcode details.
                if (skuLisrtResponse != null && skuLisrtResponse.getData() != null && skuLisrtResponse.getData().size() > 0) {
                    saveData(skuLisrtResponse.getData());
                } else {
                    showToast("无条码明细");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The cast assumes the error object is the same response type, and its error text
                // is shown in a dialog.
                TakeStockSkuLisrtResponse errorResult = (TakeStockSkuLisrtResponse) error;
                alertDialogError(errorResult.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void saveData(List<TakeStockSkuLisrtResponse.DataBean> data) {
        for(TakeStockSkuLisrtResponse.DataBean skuBean:data){
            boolean exiet=false;
            for(TsOrderVerifyLine line:mList){
                // Lines are matched by barcode against what is already in mList. A match takes the
                // server's operateQty as its expected qty and keeps its scanned operQty.
                if(skuBean.getBarcode().equals(line.getBarcode())){
                    line.setQty(skuBean.getOperateQty());
                    line.getModified();
                    exiet=true;
                    break;
                }
            }
            if(!exiet){
                // A barcode not yet listed becomes a line with the server's sku name and quantity
                // and zero scanned, so nothing counts as scanned yet.
                TsOrderVerifyLine line=new TsOrderVerifyLine();
                line.setTsOrderId(tsOrder.getId());
                line.setBarcode(skuBean.getBarcode());
                line.setSkuName(skuBean.getSkuName());
                line.setQty(skuBean.getOperateQty());
                line.setOperQty(0);
                line.getModified();
                // Adding to mList directly lets the single batch save below cover both merged and
                // new lines.
                mList.add(line);
            }
        }
        // The batch save runs at once in one transaction, so initData below reads the new rows.
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.saveTsOrderVerifyLines(mList);
            }
        });
        // initData clears mList and re-reads it from storage, so the displayed list reflects what
        // was saved.
        initData();
    }

    @OnClick({R.id.take_stock_ur_details_verify_back, R.id.take_stock_ur_details_verify_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_stock_ur_details_verify_back:
                onBack();
                break;
            case R.id.take_stock_ur_details_verify_refresh:
                // A refresh press that isFastClick(5000) reports as too soon is ignored, so
                // repeated presses do not stack server queries.
                if (SecondClickUtils.isFastClick(5000)) {
                    return;
                }
                queryBarcode();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // Config.setKeyCodeDown decides which key events count as the scan trigger; those start a
        // scan instead of reaching the default handling.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // Back, whether from the button or the key, is passed to the hosting activity's own back
        // handling.
        getActivity().onBackPressed();
    }
}
