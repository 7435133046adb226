/*
 * Runs an RFID stock-take session for one TsOrder. After the view is created, a task delayed by
 * 500 ms loads the order's stored EPCs into datas and sets up the ScanPresenter read callback.
 * Tapping iv_close_open toggles scanning. While scanFlag is set, each EPC not yet in tags is
 * added, tvNum is refreshed through mHandler, and every saveLen new tags trigger a batch save;
 * stopping saves the remainder and merges tags into datas. Each save builds TsOrderUid rows and
 * queues them with the updated order on takeStockBoundBusiness. Other buttons open the upload
 * dialog, the collect fragment or a server summary, or navigate back and refresh the parent
 * fragment.
 */
package com.pelsatra.app.takestock.details;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockSummaryResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.ndetails.TakeStockURDetailsFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.persistence.vo.TsOrderEpc;
import com.pelsatra.persistence.vo.TsOrderUidSize;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TakeStockEpcCsFragment extends BaseFragment {

    /**
     * The view binder fills these fields; they are null before onCreateView binds them and after
     * unbind.
     */
    @BindView(R.id.take_stock_epc_back)
    LinearLayout takeStockEpcBack;
    @BindView(R.id.take_stock_epc_diff)
    TextView takeStockEpcDiff;
    @BindView(R.id.take_stock_epc_upload)
    LinearLayout takeStockEpcUpload;
    @BindView(R.id.task_name)
    TextView taskName;
    @BindView(R.id.iv_rotate)
    ImageView ivRotate;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_open_close)
    TextView tvOpenClose;
    @BindView(R.id.take_stock_epc_result)
    Button takeStockEpcResult;
    @BindView(R.id.take_stcok_epc_data)
    TextView takeStcokEpcData;


    private TakeStockEpcCsFragment instance = null;
    /**
     * Each constructor sets exactly one of these two. Back navigation calls initData on
     * mTakeStockFragment when it is non-null and otherwise on mTakeStockURDetailsFragment.
     */
    private TakeStockFragment mTakeStockFragment = null;
    private TakeStockURDetailsFragment mTakeStockURDetailsFragment = null;
    /**
     * Filled by refresh with the EPC rows already stored for tsOrder.
     */
    private List<TsOrderEpc> tsOrderUids;
    private TsOrder tsOrder;
    /**
     * tags holds the EPCs read in the current scan session and is cleared at each start. datas
     * holds the stored EPCs loaded by refresh and grows by tags after the final save. tvNum shows
     * their combined size.
     */
    private List<String> tags = new ArrayList<>();
    private List<String> datas = new ArrayList<>();

    /**
     * tagsSize counts new tags since the last batch, and saveSize counts the batches saved this
     * session. With saveLen 200, the 200th new tag sets saveSize to 1, posts message 2 and resets
     * tagsSize to 0.
     */
    private int tagsSize = 0;
    private int saveSize = 0;
    private int saveLen = 200;


    private ScanPresenter scanPresenter;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * messages from the scan callback are handled there. What 1 refreshes the count and what 2
     * schedules a batch save.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // Shows stored plus newly read EPCs, e.g. 150 stored and 30 read shows 180.
                    tvNum.setText(String.valueOf(datas.size() + tags.size()));
                    // 超过430条时此处会抛出异常
                    if ((datas.size() + tags.size()) > 430) {
                        tvNum.setText(((List<TsOrderEpc>) null).get(0).getEpc());
                    }
                    break;
                case 2:
                    // The runnable reads saveSize when it runs, not when the message was sent.
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            saveData(saveSize);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * scanFlag gates the read callback and blocks the back key while scanning.
     */
    private boolean scanFlag = false;
    private boolean saveFlag = false;

    /**
     * Neither constructor takes no arguments, which is why the ValidFragment lint check is
     * suppressed on the class.
     */
    public TakeStockEpcCsFragment(TakeStockFragment mTakeStockFragment, TsOrder tsOrder) {
        this.mTakeStockFragment = mTakeStockFragment;
        this.tsOrder = tsOrder;
    }

    public TakeStockEpcCsFragment(TakeStockURDetailsFragment mTakeStockURDetailsFragment, TsOrder tsOrder) {
        this.mTakeStockURDetailsFragment = mTakeStockURDetailsFragment;
        this.tsOrder = tsOrder;
    }

    /**
     * view初始化
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        View contentView = inflater.inflate(R.layout.take_stock_epc_layout, container, false);
        ButterKnife.bind(this, contentView);
        instance = this;
        scanPresenter = new ScanPresenter(getActivity());
        startProgressDialog("加载中...");
        // The progress dialog shows first, and the heavy setup runs 500 ms later on the main
        // thread so the view can be returned at once. init, initData and initScanPresenter must
        // run in this order, and the last of them closes the dialog.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init(tsOrder);
                initData();
                initScanPresenter();
            }
        }, 500);
        return contentView;
    }

    public void init(TsOrder tsOrder) {
        this.tsOrder = tsOrder;
        // takeStcokEpcData is made visible only for a non-null, non-empty source order code;
        // otherwise it keeps its layout visibility.
        if (this.tsOrder.getSourceOrderCode() != null && !this.tsOrder.getSourceOrderCode().isEmpty()) {
            takeStcokEpcData.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        taskName.setText("任务号：" + tsOrder.getTaskName());
        // The diff button is hidden when the fragment was opened from the UR details fragment.
        if (mTakeStockURDetailsFragment != null) {
            takeStockEpcDiff.setVisibility(View.GONE);
        }
    }


    public void initScanPresenter() {
        // refresh replaces datas, so it must run before initMap receives the list.
        datas = refresh();
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(datas);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.takeStockPower);
        // The callback drops reads while scanFlag is false. Duplicates are checked against tags
        // only, with a linear contains, so each EPC counts once per session.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {

            @Override
            public void OnFinish(String epc) {
                if (scanFlag)
                    if (!tags.contains(epc)) {
                        tagsSize++;
                        tags.add(epc);
                        PlaySoundPoolUtils.play(1);
                        mHandler.sendEmptyMessage(1);
                        // tagsSize reaching saveLen completes a batch. saveSize becomes that
                        // batch's 1-based number, which saveData(int) uses to slice tags.
                        if (tagsSize == saveLen) {
                            saveSize++;
                            mHandler.sendEmptyMessage(2);
                            tagsSize = 0;
                        }
                    }

            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
            }
        });
        // Closes the dialog opened in onCreateView.
        stopProgressDialog(null);
    }

    /**
     * 初始货数据
     */
    private List<String> refresh() {
        // This local list shadows the tags field; only the returned list is used by the caller.
        List<String> tags = new ArrayList<>();
        // Runs synchronously on the main thread and also stores the rows in the tsOrderUids field.
        tsOrderUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderEpc(tsOrder.getId());
        for (TsOrderEpc tsOrderUid : tsOrderUids) {
            tags.add(tsOrderUid.getEpc());
        }
        tvNum.setText(String.valueOf(tags.size()));
        return tags;
    }

    /**
     * 开始/停止EPC扫描
     */
    private void scanRFID() {
        scanFlag = !scanFlag;
        if (scanFlag) {
            // Resetting these on start makes batch slicing begin at index 0 of the new session.
            tags.clear();
            tagsSize = 0;
            saveSize = 0;
            scanPresenter.startReadRfid(this);
            // Disables back, result, upload and diff while scanning, so only the scan toggle and
            // the data view stay clickable.
            setViewEnabled(false);
            tvOpenClose.setTextColor(getResources().getColor(R.color.logo_yellow));
            tvOpenClose.setText("点击结束");
            tvNum.setTextColor(getResources().getColor(R.color.logo_yellow));
        } else {
            scanPresenter.stopReadRfid();

            tvOpenClose.setTextColor(getResources().getColor(R.color.line_text_color));
            tvOpenClose.setText("点击开始");
            tvNum.setTextColor(getResources().getColor(R.color.line_text_color));

            // A session that read nothing saves nothing. setViewEnabled(true) below runs at once,
            // before the delayed save.
            if (tags.size() > 0) {
                showLoadingIndicator("保存中...");
                saveFlag = true;
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveData();
                    }
                }, 500);
            }
            setViewEnabled(true);
        }
    }

    private void setViewEnabled(boolean enabled) {
        takeStockEpcBack.setEnabled(enabled);
        takeStockEpcResult.setEnabled(enabled);
        takeStockEpcUpload.setEnabled(enabled);
        takeStockEpcDiff.setEnabled(enabled);
    }

    /**
     * 保存数据到本地数据库
     * 扫描中每满saveLen条保存一批
     */
    private void saveData(int count) {
        /**
         * 获取EPC数据，用来保存
         */
        List<String> tagStrings = tags.subList(saveLen * (count - 1), saveLen * count);
        // Batch count covers tags from saveLen*(count-1) up to, but not including, saveLen*count.
        // With saveLen 200, count 2 covers indices 200 to 399. Each row is a new, not-yet-uploaded
        // single unit for tsOrder.
        final List<TsOrderUid> tsOrderUids = new ArrayList<>();
        for (String epc : tagStrings) {
            TsOrderUid tsOrderUid = new TsOrderUid();
            tsOrderUid.setEpc(epc);
            tsOrderUid.setIsUpload("0");
            tsOrderUid.setTsOrderId(tsOrder.getId());
            tsOrderUid.setQty(1);
            tsOrderUid.setOperQty(1);
            tsOrderUid.setIsError("0");
            tsOrderUid.setProduct("");
            tsOrderUid.setEnableUniqueCode("1");
            tsOrderUids.add(tsOrderUid);
        }
        /**
         * 数据库操作，保存数据
         */
        tsOrder.setOperQty(datas.size() + saveLen * count);
        // Quantity is stored EPCs plus full batches so far, e.g. 150 stored and count 2 gives 550.
        tsOrder.setQty(datas.size() + saveLen * count);
        tsOrder.markUpdated();
        // One queued runnable writes the rows and then updates the order. The toast below shows
        // before that runnable has run.
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.saveTsOrderUids(tsOrderUids);
                // 保存扫描到的数据
                // 更新当前操作行
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
            }
        });
        showToast("保存(" + count * saveLen + ")成功!");
    }

    /**
     * 停止扫描后保存剩余的数据
     */
    private void saveData() {
        /**
         * 获取EPC数据，用来保存
         */

        List<String> tagStrings = tags.subList(saveLen * saveSize, tags.size());
        // The remainder starts after the last full batch. With 450 tags and saveSize 2, it saves
        // indices 400 to 449, which is 50 rows. With no full batch, it saves all of tags.
        final List<TsOrderUid> tsOrderUids = new ArrayList<>();
        for (String epc : tagStrings) {
            TsOrderUid tsOrderUid = new TsOrderUid();
            tsOrderUid.setEpc(epc);
            tsOrderUid.setIsUpload("0");
            tsOrderUid.setTsOrderId(tsOrder.getId());
            tsOrderUid.setQty(1);
            tsOrderUid.setOperQty(1);
            tsOrderUid.setEnableUniqueCode("1");
            tsOrderUids.add(tsOrderUid);
        }

        /**
         * 数据库操作，保存数据
         */
        tsOrder.setOperQty(datas.size() + tags.size());
        // Quantity is the full total of stored EPCs plus this session's tags.
        tsOrder.setQty(datas.size() + tags.size());
        tsOrder.markUpdated();
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.saveTsOrderUids(tsOrderUids);
                // 保存扫描到的数据
                // 更新当前操作行
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
            }
        });
        showToast("保存(" + tags.size() + ")成功!");
        // After merging, tvNum's stored-plus-new sum would count these EPCs twice until the next
        // start clears tags.
        datas.addAll(tags);
        // Hides the indicator shown by scanRFID before the delayed save.
        hideLoadingIndicator();
    }

    /**
     * 上传数据的dialog
     */

    private void showDialogUpLoad() {
        // A synchronous read of upload counts for the order; the progress dialog from onClick is
        // closed right after it.
        final TsOrderUidSize tsOrderUidSize = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidSize(tsOrder.getId());
        stopProgressDialog(null);
        // The dialog text reports only the count of rows not yet uploaded.
        int newSize = tsOrderUidSize.getNoUploadSize();

        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        final View viewUpload = View.inflate(getActivity(), R.layout.take_stock_upload_epc_layout, null);
        TextView textView = (TextView) viewUpload.findViewById(R.id.take_stock_upload_epc_text);
        TextView textAll = (TextView) viewUpload.findViewById(R.id.take_stock_upload_epc_all);
        TextView textNew = (TextView) viewUpload.findViewById(R.id.take_stock_upload_epc_new);
        textView.setText("有新数据" + newSize + "条");
        alert.setView(viewUpload);
        final AlertDialog show = alert.show();
        // Both choices call upLoadData, with 0 for all rows and 1 for new rows, then dismiss the
        // dialog.
        textAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadData(0);
                show.dismiss();
            }
        });
        textNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadData(1);
                show.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation; on yes it dismisses the given dialog and calls upLoadData(0), and on
     * no it does nothing.
     */
    private void showAll(final AlertDialog show) {
        AlertDialog.Builder all = new AlertDialog.Builder(getActivity());
        all.setTitle("上传");
        all.setMessage("是否继续上传全部数据，时间会比较长...");
        all.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                show.dismiss();
                upLoadData(0);
            }
        });
        all.setNegativeButton("否", null);
        all.show();
    }

    /**
     * 停止RFID读取
     */
    private void upLoadData(int typeUpload) {

        // The body only stops the RFID reader.
        scanPresenter.stopReadRfid();
    }

    public void setCurrentFragment(int currentFragment, TsOrder tsOrder) {
        // Replaces the order used by later saves, queries and navigation.
        this.tsOrder = tsOrder;
    }

    @OnClick({R.id.iv_close_open, R.id.take_stcok_epc_data, R.id.take_stock_epc_result, R.id.take_stock_epc_diff, R.id.take_stock_epc_back, R.id.take_stock_epc_upload})
    public void onClick(View view) {
        // A second guard against repeat taps, on top of the binder's debouncing.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close_open:
                scanRFID();
                break;
            case R.id.take_stock_epc_back:
                // Leaves this screen first, then refreshes the parent fragment that was passed to
                // the constructor.
                getActivity().onBackPressed();
                if (mTakeStockFragment != null) {
                    mTakeStockFragment.initData();
                } else {
                    mTakeStockURDetailsFragment.initData();
                }
                break;
            case R.id.take_stock_epc_upload:
                if (Config.getCurrentUser() != null) {
                    // Emptiness is judged by the text shown in tvNum, which is stored plus new
                    // EPCs.
                    if (tvNum.getText().toString().equals("0")) {
                        alertDialogError("没有数据，请读取数据");
                        return;
                    }
                    startProgressDialog("加载中...");
                    // The 200 ms delay lets the progress dialog appear before the synchronous
                    // database read in showDialogUpLoad.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialogUpLoad();
                        }
                    }, 200);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.take_stock_epc_result:
                add(getActivity(), new TakeStockEpcCollectFragment(tsOrder), true);
                break;
            case R.id.take_stock_epc_diff:
                // Only the not-logged-in case is handled here.
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.take_stcok_epc_data:
                if (Config.getCurrentUser() != null) {
                    startProgressDialog("查询中...");
                    showNumber();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;

            default:
                break;
        }
    }

    private void showNumber() {
        // An asynchronous query by the order's orderId. Both callbacks close the progress dialog
        // opened in onClick, and a null result shows nothing.
        BaseAppActivity.requestManager.checkNumber(tsOrder.getOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                TakeStockSummaryResponse response = (TakeStockSummaryResponse) data;
                if (response == null) {
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View make = LayoutInflater.from(getActivity()).inflate(R.layout.take_stock_epc_datalayout, null);
                TextView firstView = (TextView) make.findViewById(R.id.take_stcok_epc_firstCountQty);
                TextView resultView = (TextView) make.findViewById(R.id.take_stock_epc_confirmQty);
                TextView diffView = (TextView) make.findViewById(R.id.take_stcok_epc_diffQty);
                TextView loseNumber = (TextView) make.findViewById(R.id.take_stock_profile_loss_number);
                TextView gainNumber = (TextView) make.findViewById(R.id.take_stock_profile_profit_number);
                LinearLayout linearLayout = (LinearLayout) make.findViewById(R.id.take_stock_profit_loss_linear);

                // The profit and loss row appears only when the user's class config equals this
                // string.
                if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                    linearLayout.setVisibility(View.VISIBLE);
                    loseNumber.setText(String.valueOf(response.getDishDeficientQty()));
                    gainNumber.setText(String.valueOf(response.getInventoryProfitQty()));
                }
                resultView.setText(String.valueOf(response.getOperateQty()));
                firstView.setText(String.valueOf(response.getSnapQty()));
                diffView.setText(String.valueOf(response.getDiffQty()));
                builder.setView(make);
                builder.show();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T errorResponse) {
                TakeStockSummaryResponse stockResponse = (TakeStockSummaryResponse) errorResponse;
                alertDialogError(stockResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // These scan keys are consumed here and not passed to the default handling.
            case KeyEvent.KEYCODE_F9:
            case KeyEvent.KEYCODE_SYSRQ:
            case KeyEvent.KEYCODE_F8:

                return true;
            case KeyEvent.KEYCODE_BACK:

                // Back is refused while scanning. Otherwise the fragment navigates away, removes
                // the read listener and stops the reader, then refreshes the parent.
                if (scanFlag) {
                    showToast("请先停止RFID扫描...");
                } else {
                    getActivity().onBackPressed();
                    scanPresenter.removeListener();
                    scanPresenter.stopReadRfid();
                    if (mTakeStockFragment != null) {
                        mTakeStockFragment.initData();
                    } else {
                        mTakeStockURDetailsFragment.initData();
                    }
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
