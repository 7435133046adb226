/*
 * Collects barcodes, from the scanner or typed in, into a list of DetectionLine records stored
 * through DetectionActivity.detectionBusiness, and lets the user upload, export to a spreadsheet
 * or delete them. onCreateView binds the views, then calls init, initData, initScanPresenter and
 * inputUrl in that order. init must run before initData because initData notifies the adapter that
 * init creates. Both input paths end in saveBarcode, which either re-saves an existing line or
 * prepends and stores a new one, then reloads the list. mList is the one list shared by the
 * adapter, upload, export and the batched delete.
 */
package com.pelsatra.app.detection;

import android.app.AlertDialog;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.DateUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.excel.ExcelUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.detection.collection.DetectionCollectionAdapter;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.DetectionLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description:采集sku
 */

public class DetectionCollectionSkuFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * The same list instance is handed to the adapter. It is cleared and refilled in place, never
     * reassigned, so the adapter always shows its current contents.
     */
    private List<DetectionLine> mList = new ArrayList<>();
    private DetectionCollectionAdapter adapter;
    private ScanPresenter scanPresenter;
    private String barcode;
    /**
     * Upload address. It is loaded from LoginHelper when the dialog opens, replaced when a valid
     * URL is committed, and read by the upload button.
     */
    private String connectUrl;

    @BindView(R.id.take_stock_barcode_sku)
    EditText takeStockBarcodeSku;
    @BindView(R.id.detection_collection_list)
    ListView detectionCollectionList;
    @BindView(R.id.detection_collection_total)
    TextView detectionCollectionTotal;
    /**
     * Single header column for the export, matching the one-cell rows built by getBillData_VIP.
     */
    private String[] title = {"唯一码"};

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detection_collection_sku_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        initData();
        initScanPresenter();
        inputUrl();
        return view;
    }

    /**
     * 初始化
     */
    private void initData() {
        List<DetectionLine> list = DetectionActivity.detectionBusiness.findLineByBarcodeList();
        // A null or empty result leaves mList unchanged, so the lines already on screen stay. The
        // total text is still refreshed from mList's size either way.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        detectionCollectionTotal.setText(I18n.getMessage(getString(R.string.detection_collection_text_2), mList.size()));
    }

    /**
     * 初始化listView
     */
    private void init() {
        adapter = new DetectionCollectionAdapter(getActivity(), mList);
        detectionCollectionList.setAdapter(adapter);
        takeStockBarcodeSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        takeStockBarcodeSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key reports both a down and an up event. The up event is
                // consumed with no action, so one press saves the barcode only once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // IME_NULL is the action id reported for the Enter key, so both the soft
                // keyboard's send button and a physical Enter save the code.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Typed input is uppercased and trimmed but, unlike scanned input, not passed
                    // through Config.cutOut.
                    String barcode = takeStockBarcodeSku.getText().toString().toUpperCase().trim();
                    saveBarcode(barcode);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 上位链接
     */
    private void inputUrl() {
        // This dialog opens each time the view is created and again whenever an upload finds no
        // URL.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.detection_collection_dialog, null);
        builder.setView(view);
        Button closeButton = (Button) view.findViewById(R.id.detection_collection_dialog_close);
        Button commitButton = (Button) view.findViewById(R.id.detection_collection_dialog_commit);
        final EditText socketUrl = (EditText) view.findViewById(R.id.detection_collection_dialog_ed);
        // show() creates and displays the dialog. The reference is kept so both button listeners
        // can dismiss it.
        final AlertDialog show = builder.show();
        connectUrl = LoginHelper.getCollectionUrl(getActivity());
        // The stored URL is copied into the field only when isStrNotEmpty returns true, so the dialog
        // is prefilled exactly under that condition.
        if (BaseAppActivity.isStrNotEmpty(connectUrl)) {
            socketUrl.setText(connectUrl);
        }
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = socketUrl.getText().toString().trim();
                if (url == null || url.equals("") || !url.startsWith("http://")) {
                    showToast(getString(R.string.detection_collection_url_tv));
                } else {
                    // Persisting the URL means the next opening of this dialog is prefilled with
                    // it.
                    LoginHelper.saveCollectionUrl(getActivity(), url);
                    connectUrl = url;
                    show.dismiss();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a valid URL also leaves the screen.
                show.dismiss();
                onBack();
            }
        });
    }

    //保存条码
    private void saveBarcode(String barcode) {
        // Looking the barcode up in storage decides between a repeat scan and a new record.
        DetectionLine line = DetectionActivity.detectionBusiness.findLineByBarcode(barcode);
        // Repeat scan: no new line is added. The existing line is marked updated and saved again,
        // and the error sound tells the user it was a duplicate.
        if (line != null) {
            line.markUpdated();
            DetectionActivity.detectionBusiness.saveLine(line);
            //提示
            BaseAppActivity.soundUtils.playErrorSound();
            initData();
        } else {
            // A new line starts not uploaded, with quantity 1. The display form from
            // Config.showBarcodeInfo is stored beside the raw barcode.
            final DetectionLine finalDetectionLine = new DetectionLine();
            String barcodeInfo = Config.showBarcodeInfo(barcode);
            finalDetectionLine.setShowBarcode(barcodeInfo);
            finalDetectionLine.setBarcode(barcode);
            finalDetectionLine.setIsUpload("0");//0未上传  1已上传
            finalDetectionLine.setOperQty(1);
            finalDetectionLine.getModified();
            // A new line is shown at the top of the list first. The save then runs at once, and
            // initData() in it reloads the list from storage.
            mList.add(0, finalDetectionLine);
            adapter.notifyDataSetChanged();
            //提示
            PlaySoundPoolUtils.play(1);
            DetectionActivity.detectionBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    DetectionActivity.detectionBusiness.saveLine(finalDetectionLine);
                    initData();
                }
            });
        }

    }

    /**
     * 初始化扫描客户端
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        //sku模式
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {

            @Override
            public void OnFinish(String code) {
                // The scanned code is uppercased, trimmed and cut by Config.cutOut using the
                // user's class config. A null result means the code did not fit, and it is shown
                // as an error rather than saved.
                String cutPresent = Config.cutOut(LoginHelper.getConfigByUserClasses(getActivity()), code.toUpperCase().trim());
                if (cutPresent != null) {
                    saveBarcode(cutPresent);
                } else {
                    alertDialogError(getString(R.string.take_stock_details_barcode_error));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the view fields and button listeners, so the fragment holds
        // no views once its view is gone.
        unbinder.unbind();
    }


    @OnClick({R.id.detection_collection_back, R.id.detection_collection_sku_export, R.id.detection_collection_clean, R.id.detection_collection_sku_upload})
    public void onViewClicked(View view) {
        // All four buttons reach this one handler through the binder. The view id picks the
        // action.
        switch (view.getId()) {
            case R.id.detection_collection_back:
                onBack();
                break;
            case R.id.detection_collection_sku_upload:
                //上传服务器
                if (!BaseAppActivity.isStrNotEmpty(connectUrl) || connectUrl.split(":").length < 1) {
                    showToast(getString(R.string.detection_collection_text_1));
                    inputUrl();
                } else {
                    upLoadInfo(connectUrl);
                }
                break;
            case R.id.detection_collection_clean:
                // Deletion starts only after the user confirms.
                Config.showDiaLog(getActivity(), "是否确认清除数据?", "确认", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        cleanData(mList);
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.detection_collection_sku_export:
                //导出exel
                exportExcel();
                break;
        }
    }

    /**
     * 上传服务器
     */
    private void upLoadInfo(String connectUrl) {
        // The progress dialog stays until either the success runnable or the error callback stops
        // it.
        startProgressDialog(getString(R.string.default_load_uploading));
        // The whole current list is sent; on success every line is marked uploaded and saved at
        // once in one transaction.
        BaseAppActivity.requestManager.upLoadCollectionSku(connectUrl, mList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                showToast(DetectionCollectionSkuFragment.this.getString(R.string.default_load_upload_success));
                PlaySoundPoolUtils.play(6);
                BaseAppActivity.detectionBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Every line in mList is flagged "1" and saved together. The lines stay in
                        // mList, so they remain listed after the upload.
                        for (DetectionLine line : mList) {
                            line.setIsUpload("1");
                            line.getModified();
                        }
                        BaseAppActivity.detectionBusiness.saveLines(mList);
                        stopProgressDialog(null);
                    }
                });
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error is cast to BaseResponse and its message shown in a dialog, together
                // with a failure toast. Then the progress dialog is closed.
                BaseResponse errorResponse = (BaseResponse) error;
                alertDialogError(errorResponse.getError());
                showToast(DetectionCollectionSkuFragment.this.getString(R.string.default_load_upload_failure));
                stopProgressDialog(null);
            }
        });
    }

    private void onBack() {
        // Leaving is delegated to the host activity's back handling.
        getActivity().onBackPressed();
    }

    /**
     * 清除数据，每批最多500条
     */
    private void cleanData(List<DetectionLine> list) {
        final List<DetectionLine> bill;
        final boolean onlyOne;
        // Deletes in batches of 500. Example with 1,203 lines: the first pass takes 500 and leaves
        // 703, the next takes 500 and leaves 203, and the last pass deletes those 203 with onlyOne
        // true.
        if (list.size() > 500) {
            List<DetectionLine> batch = new ArrayList<>();
            // The first 500 are copied out because a subList is a view of mList, and removing them
            // from mList later would invalidate it.
            batch.addAll(list.subList(0, 500));
            bill = batch;
            onlyOne = false;
        } else {
            // With 500 or fewer lines, bill is mList itself.
            bill = list;
            onlyOne = true;
        }
        cleanDataInfo(bill, onlyOne);
    }

    private void cleanDataInfo(final List<DetectionLine> bill, final boolean onlyOne) {
        DetectionActivity.detectionBusiness.execute(new Runnable() {
            @Override
            public void run() {
                // Lines are deleted from storage first, then removed from the in-memory list.
                DetectionActivity.detectionBusiness.delete(bill);
                if (!onlyOne) {
                    List<DetectionLine> batch = new ArrayList<>();
                    batch.addAll(bill);
                    mList.removeAll(batch);
                    // Recurses on what is left of mList; the next batch is deleted before this
                    // call returns.
                    cleanData(mList);
                } else {
                    // Here bill is mList, so removeAll leaves it empty.
                    mList.removeAll(bill);
                    scanPresenter.initData();
                    // The total is set straight to 0 rather than recounted.
                    detectionCollectionTotal.setText(I18n.getMessage(getString(R.string.detection_collection_text_2), 0 + ""));
                    showToast("删除完成");
                }
                // This runs after every batch, including the intermediate ones.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void exportExcel() {
        // Without a storage path, only a message is shown and no file is written.
        if (ExcelUtils.getSDPath() == null || ExcelUtils.getSDPath().isEmpty()) {
            alertDialogSuccess(getString(R.string.take_stock_details_is_not_export_excel));
            hideLoadingIndicator();
        } else {
            String path = ExcelUtils.getSDPath() + "/Leader";
            File file = new File(path);
            ExcelUtils.makeDir(file);
            // The file is named by the current day, so exports made on the same day use the same
            // name. initExcel writes the header before the rows are written to that same path.
            ExcelUtils.initExcel(file.toString() + "/" + DateUtils.getStringToday() + ".xls", title);
            ExcelUtils.writeObjListToExcel(getBillData_VIP(), ExcelUtils.getSDPath() + "/Leader/" + DateUtils.getStringToday() + ".xls", getActivity());
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The media scanner is told about the folder, so the new file becomes visible to other
            // apps.
            Uri uri = Uri.fromFile(new File(ExcelUtils.getSDPath() + "/Leader"));
            intent.setData(uri);
            getActivity().sendBroadcast(intent);
            hideLoadingIndicator();
        }

    }

    /**
     * Builds one row per line, in mList order, each holding only the barcode to match the single
     * title column.
     */
    private ArrayList<ArrayList<String>> getBillData_VIP() {
        List<String> stringList = new ArrayList<>();
        for (DetectionLine line : mList) {
            stringList.add(line.getBarcode());
        }
        ArrayList<ArrayList<String>> beanList = new ArrayList<ArrayList<String>>();

        for (String s : stringList) {
            ArrayList<String> row = new ArrayList<String>();
            row.add(s);
            beanList.add(row);
        }

        return beanList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scan trigger is checked before the back key, so a matching key starts a scan whether
        // or not it is also Back.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
        }
        // Back is consumed here. The scanner is reset to mode 0 and loses its listener, so later
        // scans no longer reach saveBarcode.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//屏蔽后退键
            onBack();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
