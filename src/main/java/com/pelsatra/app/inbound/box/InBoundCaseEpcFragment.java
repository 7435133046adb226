/*
 * Runs the RFID receiving screen for one case of an inbound order. On creation it loads the case's
 * pending UIDs (operQty "0") and its order lines. The scanner is seeded with the EPCs already
 * received (operQty "1"), and the counter starts at that number. Each scanned EPC that matches a
 * pending UID marks it received and moves it to a pending-save list. Stopping the scan writes
 * those UIDs plus updated line, case and order quantities, while a timer speeds up the spinner
 * when reads arrive and the back, error and result actions are refused while reading.
 */
package com.pelsatra.app.inbound.box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.recycler.textview.BadgeView;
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

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lint's ValidFragment check is suppressed because the fragment receives the details fragment,
 * case and order through a constructor with arguments.
 */
@SuppressLint("ValidFragment")
public class InBoundCaseEpcFragment extends BaseFragment {

    @BindView(R.id.in_bound_order_error)
    TextView inBoundOrderError;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.out_bound_order_rfid_sum)
    TextView outBoundOrderRfidSum;

    /**
     * Counts reads since the last timer tick; the timer uses it to pick the spinner speed and sets
     * it back to 0 at each tick.
     */
    private int readCount;
    private Timer mTimer;
    private BadgeView badgeView;
    private Animation anim;
    private InBoundCaseEpcFragment mInBoundCaseEpcFragment = null;

    /**
     * Pending UIDs of the case. A matched UID is removed here and added to addInOrderUid, so one
     * UID is counted once however often its tag is read.
     */
    List<InOrderUid> inCaseUidList = new ArrayList<>();
    /**
     * Matched UIDs not yet written; saveData raises quantities by its size and then empties it.
     */
    List<InOrderUid> addInOrderUid = new ArrayList<>();
    List<InOrderLine> inCaseLinesByInOrderId = new ArrayList<>();
    /**
     * The received count shown in sumNum: it starts at the already-received UIDs counted by
     * refresh and grows by one per new match.
     */
    int sumNums = 0;
    private ScanPresenter scanPresenter;
    /**
     * True while reading; readOrClose flips it, and the click and back handlers check it.
     */
    private boolean scanFlag = false;
    private InCase inCase;
    private InOrder inOrder;
    private InBoundBoxDetailsFragment mInBoundBoxDetailsFragment;

    public InBoundCaseEpcFragment(InBoundBoxDetailsFragment mInBoundBoxDetailsFragment, InCase inCase, InOrder inOrder) {
        this.mInBoundBoxDetailsFragment = mInBoundBoxDetailsFragment;
        this.inCase = inCase;
        this.inOrder = inOrder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the error screen opened in onClick receives this fragment.
        mInBoundCaseEpcFragment = this;
        inCaseUidList = InBoundActivity.inBoundBusiness.findInCaseUidsByInOrderIdAndOperQty(inCase.getId(), "0");
        inCaseLinesByInOrderId = InBoundActivity.inBoundBusiness.findInOrderLinesByInCaseId(inCase.getId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.in_bound_order_rfid_layout, container, false);
        // Binding must come first, because every init step below touches the bound views.
        ButterKnife.bind(this, view);
        // initData must run before initTask and initScanPresenter. The timer starts with no delay
        // and uses anim, and refresh calls showBadgeView, which uses badgeView.
        initData();
        initTask();
        initView();
        initScanPresenter();
        return view;
    }

    private void initData() {
        badgeView = new BadgeView(getActivity(), inBoundOrderError);
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask() {
        mTimer = new Timer();
        // Every 500 ms, more than 10 reads since the last tick gives a 1000 ms spin, otherwise
        // 5000 ms. For example, 12 reads in one window speed the spinner up, and 3 reads slow it
        // at the next tick.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (readCount > 10) {
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);
    }

    private void setAnimDuration(int duration) {
        // Resetting only on a change keeps the spinner from restarting every 500 ms while its
        // speed stays the same.
        if (anim.getDuration() != duration) {
            anim.setDuration(duration);
            anim.reset();
        }
        readCount = 0;
    }

    private void initView() {
        List<InOrderUid> inOrderUids = InBoundActivity.inBoundBusiness.findInCaseUidByEpcNotNull(inCase.getId());
        // With no tagged UIDs, the label keeps its text from the layout.
        if (inOrderUids != null && inOrderUids.size() > 0) {
            outBoundOrderRfidSum.setText(getString(R.string.out_bound_case_epc_load_text_1) + String.valueOf(inOrderUids.size()));
        }
    }

    @SuppressLint("SetTextI18n")
    private void initScanPresenter() {
        // Must run before the presenter is built, since its EPC list seeds initMap and it sets
        // sumNums, which the last line shows.
        List<String> epcList = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(epcList);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                readCount++;
                // An empty EPC still counts toward the spinner speed but is not matched.
                if (epc.isEmpty()) {
                    return;
                }
                matchingData(epc);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Without a logged-in user, the trigger opens login instead of starting a read.
                if (Config.getCurrentUser() != null) readOrClose();
                else LoginActivity.launchMe(getActivity());
            }
        });
        sumNum.setText(String.valueOf(sumNums));
    }

    private List<String> refresh() {
        List<String> data = new ArrayList<>();
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInCaseUidsByInOrderIdAndOperQty(inCase.getId(), "1");
        for (InOrderUid caseUid : inOrderUids) {
            data.add(caseUid.getEpc());
        }
        sumNums = data.size();
        showBadgeView();
        return data;
    }

    public void showBadgeView() {
        // Counts the case's UIDs flagged as errors ("1") and shows that number as a badge at the
        // top right of the error view.
        List<InOrderUid> inOrderUids = BaseAppActivity.inBoundBusiness.findInCaseUidsByIsError(inCase.getId(), "1");
        badgeView.setText(String.valueOf(inOrderUids.size()));
        badgeView.setTextSize(8.5f);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setTextColor(Color.WHITE);
        badgeView.show();
    }

    private void matchingData(String epc) {

        // The loop breaks right after remove, so the iterator is never advanced on the changed
        // list. An EPC with no pending UID, such as a repeat read of one already matched, changes
        // nothing but still refreshes the counter.
        for (InOrderUid uid : inCaseUidList) {
            if (uid.getEpc().equals(epc)) {
                uid.setOperQty(1);
                uid.setIsUpload("0");
                uid.markUpdated();
                BaseAppActivity.soundUtils.play(1);
                sumNums = sumNums + 1;
                addInOrderUid.add(uid);
                inCaseUidList.remove(uid);
                break;
            }
        }
        // The counter text is set through MainHandler rather than directly inside the scan
        // callback.
        AndroidUtils.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                sumNum.setText(String.valueOf(sumNums));
            }
        });
    }

    private void readOrClose() {
        // Each call flips between reading and stopped. Stopping also saves, so every read session
        // ends with a write of its matches.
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
            saveData();
        }
    }

    private void saveData() {
        // With no new matches nothing is written, so stopping an empty session leaves the records
        // untouched.
        if (addInOrderUid.size() > 0) {

            for (InOrderUid u : addInOrderUid) {
                // Each UID adds one to the first line with the same barcode. For example, two UIDs
                // of barcode A and one of B add 2 to A's line and 1 to B's. A UID whose barcode
                // has no line changes no line but still counts in the case and order totals below.
                for (InOrderLine li : inCaseLinesByInOrderId) {
                    if (li.getBarcode().equals(u.getBarcode())) {
                        li.setOperQty(li.getOperQty() + 1);
                        li.markUpdated();
                        break;
                    }
                }
            }

            // Case and order both rise by the number of UIDs saved, 3 in the example above, and
            // the case is marked as being worked on.
            inCase.setOperQty(inCase.getOperQty() + addInOrderUid.size());
            inCase.setOperating(1);
            inCase.markUpdated();

            inOrder.setOperQty(inOrder.getOperQty() + addInOrderUid.size());
            inOrder.markUpdated();

            // Writes run at once through execute, in one transaction, and finish before the sound
            // check below.
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                    BaseAppActivity.inBoundBusiness.updateInCase(inCase);
                    BaseAppActivity.inBoundBusiness.updateInOrderLines(inCaseLinesByInOrderId);
                    BaseAppActivity.inBoundBusiness.updateInOrderUids(addInOrderUid);
                }
            });

            // Sound 6 plays when the case's operated quantity reaches its expected quantity.
            if (inCase.getQty() == inCase.getOperQty()) {
                BaseAppActivity.soundUtils.play(6);
            }
            // Cleared only after the write task above has saved it.
            addInOrderUid.clear();
        }
    }

    @OnClick({R.id.out_bound_order_rfid_back, R.id.iv_close_open, R.id.in_bound_order_error, R.id.out_bound_order_rfid_result})
    public void onClick(View view) {
        // Fast repeated taps are dropped before any action.
        if (SecondClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.out_bound_order_rfid_back:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                } else {
                    getActivity().onBackPressed();
                    // Reloads the details screen so it shows the quantities saved here.
                    mInBoundBoxDetailsFragment.initData();
                }
                break;
            case R.id.iv_close_open:
                readOrClose();
                break;
            case R.id.in_bound_order_error:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    return;
                }
                add(getActivity(), new InBoundCaseErrorFragment(mInBoundCaseEpcFragment, inOrder, inCase), true);
                break;
            case R.id.out_bound_order_rfid_result:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    return;
                }
                add(getActivity(), new InBoundCaseEpcSuccessFragment(inCase), true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When setKeyCodeDown accepts the event as the scan key, it toggles reading like the
        // toggle view and the event is consumed.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) readOrClose();
            else LoginActivity.launchMe(getActivity());
            return true;
        }
        // Only the first back event counts, so holding back does not repeat it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
                return true;
            }
            getActivity().onBackPressed();
            // The scanner listener is removed before the details screen reloads.
            scanPresenter.removeListener();
            mInBoundBoxDetailsFragment.initData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here ends the timer's ticks once the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

}
