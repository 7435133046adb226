/*
 * Shows one sowing wave: its wave number, ordered quantity, summed operated quantity and detail
 * rows sorted by their first position. Creating the view runs searchOrder, whose callback hands
 * the first wave record to orderDetails, which resets the totals and loads the details by wave
 * number; the last callback in each chain closes the progress dialog. isFalg, stored in the
 * arguments, drives the start button: true shows the stopped look, false the running look, and a
 * failed start or stop reply sets the look back through setBtnStye. Finishing a wave needs status
 * PROCESSING and a device reported as STOP before reviewInfo runs and the screen goes back.
 */
package com.pelsatra.app.storing.sowing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.BaseListAdapter;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.SowingCazeTypeResponse;
import com.pelsatra.app.data.response.SowingOrderDetailsResponse;
import com.pelsatra.app.data.response.SowingOrderRemainngResponse;
import com.pelsatra.app.data.response.SowingOrderResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The lint warning is suppressed because this fragment takes its state through constructor
 * arguments. The constructor keeps the wave, the program and the stopped flag in the arguments too,
 * so a fragment the system recreates through the empty constructor shows the same wave; the parent
 * fragment, a live reference, is only set when that constructor is used.
 */
@SuppressLint("ValidFragment")
public class StoringSowingDetailsFrg extends BaseFragment {
    @BindView(R.id.storing_sowing_details_order)
    TextView storingSowingDetailsOrder;
    @BindView(R.id.storing_sowing_oder_qty)
    TextView storingSwoingDetailsOderQty;
    @BindView(R.id.storing_sowing_details_operqty)
    TextView storingSwoingDetailsOperqty;
    @BindView(R.id.storing_sowing_details_upload)
    Button storingSowingDetailsUpload;
    @BindView(R.id.storing_sowing_details_start)
    Button storingSowingDetailsStart;
    @BindView(R.id.storing_sowing_list)
    ListView storingSwoingDetailsList;


    /**
     * Owned by this fragment and shared by reference with the adapter, so clear and addAll here
     * followed by notifyDataSetChanged are what update the list view.
     */
    private List<SowingOrderDetailsResponse.DataBean> mList = new ArrayList<>();
    private StoringSowingAdapter adapter;
    /**
     * Operated total for the rows now shown. orderDetails resets it to 0 and sowingOrderDetails
     * adds each row's show quantity to it.
     */
    private int allOperQty = 0;
    private String program = "";
    /**
     * True means the stopped look: start text shown and upload enabled. False means running. Every
     * change is also written to the arguments.
     */
    private boolean isFalg = false;
    private SowingOrderResponse.DataBean sowingData;
    /**
     * The screen this one was opened from, told to re-query the wave on back. It is null when the
     * empty constructor was used.
     */
    private StoringSowingFrg mStoringSowingFrg;

    /**
     * Leaves every field at its default; onCreateView then reads the wave, program and flag from
     * the arguments.
     */
    public StoringSowingDetailsFrg() {
    }

    /**
     * Sets the fields and also copies the three serializable values into the arguments, which
     * onCreateView reads from.
     */
    public StoringSowingDetailsFrg(StoringSowingFrg mStoringSowingFrg, SowingOrderResponse.DataBean sowingData, String program, boolean isFalg) {
        this.program = program;
        this.sowingData = sowingData;
        this.isFalg = isFalg;
        this.mStoringSowingFrg = mStoringSowingFrg;
        Bundle args = new Bundle();
        args.putSerializable("sowingData", sowingData);
        args.putString("program", program);
        args.putBoolean("isFalg", isFalg);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading from the arguments on every view creation means the flag last stored by
        // startOrClose or setBtnStye wins over the constructor value.
        sowingData = (SowingOrderResponse.DataBean) getArguments().getSerializable("sowingData");
        program = getArguments().getString("program");
        isFalg = getArguments().getBoolean("isFalg");
        View view = inflater.inflate(R.layout.storing_sowing_details_layout, container, false);
        ButterKnife.bind(this, view);
        iniData();
        return view;
    }

    /**
     * 设置数据
     */
    private void iniData() {
        // The adapter must exist before searchOrder, because its callbacks call
        // notifyDataSetChanged on it.
        adapter = new StoringSowingAdapter(getActivity(), mList);
        storingSwoingDetailsList.setAdapter(adapter);
        // startSowing later reads the wave number back from this text view, so it must be set
        // here.
        storingSowingDetailsOrder.setText(sowingData.getWaveNum());
        searchOrder();
        // Gives the same two looks as setBtnStye 1 and 2, but leaves the arguments as they are,
        // since the flag came from them.
        if (isFalg) {
            storingSowingDetailsStart.setText(getString(R.string.sowing_out_storing_start_sowing));
            storingSowingDetailsStart.setBackgroundResource(R.drawable.button_common);
            storingSowingDetailsUpload.setEnabled(true);
            storingSowingDetailsUpload.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            storingSowingDetailsStart.setText(getString(R.string.sowing_out_storing_stop_sowing));
            storingSowingDetailsStart.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            storingSowingDetailsUpload.setEnabled(false);
            storingSowingDetailsUpload.setBackgroundResource(R.color.shadow);
        }

    }

    /**
     * 1 gives the stopped look (start text, upload enabled, flag true). 2 gives the running look
     * (stop text, upload disabled, flag false). Any other value changes nothing. The flag is kept
     * in the arguments too, so a recreated screen shows the same look.
     */
    private void setBtnStye(int operFlag) {
        switch (operFlag) {
            case 1:
                storingSowingDetailsStart.setText(getString(R.string.sowing_out_storing_start_sowing));
                storingSowingDetailsStart.setBackgroundResource(R.drawable.button_common);
                storingSowingDetailsUpload.setEnabled(true);
                storingSowingDetailsUpload.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                isFalg = true;
                break;
            case 2:
                storingSowingDetailsStart.setText(getString(R.string.sowing_out_storing_stop_sowing));
                storingSowingDetailsStart.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                storingSowingDetailsUpload.setEnabled(false);
                storingSowingDetailsUpload.setBackgroundResource(R.color.shadow);
                isFalg = false;
                break;
        }
        getArguments().putBoolean("isFalg", isFalg);
    }

    /**
     * Back, refresh, finish, start/stop and upload. Back also goes through onBack, so the parent
     * re-queries the wave either way.
     */
    @OnClick({R.id.storing_sowing_details_back, R.id.storing_sowing_details_refresh, R.id.storing_sowing_details_review,
            R.id.storing_sowing_details_start, R.id.storing_sowing_details_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storing_sowing_details_back:
                onBack();
                break;
            case R.id.storing_sowing_details_refresh:
                refreshInfo();
                break;
            case R.id.storing_sowing_details_review:
                Config.showDiaLog(getActivity(), "是否确认完结该波次号?", "确认", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        // sowingData comes from the arguments and the searches never update it, so
                        // this status is the one the wave had when the screen opened.
                        if ("PROCESSING".equals(sowingData.getStatus())) {
                            sowingStatus();
                        } else {
                            alertDialogError("单据状态拒绝审核");
                        }

                        // The confirm dialog closes right away in both branches; the status
                        // request goes on with its own progress dialog.
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.storing_sowing_details_start:
                startOrClose();
                break;
            case R.id.storing_sowing_details_upload:
                upLoadRemainder();
                break;
            default:
                break;
        }

    }

    /**
     * 设备状态查询
     */
    public void sowingStatus() {
        // The progress dialog opened here stays up through reviewInfo on the STOP path, and
        // reviewInfo's callbacks close it.
        startProgressDialog("设备状态查询中...");
        BaseAppActivity.requestManager.sowingStatusInfo(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse rsponse = (BaseResponse) response;
                // The device state comes back in the success field, upper-cased first, so "stop"
                // and "STOP" both let the finish go ahead.
                if ("STOP".equals(rsponse.getSuccess().toUpperCase())) {
                    reviewInfo();
                } else {
                    showToast("请先停止分拣设备");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse rsponse = (BaseResponse) response;
                alertDialogError(rsponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 数据转化
     *
     * @param orderResponse
     */
    private void orderDetails(SowingOrderResponse orderResponse) {
        // Old rows are cleared and the view told at once, so no stale rows show while the detail
        // request runs.
        mList.clear();
        adapter.notifyDataSetChanged();
        // Only the first record is used. The caller has already checked that the data list is not
        // empty.
        SowingOrderResponse.DataBean orederDetails = orderResponse.getData().get(0);
        storingSwoingDetailsOderQty.setText(orederDetails.getSeedingQty() + "");
        storingSwoingDetailsOperqty.setText("0");
        // Reset before the details arrive, so the total does not grow with each refresh.
        allOperQty = 0;
        // The progress dialog is left open here and closed by the detail callbacks.
        sowingOrderDetails(orederDetails.getWaveNum());
    }

    /**
     * 详细信息查询,根据波次号
     *
     * @param wavNum
     */
    private void sowingOrderDetails(String wavNum) {
        BaseAppActivity.requestManager.sowingOrderDetails(wavNum, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SowingOrderDetailsResponse detailsResponse = (SowingOrderDetailsResponse) response;
                // With no details the list stays empty and the operated text stays at "0" from
                // orderDetails.
                if (detailsResponse != null && detailsResponse.getData() != null && detailsResponse.getData().size() > 0) {
                    mList.addAll(detailsResponse.getData());
                    // The sum runs over all of mList. That covers only the new rows because
                    // orderDetails cleared the list just before; for rows of 3 and 5 the text
                    // becomes 8.
                    for (SowingOrderDetailsResponse.DataBean bean : mList) {
                        allOperQty += bean.getShowOperateQty();
                    }

                    //排序,按照显示的库位进行排序
                    Collections.sort(mList, new Comparator<SowingOrderDetailsResponse.DataBean>() {
                        @Override
                        public int compare(SowingOrderDetailsResponse.DataBean lhs, SowingOrderDetailsResponse.DataBean rhs) {
                            // Positions are parsed with Integer.valueOf, so "3" sorts before "12",
                            // where plain text order would put "12" first.
                            return Integer.valueOf(lhs.getPositionList().get(0)).compareTo(Integer.valueOf(rhs.getPositionList().get(0)));
                        }
                    });
                    // Called after the sort, so the list shows the sorted order.
                    adapter.notifyDataSetChanged();
                    storingSwoingDetailsOperqty.setText(allOperQty + "");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                SowingOrderDetailsResponse rsponse = (SowingOrderDetailsResponse) response;
                alertDialogError(rsponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 数据查询模块
     */
    private void searchOrder() {
        // Both quantity texts are blanked until the query fills them in again.
        startProgressDialog("查询中...");
        storingSwoingDetailsOderQty.setText("");
        storingSwoingDetailsOperqty.setText("");
        searchOrderInfo(sowingData.getWaveNum());
    }

    /**
     * 详细信息查询,根据波次号
     *
     * @param waveNum
     */
    private void searchOrderInfo(String waveNum) {
        BaseAppActivity.requestManager.searchOrderInfo(waveNum, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SowingOrderResponse rsponse = (SowingOrderResponse) response;
                // An empty result leaves the quantities blank and the list as it was, shows an
                // error toast and closes the dialog.
                if (rsponse.getData() != null && rsponse.getData().size() > 0) {
                    orderDetails(rsponse);
                } else {
                    showToast("波次号有误");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                SowingOrderResponse rsponse = (SowingOrderResponse) response;
                alertDialogError(rsponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 获取剩余数据
     */
    private void upLoadRemainder() {
        // Fetches the wave's remaining records; the upload dialog opens only when at least one
        // comes back.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.seedingRecordGroups(sowingData.getWaveNum(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SowingOrderRemainngResponse rsponse = (SowingOrderRemainngResponse) response;
                if (rsponse == null || rsponse.getData() == null || rsponse.getData().size() <= 0) {
                    showToast("无剩余数据");

                } else {
                    upLoadRemainderInfo(rsponse);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                // On error the dialog only closes, with no message shown.
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 完结
     */
    private void reviewInfo() {
        BaseAppActivity.requestManager.reviewInfoOrder(sowingData.getWaveNum(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse rsponse = (BaseResponse) response;
                // The success field must read "TRUE" with any case; any other value leaves the
                // wave open and the screen where it is.
                if (!"TRUE".equals(rsponse.getSuccess().toUpperCase())) {
                    showToast("审核失败");
                    stopProgressDialog(null);
                    return;
                }
                showToast("审核完成");
                stopProgressDialog(null);
                // After a successful finish, onBack tells the parent to re-query this wave and
                // pops the screen.
                onBack();
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse rsponse = (BaseResponse) response;
                alertDialogError(rsponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Dialog
     *
     * @param rsponse
     */
    private void upLoadRemainderInfo(SowingOrderRemainngResponse rsponse) {
        // The remaining records are only listed here. The upload button sends the whole wave's
        // remainder by wave number, not a chosen row.
        AlertDialog.Builder builders = new AlertDialog.Builder(getActivity());
        View dialogViews = getActivity().getLayoutInflater().inflate(R.layout.storing_sowing_details_remainder_layout, null);
        builders.setView(dialogViews);
        TextView remainderUpload = (TextView) dialogViews.findViewById(R.id.sowing_out_storing_remainder_upload);
        TextView remainderDismiss = (TextView) dialogViews.findViewById(R.id.sowing_out_storing_remainder_dismss);
        ListView remainderList = (ListView) dialogViews.findViewById(R.id.sowing_out_storing_remainder_list);
        remainderList.setAdapter(new StoringSowingRemainderAdapter(getActivity(), rsponse.getData()));
        // The dialog is shown before the listeners are set because both listeners need the
        // AlertDialog that show returns.
        final AlertDialog show = builders.show();
        remainderDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        remainderUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upLoadRemainderData(show);
            }
        });
    }

    /**
     * 上传剩余数据
     */
    private void upLoadRemainderData(final AlertDialog show) {
        // The remainder dialog closes only on a TRUE reply; on failure it stays open so the upload
        // can be tried again.
        startProgressDialog(getString(R.string.default_load_uploading));
        BaseAppActivity.requestManager.upLoadRemainderData(sowingData.getWaveNum(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse rsponse = (BaseResponse) response;
                if ("TRUE".equals(rsponse.getSuccess().toUpperCase())) {
                    showToast("上传成功");
                    show.dismiss();
                } else {
                    showToast("上传失败");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse rsponse = (BaseResponse) response;
                alertDialogError(rsponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshInfo() {
        // Unlike searchOrder, this neither blanks the quantities nor opens a progress dialog, yet
        // its callbacks still call stopProgressDialog.
        searchOrderInfo(sowingData.getWaveNum());
    }

    /**
     * 自动播种开始/停止
     */
    private void startOrClose() {
        // The flag is flipped and stored before any request. True here means the user asked to
        // stop, so the stopped look is applied at once and setBtnStye(2) restores the running look
        // if the stop fails.
        isFalg = !isFalg;
        getArguments().putBoolean("isFalg", isFalg);
        if (isFalg) {
            storingSowingDetailsStart.setText(getString(R.string.sowing_out_storing_start_sowing));
            storingSowingDetailsStart.setBackgroundResource(R.drawable.button_common);
            storingSowingDetailsUpload.setEnabled(true);
            storingSowingDetailsUpload.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            stopSwoing();
        } else {
            // For a start, the running look is applied only in the mode dialog callbacks, once a
            // mode is picked.
            startSwoing();
        }

    }

    /**
     * 停止播种
     */
    private void stopSwoing() {
        startProgressDialog("停止中...");
        BaseAppActivity.requestManager.stopSwoing(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                BaseResponse rsponse = (BaseResponse) response;
                if ("TRUE".equals(rsponse.getSuccess().toUpperCase())) {
                    showToast("播种机已停止");
                } else {
                    showToast("停止失败");
                    setBtnStye(2);
                }
                // The wave is reloaded after any stop reply, successful or not.
                searchOrder();
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse rsponse = (BaseResponse) response;
                // The stop request failed, so the button goes back to the running look, matching a
                // machine still sowing.
                setBtnStye(2);
                alertDialogError(rsponse.getError());
                stopProgressDialog(null);

            }
        });
    }

    /**
     * 开启分拣
     */
    private void startSwoing() {
        // The confirm callback starts with mode 1 and the cancel callback with mode 2. Both set
        // the running look first.
        Config.showDiaLog(getActivity(), "请选择播种模式", "EPC", "条码", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogCancel(AlertDialog mDialog) {
                mDialog.dismiss();
                storingSowingDetailsStart.setText(getString(R.string.sowing_out_storing_stop_sowing));
                storingSowingDetailsStart.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                storingSowingDetailsUpload.setEnabled(false);
                storingSowingDetailsUpload.setBackgroundResource(R.color.shadow);
                startSwoingInfo(2);
            }

            @Override
            public void onDiaLogAffirm(AlertDialog mDialog) {
                mDialog.dismiss();
                storingSowingDetailsStart.setText(getString(R.string.sowing_out_storing_stop_sowing));
                storingSowingDetailsStart.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                storingSowingDetailsUpload.setEnabled(false);
                storingSowingDetailsUpload.setBackgroundResource(R.color.shadow);
                //播种分拣
                startSwoingInfo(1);
            }
        });
    }

    /**
     * 开启播种分拣
     *
     * @param model
     */
    private void startSwoingInfo(final int model) {
        // A NEW wave needs a box spec first, so the spec list is fetched. Other waves start at
        // once with no spec and no volume.
        if (sowingData.getStatus().equals("NEW")) { //新建的
            settingCazeType(model);
        } else {
            startSowing(model, null, null);
        }
    }

    /**
     * 开启播种
     */
    private void startSowing(int model, String cazeType, String volume) {
        startProgressDialog("启动中...");
        // The wave number is read back from the screen, which iniData filled from sowingData.
        final String waveNum = storingSowingDetailsOrder.getText().toString().trim();
        BaseAppActivity.requestManager.startSowingInfo(waveNum, model, program,
                cazeType, volume, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        BaseResponse rsponse = (BaseResponse) response;
                        if ("TRUE".equals(rsponse.getSuccess().toUpperCase())) {
                            // On success the wave is reloaded without blanking the quantities. On
                            // failure setBtnStye(1) restores the stopped look and stores the flag
                            // as true.
                            refreshInfo();
                            showToast("启动成功");
                        } else {
                            showToast("启动播种失败");
                            setBtnStye(1);
                        }
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T response) {
                        BaseResponse rsponse = (BaseResponse) response;
                        setBtnStye(1);
                        alertDialogError(rsponse.getError());
                        stopProgressDialog(null);
                    }
                });
    }

    /**
     * 设置箱规格配置
     */
    private void settingCazeType(final int model) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.sowingSettingCazeType(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                SowingCazeTypeResponse rsponse = (SowingCazeTypeResponse) response;
                // With no specs the start goes no further: an error is shown and the dialog
                // closes.
                if (rsponse == null || rsponse.getData() == null || rsponse.getData().size() <= 0) {
                    alertDialogError("请先维护箱规格数据");
                } else {
                    choseCazeType(model, rsponse.getData());
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse rsponse = (BaseResponse) response;
                alertDialogError(rsponse.getError());
                stopProgressDialog(null);

            }
        });
    }

    /**
     * dialog
     *
     * @param rsponse
     */
    private void choseCazeType(final int model, final List<SowingCazeTypeResponse.DataBean> rsponse) {
        // Lists the box specs. Picking one starts sowing with that spec's code and its volume as
        // text, so a volume of 20 is sent as "20".
        AlertDialog.Builder builders = new AlertDialog.Builder(getActivity());
        View dialogViews = getActivity().getLayoutInflater().inflate(R.layout.storing_sowing_details_dialog_layout, null);
        builders.setView(dialogViews);
        ListView remainderList = (ListView) dialogViews.findViewById(R.id.storing_sowing_details_dialog_list);
        remainderList.setAdapter(new MyDialogAdapter(getActivity(), rsponse));
        // Not cancelable, so the dialog can only be left by picking a row, which starts sowing.
        builders.setCancelable(false);
        final AlertDialog show = builders.show();
        remainderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SowingCazeTypeResponse.DataBean dataBean = rsponse.get(position);
                startSowing(model, dataBean.getCode(), dataBean.getVolume() + "");
                show.dismiss();
            }
        });

    }

    /**
     * 箱规格选择列表适配器
     */
    private class MyDialogAdapter extends BaseListAdapter<SowingCazeTypeResponse.DataBean> {
        /**
         * Binds each spec row to its code and volume.
         */
        public MyDialogAdapter(Context context, List<SowingCazeTypeResponse.DataBean> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only a missing one is inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.storing_sowing_details_dialog_item, null);
            }
            TextView cazeType = (TextView) convertView.findViewById(R.id.storing_sowing_details_dialog_box);
            TextView volume = (TextView) convertView.findViewById(R.id.storing_sowing_details_dialog_size);
            SowingCazeTypeResponse.DataBean info = list.get(position);
            cazeType.setText(info.getCode());
            volume.setText(info.getVolume() + "");
            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back button, and returning true stops the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // The parent is told to re-query this wave's status before the fragment is popped, so the
        // list it returns to is current. A recreated screen has no parent reference, and skips it.
        if (mStoringSowingFrg != null) {
            mStoringSowingFrg.sowingStatus(sowingData.getWaveNum());
        }
        getActivity().onBackPressed();
    }
}
