/*
 * Shows one inbound label order, with its name, status and qty/operQty, above a one-column list of
 * its cases read from labelBusiness. The user can open a case's EPC screen by scanning its name or
 * tapping its row, reset a case's counts, or upload every case's pending EPCs. onCreateView binds
 * views, then init builds the list, initData fills it and initScanPresenter starts scanning.
 * Upload walks the cases by index one at a time and moves on only from a success callback or an
 * empty case, so a failed request ends the run. Going back refreshes the parent order list and
 * stops scanning.
 */
package com.pelsatra.app.label.in;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.UpLoadLabelInCaseRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.persistence.entity.LabelInCase;
import com.pelsatra.persistence.entity.LabelInOrder;
import com.pelsatra.persistence.entity.LabelInUid;
import com.pelsatra.persistence.vo.LabelInCaseUidNum;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint warning is silenced because the only constructor takes arguments, so the order and
 * parent arrive through it rather than through a Bundle.
 */
@SuppressLint("ValidFragment")
public class LabelInOrderDetailsFragment extends BaseFragment {
    @BindView(R.id.label_inbound_details_order)
    TextView labelInboundDetailsOrder;
    @BindView(R.id.label_inbound_details_stats)
    TextView labelInboundDetailsStats;
    @BindView(R.id.label_inbound_details_qty)
    TextView labelInboundDetailsQty;
    @BindView(R.id.label_inbound_details_list)
    ScrollView labelInboundDetailsList;
    /**
     * Created in init and added as the single child of the bound ScrollView.
     */
    private GridRecyclerView labelInboundDetailsListView;
    /**
     * Holds only LabelInOrderDetailsItem rows; labelInCaseSearch casts every item to that type.
     */
    private BaseRecyclerAdapter labelInboundDetailsListAdapter;
    /**
     * Created in onCreateView and switched to mode 0 with its listener removed in onBack.
     */
    private ScanPresenter scanPresenter;

    /**
     * Set to this in onCreateView and handed to each LabelInOrderEpcFragment as its parent.
     */
    private LabelInOrderDetailsFragment mLabelInOrderDetailsFragment = null;
    /**
     * Its initData is called from onBack so the parent list shows counts changed on this screen.
     */
    private LabelInOrderFragment mLabelInOrderFragment;
    private LabelInOrder labelInOrder;

    /**
     * Both arguments are stored as given; init dereferences labelInOrder at once, so it must not
     * be null.
     */
    public LabelInOrderDetailsFragment(LabelInOrderFragment mLabelInOrderFragment, LabelInOrder labelInOrder) {
        this.mLabelInOrderFragment = mLabelInOrderFragment;
        this.labelInOrder = labelInOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.label_inbound_details_layout, container, false);
        // Binding must happen before init, which writes to the bound TextViews.
        ButterKnife.bind(this, view);
        mLabelInOrderDetailsFragment = this;
        // init must run before initData, because initData fills the adapter that init creates.
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        labelInboundDetailsOrder.setText(labelInOrder.getOrderName());
        // Status codes "0", "1" and "2" map to three strings; any other value leaves the layout's
        // text, and a null status makes the string switch throw NullPointerException.
        switch (labelInOrder.getStatus()) {
            case "0":
                labelInboundDetailsStats.setText(getString(R.string.default_order_status_new_box));
                break;
            case "1":
                labelInboundDetailsStats.setText(getString(R.string.default_order_status_processing));
                break;
            case "2":
                labelInboundDetailsStats.setText(getString(R.string.default_order_status_upload));
                break;
        }
        // The concatenation already yields a String, e.g. qty 10 and operQty 3 give "10/3".
        labelInboundDetailsQty.setText(String.valueOf(labelInOrder.getQty() + "/" + labelInOrder.getOperQty()));
        labelInboundDetailsListView = new GridRecyclerView(getActivity());
        // A ScrollView accepts only one direct child, so this relies on the layout leaving it
        // empty.
        labelInboundDetailsList.addView(labelInboundDetailsListView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        labelInboundDetailsListView.setSpanCount(1);
        labelInboundDetailsListView.setItemMargin(0);
        labelInboundDetailsListAdapter = new BaseRecyclerAdapter();
        labelInboundDetailsListView.setAdapter(labelInboundDetailsListAdapter);
        labelInboundDetailsListAdapter.clear();
    }

    /**
     * Clears before reloading, so repeated calls, such as the one after a reset, rebuild the list
     * rather than appending duplicate rows; each case becomes one row, in query order.
     */
    public void initData() {
        labelInboundDetailsListAdapter.clear();
        List<LabelInCase> labelInCaseList = BaseAppActivity.labelBusiness.findLabelInCaseByOrderId(labelInOrder.getId());
        for (LabelInCase labelInCase : labelInCaseList) {
            labelInboundDetailsListAdapter.addItem(new LabelInOrderDetailsItem(labelInCase));
        }
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // Mode 2 is used while this screen is active; onBack sets mode 0.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                // Scans are ignored while errorFlag is set; otherwise the code is upper-cased and
                // trimmed so it matches case names normalised the same way.
                if (errorFlag == false) {
                    labelInCaseSearch(code.toUpperCase().trim());
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
            }
        });
    }

    /**
     * Searches the rows in list order and opens the first case whose name matches; e.g. a scan of
     * " ab12 " arrives as "AB12" and matches a case named "ab12".
     */
    private void labelInCaseSearch(String code) {
        boolean flag = false;
        for (AbsAdapterItem item : labelInboundDetailsListAdapter.mItemList) {
            LabelInOrderDetailsItem labelInOrderDetailsItem = (LabelInOrderDetailsItem) item;
            if (BaseAppActivity.isStrCompare(labelInOrderDetailsItem.labelInCase.getCaseName().toUpperCase().trim(), code)) {
                flag = true;
                add(getActivity(), new LabelInOrderEpcFragment(mLabelInOrderDetailsFragment, labelInOrder, labelInOrderDetailsItem.labelInCase), true);
                break;
            }
        }
        // No row matched, so the user gets a box-code error toast and no screen opens.
        if (flag == false) {
            showToast(getString(R.string.default_box_code_error));
        }
    }

    /**
     * The binder routes both buttons here, so the branch is chosen by view id.
     */
    @OnClick({R.id.label_inbound_details_back, R.id.label_inbound_details_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_inbound_details_back: {
                onBack();
                break;
            }
            case R.id.label_inbound_details_upload: {
                upLoadDiaLog();
                break;
            }
        }
    }

    /**
     * 返回
     */
    private void onBack() {
        // Back is pressed first, then the parent list is reloaded, and finally scanning is stopped
        // so later scans no longer reach this fragment's listener.
        getActivity().onBackPressed();
        mLabelInOrderFragment.initData();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    /**
     * 上传弹窗
     */
    private void upLoadDiaLog() {
        // Uploading needs a confirmation; affirm closes the dialog and runs upLoad under a loading
        // indicator, while cancel only closes it.
        Config.showDiaLog(getActivity(), getString(R.string.label_in_order_details_load_text_4), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog diaLog) {
                diaLog.dismiss();
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        upLoad();
                    }
                }, 200, getString(R.string.default_load_uploading));
            }

            @Override
            public void onDiaLogCancel(AlertDialog diaLog) {
                diaLog.dismiss();
            }
        });
    }

    /**
     * 上传单据下的所有箱子
     */
    private void upLoad() {
        // Cases are reloaded from the database rather than taken from the adapter, so statuses
        // written since the list was built are seen.
        List<LabelInCase> labelInCaseByOrderId = BaseAppActivity.labelBusiness.findLabelInCaseByOrderId(labelInOrder.getId());
        // The chain continues in callbacks, so this call returns before later cases are sent.
        upLoad(labelInCaseByOrderId, 0, labelInCaseByOrderId.size());
        hideLoadingIndicator();
    }

    /**
     * 递归上传
     */
    private void upLoad(List<LabelInCase> labelInCaseByOrderId, int index, int size) {
        // The run ends when index reaches size; an order with no cases gets the success toast at
        // once. E.g. with three cases where case 1 has nothing pending: case 0 is sent, its
        // callback calls index 1, which skips to 2, case 2 is sent, and index 3 shows success.
        if (size > index) {
            showLoadingIndicatorlong(new Runnable() {

                @Override
                public void run() {
                    // Only this case's UIDs that are not yet uploaded are fetched, so a rerun
                    // after a failure sends just the remainder.
                    List<LabelInUid> labelInUids = BaseAppActivity.labelBusiness.findLabelInUidByCaseIdByIsNotUpLoad(labelInCaseByOrderId.get(index).getId());
                    if (BaseAppActivity.isListNotEmpty(labelInUids)) {
                        upLoadData(labelInCaseByOrderId, index, labelInUids);
                    } else {
                        // Nothing to send for this case, so its indicator is hidden and the next
                        // index starts directly.
                        hideLoadingIndicator();
                        upLoad(labelInCaseByOrderId, index + 1, size);
                    }
                }
            }, 200, I18n.getMessage(getString(R.string.label_in_order_details_load_text_5), labelInCaseByOrderId.get(index).getCaseName()));
        } else {
            showToast(getString(R.string.default_load_upload_success));
            hideLoadingIndicator();
        }
    }

    /**
     * 上传
     */
    private void upLoadData(final List<LabelInCase> labelInCaseByOrderId, final int index, final List<LabelInUid> labelInUids) {
        UpLoadLabelInCaseRequest upLoadLabelInCaseRequest = getUpLoadLabelInCaseRequest(labelInCaseByOrderId, index, labelInUids);
        // The request goes under the order's getOrderId, while the local case lookup used getId.
        BaseAppActivity.requestManager.upLoadLabelInCase(labelInOrder.getOrderId(), upLoadLabelInCaseRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse baseResponse = (BaseResponse) t;
                // Local records are marked before the next case starts, so a later run will not
                // resend these EPCs.
                updateCaseAndUidStatus(labelInUids, labelInCaseByOrderId, index);
                hideLoadingIndicator();
                upLoad(labelInCaseByOrderId, index + 1, labelInCaseByOrderId.size());
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse baseResponse = (BaseResponse) t;
                // The server error is shown and the chain stops; cases already sent stay marked
                // and the rest stay pending.
                alertDialogError(baseResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    @NonNull
    private UpLoadLabelInCaseRequest getUpLoadLabelInCaseRequest(List<LabelInCase> labelInCaseByOrderId, int index, List<LabelInUid> labelInUids) {
        UpLoadLabelInCaseRequest upLoadLabelInCaseRequest = new UpLoadLabelInCaseRequest();
        List<UpLoadLabelInCaseRequest.TagsBean> tags = new ArrayList<>();
        for (LabelInUid labelInUid : labelInUids) {
            UpLoadLabelInCaseRequest.TagsBean tagsBean = new UpLoadLabelInCaseRequest.TagsBean();
            tagsBean.setTagValue(labelInUid.getEpc());
            tags.add(tagsBean);
        }
        upLoadLabelInCaseRequest.setTags(tags);
        upLoadLabelInCaseRequest.setCazeId(labelInCaseByOrderId.get(index).getCaseId());
        return upLoadLabelInCaseRequest;
    }

    /**
     * 修改箱子和EPC数据状态
     */
    private void updateCaseAndUidStatus(final List<LabelInUid> labelInUids, final List<LabelInCase> labelInCaseByOrderId, final int index) {
        // Flags are set in memory first, then the changed objects are written together through
        // labelBusiness.execute.
        for (LabelInUid labelInUid : labelInUids) {
            labelInUid.setIsUpload("1");
            labelInUid.markUpdated();
        }
        // Status "1" is the code that the rows show with the processing string.
        labelInCaseByOrderId.get(index).setStatus("1");
        labelInCaseByOrderId.get(index).markUpdated();
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.labelBusiness.updateLabelInUidList(labelInUids);
                BaseAppActivity.labelBusiness.updateLabelInCase(labelInCaseByOrderId.get(index));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, not auto-repeats; consuming it keeps the default
        // back handling from also running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One list row per case; the held case is read by both the row's click handler and
     * labelInCaseSearch.
     */
    private class LabelInOrderDetailsItem extends AbsAdapterItem {
        LabelInCase labelInCase;

        public LabelInOrderDetailsItem(LabelInCase labelInCase) {
            this.labelInCase = labelInCase;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.label_inbound_details_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View convertView, int position) {
            View labelInboundDetailsItem = convertView.findViewById(R.id.label_inbound_details_item);
            TextView labelInboundDetailsItemLine = (TextView) convertView.findViewById(R.id.label_inbound_details_item_line);
            TextView labelInboundDetailsItemCase = (TextView) convertView.findViewById(R.id.label_inbound_details_item_case);
            TextView labelInboundDetailsItemStats = (TextView) convertView.findViewById(R.id.label_inbound_details_item_stats);
            TextView labelInboundDetailsItemQty = (TextView) convertView.findViewById(R.id.label_inbound_details_item_qty);
            // Rows are numbered from 1, so position 0 shows "1".
            labelInboundDetailsItemLine.setText(String.valueOf(position + 1));
            labelInboundDetailsItemCase.setText(labelInCase.getCaseName());
            switch (labelInCase.getStatus()) {
                case "0":
                    labelInboundDetailsItemStats.setText(getString(R.string.default_order_status_new_box));
                    break;
                case "1":
                    labelInboundDetailsItemStats.setText(getString(R.string.default_order_status_processing));
                    break;
                case "2":
                    labelInboundDetailsItemStats.setText(getString(R.string.default_order_status_upload));
                    break;
            }
            labelInboundDetailsItemQty.setText(String.valueOf(labelInCase.getQty() + "/" + labelInCase.getOperQty()));
            // Each bind installs a fresh listener that captures this row's case.
            labelInboundDetailsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Affirm opens the case's EPC screen; cancel leads to a second confirmation
                    // for resetting the case.
                    Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.label_in_order_details_load_text_1), labelInCase.getCaseName()), getString(R.string.label_in_order_details_load_text_2), getString(R.string.reset), new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog diaLog) {
                            diaLog.dismiss();
                            add(getActivity(), new LabelInOrderEpcFragment(mLabelInOrderDetailsFragment, labelInOrder, labelInCase), true);
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog diaLog) {
                            diaLog.dismiss();
                            Config.showDiaLog(getActivity(), getString(R.string.label_in_order_details_load_text_3), new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog diaLog) {
                                    diaLog.dismiss();
                                    showLoadingIndicatorlong(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The quantity counted by this query is subtracted
                                            // from the case's operQty, e.g. an operQty of 12 and a
                                            // queried total of 5 leave 7.
                                            LabelInCaseUidNum labelInCaseUidNum = BaseAppActivity.labelBusiness.findLabelInCaseOperQtyByCaseId(labelInCase.getId(), "0");
                                            labelInCase.setOperQty(labelInCase.getOperQty() - labelInCaseUidNum.getAllOperQty());
                                            labelInCase.markUpdated();
                                            // The reset runs through labelBusiness.execute at
                                            // once, in one transaction, so the list reloaded by
                                            // initData already reflects it.
                                            BaseAppActivity.labelBusiness.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BaseAppActivity.labelBusiness.resetLabelCase(labelInCase);
                                                }
                                            });
                                            showToast(getString(R.string.default_load_reset_success));
                                            // The list is rebuilt after the reset so the row shows
                                            // the new count.
                                            initData();
                                            hideLoadingIndicator();
                                        }
                                    }, 200, getString(R.string.default_load_reseting));
                                }

                                @Override
                                public void onDiaLogCancel(AlertDialog diaLog) {
                                    diaLog.dismiss();
                                }
                            });
                        }
                    });
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View convertView) {

        }
    }
}
