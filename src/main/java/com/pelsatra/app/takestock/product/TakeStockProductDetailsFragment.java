/*
 * Shows the cases of one stock-take order as a one-column list and lets the user open, search,
 * scan, reset or upload them. onCreateView restores the order from its task name when needed,
 * binds views and builds the empty list. Then, behind a loading indicator, it fills the list from
 * the database and sets up a scanner. A row tap, a matching search or scan, or the of_add button
 * pushes a TakeStockProductEpcFragment. A long press resets that case and reloads the list. Upload
 * opens a dialog that pushes TakeStockEpcUpLoadFragment. initData fills allTsCaseByOrderId and
 * allTsCaseName together, and the search and add dialogs read them.
 */
package com.pelsatra.app.takestock.product;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.details.TakeStockEpcUpLoadFragment;
import com.pelsatra.persistence.entity.TsCase;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.vo.TsOrderUidSize;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that takes its order and parent through a constructor, so the lint check for a
 * no-argument constructor is silenced; the order's task name is kept in the arguments too, so a
 * fragment the system recreates through the empty constructor loads the same order from the
 * database. Only the parent, a live reference, is not restored.
 */
@SuppressLint("ValidFragment")
public class TakeStockProductDetailsFragment extends BaseFragment {

    private TakeStockProductFragment mTakeStockProductFragment;
    /**
     * Set to this in onCreateView so anonymous listeners and the inner item class can hand the
     * fragment to the child fragments they create; it is null until the view is created.
     */
    private TakeStockProductDetailsFragment mTakeStockProductDetailsFragment = null;
    private ScanPresenter scanPresenter;
    @BindView(R.id.take_stock_product_details_title)
    TextView takeStockProductDetailsTitle;
    @BindView(R.id.take_stock_product_details_add)
    Button takeStockProductDetailsAdd;

    Unbinder unbinder;
    @BindView(R.id.take_stock_product_details_list)
    ScrollView takeStockProductDetailsList;
    private BaseRecyclerAdapter takeStockProductDetailsListListAdapter;
    private GridRecyclerView takeStockProductDetailsListView;
    private TsOrder tsOrder;
    /**
     * Parallel lists rebuilt together in initData: the cases themselves, and their names for quick
     * contains checks.
     */
    private List<TsCase> allTsCaseByOrderId = new ArrayList<>();
    private List<String> allTsCaseName = new ArrayList<>();


    /**
     * Used when the system recreates the fragment; the parent and order stay null here, and
     * onCreateView reloads the order from the "taskName" argument.
     */
    public TakeStockProductDetailsFragment() {
    }

    public TakeStockProductDetailsFragment(TakeStockProductFragment mTakeStockProductFragment, TsOrder tsOrder) {
        this.mTakeStockProductFragment = mTakeStockProductFragment;
        this.tsOrder = tsOrder;
        Bundle args = new Bundle();
        // tsOrder must not be null here, or getTaskName throws before the arguments are set.
        args.putString("taskName", tsOrder.getTaskName());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (tsOrder == null) {
            // Runs only when the order was not passed in, i.e. after the empty constructor;
            // getArguments must then hold "taskName".
            tsOrder = BaseAppActivity.takeStockBoundBusiness.getTakeStockByTask(getArguments().getString("taskName"));
        }
        View view = inflater.inflate(R.layout.take_stock_product_details_layout, container, false);
        // Binding must come before init, since init adds the list to the bound ScrollView and may
        // disable the bound add button.
        unbinder = ButterKnife.bind(this, view);
        mTakeStockProductDetailsFragment = this;

        init();
        // initData and initScanPresenter run inside the runnable handed to the indicator together
        // with 200 and the loading text; initData hides the indicator itself once the list is
        // filled.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initData();
                initScanPresenter();
            }
        }, 200, "加载中...");
        return view;
    }

    private void init() {

        takeStockProductDetailsListView = new GridRecyclerView(getActivity());
        // The recycler list is created in code and inserted at index 0 of the bound ScrollView,
        // filling it in both directions.
        takeStockProductDetailsList.addView(takeStockProductDetailsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A span count of 1 gives a single-column list.
        takeStockProductDetailsListView.setSpanCount(1);
        //取消item线
        takeStockProductDetailsListView.setItemMargin(0);
        takeStockProductDetailsListListAdapter = new BaseRecyclerAdapter<String>();
        takeStockProductDetailsListView.setAdapter(takeStockProductDetailsListListAdapter);
        takeStockProductDetailsListListAdapter.clear();

        // When the order's read status is 4, the add button is disabled, so the add dialog cannot
        // be opened for it.
        if (tsOrder.getReadStatus() == 4) {
            takeStockProductDetailsAdd.setEnabled(false);
        }

    }

    public void initData() {
        // Clearing first lets initData be called again, as after a reset, without duplicating rows
        // or names.
        allTsCaseByOrderId.clear();
        allTsCaseName.clear();
        takeStockProductDetailsListListAdapter.clear();
        // The list is replaced by the query result rather than refilled; the loop below then adds
        // one adapter row and one name per case, in query order.
        allTsCaseByOrderId = BaseAppActivity.takeStockBoundBusiness.findAllTsCaseByOrderId(tsOrder.getId());
        for (TsCase tc : allTsCaseByOrderId) {
            takeStockProductDetailsListListAdapter.addItem(new TakeStockProductDetailsItem(tc));
            allTsCaseName.add(tc.getCaseName());
        }
        hideLoadingIndicator();

    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // Only one listener is installed; every decoded code goes through OnFinish below.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new
                                          OnFinishListener() {
                                              @Override
                                              public void OnFinish(String code) {
                                                  // The scanned code is upper-cased and trimmed, then
                                                  // cut according to the current user's config; a null
                                                  // result means the code was rejected and an error
                                                  // dialog is shown, otherwise the cut string is
                                                  // looked up as a case name.
                                                  String cutOut = Config.cutOut(LoginHelper.getConfigByUserClasses(getActivity()), code.toUpperCase().trim());
                                                  if (cutOut != null) {
                                                      searchProduct(cutOut);
                                                  } else {
                                                      alertDialogError(getString(R.string.take_stock_details_barcode_error));
                                                  }
                                              }

                                          }
        );

    }


    /**
     * Opens a dialog with a text field; its add action checks the typed name against the loaded
     * case names, and its reset action closes the dialog.
     */
    private void productAddDiaLog() {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());

        View v = View.inflate(getActivity(), R.layout.take_stock_product_details_dialog_layout, null);
        EditText details_dialog_edit = (EditText) v.findViewById(R.id.details_dialog_edit);
        TextView details_dialog_add = (TextView) v.findViewById(R.id.details_dialog_add);
        TextView details_dialog_reset = (TextView) v.findViewById(R.id.details_dialog_reset);
        mBuilder.setView(v);
        // show() both displays the dialog and returns it; it is kept final so the reset listener
        // can dismiss it.
        final AlertDialog mDialog = mBuilder.show();

        details_dialog_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderName = details_dialog_edit.getText().toString();
                // The match is exact and case-sensitive with no trimming, so "ab " does not match
                // "ab"; a duplicate only produces a toast and the dialog stays open.
                if (allTsCaseName.contains(orderName)) {
                    showToast("该款号已经存在");
                }
            }
        });

        details_dialog_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


    }

    /**
     * One list row per TsCase; the row's listeners capture its case so tap and long press act on
     * that case only.
     */
    private class TakeStockProductDetailsItem extends AbsAdapterItem {
        TsCase tsCase;

        public TakeStockProductDetailsItem(TsCase tsCase) {
            this.tsCase = tsCase;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.take_stock_product_details_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int position) {

            View details_item = view.findViewById(R.id.details_item);
            TextView details_prod = (TextView) view.findViewById(R.id.details_prod);
            TextView details_oper_qty = (TextView) view.findViewById(R.id.details_oper_qty);

            details_prod.setText(tsCase.getCaseName());
            // Shows progress as operated over expected quantity, e.g. operQty 3 and qty 10 give
            // "3/10".
            details_oper_qty.setText(String.valueOf(tsCase.getOperQty() + "/" + tsCase.getQty()));

            details_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the EPC fragment for this row's case, passing this fragment so the
                    // child can reach back to it.
                    add(getActivity(), new TakeStockProductEpcFragment(mTakeStockProductDetailsFragment, tsOrder, tsCase), true);

                }
            });

            details_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Asks for confirmation, naming the case, before resetting it; only the affirm
                    // button calls deleteProduct.
                    Config.showDiaLog(getActivity(), "是否重置该款号(" + tsCase.getCaseName() + ")", new Config.DiaLogCallback() {
                        @Override
                        public void onDiaLogAffirm(android.app.AlertDialog dialog) {

                            deleteProduct();
                            dialog.dismiss();

                        }

                        @Override
                        public void onDiaLogCancel(android.app.AlertDialog dialog) {
                            dialog.dismiss();

                        }
                    });
                    // Returning true consumes the long press, so the click does not also fire.
                    return true;
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {
        }

        /**
         * Hands resetTsCase to takeStockBoundBusiness.execute and separately posts initData on the
         * main handler 300 ms later, so the list is rebuilt on the main thread; the reload is
         * timed rather than triggered by the reset finishing.
         */
        private void deleteProduct() {

            BaseAppActivity.takeStockBoundBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.takeStockBoundBusiness.resetTsCase(tsOrder, tsCase);
                }
            });
            AndroidUtils.MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 300);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the super call clears the bound fields; it must run only once per bind,
        // since a second unbind throws.
        unbinder.unbind();
    }

    /**
     * One handler serves all five buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.take_stock_product_details_add, R.id.take_stock_product_back, R.id.take_stock_product_details_upload, R.id.take_stock_product_details_search, R.id.take_stock_product_details_of_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_stock_product_details_add:
                productAddDiaLog();
                break;
            case R.id.take_stock_product_back:
                getActivity().onBackPressed();
                break;
            case R.id.take_stock_product_details_upload:
                showDialogUpLoad();
                break;
            case R.id.take_stock_product_details_search:
                productSearch();
                break;
            case R.id.take_stock_product_details_of_add:
                // Unlike a row tap, this opens the EPC fragment with the order only and no case.
                add(getActivity(), new TakeStockProductEpcFragment(mTakeStockProductDetailsFragment, tsOrder), true);

                break;

        }
    }

    /**
     * Opens a dialog where a case name can be typed; the affirm view runs the search, and the
     * dialog stays open until cancel is pressed.
     */
    private void productSearch() {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());

        View v = View.inflate(getActivity(), R.layout.default_if_dialog_ed_layout, null);
        EditText default_if_dialog_ed_message = (EditText) v.findViewById(R.id.default_if_dialog_ed_message);
        EditText default_if_dialog_ed_affirm = (EditText) v.findViewById(R.id.default_if_dialog_ed_affirm);
        // Cancel is the reset view, not the affirm view, so its listener does not replace the
        // search listener.
        TextView default_if_dialog_ed_cancel = (TextView) v.findViewById(R.id.default_if_dialog_ed_reset);
        mBuilder.setView(v);
        final AlertDialog mDialog = mBuilder.show();

        default_if_dialog_ed_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String caseName = default_if_dialog_ed_message.getText().toString();
                // The text is passed as typed; searchProduct decides whether it names a loaded
                // case.
                searchProduct(caseName);
            }
        });

        default_if_dialog_ed_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


    }

    private void searchProduct(String caseName) {
        // Requires a non-empty name that is in allTsCaseName; anything else shows the "enter a
        // correct case number" toast.
        if (BaseAppActivity.isStrNotEmpty(caseName) && allTsCaseName.contains(caseName)) {
            for (TsCase tc : allTsCaseByOrderId) {
                // The first case whose name compares equal is opened and the search stops; if
                // contains matched but no comparison does, nothing is shown.
                if (BaseAppActivity.isStrCompare(tc.getCaseName(), caseName)) {
                    add(getActivity(), new TakeStockProductEpcFragment(mTakeStockProductDetailsFragment, tsOrder, tc), true);
                    return;
                }
            }

        } else {
            showToast("请输入正确的款号");

        }

    }


    private void showDialogUpLoad() {
        // Reads how many items of this order are not yet uploaded, synchronously, before the
        // dialog is built.
        TsOrderUidSize tsOrderUidSize = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidSize(tsOrder.getId());
        stopProgressDialog(null);
        int upNum = tsOrderUidSize.getNoUploadSize();

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());

        View v = View.inflate(getActivity(), R.layout.take_stock_upload_epc_layout, null);
        TextView take_stock_upload_epc_text = (TextView) v.findViewById(R.id.take_stock_upload_epc_text);
        TextView take_stock_upload_epc_all = (TextView) v.findViewById(R.id.take_stock_upload_epc_all);
        TextView take_stock_upload_epc_new = (TextView) v.findViewById(R.id.take_stock_upload_epc_new);
        // The dialog text is the localized message filled with the not-yet-uploaded count.
        take_stock_upload_epc_text.setText(I18n.getMessage(getString(R.string.take_stock_details_new_data_size),upNum));
        // With nothing new to upload, the "new" choice is disabled; the click handler below also
        // checks the count.
        if (upNum == 0) {
            take_stock_upload_epc_new.setEnabled(false);
        }
        mBuilder.setView(v);
        final AlertDialog mDialog = mBuilder.show();

        take_stock_upload_epc_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" choice passes type 0, and the "new" choice passes type 1.
                upLoadData(0);

                mDialog.dismiss();
            }
        });

        take_stock_upload_epc_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeats the count check, so the "new" choice never starts an upload of zero
                // items.
                if (upNum > 0) {
                    upLoadData(1);
                    mDialog.dismiss();
                }

            }
        });

    }

    private void upLoadData(int type) {
        // Upload opens only for an order with a non-empty name; otherwise the click just closes
        // the dialog.
        if (tsOrder.getOrderName() != null && !tsOrder.getOrderName().isEmpty()) {
            add(getActivity(), new TakeStockEpcUpLoadFragment(mTakeStockProductDetailsFragment, tsOrder, type), true);
        }
    }
}
