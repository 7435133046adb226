/*
 * Shows every LabelOutUid recorded in one packing case as a one-column list, with each row giving
 * a running number, the EPC, its upload state and its error flag. onCreateView binds the views,
 * builds the adapter in init and then fills it in initData from labelBusiness, so init must run
 * first. A long press on an un-uploaded row offers either searching for the EPC or deleting it.
 * Deleting lowers the quantities of the case and of its order, if it has one, removes the UID and
 * drops the row. Leaving by the back button or the back key closes the screen and restarts the
 * scanner in whichever parent fragment created it.
 */
package com.pelsatra.app.label.box;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.label.out.LabelOutOrderEpcFragment;
import com.pelsatra.persistence.entity.LabelOutCase;
import com.pelsatra.persistence.entity.LabelOutOrder;
import com.pelsatra.persistence.entity.LabelOutUid;

import java.util.List;

/**
 * Built through one of the two constructors, each taking the case whose UIDs are listed and one of
 * the two parent screens; the other parent field stays null.
 */
@SuppressLint("ValidFragment")
public class LabelBoxEpcDetailsFragment extends BaseFragment {
    @BindView(R.id.label_inbound_epc_details_list)
    FrameLayout labelInboundEpcDetailsList;
    /**
     * 标签详情
     */
    private GridRecyclerView labelInboundEpcDetailsListView;
    private BaseRecyclerAdapter labelInboundEpcDetailsListAdapter;
    /**
     * Case whose UIDs are listed; resetCaseData lowers its quantities in memory before saving it.
     */
    private LabelOutCase mLabelOutCase;
    /**
     * At most one of these two is set, by whichever constructor was used; onBack restarts the
     * scanner of the non-null one.
     */
    private LabelBoxEpcFragment mLabelBoxEpcFragment = null;
    private LabelOutOrderEpcFragment mLabelOutOrderEpcFragment = null;

    public LabelBoxEpcDetailsFragment(LabelBoxEpcFragment inboundEpcFragment, LabelOutCase mLabelOutCase) {
        this.mLabelOutCase = mLabelOutCase;
        this.mLabelBoxEpcFragment = inboundEpcFragment;
    }

    public LabelBoxEpcDetailsFragment(LabelOutOrderEpcFragment mLabelOutOrderEpcFragment, LabelOutCase mLabelOutCase) {
        this.mLabelOutCase = mLabelOutCase;
        this.mLabelOutOrderEpcFragment = mLabelOutOrderEpcFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.label_inbound_epc_details_layout, container, false);

        ButterKnife.bind(this, view);

        init();
        initData();
        return view;
    }

    public void init() {
        // The recycler view is created in code and added first in the bound FrameLayout, filling
        // it; span count 1 makes a single column with no margins between items.
        labelInboundEpcDetailsListView = new GridRecyclerView(getActivity());
        labelInboundEpcDetailsList.addView(labelInboundEpcDetailsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        labelInboundEpcDetailsListView.setSpanCount(1);
        labelInboundEpcDetailsListView.setItemMargin(0);
        labelInboundEpcDetailsListAdapter = new BaseRecyclerAdapter();
        labelInboundEpcDetailsListView.setAdapter(labelInboundEpcDetailsListAdapter);
    }

    private void initData() {
        // The adapter is cleared before loading, so repeated calls do not duplicate rows; each UID
        // of the case becomes one item, in the order findLabelOutUidByCaseId returns.
        labelInboundEpcDetailsListAdapter.clear();
        List<LabelOutUid> list = BaseAppActivity.labelBusiness.findLabelOutUidByCaseId(mLabelOutCase.getId());
        for (LabelOutUid labelOutUid : list) {
            labelInboundEpcDetailsListAdapter.addItem(new LabelBoxEpcDetailsItem(labelOutUid));
        }
    }

    private class LabelBoxEpcDetailsItem extends AbsAdapterItem {

        LabelOutUid labelOutUid;

        public LabelBoxEpcDetailsItem(LabelOutUid labelOutUid) {
            this.labelOutUid = labelOutUid;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.label_inbound_epc_details_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View root, final int position) {
            TableRow label_inbound_epc_details_item = root.findViewById(R.id.label_inbound_epc_details_item);
            TextView label_inbound_epc_details_item_line = root.findViewById(R.id.label_inbound_epc_details_item_line);
            TextView label_inbound_epc_details_item_epc = root.findViewById(R.id.label_inbound_epc_details_item_epc);
            TextView label_inbound_epc_details_item_stats = root.findViewById(R.id.label_inbound_epc_details_item_stats);
            TextView label_inbound_epc_details_item_is_error = root.findViewById(R.id.label_inbound_epc_details_item_is_error);

            // Row numbers start at 1, so the item at position 0 shows "1".
            label_inbound_epc_details_item_line.setText(String.valueOf(position + 1));
            label_inbound_epc_details_item_epc.setText(String.valueOf(labelOutUid.getEpc()));
            // Only UIDs whose IsUpload compares equal to "0" are shown in red and can be
            // long-pressed; the else branch clears the listener, so an uploaded row never offers
            // delete.
            if (BaseAppActivity.isStrCompare(labelOutUid.getIsUpload(), "0")) {
                label_inbound_epc_details_item_stats.setText(getString(R.string.label_box_epc_details_text_1));
                label_inbound_epc_details_item_stats.setTextColor(getResources().getColor(R.color.red));
                //新建
                label_inbound_epc_details_item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The dialog's affirm button is labelled 找货 and opens a FindEpcFragment
                        // for this EPC; its cancel button, 删除, deletes the UID under the loading
                        // indicator.
                        Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.label_box_epc_details_text_2), labelOutUid.getEpc()), "找货", "删除", new Config.DiaLogCallback() {
                            @Override
                            public void onDiaLogAffirm(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                                add(getActivity(), new FindEpcFragment(labelOutUid.getEpc()), true);

                            }

                            @Override
                            public void onDiaLogCancel(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                                showLoadingIndicatorlong(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetCaseData(position);
                                    }
                                }, 200, getString(R.string.default_load_delete));
                            }
                        });
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            } else {
                label_inbound_epc_details_item_stats.setText(getString(R.string.default_order_status_upload));
                label_inbound_epc_details_item_stats.setTextColor(getResources().getColor(R.color.black));
                label_inbound_epc_details_item.setOnLongClickListener(null);
            }

            // The error column shows label_box_epc_details_text_3 when IsError compares equal to
            // "0", and text_4 for any other value.
            if (BaseAppActivity.isStrCompare(labelOutUid.getIsError(), "0")) {
                label_inbound_epc_details_item_is_error.setText(getString(R.string.label_box_epc_details_text_3));

            } else {
                label_inbound_epc_details_item_is_error.setText(getString(R.string.label_box_epc_details_text_4));

            }

        }

        /**
         * Deletes this row's UID and takes one off each quantity it counted in: the case's Qty and
         * OperQty, and the order's as well when the case has an order id. Example: a case with Qty
         * 10 and OperQty 10 is saved with 9 and 9. The position used is the one captured when the
         * row was bound.
         */
        private void resetCaseData(final int position) {
            if (mLabelOutCase.getLabelOutOrderId() != null && !mLabelOutCase.getLabelOutOrderId().isEmpty()) {
                final LabelOutOrder labelOutOrder = BaseAppActivity.labelBusiness.getLabelOutOrderById(mLabelOutCase.getLabelOutOrderId());
                if (labelOutOrder != null) {
                    // The order's counts change only when the order is found; otherwise
                    // labelOutOrder stays null.
                    labelOutOrder.setOperQty(labelOutOrder.getOperQty() - 1);
                    labelOutOrder.setQty(labelOutOrder.getQty() - 1);
                    labelOutOrder.markUpdated();
                }
                mLabelOutCase.setOperQty(mLabelOutCase.getOperQty() - 1);
                mLabelOutCase.setQty(mLabelOutCase.getQty() - 1);
                mLabelOutCase.markUpdated();
                // The order and case updates and the UID delete run at once, together in one
                // transaction and in this order.
                BaseAppActivity.labelBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.labelBusiness.updateLabelOutOrder(labelOutOrder);
                        BaseAppActivity.labelBusiness.updateLabelOutCase(mLabelOutCase);
                        BaseAppActivity.labelBusiness.deleteLabelOutUid(labelOutUid);
                    }
                });
            } else {
                // With a null or empty order id, only the case is updated before the UID is
                // deleted.
                mLabelOutCase.setOperQty(mLabelOutCase.getOperQty() - 1);
                mLabelOutCase.setQty(mLabelOutCase.getQty() - 1);
                mLabelOutCase.markUpdated();

                BaseAppActivity.labelBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        BaseAppActivity.labelBusiness.updateLabelOutCase(mLabelOutCase);
                        BaseAppActivity.labelBusiness.deleteLabelOutUid(labelOutUid);
                    }
                });


            }
            // The row is removed from the adapter after the database work has finished.
            labelInboundEpcDetailsListAdapter.removeItem(position);
            // notifyDataSetChanged refreshes the whole list so the remaining rows are renumbered
            // after the removal; hideLoadingIndicator closes the indicator opened from the dialog.
            labelInboundEpcDetailsListAdapter.notifyDataSetChanged();
            hideLoadingIndicator();
        }


        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View root) {

        }
    }

    private void onBack() {
        // The screen is closed first, and the parent's scanner is then restarted through
        // initScanPresenter.
        getActivity().onBackPressed();
        if (mLabelBoxEpcFragment != null) {
            mLabelBoxEpcFragment.initScanPresenter();
        }
        if (mLabelOutOrderEpcFragment != null) {
            mLabelOutOrderEpcFragment.initScanPresenter();
        }
    }

    @OnClick(R.id.label_inbound_epc_details_back)
    public void onClick() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Config.setKeyCodeDown sees every key first; when it returns true the key is consumed
        // here and nothing else runs.
        if (Config.setKeyCodeDown(event)) {
            return true;
        }
        // Only the first back press is handled; repeats from a held key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
