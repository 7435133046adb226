/*
 * Runs an RFID range count for one stock-take order. When the view opens, it loads the EPCs
 * already saved for the order into datas and hands them to a ScanPresenter. The scan key or the
 * open/close button then toggles reading. While reading, each newly seen EPC goes into tags, a
 * sound plays and the count is refreshed through mHandler. Stopping saves tags as order records
 * and moves them into datas. The buttons open the upload, difference, summary and server-count
 * views, most of them only for a logged-in user. Going back refreshes whichever of three parent
 * fragments the constructor received.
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

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockSummaryResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.diff.TakeStockDiffBarcodeFragment;
import com.pelsatra.app.takestock.diff.TakeStockDiffFragment;
import com.pelsatra.app.takestock.ndetails.TakeStockURDetailsFragment;
import com.pelsatra.app.takestock.ndetails.takestock_zh.TakeStockZHDetailsFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.persistence.vo.TsOrderEpc;
import com.pelsatra.persistence.vo.TsOrderUidSize;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘存  范围盘点
 */
@SuppressLint("ValidFragment")
public class TakeStockEpcFragment extends BaseFragment {
    //盘存
    @BindView(R.id.take_stock_epc_back)
    LinearLayout takeStockEpcBack;     //返回
    @BindView(R.id.take_stock_epc_diff)
    TextView takeStockEpcDiff;         //差异
    @BindView(R.id.take_stock_epc_upload)
    LinearLayout takeStockEpcUpload;     //上传
    @BindView(R.id.task_name)
    TextView taskName;               //任務名
    @BindView(R.id.iv_rotate)
    ImageView ivRotate;              //圖片動畫
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;           //打開  關閉
    @BindView(R.id.tv_num)
    TextView tvNum;                  //數據長度
    @BindView(R.id.tv_open_close)
    TextView tvOpenClose;             //狀態
    @BindView(R.id.take_stock_epc_result)
    Button takeStockEpcResult;        //汇总
    @BindView(R.id.take_stcok_epc_data)
    TextView takeStcokEpcData;        //查询数据

    private ScanPresenter scanPresenter;
    /**
     * Set to this in onCreateView and passed to child fragments as their reference back to this
     * screen; null until the view is created.
     */
    private TakeStockEpcFragment instance=null;
    /**
     * Each constructor sets exactly one of the three parent references; onBack tests them in order
     * to pick which parent to refresh.
     */
    private TakeStockFragment mTakeStockFragment=null;
    private TakeStockZHDetailsFragment mTakeStockZHDetailsFragment;
    private TakeStockURDetailsFragment mTakeStockURDetailsFragment=null;
    private TsOrder tsOrder;
    /**
     * Rows loaded by refresh from the local store; only their EPC values are used.
     */
    private List<TsOrderEpc> tsOrderUids;
    /**
     * EPCs read in the current reading session and not yet saved; saveData writes them and then
     * clears the list.
     */
    private List<String> tags=new ArrayList<>();
    /**
     * EPCs already saved for the order; refresh replaces the initial empty list, and saveData
     * appends to it after each save.
     */
    private List<String> datas=new ArrayList<>();

    /**
     * The scan callbacks send message 1 here rather than setting text themselves, so the count is
     * updated on this Handler's looper, which is the thread that created the fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The count shows saved plus unsaved EPCs, for example 40 saved and 3 new shows
                // 43.
                tvNum.setText(String.valueOf(datas.size()+tags.size()));
            }
        };
    };
    /**
     * True only while reading; it gates which EPCs the scan callbacks accept and makes the back
     * key show a toast instead of leaving.
     */
    private boolean scanFlag=false;
    private boolean saveFlag=false;

    /**
     * The parent type decides two things: which refresh onBack calls, and whether the difference
     * button is shown, since it is hidden for the UR details parent.
     */
    public  TakeStockEpcFragment(TakeStockFragment mTakeStockFragment,TsOrder tsOrder){
        this.mTakeStockFragment=mTakeStockFragment;
        this.tsOrder = tsOrder;
    }
    public  TakeStockEpcFragment(TakeStockURDetailsFragment mTakeStockURDetailsFragment,TsOrder tsOrder){
        this.mTakeStockURDetailsFragment=mTakeStockURDetailsFragment;
        this.tsOrder = tsOrder;
    }
    public TakeStockEpcFragment(TakeStockZHDetailsFragment mTakeStockZHDetailsFragment,TsOrder tsOrder){
        this.mTakeStockZHDetailsFragment=mTakeStockZHDetailsFragment;
        this.tsOrder = tsOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_stock_epc_layout, container, false);
        ButterKnife.bind(this,view);
        instance = this;
        scanPresenter = new ScanPresenter(getActivity());
        // This dialog stays up until initScanPresenter ends and calls stopProgressDialog.
        startProgressDialog(getString(R.string.default_load_loading));
        // Setup is delayed 500 ms so the layout and loading dialog show before refresh queries the
        // store. init and initData must run before initScanPresenter, which needs the order and
        // the bound views.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init(tsOrder);
                initData();
                initScanPresenter();
            }
        },500);
        return view;
    }
    /**
     * Also replaces the order held here. The query-data button is shown only when the source order
     * code is non-empty, and this method never hides it again.
     */
    public  void  init(TsOrder tsOrder){
        this.tsOrder= tsOrder;
        if(tsOrder.getSourceOrderCode()!=null&&!tsOrder.getSourceOrderCode().isEmpty()){
            takeStcokEpcData.setVisibility(View.VISIBLE);
        }
    }
    private void initData() {
        taskName.setText(I18n.getMessage(getString(R.string.take_stock_details_task_code), tsOrder.getTaskName()));
        if(mTakeStockURDetailsFragment!=null){
           takeStockEpcDiff.setVisibility(View.GONE);
        }
    }
    public void initScanPresenter() {
        // Saved EPCs are loaded first so the presenter starts with them and the count starts at
        // the saved total.
        datas=refresh();
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(datas);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.takeStockPower);
        // Under the "ICICLE" user-class setting, only EPCs beginning with "000010" are accepted;
        // otherwise any EPC is. In both branches the scan key toggles reading.
        if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
              scanPresenter.setListenerProtectModel(new OnFinishListener() {
                  @Override
                  public void OnFinish(String epc) {
                        // The duplicate check covers only the current session's tags; this
                        // callback does not check datas.
                        if (scanFlag && epc.startsWith("000010") && !tags.contains(epc)) {
                                tags.add(epc);
                                PlaySoundPoolUtils.play(1);
                                mHandler.sendEmptyMessage(1);
                            }
                    }
                }, new OnScanKeyDownListeren() {
                    @Override
                    public void onKeyDown(int scancode) {
                        scanRFID();
                    }
                });
        }else{
            scanPresenter.setListenerProtectModel(new OnFinishListener() {
                @Override
                public void OnFinish(String epc) {
                    if (scanFlag  && !tags.contains(epc)) {
                        tags.add(epc);
                        PlaySoundPoolUtils.play(1);
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }, new OnScanKeyDownListeren() {
                @Override
                public void onKeyDown(int keyCode) {
                    scanRFID();
                }
            });
        }
        // Closes the dialog opened in onCreateView.
        stopProgressDialog(null);
    }
    /**
     * Also overwrites the tsOrderUids field. For example, 40 stored rows give a list of 40 EPCs
     * and a displayed count of "40".
     */
    private List<String> refresh(){
        List<String> tagepcs=new ArrayList<>();
        tsOrderUids= TakeStockActivity.takeStockBoundBusiness.findTsOrderEpc(tsOrder.getId());
          for (TsOrderEpc tsOrderUid : tsOrderUids) {
            tagepcs.add(tsOrderUid.getEpc());
        }
          tvNum.setText(String.valueOf(tagepcs.size()));

          return tagepcs;
    }
    /**
     * Starting disables navigation so the screen cannot be left mid-read. Stopping with new tags
     * schedules saveData 500 ms later behind a loading indicator. The buttons are re-enabled right
     * away, before that save runs.
     */
    private void scanRFID() {
        scanFlag=!scanFlag;
        if(scanFlag){
            setViewEnabled(false);
            tvOpenClose.setTextColor(getResources().getColor(R.color.logo_yellow));
            tvOpenClose.setText(getString(R.string.default_read_stop_btn));
            tvNum.setTextColor(getResources().getColor(R.color.logo_yellow));
            scanPresenter.startReadRfid(this);
            PlaySoundPoolUtils.play(7);
        }else {
            scanPresenter.stopReadRfid();
            tvOpenClose.setTextColor(getResources().getColor(R.color.line_text_color));
            tvOpenClose.setText(getString(R.string.default_read_start_btn));
            tvNum.setTextColor(getResources().getColor(R.color.line_text_color));
            PlaySoundPoolUtils.play(8);
            // With no new tags, stopping saves nothing.
            if(tags.size()>0){
                showLoadingIndicator(getString(R.string.default_load_save_data));
                saveFlag=true;
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveData();
                    }
                },500);
            }
            setViewEnabled(true);
        }
    }

    /**
     * The open/close button and the data-query text are not included, so reading can still be
     * stopped while the others are disabled.
     */
    private void setViewEnabled(boolean enabled) {
        takeStockEpcBack.setEnabled(enabled);
        takeStockEpcResult.setEnabled(enabled);
        takeStockEpcUpload.setEnabled(enabled);
        takeStockEpcDiff.setEnabled(enabled);
    }

    /**
     * Each new tag becomes one not-uploaded record with qty 1. The order's qty and operQty both
     * grow by the number of new tags, for example 10 and 3 new gives 13. The database writes run
     * at once in one transaction, so they have finished when the success toast appears.
     */
    private void saveData() {
        // This local list hides the field of the same name; the field is left unchanged.
        final List<TsOrderUid> tsOrderUids = new ArrayList<>();
        for (String epc : tags) {
            TsOrderUid tsOrderUid = new TsOrderUid();
            tsOrderUid.setEpc(epc);
            tsOrderUid.setIsUpload("0");//是否上传
            tsOrderUid.setTsOrderId(tsOrder.getId());
            tsOrderUid.setQty(1);
            tsOrderUid.setIsError("0");
            tsOrderUid.setOperQty(1);
            tsOrderUid.setWarehouseOrShop(tsOrder.getWarehouseOrShop());
            tsOrderUid.setEnableUniqueCode("1");
            tsOrderUids.add(tsOrderUid);
        }
        // Only the tsOrder object is changed here; updateTsOrder in the task below stores it.
        tsOrder.setOperQty(tsOrder.getOperQty() + tsOrderUids.size());
        tsOrder.setQty(tsOrder.getQty() + tsOrderUids.size());
        tsOrder.markUpdated();
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.saveTsOrderUids(tsOrderUids);
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
            }
        });
        showToast(getString(R.string.take_stock_details_save_success));
        // Moving tags into datas leaves the displayed sum unchanged, for example datas 40 and tags
        // 3 become datas 43 and tags 0, still shown as 43.
        datas.addAll(tags);
        tags.clear();
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveFlag=false;
            }
        },500);
        hideLoadingIndicator();
    }

    //上傳
    private void showDialogUpLoad() {
        // Reads the order's upload counts from the store; upNum is the number of records not yet
        // uploaded. It then closes the dialog started by the upload button.
        final TsOrderUidSize tsOrderUidSize = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidSize(tsOrder.getId());
        stopProgressDialog(null);
        final int upNum = tsOrderUidSize.getNoUploadSize();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View inflate = View.inflate(getActivity(), R.layout.take_stock_upload_epc_layout, null);
        TextView tvTextHedear = inflate.findViewById(R.id.take_stock_upload_epc_text);
        final TextView tvAll = inflate.findViewById(R.id.take_stock_upload_epc_all);
        TextView tvNew = inflate.findViewById(R.id.take_stock_upload_epc_new);
        tvTextHedear.setText(I18n.getMessage(getString(R.string.take_stock_details_new_data_size), upNum));
        // With nothing new, the new-only option is disabled, and its listener checks upNum again
        // as well.
        if (upNum == 0) {
            tvNew.setEnabled(false);
        }
        builder.setView(inflate);
        final AlertDialog show = builder.show();
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all option uploads regardless of upNum.
                upLoadData(0);
                show.dismiss();
            }
        });
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upNum > 0) {
                    upLoadData(1);
                    show.dismiss();
                }
            }
        });
    }

    /**
     * Asks for confirmation; "是" closes the given dialog and uploads all, and "否" only closes this
     * one.
     */
    private void showAll(final AlertDialog show) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.take_stock_details_upload));
        builder.setMessage(getString(R.string.take_stock_details_upload_all_long_time));
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                show.dismiss();
                upLoadData(0);
            }
        });
        builder.setNegativeButton("否", null);
        builder.show();
    }

    //全部上傳0， 新上傳模式1
    private void upLoadData(int upType) {
        // Reading stops before another screen is added. Orders with no order name open
        // TakeStockOrderFragment with the upload type; named orders go straight to
        // TakeStockEpcUpLoadFragment.
        scanPresenter.stopReadRfid();
        if (tsOrder.getOrderName()==null||tsOrder.getOrderName().isEmpty()) {
            add(getActivity(),new TakeStockOrderFragment(instance,upType,tsOrder),true);
        } else {
            add(getActivity(),new TakeStockEpcUpLoadFragment(instance,tsOrder,upType), true);
        }
    }

     /**
      * Stores the given order first. Type 2 opens the difference view; any other value is passed
      * on as the upload type. These match the values this class passes to TakeStockOrderFragment:
      * 2 from the difference button, and 0 or 1 from upLoadData.
      */
     public  void  setCurrentFragment(int type, TsOrder tsOrder){
        this.tsOrder=tsOrder;
        if(type==2){
             add(getActivity(),new TakeStockDiffFragment(instance, tsOrder,"0"), true);
        }else{
             add(getActivity(),new TakeStockEpcUpLoadFragment(instance,this.tsOrder,type), true);
        }
     };


    @OnClick({R.id.take_stock_epc_back, R.id.take_stock_epc_diff, R.id.take_stock_epc_upload, R.id.take_stock_epc_result,R.id.iv_close_open,R.id.take_stcok_epc_data})
    public void onClick(View view) {
        // A second fast-click guard, on top of the binder's debouncing listener.
        if (SecondClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_close_open:   //開啟  关闭
                scanRFID();
                break;
            case R.id.take_stcok_epc_data:    //查询后台数据
                if (Config.getCurrentUser() != null) {
                    startProgressDialog(getString(R.string.default_load_query));
                    showNumber();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.take_stock_epc_back:   //退出
                onBack();
                break;
            case R.id.take_stock_epc_diff:    //差异
                if (Config.getCurrentUser() != null) {
                    // As in upLoadData, an order with no order name goes through
                    // TakeStockOrderFragment first, here with type 2.
                    if (tsOrder.getOrderName()==null||tsOrder.getOrderName().isEmpty()) {
                        add(getActivity(),new TakeStockOrderFragment(instance,2,tsOrder),true);
                    } else {
                        // Under the "ICICLE" user class, the barcode difference view is used
                        // instead.
                        if("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))){
                            add(getActivity(),new TakeStockDiffBarcodeFragment(instance, tsOrder,"0"), true);
                        }else{
                            add(getActivity(),new TakeStockDiffFragment(instance, tsOrder,"0"), true);
                        }
                    }
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.take_stock_epc_upload:   //上传
                if (Config.getCurrentUser() != null) {
                    // Checks the displayed text, which includes unsaved tags, so upload is blocked
                    // only when the shown count is exactly "0".
                    if(tvNum.getText().toString().equals("0")){
                        alertDialogError(getString(R.string.take_stock_details_not_data_scan_data));
                        return;
                    }
                    startProgressDialog(getString(R.string.default_load_loading));
                    // The 200 ms delay lets the progress dialog appear before showDialogUpLoad
                    // queries the store; showDialogUpLoad closes it.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDialogUpLoad();
                        }
                    },200);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.take_stock_epc_result:   //汇总
                // The summary view is the only navigation button here with no login check.
                add(getActivity(),new TakeStockEpcCollectFragment(tsOrder,instance),true);
                break;
        }
    }
    //汇总
    private void showNumber() {
        // Requests counts for the order's orderId. Both callbacks stop the progress dialog that
        // onClick started.
        BaseAppActivity.requestManager.checkNumber(tsOrder.getOrderId(), new RequestManager.RequestCallback() {
            //服务器返回的数据
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockSummaryResponse response = (TakeStockSummaryResponse) result;
                // A null result shows no dialog but still clears the progress dialog.
                if (response != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                    View view = layoutInflater.inflate(R.layout.take_stock_epc_datalayout, null);
                    TextView firstCountQty = view.findViewById(R.id.take_stcok_epc_firstCountQty);
                    TextView confirmQty = view.findViewById(R.id.take_stock_epc_confirmQty);
                    TextView diffQty = view.findViewById(R.id.take_stcok_epc_diffQty);
                    TextView tv_profit = view.findViewById(R.id.take_stock_profile_profit_number);
                    TextView tv_loss = view.findViewById(R.id.take_stock_profile_loss_number);
                    LinearLayout tv_linear = view.findViewById(R.id.take_stock_profit_loss_linear);
                    if ("ICICLE".equals(LoginHelper.getConfigByUserClasses(getActivity()))) {
                        tv_linear.setVisibility(View.VISIBLE);
                        tv_loss.setText(String.valueOf(response.getDishDeficientQty()));
                        tv_profit.setText(String.valueOf(response.getInventoryProfitQty()));
                    }
                    firstCountQty.setText(String.valueOf(response.getSnapQty()));
                    confirmQty.setText(String.valueOf(response.getOperateQty()));
                    // Difference is operated minus snapshot, for example snapshot 100 and operated
                    // 97 gives -3.
                    diffQty.setText(String.valueOf(response.getOperateQty() - response.getSnapQty()));
                    builder.setView(view);
                    builder.show();
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error is cast to the same response type, and its error text is shown.
                TakeStockSummaryResponse response = (TakeStockSummaryResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether this key is the scan trigger; if so, it toggles
        // reading and consumes the event.
        if(Config.setKeyCodeDown(event)){
            scanRFID();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While reading, back only shows a toast, so reading must be stopped before leaving.
            if (scanFlag) {
                showToast(getString(R.string.take_stock_details_stop_scan));
            } else {
               onBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void onBack() {
        // The back press is issued before reading stops. The parent is then refreshed, and the
        // final branch expects the UR parent to be set when the other two are null.
        getActivity().onBackPressed();
        scanPresenter.stopReadRfid();
        if (mTakeStockFragment !=null){
            mTakeStockFragment.initData();
        }else  if(mTakeStockZHDetailsFragment!=null){
            mTakeStockZHDetailsFragment.iniData();
        } else {
            mTakeStockURDetailsFragment.initData();
        }
    }
}
