/*
 * Counts RFID tags by product and barcode. While reading is on, each new EPC is added once to tags
 * and the on-screen total goes up. When reading stops, the batch goes to queryEpcList: matched
 * EPCs are grouped into prdoctBarcode by product code and then barcode, and unmatched ones go to
 * abnormalist. The queried EPCs then move from tags to datas, which was given to ScanPresenter
 * through initMap and is given back through clearPartOfData on clearing. prdoctBarcode is shared
 * with DetectionEpcByUniqueAdapter, so each change is followed by notifyDataSetChanged.
 */
package com.pelsatra.app.detection.bracodebyepc;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.extend.util.excel.ExcelUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.detection.epcbyunique.DetectionEpcByUniqueAdapter;
import com.pelsatra.app.detection.epcbyunique.DetectionEpcByUniqueDialogAdapter;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品检测(按条码): 读取 RFID 标签, 停止读取时向服务器查询标签, 按款号、条码归类;
 * 查不到的标签计入异常。点击条码查看其 EPC 并可找货, 可累计数量和导出条码数量。
 */
public class DetectionPrudoctByBarcodeFragment extends BaseFragment {
    @BindView(R.id.product_number)
    TextView productNumber;
    @BindView(R.id.take_stcok_epc_detection_product_barcode)
    LinearLayout takeStcokEpcDetectionProductBarcode;
    @BindView(R.id.detection_prudoct_barcode_succeed_num)
    TextView detectionPrudoctBarcodeSucceedNum;
    @BindView(R.id.detection_prudoct_barcode_error_num)
    TextView detectionPrudoctBarcodeErrorNum;
    @BindView(R.id.detection_prudoct_barcode_all_sum)
    TextView detectionPrudoctBarcodeAllSum;
    @BindView(R.id.detection_prudoct_barcode_list)
    ExpandableListView detectionPrudoctBarcodeList;
    @BindView(R.id.detection_prudoct_sku_all_number)
    TextView detectionPrudoctSkuAllNumber;
    @BindView(R.id.detection_prudoct_barcode_clear)
    Button detectionPrudoctBarcodeClear;
    @BindView(R.id.detection_prudoct_barcode_open)
    Button detectionPrudoctBarcodeOpen;

    /**
     * Set in onCreateView. The dialog's item listener passes it to FindEpcFragment, because inside
     * that anonymous listener this refers to the listener.
     */
    private DetectionPrudoctByBarcodeFragment instance = null;
    private ScanPresenter scanPresenter;
    private DetectionEpcByUniqueAdapter adapter;
    // 已归类的款号、条码
    private List<PrudoctByBarcodeBean> prdoctBarcode = new ArrayList<>();
    // 本次读取的 EPC (去重)
    private List<String> tags = new ArrayList<>();
    // 以前读取过的 EPC, 交给 ScanPresenter 去重
    private List<String> datas = new ArrayList<>();
    // 查不到商品的 EPC
    private List<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean> abnormalist = new ArrayList<>();
    /**
     * True while reading, and flipped only in scanRFID. OnFinish drops EPCs while it is false, and
     * clearing, accumulating and leaving are refused while it is true.
     */
    private boolean scanFlag = false;
    /**
     * Running totals over all batches since the last cleanData, shown in the succeed and error
     * TextViews.
     */
    private int succeedNum = 0;
    private int errorNum = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detection_prudoct_by_barcode_layout, container, false);
        // Binding has to come first, because init uses detectionPrudoctBarcodeList and the
        // listeners use the bound TextViews.
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initScanPresenter();
        return view;
    }

    private void init() {
        // The adapter keeps the prdoctBarcode reference itself, so addEpc and cleanData change
        // that same list in place and only need notifyDataSetChanged. Assigning a new list to
        // prdoctBarcode would leave the adapter showing the old one.
        adapter = new DetectionEpcByUniqueAdapter(prdoctBarcode, getActivity());
        detectionPrudoctBarcodeList.setAdapter(adapter);
        // Passing null removes the default expand/collapse arrow from each group row.
        detectionPrudoctBarcodeList.setGroupIndicator(null);
        detectionPrudoctBarcodeList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks up the barcode entry under the tapped product and shows its EPCs.
                // Returning true marks the click as handled.
                PrudoctByBarcodeBean.BracodeData data = prdoctBarcode.get(groupPosition).getBracodeDatas().get(childPosition);
                showEpcDialog(data.getEpcByUniqueList(), data.getBarcode());
                return true;
            }
        });
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.initMap(datas);
        // Mode 1 is set here, and onBack and the dialog's item listener set it back to 0 before
        // leaving.
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Drops reads while reading is off and EPCs already in this batch, so each EPC
                // counts once per batch. tags.contains is a linear search over the batch.
                if (scanFlag && !tags.contains(epc)) {
                    tags.add(epc);
                    // The TextView's text is the running counter: it is parsed, incremented and
                    // written back, e.g. "5" becomes "6". It must hold an integer string, which
                    // cleanData keeps true by resetting it to "0".
                    detectionPrudoctBarcodeAllSum.setText((Integer.parseInt(detectionPrudoctBarcodeAllSum.getText().toString()) + 1) + "");
                    PlaySoundPoolUtils.play(1);
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanRFID();
            }
        });
    }

    /**
     * 开启或停止读取; 停止时查询本次读取的标签
     */
    private void scanRFID() {
        // Without a current user the login screen opens and scanFlag stays unchanged.
        if (Config.getCurrentUser() == null) {
            LoginActivity.launchMe(getActivity());
            return;
        }
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanPresenter.startReadRfid(this);
            detectionPrudoctBarcodeOpen.setText(getString(R.string.default_read_stop_btn));
        } else {
            scanPresenter.stopReadRfid();
            detectionPrudoctBarcodeOpen.setText(getString(R.string.default_read_start_btn));
            if (tags.size() > 0) {
                // Shows the loading indicator with a limit of 80 * 1000 = 80000, and the reply
                // handlers hide it.
                showLoadingIndicatorlong(getString(R.string.default_load_checking), 80 * 1000);
                // The query runs 500 ms later on the main handler rather than at once.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A copy is sent, so the reply handler removes only these EPCs from tags.
                        // Anything read after reading restarts but before the reply arrives stays
                        // in tags for the next batch.
                        searchEpcList(new ArrayList<>(tags));
                    }
                }, 500);
            }
        }
    }

    private void searchEpcList(final List<String> list) {
        BaseAppActivity.requestManager.queryEpcList(list, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                hideLoadingIndicator();
                SkuTagListResponse response = (SkuTagListResponse) result;
                // Starts as every queried EPC. Each matched EPC is removed, so what is left are
                // the misses.
                List<String> unknown = new ArrayList<>(list);
                if (response.getData() != null) {
                    for (SkuTagListResponse.DataBean data : response.getData()) {
                        // A row counts only if it has a barcode and a product code and its EPC is
                        // still in unknown. remove returns false for an EPC already matched or not
                        // queried, so a duplicated row counts once. E.g. a query of [A, B, C] with
                        // rows A, A again, and B without a barcode groups A once (succeedNum +1),
                        // and B and C become abnormal (errorNum +2).
                        if (data.getBarcode() != null && data.getProductCode() != null && unknown.remove(data.getEpc())) {
                            addEpc(data.getProductCode(), data.getProductName(), data.getBarcode(), data.getEpc());
                            succeedNum++;
                        }
                    }
                }
                // Unmatched EPCs have no barcode, so the EPC itself is used as both epc and
                // unique.
                for (String epc : unknown) {
                    PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean bean = new PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean();
                    bean.setEpc(epc);
                    bean.setUnique(epc);
                    abnormalist.add(bean);
                    errorNum++;
                }
                // The batch moves from tags to datas so cleanData can later hand these EPCs to
                // clearPartOfData.
                datas.addAll(list);
                tags.removeAll(list);
                detectionPrudoctBarcodeSucceedNum.setText(String.valueOf(succeedNum));
                detectionPrudoctBarcodeErrorNum.setText(String.valueOf(errorNum));
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T> void onRequestError(T error) {
                // On error the indicator is hidden but tags is left as it was, so the failed batch
                // is sent again with the next stop.
                SkuTagListResponse errorResp = (SkuTagListResponse) error;
                alertDialogError(errorResp.getError());
                hideLoadingIndicator();
            }
        });
    }

    // 按款号、条码归类一个 EPC
    private void addEpc(String prudoctCode, String prudoctName, String barcode, String epc) {
        // Linear search for the product's group. prudoctCode must not be null, which searchEpcList
        // checks before calling.
        PrudoctByBarcodeBean prudoct = null;
        for (PrudoctByBarcodeBean bean : prdoctBarcode) {
            if (prudoctCode.equals(bean.getPrudoct())) {
                prudoct = bean;
                break;
            }
        }
        // A new group takes its product name from the first EPC that creates it.
        if (prudoct == null) {
            prudoct = new PrudoctByBarcodeBean();
            prudoct.setPrudoct(prudoctCode);
            prudoct.setPrudoctName(prudoctName);
            prudoct.setBracodeDatas(new ArrayList<PrudoctByBarcodeBean.BracodeData>());
            prdoctBarcode.add(prudoct);
        }
        // allNumber counts every EPC of the product across all its barcodes. E.g. E1 and E2 with
        // barcode B1 and E3 with B2 give allNumber 3, with B1 number 2 and B2 number 1.
        prudoct.setAllNumber(prudoct.getAllNumber() + 1);
        PrudoctByBarcodeBean.BracodeData bracodeData = null;
        for (PrudoctByBarcodeBean.BracodeData data : prudoct.getBracodeDatas()) {
            if (barcode.equals(data.getBarcode())) {
                bracodeData = data;
                break;
            }
        }
        if (bracodeData == null) {
            bracodeData = new PrudoctByBarcodeBean.BracodeData();
            bracodeData.setBarcode(barcode);
            bracodeData.setEpc(new ArrayList<String>());
            bracodeData.setEpcByUniqueList(new ArrayList<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean>());
            prudoct.getBracodeDatas().add(bracodeData);
        }
        bracodeData.setNumber(bracodeData.getNumber() + 1);
        bracodeData.getEpc().add(epc);
        PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean epcBean = new PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean();
        epcBean.setEpc(epc);
        // Matched EPCs use the barcode as unique, unlike abnormal entries, which use the EPC.
        epcBean.setUnique(barcode);
        bracodeData.getEpcByUniqueList().add(epcBean);
    }

    /**
     * 条码(或异常)下的 EPC 列表, 点击找货
     */
    private void showEpcDialog(final List<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean> epcs, String barcode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.deteciton_prudoct_barcode_epc_dialog_layout, null);
        builder.setView(contentView);
        TextView dialogBack = (TextView) contentView.findViewById(R.id.deteciton_prudoct_dialog_back);
        TextView dialogTitle = (TextView) contentView.findViewById(R.id.deteciton_prudoct_dialog_title);
        ListView listView = (ListView) contentView.findViewById(R.id.deteciton_prudoct_dialog_listview);
        // The dialog adapter gets the same list object, so the item listener's index i points into
        // epcs.
        listView.setAdapter(new DetectionEpcByUniqueDialogAdapter(getActivity(), epcs));
        // A null barcode marks the abnormal list and selects the error title.
        if (barcode == null) {
            dialogTitle.setText(getString(R.string.deteciton_epc_by_unique_log_error));
        } else {
            dialogTitle.setText(getString(R.string.deteciton_epc_by_unique_barcode) + barcode);
        }
        // show returns the dialog so both listeners below can dismiss it.
        final AlertDialog show = builder.show();
        dialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Resets the scanner the same way onBack does, then opens FindEpcFragment for the
                // tapped EPC.
                scanPresenter.setMode(0);
                scanPresenter.removeListener();
                BaseFragment.add(getActivity(), new FindEpcFragment(epcs.get(i).getEpc(), instance), true);
                show.dismiss();
            }
        });
    }

    @OnClick({R.id.detection_prudoct_barcode_clear, R.id.detection_prudoct_barcode_open, R.id.detection_prudoct_barcode_back,
            R.id.detection_prudoct_barcode_add_number, R.id.detection_prudoct_barcode_error_btn, R.id.detection_prudoct_barcode_export})
    public void onClick(View v) {
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.detection_prudoct_barcode_add_number:
                //累计本次数量后清空
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    break;
                }
                // Adds this round's total to the overall total, e.g. "10" + "4" gives "14".
                // cleanData then resets the round's total to "0" and keeps the overall total.
                detectionPrudoctSkuAllNumber.setText((Integer.parseInt(detectionPrudoctSkuAllNumber.getText().toString()) + Integer.parseInt(detectionPrudoctBarcodeAllSum.getText().toString())) + "");
                cleanData();
                break;
            case R.id.detection_prudoct_barcode_clear:
                cleanData();
                break;
            case R.id.detection_prudoct_barcode_open:
                scanRFID();
                break;
            case R.id.detection_prudoct_barcode_error_btn:
                // Opens the EPCs that had no match, across all batches since the last clear.
                showEpcDialog(abnormalist, null);
                break;
            case R.id.detection_prudoct_barcode_export:
                export();
                break;
            case R.id.detection_prudoct_barcode_back:
                onBack();
                break;
        }
    }

    /**
     * 清空本次数据; 清空的 EPC 可以再次读取
     */
    private void cleanData() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
            return;
        }
        // Called before datas is cleared so that ScanPresenter receives the EPCs queried so far;
        // clearing first would hand it an empty list.
        scanPresenter.clearPartOfData(datas);
        datas.clear();
        tags.clear();
        prdoctBarcode.clear();
        abnormalist.clear();
        succeedNum = 0;
        errorNum = 0;
        // detectionPrudoctSkuAllNumber is not reset here, so the accumulated total survives a
        // clear.
        detectionPrudoctBarcodeAllSum.setText("0");
        detectionPrudoctBarcodeErrorNum.setText("0");
        detectionPrudoctBarcodeSucceedNum.setText("0");
        adapter.notifyDataSetChanged();
    }

    /**
     * 导出条码与数量: 每行 条码\t数量
     */
    private void export() {
        if (prdoctBarcode.isEmpty()) {
            showToast(getString(R.string.take_stock_details_is_not_export_excel));
            return;
        }
        if (ExcelUtils.getSDPath() == null || ExcelUtils.getSDPath().isEmpty()) {
            alertDialogSuccess(getString(R.string.take_stock_details_is_not_export_excel));
            return;
        }
        // Writes under the Leader folder of the SD path, and makeDir is called on that folder
        // before writing.
        File f = new File(ExcelUtils.getSDPath() + "/Leader");
        ExcelUtils.makeDir(f);
        StringBuilder result = new StringBuilder();
        for (PrudoctByBarcodeBean prudoct : prdoctBarcode) {
            for (PrudoctByBarcodeBean.BracodeData data : prudoct.getBracodeDatas()) {
                // Writes one line per barcode, group by group, e.g. B1, a tab, 2 and CRLF for
                // barcode B1 read twice. Product codes and abnormal EPCs are not written.
                result.append(data.getBarcode()).append("\t").append(data.getNumber()).append("\r\n");
            }
        }
        ExcelUtils.getString(f.toString() + "/" + DateUtils.getStringDateShort() + ".txt", result.toString(), getActivity());
    }

    private void onBack() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the event is a scan trigger. Such keys toggle
        // reading and are consumed.
        if (Config.setKeyCodeDown(event)) {
            scanRFID();
            return true;
        }
        // Back is consumed and routed through onBack, so it is refused while reading.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
