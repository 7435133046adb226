/*
 * Lets an operator type or scan a ripper code and lists the boxes for it under the order currently
 * in progress, printing the first box automatically when its print count is zero. On creation it
 * binds the views, starts reading the current order id into classFyId, and wires the input field
 * and the scanner; Enter, the confirm button and a scan all lead to startNetWork. Each search runs
 * three steps in sequence: searchBoxByRipper turns the ripper code into case ids,
 * queryBoxByCazeIds turns those into boxes, and showData appends the page to mList. index and
 * ripperCode hold the paging state that onLoadMore reuses.
 */
package com.pelsatra.app.storing.print_box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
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
import com.pelsatra.app.data.response.CategoryClassFyCazeResponse;
import com.pelsatra.app.data.response.CategoryOrderHeadResponse;
import com.pelsatra.app.inbound.zhihe.document.InBoundDocumentCaseTrackResponse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 播种打印箱
 */
@SuppressLint("ValidFragment")
public class SowingPrintFyBoxFrg extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Set to this in onCreateView before initData runs, and handed to the adapter when it is
     * built.
     */
    private SowingPrintFyBoxFrg instance;

    @BindView(R.id.storing_print_order)
    TextView storingPrintOrder;  // 订单号
    @BindView(R.id.sowing_print_box_ripper)
    EditText sowingPrintBoxRipper;
    @BindView(R.id.sowing_print_box_list)
    XListView sowingPrintBoxList;
    @BindView(R.id.storing_print_order_tx)
    TextView storingPrintOrderTx;
    @BindView(R.id.sowing_print_box_num)
    TextView sowingPrintBoxNum;

    /**
     * Rows shown in the list; the same list object is given to the adapter, so each change here is
     * followed by notifyDataSetChanged.
     */
    private List<InBoundDocumentCaseTrackResponse.DataBean> mList = new ArrayList<>();
    private SowingPrintFyBoxAdapter mAdapter;

    private ScanPresenter scanPresenter;

    /**
     * Id of the order in progress, filled in by searchCurrentOrder; until that reply arrives, box
     * searches send the empty string.
     */
    private String classFyId = "";
    public int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storing_print_box_layout, container, false);
        // Binding must come first, because init and initData use the bound views straight away.
        ButterKnife.bind(this, view);
        instance = this;
        // initData builds the adapter, and it must exist before any search result reaches
        // showData.
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        sowingPrintBoxList.setPullLoadEnable(false);  // 禁用加载更多
        sowingPrintBoxList.setPullRefreshEnable(false); // 禁用加载刷新
        sowingPrintBoxList.setXListViewListener(this);
        storingPrintOrderTx.setText("分拣单:");

        searchCurrentOrder();  // 查询当前订单信息
    }

    private void initData() {
        mAdapter = new SowingPrintFyBoxAdapter(getActivity(), mList, instance);
        sowingPrintBoxList.setAdapter(mAdapter);
        sowingPrintBoxRipper.requestFocus();
        sowingPrintBoxRipper.setImeOptions(EditorInfo.IME_ACTION_SEND);
        //监听输入法的软件盘上的回车
        sowingPrintBoxRipper.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按键抬起事件直接消费
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    // A hardware Enter sends a key down and a key up; consuming the up event keeps
                    // one press from starting two searches.
                    return true;
                }
                // IME_ACTION_UNSPECIFIED is accepted too, since a hardware Enter key arrives with
                // that id. The text is uppercased and trimmed before the empty check, so a field
                // holding only spaces counts as empty.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                    if (sowingPrintBoxRipper.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog("请输入落口号");
                    } else {
                        String ripper = sowingPrintBoxRipper.getText().toString().toUpperCase().trim();
                        startNetWork(ripper);
                    }
                    return true;
                }
                // Other editor actions return false, so the field keeps its default handling.
                return false;
            }
        });

        // item的点击事件
        sowingPrintBoxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        // Each decoded barcode plays sound 1, is written into the input field and starts a new
        // search from page 1.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                /* 播放扫描成功的音乐 */
                PlaySoundPoolUtils.play(1);
                sowingPrintBoxRipper.setText(barcode);
                startNetWork(barcode);
            }
        });
    }

    /**
     * 查询当前订单信息
     */
    private void searchCurrentOrder() {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryCurrentOrderInfo(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CategoryOrderHeadResponse response = (CategoryOrderHeadResponse) t;

                // A missing reply, or one without an id, leaves classFyId and the order label as
                // they were and only shows a toast.
                if (response == null || response.getId() == null) {
                    showToast("无正在操作的单据信息");
                } else {
                    classFyId = response.getId();
                    storingPrintOrder.setText(response.getCode());
                }
                // The progress dialog is closed on both the result path and the error path.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                CategoryOrderHeadResponse res = (CategoryOrderHeadResponse) t;
                alertDialogError(res.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 请求网络
     */
    String ripperCode = "";
    private int index = 1;
    private void startNetWork(String ripper) {
        // ripperCode remembers the searched code so onLoadMore can tell whether the field still
        // holds it.
        ripperCode = ripper;
        sowingPrintBoxList.setPullLoadEnable(true);  //打开加载更多
        index = 1;
        // Clearing and notifying before the request removes the previous rows at once, even if the
        // new search then fails.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        searchBoxByRipper(ripper);
    }

    /**
     * 通过落口号查询箱信息
     *
     * @param ripper 落口号
     */
    public void searchBoxByRipper(String ripper) {
        startProgressDialog(getString(R.string.default_load_query));
        // Pages are 1-based, requested 20 at a time, with the page number sent as text; for
        // example, the second onLoadMore after a search asks for page "3".
        BaseAppActivity.requestManager.queryCategoryBoxByRipper(classFyId, ripper, "" + index, 20, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CategoryClassFyCazeResponse response = (CategoryClassFyCazeResponse) t;
                // An empty result ends the chain here with an error dialog. Otherwise the progress
                // dialog stays open across the next request and is closed later by
                // queryBoxByCazeIds or showData.
                if (response == null || response.getData() == null || response.getData().size() <= 0) {
                    stopProgressDialog(null);
                    alertDialogError("该落口无箱信息");
                } else {
                    queryBoxByCazeIds(response.getData());
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                CategoryClassFyCazeResponse response = (CategoryClassFyCazeResponse) t;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 通过cazeId查询箱子集合
     *
     * @param data 落口箱信息集合
     */
    private void queryBoxByCazeIds(List<CategoryClassFyCazeResponse.DataBean> data) {
        // Case ids are gathered in the order returned, duplicates included, and sent in a single
        // request.
        List<String> cazeIdList = new ArrayList<>();
        for (CategoryClassFyCazeResponse.DataBean b : data) {
            cazeIdList.add(b.getCazeId());
        }
        BaseAppActivity.requestManager.queryBoxByCazeIds(cazeIdList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                InBoundDocumentCaseTrackResponse response = (InBoundDocumentCaseTrackResponse) t;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    showData(response);
                } else {
                    // When no boxes come back, the dialog is closed without a message and the list
                    // is left unchanged.
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                InBoundDocumentCaseTrackResponse res = (InBoundDocumentCaseTrackResponse) t;
                alertDialogError(res.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 显示通过条码查询的东西到容器上
     *
     * @param response 查询结果
     */
    private void showData(InBoundDocumentCaseTrackResponse response) {
        stopProgressDialog(null);
        // A requested page beyond the reply's current page means there is nothing more to load.
        // For example, index 3 with currentPage 2 shows the last-page dialog and turns load-more
        // off, keeping the rows already shown.
        if (index > response.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            sowingPrintBoxList.setPullLoadEnable(false);  //禁用加载更多
        } else {
            if (index == 1) {
                // onLoadMore's restart branch sets index to 1 without clearing mList, so the clear
                // is needed here as well as in startNetWork.
                mList.clear();
            }
            mList.addAll(response.getData());
            mAdapter.notifyDataSetChanged();

            // 如果第一条数据没有打印，就自动对他进行打印
            if (mList.get(0).getPrintCount() == 0) {
                // Only the first row of the whole list is checked, and it is checked again after
                // each appended page. mList is non-empty here because queryBoxByCazeIds passes on
                // only non-empty data.
                mAdapter.printBox(mList.get(0));
            }

            sowingPrintBoxList.setPullLoadEnable(true);  //打开加载更多
            // Ends the list's refresh and load-more indicators now that the page has been added.
            sowingPrintBoxList.stopRefresh();
            sowingPrintBoxList.stopLoadMore();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果按下的是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // 如果是按下了设备两侧的扫描按键
        else if (Config.setKeyCodeDown(event)) {
            // Config.setKeyCodeDown decides whether the key is a scan key; if so, a scan starts
            // and the event is consumed.
            scanPresenter.startScanBarcode(true);
            return true;
        } else {
            // Any other key is passed on to BaseFragment.
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.sowing_print_box_back, R.id.sowing_print_box_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sowing_print_box_back:  // 返回
                onBack();
                break;
            case R.id.sowing_print_box_btn:
                // Unlike onLoadMore, this path uppercases and trims the text before using it.
                String ripper = sowingPrintBoxRipper.getText().toString().toUpperCase().trim();
                // The branch is chosen by the result of isStrNotEmpty; a search starts only when that
                // result is true.
                if (BaseAppActivity.isStrNotEmpty(ripper)) {
                    startNetWork(ripper);
                } else {
                    showToast("请输入落口号");
                }
                break;
        }
    }

    private void onBack() {
        // The back press goes to the activity first; then any progress dialog still open from a
        // pending request is closed.
        getActivity().onBackPressed();
        stopProgressDialog(null);
    }

    /**
     * Left empty because init turns pull-to-refresh off.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * 继续加载
     */
    @Override
    public void onLoadMore() {
        // 先判断一下现在搜索框中的内容是不是刚才搜索的落口编号，是的话就继续加载，否则就重新搜索
        String ripper = sowingPrintBoxRipper.getText().toString();
        // The raw field text is compared with the last searched code. A match requests the next
        // page; otherwise the new text is searched from page 1.
        if (ripperCode.equals(ripper)) {
            index++;
            searchBoxByRipper(ripper);
        } else {
            // 重新搜索信息
            index = 1;
            sowingPrintBoxList.setPullLoadEnable(true);  //打开加载更多
            // ripperCode is updated so that the next load-more continues this new search instead
            // of restarting it again.
            ripperCode = ripper;
            searchBoxByRipper(ripper);
        }
    }
}
