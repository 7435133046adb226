/*
 * Runs an RFID find screen where the entered code's length picks a search kind, kept in findStype.
 * That kind decides how reads from the ScanPresenter are matched and counted into mData, the list
 * behind the adapter. A 9-character code counts tags per barcode of a product, and 15 or 16
 * characters track the tags of one code with signal strength. With 13 characters, the barcodes
 * behind a multi-code are requested before scanning. readOrClose toggles scanFlag and starts or
 * stops the reader, and setScanListener runs before each start because it installs the callback
 * for the current findStype. Tapping a row opens a child fragment holding a reference back to this
 * one, so leaving it can reset this list and reader.
 */
package com.pelsatra.app.find;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.FindLawByEpc;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FindLawFragment extends BaseFragment {
    /**
     * Self reference set in onCreateView and handed to child fragments opened from the list, so
     * their onBack can reset this fragment.
     */
    private FindLawFragment instance;
    @BindView(R.id.find_laa_ed)
    EditText findLaaEd;
    @BindView(R.id.find_law_listview)
    ListView findLawListview;
    @BindView(R.id.find_law_product_tv)
    TextView findLawProductTv;
    @BindView(R.id.find_law_number_tv)
    TextView findLawNumberTv;
    @BindView(R.id.find_law_rssi_tv)
    TextView findLawRssiTv;
    @BindView(R.id.find_law_stye_title)
    LinearLayout findLawStyeTitle;
    @BindView(R.id.find_law_find_btn)
    Button findLawFindBtn;
    private ScanPresenter scanPresenter;
    /**
     * Rows shown by the adapter, as maps with keys epc, bracode, num, stype and, in code searches,
     * Rssi; every change is followed by notifyDataSetChanged.
     */
    private List<LinkedTreeMap> mData = new ArrayList<>();
    private FindLawAdapter adapter;
    /**
     * The code being searched: the constructor value, the trimmed input when a search starts, or a
     * barcode taken from multi-code results; any edit of the input clears it.
     */
    private String bracodeOrProduct = new String();
    /**
     * Search kind chosen from the input length: -1 none, 0 product, 1 single code, 2 multi-code;
     * read by the row click and by the scan listeners.
     */
    private int findStype = -1;
    /**
     * Server result of the last multi-code lookup; null until a lookup returns data and reset on
     * every text change. Multi-code reads are ignored while it is null.
     */
    private MutiBracodeFindBracodeResponse mutiBracodeFindBracodeData = null;
    /**
     * True while the reader is running; only readOrClose flips it.
     */
    private boolean scanFlag = false;
    /**
     * The fragment this one was opened from, if any; onBack resets its list and reader.
     */
    private FindLawFragment mFindLawFragment;

    /**
     * Arguments are passed through constructors rather than a Bundle, which is why the lint check
     * on the class is suppressed.
     */
    public FindLawFragment(String bracodeOrProduct) {
        this.bracodeOrProduct = bracodeOrProduct;
    }
    public FindLawFragment(String bracodeOrProduct, FindLawFragment mFindLawFragment) {
        this.bracodeOrProduct = bracodeOrProduct;
        this.mFindLawFragment = mFindLawFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.find_law_layout, container, false);
        // Binding comes first because init reads and configures the bound views.
        ButterKnife.bind(this, contentView);
        instance = this;
        // The presenter must exist before init, since the text watcher installed there calls
        // scanPresenter.initData.
        initScanPresenter();
        init();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates a new presenter on the host activity with mode 0, read model 4 and the find-goods
     * power setting; a scan key press then toggles reading. A child fragment's onBack also calls
     * this to reset this screen.
     */
    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(0);
        scanPresenter.setEpcLength(false);
        scanPresenter.setReadDataModel(4);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        scanPresenter.setOnScanKeyDownListeren(new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        });
    }

    private void init() {
        // The prefilled code is set before the text watcher is added below, so the watcher does
        // not wipe it.
        if (bracodeOrProduct!=null&&!bracodeOrProduct.equals("")){
            findLaaEd.setText(bracodeOrProduct);
        }
        findLaaEd.setImeOptions(EditorInfo.IME_ACTION_SEND);
        findLaaEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Key-up events are consumed so a hardware Enter acts only on its down event.
                if ((event != null && (event.getAction() == KeyEvent.ACTION_UP))) {
                    return true;
                }
                // Send or a hardware Enter only moves focus to the find button; the search itself
                // starts from that button or the scan key.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    findLawFindBtn.requestFocus();
                    return true;
                }
                return false;
            }
        });
        findLaaEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mData.clear();
                mutiBracodeFindBracodeData = null;
                bracodeOrProduct = "";
                adapter.notifyDataSetChanged();
                scanPresenter.initData();
                findLawProductTv.setText(getString(R.string.find_law_barcode));
                findLawRssiTv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        adapter = new FindLawAdapter(getActivity(), mData);
        findLawListview.setAdapter(adapter);
        findLawListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A product row opens a code search for that row's barcode, and a code or
                // multi-code row opens an EPC fragment for its epc. With findStype -1 a tap does
                // nothing.
                switch (findStype) {
                    case 0:
                        String bracode = mData.get(position).get("bracode").toString();
                        add(getActivity(), new FindLawFragment(bracode,instance),true);
                        break;
                    case 1:
                    case 2:
                        String epc = mData.get(position).get("epc").toString();
                        add(getActivity(), new FindEpcFragment(epc,instance),true);
                        break;
                }
            }
        });
        findLawListview.setDividerHeight(3);
    }

    /**
     * Requests the barcodes behind a 13-character multi-code; the input is uppercased and then
     * trimmed before sending.
     */
    private void InquireMultiBySku() {
        startProgressDialog("查询中...");
        String barcodeId = findLaaEd.getText().toString().toUpperCase().trim();
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcodeId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                MutiBracodeFindBracodeResponse mResponse = (MutiBracodeFindBracodeResponse) response;
                if (mResponse.getData() != null) {
                    mutiBracodeFindBracodeData = mResponse;
                    // With exactly one result its barcode becomes the search code before the scan
                    // starts.
                    if (mutiBracodeFindBracodeData.getData().size() > 1) {
                        // With several results the user chooses one in a dialog, and scanning is
                        // not started from here.
                        choiceData();
                    } else {
                        if (mutiBracodeFindBracodeData.getData().size() == 1) {
                            bracodeOrProduct = mutiBracodeFindBracodeData.getData().get(0).getBarcode();
                        }
                        // With one result or an empty list the reader starts at once; with an
                        // empty list the search code stays as it was.
                        readOrClose();
                    }
                } else {
                    alertDialogError(getString(R.string.default_error_search_null));
                }
                // The progress dialog is closed on the success path here and on the error path
                // below.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                MutiBracodeFindBracodeResponse mResponse = (MutiBracodeFindBracodeResponse) response;
                alertDialogError(mResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Lists the multi-code results in a custom dialog. Tapping a row puts its barcode into the
     * input and closes the dialog, and the close button only dismisses it.
     */
    private void choiceData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(view);
        ListView mListView = view.findViewById(R.id.find_law_dialog_list);
        TextView title = view.findViewById(R.id.find_law_dialog_title);
        Button dimss = view.findViewById(R.id.find_law_dialog_dimss);
        mListView.setAdapter(new FindLawDialogAdapter(getActivity(), mutiBracodeFindBracodeData.getData()));
        // show() builds and displays the dialog, and the listeners below capture that shown
        // instance to dismiss it.
        AlertDialog dialog = builder.show();
        dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bracodeOrProduct = mutiBracodeFindBracodeData.getData().get(position).getBarcode();
                findLaaEd.setText(bracodeOrProduct);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared entry for the find button and the scan key: the trimmed input's length picks the
     * search kind. Example: a 16-character code sets findStype 1 and toggles the reader, and a
     * 9-character one sets 0; empty input returns at once.
     */
    private void starReadOrClse() {
        String bracode = findLaaEd.getText().toString().trim();
        if (bracode == null || bracode.equals(""))
            return;
        int length = bracode.length();
        switch (length) {
            case 9://商品查询
                bracodeOrProduct = findLaaEd.getText().toString().trim();
                findStype = 0;
                readOrClose();
                break;
            case 15://Epc查询
                bracodeOrProduct = findLaaEd.getText().toString().trim();
                findStype = 1;
                readOrClose();
                break;
            case 16://Epc查询
                bracodeOrProduct = findLaaEd.getText().toString().trim();
                findStype = 1;
                readOrClose();
                break;
            case 13://多码查询
                // A running scan is simply stopped. Otherwise a signed-in user triggers the server
                // lookup, and a user without a session is sent to the login screen.
                if (scanFlag) {
                    readOrClose();
                } else if (Config.getCurrentUser() != null) {
                    findStype = 2;
                    InquireMultiBySku();
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
            default:
                // Any other length clears the search kind and shows an error, without stopping a
                // running scan.
                findStype = -1;
                alertDialogError(getString(R.string.find_law_error_text_1));
                break;
        }
    }

    /**
     * Stopping sets mode 0, stops the reader, restores the button and unlocks the input. Starting
     * installs the listener for the current findStype and locks the input, whose enabled state the
     * product listener checks.
     */
    private void readOrClose() {
        scanFlag = !scanFlag;
        if (!scanFlag) {
            scanPresenter.setMode(0);
            scanPresenter.stopReadRfid();
            findLawFindBtn.setBackgroundResource(R.drawable.button_common);
            findLaaEd.setEnabled(true);
            findLawFindBtn.setText(getString(R.string.default_read_start_btn));
        } else {
            setScanListener();
            scanPresenter.startReadRfid(this);
            findLaaEd.setEnabled(false);
            findLawFindBtn.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            findLawFindBtn.setText(getString(R.string.default_read_stop_btn));
        }
    }

    /**
     * Installs the read callback for the current search kind; with findStype -1 no listener is
     * set.
     */
    private void setScanListener() {
        switch (findStype) {
            case 0://单盘
                scanPresenter.setReadDataModel(4);
                // Product mode: each tag read is mapped to a barcode of the searched product, and
                // rows are counted per barcode.
                scanPresenter.setListenerProtectModel(new OnFinishListener() {
                    @Override
                    public void OnFinish(String epc) {
                        // While the input is still enabled, a read only copies the tag code into
                        // the input.
                        if (findLaaEd.isEnabled()) {
                            findLaaEd.setText(epc);
                        }else {
                            // A null or empty result means the tag does not belong to this
                            // product; it is not counted and only the list refresh runs.
                            String bracode = FindLawByEpc.findEpcByProduct(epc, bracodeOrProduct);
                            boolean ext = false;
                            if (bracode != null && !bracode.equals("")) {
                                // Example: two reads mapping to the same barcode give one row with
                                // num 2, and the row keeps the first read's epc.
                                for (LinkedTreeMap map : mData) {
                                    if (bracode.equals(map.get("bracode"))) {
                                        ext = true;
                                        map.put("num", ((int) map.get("num")) + 1);
                                    }
                                }
                                if (!ext) {
                                    LinkedTreeMap map = new LinkedTreeMap();
                                    map.put("epc", epc);
                                    map.put("bracode", bracode);
                                    map.put("num", 1);
                                    map.put("stype", "Product");
                                    mData.add(map);
                                }
                                // The sound plays only for reads that matched a barcode.
                                PlaySoundPoolUtils.play(1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new OnScanKeyDownListeren() {
                    @Override
                    public void onKeyDown(int keyCode) {
                        readOrClose();
                    }
                });
                break;
            case 1://精确寻找
            case 2://多码
                // Code modes show the signal column and label the first column EPC.
                findLawRssiTv.setVisibility(View.VISIBLE);
                findLawProductTv.setText("EPC");
                scanPresenter.setReadDataModel(1);
                // Reads arrive as epc@rssi. Without @, epc and rssi stay empty; a value with
                // nothing after @ is dropped.
                scanPresenter.setListener(new OnFinishListener() {
                    @Override
                    public void OnFinish(String barcode) {
                        String epc = "";
                        String rssi = "";
                        if (barcode.contains("@")) {
                            String[] strs = barcode.split("@");
                            if (strs.length <= 1) {
                                return;
                            }
                            epc = strs[0];
                            rssi = strs[1];
                        }
                        switch (findStype) {
                            case 1:
                                // Only tags that FindLawByEpc matches to the searched code are
                                // kept.
                                boolean fag = FindLawByEpc.findEpcByBracode(epc, bracodeOrProduct);
                                if (!fag)
                                    return;
                                boolean ext = false;
                                // Rows are keyed by epc: a repeated read updates its signal and
                                // count, and a new tag is inserted at the top. Example: reading
                                // one tag three times leaves one row with num 3 and the last rssi.
                                for (LinkedTreeMap map : mData) {
                                    if (epc.equals(map.get("epc"))) {
                                        ext = true;
                                        map.put("Rssi", rssi);
                                        map.put("num", ((int) map.get("num")) + 1);
                                        break;
                                    }
                                }
                                if (!ext) {
                                    LinkedTreeMap map = new LinkedTreeMap();
                                    map.put("epc", epc);
                                    map.put("bracode", bracodeOrProduct);
                                    map.put("num", 1);
                                    map.put("stype", "Bracode");
                                    map.put("Rssi", rssi);
                                    mData.add(0, map);
                                }
                                adapter.notifyDataSetChanged();
                                PlaySoundPoolUtils.play(1);
                                break;
                            case 2://多码
                                // Multi-code reads are ignored until a server result is held;
                                // after that they are matched and counted as in case 1.
                                if (mutiBracodeFindBracodeData == null)
                                    return;
                                fag = FindLawByEpc.findEpcByBracode(epc, bracodeOrProduct);
                                if (!fag)
                                    return;
                                ext = false;
                                for (LinkedTreeMap map : mData) {
                                    if (epc.equals(map.get("epc"))) {
                                        ext = true;
                                        map.put("num", ((int) map.get("num")) + 1);
                                        map.put("Rssi", rssi);
                                        break;
                                    }
                                }
                                if (!ext) {
                                    LinkedTreeMap map = new LinkedTreeMap();
                                    map.put("epc", epc);
                                    map.put("bracode", bracodeOrProduct);
                                    map.put("stype", "Bracode");
                                    map.put("num", 1);
                                    map.put("Rssi", rssi);
                                    mData.add(0, map);
                                }
                                adapter.notifyDataSetChanged();
                                PlaySoundPoolUtils.play(1);
                                break;

                        }
                    }
                }, new OnScanKeyDownListeren() {
                    @Override
                    public void onKeyDown(int keyCode) {
                        // In code modes the scan key re-runs the input-length dispatch rather than
                        // toggling the reader directly.
                        starReadOrClse();
                    }
                });
                break;
        }
    }

    @OnClick({R.id.find_law_epc_back, R.id.find_law_find_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_law_epc_back:
                onBack();
                break;
            case R.id.find_law_find_btn:
                starReadOrClse();
                break;
        }
    }

    /**
     * Leaving is refused while the reader runs. Otherwise the activity goes back, and a parent
     * fragment, if set, gets an empty list and a new scan presenter.
     */
    private void onBack(){
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            getActivity().onBackPressed();
            if(mFindLawFragment!=null){
                mFindLawFragment.mData.clear();
                mFindLawFragment.adapter.notifyDataSetChanged();
                mFindLawFragment.initScanPresenter();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When Config.setKeyCodeDown returns true for the event, it is handled like the find
        // button and consumed.
        if (Config.setKeyCodeDown(event)) {
            starReadOrClse();
            return true;
        }
        // First presses of Enter are consumed and do nothing more here, while the first press of
        // Back goes through onBack.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
