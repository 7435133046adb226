/*
 * Lets the user read RFID tags and remove the matching EPC-carrying items of one outbound order
 * from its box. On view creation the list is filled with the order's items that have an EPC. A
 * ScanPresenter is then set up whose read callback highlights the row whose EPC equals a read tag
 * and queues that item in delOutOrderUid. A start/stop toggle flips scanFlag and can be driven by
 * the button, the scan key callback or the F8, F9 and SysRq keys; delete, close and back are
 * refused while scanFlag is true. Delete lowers the operated quantities on the order lines, the
 * order and the box by the queued items, persists them with the item deletions, then clears the
 * queue and reloads the list.
 */
package com.pelsatra.app.out.box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.SecondClickUtils;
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
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出库装箱Rfid读取箱编码成功
 */
@SuppressLint("ValidFragment")
public class OutBoundBoxEpcSuccessFragment extends BaseFragment {

    @BindView(R.id.out_bound_case_rfid_results_title)
    TextView outBoundCaseRfidResultsTitle;

    @BindView(R.id.out_bound_case_rfid_results_layout)
    FrameLayout outBoundCaseRfidResultsLayout;
    /**
     * Created in code and inserted at index 0 of outBoundCaseRfidResultsLayout, so it lies beneath
     * any sibling views that FrameLayout draws later.
     */
    private GridRecyclerView outBoundCaseRfidResultsListView;
    private BaseRecyclerAdapter outBoundCaseRfidResultsLayoutAdapter;
    private ScanPresenter scanPresenter;
    private OutBoundBoxEpcFragment mOutBoundBoxEpcFragment;
    private OutOrder outOrder;
    private OutCase outCase;
    /**
     * True while RFID reading runs; only readOrClose changes it, and delete, close and back all
     * check it.
     */
    private boolean scanFlag; //读取状态

    @BindView(R.id.rfid_layout)
    LinearLayout rfidLayout;

    @BindView(R.id.rfid_began)
    TextView rfidBegan;

    /**
     * Filled in read order by the scan callback; delBoxOutOrderUid uses its size as the quantity
     * to subtract, and both close and delete empty it.
     */
    private List<OutOrderUid> delOutOrderUid = new ArrayList<>(); //记录删除数据

    /**
     * A non-default constructor is what the ValidFragment lint check flags, hence the suppression
     * on the class; the previous fragment is kept so onBack can refresh it.
     */
    public OutBoundBoxEpcSuccessFragment(OutBoundBoxEpcFragment mOutBoundBoxEpcFragment, OutOrder outOrder, OutCase outCase) {
        this.mOutBoundBoxEpcFragment = mOutBoundBoxEpcFragment;
        this.outOrder = outOrder;
        this.outCase = outCase;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_bound_case_rfid_results_layout, container, false);
        // Binding must come before init, which uses rfidLayout and outBoundCaseRfidResultsLayout,
        // and init must come before initData, which fills the adapter init creates.
        ButterKnife.bind(this, view);
        init();
        initData();
        // The presenter is set up after the list exists because its read callback walks the
        // adapter's items.
        initScanPresenter();
        return view;
    }

    /**
     * 初始化操作
     */
    public void init() {
        rfidLayout.setVisibility(View.VISIBLE);
        outBoundCaseRfidResultsListView = new GridRecyclerView(getActivity());
        outBoundCaseRfidResultsLayout.addView(outBoundCaseRfidResultsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A single span with zero margin makes the grid act as a one-column table of result rows.
        outBoundCaseRfidResultsListView.setSpanCount(1);
        outBoundCaseRfidResultsListView.setItemMargin(0);
        outBoundCaseRfidResultsLayoutAdapter = new BaseRecyclerAdapter();
        outBoundCaseRfidResultsListView.setAdapter(outBoundCaseRfidResultsLayoutAdapter);
    }

    private void initData() {
        // Clearing first lets close and delete reuse this method to reload from storage; every new
        // item starts with flag false, so all highlights reset.
        outBoundCaseRfidResultsLayoutAdapter.clear();
        //查询出库单下有epc的uid
        List<OutOrderUid> uids = OutBoundActivity.outBoundBusiness.findOutOrderUidByOutOrderIdAndEpcNoNull(outOrder.getId());
        for (OutOrderUid uid : uids) {
            outBoundCaseRfidResultsLayoutAdapter.addItem(new ResultsListItem(uid, false));
        }
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.deliveryPower);
        // Each tag read reports its EPC here. The first row whose EPC matches is highlighted and
        // its item queued, and a tag matching no row changes nothing. Example: with rows A, B, C
        // and tag B read, row 2 takes the highlight colour and delOutOrderUid becomes [B].
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String rfid) {
                //标记读到的数据为待删除
                int count = outBoundCaseRfidResultsLayoutAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    if (((ResultsListItem) outBoundCaseRfidResultsLayoutAdapter.getItem(i)).outOrderUid.getEpc().equals(rfid)) {
                        ((ResultsListItem) outBoundCaseRfidResultsLayoutAdapter.getItem(i)).flag = true;
                        outBoundCaseRfidResultsLayoutAdapter.notifyDataSetChanged();
                        delOutOrderUid.add(((ResultsListItem) outBoundCaseRfidResultsLayoutAdapter.getItem(i)).outOrderUid);
                        break;
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                readOrClose();
            }
        });
        hideLoadingIndicator();
    }

    @OnClick({R.id.out_bound_case_rfid_results_back, R.id.rfid_close, R.id.rfid_del, R.id.rfid_began})
    public void onClick(View view) {
        // 防止快速点击
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.out_bound_case_rfid_results_back: //返回按钮
                onBack();
                break;
            case R.id.rfid_began: //开始按钮
                readOrClose();
                break;
            case R.id.rfid_del: //删除
                // Delete is refused while reading is on; the toast asks the user to stop reading
                // first.
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    return;
                }
                // delBoxOutOrderUid hides the loading indicator itself once its updates have been
                // handed to outBoundBusiness.
                showLoadingIndicatorlong(new Runnable() {
                    @Override
                    public void run() {
                        delBoxOutOrderUid();
                    }
                }, 200, getString(R.string.default_load_delete));
                break;
            case R.id.rfid_close: //关闭按钮
                if (scanFlag) {
                    showToast(getString(R.string.default_please_read_close));
                    return;
                }
                // Close discards the queue and the highlights: the presenter is reset, the queue
                // emptied and the list reloaded, and nothing is written.
                scanPresenter.initData();
                delOutOrderUid.clear();
                initData();
                break;
        }
    }

    /**
     * 删除箱下面的数据
     */
    private void delBoxOutOrderUid() {
        // Barcodes are collected so each order line can be lowered once by the total number of its
        // queued items.
        List<String> delBarcodes = new ArrayList<>();

        //收集删除数据的条码
        for (OutOrderUid outOrderUid : delOutOrderUid) {
            delBarcodes.add(outOrderUid.getBarcode());
        }
        // 保存结果的Map
        Map<String, Integer> result = new HashMap<>();
        // Counts queued items per barcode; for example, queued barcodes X, X, Y give X→2 and Y→1,
        // so line X drops by 2 and line Y by 1.
        for (String barcode : delBarcodes) {
            Integer count = result.get(barcode);
            if (count == null) {
                count = 1;
            } else {
                count++;
            }
            result.put(barcode, count);
        }
        List<OutOrderLine> updateOutOrderLine = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : result.entrySet()) {
            // 更改订单操作明细
            OutOrderLine outOrderLine = OutBoundActivity.outBoundBusiness.getOutOrderLineByBarcode(outOrder.getId(), entry.getKey());
            // A barcode with no order line is skipped here but still counts toward the order and
            // box totals, which use the full queue size.
            if (outOrderLine != null) {
                outOrderLine.setOperQty(outOrderLine.getOperQty() - entry.getValue());
                outOrderLine.markUpdated();
                updateOutOrderLine.add(outOrderLine);
            }

        }
        //更改出库单操作数量
        outOrder.setOperQty(outOrder.getOperQty() - delOutOrderUid.size());
        // The order and the box are each lowered by one per queued item, so three queued reads
        // subtract 3 from both before markUpdated flags them.
        outOrder.markUpdated();

        //更改装箱操作数量
        outCase.setOperQty(outCase.getOperQty() - delOutOrderUid.size());
        outCase.markUpdated();
        // Persisting runs at once in one transaction, so deleteOutOrderUids is done with the list
        // before it is cleared below.
        OutBoundActivity.outBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                OutBoundActivity.outBoundBusiness.update(outOrder);
                OutBoundActivity.outBoundBusiness.updateOutCase(outCase);
                OutBoundActivity.outBoundBusiness.updateOutOrderLines(updateOutOrderLine);
                OutBoundActivity.outBoundBusiness.deleteOutOrderUids(delOutOrderUid);
            }
        });
        // Afterwards the screen resets as close does: the presenter is reset, the queue emptied
        // and the list reloaded from storage.
        hideLoadingIndicator();
        scanPresenter.initData();
        delOutOrderUid.clear();
        initData();
    }


    /**
     * rfid开始按钮事件
     */
    private void readOrClose() {
        // Each call flips the state, so the same key or button both starts and stops reading; the
        // button's background and label follow the new state.
        scanFlag = !scanFlag;
        if (scanFlag) {
            rfidBegan.setBackground(getResources().getDrawable(R.drawable.button_reset_sharp));
            rfidBegan.setText(getString(R.string.default_read_stop_btn));
            scanPresenter.startReadRfid(this);
        } else {
            rfidBegan.setBackground(getResources().getDrawable(R.drawable.button_common));
            rfidBegan.setText(getString(R.string.default_read_start_btn));
            scanPresenter.stopReadRfid();
        }
    }

    /**
     * 返回上一个
     */
    private void onBack() {
        // Leaving is refused while reading. Otherwise the previous fragment reloads its data and
        // sets up its scan presenter again before the back press is issued.
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            mOutBoundBoxEpcFragment.initData();
            mOutBoundBoxEpcFragment.initScanPresenter();
            getActivity().onBackPressed();
        }
    }

    /**
     * One table row per item; flag marks a row as read for deletion and chooses its background
     * colour.
     */
    public class ResultsListItem extends AbsAdapterItem {
        OutOrderUid outOrderUid;
        public boolean flag;

        public ResultsListItem(OutOrderUid outOrderUid, boolean flag) {
            this.outOrderUid = outOrderUid;
            this.flag = flag;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.scann_results_tablerow_layout, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TableRow tableRow = (TableRow) view.findViewById(R.id.table_results);
            TextView tableId = (TextView) view.findViewById(R.id.results_id);
            TextView tableSku = (TextView) view.findViewById(R.id.results_sku);
            TextView tableEpc = (TextView) view.findViewById(R.id.results_epc);
            TextView tableState = (TextView) view.findViewById(R.id.results_state);

            // The row number is the adapter position plus one, so the first row shows 1.
            tableId.setText(String.valueOf(position + 1));
            tableSku.setText(outOrderUid.getBarcode());
            tableEpc.setText(outOrderUid.getEpc());
            tableState.setText(String.valueOf(outOrderUid.getOperQty()));

            if (flag) {
                tableRow.setBackgroundColor(getResources().getColor(R.color.goods_delivery_title_bg));
            } else {
                tableRow.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // F9, SysRq and F8 toggle reading only on their first key-down; held keys repeat with a
        // nonzero count and fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_F9 || keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == KeyEvent.KEYCODE_F8) {
            if (event.getRepeatCount() == 0) {
                readOrClose();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
