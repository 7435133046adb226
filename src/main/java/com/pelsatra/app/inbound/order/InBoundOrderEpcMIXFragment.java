/*
 * Runs an RFID inbound count for one order. The reader collects distinct tag EPCs. When reading
 * stops, each tag is classified against the order's lines and stored uids, and the order, the
 * changed lines and the new uid rows are persisted. Tags that UrConvert turns into a barcode are
 * classified locally first; the rest go to the server's checkSkuTag call in batches of at most
 * 1000, and each batch's callback screens its results and starts the next batch while falg is
 * true. The tags list, the allMap result rows and the errorNum, size and success counters are
 * shared by all these steps, and readOrClose resets most of them when a new read starts.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.Client.ur.UrConvert;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The ValidFragment lint check is suppressed because this fragment receives its order and parent
 * fragment through a constructor with parameters.
 */
@SuppressLint("ValidFragment")
public class InBoundOrderEpcMIXFragment extends BaseFragment {

    @BindView(R.id.out_bound_case_rfid_title)
    TextView outBoundCaseRfidTitle;
    @BindView(R.id.scan_order)
    TextView scanOrder;
    @BindView(R.id.scan_order_code)
    TextView scanOrderCode;
    @BindView(R.id.order_sum)
    TextView orderSum;
    @BindView(R.id.btn_scan_result)
    TextView btnScanResult;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.tv_scan_operate_sum)
    TextView tvScanOperateSum;
    @BindView(R.id.tv_scan_error_sum)
    TextView tvScanErrorSum;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;

    // 扫描到的标签集合
    private List<String> tags = new ArrayList<>();
    private ScanPresenter scanPresenter;

    private Timer mTimer;
    /**
     * Counts reads reported by the reader since the last timer tick, repeats of already seen tags
     * included; the timer sets it back to zero every 500 ms.
     */
    private int readCount;
    /**
     * Abnormal rows counted since the current read started; after each batch it also sets the
     * order's abnormal flag.
     */
    int errorNum = 0;
    int sumNumber = 0;
    private Animation anim;
    private boolean scanFlag = false;
    /**
     * Holds one row per classified tag, with barcode, epc and status keys; it is handed to the
     * error-list fragments.
     */
    List<Map> allMap = new ArrayList<>();
    /**
     * Counts tags newly accepted in the current screening pass only: it is zeroed when each pass
     * starts and added to the order's operQty when the pass ends.
     */
    private int size = 0;
    /**
     * Total of accepted tags shown in the counter text; unlike size and errorNum, readOrClose does
     * not zero it.
     */
    int success = 0;
    /**
     * Uid rows already stored for the order, plus those added in this session; a repeated EPC is
     * flagged as a duplicate by checking this list.
     */
    private List<InOrderUid>inOrderUids;
    private List<InOrderLine>inOrderLines;
    /**
     * True while tags still wait for a server check, so screening goes on with another checkEpc
     * round instead of finishing.
     */
    private boolean falg=false;
    /**
     * Passed to the cross-size error-details fragment so that fragment can refer back to this
     * screen.
     */
    private InBoundOrderEpcMIXFragment instance;
    private InOrder inOrder;
    private InBoundOrderDetailsFragment mInBoundOrderDetailsFragment;
    public InBoundOrderEpcMIXFragment(InBoundOrderDetailsFragment mInBoundOrderDetailsFragment, InOrder inOrder) {
        super();
        this.mInBoundOrderDetailsFragment=mInBoundOrderDetailsFragment;
        this.inOrder = inOrder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once; saveSuccessEpc matches barcodes against these lines and addInOrderUid
        // raises their operQty in place.
        inOrderLines=InBoundActivity.inBoundBusiness.
                findInOrderLinesByInOrderId(this.inOrder.getId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_rfid_layout, container, false);
        ButterKnife.bind(this, view);
        instance = InBoundOrderEpcMIXFragment.this;
        // initData must come before initTask because the timer's first tick, scheduled with no
        // delay, calls setAnimDuration on anim. initScanPresenter comes after ButterKnife.bind
        // because refresh writes to the bound counter views.
        initData();

        initTask();

        initView();

        initScanPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer stops the 500 ms task from adjusting the animation after the views
        // are gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }


    private void initData() {
        readCount = 0;
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.san_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setFillAfter(true);
        anim.setFillBefore(false);
        anim.setFillEnabled(false);
    }

    private void initTask(){

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example: 15 reads in the last 500 ms give a 1000 ms duration, while a tick with
                // 3 reads gives 5000 ms, so the spinner turns faster while tags stream in.
                if (readCount > 10){
                    setAnimDuration(1000);
                }else if (readCount >= 0 && readCount<= 10){
                    setAnimDuration(5000);
                }
            }
        },0,500);
    }

    /**
     * The animation is reset only when its duration actually changes. readCount is cleared on
     * every call, so each tick measures only the last interval.
     */
    private void setAnimDuration(int sec){
        int mDuration = (int) anim.getDuration();
        if (mDuration != sec){
            anim.setDuration(sec);
            anim.reset();
        }
        readCount = 0;
    }

    private void initView() {
        btnScanResult.setText(getString(R.string.inbound_order_epc_mixf_error_text_1));
        scanOrder.setText("单号:");
        scanOrderCode.setText(inOrder.getOrderName());
    }

    public void initScanPresenter() {
        // refresh must run first: it loads the order's uid rows (filter "0") into inOrderUids and
        // returns their EPCs for the presenter's initMap.
        List<String> list = refresh();
        scanPresenter = new ScanPresenter(getActivity());
        //init extreader
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(list);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.receivingPower);


        // The first callback handles each tag read. Every read counts toward readCount for the
        // spinner speed, but only a new EPC is kept, beeps and updates the on-screen total, which
        // is posted to the main handler. The second callback toggles reading on the reader's scan
        // key.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String tag) {
                readCount++;
                if (!tags.contains(tag)) {
                    tags.add(tag);
                    BaseAppActivity.soundUtils.play(1);

                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sumNum.setText(String.valueOf(tags.size()));
                        }
                    });
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        });
    }
    /**
     * Also resets the on-screen counters from the order and the current field values, with the
     * live tag total set to zero.
     */
    private List<String> refresh() {
        List<String> list = new ArrayList<>();
         inOrderUids = InBoundActivity.inBoundBusiness.findInOrderUidsByInOrderId(inOrder.getId(),"0");
        for(InOrderUid uid:inOrderUids){
            list.add(uid.getEpc());
        }
        orderSum.setText(inOrder.getQty() + "/" + inOrder.getOperQty());
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + success);
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
        sumNum.setText("0");
        return list;
    }


    /**
     * Each call flips the state. Starting empties tags, rows and error counts before the reader
     * starts; stopping halts the reader and passes the collected tags to saveData.
     */
    public void readOrClose() {
        scanFlag ^= true;
        if (scanFlag) {
            tvScanOperateSum.setText(getString(R.string.default_text_success_num) + "0");
            tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + "0");
            sumNum.setText("0");

            tags.clear();
            allMap.clear();
            size = 0;
            errorNum = 0;
            scanRotate.setAnimation(anim);
            scanRotate.setVisibility(View.VISIBLE);
            scanState.setText(getString(R.string.default_read_stop_btn));

            scanPresenter.startReadRfid(this);

        } else {

            scanRotate.setVisibility(View.INVISIBLE);
            scanRotate.clearAnimation();
            scanState.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
            saveData();
        }

    }
       /**
        * Returns at once when no tag was read, so no dialog opens. falg is set before
        * screenUrConvertData because that method reads it at its end to choose between a server
        * round and finishing. Example: 30 tags of which 20 convert leave 10 in tags, so falg is
        * true and checkEpc later sends those 10.
        */
       private void saveData() {
        if(tags.size()==0){
            return;
        }
        // The dialog is closed by the final pass's delayed update or by a failing server call.
        startProgressDialog(getString(R.string.default_load_save_data));
        List<CheckSkuTagResponse.DataBean>dataBeans=new ArrayList<>();
        List<String> convertedTags=new ArrayList<>();
        // Tags for which isStrNotEmpty accepts the UrConvert result are split off and classified
        // locally without a server call. The rest stay in tags for the server check.
        for(String tag:tags){
            String skuBarCode=UrConvert.toSkuPeacebird(tag);
               if(BaseAppActivity.isStrNotEmpty(skuBarCode) ){
                   CheckSkuTagResponse.DataBean dataBean=new CheckSkuTagResponse.DataBean();
                   dataBean.setBarcode(skuBarCode);
                   dataBean.setTagValue(tag);
                   dataBean.setInWarehouse(false);
                   dataBean.setEnableUniqueCode(true);
                   dataBeans.add(dataBean);
                   convertedTags.add(tag);
               }
        }
        tags.removeAll(convertedTags);
        if(tags.size()>0){
            falg=true;
            screenUrConvertData(dataBeans);
        }else{
            falg=false;
            screenUrConvertData(dataBeans);
        }

    }

    /**
     * Each call sends at most 1000 tags, always taken from the head of tags. screenData removes
     * every sent batch from tags, so the next call takes the following ones. Example: 2500 tags go
     * out as batches of 1000, 1000 and 500, and falg is false only for the batch that holds the
     * rest.
     */
    private void checkEpc(){
        if(tags.size()>1000){
            saveDatas(tags.subList(0,1000));
            falg=true;
        } else{
            saveDatas(tags);
            falg=false;
        }

    }

    private void saveDatas(List<String> epcs){
        BaseAppActivity.requestManager.checkSkuTag(epcs, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                CheckSkuTagResponse response = (CheckSkuTagResponse) result;
                List<CheckSkuTagResponse.DataBean>dataBeans=new ArrayList<>();
                if(response!=null && response.getData()!=null && response.getData().size()>0){
                // When the shop may not handle other brands, only results whose brandCode matches
                // the login's product code are kept. Dropped tags then become unchecked, abnormal
                // rows in screenData.
                if(!LoginHelper.getShopCanOperateDiffBrandProduct(getActivity())){
                    for(CheckSkuTagResponse.DataBean dataBean:response.getData()){
                        if(BaseAppActivity.isStrCompare(LoginHelper.getProductCode(getActivity()),
                                dataBean.getBrandCode())){
                            dataBeans.add(dataBean);
                        }
                    }
                } else{
                  dataBeans.addAll(response.getData());
                }
                }
                        // lastBatch is read before screenData runs, because screenData may start
                        // the next batch through checkEpc and so change falg.
                        boolean lastBatch = !falg;
                        screenData(dataBeans,epcs);
                        if(lastBatch){
                            stopProgressDialog(null);
                        }
                    }

            @Override
            public <T> void onRequestError(T result) {
                CheckSkuTagResponse response = (CheckSkuTagResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

        /**
         * Classifies one server batch. Each returned tagValue is removed from unCheckedEpcs; when
         * that list is a subList of tags, this also removes the tag from tags itself. EPCs still
         * left had no result and become abnormal rows with an empty barcode.
         */
        private void screenData(List<CheckSkuTagResponse.DataBean>dataBeans,List<String>unCheckedEpcs){
        List<InOrderUid>inOrderUidList=new ArrayList<>();
        List<InOrderLine>inLineLists=new ArrayList<>();
         size = 0;
            for(CheckSkuTagResponse.DataBean dataBean:dataBeans){
                if(unCheckedEpcs.contains(dataBean.getTagValue())){
                    unCheckedEpcs.remove(dataBean.getTagValue());
                }
                // Status codes: 0 means no barcode; 1 means accepted; 2 means the EPC is already
                // stored for the order; 3 means the line is full or no line has the barcode; 4
                // means isInWarehouse is false while the save-tag setting reads TRUE.
                int tag=0;
                if(dataBean.getBarcode()!=null&&!dataBean.getBarcode().isEmpty()){
                    if(!dataBean.isInWarehouse()){
                        /**
                         * true：允许串码入库，不做校验
                         * false：不允许串码入库，重复(标红提示)
                         */
                        if(LoginHelper.getInboundSaveTagValue(getActivity()).toUpperCase().equals("TRUE")){
                            tag=4;
                        } else {
                            tag = saveSuccessEpc(inOrderUidList,inLineLists,dataBean, 3);
                        }

                    } else {
                        tag=saveSuccessEpc(inOrderUidList,inLineLists,dataBean,3);
                    }
                }
                epcClassify(dataBean,tag);
            }

                for (String epc : unCheckedEpcs) {
                    Map map = new HashMap();
                    map.put("barcode", "");
                    map.put("epc", epc);
                    map.put("status", getString(R.string.default_label_status_tv_1));
                    errorNum = errorNum + 1;
                    allMap.add(map);
                }
            // operQty grows by this batch's accepted count. The abnormal flag follows the running
            // errorNum, so one error earlier in the session keeps it at 1.
            inOrder.setOperQty(inOrder.getOperQty() + size);
            inOrder.markUpdated();
            if(errorNum>0){
                inOrder.setAbnormal(1);
            } else {
                inOrder.setAbnormal(0);
            }

            // The lines, the uids and the order are written at once on the calling thread, in one
            // transaction.
            InBoundActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    InBoundActivity.inBoundBusiness.updateInOrderLines(inLineLists);
                    InBoundActivity.inBoundBusiness.saveInOrderUids(inOrderUidList);
                    InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                }
            });
            if(falg){
                // The leftover EPCs are copied first because unCheckedEpcs may be a view onto
                // tags, and removeAll then changes tags structurally.
                List<String>removeTags=new ArrayList<>();
                removeTags.addAll(unCheckedEpcs);
                tags.removeAll(removeTags);
                checkEpc();
            } else {
                refreshInOrder();

                    // Counters are refreshed and the dialog closed after a fixed half-second delay;
                    // the order update has already run.
                    AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updataData();
                         stopProgressDialog(null);
                    }
                },500);
            }

    }

    /**
     * Applies the same classification as screenData to locally converted tags, but with no
     * unchecked list, since every bean here has a barcode. These beans are built with
     * isInWarehouse false, so the save-tag setting alone chooses between status 4 and the line
     * match.
     */
    private void screenUrConvertData(List<CheckSkuTagResponse.DataBean>dataBeans){
        List<InOrderUid>inOrderUidList=new ArrayList<>();
        List<InOrderLine>inLineLists=new ArrayList<>();
        size = 0;
        for(CheckSkuTagResponse.DataBean dataBean:dataBeans){
            int tag=0;
            if(dataBean.getBarcode()!=null&&!dataBean.getBarcode().isEmpty()){
                if(!dataBean.isInWarehouse()){
                    /**
                     * true：允许串码入库，不做校验
                     * false：不允许串码入库，重复(标红提示)
                     */
                    if(LoginHelper.getInboundSaveTagValue(getActivity()).toUpperCase().equals("TRUE")){
                        tag=4;
                    } else {
                        tag = saveSuccessEpc(inOrderUidList,inLineLists,dataBean, 3);
                    }

                } else {
                    tag=saveSuccessEpc(inOrderUidList,inLineLists,dataBean,3);
                }
            }
            epcClassify(dataBean,tag);
        }


        inOrder.setOperQty(inOrder.getOperQty() + size);
        inOrder.markUpdated();
        if(errorNum>0){
            inOrder.setAbnormal(1);
        } else {
            inOrder.setAbnormal(0);
        }

        InBoundActivity.inBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                InBoundActivity.inBoundBusiness.updateInOrderLines(inLineLists);
                InBoundActivity.inBoundBusiness.saveInOrderUids(inOrderUidList);
                InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
            }
        });

        // Here falg comes from saveData: true means tags remain for the server, so the first
        // checkEpc round starts only after the locally converted tags have been stored.
        if(falg){
            checkEpc();
        } else {
            refreshInOrder();
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updataData();
                    stopProgressDialog(null);
                }
            },500);

        }
    }
    /**
     * Updates the order's lines and row; the order refresh uses a different business call for the
     * VIP user class.
     */
    private void refreshInOrder(){
        if(BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()),"VIP")){
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId_s(inOrder.getId(),null);
                }
            });
        } else {
            BaseAppActivity.inBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.inBoundBusiness.updateInOrderByOrderId(inOrder.getId(),null);
                }
            });
        }
    }

    /**
     * Only the first line with a matching barcode is considered. A stored EPC gives 2. Otherwise
     * the tag is added while the line has room, or beyond that when the order allows overcharge,
     * giving 1; a full line without overcharge gives 3. If no line matches, the passed-in tag is
     * returned, which is 3 from both callers.
     */
    private int saveSuccessEpc(List<InOrderUid>uids,List<InOrderLine>inLines,CheckSkuTagResponse.DataBean dataBean,int tag){
        for(InOrderLine inLine:inOrderLines){
            if(inLine.getBarcode().equals(dataBean.getBarcode())){
                boolean repEpc=false;
                for(InOrderUid inOrderUid:inOrderUids){
                    if(inOrderUid.getEpc().equals(dataBean.getTagValue())){
                        tag=2;
                        repEpc=true;
                        break;
                    }
                }
                if(!repEpc){
                    // Example: with qty 5 and operQty 4, 5 >= 5 holds, so the tag fits and operQty
                    // becomes 5. With operQty 5, the test 5 >= 6 fails and the overcharge flag
                    // decides.
                    if(inLine.getQty()>=inLine.getOperQty()+1){
                        addInOrderUid(uids,inLines, dataBean,inLine);
                    } else {
                        if(inOrder.getIsOvercharge().equals("1")){//支持超单
                            addInOrderUid(uids,inLines, dataBean,inLine);
                        } else {
                            tag=3;
                            // This break leaves the line loop before tag is set to 1.
                            break;
                        }
                    }

                    tag=1;
                }
                break;
            }
        }
        return tag;
    }
    /**
     * Sound 6 plays only on exact equality, such as 10/10; an overcharged order at 11/10 stays
     * silent.
     */
    private void updataData(){
        orderSum.setText(inOrder.getQty() + "/" + inOrder.getOperQty());
        tvScanOperateSum.setText(getString(R.string.default_text_success_num) + success);
        tvScanErrorSum.setText(getString(R.string.default_text_abnormal_num) + errorNum);
        sumNum.setText("0");
        if (inOrder.getQty() == inOrder.getOperQty()) {
            BaseAppActivity.soundUtils.play(6);
        }

    }
    /**
     * 记录标签：明细行数量加一，并生成唯一码记录
     */
    private void addInOrderUid(List<InOrderUid>uidList,List<InOrderLine>orderLines,CheckSkuTagResponse.DataBean skuCheckResponse,
                              InOrderLine skuListBean){
        // The same line object is added to orderLines once for every tag accepted for it, so a
        // line that receives three tags appears three times in the batch list.
        skuListBean.setOperQty(skuListBean.getOperQty() + 1);
        skuListBean.markUpdated();
        // 详情表 标签
        orderLines.add(skuListBean);
        InOrderUid entity = new InOrderUid();
        entity.setInOrderId(inOrder.getId());
        entity.setSkuName(skuListBean.getSkuName());
        entity.setSkuId(skuListBean.getSkuId());
        entity.setInCaseId(skuListBean.getInCaseId());
        entity.setBarcode(skuCheckResponse.getBarcode());
        entity.setEpc(skuCheckResponse.getTagValue());
        entity.setIsUpload("0");
        entity.setIsError("0");
        if(skuCheckResponse.isEnableUniqueCode()){
            entity.setEnableUniqueCode("1");//有唯一码
        } else {
            entity.setEnableUniqueCode("0");//无唯一码
        }
        entity.setQty(1);
        entity.setOperQty(1);
        uidList.add(entity);
        // Adding the new row to inOrderUids as well makes a later read of the same EPC in this
        // session classify as a duplicate (status 2).
        inOrderUids.add(entity);
    }

           /**
            * Status 1 raises both size and success. Statuses 0, 2, 3 and 4 each add one error, and
            * status 0 rows carry an empty barcode because no barcode was resolved. Any other
            * status adds a null row to allMap.
            */
           private void epcClassify(CheckSkuTagResponse.DataBean dataBean, int status) {

        Map map;
        switch (status) {
            case 0:
                map = new HashMap();
                map.put("barcode", "");
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_1));
                errorNum = errorNum + 1;
                break;
            case 1:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_2));
                size++;
                success++;
                break;
            case 2:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_3));
                errorNum = errorNum + 1;
                break;
            case 3:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_4));
                errorNum = errorNum + 1;
                break;
            case 4:
                map = new HashMap();
                map.put("barcode", dataBean.getBarcode());
                map.put("epc", dataBean.getTagValue());
                map.put("status", getString(R.string.default_label_status_tv_5));
                errorNum = errorNum + 1;
                break;
            default:
                map = null;
                break;
        }

        allMap.add(map);
    }

    @OnClick({R.id.out_bound_case_rfid_back, R.id.iv_close_open, R.id.btn_scan_result, R.id.btn_error_result})
    public void onClick(View view) {
        // Clicks that isFastClick reports as too quick are ignored.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_case_rfid_back:
                // Leaving is refused while a read is running. After going back, the details
                // fragment's initData is called so it reloads its data.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    return;
                }
                getActivity().onBackPressed();
                mInBoundOrderDetailsFragment.initData();
                break;
            case R.id.iv_close_open:
                // Starting or stopping a read needs a logged-in user; without one, the login
                // screen opens.
                if (Config.getCurrentUser() != null) {
                    readOrClose();
                } else {
                    LoginActivity.launchMe(getActivity());
                }

                break;
            case R.id.btn_scan_result:
                add(getActivity(), new InBoundOrderEpcSuccessFragment(inOrder), true);
                break;
            case R.id.btn_error_result:
                // The cross-size setting decides which error-list fragment receives allMap; only
                // the cross-size one also gets the order and this fragment.
                if (LoginHelper.getShopInboundAllowCrossSizeSettings(getActivity())) {
                    add(getActivity(), new InBoundOrderStrCodeEpcDetailsFragment(allMap, inOrder,instance), true);
                } else {
                    add(getActivity(), new InBoundOrderEpcDetailsFragment(allMap), true);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config.setKeyCodeDown accepts toggles reading like the on-screen button. The
        // back key is handled only on its first, non-repeat event, with the same read-running
        // guard as the back button.
        if (Config.setKeyCodeDown(event)) {
            if (Config.getCurrentUser() != null) {
                readOrClose();
            } else {
                LoginActivity.launchMe(getActivity());
            }
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (scanFlag) {
                showToast(getString(R.string.default_please_read_close));
                return true;
            }
            getActivity().onBackPressed();
            mInBoundOrderDetailsFragment.initData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
