/*
 * Runs an RFID stock-take screen for one defective-goods order. A ScanPresenter reader is switched
 * on and off, and each EPC it reads either goes into a pending list or raises a repeated-read
 * dialog. While reading, a one-second timer looks at the pending reads: a single read stops the
 * reader and is sent for a check together with the order's SKU tag EPCs and all earlier checked
 * EPCs, while two or more reads stop the reader and are discarded through a dialog. For a
 * PROCESSING order the list first pages in the order's SKU tags, and after a check it switches to
 * the check-result adapter. Upload saves the correct EPCs and refreshes the order status, and
 * clear resets the order on the server and every local list; both, like back and power setting,
 * are refused while reading.
 */
package com.pelsatra.app.defective.take;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.TimeUnits;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.customize.xlist.XListView;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DefectiveTransferOrderResponse;
import com.pelsatra.app.defective.take.adapter.DefectiveTakeStockRFIDAdapter;
import com.pelsatra.app.defective.take.adapter.OrderCheckRFIDAdapter;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderCheckBackBaen;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderListBackBaen;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderSaveTagsListBaen;
import com.pelsatra.app.defective.take.baen.TaskQuestionOrderSkuTagListBackBaen;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.utils.TextUtil;
import com.pelsatra.app.widget.dialog.CustomDialog;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Android lint normally wants a fragment to have a public no-argument constructor so the system
 * can recreate it; the check is suppressed because this class takes its order bean, id and code
 * only through its constructor and declares no no-argument one.
 */
@SuppressLint("ValidFragment")
public class DefectiveTakeStockRFIDFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.take_rfid_single_tv)
    TextView take_rfid_single_tv;
    @BindView(R.id.take_rfid_project_tv)
    TextView take_rfid_project_tv;
    @BindView(R.id.take_rfid_disc_tv)
    TextView take_rfid_disc_tv;
    @BindView(R.id.take_rfid_time_tv)
    TextView take_rfid_time_tv;
    @BindView(R.id.take_rfid_status_tv)
    TextView take_rfid_status_tv;
    @BindView(R.id.take_rfid_abnormal_tv)
    TextView take_rfid_abnormal_tv;
    @BindView(R.id.take_rfid_read_text_tv)
    TextView take_rfid_read_text_tv;
    @BindView(R.id.stock_rfid_test_tv)
    TextView stock_rfid_test_tv;
    @BindView(R.id.take_rfid_read_tv)
    TextView take_rfid_read_tv;
    @BindView(R.id.take_rfid_lv)
    XListView take_rfid_lv;
    @BindView(R.id.take_rfid_setting_ll)
    LinearLayout take_rfid_setting_ll;
    @BindView(R.id.defective_uploading_iv)
    ImageView defective_uploading_iv;

    /**
     * Set to this in onCreateView and handed to FindEpcFragment when a check row is clicked.
     */
    public DefectiveTakeStockRFIDFragment instance = null;

    private OrderCheckRFIDAdapter mOrderCheckRFIDAdapter;
    private DefectiveTakeStockRFIDAdapter mStockRFIDAdapter;
    private CustomDialog customDialog;
    private ScanPresenter scanPresenter;
    /**
     * True while the reader is running; flipped on every call to epcScan or scanRFID, and it gates
     * back, power setting, clear and upload.
     */
    private boolean scanFlag = false;
    /**
     * Reader power kept as a decimal string, because setPower parses it with Integer.parseInt and
     * stores it back through SettingHelper.
     */
    private String takePower;
    /**
     * Created anew each time reading starts and cancelled when reading stops or the fragment is
     * destroyed.
     */
    private Timer mTimer;
    /**
     * Page number for the SKU tag paging; onRefresh resets it to 1, onLoadMore raises it, and a
     * failed request lowers it again while it is above 1.
     */
    private int page = 1;
    /**
     * EPCs read since the last check. The timer in epcScan acts on this list, and the list itself
     * is passed to postTaskQuestionOrderCheck, so the first entry is the read that triggered the
     * check.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Every EPC returned by a check, correct or not, is appended here; these EPCs go into each
     * later check, and a new read already in this list counts as a repeat when no SKU tags are
     * loaded.
     */
    private List<String> successTagsArr = new ArrayList<>();
    /**
     * Every bean returned by a check, correct or not, is appended here; induced looks up a
     * repeated EPC here to choose its dialog message.
     */
    private List<TaskQuestionOrderCheckBackBaen.DataBean> errTagsArr = new ArrayList<>();
    private String mId = "";
    private String mCode = "";
    private CustomDialog inducedCustomDialog;
    private CustomDialog correctTagDialog;
    /**
     * The order's SKU tag rows paged in from the server; they are cleared once a check result
     * arrives, so the read listener compares against successTagsArr from then on.
     */
    private List<TaskQuestionOrderSkuTagListBackBaen.DataBean> mOrderSkuTagList = new ArrayList<>();
    /**
     * Only the correct entries of the latest check, copied out of the response; this list backs
     * OrderCheckRFIDAdapter and is what upload saves.
     */
    private List<TaskQuestionOrderCheckBackBaen.DataBean> mCheckBackBaenList = new ArrayList<>();
    private DefectiveTakeStockFragment mDefectiveTakeStockFragment;
    private TaskQuestionOrderListBackBaen.DataBean mDataBean;

    /**
     * Stores the parent fragment, the order bean whose status, id and counts fill the header, and
     * the id and code that postTaskQuestionOrderList sends when it refreshes the status.
     */
    public DefectiveTakeStockRFIDFragment(DefectiveTakeStockFragment defectiveTakeStockFragment, TaskQuestionOrderListBackBaen.DataBean dataBean, String id, String code) {
        mDefectiveTakeStockFragment = defectiveTakeStockFragment;
        mDataBean = dataBean;
        mId = id;
        mCode = code;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.defective_take_stock_rfid_layou, container, false);
        // Binding must come before initData, which writes to the bound views and wires the list.
        ButterKnife.bind(this, view);
        instance = this;
        // The presenter is built before initData, and customDialog exists from here on, so the
        // epcScan timer normally takes its dialog-showing branch.
        initScanPresenter();
        initData();
        customDialog = new CustomDialog(getActivity());
        return view;
    }


    /**
     * Every action except start/stop reading and clear is refused with a toast while scanFlag is
     * true; clear does its own check in showClearDialog.
     */
    @OnClick({R.id.defective_take_back, R.id.take_rfid_read_tv, R.id.take_rfid_setting_tv, R.id.take_rfid_clear_tv,R.id.defective_uploading_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.defective_take_back:
                if(scanFlag){
                    showToast(getString(R.string.default_please_read_close));
                }else{
                    onBack();
                }
                break;
            case R.id.take_rfid_read_tv:
                epcScan();
                break;
            case R.id.take_rfid_setting_tv:
                if(scanFlag){
                    showToast(getString(R.string.default_please_read_close));
                }else{
                    setPower();
                }
                break;
            case R.id.take_rfid_clear_tv:
                showClearDialog();
                break;
            case R.id.defective_uploading_iv:
                uploadData();
                break;
        }
    }

    /**
     * Saves the current check result. If any row in mCheckBackBaenList is not a correct tag, it
     * first asks whether to drop those rows; otherwise it sends the correct EPCs to
     * postTaskQuestionOrderSave.
     */
    private void uploadData() {
        if(scanFlag){
            showToast(getString(R.string.default_please_read_close));
        }else{
            List<String> list = new ArrayList<>();
            int correctNum = 0;
            boolean isCorrent = false;
            List<TaskQuestionOrderCheckBackBaen.DataBean> mErrDataBean = new ArrayList<>();
            // correctNum counts the rows that fail isCorrectTag, so with 5 rows of which 2 fail
            // the prompt reads "2..." and mErrDataBean holds those two beans.
            for (TaskQuestionOrderCheckBackBaen.DataBean bean : mCheckBackBaenList) {
                if (!bean.isCorrectTag()) {
                    mErrDataBean.add(bean);
                    isCorrent = true;
                    correctNum = correctNum + 1;
                }
            }

            if (isCorrent) {
                CustomDialog mCustomDialog = new CustomDialog(getActivity());
                mCustomDialog.setsTitle(getContext().getString(R.string.prompt))
                        .setsMessage(correctNum + "个异常EPC,是否全部删除异常，并且上传数据！！！")
                        .setsCancel(getContext().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCustomDialog.dismiss();
                            }
                        })
                        .setsConfirm(getContext().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCustomDialog.dismiss();
                                // After the failing rows are removed, the recursive call finds no
                                // failing rows and falls through to the save branch, so one
                                // confirm both cleans and uploads.
                                mCheckBackBaenList.removeAll(mErrDataBean);
                                mOrderCheckRFIDAdapter.notifyDataSetChanged();
                                mStockRFIDAdapter.notifyDataSetChanged();
                                uploadData();
                            }
                        })
                        .show();
            } else {
                // Only correct EPCs are sent; an empty list skips the request, resets the abnormal
                // count and shows a toast.
                for (TaskQuestionOrderCheckBackBaen.DataBean bean : mCheckBackBaenList) {
                    if (bean.isCorrectTag()) {
                        list.add(bean.getEpc());
                    }
                }

                if (!TextUtil.isListNull(list)) {
                    postTaskQuestionOrderSave(list);
                } else {
                    take_rfid_abnormal_tv.setText("0");
                    showToast(getString(R.string.bind_anew_text_21));
                }
            }
        }

    }

    private void initData() {
        // Only PROCESSING enables pull-to-refresh and load-more and fetches the first page of 20
        // SKU tags; NEW only styles the status and shows the setting and upload controls, and any
        // other status leaves them as the layout has them.
        switch (mDataBean.getStatus()) {
            case "PROCESSING":
                take_rfid_status_tv.setText("处理中");
                take_rfid_status_tv.setTextColor(getActivity().getResources().getColor(R.color.A5B1E5));
                take_rfid_status_tv.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_take_status));
                take_rfid_lv.setPullLoadEnable(true);
                take_rfid_lv.setPullRefreshEnable(true);
                take_rfid_lv.setXListViewListener(this);
                take_rfid_setting_ll.setVisibility(View.VISIBLE);
                defective_uploading_iv.setVisibility(View.VISIBLE);
                postTaskQuestionOrderSkuTag("created",
                        "ASC",
                        true,
                        page,
                        20,
                        mDataBean.getId());
                break;
            case "NEW":
                take_rfid_status_tv.setText("新单");
                take_rfid_status_tv.setTextColor(getActivity().getResources().getColor(R.color.CDD9CF));
                take_rfid_status_tv.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_take_new_status));
                take_rfid_setting_ll.setVisibility(View.VISIBLE);
                defective_uploading_iv.setVisibility(View.VISIBLE);
                break;

        }
        // The header always shows the order code, item quantity and operated quantity, and shows
        // the date only when created is non-empty.
        take_rfid_single_tv.setText(String.valueOf(mDataBean.getCode()));

        if (!TextUtil.isStrEmpty(mDataBean.getCreated())) {
            final String time = TimeUnits.timeMillisToDateNoTime(TimeUnits.dateFormat(mDataBean.getCreated()));
            take_rfid_time_tv.setText(String.valueOf(time));
        }
        take_rfid_project_tv.setText(String.valueOf(mDataBean.getQty()));
        take_rfid_disc_tv.setText(String.valueOf(mDataBean.getOperateQty()));
        stock_rfid_test_tv.setText(String.valueOf(mDataBean.getCode() + getString(R.string.take_check)));
        // takePower is loaded here so the setPower dialog can position its SeekBar.
        takePower = SettingHelper.getTakeStockPower(getActivity());

        // Both adapters are built over the shared lists, but the SKU tag adapter is the one shown
        // first; showOrderCheckData later swaps in a fresh check adapter.
        mOrderCheckRFIDAdapter = new OrderCheckRFIDAdapter(getActivity(), mCheckBackBaenList);
        mStockRFIDAdapter = new DefectiveTakeStockRFIDAdapter(getActivity(), mOrderSkuTagList);
        take_rfid_lv.setAdapter(mStockRFIDAdapter);

        take_rfid_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Clicks do anything only once check rows exist; the position is shifted back by
                // one, so list position 1 opens the first row of mCheckBackBaenList in
                // FindEpcFragment.
                if (!TextUtil.isListNull(mCheckBackBaenList)) {
                    TaskQuestionOrderCheckBackBaen.DataBean dataBean = mCheckBackBaenList.get(i - 1);

                    FindEpcFragment result = new FindEpcFragment(instance, dataBean.getEpc());
                    add(getActivity(), result, true);
                }
            }
        });
    }

    /**
     * Builds a fresh ScanPresenter and replaces the field on every call; epcScan, reset and the
     * power dialog all call it, so the reader picks up the latest power setting each time.
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.takeStockPower);
        // 读取到EPC时的回调
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
                    @Override
                    public void OnFinish(String epcId) {
                        BaseAppActivity.soundUtils.play(1);
                        // With SKU tags loaded, a read matching one of their EPCs is a repeat;
                        // without them, a read already in successTagsArr is a repeat. Anything
                        // else, including a second read of the same new EPC, is appended to tags.
                        if (BaseAppActivity.isListNotEmpty(mOrderSkuTagList)) {
                            List<String> orderSkuEPCList = new ArrayList<>();
                            for (TaskQuestionOrderSkuTagListBackBaen.DataBean mOrderSkuTag : mOrderSkuTagList) {
                                orderSkuEPCList.add(mOrderSkuTag.getEpc());
                            }
                            if (orderSkuEPCList.contains(epcId)) {
                                induced(epcId);
                            } else {
                                tags.add(epcId);
                            }

                        } else {
                            if (!successTagsArr.contains(epcId)) {
                                tags.add(epcId);
                            } else {
                                induced(epcId);
                            }
                        }
                    }

                }, new OnScanKeyDownListeren() {
                    // The hardware scan key toggles reading the same way as the read button.
                    @Override
                    public void onKeyDown(int keyCode) {
                        epcScan();
                    }
                }
        );
    }

    /**
     * Closes any earlier repeat dialog, toggles reading through epcScan, and shows a dialog whose
     * message depends on where the EPC is found. When errTagsArr and mOrderSkuTagList are both
     * empty, nothing happens.
     */
    private void induced(String epc) {
        if (inducedCustomDialog != null) {
            inducedCustomDialog.cancel();
            inducedCustomDialog.dismiss();
        }

        // errTagsArr takes priority once a check has run; the matching bean's isCorrectTag picks
        // between the two messages.
        if (BaseAppActivity.isListNotEmpty(errTagsArr)) {
            epcScan();
            String sMessage = "";
            for (TaskQuestionOrderCheckBackBaen.DataBean mCheckBackBaen : errTagsArr) {
                if (BaseAppActivity.isStrCompare(epc, mCheckBackBaen.getEpc())) {
                    if (mCheckBackBaen.isCorrectTag()) {
                        sMessage = "退仓已重复感应";
                    } else {
                        sMessage = "留店已重复感应";
                    }
                    break;
                }
            }
            // If no entry matches, the dialog is still shown with an empty message.
            isInducedDialog(sMessage);
        } else if (BaseAppActivity.isListNotEmpty(mOrderSkuTagList)) {
            epcScan();
            String sMessage = "";
            for (TaskQuestionOrderSkuTagListBackBaen.DataBean mTaskSkuTag : mOrderSkuTagList)
                if (BaseAppActivity.isStrCompare(epc, mTaskSkuTag.getEpc())) {
                    sMessage = "退仓已重复感应";
                    break;
                }
            isInducedDialog(sMessage);
        }
    }

    /**
     * The cancel button gets no label and a no-op listener, so the dialog is closed only through
     * confirm, which toggles reading again before dismissing.
     */
    private void isInducedDialog(String sMessage) {
        inducedCustomDialog = new CustomDialog(getActivity());
        inducedCustomDialog.setsTitle(getContext().getString(R.string.prompt))
                .setsMessage(sMessage)
                .setsCancel(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setsConfirm(getContext().getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        epcScan();
                        inducedCustomDialog.cancel();
                        inducedCustomDialog.dismiss();
                    }
                }).show();
    }


    /**
     * Toggles reading. Starting shows the stop label and runs a timer every 1000 ms from now;
     * stopping cancels the timer, stops the reader and restores the start label. Without a
     * logged-in user it only opens the login screen.
     */
    private void epcScan() {
        // A new presenter is created before either branch, so the stop branch calls stopReadRfid
        // on this freshly built presenter.
        initScanPresenter();
        if (Config.getCurrentUser() != null) {
            // Many callers use this method purely to flip the state, for example to stop reading
            // before a request and restart it after a dialog.
            scanFlag = !scanFlag;
            if (customDialog != null) {
                customDialog.cancel();
                customDialog.dismiss();
            }
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                take_rfid_read_tv.setText(getString(R.string.default_stop_read_btn));
                // The timer thread cannot touch views, so each tick only posts its work to the
                // main handler.
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Exactly one pending read stops reading first, which cancels this
                                // timer, and then sends tags itself for checking.
                                if (tags.size() == 1) {
                                    epcScan();
                                    postTaskQuestionOrderCheck(tags);
                                } else if (tags.size() != 0) {
                                    take_rfid_read_text_tv.setText(String.valueOf(tags.size()));
                                    // If customDialog is null this tick only creates it, and the
                                    // dialog is shown on the next tick.
                                    if (customDialog == null) {
                                        customDialog = new CustomDialog(getActivity());
                                    } else {
                                        // Reading is stopped before the dialog is shown, so the
                                        // timer is cancelled and the dialog is not stacked again.
                                        epcScan();
                                        customDialog.setsTitle(getContext().getString(R.string.prompt))
                                                .setsMessage(getContext().getString(R.string.defective_multipiece))
                                                .setsCancel(null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                    }
                                                })
                                                .setsConfirm(getContext().getString(R.string.confirm), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Confirm drops the pending reads and puts the count
                                                        // back to the size of the current check list, or 0
                                                        // when that list is empty.
                                                        if (BaseAppActivity.isListNotEmpty(mCheckBackBaenList)) {
                                                            take_rfid_read_text_tv.setText(String.valueOf(mCheckBackBaenList.size()));
                                                        } else {
                                                            take_rfid_read_text_tv.setText("0");
                                                        }
                                                        tags.clear();
                                                        if (customDialog != null) {
                                                            customDialog.dismiss();
                                                        }
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            }
                        });
                    }
                }, 0, 1000);
            } else {
                // mTimer is non-null here because scanFlag only becomes false after a start that
                // created it.
                mTimer.cancel();
                scanPresenter.stopReadRfid();
                take_rfid_read_tv.setText(getString(R.string.default_start_read_btn));
            }
        } else {
            // Reading needs a logged-in user; scanFlag is left unchanged when none is set.
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Fetches one page of the order's SKU tags. The result is appended in
     * showOrderSkuTagResponseData. A null or empty result hides the list when it holds no rows.
     */
    private void postTaskQuestionOrderSkuTag(String sortField, String sortOrder, boolean kPending, int pageNo, int pageSize, String id) {
        // On failure page is lowered again when above 1, so a failed load-more can be retried for
        // the same page.
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.postTaskQuestionOrderSkuTag(sortField,
                sortOrder,
                kPending,
                pageNo,
                pageSize,
                id,
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T t) {
                        TaskQuestionOrderSkuTagListBackBaen mTaskQuestionOrderSkuTagListBackBaen = (TaskQuestionOrderSkuTagListBackBaen) t;
                        // A null bean or empty data is treated as no more rows: the list is hidden
                        // only when nothing has been loaded yet, and the refresh and load-more
                        // indicators are stopped.
                        if (mTaskQuestionOrderSkuTagListBackBaen != null && mTaskQuestionOrderSkuTagListBackBaen.getData().size() > 0) {
                            List<TaskQuestionOrderSkuTagListBackBaen.DataBean> list = mTaskQuestionOrderSkuTagListBackBaen.getData();
                            showOrderSkuTagResponseData(mTaskQuestionOrderSkuTagListBackBaen, list);
                        } else {
                            if (mOrderSkuTagList.isEmpty()) {
                                take_rfid_lv.setVisibility(View.INVISIBLE);
                            }
                            take_rfid_lv.stopRefresh();
                            take_rfid_lv.stopLoadMore();
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T t) {
                        TaskQuestionOrderSkuTagListBackBaen defectiveTransferOrderResponse = (TaskQuestionOrderSkuTagListBackBaen) t;
                        if (page > 1) {
                            page--;
                        }
                        alertDialogError(defectiveTransferOrderResponse.getError());
                        stopProgressDialog(null);

                    }
                }
        );
    }

    /**
     * Dedupes through a HashSet, so order is not kept: ["A","B","A"] becomes a two-element list in
     * unspecified order.
     */
    public static List<String> removeDuplicates(List<String> input) {
        Set<String> set = new HashSet<>(input);
        return new ArrayList<>(set);
    }

    /**
     * channelBarcodes is the same list as tags, so appending the SKU tag EPCs and successTagsArr
     * leaves the triggering read at index 0, which showOrderCheckData relies on.
     */
    private void postTaskQuestionOrderCheck(List<String> channelBarcodes) {
        if (BaseAppActivity.isListNotEmpty(mOrderSkuTagList)) {
            List<String> skuEpcs = new ArrayList<>();
            for (TaskQuestionOrderSkuTagListBackBaen.DataBean mOrderSkuTag : mOrderSkuTagList) {
                skuEpcs.add(mOrderSkuTag.getEpc());
            }
            // The check request always carries the full known set, not just the new read: the
            // order's SKU tag EPCs, every earlier checked EPC, and the pending reads.
            tags.addAll(skuEpcs);
        }
        tags.addAll(successTagsArr);
        // For example, SKU tags [A,B], earlier checks [B,C] and a new read D give tags
        // [D,A,B,B,C], which is sent as the four EPCs A, B, C and D.
        List<String> epcs = removeDuplicates(tags);

        // The old check rows are cleared before the request, so the list shows no stale rows while
        // the new result is pending.
        mCheckBackBaenList.clear();
        mOrderCheckRFIDAdapter.notifyDataSetChanged();

        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.postTaskQuestionOrderCheck(mDataBean.getId(),
                epcs,
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T t) {
                        TaskQuestionOrderCheckBackBaen mTaskQuestionOrderCheckBackBaen = (TaskQuestionOrderCheckBackBaen) t;
                        if (mTaskQuestionOrderCheckBackBaen != null && mTaskQuestionOrderCheckBackBaen.getData().size() > 0) {
                            List<TaskQuestionOrderCheckBackBaen.DataBean> list = mTaskQuestionOrderCheckBackBaen.getData();
                            // A non-empty result replaces the list contents and, through
                            // showOrderCheckData, clears tags afterwards.
                            showOrderCheckData(list, channelBarcodes);
                        } else {
                            // An empty result hides the list and drops the pending reads, but
                            // successTagsArr and errTagsArr are left as they were.
                            take_rfid_lv.setVisibility(View.INVISIBLE);
                            tags.clear();
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T t) {
                        // On error the pending reads are dropped, so the same tag has to be read
                        // again to retry.
                        tags.clear();
                        TaskQuestionOrderCheckBackBaen mTaskQuestionOrderCheckBackBaen = (TaskQuestionOrderCheckBackBaen) t;
                        alertDialogError(mTaskQuestionOrderCheckBackBaen.getError());
                        stopProgressDialog(null);
                    }
                }
        );
    }

    /**
     * Asks the server to reset the order; a non-empty success string clears every local list and
     * counter and rebuilds the presenter, while a null or empty one does nothing but stop the
     * progress dialog.
     */
    private void postTaskQuestionOrderReset() {
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.postTaskQuestionOrderReset(mDataBean.getId(),
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T t) {
                        BaseResponse baseResponse = (BaseResponse) t;
                        // Success is judged by the success string alone, and the empty branch is
                        // deliberately left without action.
                        if (baseResponse.getSuccess() == null || baseResponse.getSuccess().equals("")) {
                        } else {
                            showToast(getString(R.string.default_load_delete_success));
                            take_rfid_lv.setVisibility(View.INVISIBLE);
                            take_rfid_read_text_tv.setText("0");
                            take_rfid_disc_tv.setText("0");
                            take_rfid_abnormal_tv.setText("0");
                            // All five lists are cleared together, so the next read is treated as
                            // new and no earlier EPC goes into the next check.
                            tags.clear();
                            mCheckBackBaenList.clear();
                            mOrderSkuTagList.clear();
                            successTagsArr.clear();
                            errTagsArr.clear();
                            mStockRFIDAdapter.notifyDataSetChanged();
                            mOrderCheckRFIDAdapter.notifyDataSetChanged();
                            initScanPresenter();
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T t) {
                        BaseResponse baseResponse = (BaseResponse) t;
                        alertDialogError(baseResponse.getError());
                        stopProgressDialog(null);
                    }
                }
        );
    }

    /**
     * Wraps each EPC in a TagsBean with isSkip false and posts the list under the order id; on
     * success it refreshes the order status through postTaskQuestionOrderList.
     */
    private void postTaskQuestionOrderSave(List<String> epcList) {
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        TaskQuestionOrderSaveTagsListBaen baen = new TaskQuestionOrderSaveTagsListBaen();
        List<TaskQuestionOrderSaveTagsListBaen.TagsBean> tagsBeanList = new ArrayList<>();
        for (String channelBarcode : epcList) {
            TaskQuestionOrderSaveTagsListBaen.TagsBean tagsBean = new TaskQuestionOrderSaveTagsListBaen.TagsBean();
            // Every EPC is sent with isSkip false; this method has no path that marks a tag to be
            // skipped.
            tagsBean.setIsSkip(false);
            tagsBean.setTag(channelBarcode);
            tagsBeanList.add(tagsBean);
        }
        baen.setTags(tagsBeanList);
        baen.setHaltTaskQuestionOrderId(mDataBean.getId());
        BaseAppActivity.requestManager.postTaskQuestionOrderSave(baen, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                BaseResponse baseResponse = (BaseResponse) t;
                // An empty or null success string shows no toast and skips the status refresh.
                if (baseResponse.getSuccess() == null || baseResponse.getSuccess().equals("")) {
                } else {
                    showToast(getString(R.string.default_load_upload_success));
                    // 上传成功
                    postTaskQuestionOrderList();
                }
                // Whatever the success string is, the read count becomes the number of EPCs sent
                // and the abnormal count becomes 0.
                stopProgressDialog(null);
                take_rfid_read_text_tv.setText(String.valueOf(epcList.size()));
                take_rfid_abnormal_tv.setText("0");
            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse baseResponse = (BaseResponse) t;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Appends one page of SKU tag rows and updates the read count to the total loaded, unless the
     * server reports a current page lower than the one requested.
     */
    private void showOrderSkuTagResponseData(TaskQuestionOrderSkuTagListBackBaen bean, List<TaskQuestionOrderSkuTagListBackBaen.DataBean> list) {
        take_rfid_lv.setVisibility(View.VISIBLE);
        // Showing SKU rows drops any check rows, so the two adapters' lists are not filled at
        // once.
        mCheckBackBaenList.clear();
        mOrderCheckRFIDAdapter.notifyDataSetChanged();


        // A requested page above the server's current page means the end was passed: asking for
        // page 3 and getting currentPage 2 shows a dialog, disables both pull actions and returns
        // without adding rows.
        if (page > bean.getCurrentPage()) {
            showDialog(getString(R.string.default_error_last_code));
            take_rfid_lv.setPullRefreshEnable(false);
            take_rfid_lv.setPullLoadEnable(false);
            return;
        }

        // Rows accumulate across pages; onRefresh clears the list before it fetches page 1 again.
        mOrderSkuTagList.addAll(list);
        mStockRFIDAdapter.notifyDataSetChanged();


        take_rfid_lv.setPullLoadEnable(true);
        take_rfid_lv.stopRefresh();
        take_rfid_lv.stopLoadMore();

        if (BaseAppActivity.isListNotEmpty(mOrderSkuTagList)) {
            take_rfid_read_text_tv.setText(String.valueOf(mOrderSkuTagList.size()));
        }


    }

    /**
     * Shows a check result: it keeps the correct rows, reacts to the triggering read, updates the
     * counts, records every returned EPC, and clears the pending reads.
     */
    private void showOrderCheckData(List<TaskQuestionOrderCheckBackBaen.DataBean> list, List<String> TagsList) {
        take_rfid_lv.setVisibility(View.VISIBLE);
        // Clearing the SKU tags here makes later reads compare against successTagsArr in the read
        // listener.
        mOrderSkuTagList.clear();
        mStockRFIDAdapter.notifyDataSetChanged();

        take_rfid_lv.setPullLoadEnable(false);
        take_rfid_lv.setPullRefreshEnable(false);

        // Only correct rows are copied into mCheckBackBaenList, as new beans carrying barcode,
        // flag, EPC, channel and custom field 01; incorrect ones only add to the abnormal count.
        for (TaskQuestionOrderCheckBackBaen.DataBean mChecBack : list) {
            TaskQuestionOrderCheckBackBaen.DataBean mTaskQuestionOrderCheckBackBaen = new TaskQuestionOrderCheckBackBaen.DataBean();
            if (mChecBack.isCorrectTag()) {
                mTaskQuestionOrderCheckBackBaen.setBarcode(mChecBack.getBarcode());
                mTaskQuestionOrderCheckBackBaen.setCorrectTag(mChecBack.isCorrectTag());
                mTaskQuestionOrderCheckBackBaen.setEpc(mChecBack.getEpc());
                mTaskQuestionOrderCheckBackBaen.setChannel(mChecBack.getChannel());
                mTaskQuestionOrderCheckBackBaen.setProductCustomFieldValue01(mChecBack.getProductCustomFieldValue01());
                mCheckBackBaenList.add(mTaskQuestionOrderCheckBackBaen);
            }
        }

        // TagsList.get(0) is the read that triggered this check. If the server marks it incorrect,
        // a dialog is shown and reading restarts on confirm; if it is correct, reading restarts at
        // once. If it is absent from the result, reading stays stopped.
        for (TaskQuestionOrderCheckBackBaen.DataBean mCheckBackBaen : list) {
            if (BaseAppActivity.isStrCompare(mCheckBackBaen.getEpc(), TagsList.get(0))) {
                if (!mCheckBackBaen.isCorrectTag()) {
                    verifyTags(mCheckBackBaen.getEpc());
                } else {
                    epcScan();
                }
                break;
            }
        }

        if (BaseAppActivity.isListNotEmpty(mCheckBackBaenList)) {
            take_rfid_read_text_tv.setText(String.valueOf(mCheckBackBaenList.size()));
        }


        // A new adapter is built and set each time, which also replaces the SKU tag adapter on the
        // list; the delete listener has to be attached to this new instance.
        mOrderCheckRFIDAdapter = new OrderCheckRFIDAdapter(getActivity(), mCheckBackBaenList);

        take_rfid_lv.setAdapter(mOrderCheckRFIDAdapter);
        mOrderCheckRFIDAdapter.notifyDataSetChanged();

        take_rfid_lv.setPullLoadEnable(false);
        mOrderCheckRFIDAdapter.setOnClickListener(new OrderCheckRFIDAdapter.OnClickListener() {
            @Override
            public void del(int pos, List<TaskQuestionOrderCheckBackBaen.DataBean> checkBackBeans) {
                showOrderCheckDelDialog(pos, checkBackBeans);
            }
        });

        // The abnormal count is taken from this response only, for example 6 rows with 2 incorrect
        // shows 2.
        int errNum = 0;
        for (TaskQuestionOrderCheckBackBaen.DataBean bean : list) {
            if (!bean.isCorrectTag()) {
                errNum = errNum + 1;
            }
        }
        take_rfid_abnormal_tv.setText(String.valueOf(errNum));


        // Every returned EPC and bean is appended, so entries seen in several checks appear more
        // than once in these lists.
        for (TaskQuestionOrderCheckBackBaen.DataBean bean : list) {
            successTagsArr.add(bean.getEpc());
            errTagsArr.add(bean);
        }
        // The pending reads are cleared last because TagsList, which is the same list, is read
        // above.
        tags.clear();
    }

    /**
     * Re-reads the first page of 20 orders for mId and mCode, newest first, with empty date
     * bounds, only to update the status badge after an upload.
     */
    private void postTaskQuestionOrderList() {
        String startDate = "";
        String endDate = "";
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_loading)));
        BaseAppActivity.requestManager.postTaskQuestionOrderList(
                mId,
                mCode,
                "created",
                "DESC",
                true,
                1,
                20,
                startDate,
                endDate,
                "",
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T t) {
                        TaskQuestionOrderListBackBaen baen = (TaskQuestionOrderListBackBaen) t;
                        if (baen != null && baen.getData().size() > 0) {
                            List<TaskQuestionOrderListBackBaen.DataBean> list = baen.getData();
                            // Each returned order rewrites the same badge, so the last entry in
                            // the response decides what is shown.
                            for (TaskQuestionOrderListBackBaen.DataBean bean : list) {
                                switch (bean.getStatus()) {
                                    case "PROCESSING":
                                        take_rfid_status_tv.setText("处理中");
                                        take_rfid_status_tv.setTextColor(getActivity().getResources().getColor(R.color.A5B1E5));
                                        take_rfid_status_tv.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_take_status));
                                        take_rfid_setting_ll.setVisibility(View.VISIBLE);
                                        defective_uploading_iv.setVisibility(View.VISIBLE);
                                        break;
                                    case "NEW":
                                        take_rfid_status_tv.setText("新单");
                                        take_rfid_status_tv.setTextColor(getActivity().getResources().getColor(R.color.CDD9CF));
                                        take_rfid_status_tv.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_take_new_status));
                                        take_rfid_setting_ll.setVisibility(View.VISIBLE);
                                        defective_uploading_iv.setVisibility(View.VISIBLE);
                                        break;
                                    // Any status other than NEW is shown in the PROCESSING style.
                                    default:
                                        take_rfid_status_tv.setText("处理中");
                                        take_rfid_status_tv.setTextColor(getActivity().getResources().getColor(R.color.A5B1E5));
                                        take_rfid_status_tv.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_take_status));
                                        take_rfid_setting_ll.setVisibility(View.VISIBLE);
                                        defective_uploading_iv.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }

                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T t) {
                        // On error only the progress dialog is stopped; the badge keeps its
                        // previous state.
                        TaskQuestionOrderListBackBaen baen = (TaskQuestionOrderListBackBaen) t;
                        stopProgressDialog(null);
                    }
                }

        );
    }

    /**
     * Replaces any earlier dialog of this kind with one naming the EPC; confirm restarts reading
     * through epcScan.
     */
    private void verifyTags(String epc) {
        if (correctTagDialog != null) {
            correctTagDialog.cancel();
            correctTagDialog.dismiss();
        }

        correctTagDialog = new CustomDialog(getActivity());

        correctTagDialog.setsTitle(getContext().getString(R.string.prompt))
                .setsMessage("留店标签已感应: " + epc)
                .setsCancel(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setsConfirm(getContext().getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        epcScan();
                        if (correctTagDialog != null) {
                            correctTagDialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Toggles the reader and label like epcScan, but without rebuilding the presenter, starting
     * the check timer or closing customDialog, so reads collected this way stay in tags until a
     * timer-driven run picks them up.
     */
    public void scanRFID() {
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            if (scanFlag) {
                scanPresenter.startReadRfid(this);
                take_rfid_read_tv.setText(getString(R.string.default_stop_read_btn));
            } else {
                scanPresenter.stopReadRfid();
                take_rfid_read_tv.setText(getString(R.string.default_start_read_btn));
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }


    /**
     * Confirms deletion of one check row, then drops its EPC from successTagsArr and updates the
     * read and abnormal counts.
     */
    private void showOrderCheckDelDialog(int pos, List<TaskQuestionOrderCheckBackBaen.DataBean> checkBackBeans) {
        final CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setsTitle(getContext().getString(R.string.prompt))
                .setsMessage(getContext().getString(R.string.delete) + ":" + checkBackBeans.get(pos).getEpc())
                .setsCancel(getContext().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                })
                .setsConfirm(getContext().getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loop stops after the first matching row because removing from
                        // checkBackBeans while a for-each iterates it would fail on the next step.
                        for (TaskQuestionOrderCheckBackBaen.DataBean mCheckBack : checkBackBeans) {
                            if (BaseAppActivity.isStrCompare(mCheckBack.getEpc(), checkBackBeans.get(pos).getEpc())) {
                                // Every copy of the EPC is removed through the iterator, since
                                // successTagsArr can hold duplicates; a later read of that EPC is
                                // then treated as new and checked again.
                                Iterator<String> it = successTagsArr.iterator();
                                while (it.hasNext()) {
                                    String s = it.next();
                                    if (BaseAppActivity.isStrCompare(s, checkBackBeans.get(pos).getEpc())) {
                                        it.remove();
                                    }
                                }
                                // errTagsArr still holds the bean, so induced can find it if the
                                // EPC is reported as a repeat later.
                                checkBackBeans.remove(mCheckBack);
                                mOrderCheckRFIDAdapter.notifyDataSetChanged();

                                // The counts are recomputed from mCheckBackBaenList, the list
                                // behind the check adapter.
                                int dirtyNum = 0;
                                for (TaskQuestionOrderCheckBackBaen.DataBean bean : mCheckBackBaenList) {
                                    if (!bean.isCorrectTag()) {
                                        dirtyNum = dirtyNum + 1;
                                    }
                                }

                                take_rfid_read_text_tv.setText(String.valueOf(mCheckBackBaenList.size()));
                                take_rfid_abnormal_tv.setText(String.valueOf(dirtyNum));
                                customDialog.dismiss();
                                break;
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Clears the SKU rows and, only for PROCESSING orders, refetches page 1; other statuses leave
     * the list empty.
     */
    @Override
    public void onRefresh() {
        mOrderSkuTagList.clear();
        mStockRFIDAdapter.notifyDataSetChanged();
        switch (mDataBean.getStatus()) {
            case "PROCESSING":
                page = 1;
                take_rfid_lv.setPullLoadEnable(true);
                postTaskQuestionOrderSkuTag(
                        "created",
                        "ASC",
                        true,
                        page,
                        20,
                        mDataBean.getId());
                break;

        }
    }

    /**
     * Only PROCESSING orders page; the page raised here is lowered again if the request fails.
     */
    @Override
    public void onLoadMore() {
        switch (mDataBean.getStatus()) {
            case "PROCESSING":
                page++;
                take_rfid_lv.setPullLoadEnable(true);
                postTaskQuestionOrderSkuTag(
                        "created",
                        "ASC",
                        true,
                        page,
                        20,
                        mDataBean.getId());
                break;

        }
    }

    /**
     * Opens a dialog with a SeekBar for reader power. The Confirm label sits on the negative
     * button, which saves the value and rebuilds the presenter; Cancel sits on the positive button
     * and does nothing.
     */
    private void setPower() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.take_stock_ur_setpower, null);
        builder.setView(view);
        final SeekBar sb_power = (SeekBar) view.findViewById(R.id.take_stcok_ur_setting_power_sb);
        final TextView tv_power = (TextView) view.findViewById(R.id.take_stock_ur_nowpower);
        // The bar starts at the stored power, and a non-numeric stored string makes parseInt
        // throw.
        sb_power.setProgress(Integer.parseInt(takePower));
        tv_power
                .setText(I18n.getMessage(getString(R.string.take_stock_ndetails_ur_set_power),
                        takePower));
        sb_power.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Power is the bar position plus 5, so position 0 gives "5" and position 25 gives
                // "30".
                takePower = String.valueOf(progress + 5);
                tv_power.setText(I18n
                        .getMessage(
                                getString(R.string.take_stock_ndetails_ur_on_power),
                                takePower));
            }
        });
        // Moving the bar changes takePower in memory even if the dialog is then cancelled; only
        // confirm writes it through SettingHelper.
        builder.setNegativeButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingHelper.saveTakeStockPower(getActivity(), takePower);
                        initScanPresenter();
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * Refused while reading; otherwise asks for confirmation and sends the reset request only if
     * some check rows or SKU rows are loaded.
     */
    private void showClearDialog() {
        if (scanFlag) {
            showToast(getString(R.string.take_stock_details_stop_scan));
        } else {
            final CustomDialog customDialog = new CustomDialog(getActivity());
            customDialog.setsTitle(getContext().getString(R.string.prompt))
                    .setsMessage(getContext().getString(R.string.clear_list))
                    .setsCancel(getContext().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    })
                    .setsConfirm(getContext().getString(R.string.Clear), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtil.isListNull(mCheckBackBaenList) && TextUtil.isListNull(mOrderSkuTagList)) {
                                showToast(getString(R.string.bind_anew_text_21));
                            } else {
                                postTaskQuestionOrderReset();
                            }
                            customDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * The presenter's listener is removed after the back press, so no further reads reach this
     * fragment.
     */
    private void onBack() {
        getActivity().onBackPressed();
        scanPresenter.removeListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config.setKeyCodeDown accepts toggles reading and is consumed.
        boolean isScanDevice = Config.setKeyCodeDown(event);
        if (isScanDevice) {
            epcScan();
            return true;
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back is always consumed here: while reading it only shows a toast, otherwise
                    // it leaves through onBack.
                    if (scanFlag) {
                        showToast(getString(R.string.take_stock_details_stop_scan));
                    } else {
                        onBack();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the shared lists, cancels the timer so no further ticks post work to the main
     * handler, and dismisses any open dialogs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        tags.clear();
        mCheckBackBaenList.clear();
        mOrderSkuTagList.clear();
        successTagsArr.clear();
        errTagsArr.clear();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (customDialog != null) {
            customDialog.dismiss();
        }
        if (inducedCustomDialog != null) {
            inducedCustomDialog.dismiss();
        }
        if (correctTagDialog != null) {
            correctTagDialog.dismiss();
        }
    }

}
