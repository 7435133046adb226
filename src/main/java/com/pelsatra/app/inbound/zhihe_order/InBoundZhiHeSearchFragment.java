/*
 * Lets the user look up an inbound order by a typed or scanned code and download it, with its SKU
 * lines, EPC records and cases, into local storage. Every search, whether from the scanner, the
 * search button, a list tap or pull-up loading, goes through getOutBoundOrderList, which asks
 * before replacing an order already stored. downOrder then chains the requests: order header, SKU
 * list, EPC list and, when the EPC records name any case, case tracking numbers. addInBoundLines
 * turns the replies into InOrder, InOrderLine, InOrderUid and InCase records and saves them
 * through inBoundBusiness. The progress dialog opened in downOrder is closed where that chain
 * ends, whether by saving, by an empty reply or by an error. Leaving the screen hands control back
 * to the owning InBoundOrderZhiHeFragment.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.InBoundSkuResponse;
import com.pelsatra.app.data.response.InboundScanResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inventory.InventoryActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:   入库-->订单入库-->查找入库订单
 */
@SuppressLint("ValidFragment")
public  class InBoundZhiHeSearchFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.inbound_search_title)
    TextView inboundSearchTitle;
    @BindView(R.id.inbound_search_edit)
    EditText inboundSearchEdit;
    @BindView(R.id.lv_orders)
    XListView lvOrders;
    private InBoundZhiHeSearchAdapter mAdapter;
    /**
     * mList is passed to the adapter in initListView, and downOrder appends each found order
     * header to it before notifying the adapter.
     */
    private List<InboundScanResponse.InboundOrderBean> mList = new ArrayList<>();
    private ScanPresenter scanPresenter;
    /**
     * orderName remembers the last searched code in upper case so onLoadMore can tell a repeat of
     * the same search from a new one; startNetWork stores it trimmed.
     */
    String orderName="";
    /**
     * Owning fragment, told to reload through initData whenever this screen is left by the back
     * button or the back key.
     */
    private  InBoundOrderZhiHeFragment mInBoundOrderZhiHeFragment;
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 构造函数
    /// </summary>
    public InBoundZhiHeSearchFragment(InBoundOrderZhiHeFragment mInBoundOrderZhiHeFragment) {
        // A constructor with arguments like this one is what the ValidFragment lint check flags,
        // hence the suppression on the class.
        this.mInBoundOrderZhiHeFragment = mInBoundOrderZhiHeFragment;
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 创建视图
    /// </summary>
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_search_layout, container, false);
        // Binding must come first, since the three init calls below use the bound title, edit box
        // and list.
        ButterKnife.bind(this, view);
        initView();
        initListView();
        initScanPresenter();
        return view;
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 初始化界面
    /// </summary>
    private void initView() {
        inboundSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inboundSearchTitle.setText(getString(R.string.inbound_search_title_2));
        inboundSearchEdit.setHint(getString(R.string.default_input_order));
        inboundSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text, including the setText calls in the scanner callback and
                // in getOutBoundOrderList, calls the adapter's clearAll, ends any running refresh
                // or load and switches both pull gestures off.
                mAdapter.clearAll();
                lvOrders.stopRefresh();
                lvOrders.stopLoadMore();
                lvOrders.setPullLoadEnable(false);
                lvOrders.setPullRefreshEnable(false);
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 初始化列表控件
    /// </summary>
    private void initListView() {
        // Both pull gestures start off; startNetWork and onLoadMore turn pull-to-load on once a
        // code has been searched.
        lvOrders.setPullLoadEnable(false);
        lvOrders.setPullRefreshEnable(false);
        lvOrders.setXListViewListener(this);

        mAdapter = new InBoundZhiHeSearchAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        lvOrders.setAdapter(mAdapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any row reruns the search for the code in the edit box, upper-cased and
                // trimmed, not for the tapped order; for example, with " ab12 " typed, a tap
                // searches "AB12".
                getOutBoundOrderList(inboundSearchEdit.getText().toString().toUpperCase().trim());
            }
        });
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 初始化扫码
    /// </summary>
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // Mode 2 is set while this screen is active. It is reset to 0, and the listener removed,
        // when the screen is left.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String text) {
                // The sound plays for every scan result, empty ones included; only a non-empty
                // code replaces the edit text and starts a search.
                BaseAppActivity.soundUtils.play(1);
                if (!text.isEmpty()) {
                    inboundSearchEdit.setText(text);
                    startNetWork();
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press only starts a barcode read; the result comes back through
                // OnFinish above.
                scanPresenter.startScanBarcode();
            }
        });
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 上拉加载
    /// </summary>
    @Override
    public void onLoadMore() {
        // Unlike startNetWork, this code is not trimmed. With "AB12 " in the box it differs from
        // the stored "AB12", so the else branch runs: it stores the new value and re-enables
        // pull-to-load before searching. Both branches search.
        String orderNames =inboundSearchEdit.getText().toString().toUpperCase();
        if (orderName.equals(orderNames)){
            getOutBoundOrderList(orderNames);
        }else {
            orderName=orderNames;
            lvOrders.setPullLoadEnable(true);
            getOutBoundOrderList(orderNames);
        }
    }
    /**
     * Pull refresh is switched off in initListView and in the text watcher and is never switched
     * on in this class, so nothing is done here.
     */
    @Override
    public void onRefresh() {

    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 启动网络
    /// </summary>
    private void startNetWork() {
        // Without a logged-in user the search is skipped and the login screen opens instead.
        if (Config.getCurrentUser() != null) {
            orderName =inboundSearchEdit.getText().toString().toUpperCase().trim();
            lvOrders.setPullLoadEnable(true);
            getOutBoundOrderList(orderName);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 获取订单列表
    /// </summary>
    public void getOutBoundOrderList(final String orderCode) {
        // Writing the code back into the box fires the text watcher, which clears the adapter
        // before each search. An empty code stops at the toast and downloads nothing.
        inboundSearchEdit.setText(orderCode);
        if (orderCode.equals("")) {
            showToast(getString(R.string.default_input_order));
        } else {
            //判断单据是否已经下载过
            final InOrder inOrder=InventoryActivity.inBoundBusiness.getInOrderByCode(orderCode);
            // A non-null result means this code is already stored locally, so the user must
            // confirm before the stored copy is deleted and the order is downloaded again.
            if (inOrder!=null){
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.prompt));
                builder.setMessage(getString(R.string.inbound_order_zhihe_search_text_2));
                builder.setPositiveButton(getString(R.string.year), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete finishes before downOrder starts.
                        InventoryActivity.inBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                // deleteAll receives the stored InOrder found above, not the new
                                // download.
                                InventoryActivity.inBoundBusiness.deleteAll(inOrder);//删除这张单据
                            }
                        });
                        downOrder(orderCode);//继续下载
                    }
                });
                // A null listener only dismisses the dialog, so answering no keeps the stored
                // order and downloads nothing.
                builder.setNegativeButton(getString(R.string.no), null);
                builder.show();
            }else {
                downOrder(orderCode);
            }
        }
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 下载订单
    /// </summary>
    private void downOrder(final String orderCode){
        // The dialog opened here stays up through the SKU, EPC and tracking requests and is closed
        // by whichever step ends the chain.
        startProgressDialog(getString(R.string.default_in_the_search));
        BaseAppActivity.requestManager.queryInboundScan(orderCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
               final InboundScanResponse mInboundScanResponse = (InboundScanResponse) result;
                // Only a reply that carries an order header continues. A null reply or a missing
                // header closes the dialog and reports that nothing was found.
                if (mInboundScanResponse != null&&mInboundScanResponse.getInboundOrder()!=null) {
                    // The SKU and EPC queries are keyed by the order's id, not by the typed code,
                    // even though the parameter further down is named orderCode.
                    getSearchSkuList(mInboundScanResponse.getInboundOrder().getId(),mInboundScanResponse);
                    // 更新列表
                    mList.add(mInboundScanResponse.getInboundOrder());
                    mAdapter.notifyDataSetChanged();
                } else {
                    stopProgressDialog(null);
                    showToast(getString(R.string.default_error_search_null));
                }
            }
            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the same response type, and its error text is shown
                // in a dialog.
                InboundScanResponse response = (InboundScanResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 访问服务，下载传入的sku列表
    /// </summary>
    private void getSearchSkuList(final String orderCode, final InboundScanResponse mInboundScanResponse) {
        BaseAppActivity.requestManager.queryInBoundOrderZhiHeSkuList(orderCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final InBoundSkuResponse response = (InBoundSkuResponse) result;
                // An order with no SKU lines ends the chain here: nothing is saved, and only the
                // dialog closes.
                if (response.getData() != null && response.getData().size() > 0) {
                    getSearchEpcList(orderCode, response.getData(),mInboundScanResponse);
                }else {
                    stopProgressDialog(null);
                }
            }
            @Override
            public <T> void onRequestError(T error) {
                InBoundSkuResponse response = (InBoundSkuResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 下载EPC表
    /// </summary>
    private void getSearchEpcList(final String orderCode, final List<InBoundSkuResponse.DataBean> skuList, final InboundScanResponse mInboundScanResponse) {
        BaseAppActivity.requestManager.queryInBoundOrderZhiHeEPCList(orderCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final DownOrderEpcResponse response = (DownOrderEpcResponse) result;
                // A missing or empty EPC list still leads to a save, with an empty list. Each
                // InOrderUid then keeps operQty 0, no EPC and isUpload "0", and no case is
                // created.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    addInBoundLines(response.getData(),skuList,mInboundScanResponse);
                }else {
                    addInBoundLines(new ArrayList<>(),skuList,mInboundScanResponse);
                }
            }
            @Override
            public <T> void onRequestError(T error) {
                DownOrderEpcResponse response = (DownOrderEpcResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 保存下载的记录
    /// </summary>
    /// <param name="epcList">epc列表</param>
    /// <param name="skuList">sku列表</param>
    /// <param name="mInboundScanResponse">订单抬头</param>
    private void addInBoundLines(final List<DownOrderEpcResponse.DataBean> epcList,
                                 final List<InBoundSkuResponse.DataBean> skuList,
                                 final InboundScanResponse mInboundScanResponse) {
        //初始化要保存的所有数据
        final List<InOrderLine> inOrderLines = new ArrayList<>();
        final List<InOrderUid> inOrderUids = new ArrayList<>();
        final List<InCase> inCases = new ArrayList<>();
        // This repeats the header check from downOrder; if it fails, nothing is built or saved.
        if (mInboundScanResponse != null&&mInboundScanResponse.getInboundOrder()!=null) {
            //构造Order数据
            final InOrder inOrder = new InOrder();
            inOrder.setOrderId(mInboundScanResponse.getInboundOrder().getId());
            inOrder.setOrderName(mInboundScanResponse.getInboundOrder().getCode());
            inOrder.setSourceOrderCode(mInboundScanResponse.getInboundOrder().getSourceOrderCode());
            inOrder.setToWarehouseName(mInboundScanResponse.getInboundOrder().getToWarehouseCode());
            inOrder.setToWarehouseCode(mInboundScanResponse.getInboundOrder().getToWarehouseCode());
            inOrder.setStatus(mInboundScanResponse.getInboundOrder().getStatus());
            inOrder.setIsOrderClasses("ZH");
            // Where the source warehouse has no name, its business unit code is stored in the name
            // field.
            if (mInboundScanResponse.getInboundOrder().getFromWarehouseName() != null) {
                inOrder.setFromWarehouseName(mInboundScanResponse.getInboundOrder().getFromWarehouseName());
            } else {
                inOrder.setFromWarehouseName(mInboundScanResponse.getInboundOrder().getFromBusinessUnitCode());
            }
            inOrder.setCreateTime(mInboundScanResponse.getInboundOrder().getCreated());
            // operQty starts at 0 and is replaced further down by the total of the EPC records.
            inOrder.setOperQty(0);
            inOrder.setQty(mInboundScanResponse.getInboundOrder().getQty());
            inOrder.setOrderWay("0");

            // 设置入库是否支持超量
            String allowExceed = LoginHelper.getInboundAllowExceed(getActivity());
            // Only the exact strings "false" and "FALSE" turn overcharge off ("0"); any other
            // value, such as "False" or "no", gives "1".
            if (allowExceed.equals("false") || allowExceed.equals("FALSE")) {
                inOrder.setIsOvercharge("0");
            } else {
                inOrder.setIsOvercharge("1");
            }
            //判断该入库单的入库类型
            String inboundModel = LoginHelper.getShopInboundModel(getActivity());
            // A model other than the three listed leaves the order type unset.
            switch (inboundModel) {
                case "ONLY_SKU"://按SKU入库
                    inOrder.setOrderType("0");
                    break;
                case "MIX"://混码入库
                    inOrder.setOrderType("1");
                    break;
                case "PREBOXING"://预装箱入库
                    inOrder.setOrderType("2");
                    break;
            }

            //更新头表状态
            switch (inOrder.getStatus()) {
                case "NEW":
                    inOrder.setStatus("0");
                    break;
                case "PROCESSING":
                    inOrder.setStatus("1");
                    break;
                case "FINISHED":
                    inOrder.setStatus("2");
                    break;
                case "CANCEL":
                    inOrder.setStatus("2");
                    break;
            }

            //构造SKU数据
            for (InBoundSkuResponse.DataBean inBoundSku : skuList) {
                InOrderLine inOrderLine = new InOrderLine();
                // Each SKU yields one InOrderLine and one InOrderUid, both linked through
                // inOrder.getId() and filled from the same SKU fields.
                inOrderLine.setInOrderId(inOrder.getId());
                inOrderLine.setSkuName(inBoundSku.getSkuName());
                inOrderLine.setBarcode(inBoundSku.getBarcode());
                if (inBoundSku.isEnableUniqueCode()) {
                    inOrderLine.setEnableUniqueCode("1");
                } else {
                    inOrderLine.setEnableUniqueCode("0");
                }
                // The line keeps the server's operated quantity, while the matching uid starts at
                // 0 with no EPC and isUpload "0"; the uid is then rebuilt from the EPC records
                // below.
                inOrderLine.setOperQty(inBoundSku.getOperateQty());
                inOrderLine.setQty(inBoundSku.getQty());
                inOrderLine.getModified();
                inOrderLines.add(inOrderLine);

                InOrderUid inOrderUid = new InOrderUid();
                inOrderUid.setInOrderId(inOrder.getId());
                inOrderUid.setBarcode(inBoundSku.getBarcode());
                inOrderUid.setSkuName(inBoundSku.getSkuName());
                inOrderUid.setSkuId(inBoundSku.getSkuId());
                if (inBoundSku.isEnableUniqueCode()) {
                    inOrderUid.setEnableUniqueCode("1");
                } else {
                    inOrderUid.setEnableUniqueCode("0");
                }
                inOrderUid.setEpc(null);
                inOrderUid.setIsUpload("0");//是否上传
                inOrderUid.setIsError("0");//是否异常
                inOrderUid.setQty(inBoundSku.getQty());
                inOrderUid.setOperQty(0);
                inOrderUid.getModified();
                inOrderUids.add(inOrderUid);
            }

            //开始累加EPC表 用来统计单头的已操作数量
            int operateQty = 0;
            // Every EPC record adds its operateQty to the order total and to one case. For records
            // (C1, 3), (C1, 2) and (C2, 4), the order total is 9, and two cases are kept: C1 with
            // 5 and C2 with 4.
            for (DownOrderEpcResponse.DataBean data : epcList) {
                operateQty += data.getOperateQty();
                boolean isHave = false;
                //统计箱信息
                for (InCase inCase : inCases) {
                    // Cases are matched by case id in a linear scan, so each distinct id appears
                    // only once in inCases.
                    if (inCase.getCaseId().equals(data.getCazeId())) {
                        inCase.setOperQty(inCase.getOperQty() + data.getOperateQty());
                        inCase.markUpdated();
                        isHave = true;
                        break;
                    }
                }

                //如果为假 添加箱
                if (!isHave) {
                    InCase inCase = new InCase();
                    inCase.setInOrderId(inOrder.getId());
                    inCase.setCaseId(data.getCazeId());
                    inCase.setCaseName(data.getCazeName());
                    // A case built from EPC records has no planned quantity, only the operated
                    // amount gathered here.
                    inCase.setQty(0);
                    inCase.setOperQty(data.getOperateQty());
                    inCase.setStatus("1");//入库中
                    inCases.add(inCase);
                }

                //统计sku信息
                for (InOrderLine inOrderLine : inOrderLines) {
                    // Every line with this barcode takes this record's case id, so a barcode
                    // spread over several cases ends up with the case of its last record.
                    if (data.getBarcode().equals(inOrderLine.getBarcode())) {
                        inOrderLine.setInCaseId(data.getCazeId());
                        inOrderLine.getModified();
                    }
                }

                //统计明细信息
                for (InOrderUid inOrderUid : inOrderUids) {
                    if (data.getBarcode().equals(inOrderUid.getBarcode())) {
                        inOrderUid.setInCaseId(data.getCazeId());
                        // Uids add up operated quantity the same way cases do. A record without a
                        // tag value leaves the uid's EPC as it was, but any match marks the uid as
                        // uploaded.
                        inOrderUid.setOperQty(inOrderUid.getOperQty() + data.getOperateQty());
                        inOrderUid.getModified();
                        if (data.getTagValue() != null) {
                            inOrderUid.setEpc(data.getTagValue());
                        }
                        inOrderUid.setIsUpload("1");
                    }
                }
            }

            //设置头表的已操作数量
            inOrder.setOperQty(operateQty);
            inOrder.getModified();

            // When there are cases, the save waits for their tracking numbers; when there are
            // none, the order is saved at once.
            if (inCases.size()>0){//如果箱的集合大于0
                checkInCaseTracking(inOrder,inCases,inOrderLines,inOrderUids);
            }else {//如果没有则直接添加到数据缓存中
                //保存数据
                InBoundActivity.inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InBoundActivity.inBoundBusiness.saveInBoundOrder(inOrder, inCases, inOrderLines, inOrderUids);
                        } catch (Exception e) {
                            // This runs at once on the calling thread, so the toast is shown from
                            // there.
                            showToast("下载出错，请重新下载");
                        }
                    }
                });
                // 更新列表
                mAdapter.notifyDataSetChanged();
                stopProgressDialog(null);
            }
        }
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 获取箱追踪号
    /// </summary>
    private void checkInCaseTracking(final InOrder inOrder, final List<InCase> inCases, final List<InOrderLine> inOrderLines, final List<InOrderUid> inOrderUids){
        // All case ids are sent in one request. Each reply item is matched back by id, and a case
        // with no matching item gets no tracking number set here.
        List<String>caseIds=new ArrayList<>();//初始化箱ID列表
        for (InCase ic:inCases){
            caseIds.add(ic.getCaseId());
        }
        BaseAppActivity.requestManager.queryInBoundOrderZHCaseTracking(caseIds, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The dialog closes before the reply is checked, so it ends on both the save path
                // and the failure path.
                stopProgressDialog(null);
                final CazeListResponse response = (CazeListResponse) result;
                if (response != null && response.getData() != null&&response.getData().size()>0) {
                    //更新箱的追踪号
                    for (InCase ic:inCases){
                        for (CazeListResponse.DataBean datas:response.getData()){
                            if (ic.getCaseId().equals(datas.getId())){
                                // The tracking number is taken from customFieldValue01 of the
                                // reply item whose id matches the case.
                                ic.setTrackingNum(datas.getCustomFieldValue01());
                            }
                        }
                    }
                    //保存数据
                    InBoundActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InBoundActivity.inBoundBusiness.saveInBoundOrder(inOrder, inCases, inOrderLines, inOrderUids);
                            } catch (Exception e) {
                                showToast("下载出错，请重新下载");
                            }
                        }
                    });
                    // 更新列表
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty tracking reply saves nothing at all and reports a failed download.
                    showToast(getString(R.string.default_load_download_failure));
                }
            }
            @Override
            public <T> void onRequestError(T error) {
                CazeListResponse response = (CazeListResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 点击事件
    /// </summary>
    @OnClick({R.id.inbound_search_back, R.id.inbound_search_btn, R.id.inbound_search_download_all})
    public void onClick(View view) {
        // isFastClick drops taps that come too soon after the previous one.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.inbound_search_back:
                    // Leaving the screen tells the owner to reload and returns the scanner to mode
                    // 0 without this fragment's listener; onKeyDown repeats these same four steps
                    // for the hardware back key.
                    getActivity().onBackPressed();
                    mInBoundOrderZhiHeFragment.initData();
                    scanPresenter.setMode(0);
                    scanPresenter.removeListener();
                    break;
                case R.id.inbound_search_btn:
                    // 判断是否已登录
                    if (Config.getCurrentUser() != null) {
                        // Unlike startNetWork, this path neither trims the code nor records it in
                        // orderName.
                        getOutBoundOrderList(inboundSearchEdit.getText().toString().toUpperCase());
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
            }
        }
    }
    //----------------------------------------------------------------------------------------------
    /// <summary>
    /// 物理按键
    /// </summary>
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            mInBoundOrderZhiHeFragment.initData();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            // Returning true marks the back key as handled; every other key goes on to
            // BaseFragment's handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
