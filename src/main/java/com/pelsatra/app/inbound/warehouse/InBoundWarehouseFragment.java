/*
 * Lists the inbound orders with order way "5" for the logged-in warehouse. From this list the user
 * can scan a box code, open a box's details, or upload an order's pending operation records.
 * onCreateView binds the views, builds the adapter, loads the orders and then registers the
 * scanner. Each scan flows into saveData, which opens the details fragment for a matching local
 * box or asks the server through InBoundBoxHelper when none is found. Uploading checks the device,
 * looks it up by code and then sends the records still flagged "0" in batches of at most 1000.
 * After the last batch, the order and its boxes are marked status "1".
 */
package com.pelsatra.app.inbound.warehouse;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.SaveInBoundsRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DeviceInfoForIDResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inbound.box.InBoundBoxHelper;
import com.pelsatra.app.inbound.box.InBoundBoxListScreen;
import com.pelsatra.app.inbound.box.InBoundBoxSearchFragment;
import com.pelsatra.app.inbound.box.InBoundShowBoxAdapter;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The BindView fields are filled by the view binder during onCreateView and set to null on unbind,
 * so they can be used only while the view exists.
 */
@SuppressLint("ValidFragment")
public class InBoundWarehouseFragment extends BaseFragment implements InBoundBoxListScreen {

    @BindView(R.id.inbound_order_title)
    TextView inboundOrderTitle;
    @BindView(R.id.inbound_order_list)
    SwipeListView inboundOrderList;
    @BindView(R.id.order_type_num)
    TextView orderTypeNum;
    @BindView(R.id.inbound_order_choice_day)
    TextView inboundOrderChoiceDay;

    /**
     * isUpFlag tells the upload callback whether rows remain after the current batch. dayFlag
     * records which of the two list queries choiceDate last showed, and it starts false.
     */
    private boolean isUpFlag = false,dayFlag = false;
    /**
     * The adapter was built with this list, so the list is cleared and refilled in place, and
     * notifyDataSetChanged is called after each change.
     */
    private List<InOrder> orders = new ArrayList<>();
    private InBoundWarehouseAdapter mAdapter;
    /**
     * instance is set in onCreateView and handed to the adapter, the box helper and child
     * fragments. It is null before then.
     */
    public InBoundWarehouseFragment instance = null;

    public ScanPresenter scanPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_layout, container, false);
        ButterKnife.bind(this, view);
        // instance has to be set before init, because init passes it to the adapter.
        instance = this;
        init();
        initData();
        // The scanner is set up last, after the list has been loaded.
        initScanPresenter();
        return view;
    }

    private void init() {
        //初始化Item标题
        inboundOrderTitle.setText(getString(R.string.inbound_warehouse));
        mAdapter = new InBoundWarehouseAdapter(getActivity(), orders, InBoundActivity.inBoundBusiness,instance);
        inboundOrderList.setAdapter(mAdapter);
        inboundOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes orders directly, so the tapped row maps to the order at the
                // same index in the current list.
                InOrder inOrder = orders.get(i);
                List<InCase> caseList = InBoundActivity.inBoundBusiness.findAllInCase(inOrder.getId());
                showCheckDialog(inOrder,caseList);
            }
        });

    }

    /**
     * Reloads the orders from local storage and updates the summary of completed and unfinished
     * orders. The list is emptied and the adapter notified first. If no warehouse name is stored,
     * the screen shows an empty list and the previous summary text stays. The method ends by
     * stopping any progress dialog, so callers can use it as their final refresh.
     */
    public void  initData(){
        orders.clear();
        mAdapter.notifyDataSetChanged();
        // The warehouse name is read again for each use. A null or empty name skips the query and
        // the summary.
        if(LoginHelper.getWareHouseName(getActivity()) != null && !LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
            List<InOrder> inOrderList = InBoundActivity.inBoundBusiness.findAllInOrder("5", LoginHelper.getWareHouseName(getActivity()));
            orders.addAll(inOrderList);
            mAdapter.notifyDataSetChanged();
            // completedCount counts orders with status "2" and unfinishedCount counts all the
            // others. For example, statuses 2, 1, 4 give 1 and 2.
            int completedCount=0,unfinishedCount=0;
            for(InOrder io : inOrderList){
                if (io.getStatus().equals("2")){
                    completedCount++;
                }else {
                    unfinishedCount++;
                }
            }
            // The string resource is a format that takes the completed count first and the
            // unfinished count second.
            orderTypeNum.setText(I18n.getMessage(getString(R.string.out_bound_box_text_1),completedCount,unfinishedCount));
        }

        stopProgressDialog(null);

    }



    /**
     * Sets mode 2 and attaches the listener. Each finished scan is upper-cased and trimmed before
     * it reaches saveData, so " ab12 " becomes "AB12".
     */
    public void initScanPresenter(){
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String msg) {
                // Scans are dropped while errorFlag is true.
                if(!errorFlag)saveData(msg.toUpperCase().trim());
            }
        });
    }


    /**
     * Routes a scanned box code. Each of these cases shows an error dialog and plays the error
     * sound: an empty code, a box already at status "2", an order for another warehouse, and an
     * order way other than "5". A valid local box opens its details fragment after the scanner is
     * set to mode 0, setEpcLength(false) is called and the listener is removed. A code that is not
     * found locally goes to getFragment for a server lookup.
     */
    private void saveData(String epc){

        if(!epc.isEmpty()){
            //按箱号匹配本地数据，找不到时发起网络请求
            InCase inCase = InBoundActivity.inBoundBusiness.getInCaseByCode(epc);
            if(inCase !=null){
                // Status "2" counts as finished, the same status that initData counts as
                // completed.
                if(BaseAppActivity.isStrCompare(inCase.getStatus(),"2")){
                    alertDialogError("该箱已完成操作");
                    PlaySoundPoolUtils.playErrorSound();
                }else {
                    InOrder inOrder = InBoundActivity.inBoundBusiness.getInOrderById(inCase.getInOrderId());
                    // The order's destination warehouse must equal the stored warehouse name of
                    // the logged-in user.
                    if(inOrder.getToWarehouseName().equals(LoginHelper.getWareHouseName(getActivity()))){
                        if(inOrder.getOrderWay().equals("5")){
                            PlaySoundPoolUtils.play(1);
                            // The scanner is detached before the details fragment is added, so
                            // later scans no longer reach saveData here.
                            scanPresenter.setMode(0);
                            scanPresenter.setEpcLength(false);
                            scanPresenter.removeListener();
                            add(getActivity(),new InBoundWarehouseDetailsFragment(instance,inCase,inOrder),true);
                        }else {
                            alertDialogError(getString(R.string.out_bound_box_load_text_10));
                            PlaySoundPoolUtils.playErrorSound();
                        }
                    }else {
                        alertDialogError(getString(R.string.default_box_code_is_null));
                        PlaySoundPoolUtils.playErrorSound();
                    }
                }
            }else {
                getFragment(epc);
            }
        }else {
            alertDialogError(getString(R.string.default_error_scan_null));
            PlaySoundPoolUtils.playErrorSound();
        }
    }

    /**
     * Asks InBoundBoxHelper, with fragment index 2, to fetch order data for a code that was not
     * found locally. When the callback fires, the list is reloaded and the code is looked up
     * again. A box found this time opens its details fragment the same way saveData does.
     * Otherwise a toast tells the user that several documents exist and must be downloaded from
     * the download page.
     */
    private void getFragment(String orderCode){

        InBoundBoxHelper helper = new InBoundBoxHelper(instance,new InBoundBoxHelper.InBoundBoxRequestCallback(){
            @Override
            public <T> void request(T t) {
                // The list is refreshed before orderCode is looked up a second time.
                initData();
                InCase inCase = InBoundActivity.inBoundBusiness.getInCaseByCode(orderCode);
                if(inCase !=null) {
                    InOrder inOrder = InBoundActivity.inBoundBusiness.getInOrderById(inCase.getInOrderId());
                    scanPresenter.setMode(0);
                    scanPresenter.setEpcLength(false);
                    scanPresenter.removeListener();
                    add(getActivity(), new InBoundWarehouseDetailsFragment(instance, inCase, inOrder), true);
                }else {
                    showToast("存在多张单据，请前往下载页面下载");
                }
            }
        });
        helper.setFragmentIndex(2);
        helper.getOutBoundOrderList(orderCode);

    }


    /**
     * Holds the adapter of the most recently opened check dialog. searchBox reads the tapped box
     * from it by position.
     */
    InBoundShowBoxAdapter boxAdapter;

    /**
     * Opens a dialog that lists an order's boxes, and hides the upload-all button when the order's
     * status is "2". A scan key pressed in the dialog starts a barcode scan. Tapping a box opens
     * its details, and upload-all starts the device check and upload. Both of these paths read the
     * order again by its order id, so they work on the stored row rather than the object captured
     * when the dialog opened.
     */
    public void showCheckDialog(InOrder inOrder,List<InCase> caseList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.inbound_ordercase_check_dialog, null);
        ListView mListView = (ListView) v.findViewById(R.id.inbound_ordercase_check_listview);
        TextView uploadAllView = (TextView) v.findViewById(R.id.inbound_ordercase_upload_all);
        builder.setView(v);
        if(BaseAppActivity.isStrCompare(inOrder.getStatus(),"2")){
            uploadAllView.setVisibility(View.GONE);
        }
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // While the dialog is showing, scan keys are handled here the same way onKeyDown
                // handles them.
                if(Config.setKeyCodeDown(event)){
                    scanPresenter.startScanBarcode(true);
                    return true;
                }
                return false;
            }
        });
        // show returns the dialog, which is kept so the item and upload handlers can dismiss it.
        final AlertDialog mAlertDialog = builder.show();

        boxAdapter = new InBoundShowBoxAdapter(getActivity(),caseList);
        mListView.setAdapter(boxAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InOrder currentOrder = InBoundActivity.inBoundBusiness.getInOrderByInOrderId(inOrder.getOrderId());
                searchBox(position,currentOrder,mAlertDialog);
            }
        });

        uploadAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InOrder currentOrder = InBoundActivity.inBoundBusiness.getInOrderByInOrderId(inOrder.getOrderId());
                // The dialog is dismissed right after the upload starts. Progress is then shown by
                // the loading indicator and the progress dialog.
                upLoadAllCase(currentOrder,caseList);
                // 上传
                mAlertDialog.dismiss();
            }
        });

    }

    private void uploadConfigBox(final InOrder inOrder, final List<InCase> caseList) {
        showLoadingIndicator(getString(R.string.default_load_uploading));
        List<String> stringList = new ArrayList<>();
        for(InCase box : caseList){
            if (BaseAppActivity.isStrCompare(box.getStatus(),"1")) {
                stringList.add(box.getCaseName());
            }
        }
        if(!BaseAppActivity.isListNotEmpty(stringList)) {
            hideLoadingIndicator();
            showToast(getString(R.string.default_error_not_new_data_upload), 2000);
            return;
        }
        BaseAppActivity.requestManager.SaveProboxingToInboundOrderSkuTag(stringList, SettingHelper.getDeviceId(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse)result;
                for (final InCase box : caseList) {
                    if (BaseAppActivity.isStrCompare(box.getStatus(), "1")) {
                        box.setStatus("4");
                        inOrder.setStatus("4");
                        box.markUpdated();
                        inOrder.markUpdated();
                    }
                }
                BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.inBoundBusiness.updateInCases(caseList);
                        BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                    }
                });
                initData();
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse)result;
                alertDialogError(response.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Opens the details fragment for the tapped box, which is taken from boxAdapter rather than
     * caseList. It then detaches the scanner the same way saveData does and closes the dialog.
     */
    private void searchBox(int position,InOrder inOrder,AlertDialog alertDialog){
        InCase inCase = boxAdapter.getList().get(position);
        add(getActivity(),new InBoundWarehouseDetailsFragment(instance,inCase,inOrder),true);
        scanPresenter.setMode(0);
        scanPresenter.setEpcLength(false);
        scanPresenter.removeListener();
        alertDialog.dismiss();
    }

    /**
     * The upload goes ahead only when a device id is stored. Otherwise a toast asks for device
     * setup and the settings screen opens.
     */
    private void upLoadAllCase(InOrder inOrder,List<InCase> caseList){
        if(SettingHelper.getDeviceId(getActivity())!=null && !SettingHelper.getDeviceId(getActivity()).isEmpty()) {
            queryDeviceList(inOrder, caseList);
        }else {
            showToast(getString(R.string.default_please_setting_device));
            SettingActivity.launchMe(getActivity());
        }
    }

    /**
     * Looks up the device by its stored device code. On a non-empty result, the first entry's id
     * is saved together with the code and the upload continues. On an empty result, a prompt that
     * cannot be cancelled is shown, and its confirm button opens settings. On error, the
     * response's error text is shown when present, otherwise a connection-failure message.
     */
    private void queryDeviceList(final InOrder inOrder,final List<InCase> caseList){
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryDeviceList(SettingHelper.getDeviceCode(getActivity()),new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DeviceInfoForIDResponse response = (DeviceInfoForIDResponse)result;
                if(response.getData()!=null && response.getData().size()>0){
                    // Only the first returned device is used, and its id replaces the stored
                    // device id before the upload.
                    SettingHelper.saveDevice(getActivity(),response.getData().get(0).getId(),SettingHelper.getDeviceCode(getActivity()));
                    hideLoadingIndicator();
                    uploadDataBox(inOrder, caseList);
                }else {
                    final android.app.AlertDialog.Builder builder = alertDialogTitle(getString(R.string.prompt));
                    builder.setMessage(getString(R.string.default_dialog_setting_device));
                    builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingActivity.launchMe(getActivity());
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                DeviceInfoForIDResponse dataForIDResponse = (DeviceInfoForIDResponse)result;
                if(dataForIDResponse!=null && dataForIDResponse.getError()!=null && !dataForIDResponse.getError().isEmpty()){
                    alertDialogError(dataForIDResponse.getError());
                }else{
                    alertDialogError(getString(R.string.default_load_connection_failure));
                }
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Collects the order's operation records still flagged "0" and starts the batched upload under
     * a progress dialog. upLoadData or upData stop that dialog when they finish or fail.
     */
    private void uploadDataBox(final InOrder inOrder, final List<InCase> caseList){

        List<InOrderUid> uids = InBoundActivity.inBoundBusiness.findInOrderUidByIsUpload(inOrder.getId(), "0");
        startProgressDialog(getString(R.string.default_load_uploading));
        upLoadData(uids,inOrder,caseList);

    }

    /**
     * Sends the next batch of rows. isUpFlag records whether rows remain beyond this batch, and
     * the success callback uses it to either call this method again with the shortened list or
     * finish. A null or empty list shows a no-new-data error after a 500 ms delay on the main
     * handler, and then stops the progress dialog.
     */
    private void upLoadData(final List<InOrderUid> uids, final InOrder inOrder, final List<InCase> caseList){
        if (uids != null && uids.size() > 0) {
            //每次最多上传1000条，剩余部分在上传成功后继续
            if(uids.size()>1000){
                // This is a view over uids, not a copy. It stays valid only until uids is
                // structurally modified, which happens in upData after this batch succeeds.
                List<InOrderUid> newUidList = uids.subList(0,1000);
                upData(newUidList,uids,inOrder,caseList);
                isUpFlag = true;
            }else {
                // Exactly 1000 rows take this branch and go as one final batch. 1001 rows go as a
                // batch of 1000 followed by a batch of 1.
                upData(uids,uids,inOrder,caseList);
                isUpFlag = false;
            }
        } else {
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                }
            }, 500L);
        }
    }

    /**
     * Builds a request from one batch and posts it under the order's order id. If the success text
     * is the message saying the detail parameter must not be empty, the batch counts as failed and
     * its rows keep flag "0". Any other success marks the batch as uploaded and saves it. The
     * callback then either sends the next batch or, after the last one, finishes the order and its
     * boxes.
     */
    private void upData(final List<InOrderUid> batchUids, final List<InOrderUid> allUids,final InOrder inOrder, final List<InCase> caseList){
        SaveInBoundsRequest request = InBoundActivity.inBoundBusiness.uploadInBoundOperates(getActivity(),batchUids);
        BaseAppActivity.requestManager.uploadInBoundOperates(inOrder.getOrderId(),request, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse)result;
                // The empty-detail case is recognised only by this exact success text, so any
                // other text counts as success.
                if(response.getSuccess().equals("参数[detail]不能为空或者长度不能等于0")){
                    //上传失败
                    alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    stopProgressDialog(null);
                    PlaySoundPoolUtils.playErrorSound();
                }else {

                    for (final InOrderUid u : batchUids) {
                        // Rows are flagged "1" in memory and then saved at once, so a later query
                        // for "0" rows skips them.
                        u.setIsUpload("1");
                        u.markUpdated();
                    }
                    InBoundActivity.inBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            InBoundActivity.inBoundBusiness.updateInOrderUids(batchUids);
                        }
                    });
                    // isUpFlag was set by upLoadData for the batch that was just sent.
                    if (isUpFlag) {
                        List<InOrderUid> uploadedUids = new ArrayList<>();
                        uploadedUids.addAll(batchUids);
                        // Drops the uploaded batch from the full list so the next upLoadData call
                        // starts with the remaining rows. For example, 2500 pending rows are sent
                        // as batches of 1000, 1000 and 500. The batch is copied first because it
                        // is a subList view of allUids, and removing from the backing list
                        // through its own view's contents would invalidate that view.
                        allUids.removeAll(uploadedUids);
                        upLoadData(allUids, inOrder,caseList);
                    } else {
                        // Only the last batch reaches this branch. It marks the order and every
                        // box as status "1", whatever status each had, and saves them together
                        // with this batch's rows at once in one transaction.
                        inOrder.setStatus("1");
                        inOrder.markUpdated();
                        for (InCase box : caseList) {
                            box.setStatus("1");
                            box.markUpdated();
                        }
                        InBoundActivity.inBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                InBoundActivity.inBoundBusiness.updateInOrderUids(batchUids);
                                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                                InBoundActivity.inBoundBusiness.updateInCases(caseList);
                            }
                        });
                        PlaySoundPoolUtils.play(3);
                        showToast(getString(R.string.default_load_upload_success));
                        stopProgressDialog(null);
                    }

                }
            }

            @Override
            public <T> void onRequestError(T result) {
                // On a request error, this batch's rows keep flag "0" and earlier batches stay
                // marked "1". A later upload therefore resends only the rows that were not
                // uploaded.
                BaseResponse response = (BaseResponse)result;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Clicks inside the fast-click window are ignored. Back calls onBackPressed and then sets the
     * scanner to mode 0 and removes its listener. Upload opens the box search fragment, passing
     * this fragment, and leaves the scanner attached.
     */
    @OnClick({R.id.inbound_order_back, R.id.inbound_order_choice_day, R.id.inbound_order_upload})
    public void onClick(View view) {
        if(SecondClickUtils.isFastClick())return;
        switch (view.getId()) {
            case R.id.inbound_order_back:
                getActivity().onBackPressed();
                scanPresenter.setMode(0);
                scanPresenter.removeListener();
                break;
            case R.id.inbound_order_choice_day:
                choiceDate();
                break;
            case R.id.inbound_order_upload:
                add(getActivity(),new InBoundBoxSearchFragment(instance),true);
                break;
        }
    }

    private void choiceDate(){
        // Each press toggles between the time-ordered query and the status query for order way "5"
        // orders. The label shows which view is active.
        dayFlag = !dayFlag;
        if(dayFlag){
            orders.clear();
            // Neither branch recomputes the completed and unfinished summary. initData later
            // reloads the status query without changing dayFlag or this label.
            List<InOrder> inOrderList = InBoundActivity.inBoundBusiness.findAllInOrderStatusTime("5", LoginHelper.getWareHouseName(getActivity()));
            orders.addAll(inOrderList);
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.time));
        }else {
            orders.clear();
            List<InOrder> inOrderList = InBoundActivity.inBoundBusiness.findAllInOrder("5", LoginHelper.getWareHouseName(getActivity()));
            orders.addAll(inOrderList);
            mAdapter.notifyDataSetChanged();
            inboundOrderChoiceDay.setText(getString(R.string.status));
        }
    }

    /**
     * A first back press, with repeat count 0, leaves the screen and detaches the scanner just
     * like the back button. Keys accepted by Config.setKeyCodeDown start a scan. All other keys go
     * to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
            getActivity().onBackPressed();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }
        if(Config.setKeyCodeDown(event)){
            scanPresenter.startScanBarcode(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
