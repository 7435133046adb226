/*
 * Shows the find orders stored locally for the logged-in warehouse as a one-column selectable
 * list. It drives three actions: opening up to ten selected orders together, confirming or
 * deleting one order from a long-press dialog, and downloading new orders. A download fetches the
 * server's header list, then walks it one header at a time through downElectricalDetails and
 * downElectricalDetailList, skipping headers already stored and collecting new orders and lines
 * into addFindOrderList and addFindOrderLineList. When the walk ends, saveData stores the
 * collected items and initData reloads findOrders and the adapter. Each reload recreates every
 * item unselected.
 */
package com.pelsatra.app.find.order;

import android.extend.app.BaseFragment;
import android.extend.util.DateUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ElectricalOrderHeaderDetailsResponse;
import com.pelsatra.app.data.response.ElectricalOrderHeaderResponse;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.FindOrder;
import com.pelsatra.persistence.entity.FindOrderLine;

import java.util.ArrayList;
import java.util.List;

public class FindOrderMoreFragment extends BaseFragment {

    @BindView(R.id.find_order_list)
    ScrollView findOrderList;

    /**
     * Set in onCreateView and used in onDestroyView to clear the view bindings.
     */
    Unbinder unbinder;

    /**
     * Set to this fragment in onCreateView and passed to FindOrderMoreByOrderFragment when
     * selected orders are opened.
     */
    private FindOrderMoreFragment mFindOrderMoreFragment = null;

    /**
     * Local orders for the current warehouse, replaced by each initData call;
     * downElectricalDetails compares server headers against it to skip orders already stored.
     */
    private List<FindOrder> findOrders = new ArrayList<>();

    private BaseRecyclerAdapter findOrderListAdapter;

    private GridRecyclerView findOrderListView;

    /**
     * Together with addFindOrderList, collects what one download builds; both are cleared when a
     * non-empty header list arrives and written by saveData at the end of the walk.
     */
    private List<FindOrderLine> addFindOrderLineList = new ArrayList<>();

    private List<FindOrder> addFindOrderList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before init, since init adds the list view into the bound
        // findOrderList.
        View v = inflater.inflate(R.layout.find_order_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        mFindOrderMoreFragment = this;
        init();
        // The first load runs initData through showLoadingIndicatorlong with the loading text, and
        // initData hides the indicator once the adapter is filled.
        showLoadingIndicatorlong(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 200, getString(R.string.default_load_loading));
        return v;
    }

    private void init() {
        // A single-column GridRecyclerView with no item margin serves as a plain vertical list; it
        // becomes the ScrollView's child, and a ScrollView accepts only one direct child.
        findOrderListView = new GridRecyclerView(getActivity());
        findOrderList.addView(findOrderListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findOrderListView.setSpanCount(1);
        findOrderListView.setItemMargin(0);
        findOrderListAdapter = new BaseRecyclerAdapter();
        findOrderListView.setAdapter(findOrderListAdapter);
        findOrderListAdapter.clear();
    }

    /**
     * Rebuilds the list from storage: clears the adapter, loads the orders for the logged-in
     * warehouse name into findOrders and adds one unselected item per order, so any selection is
     * lost. Runs after the first load, a delete, a confirm and a save.
     */
    public void initData() {
        findOrderListAdapter.clear();
        findOrders = BaseAppActivity.findBusiness.findOrderByWarehouseName(LoginHelper.getWareHouseName(getActivity()));
        for (FindOrder find :  findOrders) {
            findOrderListAdapter.addItem(new FindOrderMoreItem(find, false));
        }
        hideLoadingIndicator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners; findOrderList is null afterwards.
        unbinder.unbind();
    }

    /**
     * One row per FindOrder. The selection flag lives in the item rather than the view, so it
     * survives view recycling, and chooseFindOrder reads it directly.
     */
    private class FindOrderMoreItem extends AbsAdapterItem {

        FindOrder findOrder;

        boolean choose;

        public FindOrderMoreItem(FindOrder findOrder, boolean choose) {
            super();
            this.findOrder = findOrder;
            this.choose = choose;
        }


        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return View.inflate(getActivity(), R.layout.find_order_item, null);
        }

        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View convertView, int position) {
            final View findOrderItem = convertView.findViewById(R.id.find_order_item);

            final ImageView chooseImage = convertView.findViewById(R.id.find_order_item_choose);

            final TextView orderNameView = convertView.findViewById(R.id.find_order_item_order_name);

            final TextView numView = convertView.findViewById(R.id.find_order_item_num);

            // Holds the date suffix for the title; without a creation date it stays empty.
            String orderName = "";

            if (findOrder.getOrderCreate() != null) {
                orderName = DateUtils.dateToStrMonthAndDay(findOrder.getOrderCreate());
            }

            // The type code picks the status label: 0 new, 1 processing, 2 completed. For example,
            // name A1 of type 1 shows A1, the processing label in brackets, then the month-and-day
            // string. Any other code sets no text.
            switch (findOrder.getOrderType()) {
                case "0":
                    orderNameView.setText(findOrder.getOrderName() + "(" + getString(R.string.default_order_status_new) +")" + orderName);
                    break;
                case "1":
                    orderNameView.setText(findOrder.getOrderName() + "(" + getString(R.string.default_order_status_processing) +")" + orderName);
                    break;
                case "2":
                    orderNameView.setText(findOrder.getOrderName() + "(" + getString(R.string.default_order_status_completed) +")" + orderName);
                    break;
            }

            // Shows progress as operated over total, e.g. 2/5 when two of five pieces are done.
            numView.setText(findOrder.getOperQty() + "/" + findOrder.getQty());

            // The image is set on every bind from the item's flag, so a recycled view never keeps
            // another row's state.
            setChoose(chooseImage);

            // A tap flips the flag and redraws only this row's image; the list is not rebound.
            findOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose = !choose;
                    setChoose(chooseImage);
                }
            });

            findOrderItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmOrderDialog(findOrder);
                    // Returning false leaves the long press unconsumed, so the view's normal click
                    // handling may still run when the finger lifts.
                    return false;
                }
            });

        }

        /**
         * Offers confirm, delete and close for one order; the dialog returned by show is kept so
         * each button can dismiss it.
         */
        private void confirmOrderDialog(final FindOrder findOrder) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            View v = View.inflate(getActivity(), R.layout.find_order_type_layout, null);
            TextView findOrderTypeName = v.findViewById(R.id.find_order_type_name);
            TextView findOrderTypeConfirm = v.findViewById(R.id.find_order_type_confirm);
            TextView findOrderTypeDelete = v.findViewById(R.id.find_order_type_delete);
            TextView findOrderTypeClose = v.findViewById(R.id.find_order_type_close);
            findOrderTypeName.setText("(" + findOrder.getOrderName() + ")" + getString(R.string.find_order_more_order_text_4));

            builder.setView(v);

            final AlertDialog show = builder.show();

            findOrderTypeConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The outcome of these two stored-line queries decides whether the server
                    // confirm is sent for this order.
                    List<FindOrderLine> findOrderLineByOrderIdAndIsNotUpload = BaseAppActivity.findBusiness.findOrderLineByOrderIdAndIsNotUpload(findOrder.getId());
                    List<FindOrderLine> findOrderLine = BaseAppActivity.findBusiness.findOrderLineByOrderIdAndTypeAndOperQty(findOrder.getId());

                    // Confirm is refused if either line query comes back empty per isListNotEmpty; the
                    // dialog stays open and a toast asks for upload.
                    if (BaseAppActivity.isListNotEmpty(findOrderLineByOrderIdAndIsNotUpload)) {
                        showToast(getString(R.string.default_error_please_upload), 2000);
                    } else if (BaseAppActivity.isListNotEmpty(findOrderLine)) {
                        showToast(getString(R.string.default_error_please_upload), 2000);
                    } else {
                        show.dismiss();
                        confirmOrder(findOrder);
                    }
                }
            });

            findOrderTypeDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                    deleteOrder(findOrder);
                }
            });

            findOrderTypeClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                }
            });
        }

        /**
         * Removes the order through findBusiness and then reloads, which also clears every
         * selection in the list.
         */
        private void deleteOrder(final FindOrder findOrder) {
            // The delete runs at once in one transaction and finishes before initData rebuilds the
            // list.
            BaseAppActivity.findBusiness.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.findBusiness.deleteFindOrder(findOrder);
                }
            });
            initData();
        }

        /**
         * Sends the order's server id for confirmation under a loading indicator; the local order
         * changes only on success.
         */
        private void confirmOrder(final FindOrder findOrder) {

            showLoadingIndicator(getString(R.string.default_load_reviewing));

            BaseAppActivity.requestManager.confirmElectricalOrder(findOrder.getOrderId(), new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T response) {
                    BaseResponse baseResponse = (BaseResponse) response;
                    showToast(getString(R.string.default_load_review_success));
                    // Type 2 is the code onBindView shows as completed, so the reloaded row
                    // displays the new status.
                    findOrder.setOrderType("2");
                    findOrder.markUpdated();
                    // The update runs at once, so the following initData reads the new type.
                    BaseAppActivity.findBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.findBusiness.updateFindOrder(findOrder);
                        }
                    });
                    initData();
                    hideLoadingIndicator();
                }

                @Override
                public <T> void onRequestError(T response) {
                    // On failure the order keeps its type and the server's error text is shown.
                    BaseResponse baseResponse = (BaseResponse) response;
                    alertDialogError(baseResponse.getError());
                    hideLoadingIndicator();
                }
            });
        }


        /**
         * Swaps between the selected and unselected images according to the item's flag.
         */
        private void setChoose(ImageView chooseImage) {
            if (choose) {
                chooseImage.setImageResource(R.mipmap.selected_btn);
            } else {
                chooseImage.setImageResource(R.mipmap.selected_un_btn);
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {

        }
    }

    /**
     * Starts a download by fetching the header list under a query indicator. A non-empty list
     * resets both collection lists and starts the walk at position 0; an empty one shows a toast
     * and leaves storage unchanged.
     */
    private void downElectricalOrderList() {
        showLoadingIndicator(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.getElectricalOrderList(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                ElectricalOrderHeaderResponse electricalOrderHeaderResponse = (ElectricalOrderHeaderResponse) response;
                if (BaseAppActivity.isListNotEmpty(electricalOrderHeaderResponse.getData())) {
                    addFindOrderLineList.clear();
                    addFindOrderList.clear();
                    downElectricalDetails(electricalOrderHeaderResponse.getData());
                } else {
                    showToast(getString(R.string.default_error_search_null));
                    hideLoadingIndicator();
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                ElectricalOrderHeaderResponse electricalOrderHeader = (ElectricalOrderHeaderResponse) response;
                alertDialogError(electricalOrderHeader.getError());
                hideLoadingIndicator();
            }
        });
    }

    private void downElectricalDetails(List<ElectricalOrderHeaderResponse.ElectricalOrderHeaderBiz> data) {
        downElectricalDetails(data, 0);
    }

    /**
     * Advances the walk by recursion, with pos counting the headers handled so far. For three
     * headers where only the first is stored, 0 is skipped, 1 and 2 are fetched, and at pos 3 the
     * walk ends and saveData runs.
     */
    private void downElectricalDetails(List<ElectricalOrderHeaderResponse.ElectricalOrderHeaderBiz> data, int pos) {
        if (data.size() > pos) {
            boolean findElectricalOrder = false;
            // Only findOrders from the last reload is checked; orders collected earlier in this
            // walk are not compared.
            for (FindOrder findOrder :findOrders) {
                // A header counts as stored when a local order name matches its source order code.
                if (BaseAppActivity.isStrCompare(findOrder.getOrderName(), data.get(pos).getSourceOrderCode())) {
                    findElectricalOrder = true;
                    break;
                }
            }

            if (!findElectricalOrder) {
                // The current indicator is hidden because downElectricalDetailList opens its own,
                // naming the header code.
                hideLoadingIndicator();
                downElectricalDetailList(data, pos);
            } else {
                downElectricalDetails(data, pos + 1);
            }
        } else {
            // Past the last header the save starts even when nothing was collected.
            hideLoadingIndicator();
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    saveData();
                }
            }, 200, getText(R.string.default_load_save_data).toString());
        }
    }

    /**
     * Saves all collected lines and orders at once in one transaction, then reloads the list.
     */
    private void saveData() {
        BaseAppActivity.findBusiness.execute(new Runnable() {
            @Override
            public void run() {
                BaseAppActivity.findBusiness.saveOrder(addFindOrderLineList, addFindOrderList);
            }
        });
        initData();
        hideLoadingIndicator();
    }

    /**
     * Fetches the details of header pos. Non-empty details produce one new order of type 0 with
     * operated quantity 0, plus its lines; empty details add nothing. On success the walk
     * continues with pos + 1. An error shows the message and stops the walk, so nothing collected
     * in this run is saved.
     */
    private void downElectricalDetailList(final List<ElectricalOrderHeaderResponse.ElectricalOrderHeaderBiz> data, final int pos) {
        showLoadingIndicator("(" +data.get(pos).getCode() + ")" + getString(R.string.default_load_download_2));
        BaseAppActivity.requestManager.getElectricalOrderList(data.get(pos).getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                ElectricalOrderHeaderDetailsResponse electricalOrderHeaderDetailsResponse = (ElectricalOrderHeaderDetailsResponse) response;
                if (BaseAppActivity.isListNotEmpty(electricalOrderHeaderDetailsResponse.getData())) {
                    final FindOrder findOrder = new FindOrder();
                    findOrder.setOrderCreate(data.get(pos).getCreated());
                    findOrder.setOrderId(data.get(pos).getId());
                    findOrder.setOperQty(0);
                    findOrder.setOrderType("0");
                    // The order name is taken from the source order code, which the skip check
                    // compares names against.
                    findOrder.setOrderName(data.get(pos).getSourceOrderCode());
                    findOrder.setWarehouseName(LoginHelper.getWareHouseName(getActivity()));
                    int qty = 0;
                    for (ElectricalOrderHeaderDetailsResponse.DataBean dataBean : electricalOrderHeaderDetailsResponse.getData()) {
                        // Only details with no operated quantity become lines, and only their
                        // quantities count toward the order total. Details with qty 5 and operated
                        // 0, and qty 3 and operated 2, give one line and an order qty of 5. If
                        // every detail is operated, the order is still added with qty 0.
                        if (dataBean.getOperateQty() == 0) {
                            FindOrderLine findOrderLine = new FindOrderLine();
                            // A missing product name is stored as empty text.
                            if (dataBean.getProductName() != null) {
                                findOrderLine.setProdName(dataBean.getProductName());
                            } else {
                                findOrderLine.setProdName("");
                            }
                            findOrderLine.setSku(dataBean.getBarcode());
                            findOrderLine.setFindOrderId(findOrder.getId());
                            findOrderLine.setSkuColor(dataBean.getColorName());
                            findOrderLine.setInvertoryNum(String.valueOf(dataBean.getInvertory()));
                            findOrderLine.setSkuType("0");
                            findOrderLine.setSkuMulti(dataBean.getMultiBarcode());
                            findOrderLine.setSkuSize(dataBean.getSizeName());
                            findOrderLine.setSkuUrl(dataBean.getImgUrl());
                            findOrderLine.setOperQty(0);
                            findOrderLine.setQty(dataBean.getQty());
                            addFindOrderLineList.add(findOrderLine);
                            qty += dataBean.getQty();
                        }
                    }
                    findOrder.setQty(qty);
                    addFindOrderList.add(findOrder);
                }

                downElectricalDetails(data, pos + 1);
            }

            @Override
            public <T> void onRequestError(T response) {
                ElectricalOrderHeaderDetailsResponse electricalOrderHeaderDetailsResponse = (ElectricalOrderHeaderDetailsResponse) response;
                alertDialogError(electricalOrderHeaderDetailsResponse.getError());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Collects the selected items in adapter order into a local list that shadows the field; each
     * adapter item is cast to FindOrderMoreItem, as initData adds only those. One to ten orders
     * open FindOrderMoreByOrderFragment with this fragment; more than ten, or none, show a toast
     * instead.
     */
    private void chooseFindOrder() {
        List<FindOrder> findOrders = new ArrayList<>();
        for (AbsAdapterItem item : findOrderListAdapter.mItemList) {
            FindOrderMoreItem findOrderItem = (FindOrderMoreItem)item;
            if (findOrderItem.choose) {
                findOrders.add(findOrderItem.findOrder);
            }
        }
        if (BaseAppActivity.isListNotEmpty(findOrders)) {
            if (findOrders.size() > 10) {
                showToast(getString(R.string.find_order_more_order_text_5));
            } else {
                FindOrderMoreByOrderFragment findOrderMoreByOrderFragment = new FindOrderMoreByOrderFragment(mFindOrderMoreFragment, findOrders);
                add(getActivity(), findOrderMoreByOrderFragment, true);
            }
        } else {
            showToast(getString(R.string.find_order_more_order_text_6));
        }
    }

    private void onBack() {
        getActivity().onBackPressed();
    }

    /**
     * The listed ids match the views the binder wires up; each click arrives here and is
     * dispatched by view id.
     */
    @OnClick({R.id.find_order_back, R.id.find_order_btn, R.id.find_order_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_order_back:
                onBack();
                break;
            case R.id.find_order_btn:
                chooseFindOrder();
                break;
            case R.id.find_order_down:
                downElectricalOrderList();
                break;
            default:
                break;
        }
    }


    /**
     * Key handling runs in order. Config.setKeyCodeDown may consume the event first, then the
     * first Enter press is swallowed and the first Back press leaves through onBack. Repeated
     * presses and other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Config.setKeyCodeDown(event)){
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0){
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
