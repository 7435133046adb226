/*
 * Runs a stock take through a remote reader reached over a socket. The screen shows a loading
 * indicator, connects after a short delay, and then reacts to SocketPresenter callbacks that
 * report device start and stop, single tag reads and paged batches of tags. Collected tag strings
 * live in mList, whose size is shown in takeRobtNum, and scanFalg records whether the device is
 * taken to be running. The buttons start or stop work, reset the data, or open the orders or
 * settings screens. socketPresenter exists only after the delayed initSocket runs, and leaving
 * through back or through the dialogs disconnects it first.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.RobtResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.utils.socketListenr.SocketPresenter;
import com.pelsatra.app.utils.socketListenr.onRobtInstructionLinstener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TakeRobtFragment extends BaseFragment {

    @BindView(R.id.take_robt_electricity)
    TextView takeRobtElectricity;
    @BindView(R.id.take_robt_time)
    TextView takeRobtTime;
    @BindView(R.id.take_robt_num)
    TextView takeRobtNum;
    @BindView(R.id.take_robt_num_time)
    TextView takeRobtNumTime;
    @BindView(R.id.take_robt_reset)
    TextView takeRobtReset;
    @BindView(R.id.take_robt_start)
    TextView takeRobtStart;
    @BindView(R.id.take_robt_upload)
    TextView takeRobtUpload;
    /**
     * This list is passed as is to TakeRobtEpcFragment, which keeps the same list, so later clears
     * and adds here change what that screen shows.
     */
    private List<String> mList = new ArrayList<>();
    private SocketPresenter socketPresenter;
    /**
     * Set true when a start is requested or confirmed by the device, and false when a stop is
     * confirmed or a start is cancelled. startOrStopWork reads it to choose which button state to
     * show.
     */
    boolean scanFalg = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_robt_layout, container, false);
        ButterKnife.bind(this, view);
        initData();
        // The socket is opened only after the 500 ms delay behind the connecting indicator, so
        // socketPresenter is not yet set when onCreateView returns.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initSocket();
            }
        }, 500, "连接中...");
        return view;
    }

    private void initData() {
        mList.clear();
        takeRobtNum.setText(mList.size() + "");
        takeRobtNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list opens nothing, so tapping a count of 0 has no effect.
                if (mList.size() > 0) {
                    BaseFragment.add(getActivity(),
                            new TakeRobtEpcFragment(mList), true);
                }
            }
        });
    }

    private void initSocket() {
        String url = SettingHelper.getRobtUrl(getActivity());
        String ip = "";
        int prot = 0;
        // Expects host:port. For example, "reader:9000" gives ip "reader" and port 9000. A value
        // with no colon leaves ip "" and port 0, and a non-numeric port makes Integer.parseInt
        // throw NumberFormatException.
        String[] split = url.split(":");
        if (split.length > 1) {
            ip = split[0];
            prot = Integer.parseInt(split[1]);
        }
        initSocketInfo(ip, prot);
    }

    private void initSocketInfo(String ip, int prot) {
        socketPresenter = new SocketPresenter(ip, prot);
        socketPresenter.setOnRobtlInstructionLinstener(new onRobtInstructionLinstener() {
            @Override
            public void connectStatus() {
                // Once connected, data is refreshed at once through getMarkerNum while a
                // refreshing indicator is shown.
                showToast("连接成功");
                showLoadingIndicator("刷新数据中...");
                socketPresenter.getMarkerNum();
            }

            @Override
            public void startDevice(RobtResponse robtResponse) {
                hideLoadingIndicator();
                scanFalg = true;
                startOrStopWork(false);
            }

            @Override
            public void stopDevice(RobtResponse robtResponse) {
                hideLoadingIndicator();
                scanFalg = false;
                startOrStopWork(false);
                mList.clear();
                takeRobtNum.setText("0");
                showLoadingIndicator("刷新数据中...");
                socketPresenter.getMarkerNum();
            }

            @Override
            public void cmdStatus(RobtResponse robtResponse) {
                hideLoadingIndicator();
                showToast(robtResponse.getDesc(), 1000);
                onBack();
            }

            @Override
            public void startReadRFID(RobtResponse robtResponse) {
                hideLoadingIndicator();
                Log.d("result", "startReadRFID: ");
            }

            @Override
            public void stopReadRFID(RobtResponse robtResponse) {
                hideLoadingIndicator();
                Log.d("result", "stopReadRFID: ");
            }

            @Override
            public void markerInfo(String resultStr) {
                hideLoadingIndicator();
                PlaySoundPoolUtils.play(1);
                mList.add(resultStr);
                takeRobtNum.setText(mList.size() + "");
            }

            @Override
            public void allMarkerInfo(List<String> list, final int i, final int total) {
                mList.addAll(list);
                takeRobtNum.setText(mList.size() + "");
                if (i <= total) {
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            socketPresenter.allMarkerInfo();
                        }
                    }, 800, "获取数据中(" + i + "/" + total + ")页...");
                } else {
                    hideLoadingIndicator();
                }
            }

            @Override
            public void workStatus(RobtResponse robtResponse) {
                hideLoadingIndicator();

            }

            @Override
            public void onConnectFalied(String msg) {
                hideLoadingIndicator();
                socketPresenter.disconnect();
                Config.showDiaLog(getActivity(), msg, "重连", "关闭", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        showLoadingIndicatorlong(new Runnable() {
                            @Override
                            public void run() {
                                initSocket();
                            }
                        }, 500, "连接中...");
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        onBack();
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }

    @OnClick({R.id.take_robt_back, R.id.take_robt_setting, R.id.take_robt_reset, R.id.take_robt_start, R.id.take_robt_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_robt_back:
                onBack();
                break;
            case R.id.take_robt_reset:
                // Only after the user confirms does reset clear the local list, ask the presenter
                // to clear its marker info and set the three counters to 0.
                Config.showDiaLog(getActivity(), "是否确认重置数据?", "重置", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        mList.clear();
                        socketPresenter.clearMarkerInfo();
                        takeRobtNum.setText("0");
                        takeRobtNumTime.setText("0");
                        takeRobtTime.setText("0");
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.take_robt_start:
                // The flag is flipped before any decision, so it already holds the requested state
                // when startOrStopWork reads it.
                scanFalg = !scanFalg;
                // Only a start with existing data asks for confirmation, because starting clears
                // the current list. A stop, or a start with an empty list, goes straight to
                // startOrStopWork(true).
                if (mList.size() > 0 && scanFalg) {
                    Config.showDiaLog(getActivity(), "开始工作将清除上次数据,是否确认开始?", "确定", "取消", new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(AlertDialog alertDialog) {
                            // The start is sent before clearing, and then the list and count are
                            // reset for the new run.
                            startOrStopWork(true);
                            mList.clear();
                            takeRobtNum.setText("0");
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onDiaLogCancel(AlertDialog alertDialog) {
                            // not started, so undo the toggle
                            scanFalg = false;
                            alertDialog.dismiss();
                        }
                    });
                    return;
                }
                startOrStopWork(true);
                break;
            case R.id.take_robt_upload:
                // Upload and setting both need a logged-in user; without one, the login screen is
                // launched instead.
                if (Config.getCurrentUser() != null) {
                    BaseFragment.add(getActivity(),
                            new TakeRobtOrdersFragment(mList), true);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.take_robt_setting:
                if (Config.getCurrentUser() != null) {
                    BaseFragment.add(getActivity(),
                            new TakeRobtSettingFragment(), true);
                    showToast("该功能暂不支持使用");
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    /**
     * With baoCun true, startDevice or stopDevice is also sent to the presenter; with false, as
     * the device callbacks use it, only the buttons are updated. While running, reset and upload
     * are hidden.
     */
    public void startOrStopWork(boolean baoCun) {
        if (scanFalg) {
            takeRobtReset.setVisibility(View.INVISIBLE);
            takeRobtUpload.setVisibility(View.INVISIBLE);
            takeRobtStart.setText("停止运行");
            takeRobtStart.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
            if (baoCun) {
                socketPresenter.startDevice();
            }
        } else {
            takeRobtReset.setVisibility(View.VISIBLE);
            takeRobtUpload.setVisibility(View.VISIBLE);
            takeRobtStart.setText("开始盘点");
            takeRobtStart.setBackgroundResource(R.drawable.button_common);
            if (baoCun) {
                socketPresenter.stopDevice();
            }
        }
    }

    /**
     * After a 1000 ms delay behind a disconnecting indicator, the socket is closed before the
     * activity's back handling runs.
     */
    private void onBack() {
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                socketPresenter.disconnect();
                getActivity().onBackPressed();
                hideLoadingIndicator();
            }
        }, 1000, "断开连接中...");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
