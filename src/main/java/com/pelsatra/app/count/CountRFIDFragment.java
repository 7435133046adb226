/*
 * Runs an RFID count session for one count sheet. It reads tag EPCs through a ScanPresenter, or
 * imports them from an Excel file, and asks the server for each tag's barcode. Each resolved tag
 * is stored as one Count row, and each barcode's total as a CountDetailBarcode row. onResume
 * builds the presenter from the stored rows, so it must run before reading, importing or changing
 * power. Reads collect in checkEpcList and are checked in one request when reading stops, while
 * imports are checked in batches of 1000; the sum field and sum_num label hold the shown total.
 */
package com.pelsatra.app.count;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.recycler.textview.FontTextView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.CountDetailBarcode;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.excel.ExpportDataBeExcel;
import com.pelsatra.app.utils.OnScanKeyDownListeren;
import com.pelsatra.persistence.entity.Count;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The lint check is silenced because the count id and the parent detail fragment arrive through a
 * constructor with arguments rather than through a Bundle.
 */
@SuppressLint("ValidFragment")
public class CountRFIDFragment extends BaseFragment {

    @BindView(R.id.count_rfid_title)
    FontTextView countRfidTitle;
    @BindView(R.id.count_rfid)
    TextView countRfid;
    @BindView(R.id.count_rfid_dbm)
    TextView countRfidDbm;
    @BindView(R.id.count_rfid_back)
    ImageView outBoundBack;
    @BindView(R.id.count_rfid_reset)
    TextView countRfidReset;
    @BindView(R.id.sum_num)
    TextView sumNum;
    @BindView(R.id.scan_rotate)
    ImageView scanRotate;
    @BindView(R.id.scan_state)
    TextView scanState;
    @BindView(R.id.iv_close_open)
    ImageView ivCloseOpen;
    @BindView(R.id.count_rfid_view)
    View countRfidView;
    @BindView(R.id.count_rfid_import)
    TextView countRfidImport;
    /**
     * Keys every lookup, delete and saved row in this fragment to one count sheet.
     */
    private String countOddId;
    /**
     * Asked to reload its count list when leaving; may be null, which onBack checks.
     */
    private CountDetailFragment mCountDetailFragment;
    /**
     * True between starting and stopping a read; while true, reset does nothing and back is
     * refused with a toast.
     */
    private boolean isReading = false;
    private ScanPresenter scanPresenter;
    /**
     * Per-barcode totals for this count, reloaded from storage before each check and then changed
     * in place, so a matching barcode is incremented rather than duplicated.
     */
    List<CountDetailBarcode> countDetailBarcodeList;
    /**
     * Buffers of totals to insert or update; each is cleared right after it is saved, so the next
     * check starts empty.
     */
    List<CountDetailBarcode> newAddCountDetailBarcodeList = new ArrayList<>();
    List<CountDetailBarcode> newUpdateCountDetailBarcodeList = new ArrayList<>();

    public CountRFIDFragment(String _countOddId, CountDetailFragment countDetailFragment) {
        countOddId = _countOddId;
        mCountDetailFragment = countDetailFragment;
    }

    /**
     * sum is the total shown in sum_num; num counts quick taps on count_rfid_view and time holds
     * the last tap in epoch milliseconds.
     */
    int sum = 0;
    int num = 1;
    long time = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.count_rfid_layout, container, false);
        ButterKnife.bind(this, view);

        initData();
        return view;
    }

    /**
     * Snapshot of the stored Count rows, refreshed before each use, so it can be stale in between.
     */
    List<Count> allCountList;

    private void initData() {
        // Shows the saved power setting, or 1 when no power has been saved yet.
        countRfidDbm.setText(SettingHelper.getCountRFIDPower(getContext()).equals("") ? "1" : SettingHelper.getCountRFIDPower(getContext()));
        countDetailBarcodeList = BaseAppActivity.countDetailBarcodeBusiness.findCountDetailBarcodeListById(countOddId);
    }

    @OnClick({R.id.count_rfid, R.id.count_rfid_dbm_ll, R.id.count_rfid_back, R.id.count_rfid_reset, R.id.iv_close_open, R.id.count_rfid_view, R.id.count_rfid_import})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.count_rfid_import:
                importEx();
                break;
            case R.id.count_rfid_view:
                // Tapping 8 times in quick succession reveals the hidden import button
                long currentTime = new Date().getTime();
                // Each tap within 2000 ms of the previous one extends the run, otherwise it
                // restarts at 1; taps at 0, 1500 and 4000 ms leave num at 1, because the third
                // comes 2500 ms after the second.
                num = currentTime - time < 2000 ? num + 1 : 1;
                time = currentTime;
                if (num >= 8) {
                    countRfidView.setVisibility(View.GONE);
                    countRfidImport.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.count_rfid_back:
                onBack();
                break;
            case R.id.iv_close_open:
            case R.id.count_rfid:
                readOrClose();
                break;
            case R.id.count_rfid_reset:
                reset();
                break;
            case R.id.count_rfid_dbm_ll:
                setPower();
                break;
        }
    }

    /**
     * Both lists gather results across import batches and are cleared when an import starts;
     * dataBeanList keeps every batch's beans until the last batch is saved.
     */
    List<Count> exCountList = new ArrayList<>();
    List<CheckSkuTagResponse.DataBean> dataBeanList = new ArrayList<>();

    private void importEx() {
        Config.showDiaLog(getContext(), "确定导入数据?", "确定", "取消", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                showLoadingIndicator(20000, "正在导入...");
                // The file is read after 200 ms on the main handler, once the loading indicator
                // has been asked to show.
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final List<String> importEpcList = ExpportDataBeExcel.ImportExcelCountData();
                        // A null or empty result from the file ends the import here, with nothing
                        // stored or counted.
                        if (!BaseAppActivity.isListNotEmpty(importEpcList)) {
                            showToast("无文件信息导入");
                            hideLoadingIndicator();
                            return;
                        }
                        exCountList.clear();
                        dataBeanList.clear();
                        hideLoadingIndicator();
                        allCountList = BaseAppActivity.countBusiness.findCountListById(countOddId);

                        // The presenter is re-seeded with the stored EPCs plus every imported EPC,
                        // and sum grows by the whole file size before any tag is checked;
                        // scanPresenter must already exist from onResume.
                        datas.clear();
                        for (Count count : allCountList) {
                            datas.add(count.getEpc());
                        }
                        datas.addAll(importEpcList);
                        sum += importEpcList.size();
                        scanPresenter.initData();
                        scanPresenter.initMap(datas);
                        sumNum.setText(String.valueOf(sum));


                        // Totals are reloaded so the import increments the stored counts, not the
                        // in-memory list left from an earlier check.
                        countDetailBarcodeList = BaseAppActivity.countDetailBarcodeBusiness.findCountDetailBarcodeListById(countOddId);
                        showLoadingIndicator(70000, "正在检测导入数据...");

                        checkImportExEpc(importEpcList);
                    }
                }, 200);
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void checkImportExEpc(final List<String> importEpcList) {
        // Check the imported EPCs in batches of at most 1000
        List<String> strings;
        if (importEpcList.size() > 1000) {
            // A copy of the first 1000 is sent; a list of 1000 or fewer is sent whole.
            strings = new ArrayList(importEpcList.subList(0, 1000));
        } else {
            strings = importEpcList;
        }
        BaseAppActivity.requestManager.checkSkuTag(strings, null, null, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) response;
                        if (checkSkuTagResponse.getData() != null && checkSkuTagResponse.getData().size() > 0) {
                            dataBeanList.addAll(checkSkuTagResponse.getData());
                        }
                        // With 2500 EPCs, the first call sends items 0 to 999 and recurses on the
                        // last 1500, which sends 1000 more and recurses on 500; that last call is
                        // at or under 1000, so only it saves.
                        if (importEpcList.size() > 1000) {
                            List<String> strings = importEpcList.subList(1000, importEpcList.size());
                            checkImportExEpc(strings);
                        } else {
                            hideLoadingIndicator();
                            showLoadingIndicator("数据保存中...");
                            // Every bean gathered from all batches is turned into rows in one
                            // pass, after the final batch's response.
                            for (CheckSkuTagResponse.DataBean dataBean : dataBeanList) {
                                // Only entries with both a tag value and a barcode become Count
                                // rows.
                                if (BaseAppActivity.isStrNotEmpty(dataBean.getTagValue()) && BaseAppActivity.isStrNotEmpty(dataBean.getBarcode())) {
                                    Count count = new Count();
                                    count.setEpc(dataBean.getTagValue());
                                    count.setCountBarcode(dataBean.getBarcode());
                                    count.setIsUpload(0);
                                    count.setStatus(0);
                                    count.setCountOddId(countOddId);
                                    exCountList.add(count);
                                    // A barcode already in the totals gets plus one and is queued
                                    // for update; a new barcode gets an entry with 1 that is also
                                    // added to the list. Three beans for an unseen barcode B
                                    // therefore end with B at 3, one insert and two queued
                                    // updates.
                                    boolean isBox = false;
                                    for (CountDetailBarcode countDetailBarcode : countDetailBarcodeList) {
                                        if (countDetailBarcode.getBarcode().equals(dataBean.getBarcode())) {
                                            countDetailBarcode.setNum(countDetailBarcode.getNum() + 1);
                                            countDetailBarcode.markUpdated();
                                            newUpdateCountDetailBarcodeList.add(countDetailBarcode);
                                            isBox = true;
                                            break;
                                        }
                                    }
                                    if (!isBox) {
                                        CountDetailBarcode countDetailBarcode = new CountDetailBarcode();
                                        countDetailBarcode.setBarcode(dataBean.getBarcode());
                                        countDetailBarcode.setCountOddId(countOddId);
                                        countDetailBarcode.setNum(1);
                                        countDetailBarcode.setIsRFID(1);
                                        countDetailBarcodeList.add(countDetailBarcode);
                                        newAddCountDetailBarcodeList.add(countDetailBarcode);
                                    }
                                }
                            }
                            // Each non-empty buffer is saved and then cleared, so a later import
                            // does not write these rows again.
                            if (exCountList.size() > 0) {
                                BaseAppActivity.countBusiness.saveCountList(exCountList);
                                exCountList.clear();
                            }
                            if (newAddCountDetailBarcodeList.size() > 0) {
                                BaseAppActivity.countDetailBarcodeBusiness.saveCountDetailBarcodeList(newAddCountDetailBarcodeList);
                                newAddCountDetailBarcodeList.clear();
                            }
                            if (newUpdateCountDetailBarcodeList.size() > 0) {
                                BaseAppActivity.countDetailBarcodeBusiness.updateCountDetailBarcodeList(countDetailBarcodeList);
                                newUpdateCountDetailBarcodeList.clear();
                            }
                            hideLoadingIndicator();
                            // Shows sum as raised in importEx by the size of the file, not the
                            // number of rows saved.
                            sumNum.setText(sum + "");
                        }
                    }

                    @Override
                    public <T> void onRequestError(T response) {
                        // On a failed batch, any later batches are not sent and nothing gathered
                        // so far is saved; the error text is shown in a dialog.
                        hideLoadingIndicator();
                        BaseResponse baseResponse = (BaseResponse) response;
                        alertDialogError(baseResponse.getError());
                    }
                }
        );
    }

    private void setPower() {
        // Reads the current power from the label, so the label must hold a plain integer.
        final int seekValue = Integer.parseInt(countRfidDbm.getText().toString());
        AndroidUtils.MainHandler.post(new Runnable() {
            @Override
            public void run() {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                builder.setTitle(getString(R.string.setting_text_setting));
                builder.setIcon(R.mipmap.ic_launcher);
                View settingSeek = View.inflate(getActivity(), R.layout.setting_seek_bar, null);
                final TextView settingPowerName = (TextView) settingSeek.findViewById(R.id.setting_power_name);
                final TextView setting_power_value = (TextView) settingSeek.findViewById(R.id.setting_power_value);
                SeekBar setting_power_sb = (SeekBar) settingSeek.findViewById(R.id.setting_power_sb);
                settingPowerName.setText("点数" + getString(R.string.setting_text_power));
                setting_power_value.setText(String.valueOf(seekValue));
                // The dialog opens with the slider at the current value.
                setting_power_sb.setProgress(seekValue);
                builder.setView(settingSeek);
                builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming takes the number shown in the dialog, updates the label,
                        // saves it and applies it to the presenter through setCurrentSetting.
                        String string = setting_power_value.getText().toString();
                        countRfidDbm.setText(string);
                        SettingHelper.saveCountRFIDPower(getContext(), string);
                        scanPresenter.setCurrentSetting(ScanPresenter.Setting.countRfidPower);
                    }
                });
                builder.show();
                setting_power_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                        // The text is the slider value plus one, so progress 0 shows 1 and
                        // progress 29 shows 30.
                        setting_power_value.setText(String.valueOf(value + 1));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });
    }

    private void reset() {
        // Reset is ignored while reading so the tallies are not rebuilt while tags are still being
        // added.
        if (isReading) {
            return;
        }
        Config.showDiaLog(getContext(), "确定重置全部的数据?", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                checkEpcList.clear();
                // Only Count rows not yet uploaded are deleted; uploaded rows stay and are
                // reloaded to rebuild the totals.
                BaseAppActivity.countBusiness.deleteCountListByIdAndIsNotUpload(countOddId);

                allCountList = BaseAppActivity.countBusiness.findCountListById(countOddId);

                // All totals for this count are deleted and the in-memory list emptied before
                // being rebuilt below.
                BaseAppActivity.countDetailBarcodeBusiness.deleteCountDetailBarcodeListByCountId(countOddId);
                countDetailBarcodeList = new ArrayList<>();

                // The totals are rebuilt into an emptied countDetailBarcodeList, so every barcode
                // is counted from the remaining rows and saved again.
                for (Count count : allCountList) {
                    // With remaining rows for barcodes A, A and B, the loop ends with A at 2 and B
                    // at 1, both queued as inserts.
                    boolean isBox = false;
                    for (CountDetailBarcode countDetailBarcode : countDetailBarcodeList) {
                        if (countDetailBarcode.getBarcode().equals(count.getCountBarcode())) {
                            countDetailBarcode.setNum(countDetailBarcode.getNum() + 1);
                            isBox = true;
                            break;
                        }
                    }
                    if (!isBox) {
                        CountDetailBarcode countDetailBarcode = new CountDetailBarcode();
                        countDetailBarcode.setBarcode(count.getCountBarcode());
                        countDetailBarcode.setCountOddId(countOddId);
                        countDetailBarcode.setNum(1);
                        countDetailBarcode.setIsRFID(1);
                        countDetailBarcodeList.add(countDetailBarcode);
                        newAddCountDetailBarcodeList.add(countDetailBarcode);
                    }
                }
                if (newAddCountDetailBarcodeList.size() > 0) {
                    BaseAppActivity.countDetailBarcodeBusiness.saveCountDetailBarcodeList(newAddCountDetailBarcodeList);
                    newAddCountDetailBarcodeList.clear();
                }
                // The label shows the number of rows left after the delete.
                sumNum.setText(String.valueOf(allCountList.size()));
                showToast("重置成功");
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is built on every resume from the rows stored at that moment.
        initScanPresenter();
    }

    private void initScanPresenter() {
        // The stored EPCs seed both the presenter's map and the starting sum.
        allCountList = BaseAppActivity.countBusiness.findCountListById(countOddId);
        datas.clear();
        for (Count count : allCountList) {
            datas.add(count.getEpc());
        }
        sum = datas.size();
        sumNum.setText(String.valueOf(allCountList.size()));
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(datas);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.countRfidPower);
        scanPresenter.setReadDataModel(0);
        // The hardware scan key toggles reading through the key listener; OnFinish runs once for
        // each read.
        scanPresenter.setListenerProtectModel(new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        }, new OnFinishListener() {
            @Override
            public void OnFinish(String data) {
                // This returns early when the read data is empty and counts the tag otherwise.
                if (!BaseAppActivity.isStrNotEmpty(data)) {
                    return;
                }
                // Each read plays a sound, is queued for the server check and raises the shown
                // total by one before it is checked.
                BaseAppActivity.soundUtils.play(1);
                checkEpcList.add(data);
                sum++;
                sumNum.setText(String.valueOf(sum));
            }
        });
    }

    /**
     * EPCs read since the last successful check; sent together when reading stops.
     */
    List<String> checkEpcList = new ArrayList<>();

    private void readOrClose() {
        // The flag flips first, so the same call both starts and stops reading and updates the
        // button text and color to match.
        isReading = !isReading;
        if (isReading) {
            scanPresenter.startReadRfid(this);
            countRfid.setText("停止读取");
            countRfid.setBackground(getResources().getDrawable(R.color.red));
        } else {
            scanPresenter.stopReadRfid();
            countRfid.setText("开始读取");
            countRfid.setBackground(getResources().getDrawable(R.drawable.button_common));
            // Stopping with reads queued triggers one server check; stopping with none queued
            // sends nothing.
            if (checkEpcList.size() > 0) {
                checkSkuTag();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that Config.setKeyCodeDown accepts toggles reading; the first press of Enter is
        // consumed with no action, and the first press of Back goes through onBack.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // Leaving while reading is refused; otherwise the presenter's listener is removed and the
        // detail fragment reloads its list before the activity goes back.
        if (isReading) {
            showToast("请先停止读取");
            return;
        }
        if (scanPresenter != null) {
            scanPresenter.removeListener();
        }
        if (mCountDetailFragment != null) {
            mCountDetailFragment.getCountList();
        }
        getActivity().onBackPressed();
    }

    /**
     * EPCs handed to the presenter's initMap, rebuilt from stored rows on resume and on import.
     */
    List<String> datas = new ArrayList<>();
    List<CheckSkuTagResponse.DataBean> checkSkuTagResponseList = new ArrayList<>();

    private void checkSkuTag() {
        // Totals are reloaded from storage so increments apply to saved values.
        countDetailBarcodeList = BaseAppActivity.countDetailBarcodeBusiness.findCountDetailBarcodeListById(countOddId);
        showLoadingIndicator();
        BaseAppActivity.requestManager.checkCountRFIDEpc(
                checkEpcList,
                new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) response;
                        // The queue is cleared only when the check succeeds, so after an error the
                        // same EPCs are sent again with the next reads.
                        checkEpcList.clear();

                        List<Count> countList = new ArrayList<>();
                        for (CheckSkuTagResponse.DataBean dataBean : checkSkuTagResponse.getData()) {
                            // Beans with a null tag value or barcode are skipped; an empty string
                            // still passes this check.
                            if (dataBean.getTagValue() != null && dataBean.getBarcode() != null) {
                                Count count = new Count();
                                count.setEpc(dataBean.getTagValue());
                                count.setCountBarcode(dataBean.getBarcode());
                                count.setIsUpload(0);
                                count.setStatus(0);
                                count.setCountOddId(countOddId);
                                countList.add(count);

                                boolean isBox = false;
                                for (CountDetailBarcode countDetailBarcode : countDetailBarcodeList) {
                                    if (countDetailBarcode.getBarcode().equals(count.getCountBarcode())) {
                                        countDetailBarcode.setNum(countDetailBarcode.getNum() + 1);
                                        countDetailBarcode.markUpdated();
                                        isBox = true;
                                        newUpdateCountDetailBarcodeList.add(countDetailBarcode);
                                        break;
                                    }
                                }
                                if (!isBox) {
                                    CountDetailBarcode countDetailBarcode = new CountDetailBarcode();
                                    countDetailBarcode.setBarcode(count.getCountBarcode());
                                    countDetailBarcode.setCountOddId(countOddId);
                                    countDetailBarcode.setNum(1);
                                    countDetailBarcode.setIsRFID(1);
                                    countDetailBarcodeList.add(countDetailBarcode);
                                    newAddCountDetailBarcodeList.add(countDetailBarcode);
                                }
                            }
                        }
                        // New Count rows and new totals are inserted; only the totals that were
                        // incremented are sent as updates.
                        if (countList.size() > 0) {
                            BaseAppActivity.countBusiness.saveCountList(countList);
                        }
                        if (newAddCountDetailBarcodeList.size() > 0) {
                            BaseAppActivity.countDetailBarcodeBusiness.saveCountDetailBarcodeList(newAddCountDetailBarcodeList);
                            newAddCountDetailBarcodeList.clear();
                        }
                        if (newUpdateCountDetailBarcodeList.size() > 0) {
                            BaseAppActivity.countDetailBarcodeBusiness.updateCountDetailBarcodeList(newUpdateCountDetailBarcodeList);
                            newUpdateCountDetailBarcodeList.clear();
                        }
                        hideLoadingIndicator();
                        // The total is reset to the number of stored rows, replacing the per-read
                        // increments made while scanning.
                        allCountList = BaseAppActivity.countBusiness.findCountListById(countOddId);
                        sum = allCountList.size();
                        sumNum.setText(sum + "");
                    }

                    @Override
                    public <T> void onRequestError(T response) {
                        // On a failed check nothing is saved and the shown total keeps its
                        // per-read increments.
                        hideLoadingIndicator();
                        BaseResponse baseResponse = (BaseResponse) response;
                        alertDialogError(baseResponse.getError());
                    }
                }
        );
    }
}
