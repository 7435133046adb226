/*
 * Collects RFID tag codes and one resolved barcode ID, then submits them together in a binding
 * request. Tags arrive from the tag field's send action or from the scanner while that field has
 * focus; each goes through searchEpc, and accepted tags become list rows while their codes gather
 * in epcList. Barcode input, typed or scanned, is resolved by enableUniqueCode, with selectData
 * choosing among several matches, and the result is kept in multiBarcode. The binding button sends
 * epcList with multiBarcode, and a successful reply clears the rows, the tag list and the barcode
 * field.
 */
package com.pelsatra.app.binding;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class BindingQRCodeFragment extends BaseFragment {



    /**
     * Fields marked with BindView are set when onCreateView binds the layout and set to null again
     * by unbind in onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.binding_qr_code_tag)
    EditText bindingQrCodeTag;
    @BindView(R.id.binding_qr_code_barcode)
    EditText bindingQrCodeBarcode;
    @BindView(R.id.qr_code_message_list)
    TextView qrCodeMessageList;
    @BindView(R.id.qr_code_list)
    ScrollView qrCodeList;
    Unbinder unbinder;
    /**
     * The adapter's rows and epcList are kept in step: rows are only added through
     * BindingQRCodeItem, whose constructor also appends to epcList, and both are cleared together
     * after a successful binding.
     */
    private BaseRecyclerAdapter inboundOrderDetailsListAdapter;
    private GridRecyclerView inboundOrderDetailsListView;

    private ScanPresenter scanPresenter;

    /**
     * Barcode ID sent with the tag list on binding; it starts empty and is set by enableUniqueCode
     * for a single match or by the row picked in selectData.
     */
    private String multiBarcode = "";

    /**
     * Tag codes accepted by searchEpc, in the order they were accepted; the scanner path checks
     * this list before looking a tag up.
     */
    private List<String> epcList = new ArrayList<>();

    /**
     * Running log shown in qrCodeMessageList; each searchEpc result with data appends one line,
     * and nothing in this class shortens it.
     */
    private String messageList = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.binding_qr_code_layout, container, false);
        // Binding must come before initView and initScanPresenter, since both use bound fields
        // such as qrCodeList and the two EditTexts.
        unbinder = ButterKnife.bind(this,view);

        initView();
        initScanPresenter();
        return view;
    }


    //初始化View
    public void initView(){
        inboundOrderDetailsListView = new GridRecyclerView(getActivity());
        // The list is created in code and inserted as the ScrollView's first child; -1 is
        // MATCH_PARENT for both width and height.
        qrCodeList.addView(inboundOrderDetailsListView, 0, new ViewGroup.LayoutParams(-1, -1));

        inboundOrderDetailsListView.setSpanCount(1);
        inboundOrderDetailsListView.setItemMargin(0);
        inboundOrderDetailsListAdapter = new BaseRecyclerAdapter();//表格的数据
        inboundOrderDetailsListView.setAdapter(inboundOrderDetailsListAdapter);
        inboundOrderDetailsListAdapter.clear();

        //TAG
        bindingQrCodeTag.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingQrCodeTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor key events arrive as a down and an up; only the up is swallowed here, so
                // a hardware Enter (actionId IME_NULL with a down event) runs the search once, not
                // twice.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // Text is upper-cased then trimmed, so " e2a01 " is looked up as "E2A01"; an
                    // empty result opens a prompt dialog instead of sending a request.
                    if (bindingQrCodeTag.getText().toString().toUpperCase().trim().equals("")){
                        showDialog(getString(R.string.default_input_label));
                    } else {
                        searchEpc(bindingQrCodeTag.getText().toString().toUpperCase().trim());

                    }
                } else {
                    return false;
                }
                return true;
            }
        });

        bindingQrCodeBarcode.setImeOptions(EditorInfo.IME_ACTION_SEND);
        bindingQrCodeBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    if (bindingQrCodeBarcode.getText().toString().toUpperCase().trim().equals("")){
                        showDialog(getString(R.string.default_input_barcode));
                    } else {
                        // Same normalising as the tag field, but the text goes to the barcode
                        // lookup.
                        enableUniqueCode(bindingQrCodeBarcode.getText().toString().toUpperCase().trim());

                    }
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    //初始化扫描枪
    private void initScanPresenter(){
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                BaseAppActivity.soundUtils.play(1);
                // Only one view holds focus at a time, so a scanned code reaches at most one of
                // the two branches; with neither field focused it is dropped after the sound.
                if (bindingQrCodeTag.hasFocus()) {
                    // A code already in epcList is reported with a toast and not looked up again.
                    if (epcList.contains(code)) {
                        showToast("该标签已存在列表中");
                    } else
                        searchEpc(code);

                }

                if (bindingQrCodeBarcode.hasFocus()) {
                    // The scanned code is copied into the field so it shows what is being
                    // resolved, then looked up as scanned, without the upper-casing applied to
                    // typed input.
                    bindingQrCodeBarcode.setText(code);

                    enableUniqueCode(code);
                }
            }
        });
    }

    //绑定查询
    private void searchEpc(final String s){
        // The progress dialog opened here is closed by stopProgressDialog in both callbacks.
        startProgressDialog(getString(R.string.default_load_loading));
        BaseAppActivity.requestManager.queryEpc(s, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SkuTagListResponse response = (SkuTagListResponse)result;
                // A tag lookup resolves as follows: with null data nothing is logged; an empty
                // list means the tag is unknown, and it is accepted only when the login setting
                // does not require tags to exist in the system; with records, it is accepted only
                // when the first record has no barcode yet.
                if(response.getData()!= null){
                    if (response.getData().size() == 0) {
                        if (!LoginHelper.getHandsetBindingNeedTagInSystem(getActivity())) {
                            messageList = messageList + getString(R.string.bind_default_scue_obj) + "\n";
                            showToast(getString(R.string.bind_default_epc_is_bind));
                            // Creating the item also appends s to epcList, see BindingQRCodeItem.
                            inboundOrderDetailsListAdapter.addItem(new BindingQRCodeItem(s));
                        } else {
                            messageList = messageList + getString(R.string.bind_default_error_obj) + "\n";
                            showToast(getString(R.string.bind_default_epc_is_no_library));
                        }
                    } else {
                        if (response.getData().get(0).getBarcode() == null) {
                            messageList = messageList + getString(R.string.bind_default_scue_obj) + "\n";
                            showToast(getString(R.string.bind_default_epc_is_bind));
                            inboundOrderDetailsListAdapter.addItem(new BindingQRCodeItem(s));
                        } else {
                            messageList = messageList + getString(R.string.bind_default_error2_obj) + "\n";
                            showToast(getString(R.string.bind_default_epc_is_bind_barcode));
                        }
                    }
                     qrCodeMessageList.setText(messageList);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                // The error value is cast to the response type to read its message; the error
                // sound follows the alert.
                SkuTagListResponse response = (SkuTagListResponse)result;
                alertDialogError(response.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    //绑定的唯一码查询
    private void enableUniqueCode(String s) {
        startProgressDialog(getString(R.string.default_load_checking));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(s, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                // The helper receives both the list and the response; when it rejects them the
                // barcode is reported as not found and multiBarcode keeps its previous value.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    // Several matches open a chooser and multiBarcode is set later from the pick;
                    // a single match is stored at once from its getMultiBarcodeId().
                    if (response.getData().size() > 1) {
                        selectData(response.getData());
                    } else {
                        multiBarcode = response.getData().get(0).getMultiBarcodeId();
                        showToast(getString(R.string.bind_default_barcode_bind));
                        stopProgressDialog(null);
                    }
                } else {
                    showToast(getString(R.string.bind_default_barcode_is_no_library));
                }
                // This also runs right after selectData returns, so the progress dialog is closed
                // while the chooser is still open.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T Error) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse)Error;
                alertDialogError(response.getError());
                stopProgressDialog(null);

            }
        });
    }

    //如果有多个绑定的列表类型数据
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        // Builds a chooser from find_law_dialog_list_layout that lists every match through
        // DialogListTextAdapter.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View linear_dialog = layoutInflater.inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(linear_dialog);

        ListView listView;
        TextView alertTitle;
        final Button dialogDismiss;
        listView = (ListView) linear_dialog.findViewById(R.id.find_law_dialog_list);
        alertTitle = (TextView) linear_dialog.findViewById(R.id.find_law_dialog_title);
        dialogDismiss = (Button) linear_dialog.findViewById(R.id.find_law_dialog_dimss);

        DialogListTextAdapter adapter  = new DialogListTextAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        // show returns the Dialog that both listeners below dismiss, so it is obtained before they
        // are set.
        final Dialog dialog = builder.show();
        dialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position is used directly as an index into data, so the adapter must
                // list the matches in the same order.
                MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(i);
                multiBarcode = dataBean.getMultiBarcodeId();
                showToast(getString(R.string.bind_default_barcode_bind));
                stopProgressDialog(null);
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners set by ButterKnife.bind in onCreateView; the
        // bound fields are null after this, so nothing that touches them should run later.
        unbinder.unbind();
    }

    private void onBack() {
        // Puts the scanner back to mode 0, stops RFID reading and detaches the listener set in
        // initScanPresenter before leaving, so scans no longer reach this fragment.
        scanPresenter.setMode(0);
        scanPresenter.stopReadRfid();
        scanPresenter.removeListener();
        scanPresenter.setReadDataModel(0);
        getActivity().onBackPressed();
    }

    private void binding() {

        bindingOne(epcList);
    }

    //绑定
    private void bindingOne(List<String> epcList) {

        startProgressDialog(getString(R.string.default_load_binding));
        BaseAppActivity.requestManager.binding(epcList,
                multiBarcode, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T result) {
                        BaseResponse response = (BaseResponse)result;

                        // Only a success value of true is treated as success.
                        if ("true".equals(String.valueOf(response.getSuccess()))) {
                            showToast(getString(R.string.bind_default_bind_success));
                            // epcList here is the parameter, the same object as the field when
                            // called from binding, so this clear also resets the scanner's
                            // duplicate check; the tag field and multiBarcode keep their values.
                            epcList.clear();
                            inboundOrderDetailsListAdapter.clear();
                            inboundOrderDetailsListAdapter.notifyDataSetChanged();
                            bindingQrCodeBarcode.setText("");
                        } else {
                            showToast("失败");
                        }
                        stopProgressDialog(null);

                    }

                    @Override
                    public <T> void onRequestError(T Error) {
                        BaseResponse response = (BaseResponse)Error;
                        alertDialogError(response.getError());
                        BaseAppActivity.soundUtils.playErrorSound();
                        stopProgressDialog(null);
                    }
                });
    }

    @OnClick({R.id.binding_qr_code_back, R.id.binding_qr_code_rfid, R.id.binding_qr_code_scan_barcode, R.id.binding_qr_code_binding})
    public void onViewClicked(View view) {
        // Dispatches the four clicks wired by the view binder; the RFID and scan-barcode buttons
        // both start the same barcode scan.
        switch (view.getId()) {
            case R.id.binding_qr_code_back:
                onBack();
                break;
            case R.id.binding_qr_code_rfid:
                scanPresenter.startScanBarcode();
                break;
            case R.id.binding_qr_code_scan_barcode:
                scanPresenter.startScanBarcode();
                break;
            case R.id.binding_qr_code_binding:
                binding();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Checked first, so a key that Config.setKeyCodeDown accepts starts a scan even if it is
        // also Enter or Back.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;

        }
        // Consumes only the first Enter down; held-key repeats, with a repeat count above zero,
        // fall through to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }

        // Back runs the same scanner teardown as the back button instead of the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //绑定表格的Item(一行)
    private class BindingQRCodeItem extends AbsAdapterItem {

        String epc;

        /**
         * Adding to epcList in the constructor keeps the list in step with the rows; creating an
         * item anywhere else would add its code too.
         */
        public BindingQRCodeItem(String epc) {
            this.epc = epc;
            epcList.add(epc);
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewHolder) {
            return View.inflate(getActivity(), R.layout.binding_qr_code_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int i) {
            TextView qr_code_line = (TextView) view.findViewById(R.id.qr_code_line);
            TextView qr_code_epc = (TextView) view.findViewById(R.id.qr_code_epc);

            // Rows are numbered from one by position, e.g. the row at position 0 shows "1".
            qr_code_line.setText(String.valueOf(i+1));
            qr_code_epc.setText(epc);
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }
}
