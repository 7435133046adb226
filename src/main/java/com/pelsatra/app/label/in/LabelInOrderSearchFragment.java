/*
 * Lets the user search inbound orders by a typed or scanned number, page through the results, and
 * download a chosen order with its cases and tags into local storage. A search resets paging and
 * fetches ten rows per page into mList, which the adapter displays, and load-more asks for the
 * next page of the same text. Tapping a row checks for a local copy, then requests the order's
 * case list and walks the cases one at a time, requesting each case's tags. Each step adds
 * LabelInCase and LabelInUid rows to shared lists, and at the end the order, cases and UIDs are
 * saved together. Going back refreshes the parent fragment and detaches the scanner.
 */
package com.pelsatra.app.label.in;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.LabelInOrderCazeListResponse;
import com.pelsatra.app.data.response.LabelInOrderCazeTagListResponse;
import com.pelsatra.app.data.response.LabelInOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.LabelInCase;
import com.pelsatra.persistence.entity.LabelInOrder;
import com.pelsatra.persistence.entity.LabelInUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class LabelInOrderSearchFragment extends BaseFragment {
    @BindView(R.id.label_inbound_search_edit)
    EditText labelInboundSearchEdit;
    @BindView(R.id.label_inbound_list)
    XListView labelInboundList;
    private LabelInOrderSearchAdapter mAdapter;
    /**
     * Backing list shared with mAdapter: showData fills it and preDownLoad reads from it, so it is
     * changed in place and never replaced.
     */
    private List<LabelInOrderListResponse.DataBean> mList = new ArrayList<LabelInOrderListResponse.DataBean>();
    /**
     * Page number of the latest request, starting at 1; showData compares it with the page the
     * server reports.
     */
    private int index = 1; //分页
    /**
     * Text of the last search started, which loadMore uses to tell whether the field has changed
     * since then.
     */
    private String orderName = "";
    private LabelInOrderFragment mLabelInOrderFragment;
    private ScanPresenter scanPresenter;
    /**
     * The order being built during a download. getLabelInOrder replaces it and clears the two
     * lists below, the per-case callbacks fill those lists, and saveLabelInOrder writes all three.
     */
    private LabelInOrder addLabelInOrder = new LabelInOrder();
    private List<LabelInCase> addLabelInCaseList = new ArrayList<>();
    private List<LabelInUid> addLabelInUidList = new ArrayList<>();

    /**
     * The parent is kept so onBack can call its initData to refresh it after returning.
     */
    public LabelInOrderSearchFragment(LabelInOrderFragment mLabelInOrderFragment) {
        this.mLabelInOrderFragment = mLabelInOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.label_inbound_search_layout, container, false);
        // Views must be bound before init and initScanPresenter use them.
        ButterKnife.bind(this, view);
        init();
        initScanPresenter();
        return view;
    }

    /**
     * 初始化页面
     */
    private void init() {
        labelInboundSearchEdit.setHint("请输入单号");
        labelInboundSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the search text empties the shown results and turns off
                // pull-refresh and load-more, so old rows never stay under new text until another
                // search runs. A scan's setText also passes through here before its own search
                // starts.
                mAdapter.clearAll();
                labelInboundList.stopRefresh();
                labelInboundList.stopLoadMore();
                labelInboundList.setPullLoadEnable(false);
                labelInboundList.setPullRefreshEnable(false);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // Paging stays off until a search starts; startNetWork turns load-more on.
        labelInboundList.setPullLoadEnable(false);
        labelInboundList.setPullRefreshEnable(false);
        // Pull-to-refresh does nothing here; only load-more triggers a request.
        labelInboundList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // The adapter is created after the text watcher is registered, but the watcher only uses
        // it once the text changes.
        mAdapter = new LabelInOrderSearchAdapter(getActivity(), mList, BaseAppActivity.labelBusiness);
        labelInboundList.setAdapter(mAdapter);
        labelInboundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The raw click position is passed on, and preDownLoad converts it to a list
                // index.
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        preDownLoad(i);
                    }
                }, 200, getString(R.string.default_load_download_2));
            }
        });
    }

    /**
     * 初始化yabx
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // Mode 2 is set while this screen is open; onBack sets it back to 0.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                BaseAppActivity.soundUtils.play(1);
                // An empty scan only plays the sound. A non-empty barcode replaces the field text
                // and runs a new search from page 1.
                if (!barcode.isEmpty()) {
                    labelInboundSearchEdit.setText(barcode);
                    startNetWork();
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key press starts a barcode read, and its result arrives in OnFinish
                // above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    @OnClick({R.id.label_inbound_search_back, R.id.label_inbound_search_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_inbound_search_back:
                onBack();
                break;
            case R.id.label_inbound_search_btn:
                startNetWork();
                break;
        }
    }

    /**
     * 请求网络
     */
    private void startNetWork() {
        // Without a logged-in user no request is sent, and the login screen opens instead.
        if (Config.getCurrentUser() != null) {
            String barCode = labelInboundSearchEdit.getText().toString();
            // Storing the text lets loadMore notice later edits, and resetting the page to 1 makes
            // showData replace the old rows.
            orderName = barCode;
            labelInboundList.setPullLoadEnable(true);
            index = 1;
            getLabelInOrderList(index, barCode);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        String barCode = labelInboundSearchEdit.getText().toString();
        // Example: after a search for "A1", a load-more with "A1" still in the field asks for page
        // 2. If the field now reads "A12", paging restarts at page 1 with the new text.
        if (orderName.equals(barCode)) {
            index++;
            getLabelInOrderList(index, barCode);
        } else {
            index = 1;
            orderName = barCode;
            labelInboundList.setPullLoadEnable(true);
            getLabelInOrderList(index, barCode);
        }
    }

    /**
     * 获取入库单数据
     *
     * @param index
     */
    private void getLabelInOrderList(int index, String barCode) {
        // The progress dialog is closed in both the success and the error callback.
        startProgressDialog(getString(R.string.default_in_the_search));
        RequestManager.RequestCallback callback = new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                LabelInOrderListResponse response = (LabelInOrderListResponse) result;
                // A missing or empty result list only shows a toast and leaves mList as it is.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    showData(response);
                } else {
                    showToast(getString(R.string.default_error_search_null));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                LabelInOrderListResponse response = (LabelInOrderListResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        };
        // Each page holds 10 rows, and the search text is sent with '%' appended to it.
        BaseAppActivity.requestManager.getLabelInOrderList(true, index, 10, barCode + "%", callback);
    }

    /**
     * 显示数据
     *
     * @param response
     */
    private void showData(LabelInOrderListResponse response) {
        // A requested page beyond the server's current page marks the end. For example, index 3
        // against currentPage 2 shows the last-page dialog and turns off load-more without
        // changing mList.
        if (index > response.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            labelInboundList.setPullLoadEnable(false);
        } else {
            // Page 1 replaces the list contents; later pages append to them.
            if (index == 1) {
                mList.clear();
            }
            mList.addAll(response.getData());
            mAdapter.notifyDataSetChanged();
            labelInboundList.setPullLoadEnable(true);
            labelInboundList.stopRefresh();
            labelInboundList.stopLoadMore();
        }
    }

    /**
     * 预加载数据
     *
     * @param i
     */
    private void preDownLoad(int i) {
        // The click position is reduced by one before indexing mList, so position 1 reads the
        // first row.
        LabelInOrderListResponse.DataBean dataBean = mList.get(i - 1);
        // A row without a server id is refused, because the case and tag requests are keyed on
        // that id.
        if (dataBean == null || dataBean.getId() == null || dataBean.getId().isEmpty()) {
            alertDialogSuccess(getString(R.string.default_load_download_failure));
            hideLoadingIndicator();
            return;
        }
        // 判断数据库是否有保存
        LabelInOrder labelInOrder = BaseAppActivity.labelBusiness.getLabelInOrderByCode(dataBean.getCode());
        // The download goes ahead only when no local order has this code and the server's
        // in-operate quantity is not positive. Each refusal shows its own message and hides the
        // indicator.
        if (null == labelInOrder) {
            if (dataBean.getInOperateQty() > 0) {
                alertDialogError(getString(R.string.label_in_order_search_text_1));
                hideLoadingIndicator();
            } else {
                downloadLabelInOrderCaze(dataBean);
            }
        } else {
            alertDialogError(getString(R.string.label_in_order_search_text_2));
            hideLoadingIndicator();
        }
    }

    /**
     * 获取主单下的箱子列表
     *
     * @param dataBean
     */
    private void downloadLabelInOrderCaze(final LabelInOrderListResponse.DataBean dataBean) {
        RequestManager.RequestCallback callback = new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                LabelInOrderCazeListResponse response = (LabelInOrderCazeListResponse) result;
                // A non-empty case list moves on to the per-case tag downloads; an empty one ends
                // the download with the empty-box message.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    downLoadLabelInOrderCazeTag(dataBean,response);
                } else {
                    alertDialogError(getString(R.string.default_box_is_null));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                LabelInOrderCazeListResponse response = (LabelInOrderCazeListResponse) result;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        };
        BaseAppActivity.requestManager.findLabelInOrderCazeList(dataBean.getId(), callback);
    }

    /**
     * 获取箱子下的UID列表
     *
     * @param dataBean
     */
    private void downLoadLabelInOrderCazeTag(final LabelInOrderListResponse.DataBean dataBean,LabelInOrderCazeListResponse response) {
        // The order is built first, which also resets the case and UID lists, and then the
        // per-case loop starts at case 0.
        addLabelInOrder = getLabelInOrder(dataBean, response);
        downLoadLabelInOrderCazeTag(dataBean, response.getData(), 0,addLabelInOrder);
        hideLoadingIndicator();
    }

    /**
     * 循环获取箱子下的UID列表
     * @param dataBean
     * @param mResponseList
     * @param i
     * @param addLabelInOrder
     */
    private void downLoadLabelInOrderCazeTag(final LabelInOrderListResponse.DataBean dataBean, final List<LabelInOrderCazeListResponse.DataBean> mResponseList,int i, final LabelInOrder addLabelInOrder){
        // Each step runs from a callback. While i is below the case count, it shows the progress
        // text "i of n" and requests case i, and the success callback calls back here with i + 1.
        // Example with 3 cases: requests go out for cases 0, 1 and 2 in turn, and the call with i
        // = 3 saves everything.
        if (mResponseList.size()>i){
            @SuppressLint("StringFormatMatches") String message = I18n.getMessage(getString(R.string.label_in_order_search_text_3), i, mResponseList.size());
            showLoadingIndicatorlong(message);
            downLoadLabelInOrderCazeTagData(dataBean, mResponseList, i, addLabelInOrder);
        }else {
            // After the last case, saving runs behind the save-data indicator with 200 passed as
            // the delay.
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    saveLabelInOrder();
                }
            }, 200, getString(R.string.default_load_save_data));
        }
    }

    /**
     * 循环获取箱子下的UID列表
     * @param dataBean
     * @param mResponseList
     * @param i
     * @param addLabelInOrder
     */
    private void downLoadLabelInOrderCazeTagData(final LabelInOrderListResponse.DataBean dataBean, final List<LabelInOrderCazeListResponse.DataBean> mResponseList, final int i, final LabelInOrder addLabelInOrder){
        LabelInOrderCazeListResponse.DataBean mCazeDataBean = mResponseList.get(i);
        RequestManager.RequestCallback callback = new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                LabelInOrderCazeTagListResponse response = (LabelInOrderCazeTagListResponse) result;
                // A case whose tag list comes back empty is skipped: no LabelInCase is added, but
                // the loop still moves on to the next case.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    LabelInCase addLabelInCase = getLabelInCase(addLabelInOrder, mResponseList.get(i));
                    addLabelInCaseList.add(addLabelInCase);

                    List<LabelInOrderCazeTagListResponse.DataBean> responseList = response.getData();

                    for (LabelInOrderCazeTagListResponse.DataBean responseTag: responseList) {
                        // Each tag adds one LabelInUid to addLabelInUidList, linked to this case
                        // and to the order.
                        getLabelInUid(addLabelInCase,responseTag,addLabelInOrder);
                    }
                }
                // The next case is requested only after this one has been handled, so requests run
                // one at a time and in list order.
                downLoadLabelInOrderCazeTag(dataBean, mResponseList, i + 1, addLabelInOrder);
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T result) {
                LabelInOrderCazeTagListResponse response = (LabelInOrderCazeTagListResponse) result;
                // On error the chain stops here: later cases are not requested and nothing is
                // saved.
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        };

        // Tags are requested by both the order's server id and the case's server id.
        BaseAppActivity.requestManager.findLabelInOrderCazeTagList(dataBean.getId(), mCazeDataBean.getId(), callback);
    }


    /**
     * 拼接主单的数据
     * @param dataBean
     * @param response
     */
    @NonNull
    private LabelInOrder getLabelInOrder(LabelInOrderListResponse.DataBean dataBean, LabelInOrderCazeListResponse response) {
        LabelInOrder addLabelInOrder = new LabelInOrder();
        addLabelInOrder.setOrderId(dataBean.getId()); // 入库单id
        addLabelInOrder.setOrderName(dataBean.getCode()); // 入库单
        addLabelInOrder.setCreateTime(dataBean.getCreated()); // 创建时间
        addLabelInOrder.setOperQty(0); // 已经操作的数量
        // Server status text maps to a local status code. NEW, OUT_FINISHED and any unlisted value
        // give "0", IN_PROCESSING gives "1", and IN_FINISHED gives "2".
        switch (dataBean.getStatus()) {
            case "NEW": // 新增
                addLabelInOrder.setStatus("0");
                break;
            case "IN_FINISHED": // 入库完成
                addLabelInOrder.setStatus("2");
                break;
            case "IN_PROCESSING": // 入库中
                addLabelInOrder.setStatus("1");
                break;
            case "OUT_FINISHED": // 出库完成
                addLabelInOrder.setStatus("0");
                break;
            default:
                addLabelInOrder.setStatus("0");
        }
        // Warehouse names are copied only when present; otherwise they stay unset.
        if (dataBean.getFromWarehouseName() != null) {
            addLabelInOrder.setFromWarehouseName(String.valueOf(dataBean.getFromWarehouseName()));
        }
        if (dataBean.getToWarehouseName() != null) {
            addLabelInOrder.setToWarehouseName(String.valueOf(dataBean.getToWarehouseName()));
        }
        // The receiving warehouse comes from LoginHelper for the current activity, not from the
        // server row.
        addLabelInOrder.setToWarehouseCode(LoginHelper.getWareHouseName(getActivity())); // 收货仓库
        // 计算总数量
        int count = 0;
        // The total is the sum of every case's tag count; for example, cases with 4 and 6 tags
        // give 10. It is taken from the case list before any tags are fetched.
        for (LabelInOrderCazeListResponse.DataBean mCazeDataBean : response.getData()) {
            count = count + mCazeDataBean.getTotalTag();
        }
        addLabelInOrder.setQty(count); // 总量
        // New lists here keep rows from an earlier download out of this one, so this method must
        // run before the case loop starts filling them.
        addLabelInCaseList = new ArrayList<>();
        addLabelInUidList = new ArrayList<>();
        return addLabelInOrder;
    }

    /**
     * 拼接箱子数据
     * @param addLabelInOrder
     * @param responseNew
     */
    @NonNull
    private LabelInCase getLabelInCase(LabelInOrder addLabelInOrder, LabelInOrderCazeListResponse.DataBean responseNew) {
        LabelInCase addLabelInCase = new LabelInCase();
        addLabelInCase.setLabelInOrderId(addLabelInOrder.getId());  // 主单id
        addLabelInCase.setOperQty(0);  // 已操作数量
        addLabelInCase.setQty(responseNew.getTotalTag());  // 总数量
        // A new case starts with status "0" and nothing operated.
        addLabelInCase.setStatus("0");  //箱子状态
        addLabelInCase.setCaseId(responseNew.getId()); // 服务器id
        addLabelInCase.setCaseName(responseNew.getCode()); // 箱子号

        return addLabelInCase;
    }

    /**
     * 拼接UID
     * @param addLabelInCase
     * @param dataBean
     * @param addLabelInOrder
     */
    private void getLabelInUid(LabelInCase addLabelInCase, LabelInOrderCazeTagListResponse.DataBean dataBean, LabelInOrder addLabelInOrder) {
        LabelInUid addLabelInUid = new LabelInUid();
        addLabelInUid.setLabelInOrderId(addLabelInOrder.getId());  //主单id
        addLabelInUid.setLabelInCaseId(addLabelInCase.getId());  //箱子id
        addLabelInUid.setEpc(dataBean.getTagValue());  // EPC值
        addLabelInUid.setIsUpload("0");  //是否上传
        addLabelInUid.setOperQty(0);
        // UIDs are collected into the shared list and saved in one batch by saveLabelInOrder.
        addLabelInUidList.add(addLabelInUid);
    }

    /**
     * 保存下载的主单、箱子和UID
     */
    private void saveLabelInOrder(){
        // The three saves run inside one runnable handed to labelBusiness.execute, in the order:
        // order, then cases, then UIDs.
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.labelBusiness.saveLabelInOrder(addLabelInOrder);
                BaseAppActivity.labelBusiness.saveLabelInCaseList(addLabelInCaseList);
                BaseAppActivity.labelBusiness.saveLabelInUidList(addLabelInUidList);
            }
        });
        // Refreshing the adapter makes each row look up the local store again, so the downloaded
        // order can show its downloaded state; the success toast follows right after the runnable
        // is handed off.
        mAdapter.notifyDataSetChanged();
        showToast(getString(R.string.default_load_download_success));
        hideLoadingIndicator();
    }

    /**
     * 返回到主界面
     */
    private void onBack() {
        // Leaves this screen and has the parent reload its data. It then sets the scanner mode
        // back to 0 and removes this screen's listeners, so scans no longer fill the search field.
        getActivity().onBackPressed();
        mLabelInOrderFragment.initData();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is handled here and consumed by returning true; every other key goes to
            // the base class.
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
