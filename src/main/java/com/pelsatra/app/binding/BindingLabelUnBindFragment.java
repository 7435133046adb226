/*
 * Lets a user read RFID tags in batches, look up their barcodes and send the read EPCs for
 * unbinding. A hardware key or the read button toggles reading through readOrClose, and each read
 * EPC becomes a row in viableData and an entry in epcs, the batch still awaiting lookup. Stopping
 * the reader sends epcs to queryEpcList, and the returned barcodes are written into the matching
 * rows. The unbind button filters the rows by barcode and by shop prefix rules, asks for two
 * confirmations and then calls labelUnBind. The clear button resets the rows, the pending EPCs and
 * the isUnBind block.
 */
package com.pelsatra.app.binding;

import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingLabelUnBindFragment extends BaseFragment {

    @BindView(R.id.binding_label_unbind_list)
    ListView bindingLabelUnbindList;
    @BindView(R.id.binding_many_read_rfid)
    TextView bindingManyReadRfid;

    /**
     * Each row holds "epc" and "allowUnbind" from the read, and "barcode" after lookup; the
     * adapter is given this same list, so rows change in place and are followed by
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> viableData = new ArrayList<>();
    private BindingLabelUnBindAdapter mAdapter;
    /**
     * EPCs read since the last lookup that returned data; showEpcTv and the clear button empty it.
     */
    private List<String> epcs = new ArrayList<>();
    private ScanPresenter scanPresenter;
    /**
     * True while the reader runs; onBack refuses to leave while it is set.
     */
    private boolean scanFlag = false;
    /**
     * Becomes true when a read EPC starts with an entry of unBandList, after which the unbind
     * button only shows a toast; only the clear button resets it.
     */
    private boolean isUnBind = false;
    private boolean isShop = false;
    /**
     * When this list is empty, every read is marked "2" instead of being checked against prefixes.
     */
    private List<String> unBandList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.binding_label_unbind_layout, container, false);
        ButterKnife.bind(this, contentView);
        // isShop is set before init(), which keeps the prefix list only in a shop.
        if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP")) {
            isShop = true;
        }
        // init uses bindingLabelUnbindList, so it must run after ButterKnife.bind.
        init();
        initScanPresenter();
        return contentView;
    }

    private void init() {
        mAdapter = new BindingLabelUnBindAdapter(getActivity(), viableData);
        bindingLabelUnbindList.setAdapter(mAdapter);
        // The setting is split on commas; a value holding a single prefix adds that one prefix.
        if (BaseAppActivity.isStrNotEmpty(LoginHelper.getTagSoftTypePrefix(getActivity()))) {
            String[] split = LoginHelper.getTagSoftTypePrefix(getActivity()).split(",");
            for (String s : split) {
                unBandList.add(s);
            }
        }
        // onCreateView sets isShop before init() runs; outside a shop no prefix blocks a tag.
        if (!isShop) {
            unBandList.clear();
        }
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {

            @Override
            public void OnFinish(String epc) {
                PlaySoundPoolUtils.play(1);
                Map<String, String> map = new HashMap<>();
                map.put("epc", epc);
                // Example: with unBandList ["E2"], EPC "E2801" gets "0" and sets isUnBind, while
                // "3000" gets "1"; the first matching prefix ends the loop.
                boolean isCanUnbind = false;
                if (BaseAppActivity.isListNotEmpty(unBandList)) {
                    for (String s : unBandList) {
                        if (epc.startsWith(s)) {
                            isCanUnbind = true;
                            isUnBind = true;
                            map.put("allowUnbind", "0");
                            break;
                        }
                    }
                    if (!isCanUnbind) {
                        map.put("allowUnbind", "1");
                    }
                } else {
                    map.put("allowUnbind", "2");
                }
                // No check is made for an EPC already in the rows, so a repeat read that reaches
                // this callback adds another row and another epcs entry.
                viableData.add(map);
                epcs.add(epc);
                mAdapter.notifyDataSetChanged();
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Key presses forwarded by the presenter share the toggle with the read button and
                // onKeyDown, so one extra call would start or stop reading.
                readOrClose();
            }
        });
    }

    private void readOrClose() {
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanPresenter.startReadRfid(this);
            bindingManyReadRfid.setText(getString(R.string.default_stop_btn));
            bindingManyReadRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            scanPresenter.stopReadRfid();
            bindingManyReadRfid.setText(getString(R.string.default_read_btn));
            bindingManyReadRfid.setBackgroundResource(R.drawable.button_common);
            // The lookup runs only if something was read since the last successful lookup; it is
            // handed to the loading indicator together with the 200 argument and the query
            // message.
            if (BaseAppActivity.isListNotEmpty(epcs)) {
                showLoadingIndicatorlong(new Runnable() {
                    public void run() {
                        searchEpcData();
                    }
                }, 200, getString(R.string.default_load_query));
            }
        }
    }

    /**
     * 获取批量EPC信息的接口
     */
    private void searchEpcData() {
        BaseAppActivity.requestManager.queryEpcList(epcs, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                SkuTagListResponse result = (SkuTagListResponse) data;
                // Only a non-empty data list updates the rows and clears epcs; an empty answer
                // leaves epcs intact, so the next stop sends those EPCs again.
                if (BaseAppActivity.isListNotEmpty(result.getData())) {
                    showEpcTv(result);
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error object is cast to the same response type, and its error text is shown
                // in a dialog.
                SkuTagListResponse result = (SkuTagListResponse) error;
                alertDialogError(result.getError());
                PlaySoundPoolUtils.playErrorSound();
                hideLoadingIndicator();
            }
        });
    }

    private void showEpcTv(SkuTagListResponse result) {
        // Rows match by exact EPC text: for each returned item, only the first row with that EPC
        // gets the barcode, and returned EPCs with no row are ignored.
        for (SkuTagListResponse.DataBean datum : result.getData()) {
            for (Map<String, String> map : viableData) {
                if (map.get("epc").toString().equals(datum.getEpc())) {
                    map.put("barcode", datum.getBarcode());
                    break;
                }
            }
        }
        // Clearing after the barcodes are written means later stops query only new reads.
        epcs.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only unEpcList goes to the server; notAllowEpcList and finalNotAllowStr serve only the
     * message shown after success.
     */
    private void labelUnBind(final List<String> unEpcList,final List<String> notAllowEpcList,final String finalNotAllowStr) {
        BaseAppActivity.requestManager.unbinding(unEpcList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse result = (BaseResponse) data;
                // With blocked EPCs, bind_label_text_15 is filled with their count and the prefix
                // setting; otherwise bind_label_text_3 is shown.
                if (notAllowEpcList.size() > 0) {
                    alertDialogError(I18n.getMessage(getString(R.string.bind_label_text_15), notAllowEpcList.size(), finalNotAllowStr));
                } else {
                    alertDialogError(getString(R.string.bind_label_text_3));
                }
                PlaySoundPoolUtils.play(5);
                // On success all rows are dropped and the presenter is re-initialised, so the next
                // read starts an empty batch; isUnBind is left as it is.
                viableData.clear();
                mAdapter.notifyDataSetChanged();
                scanPresenter.initData();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // On failure the rows stay, so the same unbind can be tried again.
                BaseResponse result = (BaseResponse) error;
                alertDialogError(result.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    private void onBack() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            getActivity().onBackPressed();
        }
    }

    @OnClick({R.id.binding_label_unbind_back, R.id.binding_many_read_rfid, R.id.binding_many_binding,R.id.binding_label_unbind_cline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.binding_label_unbind_back:
                onBack();
                break;
            case R.id.binding_many_read_rfid:
                readOrClose();
                break;
            case R.id.binding_many_binding:
                // The candidate lists are built from the current rows. A row is considered only
                // when the isStrNotEmpty check on its barcode passes.
                if (!isUnBind) {
                    final List<String> unEpcList = new ArrayList<>();
                    final List<String> notAllowEpcList = new ArrayList<>();

                    final String shopNotAllowUnbindTagPre = LoginHelper.getShopNotAllowUnbindTagPre(getActivity());
                    String notAllowStr = "";
                    for (Map<String, String> map : viableData) {
                        String epc = map.get("epc");
                        String bacode = map.get("barcode");
                        if (BaseAppActivity.isStrNotEmpty(bacode)) {
                            if (LoginHelper.getWareHouseCategoryCode(getActivity()).equals("SHOP")) {
                                // Example: with the setting "AB,CD", barcoded rows "AB01" and
                                // "EF02" go to notAllowEpcList and unEpcList respectively, and a
                                // row "CD03" without a barcode joins neither; notAllowStr takes
                                // the whole setting, not the matched prefix.
                                if (isUnBind(epc, shopNotAllowUnbindTagPre)) {
                                    unEpcList.add(epc);
                                } else {
                                    notAllowEpcList.add(epc);
                                    notAllowStr = shopNotAllowUnbindTagPre;
                                }
                            } else {
                                unEpcList.add(epc);
                            }
                        }
                    }
                    // Both dialogs must be confirmed before the progress dialog starts and
                    // labelUnBind runs; cancelling either one leaves the rows unchanged.
                    if (BaseAppActivity.isListNotEmpty(unEpcList)) {
                        final String finalNotAllowStr = notAllowStr;
                        Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.bind_label_text_4),unEpcList.size()),
                                new Config.DiaLogCallback() {
                                    @Override
                                    public void onDiaLogAffirm(AlertDialog dialog) {
                                        dialog.dismiss();
                                        Config.showDiaLog(getActivity(), getString(R.string.bind_label_text_5), new Config.DiaLogCallback() {
                                            @Override
                                            public void onDiaLogAffirm(AlertDialog dialog) {
                                                dialog.dismiss();
                                                startProgressDialog(getString(R.string.default_load_untieding));
                                                labelUnBind(unEpcList, notAllowEpcList,finalNotAllowStr);
                                            }

                                            @Override
                                            public void onDiaLogCancel(AlertDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDiaLogCancel(AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        stopProgressDialog(null);
                        // An error is shown if barcoded rows existed but every one was blocked by
                        // a prefix; a toast is shown if no row had a barcode.
                        if (notAllowEpcList.size() > 0) {
                            alertDialogError(I18n.getMessage(getString(R.string.bind_label_text_16)));
                        } else {
                            showToast(getString(R.string.bind_label_text_6));
                        }
                    }
                } else {
                    // Reached when a read EPC matched unBandList; nothing is sent until the clear
                    // button resets isUnBind.
                    stopProgressDialog(null);
                    showToast(getString(R.string.bind_label_text_7));
                }
                break;
            case R.id.binding_label_unbind_cline:
                // Returns the screen to its starting state and re-initialises the presenter; this
                // is the only place isUnBind goes back to false.
                isUnBind = false;
                viableData.clear();
                epcs.clear();
                mAdapter.notifyDataSetChanged();
                scanPresenter.initData();
                break;
        }
    }

    /**
     * Returns false when epc starts with any comma-separated entry of the setting, otherwise true,
     * including for a null or empty setting; with "AB,CD", "CD03" gives false and "EF02" gives
     * true.
     */
    private boolean isUnBind(String epc, String shopNotAllowUnbindTagPre) {
        if (shopNotAllowUnbindTagPre != null && !shopNotAllowUnbindTagPre.equals("")) {
            String[] preNotAllowUnbind = shopNotAllowUnbindTagPre.split(",");
            for (String notAllowUnbind : preNotAllowUnbind) {
                if (epc.startsWith(notAllowUnbind)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown picks the keys that toggle reading. Enter's first press is
        // consumed with no action, and Back's first press goes through onBack, so leaving is
        // refused while reading. Repeats and other keys fall through to the superclass.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
