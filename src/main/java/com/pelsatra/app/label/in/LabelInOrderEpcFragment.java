/*
 * Runs RFID reading for one label-in case and records which of its expected tags were read.
 * onCreateView binds views, and init prepares the header text and spin animation. initTask starts
 * a 500 ms timer that sets the spin speed from the read rate. initScanPresenter splits the case's
 * stored UIDs into uploaded EPCs, which go to the ScanPresenter and are counted, and pending ones
 * kept for matching. Each read EPC that matches a pending UID moves that UID into
 * addLabelInUidList, and switching reading off writes those moves to the order, case and UID
 * tables. readCount, sumNums and both lists are shared by the scan callback, the timer and the UI
 * handlers.
 */
package com.pelsatra.app.label.in;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.LabelInCase;
import com.pelsatra.persistence.entity.LabelInOrder;
import com.pelsatra.persistence.entity.LabelInUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class LabelInOrderEpcFragment extends BaseFragment {
    private LabelInOrderDetailsFragment mLabelInOrderDetailsFragment;
    private LabelInOrder labelInOrder;
    private LabelInCase labelInCase;

    private ScanPresenter scanPresenter;

    /**
     * True while the reader is running. readOrClose flips it, and onBack refuses to leave while it
     * is set.
     */
    private boolean scanFlag = false;
    /**
     * Starts at the number of uploaded EPCs and grows by one for each matched pending UID. For
     * example, 3 uploaded plus 2 matched shows 5.
     */
    private int sumNums = 0;                                // 累计

    /**
     * UIDs from the case that still await a read. matchingData removes each one as it is matched.
     */
    private List<LabelInUid> labelInUidList = new ArrayList<>();
    /**
     * UIDs matched since the last save; saveScanData writes them and then clears the list.
     */
    private List<LabelInUid> addLabelInUidList = new ArrayList<>();

    @BindView(R.id.label_inbound_epc_sum)
    TextView labelInboundEpcSum;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;

    private Animation anim;

    public LabelInOrderEpcFragment(LabelInOrderDetailsFragment mLabelInOrderDetailsFragment,
                                   LabelInOrder labelInOrder,
                                   LabelInCase labelInCase) {
        this.mLabelInOrderDetailsFragment = mLabelInOrderDetailsFragment;
        this.labelInOrder = labelInOrder;
        this.labelInCase = labelInCase;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.label_inbound_epc_layout, container, false);
        ButterKnife.bind(this, v);

        init();
        initTask();
        initScanPresenter();
        return v;
    }


    private void init() {
        labelInboundEpcSum.setText(I18n.getMessage(getString(R.string.label_in_order_load_text_2),
                                            labelInCase.getCaseName(), labelInCase.getQty()));

        // readCount counts scan callbacks since the last timer tick and sets how fast the icon spins.
        readCount = 0;
        // 旋转动画
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        // A linear interpolator keeps the icon spinning at a constant speed instead of easing in
        // and out on each turn.
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
        anim.setFillAfter(true);// 动画执行完后，是否停留在执行完的状态
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private Timer mTimer;
    private int readCount;

    private void initTask() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Every 500 ms: more than 10 reads in the last tick spins the icon at 1000 ms per
                // turn, otherwise at 5000 ms. The timer is cancelled in onDestroyView.
                if (readCount > 10) {
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);

    }

    /**
     * The animation is reset only when the duration actually changes, so a steady read rate does
     * not restart the spin on every tick. readCount is zeroed on every tick either way, which
     * makes it a count per 500 ms.
     */
    private void setAnimDuration(int duration) {
        if (anim.getDuration() != duration) {
            anim.setDuration(duration);
            anim.reset();
        }
        readCount = 0;
    }

    private void initScanPresenter() {
        // refresh must run before the presenter is set up, because its EPC list seeds initMap and
        // it sets sumNums, which is shown at the end.
        List<String> spList = refresh();

        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.initMap(spList);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Incremented for every callback, including empty EPCs, so the spin speed follows
                // reader activity rather than matches.
                readCount++;

                if (epc.isEmpty()) {
                    return;
                }
                //获取扫描到的EPC数据
                matchingData(epc);

            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Starting or stopping a read needs a logged-in user; without one the login screen
                // opens instead.
                if (null != Config.getCurrentUser()) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });

        sumNum.setText(String.valueOf(sumNums));
    }

    private List<String> refresh() {
        List<String> spList = new ArrayList<>();
        List<LabelInUid> lsitDB = BaseAppActivity.labelBusiness.findLabelInUidByCaseId(labelInCase.getId());
        for (LabelInUid uid : lsitDB) {
            // A UID whose isUpload equals "1" goes to the presenter's list and counts toward
            // sumNums at once. Every other UID stays pending for matching.
            if (BaseAppActivity.isStrCompare(uid.getIsUpload(),"1")) {
                spList.add(uid.getEpc());
            } else {
                labelInUidList.add(uid);
            }
        }

        sumNums = spList.size();
        return spList;
    }

    private void matchingData(String epc) {

        // Only the first pending UID with an equal EPC is taken. Breaking straight after the
        // remove stops the loop from touching the list after it has changed, which would otherwise
        // raise ConcurrentModificationException. A later read of the same EPC finds no match and
        // adds nothing.
        for (LabelInUid uid : labelInUidList) {
            if (BaseAppActivity.isStrCompare(uid.getEpc(), epc)) {
                uid.setOperQty(1);
                uid.markUpdated();
                BaseAppActivity.soundUtils.play(1);
                sumNums += 1;
                addLabelInUidList.add(uid);

                labelInUidList.remove(uid);
                break;
            }
        }

        // The count text is refreshed on every call, even when no UID matched.
        sumNum.setText(String.valueOf(sumNums));
    }

    private void readOrClose() {
        scanFlag = !scanFlag;
        // Turning on attaches the animation and starts reading. Turning off hides the icon, stops
        // reading and only then saves, so a save always follows a stop.
        if (scanFlag) {
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.startReadRfid(this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            saveData();
        }
    }


    private void saveData() {
        // When no UID was matched since the last save, nothing is written and no loading indicator
        // is shown.
        if (addLabelInUidList.size() > 0) {
            // 更新单据主表
            // 更新单据行表
            // 更新Uidlist 表
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    saveScanData();
                }
            }, 200, getString(R.string.default_load_save_data));

        }
    }

    private void saveScanData() {

        // The order's and the case's operated quantities both grow by the batch size. For example,
        // a case at 4 with 3 new matches becomes 7.
        labelInOrder.setOperQty(labelInOrder.getOperQty() + addLabelInUidList.size());
        labelInOrder.markUpdated();

        labelInCase.setOperQty(labelInCase.getOperQty() + addLabelInUidList.size());
        labelInCase.markUpdated();

        // The three updates go to labelBusiness.execute as one Runnable, in this order: order,
        // then case, then the matched UIDs.
        BaseAppActivity.labelBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.labelBusiness.updateLabelInOrder(labelInOrder);
                BaseAppActivity.labelBusiness.updateLabelInCase(labelInCase);
                BaseAppActivity.labelBusiness.updateLabelInUidList(addLabelInUidList);
            }
        });

        // Plays sound 6 only when the case's operated quantity equals its expected quantity
        // exactly.
        if (labelInCase.getQty() == labelInCase.getOperQty()) {
            BaseAppActivity.soundUtils.play(6);
        }

        // Cleared after execute has written the list.
        addLabelInUidList.clear();

        hideLoadingIndicator();
    }

    private void onBack(){
        if(scanFlag){
            showToast(getString(R.string.default_please_read_close));
            return;
        }

        // Leaving is blocked above while reading. Otherwise the presenter mode is set to 2 before
        // the page is popped, and the opening details fragment is then told to reload its data.
        scanPresenter.setMode(2);

        getActivity().onBackPressed();
        mLabelInOrderDetailsFragment.initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Config.setKeyCodeDown decides whether the key is a scan trigger. Such keys toggle
        // reading and are consumed before the back key is checked.
        if (Config.setKeyCodeDown(event)) {
            if (null != Config.getCurrentUser()) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        }

        // Back is acted on only for its first event, not for auto-repeats, and is consumed so that
        // onBack alone decides whether to leave.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            onBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.label_inbound_epc_back, R.id.iv_close_open, R.id.label_inbound_epc_result})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label_inbound_epc_back:

                onBack();

                break;
            case R.id.iv_close_open:
                if (null != Config.getCurrentUser()) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.label_inbound_epc_result:
                // Opens the details list for the same case on top of this page.
                add(getActivity(), new LabelInOrderEpcDetailsFragment(labelInCase), true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer stops its ticks from adjusting anim after the view is gone, and
        // nulling it makes a repeat call do nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

}
