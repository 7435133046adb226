/*
 * Runs an RFID counting screen for one inbound order. onCreate loads the order's uncounted unique
 * codes, its lines and its cases. onCreateView binds the views, starts a 500 ms timer that sets
 * the scan animation speed from the read rate, shows the order total, and starts the scan
 * presenter with the EPCs already counted. Each read EPC is matched against the uncounted list; a
 * match is marked counted, moved to addInOrderUid and added to the shown count. Stopping the scan,
 * by button or hardware key, calls saveData, which raises the counts on lines, cases and the order
 * and passes the writes to inBoundBusiness. While scanning is on, the navigation buttons and the
 * back key are refused with a toast.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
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

@SuppressLint("ValidFragment")
public class InBoundOrderEpcFragment extends BaseFragment {
    /**
     * Set to this instance in onCreate and passed to the error fragment.
     */
    private InBoundOrderEpcFragment mInBoundOrderEpcFragment = null;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.scan_state)
    TextView scanState;
    /**
     * Uncounted codes for the order, loaded in onCreate. A matched code is removed from this list,
     * so a code is counted at most once per fragment instance.
     */
    List<InOrderUid> inOrderUidList = new ArrayList<InOrderUid>();
    /**
     * Codes matched since the last save. saveData writes them and then empties the list.
     */
    List<InOrderUid> addInOrderUid = new ArrayList<InOrderUid>();
    List<InOrderLine> inOrderLinesByInOrderId = new ArrayList<>();
    List<InCase> allInCase = new ArrayList<>();
    @BindView(R.id.out_bound_order_rfid_sum)
    TextView outBoundOrderRfidSum;
    @BindView(R.id.in_bound_order_error)
    TextView inBoundOrderError;
    /**
     * Number shown in sumNum. refresh sets it to the count of codes already counted, and each
     * match adds one.
     */
    int sumNums = 0;
    private BadgeView badgeView;
    private Animation anim;
    /**
     * Reader callbacks since the last timer tick. setAnimDuration resets it to zero every 500 ms.
     */
    private int readCount;
    private Timer mTimer;
    /**
     * True while the reader runs. Only readOrClose changes it.
     */
    private boolean scanFlag = false;
    private ScanPresenter scanPresenter;
    private InBoundOrderDetailsFragment mInBoundOrderDetailsFragment;
    private InOrder inOrder;

    /**
     * inOrder must not be null, because onCreate calls getId on it. The details fragment is
     * refreshed through initData when the user leaves this screen.
     */
    public InBoundOrderEpcFragment(InBoundOrderDetailsFragment mInBoundOrderDetailsFragment, InOrder inOrder) {
        this.mInBoundOrderDetailsFragment = mInBoundOrderDetailsFragment;
        this.inOrder = inOrder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInBoundOrderEpcFragment = this;
        /**
         * 获取未点数的唯一码
         */
        inOrderUidList = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndOperQty(inOrder.getId(), "0");
        inOrderLinesByInOrderId = BaseAppActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        allInCase = BaseAppActivity.inBoundBusiness.findAllInCase(inOrder.getId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.in_bound_order_rfid_layout, container, false);
        // Views must be bound before the init calls. initData must run before initTask, because
        // the timer's first tick fires at once and uses anim. It must also run before
        // initScanPresenter, because refresh calls showBadgeView, which uses badgeView.
        ButterKnife.bind(this, view);
        initData();
        initTask();
        initView();
        initScanPresenter();
        return view;
    }

    private void initData() {
        // The badge is attached to the error view, where showBadgeView shows the count of error
        // codes.
        badgeView = new BadgeView(getActivity(), inBoundOrderError);
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        LinearInterpolator lir = new LinearInterpolator();
        anim.setInterpolator(lir);
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask() {
        // The task runs on the Timer's own thread, first at once and then every 500 ms.
        // onDestroyView cancels it.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // readCount counts reader callbacks since the last 500 ms tick. More than 10 callbacks
                // per tick makes the spin animation faster (1000 ms per turn), otherwise it is
                // slow (5000 ms). For example, 12 reads in a tick give 1000 ms.
                if (readCount > 10) {
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);
    }

    /**
     * The animation is changed and reset only when the duration differs. For example, ticks with
     * 12, 3 and 2 reads give 1000, then 5000, and the third tick leaves the duration alone. The
     * read count is zeroed on every call.
     */
    private void setAnimDuration(int duration) {
        if (anim.getDuration() != duration) {
            anim.setDuration(duration);
            anim.reset();
        }
        readCount = 0;
    }

    public void initView() {
        // 查询出所有订单明细
        List<InOrderUid> orderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId(), "0");
        // The order total label is set only when at least one code comes back; otherwise the
        // layout's text stays.
        if (orderUids != null && orderUids.size() > 0) {
            outBoundOrderRfidSum.setText(getString(R.string.default_text_order_num) + String.valueOf(orderUids.size()));
        }
    }

    /*
            提供 电源管理，扬声器，红外等 扫描公共接口
         */
    private void initScanPresenter() {
        // refresh must run first: it supplies the counted EPCs to initMap and sets sumNums, which
        // is shown at the end of this method.
        List<String> countedEpcs = refresh();
        /*
            获取 连接硬件扫描引擎 的示例
         */
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        /*
            扫描模式：连续 1连续，0非连续（点击一次、扫描一次）
         */
        scanPresenter.setMode(1);
        scanPresenter.initMap(countedEpcs);
        /*
            设置读取数据
          */
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        /*
            连续模式监听器，在onFinish中实现保护机制、在onKeyDown中捕捉到实体按钮从而改变UI的变化
          */
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String yaShiBiao) {
                // The counter rises before the empty check, so empty reads still speed up the
                // animation.
                readCount++;
                if (yaShiBiao.isEmpty()) {
                    return;
                }
                matchingData(yaShiBiao);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The hardware scan key toggles scanning only for a logged-in user; otherwise it
                // opens login.
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
            }
        });
        sumNum.setText(String.valueOf(sumNums));
    }

    private List<String> refresh() {
        List<String> stringList = new ArrayList<String>();
        // 查询出已点数的唯一码
        List<InOrderUid> orderUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderIdAndOperQty(inOrder.getId(), "1");
        for (InOrderUid orderUid : orderUids) {
            stringList.add(orderUid.getEpc());
        }
        // This overwrites any earlier total instead of adding to it.
        sumNums = stringList.size();
        showBadgeView();
        return stringList;
    }

    public void showBadgeView() {
        // Queried again on every call, so the badge always shows the current number of error
        // codes.
        List<InOrderUid> errorUids = BaseAppActivity.inBoundBusiness.findInOrderUidsByIsError(inOrder.getId(), "1");//品误的数据
        badgeView.setText(String.valueOf(errorUids.size()));
        badgeView.setTextSize(8.5f);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setTextColor(Color.WHITE);
        badgeView.show();
    }

    /*
            匹配EPC
         */
    private void matchingData(String yaShiBiao) {
        // Linear search where the first equal EPC wins. The removal is followed by break, so the
        // loop stops at once. For example, if the same EPC is read twice, the first read moves it
        // to addInOrderUid; the second finds nothing and the count stays the same.
        for (InOrderUid inOrderUid : inOrderUidList) {
            if (!inOrderUid.getEpc().equals(yaShiBiao)) {
                continue;
            }
            // These changes live in memory only until saveData passes the code to
            // updateInOrderUids.
            inOrderUid.setOperQty(1);
            inOrderUid.setIsUpload("0");
            inOrderUid.markUpdated();
            PlaySoundPoolUtils.play(1);
            sumNums += 1;//订单总数
            addInOrderUid.add(inOrderUid);
            inOrderUidList.remove(inOrderUid);
            break;
        }
        // The label update is posted to the main handler and runs even when nothing matched.
        AndroidUtils.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                sumNum.setText(String.valueOf(sumNums));
            }
        });
    }

    /**
     * 开关控制函数, 启动或停止扫描
     */
    private void readOrClose() {
        // The flag flips first, so the branch below reflects the new state. Every stop ends with a
        // save.
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(this.getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(this.getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            //调用 保存的方法
            saveData();
        }
    }

    /**
     * Adds one per newly counted code to its matching line (by barcode) and its case (by id), and
     * adds the number of new codes to the order total. The in-memory totals are changed first;
     * the database writes then run at once in one transaction. Nothing happens if nothing new was
     * counted.
     */
    private void saveData() {
        if (addInOrderUid.size() > 0) {
            for (InOrderUid orderUid : addInOrderUid) {
                // Example: two new codes with the same barcode add 2 to that line. A code whose
                // barcode matches no line changes no line but still counts in the order total
                // below.
                for (InOrderLine inOrderLine : inOrderLinesByInOrderId) {
                    if (inOrderLine.getBarcode().equals(orderUid.getBarcode())) {
                        inOrderLine.setOperQty(inOrderLine.getOperQty() + 1);
                        inOrderLine.markUpdated();
                        break;
                    }
                }
            }
            for (InOrderUid orderUid : addInOrderUid) {
                for (InCase inCase : allInCase) {
                    // The code's case id must not be null, because equals is called on it.
                    if (orderUid.getInCaseId().equals(inCase.getId())) {
                        inCase.setOperQty(inCase.getOperQty() + 1);
                        inCase.markUpdated();
                        break;
                    }
                }
            }
            // Example: an order with Qty 10 and OperQty 7 plus 3 new codes reaches 10, which
            // matches Qty and plays sound 6.
            inOrder.setOperQty(inOrder.getOperQty() + addInOrderUid.size());
            inOrder.markUpdated();
            // The Runnable updates the order, then the cases, the lines and the new codes, all
            // from the same in-memory lists.
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
                    BaseAppActivity.inBoundBusiness.updateInCases(allInCase);
                    BaseAppActivity.inBoundBusiness.updateInOrderLines(inOrderLinesByInOrderId);
                    BaseAppActivity.inBoundBusiness.updateInOrderUids(addInOrderUid);
                }
            });
            // Compares the updated in-memory total; the write above has already finished.
            if (inOrder.getQty() == inOrder.getOperQty()) {
                PlaySoundPoolUtils.play(6);
            }
            // Cleared only after execute has written it.
            addInOrderUid.clear();
        }
    }

    @OnClick({R.id.out_bound_order_rfid_back, R.id.iv_close_open, R.id.out_bound_order_rfid_result, R.id.in_bound_order_error})
    public void onClick(View view) {
        // This adds a second guard against fast repeated clicks on top of the binder's debouncing.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.in_bound_order_error:
                    if (scanFlag) {
                        showToast(getString(R.string.default_please_read_close));
                    } else {
                        // The error screen receives the first case, so allInCase must hold at
                        // least one.
                        add(getActivity(), new InBoundOrderErrorFragment(mInBoundOrderEpcFragment, inOrder, allInCase.get(0)), true);
                    }
                    break;
                case R.id.iv_close_open:   // 开启/关闭扫描
                    readOrClose();
                    break;
                case R.id.out_bound_order_rfid_back: //返回
                    if (scanFlag) {
                        showToast(getString(R.string.default_please_read_close));
                    } else {
                        getActivity().onBackPressed();
                        // The details fragment reloads its data so that it shows the counts from
                        // this screen.
                        mInBoundOrderDetailsFragment.initData();
                    }
                    break;
                case R.id.out_bound_order_rfid_result: //处理完毕
                    if (scanFlag) {
                        showToast(getString(R.string.default_please_read_close));
                    } else {
                        add(getActivity(), new InBoundOrderEpcSuccessFragment(inOrder), true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the animation-speed task. Without this the timer thread keeps running after the
        // view is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config accepts the event as the scan key, it has the same effect as the presenter's
        // key listener.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (scanFlag) { //是否正在扫描
                showToast("请先停止RFID扫描...");
            } else {
                getActivity().onBackPressed();
                // This path also calls removeListener on the presenter before the details fragment
                // is refreshed.
                scanPresenter.removeListener();
                mInBoundOrderDetailsFragment.initData();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
