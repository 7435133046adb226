/*
 * Shows the RFID tags flagged as errors for one case of an inbound order, lets the user read more
 * tags, and uploads this case's error tags that have not been uploaded yet. onCreateView builds
 * the list, then refresh loads the order's tag entities from the local store, fills the error
 * lists and returns the EPC list given to the scanner, and initData asks the server for details of
 * the error EPCs to fill the adapter. A trigger key or the scan button runs readOrClose, which
 * toggles reading; stopping calls saveData, which looks up the read EPCs and hands them to
 * saveInOrderData. saveInOrderData stores unknown tags as new error entities and adjusts line,
 * case and order counts, then re-runs refresh and initData. The scanFlag field blocks leaving and
 * uploading while a read is running, and the row items use showUids to find the entity to delete.
 */
package com.pelsatra.app.inbound.box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.BatchOrderExceptionSaveRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.inbound.order.InBoundOrderErrorDetailsFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint is told to accept the argument-taking constructor below; the parent fragment, order and
 * case are kept only in fields, not in fragment arguments.
 */
@SuppressLint("ValidFragment")
public class InBoundCaseErrorFragment extends BaseFragment {

    /**
     * Shows sumNums, the count of this case's error tags that refresh found in the local store.
     */
    @BindView(R.id.in_bound_error_num)
    TextView inBoundErrorNum;
    /**
     * Hosts the GridRecyclerView that init creates and inserts at child index 0.
     */
    @BindView(R.id.in_bound_error_list)
    ScrollView inBoundErrorList;
    /**
     * readOrClose switches this button's text and background between the start and stop states.
     */
    @BindView(R.id.in_bound_order_scan)
    Button inBoundOrderScan;
    /**
     * Shows scanNums, the number of tags reported during the current read.
     */
    @BindView(R.id.in_bound_scan_num)
    TextView inBoundScanNum;
    /**
     * Holds one InBoundCaseErrorItem per record returned by the server in initData; delErrorUid
     * removes rows from it by position.
     */
    private BaseRecyclerAdapter inBoundErrorListAdapter;
    private GridRecyclerView inBoundErrorListView;

    private ScanPresenter scanPresenter;
    /**
     * onBack asks this parent fragment to refresh its badge before leaving; a null value just
     * skips that call.
     */
    private InBoundCaseEpcFragment mInBoundCaseEpcFragment = null;
    private int sumNums = 0;            //异常标签总数
    private int scanNums = 0;            //本次扫描数量
    /**
     * Besides tracking the reader, it makes onBack and the upload button refuse to act while a
     * read is running.
     */
    private boolean scanFlag = false;    //扫描状态监听，true开始扫描，false扫描停止
    /**
     * Cleared at each start of a read and filled by OnFinish; saveData sends its contents to the
     * server when the read stops.
     */
    private List<String> scanEpcs = new ArrayList<>();        //存储本次读取的标签epc
    private List<String> showEpcs = new ArrayList<>();        //存储异常标签
    /**
     * showErrorDialog searches this list by EPC to find the entity a row stands for.
     */
    private List<InOrderUid> showUids = new ArrayList<>();    //存储异常标签的实体数据
    /**
     * After refresh it holds the order's tag entities minus this case's error entities;
     * saveInOrderData compares read EPCs against it to find tags already recorded.
     */
    private List<InOrderUid> orderUidList = new ArrayList<>();
    private InCase inCase;
    private InOrder inOrder;

    public InBoundCaseErrorFragment(InBoundCaseEpcFragment mInBoundCaseEpcFragment, InOrder inOrder, InCase inCase) {
        this.mInBoundCaseEpcFragment = mInBoundCaseEpcFragment;
        this.inCase = inCase;
        this.inOrder = inOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views must be bound before init and refresh run, since both write to bound views.
        View view = inflater.inflate(R.layout.in_bound_error_rfid_layout, container, false);
        ButterKnife.bind(this, view);
        // init must come first because refresh (inside initScanPresenter) fills showEpcs, which
        // initData then reads.
        init();
        initScanPresenter();
        initData();
        return view;
    }

    private void init() {        //初始化ListView

        // The list view is created in code rather than in the layout and placed first in the
        // ScrollView.
        inBoundErrorListView = new GridRecyclerView(getActivity());        //引入实例中ListView
        inBoundErrorList.addView(inBoundErrorListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With a single span and no margin, the grid shows one full-width row per item.
        inBoundErrorListView.setSpanCount(1);
        inBoundErrorListView.setItemMargin(0);
        inBoundErrorListAdapter = new BaseRecyclerAdapter();        //实例化适配器
        inBoundErrorListView.setAdapter(inBoundErrorListAdapter);        //配置ListView的适配器
        inBoundErrorListAdapter.clear();
    }

    private void initScanPresenter() {
        // refresh hides this indicator at its end.
        showLoadingIndicator(getString(R.string.default_load_loading));
        // The returned EPCs are passed to the presenter through initMap below.
        List<String> list = refresh();
        //初始化监听器
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(list);//重新赋值集合
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        // The first listener receives each tag the reader reports; the second receives the
        // reader's key press and toggles reading.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Empty reports are dropped before the sound, the list and the counter are
                // touched.
                if (epc.isEmpty()) return;
                BaseAppActivity.soundUtils.play(1);
                scanEpcs.add(epc);
                scanNums++;
                inBoundScanNum.setText(String.valueOf(scanNums));    //显示本次扫描数量
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {    //停止扫描
                //判断用户账号是否存在
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
    }

    /**
     * Rebuilds sumNums, showEpcs and showUids from the store and returns the EPCs of this case
     * plus every non-error tag of the order. Example: tags A (this case, "0"), B (this case, "1"),
     * C (other case, "0") and D (other case, "1") give a returned list of A, B, C, showEpcs B,
     * sumNums 1, and orderUidList A, C, D.
     */
    private List<String> refresh() {
        List<String> list = new ArrayList<>();
        sumNums = 0;
        showEpcs.clear();
        showUids.clear();
        orderUidList.clear();
        // Replaces the list with every tag entity stored for the order.
        orderUidList = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId());        //获取数据库所有唯一码
        for (InOrderUid inOrderUid : orderUidList) {
            if (inOrderUid.getInCaseId().equals(inCase.getId()) || inOrderUid.getIsError().equals("0")) {
                list.add(inOrderUid.getEpc());        //添加epc到内存
            }

            // Only tags of this case that are marked "1" are counted and listed as errors.
            if (inOrderUid.getInCaseId().equals(inCase.getId()) && inOrderUid.getIsError().equals("1")) {    //本箱的异常标签
                sumNums++;
                showEpcs.add(inOrderUid.getEpc());
                showUids.add(inOrderUid);
            }

        }
        // Leaves this case's error entities out of the set that saveInOrderData treats as already
        // recorded.
        orderUidList.removeAll(showUids);    //排除原有异常
        inBoundErrorNum.setText(String.valueOf(sumNums));
        // Closes the indicator opened in initScanPresenter; on the delayed refresh after a save
        // there may be none open.
        hideLoadingIndicator();
        return list;
    }

    private void initData() {
        // With no error EPCs, no request is made and the adapter keeps its current rows.
        if (showEpcs != null && showEpcs.size() > 0) {
            //通过epc，查询manage数据
            startProgressDialog(getString(R.string.default_load_query));
            BaseAppActivity.requestManager.queryEpcList(showEpcs, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T t) {    //请求数据成功
                    SkuTagListResponse queryEPC = (SkuTagListResponse) t;
                    // Clearing on each success makes a repeat call after a save replace the rows
                    // instead of adding to them.
                    inBoundErrorListAdapter.clear();
                    if (queryEPC.getData() != null && queryEPC.getData().size() > 0) {
                        for (SkuTagListResponse.DataBean dataBean : queryEPC.getData()) {
                            inBoundErrorListAdapter.addItem(new InBoundCaseErrorItem(dataBean));
                        }
                    }
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T t) {    //请求数据失败
                    // The error payload is cast to the same response type so its error text can be
                    // shown.
                    SkuTagListResponse queryEPC = (SkuTagListResponse) t;
                    alertDialogError(queryEPC.getError());
                    stopProgressDialog(null);
                }
            });
        }
    }

    private void readOrClose() {
        // The flag is flipped first, so true here means a read is starting and false means one is
        // stopping.
        scanFlag = !scanFlag;
        if (scanFlag) {
            // Counter and EPC list restart at each read, so saveData sends only this read's tags.
            scanNums = 0;
            scanEpcs.clear();
            inBoundOrderScan.setText(getString(R.string.default_read_stop_btn));
            inBoundOrderScan.setBackgroundResource(R.drawable.button_reset_sharp);
            scanPresenter.startReadRfid(this);
        } else {
            inBoundOrderScan.setText(getString(R.string.default_read_start_btn));
            inBoundOrderScan.setBackgroundResource(R.drawable.button_common);
            scanPresenter.stopReadRfid();
            //保存数据
            saveData();
        }
    }

    /**
     * The progress dialog opened here is closed by saveInOrderData on success or in onRequestError
     * on failure; with no tags read, only a toast is shown.
     */
    private void saveData() {
        if (scanEpcs.size() > 0) {        //如果有新数据，上传
            //通过epc，查询manage数据
            startProgressDialog(getString(R.string.default_load_save_data));
            BaseAppActivity.requestManager.queryEpcList(scanEpcs, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T t) {    //请求数据成功
                    SkuTagListResponse queryEPC = (SkuTagListResponse) t;
                    saveInOrderData(queryEPC);
                }

                @Override
                public <T> void onRequestError(T t) {    //请求数据失败
                    SkuTagListResponse queryEPC = (SkuTagListResponse) t;
                    alertDialogError(queryEPC.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            showToast(getString(R.string.default_label_read_data));
        }
    }

    /**
     * Sorts the server records for the read tags into tags already recorded elsewhere in the order
     * and new ones, stores the new ones as error entities, and adds their counts to the lines,
     * case and order. Example: new tags with barcodes X, X, Y, where line X has operQty 5 and no
     * line has Y, give X 7, a new Y line with operQty 1 and qty 0, and order and case operQty each
     * up by 3.
     */
    private void saveInOrderData(SkuTagListResponse queryEPC) {
        List<InOrderUid> oldUids = new ArrayList<>();
        List<InOrderUid> newUids = new ArrayList<>();
        List<String> barcodes = new ArrayList<>();        //用于比较更新数量
        List<InOrderLine> addLine = new ArrayList<>();
        List<InOrderLine> updateLine = new ArrayList<>();
        if (queryEPC.getData() != null && queryEPC.getData().size() > 0) {        //存在数据
            for (SkuTagListResponse.DataBean dataBean : queryEPC.getData()) {
                // Records with no barcode are skipped entirely: they are neither saved nor
                // reported.
                if (dataBean.getBarcode() != null && !dataBean.getBarcode().isEmpty()) {    //排除没有sku的数据
                    boolean existFlag = false;
                    // A linear search that stops at the first entity with the same EPC; a match
                    // means the tag is only reported, not saved.
                    for (InOrderUid inOrderUid : orderUidList) {    //双for循环比较数据
                        if (dataBean.getEpc().equals(inOrderUid.getEpc())) {
                            oldUids.add(inOrderUid);
                            existFlag = true;
                            break;
                        }
                    }
                    if (!existFlag) {
                        InOrderUid inOrderUid = new InOrderUid();
                        inOrderUid.setInOrderId(inOrder.getId());        //入库单id
                        inOrderUid.setInCaseId(inCase.getId());
                        inOrderUid.setBarcode(dataBean.getBarcode());
                        inOrderUid.setSkuName(dataBean.getSkuName());
                        inOrderUid.setSkuId(dataBean.getSkuId());
                        inOrderUid.setEpc(dataBean.getEpc());
                        // A new entity starts as not uploaded, which matches the "1" and "0"
                        // filter that upLoadErrorEpc passes to the store.
                        inOrderUid.setIsUpload("0");
                        inOrderUid.setProductCode(dataBean.getProductCode());
                        // Error tags count as operated (operQty 1) but not as expected (qty 0).
                        inOrderUid.setQty(0);
                        inOrderUid.setOperQty(1);
                        inOrderUid.setEnableUniqueCode("1");    //开启唯一码
                        inOrderUid.setIsError("1");    //标记为异常
                        newUids.add(inOrderUid);
                        barcodes.add(dataBean.getBarcode());
                    }
                }
            }
            // Counts new tags per barcode, e.g. X, X, Y gives X=2 and Y=1.
            Map<String, Integer> map = new HashMap<>();
            for (String barcode : barcodes) {
                Integer count = map.get(barcode);        //统计相同数量
                map.put(barcode, count == null ? 1 : count + 1); //统计
            }
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                // Each barcode is looked up among the lines of this case; a found line gains the
                // count and a missing one is created.
                InOrderLine inOrderLine = BaseAppActivity.inBoundBusiness.getInCaseLineByBarcode(inCase.getId(), entry.getKey());
                if (inOrderLine != null) {        //存在，更新
                    inOrderLine.setOperQty(inOrderLine.getOperQty() + entry.getValue());
                    inOrderLine.markUpdated();
                    updateLine.add(inOrderLine);
                } else {    //不存在，新增
                    InOrderLine line = new InOrderLine();
                    line.setInOrderId(inOrder.getId());
                    line.setInCaseId(inCase.getId());
                    // Name and product code come from the first new entity with that barcode; one
                    // always exists, because barcodes are only added together with a new entity.
                    for (InOrderUid uid : newUids) {
                        if (uid.getBarcode().equals(entry.getKey())) {
                            line.setSkuName(uid.getSkuName());
                            line.setProductCode(uid.getProductCode());
                            break;
                        }
                    }
                    line.setBarcode(entry.getKey());
                    line.setEnableUniqueCode("1");
                    line.setOperQty(entry.getValue());
                    line.setQty(0);
                    addLine.add(line);
                }
            }
            // Order and case totals grow by the number of new entities, which equals the sum of
            // the map counts.
            inOrder.setOperQty(inOrder.getOperQty() + newUids.size());
            inOrder.markUpdated();
            inCase.setOperQty(inCase.getOperQty() + newUids.size());
            inCase.markUpdated();
            // All five writes are handed to inBoundBusiness.execute together, and the refresh
            // below reads back from the store 200 ms later.
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                    BaseAppActivity.inBoundBusiness.updateInCase(inCase);
                    BaseAppActivity.inBoundBusiness.updateInOrderLines(updateLine);
                    BaseAppActivity.inBoundBusiness.saveInBoundInOrderLines(addLine);
                    BaseAppActivity.inBoundBusiness.saveInOrderUids(newUids);
                }
            });
            // Tags already recorded elsewhere in the order are not saved again; their EPCs are
            // listed in a dialog instead.
            if (oldUids.size() > 0) {        //存在已扫描epc
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.prompt));    //设置标题
                String msg = "";
                for (InOrderUid uid : oldUids) {
                    msg += uid.getEpc() + ",\n";
                }
                builder.setMessage(getString(R.string.out_bound_case_error_load_text_1) + msg);
                builder.setPositiveButton(getString(R.string.confirm), null);
                builder.show();
            }
        }
        // Also reached when the server returned no records, so the progress dialog is closed on
        // every success path.
        stopProgressDialog(null);
        // After 200 ms the error lists are rebuilt, the presenter is reset with the new EPC list,
        // and the server details are queried again.
        showLoadingIndicator(new Runnable() {
            @Override
            public void run() {
                List<String> list = refresh();
                scanPresenter.initData();
                scanPresenter.initMap(list);
                initData();
            }
        }, 200);
    }

    /**
     * Uploads this case's error entities that are not yet uploaded; on success it marks them as
     * uploaded, sets the order status to "1" and saves both in the background.
     */
    private void upLoadErrorEpc() {
        startProgressDialog(getString(R.string.default_load_uploading));
        List<InOrderUid> errorUploadUids = BaseAppActivity.inBoundBusiness.findInCaseUidsByIsErrorAndUpload(inCase.getId(), "1", "0");
        // With nothing to upload, the dialog is closed and a toast is shown, without any request.
        if (errorUploadUids.size() > 0) {
            BatchOrderExceptionSaveRequest request = BaseAppActivity.inBoundBusiness.upLoadErrorData(getActivity(), inCase.getCaseId(), errorUploadUids);
            BaseAppActivity.requestManager.uploadInBoundOperates(inOrder.getOrderId(), request, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T t) {    //请求数据成功
                    BaseResponse response = (BaseResponse) t;
                    // A success text equal to the server's empty-detail message is treated as
                    // having no new data, and nothing is marked as uploaded.
                    if (response.getSuccess().equals("参数[detail]不能为空或者长度不能等于0")) {
                        alertDialogError(getString(R.string.default_error_not_new_data_upload));
                        stopProgressDialog(null);
                    } else {
                        for (InOrderUid inOrderUid : errorUploadUids) {
                            // Marking the entities "1" keeps a later upload from sending them
                            // again, since the query filters on "0".
                            inOrderUid.setIsUpload("1");
                            inOrderUid.markUpdated();
                        }
                        // Status "1" is what gets stored after a successful upload; onClick
                        // refuses to upload when the status is "2".
                        inOrder.setStatus("1");
                        inOrder.markUpdated();
                        BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.inBoundBusiness.updateInOrderUids(errorUploadUids);
                                BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                            }
                        });
                        BaseAppActivity.soundUtils.play(3);
                        showToast(getString(R.string.default_load_upload_success));
                        stopProgressDialog(null);
                    }
                }

                @Override
                public <T> void onRequestError(T t) {    //请求数据失败
                    BaseResponse response = (BaseResponse) t;
                    alertDialogError(response.getError());
                    stopProgressDialog(null);
                }
            });
        } else {
            stopProgressDialog(null);
            showToast(getString(R.string.default_error_not_new_data_upload));
        }
    }

    private void onBack() {
        // Leaving is refused while the reader is running; otherwise the presenter's listener is
        // removed before the page is popped.
        if (scanFlag) {//返回停止
            showToast(getString(R.string.default_please_read_close));
        } else {//关闭扫描，移除监听，跳转页面
            scanPresenter.removeListener();
            if (mInBoundCaseEpcFragment != null) {
                mInBoundCaseEpcFragment.showBadgeView();
            }
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checked before the back key so a scan trigger key is always taken as a start or stop and
        // consumed.
        if (Config.setKeyCodeDown(event)) {    //开始或关闭监听
            //判断用户账号是否存在
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        }
        // A repeat count of 0 keeps a held back key from calling onBack again and again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.in_bound_order_error_back, R.id.in_bound_order_scan, R.id.in_bound_order_error})
    public void onClick(View v) {
        // Clicks that come too quickly after the last one are ignored.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.in_bound_order_error_back://关闭页面
                onBack();
                break;
            case R.id.in_bound_order_scan://开始或关闭监听
                //判断用户账号是否存在
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.in_bound_order_error://上传数据
                // Upload is blocked while reading, and also when the order status is "2".
                if (scanFlag) {//返回停止
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    //判断是否复核
                    if (inOrder.getStatus().equals("2")) {
                        showToast(getString(R.string.default_order_is_review_not_up));
                    } else {
                        //上传数据
                        upLoadErrorEpc();
                    }
                }
                break;
        }
    }

    /**
     * One row per server record of an error tag; tapping the row opens a dialog with details and
     * delete options.
     */
    private class InBoundCaseErrorItem extends AbsAdapterItem {

        SkuTagListResponse.DataBean dataBean;

        public InBoundCaseErrorItem(SkuTagListResponse.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.in_bound_error_rfid_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, final int position) {
            View in_bound_error = view.findViewById(R.id.inbound_error);
            TextView inbound_epc = (TextView) view.findViewById(R.id.inbound_epc);
            TextView inbound_sku = (TextView) view.findViewById(R.id.inbound_sku);
            TextView inbound_name = (TextView) view.findViewById(R.id.inbound_name);
            TextView inbound_epc_start = (TextView) view.findViewById(R.id.inbound_epc_start);
            inbound_epc.setText(dataBean.getEpc());    //设置epc
            inbound_sku.setText(dataBean.getBarcode());        //设置条码
            inbound_name.setText(dataBean.getSkuName());    //设置sku
            //设置异常epc开头内容
            switch (dataBean.getOperationPositionType()) {
                case "WAREHOUSE":    //仓库
                    inbound_epc_start.setText(getString(R.string.inbound_case_error_epc_start_2));
                    break;
                case "SHOP":    //网点
                    inbound_epc_start.setText(getString(R.string.inbound_case_error_epc_start_3));
                    break;
                case "ON_WAY":    //运输中
                    inbound_epc_start.setText(getString(R.string.inbound_case_error_epc_start_4));
                    break;
                case "BUSINESS_UNIT":    //供应商
                    inbound_epc_start.setText(getString(R.string.inbound_case_error_epc_start_1));
                    break;
                default:
                    inbound_epc_start.setText(getString(R.string.inbound_case_error_epc_start_5));
                    break;
            }
            in_bound_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showErrorDialog(position);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }

        /**
         * 删除错误数据
         */
        private void delErrorUid(final int position, final InOrderUid finalDelUid) {
            // Runs after 200 ms under a delete message: it removes the row, lowers the matching
            // line, the order and the case by one, and then persists in the background. Example: a
            // line with operQty 1 and qty 0 drops to 0 and is deleted rather than updated.
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    inBoundErrorListAdapter.removeItem(position);
                    inBoundErrorListAdapter.notifyDataSetChanged();
                    // The line is found by the deleted tag's barcode within this case; if there is
                    // none, only the order and case are lowered.
                    final InOrderLine inOrderLine = BaseAppActivity.inBoundBusiness.getInCaseLineByBarcode(inCase.getId(), finalDelUid.getBarcode());    //根据sku码查询
                    if (inOrderLine != null) {        //存在，更新
                        inOrderLine.setOperQty(inOrderLine.getOperQty() - 1);
                        inOrderLine.markUpdated();
                    }
                    inOrder.setOperQty(inOrder.getOperQty() - 1);
                    inOrder.markUpdated();
                    inCase.setOperQty(inCase.getOperQty() - 1);
                    inCase.markUpdated();
                    BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.inBoundBusiness.deleteInOrderUid(finalDelUid);
                            // A line is deleted only when both its operated and expected counts
                            // are 0; otherwise it is updated.
                            if (inOrderLine != null && inOrderLine.getOperQty() == 0 && inOrderLine.getQty() == 0) {
                                BaseAppActivity.inBoundBusiness.deleteInOrderLine(inOrderLine);
                            } else if (inOrderLine != null) {
                                BaseAppActivity.inBoundBusiness.updateInOrderLine(inOrderLine);
                            }
                            BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                            BaseAppActivity.inBoundBusiness.updateInCase(inCase);
                        }
                    });
                    showToast(getString(R.string.default_load_delete_success));
                    hideLoadingIndicator();
                }
            }, 200, getString(R.string.default_load_delete));
        }

        /**
         * Finds the entity for this row's EPC in showUids, to choose the message and the entity to
         * delete; if none matches, the text is left unset and the entity stays null.
         */
        private void showErrorDialog(final int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = View.inflate(getActivity(), R.layout.in_bound_error_show_layout, null);
            TextView in_bound_error_epc = (TextView) dialogView.findViewById(R.id.in_bound_error_epc);
            TextView in_bound_error_epc_details = (TextView) dialogView.findViewById(R.id.in_bound_error_epc_details);
            TextView in_bound_error_epc_del = (TextView) dialogView.findViewById(R.id.in_bound_error_epc_del);
            //将布局设置给Dialog
            builder.setView(dialogView);
            final AlertDialog dialog = builder.show(); //显示Dialog
            //获取EPC是否上传标识
            final InOrderUid[] delUid = {null};
            for (InOrderUid inOrderUid : showUids) {
                if (inOrderUid.getEpc().equals(dataBean.getEpc())) {
                    delUid[0] = inOrderUid;
                    // Upload flag "1" selects the message for a tag already on the server; any
                    // other value selects the not-uploaded message.
                    if (inOrderUid.getIsUpload().equals("1")) {//在服务器中存在数据
                        in_bound_error_epc.setText(inOrderUid.getEpc() + getString(R.string.inbound_case_error_text_1));
                    } else {
                        in_bound_error_epc.setText(getString(R.string.inbound_case_error_text_2) + inOrderUid.getEpc());
                    }
                    break;
                }
            }

            in_bound_error_epc_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//查看详情
                    dialog.dismiss();
                    // The details page gets the server record of this row, not the local entity.
                    BaseFragment.add(getActivity(), new InBoundOrderErrorDetailsFragment(dataBean), true);
                }
            });

            final InOrderUid finalDelUid = delUid[0];
            in_bound_error_epc_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//删除异常RFID
                    // The dialog is closed before the delayed delete begins.
                    dialog.dismiss();
                    delErrorUid(position, finalDelUid);
                }
            });
        }
    }

}
