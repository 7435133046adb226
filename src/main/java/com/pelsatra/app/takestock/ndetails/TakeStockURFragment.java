/*
 * Shows the stock-take orders for the current warehouse, lets a scanned code filter that list by
 * task name, and opens the next screen for a tapped order. onCreateView binds the views, then init
 * builds the adapter over the orders list, initScanPresenter hooks scanning to searchData, and
 * initData loads orders from TakeStockActivity.takeStockBoundBusiness into that list. Paths that
 * open another fragment remove the scan listener first. A UR order with no real point gets one
 * through a dialog, is sent to the server, stored locally and then opened.
 */
package com.pelsatra.app.takestock.ndetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.graphics.Rect;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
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
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockZHDetailsFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TakeStockURFragment extends BaseFragment {

    /**
     * Set to this in onCreateView and passed to the adapter and to child fragments so they can
     * call back into this list.
     */
    public TakeStockURFragment instance = null;
    private TakeStockURAdapter mAdapter;
    @BindView(R.id.take_stock_add)
    Button takeStockAdd;
    @BindView(R.id.take_stock_audit_order)
    TextView takeStockAuditOrder;
    @BindView(R.id.take_stock_list)
    SwipeListView takeStockList;
    @BindView(R.id.take_stock_set_power)
    TextView takeStockSetPower;
    @BindView(R.id.take_stock_title)
    TextView takeStockTitle;
    /**
     * Power as text, read from SettingHelper in choicePower and changed by the seek bar in
     * setPower.
     */
    private String takePower;

    /**
     * Rows the adapter shows; the adapter holds this same list, so it is only cleared and
     * refilled, never replaced.
     */
    private List<TsOrder> orders = new ArrayList<>();
    /**
     * All orders loaded by initData; searchData filters from this list into orders.
     */
    List<TsOrder> tsOrders = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_layout, container, false);
        ButterKnife.bind(this, view);
        // Must run before init, which hands instance to the adapter; otherwise the adapter would
        // get null.
        instance = this;
        // init creates mAdapter, which initData needs for notifyDataSetChanged, so init has to
        // come first.
        init();
        initScanPresenter();
        initData();
        return view;
    }


    ScanPresenter scanPresenter;

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setListener(
                new OnFinishListener() {
                    @Override
                    public void OnFinish(String code) {
                        // Scans reach searchData only while errorFlag is false, and each accepted
                        // scan plays sound 1 first.
                        if (!errorFlag) {
                            PlaySoundPoolUtils.play(1);
                            searchData(code);
                        }
                    }
                },
                new OnScanKeyDownListeren() {
                    @Override
                    public void onKeyDown(int keyCode) {

                    }
                }
        );

    }

    /**
     * Keeps only orders whose task name equals the scanned code; a code matching two task names
     * leaves those two rows. With no match the full list comes back and a dialog offers to
     * download the task: confirming opens the task screen when Config holds a UR order id or name,
     * else the search screen in download mode. A null code changes nothing.
     */
    private void searchData(String code) {

        if (code != null) {
            orders.clear();
            boolean flag = false;
            for (TsOrder tsOrder : tsOrders) {
                if (code.equals(tsOrder.getTaskName())) {
                    orders.add(tsOrder);
                    flag = true;
                }
            }
            if (!flag) {
                orders.addAll(tsOrders);
                Config.showDiaLog(getActivity(), getString(R.string.take_stock_ndetails_ur_not_task_is_download), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog diaLog) {
                        scanPresenter.removeListener();
                        if ((!Config.urOrderName.isEmpty()) || (!Config.urOrderId.isEmpty())) {
                            add(getActivity(), new TakeStockURTaskFragment(Config.urOrderId, instance), true);
                        } else {
                            add(getActivity(), new TakeStockURSearchFragment(instance, DownOrder), true);
                        }
                        diaLog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog diaLog) {
                        diaLog.dismiss();
                    }
                });

            }
            // Runs on both outcomes because orders was cleared above either way.
            mAdapter.notifyDataSetChanged();
        }

    }

    private void init() {
        choicePower();
        if (Config.getWareHouseName() != null) {
            takeStockTitle.setText(I18n.getMessage(getString(R.string.take_stock_ndetails_ur_task_warehous_name), Config.getWareHouseName()));

            takeStockTitle.setTextSize(15f);
        }
        // The audit button's visibility is only decided for the ICICLE user class; for other
        // classes the layout value stays.
        if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
            if (LoginHelper.getAllowAndroidTakeStockOrderConfirm(getActivity())) {
                takeStockAuditOrder.setVisibility(View.VISIBLE);
            } else {
                takeStockAuditOrder.setVisibility(View.GONE);
            }
        }
        mAdapter = new TakeStockURAdapter(getActivity(), orders, TakeStockActivity.takeStockBoundBusiness, instance);
        takeStockList.setAdapter(mAdapter);
        takeStockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a row needs a logged-in user; otherwise only the login screen opens.
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                } else {
                    TsOrder tsOrder = orders.get(i);
                    scanPresenter.removeListener();
                    // UR orders with a real point of 0 must get one first through showRealPoint;
                    // ICICLE orders go straight to the ZH details screen.
                    if ("UR".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        if (tsOrder.getRealPoint() == 0) {
                            showRealPoint(tsOrder);
                        } else {
                            add(getActivity(), new TakeStockURDetailsFragment(instance, tsOrder), true);
                        }
                    } else if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {

                        add(getActivity(), new TakeStockZHDetailsFragment(instance, tsOrder), true);
                    }


                }
            }
        });
        // Lets the audit button be dragged and still act as a button. Returning true consumes
        // every event, so the view's normal click handling does not run and a tap is detected in
        // ACTION_UP instead.
        takeStockAuditOrder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:  //记录按下时间,按钮不透明显示
                        downTime = System.currentTimeMillis();
                        takeStockAuditOrder.setAlpha(1f);
                        break;
                    case MotionEvent.ACTION_MOVE: //按钮跟随手指移动
                        //getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
                        takeStockAuditOrder.setX(x - takeStockAuditOrder.getWidth()); //x坐标的确定要考虑本身宽度
                        // Puts the button's bottom edge at the finger; raw Y is screen based, so
                        // the title and status height is taken off. For example rawY 800, header
                        // 116 and height 50 give Y 634.
                        takeStockAuditOrder.setY(y - getTitleStatusHeight(getActivity()) - takeStockAuditOrder.getHeight());
                        break;
                    case MotionEvent.ACTION_UP: //短按视为点击,透明度复原
                        // A press shorter than 500 ms counts as a tap; longer presses are treated
                        // as a drag and only reset the alpha.
                        if (System.currentTimeMillis() - downTime < 500) {
                            if (Config.getCurrentUser() != null) {

                                add(getActivity(), new TakeStockURSearchFragment(instance, AuditOrder), true);
                            } else
                                LoginActivity.launchMe(getActivity());
                        }


                        takeStockAuditOrder.setAlpha(0.5f);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });


    }

    /**
     * 获取状态栏 + ActionBar + 标题栏的高度
     */
    public int getTitleStatusHeight(Activity activity) {

        Rect frame = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;   //状态栏高度
        // ContentView 是程序的整个内容区域顶点和屏幕顶点的距离，
        // 这个距离就是 状态栏的高度 + ActionBar的高度 + 窗口标题的高度
        int contentHeight = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();//整个内容视图纵坐标
        int headerHeight = contentHeight - statusBarHeight;  //ActionBar + 标题栏的高度


        Rect displayFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame (displayFrame);
        // displayFrame.top is the same status bar height as statusBarHeight, so the result is
        // contentHeight. For example, 60 + 56 gives 116.
        return headerHeight + displayFrame.top;
    }

    /**
     * Time of the last ACTION_DOWN on the audit button, compared in ACTION_UP.
     */
    private long downTime;


    /**
     * Mode values for TakeStockURSearchFragment: downOrder from the download paths, auditOrder
     * from the audit button.
     */
    public static final String DownOrder = "downOrder";
    public static final String AuditOrder = "auditOrder";

    private void choicePower() {
        takeStockSetPower.setVisibility(View.VISIBLE);

        takePower = SettingHelper.getTakeStockPower(getActivity());
    }

    /**
     * Reloads orders from the database on each call: both lists are cleared, the add button shows
     * the current UR order name when one is set, and orders is refilled in place for the adapter.
     * A null or empty warehouse code is queried as null.
     */
    public void initData() {
        orders.clear();
        tsOrders.clear();
        if (Config.urOrderId.isEmpty() && Config.urOrderName.isEmpty()) {
            takeStockAdd.setText(R.string.take_stock_ndetails_ur_download_task);
        } else {
            takeStockAdd.setText(I18n.getMessage(getString(R.string.take_stock_ndetails_urdownload_task_s), Config.urOrderName));
        }
        String wareHouseCode = LoginHelper.getWareHouseName(getActivity());
        if (null == wareHouseCode || "".equals(wareHouseCode)) {
            tsOrders = TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(null, "1");
        } else {
            tsOrders = TakeStockActivity.takeStockBoundBusiness.findAllTsOrderByShopCode(wareHouseCode, "1");
        }
        collectionTsOrder(tsOrders);
        orders.addAll(tsOrders);
        mAdapter.notifyDataSetChanged();
    }

    private void collectionTsOrder(List<TsOrder> lists) {
    }

    /**
     * Asks for the real point in a dialog. Empty input shows a message and leaves the dialog open;
     * any other input closes it and goes to updateCheckTask.
     */
    private void showRealPoint(final TsOrder tsOrder) {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.take_stock_ur_towbtn_dialog_layout, null);
        TextView ok = (TextView) inflaterView.findViewById(R.id.take_stock_setnum_ok);
        TextView back = (TextView) inflaterView.findViewById(R.id.take_stock_setnum_back);
        final EditText edit = (EditText) inflaterView.findViewById(R.id.take_stock_setnum_edit);
        builder.setView(inflaterView);
        final android.support.v7.app.AlertDialog dialog = builder.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String editText = edit.getText().toString();
                if ((null == editText) || (editText.isEmpty())) {
                    showDialog(getString(R.string.take_stock_ndetails_ur_real_point_is_not_null));

                } else {
                    dialog.dismiss();
                    // Input that is not a number, or too large for an int, is rejected with a
                    // message.
                    updateCheckTask(tsOrder, editText);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    private void updateCheckTask(final TsOrder tsOrder, final String editText) {
        final int realPoint;
        try {
            // Parsing happens before the progress dialog starts, so rejected input never shows
            // one.
            realPoint = Integer.parseInt(editText);
        } catch (NumberFormatException e) {
            showDialog(getString(R.string.take_stock_ndetails_ur_real_point_is_not_null));
            return;
        }
        startProgressDialog(getString(R.string.default_load_setting));
        BaseAppActivity.requestManager.updateTakeStockTask(tsOrder, realPoint, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                showToast(getString(R.string.default_load_setting_success));
                stopProgressDialog(null);
                // The local order only gets the new real point after the server accepts it. The
                // database write then runs at once in one transaction.
                tsOrder.setRealPoint(realPoint);
                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
                // The details screen opens 500 ms after success, with the scan listener removed
                // first.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanPresenter.removeListener();
                        add(getActivity(), new TakeStockURDetailsFragment(instance, tsOrder), true);
                    }
                }, 500);
            }

            @Override
            public <T> void onRequestError(T response) {
                // The error response is cast to BaseResponse for its message; the progress dialog
                // is closed on both outcomes.
                BaseResponse error = (BaseResponse) response;
                alertDialogError(error.getError());
                stopProgressDialog(null);

            }
        });

    }

    @OnClick({R.id.take_stock_back, R.id.take_stock_add, R.id.take_stock_set_power, R.id.take_stock_audit_order})
    public void onClick(View v) {
        // Rapid repeated clicks are dropped before any branch runs.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.take_stock_back:
                onBack();
                break;
            case R.id.take_stock_add:
                // The listener is removed even when the login screen opens instead.
                scanPresenter.removeListener();
                if (Config.getCurrentUser() != null) {
                    if ((!Config.urOrderName.isEmpty()) || (!Config.urOrderId.isEmpty())) {
                        add(getActivity(), new TakeStockURTaskFragment(Config.urOrderId, instance), true);
                    } else {
                        add(getActivity(), new TakeStockURSearchFragment(instance, DownOrder), true);
                    }
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.take_stock_set_power:
                setPower();
                break;
        }
    }

    private void onBack() {
        //防止扫描按钮因意外按下后再扫描时无效
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        getActivity().onBackPressed();
    }

    private void setPower() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.take_stock_ur_setpower, null);
        builder.setView(inflaterView);
        SeekBar setSB = (SeekBar) inflaterView.findViewById(R.id.take_stcok_ur_setting_power_sb);
        final TextView powerShow = (TextView) inflaterView.findViewById(R.id.take_stock_ur_nowpower);
        // 进度值 = 功率 - 5
        setSB.setProgress(Integer.parseInt(takePower) - 5);
        powerShow.setText(I18n.getMessage(getString(R.string.take_stock_ndetails_ur_set_power), takePower));
        setSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // A stored power of 30 starts the bar at 25; dragging to progress 20 sets
                // takePower to 25.
                takePower = String.valueOf(i + 5);
                powerShow.setText(I18n.getMessage(getString(R.string.take_stock_ndetails_ur_on_power), takePower));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Only this button saves takePower through SettingHelper; the other button just closes the
        // dialog.
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SettingHelper.saveTakeStockPower(getActivity(), takePower);

                dialogInterface.dismiss();


            }
        });
        builder.setPositiveButton(getString(R.string.cancel), null);

        builder.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown sees the event first, and when it returns true the key is consumed
        // here.
        if (Config.setKeyCodeDown(event)) {
            return true;
        }
        // Back goes through onBack so the scan mode and listener are reset before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
