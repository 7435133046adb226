/*
 * Lets the user check one box of a storing order by scanning or typing SKU barcodes and counting
 * them against the box's expected quantities. A barcode from the keyboard's send action, the
 * submit button or the hardware scanner goes to enableUniqueCode, which asks the request manager
 * what the code resolves to. One match is saved at once; several matches open a pick list in
 * selectData, and the picked entry is saved. saveBarcode raises the matching SKU's operated count
 * up to its expected count, keeps a running total, re-sorts the list and refreshes it. The clean
 * button resets every count, and leaving hands scanning back to the parent fragment.
 */
package com.pelsatra.app.storing.review;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.StoringCazeListResponse;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("ValidFragment")
public class StoringReviewBoxDetailsFragment extends BaseFragment{


    @BindView(R.id.storing_review_box_details_order)
    TextView storingReviewBoxDetailsOrder;
    @BindView(R.id.storing_review_box_details_box)
    TextView storingReviewBoxDetailsBox;
    @BindView(R.id.storing_review_box_details_list)
    ListView storingReviewBoxDetailsList;
    @BindView(R.id.storing_review_box_details_ed)
    EditText storingReviewBoxDetailsEd;
    @BindView(R.id.storing_review_box_details_all)
    TextView storingReviewBoxDetailsAll;
    private ScanPresenter scanPresenter;

    /**
     * The box under review. Its SKU entries are the same objects shown and counted in mList.
     */
    private StoringCazeListResponse.CazeListBean cazeListBean;
    private String orderCode;
    private StoringReviewBoxDetailsAdapter adapter;
    /**
     * The adapter's backing list. It is filled once in initData and then sorted in place after
     * each match.
     */
    private List<StoringCazeListResponse.CazeListBean.CazeSkuInfosBean> mList = new ArrayList<>();
    /**
     * Counts successful increments since the view was created or last reset. It is kept separately
     * and never recomputed from mList.
     */
    int allOperNum = 0;
    /**
     * The fragment that opened this one, called back in onBack.
     */
    private StoringReviewBoxFragment mStoringReviewBoxFragment;

    /**
     * All state arrives through this constructor; the fragment has no no-arg constructor.
     */
    public StoringReviewBoxDetailsFragment(StoringReviewBoxFragment mStoringReviewBoxFragment,StoringCazeListResponse.CazeListBean cazeListBean, String orderCode) {
        this.cazeListBean = cazeListBean;
        this.mStoringReviewBoxFragment = mStoringReviewBoxFragment;
        this.orderCode = orderCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.storing_review_box_details_layout, container, false);
        // Binding must come before initData, because initData writes to the bound views.
        ButterKnife.bind(this, rootView);
        initData();
        initScanPresenter();
        return rootView;
    }

    private void initData() {
        storingReviewBoxDetailsOrder.setText(orderCode);
        storingReviewBoxDetailsBox.setText(cazeListBean.getCazeCode());
        // addAll copies references, so setOperQty later changes the same SKU objects that
        // cazeListBean holds.
        mList.addAll(cazeListBean.getCazeSkuInfos());
        adapter = new StoringReviewBoxDetailsAdapter(getActivity(), mList);
        storingReviewBoxDetailsList.setAdapter(adapter);
        storingReviewBoxDetailsEd.setImeOptions(EditorInfo.IME_ACTION_SEND);
        //设置该键盘内容为Send，类似于提交载入等状态
        storingReviewBoxDetailsEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //通过回车键触发
                if (null != event && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // The upper-cased text is used only for the empty check; the lookup receives
                    // the trimmed text in its original case.
                    String etContnet = storingReviewBoxDetailsEd.getText().toString().toUpperCase().trim();
                    if (etContnet.equals("")) {
                        showDialog(getString(R.string.default_input_barcode));
                    } else {
                        enableUniqueCode(storingReviewBoxDetailsEd.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String barcode) {
                // A scanned code is put in the field and then looked up exactly like a typed one.
                storingReviewBoxDetailsEd.setText(barcode);
                enableUniqueCode(barcode);
            }
        });
    }
    private void enableUniqueCode(final String barcodedId) {
        // The progress dialog stays up while the request runs. It is closed in each result branch
        // below, or by the pick dialog's buttons when several matches come back.
        startProgressDialog(getString(R.string.default_load_checking));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcodedId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                MutiBracodeFindBracodeResponse bracodeResponse = (MutiBracodeFindBracodeResponse) result;
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(bracodeResponse.getData(), bracodeResponse)) {
                    //弹出选择条码的列表
                    if (bracodeResponse.getData().size() > 1) {
                        selectData(bracodeResponse.getData());
                    } else {
                        saveBarcode(bracodeResponse.getData().get(0));
                        stopProgressDialog(null);
                    }
                } else {
                    showToast(getString(R.string.default_bracode_not_exist));
                    stopProgressDialog(null);
                }

            }

            @Override
            public <T> void onRequestError(T result) {
                // Errors are delivered as the same response type, and its error text is shown.
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) result;
                alertDialogError(mutiBracodeFindBracodeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Shows the matches in a list dialog. builder.show returns the dialog so that both handlers
     * below can dismiss it.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(layout);
        ListView listView = layout.findViewById(R.id.find_law_dialog_list);
        TextView findLawDialogTitle = layout.findViewById(R.id.find_law_dialog_title);
        Button findLawDialogDimss = layout.findViewById(R.id.find_law_dialog_dimss);
        DialogListTextAdapter adapter = new DialogListTextAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        // The dismiss button and picking an item both stop the progress dialog.
        final AlertDialog show = builder.show();
        findLawDialogDimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopProgressDialog(null);
                show.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from this same list, so the clicked position indexes it
                // directly.
                MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(position);
                saveBarcode(dataBean);
                stopProgressDialog(null);
                show.dismiss();
            }
        });

    }

    /**
     * Looks up the first SKU in mList whose barcode matches. If its operated count is below the
     * expected count, the count and the total go up by one. If the counts are already equal, the
     * code is reported as over the limit. For example, expected 2 and operated 2 gives the error,
     * while 2 and 1 becomes 2 and 2.
     */
    private void saveBarcode(MutiBracodeFindBracodeResponse.DataBean dataBean) {
        boolean flag=false;
        for (StoringCazeListResponse.CazeListBean.CazeSkuInfosBean sku: mList){
            if (dataBean.getBarcode().equals(sku.getBarcode())){
                flag=true;
                if (sku.getOperQty()<sku.getQty()){
                    sku.setOperQty(sku.getOperQty()+1);
                    allOperNum++;
                    PlaySoundPoolUtils.play(1);
                }else{
                    alertDialogError(sku.getBarcode()+"条码已超出");
                    PlaySoundPoolUtils.playErrorSound();
                }
                break;
            }
        }
        // An unknown barcode returns here, without re-sorting or refreshing the list.
        if (!flag){
            PlaySoundPoolUtils.playErrorSound();
            showToast(getString(R.string.default_bracode_not_exist));
            return;
        }
        // Moves completed SKUs to the end.
        Collections.sort(mList, new Comparator<StoringCazeListResponse.CazeListBean.CazeSkuInfosBean>() {
            @Override
            public int compare(StoringCazeListResponse.CazeListBean.CazeSkuInfosBean o1, StoringCazeListResponse.CazeListBean.CazeSkuInfosBean o2) {
                int i;
                if (o1.getQty() == o1.getOperQty())  {
                    i = 1;
                } else {
                    i = 0;
                }
                if (o2.getQty() == o2.getOperQty()) {
                    i--;
                }
                return i;
            }
        });
        adapter.notifyDataSetChanged();
        // The total label shows only scans counted here, not the sum of the operated quantities
        // already in the data.
        storingReviewBoxDetailsAll.setText("总数:"+allOperNum);
    }

    @OnClick({R.id.binding_anew_back, R.id.storing_review_box_details_btn, R.id.storing_review_box_details_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storing_review_box_details_btn:
                // The button sends the trimmed text directly, without the empty check made on the
                // keyboard path.
                enableUniqueCode(storingReviewBoxDetailsEd.getText().toString().trim());
                break;
            case R.id.binding_anew_back:
                onBack();
                break;
            case R.id.storing_review_box_details_clean:
                // After the user confirms, every SKU's operated count and the total go back to
                // zero. The list is refreshed but not re-sorted, so rows keep their current order.
                Config.showDiaLog(getActivity(), "是否确认重置操作数?", "确认", "取消", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(android.app.AlertDialog alertDialog) {
                        allOperNum = 0;
                        storingReviewBoxDetailsEd.setText("");
                        storingReviewBoxDetailsAll.setText("总数:"+allOperNum);
                        for (StoringCazeListResponse.CazeListBean.CazeSkuInfosBean bean:mList){
                            bean.setOperQty(0);
                        }
                        adapter.notifyDataSetChanged();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onDiaLogCancel(android.app.AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown accepts the key event, the key starts a hardware scan instead
        // of acting as a normal key.
        if (Config.setKeyCodeDown(event)){
            scanPresenter.startScanBarcode(true);
            return true;
        }else if (keyCode==KeyEvent.KEYCODE_BACK){
            onBack();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void onBack() {
        // The parent's scanner is set up again before going back, so scans go to the parent once
        // this fragment is gone.
        mStoringReviewBoxFragment.initScanPresenter();
        getActivity().onBackPressed();
    }
}
