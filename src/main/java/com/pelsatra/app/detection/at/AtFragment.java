/*
 * Looks up scanned or typed barcodes in a stored list of AtTable rows, shows the matching
 * product's size, number, code and name, and counts matches. On view creation it binds the views
 * and loads rows from BaseAppActivity.atBusiness. It offers an Excel import when no rows are
 * stored, restores the counter from LoginHelper and starts a ScanPresenter whose results go to
 * addBarcode. A menu dialog re-imports the sheet or resets the counter. Leaving through onBack
 * sets the presenter's mode to 0 and removes its listener.
 */
package com.pelsatra.app.detection.at;

import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.ExcelUtil;
import android.extend.util.excel.ExcelUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.AtTable;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AtFragment extends BaseFragment {
    @BindView(R.id.at_size)
    TextView atSize;
    @BindView(R.id.at_number)
    TextView atNumber;
    @BindView(R.id.at_code)
    TextView atCode;
    @BindView(R.id.at_name)
    TextView atName;
    @BindView(R.id.at_all_num)
    TextView atAllNum;
    @BindView(R.id.at_barcode_edit)
    EditText atBarcodeEdit;
    private ScanPresenter scanPresenter;

    /**
     * Matched-scan counter, mirrored to LoginHelper on every change so it survives recreation of
     * the screen.
     */
    private int atNum = 0;
    /**
     * Rows that addBarcode searches; initData loads them and each import replaces them.
     */
    private List<AtTable> atTable;


    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.at_layout, container, false);
        // Binding must come before initData, which writes to atAllNum.
        unbinder = ButterKnife.bind(this, view);
        initData();
        // The dialog from initData reaches onBack only after user input, and by then the
        // scanPresenter created here exists.
        initScanPresenter();
        return view;
    }

    private void initData() {
        atTable = BaseAppActivity.atBusiness.findAllData();
        // The import-or-exit prompt appears only when nothing is stored yet.
        if (!BaseAppActivity.isListNotEmpty(atTable)) {
            Config.showDiaLog(getActivity(), "无数据，请先导入数据", "导入数据", "退出", new Config.DiaLogCallback() {
                @Override
                public void onDiaLogAffirm(AlertDialog dialog) {
                    dialog.dismiss();
                    addData();
                }

                @Override
                public void onDiaLogCancel(AlertDialog dialog) {
                    dialog.dismiss();
                    onBack();
                }
            });
        }
        // The count is read back from LoginHelper. Each matched scan stores it, and a reset stores 0.
        atNum = LoginHelper.getAtNum(getActivity());
        atAllNum.setText(String.valueOf(atNum));
    }

    /**
     * 导入excel文件数据
     */
    private void addData() {
        // The sheet path is the SD root followed by "/Leader/at/atTable.xlsx".
        String excelPath = new File(ExcelUtils.getSDPath() + "/Leader").toString() + "/at/atTable.xlsx";
        List<List<Object>> listSource = ExcelUtil.read(excelPath);
        // isListNotEmpty is true when the sheet yielded rows. Otherwise nothing is changed and "no
        // data" is shown.
        if (BaseAppActivity.isListNotEmpty(listSource)) {
            final List<AtTable> atTables = new ArrayList<>();
            for (List<Object> oList : listSource) {
                if (BaseAppActivity.isListNotEmpty(oList)) {
                    // Rows with fewer than five cells are dropped. Cells 0 to 4 fill barcode,
                    // product code, name, size and number, so a four-cell row never reaches the
                    // table.
                    if (oList.size() > 4) {
                        AtTable atTable = new AtTable();
                        atTable.setBarcode(oList.get(0).toString());
                        atTable.setProductCode(oList.get(1).toString());
                        atTable.setProductName(oList.get(2).toString());
                        atTable.setProductSize(oList.get(3).toString());
                        atTable.setNumber(oList.get(4).toString());
                        atTables.add(atTable);
                    }
                }
            }
            // Delete and save share one Runnable, so the old rows are cleared before the new ones
            // are written.
            BaseAppActivity.atBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.atBusiness.delete();
                    BaseAppActivity.atBusiness.save(atTables);
                }
            });
            // The in-memory list is swapped right away without waiting on execute, so lookups use
            // the imported rows at once.
            this.atTable = atTables;
            alertDialogError("导入完成");
        } else {
            alertDialogError("无数据");
        }

    }

    /**
     * 回退功能
     */
    private void onBack() {
        getActivity().onBackPressed();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 扫码初始化
     */
    private void initScanPresenter() {
        // Mode 2 is set while this screen is open, and onBack sets mode 0 when leaving.
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                addBarcode(code);
            }
        });
    }

    @OnClick({R.id.at_back, R.id.at_table, R.id.at_barcode_edit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.at_back:
                onBack();
                break;
            case R.id.at_table:
                showDialogAt();
                break;
            case R.id.at_barcode_edit_btn:
                // isStrNotEmpty is true when text was entered. A blank field shows a prompt instead
                // of a lookup.
                String barcode = atBarcodeEdit.getText().toString();
                if (BaseAppActivity.isStrNotEmpty(barcode)) {
                    addBarcode(barcode);
                } else {
                    alertDialogError("请输入条码");
                }

                break;
        }
    }

    //添加条码
    private void addBarcode(String barcode) {
        // The sound plays for every lookup, and an unmatched one also plays the error sound.
        BaseAppActivity.soundUtils.play(1);
        // The counter goes up only on a matched scan, and the label refreshes with it.
        boolean found = false;
        for (AtTable row : atTable) {
            // The loop stops at the first matching row, so later rows with the same barcode are
            // never shown. For example, a match with the counter at 3 stores 4 before the label
            // updates.
            if (BaseAppActivity.isStrCompare(barcode, row.getBarcode())) {
                atSize.setText(row.getProductSize());
                atNumber.setText(row.getNumber());
                atCode.setText(row.getProductCode());
                atName.setText(row.getProductName());
                atNum++;
                LoginHelper.saveAtNum(getActivity(), atNum);
                atAllNum.setText(String.valueOf(atNum));
                found = true;
                break;

            }

        }
        if (!found) {
            alertDialogError("该条码不在数据库中");
            BaseAppActivity.soundUtils.playErrorSound();
        }
    }

    /**
     * 显示dialog
     */
    private void showDialogAt() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.at_show_layout, null);
        TextView at_import = (TextView) view.findViewById(R.id.at_import);
        TextView at_reset = (TextView) view.findViewById(R.id.at_reset);
        TextView at_cancel = (TextView) view.findViewById(R.id.at_cancel);

        builder.setView(view);
        // show returns the dialog that each button dismisses before it acts.
        final android.support.v7.app.AlertDialog show = builder.show();
        at_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                addData();
            }
        });
        at_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                atSize.setText("");
                atNumber.setText("");
                atCode.setText("");
                atName.setText("");
                atNum = 0;
                // The reset is saved as well, so a later initData reads 0 instead of the old
                // count.
                LoginHelper.saveAtNum(getActivity(), 0);
                atAllNum.setText(String.valueOf(atNum));

            }
        });
        at_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        // Keys that Config.setKeyCodeDown accepts start a scan and are consumed. Other keys go to
        // the base class.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
