/*
 * Shows the EPC tags of one stock-take case, counts the tags the RFID reader finds, and saves the
 * results. onCreateView binds the views, fills the list from takeStockBoundBusiness for the case,
 * and sets up a ScanPresenter whose filter list holds the EPCs stored with isError "0". The Read
 * button or a scan key toggles reading through readOrClose. Each reported EPC that matches an
 * entry marks that entry "0" and raises operQty, and stopping saves the case with status "1" and
 * the list after a 500 ms delay. Reset and Add confirm in a dialog first, then set operQty to 0 or
 * to qty and mark every EPC "1" or "0".
 */
package com.pelsatra.app.takestock.box;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsCase;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The only constructor takes the case and the parent fragment, so the lint check for a no-argument
 * fragment constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class TakeStockBoxLineDetailFrg extends BaseFragment {

    @BindView(R.id.take_stock_box_line_detail_box)
    TextView takeStockBoxLineDetailBox;
    @BindView(R.id.take_stock_box_line_detail_num)
    TextView takeStockBoxLineDetailNum;
    @BindView(R.id.take_stock_box_line_detail_list)
    ListView takeStockBoxLineDetailList;
    @BindView(R.id.take_stock_box_line_detail_read)
    Button takeStockBoxLineDetailRead;
    @BindView(R.id.take_stock_box_line_detail_sharp)
    Button takeStockBoxLineDetailSharp;
    @BindView(R.id.take_stock_box_line_detail_add)
    Button takeStockBoxLineDetailAdd;

    /**
     * When the user leaves, the parent fragment is told to reload so it shows the counts saved
     * here.
     */
    private TakeStockBoxDetailFrg mTakeStockBoxDetailFrg;
    private TakeStockBoxLineDetailAdapter mAdapter;
    /**
     * The adapter's backing list is cleared and refilled in place, so the adapter keeps the same
     * reference across reloads.
     */
    private List<TsOrderUid> mList = new ArrayList<>();

    /**
     * Holds this fragment for the item-click listener, which passes it to FindEpcFragment.
     */
    private TakeStockBoxLineDetailFrg instance;

    private ScanPresenter scanPresenter;
    List<String> tags = new ArrayList<>();

    /**
     * True while the reader runs. readOrClose flips it, and onBack refuses to leave while it is
     * set.
     */
    boolean isReadFalg = false;

    private TsCase tsCase;

    public TakeStockBoxLineDetailFrg(TsCase tsCase, TakeStockBoxDetailFrg mTakeStockBoxDetailFrg) {
        this.tsCase = tsCase;
        this.mTakeStockBoxDetailFrg = mTakeStockBoxDetailFrg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_box_line_detail_layout, container, false);
        ButterKnife.bind(this, view);

        instance = this;

        // The order matters: init creates the adapter before initData calls notifyDataSetChanged
        // on it, and the scanner is set up last.
        init();
        initData();
        initScanPresenter();

        return view;
    }

    private void init() {

        //初始化适配器
        mAdapter = new TakeStockBoxLineDetailAdapter(getActivity(), mList);
        takeStockBoxLineDetailList.setAdapter(mAdapter);

        //Item点击事件
        takeStockBoxLineDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TsOrderUid info = mList.get(position);
                // A tapped row opens FindEpcFragment for that row's EPC.
                BaseFragment.add(getActivity(), new FindEpcFragment(info.getEpc(), instance), true);
            }
        });

    }

    private void initData() {
        mList.clear();

        //显示数量
        takeStockBoxLineDetailNum.setText(I18n.getMessage(getString(R.string.take_stock_box_operation_all_qty), tsCase.getOperQty(), tsCase.getQty()));
        takeStockBoxLineDetailBox.setText(I18n.getMessage(getString(R.string.take_stock_box_operation_all_qty), tsCase.getCaseName()));

        // A null or empty result leaves the list empty.
        List<TsOrderUid> list = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidByCaseId(tsCase.getId());

        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }

        mAdapter.notifyDataSetChanged();
    }

    public void initScanPresenter(){
        scanPresenter = new ScanPresenter(getActivity());
        // refresh queries the store itself rather than mList, so the filter reflects the isError
        // values already saved.
        List<String> list = refresh();  //刷新tag
        scanPresenter.initData();
        //设置读卡器模式为盘存
        scanPresenter.setMode(1);
        //设置过滤EPC
        scanPresenter.initMap(list);
        //设置读取模型
        scanPresenter.setReadDataModel(0);

        scanPresenter.setCurrentSetting(ScanPresenter.Setting.takeStockPower);

        //设置扫描结束回调,包括按键回调
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
                    @Override
                    public void OnFinish(String epc) {
                        Log.d("myDemo", "OnFinish: "+epc);
                        for (TsOrderUid order : mList) {
                            if (epc.equals(order.getEpc())) {
                                order.setIsError("0");
                                tsCase.setOperQty(tsCase.getOperQty() + 1);//已扫数量
                                takeStockBoxLineDetailNum.setText(I18n.getMessage(getString(R.string.take_stock_box_operation_all_qty), tsCase.getOperQty(), tsCase.getQty()));
                                BaseAppActivity.soundUtils.play(1);   //播放一次声音
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
                , new OnScanKeyDownListeren() {
                    @Override
                    public void onKeyDown(int code) {
                        readOrClose();
                    }
                }
        );
    }

    //获得是正常的状态的EPC码
    private List<String> refresh() {
        List<String> list = new ArrayList<>();
        List<TsOrderUid> uids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidByCaseId(tsCase.getId());
        for (TsOrderUid info : uids) {
            //如果该EPC的状态是正常的话,就添加过滤列表
            if (info.getIsError().equals("0")) {
                list.add(info.getEpc());
            }
        }
        return list;
    }

    @OnClick({R.id.take_stock_box_line_detail_back, R.id.take_stock_box_line_detail_read, R.id.take_stock_box_line_detail_sharp, R.id.take_stock_box_line_detail_add})
    public void onClick(View view) {
        // Read, Reset and Add each need a logged-in user, otherwise the login screen opens. Each
        // also refuses a case with status "2" and shows a toast. Back has neither check.
        switch (view.getId()) {
            case R.id.take_stock_box_line_detail_back:
                onBack();
                break;
            case R.id.take_stock_box_line_detail_read:
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                    return;
                }
                if (tsCase.getStatus().equals("2")) {
                    showToast(getString(R.string.take_stock_box_is_success_not_operation));
                    return;
                }
                readOrClose();
                break;
            case R.id.take_stock_box_line_detail_sharp:
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                    return;
                }
                //如果 该盘点单已全部有盘点,则不能再操作
                if (tsCase.getStatus().equals("2")) {
                    showToast(getString(R.string.take_stock_box_is_box_success_not_reset));
                    return;
                }
                sharpInfo();
                break;
            case R.id.take_stock_box_line_detail_add:
                //添加按键只能有用户才能使用
                if (Config.getCurrentUser() == null) {
                    LoginActivity.launchMe(getActivity());
                    return;
                }
                if (tsCase.getStatus().equals("2")) {
                    showToast(getString(R.string.take_stock_box_is_success_not_operation));
                    return;
                }
                addLineInfo();
                break;
        }
    }

    private void addLineInfo() {

        Config.showDiaLog(getActivity(), getString(R.string.take_stock_box_is_affirm_box), getString(R.string.confirm),
                getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        // Marks the whole case as counted; for example, qty 10 gives 10 of 10.
                        tsCase.setOperQty(tsCase.getQty());
                        tsCase.getModified();
                        TakeStockActivity.takeStockBoundBusiness.updatetsCase(tsCase);     //更新状态
                        // Every EPC of the case is set to "0" in the store, and initData then
                        // reloads the list so the rows show it.
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrderUidsToErrorByCaseId(tsCase.getId(), "0");  //将所有EPC 变成正常
                        showToast(getString(R.string.take_stock_box_check_finish));
                        initData();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void readOrClose() {
        // The flipped flag chooses the branch: true starts reading, false stops and saves.
        isReadFalg = !isReadFalg;
        if (isReadFalg) {
            // Reset and Add stay disabled while reading, so the counts cannot be rewritten
            // mid-read.
            setViewEnabled(false);
            takeStockBoxLineDetailRead.setBackgroundResource(R.drawable.button_reset_sharp_yellow);
            takeStockBoxLineDetailRead.setTextColor(getResources().getColor(R.color.black));
            takeStockBoxLineDetailRead.setText("点击结束");
            scanPresenter.startReadRfid(this);
        } else {
            scanPresenter.stopReadRfid();
            takeStockBoxLineDetailRead.setTextColor(getResources().getColor(R.color.white));
            takeStockBoxLineDetailRead.setBackgroundResource(R.drawable.button_common);
            takeStockBoxLineDetailRead.setText("点击读取");

            showLoadingIndicator("保存中...");
            // The save runs on the main handler 500 ms after stopping, while the loading indicator
            // shows. It writes status "1", the case, and mList with the isError values the scan
            // callbacks set, then reloads the list.
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tsCase.setStatus("1");
                    tsCase.getModified();
                    TakeStockActivity.takeStockBoundBusiness.updatetsCase(tsCase);     //更新状态
                    TakeStockActivity.takeStockBoundBusiness.updateTsOrderUids(mList);  //更新后保存
                    initData();
                    hideLoadingIndicator();
                }
            }, 500);

            // The buttons come back at once, before the delayed save has run.
            setViewEnabled(true);
        }
    }

    private void setViewEnabled(boolean enabled) {
        takeStockBoxLineDetailSharp.setEnabled(enabled);
        takeStockBoxLineDetailAdd.setEnabled(enabled);
    }

    private void sharpInfo() {
        Config.showDiaLog(getActivity(), getString(R.string.take_stock_details_is_reset), getString(R.string.reset),
                getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        // The presenter's initData is called before the count is zeroed and every
                        // EPC of the case is marked "1".
                        scanPresenter.initData();
                        tsCase.setOperQty(0);
                        tsCase.getModified();
                        TakeStockActivity.takeStockBoundBusiness.updatetsCase(tsCase);     //更新状态
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrderUidsToErrorByCaseId(tsCase.getId(), "1");  //将所有EPC 变成未盘
                        showToast(getString(R.string.default_load_reset_success));
                        initData();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        //正在扫描不能退出
        if (isReadFalg) {
            showToast(getString(R.string.default_please_read_close));
            return;
        }
        // After leaving, the scan listener is removed and the parent reloads its data.
        getActivity().onBackPressed();
        scanPresenter.removeListener();
        mTakeStockBoxDetailFrg.initData();
    }

}
