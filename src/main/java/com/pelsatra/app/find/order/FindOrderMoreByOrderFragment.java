/*
 * Shows the selected find orders as single-column rows and uses the RFID reader to highlight the
 * orders that contain a scanned SKU. initData loads each order's unuploaded lines, quantity
 * totals, typed lines and uid rows, fills the adapter and the shared findOrderLineList, and then
 * builds the ScanPresenter, whose callback matches each read against that list. readOrClose
 * toggles scanFlag, which starts or stops reading; leaving the screen is blocked while it is true.
 * Upload runs as a chain over findOrderList: uploadPage calls upload for index num, a successful
 * or empty upload leads to confirmOrder, and a successful confirm calls uploadPage with num + 1
 * until the list is exhausted, when initData reloads.
 */
package com.pelsatra.app.find.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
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
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.Client.ClientEnum;
import com.pelsatra.Client.ClientFactory;
import com.pelsatra.Client.EpcToUnique;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.ElectricalOrderSubmitRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.FindOrder;
import com.pelsatra.persistence.entity.FindOrderLine;
import com.pelsatra.persistence.entity.FindOrderUid;
import com.pelsatra.persistence.vo.FindOrderVo;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键查货 选择订单明细
 */
@SuppressLint("ValidFragment")
public class FindOrderMoreByOrderFragment extends BaseFragment{

    /**
     * Filled by the generated ViewBinder when onCreateView binds; both are null again after
     * onDestroyView unbinds.
     */
    @BindView(R.id.find_order_by_order_list)
    ScrollView findOrderByOrderList;
    @BindView(R.id.find_order_by_order_scan)
    TextView findOrderByOrderScan;
    Unbinder unbinder;

    /**
     * Set to this in onCreateView so the row click listener in the inner item class can hand this
     * fragment to FindOrderMoreBySkuFragment.
     */
    private FindOrderMoreByOrderFragment mFindOrderMoreByOrderFragment = null;
    /**
     * Typed lines of every listed order, gathered by initData; the scan callback compares each
     * read SKU against this list to find the order it belongs to.
     */
    public List<FindOrderLine> findOrderLineList = new ArrayList<FindOrderLine>();
    private List<FindOrderUid> findOrderUidList = new ArrayList<FindOrderUid>();
    /**
     * Collects the EPC string of each uid row loaded for the listed orders.
     */
    private List<String> scanEpc = new ArrayList<String>();
    private GridRecyclerView findOrderByOrderListView;
    private BaseRecyclerAdapter findOrderByOrderListAdapter;
    /**
     * True while the reader is running; only readOrClose flips it, and onBack and the row click
     * both check it.
     */
    private boolean scanFlag = false;  //默认未扫描
    private ScanPresenter scanPresenter;
    private FindOrderMoreFragment mFindOrderMoreFragment;
    /**
     * Kept by reference, so orderType changes made during upload land on the same FindOrder
     * objects the caller passed in; initData builds one row per entry and the upload chain indexes
     * into it.
     */
    public List<FindOrder> findOrderList;
    /**
     * Set once any order's lines are accepted by the server in the current upload chain;
     * uploadPage reads it at the end to pick the toast, then resets it.
     */
    boolean uploadFlag = false;

    /**
     * The parent fragment is kept so that onBack can reload its list after returning.
     */
    public FindOrderMoreByOrderFragment(FindOrderMoreFragment mFindOrderMoreFragment,
                                        List<FindOrder> findOrderList) {
        this.mFindOrderMoreFragment = mFindOrderMoreFragment;
        this.findOrderList = findOrderList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binding must happen before init, because init inserts the recycler view into the bound
        // ScrollView; data loading goes through the loading indicator with a delay argument of
        // 200, so the view is returned first.
        View view = inflater.inflate(R.layout.find_order_by_order_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        mFindOrderMoreByOrderFragment = this;
        init();
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 200, this.getString(R.string.default_load_loading));
        return view;
    }

    private void init() {
        // The recycler view is built in code and inserted at index 0 of the ScrollView to fill it;
        // a span count of 1 gives a one-column list.
        findOrderByOrderListView = new GridRecyclerView(getActivity());
        findOrderByOrderList.addView(findOrderByOrderListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findOrderByOrderListView.setSpanCount(1);
        findOrderByOrderListView.setItemMargin(0);
        findOrderByOrderListAdapter = new BaseRecyclerAdapter();
        findOrderByOrderListView.setAdapter(findOrderByOrderListAdapter);
        findOrderByOrderListAdapter.clear();
    }


    /**
     * 读取数据
     */
    public void initData() {
        // Clearing first lets initData run again after an upload chain without duplicating rows or
        // lines; each FindOrder then adds exactly one adapter row.
        findOrderByOrderListAdapter.clear();
        findOrderLineList.clear();
        findOrderUidList.clear();

        for (FindOrder findOrder : findOrderList) {
            // This local list hides the field of the same name: it holds only the lines not yet
            // uploaded, and it decides whether the row's count text turns red.
            List<FindOrderLine> findOrderLineList = BaseAppActivity.findBusiness.findOrderLineByOrderIdAndIsNotUpload(findOrder.getId());
            // Totals for the row's operated/total text; a null result is shown as 0/0 by the row.
            FindOrderVo findOrderVo = BaseAppActivity.findBusiness.findOrderLineQtyAndOperQty(findOrder.getId());
            boolean flag = BaseAppActivity.isListNotEmpty(findOrderLineList);
            findOrderByOrderListAdapter.addItem(new FindOrderMoreByOrderItem(findOrder,
                    false, findOrderVo, flag));

            //获取所有有订单的明细
            List<FindOrderLine> findOrderLineOneList = BaseAppActivity.findBusiness.findOrderLineByOrderIdAndType(findOrder.getId());
            List<FindOrderUid> findOrderUidOneList = BaseAppActivity.findBusiness.findOrderUidByOrderId(findOrder.getId());

            // The this. prefix is required here because the loop-local variable shadows the field.
            this.findOrderLineList.addAll(findOrderLineOneList);
            findOrderUidList.addAll(findOrderUidOneList);

            //获取所有epc明细
            for (FindOrderUid findOrderUid : findOrderUidOneList) {
                scanEpc.add(findOrderUid.getEpc());
            }

        }

        // Scanner set-up runs after the lists are filled, because its callback reads
        // findOrderLineList; each reload builds a new ScanPresenter.
        initScanPresenter();

        hideLoadingIndicator();
    }

    public void initScanPresenter() {
        //RFID上电初始化
        ClientFactory.createInstance(ClientEnum.VIP);
        //扫描类初始化
        scanPresenter = new ScanPresenter(getActivity());
        //动作事件监听
        scanPresenter.setReadDataModel(0);
        scanPresenter.setMode(1);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        // The callback runs once per read tag and does nothing when no collected line matches.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String data) {
                //扫描之后返回得到的epc数据
                data = EpcToUnique.epcToUniqueCode(data);
                data = EpcToUnique.uniqueToSku(data);

                for (FindOrderLine findOrderLine : findOrderLineList) {
                    if (BaseAppActivity.isStrCompare(findOrderLine.getSkuMulti(), data)) {
                        //获取到数据
                        //发出声音
                        BaseAppActivity.soundUtils.play(1);

                        // Finds the row whose order id equals the line's findOrderId and
                        // highlights it; the break stops at the first such row, and the adapter is
                        // refreshed for each matching line.
                        for (AbsAdapterItem row : findOrderByOrderListAdapter.mItemList) {
                            FindOrderMoreByOrderItem orderItem = (FindOrderMoreByOrderItem) row;
                            if (BaseAppActivity.isStrCompare(orderItem.findOrder.getId(), findOrderLine.getFindOrderId())) {
                                orderItem.scanFlag = true;
                                findOrderByOrderListAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        });

    }


    /**
     * 读取或关闭
     */
    public void readOrClose() {
        //按钮点击事件
        scanFlag = !scanFlag;
        //停止读取
        if (!scanFlag) {
            // Turning reading off stops the reader and restores the start label; padding is set
            // again because setBackgroundResource can replace it with the drawable's own padding.
            scanPresenter.stopReadRfid();
            //修改按钮文字
            findOrderByOrderScan.setBackgroundResource(R.drawable.button_common);
            findOrderByOrderScan.setText(getString(R.string.default_read_start_btn));
            findOrderByOrderScan.setPadding(10, 10, 10, 10);
        } else {
            // Turning reading on starts the reader with this fragment and clears every row's
            // highlight, so the rows lit afterwards reflect only tags read in this session.
            scanPresenter.startReadRfid(this);
            //修改按钮文字------红界面
            findOrderByOrderScan.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            findOrderByOrderScan.setPadding(10, 10, 10, 10);
            findOrderByOrderScan.setText(getString(R.string.default_read_stop_btn));
            //全部内容设置为未扫描
            for (AbsAdapterItem row : findOrderByOrderListAdapter.mItemList) {
                FindOrderMoreByOrderItem orderItem = (FindOrderMoreByOrderItem) row;
                orderItem.scanFlag = false;
            }
            findOrderByOrderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound view fields are null after this.
        unbinder.unbind();
    }


    @OnClick({R.id.find_order_by_order_back, R.id.find_order_by_order_scan, R.id.find_power, R.id.find_order_by_order_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_order_by_order_back: //返回按钮,返回订单选择界面
                onBack();
                break;
            case R.id.find_order_by_order_scan:  //点击读取或停止
                readOrClose();
                break;
            case R.id.find_power: //点击调整功率
                // The stored power is read as a string and parsed here; a non-numeric value makes
                // parseInt throw NumberFormatException.
                showPowerDiaLog(Integer.parseInt(SettingHelper.getFindGoodsPower(getActivity())));
                break;
            case R.id.find_order_by_order_upload:
                // Upload first asks for confirmation; the chain starts only from the dialog's
                // confirm button.
                showDiaLogUpload();
                break;
        }
    }

    /**
     * 返回
     */
    private void onBack() {
        // Leaving is refused while reading, so the reader is not left running; on leaving, the
        // parent's initData is scheduled through the loading indicator to refresh its list.
        if (!scanFlag) {
            getActivity().onBackPressed();
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    mFindOrderMoreFragment.initData();
                }
            }, 200, this.getString(R.string.default_load_loading));
        } else {
            showToast(getString(R.string.default_please_read_close));
        }
    }


    /******************
     * 上传
     *******************/
    private void upload(List<FindOrder> findOrderList, int num) {
        // num must be a valid index; uploadPage checks the size before calling.
        FindOrder findOrder = findOrderList.get(num);

        showLoadingIndicator("(" + findOrder.getOrderName() + ")" + getString(R.string.default_load_uploading));
        ElectricalOrderSubmitRequest electricalOrderSubmitRequest = new ElectricalOrderSubmitRequest();
        electricalOrderSubmitRequest.setOrderId(findOrder.getOrderId());

        List<ElectricalOrderSubmitRequest.ElectricalOrderLineSubmitRequestBiz> list
                = new ArrayList<ElectricalOrderSubmitRequest.ElectricalOrderLineSubmitRequestBiz>();

        // All lines of the order are read again from the database, not taken from the scan-time
        // list. Example: lines typed 1, 2, 1 send two request lines with their operated
        // quantities, while any line typed 0 stops this order with a toast.
        List<FindOrderLine> orderLineList = BaseAppActivity.findBusiness.findOrderLineByOrderId(findOrder.getId());

        boolean errorFlag = false;

        for (FindOrderLine findOrderLine : orderLineList) {

            switch (findOrderLine.getSkuType()) {
                case "0": //未查找的sku
                    errorFlag = true;
                    break;
                case "1": //查找到的sku


                    ElectricalOrderSubmitRequest.ElectricalOrderLineSubmitRequestBiz electricalOrderLineSubmitRequestBiz
                            = new ElectricalOrderSubmitRequest.ElectricalOrderLineSubmitRequestBiz();
                    electricalOrderLineSubmitRequestBiz.setBarcode(findOrderLine.getSku());
                    electricalOrderLineSubmitRequestBiz.setOperateQty(findOrderLine.getOperQty());
                    list.add(electricalOrderLineSubmitRequestBiz);
                    break;
                case "2": //已查找过的sku

                    break;
            }

        }

        if (!errorFlag) { //存在未查找的sku时不上传
            // When no line is in type 1 there is nothing to send, and the order goes straight to
            // confirmation.
            if (BaseAppActivity.isListNotEmpty(list)) {
                electricalOrderSubmitRequest.setLines(list);
                BaseAppActivity.requestManager.uploadElectricalOrderDetails(electricalOrderSubmitRequest, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T t) {
                        // On success every line sent as type 1 becomes type 2 and the order
                        // becomes type 1, so a later run skips those lines; confirmOrder then
                        // continues the chain for the same index.
                        uploadFlag = true;
                        BaseResponse response = (BaseResponse) t;
                        for (FindOrderLine findOrderLine : orderLineList) {
                            if (BaseAppActivity.isStrCompare(findOrderLine.getSkuType(), "1")) {
                                findOrderLine.setSkuType("2");
                                findOrderLine.markUpdated();
                            }
                        }
                        findOrder.setOrderType("1");
                        findOrder.markUpdated();
                        BaseAppActivity.findBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The database write runs at once in one transaction and finishes
                                // before confirmOrder starts.
                                BaseAppActivity.findBusiness.updateFindOrderLine(orderLineList, findOrder);
                            }
                        });

                        hideLoadingIndicator();

                        confirmOrder(findOrderList, num);


                    }

                    @Override
                    public <T> void onRequestError(T t) {
                        // A server error stops the chain at this order: no later order is uploaded
                        // and the list is not reloaded.
                        BaseResponse response = (BaseResponse) t;
                        alertDialogError(response.getError());
                        hideLoadingIndicator();
                    }
                });

            } else {
                hideLoadingIndicator();
                confirmOrder(findOrderList, num);
            }
        } else {
            // The chain stops here as well, so orders after this one are not attempted.
            showToast(getString(R.string.find_order_more_order_error_text_1), 2000);
            hideLoadingIndicator();
        }


    }

    /**
     * Drives the chain one order at a time. Example with two orders: uploadPage(0), upload 0,
     * confirm 0, uploadPage(1), upload 1, confirm 1, then uploadPage(2), which shows the toast and
     * calls initData. With an empty list, the first call goes straight to the toast and reload.
     */
    private void uploadPage(List<FindOrder> findOrderList, int num) {

        if (findOrderList.size() > num) {
            //上传
            upload(findOrderList, num);
        } else {
            if (uploadFlag) {
                showToast(getString(R.string.default_load_upload_success));
            } else {
                showToast(getString(R.string.default_error_not_new_data_upload));
            }
            // Reset so that the next chain starts without the previous result.
            uploadFlag = false;
            initData();
        }
    }

    /**
     * 复核
     */
    private void confirmOrder(final List<FindOrder> findOrderList, final int num) {
        // Confirms the order at num on the server; on success its orderType becomes 2 and is
        // handed to findBusiness.execute to be saved, and the chain moves to num + 1.
        showLoadingIndicator(getString(R.string.default_load_reviewing));
        BaseAppActivity.requestManager
                .confirmElectricalOrder(findOrderList.get(num).getOrderId(), new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T t) {
                        BaseResponse response = (BaseResponse) t;
                        showToast(getString(R.string.default_load_review_success));
                        findOrderList.get(num).setOrderType("2");
                        findOrderList.get(num).markUpdated();
                        BaseAppActivity.findBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.findBusiness.updateFindOrder(findOrderList.get(num));
                            }
                        });
                        uploadPage(findOrderList, num + 1);

                        hideLoadingIndicator();
                    }

                    @Override
                    public <T> void onRequestError(T t) {
                        BaseResponse response = (BaseResponse) t;
                        alertDialogError(response.getError());
                        hideLoadingIndicator();
                    }
                });
    }


    /**
     * 调整功率
     */
    private void showPowerDiaLog(int index) {
        // index is the stored power and seeds both the value text and the seek bar position.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.find_order_more_order_text_1));
        builder.setIcon(R.mipmap.ic_launcher);
        View v = View.inflate(getActivity(), R.layout.setting_seek_bar, null);
        //功率滑动条
        TextView setting_power_name = (TextView) v.findViewById(R.id.setting_power_name);
        final TextView setting_power_value = (TextView) v.findViewById(R.id.setting_power_value);
        SeekBar bar = (SeekBar) v.findViewById(R.id.setting_power_sb);

        setting_power_name.setText(getString(R.string.find_order_more_order_text_2));
        setting_power_value.setText(String.valueOf(index));
        bar.setProgress(index);

        builder.setView(v);
        //弹出框按钮   设置
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves whatever the value text shows, then reapplies the find-goods setting to
                // the reader so that the new power is used.
                String value = setting_power_value.getText().toString();
                SettingHelper.savePowerFind(getActivity(), value);
                scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
            }
        });
        builder.show();
        // The listener is attached after setProgress, so the initial value does not pass through
        // it; each drag shows progress + 1, for example a bar position of 9 shows and saves 10.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setting_power_value.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    private void showDiaLogUpload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.find_order_more_order_text_3));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadPage(findOrderList, 0);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown accepts the event, the key toggles reading just like the scan
        // button, and the event is consumed.
        if (Config.setKeyCodeDown(event)) {
            //要操作的事件
            readOrClose();
            return true;
        }

        //屏蔽事件
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }

        //屏蔽事件
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back goes through onBack, so it is refused while the reader is running.
            onBack();
            return true; /*拦截事件传递,从而屏蔽back键*/
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * One row per order: scanFlag highlights the row after a matching read, flag turns the count
     * red when unuploaded lines remain, and findOrderVo supplies the operated/total count.
     */
    private class FindOrderMoreByOrderItem extends AbsAdapterItem {

        FindOrder findOrder;
        boolean scanFlag;
        FindOrderVo findOrderVo;
        boolean flag;

        public FindOrderMoreByOrderItem(FindOrder findOrder, boolean scanFlag, FindOrderVo findOrderVo, boolean flag) {
            this.findOrder = findOrder;
            this.scanFlag = scanFlag;
            this.findOrderVo = findOrderVo;
            this.flag = flag;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            View view = View.inflate(getActivity(), R.layout.find_order_by_order_item, null);
            return view;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder viewHolder, View view, int position) {
            View findOrderByOrderItemView = view.findViewById(R.id.find_order_by_order_item);
            TextView findOrderByOrderItemOrder = (TextView) view.findViewById(R.id.find_order_by_order_item_order);
            TextView findOrderByOrderItemNum = (TextView) view.findViewById(R.id.find_order_by_order_item_num);
            findOrderByOrderItemOrder.setText(findOrder.getOrderName());

            if (findOrderVo != null) {
                // Example: totals of 3 operated out of 5 show as 3/5.
                findOrderByOrderItemNum.setText(findOrderVo.getAllOperQty() + "/" + findOrderVo.getAllQty());
            } else {
                findOrderByOrderItemNum.setText("0/0");
            }

            if (flag) {
                findOrderByOrderItemNum.setTextColor(getResources().getColor(R.color.red));
            } else {
                findOrderByOrderItemNum.setTextColor(getResources().getColor(R.color.black));
            }

            if (scanFlag) {
                findOrderByOrderItemView.setBackgroundColor(getResources().getColor(R.color.logo_yellow));
            } else {
                findOrderByOrderItemView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            // Tapping a row first stops any running read, then opens the SKU detail for that order
            // with this fragment as its parent.
            findOrderByOrderItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FindOrderMoreByOrderFragment.this.scanFlag) { //当前正在读取,先切换读取状态
                        readOrClose();
                    }
                    add(getActivity(), new FindOrderMoreBySkuFragment(mFindOrderMoreByOrderFragment, findOrder), true);
                }
            });

        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder viewHolder, View view) {
        }
    }
}
