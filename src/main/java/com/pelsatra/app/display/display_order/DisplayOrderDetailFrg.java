/*
 * Shows the lines of one display rod and lets the user fill them in one of three ways: scan a
 * product barcode, scan a tag, or poll the RFID reader and take the nearest tag. The spinner sets
 * skuOrEpc, which decides where the ScanPresenter listener sends each result. A tag goes to
 * searchEpc; a barcode goes to enableUniqueCode. A resolved barcode reaches
 * repalceDisplayOrderLine, which fills a line, marks it matched or wrong, saves the rod and lines
 * through disPlayBusiness and reloads them with initData. mList, replaceNum, skuOrEpc and scanFlag
 * are shared by all these callbacks. Upload sends the rod with every line and sets the rod's
 * status to "2" on success.
 */
package com.pelsatra.app.display.display_order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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
import com.pelsatra.app.binding.BindingOneFragment;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.display.OnDeleteItemLine;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.DisplayOrderLine;
import com.pelsatra.persistence.entity.DisplayOrderRod;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *陈列单单据明细
 */

@SuppressLint("ValidFragment")
public class DisplayOrderDetailFrg extends BaseFragment {

    /**
     * Set by initData from the rod's getDisplayOrderName.
     */
    @BindView(R.id.display_detail_order_code)TextView displayDetailOrderCode;
    @BindView(R.id.display_detail_order_status)TextView displayDetailOrderStatus;   //单据状态
    @BindView(R.id.display_detail_location)TextView displayDetailLocation;    //源仓库
    @BindView(R.id.display_detail_freight_rod)TextView displayDetailFreightRod;   //运输杆
    @BindView(R.id.display_detail_rodid)TextView displayDetailRodid;    //运输杆id

    @BindView(R.id.display_detail_rod_state)TextView displayDetailRodState;    //运输杆状态

    /**
     * Filled by initData with the rod's getQty, formatted through I18n.getMessage.
     */
    @BindView(R.id.display_order_detail_read_allnum)TextView displayDetailAllnum;    //需要读取的电子标签总数

    /**
     * Shows num, which counts only lines whose isError is "0" (barcode equals the old barcode),
     * not every filled line.
     */
    @BindView(R.id.display_order_detail_read_num)TextView displayDetailOrderReadNum;    //已经读取的电子标签总数

    @BindView(R.id.display_detail_data)EditText displayDetailData;   /////////////  商品条码框
    @BindView(R.id.display_details_spinner)Spinner displayDetailsSpinner;  //////////  选择下拉框
    @BindView(R.id.displya_details_search)Button displyaDetailsSearch;   ///////////  搜索按钮

    @BindView(R.id.display_order_detail_list)ListView displayNoOrderDetailList;//列表

    /**
     * mAdapter is given this list object. initData clears and refills it in place instead of
     * assigning a new list, then notifies the adapter.
     */
    private List<DisplayOrderLine> mList= new ArrayList<>();

    private DisplayOrderDetailAdapter mAdapter;

    /**
     * Holds this fragment so dialog callbacks, where this is the callback object, can pass it to
     * BindingOneFragment.
     */
    private DisplayOrderDetailFrg instance;

    /**
     * The replace dialog. OnFinish dismisses it when a scan arrives while it is showing.
     * selectData uses its own local of the same name.
     */
    private AlertDialog show;

    /**
     * Created anew by readOrClose each time polling starts; cancelled when polling stops or in
     * onDestroyView.
     */
    private Timer mTimer;
    /**
     * Reused by oneShowToast so repeated poll messages update one toast instead of stacking;
     * cancelled when polling stops.
     */
    public Toast mToast;
    /**
     * Raw tag reads that OnFinish collects while the read option is selected; each poll tick
     * inspects and clears it.
     */
    private List<String> mData= new ArrayList<>();   //rfid取出后的数据
    /**
     * True while RFID polling runs; readOrClose flips it and branches on the new value.
     */
    private boolean scanFlag;

    /**
     * Spinner labels, built in onCreate; positions are matched by comparing these strings with
     * resources.
     */
    private String[] arr;     //下拉框数组
    /**
     * Holds the label of the selected spinner option. It is compared by string equality to decide
     * how scan results, the search button and hardware keys act.
     */
    private String skuOrEpc;

    /**
     * -1 means no replacement is pending. The replace action sets it to a line's read number, used
     * as index replaceNum-1. initData resets it after each save.
     */
    private int replaceNum=-1;
    /**
     * Set by initData to one past the read number of the last line in the list that has a barcode.
     */
    private int readNumber=0;

    /**
     * Count of matched lines (isError "0"), rebuilt from zero by each initData.
     */
    private int num=0;
    /**
     * Edit field of the replace dialog; OnFinish writes the scanned value into it.
     */
    private EditText dialogEd;
    /**
     * Root view of the replace dialog. OnFinish checks isShown on it to route a scan to the
     * replacement path.
     */
    private View logView;
    /**
     * Mutated in place (operQty, status, orderId) and saved back after every change.
     */
    private DisplayOrderRod displayOrderRod;   //传递过来的DisplayOrderRod

    /**
     * Every other method reads displayOrderRod, so it must be set here before onCreateView runs.
     */
    public DisplayOrderDetailFrg(DisplayOrderRod displayOrderRod) {
        this.displayOrderRod = displayOrderRod;
    }

    /**
     * Despite its name this is an ordinary void method, not a constructor. It only swaps the rod,
     * so initData must be called afterwards for the screen to show the new rod.
     */
    public void DisplayOrderDetailFrg(DisplayOrderRod displayOrderRod){
        this.displayOrderRod=displayOrderRod;
    }

    /**
     * Created in initScanPresenter. setMode is switched to 1 for the read option and to 2 for both
     * scan options and for the replace dialog.
     */
    private ScanPresenter scanPresenter;   //操作扫描

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order fixes spinner positions: 0 is tag scan, 1 is barcode scan, 2 is RFID read.
        arr=new String[]{getString(R.string.scanning_rfid),getString(R.string.scanning_bracode),getString(R.string.read_rfid)};
        // Starts at the label of position 0, so the initial mode matches the spinner's first item.
        skuOrEpc=getString(R.string.scanning_rfid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_order_detail_layout, container,false);
        // Views are bound first, init builds adapters and listeners, initData fills the list and
        // header texts, and initScanPresenter creates the presenter the spinner listener later
        // calls.
        ButterKnife.bind(this,view);
        instance=this;
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init(){

        ArrayAdapter<String> arrAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item,arr);
        displayDetailsSpinner.setAdapter(arrAdapter);
        mAdapter= new DisplayOrderDetailAdapter(getActivity(),mList);
        displayNoOrderDetailList.setAdapter(mAdapter);


        displayDetailsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {   ///// 下拉框item选择监听
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If polling is running, readOrClose flips scanFlag to false and stops the reader,
                // so polling never carries over into the newly chosen option.
                if(scanFlag){
                    readOrClose();
                }
                // Each option clears the input field and sets skuOrEpc, the presenter mode, the
                // hint and the button label; only the read option uses mode 1 and the read button
                // text.
                if(arr[position].equals(getString(R.string.scanning_bracode))){
                    skuOrEpc=getString(R.string.scanning_bracode);
                    displayDetailData.setText("");
                    scanPresenter.setMode(2);
                    displayDetailData.setHint(getString(R.string.displya_default_scan_bracode));
                    displyaDetailsSearch.setText(getString(R.string.inquire));
                }
                if(arr[position].equals(getString(R.string.scanning_rfid))){
                    skuOrEpc=getString(R.string.scanning_rfid);
                    displayDetailData.setText("");
                    scanPresenter.setMode(2);
                    displayDetailData.setHint(getString(R.string.displya_default_scan_epc));
                    displyaDetailsSearch.setText(getString(R.string.inquire));
                }
                if(arr[position].equals(getString(R.string.read_rfid))){
                    skuOrEpc=getString(R.string.read_rfid);
                    displayDetailData.setText("");
                    displayDetailData.setHint(getString(R.string.displya_default_read_epc));
                    scanPresenter.setMode(1);
                    displyaDetailsSearch.setText(getString(R.string.displya_default_read));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mAdapter.setOnDeleteItemLine(new OnDeleteItemLine() {
            @Override
            public void onDeleteItemLineListener(int pos) {
                // A line that already has a barcode is cleared: barcode "", isError "1", and the
                // rod's operQty drops by one (for example 3 to 2). An already empty line only
                // shows a toast, so operQty is never decremented for it.
                DisplayOrderLine orderLine = mList.get(pos);
                if(!orderLine.getBarcode().equals("")){
                    displayOrderRod.setOperQty(displayOrderRod.getOperQty()-1);
                    displayOrderRod.getModified();
                    orderLine.setBarcode("");
                    orderLine.setIsError("1");
                    orderLine.getModified();
                    // Line and rod are saved directly here, not through execute, and initData then
                    // reloads mList and the header counts from storage.
                    BaseAppActivity.disPlayBusiness.saveDisplayLine(orderLine);
                    BaseAppActivity.disPlayBusiness.saveDisplayOrderRod(displayOrderRod);
                    initData();
                }else{
                    showToast(getString(R.string.display_order_detail_text_1));
                }
            }
            @Override
            public void onReplaceItemLineListener(int pos) {
                DisplayOrderLine orderLine = mList.get(pos);
                // Replacement applies only to a line that already holds a barcode.
                if(orderLine.getBarcode().equals("")){
                   showToast(getString(R.string.display_order_detail_text_2));
                    return;
                }
               // The read number is the line's 1-based position. For example "4" gives replaceNum
               // 4, and the next resolved barcode overwrites mList.get(3).
               replaceNum=Integer.parseInt(orderLine.getReadNumber());
                AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
                // Kept in a field so OnFinish can tell that the dialog is showing and route the
                // next scan to it.
                logView=getActivity().getLayoutInflater().inflate(R.layout.display_no_order_dialog, null);
                builder.setView(logView);

                dialogEd = (EditText) logView.findViewById(R.id.display_no_order_rod_dialog_ed);

                TextView resetView = (TextView) logView.findViewById(R.id.display_no_order_rod_dialog_reset);

                // The same hardware keys that onKeyDown handles trigger a tag scan while the
                // dialog is open; returning true consumes them.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_F8 || keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == 280) {
                            scanPresenter.startScanBarcode(false);
                            return true;
                        }
                        return false;
                    }
                });
                show = builder.show();
                // Forces mode 2 while the dialog is open, whatever option is selected.
                scanPresenter.setMode(2);
                // Reset restores the mode that matches skuOrEpc and closes the dialog. replaceNum
                // is left as set until the next initData.
                resetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(skuOrEpc.equals(getString(R.string.read_rfid))){
                            scanPresenter.setMode(1);
                        }else{
                            scanPresenter.setMode(2);
                        }
                        show.dismiss();
                    }
                });
            }
        });
    }

    public void initData(){
        // Rebuilds everything from storage. replaceNum and num are reset so counts and any pending
        // replacement start fresh on each reload.
        mList.clear();
        replaceNum=-1;
        num=0;
        List<DisplayOrderLine> data=BaseAppActivity.disPlayBusiness.findAllDisplayOrderLinesRodId(displayOrderRod.getId());  //查询所有明细
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
        // Example: filled lines with read numbers "1" and "3" leave readNumber at 4. Each line
        // with isError "0" adds one to num.
        for (DisplayOrderLine orderLine:data) {
            if(!orderLine.getBarcode().equals("")){
                readNumber= Integer.valueOf(orderLine.getReadNumber())+1;
            }
            if(orderLine.getIsError().equals("0")){
                num++;
            }
        }
        displayDetailOrderStatus.setText(statusByDispaly(displayOrderRod.getStatus()));
        displayDetailOrderCode.setText(displayOrderRod.getDisplayOrderName());   //显示单号
        displayDetailLocation.setText(displayOrderRod.getDisplayOrderLocationName());    //源仓库
        displayDetailFreightRod.setText(displayOrderRod.getBarcode());    //运输单杆条码
        // The resource text is formatted with the rod's total quantity.
        displayDetailAllnum.setText(I18n.getMessage(getString(R.string.display_order_text_2),displayOrderRod.getQty()));  //需要读取的标签总数
        displayDetailOrderReadNum.setText(getString(R.string.display_order_detail_text_3)+num);
    }
    /**
     * Creates the presenter and wires its listener. The mode is chosen from skuOrEpc, so the
     * presenter starts in the mode of the current option.
     */
    public void initScanPresenter(){
        scanPresenter=new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        if(skuOrEpc.equals(getString(R.string.read_rfid))){
            scanPresenter.setMode(1);
        }else{
            scanPresenter.setMode(2);
        }
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);

        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String data) {
                // Every result plays sound 1 first; routing follows.
                BaseAppActivity.soundUtils.play(1);

                // While the replace dialog shows, any scan is looked up as a tag via searchEpc,
                // the mode is restored and the dialog closed. The early return keeps the
                // main-screen branches from also handling it.
                if(logView!=null&&logView.isShown()){
                    if(skuOrEpc.equals(getString(R.string.read_rfid))){
                        scanPresenter.setMode(1);
                    }else{
                        scanPresenter.setMode(2);
                    }
                    searchEpc(data);
                    if(show!=null){
                        show.dismiss();
                    }
                    dialogEd.setText(data);
                    return;
                }

                // Barcode mode resolves the code directly with an empty tag. Read mode only
                // buffers the value for the poll timer. Tag-scan mode shows it and looks it up.
                if(skuOrEpc.equals(getString(R.string.scanning_bracode))) {
                    displayDetailData.setText(data);
                    enableUniqueCode(data,"");
                }
                if(skuOrEpc.equals(getString(R.string.read_rfid))){
                    mData.add(data);
                }
                if(skuOrEpc.equals(getString(R.string.scanning_rfid))){
                    displayDetailData.setText(data);
                    searchEpc(data);
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keycode) {
            }
        });
    }

    ///////////////////////////查询电子标签信息
    private void searchEpc(final String key){
        // Looks up a tag and uses only the first result. A barcode on it is resolved through
        // enableUniqueCode; no result or an empty barcode offers binding instead.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryEpc(key, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SkuTagListResponse dataBean=(SkuTagListResponse)result;
                if(dataBean!=null&&dataBean.getData().size()>0){
                    SkuTagListResponse.DataBean firstTag=dataBean.getData().get(0);
                    if(firstTag.getBarcode()==null||firstTag.getBarcode().equals("")){
                        bindingEpcInfo(key);
                    }else{
                        enableUniqueCode(firstTag.getBarcode(),key);
                    }
                }else{
                    bindingEpcInfo(key);
                }
                // Closes this lookup's progress dialog; enableUniqueCode opens its own.
                stopProgressDialog(null);
            }
            @Override
            public <T> void onRequestError(T result) {
                // Errors show the response's message and play the error sound.
                SkuTagListResponse response=(SkuTagListResponse)result;
                alertDialogError(response.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    ///////////////////绑定电子标签信息
    private void bindingEpcInfo(final String barcode){
        // On confirm, opens BindingOneFragment with this fragment and the tag key from searchEpc;
        // cancel just closes.
        Config.showDiaLog(getActivity(), getString(R.string.display_order_detail_text_4), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                add(getActivity(),new BindingOneFragment(instance,barcode),true);
                dialog.dismiss();
            }
            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }


    ///////////////////获取多个条形码 如果只有一个就直接获取数据  多个的话弹出dialog显示给用户选择
    private void enableUniqueCode(final String barcode, final String epc){
        // Resolves a barcode to its entries. More than one opens a chooser; exactly one fills a
        // line at once; none shows an error toast. epc is "" when the code came from a barcode
        // scan.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    if (response.getData().size() > 1) {
                        selectData(response.getData(),epc);
                    } else {
                        repalceDisplayOrderLine(response.getData().get(0),epc);
                        stopProgressDialog(null);
                    }
                } else {
                    showToast(getString(R.string.default_bracode_error_code));
                }
                // Runs on every result branch, so the progress dialog is closed even while the
                // chooser stays open.
                stopProgressDialog(null);
            }
            @Override
            public <T> void onRequestError(T result) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    //////////////////获取到多个条形码，供用户选择
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> barcodes,final String epc) {
        // Lists the candidate barcodes. A tap fills a line with that entry; the dismiss button
        // closes without filling anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(view);
        ListView dialogListView = (ListView) view.findViewById(R.id.find_law_dialog_list);
        TextView fildLawTitle = (TextView) view.findViewById(R.id.find_law_dialog_title);
        Button fildLawDimss = (Button) view.findViewById(R.id.find_law_dialog_dimss);
        dialogListView.setAdapter(new DialogListTextAdapter(getActivity(), barcodes));
        // This local shadows the field, so the replace dialog stored in the field is left
        // untouched.
        final AlertDialog show = builder.show();

        fildLawDimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean data = barcodes.get(position);
                repalceDisplayOrderLine(data,epc);
                stopProgressDialog(null);
                show.dismiss();
            }
        });
    }

    //////////////扫描后给明细赋值
    private void repalceDisplayOrderLine(MutiBracodeFindBracodeResponse.DataBean data,String epcs){
        // Three paths: replace the pending line, append a new line, or fill the first empty line.
        // All three then set the error flag, bump the rod count and save.
        DisplayOrderLine orderLine;
        // replaceNum is above zero only after the replace action and before the next initData.
        if(replaceNum>0){  //此时为替换
            orderLine=mList.get(replaceNum-1);
            orderLine.setQty(1);
            orderLine.setOperQty(1);
            orderLine.setBarcode(data.getBarcode());
            orderLine.setBracodeId(data.getId());
            orderLine.setEpc(epcs);
            orderLine.setProduct(data.getProductName());
            orderLine.setPrice(data.getCurrentPrice()+"");
            orderLine.setProductColor(data.getProductColorName());
            orderLine.setImage(data.getImageThumbnailPath());
            // Rewritten to the same position, so the replaced line keeps its read number.
            orderLine.setReadNumber(replaceNum+"");
            orderLine.setBarcode(data.getBarcode());
        }else{   //此时为新增
            // A new line is appended only when no line in mList has an empty barcode.
            // Otherwise the scan fills the first line with an empty barcode.
            if(!hasEmptyLine()) { //等于说还有新增数据
                // Appended when no line has an empty barcode. Its read number is the next
                // position, e.g. 5 lines give "6", and isUpload starts at "0".
                orderLine = new DisplayOrderLine();
                orderLine.setDisplayRodId(displayOrderRod.getId());
                orderLine.setDisplayOrderId(displayOrderRod.getLocationId());
                orderLine.setDisplayRodBracode(displayOrderRod.getBarcode());
                orderLine.setQty(1);
                orderLine.setOperQty(1);
                orderLine.setDisplayRodBracode("");
                orderLine.setBarcode(data.getBarcode());//新增的全都是错货商品
                orderLine.setBracodeId(data.getId());
                orderLine.setEpc(epcs);
                orderLine.setProduct(data.getProductName());
                orderLine.setPrice(data.getCurrentPrice() + "");
                orderLine.setProductColor(data.getProductColorName());
                orderLine.setImage(data.getImageThumbnailPath());
                orderLine.setReadNumber((mList.size() + 1) + "");
                orderLine.setIsUpload("0");
                mList.add(orderLine);
            }else{//当前只是需要赋值
               // This local num shadows the field of the same name. It stops at the first line
               // whose barcode is empty. This branch runs only when such a line exists.
               int num=0;
               for(DisplayOrderLine orderLine1:mList){
                   if(orderLine1.getBarcode().equals("")){
                       break;
                   }
                   num++;
               }
                // Only the barcode and its id are set; the line's other fields stay as stored.
                orderLine=mList.get(num);
                orderLine.setBarcode(data.getBarcode());
                orderLine.setBracodeId(data.getId());
            }
        }
        // A line matches when its new barcode equals getDisplayOldBracode. Example: old "A",
        // scanned "A" gives "0" (counted in num); scanned "B" gives "2" with the error sound.
        if(orderLine.getBarcode().equals(orderLine.getDisplayOldBracode())){
            orderLine.setIsError("0");
            BaseAppActivity.soundUtils.play(1);
        }else{
            orderLine.setIsError("2");
            BaseAppActivity.soundUtils.playErrorSound();
        }
        // operQty grows by one on every fill, replacements included, and the rod becomes status
        // "1".
        displayOrderRod.setOperQty(displayOrderRod.getOperQty()+1);
        displayOrderRod.setStatus("1");
        displayOrderRod.getModified();
        // The rod and all lines are written at once in one transaction. initData then reloads
        // mList from storage, so the in-memory list is replaced by the saved rows.
        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);
                BaseAppActivity.disPlayBusiness.saveDisplayLines(mList);
                initData();
            }
        });
    }


    /**
     * Returns true at the first line with an empty barcode. An empty mList gives false, so the
     * first scan appends a line.
     */
    private boolean hasEmptyLine(){
        for(DisplayOrderLine orderLine:mList){
            if(orderLine.getBarcode().equals("")){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Stops the timer and the reader if polling is still running when the view goes away, so
        // no more ticks are posted to this fragment's views.
        if(scanFlag){
            scanFlag=false;
            if(mTimer!=null){
                mTimer.cancel();
            }
            scanPresenter.stopReadRfid();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.display_detail_back,R.id.display_detail_up,R.id.displya_details_search,R.id.display_detail_sharp})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.display_detail_back:
                onBack();
                break;
            case R.id.display_detail_sharp:   //清空
                // Clear resets every line to empty (barcode "", id "", isError "1") and the rod to
                // operQty 0 and status "0", saves both directly, then reloads.
                for (DisplayOrderLine orderLine:mList) {
                    orderLine.setBarcode("");
                    orderLine.setBracodeId("");
                    orderLine.setIsError("1");  //等于无
                }
                displayOrderRod.setOperQty(0);
                displayOrderRod.setStatus("0");
                displayOrderRod.getModified();
                BaseAppActivity.disPlayBusiness.upDisplayOrderLines(mList);
                BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);
                initData();
                break;
            case R.id.display_detail_up:    //上传
                // Upload needs a logged-in user, otherwise the login screen opens. A rod whose
                // status label from status() equals the completed text is refused.
                if (Config.getCurrentUser() != null) {
                    if(status(displayOrderRod.getStatus()).equals(getString(R.string.default_order_status_completed))){
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        break;
                    }
                    upLoad();
                }else{
                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.displya_details_search:  ///搜索
                if (Config.getCurrentUser() != null) {
                    // Search is refused once the rod's status is "2", which upDisPlayLinesInfo
                    // sets after a successful upload.
                    if(displayOrderRod.getStatus().equals("2")){
                        showToast(getString(R.string.default_order_comleted_not_qty));
                        break;
                    }
                    // Starts a barcode scan, toggles polling, or starts a tag scan depending on
                    // the selected option; onKeyDown does the same for hardware keys.
                    if(skuOrEpc.equals(getString(R.string.scanning_bracode))){
                        scanPresenter.startScanBarcode(true);  ////扫描商品条码
                    }
                    if(skuOrEpc.equals(getString(R.string.read_rfid))){
                        readOrClose();
                    }
                    if(skuOrEpc.equals(getString(R.string.scanning_rfid))){
                        scanPresenter.startScanBarcode(false);
                    }
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    private void upLoad(){
        // Any line with isError "1" (empty) asks for confirmation before uploading. An empty mList
        // uploads directly.
        boolean onError=false;
        for (DisplayOrderLine orderLine:mList) {
            if(orderLine.getIsError().equals("1")){
                onError=true;
                break;
            }
        }
        if(onError){
            Config.showDiaLog(getActivity(), getString(R.string.display_order_detail_text_5), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog dialog) {
                    upDisPlayLinesInfo();
                    dialog.dismiss();
                }
                @Override
                public void onDiaLogCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        }else{
            upDisPlayLinesInfo();
        }
    }

    private void upDisPlayLinesInfo(){
        startProgressDialog(getString(R.string.default_load_uploading));
        // Sends the rod and every line in mList with the fixed type "TASK".
        BaseAppActivity.requestManager.upDisPlayLinesInfo(displayOrderRod,mList,"TASK", new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse baseResponse=(BaseResponse)result;
                // A non-empty success string counts as success and is stored as the rod's order
                // id. The rod becomes status "2" and every line's isUpload "1".
                if(baseResponse!=null&&!baseResponse.getSuccess().equals("")){
                    displayOrderRod.setStatus("2");    //上传之后单据完成
                    displayOrderRod.setOrderId(baseResponse.getSuccess());
                    displayOrderRod.getModified();
                    for (DisplayOrderLine orderLine:mList) {
                        orderLine.setIsUpload("1");
                    }
                    // Rod and lines are saved and reloaded through execute; the success toast is
                    // shown right after the task is queued.
                    BaseAppActivity.disPlayBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.disPlayBusiness.upDisplayOrderRod(displayOrderRod);
                            BaseAppActivity.disPlayBusiness.upDisplayOrderLines(mList);
                            initData();
                        }
                    });
                    showToast(getString(R.string.default_load_upload_success));
                }else{
                    alertDialogError(getString(R.string.default_load_upload_failure));
                }
                stopProgressDialog(null);
            }
            @Override
            public <T> void onRequestError(T result) {
                BaseResponse baseResponse=(BaseResponse)result;
                alertDialogError(baseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    //ReadOrClose read电子标签轮询读取
    private void readOrClose(){
        // Each call toggles polling. The button is set to the stop label first, and the stop
        // branch then overwrites it with the read label.
        if (Config.getCurrentUser() != null) {
            scanFlag = !scanFlag;
            displyaDetailsSearch.setText(getString(R.string.default_stop_btn));
            displyaDetailsSearch.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            if(scanFlag){
                // The reader fills mData through OnFinish while this timer checks it every 1000
                // ms, starting at once.
                scanPresenter.startReadRfid(this);
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Each tick is posted to the main handler. More than 15 reads (e.g. 16)
                        // warns, clears and stops. None shows a toast and keeps polling. Otherwise
                        // the nearest tag is chosen.
                        AndroidUtils.MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mData.size() > 15) {//如果读取的电子标签过多，弹出检查无关电子标签的弹窗提示，防止关联的电子标签错误
                                    oneShowToast(getString(R.string.bind_default_read_more_epc));//读取的电子标签过多
                                    mData.clear();
                                    readOrClose();
                                } else if (mData.size() == 0) {
                                    oneShowToast(getString(R.string.bind_default_read_no_epc));//附近无电子标签
                                } else {
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            String epc=scanPresenter.searchNearestEpc(mData);//查询数据最大信号电子标签
                                            // A found tag is shown, looked up and polling stops.
                                            // If none is found the buffer is cleared and the next
                                            // tick tries again.
                                            if(epc!=null){
                                                displayDetailData.setText(epc);
                                                searchEpc(epc);
                                                readOrClose();
                                            }
                                            mData.clear();
                                        }
                                    });
                                }
                            }
                        });
                    }
                },0,1000);
            }else{
                // Stop branch: cancels the timer and any poll toast, stops the reader and restores
                // the read button.
                mTimer.cancel();
                if(mToast!=null){
                    mToast.cancel();
                }
                scanPresenter.stopReadRfid();
                displyaDetailsSearch.setText(getString(R.string.default_read_btn));
                displyaDetailsSearch.setBackgroundResource(R.drawable.button_common);
            }
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * Null or empty text is skipped. Otherwise one long toast is created once and later only has
     * its text replaced, so quick repeats do not queue many toasts.
     */
    public void oneShowToast(final String text) {
        try {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs onBack. Scan keys are refused once the rod is status "2", then act like the
        // search button for the selected option, though only the read option checks the login
        // (inside readOrClose). Both cases are consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBack();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_F8 || keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == 280) {
            if(displayOrderRod.getStatus().equals("2")){    //已完成
                showToast(getString(R.string.default_order_comleted_not_qty));
                return true;
            }
            if(skuOrEpc.equals(getString(R.string.scanning_bracode))){
                scanPresenter.startScanBarcode(true);  ////扫描商品条码
            }
            if(skuOrEpc.equals(getString(R.string.read_rfid))){
                readOrClose();
            }
            if(skuOrEpc.equals(getString(R.string.scanning_rfid))){
                scanPresenter.startScanBarcode(false);
            }
            return true;
        } else{
            return super.onKeyDown(keyCode, event);
        }
    }

    private void onBack(){
        // The presenter listener is removed after going back, so scan results no longer reach this
        // fragment.
        getActivity().onBackPressed();
        scanPresenter.removeListener();
    }
}
