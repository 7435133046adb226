/*
 * Shows a scanning screen that gathers RFID EPC readings into an in-memory list of DetectionLine
 * rows, shows them with their count, and lets the user clear, export or upload them. onCreateView
 * binds the views, builds the adapter, loads stored lines, configures the ScanPresenter and asks
 * for the collection URL, in that order. Readings flow from the presenter's listener through
 * addEpc into mList. Stopping a read passes the list to saveData, which either uploads it or
 * stores it and reloads it. scanFlag is true while reading and blocks clearing, uploading and
 * leaving the screen.
 */
package com.pelsatra.app.detection.collection;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.extend.app.BaseFragment;
import android.extend.util.DateUtils;
import android.extend.util.excel.ExcelUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.detection.DetectionActivity;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.DetectionLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DetectionCollectionFragment extends BaseFragment {

    @BindView(R.id.detection_collection_list)
    ListView detectionCollectionList;
    @BindView(R.id.detection_collection_all)
    TextView detectionCollectionAll;
    @BindView(R.id.detection_collection_read)
    Button detectionCollectionRead;
    /**
     * Reads tags; it is created in initScanPresenter and reset through initData after a full clear
     * or after a "GXG" upload.
     */
    private ScanPresenter scanPresenter;
    /**
     * Rows handed to the adapter, newest reading first; every change here is followed by
     * notifyDataSetChanged and a refresh of the count label.
     */
    private List<DetectionLine> mList = new ArrayList();
    private DetectionCollectionAdapter adapter;
    /**
     * Lets the item-click listener pass this fragment to FindEpcFragment.
     */
    private DetectionCollectionFragment instance;
    /**
     * Header row of the exported sheet; getBillData_VIP writes each row's cells in this same
     * order.
     */
    private String[] title = {"条码", "EPC", "唯一码"};
    /**
     * True between starting and stopping a read in readOrClose.
     */
    boolean scanFlag = false;
    /**
     * Upload target, loaded from and saved through LoginHelper in inputUrl.
     */
    private String connectUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detection_collection_layout, container, false);
        // Binding must come first: initData and init use the list view and the count label, and
        // init needs the adapter that initData creates.
        ButterKnife.bind(this, view);
        instance = this;
        initData();
        init();
        initScanPresenter();
        // The URL dialog opens each time the view is created, over the list that has already been
        // filled.
        inputUrl();
        return view;
    }

    //初始化数据
    private void init() {
        List<DetectionLine> findDetection = DetectionActivity.detectionBusiness.findLineByEpcList();
        // An empty or null result keeps whatever mList already holds instead of clearing it.
        if (findDetection != null && findDetection.size() > 0) {
            mList.clear();
            mList.addAll(findDetection);
        }
        // The count label shows mList's size even when nothing was loaded.
        detectionCollectionAll.setText(String.valueOf(mList.size()));
        adapter.notifyDataSetChanged();
    }

    //输入地址
    private void inputUrl() {
        AlertDialog.Builder messageDiaLog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.detection_collection_dialog, null);
        messageDiaLog.setView(view);

        Button close = (Button) view.findViewById(R.id.detection_collection_dialog_close);
        Button sure = (Button) view.findViewById(R.id.detection_collection_dialog_commit);
        EditText ed = (EditText) view.findViewById(R.id.detection_collection_dialog_ed);

        AlertDialog dialog = messageDiaLog.show();

        connectUrl = LoginHelper.getCollectionUrl(getActivity());
        // The saved URL is copied into the field only when it is not empty.
        if (BaseAppActivity.isStrNotEmpty(connectUrl)) {
            ed.setText(connectUrl);
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ed.getText().toString().trim();
                if (url != null && !url.equals("") && url.startsWith("http://")) {
                    LoginHelper.saveCollectionUrl(getActivity(), url);
                    connectUrl = url;
                    dialog.dismiss();
                } else {
                    showToast(getString(R.string.detection_collection_url_tv));
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a URL leaves the screen through the activity's back handling.
                dialog.dismiss();
                onBack();
            }
        });
    }

    //初始化控件
    private void initData() {
        adapter = new DetectionCollectionAdapter(getActivity(), mList);
        detectionCollectionList.setAdapter(adapter);
        detectionCollectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's EPC is handed to FindEpcFragment; position indexes mList
                // directly.
                String data = mList.get(position).getEpc();
                FindEpcFragment report = new FindEpcFragment(instance, data);
                BaseFragment.add(getActivity(), report, true);
            }
        });
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        // Every reported string, whatever its prefix, goes to addEpc.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String data) {
                if (data.startsWith("64")) {
                    addEpc(data);
                } else {
                    addEpc(data);
                }
            }
        });
    }

    //添加epc
    private void addEpc(String epc) {
        // Linear search by exact EPC; a repeated reading is ignored with no sound and no change to
        // the screen.
        boolean tag = false;
        for (DetectionLine epcDetection : mList) {
            if (epc.equals(epcDetection.getEpc())) {
                tag = true;
                break;
            }
        }
        if (tag == false) {
            BaseAppActivity.soundUtils.play(1);
            DetectionLine detection = new DetectionLine();
            detection.setEpc(epc);
            detection.setIsUpload("0");
            detection.setOperQty(1);
            detection.getModified();
            // Inserting at index 0 keeps the newest reading at the top; the new line is marked not
            // uploaded, with a quantity of one.
            mList.add(0, detection);
            detectionCollectionAll.setText(String.valueOf(mList.size()));
            adapter.notifyDataSetChanged();
        }
    }

    //导出
    class SkuTag {
        private String epcTag;
        private String sku;
        private String unCode;

        public String getUnCode() {
            return unCode;
        }

        public void setUnCode(String unCode) {
            this.unCode = unCode;
        }

        public String getEpcTag() {
            return epcTag;
        }

        public void setEpcTag(String epcTag) {
            this.epcTag = epcTag;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }
    }

    //点击事件
    @OnClick({R.id.detection_collection_read, R.id.detection_collection_back, R.id.detection_collection_sku_export, R.id.detection_collection_clear, R.id.detection_collection_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detection_collection_read:
                readOrClose();
                break;
            case R.id.detection_collection_back:
                onBack();
                break;
            case R.id.detection_collection_clear:
                // Clearing is refused while reading; otherwise a confirm dialog runs cleanData on
                // mList.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    return;
                }
                Config.showDiaLog(getActivity(), "是否确认清除数据?", "确认", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(final AlertDialog mAlertDialog) {
                        mAlertDialog.dismiss();
                        cleanData(mList);
                    }

                    @Override
                    public void onDiaLogCancel(final AlertDialog mAlertDialog) {
                        mAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.detection_collection_sku_export:
                // Export needs a logged-in user; without one the login screen opens and nothing is
                // exported.
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                    return;
                }
                // The loading indicator started here is hidden by exportExcel or by export's error
                // callback.
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        export();
                    }
                }, 1000, "导出中...");
                break;
            case R.id.detection_collection_upload:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    // Splits the URL on ':' and asks for it again through inputUrl when that
                    // yields no parts; otherwise the whole connectUrl is the upload target.
                    String[] getUrl = connectUrl.split(":");
                    if (getUrl.length < 1) {
                        showToast(getString(R.string.detection_collection_text_1));
                        inputUrl();
                    } else {
                        upLoadInfo(connectUrl);
                    }
                }
                break;
        }
    }

    //清除超过一定数量
    private void cleanData(List<DetectionLine> mList) {
        // Deletes in batches of 500 from the front of mList, recursing through cleanDataInfo; e.g.
        // 1200 lines go as 500, 500, then the last 200. Only that final batch resets the scanner
        // and shows the done toast.
        if (mList.size() > 500) {
            List<DetectionLine> list = new ArrayList<>();
            // The first 500 are copied so the batch stays intact when mList is shrunk by
            // removeAll.
            list.addAll(mList.subList(0, 500));
            cleanDataInfo(list, false);
        } else {
            cleanDataInfo(mList, true);
        }
    }

    /**
     * tag is false for a 500-line batch copied from mList, and true when data is mList itself,
     * holding every remaining line.
     */
    private void cleanDataInfo(final List<DetectionLine> data, final boolean tag) {
        // Runs at once on the calling thread, in one transaction; the adapter and TextView are
        // updated from that Runnable on the same thread.
        DetectionActivity.detectionBusiness.execute(new Runnable() {
            @Override
            public void run() {
                DetectionActivity.detectionBusiness.delete(data);
                if (tag == false) {
                    List<DetectionLine> list = new ArrayList<>();
                    list.addAll(data);
                    // Removing the batch and then calling cleanData again continues with the lines
                    // that remain.
                    mList.removeAll(list);
                    cleanData(mList);
                } else {
                    mList.removeAll(data);
                    scanPresenter.initData();
                    showToast("删除完成");
                }
                adapter.notifyDataSetChanged();
                detectionCollectionAll.setText(mList.size() + "");
            }
        });

    }

    private void export() {
        // Collects the EPC of every line in list order; the response is then matched back to each
        // EPC in that order.
        List<String> data = new ArrayList<>();
        for (DetectionLine detection : mList) {
            data.add(detection.getEpc());
        }
        BaseAppActivity.requestManager.queryEpcList(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SkuTagListResponse models = (SkuTagListResponse) response;

                List<SkuTag> skuTag = new ArrayList<>();

                for (String epc : data) {
                    SkuTag sku = new SkuTag();
                    sku.setEpcTag(epc);

                    // When the response holds no entries, each row gets an empty barcode; when it
                    // has entries but none matches, barcode and unique code stay null.
                    if (BaseAppActivity.isObjectNotNullAndListNotEmpty(models.getData(), models)) {
                        for (SkuTagListResponse.DataBean data : models.getData()) {
                            // The first matching entry wins; later entries for the same EPC are
                            // ignored.
                            if (BaseAppActivity.isStrCompare(data.getEpc(), epc)) {
                                sku.setSku(data.getBarcode());
                                sku.setUnCode(data.getUniqueCode());
                                break;
                            }
                        }
                    } else {
                        sku.setSku("");
                    }
                    skuTag.add(sku);
                }
                // Rows keep the order of data, so the sheet lists EPCs as mList held them at
                // export time.
                exportExcel(skuTag);
            }

            @Override
            public <T> void onRequestError(T response) {
                CheckSkuTagResponse model = (CheckSkuTagResponse) response;
                alertDialogError(model.getError());
                hideLoadingIndicator();
            }
        });
    }

    private void exportExcel(List<SkuTag> list) {
        // Without a storage path nothing is written and an alert is shown; both paths hide the
        // loading indicator.
        if (ExcelUtils.getSDPath() != null && !ExcelUtils.getSDPath().isEmpty()) {
            File dir = new File(ExcelUtils.getSDPath()+ "/Leader");
            ExcelUtils.makeDir(dir);
            String dateName = DateUtils.getStringToday();
            // The file is named after today's date from DateUtils, so a second export on the same
            // day uses the same path.
            String file = dir.toString() + "/" + dateName + ".xls";
            ExcelUtils.initExcel(file, title);
            ArrayList<ArrayList<String>> getVipBillData = getBillData_VIP(list);
            ExcelUtils.writeObjListToExcel(getVipBillData, ExcelUtils.getSDPath() + "/Leader/" + DateUtils.getStringToday() + ".xls", getActivity());
            // The media scanner is asked to scan the folder so that the new file can appear to
            // other apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(ExcelUtils.getSDPath() + "/Leader")));
            getActivity().sendBroadcast(intent);
            hideLoadingIndicator();
        } else {
            alertDialogSuccess(getString(R.string.take_stock_details_is_not_export_excel));
            hideLoadingIndicator();
        }
    }

    private ArrayList<ArrayList<String>> getBillData_VIP(List<SkuTag> list) {
        ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
        for (SkuTag mList : list) {
            // Cells go in the order sku, EPC, unique code, matching title.
            ArrayList<String> beanList = new ArrayList<String>();
            beanList.add(mList.getSku());
            beanList.add(mList.getEpcTag());
            beanList.add(mList.getUnCode());
            dataList.add(beanList);
        }
        return dataList;
    }

    /**
     * 上传数据
     */
    private void upLoadInfo(String url) {
        // The progress dialog is stopped in both callbacks.
        startProgressDialog(getString(R.string.default_load_uploading));
        BaseAppActivity.requestManager.upLoadCollectionEpc(url, mList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                showToast(getString(R.string.default_load_upload_success));
                BaseAppActivity.soundUtils.play(6);
                stopProgressDialog(null);
                // Only "GXG" users have the list cleared and the presenter reset after a
                // successful upload; other users keep their lines.
                String tag = LoginHelper.getConfigByUserClasses(getActivity());
                if (tag.equals("GXG")) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    detectionCollectionAll.setText("0");
                    scanPresenter.initData();
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse model = (BaseResponse) response;
                // Errors are shown both as an alert and as a toast; mList is kept, so the upload
                // can be retried.
                alertDialogError(model.getError());
                showToast(getString(R.string.default_load_upload_failure));
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 开始/停止扫描
     */
    public void readOrClose() {
        // scanFlag is flipped first, so the branch below sees the new state: false means a read
        // was just stopped and the lines are saved.
        scanFlag = !scanFlag;
        if (!scanFlag) {
            scanPresenter.stopReadRfid();
            detectionCollectionRead.setBackgroundResource(R.drawable.button_common);
            detectionCollectionRead.setText(getString(R.string.default_read_start_btn));
            saveData();
        } else {
            // The read button turns red and shows the stop text while reading.
            scanPresenter.startReadRfid(DetectionCollectionFragment.this);
            detectionCollectionRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            detectionCollectionRead.setText(getString(R.string.default_read_stop_btn));
        }
    }

    private void saveData() {
        String tag = LoginHelper.getConfigByUserClasses(getActivity());
        // "GXG" users upload straight away when the list is not empty; others persist the lines at
        // once in one transaction and then reload them through init.
        if (tag.equals("GXG")) {
            if (mList.size() > 0) {
                String[] getUrl = connectUrl.split(":");
                if (getUrl.length < 1) {
                    showToast(getString(R.string.detection_collection_text_1));
                    inputUrl();
                } else {
                    upLoadInfo(connectUrl);
                }
            }
        } else {
            DetectionActivity.detectionBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    DetectionActivity.detectionBusiness.saveLines(mList);
                    init();
                }
            });
        }
    }

    /**
     * 监听按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: while reading it only shows a toast, otherwise it leaves
        // through onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//动态切换keycodeback事件处理
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
            } else {
                onBack();
            }
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves through the hosting activity's onBackPressed; the back key, the back button and the
     * URL dialog's close button all use it.
     */
    private void onBack() {
        getActivity().onBackPressed();
    }
}
