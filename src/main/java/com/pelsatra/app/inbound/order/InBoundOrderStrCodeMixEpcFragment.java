/*
 * Runs an RFID receiving screen for one inbound order. A handheld reader collects distinct tag
 * EPCs while a spinner's speed follows the read rate. Stopping the read sends the tags to the
 * server in slices of at most 1000 for SKU lookup. Each returned tag is sorted against the order's
 * lines and stored UIDs into normal, duplicate, over quantity, unknown or status 4, and accepted
 * tags become UID records, higher line quantities or new lines, written through the business
 * layer's execute. The lines load in onCreate, views must be bound before refresh writes labels,
 * and readOrClose alternates start and stop.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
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
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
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
 * 订单扫描页面
 */
@SuppressLint("ValidFragment")
public class InBoundOrderStrCodeMixEpcFragment extends BaseFragment {

    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.order_sum)
    TextView orderSum;
    @BindView(R.id.tv_scan_operate_sum)
    TextView tvScanOperateSum;
    @BindView(R.id.tv_scan_error_sum)
    TextView tvScanErrorSum;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.btn_scan_result)
    TextView btnScanResult;
    @BindView(R.id.out_bound_case_rfid_title)
    TextView outBoundCaseRfidTitle;

    /**
     * Created in initScanPresenter with this order's stored EPCs; readOrClose starts and stops
     * reading through it, and its listener feeds the tags list.
     */
    private ScanPresenter scanPresenter;

    @BindView(R.id.scan_order_code)
    TextView scanOrderCode;

    /**
     * Loaded in onCreate; saveSuccessEpc matches tags against it by barcode, then by product code,
     * and addNewData appends new lines so later tags with that barcode match them.
     */
    private List<InOrderLine> inOrderLines = new ArrayList<>();//订单明细集合 --当原订单明细不足时添加到数据库中
    /**
     * Filled only by addNewData; written through saveInBoundInOrderLines in each batch's
     * background job, then cleared.
     */
    private List<InOrderLine> AddInOrderLines = new ArrayList<>();//当原订单明细不足时添加到数据库中
    /**
     * Starts as the UIDs loaded in refresh; addInOrderUid and addNewData append each accepted tag,
     * so a later read of the same EPC is classified as a duplicate.
     */
    private List<InOrderUid> inOrderUids = new ArrayList<>();// 同一订单内部UID获取
    /**
     * Distinct EPCs read in the current session, in read order; saveData sends it in slices and
     * screenData removes the processed entries.
     */
    private List<String> tags = new ArrayList<>();

    @BindView(R.id.scan_order)
    TextView scanOrder;

    /**
     * Counts every non-normal tag over all slices of one session; reset when a scan starts, and
     * any nonzero value marks the order abnormal.
     */
    int errorNum = 0;//错误标签数

    int sumNumber = 0;//总数
    private Animation anim;
    private boolean scanFlag = false;// 当前扫描状态
    /**
     * Set when the check request fails, so the next start keeps the unsent tags for another
     * attempt instead of clearing them.
     */
    private boolean scanError = false;//担当前扫描过程中多次触发时时进行控制
    /**
     * One map per classified tag with barcode, showBarcode, epc and status text; handed to the
     * error detail screens and cleared when a scan starts.
     */
    public List<Map> allMap = new ArrayList<>();
    /**
     * Reset at the start of each screenData call, so it holds one batch's normal tags, which are
     * then added to the order's received count.
     */
    private int size = 0;//用来接受正常EPC总数
    /**
     * readOrClose only zeroes its label, so the count redrawn after a save includes earlier
     * sessions of this fragment.
     */
    public int success = 0;

    private int readCount = 0;
    private Timer mTimer;
    private InBoundOrderStrCodeMixEpcFragment instance;
    /**
     * True while the slice in flight is 1000 tags with more behind it; decides whether screenData
     * sends the next slice or finishes.
     */
    private boolean falg = false;
    private InBoundOrderDetailsFragment mInBoundOrderDetailsFragment;
    private InOrder inOrder;

    /**
     * Takes the details screen, which is reloaded when leaving, and the order being received; the
     * lint suppression on the class covers this non-default constructor.
     */
    public InBoundOrderStrCodeMixEpcFragment(InBoundOrderDetailsFragment mInBoundOrderDetailsFragment, InOrder inOrder) {
        super();
        this.mInBoundOrderDetailsFragment = mInBoundOrderDetailsFragment;
        this.inOrder = inOrder;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be loaded before any check response arrives, because saveSuccessEpc reads these
        // lines.
        inOrderLines = InBoundActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());// 订单明细
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_rfid_layout, container, false);
        // Binding must come first, because initView and refresh write into the bound views.
        ButterKnife.bind(this, view);
        // Kept so the cross-size detail screen can be handed this fragment.
        instance = this;

        initData();
        initTask();
        initView();
        this.initScanPresenter();

        return view;
    }

    private void initData() {
        this.readCount = 0;
        // The spinner animation is built once and reused; the timer later changes only its
        // duration.
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setFillAfter(true);//动画停留在结束位置
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask() {
        // Ticks every 500 ms starting at once, on the Timer's own thread, until onDestroyView
        // cancels it.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tag callback bumps readCount for every read; more than 10 reads in the last 500
                // ms speeds the spinner up, and the counter resets every tick.
                if (InBoundOrderStrCodeMixEpcFragment.this.readCount > 10) {
                    // Example: 14 reads in the last tick give a 1000 ms rotation, 6 reads give
                    // 5000 ms.
                    setAnimDuration(1000);
                } else if (InBoundOrderStrCodeMixEpcFragment.this.readCount >= 0 && InBoundOrderStrCodeMixEpcFragment.this.readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);
    }


    @Override
    public void onDestroyView() {
        // Stopping the ticks here keeps the timer from touching the animation after the views are
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    private void setAnimDuration(int time) {
        // Only a change of duration resets the animation, so the spinner doesn't restart on every
        // tick at the same speed.
        if (anim.getDuration() != time) {
            anim.setDuration(time);
            anim.reset();
        }
        // Zeroed on every tick whether or not the duration changed, which makes readCount a count
        // per tick.
        this.readCount = 0;
    }

    private void initView() {
        btnScanResult.setText(getString(R.string.inbound_order_epc_mixf_error_text_1));
        scanOrderCode.setText(inOrder.getOrderName());
    }

    // 初始化扫描类的方法
    public void initScanPresenter() {
        // refresh must run first: it loads the order's UIDs, which give both the EPC list for
        // initMap and the starting data of the duplicate check.
        List<String> list = refresh();
        this.scanPresenter = new ScanPresenter(getActivity());
        this.scanPresenter.initData();
        this.scanPresenter.setMode(1);
        this.scanPresenter.initMap(list);
        this.scanPresenter.setReadDataModel(0); // 读到所有数据（入库读数据）
        this.scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);// 设置扫描功率
        this.scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String tag) {
                // Every read counts toward the spinner speed, repeats included; only the first
                // read of an EPC is kept, beeps and updates the on-screen total.
                InBoundOrderStrCodeMixEpcFragment.this.readCount++;
                if (!tags.contains(tag)) {
                    tags.add(tag);
                    BaseAppActivity.soundUtils.play(1);
                    sumNum.setText(String.valueOf(tags.size()));
                }
            }
        });
    }

    // 订单中所有EPC
    private List<String> refresh() {
        List<String> list = new ArrayList<>();// 返回的EPC标签数据集合
        // The UIDs stored under the "0" filter become both the presenter's EPC list and
        // inOrderUids.
        inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId(), "0");// 同一单内部UID获取
        for (InOrderUid o : inOrderUids) {
            list.add(o.getEpc());
        }
        // Shows ordered quantity over received quantity, for example 20/5.
        orderSum.setText(inOrder.getQty() + "/" + inOrder.getOperQty() + "");
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + success);
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
        sumNum.setText("0");
        return list;
    }


    /**
     * 按键触发的开始扫描
     */
    public void readOrClose() {
        // One toggle serves both the trigger key and the button: each call flips between starting
        // and stopping.
        scanFlag = !scanFlag;
        if (scanFlag) {
            tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
            tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
            // After a failed check request the collected tags stay, so the next stop resends them;
            // otherwise a new session starts empty.
            if (!scanError) {
                tags.clear();
                sumNum.setText("0");
            } else {
                scanError = false;
            }
            // Results and per-session counters restart here; success is not cleared.
            allMap.clear();
            size = 0;
            errorNum = 0;
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            this.scanPresenter.startReadRfid(this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            this.scanPresenter.stopReadRfid();
            // Stopping always saves what was read.
            saveData();// 自动点击保存按钮
        }
    }


    /**
     * 保存扫描到的标签，每次最多提交1000个
     */
    private void saveData() {
        // Nothing read means no dialog and no request.
        if (tags.size() == 0) {
            return;
        }
        startProgressDialog(getString(R.string.default_load_save_data));
        // Example: 2500 tags go out as 1000, then 1000, then 500; falg stays true until the slice
        // that fits, when it turns false.
        if (tags.size() > 1000) {
            // subList is a view of tags, so the removals screenData makes also shrink the shared
            // list.
            saveDatas(tags.subList(0, 1000));
            falg = true;
        } else {
            saveDatas(tags);
            falg = false;
        }
    }

    private void saveDatas(final List<String> tags) {
        // The callback runs later; the next slice is sent from screenData only after this one has
        // been processed.
        BaseAppActivity.requestManager.checkSkuTag(tags, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) result;
                // Read before screenData, which may start the next slice and change falg; only the
                // final slice closes the dialog here.
                boolean lastBatch = !falg;
                // A missing or empty response still goes through screenData with an empty list, so
                // every sent tag is then recorded as unknown.
                if (checkSkuTagResponse != null && checkSkuTagResponse.getData() != null && checkSkuTagResponse.getData().size() > 0) {
                    screenData(checkSkuTagResponse.getData(), tags);
                } else {
                    List<CheckSkuTagResponse.DataBean> list = new ArrayList<>();
                    screenData(list, tags);
                }
                if (lastBatch) {
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T result) {
                // The unprocessed tags stay in the list, and the next start keeps them.
                scanError = true;
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) result;
                alertDialogError(checkSkuTagResponse.getError());
                stopProgressDialog(null);
            }

        });
    }

    /**
     * 筛选数据
     *
     * @param dataBeans
     */
    private void screenData(List<CheckSkuTagResponse.DataBean> dataBeans, final List<String> tags) {
        // Classifies one checked batch, records the tags the server did not return as unknown,
        // updates the order and queues the database writes, then either sends the next slice or
        // finishes.
        final List<InOrderUid> inOrderUidList = new ArrayList<>();
        final List<InOrderLine> inOrderLineList = new ArrayList<>();
        size = 0;
        for (final CheckSkuTagResponse.DataBean dataBean : dataBeans) {
            // Each returned tag is taken out of the batch list, so whatever remains at the end is
            // the tags the server did not return.
            if (tags.contains(dataBean.getTagValue())) {
                tags.remove(dataBean.getTagValue());
            }
            String showBarcode = dataBean.getBarcode();

            // No barcode from the server means an unknown tag, status 0, with nothing stored.
            if (showBarcode == null || showBarcode.isEmpty()) {

                epcClassify(dataBean, 0);
                continue;
            }
            int status = 0;
            // When the inbound save-tag setting is neither "true" nor "TRUE", the tag is matched
            // against the order with 3 as fallback; when it is set, the tag gets status 4 and
            // nothing is stored for it.
            if (!LoginHelper.getInboundSaveTagValue(getActivity()).equals("true") && !LoginHelper.getInboundSaveTagValue(getActivity()).equals("TRUE")) {
                status = saveSuccessEpc(inOrderUidList, inOrderLineList, dataBean, 3);
            } else {
                status = 4;
            }
            epcClassify(dataBean, status);
        }

        // Sent tags missing from the response count as errors and are shown with the unknown
        // status.
        for (String tag : tags
                ) {
            Map map = new HashMap();
            map.put("barcode", "");
            map.put("showBarcode", "null");
            map.put("epc", tag);
            map.put("status", getString(R.string.default_label_status_tv_1));
            errorNum++;
            allMap.add(map);
        }
        // Only this batch's normal tags are added; for example a received count of 10 plus 3
        // normal tags gives 13.
        inOrder.setOperQty(inOrder.getOperQty() + size);// 订单上传数量
        inOrder.markUpdated();
        // errorNum spans all slices of the session, so one error in an earlier slice keeps the
        // order abnormal.
        if (errorNum > 0) {
            inOrder.setAbnormal(1);
        } else {
            inOrder.setAbnormal(0);
        }

        // New lines, changed lines, new UIDs and the order are handed to the business layer
        // together as a single job.
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.saveInBoundInOrderLines(AddInOrderLines);// 添加新的订单明细
                InBoundActivity.inBoundBusiness.updateInOrderLines(inOrderLineList);// 修改旧的订单
                InBoundActivity.inBoundBusiness.saveInOrderUids(inOrderUidList);
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
            }
        });
        AddInOrderLines.clear();
        //判断当读取的数量》1000即精度时进行递归
        if (falg) {
            List<String> batchTags = new ArrayList<>();
            batchTags.addAll(tags);
            this.tags.removeAll(batchTags);
            saveData();
        } else {
            // Reached only after the final slice; a user class of "VIP" selects the _s update
            // routine.
            if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
                BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The VIP branch differs from the other only in which order update routine
                        // it calls; both run after the line and UID writes have finished.
                        BaseAppActivity.inBoundBusiness.updateInOrderByOrderId_s(inOrder.getId(), null);
                    }
                });
            } else {
                BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.inBoundBusiness.updateInOrderByOrderId(inOrder.getId(), null);
                    }
                });
            }

            // The counts are redrawn and the progress dialog is closed after a short fixed delay.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // updataData also zeroes the read total and may play the completion sound; the
                    // 500 ms delay is fixed and does not wait for the queued jobs.
                    updataData();
                    stopProgressDialog(null);
                }
            }, 500);
        }


    }

    /**
     * Returns 1 for an accepted tag, 2 when its EPC is already in inOrderUids, 3 when it would
     * exceed the line quantity without overcharge, or the incoming status when nothing matches.
     * Accepting a tag also records it, through addInOrderUid after a barcode match or addNewData
     * after a product-code match.
     */
    private int saveSuccessEpc(List<InOrderUid> inOrderUidList, List<InOrderLine> inOrderLineList, CheckSkuTagResponse.DataBean dataBean, int status) {
        // 判断当前订单明细是否允许解绑
        if (dataBean.isAllowUnbind()) {
            // The caller already passes 3, so the starting status stays 3 here.
            status = 3;
        }
        boolean flag = false;
        // 订单中包含的的商品
        for (InOrderLine orderLine : inOrderLines
             ) {
            // Only the first line with an equal barcode is examined; the break below ends the
            // search whether or not the tag was accepted.
            if (orderLine.getBarcode().equals(dataBean.getBarcode())) {
                // 校验订单中是否存在队友EPC，此时与数据库中所有的EPC进行对比，防止重复扫描
                for (InOrderUid uid : inOrderUids
                     ) {
                    // Comparing against every known UID, including those added earlier in this
                    // batch, catches an EPC that was received before.
                    if (uid.getEpc().equals(dataBean.getTagValue())) {
                        status = 2;
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    //  判断是否超过当前订单最大可收货数量，超过订单数量，不准收货
                    if (orderLine.getQty() >= orderLine.getOperQty() + 1) {
                        addInOrderUid(inOrderUidList, inOrderLineList, dataBean, orderLine);
                        status = 1;
                    } else {
                        // 订单是否允许超订,未配置为0;1为配置
                        if (inOrder.getIsOvercharge().equals("1")) {
                            addInOrderUid(inOrderUidList, inOrderLineList, dataBean, orderLine);
                            status = 1;
                        } else {
                            status = 3;
                        }
                    }
                }
                flag = true;
                break;
            }
        }
        // A tag matching neither barcode nor product code returns the status it came in with,
        // which is 3 from screenData.
        if (!flag) {
            //  订单不包含当前sku
            for (InOrderLine line : inOrderLines
                 ) {
                // The fallback matches on product code: the first line sharing it gets a new line
                // for this barcode, accepted with no quantity check.
                if (BaseAppActivity.isStrCompare(line.getProductCode(), dataBean.getProductCode())) {
                    addNewData(inOrderUidList, dataBean, line);
                    status = 1;
                    break;
                }
            }
        }
        return status;
    }

    // 往订单中添加商品
    private void addNewData(List<InOrderUid> inOrderUidList, CheckSkuTagResponse.DataBean dataBean, InOrderLine line) {
        // Builds a line for an unplanned barcode under the matched line's case and product code,
        // with quantity 0 and one received, plus its UID. Because the line joins inOrderLines, the
        // next tag with this barcode matches it by barcode, where 0 >= 2 fails, so that tag is
        // accepted only if the order allows overcharge.
        InOrderLine inOrderLine = new InOrderLine();
        inOrderLine.setInOrderId(inOrder.getId());
        inOrderLine.setInCaseId(line.getInCaseId());
        inOrderLine.setSkuName(dataBean.getSkuName());
        inOrderLine.setSkuId(dataBean.getSkuId());
        inOrderLine.setBarcode(dataBean.getBarcode());
        inOrderLine.setShowBarcode(dataBean.getBarcode());
        inOrderLine.setProductCode(line.getProductCode());
        inOrderLine.setEnableUniqueCode("1");
        inOrderLine.setMultiBarcodeId("");
        inOrderLine.setOperQty(1);
        inOrderLine.setQty(0);
        // Added to both lists: inOrderLines for matching later tags, AddInOrderLines for the
        // insert in screenData's job.
        inOrderLines.add(inOrderLine);
        AddInOrderLines.add(inOrderLine);
        InOrderUid inOrderUid = new InOrderUid();
        inOrderUid.setInOrderId(inOrder.getId());
        inOrderUid.setSkuName(dataBean.getSkuName());
        inOrderUid.setSkuId(dataBean.getSkuId());
        inOrderUid.setInCaseId(line.getInCaseId());
        inOrderUid.setBarcode(dataBean.getBarcode());
        inOrderUid.setShowBarcode(Config.showBarcodeInfo(dataBean.getBarcode(),
                dataBean.getSkuSourceCode(),
                dataBean.getProductCode(),
                dataBean.getProductName(),
                dataBean.getProductColorCode(),
                dataBean.getProductColorName(),
                dataBean.getProductSizeCode(),
                dataBean.getProductSizeName()));
        inOrderUid.setEpc(dataBean.getTagValue());
        inOrderUid.setIsUpload("0");
        inOrderUid.setIsError("0");
        if (dataBean.isEnableUniqueCode()) {
            inOrderUid.setEnableUniqueCode("1");
        } else {
            inOrderUid.setEnableUniqueCode("0");
        }
        inOrderUid.setQty(1);
        inOrderUid.setOperQty(1);
        inOrderUidList.add(inOrderUid);
        inOrderUids.add(inOrderUid);
    }

    /**
     * 更新页面数值
     */
    private void updataData() {
        // Redraws ordered over received quantity and the success and error counts after a save,
        // and zeroes the read total; the completion sound plays when received equals ordered.
        orderSum.setText(inOrder.getQty() + "/" + inOrder.getOperQty() + "");
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + success);
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
        sumNum.setText("0");
        if (inOrder.getQty() == inOrder.getOperQty()) {
            BaseAppActivity.soundUtils.play(6);
        }
    }


    /**
     * 收货数量是否超量
     *
     * @param inOrderUidList
     * @param dataBean
     * @param i
     */
    private void addInOrderUid(List<InOrderUid> inOrderUidList, List<InOrderLine> inOrderLineList, CheckSkuTagResponse.DataBean dataBean, InOrderLine i) {
        // 完成收货数量，加一
        i.setOperQty(i.getOperQty() + 1);
        // The line goes into inOrderLineList for the update call; a line hit by several tags in
        // one batch appears that many times in the list.
        i.markUpdated();
        inOrderLineList.add(i);
        // The UID carries the line's case id and is flagged as neither uploaded nor an error.
        InOrderUid inOrderUid = new InOrderUid();
        inOrderUid.setInOrderId(inOrder.getId());
        inOrderUid.setSkuName(dataBean.getSkuName());
        inOrderUid.setSkuId(dataBean.getSkuId());
        inOrderUid.setInCaseId(i.getInCaseId());
        inOrderUid.setBarcode(dataBean.getBarcode());
        inOrderUid.setShowBarcode(Config.showBarcodeInfo(dataBean.getBarcode(),
                dataBean.getSkuSourceCode(),
                dataBean.getProductCode(),
                dataBean.getProductName(),
                dataBean.getProductColorCode(),
                dataBean.getProductColorName(),
                dataBean.getProductSizeCode(),
                dataBean.getProductSizeName()));
        inOrderUid.setEpc(dataBean.getTagValue());
        inOrderUid.setIsUpload("0");
        inOrderUid.setIsError("0");
        if (dataBean.isEnableUniqueCode()) {
            inOrderUid.setEnableUniqueCode("1");
        } else {
            inOrderUid.setEnableUniqueCode("0");
        }
        inOrderUid.setQty(1);
        inOrderUid.setOperQty(1);
        inOrderUidList.add(inOrderUid);
        inOrderUids.add(inOrderUid);
    }

    /**
     * 标签分类存储，附带数量统计
     *
     * @param dataBean
     * @param status
     */
    private void epcClassify(CheckSkuTagResponse.DataBean dataBean, int status) {
        // Statuses 0, 2, 3 and 4 count as errors, and 1 counts toward success and size. Every
        // status passed in this class is one of these, so map is never null when it is added.
        Map map = null;
        switch (status) {
            /**
             * 0为未知标签
             * 1为正常标签
             * 2为重复标签
             * 3为超量标签
             * 4为不在本订单
             */
            case 0:
                map = new HashMap();
                // Unknown tags have no barcode, so only the EPC is filled; screenData uses the
                // same shape for tags missing from the response.
                map.put("barcode", "");
                map.put("showBarcode", "null");
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_1));
                errorNum++;
                break;
            case 1:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("showBarcode", Config.showBarcodeInfo(dataBean.getBarcode(),
                        dataBean.getSkuSourceCode(),
                        dataBean.getProductCode(),
                        dataBean.getProductName(),
                        dataBean.getProductColorCode(),
                        dataBean.getProductColorName(),
                        dataBean.getProductSizeCode(),
                        dataBean.getProductSizeName()));
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_2));
                size++;
                success++;
                break;
            case 2:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("showBarcode", Config.showBarcodeInfo(dataBean.getBarcode(),
                        dataBean.getSkuSourceCode(),
                        dataBean.getProductCode(),
                        dataBean.getProductName(),
                        dataBean.getProductColorCode(),
                        dataBean.getProductColorName(),
                        dataBean.getProductSizeCode(),
                        dataBean.getProductSizeName()));
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_3));
                errorNum++;
                break;
            case 3:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("showBarcode", Config.showBarcodeInfo(dataBean.getBarcode(),
                        dataBean.getSkuSourceCode(),
                        dataBean.getProductCode(),
                        dataBean.getProductName(),
                        dataBean.getProductColorCode(),
                        dataBean.getProductColorName(),
                        dataBean.getProductSizeCode(),
                        dataBean.getProductSizeName()));
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_4));
                errorNum++;
                break;
            case 4:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("showBarcode", Config.showBarcodeInfo(dataBean.getBarcode(),
                        dataBean.getSkuSourceCode(),
                        dataBean.getProductCode(),
                        dataBean.getProductName(),
                        dataBean.getProductColorCode(),
                        dataBean.getProductColorName(),
                        dataBean.getProductSizeCode(),
                        dataBean.getProductSizeName()));
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_5));
                errorNum++;
                break;
        }
        allMap.add(map);
    }


    @OnClick({R.id.out_bound_case_rfid_back, R.id.iv_close_open, R.id.btn_scan_result, R.id.btn_error_result})
    public void onClick(View view) {
        // Taps closer together than SecondClickUtils allows are ignored.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_case_rfid_back://返回按钮
                    // Leaving is refused while reading; on leaving, the details screen reloads its
                    // data.
                    if (scanFlag) {
                        showToast(getString(R.string.default_please_read_close));
                    } else {
                        getActivity().onBackPressed();
                        mInBoundOrderDetailsFragment.initData();
                    }
                    break;
                case R.id.iv_close_open:
                    // Reading requires a logged-in user; otherwise the login screen opens.
                    if (Config.getCurrentUser() != null) {
                        readOrClose();
                    } else {
                        // 跳转登陆页面
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
                case R.id.btn_scan_result:
                    add(getActivity(), new InBoundOrderEpcSuccessFragment(inOrder), true);
                    break;
                case R.id.btn_error_result:
                    // 跨码控制开关
                    if (LoginHelper.getShopInboundAllowCrossSizeSettings(getActivity())) {
                        add(getActivity(), new InBoundOrderStrCodeEpcDetailsFragment(allMap, inOrder, instance), true);

                    } else {
                        add(getActivity(), new InBoundOrderEpcDetailsFragment(allMap), true);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The reader's trigger key, as Config recognises it, toggles reading just like the button.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                // 跳转登陆页面
                LoginActivity.launchMe(getActivity());
            }
            return true;
        }
        // Only the first back-key event is handled, so holding the key doesn't repeat the back
        // action.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
            } else {
                getActivity().onBackPressed();
                mInBoundOrderDetailsFragment.initData();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
