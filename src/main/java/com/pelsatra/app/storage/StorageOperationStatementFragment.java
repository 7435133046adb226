/*
 * Shows a scrolling list of storage operations for the logged-in user's warehouse and lets the
 * user narrow it by product code, upload status or time range. onCreateView binds views, builds
 * the list and its adapter, starts a scanner, and then loads the full list through initData. Each
 * query method clears the one shared adapter and refills it from BaseAppActivity.storageBusiness.
 * Scanner results reach the product search only while scanFlag is set, which happens when the
 * search dialog is opened. Each row is a StorageOperationStatementItem that renders one
 * StorageOperation.
 */
package com.pelsatra.app.storage;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.recycler.datepicker.CustomDatePicker;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.SoundUtils;
import com.pelsatra.persistence.entity.StorageOperation;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because the only constructor takes the parent StorageBindFragment
 * instead of being argument-free.
 */
@SuppressLint("ValidFragment")
public class StorageOperationStatementFragment extends BaseFragment {

    @BindView(R.id.storage_operation_statement_num)
    TextView storageOperationStatementNum;
    @BindView(R.id.storage_operation_list)
    ScrollView storageOperationList;

    private GridRecyclerView storageWarehouseListView;//仓库list
    /**
     * Shared by every query method; each clears it before adding rows, so only the latest query's
     * results are shown.
     */
    private BaseRecyclerAdapter storageWarehouseListAdapter;

    @BindView(R.id.storage_statement_is_upload)
    TextView storageStatementIsUpload;
    private List<String> productCodeList = new ArrayList<String>();  //存储搜索到的物品条码
    /**
     * Upload filter toggle; it starts false, so the first tap on the upload button switches it to
     * true and queries is_upload "0".
     */
    private boolean flag = false;
    /**
     * Stays null until the search dialog is first opened, which is why the scan callback checks
     * it.
     */
    private EditText storage_defaule_dia_edit;
    /**
     * True only while the search dialog is in use; it decides whether scanned codes are written
     * into the dialog and searched.
     */
    private boolean scanFlag = false;
    private ScanPresenter scanPresenter;
    /**
     * Holds the product search dialog so searchProd and the dialog buttons can close it; the date
     * dialog uses its own local variable of the same name.
     */
    private AlertDialog show=null;

    /**
     * May be null; onBack only calls into it when it is set.
     */
    private StorageBindFragment mStorageBindFragment;


    public StorageOperationStatementFragment(StorageBindFragment mStorageBindFragment) {
        super();
        this.mStorageBindFragment = mStorageBindFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before init, because init adds the list into the bound
        // storageOperationList.
        View view = inflater.inflate(R.layout.storage_operation_statement_layout, container, false);
        ButterKnife.bind(this, view);
        init();

        // The scanner is set up before the first load is scheduled; that load shows every row, and
        // initData ends by hiding the loading indicator started here.
        initScanPresenter();
        //加载data 滑动列表
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initData(null);
            }
        }, 200, getString(R.string.default_load_loading));

        return view;
    }


    private void init() {
        //初始化仓库 滑动list
        storageWarehouseListView = new GridRecyclerView(getActivity());
        // The list view is built in code and inserted as the first child of the ScrollView,
        // filling it in both directions.
        storageOperationList.addView(storageWarehouseListView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // One span gives a single-column list.
        storageWarehouseListView.setSpanCount(1);
        storageWarehouseListView.setItemMargin(0);
        storageWarehouseListAdapter = new BaseRecyclerAdapter();
        storageWarehouseListView.setAdapter(storageWarehouseListAdapter);
        storageWarehouseListAdapter.clear();
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(2);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        // A finished scan is ignored unless the search dialog has set scanFlag and its edit text
        // exists; otherwise the code is written into the edit text and searched as if typed. A key
        // press reported by the presenter starts another scan.
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                if (scanFlag && storage_defaule_dia_edit != null) {
                    storage_defaule_dia_edit.setText(code);
                    searchProd();
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keycode) {
                scanPresenter.startScanBarcode();
            }
        });
    }


    /**
     * Rebuilds the list from the operations of the current warehouse that the query selects by the
     * "2" argument. Passing null shows every row; a non-null prod goes through the
     * isStrNotEmpty/isStrCompare check per row.
     */
    private void initData(String prod) {
        storageWarehouseListAdapter.clear();
        // Rows are fetched for the current warehouse name, and every fetched product code is
        // appended to productCodeList whether or not the row passes the filter.
        List<StorageOperation> storageOperations = BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoadAndError(LoginHelper.getWareHouseName(getActivity()), "2");
        for (StorageOperation storageOperation : storageOperations) {
            productCodeList.add(storageOperation.getProdCode());
            if (BaseAppActivity.isStrNotEmpty(prod)) {
                if (BaseAppActivity.isStrCompare(prod, storageOperation.getProdCode())) {
                    storageWarehouseListAdapter.addItem(new StorageOperationStatementItem(storageOperation));
                }
            } else {
                storageWarehouseListAdapter.addItem(new StorageOperationStatementItem(storageOperation));
            }
        }

        // Only is_error "0" counts as a success; every other listed row counts as a failure.
        int errorNum = 0;
        // The cast holds because only StorageOperationStatementItem rows are ever added to this
        // adapter. Counts cover only the filtered rows: with 5 listed rows, 2 of them with
        // is_error "1" or "2", the text gets 3 and 2.
        for (AbsAdapterItem item : storageWarehouseListAdapter.mItemList) {
            if (!"0".equals(((StorageOperationStatementItem) item).storageOperation.getIsError())) {
                errorNum++;
            }
        }
        // Only this method updates the summary text; the upload and time searches leave the last
        // counts on screen.
        storageOperationStatementNum.setText(I18n.getMessage(getString(R.string.storage_operation_statement_text_2), storageWarehouseListAdapter.getItemCount() - errorNum, errorNum));

        hideLoadingIndicator();
    }


    /**
     * 按上传状态查询: true 查 "0", false 查 "1"
     *
     * @param status
     */
    private void searchUploadData(boolean status) {
        storageWarehouseListAdapter.clear();
        String flag = "1";
        if (status) {
            flag = "0";
        }
        // The query uses only the warehouse and upload status, so any product filter from an
        // earlier search is dropped.
        List<StorageOperation> storageOperations = BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndIsUpLoad(LoginHelper.getWareHouseName(getActivity()), flag);
        for (StorageOperation storageOperation : storageOperations) {
            storageWarehouseListAdapter.addItem(new StorageOperationStatementItem(storageOperation));
        }

        hideLoadingIndicator();
    }

    private void searchTimeData(String startTime, String endTime) {
        storageWarehouseListAdapter.clear();
        // The start and end strings come straight from the date dialog's text views and are passed
        // to the query unchanged.
        List<StorageOperation> storageOperations = BaseAppActivity.storageBusiness.findStorageOperationByShopCodeAndTime(LoginHelper.getWareHouseName(getActivity()), startTime, endTime);
        for (StorageOperation storageOperation : storageOperations) {
            storageWarehouseListAdapter.addItem(new StorageOperationStatementItem(storageOperation));
        }

        hideLoadingIndicator();
    }

    private void searchProd(){
        String defCode = storage_defaule_dia_edit.getText().toString();
        // An empty entry and a wrong-length entry each play the error sound but show different
        // messages.
        if (BaseAppActivity.isStrNotEmpty(defCode)) {
            // Accepted lengths are 9 to 18 characters; a code of 8 or 19 characters goes to the
            // error branch.
            if (defCode.length() > 8 && defCode.length() < 19) {
                // The last four characters are dropped and the rest becomes the filter, so a
                // 12-character code keeps its first 8 characters, which initData then compares
                // with each row's product code through isStrCompare.
                String codePrefix = defCode.substring(0, defCode.length() - 4);
                // Clearing scanFlag before the dialog closes stops further scans from being routed
                // into it.
                scanFlag = false;
                if(show!=null){
                    show.dismiss();
                }
                initData(codePrefix);  //按物品code筛选
            } else {
                //扫描枪扫描到的物品条码不对  报错
                SoundUtils.playErrorSound();
                alertDialogError(getString(R.string.default_bracode_error_code));
            }
        } else {
            SoundUtils.playErrorSound();
            alertDialogError(getString(R.string.default_input_location));
        }
    }

    /**
     * 选择时间
     */
    private void selectDate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.default_select_date_layout, null);

        final TextView default_date = (TextView) view.findViewById(R.id.default_date);
        final TextView end_date = (TextView) view.findViewById(R.id.end_date);
        TextView default_date_select = (TextView) view.findViewById(R.id.default_date_select);
        TextView end_date_select = (TextView) view.findViewById(R.id.end_date_select);
        TextView default_select_date_affirm = (TextView) view.findViewById(R.id.default_select_date_affirm);
        TextView default_select_date_cancel = (TextView) view.findViewById(R.id.default_select_date_cancel);

        // The end date starts at the current time, and the start date starts at a time that
        // getPreTime derives from it.
        default_date.setText(DateUtils.getPreTime(DateUtils.getStringDate(), "-2880"));
        end_date.setText(DateUtils.getStringDate());

        //开始时间选择
        final CustomDatePicker customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                default_date.setText(time);
            }
        }, "2010-01-01 00:00:00", DateUtils.getStringDate());

        // Both pickers are bounded from a fixed earliest date up to the current time, and each
        // writes the chosen time back into its own text view.
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(false);

        //结束时间选择
        final CustomDatePicker endCustomDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                end_date.setText(time);
            }
        }, "2010-01-01 00:00:00", DateUtils.getStringDate());
        endCustomDatePicker.showSpecificTime(true);
        endCustomDatePicker.setIsLoop(false);


        builder.setView(view);
        // This local show shadows the field, so the date dialog is never stored where searchProd
        // or the search dialog's buttons could close it.
        final AlertDialog show = builder.show();

        default_date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at whatever time the text view currently holds.
                customDatePicker.show(default_date.getText().toString());
            }
        });

        end_date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCustomDatePicker.show(end_date.getText().toString());
            }
        });

        default_select_date_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The times are read from the text views, so the last picker choice made before
                // confirm is what gets searched.
                show.dismiss();
                String startTime = default_date.getText().toString();
                String endTime = end_date.getText().toString();
                searchTimeData(startTime, endTime);
            }
        });

        default_select_date_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

    }


    private void onBack(){
        // Back is handed to the activity first, and then the parent fragment's initScanPresenter
        // runs, because this fragment set up its own scan presenter on creation.
        getActivity().onBackPressed();
        if(mStorageBindFragment!=null){
            mStorageBindFragment.initScanPresenter();
        }
    }

    /**
     * One handler serves all four buttons and chooses the action by view id.
     */
    @OnClick({R.id.storage_operation_statement_back, R.id.storage_statement_search, R.id.storage_statement_time, R.id.storage_statement_is_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storage_operation_statement_back:
                onBack();
                break;
            case R.id.storage_statement_time:
                selectDate();
                break;
            case R.id.storage_statement_search:
                // Setting scanFlag here lets scanned codes fill this dialog's edit text; cancel,
                // show-all and a successful searchProd clear it again.
                scanFlag = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view1 = View.inflate(getActivity(), R.layout.storage_defaule_dia_layout, null);
                storage_defaule_dia_edit = (EditText) view1.findViewById(R.id.storage_defaule_dia_edit);
                TextView storage_defaule_dia_edit_affirm = (TextView) view1.findViewById(R.id.storage_defaule_dia_edit_affirm);
                TextView storage_defaule_dia_edit_comfir = (TextView) view1.findViewById(R.id.storage_defaule_dia_edit_comfir);
                TextView storage_defaule_dia_all = (TextView) view1.findViewById(R.id.storage_defaule_dia_all);
                storage_defaule_dia_edit.setHint(getString(R.string.default_input_product));

                builder.setView(view1);
                // The dialog is kept in the field so searchProd can close it after a valid code.
                show = builder.show();

                storage_defaule_dia_edit_comfir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(show!=null) {
                            show.dismiss();
                        }
                        scanFlag = false;
                    }
                });

                // Confirm runs the same validation as a scan, so the dialog stays open when the
                // code is rejected.
                storage_defaule_dia_edit_affirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchProd();
                    }
                });

                storage_defaule_dia_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(show!=null) {
                            show.dismiss();
                        }

                        scanFlag = false;
                        initData(null);//查询所有数据
                    }
                });

                break;

            case R.id.storage_statement_is_upload:
                // The label and the query both follow the new value, so each tap shows the
                // opposite upload set from the previous tap.
                flag = !flag;
                if (flag) {
                    //显示未上传的库位
                    storageStatementIsUpload.setText(getString(R.string.storage_operation_statement_upload));
                } else {
                    //显示已上传的库位
                    storageStatementIsUpload.setText(getString(R.string.storage_operation_statement_unload));
                }
                searchUploadData(flag);
                break;
            default:
                break;
        }
    }

    //扫描按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //扫描枪的按键
        if (Config.setKeyCodeDown(event)) {
            // A scanner key starts a scan and consumes the event.
            scanPresenter.startScanBarcode(true);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getRepeatCount() == 0) {
            // A first Enter press is consumed and does nothing; repeated Enter events fall through
            // to super.
            return true;
        }else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // A first Back press leaves through onBack so the parent's scanner is set up again;
            // repeated Back events fall through to super.
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Renders one StorageOperation as a row with its product code, operation type and locator,
     * modification time, error state and upload state.
     */
    private class StorageOperationStatementItem extends AbsAdapterItem {

        StorageOperation storageOperation;

        public StorageOperationStatementItem(StorageOperation storageOperation) {
            this.storageOperation = storageOperation;
        }

        @Override
        public View onCreateView(ViewGroup parent, int position) {
            // Each row inflates its own layout with no parent, and onBindView then fills it.
            View view = View.inflate(getActivity(), R.layout.storage_operation_item, null);
            return view;
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View root, int position) {
            TextView storage_operation_item_product = (TextView) root.findViewById(R.id.storage_operation_item_product);
            TextView storage_operation_item_type = (TextView) root.findViewById(R.id.storage_operation_item_type);
            TextView storage_operation_item_time = (TextView) root.findViewById(R.id.storage_operation_item_time);
            TextView storage_operation_item_is_error = (TextView) root.findViewById(R.id.storage_operation_item_is_error);
            TextView storage_operation_item_is_upload = (TextView) root.findViewById(R.id.storage_operation_item_is_upload);

            storage_operation_item_product.setText(storageOperation.getProdCode());
            // Types "0", "2" and "1" each choose a label that embeds the locator name; any other
            // value sets no text.
            switch (storageOperation.getProdType()) {
                case "0":
                    storage_operation_item_type.setText(I18n.getMessage(getString(R.string.storage_operation_statement_up), storageOperation.getLocatorName()));//上架
                    break;
                case "2":
                    storage_operation_item_type.setText(I18n.getMessage(getString(R.string.storage_operation_statement_down), storageOperation.getLocatorName()));//下架
                    break;
                case "1":
                    storage_operation_item_type.setText(I18n.getMessage(getString(R.string.storage_operation_statement_remove), storageOperation.getLocatorName()));//移库
                    break;
            }

            //显示时间年月日时分秒
            storage_operation_item_time.setText(DateUtils.dateToStrLong(storageOperation.getModified()));

            // Error state "0" shows the normal text in black with the locator name, while "1" and
            // "2" show red text with the error locator; other values set no text.
            switch (storageOperation.getIsError()) {
                case "0":
                    storage_operation_item_is_error.setText(I18n.getMessage(getString(R.string.storage_operation_statement_normal), storageOperation.getLocatorName()));
                    storage_operation_item_is_error.setTextColor(getResources().getColor(R.color.black));
                    break;
                case "1":
                    storage_operation_item_is_error.setText(I18n.getMessage(getString(R.string.storage_operation_statement_abnormal), storageOperation.getErrorLocator()));
                    storage_operation_item_is_error.setTextColor(getResources().getColor(R.color.red));
                    break;
                case "2":
                    storage_operation_item_is_error.setText(I18n.getMessage(getString(R.string.storage_operation_statement_proessed), storageOperation.getErrorLocator()));
                    storage_operation_item_is_error.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
            // Upload state "0" is shown in red with the processing status, and "1" in black with
            // the uploaded status.
            switch (storageOperation.getIsUpload()) {
                case "0":
                    storage_operation_item_is_upload.setText(getString(R.string.default_order_status_un_prcessing));
                    storage_operation_item_is_upload.setTextColor(getResources().getColor(R.color.red));
                    break;
                case "1":
                    storage_operation_item_is_upload.setText(getString(R.string.default_order_status_upload));
                    storage_operation_item_is_upload.setTextColor(getResources().getColor(R.color.black));
                    break;
            }

        }

        @Override
        public void onViewAttachedToWindow(final BaseRecyclerAdapter.BaseViewHolder holder, View root) {

        }

    }

}
