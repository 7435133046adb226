/*
 * Takes a scanned or typed barcode for one inbound case, asks the server which barcodes it maps
 * to, and adds a typed quantity to the matching order line. Input arrives through the SKU and
 * quantity editors, hardware keys and a ScanPresenter listener, and each path runs saveData, then
 * enableUniqueCode, then saveMultiByBarcode, whose checks lead to saveBarcodeUid. That step
 * updates or creates an InOrderUid row through updateBarcode or createMultiBarcodeId. Both also
 * raise the case and order totals on objects shared with the caller, then rebuild the list and
 * total through initData.
 */
package com.pelsatra.app.inbound.box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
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
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because the fragment takes its parent details fragment, case and
 * order through a constructor with arguments.
 */
@SuppressLint("ValidFragment")
public class InBoundCaseSkuMixFragment extends BaseFragment {
    @BindView(R.id.inbound_order_scan_title)
    TextView inboundOrderScanTitle;
    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    @BindView(R.id.scan_et_num)
    EditText scanEtNum;
    @BindView(R.id.all_num)
    TextView allNum;
    @BindView(R.id.scan_lv_sku)
    ListView scanLvSku;
    @BindView(R.id.in_bound_order_operqty)
    TextView inBoundOrderOperqty;

    /**
     * Created in init over mList and refreshed by initData after every reload.
     */
    private InBoundCaseScanMixAdapter mAdapter;
    /**
     * Order lines of this case shown in the list; initData clears and refills this same object
     * instead of replacing it.
     */
    private List<InOrderLine> mList = new ArrayList<>();
    private InOrder order;
    private InCase inCase;
    private ScanPresenter scanPresenter;
    private InBoundBoxDetailsFragment mInBoundBoxDetailsFragment;

    /**
     * inCase and order are the caller's own objects, and their operQty totals are changed in place
     * here, so the caller holds the new totals too.
     */
    public InBoundCaseSkuMixFragment(InBoundBoxDetailsFragment mInBoundBoxDetailsFragment, InCase inCase, InOrder order) {
        this.mInBoundBoxDetailsFragment = mInBoundBoxDetailsFragment;
        this.inCase = inCase;
        this.order = order;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inbound_order_scan_layout, container, false);
        // Binding must come first because init uses the bound views, and init creates mAdapter
        // before initData fills the list; the scanner is set up last.
        ButterKnife.bind(this, view);
        init();
        initData();
        initScanPresenter();
        return view;
    }

    /**
     * Both editors start a save on the send action or Enter, and the list adapter is built over
     * mList.
     */
    private void init() {
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter arrives twice, on key down and on key up; the up event is
                // consumed without action, so only the down event saves.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }

                // UNSPECIFIED covers Enter from a hardware keyboard or scanner, SEND covers the
                // soft keyboard action set above.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // The barcode is upper-cased and trimmed, so " ab12 " is saved as "AB12".
                    String barcode = scanEtSku.getText().toString().toUpperCase().trim();
                    saveData(barcode);
                    return true;
                }
                return false;
            }
        });
        scanEtNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }

                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // Finishing the quantity field also reads the SKU field, so send on the
                    // quantity saves the current barcode with the quantity just typed.
                    String barcode = scanEtSku.getText().toString().toUpperCase().trim();
                    saveData(barcode);
                    return true;
                }
                return false;
            }
        });
        // The adapter gets the same shared inBoundBusiness that the saves below write through.
        mAdapter = new InBoundCaseScanMixAdapter(getActivity(), mList, InBoundActivity.inBoundBusiness);
        scanLvSku.setAdapter(mAdapter);
        inBoundOrderOperqty.setText("操作数");
    }

    @OnClick(R.id.inbound_order_scan_back)
    public void onClick() {
        //回退到主菜单要重新加载数量
        getActivity().onBackPressed();
        //获取数据刷新界面
        mInBoundBoxDetailsFragment.initData();
        //扫码功能
        scanPresenter.setMode(0);
        // Removing the listener stops later scans from calling saveData once this screen is left,
        // and mode 0 replaces the 2 set in initScanPresenter.
        scanPresenter.removeListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats what onClick does; requiring repeat count 0 keeps a held key from
        // acting more than once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            getActivity().onBackPressed();
            //获取数据刷新界面
            mInBoundBoxDetailsFragment.initData();
            //扫码功能
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            String barcode = scanEtSku.getText().toString().toUpperCase().trim();
            saveData(barcode);
            return true;

        } else if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        mList.clear();
        List<InOrderLine> list;
        //非VIP配置
        if (!BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            //根据箱号获取箱中订单行以及操作数
            list = InBoundActivity.inBoundBusiness.findInCaseLines(inCase.getId());
        } else {
            //VIP配置
            list = InBoundActivity.inBoundBusiness.findInCaseAllLines(inCase.getId());
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        //统计总操作数
        int num = 0;
        // The total sums operQty over the loaded lines, so lines holding 3 and 5 show 8, and an
        // empty case shows 0.
        for (InOrderLine line : list) {
            num+=line.getOperQty();
        }
        allNum.setText(String.valueOf(num));
    }

    private void initScanPresenter(){
        scanPresenter = new ScanPresenter(getActivity());
        // Mode 2 holds while this screen is open, and both leave paths reset it to 0.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(final String data) {
                // Scans are ignored while errorFlag is set; otherwise the save runs 200 ms later
                // on the main handler, after the progress dialog has been started.
                if (!errorFlag) {
                    startProgressDialog(getString(R.string.default_load_loading));
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveData(data.toUpperCase().trim());
                        }
                    }, 200);
                }

            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A scan key reported by the presenter starts another barcode read.
                scanPresenter.startScanBarcode();
            }
        });
    }

    private void saveData(String barcode) {
        // The sound plays for every attempt, before any check runs.
        BaseAppActivity.soundUtils.play(1);
        // Without an API key nothing is sent: the progress dialog is closed and the login screen
        // opened instead.
        if (Config.getApiKey() == null) {
            stopProgressDialog(null);
            LoginActivity.launchMe(getActivity());
            return;
        }
        // An empty barcode, such as a blank SKU field followed by Enter, is refused before any
        // request.
        if (barcode == null || barcode.isEmpty()) {
            alertDialogError(getString(R.string.default_error_scan_null));
            BaseAppActivity.soundUtils.playErrorSound();
            stopProgressDialog(null);
            return;
        }
        // The cleaned barcode is written back into the field, so the user sees exactly what was
        // sent.
        scanEtSku.setText(barcode);
        // The scanned code goes to the server as a multi-barcode id.
        enableUniqueCode(barcode);
    }

    /**
     * A quantity that is empty or not an integer is refused with an error, and it may be negative
     * to subtract. A non-empty multiBarcodeId makes the save stop with an error dialog.
     */
    private void saveMultiByBarcode(String barcode, String multiBarcodeId) {
        // Only a non-empty multiBarcodeId from the server continues; an empty one shows the
        // not-multibarcode error.
        if (BaseAppActivity.isStrNotEmpty(multiBarcodeId)) {
            int num;
            try {
                // The quantity field is read again on every save and is not cleared here, so one
                // typed value applies to each later scan until it is changed.
                num = Integer.parseInt(scanEtNum.getText().toString());
            } catch (NumberFormatException e) {
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
                return;
            }
            // The line is looked up by this case's id and the barcode; when none is found, the
            // error-code dialog below is shown.
            InOrderLine line = InBoundActivity.inBoundBusiness.getInCaseLineByBarcode(inCase.getId(), barcode);
            if (line != null) {
                //非VIP配置
                if (!BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
                    //是唯一码则不能输入非rfid扫码
                    if (line.getEnableUniqueCode().equals("1")) {
                        alertDialogError(getString(R.string.default_bracode_only_rfid_out));
                        BaseAppActivity.soundUtils.playErrorSound();
                        stopProgressDialog(null);
                        return;
                    }
                    //订单类型为1时不需要校验是否有EPC码
                    if (order.getOrderType().equals("1")) {
                        saveBarcode(barcode, num, line, multiBarcodeId);
                    } else {
                        //查询是否有EPC码，则不让进行条码操作
                        InOrderUid uid = InBoundActivity.inBoundBusiness.getInCaseUidByBarcodeEPC(inCase.getId(), barcode);
                        if (uid != null) {
                            alertDialogError(getString(R.string.default_bracode_only_rfid_out));
                            BaseAppActivity.soundUtils.playErrorSound();
                        }else {
                            //保存条码数据
                            saveBarcode(barcode, num, line, multiBarcodeId);
                        }
                    }
                } else {
                    //查询当前条码是否存在,且查询的是EPC是空的
                    InOrderUid newuid = BaseAppActivity.inBoundBusiness.getInOrderUidByBarcodeAndEpcNull(inCase.getId(), barcode);
                    // In the VIP branch the uid found with a null EPC serves only the quantity
                    // check in the five-argument saveBarcode, because saveBarcodeUid looks the uid
                    // up again by barcode.
                    saveBarcode(barcode, num, line, newuid, multiBarcodeId);
                    return;
                }
            } else {
                alertDialogError(getString(R.string.default_bracode_error_code));
                BaseAppActivity.soundUtils.playErrorSound();
            }
            // Closes the progress dialog after the non-VIP branches and after the missing-line
            // error.
            stopProgressDialog(null);
        } else {
            alertDialogError(getString(R.string.default_bracode_not_multibracode_id));
        }
    }

    /**
     * The non-VIP path has no uid check and goes straight to the range checks in saveBarcodeUid.
     */
    private void saveBarcode(String barcode, int num, InOrderLine line, String multiBarcodeId) {
        saveBarcodeUid(barcode, num, line, multiBarcodeId);
    }

    /**
     * With a uid, its own count must stay at zero or more: operQty 4 with num -3 gives 1 and
     * proceeds, while num -5 gives -1 and is refused. Without a uid, only a num of zero or more
     * proceeds.
     */
    private void saveBarcode(String barcode, int num, InOrderLine line, InOrderUid uid, String multiBarcodeId) {
        //如果临时表不为空
        if (uid != null) {
            //判断输入数量+原数量是否大于等于0
            if (uid.getOperQty() + num >= 0) {
                saveBarcodeUid(barcode, num, line, multiBarcodeId);
            } else {
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
            }
        } else {
            //当前数量是否大于等于0
            if (num >= 0) {
                saveBarcodeUid(barcode, num, line, multiBarcodeId);
            } else {
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
            }
        }
    }

    /**
     * The line's new count, operQty + num, must stay from 0 to qty, and may pass qty only when the
     * order's isOvercharge is "1". With qty 10 and operQty 8, num 3 gives 11 and needs overcharge,
     * while num -9 gives -1 and is refused.
     */
    private void saveBarcodeUid(String barcode, int num, InOrderLine line, String multiBarcodeId) {
        //通过输入数量+当前数量>总数量判断
        if (line.getOperQty() + num > line.getQty()) {
            if (order.getIsOvercharge().equals("1")) {
                // The line is changed only in memory here; updateBarcode or createMultiBarcodeId
                // writes it in the next step.
                line.setOperQty(line.getOperQty() + num);
                line.markUpdated();
                InOrderUid uid = InBoundActivity.inBoundBusiness.getInCaseUidByBarcode(inCase.getId(), barcode);
                //如果临时表不为空
                if (uid != null) {
                    uid.setOperQty(uid.getOperQty() + num);
                    // isUpload goes back to "0" every time the uid's count changes.
                    uid.setIsUpload("0");
                    uid.markUpdated();

                    //更新条码数量
                    updateBarcode(line, uid, num);
                } else {
                    stopProgressDialog(null);
                    //新建临时表行对象
                    createMultiBarcodeId(barcode, line, num, multiBarcodeId);
                }
            } else {
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
            }
        } else {
            //通过输入数量+当前数量<0判断
            if (line.getOperQty() + num < 0) {
                alertDialogError(getString(R.string.default_error_number));
                BaseAppActivity.soundUtils.playErrorSound();
            } else {
                line.setOperQty(line.getOperQty() + num);
                line.markUpdated();
                //这里是查询唯一表中是否有存在当前箱子，存在则修改没有则创建
                InOrderUid uid = InBoundActivity.inBoundBusiness.getInCaseUidByBarcode(inCase.getId(), barcode);
                if (uid != null) {
                    uid.setOperQty(uid.getOperQty() + num);
                    uid.setIsUpload("0");
                    uid.markUpdated();
                    updateBarcode(line, uid, num);
                } else {
                    stopProgressDialog(null);
                    //新建临时表行对象
                    createMultiBarcodeId(barcode, line, num, multiBarcodeId);
                }
            }
        }
    }

    /**
     * The reply picks the path: several matches open selectData, exactly one goes straight to
     * saveMultiByBarcode, and none plays the error sound and shows the error-code dialog.
     */
    private void enableUniqueCode(String multiBarcodeId) {
        //这里去查询一次服务器所有的条码集合
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(multiBarcodeId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The result is cast to MutiBracodeFindBracodeResponse, and the error callback
                // relies on the same type.
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    //如果有多个条码则弹出选择框去选择
                    if (response.getData().size() > 1) {
                        selectData(response.getData());
                    } else {
                        //有且只有一条码则直接执行保存流程
                        MutiBracodeFindBracodeResponse.DataBean dataBean = response.getData().get(0);
                        saveMultiByBarcode(dataBean.getBarcode(), dataBean.getMultiBarcodeId());
                    }
                } else {
                    BaseAppActivity.soundUtils.playErrorSound();
                    alertDialogError(getString(R.string.default_bracode_error_code));
                }
                // The dialog is closed once the reply is handled, even while selectData still
                // waits for a choice.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                // The error text shown is the one carried in the server response.
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * The parameter mList hides the field of the same name, so list positions index the server
     * candidates and not the order lines.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> mList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View mview = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(mview);

        ListView listsView = (ListView) mview.findViewById(R.id.find_law_dialog_list);
        TextView name = (TextView) mview.findViewById(R.id.find_law_dialog_title);
        Button cancel = (Button) mview.findViewById(R.id.find_law_dialog_dimss);

        listsView.setAdapter(new DialogListTextAdapter(getActivity(), mList));
        // show keeps the dialog returned by builder.show, so both listeners can dismiss it.
        final AlertDialog show = builder.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without saving anything.
                show.dismiss();
            }
        });

        listsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = mList.get(position);
                // The chosen candidate takes the same path as a single server match, and the
                // dialog then closes.
                saveMultiByBarcode(dataBean.getBarcode(),dataBean.getMultiBarcodeId());
                show.dismiss();
            }
        });
    }

    /**
     * The case and order totals are changed in memory before the write. The case is also marked
     * as operating.
     */
    private void updateBarcode(final InOrderLine line, final InOrderUid uid, final int num) {
        //修改箱的操作数量
        inCase.setOperQty(inCase.getOperQty() + num);
        inCase.setOperating(1);
        inCase.markUpdated();

        //修改订单操作数量
        order.setOperQty(order.getOperQty() + num);
        order.markUpdated();

        // Writes run at once in one transaction. The order totals are then recalculated with the
        // VIP or non-VIP variant.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(order);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLine(line);
                // uid was changed in saveBarcodeUid before this call, so the count written here is
                // its new one.
                InBoundActivity.inBoundBusiness.updateInOrderUid(uid);
            }
        });
        //修改明细条码累计数
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId_s(inCase.getInOrderId(), inCase.getId());
                }
            });
        } else {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId(inCase.getInOrderId(), inCase.getId());
                }
            });
        }
        // The list reloads after a fixed 500 ms delay.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // initData reloads the lines and the total from storage, so the list shows the
                // writes above.
                initData();
                stopProgressDialog(null);
            }
        }, 500);
    }

    /**
     * The new uid row starts with qty and operQty both equal to num, no EPC, isError and isUpload
     * "0", and the multiBarcodeId from the server.
     */
    private void createMultiBarcodeId(String barcode, final InOrderLine line, final int num, String multiBarcodeId) {
        final InOrderUid uid = new InOrderUid();
        uid.setInOrderId(order.getId());
        uid.setInCaseId(inCase.getId());
        uid.setBarcode(barcode);
        uid.setSkuName(line.getSkuName());
        uid.setSkuId(line.getSkuId());
        uid.setEpc(null);
        uid.setIsError("0");
        uid.setMultiBarcodeId(multiBarcodeId);
        uid.setIsUpload("0");
        uid.setQty(num);
        uid.setOperQty(num);

        //修改箱的操作数量
        inCase.setOperQty(inCase.getOperQty() + num);
        inCase.markUpdated();

        //修改订单操作数量
        order.setOperQty(order.getOperQty() + num);
        order.markUpdated();

        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrder(order);
                InBoundActivity.inBoundBusiness.updateInCase(inCase);
                InBoundActivity.inBoundBusiness.updateInOrderLine(line);
                // The new uid is written with saveInOrderUid, where updateBarcode uses
                // updateInOrderUid for an existing row.
                InBoundActivity.inBoundBusiness.saveInOrderUid(uid);
            }
        });

        //修改明细条码累计数
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId_s(inCase.getInOrderId(), inCase.getId());
                }
            });
        } else {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId(inCase.getInOrderId(), inCase.getId());
                }
            });
        }

        // After 500 ms the list and the total are reloaded and the progress dialog is closed.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                stopProgressDialog(null);
            }
        }, 500);
    }
}
