/*
 * Records inbound receipt of RFID tags against one inbound order. A tag comes from the RFID
 * scanner, the text field's send action or the save button, and each one goes through saveRfid.
 * For orders of type "1" the server looks up each tag and a new uid record is created for it. For
 * other orders, a preloaded uid with that EPC and zero quantity is marked as received. Both paths
 * raise the received counts on the order and its line, save them through inBoundBusiness.execute,
 * and then reload every list with initData. Leaving through the back view or the back key
 * refreshes whichever parent fragment was passed to the constructor.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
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
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/*EPC扫描页面*/
@SuppressLint("ValidFragment")
public class InBoundOrderEpcScanFragment extends BaseFragment {

    @BindView(R.id.inbound_order_rfid_scan_list)
    ListView inboundOrderRfidScanList;
    @BindView(R.id.inbound_order_rfid_scan_ed)
    EditText inboundOrderRfidScanEd;

    /*入库明细*/
    private List<InOrderUid> inOrderUidList = new ArrayList<>();
    /* 入库单明细*/
    private List<InOrderLine> inOrderLinesByInOrderId = new ArrayList<>();
    /*  箱信息 */
    private List<InCase> allInCase = new ArrayList<>();

    /**
     * Holds a reference to inOrderUidList itself, so the lists are cleared and refilled in place
     * and never reassigned.
     */
    private InBoundOrderEpcScanAdapter adapter;

    /**
     * Only one of the two parent fragments is set, depending on which constructor was used. onBack
     * checks each one for null.
     */
    private InBoundOrderEpcFragment mInBoundOrderEpcFragment;
    /*SKU入库单*/
    private InOrder inOrder;
    private InBoundOrderEpcMIXFragment mInBoundOrderEpcMIXFragment;
    /*扫描组件  */
    private ScanPresenter scanPresenter;

    /**
     * The order is used throughout and must not be null, because initData reads its id right away.
     */
    public InBoundOrderEpcScanFragment(InBoundOrderEpcFragment mInBoundOrderEpcFragment, InOrder mInOrder) {
        this.mInBoundOrderEpcFragment = mInBoundOrderEpcFragment;
        this.inOrder = mInOrder;
    }

    public InBoundOrderEpcScanFragment(InBoundOrderEpcMIXFragment mFragment, InOrder mInOrder) {
        this.inOrder = mInOrder;
        this.mInBoundOrderEpcMIXFragment = mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.in_bound_order_epc_scan_layout, container, false);
        // init must run before initData, because initData notifies the adapter that init creates.
        ButterKnife.bind(this, view);
        /*初始化控件*/
        init();
        /*初始化数剧*/
        initData();
        /*初始化扫描*/
        initScanPresenter();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        inboundOrderRfidScanEd.setText("");
        // Clearing before loading means a repeat call replaces the contents instead of appending
        // to them.
        inOrderUidList.clear();
        inOrderLinesByInOrderId.clear();
        allInCase.clear();

        List<InOrderUid> loadedUids = BaseAppActivity.inBoundBusiness.findInOrderUid(inOrder.getId());        /* 获取入库单明细    */
        List<InOrderLine> loadedLines = BaseAppActivity.inBoundBusiness.findInOrderLinesByInOrderId(inOrder.getId());/*获取单据明细*/
        List<InCase> loadedCases = BaseAppActivity.inBoundBusiness.findAllInCase(inOrder.getId());//订单内所有箱label信息

        // Each list keeps whatever the business layer returned, and an empty result just leaves an
        // empty list.
        inOrderUidList.addAll(loadedUids);
        inOrderLinesByInOrderId.addAll(loadedLines);
        allInCase.addAll(loadedCases);

        // initData is also called from the inBoundBusiness.execute runnable in saveData, which runs
        // at once on the thread that called saveData; notifying the adapter there depends on that
        // being the UI thread.
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化扫描
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // Mode 2 with the receivingPower setting selects RFID reading, per the inline note. The
        // key handler starts a read with startScanBarcode(true).
        scanPresenter.setMode(2);/*rfid*/
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Sound 1 plays on every read before any checking. On the local path, matchingData
                // plays it again when the tag is accepted.
                PlaySoundPoolUtils.play(1);
                saveRfid(epc);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void init() {
        adapter = new InBoundOrderEpcScanAdapter(getActivity(), inOrderUidList);
        inboundOrderRfidScanList.setAdapter(adapter);
        // The send action makes the keyboard report IME_ACTION_SEND; a hardware Enter arrives as
        // IME_NULL with a key event.
        inboundOrderRfidScanEd.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inboundOrderRfidScanEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter fires the listener for both key down and key up. Consuming the
                // up event means one press saves the tag once.
                if (event != null
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL) {
                    // The emptiness check upper-cases first, but the value that gets saved is only
                    // trimmed, so its case is kept.
                    if (inboundOrderRfidScanEd.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_label));
                    } else {
                        saveRfid(inboundOrderRfidScanEd.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * @Title: saveRfid
     * @Description: 保存RFID入库
     * @return:void
     */
    private void saveRfid(String rfId) {
        // Order type "1" means each tag is checked by the server. Any other type is matched only
        // against uids already loaded for this order.
        if (inOrder.getOrderType().equals("1")) {/*如果是扫描*/
            List<String> checkEpcList = new ArrayList<>();
            checkEpcList.add(rfId);
            searchEpc(checkEpcList);
        } else {
            /*非扫描单无需调用接口*/
            matchingData(rfId);
        }
    }

    /**
     * 非扫描单验证并保存
     */
    private void matchingData(String rfId) {
        boolean isInOrderUid = false;
        for (InOrderUid inOrderUid : inOrderUidList) {
            // Only a uid whose quantity is still 0 can match. A second read of the same tag finds
            // none and shows the error, so each tag counts once.
            if (inOrderUid.getEpc().equals(rfId) && inOrderUid.getOperQty() == 0) {
                isInOrderUid = true;
                inOrderUid.setOperQty(1);
                inOrderUid.setIsUpload("0");
                inOrderUid.markUpdated();
                //成功播放音频
                PlaySoundPoolUtils.play(1);
                saveData(inOrderUid);
                break;
            }
        }
        if (!isInOrderUid) {
            alertDialogError("该标签不在单据内或读取,请检查");
            //错误播放音频
            PlaySoundPoolUtils.playErrorSound();
        }
    }

    /**
     * 保存数据
     */
    private void saveData(final InOrderUid inOrderUid) {
        // Only the first line with the same barcode is incremented. If none matches, the line
        // counts stay unchanged but the order count still rises.
        for (InOrderLine inOrderLine : inOrderLinesByInOrderId) {
            if (inOrderLine.getBarcode().equals(inOrderUid.getBarcode())) {
                inOrderLine.setOperQty(inOrderLine.getOperQty() + 1);
                inOrderLine.markUpdated();
                break;
            }
        }
        // The uid's case is incremented and its status set to "1". A uid with no matching case
        // changes no case.
        for (InCase inCase : allInCase) {
            if (inOrderUid.getInCaseId().equals(inCase.getId())) {
                inCase.setOperQty(inCase.getOperQty() + 1);
                inCase.setStatus("1");
                inCase.markUpdated();
                break;
            }
        }

        inOrder.setOperQty(inOrder.getOperQty() + 1);
        inOrder.markUpdated();

        // Everything is saved and then initData reloads the lists from storage, replacing the
        // in-memory objects changed above.
        BaseAppActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.inBoundBusiness.updateInOrder(inOrder);/*更新扫描单*/
                BaseAppActivity.inBoundBusiness.updateInCases(allInCase);/*更新单据下的箱*/
                BaseAppActivity.inBoundBusiness.updateInOrderLines(inOrderLinesByInOrderId);/* 更新单据明细*/
                BaseAppActivity.inBoundBusiness.updateInOrderUid(inOrderUid);/*更新入库单明细数据*/
                initData();
            }
        });
    }

    /*调用接口查询标签*/
    private void searchEpc(final List<String> checkEpcList) {
        // The dialog is closed in both callbacks, and also inside screenData on the success path.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkSkuTag(checkEpcList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T object) {
                CheckSkuTagResponse responses = (CheckSkuTagResponse) object;
                // A null response, null data or empty data all count as an unknown tag.
                if (responses != null && responses.getData() != null && responses.getData().size() > 0) {
                    screenData(responses.getData(), checkEpcList);
                } else {
                    alertDialogError("标签不存在");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T object) {
                // The error callback assumes its payload is also a CheckSkuTagResponse.
                CheckSkuTagResponse responses = (CheckSkuTagResponse) object;
                alertDialogError(responses.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Each tag returned by the server is checked and, if accepted, added to uidList. The order
     * count then rises by the number accepted: with two tags returned and one rejected, operQty
     * goes up by 1. The lines, new uids and order are saved, then the order's processing info is
     * updated.
     */
    private void screenData(List<CheckSkuTagResponse.DataBean> dataList, List<String> checkEpcList) {
        final List<InOrderUid> uidList = new ArrayList<>();
        final List<InOrderLine> inOrderLineList = new ArrayList<>();

        for (CheckSkuTagResponse.DataBean responses : dataList) {
            // Removes the answered tags from the caller's list, so the tags left in checkEpcList
            // are those the server did not return.
            if (checkEpcList.contains(responses.getTagValue())) {
                checkEpcList.remove(responses.getTagValue());
            }
            // A tag with no barcode is rejected. When the inbound save-tag setting is "true" or
            // "TRUE", every tag is rejected with the not-in-stock message.
            if (responses.getBarcode() == null || responses.getBarcode().isEmpty()) {
                alertDialogError("该标签未绑定条码");
            } else if (LoginHelper.getInboundSaveTagValue(getActivity()).equals("true") || LoginHelper.getInboundSaveTagValue(getActivity()).equals("TRUE")) {
                alertDialogError("标签不在库");
            } else {
                saveSuccessEpc(uidList, inOrderLineList, responses);//判断数据
            }
        }
        // This is counted once for the whole batch, while line counts were raised one by one in
        // addInOrderUid.
        inOrder.setOperQty(inOrder.getOperQty() + uidList.size());
        inOrder.markUpdated();
        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrderLines(inOrderLineList);/* 更新单据明细*/
                InBoundActivity.inBoundBusiness.saveInOrderUids(uidList);                               //保存入库单明细数据
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);/*更新扫描单*/
            }
        });
        //校验这里有特殊情况
        if (BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")) {
            // The VIP user class uses updateInOrderByOrderId_s, and every other class uses
            // updateInOrderByOrderId. Both receive the order id and null.
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId_s(inOrder.getId(), null);/*更新加工信息*/
                }
            });
        } else {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId(inOrder.getId(), null);/*更新加工信息*/
                }
            });
        }
        stopProgressDialog(null);
        // Runs on the calling thread after the saves above have finished, so the reload sees the
        // rows just written.
        initData();
    }

    /**
     * Finds the first line whose barcode matches the tag and adds a uid unless one with that EPC
     * is already received. The line's quantity limit applies unless the order allows overcharge.
     * If no line matches, an error is shown and a sound plays.
     */
    private void saveSuccessEpc(List<InOrderUid> uidList, List<InOrderLine> inOrderLineList, CheckSkuTagResponse.DataBean checkSkuTagResponse) {
        boolean isError = false;
        for (InOrderLine inOrderLine : inOrderLinesByInOrderId) {/*循环出入库单明细*/
            if (inOrderLine.getBarcode().equals(checkSkuTagResponse.getBarcode())) {
                /*查询入库单*/
                boolean isUid = false;
                for (InOrderUid inOrderUid : inOrderUidList) {
                    // An EPC already received is skipped without any message and still counts as
                    // matched, so no error is shown.
                    if (inOrderUid.getEpc().equals(checkSkuTagResponse.getTagValue()) && inOrderUid.getOperQty() == 1) {
                        isUid = true;
                        break;
                    }
                }
                if (!isUid) {
                    // With qty 5, operQty 4 passes (5 >= 5), but operQty 5 fails (5 >= 6) and
                    // falls through to the overcharge check.
                    if (inOrderLine.getQty() >= inOrderLine.getOperQty() + 1) {
                        addInOrderUid(uidList, inOrderLineList, checkSkuTagResponse, inOrderLine);
                    } else {
                        // Only an IsOvercharge value of "1" allows receiving more than the line
                        // quantity.
                        if (inOrder.getIsOvercharge().equals("1")) {
                            addInOrderUid(uidList, inOrderLineList, checkSkuTagResponse, inOrderLine);

                        } else {
                            alertDialogError("单据不允许超收");
                            return;
                        }
                    }
                }
                // Set even when the tag was skipped or the line was full, so "not in order" means
                // only that no line's barcode matched.
                isError = true;
                break;
            }
        }

        if (!isError) {
            alertDialogError("标签不在单据内");
            //错误播放音频
            PlaySoundPoolUtils.playErrorSound();
            return;
        }
    }

    /**
     * The line's count is raised in memory right away, so a later tag in the same batch sees the
     * new count when checking the limit.
     */
    private void addInOrderUid(List<InOrderUid> uidList, List<InOrderLine> inOrderLineList, CheckSkuTagResponse.DataBean checkSkuTagResponse, InOrderLine inOrderLine) {
        inOrderLine.setOperQty(inOrderLine.getOperQty() + 1);
        inOrderLine.markUpdated();
        // If several tags in a batch match the same line, that line object is added more than
        // once.
        inOrderLineList.add(inOrderLine);

        InOrderUid entity = new InOrderUid();
        entity.setInOrderId(inOrder.getId());/*单据ID*/
        entity.setSkuName(checkSkuTagResponse.getSkuName());/* SKU名称*/
        entity.setSkuId(checkSkuTagResponse.getSkuId());/*sku id */
        // The new uid takes its case from the matched line, and the EPC's details come from the
        // server response.
        entity.setInCaseId(inOrderLine.getInCaseId());/*箱ID*/
        entity.setBarcode(checkSkuTagResponse.getBarcode());/*商品条码*/
        entity.setShowBarcode(
                //商品条码与颜色尺码的对应
                Config.showBarcodeInfo(
                        checkSkuTagResponse.getBarcode(),
                        checkSkuTagResponse.getSkuSourceCode(),
                        checkSkuTagResponse.getProductCode(),
                        checkSkuTagResponse.getProductName(),
                        checkSkuTagResponse.getProductColorCode(),
                        checkSkuTagResponse.getProductColorName(),
                        checkSkuTagResponse.getProductSizeCode(),
                        checkSkuTagResponse.getProductSizeName()));
        entity.setEpc(checkSkuTagResponse.getTagValue());/*rfid */
        entity.setIsUpload("0");/*是否上传*/
        entity.setIsError("0");/*是否错误*/
        if (checkSkuTagResponse.isEnableUniqueCode()) {/*唯一码*/
            entity.setEnableUniqueCode("1");
        } else {
            entity.setEnableUniqueCode("0");
        }

        // A new uid is created already received, with qty and operQty both 1, so the duplicate
        // check in saveSuccessEpc treats it as done.
        entity.setQty(1);
        entity.setOperQty(1);

        uidList.add(entity);
        // Adding it to the shown list as well lets a repeat of this EPC in the same batch be found
        // before initData reloads.
        inOrderUidList.add(entity);
    }


    /**
     * 点击事件
     */
    @OnClick({R.id.inbound_order_rfid_scan_back, R.id.in_bound_order_epc_scan_btn})
    public void onClick(View view) {
        // Unlike the keyboard send action, the save button ignores an empty field without showing
        // a dialog.
        switch (view.getId()) {
            case R.id.inbound_order_rfid_scan_back:
                onBack();
                break;
            case R.id.in_bound_order_epc_scan_btn: /* 保存手动输入的标签*/
                String epc = inboundOrderRfidScanEd.getText().toString().trim();
                // The tag is saved only when isStrNotEmpty returns true for the trimmed text.
                if (BaseAppActivity.isStrNotEmpty(epc)) {
                    saveRfid(epc);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that onBack can refresh the parent before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {/*查询按键扫描事件*/
            scanPresenter.startScanBarcode(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /* 退出  刷新数据*/
    private void onBack() {
        // The EPC parent rebuilds its view and the MIX parent restarts its own scanner, so the two
        // behave differently when this screen is left.
        if (mInBoundOrderEpcFragment != null) {
            mInBoundOrderEpcFragment.initView();
        }
        if (mInBoundOrderEpcMIXFragment!=null) {
            mInBoundOrderEpcMIXFragment.initScanPresenter();
        }
        // Leaving is passed to the activity's normal back handling once the parent has been
        // refreshed.
        getActivity().onBackPressed();
    }
}
