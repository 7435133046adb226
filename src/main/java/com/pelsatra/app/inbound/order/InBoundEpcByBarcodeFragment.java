/*
 * Runs an RFID inbound count for one order. A reader session collects EPCs, and when it stops they
 * go to the server's checkSkuTag lookup in batches of at most 1000. Each returned tag is matched
 * by barcode against the order's lines and by EPC against its stored uid records, given one of
 * five statuses, counted, and added as a row to allMap. Tags the server does not return become
 * error rows. After the last batch, any new uid records may be shown for confirmation; then lines,
 * uids and the order are written through inBoundBusiness and the view is reloaded, while a timer
 * adjusts the spinner speed from the read rate.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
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
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment gets its parent details fragment and order through a constructor instead of
 * arguments; the annotation silences Android lint's check against non-default fragment
 * constructors.
 */
@SuppressLint("ValidFragment")
public class InBoundEpcByBarcodeFragment extends BaseFragment {

    private InBoundEpcByBarcodeFragment mInBoundEpcByBarcodeFragment = null;

    @BindView(R.id.out_bound_order_order_num)
    TextView outBoundOrderOrderNum;
    @BindView(R.id.out_bound_order_rfid_sum)
    TextView outBoundOrderRfidSum;
    @BindView(R.id.out_bound_order_error_num)
    TextView outBoundOrderErrorNum;
    @BindView(R.id.out_bound_order_warning_num)
    TextView outBoundOrderWarningNum;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.sum_num)
    TextView sumNum;

    private Timer mTimer;
    /**
     * Reads reported since the last timer tick, including empty ones; the timer compares it with
     * 10 and then resets it.
     */
    private int readCount;
    private Animation anim;
    //是否重复上传非唯一码
    private boolean scanError = false;
    //新增的唯一码记录
    List<InOrderUid> saveInOrderUid = new ArrayList<>();
    //本次扫描更新的明细
    List<InOrderLine> uploadInOrderLine = new ArrayList<>();
    //非100%完成和未完成的主表
    List<InOrderUid> allInOrderUid = new ArrayList<>();
    //入库单明细
    List<InOrderLine> inOrderLinesByInOrderId = new ArrayList<>();

    List<InCase> allInCase = new ArrayList<>();

    //扫描的所有epc
    private List<String> tags = new ArrayList<>();
    //本地总条码数量
    int sumNums = 0;
    private ScanPresenter scanPresenter;

    /**
     * True while the reader runs; only readOrClose flips it, and the navigation buttons and back
     * key refuse to act while it is set.
     */
    private boolean scanFlag = false;
    /**
     * Set by saveData when more than 1000 tags remain, so the current batch is not the last;
     * screenData then sends the next batch instead of writing.
     */
    private boolean falg = false;
    /**
     * Result rows shown by InBoundOrderEpcDetailsFragment, each with barcode, showBarcode, epc and
     * status keys; a new session does not clear it, so it holds rows from every session of this
     * fragment.
     */
    public List<Map> allMap = new ArrayList<>();
    //上传成功
    private int epcSize = 0;
    //上传失败
    private int errorSize = 0;
    //上传异常
    private int warningSize = 0;

    /**
     * Count of status 4 rows, EPCs whose uid was already counted.
     */
    private int operQtySize = 0;
    private InBoundOrderDetailsFragment mInBoundOrderDetailsFragment;
    private InOrder inOrder;

    public InBoundEpcByBarcodeFragment(InBoundOrderDetailsFragment mInBoundOrderDetailsFragment, InOrder inOrder) {
        this.mInBoundOrderDetailsFragment = mInBoundOrderDetailsFragment;
        this.inOrder = inOrder;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInBoundEpcByBarcodeFragment = this;
        //所有非100%完成和未完成的入库单单下的单据
        allInOrderUid = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId());
        // These lists are what screenData matches against; initView loads them again after each
        // write.
        inOrderLinesByInOrderId = BaseAppActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        allInCase = BaseAppActivity.inBoundBusiness.findAllInCase(inOrder.getId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.in_bound_order_epc_by_barcode_layout, container, false);
        ButterKnife.bind(this, view);
        // initData must run before initTask, because the timer fires at once and reads anim;
        // initView then starts the scanner, whose listener writes to the bound sumNum view.
        initData();
        initTask();
        initView();
        return view;
    }


    private void initData() {
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        //动画执行完后是否停留在执行完的状态
        anim.setFillAfter(true);
        //执行前是否turn to initial state
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask() {
        mTimer = new Timer();
        // Every 500 ms, picks the spin period from how many reads arrived during the last tick:
        // more than 10 gives 1000 ms, 0 to 10 gives 5000 ms. For example, 14 reads in one tick
        // make the icon spin five times faster, and setAnimDuration zeroes readCount for the next
        // tick.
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

    @Override
    public void onDestroyView() {
        // Cancels the timer along with the view, so the task stops touching anim once the screen
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    private void setAnimDuration(int duration) {
        // Only changes and resets the animation when the period differs, so a steady read rate
        // doesn't restart the spin on every tick.
        if (anim.getDuration() != duration) {
            anim.setDuration(duration);
            anim.reset();
        }
        readCount = 0;
    }

    public void initView() {
        //读RFID
        initScanPresenter();
        // Reloads uid records and lines, so that after updateData the next session matches against
        // what was written.
        allInOrderUid = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId());
        inOrderLinesByInOrderId = BaseAppActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
        // The header shows the size of the list returned for the "0" filter; when that list is
        // empty, the previous text stays.
        List<InOrderUid> uids = BaseAppActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId(), "0");
        if (uids != null && uids.size() > 0) {
            outBoundOrderOrderNum.setText(getString(R.string.default_text_order_num) + String.valueOf(uids.size()));
        }
    }

    private void initScanPresenter() {
        // refresh must run first: it sets sumNums and supplies the EPCs already counted on this
        // order to the presenter's initMap.
        List<String> list = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(list);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        // Every reader callback counts toward readCount, even with an empty EPC, so the spinner
        // speed follows reader activity; non-empty EPCs are kept in tags, beep, and update the
        // on-screen total.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String strEPC) {
                readCount++;
                if (strEPC.isEmpty()) {
                    return;
                }
                tags.add(strEPC);
                PlaySoundPoolUtils.play(1);
                sumNum.setText(String.valueOf(tags.size()));
            }
        });
    }

    //收集已扫描的epc
    private List<String> refresh() {
        List<String> scanSave = new ArrayList<>();
        for (InOrderUid allUid : allInOrderUid) {
            // Only records whose operQty is 1 count as scanned; for example, three uids with
            // operQty 1, 0 and 1 give two EPCs and sumNums 2.
            if (allUid.getOperQty() == 1) {
                scanSave.add(allUid.getEpc());
            }
        }
        sumNums = scanSave.size();
        return scanSave;
    }


    private void readOrClose() {
        // Each call flips between starting and stopping; a start clears the session only when the
        // last upload did not fail.
        scanFlag = !scanFlag;
        if (scanFlag) {
            if (!scanError) {
                tags.clear();
                sumNum.setText("0");
                // Counters and pending lists are per scan session and start from zero on every start
                // that does not resend unsaved tags.
                epcSize = 0;
                errorSize = 0;
                warningSize = 0;
                operQtySize = 0;

                saveInOrderUid.clear();
                uploadInOrderLine.clear();
                inOrderLinesByInOrderId = BaseAppActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());
            } else {
                // After a failed upload, tags, counters and pending lists are kept, so the next
                // stop sends the same tags again together with any new reads.
                scanError = false;
            }

            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            // Starting shows the spinning icon, relabels the button, and starts reading with this
            // fragment passed to the presenter.
            scanPresenter.startReadRfid(this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            // Stopping always leads to saveData, which returns at once when no tag was read.
            saveData();
        }
    }

    private void saveData() {
        //不保存
        if (tags.size() == 0) {
            return;
        }
        // The dialog stays open across all batches; it is closed by the last batch's callback, on
        // error, or after updateData's delay.
        startProgressDialog(getString(R.string.default_load_save_data));
        //上传超过1000
        if (tags.size() > 1000) {
            // Sends at most 1000 tags per request and marks that more remain. As each processed
            // batch leaves tags, 2500 tags go out as 1000, 1000 and 500, and only the third call
            // sets falg false.
            saveDatas(tags.subList(0, 1000));
            falg = true;
        } else {
            saveDatas(tags);
            falg = false;
        }
    }

    private void saveDatas(final List<String> datas) {
        BaseAppActivity.requestManager.checkSkuTag(datas, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                CheckSkuTagResponse mBase = (CheckSkuTagResponse) response;
                // Read before screenData, which may start the next batch and change falg, so only
                // the final batch closes the dialog here.
                boolean lastBatch = !falg;
                if (mBase != null && mBase.getData() != null && mBase.getData().size() > 0) {
                    screenData(mBase.getData(), datas);
                } else {
                    // An empty or missing data list still runs screenData, so every sent tag
                    // becomes an error row.
                    screenData(new ArrayList<>(), datas);
                }
                if (lastBatch) {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                // Marks the failure so the next start keeps the unsaved tags; the dialog shows the
                // error text from the response.
                scanError = true;
                CheckSkuTagResponse errorResponse = (CheckSkuTagResponse) response;
                alertDialogError(errorResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * Sorts each server result into a status: 0 no barcode, 1 a stored uid not yet counted, 2 a
     * tag new to this order whose barcode matches a line, 3 a barcode with no line in the order, 4
     * a uid already counted. Answered tags are removed from datas, so what remains afterwards are
     * tags the server returned nothing for.
     */
    private void screenData(List<CheckSkuTagResponse.DataBean> data, List<String> datas) {
        for (CheckSkuTagResponse.DataBean datum : data) {
            // Stays 0 when the result has no barcode, which epcClassify records as an error row.
            int status = 0;
            //从所有未完成的入库的主表出比对
            InOrderUid matchedUid = null;
            if (datas.contains(datum.getTagValue())) {
                datas.remove(datum.getTagValue());
            }
            //是否存在额外uid信息
            if (datum.getBarcode() != null && !datum.getBarcode().isEmpty()) {
                //明细表
                InOrderLine matchedLine = new InOrderLine();
                // matchedLine starts as a placeholder and is replaced by the order line with the
                // same barcode; from then on it is an element of inOrderLinesByInOrderId, so the
                // operQty increments below change the list that updateData writes.
                boolean lineFound = false;
                //是否存在明细表中
                for (InOrderLine inOrderLine : inOrderLinesByInOrderId) {
                    if (BaseAppActivity.isStrCompare(inOrderLine.getBarcode(), datum.getBarcode())) {
                        matchedUid = null;
                        lineFound = true;
                        matchedLine = inOrderLine;
                        break;
                    }
                }
                if (lineFound) {
                    //是否存在已完成集合中
                    for (InOrderUid savedUid : allInOrderUid) {
                        if (BaseAppActivity.isStrCompare(savedUid.getEpc(), datum.getTagValue())) {
                            matchedUid = null;
                            // An EPC already counted is a repeat, status 4, and changes no counts
                            // on the line or uid.
                            if (savedUid.getOperQty() == 1) {
                                //完成
                                matchedUid = savedUid;
                                status = 4;
                            } else {
                                //用于上传明细
                                matchedLine.setOperQty(matchedLine.getOperQty() + 1);
                                matchedLine.markUpdated();
                                uploadInOrderLine.add(matchedLine);
                                matchedUid = savedUid;
                                // The stored uid becomes counted and is added to allInOrderUid,
                                // the list updateData writes with updateInOrderUids.
                                savedUid.setOperQty(1);
                                savedUid.markUpdated();
                                allInOrderUid.add(savedUid);
                                status = 1;
                            }
                            break;
                        }
                    }
                    if (matchedUid == null) {
                        //唯一码明细
                        matchedLine.setOperQty(matchedLine.getOperQty() + 1);
                        matchedLine.markUpdated();
                        uploadInOrderLine.add(matchedLine);

                        // No stored uid matches, so a new record is built with qty 0 and operQty 1
                        // and put in saveInOrderUid; it is saved only if the user confirms in the
                        // dialog below.
                        matchedUid = new InOrderUid();
                        matchedUid.setInOrderId(inOrder.getId());
                        matchedUid.setSkuName(datum.getSkuName());
                        matchedUid.setSkuId(datum.getSkuId());
                        matchedUid.setInCaseId(matchedLine.getInCaseId());
                        matchedUid.setBarcode(datum.getBarcode());
                        matchedUid.setShowBarcode(Config.showBarcodeInfo(datum.getBarcode(), datum.getSkuSourceCode(), datum.getProductCode(), datum.getProductName(), datum.getProductColorCode(), datum.getProductColorName(), datum.getProductSizeCode(), datum.getProductSizeName()));
                        matchedUid.setEpc(datum.getTagValue());
                        matchedUid.setIsUpload("0");
                        matchedUid.setIsError("0");
                        // The server's boolean is stored as the string "1" or "0".
                        if (datum.isEnableUniqueCode()) {
                            matchedUid.setEnableUniqueCode("1");
                        } else {
                            matchedUid.setEnableUniqueCode("0");
                        }
                        matchedUid.setQty(0);
                        matchedUid.setOperQty(1);
                        //用于生成优化列表
                        saveInOrderUid.add(matchedUid);
                        status = 2;
                    }
                } else {
                    // A barcode the order has no line for is an extra tag, status 3, counted as an
                    // error.
                    matchedUid = null;
                    status = 3;
                }
            }
            epcClassify(datum, status);
        }

        // Each tag left in datas had no server result, so it becomes an error row with an empty
        // barcode. For example, sending 5 tags and getting 3 results leaves 2 such rows and adds 2
        // to errorSize.
        for (String tag : datas) {
            Map epc = new HashMap();
            epc.put("barcode", "");
            epc.put("showBarcode", "null");
            epc.put("epc", tag);
            epc.put("status", getString(R.string.default_label_status_tv_1));
            errorSize++;
            allMap.add(epc);
        }
        //存在error epc时标记异常
        if (errorSize > 0) {
            // errorSize covers the whole session, so an error in any batch marks the order
            // abnormal; updateData then saves the flag with the order.
            inOrder.setAbnormal(1);
        } else {
            inOrder.setAbnormal(0);
        }
        if (falg) {
            // The remaining tags are copied before removeAll, then saveData sends the next batch;
            // nothing is written until the last batch.
            List<String> batchTags = new ArrayList<>();
            batchTags.addAll(datas);

            tags.removeAll(batchTags);
            saveData();
        } else {
            // After the last batch, new uid records are listed for the user: common keeps them
            // with updateData(true), reset drops them with updateData(false). Without any new
            // records, the data is written directly.
            if (BaseAppActivity.isListNotEmpty(saveInOrderUid)) {
                InBoundEpcByBarcodeAdapter inBoundEpcByBarcodeAdapter = new InBoundEpcByBarcodeAdapter(getActivity(), saveInOrderUid);
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                @SuppressLint("InflateParams") View view = View.inflate(getActivity(), R.layout.in_bound_epc_warning_layout, null);
                ListView warningList = view.findViewById(R.id.warning_list);
                final TextView common = view.findViewById(R.id.warning_list_common);
                TextView reset = view.findViewById(R.id.warning_list_reset);
                warningList.setAdapter(inBoundEpcByBarcodeAdapter);
                builder.setView(view);
                final AlertDialog show = builder.show();
                common.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateData(true);
                        show.dismiss();
                    }
                });
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                        updateData(false);
                    }
                });
            } else {
                updateData(true);
            }
        }
    }


    /**
     * Applies the session to the order and queues the writes; isUpdata chooses whether the new uid
     * records are kept.
     */
    private void updateData(final boolean isUpdata) {
        //重置失败
        if (!isUpdata) {
            // Reset takes back the line increments made for new records: each new uid lowers the
            // first line with its barcode by 1, matching the +1 made in screenData.
            for (InOrderUid inOrderUid : saveInOrderUid) {
                for (InOrderLine inOrderLine : inOrderLinesByInOrderId) {
                    if (BaseAppActivity.isStrCompare(inOrderLine.getBarcode(), inOrderUid.getBarcode())) {
                        inOrderLine.setOperQty(inOrderLine.getOperQty() - 1);
                        break;
                    }
                }
            }
            // Order operQty grows by the status 1 count, plus the status 2 count when new records
            // are kept. With 2 status 1 tags and 3 status 2 tags, confirm adds 5 and reset adds 2.
            inOrder.setOperQty(inOrder.getOperQty() + epcSize);
        } else {
            inOrder.setOperQty(inOrder.getOperQty() + epcSize + warningSize);
        }
        inOrder.markUpdated();

        // Lines, uids and the order are written at once in one transaction; the order level
        // recount then runs as a second one.
        BaseAppActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                //更新明细
                BaseAppActivity.inBoundBusiness.updateInOrderLines(inOrderLinesByInOrderId);
                //更新所有未完成
                BaseAppActivity.inBoundBusiness.updateInOrderUids(allInOrderUid);
                //添加未完成扫描
                if (isUpdata && BaseAppActivity.isListNotEmpty(saveInOrderUid)) {
                    // New records are saved only on confirm, so after a reset they never reach the
                    // database.
                    BaseAppActivity.inBoundBusiness.saveInOrderUids(saveInOrderUid);
                }
                BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);
            }
        });
        BaseAppActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                //更新主表数据
                BaseAppActivity.inBoundBusiness.updateInOrderByOrderId(inOrder.getId(), null);
            }
        });
        // After a fixed 500 ms delay the view is reloaded with the written data and the progress
        // dialog opened in saveData is closed.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // initView reloads the lists and header; tags and counters are left for the next
                // start to clear.
                initView();
                stopProgressDialog(null);
            }
        }, 500);
    }


    /**
     * Builds one result row per status and raises its counter: 1 adds to epcSize, 2 to
     * warningSize, 0 and 3 to errorSize, 4 to operQtySize. Each row carries the barcode, the
     * Config.showBarcodeInfo display text, the epc and a status label.
     */
    private void epcClassify(CheckSkuTagResponse.DataBean dataBean, int status) {
        Map epc = null;
        switch (status) {
            case 1://非唯一码
                epc = new HashMap();
                epc.put("barcode", dataBean.getBarcode());
                epc.put("showBarcode", Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(), dataBean.getProductCode(), dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(), dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                epc.put("epc", dataBean.getTagValue());
                epc.put("status", getString(R.string.default_label_status_tv_2));
                epcSize++;
                break;
            case 0://不存在
                epc = new HashMap();
                // Without a barcode, the row uses an empty barcode and the text "null" for
                // showBarcode, the same form screenData uses for unanswered tags.
                epc.put("barcode", "");
                epc.put("showBarcode", "null");
                epc.put("epc", dataBean.getTagValue());
                epc.put("status", getString(R.string.default_label_status_tv_1));
                errorSize++;
                break;
            case 2://新增唯一码
                epc = new HashMap();
                epc.put("barcode", dataBean.getBarcode());
                epc.put("showBarcode", Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(), dataBean.getProductCode(), dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(), dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                epc.put("epc", dataBean.getTagValue());
                epc.put("status", getString(R.string.default_label_status_tv_10));
                warningSize++;
                break;
            case 3://额外签
                epc = new HashMap();
                epc.put("barcode", dataBean.getBarcode());
                epc.put("showBarcode", Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(), dataBean.getProductCode(), dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(), dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                epc.put("epc", dataBean.getTagValue());
                epc.put("status", getString(R.string.default_label_status_tv_11));
                errorSize++;
                break;
            case 4://重复扫描
                epc = new HashMap();
                epc.put("barcode", dataBean.getBarcode());
                epc.put("showBarcode", Config.showBarcodeInfo(dataBean.getBarcode(), dataBean.getSkuSourceCode(), dataBean.getProductCode(), dataBean.getProductName(), dataBean.getProductColorCode(), dataBean.getProductColorName(), dataBean.getProductSizeCode(), dataBean.getProductSizeName()));
                epc.put("epc", dataBean.getTagValue());
                epc.put("status", getString(R.string.default_label_status_tv_6));
                operQtySize++;
                break;
        }
        allMap.add(epc);
    }


    @OnClick({R.id.in_bound_order_rfid_error, R.id.out_bound_order_rfid_back, R.id.in_bound_order_rfid_result, R.id.iv_close_open})
    public void onViewClicked(View view) {
        // While reading, the navigation buttons only show a toast; iv_close_open toggles reading.
        switch (view.getId()) {
            case R.id.out_bound_order_rfid_back:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    break;
                }
                // Goes back and has the details fragment reload its data, so it shows the new
                // counts.
                getActivity().onBackPressed();
                mInBoundOrderDetailsFragment.initData();
                break;
            case R.id.in_bound_order_rfid_result:
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    break;
                }
                // Opens the rows built by epcClassify and screenData.
                add(getActivity(), new InBoundOrderEpcDetailsFragment(allMap), true);
                break;
            case R.id.in_bound_order_rfid_error://不存在Epc条码集合
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    break;
                }
                add(getActivity(), new InBoundEpcByBarcodeDetailsFragment(inOrder), true);
                break;
            case R.id.iv_close_open:
                readOrClose();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key Config.setKeyCodeDown recognises toggles reading when a user is logged in and
        // opens login otherwise; in both cases the event is consumed.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        }
        // Only the first back event counts, so a held key does not repeat it; while reading, a
        // toast asks to stop the scan first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (scanFlag) {
                showToast("请先停止RFID扫描...");
            } else {
                getActivity().onBackPressed();
                mInBoundOrderDetailsFragment.initData();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
