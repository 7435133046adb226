/*
 * Shows the rods of one display order and lets the user add a rod by scanning or typing its
 * barcode. onCreateView binds views, fills the list from local storage via initData, then starts
 * the scanner. Scanned or typed codes go to addRodInfo, which opens DisplayNoOrderDetailsFrg for a
 * rod already in rodList or else queries the server through searchRodInfo. An empty query code
 * means a full refresh handled by refreshRods; any other code creates a new rod in
 * searchAddRodInfo. onBack tears the scanner down and reloads the parent fragment before popping.
 */
package com.pelsatra.app.display.display_no_order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DisplayRodResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.persistence.entity.DisplayOrder;
import com.pelsatra.persistence.entity.DisplayOrderRod;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DisplayNoOrderRodFrg extends BaseFragment{

    @BindView(R.id.display_no_order_rod_name)
    TextView displayNoOrderRodName;
    @BindView(R.id.display_no_order_rod_num)
    TextView displayNoOrderRodNum;
    @BindView(R.id.display_no_order_rod_tv)
    EditText displayNoOrderRodTv;
    @BindView(R.id.display_no_order_rod_list)
    ListView displayNoOrderRodList;
    @BindView(R.id.display_no_order_rod_allnum)
    TextView displayNoOrderRodAllnum;

    /**
     * Shared with mAdapter by reference, so it is cleared and refilled in place; swapping in a new
     * list object would leave the adapter showing stale rows.
     */
    private List<DisplayOrderRod> rodList = new ArrayList<>();
    /**
     * Set to this in onCreateView so the anonymous listeners can pass this fragment to
     * DisplayNoOrderDetailsFrg.
     */
    private DisplayNoOrderRodFrg instance;
    private DisplayNoOrderRodAdapter mAdapter;
    private DisplayNoOrderFragment mDisplayNoOrderFragment;
    /**
     * The parent is kept so onBack can reload its data; displayOrder must be non-null because
     * initData reads it as soon as the view is created.
     */
    public DisplayNoOrderRodFrg(DisplayNoOrderFragment displayNoOrderFragment, DisplayOrder displayOrder) {
        mDisplayNoOrderFragment = displayNoOrderFragment;
        this.displayOrder=displayOrder;
    }

    private ScanPresenter scanPresenter;
    private DisplayOrder displayOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.display_no_order_rod_layout, container, false);
        // Binding comes first because init and initData use the bound views, and init creates
        // mAdapter, which initData notifies, so this call order matters.
        ButterKnife.bind(this, view);
        instance=this;
        init();
        initData();
        initScanPresenter();

        return view;
    }

    private void init() {
        mAdapter=new DisplayNoOrderRodAdapter(getActivity(),rodList);
        displayNoOrderRodList.setAdapter(mAdapter);
        displayNoOrderRodList.setDividerHeight(10);
        // Gives the code field focus so typed input lands there without a tap.
        displayNoOrderRodTv.requestFocus();

        displayNoOrderRodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes rodList directly, which lines up with the adapter because both
                // share the same list.
                DisplayOrderRod orderRod = rodList.get(position);
                BaseFragment.add(getActivity(), new DisplayNoOrderDetailsFrg(orderRod,displayOrder,instance),true);
            }
        });
    }

    public void initData() {
        // Cleared first so repeated calls, such as after a refresh, do not duplicate rows.
        rodList.clear();
        displayNoOrderRodName.setText(displayOrder.getLocationCode());
        displayNoOrderRodNum.setText(displayOrder.getOperQty() + "");
        rodList.addAll(BaseAppActivity.disPlayBusiness.findAllDisplayOrderRod(displayOrder.getId()));

        // Totals qty over all rods; for two rods with qty 3 and 5, the count label ends up showing
        // 2 and the total label 8.
        int qty=0;
        for(DisplayOrderRod orderRod : rodList){
            qty+=orderRod.getQty();
        }

        displayNoOrderRodNum.setText(rodList.size() + "");
        displayNoOrderRodAllnum.setText(qty + "");
        mAdapter.notifyDataSetChanged();
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // These presenter settings are set back to 0 in onBack when the screen is left.
        scanPresenter.setReadDataModel(3);
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // Upper-casing matches what the add button does with typed text, so both paths
                // compare barcodes against rodList the same way.
                displayNoOrderRodTv.setText(barcode.toUpperCase());
                addRodInfo(displayNoOrderRodTv.getText().toString().trim());
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // A trigger key reported by the presenter starts a scan, like the keys handled in
                // onKeyDown.
                scanPresenter.startScanBarcode(true);
            }
        });
    }

    private void addRodInfo(String rodCode) {
        // Only non-empty codes are looked up; the match against rodList is exact and
        // case-sensitive, and a hit opens the details screen without a server call.
        if (rodCode != null && !rodCode.equals("")){
            boolean flag=false;
            for (DisplayOrderRod orderRod : rodList) {
                if (rodCode.equals(orderRod.getBarcode())) {//找到相同棒码信息
                    flag=true;
                    add(getActivity(), new DisplayNoOrderDetailsFrg(orderRod, displayOrder,instance), true);
                    break;
                }
            }
            if (!flag) {//找不到相同棒码信息
                searchRodInfo(rodCode);
            }
        }else{
            
            showToast(getString(R.string.display_no_order_rod_text_1));
        }
    }

    @OnClick({R.id.binding_anew_back, R.id.display_no_order_rod_add,R.id.display_no_order_rod_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.binding_anew_back:
                onBack();
                break;
            case R.id.display_no_order_rod_add:
                // Adding needs a logged-in user; without one the login screen opens and the typed
                // code is left untouched.
                if (Config.getCurrentUser() != null) {
                    String rodCode = displayNoOrderRodTv.getText().toString().trim().toUpperCase();
                    displayNoOrderRodTv.setText(rodCode);
                    addRodInfo(rodCode);
                } else {

                    LoginActivity.launchMe(getActivity());
                }
                break;
            case R.id.display_no_order_rod_refresh:

                Config.showDiaLog(getActivity(),getString(R.string.display_no_order_rod_text_2),getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        // The empty code is what sends searchRodInfo down the refresh path instead
                        // of adding a single rod.
                        searchRodInfo("");
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
                break;
        }
    }

    private void searchRodInfo(final String rodCode) {
        startProgressDialog(getString(R.string.default_load_query));
        // The callback picks its branch from rodCode, so the empty string used by refresh and a
        // real barcode handle the same response type differently.
        BaseAppActivity.requestManager.searchDisplayRodInfo(displayOrder.getLocationId(), false, 1, 10, rodCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplayRodResponse rodResponse = (DisplayRodResponse) result;
                // On success the progress dialog is closed later by refreshRods or
                // searchAddRodInfo, not here; a null response or an empty data list ends with an
                // error dialog.
                if (rodResponse != null && rodResponse.getData().size()>0) {
                    if(rodCode.equals(""))
                        refreshRods(rodResponse);
                    else
                        searchAddRodInfo(rodResponse);
                } else {
                    alertDialogError(getString(R.string.default_error_search_null));
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                DisplayRodResponse orderResponse = (DisplayRodResponse) error;
                alertDialogError(orderResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void refreshRods(DisplayRodResponse rodResponse) {
        final List<DisplayOrderRod>  deleteRod = new ArrayList<>();
        List<DisplayRodResponse.DataBean> dataBeans = rodResponse.getData();
        for (DisplayRodResponse.DataBean dataBean : dataBeans) {
            for (DisplayOrderRod orderRod : rodList) {
                // Each server entry resets at most one local rod, the first with the same barcode
                // whose status is "2" or "0"; rods in other states keep their values.
                if (dataBean.getCode().equals(orderRod.getBarcode())&&
                        (orderRod.getStatus().equals("2")||orderRod.getStatus().equals("0"))) {
                    // The rod takes the server quantity, goes back to status "0" with an empty
                    // order id and zero operated quantity, and is queued for deletion of its order
                    // lines.
                    orderRod.setQty( dataBean.getQty());
                    orderRod.setStatus("0");
                    orderRod.setOrderId("");
                    orderRod.setOperQty(0);
                    orderRod.getModified();
                    deleteRod.add(orderRod);
                    break;
                }
            }
        }
        // Every rod in rodList is saved, not only the reset ones; initData then reloads from
        // storage so the screen shows what was written.
        AndroidUtils.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.disPlayBusiness.saveDisplayOrderRods(rodList);
                for (DisplayOrderRod orderRod : deleteRod){
                    BaseAppActivity.disPlayBusiness.deleteDisplayOrderLinesByRodId(orderRod.getId());
                }

                stopProgressDialog(null);
                initData();
            }
        });
    }

    private void searchAddRodInfo(final DisplayRodResponse rodResponse) {
        // Only the first returned entry is used, even when the search returns several.
        DisplayRodResponse.DataBean dataBean = rodResponse.getData().get(0);
        final DisplayOrderRod displayOrderRod = new DisplayOrderRod();
        displayOrderRod.setQty(dataBean.getQty());
        displayOrderRod.setOperQty(0);
        displayOrderRod.setStatus("0");
        displayOrderRod.setDisplayOrderLocationName(displayOrder.getLocationCode());
        displayOrderRod.setDisplayOrderLocationId(displayOrder.getLocationId());
        displayOrderRod.setLocationId(displayOrder.getId());
        displayOrderRod.setBarcode(dataBean.getCode());
        displayOrderRod.setBarcodeId(dataBean.getId());

        // The order is marked with status "1" and saved in the same execute call as the new rod.
        displayOrder.setStatus("1");
        displayOrder.getModified();

        BaseAppActivity.disPlayBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.disPlayBusiness.saveDisplayOrderRod(displayOrderRod);
                BaseAppActivity.disPlayBusiness.upDisplayOrder(displayOrder);
                // Opens the details screen inside the same execute call, after both saves have
                // run.
                BaseFragment.add(getActivity(), new DisplayNoOrderDetailsFrg(displayOrderRod, displayOrder,instance), true);
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here so onBack can shut down the scanner and refresh the parent
            // before leaving.
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
            // scanner trigger keys
            case KeyEvent.KEYCODE_F8:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_SYSRQ:
            case 280:
                scanPresenter.startScanBarcode(true);
                return true;
        }
        // Any other key falls through to the base fragment's handling.
        return super.onKeyDown(keyCode, event);
    }

    private void onBack(){
        // The presenter is stopped and its listener removed before leaving, so later scans no
        // longer call into this fragment.
        scanPresenter.setMode(0);
        scanPresenter.stopReadRfid();
        scanPresenter.removeListener();
        scanPresenter.setReadDataModel(0);
        // The parent reloads first so it shows current data once this fragment is popped.
        mDisplayNoOrderFragment.initData();

        getActivity().onBackPressed();
    }
}
