/*
 * Lets the user read a batch of RFID tags, checks each tag's binding against the server, and
 * uploads multi-barcode bindings. Tags reported by the ScanPresenter are deduplicated by EPC into
 * the bindDetectionRequests list, which the adapter displays directly. Stopping a read session
 * runs searchEpcList, then searchSku, then showData; showData moves each entry's status code and
 * refreshes the counters. The add-upload action groups entries that received a multi-barcode id
 * and sends the groups one after another through uploadBinding. The presenter is built in onResume
 * and stopped in onPause, so reading only runs while the fragment is resumed.
 */
package com.pelsatra.app.binding;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.Client.ClientEnum;
import com.pelsatra.Client.ClientFactory;
import com.pelsatra.Client.EpcToUnique;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.BindDetectionRequest;
import com.pelsatra.app.data.request.LabelBandUploadRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.SkuMultiBarcodeListBizResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BindingDetectionFragment extends BaseFragment {
    @BindView(R.id.detection_not_bind)
    TextView detectionNotBind;
    @BindView(R.id.detection_succeed_num)
    TextView detectionSucceedNum;
    @BindView(R.id.detection_error_num)
    TextView detectionErrorNum;
    @BindView(R.id.detection_all_sum)
    TextView detectionAllSum;
    @BindView(R.id.detection_list)
    ListView detectionList;
    @BindView(R.id.detection_open)
    Button detectionOpen;

    /**
     * The adapter is given bindDetectionRequests itself, so adds, status changes and the sort show
     * up after notifyDataSetChanged.
     */
    private BindIngDetectionAdapter mAdapter;

    //把查到的数据放到这里
    private List<BindDetectionRequest> bindDetectionRequests = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bind_detection_layout, container, false);
        // Fields must be bound before init, which hands detectionList its adapter.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter with fresh listeners is built on every resume and replaces the one from
        // the previous resume.
        initScanPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // scanPresenter is set here because onResume always runs before onPause.
        scanPresenter.stopReadRfid();
    }


    private void init() {
        ClientFactory.createInstance(ClientEnum.UR);
        mAdapter = new BindIngDetectionAdapter(getActivity(), bindDetectionRequests);
        detectionList.setAdapter(mAdapter);
    }

    private ScanPresenter scanPresenter;

    /**
     * Configures the reader and installs two callbacks: one receives each EPC read, the other
     * toggles reading when the scan key is pressed.
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                BaseAppActivity.soundUtils.play(1);
                //判断一下是否已经有了相同的epc
                boolean isExist = false;
                // Deduplicates by EPC, so repeated reads of one tag add a single row.
                for (BindDetectionRequest request : bindDetectionRequests) {
                    if (BaseAppActivity.isStrCompare(request.getEpc(), epc)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    //没有相同的epc，放入数组中
                    String sku = EpcToUnique.epcToUniqueCode(epc);
                    BindDetectionRequest request = new BindDetectionRequest();
                    request.setEpc(epc);
                    // Status 0 marks a tag whose EPC decodes to a SKU and still needs the server
                    // check; status 1 marks one that does not decode, and showData never changes
                    // it.
                    if (sku != null) {
                        request.setStatus("0");
                    } else {
                        request.setStatus("1");
                    }
                    request.setSku(sku);
                    // Starts without a multi-barcode id; only showData assigns one, and only to
                    // entries it moves to status 3.
                    request.setMultiBarcode("");
                    bindDetectionRequests.add(request);
                }

                // The total counts distinct tags, not reads.
                detectionAllSum.setText(String.valueOf(bindDetectionRequests.size()));
                mAdapter.notifyDataSetChanged();

                //超过30个后自动停止读取
                if (bindDetectionRequests.size() > 30) {
                    // The size check runs after the add, so a running read stops on the 31st
                    // distinct tag; readOrClose then flips to stopped and starts the server query.
                    showToast(getString(R.string.bind_label_write_upload_text_2));
                    readOrClose();
                }

            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int code) {
                // The scan key toggles reading the same way as the start/stop button.
                readOrClose();
            }
        });

    }

    /**
     * True while a read session runs; readOrClose flips it, and onClick uses it to refuse the back
     * button during a read.
     */
    private boolean scanFlag = false;

    /**
     * Toggles between reading and stopped; without a logged-in user the login screen opens and
     * scanFlag is left unchanged.
     */
    public void readOrClose() {
        //判断是否登录
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            if (scanFlag) {
                detectionOpen.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                detectionList.setEnabled(false);
                scanPresenter.startReadRfid(this);
                detectionOpen.setText(getString(R.string.default_read_stop_btn));
            } else {
                detectionOpen.setBackgroundResource(R.drawable.button_common);
                scanPresenter.stopReadRfid();
                detectionList.setEnabled(true);
                detectionOpen.setText(getString(R.string.default_read_start_btn));
                // Every stop with at least one entry re-queries the whole list, including tags
                // classified in an earlier session; those keep their status because showData only
                // reclassifies status 0.
                if (bindDetectionRequests.size() > 0) {
                    //已经读取了数据，去请求查询
                    searchEpcList(bindDetectionRequests);
                }
            }
        } else {
            //跳转到登录界面
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 通过epc查询sku
     */
    private void searchEpcList(List<BindDetectionRequest> bindDetectionRequests) {
        // Sends every EPC but only the SKUs decoded so far; the result reaches searchSku on the
        // main thread, with an empty tag list when the server returns none, so classification
        // still runs.
        if (BaseAppActivity.isListNotEmpty(bindDetectionRequests)) {
            //不为空，就进行请求
            List<String> epcList = new ArrayList<>();
            //收集一下已经获取到的sku
            final List<String> skuList = new ArrayList<>();
            for (BindDetectionRequest request : bindDetectionRequests) {
                epcList.add(request.getEpc());
                if (request.getSku() != null) {
                    skuList.add(request.getSku());
                }
            }

            BaseAppActivity.requestManager.queryEpcList(epcList, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    final SkuTagListResponse mSkuTagListResponse = (SkuTagListResponse) result;
                    if (mSkuTagListResponse.getData() != null && mSkuTagListResponse.getData().size() > 0) {
                        //不为空，去请求sku是否绑定多sku
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                searchSku(mSkuTagListResponse.getData(), skuList);
                            }
                        });
                    } else {
                        //返回空。
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<SkuTagListResponse.DataBean> skuTagList = new ArrayList<>();
                                searchSku(skuTagList, skuList);
                            }
                        });
                    }
                }

                @Override
                public <T> void onRequestError(T result) {
                    // On failure showData is not reached, so entries keep their statuses and the
                    // counters are not refreshed.
                    SkuTagListResponse mSkuTagListResponse = (SkuTagListResponse) result;
                    alertDialogError(mSkuTagListResponse.getError());
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });

        }
    }


    private void searchSku(final List<SkuTagListResponse.DataBean> skuTagList, List<String> skuList) {
        // With no decoded SKUs the multi-barcode request is skipped and showData runs with an
        // empty list, so each status 0 entry can only end as 2 or 4.
        if (BaseAppActivity.isListNotEmpty(skuList)) {
            //不为空，就进行请求
            BaseAppActivity.requestManager.getSkuMultiBarcodeListBiz(skuList, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    SkuMultiBarcodeListBizResponse mSkuMultiBarcodeListBizResponse = (SkuMultiBarcodeListBizResponse) result;
                    // Falls back to an empty multi-barcode list when this check fails, so showData
                    // always runs on success.
                    if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mSkuMultiBarcodeListBizResponse.getSkuMultiBarcodeBizList(), mSkuMultiBarcodeListBizResponse)) {
                        showData(skuTagList, mSkuMultiBarcodeListBizResponse.getSkuMultiBarcodeBizList());
                    } else {
                        showData(skuTagList, new ArrayList<SkuMultiBarcodeListBizResponse.SkuMultiBarcodeBiz>());
                    }

                }

                @Override
                public <T> void onRequestError(T result) {
                    SkuMultiBarcodeListBizResponse mSkuMultiBarcodeListBizResponse = (SkuMultiBarcodeListBizResponse) result;
                    alertDialogError(mSkuMultiBarcodeListBizResponse.getError());
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
        } else {
            showData(skuTagList, new ArrayList<SkuMultiBarcodeListBizResponse.SkuMultiBarcodeBiz>());

        }
    }

    /**
     * 显示标签数据
     */
    private void showData(List<SkuTagListResponse.DataBean> skuTagList, List<SkuMultiBarcodeListBizResponse.SkuMultiBarcodeBiz> skuMultiBarcodeBizs) {
        //1.筛选错绑的
        for (BindDetectionRequest request : bindDetectionRequests) {
            // Step one: a decodable tag whose server barcode differs from its decoded SKU becomes
            // 2, e.g. an EPC decoding to S1 that the server lists under S9; a tag the server did
            // not return stays 0 here.
            if (BaseAppActivity.isStrCompare(request.getStatus(), "0")) {   //status为0表示epc能解析出sku
                //检测是否与当前绑定的sku一致
                for (SkuTagListResponse.DataBean bean : skuTagList) {
                    if (BaseAppActivity.isStrCompare(bean.getEpc(), request.getEpc())) {
                        //epc相等，就比较sku
                        if (!BaseAppActivity.isStrCompare(bean.getBarcode(), request.getSku())) {//查询到的条码和epc解析出的sku不一致
                            //不相等，就是错绑的，status=2
                            request.setStatus("2");
                        }
                        // Stops at the first server entry with this EPC.
                        break;
                    }
                }
            }
        }
        //2 筛选多sku的
        for (BindDetectionRequest request : bindDetectionRequests) {
            if (BaseAppActivity.isStrCompare(request.getStatus(), "0")) {
                //表示没有错误，就和多品绑定进行比较
                for (SkuMultiBarcodeListBizResponse.SkuMultiBarcodeBiz barcodeBiz : skuMultiBarcodeBizs) {
                    // Step two: a remaining 0 whose SKU equals a multi-barcode entry's barcode
                    // becomes 3 and takes that entry's id, which binding later groups by.
                    if (BaseAppActivity.isStrCompare(request.getSku(), barcodeBiz.getBarcode())) {   //sku相等，就拿到multiBarcodeId
                        request.setMultiBarcode(barcodeBiz.getMultiBarcodeId());
                        //表示是多sku,status=3
                        request.setStatus("3");
                        break;
                    }
                }
            }
        }
        //3.这里筛选出来的才是未绑定。将那些既不是错绑，又不是多sku的，筛选出来，放到未绑定里面
        for (BindDetectionRequest request : bindDetectionRequests) {
            // Step three: whatever is still 0 becomes 4. For example, tags A (decodes to S1,
            // server says S1, S1 in the multi list), B (decodes to S2, server says S9) and C (no
            // decode) end as 3, 2 and 1.
            if (BaseAppActivity.isStrCompare(request.getStatus(), "0")) {  //经过2次筛选，status仍为0
                //表示未绑定。status=4
                request.setStatus("4");
            }
        }

        //重新排序，多sku排在前面
        Collections.sort(bindDetectionRequests, new Comparator<BindDetectionRequest>() {
            // An entry with status 3 compares ahead of an entry with any other status.
            @Override
            public int compare(BindDetectionRequest o1, BindDetectionRequest o2) {
                if (o2.getStatus().equals(o1.getStatus()))
                    return 0;
                else if (o2.getStatus().equals("3"))
                    return 1;
                else
                    return -1;
            }
        });

        //统计各状态数量
        int notBind = 0;
        int succeedSum = 0;
        int errorNum = 0;
        // Statuses 1 and 4 both add to errorNum, 2 to succeedSum, and 3 to notBind; 0, which no
        // entry keeps after step three, adds to none.
        for (BindDetectionRequest request : bindDetectionRequests) {
            switch (request.getStatus()) {
                case "0":
                    break;
                case "1":
                    errorNum++;
                    break;
                case "2":
                    succeedSum++;
                    break;
                case "3":
                    notBind++;
                    break;
                case "4":
                    errorNum++;
                    break;
            }
        }

        detectionNotBind.setText(String.valueOf(notBind));
        detectionSucceedNum.setText(String.valueOf(succeedSum));
        detectionErrorNum.setText(String.valueOf(errorNum));

        mAdapter.notifyDataSetChanged();

        hideLoadingIndicator();
    }

    /**
     * Resets the reader to mode 0 and drops its listeners before leaving, so tag reads no longer
     * reach this fragment.
     */
    private void onBack() {
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        //返回上一级
        getActivity().onBackPressed();
    }

    /**
     * 按扫描键时，直接启动或停止扫描
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config treats as the scan key toggles reading and then still falls through to
        // the base handler.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
        } else {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                    // Only the first ENTER press is consumed; held-key repeats go to the base
                    // handler.
                    if (event.getRepeatCount() == 0) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:     //返回键
                    // The first back press releases the reader and leaves; repeats fall through.
                    if (event.getRepeatCount() == 0) {
                        onBack();
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.detection_open, R.id.detection_back, R.id.detection_add_upload, R.id.detection_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detection_open://开始，停止
                readOrClose();
                break;
            case R.id.detection_back://返回
                // Leaving is refused while reading, so the session has to be stopped first.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    onBack();
                }
                break;
            case R.id.detection_add_upload://绑定并上传
                binding();
                break;
            case R.id.detection_clear://清空数据
                // Resets the adapter and the presenter's data and zeroes all four counters.
                mAdapter.clearAll();
                scanPresenter.initData();
                detectionAllSum.setText("0");
                detectionErrorNum.setText("0");
                detectionSucceedNum.setText("0");
                detectionNotBind.setText("0");
                break;
        }
    }

    /**
     * Groups entries by multi-barcode id: each entry with a non-empty id joins the group with an
     * equal id or starts a new one. For example, E1 and E2 under M1 and E3 under M2 give two
     * groups, M1 with E1 and E2 and M2 with E3. Only status 3 entries can carry an id, so no other
     * entry is uploaded.
     */
    private void binding() {
        // Every path below ends in stopProgressDialog: after the last upload, on an upload error,
        // or after the delayed empty-data alert.
        startProgressDialog(getString(R.string.default_load_uploading));

        List<LabelBandUploadRequest> labelBandUploadRequestList = new ArrayList<>();
        //遍历
        for (BindDetectionRequest request : bindDetectionRequests) {
            boolean uploading = false;
            if (BaseAppActivity.isStrNotEmpty(request.getMultiBarcode())) {
                for (LabelBandUploadRequest mLabelBandUploadRequest : labelBandUploadRequestList) {
                    //判断是否相等
                    if (BaseAppActivity.isStrCompare(mLabelBandUploadRequest.getMultiBarcode(), request.getMultiBarcode())) {
                        mLabelBandUploadRequest.getEpcList().add(request.getEpc());
                        uploading = true;
                        break;
                    }
                }
                if (!uploading) {
                    //为false，不相同，就重新创建
                    LabelBandUploadRequest mLabelBandUploadRequest = new LabelBandUploadRequest();
                    mLabelBandUploadRequest.setMultiBarcode(request.getMultiBarcode());
                    mLabelBandUploadRequest.getEpcList().add(request.getEpc());
                    labelBandUploadRequestList.add(mLabelBandUploadRequest);
                }
            }
        }
        if (BaseAppActivity.isListNotEmpty(labelBandUploadRequestList)) {
            uploadBinding(labelBandUploadRequestList, 0);
        } else {
            //没有可上传的新数据
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    BaseAppActivity.soundUtils.play(2);
                    stopProgressDialog(null);
                }
            }, 300);
        }
    }

    /**
     * Sends the groups one at a time, with index as the position: the next request starts only
     * from the previous one's success callback. The first failure shows its error and ends the
     * chain, leaving later groups unsent. With two groups, index 0 and then 1 are sent, and index
     * 2 shows the success toast.
     */
    private void uploadBinding(final List<LabelBandUploadRequest> labelBandUploadRequestList, final int index) {
        if (index < labelBandUploadRequestList.size()) {
            String multiBarcode = labelBandUploadRequestList.get(index).getMultiBarcode();
            List<String> epcList = labelBandUploadRequestList.get(index).getEpcList();
            BaseAppActivity.requestManager.binding(epcList, multiBarcode, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    uploadBinding(labelBandUploadRequestList, (index + 1));
                }

                @Override
                public <T> void onRequestError(T result) {
                    BaseResponse baseResponse = (BaseResponse) result;
                    alertDialogError(baseResponse.getError());
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            });
        } else {
            showToast(getString(R.string.default_load_upload_success));
            stopProgressDialog(null);
        }
    }
}
