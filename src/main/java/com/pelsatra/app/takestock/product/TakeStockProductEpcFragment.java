/*
 * Runs an RFID scan for a stocktaking order, either for one case, whose name becomes the product
 * code, or, when built without a case, for every case of the order. onCreateView binds the views,
 * prepares a spinning scan animation, starts a timer that changes the spin speed with the read
 * rate, and sets up the ScanPresenter with the EPCs already stored for the order. Each reported
 * EPC goes through checkData, which matches it to a product code, and then checkAddData, which
 * builds a TsOrderUid and raises the case, line and total counts. Stopping the scan saves the
 * pending data, and back is refused while scanning; otherwise it refreshes the details fragment
 * that opened this one.
 */
package com.pelsatra.app.takestock.product;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.TsCase;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderLine;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class TakeStockProductEpcFragment extends BaseFragment {

    @BindView(R.id.take_stock_product_epc_prod)
    TextView takeStockProductEpcProd;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.scan_state)
    TextView scanState;
    Unbinder unbinder;
    /**
     * The screen that opened this one; after this one closes, onBack asks it to reload and set up
     * its scanner again.
     */
    private TakeStockProductDetailsFragment mTakeStockProductDetailsFragment;
    /**
     * Order lines loaded by refresh. checkAddData raises operQty on the first line whose barcode
     * matches, and saveData writes them back.
     */
    private List<TsOrderLine> tsOrderLines = new ArrayList<>();
    /**
     * Loaded only when productCode is null; checkData matches each EPC against these case names.
     */
    private List<TsCase> tsCases = new ArrayList<>();
    private TsOrder tsOrder;
    /**
     * Total shown in sumNum. It starts at the stored EPC count for a single case, or at 0 for the
     * whole order, and rises by one for each accepted read.
     */
    int sumNums = 0;
    /**
     * Count of reads accepted on this screen, keyed by barcode and never cleared; in whole-order
     * mode it is passed to the data fragment.
     */
    private Map<String, Integer> addEpcList = new HashMap<>();
    /**
     * Uids accepted since the last save; saveData writes them and then clears the list.
     */
    private List<TsOrderUid> addTsOrderUidList = new ArrayList<>();
    private Timer mTimer;
    private Animation anim;
    /**
     * Reads reported since the last timer tick; the timer uses it to pick the spin speed, and
     * setAnimDuration resets it.
     */
    private int readCount;
    /**
     * True while reading. readOrClose toggles it and onBack checks it.
     */
    private boolean scanFlag = false;
    private ScanPresenter scanPresenter;
    /**
     * Null means whole-order mode; otherwise it is the case name each EPC must start with after
     * its first two characters.
     */
    private String productCode;
    private TsCase tsCase;

    /**
     * Single-case mode: tsCase must be non-null, because its name becomes productCode and
     * checkAddData counts every accepted read against it.
     */
    public TakeStockProductEpcFragment(TakeStockProductDetailsFragment mTakeStockProductDetailsFragment, TsOrder tsOrder, TsCase tsCase) {
        this.mTakeStockProductDetailsFragment = mTakeStockProductDetailsFragment;
        this.tsOrder = tsOrder;
        this.tsCase = tsCase;
        productCode = tsCase.getCaseName();
    }

    /**
     * Whole-order mode: tsCase stays null, and each read is counted against whichever case from
     * tsCases matches it.
     */
    public TakeStockProductEpcFragment(TakeStockProductDetailsFragment mTakeStockProductDetailsFragment, TsOrder tsOrder) {
        this.mTakeStockProductDetailsFragment = mTakeStockProductDetailsFragment;
        this.tsOrder = tsOrder;
        productCode = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_product_epc_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initData must run before initTask, because the timer's first tick comes at once and
        // reads anim; initScanPresenter writes to sumNum, so the views must already be bound.
        initData();
        initTask();
        initScanPresenter();
        return view;
    }

    private void initData() {
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setFillAfter(true);// 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example: 11 or more reads in one half-second tick give a one-second rotation,
                // and 0 to 10 reads give five seconds.
                if (readCount > 10) {
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);
    }

    /**
     * Resetting only when the duration changes keeps the rotation from restarting every tick;
     * readCount is cleared each tick so it counts reads per interval.
     */
    private void setAnimDuration(int times) {
        long duration = anim.getDuration();
        if (duration != times) {
            anim.setDuration(times);
            anim.reset();
        }
        readCount = 0;
    }

    private void initScanPresenter() {
        // refresh runs first because it loads tsCases, tsOrderLines and sumNums, and its EPC list
        // is handed to the presenter.
        List<String> scans = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(scans);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                // Every callback is counted, empty codes included, so the spin speed follows
                // reader activity even when nothing is accepted.
                readCount++;
                if (code.isEmpty()) {
                    return;
                }
                checkData(code);
            }
        });
        // Shows the starting total that refresh computed.
        sumNum.setText(String.valueOf(sumNums));
    }

    private List<String> refresh() {
        if (productCode == null) {
            tsCases = BaseAppActivity.takeStockBoundBusiness.findAllTsCaseByOrderId(tsOrder.getId());
        }
        List<String> epcs;
        // Both queries are filtered by productCode, which is null in whole-order mode.
        List<TsOrderUid> tsOrderUids = BaseAppActivity.takeStockBoundBusiness.findTsOrderUidsByOrderIdAndProduct(tsOrder.getId(), productCode);
        tsOrderLines = BaseAppActivity.takeStockBoundBusiness.findTsOrderLinesByOrderIdAndProduct(tsOrder.getId(), productCode);
        epcs = new ArrayList<>();
        for (TsOrderUid uid : tsOrderUids) {
            epcs.add(uid.getEpc());
        }
        if (productCode != null) {
            sumNums = epcs.size();
        } else {
            sumNums = 0;
        }
        return epcs;
    }

    private void checkData(String epc) {
        // The first two characters are skipped before matching, so an EPC of two characters or
        // fewer is ignored.
        if (epc.length() > 2) {
            if (productCode == null) {
                // The first case whose name prefixes the EPC after index 2 wins. Example: with
                // cases "AB" then "ABC" in the list, an EPC "xxABC…" is counted for "AB".
                for (TsCase c : tsCases) {
                    if (epc.substring(2, epc.length()).startsWith(c.getCaseName())) {
                        checkAddData(epc, c.getCaseName(), c);
                        break;
                    }
                }
            } else {
                if (epc.substring(2, epc.length()).startsWith(productCode)) {
                    checkAddData(epc, productCode, null);
                }
            }

        }
    }

    private void checkAddData(String epc, String aProductCode, TsCase tsCase) {
        // The barcode runs from index 2 for the product code plus 7 more characters. Example: a
        // 6-character product gives num 15, so a 20-character EPC yields barcode epc.substring(2,
        // 15), 13 characters. The EPC must be longer than num or the read is dropped.
        int num = aProductCode.length() + 2 + 2 + 3;
        if (epc.length() > num) {
            String barcode = epc.substring(2, num);
            TsOrderUid tsOrderUid = new TsOrderUid();
            tsOrderUid.setTsOrderId(tsOrder.getId());
            // In whole-order mode the case matched by checkData is counted. In single-case mode
            // the parameter is null, so the case from the constructor is counted instead.
            if (tsCase != null) {
                tsCase.setOperQty(tsCase.getOperQty() + 1);
                tsOrderUid.setTsCaseId(tsCase.getId());
            } else {
                tsOrderUid.setTsCaseId(this.tsCase.getId());
                this.tsCase.setOperQty(this.tsCase.getOperQty() + 1);
            }
            tsOrderUid.setEpc(epc);
            tsOrderUid.setProduct(aProductCode);
            tsOrderUid.setBarcode(barcode);
            tsOrderUid.setShowBarcode(Config.showBarcodeInfo(barcode));
            tsOrderUid.setIsUpload("0");
            tsOrderUid.setEnableUniqueCode("1");
            tsOrderUid.setIsError("0");
            tsOrderUid.setOperQty(1);
            tsOrderUid.setQty(1);

            // Only the first line with a matching barcode is raised. A barcode with no matching
            // line still produces a uid and raises the totals.
            for (TsOrderLine tsOrderLine : tsOrderLines) {
                if (BaseAppActivity.isStrCompare(tsOrderLine.getBarcode(), barcode)) {
                    tsOrderLine.setOperQty(tsOrderLine.getOperQty() + 1);
                    break;
                }
            }

            addTsOrderUidList.add(tsOrderUid);

            // Example: the third accepted read of one barcode turns its entry from 2 to 3.
            if (addEpcList.containsKey(barcode)) {
                addEpcList.put(barcode, addEpcList.get(barcode) + 1);
            } else {
                addEpcList.put(barcode, 1);
            }

            sumNums = sumNums + 1;
            sumNum.setText(String.valueOf(sumNums));
        }

    }

    private void readOrClose() {
        // Each call flips the state: it either starts reading with the spinner shown, or stops
        // reading, hides the spinner and runs saveData through the loading indicator.
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    saveData();
                }
            }, 500, "保存中");
        }
    }

    private void saveData() {
        // The save runs at once in one transaction and has finished before the list is cleared
        // right after.
        BaseAppActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.takeStockBoundBusiness.saveTsOrderUids(addTsOrderUidList);
                BaseAppActivity.takeStockBoundBusiness.updateTsOrderLines(tsOrderLines);
                if (productCode != null) {
                    BaseAppActivity.takeStockBoundBusiness.updatetsCase(tsCase);
                } else {
                    BaseAppActivity.takeStockBoundBusiness.updatetsCase(tsCases);
                }
            }
        });
        addTsOrderUidList.clear();
        hideLoadingIndicator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops its ticks from touching anim after the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        unbinder.unbind();
    }

    private void onBack() {
        // Leaving is blocked while reading, so the scan has to be stopped first, which also saves
        // the data.
        if (scanFlag) {
            showToast("请先停止RFID扫描...");
        } else {
            getActivity().onBackPressed();
            // The details fragment reloads after this one is popped, so it shows the counts just
            // saved and sets up its own scanner again.
            mTakeStockProductDetailsFragment.initData();
            mTakeStockProductDetailsFragment.initScanPresenter();
        }
    }

    @OnClick({R.id.take_stock_product_epc_back, R.id.iv_close_open, R.id.take_stock_product_epc_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_stock_product_epc_back:
                onBack();
                break;
            case R.id.iv_close_open:
                readOrClose();
                break;
            case R.id.take_stock_product_epc_show:
                // Single-case mode shows the data stored for the case; whole-order mode passes the
                // per-barcode counts from this screen.
                if (productCode != null) {
                    add(getActivity(), new TakeStockProductEpcDataFragment(tsOrder, tsCase), true);
                } else {
                    add(getActivity(), new TakeStockProductEpcDataFragment(tsOrder, addEpcList), true);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The configured scan key toggles reading only when a user is logged in, and opens login
        // otherwise; in both cases the key is consumed.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
