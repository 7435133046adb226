/*
 * Drives one RFID stock-take screen for a single order: it loads the order's stored tag rows,
 * reads new EPCs with a ScanPresenter, resolves them to product and barcode through a server
 * query, and saves them back as TsOrderUid rows. refresh fills the in-memory lists from the
 * database, OnFinish collects newly read EPCs, scanRFID and searchEpcList send them off in
 * batches, and upLoadSearEpc's callback feeds refreshAdapter and then savaData. refreshAdapter
 * groups the resolved rows by product and barcode for the expandable list, and each delete path
 * rebuilds dataList from the database before calling it again. The counters on screen come from
 * the shared lists datas, uplist, allTags, dataList and abnormalist, so every path that changes
 * them also updates the views or posts message 1.
 */
package com.pelsatra.app.takestock.details;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.data.response.TakeStockURProductData;
import com.pelsatra.app.detection.DetectionPrudoctFragment;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.app.find.FindSearchSkuFragment;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.ndetails.TakeStockURDetailsFragment;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.persistence.entity.TsOrderUid;
import com.pelsatra.persistence.vo.TsOrderUidSize;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for one TsOrder that holds all scan, grouping and delete state in instance fields and
 * hands itself as instance to the child fragments it opens. The lint warning is suppressed because
 * the only constructor takes arguments, which a system re-creation through the no-argument path
 * would not receive.
 */
@SuppressLint("ValidFragment")
public class TakeStockLoctionEpcFragment extends BaseFragment {

    /**
     * Set to this in onCreateView so the anonymous listeners can pass the fragment to
     * FindEpcFragment, DetectionPrudoctFragment and the upload fragments.
     */
    private TakeStockLoctionEpcFragment instance = null;
    private TakeStockURDetailsFragment mTakeStockURDetailsFragment = null;
    /**
     * EPCs of every stored row of the order, whatever its upload state, as returned by refresh;
     * saved reads are appended in savaData and each delete path removes its EPCs.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * EPCs removed by the latest delete; each delete clears it first and then hands it to
     * scanPresenter.clearPartOfData.
     */
    private List<String> deletList = new ArrayList<>();
    /**
     * True while the reader is running; most buttons and the back key are refused while it is set,
     * and OnFinish ignores tags when it is false.
     */
    private boolean scanFlag = false;
    private ScanPresenter scanPresenter;
    private TakeStockLoctionEpcAdapter loctionEpcAdapter;
    /**
     * Message 1 recomputes the read count as stored EPCs minus uploaded EPCs plus unsaved reads;
     * for example 10 stored, 3 uploaded and 2 new reads show 7 + 2 = 9.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    takeStockLoctionEpcReadNum.setText(String.valueOf(datas.size() - uplist.size() + allTags.size()));
                    break;
            }
        }
    };
    /**
     * Group rows of the expandable list, each a LinkedTreeMap holding a "product" code and an
     * Integer "num" count; rebuilt from scratch by refreshAdapter.
     */
    private List<LinkedTreeMap> mapList = new ArrayList<>();
    /**
     * Resolved rows not yet uploaded (id, product, barcode, EPC); the input of refreshAdapter and
     * the lookup that savaData uses to attach product and barcode.
     */
    private List<TakeStockURProductData> dataList = new ArrayList<>();
    /**
     * EPCs whose stored row has isUpload "1", filled only by refresh.
     */
    private List<String> uplist = new ArrayList<>();
    /**
     * Set when the abnormal dialog is hidden to open FindEpcFragment, so initScanPresenter shows
     * it again once and clears the flag.
     */
    private boolean showAbnormalDialog = false;
    /**
     * Same role as showAbnormalDialog for the per-barcode EPC dialog opened from a child row.
     */
    private boolean showepcDialog = false;
    /**
     * Set by each new read so the next refreshAdapter plays one result sound and resets it.
     */
    private boolean soundPaly = false;
    /**
     * EPCs read since the last save or beginNowRead; a duplicate read is recognised by membership
     * here.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Every EPC read and not yet saved; savaData turns each of them into a TsOrderUid row and then
     * empties it.
     */
    private List<String> allTags = new ArrayList<>();
    /**
     * EPCs without a resolved product: unuploaded rows marked abnormal from the database, plus
     * every new read until a query result supplies data for it.
     */
    private List<String> abnormalist = new ArrayList<>();
    /**
     * Set by searchEpcList when the list passed in is longer than 1500, telling the result
     * callback to query the rest.
     */
    private boolean isLength = false;
    /**
     * Child data of the expandable list: product code to a list of beans, each holding one barcode
     * in its sku list and the count of rows with it.
     */
    private Map<String, List<TakeStockEpcReadSkuBean>> mapEpc = new HashMap<>();
    @BindView(R.id.take_stcok_loction_epc_listview)
    ExpandableListView takeStcokLoctionEpcListview;
    @BindView(R.id.take_stock_loction_epc_upNum)
    TextView takeStockLoctionEpcUpNum;
    @BindView(R.id.take_stock_loction_epc_nowNum)
    TextView takeStockLoctionEpcNowNum;
    @BindView(R.id.take_stock_loction_epc_updata)
    TextView takeStockLoctionEpcUpdata;
    @BindView(R.id.take_stock_loction_epc_upload)
    LinearLayout takeStockLoctionEpcUpload;
    @BindView(R.id.take_stock_loction_epc_abnormal)
    TextView takeStockLoctionEpcAbnormal;
    @BindView(R.id.take_stock_loction_epc_readNum)
    TextView takeStockLoctionEpcReadNum;
    @BindView(R.id.take_stock_ur_details_back)
    ImageView takeStockUrDetailsBack;
    @BindView(R.id.take_stock_loction_epc_clean)
    TextView takeStockLoctionEpcClean;
    @BindView(R.id.take_stock_loction_epc_begin)
    TextView takeStockLoctionEpcBegin;
    @BindView(R.id.take_stock_loction_epc_order)
    TextView takeStockLoctionEpcOrder;
    private TsOrder tsOrder;
    private AlertDialog abnormalDialog;
    private AlertDialog epcDialog;

    /**
     * Takes the parent details fragment, whose initData is called on the way back, and the order
     * whose rows are shown and edited.
     */
    public TakeStockLoctionEpcFragment(TakeStockURDetailsFragment mTakeStockURDetailsFragment, TsOrder tsOrder) {
        this.mTakeStockURDetailsFragment = mTakeStockURDetailsFragment;
        this.tsOrder = tsOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound before iniView and initScanPresenter, since both write to the
        // bound TextViews and the list.
        View view = inflater.inflate(R.layout.take_stock_loction_epc_layout, container, false);
        instance = this;
        ButterKnife.bind(this, view);
        iniView();
        initScanPresenter();
        return view;
    }

    /**
     * Shows the order name, attaches the adapter to the shared mapList and mapEpc objects (so
     * later refreshAdapter calls only need notifyDataSetChanged), and wires the child click and
     * long-press handlers.
     */
    private void iniView() {
        takeStockLoctionEpcOrder.setText(tsOrder.getOrderName());

        loctionEpcAdapter = new TakeStockLoctionEpcAdapter(mapList, mapEpc, getActivity());
        takeStcokLoctionEpcListview.setGroupIndicator(null);
        takeStcokLoctionEpcListview.setAdapter(loctionEpcAdapter);
        takeStcokLoctionEpcListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view = getActivity().getLayoutInflater().inflate(R.layout.takestock_epc_abnormal_layout, null);
                TextView alldelete = (TextView) view.findViewById(R.id.take_stock_abnormal_alldelete);
                alldelete.setVisibility(View.GONE);
                ListView listView = (ListView) view.findViewById(R.id.take_stock_abnormal_epc_list);
                final List<Map<String, String>> list = new ArrayList<>();
                // The group's product keys mapEpc, and the child's first sku entry is the barcode;
                // every EPC in dataList with that barcode becomes one row of the dialog, each
                // starting with click "0".
                LinkedTreeMap group = mapList.get(groupPosition);
                String product = group.get("product").toString();

                List<TakeStockEpcReadSkuBean> listSku = mapEpc.get(product);

                String barcode = listSku.get(childPosition).getSkulist().get(0);

                for (TakeStockURProductData data : dataList) {
                    if (data.getBarcode() != null && data.getBarcode().equals(barcode)) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("epc", data.getEpc());
                        maps.put("click", "0");
                        list.add((maps));
                    }
                }
                final TakeStockEpcAbnormalAdatper adapters = new TakeStockEpcAbnormalAdatper(getActivity(), list);
                listView.setAdapter(adapters);
                builder.setView(view);
                epcDialog = builder.show();
                // Marks only the tapped row as clicked, hides rather than dismisses the dialog and
                // sets showepcDialog, so initScanPresenter can show the same dialog again after
                // FindEpcFragment closes.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (Map<String, String> maps : list) {
                            maps.put("click", "0");
                        }
                        list.get(position).put("click", "1");
                        adapters.notifyDataSetChanged();
                        epcDialog.hide();
                        showepcDialog = true;
                        BaseFragment.add(getActivity(), new FindEpcFragment(list.get(position).get("epc"), instance), true);

                    }
                });
                // A long press on an EPC row asks for confirmation and deletes that single EPC
                // through delectItemEpc, passing the dialog so it can close when its list runs
                // empty.
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        delectItemEpc(position, list, adapters, epcDialog);
                        return true;
                    }
                });

                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });

        // The long-press position here is a flat list position, so showProductData converts it to
        // a group and child index before acting.
        takeStcokLoctionEpcListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showProductData((ExpandableListView) parent, position);
                return true;
            }
        });
    }

    /**
     * On confirmation, re-reads the order's rows, queues deletion of the unuploaded rows with the
     * chosen EPC, and rebuilds dataList from all other unuploaded rows that have a product.
     * Afterwards the row leaves the dialog list, the scanner forgets the EPC, the groups are
     * rebuilt, and the EPC dialog closes when its last row is gone.
     */
    private void delectItemEpc(final int position, final List<Map<String, String>> list, final TakeStockEpcAbnormalAdatper adapter, final AlertDialog dialog) {
        Config.showDiaLog(getActivity(), I18n.getMessage(
                getString(R.string.take_stock_details_is_delete_cancel), list.get(position).get("epc")), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(android.app.AlertDialog Dialog) {
                List<TsOrderUid> pendingUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsUpload(tsOrder.getId());
                final List<TsOrderUid> tsOuids = new ArrayList<>();
                dataList.clear();
                deletList.clear();
                for (TsOrderUid uid : pendingUids) {
                    // Only rows with a product and isUpload "0" are considered, so a chosen EPC on
                    // an uploaded row is never deleted here; dataList is rebuilt from this loop
                    // rather than patched.
                    if (uid.getProduct() != null && uid.getIsUpload().equals("0")) {
                        if (uid.getEpc().equals(list.get(position).get("epc"))) {
                            tsOuids.add(uid);
                            deletList.add(list.get(position).get("epc"));
                            datas.remove(list.get(position).get("epc"));
                        } else {
                            TakeStockURProductData data = new TakeStockURProductData();
                            data.setId(uid.getId());
                            data.setProduct(uid.getProduct());
                            data.setBarcode(uid.getBarcode());
                            data.setEpc(uid.getEpc());
                            dataList.add(data);
                        }
                    }
                }

                // The database delete runs at once in one transaction and finishes before the
                // memory lists and counters are updated.
                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(tsOuids);
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
                    }
                });
                // datas has already lost the EPC, so the posted recount drops by one.
                mHandler.sendEmptyMessage(1);
                list.remove(position);
                adapter.notifyDataSetChanged();
                // Tells the scanner which EPCs were deleted, using the deletList filled in the
                // loop above.
                scanPresenter.clearPartOfData(deletList);
                refreshAdapter(dataList);
                Dialog.dismiss();
                if (list.size() == 0) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onDiaLogCancel(android.app.AlertDialog dialog) {
                dialog.dismiss();
            }
        });


    }

    /**
     * getPackedPositionChild returns -1 for a group row, so childPosition < 0 means the long press
     * was on a product header and a value of 0 or more means a barcode row.
     */
    private void showProductData(ExpandableListView parent, int position) {
        long packedPos = parent.getExpandableListPosition(position);
        final int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
        final int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.take_stock_loction_epc_dialog_detection_remove, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        TextView deleteBtn = (TextView) view.findViewById(R.id.take_stock_loction_delete);
        TextView detertion = (TextView) view.findViewById(R.id.take_stock_loction_detection);
        TextView findSku = (TextView) view.findViewById(R.id.tale_stock_find_sku_product);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TsOrderUid> listed = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsUpload(tsOrder.getId());
                final List<TsOrderUid> tsOutList = new ArrayList<>();
                deletList.clear();
                dataList.clear();
                // On a header row every unuploaded row of that product is deleted; on a barcode
                // row only unuploaded rows whose barcode equals the child's first sku entry. For
                // each path the remaining unuploaded rows form the new dataList.
                if (childPosition < 0) {
                    for (TsOrderUid uid : listed) {
                        if (uid.getProduct() != null && uid.getIsUpload().equals("0")) {
                            if (uid.getProduct().equals(mapList.get(groupPosition).get("product").toString())) {
                                tsOutList.add(uid);
                                datas.remove(uid.getEpc());
                                deletList.add(uid.getEpc());
                            } else {
                                TakeStockURProductData data = new TakeStockURProductData();
                                data.setId(uid.getId());
                                data.setProduct(uid.getProduct());
                                data.setBarcode(uid.getBarcode());
                                data.setEpc(uid.getEpc());
                                dataList.add(data);
                            }
                        }
                    }
                } else {
                    for (TsOrderUid uid : listed) {
                        if (uid.getBarcode() != null && uid.getIsUpload().equals("0")) {
                            // mapEpc is looked up with the group's product, then the child's bean
                            // gives the barcode to match.
                            if (uid.getBarcode().equals(mapEpc.get(mapList.get(groupPosition).get("product")).get(childPosition).getSkulist().get(0))) {
                                tsOutList.add(uid);
                                datas.remove(uid.getEpc());
                                deletList.add(uid.getEpc());
                            } else {
                                TakeStockURProductData data = new TakeStockURProductData();
                                data.setId(uid.getId());
                                data.setProduct(uid.getProduct());
                                data.setBarcode(uid.getBarcode());
                                data.setEpc(uid.getEpc());
                                dataList.add(data);
                            }
                        }
                    }
                }

                // Posted after datas has been trimmed, so the recount reflects the removal.
                mHandler.sendEmptyMessage(1);

                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(tsOutList);
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);

                    }
                });

                refreshAdapter(dataList);
                // Like the other delete paths, the scanner is given the removed EPCs and the list
                // is redrawn.
                scanPresenter.clearPartOfData(deletList);
                loctionEpcAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        detertion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detection screen for the whole product of the pressed group, whether a
                // header or a child row was pressed.
                BaseFragment.add(getActivity(), new DetectionPrudoctFragment(mapList.get(groupPosition).get("product").toString(), instance), true);
                dialog.dismiss();
            }
        });

        findSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a barcode row has a sku to search for; on a header row this button does
                // nothing and the dialog stays open.
                if (childPosition >= 0) {
                    String skuValue = mapEpc.get(mapList.get(groupPosition).get("product").toString()).get(childPosition).getSkulist().get(0);
                    BaseFragment.add(getActivity(), new FindSearchSkuFragment(skuValue, instance), true);
                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * Runs from onCreateView, so it runs again each time the view is rebuilt; it first shows any
     * dialog that was hidden to open a child fragment, then builds a new ScanPresenter seeded with
     * the EPCs from refresh.
     */
    public void initScanPresenter() {
        if (showAbnormalDialog) {
            abnormalDialog.show();
            showAbnormalDialog = false;
        }
        if (showepcDialog) {
            epcDialog.show();
            showepcDialog = false;
        }
        scanPresenter = new ScanPresenter(getActivity());
        // refresh both updates the counters and returns all stored EPCs, which become datas and
        // are handed to the scanner through initMap.
        datas = refresh();
        scanPresenter.initData();
        scanPresenter.setMode(1);
        scanPresenter.initMap(datas);
        scanPresenter.setReadDataModel(0);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.takeStockPower);
        scanPresenter.setListenerProtectModel(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Only reads made while scanning count, and an EPC already in tags is skipped; a
                // new one goes into tags, allTags and abnormalist, because it has no product until
                // a query result supplies one.
                if (scanFlag) {
                    if (!tags.contains(epc)) {
                        soundPaly = true;
                        tags.add(epc);
                        allTags.add(epc);
                        abnormalist.add(epc);
                        BaseAppActivity.soundUtils.play(1);
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int code) {
                // The scan key of the reader toggles reading in the same way as the start button.
                scanRFID();
            }
        });
        stopProgressDialog(null);
    }

    /**
     * Rebuilds state from the database: every row's EPC goes into the returned list, unuploaded
     * abnormal rows into abnormalist, unuploaded rows with a product into dataList, and rows with
     * isUpload "1" into uplist. The read count set here is resolved rows plus abnormal rows; for
     * example 6 with product and 2 abnormal show 8.
     */
    private List<String> refresh() {
        final List<String> list = new ArrayList<>();
        dataList.clear();
        uplist.clear();
        list.clear();
        abnormalist.clear();
        List<TsOrderUid> listed = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsUpload(tsOrder.getId());
        for (TsOrderUid uid : listed) {
            list.add(uid.getEpc());
            if (uid.getAbnormal() == 1 && uid.getIsUpload().equals("0")) {
                abnormalist.add(uid.getEpc());
            }
            if (uid.getProduct() != null && uid.getIsUpload().equals("0")) {
                TakeStockURProductData data = new TakeStockURProductData();
                data.setId(uid.getId());
                data.setProduct(uid.getProduct());
                data.setBarcode(uid.getBarcode());
                data.setEpc(uid.getEpc());
                dataList.add(data);
            }
            if (uid.getIsUpload().equals("1")) {
                uplist.add(uid.getEpc());
            }
        }

        takeStockLoctionEpcAbnormal.setText(abnormalist.size() + "");
        takeStockLoctionEpcUpNum.setText(uplist.size() + "");
        takeStockLoctionEpcReadNum.setText(String.valueOf("" + (dataList.size() + abnormalist.size())));
        refreshAdapter(dataList);
        return list;

    }

    /**
     * isFastClick guards against repeated taps, so a second tap in quick succession is ignored.
     */
    @OnClick({R.id.take_stock_loction_epc_begin, R.id.take_stock_loction_epc_clean, R.id.take_stock_loction_epc_updata, R.id.take_stock_loction_epc_upload, R.id.take_stock_loction_abnormal_data, R.id.take_stock_ur_details_back})
    public void onClick(View view) {
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.take_stock_loction_epc_begin:
                    scanRFID();

                    break;
                case R.id.take_stock_loction_epc_clean:
                    if (!scanFlag) {
                        cleanData();
                    } else {
                        showToast(getString(R.string.default_please_read_close));
                    }

                    break;
                case R.id.take_stock_loction_epc_updata:
                    // Re-queries all unsaved reads; with none pending, an error dialog is shown
                    // instead.
                    if (allTags.size() > 0) {
                        searchEpcList(allTags);
                    } else {
                        alertDialogError(getString(R.string.default_error_not_new_data_upload));
                    }
                    break;
                case R.id.take_stock_loction_epc_upload:
                    if (!scanFlag) {
                        if (Config.getCurrentUser() != null) {
                            // Upload needs a stopped reader, a logged-in user and a read count
                            // other than "0"; with no user the login screen is opened instead.
                            if (!takeStockLoctionEpcReadNum.getText().toString().equals("0")) {
                                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The check runs 200 ms later on the main handler, and any
                                        // EPC still in abnormalist blocks the upload with an error
                                        // dialog.
                                        if (abnormalist.size() > 0) {
                                            alertDialogError(getString(R.string.take_stock_details_dispose_error_epc));
                                        } else {
                                            upLoad(1);
                                        }
                                    }
                                }, 200);
                            } else {
                                alertDialogError(getString(R.string.take_stock_details_not_data_scan_data));
                            }

                        } else {
                            LoginActivity.launchMe(getActivity());
                        }

                    } else {
                        showToast(getString(R.string.default_please_read_close));
                    }


                    break;
                case R.id.take_stock_loction_abnormal_data:
                    if (!scanFlag) {
                        showAbnormalData();
                    } else {
                        showToast(getString(R.string.default_please_read_close));
                    }

                    break;
                case R.id.take_stock_ur_details_back:
                    if (!scanFlag) {
                        onBack();
                    } else {
                        showToast(getString(R.string.default_please_read_close));
                    }

                    break;
            }
        }
    }

    /**
     * Shows the number of rows not yet uploaded and offers two choices: all rows, which calls
     * upLoad with 0, or only the new ones, which calls upLoad with 1.
     */
    private void showDialogUpLoad() {
        TsOrderUidSize tsOrderUidSize = TakeStockActivity.takeStockBoundBusiness.getTsOrderUidSize(tsOrder.getId());
        stopProgressDialog(null);
        int newSize = tsOrderUidSize.getNoUploadSize();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.take_stock_upload_epc_layout, null);
        TextView text = (TextView) view.findViewById(R.id.take_stock_upload_epc_text);
        TextView all = (TextView) view.findViewById(R.id.take_stock_upload_epc_all);
        TextView news = (TextView) view.findViewById(R.id.take_stock_upload_epc_new);
        text.setText("有新数据" + newSize + "条");
        builder.setView(view);
        final AlertDialog show = builder.show();
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoad(0);
                show.dismiss();
            }
        });

        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoad(1);
                show.dismiss();
            }
        });
    }

    /**
     * After confirmation, deletes every unuploaded row whose EPC is in datas, then empties the
     * read lists, groups and counters.
     */
    private void cleanData() {
        Config.showDiaLog(getActivity(), getString(R.string.take_stock_details_is_clent_data), getString(R.string.confirm), getString(R.string.cancel), new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(android.app.AlertDialog dialog) {
                deletList.clear();
                List<TsOrderUid> list = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsUpload(tsOrder.getId());
                final List<TsOrderUid> tsOuids = new ArrayList<>();
                for (TsOrderUid uid : list) {
                    if (uid.getIsUpload().equals("0")) {
                        // Uploaded rows are skipped, so their EPCs stay in datas; the later
                        // recount gives datas minus uplist plus zero new reads, which is 0.
                        if (datas.contains(uid.getEpc())) {
                            tsOuids.add(uid);
                            datas.remove(uid.getEpc());
                            deletList.add(uid.getEpc());
                        }
                    }
                }
                scanPresenter.clearPartOfData(deletList);
                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(tsOuids);
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);

                    }
                });
                takeStockLoctionEpcNowNum.setText("0");
                takeStockLoctionEpcAbnormal.setText("0");
                dataList.clear();
                abnormalist.clear();
                mapList.clear();
                mapEpc.clear();
                allTags.clear();
                mHandler.sendEmptyMessage(1);
                loctionEpcAdapter.notifyDataSetChanged();
                dialog.dismiss();

            }

            @Override
            public void onDiaLogCancel(android.app.AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }


    private void onBack() {
        getActivity().onBackPressed();
        // The scanner listener is removed so reads stop reaching this fragment after it leaves.
        scanPresenter.removeListener();
        // Lets the parent details screen reload its own data after this screen has changed the
        // stored rows.
        mTakeStockURDetailsFragment.initData();
    }


    /**
     * Lists abnormalist in a dialog, where "delete all" removes every abnormal EPC, a tap opens
     * FindEpcFragment for one EPC, and a long press deletes a single EPC after confirmation.
     */
    private void showAbnormalData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.takestock_epc_abnormal_layout, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.take_stock_abnormal_epc_list);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView allDelete = (TextView) view.findViewById(R.id.take_stock_abnormal_alldelete);
        title.setText(R.string.take_stock_details_error_epc);
        final List<Map<String, String>> list = new ArrayList<>();
        for (String substring : abnormalist) {
            Map<String, String> map = new HashMap<>();
            map.put("epc", substring);
            map.put("click", "0");
            list.add(map);
        }

        final TakeStockEpcAbnormalAdatper adapters = new TakeStockEpcAbnormalAdatper(getActivity(), list);
        listView.setAdapter(adapters);
        abnormalDialog = builder.show();
        allDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TsOrderUid> pendingUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsUpload(tsOrder.getId());
                final List<TsOrderUid> tsOuids = new ArrayList<>();
                deletList.clear();
                for (TsOrderUid uid : pendingUids) {
                    // Every stored row whose EPC appears in abnormalist is queued for deletion,
                    // whatever its upload state.
                    for (String substring : abnormalist) {
                        if (uid.getEpc().equals(substring)) {
                            tsOuids.add(uid);
                            deletList.add(uid.getEpc());
                            datas.remove(substring);
                        }
                    }
                }

                tsOrder.markUpdated();
                TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                    @Override
                    public void run() {
                        TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(tsOuids);
                        TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);

                    }
                });
                // abnormalist is emptied as a whole after the loop, so the counter shows 0.
                abnormalist.clear();
                takeStockLoctionEpcAbnormal.setText(abnormalist.size() + "");
                scanPresenter.clearPartOfData(deletList);
                mHandler.sendEmptyMessage(1);
                abnormalDialog.dismiss();

            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Map<String, String> maps : list) {
                    maps.put("click", "0");
                }
                list.get(position).put("click", "1");
                adapters.notifyDataSetChanged();
                BaseFragment.add(getActivity(), new FindEpcFragment(list.get(position).get("epc"), instance), true);
                // The dialog is hidden, not dismissed, and the flag lets initScanPresenter show it
                // again later.
                abnormalDialog.hide();
                showAbnormalDialog = true;
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(I18n.getMessage(
                        getString(R.string.take_stock_details_is_delete_cancel), list.get(position).get("epc")));
                builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<TsOrderUid> pendingUids = TakeStockActivity.takeStockBoundBusiness.findTsOrderUidsByIsUpload(tsOrder.getId());
                        final List<TsOrderUid> tsOuids = new ArrayList<>();
                        dataList.clear();
                        deletList.clear();
                        for (TsOrderUid uid : pendingUids) {
                            // Rows with the chosen EPC are deleted whatever their upload state;
                            // every other unuploaded row with a product is rebuilt into dataList.
                            if (uid.getEpc().equals(list.get(position).get("epc"))) {
                                tsOuids.add(uid);
                                deletList.add(list.get(position).get("epc"));
                                datas.remove(list.get(position).get("epc"));
                                abnormalist.remove(list.get(position).get("epc"));
                            } else if (uid.getProduct() != null && uid.getIsUpload().equals("0")) {
                                TakeStockURProductData data = new TakeStockURProductData();
                                data.setId(uid.getId());
                                data.setProduct(uid.getProduct());
                                data.setBarcode(uid.getBarcode());
                                data.setEpc(uid.getEpc());
                                dataList.add(data);
                            }
                        }

                        tsOrder.markUpdated();
                        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                TakeStockActivity.takeStockBoundBusiness.deleteTsOrderUids(tsOuids);
                                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);

                            }
                        });
                        // The row is removed from the dialog's list only after its EPC has been
                        // taken out of datas and abnormalist, so both counters drop by one.
                        list.remove(position);
                        adapters.notifyDataSetChanged();
                        takeStockLoctionEpcAbnormal.setText(abnormalist.size() + "");
                        mHandler.sendEmptyMessage(1);
                        scanPresenter.clearPartOfData(deletList);
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;
            }
        });
    }

    /**
     * Clears the current-read views, stops the reader, then opens the order fragment when the
     * order has no name, or the upload fragment when it has one, passing the flag (0 for all rows,
     * 1 for new rows).
     */
    private void upLoad(int flag) {
        beginNowRead();
        scanPresenter.stopReadRfid();
        if (tsOrder.getOrderName() == null || tsOrder.getOrderName().isEmpty()) {
            add(getActivity(), new TakeStockOrderFragment(instance, flag, tsOrder), true);
        } else {
            add(getActivity(), new TakeStockEpcUpLoadFragment(instance, tsOrder, flag), true);
        }
    }

    /**
     * Each call flips scanFlag. Starting locks the clean, update and upload buttons; stopping
     * queries the tags read in this run, if there are any, after 500 ms behind a progress dialog,
     * and then unlocks the buttons.
     */
    private void scanRFID() {
        scanFlag = !scanFlag;
        if (scanFlag) {
            scanPresenter.startReadRfid(this);
            setViewEnabled(false);
            takeStockLoctionEpcBegin.setTextColor(getResources().getColor(R.color.logo_yellow));
            takeStockLoctionEpcBegin.setText(getString(R.string.default_read_stop_btn));
            takeStockLoctionEpcReadNum.setTextColor(getResources().getColor(R.color.logo_yellow));
        } else {
            scanPresenter.stopReadRfid();
            takeStockLoctionEpcBegin.setTextColor(getResources().getColor(R.color.white));
            takeStockLoctionEpcBegin.setText(getString(R.string.default_read_start_btn));
            takeStockLoctionEpcReadNum.setTextColor(getResources().getColor(R.color.line_text_color));
            if (tags.size() > 0) {
                startProgressDialog(getString(R.string.default_load_save_data));
                AndroidUtils.MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchEpcList(tags);
                    }
                }, 500);
            }
            setViewEnabled(true);
        }
    }

    /**
     * Clears only the current-session groups, abnormal list and tags; dataList, mapEpc, datas and
     * allTags are left unchanged.
     */
    private void beginNowRead() {
        mapList.clear();
        abnormalist.clear();
        tags.clear();
        loctionEpcAdapter.notifyDataSetChanged();
        takeStockLoctionEpcNowNum.setText("0");
        takeStockLoctionEpcAbnormal.setText("0");
    }

    // Queries the EPCs in batches of at most 1500; the rest follows after each result
    private void searchEpcList(List<String> list) {
        // For example a list of 3200 EPCs is queried as 1500, then 1500, then the final 200;
        // isLength stays true until the last batch.
        if (list.size() > 1500) {
            List<String> listEpc = list.subList(0, 1500);
            upLoadSearEpc(listEpc, list);
            isLength = true;
        } else {
            isLength = false;
            upLoadSearEpc(list, list);
        }
    }

    /**
     * Each result appends rows with a barcode to dataList and drops their EPCs from abnormalist.
     * While isLength is set, the batch is removed from allData and the remainder queried, and
     * savaData runs only for the last batch. When a batch returns no data, no further batch is
     * queried and savaData runs with the rows gathered so far.
     */
    private void upLoadSearEpc(final List<String> datalist, final List<String> allData) {
        BaseAppActivity.requestManager.queryEpcList(datalist, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SkuTagListResponse response = (SkuTagListResponse) result;
                boolean morePending = false;
                if (response.getData() != null && response.getData().size() > 0) {
                    TakeStockURProductData data;
                    for (SkuTagListResponse.DataBean dataBean : response.getData()) {
                        data = new TakeStockURProductData();
                        if (dataBean.getBarcode() != null) {
                            data.setId(dataBean.getId());
                            data.setProduct(dataBean.getProductCode());
                            data.setBarcode(dataBean.getBarcode());
                            data.setEpc(dataBean.getEpc());
                            dataList.add(data);
                        }
                    }
                    if (isLength) {
                        List<String> stringList = new ArrayList<>();
                        // datalist is a subList view of allData, so it is copied first; removing
                        // from allData through its own view would invalidate the view during
                        // removeAll.
                        stringList.addAll(datalist);
                        allData.removeAll(stringList);
                        // The batch just answered is removed from the list passed in, so that list
                        // shrinks by 1500 each round.
                        searchEpcList(allData);
                        morePending = true;
                    }
                    // Any EPC that now has resolved data is no longer abnormal, which also covers
                    // EPCs resolved by earlier batches.
                    for (TakeStockURProductData URProductData : dataList) {
                        if (abnormalist.contains(URProductData.getEpc())) {
                            abnormalist.remove(URProductData.getEpc());
                        }

                    }
                }

                refreshAdapter(dataList);

                if (!morePending) {
                    savaData(dataList);
                }
                takeStockLoctionEpcAbnormal.setText(abnormalist.size() + "");

            }

            @Override
            public <T> void onRequestError(T error) {

                // The error is also read as a SkuTagListResponse, and a connection failure gets
                // its own message while any other error text is shown as it is.
                SkuTagListResponse response = (SkuTagListResponse) error;
                if (response.getError().contains("ConnectException")) {
                    alertDialogError(getString(R.string.take_stock_details_mesh_defeated_synchronization));
                } else {
                    alertDialogError(response.getError());
                }

                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);

            }
        });
    }

    /**
     * Builds one TsOrderUid per EPC in allTags with quantity 1 and isUpload "0", queues the save
     * together with the order update, then moves allTags into datas and empties tags and allTags.
     */
    private void savaData(List<TakeStockURProductData> list) {
        stopProgressDialog(null);
        final List<TsOrderUid> tsOrderUids = new ArrayList<>();
        for (String epc : allTags) {
            TsOrderUid tsOrderUid = new TsOrderUid();
            for (TakeStockURProductData data : list) {
                if (epc.equals(data.getEpc())) {
                    // Product and barcode are copied only from a matching row that has both;
                    // otherwise the saved row stays without them.
                    if (data.getBarcode() != null && data.getProduct() != null) {
                        tsOrderUid.setBarcode(data.getBarcode());
                        tsOrderUid.setProduct(data.getProduct());
                    }
                }
            }
            tsOrderUid.setAbnormal(0);
            // An EPC still in abnormalist is saved with abnormal 1, which refresh later reads back
            // into abnormalist.
            for (String abnormal : abnormalist) {
                if (abnormal.equals(epc)) {
                    tsOrderUid.setAbnormal(1);
                }
            }
            tsOrderUid.setEpc(epc);
            tsOrderUid.setIsUpload("0");
            tsOrderUid.setTsOrderId(tsOrder.getId());
            tsOrderUid.setQty(1);
            tsOrderUid.setOperQty(1);
            tsOrderUid.setWarehouseOrShop(tsOrder.getWarehouseOrShop());
            tsOrderUid.setEnableUniqueCode("1");
            tsOrderUids.add(tsOrderUid);
        }

        // The order's quantities are set to the stored total: the EPCs in datas plus the rows saved
        // in this call.
        tsOrder.setOperQty(datas.size() + tsOrderUids.size());
        tsOrder.setQty(datas.size() + tsOrderUids.size());
        tsOrder.markUpdated();
        TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
            @Override
            public void run() {
                TakeStockActivity.takeStockBoundBusiness.saveTsOrderUids(tsOrderUids);
                TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
            }
        });
        // Added only after the quantities are computed, so the total counts each saved EPC once.
        datas.addAll(allTags);
        tags.clear();
        allTags.clear();
        showToast(getString(R.string.take_stock_details_save_success));

    }

    /**
     * Rebuilds mapList and mapEpc from the given rows; rows without a product are skipped. For
     * example (P1,B1), (P1,B1), (P1,B2), (P2,B3) give groups P1 num 3 and P2 num 1, with P1
     * holding B1 count 2 and B2 count 1.
     */
    private void refreshAdapter(List<TakeStockURProductData> list) {
        mapEpc.clear();
        mapList.clear();
        for (TakeStockURProductData data : list) {
            if (data.getProduct() != null) {
                boolean productExists = false;
                boolean barcodeExists = false;
                List<String> skuList = new ArrayList<>();
                List<TakeStockEpcReadSkuBean> takeStockEpcReadSkuBeanslist = new ArrayList<>();
                // If the product already has a group, its num goes up and either the matching
                // barcode bean's count goes up or a new bean with count 1 is added to that
                // product's list.
                for (LinkedTreeMap map : mapList) {
                    if (data.getProduct().equals(map.get("product"))) {
                        productExists = true;
                        int num = (int) map.get("num");
                        map.put("num", num += 1);
                        List<TakeStockEpcReadSkuBean> takeStockEpcReadSkuBeans = mapEpc.get(data.getProduct());
                        for (TakeStockEpcReadSkuBean beans : takeStockEpcReadSkuBeans) {
                            for (String strSku : beans.getSkulist()) {
                                if (strSku.equals(data.getBarcode())) {
                                    barcodeExists = true;
                                    int sku = beans.getNumber();
                                    beans.setNumber(sku += 1);

                                }
                            }
                        }

                        if (!barcodeExists) {
                            TakeStockEpcReadSkuBean beans = new TakeStockEpcReadSkuBean();
                            skuList.add(data.getBarcode());
                            beans.setNumber(1);
                            beans.setSkulist(skuList);
                            List<TakeStockEpcReadSkuBean> takeStockEpcReadSkuBeanslists = mapEpc.get(data.getProduct());
                            takeStockEpcReadSkuBeanslists.add(beans);
                        }

                    }
                }

                // The first row of a product creates both its group with num 1 and its bean list
                // with one barcode.
                if (!productExists) {
                    LinkedTreeMap map = new LinkedTreeMap();
                    TakeStockEpcReadSkuBean beans = new TakeStockEpcReadSkuBean();
                    map.put("product", data.getProduct());
                    skuList.add(data.getBarcode());
                    beans.setNumber(1);
                    beans.setSkulist(skuList);
                    takeStockEpcReadSkuBeanslist.add(beans);
                    mapEpc.put(data.getProduct(), takeStockEpcReadSkuBeanslist);
                    map.put("num", 1);
                    mapList.add(map);
                }
            }

        }
        // Orders groups by a leading digit, high before low, ahead of other groups. Pairs without
        // a leading digit compare equal.
        Collections.sort(mapList, new Comparator<LinkedTreeMap>() {
            @Override
            public int compare(LinkedTreeMap lhs, LinkedTreeMap rhs) {
                // substring(0, 1) needs a non-empty product code; an empty one would throw here.
                String lhsFirst = lhs.get("product").toString().substring(0, 1);
                String rhsFirst = rhs.get("product").toString().substring(0, 1);
                if (isNumeric(lhsFirst) && isNumeric(rhsFirst)) {
                    return Integer.valueOf(rhsFirst).compareTo(Integer.valueOf(lhsFirst));
                } else if (isNumeric(lhsFirst) != isNumeric(rhsFirst)) {
                    return isNumeric(lhsFirst) ? -1 : 1;
                }

                return 0;
            }
        });

        // Collections.sort is stable, so this pass sets the final order: ascending by the first
        // character of the product, for example "2A" before "9B" before "A1", and groups sharing a
        // first character keep the order they were added in.
        Collections.sort(mapList, new Comparator<LinkedTreeMap>() {
            @Override
            public int compare(LinkedTreeMap lhs, LinkedTreeMap rhs) {
                String lhsFirst = lhs.get("product").toString().substring(0, 1);
                String rhsFirst = rhs.get("product").toString().substring(0, 1);
                return lhsFirst.compareTo(rhsFirst);
            }
        });


        // The now-read counter shows the number of resolved rows, which includes ones saved
        // earlier that are not yet uploaded.
        takeStockLoctionEpcNowNum.setText(dataList.size() + "");
        loctionEpcAdapter.notifyDataSetChanged();
        if (soundPaly) {
            soundPaly = false;
            // After a new read, sound 5 plays when the resolved row count equals the read
            // counter's text and sound 4 plays otherwise.
            if (dataList.size() == Integer.parseInt(takeStockLoctionEpcReadNum.getText().toString().trim())) {
                BaseAppActivity.soundUtils.play(5);
            } else {
                BaseAppActivity.soundUtils.play(4);
            }

        }


    }

    // 是否全为数字
    private boolean isNumeric(String str) {
        // A null string or one with any non-digit character gives false.
        return str != null && str.matches("[0-9]+");
    }


    /**
     * Toggles the clean, update and upload controls together; scanRFID disables them while
     * reading.
     */
    public void setViewEnabled(boolean enabled) {
        takeStockLoctionEpcClean.setEnabled(enabled);
        takeStockLoctionEpcUpdata.setEnabled(enabled);
        takeStockLoctionEpcUpload.setEnabled(enabled);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key event accepted by Config.setKeyCodeDown toggles reading; back while reading only
        // shows a toast and is consumed, and back while stopped leaves through onBack.
        if (Config.setKeyCodeDown(event)) {
            scanRFID();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanFlag) {
                showToast(getString(R.string.take_stock_details_stop_scan));
                return true;
            } else {
                onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
