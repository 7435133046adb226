/*
 * A screen that reads RFID tags, turns each newly seen EPC into a unique code, and groups the
 * results by product and barcode in an expandable list. onCreateView binds the views, shows a
 * customer picker that calls ClientFactory.createInstance and retitles the screen, then sets up
 * the adapter and the scan presenter. The scanner callback drops repeated EPCs, counts the new one
 * and hands it to refreshData. refreshData files the EPC under product, then barcode, then
 * EPC/unique entries, or adds it to the abnormal list, and refreshes the counters. readOrClose
 * toggles reading from the open button or the scan key; leaving is refused while reading, and list
 * rows open a dialog that can jump to FindEpcFragment.
 */
package com.pelsatra.app.detection.epcbyunique;

import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.Client.ClientEnum;
import com.pelsatra.Client.ClientFactory;
import com.pelsatra.Client.EpcToUnique;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.detection.bracodebyepc.PrudoctByBarcodeBean;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

public class DetectionEpcByUniqueFragment extends BaseFragment {
    @BindView(R.id.detection_epc_by_unique_succeed_num)
    TextView detectionEpcByUniqueSucceedNum;
    @BindView(R.id.detection_epc_by_unique_error_num)
    TextView detectionEpcByUniqueErrorNum;
    @BindView(R.id.detection_epc_by_unique_all_sum)
    TextView detectionEpcByUniqueAllSum;
    @BindView(R.id.deteciton_epc_unique_title)
    TextView detecitonEpcUniqueTitle;

    private ScanPresenter scanPresenter;
    /**
     * Holds the EPCs seen since the last clean and is used only for de-duplication, checked with a
     * linear contains on each read.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Backs the adapter by the same list reference, so it is mutated in place and followed by
     * notifyDataSetChanged. clean clears it rather than reassigning it for that reason.
     */
    private List<PrudoctByBarcodeBean> prdoctBarcode = new ArrayList<>();
    /**
     * The listeners need the fragment itself, because inside an anonymous class this refers to the
     * listener, not the fragment.
     */
    private DetectionEpcByUniqueFragment instance;
    private int allNumber = 0;
    /**
     * refreshData raises exactly one of errorNum or succeedNum per new EPC, so the two always add
     * up to allNumber.
     */
    int errorNum = 0;
    int succeedNum = 0;
    // 是否读卡跟读卡暂停
    private boolean isFalg = false;
    private DetectionEpcByUniqueAdapter adapter;
    /**
     * Holds the EPCs that failed conversion, shown by the error button's dialog; each entry stores
     * the raw EPC as both its epc and its unique value.
     */
    private List<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean> abnormalist = new ArrayList<>();

    @BindView(R.id.deteciton_epc_unique_listview)
    ExpandableListView detecitonEpcUniqueListview;
    @BindView(R.id.deteciton_epc_unique_open)
    Button detecitonEpcUniqueOpen;
    @BindView(R.id.deteciton_epc_unique_clear)
    Button detecitonEpcUniqueClear;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detection_epc_by_unique_layout, container, false);
        // Binding has to come before init and initData, because both touch bound views.
        ButterKnife.bind(this,view);
        instance = this;
        // The picker dialog shows without blocking, so initData and initScanPresenter run before
        // the user picks a customer.
        init();
        initData();
        initScanPresenter();
        return view;
    }
    private void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择客户");
        String[] items = {"客户一", "客户二", "客户三", "客户四", "客户五", "客户六"};
        // The index of the tapped item arrives as which, so case 0 is the first customer and so on
        // in list order.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:  {
                        ClientFactory.createInstance(ClientEnum.dkn);
                        detecitonEpcUniqueTitle.setText("客户一唯一码检测");
                        break;
                    }
                    case 1: {
                        ClientFactory.createInstance(ClientEnum.XiGe);
                        detecitonEpcUniqueTitle.setText("客户二唯一码检测");
                        break;
                    }
                    case 2: {
                        ClientFactory.createInstance(ClientEnum.VIP);
                        detecitonEpcUniqueTitle.setText("客户三唯一码检测");
                        break;
                    }
                    case 3: {
                        ClientFactory.createInstance(ClientEnum.KM);
                        detecitonEpcUniqueTitle.setText("客户四唯一码检测");
                        break;
                    }
                    case 4: {
                        ClientFactory.createInstance(ClientEnum.YGE);
                        detecitonEpcUniqueTitle.setText("客户五唯一码检测");
                        break;
                    }
                    case 5: {
                        ClientFactory.createInstance(ClientEnum.VIP_Max);
                        detecitonEpcUniqueTitle.setText("客户六唯一码检测");
                        break;
                    }
                }
            }
        });
        // Making the dialog non-cancelable leaves two exits only: picking a customer, or the
        // cancel button, which leaves the screen.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() { //设置取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        builder.show();
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // Starts in mode 1; readOrClose switches to mode 0 before each read starts.
        scanPresenter.setMode(1);
        scanPresenter.setEpcLength(false);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.checkPower);
        // The first listener receives every tag read; the second reacts to the scanner key by
        // toggling reading the same way as the open button.
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String scanResult) {
                // Repeated reads of an EPC are ignored, so the sound plays and allNumber rises
                // only for new tags. For example, reads A, A, B give an allNumber of 2.
                if (!mData.contains(scanResult)) {
                    mData.add(scanResult);
                    BaseAppActivity.soundUtils.play(1);
                    allNumber++;
                    refreshData(scanResult);
                    detectionEpcByUniqueAllSum.setText(allNumber + "");
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        });
    }

    private void initData() {
        adapter = new DetectionEpcByUniqueAdapter(prdoctBarcode,getActivity());
        detecitonEpcUniqueListview.setAdapter(adapter);
        // A null indicator removes the default expand arrow from group rows.
        detecitonEpcUniqueListview.setGroupIndicator(null);
        detecitonEpcUniqueListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A group is a product and a child is one of its barcode entries. The dialog
                // receives that entry's live EPC list, not a copy.
                List<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean> unique = prdoctBarcode.get(groupPosition).getBracodeDatas().get(childPosition).getEpcByUniqueList();
                String barcode = prdoctBarcode.get(groupPosition).getBracodeDatas().get(childPosition).getBarcode();
                showEpcDialog(unique,barcode);
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    private void showEpcDialog(final List<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean> unique,String barcode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.deteciton_prudoct_barcode_epc_dialog_layout, null);
        builder.setView(contentView);
        TextView dialogBack = (TextView) contentView.findViewById(R.id.deteciton_prudoct_dialog_back);
        TextView dialogTitle = (TextView) contentView.findViewById(R.id.deteciton_prudoct_dialog_title);
        ListView listView = (ListView) contentView.findViewById(R.id.deteciton_prudoct_dialog_listview);
        listView.setAdapter(new DetectionEpcByUniqueDialogAdapter(getActivity(), unique));
        // The error button passes a null barcode, which selects the error title for the abnormal
        // list.
        if(barcode == null || barcode.equals("")) {
            dialogTitle.setText(getString(R.string.deteciton_epc_by_unique_log_error));
        } else {
            dialogTitle.setText(getString(R.string.deteciton_epc_by_unique_barcode) + barcode);
        }
        // The dialog returned by show is kept so that both the back text and an item tap can
        // dismiss it.
        final AlertDialog show = builder.show();
        dialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list that was given to the dialog's adapter. The
                // fragment is passed as instance because this here would be the click listener.
                BaseFragment.add(getActivity(), new FindEpcFragment(unique.get(i).getEpc(),instance), true);
                show.dismiss();
            }
        });
    }

    @OnClick({R.id.deteciton_epc_unique_back, R.id.deteciton_epc_unique_open, R.id.deteciton_epc_unique_clear, R.id.detection_epc_by_unique_error_btn})
    public void onClick(View view) {
        // All four ids bound by the binder arrive here and are told apart by view id.
        switch (view.getId()){
            case R.id.deteciton_epc_unique_back:
                onBack();
                break;
            case R.id.deteciton_epc_unique_clear:
                clean();
                break;
            case R.id.deteciton_epc_unique_open:
                readOrClose();
                break;
            case R.id.detection_epc_by_unique_error_btn:
                showEpcDialog(abnormalist,null);
                break;
        }
    }

    /**
     * Resets the lists and counters and re-initialises the scan presenter. isFalg is left
     * unchanged, so clearing during a read keeps reading.
     */
    private void clean() {
        mData.clear();
        scanPresenter.initData();
        prdoctBarcode.clear();
        abnormalist.clear();
        succeedNum = 0;
        errorNum = 0;
        allNumber = 0;
        detectionEpcByUniqueErrorNum.setText(""+errorNum);
        detectionEpcByUniqueAllSum.setText(""+allNumber);
        detectionEpcByUniqueSucceedNum.setText(""+succeedNum);
        adapter.notifyDataSetChanged();
    }

    private void readOrClose() {
        // The flag is flipped first and the branch then acts on the new state: true starts
        // reading, false stops it.
        isFalg = !isFalg;
        if (isFalg) {
            scanPresenter.setMode(0);
            scanPresenter.startReadRfid(this);
            detecitonEpcUniqueOpen.setText(getString(R.string.default_read_stop_btn));
            detecitonEpcUniqueOpen.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
            scanPresenter.stopReadRfid();
            detecitonEpcUniqueOpen.setText(getString(R.string.default_read_start_btn));
            detecitonEpcUniqueOpen.setBackgroundResource(R.drawable.button_common);
        }
    }

    // 按款号、条码归类扫描到的EPC，无法转换成唯一码的计入异常列表
    private void refreshData(String epc) {
        // A null result marks an EPC that cannot be converted, and it is sent to the else branch
        // as abnormal.
        String scanResult = EpcToUnique.epcToUniqueCode(epc);
        if (scanResult != null){
            succeedNum++;
            // The barcode comes from the unique code and the product code from the barcode; these
            // two strings are the grouping keys.
            String barcode = EpcToUnique.uniqueToSku(scanResult);
            String prudoctCo = EpcToUnique.uniqueToPrudoct(barcode);
            boolean productFound = false;
            // Product codes stay unique in the list because a product is added only when no entry
            // matched. Trace: the first EPC for barcode X under product P creates P with a total
            // of 1 and X with a count of 1. A second X EPC makes P 2 and X 2, holding two EPCs. An
            // EPC for barcode Y then makes P 3 and adds Y with a count of 1.
            for(PrudoctByBarcodeBean prudoct : prdoctBarcode){
                if (prudoctCo.equals(prudoct.getPrudoct())){
                    prudoct.setAllNumber(prudoct.getAllNumber() + 1);
                    boolean barcodeFound = false;
                    for (PrudoctByBarcodeBean.BracodeData barcodeEntry : prudoct.getBracodeDatas()){
                        if (barcode.equals(barcodeEntry.getBarcode())){
                            barcodeEntry.setNumber(barcodeEntry.getNumber()+1);
                            // 条码与唯一码是一对多的关系;
                            PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean epcByUniqueBean = new PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean();
                            epcByUniqueBean.setUnique(scanResult);
                            epcByUniqueBean.setEpc(epc);
                            barcodeEntry.getEpcByUniqueList().add(epcByUniqueBean);
                            barcodeFound = true;
                        }
                    }
                    // Handles the case of a known product whose barcode is new, which gets its own
                    // entry holding this EPC.
                    if (! barcodeFound){
                        PrudoctByBarcodeBean.BracodeData bracodeData = new PrudoctByBarcodeBean.BracodeData();
                        bracodeData.setNumber(1);
                        bracodeData.setBarcode(barcode);
                        List<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean> unique = new ArrayList<>();
                        PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean epcByUniqueBean = new PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean();
                        epcByUniqueBean.setUnique(scanResult);
                        epcByUniqueBean.setEpc(epc);
                        unique.add(epcByUniqueBean);
                        bracodeData.setEpcByUniqueList(unique);
                        prudoct.getBracodeDatas().add(bracodeData);
                    }
                    productFound = true;
                }
            }
            // Handles the case of a product seen for the first time, built with one barcode entry
            // holding one EPC.
            if (!productFound){
                PrudoctByBarcodeBean newPrudoct = new PrudoctByBarcodeBean();
                newPrudoct.setAllNumber(1);
                newPrudoct.setPrudoct(prudoctCo);
                List<PrudoctByBarcodeBean.BracodeData> bracodeDatas = new ArrayList<>();
                PrudoctByBarcodeBean.BracodeData bracodeData = new PrudoctByBarcodeBean.BracodeData();
                bracodeData.setBarcode(barcode);
                bracodeData.setNumber(1);
                List<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean> epcByUniqueBeanList = new ArrayList<>();
                PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean epcByUniqueBean = new PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean();
                epcByUniqueBean.setEpc(epc);
                epcByUniqueBean.setUnique(scanResult);
                epcByUniqueBeanList.add(epcByUniqueBean);
                bracodeData.setEpcByUniqueList(epcByUniqueBeanList);
                bracodeDatas.add(bracodeData);
                newPrudoct.setBracodeDatas(bracodeDatas);
                prdoctBarcode.add(newPrudoct);
            }
        }else{
            PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean uni = new PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean();
            List<PrudoctByBarcodeBean.BracodeData.EpcByUniqueBean> unilist = new ArrayList<>();
            uni.setUnique(epc);
            uni.setEpc(epc);
            unilist.add(uni);
            abnormalist.add(uni);
            errorNum++;
        }
        // Both paths end here, so the counters and the list refresh after every new EPC.
        detectionEpcByUniqueErrorNum.setText(""+errorNum);
        detectionEpcByUniqueSucceedNum.setText(""+succeedNum);
        adapter.notifyDataSetChanged();
    }

    private void onBack() {
        if (isFalg) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            // The scanner listener is removed only when the screen is actually being left.
            scanPresenter.removeListener();
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown decides whether the key is the scan trigger; if it is, reading is
        // toggled and the key is consumed.
        if (true == Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        }
        // Checking for a repeat count of 0 means a held back key calls onBack only once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
