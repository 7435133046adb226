/*
 * Lets an operator confirm an out-bound order line by line by barcode and quantity. The order's
 * lines are loaded into a shared list behind an adapter. A barcode can come from the SKU field's
 * send action, the quantity field's send action or the scanner presenter. Each source shows a
 * progress dialog and then calls saveData after 200 ms. saveData checks the login, the barcode,
 * the matching line and the quantity range, and then saveBarcode adds the quantity to the line,
 * the order and a per-barcode record. It persists them through execute and reloads the list. The
 * back button and the back key both leave the screen, refresh the details fragment and detach the
 * scanner.
 */
package com.pelsatra.app.out.review;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor takes its collaborators directly and keeps the order's code and type in the
 * arguments, so a fragment the framework recreates through the empty constructor loads the order
 * again; only the review screen, a live reference, is then null. The lint warning about
 * non-default constructors is suppressed here.
 */
@SuppressLint("ValidFragment")
public class OutBoundReviewSkuFragment extends BaseFragment {
    @BindView(R.id.scan_et_sku)
    EditText scanEtSku;
    @BindView(R.id.scan_et_num)
    EditText scanEtNum;
    @BindView(R.id.scan_lv_sku)
    ListView scanLvSku;

    private OutOrder outOrder;//出库单
    /**
     * The adapter holds this same list object, so initData clears and refills it in place instead
     * of replacing it.
     */
    private List<OutOrderLine> mList = new ArrayList<>();//出库详细
    private OutBoundReviewSkuAdapter mAdapter;//详细列表适配器
    private OutBoundReviewDetailsFragment mOutBoundReviewDetailsFragment;
    //扫描管理
    private ScanPresenter scanPresenter;

    public OutBoundReviewSkuFragment() {
    }

    public OutBoundReviewSkuFragment(OutBoundReviewDetailsFragment mOutBoundReviewDetailsFragment,
                                     OutOrder outOrder) {
        this.mOutBoundReviewDetailsFragment = mOutBoundReviewDetailsFragment;
        this.outOrder = outOrder;
        Bundle args = new Bundle();
        args.putString("orderName", outOrder.getOrderName());
        args.putString("orderType", outOrder.getOrderType());
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This must run before initData, which reads outOrder.getId().
        if (outOrder == null) {
            outOrder = OutBoundActivity.outBoundBusiness.getOutOrderByCodeByStye(getArguments().getString("orderName"), getArguments().getString("orderType"));
        }
        View view = inflater.inflate(R.layout.out_bound_review_sku_layout, container, false);
        // Binding comes before init because init sets listeners on the bound views.
        ButterKnife.bind(this, view);
        // The order matters: init creates mAdapter, and initData calls notifyDataSetChanged on it.
        init();
        initData();
        initScanPresenter();

        return view;
    }

    public void init() {
        scanEtSku.setImeOptions(EditorInfo.IME_ACTION_SEND);
        scanEtSku.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // A hardware Enter sends both a down and an up event; the up event is consumed
                // here without saving, so one key press submits once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL) {
                    // The dialog is shown first and saveData runs 200 ms later on the main
                    // handler, which gives the dialog time to appear. Every return path of
                    // saveData and saveBarcode ends with stopProgressDialog, so the dialog always
                    // closes.
                    startProgressDialog(getString(R.string.default_load_save_data));
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveData(scanEtSku.getText().toString().toUpperCase().trim());
                        }
                    }, 200);
                    return true;
                }
                return false;
            }
        });
        scanEtNum.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Sending from the quantity field submits the SKU field's current text, so a changed
        // quantity can be applied to the barcode already shown.
        scanEtNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL) {
                    startProgressDialog(getString(R.string.default_load_save_data));
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveData(scanEtSku.getText().toString().toUpperCase().trim());
                        }
                    }, 200);
                    return true;
                }
                return false;
            }
        });
        // The adapter receives mList itself, so later changes to mList show after
        // notifyDataSetChanged.
        mAdapter = new OutBoundReviewSkuAdapter(getActivity(), mList, OutBoundActivity.outBoundBusiness);
        scanLvSku.setAdapter(mAdapter);
    }

    private void initData() {
        mList.clear();
        // The lines are read again from the business layer each time, so the list reflects what
        // saveBarcode has just written.
        List<OutOrderLine> list = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOrderId(outOrder.getId());
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // The presenter stays in mode 2 while this screen is active; onClick and the back key set
        // it to 0 and remove its listener.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(final String data) {
                startProgressDialog(getString(R.string.default_load_save_data));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scanned data takes the same dialog, delay and normalisation path as
                        // typed input.
                        saveData(data.toUpperCase().trim());
                    }
                }, 200);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Validates in a fixed order and stops at the first failure, with an error sound and a dialog.
     * The checks are a missing API key (which goes to login), an empty barcode, a barcode not
     * found in this order and a quantity out of range. Only input that passes every check reaches
     * saveBarcode.
     */
    private void saveData(final String bracode) {
        // This sound plays on every attempt, before any check, so a failed attempt plays it and
        // then the error sound.
        BaseAppActivity.soundUtils.play(1);
        if (Config.getApiKey() == null) {
            stopProgressDialog(null);
            LoginActivity.launchMe(getActivity());
            return;
        }
        if (bracode == null || bracode.isEmpty()) {
            alertDialogError(getString(R.string.default_error_scan_null));
            BaseAppActivity.soundUtils.playErrorSound();
            stopProgressDialog(null);
            return;
        }
        // The normalised barcode is written back into the field so the operator sees what was
        // matched.
        scanEtSku.setText(bracode);
        // A negative quantity removes units. Its effect is bounded by the range check below.
        final int addNum = Integer.parseInt(scanEtNum.getText().toString());//操作数量
        final OutOrderLine outOrderLine = OutBoundActivity.outBoundBusiness.getOutOrderLineByBarcode(outOrder.getId(), bracode);//查询单据中的详情
        if (outOrderLine == null) {
            //查询不到条码,提示用户
            alertDialogError(getString(R.string.default_bracode_not_range));
            BaseAppActivity.soundUtils.playErrorSound();
            stopProgressDialog(null);
            return;
        }
        // This keeps the line's done count within 0 to qty. For example, with qty 10 and operQty
        // 8, addNum 3 gives 11 and is rejected, and addNum -9 gives -1 and is rejected. addNum -2
        // gives 6 and is accepted.
        if (outOrderLine.getOperQty() + addNum > outOrderLine.getQty() || outOrderLine.getOperQty() + addNum < 0) {
            //检查扫描数量
            alertDialogError(getString(R.string.default_error_number));
            BaseAppActivity.soundUtils.playErrorSound();
            stopProgressDialog(null);
            return;
        }
        saveBarcode(bracode, addNum, outOrderLine);
    }

    //保存条码
    private void saveBarcode(String bracode, final int addNum, final OutOrderLine outOrderLine) {
        //通过订单id和bracode查询订单条码
        final OutOrderUid outOrderUid =
                OutBoundActivity.outBoundBusiness.findOutOrderUidByOrderIdAndBracodeAndEpcNull(outOrder.getId(), bracode);
        // With no existing record for this barcode that has a null EPC, a new record is created
        // carrying the whole quantity. Otherwise the existing record is adjusted below.
        if (outOrderUid == null) {
            //直接添加一个条码
            final OutOrderUid addOrderUid = new OutOrderUid();
            addOrderUid.setOutOrderId(outOrder.getId());
            // Empty strings and "0" flags are stored rather than nulls, and the new record starts
            // as not uploaded.
            addOrderUid.setOutCaseId("");
            addOrderUid.setBarcode(bracode);
            addOrderUid.setMultiBarcodeId("");
            addOrderUid.setEnableUniqueCode("0");
            addOrderUid.setIsUpload("0");
            addOrderUid.setSkuName(outOrderLine.getSkuName());
            addOrderUid.setOperQty(addNum);
            addOrderUid.setQty(addNum);
            addOrderUid.setSkuName("");
            //修改详情的当前完成数量和箱子条码
            outOrderLine.setOperQty(outOrderLine.getOperQty() + addNum);
            outOrderLine.setMultiBarcodeId("");
            outOrderLine.markUpdated();
            //修改总单
            outOrder.setOperQty(outOrder.getOperQty() + addNum);
            // Any accepted scan puts the order into the processing status.
            outOrder.setStatus(getString(R.string.default_order_status_processing));
            outOrder.markUpdated();
            // The in-memory line, order and row are changed first on this thread; only the
            // database writes run through execute. They finish at once, so initData below
            // re-reads the updated lines.
            OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    OutBoundActivity.outBoundBusiness.update(outOrder);
                    OutBoundActivity.outBoundBusiness.saveOutOrderUid(addOrderUid);
                    OutBoundActivity.outBoundBusiness.updateOutOrderLine(outOrderLine);
                }
            });
            initData();
            stopProgressDialog(null);
            return;
        }
        //修改详情的当前完成数量
        outOrderLine.setOperQty(outOrderLine.getOperQty() + addNum);
        outOrderLine.markUpdated();
        //修改条码的数量
        outOrderUid.setOperQty(outOrderUid.getOperQty() + addNum);
        // Both operQty and qty of the record change together. A negative addNum shrinks them,
        // which the delete check below relies on.
        outOrderUid.setQty(outOrderUid.getQty() + addNum);
        outOrderUid.markUpdated();
        //修改总单的当前完成数量
        outOrder.setOperQty(outOrder.getOperQty() + addNum);
        outOrder.markUpdated();
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.update(outOrder);
                // A record brought to zero is deleted rather than kept. For example, operQty 3
                // with addNum -3 gives 0, so the row is removed.
                if (outOrderUid.getOperQty() == 0) {
                    //直接删除
                    OutBoundActivity.outBoundBusiness.deleteOutOrderUid(outOrderUid);
                } else {
                    //修改条码
                    OutBoundActivity.outBoundBusiness.updateOutOrderUid(outOrderUid);
                }
                OutBoundActivity.outBoundBusiness.updateOutOrderLine(outOrderLine);
            }
        });
        // The list is reloaded after the writes have been queued, as in the new-record branch.
        initData();
        stopProgressDialog(null);
    }

    //通过条码查询数据决定是否存箱子
    private void createMultiBarcodeId(final OutOrderLine outOrderLine, final String bracode, final int addNum) {
        // Asks the server for a multi-barcode id for this barcode. On success, the order, line and
        // a new record change exactly as in saveBarcode's new-record branch, except that the
        // returned id is stored on both the record and the line.
        BaseAppActivity.requestManager.createMultiBarcodeIdBySkuId(bracode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse = (BaseResponse) result;
                // When the success field holds the sentinel string, only an error dialog is shown
                // and nothing is saved.
                if (baseResponse.getSuccess().equals("空")) {
                    //查询不到
                    alertDialogError("没有查询到该条码");
                } else {
                    final OutOrderUid outOrderUid = new OutOrderUid();
                    outOrderUid.setOutOrderId(outOrder.getId());
                    outOrderUid.setOutCaseId("");
                    outOrderUid.setBarcode(bracode);
                    outOrderUid.setMultiBarcodeId(baseResponse.getSuccess());
                    outOrderUid.setEnableUniqueCode("0");
                    outOrderUid.setIsUpload("0");
                    outOrderUid.setSkuName(outOrderLine.getSkuName());
                    outOrderUid.setOperQty(addNum);
                    outOrderUid.setQty(addNum);
                    outOrderUid.setSkuName("");
                    //修改详情的当前完成数量
                    outOrderLine.setOperQty(outOrderLine.getOperQty() + addNum);
                    outOrderLine.setMultiBarcodeId(baseResponse.getSuccess());
                    outOrderLine.markUpdated();
                    //修改总单的当前完成数量
                    outOrder.setOperQty(outOrder.getOperQty() + addNum);
                    outOrder.setStatus("处理中");
                    outOrder.markUpdated();
                    OutBoundActivity.outBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            OutBoundActivity.outBoundBusiness.update(outOrder);
                            OutBoundActivity.outBoundBusiness.saveOutOrderUid(outOrderUid);
                            OutBoundActivity.outBoundBusiness.updateOutOrderLine(outOrderLine);
                        }
                    });
                }
                // The reload and dialog close run on both result branches, so the list and dialog
                // are settled either way.
                initData();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to BaseResponse, and its error text is shown as is.
                BaseResponse baseResponse = (BaseResponse) error;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    //返回上一页
    @OnClick(R.id.out_bound_case_scan_back)
    public void onClick() {
        // The details fragment is null when this fragment was recreated through the empty
        // constructor, so its refresh is skipped then.
        getActivity().onBackPressed();
        if (mOutBoundReviewDetailsFragment != null) {
            mOutBoundReviewDetailsFragment.initData();
        }
        // The scanner is detached so that later scans no longer reach this fragment's saveData.
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // SysRq and F8 trigger the scanner. A repeat count of 0 ignores auto-repeat while
        // the key is held.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ || event.getKeyCode() == KeyEvent.KEYCODE_F8)
                && event.getRepeatCount() == 0) {
            scanPresenter.startScanBarcode();
            return true;
        }
        // The back key repeats the steps of the back button and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            if (mOutBoundReviewDetailsFragment != null) {
                mOutBoundReviewDetailsFragment.initData();
            }
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            return true;
        }
        // Only the first press of Enter is consumed here; held-key repeats fall through to
        // super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
