/*
 * Shows one stock-take order and drives the work on it. The header fields, a paged product list
 * from the server and the uploaded counts are all drawn from the shared TsOrder. onCreateView
 * binds the views, then init wires the listeners and initData loads page 1 through showSkuData,
 * which calls refreshNum to fetch the counts. Every action updates fields on the same tsOrder
 * object and then saves it through takeStockBoundBusiness.execute. Child screens are opened with
 * instance so they can call back into this fragment. onBack closes the screen and tells whichever
 * parent fragment created it.
 */
package com.pelsatra.app.takestock.ndetails;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.spiner.SpinnerPopWindow;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.TakeStockSkuLisrtResponse;
import com.pelsatra.app.data.response.TakeStockTsOrder;
import com.pelsatra.app.data.response.TakeStockURPrudoctResponse;
import com.pelsatra.app.data.response.TaskListResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.details.TakeStockBarcodeFragment;
import com.pelsatra.app.takestock.details.TakeStockEpcFragment;
import com.pelsatra.app.takestock.details.TakeStockLoctionEpcFragment;
import com.pelsatra.app.takestock.details.TakeStockURDetailsVerifyFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for a single order, built with either a TakeStockURFragment or a
 * TakeStockURTaskFragment parent; onBack notifies whichever of the two is non-null.
 */
@SuppressLint("ValidFragment")
public class TakeStockURDetailsFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Set to this in onCreateView and handed to child fragments, including from anonymous
     * listeners where this would refer to the listener.
     */
    public TakeStockURDetailsFragment instance = null;

    @BindView(R.id.take_stock_order_time)
    TextView takeStockOrderTime;
    @BindView(R.id.take_stock_ur_details_order)
    TextView takeStockUrDetailsOrder;
    @BindView(R.id.take_stock_ur_epc_sku_number)
    TextView takeStockUrEpcSkuNumber;
    @BindView(R.id.take_stock_ur_details_task)
    TextView takeStockUrDetailsTask;
    @BindView(R.id.take_stock_ur_details_rigth_real_point_num)
    TextView takeStockUrDetailsRigthRealPointNum;
    @BindView(R.id.take_stock_refresh_status)
    TextView takeStockRefreshStatus;
    @BindView(R.id.take_stock_ur_data_list)
    XListView takeStockUrDataList;
    @BindView(R.id.take_stock_ur_details_epc)
    Button takeStockUrDetailsEpc;
    private TakeStockURPrudoctAdapter adapter;
    /**
     * Backing list of the product adapter: page 1 replaces its contents, and later pages are
     * appended to it.
     */
    private List<TakeStockURPrudoctResponse.DataBean> dataBeen = new ArrayList<>();
    private List<TakeStockSkuLisrtResponse.DataBean> skuBean = new ArrayList<>();
    /**
     * Page currently loaded. initData and the refresh-status button reset it to 1, onLoadMore
     * increments it, and showSkuData moves it back when the server reports a lower page.
     */
    private int pager = 1;
    private SpinnerPopWindow<String> mSpinnerPopWindowEpcIsType;
    private List<String> epcIsTypeList;
    @BindView(R.id.epc_is_type)
    TextView epcIsType;
    @BindView(R.id.particulars_button)
    LinearLayout particularsButton;

    /**
     * Only one of these two parent references is set, depending on which constructor was used.
     */
    TakeStockURFragment mTakeStockURFragment;
    TakeStockURTaskFragment mTakeStockURTaskFragment;
    private ScanPresenter scanPresenter;
    private TsOrder tsOrder;
    /**
     * Number of trailing characters cut from codes in the find dialog; ChangeSpinner and its
     * spinner listener keep it up to date.
     */
    int num = 0;

    /**
     * tsOrder is kept by reference, so every change made here is visible to the caller holding the
     * same object.
     */
    public TakeStockURDetailsFragment(TakeStockURFragment mTakeStockURFragment, TsOrder tsOrder) {
        this.mTakeStockURFragment = mTakeStockURFragment;
        this.tsOrder = tsOrder;
    }

    public TakeStockURDetailsFragment(TakeStockURTaskFragment mTakeStockURTaskFragment, TsOrder tsOrder) {
        this.mTakeStockURTaskFragment = mTakeStockURTaskFragment;
        this.tsOrder = tsOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before init and initData, because both write to the bound
        // views.
        View view = inflater.inflate(R.layout.take_stock_ur_details_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        init();
        initData();
        return view;
    }

    private void init() {
        // Shows the create time with its last 13 characters dropped.
        takeStockOrderTime.setText(tsOrder.getCreateTime().substring(0, tsOrder.getCreateTime().length() - 13));
        takeStockUrDetailsOrder.setText(tsOrder.getOrderName());
        takeStockUrDetailsTask.setText(tsOrder.getTaskName());
        adapter = new TakeStockURPrudoctAdapter(getActivity(), dataBeen);
        // Pull-to-refresh is off, so onRefresh is never needed; load-more is on and calls
        // onLoadMore to fetch the next page.
        takeStockUrDataList.setPullRefreshEnable(false);
        takeStockUrDataList.setPullLoadEnable(true);
        takeStockUrDataList.setXListViewListener(this);
        takeStockUrDataList.setAdapter(adapter);
        takeStockUrDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status "2" means finished (refreshStatus maps FINISHED to it), and a finished
                // order can no longer be edited.
                if (tsOrder.getStatus().equals("2")) {
                    alertDialogError(getString(R.string.take_stock_ndetails_ur_task_success));
                } else {
                    // List positions are one ahead of dataBeen indexes, so tapping position 1
                    // opens the product at index 0.
                    add(getActivity(), new TakeStockURDetailsSkuFragment(dataBeen.get(position - 1).getProductCode(), tsOrder, instance), true);
                }
            }
        });
        takeStockUrDetailsEpc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A normal tap already opens the mode chooser while readStatus is 0. A long press
                // lets the user pick a different EPC mode once one has been set.
                if (tsOrder.getReadStatus() != 0) {
                    selectReadEpc();
                }
                return true;
            }
        });
        // Index 0 is the blank choice, 1 is shop (code "2") and 2 is warehouse (code "1"). The
        // text shown and tsOrder.warehouseOrShop are translated through these positions.
        epcIsTypeList = new ArrayList<>();
        epcIsTypeList.add("");
        epcIsTypeList.add(getString(R.string.take_stock_is_shop));
        epcIsTypeList.add(getString(R.string.take_stock_is_warehouse));
        // The type selector is shown only when the login allows a shop/warehouse choice; any code
        // other than "2" or "1" shows the blank entry.
        if (LoginHelper.getShopOrWarehouse(getActivity())) {
            epcIsType.setVisibility(View.VISIBLE);
            if (tsOrder.getWarehouseOrShop().equals("2")) {
                epcIsType.setText(epcIsTypeList.get(1));
            } else if (tsOrder.getWarehouseOrShop().equals("1")) {
                epcIsType.setText(epcIsTypeList.get(2));
            } else {
                epcIsType.setText(epcIsTypeList.get(0));
            }
        } else {
            epcIsType.setVisibility(View.GONE);
        }
        mSpinnerPopWindowEpcIsType = new SpinnerPopWindow<>(getActivity(), epcIsTypeList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mSpinnerPopWindowEpcIsType.dismiss();
                epcIsType.setText(epcIsTypeList.get(i));
                // Turns the chosen label back into a code. For example, picking the warehouse
                // label sets "1"; picking the blank entry sets "0".
                if (BaseAppActivity.isStrCompare(epcIsTypeList.get(i), getString(R.string.take_stock_is_shop))) {
                    tsOrder.setWarehouseOrShop("2");
                } else if (BaseAppActivity.isStrCompare(epcIsTypeList.get(i), getString(R.string.take_stock_is_warehouse))) {
                    tsOrder.setWarehouseOrShop("1");
                } else {
                    tsOrder.setWarehouseOrShop("0");
                }
                // Choosing blank only changes the in-memory code to "0"; it is not sent to the
                // server and not saved locally.
                if (!BaseAppActivity.isStrCompare(tsOrder.getWarehouseOrShop(), "0")) {
                    BaseAppActivity.requestManager.updateTakeStockTaskWarehouseType(tsOrder, epcIsTypeList.get(i), new RequestManager.RequestCallback() {
                        @Override
                        public <T> void onRequestResult(T result) {
                            // The local record is saved only after the server accepts the new
                            // type, and the save runs on the business executor.
                            tsOrder.markUpdated();
                            BaseAppActivity.takeStockBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    BaseAppActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                                }
                            });
                        }

                        @Override
                        public <T> void onRequestError(T response) {
                            BaseResponse error = (BaseResponse) response;
                            alertDialogError(error.getError());
                            stopProgressDialog(null);
                        }
                    });
                }
            }
        });
        epcIsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dropdown is sized to the width of the label it opens under.
                mSpinnerPopWindowEpcIsType.setWidth(epcIsType.getWidth());
                mSpinnerPopWindowEpcIsType.showAsDropDown(epcIsType);
            }
        });
    }

    public void initData() {
        // Shows the real-point count and restarts the product list from page 1; resetData and
        // updateCheckTask call this again to redraw.
        takeStockUrDetailsRigthRealPointNum.setText(String.valueOf(tsOrder.getRealPoint()));
        pager = 1;
        showSkuData(1);
    }

    /**
     * Requests 20 products per page. The progress dialog started here is closed by refreshNum on
     * the data paths, or directly on the empty load-more path and on error.
     */
    private void showSkuData(final int page) {
        startProgressDialog(getString(R.string.default_load_refresh_list));
        BaseAppActivity.requestManager.upDataPrudoctInfo(tsOrder, true, page, 20, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockURPrudoctResponse response = (TakeStockURPrudoctResponse) result;
                if (response.getData() != null && response.getData().size() > 0) {
                    // When load-more asks past the end, the server returns a lower current page.
                    // For example, pager 4 with currentPage 3 shows the last-page notice and sets
                    // pager back to 3, so the next load-more asks for 4 again.
                    if (pager > response.getCurrentPage()) {
                        showDialog(getString(R.string.default_error_last_code));
                        stopProgressDialog(null);
                        takeStockUrDataList.stopLoadMore();
                        pager = response.getCurrentPage();
                        return;
                    }
                    // Page 1 replaces the whole list, which is how initData and refreshStatus
                    // reload from the start.
                    if (page == 1) {
                        dataBeen.clear();
                    }
                    dataBeen.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    refreshNum();
                } else {
                    // An empty first page clears the list. An empty later page leaves the rows
                    // already loaded in place.
                    if (page == 1) {
                        dataBeen.clear();
                        adapter.notifyDataSetChanged();
                        refreshNum();
                    } else {
                        stopProgressDialog(null);
                    }
                }
                // Ends the load-more footer state on every success path except the early return,
                // which ends it itself.
                takeStockUrDataList.stopLoadMore();
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse error = (BaseResponse) response;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Fetches the uploaded counts for the order and stores them on tsOrder. The accomplish check
     * relies on these values.
     */
    private void refreshNum() {
        BaseAppActivity.requestManager.DeleteSkuRefreshNum(tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TaskListResponse response = (TaskListResponse) result;
                // Only the first row of the response is read.
                if (response != null && response.getData().size() > 0) {
                    tsOrder.setUpBarcodeSucceed(response.getData().get(0).getBarcodeQty());
                    tsOrder.setUpSucceed(response.getData().get(0).getSkuTagQty());
                    // Shows the tag count first and the barcode count second; for example, 12 tags
                    // and 30 barcodes display as "12/30".
                    takeStockUrEpcSkuNumber.setText(tsOrder.getUpSucceed() + "/" + tsOrder.getUpBarcodeSucceed());
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse error = (BaseResponse) response;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    //选择是否重置
    private void choiceReset() {
        // Nothing is cleared unless the user confirms; cancel only closes the dialog.
        Config.showDiaLog(getActivity(), getString(R.string.default_dialog_reset), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                reset();
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    //重置
    private void reset() {
        // Clears the tags on the server first; the local data is cleared only in the success
        // callback.
        startProgressDialog(getString(R.string.default_load_reseting));
        BaseAppActivity.requestManager.clearSkuTags(tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                stopProgressDialog(null);
                resetData();
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse error = (BaseResponse) response;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    //清空数据
    private void resetData() {
        // Sets the tag, operated and quantity counts to zero on the shared order before it is
        // saved.
        tsOrder.setUpSucceed(0);
        tsOrder.setOperQty(0);
        tsOrder.setQty(0);
        tsOrder.markUpdated();
        // The local delete runs before the update in the same transaction, so the updated order
        // with zero counts is written after the delete.
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.deleteTsOrder(tsOrder.getId());
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
            }
        });
        // The UI reload follows after a fixed half-second delay; the delete and update have
        // already finished by then.
        AndroidUtils.MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dataBeen.clear();
                adapter.notifyDataSetChanged();
                // Shows "0/0" at once, without waiting for the reload that initData starts.
                takeStockUrEpcSkuNumber.setText("0/0");
                initData();
            }
        }, 500);
    }

    //完成
    private void accompLish(final TsOrder tsOrder) {
        // The parameter hides the field of the same name, but onClick passes that same field
        // object. The real-point count and this device's id are sent to the server.
        startProgressDialog(getString(R.string.default_load_uploading));
        BaseAppActivity.requestManager.configTackStockTask(tsOrder, tsOrder.getRealPoint(), SettingHelper.getDeviceId(getActivity()), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse mBaseResponse = (BaseResponse) result;
                showToast(getString(R.string.default_load_upload_success));
                // The order is marked finished only after the server accepts it, so every edit
                // action on this screen is refused from then on.
                tsOrder.setStatus("2");
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
                stopProgressDialog(null);
                // The screen closes right away while the save is still queued on the executor.
                onBack();
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse error = (BaseResponse) response;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    @OnClick({R.id.take_stock_ur_details_epc, R.id.take_stock_ur_details_sku, R.id.take_stock_ur_details_reset, R.id.take_stock_ur_details_back,
            R.id.upset_take_stock_ur_details_rigth_num, R.id.take_stock_refresh_status, R.id.take_stock_difference, R.id.take_stock_find_sku,
            R.id.take_stock_ur_details_verify, R.id.take_stock_ur_details_accomplish})
    public void onClick(View view) {
        // Taps that come too soon after the previous one are ignored, so one press cannot open two
        // screens or send two requests.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.take_stock_ur_details_back:
                    onBack();
                    break;
                case R.id.upset_take_stock_ur_details_rigth_num:
                    if (tsOrder.getStatus().equals("2")) {
                        alertDialogError(getString(R.string.take_stock_ndetails_ur_task_success));
                    } else {
                        modifyNum();
                    }
                    break;
                case R.id.take_stock_refresh_status:
                    // Resets paging, because refreshStatus reloads the list from page 1.
                    pager = 1;
                    refreshStatus();
                    break;
                case R.id.take_stock_ur_details_epc:
                    if (tsOrder.getStatus().equals("2")) {
                        alertDialogError(getString(R.string.take_stock_ndetails_ur_task_success));
                    } else {
                        // When the login allows a shop/warehouse choice and the order's type is
                        // "0", scanning is blocked until a type is chosen. A null or empty type
                        // does not block.
                        if (LoginHelper.getShopOrWarehouse(getActivity()) && BaseAppActivity.isStrNotEmpty(tsOrder.getWarehouseOrShop()) && tsOrder.getWarehouseOrShop().equals("0")) {
                            alertDialogError("请先选择单据的盘点类型(仓库/门店)");
                        } else {
                            // readStatus 0 means no EPC mode has been chosen yet and opens the
                            // chooser; 1 and 2 open the matching scan screen directly.
                            if (tsOrder.getReadStatus() == 0) {
                                selectReadEpc();
                            } else if (tsOrder.getReadStatus() == 1) {
                                add(getActivity(), new TakeStockEpcFragment(instance, tsOrder), true);
                            } else if (tsOrder.getReadStatus() == 2) {
                                add(getActivity(), new TakeStockLoctionEpcFragment(instance, tsOrder), true);
                            }
                        }
                    }
                    break;
                case R.id.take_stock_ur_details_sku:
                    if (tsOrder.getStatus().equals("2")) {
                        alertDialogError(getString(R.string.take_stock_ndetails_ur_task_success));
                    } else {
                        if (LoginHelper.getShopOrWarehouse(getActivity()) && BaseAppActivity.isStrNotEmpty(tsOrder.getWarehouseOrShop()) && tsOrder.getWarehouseOrShop().equals("0")) {
                            alertDialogError("请先选择单据的盘点类型(仓库/门店)");
                        } else {
                            add(getActivity(), new TakeStockBarcodeFragment(instance, tsOrder), true);
                        }
                    }
                    break;
                case R.id.take_stock_ur_details_reset:
                    if (tsOrder.getStatus().equals("2")) {
                        alertDialogError(getString(R.string.take_stock_ndetails_ur_task_success));
                    } else {
                        choiceReset();
                    }
                    break;
                case R.id.take_stock_difference:
                    add(getActivity(), new TakeStockURDetailsDifferenceFragment(tsOrder), true);
                    break;
                case R.id.take_stock_find_sku:
                    findBorcode();
                    break;
                case R.id.take_stock_ur_details_verify:
                    // The verify screen opens only when at least one product row is loaded.
                    if (dataBeen != null && dataBeen.size() > 0) {
                        add(getActivity(), new TakeStockURDetailsVerifyFragment(tsOrder), true);
                    }
                    break;
                case R.id.take_stock_ur_details_accomplish:
                    if (tsOrder.getStatus().equals("2")) {
                        alertDialogError(getString(R.string.take_stock_ndetails_ur_task_success));
                    } else {
                        // Finishing needs the real-point count to equal barcodes plus tags. For
                        // example, realPoint 42 with 30 barcodes and 12 tags passes; 41 is
                        // refused.
                        if (tsOrder.getRealPoint() == tsOrder.getUpBarcodeSucceed() + tsOrder.getUpSucceed()) {
                            accompLish(tsOrder);
                        } else {
                            alertDialogError(getString(R.string.take_stock_ndetails_ur_real_point_eq));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Goes back first, then removes the scanner listener this screen may still hold. It then has
     * the list parent re-register its scanner and reload, or forwards the back action to the task
     * parent.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if (scanPresenter != null) {
            scanPresenter.removeListener();
        }
        if (mTakeStockURFragment != null) {
            mTakeStockURFragment.initScanPresenter();
            mTakeStockURFragment.initData();
        }
        if (mTakeStockURTaskFragment != null) {
            mTakeStockURTaskFragment.onBack();
        }
    }

    //选择epc盘点模式
    private void selectReadEpc() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.take_stock_ur_select_read_epc_layout, null);
        builder.setView(view);
        final android.support.v7.app.AlertDialog show = builder.show();
        TextView take_stock_ur_readepcta = view.findViewById(R.id.take_stock_ur_readepc);
        TextView take_stock_ur_read_location_epc = view.findViewById(R.id.take_stock_ur_read_location_epc);
        take_stock_ur_readepcta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tsOrder.setReadStatus(1);
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
                add(getActivity(), new TakeStockEpcFragment(instance, tsOrder), true);
                show.dismiss();
            }
        });
        take_stock_ur_read_location_epc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tsOrder.setReadStatus(2);
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
                add(getActivity(), new TakeStockLoctionEpcFragment(instance, tsOrder), true);
                show.dismiss();
            }
        });
    }

    /**
     * Opens a search dialog fed by typed input or by the hardware scanner. Results from each
     * successful lookup are added to beanList, so one dialog session can show several products.
     */
    private void findBorcode() {
        final List<TakeStockURPrudoctResponse.DataBean> beanList = new ArrayList<>();
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.take_stock_ur_check_dialoglayout, null);
        final EditText barcode = view.findViewById(R.id.take_stcok_check_sku_edtext);
        ImageView back = view.findViewById(R.id.take_stcok_check_sku_back);
        Spinner mspinner = view.findViewById(R.id.take_stcok_check_sku_spinner);
        ListView listView = view.findViewById(R.id.take_stcok_check_sku_list);
        final TtakeStockURDetailsCheckDialogAdapter adapter = new TtakeStockURDetailsCheckDialogAdapter(getActivity(), beanList);
        listView.setAdapter(adapter);
        // Sets num from the spinner's default selection before the dialog is shown.
        num = ChangeSpinner(mspinner);
        builder.setView(view);
        final android.support.v7.app.AlertDialog alertDialog = builder.show();
        barcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Key-up events are consumed, so a hardware Enter triggers only one lookup (on its
                // down event).
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_NULL:
                        String ean = barcode.getText().toString().toUpperCase().trim();
                        if (ean.equals("")) {
                            showDialog(getString(R.string.default_input_label));
                        } else {
                            // num is the spinner index, used as a count of trailing characters to
                            // strip from the typed code. For example, with "ABC12345" and num = 2
                            // it looks up "ABC123". A code shorter than num is looked up untrimmed.
                            String code = ean.length() >= num ? ean.substring(0, ean.length() - num) : ean;
                            checkSku(code, adapter, beanList);
                        }
                        return true;
                }
                return false;
            }
        });
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String pBarcode) {
                barcode.setText(pBarcode);
                // Scanned codes are cut by num and then upper-cased; unlike typed input they are
                // not whitespace-trimmed.
                String code = (pBarcode.length() >= num ? pBarcode.substring(0, pBarcode.length() - num) : pBarcode).toUpperCase();
                checkSku(code, adapter, beanList);
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // Pressing the scan key starts a barcode read, which arrives in OnFinish above.
                scanPresenter.startScanBarcode();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nulling scanPresenter stops onBack from removing the listener a second time
                // after the dialog is closed.
                scanPresenter.removeListener();
                scanPresenter = null;
                alertDialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pPosition, long id) {
                if (tsOrder.getStatus().equals("2")) {
                    alertDialogError(getString(R.string.take_stock_ndetails_ur_task_success));
                } else {
                    // This plain ListView has no offset, so pPosition indexes beanList directly.
                    add(getActivity(), new TakeStockURDetailsSkuFragment(beanList.get(pPosition).getProductCode(), tsOrder, instance), true);
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * The spinner entries "0" to "-5" are shown as labels, but the selected index itself becomes
     * num. For example, choosing "-3" (index 3) cuts three characters. Index 2 is selected by
     * default, so num starts at 2. Later selections update the field through the listener, not
     * through the return value.
     */
    public int ChangeSpinner(Spinner spinAddress) {
        num = 2;
        String[] items = new String[]{"0", "-1", "-2", "-3", "-4", "-5"};
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items);
        spinAddress.setAdapter(stringArrayAdapter);
        spinAddress.setSelection(2, true);
        spinAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                num = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return num;
    }

    //修改真实盘点数
    private void modifyNum() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.take_stock_ur_towbtn_dialog_layout, null);
        TextView title = view.findViewById(R.id.take_stcok_settitle_text);
        TextView modify = (TextView) view.findViewById(R.id.take_stock_setnum_ok);
        TextView back = (TextView) view.findViewById(R.id.take_stock_setnum_back);
        final EditText editText = (EditText) view.findViewById(R.id.take_stock_setnum_edit);
        title.setText(getString(R.string.take_stock_ndetails_ur_real_point));
        builder.setView(view);
        final android.support.v7.app.AlertDialog show = builder.show();
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local string hides the num field; it is the typed count, not the trim
                // length.
                String num = editText.getText().toString();
                // Empty, non-numeric or too-large input is rejected here before it reaches
                // Integer.parseInt in updateCheckTask.
                if (num == null || num.isEmpty()) {
                    showDialog(getString(R.string.take_stock_ndetails_ur_real_point_is_not_null));
                } else {
                    try {
                        Integer.parseInt(num);
                    } catch (NumberFormatException e) {
                        showDialog(getString(R.string.take_stock_ndetails_ur_real_point_is_not_null));
                        return;
                    }
                    show.dismiss();
                    updateCheckTask(tsOrder, num);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    /**
     * Plays a sound, then looks up the code for this order. Matches are added to the dialog's
     * list; an empty result shows a not-found error.
     */
    private void checkSku(String code, final TtakeStockURDetailsCheckDialogAdapter adapter, final List<TakeStockURPrudoctResponse.DataBean> beanList) {
        BaseAppActivity.soundUtils.play(1);
        startProgressDialog(getString(R.string.default_load_query_bracode));
        BaseAppActivity.requestManager.CheckDataSkuInfo(tsOrder, code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockURPrudoctResponse response = (TakeStockURPrudoctResponse) result;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    beanList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    alertDialogError(getString(R.string.take_stock_ndetails_ur_not_find_prod));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse error = (BaseResponse) response;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    //刷新单据信息
    private void refreshStatus() {
        startProgressDialog(getString(R.string.default_load_refresh));
        BaseAppActivity.requestManager.refreshStockStatus(tsOrder, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                TakeStockTsOrder response = (TakeStockTsOrder) result;
                if (response.getStatus() != null && !response.getStatus().isEmpty()) {
                    switch (response.getStatus()) {
                        case "NEW":
                            showToast(getString(R.string.take_stock_ndetails_ur_order_status_new));
                            tsOrder.setStatus("0");
                            break;
                        case "PROCESSING":
                            showToast(getString(R.string.take_stock_ndetails_ur_order_status_processing));
                            tsOrder.setStatus("1");
                            break;
                        case "FINISHED":
                            tsOrder.setStatus("2");
                            showToast(getString(R.string.take_stock_ndetails_ur_order_status_finished));
                            break;
                    }
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                        }
                    });
                }
                // Reloads page 1 whether or not a status came back; that load's progress dialog
                // and refreshNum close the dialog.
                showSkuData(1);
            }

            @Override
            public <T> void onRequestError(T error) {
                // Errors from this call are read as TakeStockTsOrder rather than BaseResponse.
                TakeStockTsOrder response = (TakeStockTsOrder) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * taskName holds the new real-point count, already checked in modifyNum. It is sent to the
     * server first and stored on tsOrder only after the server accepts it.
     */
    private void updateCheckTask(final TsOrder tsOrder, final String taskName) {
        BaseAppActivity.requestManager.updateTakeStockTask(tsOrder, Integer.parseInt(taskName), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                tsOrder.setRealPoint(Integer.parseInt(taskName));
                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
                showToast(getString(R.string.default_load_updata_success));
                // initData shows the new count and reloads the list from page 1.
                initData();
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse error = (BaseResponse) response;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Left empty because pull-to-refresh is disabled in init.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request. showSkuData moves it back if the server reports
        // that the list has ended.
        pager++;
        showSkuData(pager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes through onBack so the scanner listener and the parent fragment are
            // handled the same way as the back button.
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
