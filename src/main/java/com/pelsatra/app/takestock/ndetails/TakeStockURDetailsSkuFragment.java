/*
 * Shows the SKUs of one product within a stock-taking task and lets the user inspect and delete
 * them. onCreateView restores state when needed, init wires the list listeners, and iniData loads
 * the SKUs from the server into skuBean, a list the list adapter shares. Tapping a SKU opens a
 * dialog of its EPCs (checkSkuEpc), where each EPC can be located or deleted; a long press offers
 * deleting the SKU, detecting the product or searching for the SKU. Each deletion touches local
 * TsOrderUid rows and the TsOrder only after the server call succeeds. Several paths call onBack
 * once the SKU list is empty, which leaves the screen and reloads the parent details fragment.
 */
package com.pelsatra.app.takestock.ndetails;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.TakeStockSkuLisrtResponse;
import com.pelsatra.app.data.response.TakeStockTaskEpcResponse;
import com.pelsatra.app.detection.DetectionPrudoctFragment;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.find.FindSearchSkuFragment;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint flags fragments with non-default constructors because the system only recreates them
 * through the no-argument one; the annotation silences that check.
 */
@SuppressLint("ValidFragment")
public class TakeStockURDetailsSkuFragment extends BaseFragment {


    @BindView(R.id.take_stock_urdetails_sku_listview)
    ListView takeStockUrdetailsSkuListview;
    @BindView(R.id.take_stock_urdetails_sku_title)
    TextView takeStockUrdetailsSkuTitile;
    @BindView(R.id.take_stock_urdetails_sku_back)
    ImageView takeStockUrdetailsSkuBack;
    /**
     * Set to this in onCreateView and handed to the detection, search and find-EPC screens opened
     * from here.
     */
    TakeStockURDetailsSkuFragment instance = null;
    private TsOrder tsOrder;
    private String prudoct;
    /**
     * Owned here but shared with the list adapter, so changes to it show after
     * notifyDataSetChanged; deleteAll and deleteAllSku shrink it in place.
     */
    private List<TakeStockSkuLisrtResponse.DataBean> skuBean = new ArrayList<>();
    private TakeStockURSkuAdapter adapter;
    /**
     * Holds the latest EPC dialog so an item tap can hide it and iniData can show it again.
     */
    private AlertDialog epcListDialog;
    TakeStockURDetailsFragment mTakeStockURDetailsFragment;
    /**
     * Backs the EPC dialog's adapter; checkSkuEpc clears and refills the same list object for each
     * dialog instead of making a new one.
     */
    private List<TakeStockTaskEpcResponse.DataBean> mTakeStockTaskEpcList = new ArrayList<>();

    /**
     * Android needs a public no-argument constructor to recreate a fragment; on that path tsOrder
     * stays null until onCreateView fills it in.
     */
    public TakeStockURDetailsSkuFragment() {
    }

    /**
     * The product and the task's name are kept in the arguments too. If the system recreates the
     * fragment, they bring back the product and the task from the database; only the details
     * screen, a live reference, stays null.
     */
    public TakeStockURDetailsSkuFragment(String prudoct, TsOrder tsOrder, TakeStockURDetailsFragment mTakeStockURDetailsFragment) {
        this.tsOrder = tsOrder;
        this.prudoct = prudoct;
        this.mTakeStockURDetailsFragment = mTakeStockURDetailsFragment;
        Bundle args = new Bundle();
        args.putString("prudoct", prudoct);
        args.putString("taskName", tsOrder.getTaskName());
        setArguments(args);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null tsOrder means the no-argument constructor was used, so the product comes from the
        // arguments and the task is looked up again by its name.
        if (tsOrder == null) {
            prudoct = getArguments().getString("prudoct");
            tsOrder = TakeStockActivity.takeStockBoundBusiness.getTakeStockByTask(getArguments().getString("taskName"));
        }
        View view = inflater.inflate(R.layout.take_stock_urdetails_sku_layout, container, false);
        ButterKnife.bind(this, view);
        // instance must be set before init, whose listeners pass it to the screens they open.
        instance = this;
        init();
        iniData();
        return view;
    }

    private void init() {
        // The product code is put into the localized title template.
        takeStockUrdetailsSkuTitile.setText(I18n.getMessage(getString(R.string.take_stock_ndetails_ur_prod), prudoct));
        adapter = new TakeStockURSkuAdapter(getActivity(), skuBean);
        takeStockUrdetailsSkuListview.setAdapter(adapter);
        takeStockUrdetailsSkuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while isFastClick reports true, which stops rapid repeats from
                // opening several EPC dialogs.
                if (!SecondClickUtils.isFastClick()) {
                    checkSkuEpc(position);
                }
            }
        });

        takeStockUrdetailsSkuListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The long-press menu offers three actions on the pressed row; each one dismisses
                // the menu after it starts its work.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialog = getActivity().getLayoutInflater().inflate(R.layout.take_stock_loction_epc_dialog_detection_remove, null);
                builder.setView(dialog);
                final AlertDialog show = builder.show();
                TextView delete = dialog.findViewById(R.id.take_stock_loction_delete);
                TextView detection = dialog.findViewById(R.id.take_stock_loction_detection);
                TextView findSku = dialog.findViewById(R.id.tale_stock_find_sku_product);

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the whole SKU at this row, together with its EPC records.
                        setEpcsBySku(skuBean.get(position), position);
                        show.dismiss();
                    }
                });
                detection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        add(getActivity(), new DetectionPrudoctFragment(prudoct, instance), true);
                        show.dismiss();
                    }
                });
                findSku.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        add(getActivity(), new FindSearchSkuFragment(skuBean.get(position).getBarcode(), instance), true);
                        show.dismiss();
                    }
                });
                return true;
            }
        });
    }

    public void iniData() {
        // Shows the EPC dialog again if one was hidden by an item tap and still has entries;
        // removeEpc also reaches this through its call to iniData.
        if (epcListDialog != null && mTakeStockTaskEpcList.size() > 0) {
            epcListDialog.show();
        }
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.upDataSkuInfo(tsOrder, false, 1, prudoct, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                TakeStockSkuLisrtResponse mTakeStockSkuLisrtResponse = (TakeStockSkuLisrtResponse) response;
                // The list is cleared before the check below, so an empty or missing response
                // always leads to onBack.
                skuBean.clear();
                if (mTakeStockSkuLisrtResponse.getData() != null && mTakeStockSkuLisrtResponse.getData().size() > 0) {
                    skuBean.addAll(mTakeStockSkuLisrtResponse.getData());
                } else {
                    if (skuBean.size() == 0) {
                        onBack();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T> void onRequestError(T response) {
                TakeStockSkuLisrtResponse mTakeStockSkuLisrtResponse = (TakeStockSkuLisrtResponse) response;
                alertDialogError(mTakeStockSkuLisrtResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void checkSkuEpc(final int position) {
        // The dialog is built and shown before the request returns; it starts empty and fills in
        // when the response arrives.
        startProgressDialog(getString(R.string.default_load_query));
        mTakeStockTaskEpcList.clear();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.take_stock_ur_product_sku_dailog_layout, null);
        ListView skuListview = dialog.findViewById(R.id.take_stock_ur_dailog_sku_listview);
        final TakeStockSkuEpcDialogAdapter adapters = new TakeStockSkuEpcDialogAdapter(getActivity(), mTakeStockTaskEpcList);
        skuListview.setAdapter(adapters);
        builder.setView(dialog);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        epcListDialog = builder.show();
        BaseAppActivity.requestManager.GetTaskSkuTagList(tsOrder, skuBean.get(position).getBarcode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                TakeStockTaskEpcResponse mTakeStockTaskEpcResponse = (TakeStockTaskEpcResponse) response;
                // With no EPCs the error is shown but the empty dialog stays open until cancelled.
                if (mTakeStockTaskEpcResponse != null && mTakeStockTaskEpcResponse.getData() != null && mTakeStockTaskEpcResponse.getData().size() > 0) {
                    mTakeStockTaskEpcList.addAll(mTakeStockTaskEpcResponse.getData());
                    adapters.notifyDataSetChanged();
                } else {
                    alertDialogError(getString(R.string.take_stock_ndetails_ur_prod_not_epc));
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                TakeStockTaskEpcResponse mTakeStockTaskEpcResponse = (TakeStockTaskEpcResponse) response;
                alertDialogError(mTakeStockTaskEpcResponse.getError());
                stopProgressDialog(null);
            }
        });
        // This position belongs to the EPC list and hides the SKU position of the outer method.
        skuListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builders = new AlertDialog.Builder(getActivity());
                builders.setTitle(getString(R.string.take_stock_ndetails_ur_is_delete_epc));
                // Confirm is placed on the negative button and cancel on the positive one; only
                // confirm deletes the EPC.
                builders.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeEpc(position, adapters);
                        dialog.dismiss();
                    }
                });
                builders.setPositiveButton(getString(R.string.cancel), null);
                builders.show();
                return true;
            }
        });

        skuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped entry stays marked as clicked, so the adapter highlights one EPC
                // at a time.
                for (TakeStockTaskEpcResponse.DataBean dataBean : mTakeStockTaskEpcList) {
                    dataBean.setClick(false);
                }
                mTakeStockTaskEpcList.get(position).setClick(true);
                adapters.notifyDataSetChanged();
                add(getActivity(), new FindEpcFragment(mTakeStockTaskEpcList.get(position).getEpc(), instance), true);
                // hide rather than dismiss keeps the dialog and its list so iniData can show it
                // again.
                epcListDialog.hide();
            }
        });
    }

    private void removeEpc(final int position, final TakeStockSkuEpcDialogAdapter adapters) {
        startProgressDialog(getString(R.string.default_load_delete));
        // position refers to mTakeStockTaskEpcList as it was at the long press; the callback reads
        // the same index after the server reply.
        BaseAppActivity.requestManager.DeleteSkuItemEpc(tsOrder, mTakeStockTaskEpcList.get(position).getEpc(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                final List<TsOrderUid> tsOrderUids = new ArrayList<>();
                // With a null EPC nothing is removed locally and the list is not refreshed; only
                // the progress dialog is stopped.
                if (mTakeStockTaskEpcList.get(position).getEpc() != null) {
                    // Finds the local record for this EPC in the current task, if any; the delete
                    // below then runs on a list that may be empty.
                    TsOrderUid tsOrderUidByEpc = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidByEpc(tsOrder.getId(), mTakeStockTaskEpcList.get(position).getEpc());
                    if (tsOrderUidByEpc != null) {
                        tsOrderUids.add(tsOrderUidByEpc);
                    }
                    TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(tsOrderUids);
                        }
                    });
                    mTakeStockTaskEpcList.remove(position);
                    adapters.notifyDataSetChanged();
                    // Removing the last EPC closes the dialog, so iniData below has nothing to
                    // show again.
                    if (mTakeStockTaskEpcList.size() == 0) {
                        epcListDialog.dismiss();
                    }
                    // Reloads the SKU list, since the SKU's count may have changed or the SKU may
                    // be gone.
                    iniData();
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Starts a two-step delete: first it collects the SKU's EPC records, then deleItemSku removes
     * the SKU on the server. The progress dialog started here is stopped by deleItemSku or by the
     * error branch.
     */
    private void setEpcsBySku(final TakeStockSkuLisrtResponse.DataBean mSkuBean, final int position) {
        startProgressDialog(getString(R.string.default_load_delete));
        BaseAppActivity.requestManager.GetTaskSkuTagList(tsOrder, mSkuBean.getBarcode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                TakeStockTaskEpcResponse epcResponse = (TakeStockTaskEpcResponse) response;
                List<TsOrderUid> tsOrderUids = new ArrayList<>();
                if (epcResponse != null && epcResponse.getData() != null && epcResponse.getData().size() > 0) {
                    for (TakeStockTaskEpcResponse.DataBean bean : epcResponse.getData()) {
                        if (bean.getEpc() != null) {
                            // Only EPCs that match a local record of this task are kept; for
                            // example, three EPCs with two local matches give a list of two.
                            TsOrderUid tsOrderUidByEpc = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidByEpc(tsOrder.getId(), bean.getEpc());
                            if (tsOrderUidByEpc != null)
                                tsOrderUids.add(tsOrderUidByEpc);
                        }
                    }
                }
                deleItemSku(mSkuBean, position, tsOrderUids);
            }

            @Override
            public <T> void onRequestError(T response) {
                TakeStockTaskEpcResponse epcResponse = (TakeStockTaskEpcResponse) response;
                alertDialogError(epcResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void deleItemSku(final TakeStockSkuLisrtResponse.DataBean mSkuBean, final int position, final List<TsOrderUid> tsOrderUids) {
        // Deletion uses the SKU id, while local cleanup below matches by barcode and by the
        // collected EPC records.
        BaseAppActivity.requestManager.DeleteSkuBySkuId(tsOrder, mSkuBean.getSkuId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                showToast(getString(R.string.default_load_delete_success));
                // position is the row that was long-pressed; the row is removed only after the
                // server confirms.
                adapter.remove(position);
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mSkuBean != null) {
                            // Records are removed by barcode and also one by one from the EPC
                            // lookup, and then the task record is saved through updateTsOrder.
                            TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUidsByBarcode(tsOrder.getId(), mSkuBean.getBarcode());
                        }
                        if (tsOrderUids != null && tsOrderUids.size() > 0) {
                            TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(tsOrderUids);
                        }
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
                // Leaving when the last SKU is deleted returns to the details screen, which is
                // reloaded there.
                if (skuBean.size() == 0) {
                    onBack();
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    @OnClick({R.id.take_stock_urdetails_sku_back, R.id.take_stock_urdetails_sku_deletall})
    public void onClick(View view) {
        // Both buttons ignore fast repeat clicks.
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.take_stock_urdetails_sku_back:
                    onBack();
                    break;
                case R.id.take_stock_urdetails_sku_deletall:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View dialog = getActivity().getLayoutInflater().inflate(R.layout.take_stock_ur_towbtn_dialog_layout, null);
                    final TextView dialogOk = dialog.findViewById(R.id.take_stock_setnum_ok);
                    final TextView dialgoBack = dialog.findViewById(R.id.take_stock_setnum_back);
                    TextView dialgotitle = dialog.findViewById(R.id.take_stcok_settitle_text);
                    // The EditText of the shared two-button layout is used as a read-only message:
                    // no focus and no background.
                    EditText dialogContent = dialog.findViewById(R.id.take_stock_setnum_edit);
                    dialgotitle.setText(getString(R.string.prompt));
                    dialogContent.setText(R.string.take_stock_ndetails_ur_all_reset);
                    dialogContent.setFocusable(false);
                    dialogContent.setBackground(null);
                    builder.setView(dialog);
                    final AlertDialog show = builder.show();
                    dialogOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The progress dialog opened here stays up across every recursive
                            // deleteAll step and closes on the final step or on an error.
                            startProgressDialog(getString(R.string.default_load_delete));
                            // The live skuBean list is passed, so each step sees the list after
                            // the previous row was removed.
                            deleteAll(skuBean);
                            show.dismiss();
                        }
                    });
                    dialgoBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            show.dismiss();
                        }
                    });
                    break;
            }
        }
    }


    // Deletes the last SKU of the list; deleteAllSku calls back here until the list is empty.
    private void deleteAll(final List<TakeStockSkuLisrtResponse.DataBean> skuBeans) {
        // Always works on the last row, so removing it leaves the lower indices valid; with three
        // SKUs the steps take indices 2, 1 and 0.
        final int position = skuBeans.size() - 1;
        BaseAppActivity.requestManager.GetTaskSkuTagList(tsOrder, skuBeans.get(position).getBarcode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                TakeStockTaskEpcResponse epcResponse = (TakeStockTaskEpcResponse) response;
                List<TsOrderUid> tsOrderUids = new ArrayList<>();
                if (epcResponse != null && epcResponse.getData() != null && epcResponse.getData().size() > 0) {
                    for (TakeStockTaskEpcResponse.DataBean bean : epcResponse.getData()) {
                        if (bean.getEpc() != null) {
                            TsOrderUid tsOrderUidByEpc = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidByEpc(tsOrder.getId(), bean.getEpc());
                            if (tsOrderUidByEpc != null)
                                tsOrderUids.add(tsOrderUidByEpc);
                        }
                    }
                }
                // Passes the index and the bean so deleteAllSku can delete on the server and then
                // remove this exact row.
                deleteAllSku(position, skuBeans.get(position), tsOrderUids);
            }

            @Override
            public <T> void onRequestError(T response) {
                TakeStockTaskEpcResponse epcResponse = (TakeStockTaskEpcResponse) response;
                alertDialogError(epcResponse.getError());
                stopProgressDialog(null);
            }
        });

    }


    private void deleteAllSku(final int position, final TakeStockSkuLisrtResponse.DataBean dataBean, final List<TsOrderUid> tsOrderUids) {
        // Any server error stops the loop, leaving the rows not yet deleted in the list.
        BaseAppActivity.requestManager.DeleteSkuBySkuId(tsOrder, dataBean.getSkuId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                // The local database cleanup runs at once in one transaction, so these rows are
                // gone before the next deleteAll or onBack starts.
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (dataBean != null) {
                            TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUidsByBarcode(tsOrder.getId(), dataBean.getBarcode());
                        }

                        if (tsOrderUids != null && tsOrderUids.size() > 0) {
                            TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(tsOrderUids);
                        }
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
                // Removing the last index keeps the next deleteAll step on the new last row; for
                // example, a size of 2 becomes 1, and the next step uses index 0.
                skuBean.remove(position);
                adapter.notifyDataSetChanged();
                // The toast and onBack come only after the final SKU is deleted; otherwise the
                // loop goes on with the next row.
                if (skuBean.size() == 0) {
                    showToast(getString(R.string.default_load_delete_in_all_reset));
                    stopProgressDialog(null);
                    onBack();
                } else {
                    deleteAll(skuBean);
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse mBaseResponse = (BaseResponse) response;
                alertDialogError(mBaseResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * Pops this screen through the activity's back handling, then tells the details fragment to
     * reload so it shows the changes made here.
     */
    private void onBack() {
        getActivity().onBackPressed();
        mTakeStockURDetailsFragment.initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the details screen is always reloaded on the way out;
        // other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
