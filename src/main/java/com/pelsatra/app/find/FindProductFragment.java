/*
 * Lets the user search for the RFID tags of one barcode: on every resume it pages through a server
 * query and collects each returned EPC into mData with a read count of zero, then the read button
 * or a hardware key toggles the scanner. Each EPC the scanner reports is matched against mData; a
 * match raises its count, adds or raises its entry in containers, plays a sound and re-sorts
 * containers so the most-read tags come first in the list adapter. Tapping a listed tag opens a
 * FindEpcFragment for that EPC, which the list only allows while reading is stopped. Leaving by
 * back is refused while reading is on.
 */
package com.pelsatra.app.find;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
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

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("ValidFragment")
public class FindProductFragment extends BaseFragment    {
    private String barcode;
    @BindView(R.id.find_product_title)
    TextView findProductTitle;
    @BindView(R.id.find_product_list)
    ListView findProductList;
    @BindView(R.id.find_product_read)
    Button findProductRead;
    /**
     * Every tag the server returned for the barcode, each map holding epc, barcode and an Integer
     * num of reads; filled by searchData.
     */
    private List<LinkedTreeMap> mData=new ArrayList<LinkedTreeMap>();
    /**
     * Only the tags read at least once, shown by mAdapter; the item click indexes straight into
     * this list, so the adapter has to show it in the same order.
     */
    private List<LinkedTreeMap> containers=new ArrayList<LinkedTreeMap>();
    private FindProductAdapter mAdapter;
    private ScanPresenter scanPresenter;
    private int currentPage = 1;//当前查找页
    private boolean scanFlag=false;//读取数据



    /**
     * The barcode is passed by constructor and kept in the saved state, so a fragment rebuilt by
     * the system gets it back.
     */
    public FindProductFragment(){
    }

    public FindProductFragment(String barcode){
        this.barcode=barcode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the barcode when the system recreates the fragment through the no-argument
        // constructor, which leaves barcode null.
        if (barcode == null && savedInstanceState != null) {
            barcode = savedInstanceState.getString("barcode");
        }
        View layout = inflater.inflate(R.layout.find_product_layout,container, false);
        // Has to run before init, which uses the bound list view.
        ButterKnife.bind(this, layout);
        init();
        initScanPresenter();
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("barcode", barcode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the query on each resume, so coming back from FindEpcFragment queries again and
        // appends the results to mData.
        searchData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the reader whenever the fragment is paused; scanFlag is left as it was.
        scanPresenter.stopReadRfid();
    }

    private void init(){
        // The adapter is given containers itself, so changes made to that list show up after
        // notifyDataSetChanged.
        mAdapter=new FindProductAdapter(getActivity(),containers);
        findProductList.setAdapter(mAdapter);
        findProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes containers, the list the adapter shows, not mData.
                String epc=containers.get(position).get("epc").toString();
                add(getActivity(),new FindEpcFragment(epc),true);
            }
        });
    }

    private void initScanPresenter(){
        scanPresenter=new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(4);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Only epcs present in mData count; the first matching map is handled and the
                // break ends the search. Example: reading one epc twice gives it num 2 in both
                // mData and containers, and the sort moves it above entries with num 1.
                for (LinkedTreeMap map : mData) {
                    if (epc.equals(map.get("epc"))) {
                        boolean flag=false;
                        // Every entry in containers with this epc is incremented; flag records
                        // whether any was found, so a new entry is added only for a first read.
                        for(LinkedTreeMap map1 : containers){
                            if(epc.equals(map1.get("epc"))){
                                int num = (Integer) map1.get("num");
                                map1.put("num", num+1);
                                flag=true;
                            }
                        }
                        if(!flag){
                            LinkedTreeMap<String,Object> newMap=new LinkedTreeMap();
                            newMap.put("epc",map.get("epc"));
                            newMap.put("barcode",map.get("barcode"));
                            newMap.put("num",1);
                            containers.add(newMap);
                        }
                        BaseAppActivity.soundUtils.play(1);
                        // num is always put as an int boxed to Integer, so the cast holds for maps
                        // made in this class.
                        int num = (Integer) map.get("num");
                        map.put("num", num+1);
                        // Sorts by num descending; ties return 0, and Collections.sort is stable,
                        // so tied tags keep their earlier order.
                        Collections.sort(containers, new Comparator<LinkedTreeMap>() {
                            @Override
                            public int compare(LinkedTreeMap pre, LinkedTreeMap back) {
                                //降序
                                if ((Integer) pre.get("num") > (Integer) back.get("num")) {
                                    return -1;
                                } else if ((Integer) pre.get("num") < (Integer) back.get("num")) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        },new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        });
    }

    private void searchData() {
        // onlyEpc is false when the configured user class matches one of the four listed strings
        // and true otherwise, and is passed to the query as is.
        boolean onlyEpc=true;
        if( BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "XL")||
                BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "TOOHOT")||
                BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "VIP")||
                BaseAppActivity.isStrCompare(LoginHelper.getConfigByUserClasses(getActivity()), "UR")){
            onlyEpc=false;
        }else{
            onlyEpc=true;
        }
        // The label shows (currentPage - 1) * 200, for example 0 on the first page and 400 on the
        // third.
        startProgressDialog(getString(R.string.default_load_query) + "(" + (currentPage - 1) * 200 + ")...");
        BaseAppActivity.requestManager.queryEpcListOfBarcode(barcode,currentPage, onlyEpc,
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        SkuTagListResponse skuTagEntityList = (SkuTagListResponse) result;
                        // An empty or missing page shows an error toast and stops the paging;
                        // currentPage is not reset in that case.
                        if(skuTagEntityList.getData() != null && skuTagEntityList.getData().size() > 0) {
                            for (SkuTagListResponse.DataBean dataBean : skuTagEntityList.getData()) {
                                LinkedTreeMap<String,Object> map = new LinkedTreeMap<>();
                                map.put("num",0);
                                map.put("epc",dataBean.getEpc());
                                map.put("barcode",dataBean.getBarcode());
                                mData.add(map);
                            }
                            // Pages are fetched one after another: each result requests the next
                            // page until totalPages is reached, then currentPage returns to 1 so
                            // the next resume starts over. Example: with 3 total pages, pages 1, 2
                            // and 3 are requested and mData gets the tags of all three.
                            if(skuTagEntityList.getTotalPages() > currentPage) {
                                stopProgressDialog(null);
                                currentPage++;
                                searchData();
                            } else {
                                currentPage = 1;
                                //查询完成
                                stopProgressDialog(null);
                            }
                        } else {
                            showToast(getString(R.string.find_product_error_text_1));
                        }
                        stopProgressDialog(null);
                    }
                    @Override
                    public <T> void onRequestError(T result) {
                        // The error result is cast to SkuTagListResponse, so errors have to arrive
                        // as that type too.
                        SkuTagListResponse error =(SkuTagListResponse)result ;
                        alertDialogError(error.getError());
                        BaseAppActivity.soundUtils.playErrorSound();
                        stopProgressDialog(null);
                    }
                });
    }
    public void readOrClose() {
        // scanFlag records whether reading is on; the read button, the hardware key and the
        // scanner key all toggle it here.
        scanFlag = !scanFlag;
        if (scanFlag) {
            mAdapter.clearAll();
            scanPresenter.startReadRfid(FindProductFragment.this);
            // Disabling the list blocks item clicks, so FindEpcFragment cannot be opened while the
            // reader runs.
            findProductList.setEnabled(false);
            findProductRead.setText(getString(R.string.default_read_stop_btn));
            findProductRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);//红色背景
        } else {
            scanPresenter.stopReadRfid();
            findProductList.setEnabled(true);
            findProductRead.setText(getString(R.string.default_read_start_btn));
            findProductRead.setBackgroundResource(R.drawable.button_common);

        }
    }
    private void onBack(){
        if(scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            getActivity().onBackPressed();
            // After back is passed to the activity, the presenter's listener is removed so further
            // scans no longer reach this fragment.
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
        }
    }
    @OnClick({R.id.find_product_back,R.id.find_product_read})
    public void onClick(View view){
        //防止快速点击
        if (SecondClickUtils.isFastClick()){
            // A click that SecondClickUtils judges too fast is dropped, on top of the binder's own
            // debouncing.
            return;
        }
        switch (view.getId()){
            case R.id.find_product_back:
                onBack();
                break;
            case R.id.find_product_read:
                readOrClose();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config.setKeyCodeDown accepts toggles reading and is consumed.
        if (com.pelsatra.app.Config.setKeyCodeDown(event)){
            readOrClose();
            return true;
        }
        // The first Enter press is consumed without action, so it never reaches the base class.
        if (event.getKeyCode() ==KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        // Only the first back press runs onBack; repeats fall through to the base handler.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
