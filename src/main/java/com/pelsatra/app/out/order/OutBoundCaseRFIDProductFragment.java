/*
 * Runs an RFID read session for one outbound order and case: a scan key or the open/close icon
 * toggles reading, read tags are checked by a server request, and the results are written to the
 * order, case, lines, uids and products. Tags gather in tags without duplicates; stopping sends
 * them in slices of at most 1000 to saveDatas, whose callback classifies each in screenData and
 * records rows in allMap. A Timer checks readCount every 500 ms to set the spinner speed. onBack
 * reinitializes whichever parent fragment built this one.
 */
package com.pelsatra.app.out.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.details.OutBoundCaseDetailsFragment;
import com.pelsatra.app.out.details.OutBoundCaseRFIDDetailsFragment;
import com.pelsatra.app.out.details.OutBoundCaseRFIDSuccessFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxCaseDetailsFragment;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderProduct;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The two constructors take the parent fragment to refresh on back, plus the order and case that
 * every saved line and uid is tied to; the ValidFragment suppression covers these non-default
 * constructors.
 */
@SuppressLint("ValidFragment")
public class OutBoundCaseRFIDProductFragment extends BaseFragment {
    @BindView(R.id.out_bound_case_rfid_title)
    TextView outBoundCaseRfidTitle;
    @BindView(R.id.scan_order_code)
    TextView scanOrderCode;
    @BindView(R.id.order_sum)
    TextView orderSum;
    @BindView(R.id.tv_scan_operate_sum)
    TextView tvScanOperateSum;
    @BindView(R.id.tv_scan_error_sum)
    TextView tvScanErrorSum;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.scan_order)
    TextView scanOrder;
    private OutBoundCaseRFIDProductFragment instance;
    /**
     * EPCs read in the current session, each kept once in order of first read; screenData removes
     * the ones it handles as batches are saved.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Created in onCreateView and cancelled in onDestroyView.
     */
    private Timer mTimer;
    /**
     * Abnormal tags in the current session: cleared when reading starts, then added to by every
     * batch, so across several 1000-tag batches it covers all of them and decides the case's
     * abnormal flag.
     */
    int errorNum = 0;
    int sumNumber = 0;
    private boolean scanFlag = false;
    /**
     * True while the batch being checked is a 1000-tag slice with more tags behind it, which makes
     * screenData start the next batch instead of refreshing the screen.
     */
    private boolean falg = false;
    /**
     * One row per classified tag, with barcode, epc and status keys, passed to the error result
     * screen.
     */
    List<Map> allMap = new ArrayList<>();
    /**
     * Matched tags in the current batch; screenData resets it and adds it to the order and case
     * quantities.
     */
    private int size = 0;
    /**
     * Matched tags since the fragment was created; unlike errorNum it is not cleared when a read
     * starts.
     */
    private int success = 0;
    //动画效果
    private Animation anim;
    /**
     * Reads reported since the last timer tick, duplicates included; the timer zeroes it every 500
     * ms.
     */
    private int readCount;
    private ScanPresenter scanPresenter;
    /**
     * saveSuccessEpc raises operQty on these and screenData saves the whole list.
     */
    List<OutOrderProduct> outOrderProducts;
    /**
     * Uids already stored for the order, reloaded by refresh; saveEpc appends each new uid.
     */
    List<OutOrderUid> outOrderUids;
    private OutBoundCaseDetailsFragment mOutBoundCaseDetailsFragment;
    private OutBoundOrderBoxCaseDetailsFragment mOutBoundOrderBoxCaseDetailsFragment;
    private OutOrder outOrder;
    private OutCase outCase;

    public OutBoundCaseRFIDProductFragment(OutBoundCaseDetailsFragment fragment, OutOrder outOrder, OutCase outCase) {
        mOutBoundCaseDetailsFragment = fragment;
        this.outOrder = outOrder;
        this.outCase = outCase;
    }

    public OutBoundCaseRFIDProductFragment(OutBoundOrderBoxCaseDetailsFragment fragment, OutOrder order, OutCase outCase) {
        mOutBoundOrderBoxCaseDetailsFragment = fragment;
        this.outOrder = order;
        this.outCase = outCase;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // outOrderProducts is loaded inside this runnable, and it has to be filled before a save
        // reaches saveSuccessEpc.
        showLoadingIndicatorlong(new Runnable() {

            @Override
            public void run() {
                outOrderProducts = OutBoundActivity.outBoundBusiness.findOutOrderProductByOutOrderId(outOrder.getId());
                hideLoadingIndicator();
            }
        }, 200, getString(R.string.default_load_loading));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_rfid_layout, container, false);
        // Binding comes first because initView and initScanPresenter write to the bound views.
        ButterKnife.bind(this, view);
        instance = this;
        initData();
        initTask();
        initView();
        initScanPresenter();

        return view;
    }

    private void initData() {
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    /**
     * On the Timer's thread, each 500 ms window with more than 10 reads sets the spin to 1000 ms
     * and 0 to 10 reads sets 5000 ms; for example 15 tags in one window speed it up and a quiet
     * window slows it again.
     */
    private void initTask() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            public void run() {
                if (readCount > 10) {
                    setAnimDuration(1000);
                } else if (readCount >= 0 && readCount <= 10) {
                    setAnimDuration(5000);
                }
            }
        }, 0, 500);
    }

    /**
     * The animation is reset only when the duration changes, so it does not restart on every tick;
     * readCount is zeroed either way to open the next window.
     */
    private void setAnimDuration(int duration) {
        if (anim.getDuration() != duration) {
            anim.setDuration(duration);
            anim.reset();
        }
        readCount = 0;
    }

    private void initView() {
        scanOrder.setText("单号:");
        scanOrderCode.setText(outOrder.getOrderName());
    }

    private void initScanPresenter() {
        // refresh must run before the presenter is set up, since it supplies the order's stored
        // EPCs passed to initMap and zeroes the counters on screen.
        List<String> datas = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(datas);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Counted before the duplicate check, so repeated reads of one tag still speed up
                // the spinner.
                readCount++;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(sumNum.getWindowToken(), 0);

                // Only a new EPC plays the sound and updates the count; a tag read many times
                // counts once.
                if (!tags.contains(epc)) {
                    tags.add(epc);
                    BaseAppActivity.soundUtils.play(1);
                    sumNum.setText(String.valueOf(tags.size()));
                }
            }
        }, new OnScanKeyDownListeren() {
            // The presenter's scan key toggles reading like the icon, but without the login check
            // done in onClick.
            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        });
    }

    /**
     * Only uids with a non-empty EPC are passed on.
     */
    private List<String> refresh() {
        List<String> datas = new ArrayList<String>();
        outOrderUids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutOrderId(outOrder.getId());
        for (OutOrderUid outOrderUid : outOrderUids) {
            if (outOrderUid.getEpc() != null && !outOrderUid.getEpc().isEmpty()) {
                datas.add(outOrderUid.getEpc());
            }
        }
        orderSum.setText(outOrder.getOperQty() + "");
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
        sumNum.setText("0");
        return datas;
    }

    /**
     * Unlike refresh, this shows the running success and error totals, while sumNum goes back to
     * 0.
     */
    private void updataData() {
        orderSum.setText(outOrder.getOperQty() + "");
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + success);
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
        sumNum.setText("0");
    }

    public void readOrClose() {
        // Each call flips the state, so one call starts reading and the next stops and saves.
        scanFlag = !scanFlag;
        if (scanFlag) { // 读取
            tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
            tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
            sumNum.setText("0");
            // A new session discards the previous tags and result rows; success is left as it is.
            tags.clear();
            allMap.clear();
            size = 0;
            errorNum = 0;
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(this);
        } else {
            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            // Saving starts only after the reader is stopped, using the tags gathered in this
            // session.
            saveData();
        }
    }

    private void saveData() {
        // With no tags nothing is sent and no progress dialog opens. More than 1000 tags go as a
        // slice of the first 1000; for example 2300 tags are checked as 1000, 1000 and 300 over
        // three rounds.
        if (tags.size() > 0) {
            startProgressDialog(getString(R.string.default_load_save_data));
            if (tags.size() > 1000) {
                // subList is a view, so tags removed from savedata in screenData leave tags as
                // well.
                saveDatas(tags.subList(0, 1000));
                falg = true;
            } else {
                saveDatas(tags);
                falg = false;
            }
        }
    }

    /**
     * savedata is either tags itself or a view of it, and screenData edits it.
     */
    private void saveDatas(final List<String> savedata) {
        BaseAppActivity.requestManager.checkSkuTag(savedata, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) result;
                // A null or empty response still goes through screenData with no beans, so every
                // sent tag is then recorded as an unknown tag.
                if (checkSkuTagResponse != null && checkSkuTagResponse.getData() != null && checkSkuTagResponse.getData().size() > 0) {
                    screenData(checkSkuTagResponse.getData(), savedata);
                } else {
                    List<CheckSkuTagResponse.DataBean> dataBeens = new ArrayList<>();
                    screenData(dataBeens, savedata);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the same response type to read its message, and the
                // dialog closes without screenData, so nothing is saved for this batch.
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) error;
                alertDialogError(checkSkuTagResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Each bean gets a code: 0 without a barcode, 4 when it is not in the warehouse and the shop
     * setting reads true or TRUE, otherwise saveSuccessEpc gives 1 for a product match or 6
     * without one. Tags the server did not return are then recorded as unknown. Example: 5 tags
     * and 3 beans coded 1, 0 and 4 give size 1 and four more errors.
     */
    private void screenData(List<CheckSkuTagResponse.DataBean> data, List<String> savedata) {
        final List<OutOrderUid> outOrderUids = new ArrayList<>();
        final List<OutOrderLine> outOrderLines = new ArrayList<>();
        final List<OutOrderLine> lines = new ArrayList<>();
        size = 0;
        for (CheckSkuTagResponse.DataBean dataBean : data) {
            // Removing handled tags leaves only the unreturned ones in savedata for the loop
            // below.
            if (savedata.contains(dataBean.getTagValue())) {
                savedata.remove(dataBean.getTagValue());
            }
            int isSaveEpc = 0;
            if (dataBean.getBarcode() == null || dataBean.getBarcode().isEmpty()) {//不存在
                isSaveEpc = 0;
            } else {
                if (dataBean.isInWarehouse()) {//存在 true 是在库内
                    isSaveEpc = saveSuccessEpc(outOrderUids, outOrderLines, lines, dataBean, 0);
                } else {
                    if (LoginHelper.getOutboundSaveTagValueShop(getActivity()).equals("true")||LoginHelper.getOutboundSaveTagValueShop(getActivity()).equals("TRUE")) {//开启该设置时，不在库内的直接拦截
                        isSaveEpc = 4;
                    } else {
                        isSaveEpc = saveSuccessEpc(outOrderUids, outOrderLines, lines, dataBean, 0);
                    }
                }
            }
            epcClassify(dataBean, isSaveEpc);
        }
        for (String epc : savedata) {
            Map map = new HashMap();
            map.put("barcode", "");
            map.put("epc", epc);
            map.put("status", getString(R.string.default_label_status_tv_1));
            errorNum++;
            allMap.add(map);
        }
        // The order and case grow by this batch's matched count only, since size was reset above.
        outOrder.setOperQty(outOrder.getOperQty() + size);
        outOrder.setStatus(getString(R.string.default_order_status_processing));//进行中
        outOrder.markUpdated();
        outCase.setOperQty(outCase.getOperQty() + size);
        // The case's qty and operQty both rise by the same amount.
        outCase.setQty(outCase.getQty() + size);
        outCase.setStatus(getString(R.string.default_order_status_processing));//进行中
        outCase.markUpdated();
        // errorNum covers the whole session, so an error in an earlier batch keeps the case
        // abnormal.
        if (errorNum > 0) {
            outCase.setAbnormal(1);
        } else {
            outCase.setAbnormal(0);
        }
        // Writes to the database run at once in one transaction, and the in-memory order and case
        // objects have already been updated here.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.updateOutOrderLines(outOrderLines);
                OutBoundActivity.outBoundBusiness.saveOutOrderUids(outOrderUids);
                OutBoundActivity.outBoundBusiness.update(outOrder);
                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                OutBoundActivity.outBoundBusiness.saveOutOrderLines(lines);
                OutBoundActivity.outBoundBusiness.saveOutOrderProduct(outOrderProducts);
            }
        });
        // When more tags wait, the unreturned tags of this slice are dropped from tags too, so the
        // next saveData call starts at the following slice.
        if (falg) {
            // The copy is needed because savedata may be a subList view of tags, which
            // tags.removeAll would invalidate while reading it.
            List<String> removeData = new ArrayList<>();
            removeData.addAll(savedata);
            tags.removeAll(removeData);
            saveData();
        } else {
            // The counters on screen are refreshed after a fixed 500 ms delay; the database writes
            // above have already finished.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updataData();
                    stopProgressDialog(null);
                }
            }, 500);
        }
    }

    /**
     * Returns 1 and increments the product's operQty when the tag's productCode matches an order
     * product, otherwise 6. The incoming resultCode is always overwritten.
     */
    private int saveSuccessEpc(List<OutOrderUid> outOrderUids, List<OutOrderLine> outOrderLines, List<OutOrderLine> lines, CheckSkuTagResponse.DataBean dataBean, int resultCode) {
        boolean hasProduct = false;
        for (OutOrderProduct outOrderProduct : outOrderProducts) {
            if (outOrderProduct.getProductCode().equals(dataBean.getProductCode())) {
                outOrderProduct.setOperQty(outOrderProduct.getOperQty() + 1);
                //保存到line和uid
                saveEpc(outOrderUids, lines, dataBean);
                hasProduct = true;
                resultCode = 1;
                break;
            }
        }
        if (!hasProduct) {
            resultCode = 6;
        }
        return resultCode;
    }

    /**
     * Tags with the same barcode in one batch share a line whose operQty goes up by one per tag; a
     * match is looked for only among this batch's new lines.
     */
    private void saveEpc(List<OutOrderUid> outOrderUids, List<OutOrderLine> lines, CheckSkuTagResponse.DataBean dataBean) {
        boolean isHave = false;
        for (OutOrderLine line : lines) {
            if (line.getBarcode().equals(dataBean.getBarcode())) {
                line.setOperQty(line.getOperQty() + 1);
                isHave = true;
                break;
            }
        }
        if (!isHave) {//没有这个barcode的line
            OutOrderLine outOrderLine = new OutOrderLine();
            outOrderLine.setOutOrderId(outOrder.getId());
            outOrderLine.setOutCaseId(outCase.getId());
            outOrderLine.setProductId("");
            outOrderLine.setSkuId(dataBean.getSkuId());
            outOrderLine.setBarcode(dataBean.getBarcode());
            outOrderLine.setProductCode(dataBean.getProductCode());
            if (outOrderLine.getSkuName() == null || outOrderLine.getSkuName().isEmpty()) {
                outOrderLine.setSkuName(dataBean.getSkuName());
            }
            outOrderLine.setMultiBarcodeId("");
            outOrderLine.setEnableUniqueCode("1");
            outOrderLine.setQty(0);
            outOrderLine.setOperQty(1);
            lines.add(outOrderLine);
        }
        // Each tag gets its own uid with qty and operQty 1, marked as not uploaded.
        OutOrderUid outOrderUid = new OutOrderUid();
        outOrderUid.setOutOrderId(outOrder.getId());
        outOrderUid.setOutCaseId(outCase.getId());
        outOrderUid.setSkuName(dataBean.getSkuName());
        outOrderUid.setBarcode(dataBean.getBarcode());
        outOrderUid.setEpc(dataBean.getTagValue());
        outOrderUid.setIsUpload("0");
        if (dataBean.isEnableUniqueCode()) {
            outOrderUid.setEnableUniqueCode("1");
        } else {
            outOrderUid.setEnableUniqueCode("0");
        }
        outOrderUid.setQty(1);
        outOrderUid.setOperQty(1);
        outOrderUids.add(outOrderUid);
        this.outOrderUids.add(outOrderUid);
    }

    /**
     * Code 1 adds to size and success and marks the row with the matched status; codes 0, 2, 4 and
     * 6 each add to errorNum with their own status, and code 0 leaves the barcode blank.
     */
    private void epcClassify(CheckSkuTagResponse.DataBean dataBean, int resultCode) {
        Map map = null;
        switch (resultCode) {
            case 0://不存在
                map = new HashMap();
                map.put("barcode", "");
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_1));
                errorNum++;
                break;
            case 1://存在
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_2));
                size++;
                success++;
                break;
            case 2:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_3));
                errorNum++;
                break;
            case 4:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_5));
                errorNum++;
                break;
            case 6:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_8));
                errorNum++;
            default:
                break;
        }
        allMap.add(map);
    }

    /**
     * While reading, leaving is refused with a toast, so the reader must be stopped first, which
     * also saves. After the back press, the parent given to the constructor reloads its data and
     * scan presenter.
     */
    private void onBack() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            getActivity().onBackPressed();
            if (mOutBoundOrderBoxCaseDetailsFragment != null) {
                mOutBoundOrderBoxCaseDetailsFragment.initData();
                mOutBoundOrderBoxCaseDetailsFragment.initScanPresenter();
            }
            if (mOutBoundCaseDetailsFragment != null) {
                mOutBoundCaseDetailsFragment.initData();
                mOutBoundCaseDetailsFragment.initScanPresenter();
            }
        }
    }

    @OnClick({R.id.out_bound_case_rfid_back, R.id.iv_close_open, R.id.btn_scan_result, R.id.btn_error_result})
    public void onClick(View view) {
        // Rapid repeated clicks are dropped before any action.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_case_rfid_back:
                onBack();
                break;
            case R.id.iv_close_open:
                // Reading needs a signed-in user; without one the login screen opens and the state
                // does not change.
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.btn_scan_result:
                // The success screen gets the case; the error screen gets allMap, which holds the
                // success rows too.
                add(getActivity(), new OutBoundCaseRFIDSuccessFragment(outCase), true);
                break;
            case R.id.btn_error_result:
                add(getActivity(), new OutBoundCaseRFIDDetailsFragment(allMap), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the speed timer so its task no longer runs after the view is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // SysRq is treated as a scan trigger alongside F8 and F9. Requiring repeat count 0
        // means holding the key toggles reading only once.
        if (keyCode == KeyEvent.KEYCODE_F9 || keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == KeyEvent.KEYCODE_F8) {
            if (event.getRepeatCount() == 0) {
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Repeated events from a held back key go to super instead of leaving again.
            if (event.getRepeatCount() == 0) {
                onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
