/*
 * Shows the per-EPC results passed in by a parent inbound scanning screen as a single-column list,
 * and lets the operator accept a flagged tag into the order by matching its barcode. Rows come
 * from allMap. initData sorts them into status buckets and ResultsListItem draws each one. A tap
 * opens an EPC finder and a long press starts the match. The match runs matchSku,
 * enableUniqueCode, optionally selectData, then checkSkuByEpc, StrCodeEpc and addStrCodeEpc, and
 * each step stops with an error dialog when its check fails. On confirmation the order, case and
 * lines are saved in the background, the row moves from the parent's error total to its success
 * total, and leaving the screen calls initScanPresenter on whichever parent opened it.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.inbound.InBoundActivity;
import com.pelsatra.app.inbound.box.InBoundCaseEpcMIXFragment;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.InOrder;
import com.pelsatra.persistence.entity.InOrderLine;
import com.pelsatra.persistence.entity.InOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is only built through constructors that take arguments, which the ValidFragment
 * lint check reports, so that check is suppressed here.
 */
@SuppressLint("ValidFragment")
public class InBoundOrderStrCodeEpcDetailsFragment extends BaseFragment {


    /**
     * Host frame for the list; the list view itself is created in code by init and added to this
     * frame rather than bound from the layout.
     */
    @BindView(R.id.out_bound_case_rfid_results_layout)
    FrameLayout outBoundCaseRfidResultsLayout;
    @BindView(R.id.out_bound_case_rfid_results_title)
    TextView outBoundCaseRfidResultsTitle;
    /**
     * Created in init, so it is null until onCreateView has run; initData, onBindView's row
     * removal and addStrCodeEpc all rely on it.
     */
    private BaseRecyclerAdapter outBoundCaseRfidResultsLayoutAdapter;
    private GridRecyclerView outBoundCaseRfidResultsListView;

    /**
     * Each map must hold non-null "barcode", "epc" and "status" values, because the row binding
     * and matchSku call toString on them directly; a successfully matched map is removed from this
     * list.
     */
    List<Map> allMap;
    /**
     * Order being received; its id keys every lookup and save in the match flow, and its operQty
     * is bumped once per accepted tag.
     */
    private InOrder inOrder;
    /**
     * Set only by the case constructor; otherwise it stays null until StrCodeEpc fills it with the
     * order's first case.
     */
    private InCase inCase;
    /**
     * Each constructor sets exactly one of these three parent references, and the others stay
     * null; addStrCodeEpc and onBack act on whichever one is set.
     */
    private InBoundOrderEpcMIXFragment mInBoundOrderEpcMIXFragment = null;
    private InBoundCaseEpcMIXFragment mInBoundCaseEpcMIXFragment = null;
    private InBoundOrderStrCodeMixEpcFragment mInBoundOrderStrCodeMixEpcFragment = null;
    /**
     * New order lines created in this fragment's lifetime; it is never cleared, so every
     * confirmation passes all lines created so far to the save call.
     */
    private List<InOrderLine> inOrderLineList = new ArrayList<>();

    /**
     * Opened from the order-level MIX screen; inCase stays null here and is resolved later from
     * the order.
     */
    public InBoundOrderStrCodeEpcDetailsFragment(List<Map> allMap, InOrder inOrder, InBoundOrderEpcMIXFragment mInBoundOrderEpcMIXFragment) {
        this.allMap = allMap;
        this.inOrder = inOrder;
        this.mInBoundOrderEpcMIXFragment = mInBoundOrderEpcMIXFragment;
    }

    /**
     * Constructor for opening from the StrCode MIX order screen, like the order screen one.
     */
    public InBoundOrderStrCodeEpcDetailsFragment(List<Map> allMap, InOrder inOrder, InBoundOrderStrCodeMixEpcFragment mInBoundOrderStrCodeMixEpcFragment) {
        this.allMap = allMap;
        this.inOrder = inOrder;
        this.mInBoundOrderStrCodeMixEpcFragment = mInBoundOrderStrCodeMixEpcFragment;
    }

    /**
     * Opened from the case-level MIX screen, so the case is known up front and StrCodeEpc skips
     * looking it up.
     */
    public InBoundOrderStrCodeEpcDetailsFragment(List<Map> allMap, InOrder inOrder, InCase inCase, InBoundCaseEpcMIXFragment mInBoundCaseEpcMIXFragment) {
        this.allMap = allMap;
        this.inOrder = inOrder;
        this.inCase = inCase;
        this.mInBoundCaseEpcMIXFragment = mInBoundCaseEpcMIXFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.out_bound_case_rfid_results_layout, container, false);
        ButterKnife.bind(this, contextView);
        // Stored before the list is filled so that row click handlers can hand this fragment to
        // FindEpcFragment.
        instance = this;
        // init must run first because initData clears and fills the adapter that init creates.
        init();
        initData();
        return contextView;
    }

    private void init() {
        // The list is built in code inside the bound frame; this runs on every view creation, so
        // each new view gets its own list and adapter.
        outBoundCaseRfidResultsListView = new GridRecyclerView(getActivity());
        // Inserted at child index 0, so it sits beneath any other children the frame layout
        // already has.
        outBoundCaseRfidResultsLayout.addView(outBoundCaseRfidResultsListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One span makes the grid a plain single-column list, one row per EPC.
        outBoundCaseRfidResultsListView.setSpanCount(1);
        outBoundCaseRfidResultsListView.setItemMargin(0);
        outBoundCaseRfidResultsLayoutAdapter = new BaseRecyclerAdapter();
        outBoundCaseRfidResultsListView.setAdapter(outBoundCaseRfidResultsLayoutAdapter);
        outBoundCaseRfidResultsListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the list still scrolls and rows
                // still receive clicks and long presses.
                return false;
            }
        });
    }

    /**
     * Self-reference set in onCreateView and passed to FindEpcFragment from the row click
     * listener.
     */
    InBoundOrderStrCodeEpcDetailsFragment instance;

    /**
     * One list row per result map; it reads the outer fragment's activity and handlers, so it is
     * an inner class rather than a static one.
     */
    public class ResultsListItem extends AbsAdapterItem {
        Map data;

        public ResultsListItem(Map data) {
            this.data = data;
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // Inflated without a parent, so root layout params from the row layout are not applied
            // against the list.
            View contentView = View.inflate(getActivity(), R.layout.scann_results_tablerow_layout, null);
            return contentView;
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view) {

        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position) {
            TextView id = (TextView) view.findViewById(R.id.results_id);
            TextView barcode = (TextView) view.findViewById(R.id.results_sku);
            TextView epc = (TextView) view.findViewById(R.id.results_epc);
            TextView state = (TextView) view.findViewById(R.id.results_state);

            // The serial number is the adapter position plus one, so the first row shows 1; it
            // follows the order initData gives the buckets.
            id.setText(String.valueOf(position + 1));
            barcode.setText(data.get("barcode").toString());
            epc.setText(data.get("epc").toString());
            state.setText(data.get("status").toString());
            // Only the exact normal-status text draws the row in black; every other status,
            // including ones initData put in the normal bucket, is drawn in red.
            if (data.get("status").toString().equals("正常")) {
                id.setTextColor(Color.BLACK);
                epc.setTextColor(Color.BLACK);
                barcode.setTextColor(Color.BLACK);
                state.setTextColor(Color.BLACK);
            } else {
                id.setTextColor(Color.RED);
                epc.setTextColor(Color.RED);
                barcode.setTextColor(Color.RED);
                state.setTextColor(Color.RED);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the EPC finder for this row's tag and passes this fragment along to
                    // it.
                    add(getActivity(), new FindEpcFragment(data.get("epc").toString(),instance), true);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Long press starts the manual barcode match for this row. Returning true
                    // consumes the long press so the normal click handling does not also run.
                    matchSku(data, position);
                    return true;
                }
            });

        }

    }

    /**
     * Shows the match dialog for one row, with its barcode and EPC, and an input field that the
     * hardware scanner or the keyboard can fill; positon is the row's adapter position and is
     * carried through to the final removal.
     */
    private void matchSku(Map map, int positon) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        View dialogViews = getActivity().getLayoutInflater().inflate(R.layout.in_out_bound_epc_strcode_dialog_layout, null);
        TextView mTvSetnumOk = (TextView) dialogViews.findViewById(R.id.in_out_bound_strcode_setnum_ok);
        TextView mTvSetnumBack = (TextView) dialogViews.findViewById(R.id.in_out_bound_strcode_setnum_back);
        TextView mTvSkuTag = (TextView) dialogViews.findViewById(R.id.in_out_bound_strcode_sku);
        TextView mTvEpcTag = (TextView) dialogViews.findViewById(R.id.in_out_bound_strcode_epc);
        EditText mEditText = (EditText) dialogViews.findViewById(R.id.in_out_bound_strcode_edit);

        dialog.setView(dialogViews);

        mTvSkuTag.setText("条码: " + map.get("barcode").toString());
        mTvEpcTag.setText("EPC: " + map.get("epc").toString());

        // A fresh scanner presenter is created for each dialog. Its listener is removed only by
        // the back button, not by the confirm button.
        final ScanPresenter scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
                                      @Override
                                      public void OnFinish(String barcode) {
                                          // A completed scan overwrites whatever was typed and
                                          // plays the success sound.
                                          mEditText.setText(barcode);
                                          PlaySoundPoolUtils.play(1);
                                      }
                                  }, new OnScanKeyDownListeren() {
                                      @Override
                                      public void onKeyDown(int keyCode) {
                                          // A scan key press while the dialog is open starts a
                                          // barcode read; its result arrives through OnFinish
                                          // above.
                                          scanPresenter.startScanBarcode();
                                      }
                                  }
        );
        // The buttons live in the custom view rather than being dialog buttons, so their listeners
        // are attached after show to get the dialog instance they dismiss.
        AlertDialog show = dialog.show();
        mTvSetnumOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matching is only allowed for rows whose status is not the normal text; a normal
                // row shows an error instead.
                if (!map.get("status").toString().equals("正常")) {
                    // The input is upper-cased and trimmed, so " ab12 " becomes "AB12", and it is
                    // written back so the field shows what is actually queried.
                    String barcode = mEditText.getText().toString().toUpperCase().trim();
                    mEditText.setText(barcode);
                    enableUniqueCode(barcode, map, positon);
                } else {
                    alertDialogError("该项为正常条码");
                }
                // The dialog closes whether the match was started or refused.
                show.dismiss();
            }
        });

        mTvSetnumBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanPresenter.removeListener();
                show.dismiss();
            }
        });
    }

    /**
     * Asks the server which barcodes the entered code maps to. Several results open a picker,
     * exactly one goes straight to checkSkuByEpc, and none or a null list plays the error sound
     * and shows a barcode error.
     */
    private void enableUniqueCode(String barcode, Map map, int postion) {
        startProgressDialog("条码查询中....");
        BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(barcode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) response;
                if (mutiBracodeFindBracodeResponse.getData() != null && mutiBracodeFindBracodeResponse.getData().size() > 0) {
                    if (mutiBracodeFindBracodeResponse.getData().size() > 1) {
                        selectData(mutiBracodeFindBracodeResponse.getData(), map, postion);
                    } else {
                        checkSkuByEpc(mutiBracodeFindBracodeResponse.getData().get(0).getBarcode(), map, postion);
                    }
                } else {
                    PlaySoundPoolUtils.playErrorSound();
                    alertDialogError("条码出错");
                }
                // The progress dialog is stopped after the branch has run, on success, on a
                // not-found result and on a multiple-result result alike.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                // The error callback's payload is cast to the same response type to read its error
                // message.
                MutiBracodeFindBracodeResponse mutiBracodeFindBracodeResponse = (MutiBracodeFindBracodeResponse) response;
                alertDialogError(mutiBracodeFindBracodeResponse.getError());
                stopProgressDialog(null);
            }
        });


    }

    /**
     * Lists the candidate barcodes from enableUniqueCode; picking one continues the match with
     * that barcode, while the dismiss button ends the flow with nothing changed.
     */
    private void selectData(List<MutiBracodeFindBracodeResponse.DataBean> data, Map map, int postion) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        View dialogViews = getActivity().getLayoutInflater().inflate(R.layout.find_law_dialog_list_layout, null);
        dialog.setView(dialogViews);

        ListView mLawDialogList = (ListView) dialogViews.findViewById(R.id.find_law_dialog_list);

        TextView mLawDialogTitle = (TextView) dialogViews.findViewById(R.id.find_law_dialog_title);
        Button mLawDialogDimss = (Button) dialogViews.findViewById(R.id.find_law_dialog_dimss);
        DialogListTextAdapter mDialogListTextAdapter = new DialogListTextAdapter(getActivity(), data);
        mLawDialogList.setAdapter(mDialogListTextAdapter);
        AlertDialog show = dialog.show();
        mLawDialogDimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        mLawDialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(position);
                String selectBrcode = dataBean.getBarcode();
                // The picked candidate's barcode, not the text typed in matchSku, is what gets
                // compared against the row.
                checkSkuByEpc(selectBrcode, map, postion);
                show.dismiss();
            }
        });
    }

    /**
     * Continues only if the resolved barcode equals the row's own barcode and the order's
     * isOvercharge flag is exactly "1". For example, a row with barcode "A1" matched to "A1" on an
     * order with flag "1" proceeds; flag "0" or a different barcode shows an error and plays the
     * error sound.
     */
    private void checkSkuByEpc(String barcode, Map map, int postion) {
        if (map.get("barcode").toString().equals(barcode)) {
            if (inOrder.getIsOvercharge().equals("1")) {
                StrCodeEpc(map, postion);
            } else {
                InBoundOrderStrCodeEpcDetailsFragment.this.alertDialogError("该单拒绝超收，串收失败!");
                PlaySoundPoolUtils.playErrorSound();
            }
        } else {
            InBoundOrderStrCodeEpcDetailsFragment.this.alertDialogError("扫描条码与绑定条码不一致");
            PlaySoundPoolUtils.playErrorSound();
        }
    }

    /**
     * Looks the row's EPC up on the server and accepts it only if the returned product code
     * appears on one of the order's lines; otherwise it shows an error. A null or empty response
     * shows nothing and only stops the progress dialog.
     */
    private void StrCodeEpc(Map map, int postion) {
        startProgressDialog("查询中...");
        // When no case was given, the order's first stored case is used; the order must already
        // have at least one case here, because get(0) is called without a check.
        if (inCase == null) {
            List<InCase> allInCase = InBoundActivity.inBoundBusiness.findAllInCase(inOrder.getId());
            inCase = allInCase.get(0);
        }
        // The tag check takes a list, so the single EPC is wrapped in one.
        List<String> epcs = new ArrayList<>();
        epcs.add(map.get("epc").toString());
        BaseAppActivity.requestManager.checkSkuTag(epcs, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) response;
                if (checkSkuTagResponse != null && checkSkuTagResponse.getData() != null && checkSkuTagResponse.getData().size() > 0) {
                    List<CheckSkuTagResponse.DataBean> data = checkSkuTagResponse.getData();
                    // Only the first returned entry is used, since exactly one EPC was sent.
                    CheckSkuTagResponse.DataBean dataBean = data.get(0);
                    boolean isProductCode = false;
                    List<InOrderLine> allInOrderLines = InBoundActivity.inBoundBusiness.findAllInOrderLines(inOrder.getId());
                    // Matching is by product code, not barcode, so a tag whose barcode is not yet
                    // on the order can still be accepted if its product code is.
                    for (InOrderLine mInOrderLine : allInOrderLines) {
                        if (mInOrderLine.getProductCode().equals(dataBean.getProductCode())) {
                            isProductCode = true;
                            break;
                        }
                    }
                    if (isProductCode) {
                        addStrCodeEpc(dataBean, postion, map, allInOrderLines);
                    } else {
                        alertDialogError("该款号不在该单据内,不支持串收!");
                        PlaySoundPoolUtils.playErrorSound();
                    }
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                CheckSkuTagResponse checkSkuTagResponse = (CheckSkuTagResponse) response;
                alertDialogError(checkSkuTagResponse.getError());
                stopProgressDialog(null);
            }
        });
    }


    /**
     * Asks for confirmation and, on confirm, records the tag against the order. A line with the
     * same barcode has its operQty raised by one; otherwise a new line is created. A uid record is
     * built for the tag, the case and order counts are bumped, and the list and parent totals are
     * updated.
     */
    private void addStrCodeEpc(CheckSkuTagResponse.DataBean dataBean, int postion, Map map, List<InOrderLine> allInOrderLines) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("提示");
        dialog.setMessage("符合串码签收规则，是否签收?");

        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Tracks whether an existing line absorbed the tag, so a second line with the same
                // barcode is not created.
                boolean isAddInOrderLine = false;
                for (InOrderLine inOrderLine : allInOrderLines) {
                    if (inOrderLine.getBarcode().equals(dataBean.getBarcode())) {
                        // An existing line at operQty 3 becomes 4; the change is saved through
                        // updateInOrderLines with the whole list below.
                        inOrderLine.setOperQty(inOrderLine.getOperQty() + 1);
                        isAddInOrderLine = true;
                        break;
                    }
                }

                // The barcode is not on the order yet, so a new line is created under the current
                // case, keeping the server's unique-code flag as "1" or "0".
                if (!isAddInOrderLine) {
                    InOrderLine inOrderLine = new InOrderLine();
                    inOrderLine.setInOrderId(inOrder.getId());
                    inOrderLine.setSkuName(dataBean.getSkuName());
                    inOrderLine.setInCaseId(inCase.getId());
                    inOrderLine.setBarcode(dataBean.getBarcode());
                    inOrderLine.setProductCode(dataBean.getProductCode());
                    if (dataBean.isEnableUniqueCode()) {
                        inOrderLine.setEnableUniqueCode("1");
                    } else {
                        inOrderLine.setEnableUniqueCode("0");
                    }
                    // Planned quantity 0 with operated quantity 1 marks the line as received
                    // beyond what the order listed.
                    inOrderLine.setQty(0);
                    inOrderLine.setOperQty(1);
                    inOrderLineList.add(inOrderLine);
                }

                InOrderUid mInOrderUid = new InOrderUid();
                mInOrderUid.setInOrderId(inOrder.getId());
                mInOrderUid.setSkuName(dataBean.getSkuName());
                mInOrderUid.setSkuId(dataBean.getSkuId());
                mInOrderUid.setInCaseId(inCase.getId());
                mInOrderUid.setBarcode(dataBean.getBarcode());
                // The EPC stored is the server's tag value from the check response, not the text
                // in the row map.
                mInOrderUid.setEpc(dataBean.getTagValue());
                mInOrderUid.setProductCode(dataBean.getProductCode());
                mInOrderUid.setIsError("0");
                mInOrderUid.setIsUpload("0");
                if (dataBean.isEnableUniqueCode()) {
                    mInOrderUid.setEnableUniqueCode("1");
                } else {
                    mInOrderUid.setEnableUniqueCode("0");
                }
                mInOrderUid.setQty(1);
                mInOrderUid.setOperQty(1);
                // Case and order totals rise by one each, for example from 10 to 11, and are
                // marked updated before the background save.
                inCase.setOperQty(inCase.getOperQty() + 1);
                inCase.markUpdated();
                inOrder.setOperQty(inOrder.getOperQty() + 1);
                inOrder.markUpdated();

                // Saving and the parent bookkeeping run through inBoundBusiness.execute, while the
                // list changes below run right away without waiting for it.
                InBoundActivity.inBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        InBoundActivity.inBoundBusiness.saveInOrderUid(mInOrderUid);
                        // The whole accumulated inOrderLineList is passed here, including lines
                        // created by earlier confirmations in this fragment.
                        InBoundActivity.inBoundBusiness.saveInBoundInOrderLines(inOrderLineList);
                        InBoundActivity.inBoundBusiness.updateInOrder(inOrder);
                        InBoundActivity.inBoundBusiness.updateInCase(inCase);
                        InBoundActivity.inBoundBusiness.updateInOrderLines(allInOrderLines);

                        // Only one of the parent fragments is set, depending on which
                        // constructor was used. Moving the item from error to success keeps the
                        // parent's errorNum and success totals in step with its allMap.
                        if (mInBoundCaseEpcMIXFragment != null) {
                            // Moves one item from the parent's error count to its success count
                            // and drops the same map from the parent's list, so its totals match
                            // its remaining entries.
                            mInBoundCaseEpcMIXFragment.errorNum -= 1;
                            mInBoundCaseEpcMIXFragment.success += 1;
                            mInBoundCaseEpcMIXFragment.allMap.remove(map);
                        }
                        if (mInBoundOrderEpcMIXFragment != null) {
                            mInBoundOrderEpcMIXFragment.errorNum -= 1;
                            mInBoundOrderEpcMIXFragment.success += 1;
                            mInBoundOrderEpcMIXFragment.allMap.remove(map);
                        }
                        if (mInBoundOrderStrCodeMixEpcFragment != null) {
                            mInBoundOrderStrCodeMixEpcFragment.errorNum -= 1;
                            mInBoundOrderStrCodeMixEpcFragment.success += 1;
                            mInBoundOrderStrCodeMixEpcFragment.allMap.remove(map);
                        }
                    }
                });
                // Removes the row at the position captured when the row was bound, then redraws
                // the list.
                outBoundCaseRfidResultsLayoutAdapter.removeItem(postion);
                outBoundCaseRfidResultsLayoutAdapter.notifyDataSetChanged();
                // The map is also dropped from this fragment's list, so a later initData call does
                // not bring the row back.
                allMap.remove(map);

                PlaySoundPoolUtils.play(1);
            }
        });

        // Cancelling only closes the dialog; nothing has been changed at that point.
        dialog.setNegativeButton("取消", null);

        dialog.show();
    }

    /**
     * Rebuilds the list from allMap, grouped by status. The groups are shown in this order:
     * no-regulation, repeat, the shared bucket for statuses 6 and 4, normal, take-more, reset,
     * unmate, take-less, unsaleable. Within a group, the allMap order is kept.
     */
    public void initData() {
        List<Map> mNormal = new ArrayList<>();
        List<Map> mReset = new ArrayList<>();
        List<Map> mRepeat = new ArrayList<>();
        List<Map> mOther = new ArrayList<>();
        List<Map> mUnsaleAble = new ArrayList<>();
        List<Map> mUnmate = new ArrayList<>();
        List<Map> mTakeLess = new ArrayList<>();
        List<Map> mTakeMore = new ArrayList<>();
        List<Map> mNoRegulation = new ArrayList<>();


        // Clearing first means that calling this again replaces the rows instead of appending
        // duplicates.
        outBoundCaseRfidResultsLayoutAdapter.clear();

        // Each status is compared with a string resource in a fixed order, and the first match
        // decides the bucket.
        for (Map listItem : allMap) {
            if (listItem.get("status").equals(getString(R.string.default_label_status_tv_2))) {
                mReset.add(listItem);
            } else if (listItem.get("status").equals(getString(R.string.default_label_status_tv_3))) {
                mRepeat.add(listItem);
            } else if (listItem.get("status").equals(getString(R.string.default_label_status_tv_6))) {
                mOther.add(listItem);
            } else if (listItem.get("status").equals(getString(R.string.default_label_status_tv_4))) {
                mOther.add(listItem);
            } else if (listItem.get("status").equals(getString(R.string.default_label_status_tv_1))) {
                mNormal.add(listItem);
            } else if (listItem.get("status").equals(getString(R.string.default_label_status_tv_5))) {
                mNoRegulation.add(listItem);
            } else if (listItem.get("status").equals(getString(R.string.default_label_status_tv_9))) {
                mTakeMore.add(listItem);
            } else if (listItem.get("status").equals(getString(R.string.default_label_status_tv_6))) {
                mUnmate.add(listItem);
            } else if (listItem.get("status").equals(getString(R.string.default_label_status_tv_7))) {
                mTakeLess.add(listItem);
            } else if (listItem.get("status").equals(getString(R.string.default_label_status_tv_8))) {
                mUnsaleAble.add(listItem);
            } else {
                mNormal.add(listItem);
            }
        }
        // Each bucket is appended in turn, which fixes the on-screen order and so the serial
        // numbers shown by onBindView.
        for (int i = 0; i < mNoRegulation.size(); i++) {
            ResultsListItem mResultsListItem = new ResultsListItem(mNoRegulation.get(i));
            outBoundCaseRfidResultsLayoutAdapter.addItem(mResultsListItem);
        }

        for (int i = 0; i < mRepeat.size(); i++) {
            ResultsListItem mResultsListItem = new ResultsListItem(mRepeat.get(i));
            outBoundCaseRfidResultsLayoutAdapter.addItem(mResultsListItem);
        }

        for (int i = 0; i < mOther.size(); i++) {
            ResultsListItem mResultsListItem = new ResultsListItem(mOther.get(i));
            outBoundCaseRfidResultsLayoutAdapter.addItem(mResultsListItem);
        }

        for (int i = 0; i < mNormal.size(); i++) {
            ResultsListItem mResultsListItem = new ResultsListItem(mNormal.get(i));
            outBoundCaseRfidResultsLayoutAdapter.addItem(mResultsListItem);
        }

        for (int i = 0; i < mTakeMore.size(); i++) {
            ResultsListItem mResultsListItem = new ResultsListItem(mTakeMore.get(i));
            outBoundCaseRfidResultsLayoutAdapter.addItem(mResultsListItem);
        }

        for (int i = 0; i < mReset.size(); i++) {
            ResultsListItem mResultsListItem = new ResultsListItem(mReset.get(i));
            outBoundCaseRfidResultsLayoutAdapter.addItem(mResultsListItem);
        }

        for (int i = 0; i < mUnmate.size(); i++) {
            ResultsListItem mResultsListItem = new ResultsListItem(mUnmate.get(i));
            outBoundCaseRfidResultsLayoutAdapter.addItem(mResultsListItem);
        }

        for (int i = 0; i < mTakeLess.size(); i++) {
            ResultsListItem mResultsListItem = new ResultsListItem(mTakeLess.get(i));
            outBoundCaseRfidResultsLayoutAdapter.addItem(mResultsListItem);
        }

        for (int i = 0; i < mUnsaleAble.size(); i++) {
            ResultsListItem mResultsListItem = new ResultsListItem(mUnsaleAble.get(i));
            outBoundCaseRfidResultsLayoutAdapter.addItem(mResultsListItem);
        }

    }


    /**
     * The title bar's left view acts as the back control.
     */
    @OnClick(R.id.out_bound_case_rfid_results_left_view)
    public void onClick() {
        onBack();
    }

    /**
     * Calls initScanPresenter on whichever parent was passed in, then pops this screen through the
     * activity's back handling.
     */
    private void onBack() {
        if (mInBoundOrderEpcMIXFragment != null)
            mInBoundOrderEpcMIXFragment.initScanPresenter();
        if (mInBoundCaseEpcMIXFragment != null)
            mInBoundCaseEpcMIXFragment.initScanPresenter();
        if (mInBoundOrderStrCodeMixEpcFragment != null)
            mInBoundOrderStrCodeMixEpcFragment.initScanPresenter();
        // The parent calls above come first, so they run before this screen is popped.
        getActivity().onBackPressed();
    }

    /**
     * Key handling for this screen: first the shared scanner-key check, then the back key, and
     * anything else goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the shared config reports the key as handled, the event is consumed and nothing
        // else runs.
        if (Config.setKeyCodeDown(event)) {
            return true;
        }
        // Only the first back event goes through onBack; auto-repeats from a held key fall through
        // to the base class, so one press pops the screen only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }

        // Every key not handled above goes to the base fragment's default handling.
        return super.onKeyDown(keyCode, event);
    }

}
