/*
 * Runs a two-step screen that moves a defective item back to quality stock. First a barcode is
 * typed or scanned into the edit box and resolved by a server lookup, with a picker when several
 * matches come back. Then an RFID read near the item picks one EPC, which is checked against that
 * barcode and used to load its defective order and problem lines into the list.
 * correctLoadResquest carries the state shared by these steps, and cleanAll resets all of it or
 * only its EPC part. Focus decides where scanner results and scan-key presses go, and the upload
 * button sends the loaded defective order id and resets the screen on success.
 */
package com.pelsatra.app.defective.correct;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.pelsatra.app.data.request.DefectiveCorrectSaveResquest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.DefectiveTagValueResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DefectiveCorrectFragment extends BaseFragment {
    @BindView(R.id.defective_correct_read_ig)
    ImageView defectiveCorrectReadIg;
    @BindView(R.id.defective_correct_read_ig_bg)
    ImageView defectiveCorrectReadIgBg;
    @BindView(R.id.defective_correct_read)
    RelativeLayout defectiveCorrectRead;
    @BindView(R.id.defective_correct_read_epc)
    TextView defectiveCorrectReadEpc;
    @BindView(R.id.defective_correct_ed)
    EditText defectiveCorrectEd;
    @BindView(R.id.defective_correct_barcode)
    TextView defectiveCorrectBarcode;
    @BindView(R.id.defective_correct_read_tv)
    TextView defectiveCorrectReadTv;
    @BindView(R.id.defective_correct_list)
    ListView defectiveCorrectList;

    /**
     * Shows the problem lines of correctLoadResquest; whenever that list is cleared or filled,
     * notifyDataSetChanged follows, as in cleanAll and quertEpcDefectiveValue.
     */
    private DefectiveCorrectAdapter mAdapter;
    /**
     * Holds the current correction: barcode and barcode id from the lookup, EPC and EPC id from
     * the tag query, and defective order id and problem lines from the defective info; the upload
     * sends only the defective order id.
     */
    private DefectiveCorrectSaveResquest correctLoadResquest = new DefectiveCorrectSaveResquest();
    /**
     * Results the scanner delivers while the read area has focus; the once-per-second timer task
     * in readOrClose inspects and clears them.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * True while an RFID read is running; readOrClose flips it, and both back navigation and
     * upload are refused while it is set.
     */
    private boolean scanFlag = false;
    private ScanPresenter scanPresenter;
    /**
     * A new Timer is made for each read and cancelled when the read stops, in onBack and in
     * onDestroyView.
     */
    private Timer mTimer;
    /**
     * Single Toast reused by oneShowToast so the timer's repeated messages replace each other;
     * cancelled when reading stops and on back.
     */
    public Toast mToast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.defective_correct_layout, container, false);
        // Binding must come before init and initData because both use the bound views.
        ButterKnife.bind(this, view);
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init() {
        // The edit box starts focused, so the first scan-key press scans a barcode rather than
        // starting an RFID read.
        defectiveCorrectEd.requestFocus();
        defectiveCorrectEd.setImeOptions(EditorInfo.IME_ACTION_SEND);
        defectiveCorrectEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key press arrives as a down and an up event; the up event is consumed
                // without action, so one press triggers one lookup.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                // Send from the soft keyboard or IME_NULL from an Enter key starts the lookup; the
                // text is upper-cased and trimmed, so " ab12 " is looked up as "AB12", and blank
                // text shows a dialog instead.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    if (defectiveCorrectEd.getText().toString().toUpperCase().trim().equals(""))
                        showDialog(getString(R.string.default_input_barcode));
                    else {
                        enableUniqueCode(defectiveCorrectEd.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        defectiveCorrectEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Returning to the edit box while a read runs stops that read first; the
                    // scanner then goes back to mode 2, the mode used while the barcode box is
                    // active.
                    if (scanFlag)
                        readOrClose();
                    scanPresenter.setMode(2);
                }
            }
        });
    }

    private void initData() {
        // The adapter receives the request's problem-line list; the rest of the class changes that
        // list in place and calls notifyDataSetChanged rather than replacing it.
        mAdapter = new DefectiveCorrectAdapter(getActivity(), correctLoadResquest.getProblemLines());
        defectiveCorrectList.setAdapter(mAdapter);
    }

    /**
     * 初始化扫描器
     */
    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(3);
        // Mode 2 matches the initially focused edit box; enableUniqueCode and selectData switch to
        // mode 1 once a barcode is chosen.
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String result) {
                // Each result plays sound 1 and is routed by focus: into the edit box and a
                // lookup, or into tags while the read area has focus.
                BaseAppActivity.soundUtils.play(1);
                if (defectiveCorrectEd.hasFocus()) {
                    defectiveCorrectEd.setText(result);
                    enableUniqueCode(result);
                }
                if (defectiveCorrectRead.hasFocus()) {
                    // Several results can pile up between timer ticks; the tick decides whether
                    // they point to one item.
                    tags.add(result);
                }

            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int key) {
                //判断当前有没有错误dialog
                if (errorFlag) {
                    return;
                }
                // Same focus routing as onKeyDown: a barcode scan from the edit box, a read toggle
                // from the read area.
                if (defectiveCorrectEd.hasFocus()) {
                    scanPresenter.startScanBarcode();
                }
                if (defectiveCorrectRead.hasFocus()) {
                    readOrClose();
                }
            }
        });
    }

    private void enableUniqueCode(String barcode) {
        // The progress dialog is closed on every path here except multiple matches, where the
        // picker's handlers close it.
        startProgressDialog(getString(R.string.default_load_checking));
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) result;
                // With exactly one match it is applied directly; with an empty or missing list a
                // toast is shown and nothing changes.
                if (BaseAppActivity.isObjectNotNullAndListNotEmpty(response.getData(), response)) {
                    if (response.getData().size() > 1) {
                        // The progress dialog stays open while the picker is shown and is closed
                        // when an item is chosen or the picker is dismissed.
                        selectData(response.getData());
                    } else {
                        MutiBracodeFindBracodeResponse.DataBean itemData = response.getData().get(0);
                        defectiveCorrectBarcode.setText(itemData.getBarcode());
                        correctLoadResquest.setBarcode(itemData.getBarcode());
                        correctLoadResquest.setBarcodeId(itemData.getId());
                        // After a barcode is set, focus moves to the read area so the next
                        // scan-key press toggles RFID reading instead of scanning another barcode.
                        scanPresenter.setMode(1);
                        defectiveCorrectRead.requestFocus();
                        stopProgressDialog(null);
                    }
                } else {
                    showToast("条码错误");
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                MutiBracodeFindBracodeResponse response = (MutiBracodeFindBracodeResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(view);
        ListView mListView = (ListView) view.findViewById(R.id.find_law_dialog_list);
        TextView mTitle = (TextView) view.findViewById(R.id.find_law_dialog_title);
        Button mDimss = (Button) view.findViewById(R.id.find_law_dialog_dimss);
        mListView.setAdapter(new DialogListTextAdapter(getActivity(), data));
        // show() returns the dialog so the dismiss button and list handlers below can close it.
        final AlertDialog dialog = builder.show();
        mDimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the picker without a choice also closes the progress dialog started
                // by the lookup.
                stopProgressDialog(null);
                dialog.dismiss();
            }
        });
        //列表点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the DialogListTextAdapter was built from; the
                // chosen item is applied exactly as a single match is in enableUniqueCode.
                MutiBracodeFindBracodeResponse.DataBean itemData = data.get(position);
                defectiveCorrectBarcode.setText(itemData.getBarcode());
                correctLoadResquest.setBarcode(itemData.getBarcode());
                correctLoadResquest.setBarcodeId(itemData.getId());
                scanPresenter.setMode(1);
                defectiveCorrectRead.requestFocus();
                stopProgressDialog(null);
                dialog.dismiss();
            }
        });
    }

    /**
     * 清除
     *
     * @param type 清除类型 0 重置 1 只清除epc相关信息
     */
    private void cleanAll(int type) {
        // Type 0 clears everything and is used after a successful upload; type 1 clears problem
        // lines, EPC, EPC id and defective order id but keeps barcode, barcode id, defective order
        // and warehouse id, so a new tag can be read against the same barcode; any other value
        // does nothing.
        switch (type) {
            case 0:
                correctLoadResquest.getProblemLines().clear();
                correctLoadResquest.setBarcodeId("");
                correctLoadResquest.setBarcode("");
                correctLoadResquest.setEpc("");
                correctLoadResquest.setEpcId("");
                correctLoadResquest.setDefectiveOrder("");
                correctLoadResquest.setDefectiveOrderId("");
                correctLoadResquest.setParentWareHouseId("");
                defectiveCorrectReadEpc.setText("");
                defectiveCorrectBarcode.setText("");
                defectiveCorrectEd.setText("");
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                correctLoadResquest.getProblemLines().clear();
                correctLoadResquest.setEpcId("");
                correctLoadResquest.setEpc("");
                correctLoadResquest.setDefectiveOrderId("");
                defectiveCorrectReadEpc.setText("");
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick({R.id.defective_correct_read_back, R.id.defective_correct_confirm, R.id.defective_correct_read, R.id.defective_correct_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.defective_correct_confirm:
                String barcode = defectiveCorrectEd.getText().toString().trim();
                // The confirm button repeats the editor action with the trimmed text.
                if (BaseAppActivity.isStrNotEmpty(barcode))
                    enableUniqueCode(barcode);
                else
                    showToast("请输入条码");
                break;
            case R.id.defective_correct_read_back:
                onBack();
                break;
            case R.id.defective_correct_read:
                // Reading needs a chosen barcode first, since searchEpc compares the tag's barcode
                // with it.
                if (BaseAppActivity.isStrNotEmpty(correctLoadResquest.getBarcode()))
                    readOrClose();
                else
                    showToast("请先扫描条码");
                break;
            case R.id.defective_correct_up:
                // Upload is refused during a read; without a loaded defective order id the tap
                // does nothing.
                if (scanFlag) {
                    showToast(I18n.getMessage(getString(R.string.default_please_read_close)));
                } else {
                    if (BaseAppActivity.isStrNotEmpty(correctLoadResquest.getDefectiveOrderId())) {
                        upLoadQuality();
                    }
                }
                break;
        }

    }

    private void upLoadQuality() {
        // Only the defective order id is sent; on error the loaded state is left in place so the
        // upload can be tried again.
        startProgressDialog("上传中...");
        BaseAppActivity.requestManager.defectiveToQuality(correctLoadResquest.getDefectiveOrderId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                // Replaces the img_san_green background set when a defective order was loaded.
                defectiveCorrectReadIgBg.setBackgroundResource(R.drawable.img_san);
                showToast("转正成功");
                cleanAll(0);
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                BaseResponse response = (BaseResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });

    }

    private void readOrClose() {
        // Without a logged-in user the login screen opens and scanFlag stays unchanged, so no read
        // starts.
        if (Config.getCurrentUser() == null) {
            LoginActivity.launchMe(getActivity());
            return;
        }
        scanFlag = !scanFlag;
        if (scanFlag) {
            // Starting a read drops the previous tag's data but keeps the chosen barcode.
            cleanAll(1);
            scanPresenter.startReadRfid(this);
            defectiveCorrectReadTv.setText(getString(R.string.default_stop_btn));
            mTimer = new Timer();
            // The timer fires on its own thread with no initial delay and a 1000 ms period; each
            // tick posts to the main handler so tags and views are touched on the UI thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AndroidUtils.MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: at a tick with 16 collected tags a warning is shown, tags
                            // are cleared and reading stops; with 0 tags a message is shown and
                            // reading goes on; with 1 to 15 the nearest EPC is picked.
                            if (tags.size() > 15) {
                                oneShowToast(getString(R.string.bind_default_read_more_epc));
                                tags.clear();
                                readOrClose();
                            } else if (tags.size() == 0) {
                                oneShowToast(getString(R.string.bind_default_read_no_epc));
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String epc = scanPresenter.searchNearestEpc(tags);
                                        // When no nearest EPC is found, reading continues and tags
                                        // are still cleared, so the next tick judges only fresh
                                        // results.
                                        if (epc != null) {
                                            defectiveCorrectReadEpc.setText("EPC: " + epc);
                                            searchEpc(epc);
                                            // This call flips scanFlag back to false and cancels
                                            // this timer, so one EPC is handled per read.
                                            readOrClose();
                                        }
                                        tags.clear();
                                    }
                                });
                            }
                        }
                    });

                }
            }, 0, 1000);
        } else {
            // Stopping cancels the timer, hides any pending message and ends the RFID read before
            // restoring the button label.
            mTimer.cancel();
            if (null != mToast) {
                mToast.cancel();
            }
            scanPresenter.stopReadRfid();
            defectiveCorrectReadTv.setText(getString(R.string.default_read_btn));
        }
    }

    /**
     * 查询选择当前epc
     *
     * @param epc
     */
    private void searchEpc(final String epc) {
        // queryEpcList takes a list, so the single EPC is wrapped; only the first entry of the
        // reply is used.
        final List<String> data = new ArrayList<>();
        data.add(epc);
        startProgressDialog(I18n.getMessage(getString(R.string.default_load_query)));
        BaseAppActivity.requestManager.queryEpcList(data, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SkuTagListResponse response = (SkuTagListResponse) result;
                if (response == null || response.getData() == null || response.getData().size() <= 0) {
                    alertDialogError("无标签信息");
                    PlaySoundPoolUtils.playErrorSound();
                    stopProgressDialog(null);
                } else {
                    SkuTagListResponse.DataBean itemData = response.getData().get(0);
                    // A tag already marked as quality stock is rejected and the screen keeps its
                    // data.
                    if (itemData.isQuality()) {
                        alertDialogError("当前标签为正品");
                        stopProgressDialog(null);
                        return;
                    }
                    // The tag must belong to the barcode chosen earlier; on a match the progress
                    // dialog stays open and quertEpcDefectiveValue closes it.
                    if (correctLoadResquest.getBarcode().equals(itemData.getBarcode())) {
                        correctLoadResquest.getProblemLines().clear();
                        defectiveCorrectReadEpc.setText("EPC: " + itemData.getEpc());
                        correctLoadResquest.setEpc(itemData.getEpc());
                        correctLoadResquest.setEpcId(itemData.getId());
                        quertEpcDefectiveValue();
                    } else {
                        alertDialogError("标签信息不一致");
                        PlaySoundPoolUtils.playErrorSound();
                        stopProgressDialog(null);
                    }
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                SkuTagListResponse response = (SkuTagListResponse) error;
                alertDialogError(response.getError());
                PlaySoundPoolUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
    }

    private void quertEpcDefectiveValue() {
        BaseAppActivity.requestManager.quertEpcDefectiveInfo(correctLoadResquest.getEpc(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DefectiveTagValueResponse response = (DefectiveTagValueResponse) result;
                // With no order for the tag, the EPC part is cleared; the progress dialog is
                // closed after this if/else.
                if (response == null || response.getOrder() == null) {
                    alertDialogError("该标签无操作信息");
                    PlaySoundPoolUtils.playErrorSound();
                    cleanAll(1);
                } else {
                    // An order whose status is "QUALITY" is rejected, with the server's status
                    // description in the message, and the EPC part is cleared.
                    if (response.getOrder().getStatus().equals("QUALITY")) {
                        alertDialogError("当前标签" + response.getOrder().getStatusDescription() + ",不可操作");
                        stopProgressDialog(null);
                        cleanAll(1);
                        return;
                    }
                    // Storing the order id here is what later lets the upload button proceed.
                    correctLoadResquest.setDefectiveOrderId(response.getOrder().getId());
                    // Each server problem line becomes one ProblemLines entry, mapping part name
                    // to part, problem type name to problemCode and problem type id to problemId.
                    for (DefectiveTagValueResponse.ProblemLineBean itemData : response.getProblemLine()) {
                        DefectiveCorrectSaveResquest.ProblemLines problemLines = new DefectiveCorrectSaveResquest.ProblemLines();
                        problemLines.setPartId(itemData.getPartId());
                        problemLines.setPart(itemData.getPartName());
                        problemLines.setProblemCode(itemData.getProblemTypeName());
                        problemLines.setProblemId(itemData.getProblemTypeId());
                        correctLoadResquest.getProblemLines().add(problemLines);
                    }
                    mAdapter.notifyDataSetChanged();
                    defectiveCorrectReadIgBg.setBackgroundResource(R.drawable.img_san_green);
                }
                stopProgressDialog(null);

            }

            @Override
            public <T> void onRequestError(T error) {
                DefectiveTagValueResponse response = (DefectiveTagValueResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that Config.setKeyCodeDown accepts are consumed even when no view has focus; all
        // other keys fall through to the base class.
        if (Config.setKeyCodeDown(event)) {
            //判断当前有没有错误dialog
            if (errorFlag) {
                return true;
            }
            if (defectiveCorrectEd.hasFocus()) {

                scanPresenter.startScanBarcode();

            }
            if (defectiveCorrectRead.hasFocus()) {
                readOrClose();
            }
            return (true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // Stopping an active read here keeps the timer and the RFID read from running after the
        // views are gone.
        if (scanFlag) {
            scanFlag = false;
            mTimer.cancel();
            scanPresenter.stopReadRfid();
        }
        super.onDestroyView();
    }

    private void onBack() {
        // Leaving is refused during a read so the timer and RFID read are never left running.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            if (null != mTimer) {
                mTimer.cancel();
            }
            if (null != mToast) {
                mToast.cancel();
            }
            getActivity().onBackPressed();
            // The scanner listener is removed after the back press has been handled.
            scanPresenter.removeListener();
        }
    }


    /**
     * 避免多次显示同一个Toast提示
     *
     * @param text
     */
    public void oneShowToast(final String text) {
        try {
            // Null or empty text is ignored.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The toast is created once and afterwards only its text is replaced, so per-second
            // messages update one visible toast instead of queuing new ones.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == mToast) {
                        mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
                    } else {
                        mToast.setText(text);
                    }
                    mToast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
