/*
 * Looks up where an RFID label (EPC) sits, from a code that is typed in or read by a scanner. A
 * lookup chains three requests: searchEpc fetches the current sowing order and takes its first
 * wave number, searchEpcInfo asks for the position, order and case codes of the EPC in that wave,
 * and searchSourceBox fetches the source box code for that case. The read button toggles scanning;
 * while it is on, scanner callbacks collect EPCs into mData and a one-second timer checks them.
 * The timer stops on too many tags or picks the nearest tag, queries it and stops. Back navigation
 * is refused while scanning is on.
 */
package com.pelsatra.app.storing.find;

import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CategpryFindEpcResponse;
import com.pelsatra.app.data.response.OutBoundLabelCaseResponse;
import com.pelsatra.app.data.response.SowingOrderResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StoringFindEpcFrg extends BaseFragment {

    @BindView(R.id.storing_find_epc_code)
    EditText storingFindEpcCode;
    @BindView(R.id.storing_find_epc_read)
    Button storingFindEpcRead;
    @BindView(R.id.storing_find_epc_ripper)
    TextView storingFindEpcRipper;
    @BindView(R.id.storing_find_epc_order)
    TextView storingFindEpcOrder;
    @BindView(R.id.storing_find_epc_order_box)
    TextView storingFindEpcOrderBox;
    @BindView(R.id.storing_find_epc_cl_box)
    TextView storingFindEpcClBox;
    @BindView(R.id.storing_find_epc_tv)
    TextView storingFindEpcTv;

    //扫描控制
    private ScanPresenter scanPresenter;
    //扫描标志
    private boolean scanFlag = false;
    //多个标签的数据集合
    private List<String> mData = new ArrayList<>();
    /**
     * Created on each start of scanning and cancelled on stop or in onDestroyView; it only holds a
     * live timer while scanFlag is true.
     */
    private Timer mTimer;
    /**
     * Reused by oneShowToast so repeated timer messages replace one Toast instead of queuing many,
     * and cancelled when scanning stops.
     */
    public Toast mToast;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.storing_find_epc_layout, container, false);
        // Must run before initData, which uses storingFindEpcCode.
        ButterKnife.bind(this, view);
        initData();
        initScanPresenter();
        return view;
    }

    private void initData() {
        storingFindEpcCode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        storingFindEpcCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware enter produces a down and an up event; consuming the up event means
                // the search runs only once per key press.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Input is uppercased and trimmed before both the blank check and the query,
                    // so " e2ab " is searched as "E2AB" and whitespace-only input shows the
                    // prompt.
                    if (storingFindEpcCode.getText().toString().toUpperCase().trim().equals("")) {
                        showDialog(getString(R.string.default_input_label));
                    } else {
                        searchEpc(storingFindEpcCode.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initScanPresenter() {
        // init全局Scan
        scanPresenter = new ScanPresenter(getActivity());
        //初始化扫描
        scanPresenter.initData();
        //设置扫描数据模式
        scanPresenter.setReadDataModel(1);
        //设置数据回复模式
        scanPresenter.setMode(1);
        //设置当前设置
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        //扫描监听
        scanPresenter.setListener(new OnFinishListener() {
            // Every read is appended without checking for duplicates, so one tag read three times
            // counts as three toward the limit of 15.
            @Override
            public void OnFinish(String epc) {
                //扫描成功后的铃声
                PlaySoundPoolUtils.play(1);
                //循环添加扫描到epc
                mData.add(epc);
            }
        });
    }

    /**
     * Toggles scanning on or off; without a current user it opens the login screen and leaves
     * scanFlag and the timer untouched.
     */
    private void readOrClose() {

        if (Config.getCurrentUser() != null) {
            /**
             * 判断扫描状态标志
             */
            scanFlag = !scanFlag;
            if (scanFlag) {
                //若为开启操作，则开启定时器和扫描
                mData.clear();
                scanPresenter.startReadRfid(this);
                storingFindEpcRead.setText(getString(R.string.default_stop_btn));
                storingFindEpcRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                mTimer = new Timer();
                // Runs at once and then every 1000 ms, posting each check to the main handler so
                // mData and the views are handled there.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // More than 15 means 16 or more reads in the window, for example
                                // 16; that shows a toast, clears the list and calls readOrClose,
                                // which flips scanFlag off and cancels this timer.
                                if (mData.size() > 15) {
                                    oneShowToast(getString(R.string.bind_default_read_more_epc));
                                    //多个epc强制关闭扫码操作
                                    mData.clear();
                                    readOrClose();
                                } else if (mData.size() == 0) {
                                    oneShowToast(getString(R.string.bind_default_read_no_epc));
                                } else {
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // If no nearest EPC is chosen, scanning continues; on
                                            // a hit the code is queried and readOrClose stops
                                            // scanning.
                                            String nearestEpc = scanPresenter.searchNearestEpc(mData);
                                            if (nearestEpc != null) {
                                                //筛选出的最近epc
                                                storingFindEpcCode.setText(nearestEpc);
                                                //自动查询该epc
                                                searchEpc(nearestEpc);
                                                //关闭扫描操作
                                                readOrClose();
                                            }
                                            // Cleared after each attempt so the next tick counts
                                            // only reads from the last interval.
                                            mData.clear();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }, 0, 1000);
            } else {
                //若为停止操作，则停止计时器后停止之前开启的异步扫描
                mTimer.cancel();
                if (mToast != null) {
                    mToast.cancel();
                }
                scanPresenter.stopReadRfid();
                storingFindEpcRead.setText(getString(R.string.default_read_btn));
                storingFindEpcRead.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }

    }

    @OnClick({R.id.storing_find_epc_back, R.id.storing_find_epc_query, R.id.storing_find_epc_read})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.storing_find_epc_back:
                onBack();
                break;
            case R.id.storing_find_epc_query:
                // The query button applies the same blank check and normalisation as the keyboard
                // send action.
                if (storingFindEpcCode.getText().toString().toUpperCase().trim().equals("")) {
                    showDialog(getString(R.string.default_input_label));
                } else {
                    searchEpc(storingFindEpcCode.getText().toString().toUpperCase().trim());
                }
                break;
            case R.id.storing_find_epc_read:
                readOrClose();
                break;
        }
    }

    /**
     * 查询出入库中epc标签
     *
     * @param epc
     */
    private void searchEpc(final String epc) {
        // Opens the progress dialog for the whole three-request chain; each path that ends the
        // chain closes it, whether no order is found, a step fails or the source box reply
        // arrives.
        startProgressDialog(getString(R.string.default_load_query));
        clearData();
        //获取播种单信息
        BaseAppActivity.requestManager.sowingOrderInfo(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                SowingOrderResponse response = (SowingOrderResponse) t;
                // Only the first sowing order is used, and its wave number scopes the EPC lookup
                // that follows.
                if (response.getData() != null && response.getData().size() > 0) {
                    SowingOrderResponse.DataBean dataBean = response.getData().get(0);
                    //查询当前Epc信息
                    searchEpcInfo(epc, dataBean.getWaveNum());
                    // Set after clearData has run, and only when an order exists, so the label
                    // shows which EPC the fields below belong to.
                    storingFindEpcTv.setText(epc);
                } else {
                    showToast("无正在操作的播种单据信息");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                // The error payload is cast to the same response type as a success, and its
                // getError text is shown.
                SowingOrderResponse responseError = (SowingOrderResponse) t;
                alertDialogError(responseError.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 清空所有数据
     */
    private void clearData() {
        //清空所有数据
        storingFindEpcRipper.setText("");
        storingFindEpcOrder.setText("");
        storingFindEpcClBox.setText("");
        storingFindEpcOrderBox.setText("");
        storingFindEpcCode.setText("");
    }

    /**
     * 查询当前出操作位置和当前EPC
     *
     * @param epc
     */
    private void searchEpcInfo(final String epc, String waveNum) {
        //通过 epc 查询当前Epc信息
        BaseAppActivity.requestManager.queryStoringEpcRipper(waveNum, epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CategpryFindEpcResponse response = (CategpryFindEpcResponse) t;
                // A null response or an empty list ends the chain with a toast and closes the
                // dialog.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    CategpryFindEpcResponse.DataBean dataBean = response.getData().get(0);
                    //赋值绑定数据
                    storingFindEpcRipper.setText(dataBean.getPositionCode());
                    storingFindEpcOrder.setText(dataBean.getOrderCode());
                    storingFindEpcClBox.setText(dataBean.getCazeCode());
                    //查询原箱码
                    searchSourceBox(dataBean);
                } else {
                    stopProgressDialog(null);
                    showToast("无该标签数据");
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                CategpryFindEpcResponse responseError = (CategpryFindEpcResponse) t;
                alertDialogError(responseError.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 查询当前原箱码
     */
    private void searchSourceBox(CategpryFindEpcResponse.DataBean dataBean) {
        //通过箱码查询原箱信息
        BaseAppActivity.requestManager.checkCaseListBySourceCazeCode(dataBean.getCazeCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(final T t) {
                OutBoundLabelCaseResponse response = (OutBoundLabelCaseResponse) t;
                // A missing source box is not reported, and the box field stays empty, but the
                // dialog is still closed.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    OutBoundLabelCaseResponse.DataBean dataBean = response.getData().get(0);
                    //赋值绑定原箱码
                    storingFindEpcOrderBox.setText(dataBean.getCode());
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                OutBoundLabelCaseResponse responseError = (OutBoundLabelCaseResponse) t;
                alertDialogError(responseError.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 显示唯一的Toast
     *
     * @param text 内容
     */
    public void oneShowToast(final String text) {
        // Null or empty text is ignored, and any exception is logged rather than thrown into the
        // timer's callback.
        try {
            if (!TextUtils.isEmpty(text)) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mToast == null) { // 只有mToast对象为空的时候才创建新的Toast对象
                            mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
                        } else {
                            mToast.setText(text); // 如果不为空，则直接改变Toast的内容
                        }
                        mToast.show(); // 显示Toast
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through onBack so it is refused while scanning; a key that
        // Config.setKeyCodeDown accepts toggles reading like the read button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroyView() {
        // Checked first because mTimer stays null until scanning starts; this stops the timer and
        // scanner if the view is torn down mid-scan.
        if (scanFlag) {
            scanFlag = false;
            mTimer.cancel();
            scanPresenter.stopReadRfid();
        }
        super.onDestroyView();
    }

    private void onBack() {

        // Scanning must be stopped before leaving, so the timer and scanner are not left running
        // behind a closed screen.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            getActivity().onBackPressed();
        }
    }
}
