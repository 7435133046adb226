/*
 * A screen for tying RFID tags to the SKUs of a production order. Filling in the order field looks
 * up the order, falling back to a second lookup, and then loads that order's SKU list. A SKU
 * barcode chosen from that list lets tags be read into a deduplicated list, each tag paired with
 * the chosen SKU's id. Submitting first checks the tags with the server and uploads the bindings
 * only when none come back as conflicts. The shared scanner's single callback sends each result to
 * the order field, the SKU field or the tag list, depending on which field has focus, so focus
 * changes and button states decide the order of calls.
 */
package com.pelsatra.app.binding;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.BindingOrderLoad;
import com.pelsatra.app.data.response.BindingOrderSkuBean;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.ProductionOrderResponse;
import com.pelsatra.app.data.response.SkuTagBindingOrderSku;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

public class BindingOrderFragment extends BaseFragment {

    @BindView(R.id.binding_one_tag)
    EditText bindingOneTag;
    @BindView(R.id.sku_data)
    EditText skuData;
    @BindView(R.id.binding_order_read_rfid)
    Button bindingOrderReadRfid;
    @BindView(R.id.binding_order_scan_barcode)
    Button bindingOrderScanBarcode;
    @BindView(R.id.bingding_listview)
    ListView bingdingListview;
    @BindView(R.id.will_number)
    TextView willNumber;
    @BindView(R.id.new_number)
    TextView newNumber;
    @BindView(R.id.binding_order_binding)
    Button bindingOrderBinding;
    /**
     * Wraps epcList itself, so code that changes epcList only needs notifyDataSetChanged to
     * refresh the list view.
     */
    private BingDingOrderAdapter adapter;
    private ScanPresenter scanPresenter;
    /**
     * SKUs of the current order, replaced as a whole each time checkOrderList succeeds.
     */
    private List<BindingOrderSkuBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Index into dataBeanList of the SKU chosen in the SKU field, or -1 when no barcode has
     * matched yet.
     */
    private int listPosition;
    /**
     * Tag values read so far, without duplicates, in read order; this same list is sent to
     * checkSkuTag before upload.
     */
    private List<String> epcList = new ArrayList<>();
    /**
     * Count shown in newNumber; set from the server's operate quantity when a SKU is chosen, then
     * from epcList's size as tags are added.
     */
    private int OperateQty = 0;
    /**
     * Request body for the final upload: holds the order id set by checkOrderList and the tag/SKU
     * pairs built in addEpc.
     */
    private SkuTagBindingOrderSku bindingOrderSku = new SkuTagBindingOrderSku();
    private List<SkuTagBindingOrderSku.SkuTagBindingOrderSkuTagsBean> bindinList = new ArrayList<>();
    /**
     * True while RFID reading is stopped and false while it runs; most actions refuse with a toast
     * while it is false.
     */
    private boolean isRead = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.binding_order_layout, container, false);
        // Views must be bound before initView and initListener touch them, and the presenter must
        // exist before any focus change calls setFocusEd.
        ButterKnife.bind(this, view);
        initView();
        initListener();
        initScanPresenter();
        return view;
    }

    /**
     * Configures the shared scanner and installs the one callback that every barcode or tag read
     * goes through.
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // Each result runs the three checks below in turn, so one read can be handled by
                // more than one branch if focus changes during the call.
                PlaySoundPoolUtils.play(1);
                if (bindingOneTag.hasFocus()) {
                    bindingOneTag.setText(barcode);
                    checkOrder(barcode);
                }
                if (skuData.hasFocus()) {
                    // A SKU cannot be chosen before an order has been entered.
                    if (bindingOneTag.getText().toString().trim().equals("")) {
                        showToast(getString(R.string.bind_order_text_1));
                        return;
                    }
                    skuData.setText(barcode);
                    // Dropping focus from the SKU field here means the third branch below can also
                    // run for this same barcode.
                    setFocusEd(1, false);
                    findSku(barcode);
                }
                if (!skuData.hasFocus() && !bindingOneTag.hasFocus()) {
                    // Skips the value just put into the SKU field, so a SKU barcode that reaches
                    // this branch in the same call is not stored as a tag.
                    if (!barcode.equals(skuData.getText().toString().trim())) {
                        addEpc(barcode);
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {

            }
        });

    }

    private void initListener() {
        // The order field starts with focus, so the first scan goes to the order lookup.
        bindingOneTag.requestFocus();
        bingdingListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteItem(position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        bindingOneTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up events are consumed without action, so one Enter press runs the lookup
                // only once, on its down event.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                // IME_NULL covers a hardware Enter key; IME_ACTION_SEND covers the soft keyboard's
                // send action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    if (bindingOneTag.getText().toString().trim().equals("")) {
                        alertDialogError(getString(R.string.bind_order_text_2));
                    } else {
                        // checkOrder opens the same progress dialog again as its own first step.
                        startProgressDialog(getString(R.string.default_load_query));
                        checkOrder(bindingOneTag.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
        skuData.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    if (skuData.getText().toString().trim().equals("")) {
                        alertDialogError(getString(R.string.bind_order_text_3));
                    } else {
                        findSku(skuData.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * After confirmation, removes the tag at the tapped position from the displayed list and the
     * request's tag list, and lowers the count by one.
     */
    private void deleteItem(final int position) {
        // The tag value at the tapped position is put into the confirmation message.
        Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.bind_order_text_4), epcList.get(position)), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                epcList.remove(position);
                bindingOrderSku.getSkuTagBindingOrderSkuTags().remove(position);
                OperateQty--;
                newNumber.setText("" + OperateQty);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void initView() {
        adapter = new BingDingOrderAdapter(getActivity(), epcList);
        bingdingListview.setAdapter(adapter);
        setBtnColr(0);
    }

    /**
     * Linear search of the order's SKUs by barcode. There is no break, so with duplicate barcodes
     * the last match wins: with matches at 1 and 4, listPosition ends as 4.
     */
    private void findSku(String barcode) {
        listPosition = -1;
        boolean found = false;
        for (int i = 0, size = dataBeanList.size(); i < size; i++) {
            if (barcode.equals(dataBeanList.get(i).getBarcode())) {
                listPosition = i;
                found = true;
            }
        }
        if (found) {
            CheckSku();
        } else {
            PlaySoundPoolUtils.playErrorSound();
            skuData.setText("");
            // On no match the SKU field is cleared and refocused, so the next scan tries the SKU
            // lookup again.
            setFocusEd(1, true);
            alertDialogError(getString(R.string.default_bracode_error_code));
        }
    }

    /**
     * Shows the chosen SKU's target and already-bound quantities, then asks whether to start
     * binding tags to it.
     */
    private void CheckSku() {
        willNumber.setText("" + dataBeanList.get(listPosition).getQty());
        newNumber.setText("" + dataBeanList.get(listPosition).getOperateQty());
        // Seeds the counter with the server's figure; the first addEpc replaces it with epcList's
        // size.
        OperateQty = dataBeanList.get(listPosition).getOperateQty();
        adapter.notifyDataSetChanged();
        bindingSkuEpc();
    }

    /**
     * Confirming moves the screen into tag-reading state (button state 2); cancelling puts focus
     * back on the SKU field.
     */
    private void bindingSkuEpc() {
        Config.showDiaLog(getActivity(), getString(R.string.bind_order_text_5), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                setBtnColr(2);
                dialog.dismiss();
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                setFocusEd(1, true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Adds a tag only if it is not already in epcList. For example, reading A, B, A leaves [A, B]
     * and a count of 2.
     */
    private void addEpc(String epc) {
        boolean isExist = false;
        for (String s : epcList) {
            if (s.equals(epc)) {
                isExist = true;
            }
        }
        if (!isExist) {
            epcList.add(epc);
            // The counter becomes the number of tags in this session and no longer carries the
            // server's operate quantity.
            OperateQty = epcList.size();
            newNumber.setText("" + OperateQty);
            adapter.notifyDataSetChanged();
            SkuTagBindingOrderSku.SkuTagBindingOrderSkuTagsBean bean = new SkuTagBindingOrderSku.SkuTagBindingOrderSkuTagsBean();
            // With no SKU chosen (listPosition -1), the tag still appears in the list, but no
            // request entry is built for it and a toast is shown.
            if (listPosition > -1) {
                bean.setSkuId(dataBeanList.get(listPosition).getSkuId());
                bean.setTagValue(epc);
                bindinList.add(bean);
                // The request is pointed at bindinList again after every add, so it always holds
                // the latest pairs.
                bindingOrderSku.setSkuTagBindingOrderSkuTags(bindinList);
            } else {
                showToast(getString(R.string.bind_order_text_6));
            }

        }
    }

    /**
     * First lookup for an order value. If it returns at least one entry, the first entry's id goes
     * to checkOrderList; if it returns an empty or null result, checkNewOrder tries the value by
     * another route.
     */
    private void checkOrder(final String data) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.bindingCheckOrderLoad(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T resultBean) {
                BindingOrderLoad orderLoad = (BindingOrderLoad) resultBean;
                if (orderLoad != null && orderLoad.getData().size() > 0) {
                    checkOrderList(orderLoad.getData().get(0).getId());
                } else {
                    checkNewOrder(data);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                // After a failed lookup, focus returns to the order field and the tags read so far
                // are cleared.
                setFocusEd(0, true);
                clean();
                BindingOrderLoad loadError = (BindingOrderLoad) error;
                // Falls back to a generic "not found" message when the server gives no error text.
                if (loadError.getError() == null) {
                    alertDialogError(getString(R.string.default_error_search_null));
                } else {
                    alertDialogError(loadError.getError());
                }
                stopProgressDialog(null);
            }
        });

    }

    /**
     * Second route for an order value. Its id goes to checkOrderList, and the progress dialog
     * opened in checkOrder stays up until that request ends.
     */
    private void checkNewOrder(final String orderId) {
        BaseAppActivity.requestManager.bindingCheckOrder(orderId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T resultBean) {
                ProductionOrderResponse checkOrder = (ProductionOrderResponse) resultBean;
                if (checkOrder != null) {
                    checkOrderList(checkOrder.getId());
                    // Repeats what checkOrderList has already set, leaving the same id on the
                    // request.
                    bindingOrderSku.setSkuTagBindingOrderId(checkOrder.getId());
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                clean();
                ProductionOrderResponse checkOrderError = (ProductionOrderResponse) error;
                if (checkOrderError.getError() == null) {
                    alertDialogError(getString(R.string.default_error_search_null));
                } else {
                    alertDialogError(checkOrderError.getError());
                }
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Stores the order id on the request before the network call, then loads the order's SKU list.
     */
    private void checkOrderList(final String orderId) {
        bindingOrderSku.setSkuTagBindingOrderId(orderId);
        BaseAppActivity.requestManager.bindingOrderList(orderId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T resultBean) {

                stopProgressDialog(null);
                BindingOrderSkuBean bindingOrderSkuBean = (BindingOrderSkuBean) resultBean;
                if (bindingOrderSkuBean != null && bindingOrderSkuBean.getData().size() > 0) {
                    showToast(getString(R.string.bind_order_text_7));
                    // clean runs before dataBeanList is replaced, so it still reads the previously
                    // chosen SKU, if there is one.
                    clean();
                    dataBeanList.clear();
                    dataBeanList.addAll(bindingOrderSkuBean.getData());
                    skuData.setText("");
                    // With the SKUs loaded, focus moves to the SKU field so the next scan is
                    // treated as a SKU barcode.
                    setFocusEd(1, true);
                } else {
                    // An order with no SKUs keeps the old SKU list and focus as they were.
                    alertDialogError(getString(R.string.bind_order_text_8));
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BindingOrderSkuBean errorBean = (BindingOrderSkuBean) error;
                alertDialogError(errorBean.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Clears the displayed tags. Only when a SKU is chosen does it also reset the counter to the
     * server's operate quantity and empty the request's tag list; the newNumber text is not
     * updated here.
     */
    public void clean() {
        adapter.clearAll();
        epcList.clear();
        if (dataBeanList != null && dataBeanList.size() > 0 && listPosition >= 0) {
            OperateQty = dataBeanList.get(listPosition).getOperateQty();
            if (bindingOrderSku != null && bindingOrderSku.getSkuTagBindingOrderSkuTags() != null && bindingOrderSku.getSkuTagBindingOrderSkuTags().size() > 0) {
                bindingOrderSku.getSkuTagBindingOrderSkuTags().clear();
            }
        }

    }

    /**
     * editType 0 is the order field, 1 the SKU field and 2 both. Giving focus always switches the
     * presenter back to mode 2; removing focus only clears focusability, which makes the view drop
     * focus.
     */
    public void setFocusEd(int editType, boolean isFocus) {
        switch (editType) {
            case 0:
                if (isFocus) {
                    scanPresenter.setMode(2);
                    bindingOneTag.setFocusable(true);
                    // Focusable alone does not let a touch focus the field, so touch mode is
                    // turned on again as well.
                    bindingOneTag.setFocusableInTouchMode(true);
                    bindingOneTag.requestFocus();
                } else {
                    bindingOneTag.setFocusable(false);
                }
                break;
            case 1:
                if (isFocus) {
                    scanPresenter.setMode(2);
                    skuData.setFocusable(true);
                    skuData.setFocusableInTouchMode(true);
                    skuData.requestFocus();
                } else {
                    skuData.setFocusable(false);
                }
                break;
            case 2:
                // Neither field can hold focus now, so scanner results go to addEpc.
                skuData.setFocusable(false);
                bindingOneTag.setFocusable(false);
                break;
        }
    }

    @OnClick({R.id.binding_one_tag, R.id.binding_order_back, R.id.binding_order_read_rfid, R.id.binding_order_scan_barcode, R.id.sku_data, R.id.binding_order_clear, R.id.binding_order_binding})
    public void onClick(View view) {
        // Taps that come too soon after the previous one are ignored, and so are all buttons
        // during that time.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                //返回
                case R.id.binding_order_back:
                    onBack();
                    break;
                //绑定一体标签
                case R.id.binding_one_tag:
                    // Changing the order is refused while the read button shows the "stop" label.
                    if (bindingOrderScanBarcode.getText().toString().equals(getString(R.string.default_stop_btn))) {
                        showToast(getString(R.string.default_please_read_close));
                        return;
                    } else {
                        // Resets the buttons to their start state and gives the order field focus
                        // for a new order scan.
                        setBtnColr(0);
                        setFocusEd(0, true);
                    }
                    break;
                //绑定SKU
                case R.id.sku_data:
                    if (!isRead) {
                        showToast(getString(R.string.default_please_read_close));
                        return;
                    }
                    setFocusEd(1, true);
                    setBtnColr(0);
                    break;
                case R.id.binding_order_read_rfid:
                    if (!isRead) {
                        showToast(getString(R.string.default_please_read_close));
                        return;
                    }
                    // Compares the button's text with a literal label. On a match a barcode scan
                    // starts; otherwise the scanner power setting is applied again and the
                    // background is restored.
                    if (bindingOrderReadRfid.getText().equals("扫描")) {
                        scanPresenter.startScanBarcode();
                    } else {
                        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
                        bindingOrderReadRfid.setBackgroundResource(R.drawable.button_common);
                    }
                    break;
                case R.id.binding_order_scan_barcode:
                    // This button is the one that starts and stops RFID reading.
                    scanRfid();
                    break;
                //绑定清空
                case R.id.binding_order_clear:
                    if (!isRead) {
                        showToast(getString(R.string.default_please_read_close));
                        return;
                    }
                    // The counter label is reset here because clean does not update it.
                    newNumber.setText("0");
                    clean();
                    break;
                //绑定提交
                case R.id.binding_order_binding:
                    if (!isRead) {
                        showToast(getString(R.string.default_please_read_close));
                        return;
                    }
                    if (epcList.size() == 0) {
                        showToast(getString(R.string.default_label_not_data));
                        return;
                    }
                    // Both counts are read back from their labels. For example, target 10 with 12
                    // tags read gives a warning dialog first; 10 with 10 uploads at once.
                    int will = Integer.parseInt(willNumber.getText().toString().trim()), newData = Integer.parseInt(newNumber.getText().toString().trim());
                    if (newData > will) {
                        android.support.v7.app.AlertDialog.Builder tuichu = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        tuichu.setTitle(getString(R.string.prompt));
                        tuichu.setMessage(getString(R.string.bind_order_text_9));
                        // Here the negative button carries the confirm label, and it starts the
                        // upload; the positive button only closes the dialog.
                        tuichu.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                upLoad();
                            }
                        });
                        tuichu.setPositiveButton(getString(R.string.cancel), null);
                        tuichu.show();
                    } else {
                        upLoad();
                    }
                    break;

            }
        }
    }

    /**
     * Asks the server about every tag read. Any tag it reports as a conflict is shown in a dialog
     * and nothing is uploaded; otherwise bindingUpLoad runs.
     */
    private void upLoad() {
        startProgressDialog(getString(R.string.default_load_binding));
        BaseAppActivity.requestManager.checkSkuTag(epcList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T resultBean) {
                // The progress dialog closes here, and bindingUpLoad's own callbacks close it
                // again after the second request.
                stopProgressDialog(null);
                CheckSkuTagResponse checkSkuTag = (CheckSkuTagResponse) resultBean;
                List<String> strings = new ArrayList<>();
                if (checkSkuTag != null && checkSkuTag.getData().size() > 0) {
                    for (CheckSkuTagResponse.DataBean dataBean : checkSkuTag.getData()) {
                        // The net test is on the barcode alone: entries with a null barcode are
                        // skipped, and every entry with a non-null barcode adds its tag value to
                        // the conflict list.
                        if (dataBean.getBarcode() == null && (dataBean.getBarcode() == null || dataBean.getBarcode().equals(skuData.getText().toString().trim()))) {
                        } else {
                            strings.add(dataBean.getTagValue());
                        }
                    }
                }
                if (strings.size() > 0) {
                    EpcError(strings);
                } else {
                    bindingUpLoad();
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                CheckSkuTagResponse checkSkuTag = (CheckSkuTagResponse) error;
                alertDialogError(checkSkuTag.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Sends the order id and tag/SKU pairs collected in bindingOrderSku. Success resets the
     * counter and tag list and moves the buttons to state 1, where only the RFID toggle is active.
     */
    private void bindingUpLoad() {
        BaseAppActivity.requestManager.bindingLoadOrder(bindingOrderSku, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T resultBean) {
                stopProgressDialog(null);
                newNumber.setText("0");
                dataBeanList.get(listPosition).setQty(dataBeanList.get(listPosition).getQty());
                // The target label is written again from the chosen SKU's entry, which the line
                // above sets to its own quantity.
                willNumber.setText("" + dataBeanList.get(listPosition).getQty());
                clean();
                setBtnColr(1);
                showToast(getString(R.string.default_load_bind_success));
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse loadError = (BaseResponse) error;
                alertDialogError(loadError.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * Lists the conflicting tag values in a dialog that has only a confirm button; the screen
     * state is left as it was.
     */
    private void EpcError(List<String> list) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.prompt));
        View view = View.inflate(getActivity(), R.layout.binding_epc_error, null);
        ListView epcError = (ListView) view.findViewById(R.id.binding_epc_error);
        BindingEpcErrorAdapter epcErrorAdapter = new BindingEpcErrorAdapter(getActivity(), list);
        epcError.setAdapter(epcErrorAdapter);
        builder.setView(view);
        builder.setNegativeButton(getString(R.string.confirm), null);
        builder.show();
    }

    /**
     * Button states: 0 is entering an order or SKU (barcode button on, RFID toggle and submit
     * off); 1 is after a successful upload (RFID toggle on, others off); 2 is after a SKU is
     * confirmed.
     */
    private void setBtnColr(int type) {
        switch (type) {
            case 0:
                bindingOrderReadRfid.setEnabled(true);
                bindingOrderReadRfid.setBackgroundResource(R.drawable.button_common);
                bindingOrderScanBarcode.setEnabled(false);
                bindingOrderScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOrderReadRfid.setEnabled(true);
                bindingOrderReadRfid.setBackgroundResource(R.drawable.button_common);
                bindingOrderBinding.setEnabled(false);
                bindingOrderBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                break;
            case 1:
                bindingOrderScanBarcode.setEnabled(true);
                bindingOrderScanBarcode.setBackgroundResource(R.drawable.button_common);
                bindingOrderReadRfid.setEnabled(false);
                bindingOrderReadRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOrderBinding.setEnabled(false);
                bindingOrderBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                break;
            case 2:
                // Entering state 2 stops any reading, switches the presenter to mode 1 and takes
                // focus from both fields, so scans are treated as tags.
                scanPresenter.stopReadRfid();
                scanPresenter.setMode(1);
                setFocusEd(2, false);
                bindingOrderReadRfid.setEnabled(false);
                bindingOrderReadRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
                bindingOrderScanBarcode.setEnabled(true);
                bindingOrderScanBarcode.setBackgroundResource(R.drawable.button_common);
                // Submit turns on only if tags are already in the list; scanRfid turns it on later
                // when reading stops.
                if (epcList.size() > 0) {
                    bindingOrderBinding.setEnabled(true);
                    bindingOrderBinding.setBackgroundResource(R.drawable.button_common);
                }
                break;
        }
    }

    /**
     * Toggles RFID reading, but only while neither text field has focus, so reads cannot land in
     * the order or SKU field.
     */
    private void scanRfid() {
        if (!bindingOneTag.hasFocus() && !skuData.hasFocus()) {
            if (isRead) {
                bindingOrderScanBarcode.setText(getString(R.string.default_stop_btn));
                bindingOrderScanBarcode.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                scanPresenter.setMode(1);
                scanPresenter.startReadRfid(BindingOrderFragment.this);
                // Cleared after reading starts; while it is false, other actions and the back key
                // are refused.
                isRead = false;
            } else {
                scanPresenter.setMode(2);
                scanPresenter.stopReadRfid();
                bindingOrderScanBarcode.setText(getString(R.string.default_read_btn));
                bindingOrderScanBarcode.setBackgroundResource(R.drawable.button_common);
                isRead = true;
                // Submit is turned on only after reading stops, and only if at least one tag was
                // read.
                if (epcList.size() > 0) {
                    bindingOrderBinding.setEnabled(true);
                    bindingOrderBinding.setBackgroundResource(R.drawable.button_common);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config.setKeyCodeDown accepts toggles RFID reading just like the toggle
        // button, but only when an order and a SKU are both filled in; otherwise it stops reading
        // and resets the label.
        if (Config.setKeyCodeDown(event)) {
            if (!bindingOneTag.hasFocus() && !skuData.hasFocus()) {
                if (!bindingOneTag.getText().toString().trim().equals("") && !skuData.getText().toString().trim().equals("")) {
                    scanRfid();
                } else {
                    // This path stops the reader and resets the label but leaves isRead as it was.
                    scanPresenter.stopReadRfid();
                    bindingOrderScanBarcode.setText(getString(R.string.default_read_btn));
                }

            }
            // The accepted key is consumed even when neither field condition holds.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getRepeatCount() == 0)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaving is refused while reading runs. Otherwise the activity handles back first, and then
     * the scanner listener is removed so later reads no longer reach this screen.
     */
    private void onBack() {
        if (!isRead) {
            showToast(getString(R.string.default_please_read_close));
            return;
        }
        getActivity().onBackPressed();
        scanPresenter.removeListener();


    }
}
