/*
 * Runs one screen of an RFID handheld workflow that collects defective items into a transfer and
 * uploads it. A case type must be chosen first, by scanning its barcode or picking it from a list.
 * Reading then starts, and each pass of reads gathers new EPCs in tags. Stopping the reader sends
 * those EPCs through two server lookups (toLoadEpc, then toEpcTagList), which put each one either
 * into mList, the items to transfer, or into errorList, the exceptions. readTag records every EPC
 * seen so later passes skip it. Courier, tracking number and case type go into
 * transferLoadResponse, and upLoad is refused while errorList has entries. A separate chain of
 * requests prints the outbound documents and the express label for a case.
 */
package com.pelsatra.app.defective.transfer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.BaseListAdapter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DefectiveTransferErrorResquest;
import com.pelsatra.app.data.request.DefectiveTransferLoadRequest;
import com.pelsatra.app.data.request.OutBoundExprePrintResquest;
import com.pelsatra.app.data.request.OutBoundOrderPrintResquest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.CazeTypeListResponse;
import com.pelsatra.app.data.response.DefectiveTagValuesResponse;
import com.pelsatra.app.data.response.ExpressCompanyItemResponse;
import com.pelsatra.app.data.response.ExpressCompanyResponse;
import com.pelsatra.app.data.response.ExpressResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.data.response.OutboundOrderCazeSkuResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.data.response.UrOutboundCazeExpressPrintInfoResponse;
import com.pelsatra.app.data.response.WareHouseIDResponse;
import com.pelsatra.app.defective.DefectiveHepler;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundPrintHelper;
import com.pelsatra.app.out.OutBoundPrintSettingFragment;
import com.pelsatra.app.out.OutBoundSettingHelper;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * A fragment that keeps all transfer state in its own fields and changes it from UI callbacks,
 * scanner callbacks and request callbacks. Each of these ends by refreshing the views through
 * initData or by setting the labels directly.
 */
public class DefectiveTransferFragment extends BaseFragment {

    @BindView(R.id.defective_transfer_in_warehouse)
    TextView defectiveTransferInWarehouse;
    @BindView(R.id.defective_transfer_error_num)
    TextView defectiveTransferErrorNum;
    @BindView(R.id.defective_transfer_box_size)
    TextView defectiveTransferBoxSize;
    @BindView(R.id.defective_transfer_courier_company)
    TextView defectiveTransferCourierCompany;
    @BindView(R.id.defective_transfer_tracking_number)
    TextView defectiveTransferTrackingNumber;
    @BindView(R.id.defective_transfer_num)
    TextView defectiveTransferNum;
    @BindView(R.id.defective_transfer_list)
    ListView defectiveTransferList;
    @BindView(R.id.defective_transfer_read)
    Button defectiveTransferRead;

    /**
     * The items accepted for transfer and the data behind mAdapter. toEpcTagList puts each new
     * item at the front, and upLoad builds the request from this list.
     */
    private List<DefectiveTagValuesResponse.OrdersBean> mList = new ArrayList<>();
    /**
     * The exceptions, each holding an EPC, a barcode that may be empty, and a reason text. Its
     * size is shown as the exception count, and any entry blocks upload until the exception dialog
     * clears the list.
     */
    private List<DefectiveTransferErrorResquest> errorList = new ArrayList<>();
    /**
     * Kept so oneShowToast can reuse one Toast: a second message replaces the text of the first
     * instead of queuing a new toast.
     */
    public Toast mToast;
    /**
     * The fragment itself, set in onCreateView. Anonymous listeners use it because inside them
     * this refers to the listener, for example when FindEpcFragment is created or a
     * duplicate-submit error is shown.
     */
    private DefectiveTransferFragment instance;
    private ScanPresenter scanPresenter;
    /**
     * True while the RFID reader is running. readOrClose flips it, and onBack and most buttons
     * refuse to act while it is true.
     */
    private boolean scanFlag = false;
    private Timer mTimer;

    /**
     * The upload request being assembled. It holds the case type id, destination warehouse id,
     * courier id, tracking number and the interception mode string "0", "1" or "2" that toLoadEpc
     * reads and sets.
     */
    private DefectiveTransferLoadRequest transferLoadResponse = new DefectiveTransferLoadRequest();
    private DefectiveTransferAdapter mAdapter;
    /**
     * EPCs from the current read pass that have not yet been placed in mList or errorList. Each
     * filtering step removes the EPCs it resolves, and initData empties the list.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Every EPC seen since it was last released. Entries leave only through the long-press delete,
     * clearing the exceptions, or cleanAll(1).
     */
    private List<String> readTag = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.defective_transfer_layout, container, false);
        // Binding must come before init, because init and initData write to the bound views
        // straight away.
        ButterKnife.bind(this, view);
        instance = this;
        // init creates mAdapter, which initData then notifies, so these two calls must stay in
        // this order.
        init();
        initData();
        // The scanner is created last. It is used in init's delete handler, but that handler only
        // runs later, when an item is long-pressed.
        initScanPresenter();
        return view;
    }

    /**
     * Sets up the list and its delete-on-long-press. The user must have a defective in-warehouse
     * id. With one, its code is shown and the courier lookup starts. Without one, an error is
     * shown and the screen closes through onBack half a second later.
     */
    private void init() {
        mAdapter = new DefectiveTransferAdapter(getActivity(), mList);
        defectiveTransferList.setAdapter(mAdapter);
        // A long press asks for confirmation, then deletes that single item from the transfer.
        defectiveTransferList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Captured as final so the dialog callback removes the same object even if the
                // list is reordered while the dialog is open.
                final DefectiveTagValuesResponse.OrdersBean data = mList.get(position);
                Config.showDiaLog(getActivity(), "是否删除" + data.getTagValue() + "?", "删除", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        mList.remove(data);
                        // Clearing the EPC from both the scanner's data and readTag lets the same
                        // tag be read again and reloaded after it is deleted.
                        scanPresenter.clearPartOfData(data.getTagValue());
                        readTag.remove(data.getTagValue());
                        initData();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        // Uses the warehouse configured on the current user. toWarehouseId is not set here; it is
        // set only in searchWwareHouseParent and selectWareHouse.
        if (BaseAppActivity.isStrNotEmpty(Config.getCurrentUser().getDefectiveInWarehouseId())) {
            defectiveTransferInWarehouse.setText(Config.getCurrentUser().getDefectiveInWarehouseCode() + "");
            checkkExpressCompany();
        } else {
            alertDialogError("请先维护调入仓");
            // onBack is posted 500 ms later on the main handler instead of being called
            // immediately after the error dialog is requested.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBack();
                }
            }, 500);
        }
    }

    /**
     * Closes a read pass and refreshes the screen. It empties tags, redraws both counters from the
     * current list sizes, notifies the adapter and stops any progress dialog. Every path that
     * changes mList or errorList calls it afterwards.
     */
    private void initData() {
        // Emptying tags here is what keeps the next read pass from sending EPCs that were already
        // resolved. readTag still blocks those EPCs from being added again.
        tags.clear();
        defectiveTransferErrorNum.setText("异常数: " + errorList.size());
        defectiveTransferNum.setText("数量: " + mList.size());
        mAdapter.notifyDataSetChanged();
        // Ends the progress dialog started by the lookup that led here, so callers do not stop it
        // themselves.
        stopProgressDialog(null);
    }

    /**
     * Creates the scanner presenter and wires two callbacks: one for scanned values and one for
     * the hardware scan key. setMode(2) is also used before startScanBarcode, and setMode(1)
     * before readOrClose.
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        // One listener serves both barcode and RFID results. What it does with a value depends
        // only on whether a case type id is set at that moment.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String rfid) {
                // The RFID branch runs when isStrNotEmpty is true for the case type id; any other
                // result routes the scanned value to the case type lookup instead.
                if (BaseAppActivity.isStrNotEmpty(transferLoadResponse.getCazeTypeId())) {
                    if (!readTag.contains(rfid)) {
                        // First sighting of an EPC since it was last released; readTag is cleared
                        // only by deleting, clearing exceptions or resetting, so an EPC already
                        // seen is ignored on later read passes, even after tags is emptied by initData.
                        readTag.add(rfid);
                        if (!tags.contains(rfid)) {
                            tags.add(rfid);
                            // Each newly seen EPC plays a sound and shows the running count. For
                            // example, the third new EPC in a pass shows the stop label with (3).
                            PlaySoundPoolUtils.play(1);
                            defectiveTransferRead.setText("停止读取(" + tags.size() + ")");
                        }
                    }
                } else {
                    // With no case type yet, the scanned barcode is used as a case type code and
                    // looked up on the server.
                    checkBoxSize(rfid);
                }
            }
        }, new OnScanKeyDownListeren() {
            // The hardware scan key does the same as the read button, except that it is ignored
            // while errorFlag is set.
            @Override
            public void onKeyDown(int state) {
                if (errorFlag) {
                    return;
                }
                // A case type is required before reading. Without one, the scanner switches to
                // barcode mode so the next scan can supply it.
                if (BaseAppActivity.isStrNotEmpty(transferLoadResponse.getCazeTypeId())) {
                    scanPresenter.setMode(1);
                    readOrClose();
                } else {
                    scanPresenter.setMode(2);
                    scanPresenter.startScanBarcode();
                    showToast("请先扫描箱型");
                }
            }
        });
    }

    /**
     * Fetches the parent warehouse and takes the first entry as the transfer destination, showing
     * its name. If the list is empty or the request fails, the screen closes through onBack one
     * second later.
     */
    private void searchWwareHouseParent(final boolean reset) {
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.getWareHouseParent(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                WareHouseIDResponse response = (WareHouseIDResponse) basicMode;
                // Only the first entry of a non-empty list is used. Any further entries are
                // ignored.
                if (response != null && response.getData().size() > 0) {
                    WareHouseIDResponse.DataBean mDataBean = response.getData().get(0);
                    transferLoadResponse.setToWarehouseId(mDataBean.id);
                    defectiveTransferInWarehouse.setText(mDataBean.name);
                    stopProgressDialog(null);
                } else {
                    showToast("请先维护父仓");
                    stopProgressDialog(null);
                    // The delayed onBack gives the toast time to appear before the screen goes.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBack();
                        }
                    }, 1000);
                }
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                // Failures are cast to the same response type so its error text can be shown.
                WareHouseIDResponse response = (WareHouseIDResponse) basicMode;
                alertDialogError(response.getError());
                stopProgressDialog(null);
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBack();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Shows the given warehouses in a dialog. Tapping one makes it the destination and shows its
     * name in the in-warehouse field.
     */
    private void selectWareHouse(final List<WareHouseIDResponse.DataBean> mlist) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.default_list_dialog_layout, null);
        mBuilder.setView(mView);

        ListView ls = (ListView) mView.findViewById(R.id.default_list_dialog_ls);
        TextView title = (TextView) mView.findViewById(R.id.default_list_dialog_title);
        title.setText("选择退货仓");
        // The dialog is shown before the adapter is attached, and the final reference lets the
        // item click close it.
        final AlertDialog dialog = mBuilder.show();
        // Each row shows the warehouse name. Concatenating with an empty string turns the name
        // into text for setText.
        BaseListAdapter<WareHouseIDResponse.DataBean> adapter = new BaseListAdapter<WareHouseIDResponse.DataBean>(getActivity(), mlist) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.default_list_dialog_item, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.default_list_dialog_item_tv);
                tv.setText(mlist.get(position).name + "");
                return convertView;
            }
        };
        ls.setAdapter(adapter);

        // The selection writes toWarehouseId, the same field that searchWwareHouseParent fills.
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WareHouseIDResponse.DataBean mDataBean = mlist.get(position);
                transferLoadResponse.setToWarehouseId(mDataBean.id);
                defectiveTransferInWarehouse.setText(mDataBean.name);
                dialog.dismiss();
            }
        });
    }


    /**
     * Toggles RFID reading. Starting turns the button red and changes its label. Stopping restores
     * the button and hands the collected EPCs to saveData, so every stop starts the server
     * filtering.
     */
    private void readOrClose() {
        // The flag is flipped first, so the branch below runs the new state: true means reading
        // has just started.
        scanFlag = !scanFlag;
        if (scanFlag) {
            defectiveTransferRead.setText("停止读取");
            defectiveTransferRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            // The fragment is passed to startReadRfid. Results arrive through the OnFinishListener
            // registered in initScanPresenter.
            scanPresenter.startReadRfid(this);
        } else {
            defectiveTransferRead.setText("开始读取");
            defectiveTransferRead.setBackgroundResource(R.drawable.button_common);
            scanPresenter.stopReadRfid();
            // Filtering runs only when reading stops, never during a pass.
            saveData();
        }
    }

    /**
     * Removes EPCs that are already loaded or already logged as exceptions, then queries the rest.
     * Example: tags [A, B, C], mList holds B, errorList holds C; tags becomes [A] and searchEpc
     * runs. If nothing is left, only a no-new-data toast appears.
     */
    private void saveData() {
        // 去除本地已加载数据
        for (DefectiveTagValuesResponse.OrdersBean order : mList) {
            for (String tag : tags) {
                if (order.getTagValue().equals(tag)) {
                    tags.remove(tag);
                    break;
                }
            }
        }

        // 去除本地已加载异常数据
        for (DefectiveTransferErrorResquest error : errorList) {
            for (String tag : tags) {
                if (error.getEpc().equals(tag)) {
                    tags.remove(tag);
                    break;
                }
            }
        }

        // The server is contacted only when at least one unresolved EPC remains.
        if (tags.size() > 0) {
            searchEpc();
        } else {
            showToast("无新数据");
        }
    }

    // 查询tag所有数据
    private void searchEpc() {
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        // Sends all remaining EPCs in one request. A non-empty result goes on to toLoadEpc.
        BaseAppActivity.requestManager.queryEpcList(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                SkuTagListResponse response = (SkuTagListResponse) basicMode;
                // An empty result means the server knows none of these EPCs, so each one becomes
                // an unbound exception and the counters are refreshed.
                if (response.getData() != null && response.getData().size() > 0) {
                    toLoadEpc(response.getData());
                } else {
                    addTagsAsErrors("未绑定");
                    initData();
                    alertDialogError("无标签信息");
                    PlaySoundPoolUtils.playErrorSound();
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                // On failure the error is shown and the progress dialog closed. tags is not
                // cleared here and the counters are not redrawn.
                SkuTagListResponse response = (SkuTagListResponse) basicMode;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    // 加载标签信息及每件商品的具体情况
    private void toLoadEpc(List<SkuTagListResponse.DataBean> epcDatas) {
        // Collects the EPCs that pass the checks below; only these are sent to searchEpcInfo.
        List<String> mEpc = new ArrayList<>();
        for (SkuTagListResponse.DataBean epcData : epcDatas) {
            // A quality item is not defective. It leaves tags and becomes an exception whose
            // reason marks it as a quality item.
            if (epcData.isQuality()) {
                // 正品并去除已加载tag
                if (tags.contains(epcData.getEpc())) {
                    tags.remove(epcData.getEpc());
                }
                DefectiveTransferErrorResquest mDefectiveTransferErrorResquest = new DefectiveTransferErrorResquest();
                mDefectiveTransferErrorResquest.setBarcode(epcData.getBarcode());
                mDefectiveTransferErrorResquest.setEpc(epcData.getEpc());
                mDefectiveTransferErrorResquest.setReason("正品");
                errorList.add(mDefectiveTransferErrorResquest);
            } else {
                //  截留数据
                switch (transferLoadResponse.isInterception()) {
                    // Example: with mode "0", an intercepted first item sets "1". After that, a
                    // non-intercepted item in the same pass or a later one goes to errorList with
                    // the non-intercepted reason.
                    case "0": // 无
                        if (epcData.isInterception()) {
                            transferLoadResponse.setInterception("1");
                        } else {
                            transferLoadResponse.setInterception("2");
                        }
                        // The item that fixes the mode is itself accepted, whichever way the mode
                        // was set.
                        mEpc.add(epcData.getEpc());
                        break;
                    // Mode "1" accepts only intercepted items; any other item is logged as an
                    // exception.
                    case "1": // 截留调货
                        if (epcData.isInterception()) {
                            mEpc.add(epcData.getEpc());
                        } else {
                            DefectiveTransferErrorResquest mDefectiveTransferErrorResquest = new DefectiveTransferErrorResquest();
                            mDefectiveTransferErrorResquest.setBarcode(epcData.getBarcode());
                            mDefectiveTransferErrorResquest.setEpc(epcData.getEpc());
                            mDefectiveTransferErrorResquest.setReason("非拦截款");
                            // Taken out of tags so addTagsAsErrors does not later log it again
                            // under another reason.
                            tags.remove(epcData.getEpc());
                            errorList.add(mDefectiveTransferErrorResquest);
                        }
                        break;
                    // Mode "2" is the reverse of "1": it accepts only non-intercepted items.
                    case "2": // 非截留调货
                        if (!epcData.isInterception()) {
                            mEpc.add(epcData.getEpc());
                        } else {
                            DefectiveTransferErrorResquest mDefectiveTransferErrorResquest = new DefectiveTransferErrorResquest();
                            mDefectiveTransferErrorResquest.setBarcode(epcData.getBarcode());
                            mDefectiveTransferErrorResquest.setEpc(epcData.getEpc());
                            mDefectiveTransferErrorResquest.setReason("拦截款");
                            tags.remove(epcData.getEpc());
                            errorList.add(mDefectiveTransferErrorResquest);
                        }
                        break;
                }
            }
        }
        // Only EPCs that passed the quality and interception checks are queried for defect
        // details; if none remain, EPCs unknown to the server are logged as unbound and the
        // counters are refreshed.
        if (mEpc.size() > 0) {
            // The accepted EPCs go on to the defect lookup, which ends by calling initData itself.
            searchEpcInfo(mEpc);
        } else {
            addTagsAsErrors("未绑定");
            initData();
        }
    }

    /**
     * Every remaining EPC in tags becomes one exception with an empty barcode and the given reason.
     */
    private void addTagsAsErrors(String reason) {
        for (String s : tags) {
            // The barcode is empty because these EPCs are logged without any server item data.
            // Nothing here clears tags; the initData call that follows does.
            DefectiveTransferErrorResquest bean = new DefectiveTransferErrorResquest();
            bean.setBarcode("");
            bean.setEpc(s);
            bean.setReason(reason);
            errorList.add(bean);
        }
    }

    // 查询次品标签信息
    private void searchEpcInfo(List<String> epc) {
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        // The success path both logs the leftovers and calls initData, so the progress dialog is
        // closed there as well as by the explicit stop.
        BaseAppActivity.requestManager.quertEpcDefectiveListInfo(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                // A null response or an empty orders list only shows a toast, so every EPC still
                // in tags is then logged with the no-defect-info reason.
                DefectiveTagValuesResponse mTagValuesResponse = (DefectiveTagValuesResponse) basicMode;
                if (mTagValuesResponse != null && BaseAppActivity.isListNotEmpty(mTagValuesResponse.getOrders())) {
                    toEpcTagList(mTagValuesResponse.getOrders());
                } else {
                    showToast("无次品标签信息");
                }
                // toEpcTagList removes every EPC the server returned, so whatever is still in tags
                // got no defect record and is logged as such. EPCs routed to exceptions in
                // toLoadEpc for interception reasons were already removed from tags there.
                addTagsAsErrors("无次品信息");
                // After this call tags is empty and both counters show the new totals.
                initData();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                DefectiveTagValuesResponse response = (DefectiveTagValuesResponse) basicMode;
                alertDialogError(response.getError());
                // On failure tags is emptied without logging, so these EPCs are neither loaded nor
                // listed as exceptions. They stay in readTag, so later passes skip them until
                // cleanAll(1) runs.
                tags.clear();
                stopProgressDialog(null);
            }
        });
    }

    // 异常状态记入异常列表，调入仓一致的次品加入列表
    private void toEpcTagList(List<DefectiveTagValuesResponse.OrdersBean> tagValuesBeanList) {
        for (DefectiveTagValuesResponse.OrdersBean bean : tagValuesBeanList) {
            // Every returned EPC leaves tags here, including records that the warehouse check
            // below drops. Those records therefore appear in neither list.
            if (tags.contains(bean.getTagValue())) {
                tags.remove(bean.getTagValue());
            }
            if (bean != null) {
                // Matching is by exact, case-sensitive status text.
                if (bean.getStatus().equals("ALLOCATED") || bean.getStatus().equals("QUALITY")) {
                    DefectiveTransferErrorResquest mDefectiveTransferErrorResquest = new DefectiveTransferErrorResquest();
                    mDefectiveTransferErrorResquest.setBarcode(bean.getBarcode());
                    mDefectiveTransferErrorResquest.setEpc(bean.getTagValue());
                    mDefectiveTransferErrorResquest.setReason(bean.getStatusDescription());
                    errorList.add(mDefectiveTransferErrorResquest);
                } else {
                    // flag becomes true as soon as one loaded item names a different destination
                    // warehouse.
                    boolean flag = false;
                    for (DefectiveTagValuesResponse.OrdersBean o : mList) {
                        // Example: mList holds items for warehouse W1. A record for W1 is
                        // accepted, and a record for W2 is skipped without an exception. With an
                        // empty mList the first record is accepted whatever its warehouse.
                        if (o.getToWarehouseId().equals(bean.getToWarehouseId())) {
                            continue;
                        }
                        flag = true;
                        break;
                    }
                    // Only records whose destination matches every item already loaded join the
                    // transfer.
                    if (!flag) {
                        // Added at index 0, so the newest item appears at the top of the list.
                        mList.add(0, bean);
                    }
                }
            }
        }
    }

    /**
     * Back goes through onBack. Any key that Config.setKeyCodeDown accepts behaves like the read
     * button and is consumed. All other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the activity from handling Back on its own, so the check on
        // scanFlag in onBack cannot be bypassed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // errorFlag is not declared in this class. While it is set, the key is consumed with no
        // effect.
        if (Config.setKeyCodeDown(event)) {
            if (errorFlag) {
                return true;
            }
            if (BaseAppActivity.isStrNotEmpty(transferLoadResponse.getCazeTypeId())) {
                scanPresenter.setMode(1);
                readOrClose();
            } else {
                showToast("请先扫描箱型");
                scanPresenter.setMode(2);
                scanPresenter.startScanBarcode();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaving is refused while the reader runs. Stopping it first also runs saveData for the EPCs
     * read so far.
     */
    private void onBack() {
        if (scanFlag) {
            showToast(I18n.getMessage(getString(R.string.default_please_read_close)));
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Shows a long toast for any non-empty message from any thread. It posts to the UI thread,
     * reuses mToast and only logs exceptions.
     */
    public void oneShowToast(final String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                // Posting to the UI thread lets callbacks on other threads call this method too.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first call creates the toast and later calls only change its text,
                        // so a burst of messages shows as one updating toast.
                        if (mToast == null) {
                            mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
                        } else {
                            mToast.setText(msg);
                        }
                        mToast.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for every button on the screen. Actions that change the setup or the data check
     * scanFlag first and refuse to run while reading is on.
     */
    @OnClick({R.id.defective_transfer_in_warehouse, R.id.defective_transfer_read, R.id.defective_transfer_error_num, R.id.defective_transfer_box_size, R.id.defective_transfer_courier_company, R.id.defective_transfer_tracking_number, R.id.defective_transfer_reset, R.id.defective_transfer_up, R.id.defective_transfer_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // The destination comes from the user's settings, so tapping this field does nothing.
            case R.id.defective_transfer_in_warehouse:
                // 调入仓不可修改
                break;
            case R.id.defective_transfer_error_num:
                // 异常数据
                showErrorTag();
                break;
            case R.id.defective_transfer_box_size:
                // 箱型
                if (scanFlag) {
                    showToast(I18n.getMessage(getString(R.string.default_please_read_close)));
                } else {
                    if (BaseAppActivity.isStrNotEmpty(transferLoadResponse.getCazeTypeId())) { // 修改箱型
                        Config.showDiaLog(getActivity(), "是否清空箱型,重新设置?", "确定", "取消", new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog dialog) {
                                // Clearing the id sends the next scanned barcode to checkBoxSize
                                // and makes the read button ask for a case type again.
                                transferLoadResponse.setCazeTypeId("");
                                defectiveTransferBoxSize.setText("");
                                dialog.dismiss();
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else { // 添加箱型
                        // The lookup runs with an empty code. Its result goes through the same
                        // one-or-many handling as a scanned code.
                        checkBoxSize("");
                    }
                }
                break;
            case R.id.defective_transfer_read:
                // The same gate as the scan key: read only when a case type is set, otherwise
                // prompt and switch to barcode scanning.
                if (BaseAppActivity.isStrNotEmpty(transferLoadResponse.getCazeTypeId())) {
                    scanPresenter.setMode(1);
                    readOrClose();
                } else {
                    showToast("请先扫描箱型");
                    scanPresenter.setMode(2);
                    scanPresenter.startScanBarcode();
                }
                break;
            case R.id.defective_transfer_courier_company:
                // 快递公司
                if (scanFlag) {
                    showToast(I18n.getMessage(getString(R.string.default_please_read_close)));
                } else {
                    // 查询调入仓的发货快递公司
                    checkkExpressCompany();
                }
                break;
            case R.id.defective_transfer_tracking_number:
                // 快递单号
                if (scanFlag) {
                    showToast(I18n.getMessage(getString(R.string.default_please_read_close)));
                } else {
                    edTrackingNumber();
                }
                break;
            case R.id.defective_transfer_reset:
                // 重置
                if (scanFlag) {
                    showToast(I18n.getMessage(getString(R.string.default_please_read_close)));
                } else {
                    Config.showDiaLog(getActivity(), "是否确认清除当前列表?", "确认", "取消", new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog dialog) {
                            // cleanAll(1) empties both lists and releases all read EPCs. initData
                            // then redraws the counters. Case type, courier, tracking number and
                            // interception mode are kept.
                            cleanAll(1);
                            initData();
                            dialog.dismiss();
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.defective_transfer_up:
                // 上传
                if (scanFlag) {
                    showToast(I18n.getMessage(getString(R.string.default_please_read_close)));
                } else {
                    // Upload is refused while any exception is listed. The clear action in the
                    // exception dialog is the one path that empties errorList without uploading.
                    if (errorList.size() > 0) {
                        alertDialogError("请先清除异常数据");
                        PlaySoundPoolUtils.playErrorSound();
                        return;
                    }
                    // Confirmation comes before any field checks, so a missing field is reported
                    // while the dialog stays open.
                    Config.showDiaLog(getActivity(), "是否确认上传?", "确认", "取消", new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog dialog) {
                            // 启用快递发货时需先选择箱型和快递公司
                            if (LoginHelper.getExpressDelivey(getActivity())) {
                                if (!BaseAppActivity.isStrNotEmpty(transferLoadResponse.getCazeTypeId())) {
                                    showToast("请选择箱型");
                                    return;
                                }
                                if (!BaseAppActivity.isStrNotEmpty(transferLoadResponse.getExpressCompanyId())) {
                                    showToast("请选择快递公司");
                                    return;
                                }
                            }
                            // upLoad starts before the dialog closes. The early returns above
                            // leave the dialog open so the user can go back and fix the missing
                            // field.
                            upLoad();
                            dialog.dismiss();
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.defective_transfer_back:
                onBack();
                break;
        }
    }

    // 查询箱型
    private void checkBoxSize(String scanCode) {
        // Looks up case types by code. One match is applied directly, several open a picker, and
        // none shows a toast.
        startProgressDialog("查询中...");
        BaseAppActivity.requestManager.searchCazeType(scanCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                CazeTypeListResponse mCazeTypeListResponse = (CazeTypeListResponse) basicMode;
                if (mCazeTypeListResponse != null && BaseAppActivity.isListNotEmpty(mCazeTypeListResponse.getData())) {
                    // Several matches make the user choose. The id is set in the picker's click
                    // handler, not here.
                    if (mCazeTypeListResponse.getData().size() > 1) {
                        selectBoxSize(mCazeTypeListResponse.getData());
                    } else {
                        // With exactly one match it is applied at once. The label shows name and
                        // code joined by a double dash.
                        CazeTypeListResponse.DataBean dataBean = mCazeTypeListResponse.getData().get(0);
                        defectiveTransferBoxSize.setText(dataBean.getName() + "——" + dataBean.getCode());
                        // Setting this id is what opens the RFID reading path in the scan listener
                        // and the read buttons.
                        transferLoadResponse.setCazeTypeId(dataBean.getId());
                    }
                } else {
                    showToast("无箱型号数据");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                CazeTypeListResponse mCazeTypeListResponse = (CazeTypeListResponse) basicMode;
                alertDialogError(mCazeTypeListResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    // 选择箱型
    private void selectBoxSize(final List<CazeTypeListResponse.DataBean> mlist) {
        // Lists the candidate case types. The chosen one sets both the label and cazeTypeId, just
        // as a single match does in checkBoxSize.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.default_list_dialog_layout, null);
        mBuilder.setView(mView);

        ListView ls = (ListView) mView.findViewById(R.id.default_list_dialog_ls);
        TextView title = (TextView) mView.findViewById(R.id.default_list_dialog_title);
        title.setText("选择箱型");
        final AlertDialog dialog = mBuilder.show();
        BaseListAdapter<CazeTypeListResponse.DataBean> adapter = new BaseListAdapter<CazeTypeListResponse.DataBean>(getActivity(), mlist) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.default_list_dialog_item, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.default_list_dialog_item_tv);
                CazeTypeListResponse.DataBean dataBean = list.get(position);
                // Rows are numbered from 1, so position 0 shows as "1、" followed by name and code.
                tv.setText((position + 1) + "、" + dataBean.getName() + "——" + dataBean.getCode());
                return convertView;
            }
        };
        ls.setAdapter(adapter);

        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CazeTypeListResponse.DataBean dataBean = mlist.get(position);
                defectiveTransferBoxSize.setText(dataBean.getName() + "——" + dataBean.getCode());
                // The id is read from the same list the adapter shows, so the row tapped and the
                // id stored match.
                transferLoadResponse.setCazeTypeId(mlist.get(position).getId());
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the exceptions with barcode, EPC and reason. Tapping one opens FindEpcFragment for
     * that EPC. The clear action removes every exception and releases their EPCs so they can be
     * read again.
     */
    private void showErrorTag() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.defective_transfer_error_dialog_layout, null);
        mBuilder.setView(mView);
        TextView back = (TextView) mView.findViewById(R.id.defective_transfer_error_dialog_back);
        TextView clear = (TextView) mView.findViewById(R.id.defective_transfer_error_dialog_clear);
        ListView ls = (ListView) mView.findViewById(R.id.defective_transfer_error_dialog_list);
        final AlertDialog dialog = mBuilder.show();

        // The adapter is built on errorList itself, so the dialog shows the list as it was when
        // opened.
        BaseListAdapter<DefectiveTransferErrorResquest> mBaseAdapter = new BaseListAdapter<DefectiveTransferErrorResquest>(getActivity(), errorList) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.defective_transfer_error_dialog_item, null);
                }
                TextView tvBarcode = (TextView) convertView.findViewById(R.id.defective_transfer_error_dialog_item_barcode);
                TextView tvEpc = (TextView) convertView.findViewById(R.id.defective_transfer_error_dialog_item_epc);
                TextView tvReason = (TextView) convertView.findViewById(R.id.defective_transfer_error_dialog_item_reason);
                DefectiveTransferErrorResquest bean = errorList.get(position);
                tvBarcode.setText(bean.getBarcode());
                tvEpc.setText(bean.getEpc());
                tvReason.setText(bean.getReason());
                return convertView;
            }
        };

        ls.setAdapter(mBaseAdapter);

        // The dialog closes before the find screen is added, and instance is passed because this
        // refers to the listener here.
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DefectiveTransferErrorResquest bean = errorList.get(position);
                dialog.dismiss();
                // Passing true to add has the same meaning as in the other add calls here. The
                // find screen gets only the EPC string.
                add(getActivity(), new FindEpcFragment(instance, bean.getEpc()), true);
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.showDiaLog(getActivity(), "是否清除所有异常记录?", "确定", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog affirmDialog) {
                        // This local list hides the field mList. It holds just the EPCs of the
                        // exceptions about to be cleared.
                        List<String> mList = new ArrayList<>();
                        for (DefectiveTransferErrorResquest bean : errorList) {
                            mList.add(bean.getEpc());
                        }
                        // Releasing the EPCs from the scanner and from readTag lets a fresh read
                        // pass pick up the same tags and classify them again.
                        scanPresenter.clearPartOfData(mList);
                        // removeAll drops each listed EPC from readTag, including any that appear
                        // more than once.
                        readTag.removeAll(mList);
                        errorList.clear();
                        initData();
                        affirmDialog.dismiss();
                        // Both the confirmation and the exception dialog close, because the list
                        // they showed is now empty.
                        dialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        // This parameter hides the outer dialog, so cancelling closes only the
                        // confirmation and leaves the exception list open.
                        dialog.dismiss();
                    }
                });

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 输入快递单号
    private void edTrackingNumber() {
        // Asks for a tracking number. A non-empty entry is checked by ValidationNumber against the
        // courier chosen at that moment.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.default_if_dialog_ed_layout, null);
        mBuilder.setView(mView);

        TextView title = (TextView) mView.findViewById(R.id.default_if_dialog_ed_title);
        TextView affirm = (TextView) mView.findViewById(R.id.default_if_dialog_ed_affirm);
        TextView reset = (TextView) mView.findViewById(R.id.default_if_dialog_ed_reset);
        final TextView msg = (TextView) mView.findViewById(R.id.default_if_dialog_ed_message);
        title.setText("请输入快递单号");

        final AlertDialog dialog = mBuilder.show();

        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = msg.getText().toString().trim();
                // A non-empty number is checked against the courier's rule and a blank one gets the
                // prompt.
                if (BaseAppActivity.isStrNotEmpty(str)) {
                    // The courier id may still be empty if none was chosen. The number is then
                    // checked against whatever rule the server returns for that id.
                    ValidationNumber(transferLoadResponse.getExpressCompanyId(), str);
                    // The input dialog closes right away. The outcome of the check appears later
                    // as the label text or as an error dialog.
                    dialog.dismiss();
                } else {
                    showToast("请输入快递单号");
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 上传数据
    private void upLoad() {
        // Builds the final request from mList and uploads it. On success every field and list is
        // reset through cleanAll(0). On failure the server's error is shown and all data is kept.
        startProgressDialog("上传中...");
        // The field is replaced with the helper's return value, so later edits on this screen go
        // to that returned object.
        transferLoadResponse = DefectiveHepler.defectiveTransferLoad(transferLoadResponse, mList);
        BaseAppActivity.requestManager.uploadDefectiveTransferInfo(transferLoadResponse, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                BaseResponse response = (BaseResponse) basicMode;
                showToast("上传成功");
                // cleanAll(0) does not touch readTag or the scanner's data, so EPCs just uploaded
                // are still skipped by later reads on this screen.
                cleanAll(0);
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                BaseResponse response = (BaseResponse) basicMode;
                // On failure nothing is cleared, so the user can retry the upload after fixing the
                // cause.
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void showExpressCompanyPrintInfo(final OutCase outCase) {
        // Fetches express print info for a case, stores the returned express order code on the
        // OutCase and saves it on outBoundBusiness's executor.
        BaseAppActivity.requestManager.showDefectiveExpressCompanyPrintInfo(outCase.getCaseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                UrOutboundCazeExpressPrintInfoResponse response = (UrOutboundCazeExpressPrintInfoResponse) basicMode;
                // The number is set on the object before the save task is queued, so the task
                // writes the updated value.
                outCase.setExpressNumber(response.getExpressOrderCode());
                // The database update runs on outBoundBusiness's executor. The toast and the
                // progress stop below do not wait for it to finish.
                BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.outBoundBusiness.updateOutCase(outCase);
                    }
                });
                showToast(getString(R.string.default_load_review_success));
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                BaseResponse response = (BaseResponse) basicMode;
                // An error text that contains "499" is reported as a duplicate submission. Any
                // other error is shown unchanged.
                if (response.getError().contains("499")) {
                    instance.alertDialogError("重复提交");
                } else {
                    alertDialogError(response.getError());
                }
                stopProgressDialog(null);
            }
        });
    }

    public void showPrint(String name, final String caseId) {
        // Asks the user to confirm printing for the named item. On confirm it starts printOutOrder
        // if an outbound printer is configured; otherwise it opens the printer settings screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.inventory_discount_item_print) + name + ":");
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The printer name comes from OutBoundSettingHelper, and an empty name counts as
                // not configured.
                if (BaseAppActivity.isStrNotEmpty(OutBoundSettingHelper.getOutBoundPrintName(getActivity()))) {
                    // 出库箱贴打印
                    printOutOrder(caseId);
                } else {
                    showToast("请先选择打印机");
                    stopProgressDialog(null);
                    // The settings screen is added on top of this fragment, so this screen stays
                    // underneath.
                    add(getActivity(), new OutBoundPrintSettingFragment(), true);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    private void printOutOrder(String caseId) {
        // The print chain starts here: first order, then first case, then express info, then SKUs,
        // then document print, then label print. Each step ends the progress dialog only when it
        // fails or when the chain is done.
        startProgressDialog("出库箱贴打印中...");
        // The boolean, paging and flag arguments go straight to getOutBoundOrderListByBoxCount as
        // given.
        BaseAppActivity.requestManager.getOutBoundOrderListByBoxCount(true, 1, 10, caseId, false, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                OutBoundOrderListResponse mOutBoundOrderListResponse = (OutBoundOrderListResponse) basicMode;
                // The check covers both the response object and its data list. Only the first
                // order is used.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mOutBoundOrderListResponse.getData(), mOutBoundOrderListResponse)) {
                    // The first order's id is used for both the case lookup and the SKU lookup
                    // later in the chain.
                    OutBoundOrderListResponse.DataBean dataBean = mOutBoundOrderListResponse.getData().get(0);
                    checkCaseListByCaseCode(dataBean);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有单数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                OutBoundOrderListResponse response = (OutBoundOrderListResponse) basicMode;
                stopProgressDialog(null);
                alertDialogError(response.getError());
            }
        });
    }

    // 查询单内的箱
    private void checkCaseListByCaseCode(final OutBoundOrderListResponse.DataBean mOutBoundOrderListResponse) {
        // Lists the cases of the order and goes on with the first one only.
        BaseAppActivity.requestManager.searchOutLoadBoxByOrderId(mOutBoundOrderListResponse.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                CazeListResponse mCazeListResponse = (CazeListResponse) basicMode;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mCazeListResponse.getData(), mCazeListResponse)) {
                    // Only this first case is printed, even when the order has more cases.
                    CazeListResponse.DataBean mInBoundOrderCaseTrackResponse = mCazeListResponse.getData().get(0);
                    outboundCazeExpressInfo(mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有箱数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                CazeListResponse response = (CazeListResponse) basicMode;
                stopProgressDialog(null);
                alertDialogError(response.getError());
            }
        });
    }

    // 查询箱的快递信息
    private void outboundCazeExpressInfo(final OutBoundOrderListResponse.DataBean mOutBoundOrderListResponse, final CazeListResponse.DataBean mInBoundOrderCaseTrackResponse) {
        // Fetches the express details for the chosen case and passes them on together with the
        // order and the case.
        BaseAppActivity.requestManager.outboundCazeExpressInfo(mInBoundOrderCaseTrackResponse.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                ExpressResponse mExpressResponse = (ExpressResponse) basicMode;
                // The express response is passed along without any check, and both print requests
                // are built from it.
                findCazeSkuList(mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse, mExpressResponse);
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                ExpressResponse response = (ExpressResponse) basicMode;
                stopProgressDialog(null);
                alertDialogError(response.getError());
            }
        });
    }

    // 查询箱内商品信息
    private void findCazeSkuList(final OutBoundOrderListResponse.DataBean mOutBoundOrderListResponse, final CazeListResponse.DataBean mInBoundOrderCaseTrackResponse, final ExpressResponse mExpressResponse) {
        // Loads the case's SKU lines. With none, the chain stops, because the print requests need
        // them.
        BaseAppActivity.requestManager.findCazeSkuList(mOutBoundOrderListResponse.getId(), mInBoundOrderCaseTrackResponse.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                OutboundOrderCazeSkuResponse mOutboundOrderCazeSkuResponse = (OutboundOrderCazeSkuResponse) basicMode;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(mOutboundOrderCazeSkuResponse.getOutboundOrderCazeSkuBiz(), mOutboundOrderCazeSkuResponse)) {
                    // 打印请求数据1
                    List<OutBoundOrderPrintResquest> list = OutBoundPrintHelper.printOrderBean("UR次品调拨打印模板", mExpressResponse, mOutboundOrderCazeSkuResponse, mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse);
                    // 打印箱贴
                    List<OutBoundExprePrintResquest> mRequests = OutBoundPrintHelper.printExpreBean(mExpressResponse, mOutBoundOrderListResponse, mInBoundOrderCaseTrackResponse);

                    // The document print must succeed before the express label is tried.
                    print(list, mRequests);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("没有条码数据，无法打印箱贴");
                }
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                OutboundOrderCazeSkuResponse response = (OutboundOrderCazeSkuResponse) basicMode;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    // 打印出库
    private void print(List<OutBoundOrderPrintResquest> mRequests, final List<OutBoundExprePrintResquest> expreRequests) {
        // Printer names are read at the moment of printing, so a change in the settings takes
        // effect on the next print.
        String printerCode = OutBoundSettingHelper.getOutBoundPrintName(getActivity());
        // 打印
        BaseAppActivity.requestManager.printers(mRequests, printerCode, "UR次品调拨打印模板", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                BaseResponse mPrintResponse = (BaseResponse) basicMode;
                // The express label needs a separate printer setting, read after the document
                // print succeeds.
                String expreCode = OutBoundSettingHelper.getOutBoundExprePrintName(getActivity());
                // With no label printer set, the chain ends after the document print and the
                // server's message is shown.
                if (BaseAppActivity.isStrNotEmpty(expreCode)) {
                    printExpre(expreRequests, expreCode);
                } else {
                    // Success also goes through alertDialogError, which here just shows the
                    // response message.
                    alertDialogError(mPrintResponse.getMessage());
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                BaseResponse mPrintResponse = (BaseResponse) basicMode;
                alertDialogError(mPrintResponse.getMessage());
                stopProgressDialog(null);
            }
        });
    }

    // 打印箱贴
    private void printExpre(List<OutBoundExprePrintResquest> expreRequests, String boxPrinterCode) {
        // Last step: sends the label requests to the label printer and shows the returned message
        // whatever the outcome.
        BaseAppActivity.requestManager.printersExpre(expreRequests, boxPrinterCode, "UR次品调拨出库单打印模版", new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                BaseResponse mPrintResponse = (BaseResponse) basicMode;
                // Both the success and the failure path show the server message and end the
                // progress dialog.
                alertDialogError(mPrintResponse.getMessage());
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                BaseResponse mPrintResponse = (BaseResponse) basicMode;
                alertDialogError(mPrintResponse.getMessage());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 清除数据页面 type 0完成 1清除
     *
     * @param type
     */
    private void cleanAll(int type) {
        switch (type) {
            // Runs after a successful upload. It blanks the header labels and the count, empties
            // the request's case type, courier and number, resets interception to "0" and empties
            // both lists. The exception count text is not redrawn here.
            case 0:
                defectiveTransferInWarehouse.setText("");
                defectiveTransferTrackingNumber.setText("");
                defectiveTransferCourierCompany.setText("");
                defectiveTransferNum.setText("");
                defectiveTransferBoxSize.setText("");
                transferLoadResponse.setCazeTypeId("");
                transferLoadResponse.setExpressCompanyId("");
                transferLoadResponse.setExpressNumber("");
                // Resetting to "0" lets the first item of the next transfer set the interception
                // mode again.
                transferLoadResponse.setInterception("0");
                mList.clear();
                // errorList must be empty here anyway, because upload is only allowed with no
                // exceptions.
                errorList.clear();
                mAdapter.notifyDataSetChanged();
                break;
            // Runs for the reset button. It empties both lists and releases every read EPC, but
            // keeps the case type, courier, tracking number, destination and interception mode.
            case 1:
                defectiveTransferNum.setText("");
                mList.clear();
                errorList.clear();
                mAdapter.notifyDataSetChanged();
                // initData on the presenter resets its stored data, so previously seen tags can be
                // reported again.
                scanPresenter.initData();
                // Clearing readTag together with the scanner data is what lets every EPC be read
                // again from scratch.
                readTag.clear();
                break;
        }
    }

    // 查询快递公司
    private void checkkExpressCompany() {
        // Fetches the couriers allowed for the user's defective in-warehouse. A single courier
        // with a non-empty type is applied directly; any other non-empty result opens a picker.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.showDefectiveExpressCompany(Config.getCurrentUser().getDefectiveInWarehouseId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                ExpressCompanyResponse response = (ExpressCompanyResponse) basicMode;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    // Exactly one result is applied automatically only if its type is set;
                    // otherwise the user still confirms it in the picker.
                    if (response.getData().size() == 1) {
                        ExpressCompanyResponse.DataBean bean = response.getData().get(0);
                        // A null type and an empty type are both treated as missing.
                        if (bean.getType() != null && !"".equals(bean.getType())) {
                            defectiveTransferCourierCompany.setText(bean.getName());
                            transferLoadResponse.setExpressCompanyId(bean.getId());
                            // A new courier clears the tracking number, because ValidationNumber
                            // checks numbers against the chosen courier's pattern.
                            transferLoadResponse.setExpressNumber("");
                            defectiveTransferTrackingNumber.setText("");
                        } else {
                            // Even one courier goes through the picker when its type is empty.
                            selectCompanyLog(response.getData());
                        }
                    } else {
                        selectCompanyLog(response.getData());
                    }
                } else {
                    alertDialogError("请先联系管理员维护发货快递!");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                ExpressCompanyResponse response = (ExpressCompanyResponse) basicMode;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    // 选择快递公司
    private void selectCompanyLog(final List<ExpressCompanyResponse.DataBean> mlist) {
        // Lists the couriers. The chosen one sets the label and the courier id and clears any
        // earlier tracking number.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getActivity().getLayoutInflater().inflate(R.layout.default_list_dialog_layout, null);
        mBuilder.setView(mView);

        ListView ls = (ListView) mView.findViewById(R.id.default_list_dialog_ls);
        TextView title = (TextView) mView.findViewById(R.id.default_list_dialog_title);
        title.setText("选择快递公司");
        final AlertDialog dialog = mBuilder.show();
        BaseListAdapter<ExpressCompanyResponse.DataBean> adapter = new BaseListAdapter<ExpressCompanyResponse.DataBean>(getActivity(), mlist) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.default_list_dialog_item, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.default_list_dialog_item_tv);
                // 公司名称
                tv.setText(position + 1 + "." + list.get(position).getName());
                return convertView;
            }
        };
        ls.setAdapter(adapter);

        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label and the request are updated together, so what is shown matches what is
                // uploaded.
                defectiveTransferCourierCompany.setText(mlist.get(position).getName());
                transferLoadResponse.setExpressCompanyId(mlist.get(position).getId());
                // As in checkkExpressCompany, switching courier drops the old number so it is
                // entered again and checked against the new courier's rule.
                transferLoadResponse.setExpressNumber("");
                defectiveTransferTrackingNumber.setText("");
                dialog.dismiss();
            }
        });
    }

    /**
     * 验证快递单号
     *
     * @param scanCode
     */
    private void ValidationNumber(String companyId, final String scanCode) {
        // Fetches the courier's waybill pattern and accepts the number if it matches. A null or
        // blank pattern accepts any non-empty number. A rejected number leaves the earlier value
        // unchanged.
        startProgressDialog(getString(R.string.default_load_save_data));
        // Only the company id is sent. The number itself is checked on the device.
        BaseAppActivity.requestManager.validataExpressNmber(companyId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T basicMode) {
                ExpressCompanyItemResponse response = (ExpressCompanyItemResponse) basicMode;
                if (response != null) {
                    // A pattern made only of whitespace counts as no rule.
                    if (response.getWaybillCodeRegex() != null && !response.getWaybillCodeRegex().trim().equals("")) {
                        // Pattern.matches needs the whole number to match. With the rule \d{12},
                        // "123456789012" is accepted and "12345" or "12345678901A" is rejected.
                        if (Pattern.matches(response.getWaybillCodeRegex(), scanCode)) {
                            transferLoadResponse.setExpressNumber(scanCode);
                            defectiveTransferTrackingNumber.setText(scanCode);
                            stopProgressDialog(null);
                        } else {
                            alertDialogError(getString(R.string.out_bound_case_details_error_load_text_10));
                            stopProgressDialog(null);
                        }
                    } else {
                        // With no rule the number is accepted exactly as typed, already trimmed by
                        // edTrackingNumber.
                        stopProgressDialog(null);
                        defectiveTransferTrackingNumber.setText(scanCode);
                        transferLoadResponse.setExpressNumber(scanCode);
                    }
                }
            }

            @Override
            public <T> void onRequestError(T basicMode) {
                ExpressCompanyItemResponse response = (ExpressCompanyItemResponse) basicMode;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
}
