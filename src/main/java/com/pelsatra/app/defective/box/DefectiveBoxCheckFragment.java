/*
 * Lets the user scan RFID tags, look up the defective-box record for one tag, and keep a list of
 * such records with a running total. The read button or scanner key toggles reading. While
 * reading, tags reported by the scan presenter are collected, and a one-second timer inspects them
 * on the main thread. With 1 to 15 tags, searchNearestEpc picks one, and a picked tag is queried
 * on the server, placed at the top of the list, and reading stops. Reset clears the list after
 * confirmation, and back is refused while reading.
 */
package com.pelsatra.app.defective.box;

import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DefectiveBoxCheckResponse;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 不合格箱检查
 */
public class DefectiveBoxCheckFragment extends BaseFragment {

    @BindView(R.id.defective_box_check_ls)
    ListView defectiveBoxCheckLs;
    @BindView(R.id.defective_box_check_all_num)
    TextView defectiveBoxCheckAllNum;
    @BindView(R.id.defective_box_check_read_btn)
    Button defectiveBoxCheckReadBtn;

    private List<DefectiveBoxCheckResponse.DataBean> mList = new ArrayList<>();
    private DefectiveBoxCheckAdapter mAdapter;
    private ScanPresenter scanPresenter;
    /**
     * Created anew on each start of reading and cancelled on each stop. It is set only once
     * reading has started, which is why every cancel path is guarded by scanFlag.
     */
    private Timer mTimer;
    /**
     * Tag values reported since the last timer check, duplicates included. The timer clears them
     * on overflow or after a search.
     */
    List<String> tags = new ArrayList<>();
    /**
     * True while RFID reading is running. readOrStop flips it, and the timer tick, onDestroyView
     * and onBack all check it.
     */
    boolean scanFlag = false;
    /**
     * One toast reused by oneShowToast, so repeated timer messages replace the text instead of
     * stacking up. It is cancelled when reading stops.
     */
    public Toast mToast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.defective_box_check_layout, container, false);
        // Views must be bound before initData, which sets the adapter on the bound list view.
        ButterKnife.bind(this, view);
        initData();
        initScanPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the timer, toast and reader only if reading is running, so leaving the screen
        // mid-scan does not leave them active.
        if (scanFlag) {
            scanFlag = false;
            mTimer.cancel();
            if (mToast != null) {
                mToast.cancel();
            }
            scanPresenter.stopReadRfid();
        }
        super.onDestroyView();
    }

    private void initData() {
        mAdapter = new DefectiveBoxCheckAdapter(getActivity(), mList);
        defectiveBoxCheckLs.setAdapter(mAdapter);
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(3);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
                                      @Override
                                      public void OnFinish(String s) {
                                          // Runs once per reported tag. Values only pile up here;
                                          // the timer decides what to do with them.
                                          tags.add(s);
                                          BaseAppActivity.soundUtils.play(1);
                                      }
                                  }
                , new OnScanKeyDownListeren() {
                    @Override
                    public void onKeyDown(int i) {
                        // The scanner's hardware key toggles reading just like the read button.
                        readOrStop();
                    }
                });
    }

    @OnClick({R.id.defective_box_check_back, R.id.defective_box_check_read_btn, R.id.defective_box_check_reset_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.defective_box_check_back:
                onBack();
                break;
            case R.id.defective_box_check_read_btn:
                readOrStop();
                break;
            case R.id.defective_box_check_reset_btn:
                // Only on confirm is the list emptied, the adapter notified and the total redrawn;
                // cancel just closes the dialog.
                Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.default_dialog_reset), I18n.getMessage(getString(R.string.confirm)), I18n.getMessage(getString(R.string.cancel))),
                        new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog dialog) {
                                dialog.dismiss();
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                                init();
                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    private void readOrStop() {
        // The flag is toggled first. The branch below starts reading when it becomes true and
        // stops when it becomes false.
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanPresenter.startReadRfid(this);
            defectiveBoxCheckReadBtn.setText(I18n.getMessage(getString(R.string.default_stop_read_btn)));
            defectiveBoxCheckReadBtn.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            mTimer = new Timer();
            // Fires at once and then every 1000 ms on the timer thread. The work is posted to the
            // main handler so the tag list and views are touched on the UI thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A tick queued before a stop can still run, so it does nothing once
                            // the flag is false.
                            if (!scanFlag) {
                                return;
                            }
                            // 16 or more collected tags count as too many. The toast is shown, the
                            // tags are dropped and reading stops.
                            if (tags.size() > 15) {
                                oneShowToast(getString(R.string.bind_default_read_more_epc));
                                tags.clear();
                                readOrStop();
                            } else if (tags.size() == 0) {
                                oneShowToast(getString(R.string.bind_default_read_no_epc));
                            } else {
                                runOnUiThread(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // If no tag is picked, reading continues with an emptied
                                        // tag list. Otherwise the picked tag is queried and
                                        // reading stops before the list is cleared.
                                        String s = scanPresenter.searchNearestEpc(tags);
                                        if (s != null) {
                                            saveData(s);
                                            readOrStop();
                                        }
                                        tags.clear();
                                    }
                                });
                            }
                        }
                    });
                }
            }, 0, 1000);
        } else {
            mTimer.cancel();
            if (mToast != null) {
                mToast.cancel();
            }
            scanPresenter.stopReadRfid();
            defectiveBoxCheckReadBtn.setText(I18n.getMessage(getString(R.string.default_start_read_btn)));
            defectiveBoxCheckReadBtn.setBackgroundResource(R.drawable.button_common);
        }
    }


    /**
     * Queries the server for one tag value's record, with a progress dialog that either callback
     * closes.
     */
    private void saveData(final String epc) {
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.quertEpcDefectiveBoxInfo(epc, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DefectiveBoxCheckResponse checkResponse = (DefectiveBoxCheckResponse) result;
                if (checkResponse != null && checkResponse.getData().size() > 0) {
                    DefectiveBoxCheckResponse.DataBean dataBean = checkResponse.getData().get(0);
                    // Only the first result is used, and only when it has an order, an SKU tag and
                    // at least one problem line. Otherwise the list and total stay unchanged.
                    if (dataBean.getOrder() != null && dataBean.getOrderSkuTag() != null && dataBean.getProblemLines().size() > 0) {
                        int tagCount = 0;
                        boolean found = false;
                        // tagCount ends as the 1-based position of the matching row. For example,
                        // a match in the third row gives 3, so index 2 is removed below.
                        for (DefectiveBoxCheckResponse.DataBean row : mList) {
                            tagCount++;
                            if (row.getOrderSkuTag().getTagValue().equals(epc)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            mList.add(0, dataBean);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // move the already listed tag to the top
                            mList.remove(tagCount - 1);
                            mList.add(0, dataBean);
                            mAdapter.notifyDataSetChanged();
                            showToast("该标签已添加");
                        }
                        // For a repeated tag the total stays the same, since one row is removed
                        // for the one added.
                        init();
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                DefectiveBoxCheckResponse checkResponse = (DefectiveBoxCheckResponse) result;
                // Shows the response's error text in a dialog, then closes the progress dialog.
                alertDialogError(checkResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void init() {
        // Shows the list size as the total count. It is called after each accepted result and
        // after reset.
        defectiveBoxCheckAllNum.setText("总数: " + mList.size());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent through onBack, so it is refused while reading.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // When Config.setKeyCodeDown returns true for the event, the key toggles reading like the
        // read button.
        if (Config.setKeyCodeDown(event)) {
            readOrStop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // The user must stop reading before leaving. Until then only a toast is shown.
        if (scanFlag) {
            showToast(I18n.getMessage(getString(R.string.default_please_read_close)));
        } else {
            getActivity().onBackPressed();
        }
    }

    public void oneShowToast(final String text) {
        try {
            // Empty or null text is ignored. The show itself is posted to the UI thread, and any
            // exception is only printed.
            if (!TextUtils.isEmpty(text)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mToast == null) {
                            mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
                        } else {
                            mToast.setText(text);
                        }
                        mToast.show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
