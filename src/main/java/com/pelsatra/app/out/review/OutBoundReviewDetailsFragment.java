/*
 * Shows one order's lines for review with totals, and lets the user reset the order, open the SKU
 * or RFID review screens, or mark the order completed. Each of the two constructors records one
 * parent screen and the order. onCreateView binds the views and keeps this fragment for the child
 * screens, then init() sets the header and adapter before initData() loads lines and totals. Going
 * back calls initData() on whichever parent was set. The reset and complete dialogs change the
 * order and then rerun initData() after a 200 ms loading indicator.
 */
package com.pelsatra.app.out.review;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.out.details.OutBoundOrderFragment;
import com.pelsatra.app.out.order_box.OutBoundOrderBoxFragment;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OutBoundReviewDetailsFragment extends BaseFragment{
    /**
     * Only the order-fragment constructor sets this; only the box constructor sets
     * outBoundOrderBoxFragment. onBack null-checks both.
     */
    OutBoundOrderFragment mOutBoundOrderFragment;
    @BindView(R.id.out_bound_review_code)
    TextView outBoundReviewCode;
    @BindView(R.id.out_bound_review_state)
    TextView outBoundReviewState;
    @BindView(R.id.out_bound_review_all_num)
    TextView outBoundReviewAllNum;
    @BindView(R.id.out_bound_review_list)
    ListView outBoundReviewList;
    @BindView(R.id.out_bound_review_success)
    TextView outBoundReviewSuccess;
    /**
     * The same OutOrder object is passed to the child screens and is changed in place by the reset
     * and complete actions.
     */
    OutOrder outOrder;
    @BindView(R.id.out_bound_review)
    LinearLayout outBoundReview;
     private OutBoundReviewDetailsFragment mOutBoundReviewDetailsFragment=null;
    private OutBoundReviewDetailsAdapter mAdapter;
    private List<OutOrderLine> mList = new ArrayList<>();
    OutBoundOrderBoxFragment outBoundOrderBoxFragment;
    /**
     * Totals saved by initData() so the success dialog can build its message without querying
     * again.
     */
    private int  allOrderQty=0;
    private int  allOrderOperQty=0;
    public IScanService scanService = ScanServiceControl.getScanService();
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_review_layout, container,false);
        ButterKnife.bind(this, view);
        // Kept so onClick can hand this fragment to the SKU and RFID screens.
        mOutBoundReviewDetailsFragment = this;
        init();
        initData();
        return view;
    }
    public OutBoundReviewDetailsFragment(OutBoundOrderFragment outBoundOrderFragment, OutOrder outOrder) {
        this.mOutBoundOrderFragment = outBoundOrderFragment;
        this.outOrder = outOrder;
    }

    private void init() {
        outBoundReviewCode.setText(outOrder.getOrderName());
        outBoundReviewState.setText(outOrder.getStatus());
        mAdapter = new OutBoundReviewDetailsAdapter(getActivity(), mList);
        outBoundReviewList.setAdapter(mAdapter);
    }
    public OutBoundReviewDetailsFragment(OutBoundOrderBoxFragment outBoundOrderBoxFragment, OutOrder outOrder) {
        this.outBoundOrderBoxFragment = outBoundOrderBoxFragment;
        this.outOrder = outOrder;
    }

	public void initData() {
        int allOperQty=0;
        // The totals are zeroed before each load so that a reload does not add onto earlier
        // values.
        allOrderQty = 0;
        allOrderOperQty = 0;
        mList.clear();
        mAdapter.clearAll();
        List<OutOrderLine> outOrderLines;

        outOrderLines=BaseAppActivity.outBoundBusiness.findOutOrderLinesByOrderId(outOrder.getId());

        int allQty=0;
        // The list is filled and the adapter notified only when lines were found.
        if(outOrderLines!=null&&outOrderLines.size()>0){
            mList.addAll(outOrderLines);
            mAdapter.notifyDataSetChanged();

        }
        for(OutOrderLine line:outOrderLines){
            allOperQty += line.getOperQty();
            if(line.getQty()>0){
            allQty += line.getQty();
            }
        }
        outBoundReviewAllNum.setText(allQty + " / " + allOperQty );
        allOrderQty= allQty;
        allOrderOperQty=allOperQty;
        // A completed order hides the action bar and the success button. The status is compared
        // with the localized resource text, and nothing in this class shows the two views again.
        if (outOrder.getStatus().equals(getString(R.string.default_order_status_completed))) {
            outBoundReview.setVisibility(View.GONE);
            outBoundReviewSuccess.setVisibility(View.GONE);

        }
        // Ends the indicator started by the dialogs' delayed reload; it is also called after the
        // first load.
        hideLoadingIndicator();
    }
    /**
     * The screen is left first and the parent refreshed afterwards, so the parent list shows any
     * reset or completion.
     */
    private void onBack() {
        getActivity().onBackPressed();
        if(outBoundOrderBoxFragment!=null) outBoundOrderBoxFragment.initData();
        if(mOutBoundOrderFragment!=null)mOutBoundOrderFragment.initData();

    }

    @OnClick({R.id.out_bound_review_back, R.id.out_bound_review_reset, R.id.out_bound_review_sku, R.id.out_bound_review_epc, R.id.out_bound_review_success})
    public void onClick(View view) {
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.out_bound_review_back:
                    onBack();
                    break;
                case R.id.out_bound_review_reset:
                    // Reset needs confirmation; Cancel only closes the dialog.
                    Config.showDiaLog(getActivity(),getString(R.string.default_dialog_reset),getString(R.string.confirm),getString(R.string.cancel),new Config.DiaLogCallback(){

                        @Override
                        public void onDiaLogAffirm(AlertDialog dialog) {
                            // The reset runs at once in one transaction and is done before the
                            // success toast. The reload then runs after a fixed 200 ms delay under
                            // the loading indicator.
                            BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                                @Override
                                public void run() {
                                    BaseAppActivity.outBoundBusiness
                                            .resetOutOrder(outOrder);
                                }
                            });
                            showToast(getString(R.string.default_load_reset_success));
                            showLoadingIndicatorlong(new Runnable() {
                                @Override
                                public void run() {
                                    // operQty is zeroed on the in-memory order before the lines
                                    // and totals are reloaded.
                                    outOrder.setOperQty(0);
                                    initData();
                                }
                            }, 200, getString(R.string.default_load_loading));
                            dialog.dismiss();
                        }
                        @Override
                        public void onDiaLogCancel(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                    });
                    break;
                case R.id.out_bound_review_sku:
                    // The SKU screen receives this fragment and the same outOrder object; the RFID
                    // screen below does too.
                    add(getActivity(), new OutBoundReviewSkuFragment(mOutBoundReviewDetailsFragment, outOrder), true);
                    break;
                case R.id.out_bound_review_epc:
                    add(getActivity(), new OutBoundReviewRFIDFragment(mOutBoundReviewDetailsFragment, outOrder), true);
                    break;
                case R.id.out_bound_review_success:
                    // With totals 10 and 10, the message contains both numbers and text_3. When
                    // they differ, for example 10 and 7, the operated count is left out and text_4
                    // is appended instead.
                    String dialogMessage = getString(R.string.default_text_order_num)+allOrderQty+getString(R.string.default_text_operating_num)+allOrderOperQty+getString(R.string.out_bound_review_details_text_3);
                    if(allOrderQty!=allOrderOperQty){
                        dialogMessage= getString(R.string.default_text_order_num)+allOrderQty+getString(R.string.default_text_operating_num)+getString(R.string.out_bound_review_details_text_4);
                    }
                    Config.showDiaLog(getActivity(), dialogMessage,
                            new Config.DiaLogCallback() {
                                @Override
                                public void onDiaLogAffirm(AlertDialog dialog) {
                                    // The status is set in memory at once so initData() sees it as
                                    // completed, and the database update then runs at once too.
                                    outOrder.setStatus(getString(R.string.default_order_status_completed));
                                    outOrder.markUpdated();
                                    BaseAppActivity.outBoundBusiness.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            BaseAppActivity.outBoundBusiness.update(outOrder);
                                        }
                                    });
                                    showToast(getString(R.string.out_bound_review_details_text_4));
                                    showLoadingIndicatorlong(new Runnable() {
                                        @Override
                                        public void run() {
                                            initData();
                                        }
                                    }, 200, getString(R.string.default_load_loading));
                                    dialog.dismiss();
                                }
                                @Override
                                public void onDiaLogCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                     break;

            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // scan trigger keys stop the barcode scan
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ || event.getKeyCode() == KeyEvent.KEYCODE_F8) && event.getRepeatCount() == 0) {
            scanService.stopScanBarcode();

        } else {
            // The Back key is routed through onBack so the parent list gets refreshed, and the key
            // is consumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBack();
                return true;
            }
            // Enter without repeat is consumed; any other key goes to BaseFragment.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
