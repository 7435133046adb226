/*
 * Lets an operator add barcoded goods without RFID to one outbound case, taking a barcode from the
 * hardware scanner, the keyboard or the scan button, and a quantity from a text field. Each
 * barcode passes a login check and a remote lookup, which may ask the user to pick one of several
 * matches. It then passes a brand rule and the case's interception state. After that it either
 * changes an existing line and record or, after a second remote lookup, creates new ones. The
 * order and case objects handed in are changed in memory, queued for writing through the
 * activity's shared business object, and the list and total are reloaded through initData. On
 * leaving, the changed order and case go back to the parent fragment and the scanner listener is
 * removed.
 */
package com.pelsatra.app.out.ndetails;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.ParticularByMultiBarcodeResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check that flags fragments with a non-default constructor; the order, case
 * and parent fragment reach this class through its constructor rather than a Bundle.
 */
@SuppressLint("ValidFragment")
public class OutBoundNoScanFragment extends BaseFragment {

    /**
     * Barcode input; the submit paths read its text, and saveData writes the final barcode back
     * into it, so scanner input shows here too.
     */
    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    @BindView(R.id.all_num)
    TextView allNum;
    @BindView(R.id.all_num_box)
    TextView allNumBox;
    @BindView(R.id.all_num_name)
    TextView allNumName;
    /**
     * Quantity input, parsed as an integer in saveMultiByBarcode on every save; a negative value
     * lowers the count of a barcode already recorded in this case.
     */
    @BindView(R.id.scan_et_num)
    EditText scanEtNum;
    @BindView(R.id.scan_lv_sku)
    ListView scanLvSku;

    /**
     * Backing list handed to mAdapter itself, so refilling it in initData and notifying the
     * adapter is enough to update the screen.
     */
    private List<OutOrderUid> mList = new ArrayList<>();

    private OutBoundNoScanAdapter mAdapter;

    /**
     * Parent fragment that receives the changed order and case, and is re-initialised, when the
     * user leaves this screen.
     */
    private OutCaseNoDetailsBaseFragment mOutOrderOrCaseNoDetailsFragment;

    /**
     * Order and case being filled; each save changes these objects in place before queuing the
     * write, and they are the same objects returned to the parent.
     */
    private OutOrder outOrder;
    private OutCase outCase;

    /**
     * Hardware scanner bridge, created in onCreateView and set back to mode 0 with its listener
     * removed on exit.
     */
    private ScanPresenter scanPresenter;

    public OutBoundNoScanFragment(OutOrder outOrder, OutCase outCase, OutCaseNoDetailsBaseFragment mOutOrderOrCaseNoDetailsFragment) {
        this.outOrder = outOrder;
        this.outCase = outCase;
        this.mOutOrderOrCaseNoDetailsFragment = mOutOrderOrCaseNoDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before init, which configures the bound views; initData needs the
        // adapter that init creates, and the scanner is hooked up last.
        View v = inflater.inflate(R.layout.out_bound_case_scan_layout, container, false);
        ButterKnife.bind(this, v);
        init();
        initData();
        initScanPresenter();
        return v;
    }

    /**
     * 初始化方法
     */
    public void init() {
        // Labels the two summary fields; only allNum holds a number that changes.
        allNumBox.setText("总数:");
        allNumName.setText("操作数");
        //条码
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Submits the barcode on the keyboard's send action, or on a hardware Enter, which arrives
        // with actionId IME_NULL.
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter gives a key-down and a key-up event; the down goes on to
                // saveData below and the up is consumed here, so one press submits once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    saveData(scanEtSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });
        //数量
        scanEtNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Send from the quantity field also submits the barcode field's text; the quantity itself
        // is read later in saveMultiByBarcode.
        scanEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    saveData(scanEtSku.getText().toString().toUpperCase().trim());
                    return true;
                }
                return false;
            }
        });

        //listView
        mAdapter = new OutBoundNoScanAdapter(getActivity(), mList, OutBoundActivity.outBoundBusiness);
        // The adapter shares mList, so later changes to mList appear after notifyDataSetChanged.
        scanLvSku.setAdapter(mAdapter);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reloads this order's rows from the business layer into mList, after the adapter is
        // cleared.
        mAdapter.clearAll();
        List<OutOrderUid> list = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutOrderIdAndEpcNull(outOrder.getId());
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        //显示总数
        OutCaseLine outOrderUidOperQtyByOutCaseId = OutBoundActivity.outBoundBusiness.findOutOrderUidOperQtyByOutCaseId(outCase.getId());
        // The total is looked up by the case id, not the order id; when the lookup returns null,
        // allNum keeps its previous text.
        if (outOrderUidOperQtyByOutCaseId != null)
            allNum.setText(String.valueOf(outOrderUidOperQtyByOutCaseId.getAllOperQty()));
        // Closes any progress dialog a barcode lookup opened; the successful save paths end their
        // dialog through this call.
        stopProgressDialog(null);
    }

    /**
     * In mode 2 the scanner passes each decoded barcode, uppercased and trimmed, to saveData, and
     * pressing the scan key starts a new scan.
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                saveData(barcode.toUpperCase().trim());
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * 保存并处理数据
     */
    private void saveData(String barcode) {
        //播放声音
        BaseAppActivity.soundUtils.play(1);

        //判断是否是登陆
        if (Config.getApiKey() == null) {
            //去登陆
            LoginActivity.launchMe(getActivity());
        } else {
            // Reached only when an API key is set; without one the barcode is dropped and the
            // login screen opens, after the sound has already played. Callers pass the barcode
            // uppercased and trimmed, so a whitespace-only entry arrives here empty and gets the
            // no-data error.
            if (barcode != null && !barcode.isEmpty()) {
                scanEtSku.setText(barcode);
                enableUniqueCode(barcode);
            } else {
                alertDialogError("没有数据");
                BaseAppActivity.soundUtils.playErrorSound();
            }
        }
    }

    /**
     * 查询条码并校验品牌与拦截
     *
     * @param barcode 条码
     */
    private void enableUniqueCode(String barcode) {
        // Remote lookup of the barcode. Zero matches is an error, exactly one match goes straight
        // to the brand rule, and more than one opens selectData so the user picks the item.
        startProgressDialog("条码查询中....");
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                if (response != null && response.getData() != null && response.getData().size() != 0) {
                    int size = response.getData().size();
                    if (size > 1) {
                        //多个选者
                        selectData(response.getData());
                    } else {
                        final MutiBracodeFindBracodeResponse.DataBean dataBean = response.getData().get(0);

                        // Brand rule: the item passes when the shop may handle other brands, or
                        // when the login product code equals the item's brand code by
                        // isStrCompare.
                        if (LoginHelper.getShopCanOperateDiffBrandProduct(getActivity()) || BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), dataBean.getBrandCode())) {
                            saveByInterception(dataBean);
                        } else {
                            alertDialogError("条码品牌与登入仓不同，不能出库");
                        }
                    }
                } else {
                    //条码出错
                    BaseAppActivity.soundUtils.playErrorSound();
                    alertDialogError("条码出错");
                }
                // Runs after every result branch, including the one where selectData has only
                // opened its dialog.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                // On failure the result is cast to the same response type and its error text is
                // shown.
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 选择款式
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        // Lists the matches in a dialog. Tapping one applies the checks and closes the dialog,
        // while the dismiss button closes it with nothing saved.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(inflate);
        ListView listView = (ListView) inflate.findViewById(R.id.find_law_dialog_list);
        TextView dialogTitle = (TextView) inflate.findViewById(R.id.find_law_dialog_title);
        Button dialogDismiss = (Button) inflate.findViewById(R.id.find_law_dialog_dimss);
        listView.setAdapter(new DialogListTextAdapter(getActivity(), data));
        final AlertDialog show = builder.show();
        dialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes data directly, since the dialog's adapter was built from
                // that same list.
                final MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(position);
                // The same brand rule and the same interception check as in enableUniqueCode
                // apply to a picked item.
                if (LoginHelper.getShopCanOperateDiffBrandProduct(getActivity()) || BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()), dataBean.getBrandCode())) {
                    saveByInterception(dataBean);
                } else {
                    alertDialogError("条码品牌与登入仓不同，不能出库");
                }
                show.dismiss();
            }
        });
    }

    /**
     * Saves the barcode only if it matches the case's interception state.
     */
    private void saveByInterception(MutiBracodeFindBracodeResponse.DataBean dataBean) {
        // Interception state of the case. "0" marks a new case, which takes its state from the
        // first item: "1" if that item is intercepted, "2" if not. After that, only items with the
        // same flag may be added. Example: a case at "2" and an intercepted item give an error and
        // a sound, and nothing is saved. Any other value matches no branch, and nothing is saved
        // or shown.
        switch (outCase.getInterception()) {
            case "0":
                //新箱
                if (dataBean.isInterception()) {
                    //拦截
                    outCase.setInterception("1");
                } else {
                    outCase.setInterception("2");
                }
                saveMultiByBarcode(dataBean.getBarcode());
                break;
            case "1":
                //拦截
                if (dataBean.isInterception()) {
                    saveMultiByBarcode(dataBean.getBarcode());
                } else {
                    alertDialogError("该条码不是拦截款,不可与其他商品装在同一箱");
                    BaseAppActivity.soundUtils.playErrorSound();
                }
                break;
            case "2":
                //不拦截
                if (dataBean.isInterception()) {
                    alertDialogError("该条码是拦截款,不可与其他商品装在同一箱");
                    BaseAppActivity.soundUtils.playErrorSound();
                } else {
                    saveMultiByBarcode(dataBean.getBarcode());
                }
                break;
        }
    }

    /**
     * 保存条码
     *
     * @param barcode
     */
    private void saveMultiByBarcode(final String barcode) {
        // Local lookups of lines and records use the uppercased barcode.
        final String upperBarcode = barcode.toUpperCase();
        final int qty;
        // Empty or non-numeric text throws NumberFormatException and stops the save here; zero and
        // negative values parse and are checked separately on each path below.
        try {
            qty = Integer.parseInt(scanEtNum.getText().toString());
        } catch (NumberFormatException e) {
            alertDialogError("数量出错!");
            BaseAppActivity.soundUtils.playErrorSound();
            return;
        }

        // Looks for a line of this order with this barcode. With none, only a positive quantity
        // goes on to a remote lookup that creates a new line. With one, the quantity may be
        // negative to take items off.
        OutOrderLine outOrderLineByBarcode = OutBoundActivity.outBoundBusiness.getOutOrderLineByBarcode(outOrder.getId(), upperBarcode);
        if (outOrderLineByBarcode == null) {
            //直接出库 查找条码
            if (qty > 0) {
                findParticularByMultiBarcode(upperBarcode, qty, true, null);
            } else {
                alertDialogError("数量出错!");
                //播放出错声音
                BaseAppActivity.soundUtils.playErrorSound();
            }
        } else {
            //是否启用了条码扫描
            if (LoginHelper.getEnableBarcodeScanValue(getActivity()).equals("true") || LoginHelper.getEnableBarcodeScanValue(getActivity()).equals("TRUE")) {
                //有 启用唯一码
                if (outOrderLineByBarcode.getEnableUniqueCode().equals("1")) {
                    // Barcode scanning counts as enabled only when the setting is exactly "true"
                    // or "TRUE"; then a line flagged "1" for unique code is refused, and otherwise
                    // the quantity goes onto the line.
                    alertDialogError("该条码只能用RFID发货!");
                    BaseAppActivity.soundUtils.playErrorSound();
                } else {
                    //出库
                    saveOutOrderUid(upperBarcode, qty, outOrderLineByBarcode);
                }
            } else {
                //直接出库
                saveOutOrderUid(upperBarcode, qty, outOrderLineByBarcode);
            }
        }
    }

    /**
     * 扫描多次，增加数量的时候
     *
     * @param barcode
     */
    private void saveOutOrderUid(String barcode, int changeQty, final OutOrderLine outOrderLine) {
        // Finds the record for this barcode in this case only, not in the whole order. When it is
        // missing and the quantity is positive, a remote lookup adds a record to the existing line
        // through saveOutOrderUidFalse, and this method returns without scheduling the delayed
        // reload.
        OutOrderUid outOrderUidByBarcode = OutBoundActivity.outBoundBusiness.getOutOrderUidByBarcode(outCase.getId(), barcode);
        //宿数据  在同为的条码  在加数量
        if (outOrderUidByBarcode == null) {
            //新增
            if (changeQty > 0) {
                findParticularByMultiBarcode(barcode, changeQty, false, outOrderLine);
                return;
            } else {
                alertDialogError("数量出错!");
                //播放出错声音
                BaseAppActivity.soundUtils.playErrorSound();
            }
        } else {
            //加数量
            if ((outOrderLine.getOperQty() + changeQty >= 0) && (outOrderUidByBarcode.getOperQty() + changeQty >= 0)) {
                outOrderLine.setOperQty(outOrderLine.getOperQty() + changeQty);
                outOrderLine.setQty(outOrderLine.getQty() + changeQty);
                outOrderLine.markUpdated();

                outOrderUidByBarcode.setOperQty(outOrderUidByBarcode.getOperQty() + changeQty);
                outOrderUidByBarcode.setQty(outOrderUidByBarcode.getQty() + changeQty);
                outOrderUidByBarcode.markUpdated();

                //不能混合出库
                if (!LoginHelper.getHandsetOutboundAllowMixedMode(getActivity())) {
                    outOrder.setScanOrderType("2");//无RFID
                }
                outOrder.setOperQty(outOrder.getOperQty() + changeQty);
                outOrder.setQty(outOrder.getQty() + changeQty);
                outOrder.markUpdated();

                outCase.setOperQty(outCase.getOperQty() + changeQty);
                outCase.setQty(outCase.getQty() + changeQty);
                outCase.markUpdated();

                // The in-memory order, case and line are already changed before this runs. The
                // write runs at once, so the screen and the database agree when it returns.
                OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A line that falls to zero is deleted along with this record. Otherwise
                        // the record alone is deleted once it reaches zero, or updated. Order and
                        // case are written on every branch.
                        if (outOrderLine.getOperQty() > 0) {
                            OutBoundActivity.outBoundBusiness.updateOutOrderLine(outOrderLine);
                            if (outOrderUidByBarcode.getOperQty() > 0) {
                                OutBoundActivity.outBoundBusiness.updateOutOrderUid(outOrderUidByBarcode);
                            } else {
                                OutBoundActivity.outBoundBusiness.deleteOutOrderUid(outOrderUidByBarcode);
                            }
                        } else {
                            OutBoundActivity.outBoundBusiness.deleteOutOrderUid(outOrderUidByBarcode);
                            OutBoundActivity.outBoundBusiness.deleteOutOrderLine(outOrderLine);
                        }
                        OutBoundActivity.outBoundBusiness.update(outOrder);
                        OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                    }
                });
            } else {
                alertDialogError("数量出错!");
                //播放出错声音
                BaseAppActivity.soundUtils.playErrorSound();
            }
        }

        // This runs on every path except the remote lookup, errors included. The list and totals
        // are read again after a fixed half-second delay; the database work above has already
        // finished.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloading refreshes the list and the total and closes any progress dialog.
                initData();
            }
        }, 500);

    }

    /**
     * 查找条码---- 保存数据
     */
    private void saveOutOrderUidFalse(final ParticularByMultiBarcodeResponse response, final int qty, final OutOrderLine outOrderLine) {
        // Adds a new record in this case for a barcode whose line already exists in the order, and
        // grows the line, order and case by qty. The barcode and multi-barcode id come from the
        // first match of the response, and the name comes from the line.
        outOrderLine.setOperQty(outOrderLine.getOperQty() + qty);
        outOrderLine.setQty(outOrderLine.getQty() + qty);
        outOrderLine.markUpdated();

        //数据搜集----OutUid表数据
        final OutOrderUid outOrderUid = new OutOrderUid();
        outOrderUid.setOutOrderId(outOrder.getId());
        outOrderUid.setOutCaseId(outCase.getId());
        outOrderUid.setBarcode(response.getData().get(0).getBarcode());
        outOrderUid.setSkuName(outOrderLine.getSkuName());
        //没同步
        outOrderUid.setIsUpload("0");
        //是否启用了唯一码
        outOrderUid.setEnableUniqueCode("0");
        outOrderUid.setMultiBarcodeId(response.getData().get(0).getId());
        //操作数
        outOrderUid.setOperQty(qty);
        outOrderUid.setQty(qty);
        outOrderUid.markUpdated();

        //不能混合出库
        if (!LoginHelper.getHandsetOutboundAllowMixedMode(getActivity())) {
            outOrder.setScanOrderType("2");//无RFID
        }
        outOrder.setOperQty(outOrder.getOperQty() + qty);
        outOrder.setQty(outOrder.getQty() + qty);
        outOrder.markUpdated();

        outCase.setOperQty(outCase.getOperQty() + qty);
        outCase.setQty(outCase.getQty() + qty);
        outCase.markUpdated();

        //保存到数据库
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                //新增数据
                OutBoundActivity.outBoundBusiness.saveOutOrderUid(outOrderUid);
                OutBoundActivity.outBoundBusiness.updateOutOrderLine(outOrderLine);
                OutBoundActivity.outBoundBusiness.update(outOrder);
                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
            }
        });
        // Reloads at once rather than after a delay, which also closes the lookup's progress
        // dialog.
        initData();
    }

    /**
     * 查找条码-----
     */
    private void findParticularByMultiBarcode(final String barcode, final int addNum, final boolean isNewLine, final OutOrderLine outOrderLine) {
        // isNewLine is true when saveMultiByBarcode found no line for the barcode in the order. It
        // is false when saveOutOrderUid passes the existing line. On success the dialog opened
        // here stays open until initData closes it.
        startProgressDialog("查询中...");
        BaseAppActivity.requestManager.findParticularByMultiBarcode(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                final ParticularByMultiBarcodeResponse response = (ParticularByMultiBarcodeResponse) result;
                if (response != null && response.getData() != null && response.getData().size() != 0) {
                    // Only the first match is used. An item flagged for unique code is refused
                    // only while barcode scanning is enabled; otherwise it is saved like any other
                    // item.
                    if (response.getData().get(0).isEnableUniqueCode()) {
                        //拿到条码查询唯一码是否启用
                        if (LoginHelper.getEnableBarcodeScanValue(getActivity()).equals("true") || LoginHelper.getEnableBarcodeScanValue(getActivity()).equals("TRUE")) {
                            //有 启用唯一码
                            alertDialogError("该条码是启用唯一码条码");
                            BaseAppActivity.soundUtils.playErrorSound();
                            // The dialog is closed here only on error paths. On success it stays
                            // open until initData runs after the save.
                            stopProgressDialog(null);
                        } else {
                            //直接出库
                            if (isNewLine) {
                                //存一条新纪录
                                saveBarcode(response, addNum);
                            } else {
                                saveOutOrderUidFalse(response, addNum, outOrderLine);
                            }
                        }
                    } else {
                        if (isNewLine) {
                            //存一条新纪录
                            saveBarcode(response, addNum);
                        } else {
                            saveOutOrderUidFalse(response, addNum, outOrderLine);
                        }
                    }
                } else {
                    // Reached when the response, its data or its match list is missing or empty.
                    alertDialogError("该条码不存在~");
                    BaseAppActivity.soundUtils.playErrorSound();
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                ParticularByMultiBarcodeResponse response = (ParticularByMultiBarcodeResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 保存新的条码
     */
    private void saveBarcode(final ParticularByMultiBarcodeResponse response, int qty) {
        // Creates a line and a record with qty for a barcode new to the order. It adds qty to the
        // order and case totals and gives both the same status text, all in memory before the
        // queued write.
        final String barcode = response.getData().get(0).getBarcode();//条码
        final String productName = response.getData().get(0).getProductName();
        final String id = response.getData().get(0).getId();

        //出库数据
        final OutOrderLine outOrderLine = new OutOrderLine();
        //保存数据
        outOrderLine.setOutOrderId(outOrder.getId());
        outOrderLine.setOutCaseId(outCase.getId());
        outOrderLine.setSkuName(productName);

        outOrderLine.setBarcode(barcode);
        //是否启用了唯一码   新增有条码即出库  0
        outOrderLine.setEnableUniqueCode("0");
        outOrderLine.setMultiBarcodeId(id);

        // qty and operQty start equal, and saveOutOrderUid later moves them together.
        outOrderLine.setQty(qty);
        outOrderLine.setOperQty(qty);

        //数据搜集----OutUid表数据
        final OutOrderUid outOrderUid = new OutOrderUid();
        outOrderUid.setOutOrderId(outOrder.getId());
        outOrderUid.setOutCaseId(outCase.getId());
        // Barcode-only record: no RFID tag value is stored.
        outOrderUid.setEpc(null);//RFID
        outOrderUid.setBarcode(barcode);
        outOrderUid.setSkuName(productName);
        outOrderUid.setMultiBarcodeId(id);
        //没同步
        outOrderUid.setIsUpload("0");
        //是否启用了唯一码   新增有条码即出库  0
        outOrderUid.setEnableUniqueCode("0");

        outOrderUid.setQty(qty);
        outOrderUid.setOperQty(qty);

        //不能混合出库
        if (!LoginHelper.getHandsetOutboundAllowMixedMode(getActivity())) {
            outOrder.setScanOrderType("2");//无RFID
        }
        outOrder.setOperQty(outOrder.getOperQty() + qty);
        outOrder.setQty(outOrder.getQty() + qty);
        outOrder.setStatus("处理中");

        outOrder.markUpdated();


        outCase.setOperQty(outCase.getOperQty() + qty);
        outCase.setQty(outCase.getQty() + qty);
        outCase.setStatus("处理中");
        outCase.markUpdated();


        //保存到数据库
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                //新增数据
                OutBoundActivity.outBoundBusiness.saveOutOrderLine(outOrderLine);
                OutBoundActivity.outBoundBusiness.saveOutOrderUid(outOrderUid);
                OutBoundActivity.outBoundBusiness.update(outOrder);
                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
            }
        });

        // The order is recomputed from its lines after a fixed delay; the new line and record
        // saved above are already written. VIP user classes use the _s variant, and all others
        // use the plain one.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The recompute by order and case id is queued through execute, and initData is
                // called right after it is queued.
                if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId_s(outOrder.getId(), outCase.getId());
                        }
                    });
                } else {
                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.outBoundBusiness.updateOutOrderByOrderId(outOrder.getId(), outCase.getId());
                        }
                    });
                }
                initData();
            }
        }, 500);

    }

    /**
     * Clicks on either button that come too fast after the previous one are dropped by
     * SecondClickUtils.
     */
    @OnClick({R.id.out_bound_case_scan_back, R.id.scan_btn})
    public void onClick(View view) {
        //防止多次点击
        if (SecondClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            // Leaving hands this fragment's order and case objects to the parent, with the totals
            // and interception state changed here, and reloads the parent. The scanner returns to
            // mode 0 and stops calling saveData.
            case R.id.out_bound_case_scan_back:
                //退回数据给 OutOrderOrCaseNoDetailsFragment
                getActivity().onBackPressed();
                mOutOrderOrCaseNoDetailsFragment.outOrder = outOrder;
                mOutOrderOrCaseNoDetailsFragment.outCase = outCase;
                mOutOrderOrCaseNoDetailsFragment.initData();
                scanPresenter.setMode(0);
                scanPresenter.removeListener();
                break;
            case R.id.scan_btn:
                String s = scanEtSku.getText().toString();
                // The empty check runs before trimming, so spaces alone pass here and then fail in
                // saveData as no data.
                if (!s.isEmpty()) {
                    saveData(s.toUpperCase().trim());
                } else {
                    alertDialogError("条码不能为空!");
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Hardware Back does the same hand-back as the back button, without the fast-click guard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退回数据给 OutOrderOrCaseNoDetailsFragment
            getActivity().onBackPressed();
            mOutOrderOrCaseNoDetailsFragment.outOrder = outOrder;
            mOutOrderOrCaseNoDetailsFragment.outCase = outCase;
            mOutOrderOrCaseNoDetailsFragment.initData();
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }

        // Only the first Enter event counts; held-key repeats fall through to the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            //回车键
            saveData(scanEtSku.getText().toString().toUpperCase().trim());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
