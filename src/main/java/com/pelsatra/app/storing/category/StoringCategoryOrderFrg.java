/*
 * Shows one sorting order, picked by its code, and lets the user choose a sorting basis and a
 * scheme and then start or stop sorting it. Loading runs as a chain of callbacks:
 * queryCurrentOrder, then searchOrder, then orderPackingDeskList, which fills the screen through
 * orderDetails and, for a new order with desks, goes on to checkProper and then checkProgram to
 * build the two selection dialogs. programType and properType start from the order head and are
 * replaced by dialog choices, and startCategory needs both. flag records whether this order is
 * sorting; startOrStop flips it, and failed start or stop requests flip it back.
 */
package com.pelsatra.app.storing.category;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.BaseListAdapter;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CategoryOrderHeadResponse;
import com.pelsatra.app.data.response.CategoryOrderPackingDeskResponse;
import com.pelsatra.app.data.response.CategoryPropertiesResponse;
import com.pelsatra.app.data.response.StoringProgranResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存分拣单据
 */
@SuppressLint("ValidFragment")
public class StoringCategoryOrderFrg extends BaseFragment {
    @BindView(R.id.category_storing_order)
    TextView categoryStoringOrder;
    @BindView(R.id.category_storing_order_all)
    TextView categoryStoringOrderAll;
    @BindView(R.id.category_storing_order_success)
    TextView categoryStoringOrderSuccess;
    @BindView(R.id.category_storing_order_error)
    TextView categoryStoringOrderError;
    @BindView(R.id.category_storing_order_qty)
    TextView categoryStoringOrderQty;
    @BindView(R.id.category_storing_order_percentage)
    TextView categoryStoringOrderPercentage;
    @BindView(R.id.category_storing_order_start)
    Button categoryStoringOrderStart;
    @BindView(R.id.category_storing_details_basis_one)
    TextView categoryStoringDetailsBasisOne;
    @BindView(R.id.category_storing_details_program)
    TextView categoryStoringDetailsProgram;
    @BindView(R.id.category_storing_order_status)
    TextView categoryStoringOrderStatus;
    @BindView(R.id.storing_sowing_device_status)
    TextView storingSowingDeviceStatus;

    /**
     * Scheme value sent by startCategory. Set from the head's position scheme in orderDetails and
     * replaced by the scheme picked in the dialog; it stays empty until the head loads, so a start
     * tapped before then is refused.
     */
    private String programType = "";
    /**
     * Basis code sent by startCategory, set from the head's classify type in orderDetails and
     * replaced by the basis picked in the dialog.
     */
    private String properType = "";

    /**
     * Built and hidden once by checkProgramInfo, then shown again on each tap of the scheme field;
     * null until then.
     */
    private AlertDialog programDialog;
    /**
     * Built and hidden once by checkProgsInfo, then shown again on each tap of the basis field;
     * null until then.
     */
    private AlertDialog properDialog;
    private StoringCategoryFrg mStoringCategoryFrg;
    private String code;
    /**
     * Set to this in onCreateView and handed to the details fragment opened from onClick.
     */
    private StoringCategoryOrderFrg instance;
    /**
     * True while this order is being sorted. queryCurrentOrder sets it when the running order has
     * this code, and startOrStop toggles it.
     */
    boolean flag = false;

    /**
     * The code picks which order is loaded, started and compared with the running order; the
     * parent fragment is only stored here.
     */
    public StoringCategoryOrderFrg(StoringCategoryFrg storingCategoryFrg, String code) {
        this.mStoringCategoryFrg = storingCategoryFrg;
        this.code = code;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_storing_order_layout, container, false);
        // Views must be bound before queryCurrentOrder runs, because every callback in the chain
        // writes to them.
        ButterKnife.bind(this, view);
        instance = this;
        // Opens the progress dialog that the last callback in the loading chain closes.
        queryCurrentOrder();

        return view;
    }

    //查询分拣单据
    public void searchOrder() {


        // A null head closes progress and reports that there is no order. A non-null head goes on
        // to orderPackingDeskList, which keeps progress open. On error the returned value is cast
        // to the head response only to read its error text.
        BaseAppActivity.requestManager.searchCategoryOrder(code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CategoryOrderHeadResponse head = (CategoryOrderHeadResponse) t;
                if (head != null) {
                    orderPackingDeskList(head);
                } else {
                    stopProgressDialog(null);
                    alertDialogError("无单据信息");
                }
            }

            @Override
            public <T> void onRequestError(T t) {
                CategoryOrderHeadResponse error = (CategoryOrderHeadResponse) t;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }


    private void orderPackingDeskList(final CategoryOrderHeadResponse head) {
        // Looks up the desks by the code carried in the loaded head, not by the code field.
        BaseAppActivity.requestManager.queryOrderPackingDeskList(head.getCode(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {

                CategoryOrderPackingDeskResponse packingDeskResponse = (CategoryOrderPackingDeskResponse) t;

                if (packingDeskResponse != null) {
                    if (packingDeskResponse.getData() != null && packingDeskResponse.getData().size() > 0) {
                        // Only a new order, as mapped by statusOrderByEg, that has at least one
                        // desk goes on to checkProper, which then owns the progress dialog. Other
                        // orders lock the basis and scheme fields and close progress, so their
                        // choices cannot be changed.
                        if ("新单".equals(BaseFragment.statusOrderByEg(head.getStatus()))) {
                            //查询属性分拣依据
                            checkProper();
                        } else {
                            categoryStoringDetailsProgram.setEnabled(false);
                            categoryStoringDetailsBasisOne.setEnabled(false);
                            stopProgressDialog(null);
                        }
                    } else {
                        stopProgressDialog(null);
                    }
                } else {
                    stopProgressDialog(null);
                }

                // Runs on every successful desk reply, even a null one, so the head's fields are
                // always shown. It runs right after checkProper is started, so that request's
                // callback comes later and its dialogs build on top of the filled screen.
                orderDetails(head, packingDeskResponse);

            }

            @Override
            public <T> void onRequestError(T t) {
                CategoryOrderPackingDeskResponse packingDeskResponse = (CategoryOrderPackingDeskResponse) t;
                alertDialogError(packingDeskResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Copies head totals into the views. If the desk reply has data, the first desk overrides the
     * error count and supplies the done, success and percentage figures. It ends by seeding
     * programType and properType from the head.
     */
    private void orderDetails(CategoryOrderHeadResponse head, CategoryOrderPackingDeskResponse packingDeskResponse) {

        categoryStoringOrderStatus.setText(statusOrderByEg(head.getStatus()));
        categoryStoringOrder.setText(head.getCode());
        // Appending "" turns the int into text, so setText takes the CharSequence form and not the
        // resource-id form.
        categoryStoringOrderAll.setText(head.getTotalQty() + "");
        categoryStoringOrderError.setText(head.getExceptionQty() + "");
        categoryStoringDetailsBasisOne.setText(head.getClassifyTypeName() + "(" + head.getClassifyType() + ")");
        categoryStoringDetailsProgram.setText(head.getPositionScheme() + "");

        if (packingDeskResponse != null) {

            if (packingDeskResponse.getData() != null && packingDeskResponse.getData().size() > 0) {

                // Only the first desk in the list is used for the counters.
                CategoryOrderPackingDeskResponse.DataBean dataBean = packingDeskResponse.getData().get(0);
                categoryStoringOrderQty.setText(dataBean.getOperaQty() + "");
                categoryStoringOrderError.setText(dataBean.getErrorQty() + "");

                // For example, operaQty 40 and errorQty 3 show 37 as the success count.
                int realCount = dataBean.getOperaQty() - dataBean.getErrorQty();

                categoryStoringOrderSuccess.setText(realCount + "");

                if (dataBean.getOperaQty() > 0) {

                    // The cast makes the division float math. For example, operaQty 40 and
                    // totalQty 160 give 4000 / 160 = 25.0, shown as "25.0%".
                    float take = (float) dataBean.getOperaQty() * 100 / head.getTotalQty();

                    categoryStoringOrderPercentage.setText(take + "%");
                } else {
                    categoryStoringOrderPercentage.setText("0%");
                }

            }

        }

        // The head's values are the defaults, so sorting can start without opening either dialog.
        programType = head.getPositionScheme();
        properType = head.getClassifyType();

    }

    /**
     * Loads the basis list and builds its dialog only when the list is non-empty. checkProgram is
     * called after any successful reply, so the scheme dialog is prepared even when there are no
     * basis entries.
     */
    private void checkProper() {

        BaseAppActivity.requestManager.skuInfoProperties(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CategoryPropertiesResponse propertiesResponse = (CategoryPropertiesResponse) t;

                if (null != propertiesResponse && propertiesResponse.getData().size() > 0) {

                    checkProgsInfo(propertiesResponse.getData());
                }

                //检查方案
                checkProgram();
            }

            @Override
            public <T> void onRequestError(T t) {
                CategoryPropertiesResponse error = (CategoryPropertiesResponse) t;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Builds the basis dialog over the given list. Picking a row shows the entry's name in the
     * basis field, stores its code in properType and dismisses the dialog. The back text dismisses
     * it without a change.
     */
    private void checkProgsInfo(final List<CategoryPropertiesResponse.DataBean> data) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        @SuppressLint("InflateParams")
        LayoutInflater inflater = getActivity().getLayoutInflater();

        @SuppressLint("InflateParams")
        View dialog = inflater.inflate(R.layout.storing_program_dialog_layout, null);
        builder.setView(dialog);

        TextView title = (TextView) dialog.findViewById(R.id.storing_program_dialog_title);
        ListView dialogList = (ListView) dialog.findViewById(R.id.storing_program_dialog_list);
        TextView back = (TextView) dialog.findViewById(R.id.storing_program_dialog_back);

        title.setText("选择分拣依据");

        ProgsDialogAdapter programDialogAdapter = new ProgsDialogAdapter(getActivity(), data);

        dialogList.setAdapter(programDialogAdapter);

        properDialog = builder.show();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                properDialog.dismiss();
            }
        });

        dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CategoryPropertiesResponse.DataBean dataBean = data.get(position);

                // The field now shows only the name, while orderDetails showed "name(code)"; the
                // code goes to properType.
                categoryStoringDetailsBasisOne.setText(dataBean.getName());

                properType = dataBean.getCode();

                properDialog.dismiss();
            }
        });

        // show() then hide() creates the dialog window so properDialog is non-null for the click
        // handler. If this method never ran, tapping the basis field does nothing.
        properDialog.hide();
    }

    /**
     * Opens its own progress dialog and always closes it. Scheme types are upper-cased before the
     * prefix test, so "s01" is kept and "P01" dropped. An empty filtered list shows an error and
     * leaves programDialog as it was.
     */
    private void checkProgram() {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkStoringProgram(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                StoringProgranResponse programResponse = (StoringProgranResponse) t;
                if (null != programResponse && programResponse.getData() != null) {
                    List<StoringProgranResponse.DataBean> lstDataBean = new ArrayList<>();

                    //只保留类型以S开头的方案
                    for (StoringProgranResponse.DataBean dataBean : programResponse.getData()) {
                        if (dataBean.getOperaType().toUpperCase().startsWith("S")) {
                            lstDataBean.add(dataBean);
                        }
                    }

                    if (lstDataBean.size() > 0) {
                        checkProgramInfo(lstDataBean);
                    } else {
                        alertDialogError("无可用方案");
                    }
                }

                // Also reached when the reply or its data is null; in that case no dialog is built
                // and no error is shown.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T t) {
                StoringProgranResponse error = (StoringProgranResponse) t;
                alertDialogError(error.getError());

                stopProgressDialog(null);
            }
        });
    }

    /**
     * Asks which order is sorting now. If it is this code, the button becomes a stop button and
     * flag is set. If it is another order, the button is disabled, so only one order can be
     * started from here at a time. If there is none (null reply or null id), the button stays as
     * laid out. searchOrder follows every successful reply.
     */
    private void queryCurrentOrder() {
        startProgressDialog("查询中...");

        BaseAppActivity.requestManager.queryCurrentOrderInfo(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {
                CategoryOrderHeadResponse response = (CategoryOrderHeadResponse) t;
                if (null != response && response.getId() != null) {

                    if (response.getCode().equals(code)) {
                        categoryStoringOrderStart.setText("停止分拣");
                        categoryStoringOrderStart.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                        flag = true;
                    } else {
                        categoryStoringOrderStart.setEnabled(false);
                        categoryStoringOrderStart.setBackgroundResource(R.color.divider_view);
                    }
                }
                searchOrder();
            }

            @Override
            public <T> void onRequestError(T t) {
                CategoryOrderHeadResponse error = (CategoryOrderHeadResponse) t;
                alertDialogError(error.getError());
                stopProgressDialog(null);
            }
        });

    }

    /**
     * Same build-then-hide pattern as the basis dialog. programDialog stays null, and tapping the
     * scheme field does nothing, until this has run once with at least one scheme.
     */
    private void checkProgramInfo(final List<StoringProgranResponse.DataBean> data) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        @SuppressLint("InflateParams")
        LayoutInflater inflater = getActivity().getLayoutInflater();

        @SuppressLint("InflateParams")
        View dialog = inflater.inflate(R.layout.storing_program_dialog_layout, null);
        builder.setView(dialog);

        ListView dialogList = (ListView) dialog.findViewById(R.id.storing_program_dialog_list);
        TextView back = (TextView) dialog.findViewById(R.id.storing_program_dialog_back);

        DialogAdapter programDialogAdapter = new DialogAdapter(getActivity(), data);

        dialogList.setAdapter(programDialogAdapter);

        programDialog = builder.show();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                programDialog.dismiss();
            }
        });

        dialogList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {

                StoringProgranResponse.DataBean dataBean = data.get(i);

                // A scheme's operaType is both the text shown and the value stored.
                categoryStoringDetailsProgram.setText(dataBean.getOperaType());

                programType = dataBean.getOperaType();

                programDialog.dismiss();

            }
        });

        programDialog.hide();
    }

    /**
     * flag is flipped first, and the branch follows its new value. With isRequest true (a user
     * tap), starting asks for a mode: the affirm button sends mode 1 and the cancel button sends
     * mode 2; stopping calls stopCategory. With isRequest false, the call only rolls back after a
     * failure and redraws the button with no request. Example: flag false, tap sets it true and
     * the mode dialog shows; if the start request fails, startOrStop(false) makes it false again.
     */
    private void startOrStop(final boolean isRequest) {
        flag = !flag;

        if (flag) {
            if (isRequest) {
                Config.showDiaLog(getActivity(), "请选择分拣模式", "EPC", "条码", new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                        startCategory(1);
                        categoryStoringOrderStart.setText("停止分拣");
                        categoryStoringOrderStart.setBackgroundResource(R.drawable.btn_click_red_havebackground);

                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                        startCategory(2);
                        categoryStoringOrderStart.setText("停止分拣");
                        categoryStoringOrderStart.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                    }
                });
            } else {
                // Reached when a failed stop rolls back, which brings the button back to its stop
                // look.
                categoryStoringOrderStart.setText("停止分拣");
                categoryStoringOrderStart.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            }

        } else {
            categoryStoringOrderStart.setText("开始分拣");
            categoryStoringOrderStart.setBackgroundResource(R.drawable.button_common);
            if (isRequest) {
                //停止
                stopCategory();
            }
        }

    }

    /**
     * Sends the stop request. flag has already been set false by startOrStop. A reply whose
     * success text is not "TRUE" closes progress with no toast and no rollback; only an error
     * reply restores flag and the stop button.
     */
    private void stopCategory() {
        startProgressDialog("停止中...");

        BaseAppActivity.requestManager.stopCategoryInfo(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T t) {

                BaseResponse response = (BaseResponse) t;

                // Upper-casing lets "true" or "True" count as success.
                if ("TRUE".equals(response.getSuccess().toUpperCase())) {
                    showToast("停止成功");
                }
                stopProgressDialog(null);

            }

            @Override
            public <T> void onRequestError(T t) {
                BaseResponse error = (BaseResponse) t;

                alertDialogError(error.getError());

                stopProgressDialog(null);

                startOrStop(false);

            }
        });

    }

    private void startCategory(int model) {
        // The start request is sent only when BaseAppActivity.isStrNotEmpty accepts both programType
        // and properType. Otherwise the toggle is reversed and a toast asks the user to check the
        // scheme or basis.
        if (BaseAppActivity.isStrNotEmpty(programType) && BaseAppActivity.isStrNotEmpty(properType)) {
            startProgressDialog("启动中...");
            // Arguments in order: the order code, the mode as "1" or "2", properType in both the
            // fourth and fifth positions, and then programType.
            BaseAppActivity.requestManager.startCategoryInfo(code, String.valueOf(model), properType, properType, programType, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T t) {
                    BaseResponse response = (BaseResponse) t;
                    if ("TRUE".equals(response.getSuccess().toUpperCase())) {
                        showToast("启动成功");
                    }
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T t) {
                    BaseResponse error = (BaseResponse) t;

                    alertDialogError(error.getError());

                    stopProgressDialog(null);

                    // Rolls flag and the button back so the screen does not show a run that never
                    // started.
                    startOrStop(false);

                }
            });
        } else {
            startOrStop(false);
            showToast("请检查方案或依据是否正确");
        }
    }

    /**
     * onClick handles the five named view IDs plus one raw numeric ID. Taps for which
     * SecondClickUtils.isFastClick returns true are ignored.
     */
    @OnClick({R.id.category_storing_order_details, R.id.category_storing_order_start, R.id.category_storing_details_back, R.id.category_storing_details_basis_one, R.id.category_storing_details_program, 2131296508})
    public void onClick(View view) {
        if (!SecondClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.category_storing_details_back:
                    onBack();
                    break;
                case R.id.category_storing_order_details:
                    //详情
                    add(getActivity(), new StoringCategoryDetailsFrg(instance, code), true);
                    break;
                case R.id.category_storing_order_start:
                    startOrStop(true);
                    break;
                case R.id.category_storing_details_basis_one:
                    // The null checks cover orders whose dialogs were never built (not new, no
                    // desks, or empty lists); show() brings the hidden dialog back with its last
                    // list.
                    if (properDialog != null) {
                        properDialog.show();
                    }
                    break;
                case R.id.category_storing_details_program:
                    if (programDialog != null) {
                        programDialog.show();
                    }
                    break;
            }
        }
    }

    private void onBack() {
        getActivity().onBackPressed();
    }

    /**
     * Lists scheme entries by their operaType, in one row layout shared with ProgsDialogAdapter.
     */
    private class DialogAdapter extends BaseListAdapter<StoringProgranResponse.DataBean> {

        public DialogAdapter(Context context, List<StoringProgranResponse.DataBean> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when the ListView has no recycled row to reuse. attachToRoot is
                // false because the ListView adds the row itself.
                convertView = mInflater.inflate(R.layout.storing_program_dialog_item, parent, false);
            }

            TextView name = (TextView) convertView.findViewById(R.id.storing_program_dialog_item_name);

            StoringProgranResponse.DataBean dataBean = list.get(position);

            name.setText(dataBean.getOperaType());

            return convertView;
        }
    }

    /**
     * Lists basis entries by name, using the same row layout and reuse rule as DialogAdapter.
     */
    private class ProgsDialogAdapter extends BaseListAdapter<CategoryPropertiesResponse.DataBean> {

        public ProgsDialogAdapter(Context context, List<CategoryPropertiesResponse.DataBean> list) {
            super(context, list);
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.storing_program_dialog_item, parent, false);
            }

            TextView name = (TextView) convertView.findViewById(R.id.storing_program_dialog_item_name);

            CategoryPropertiesResponse.DataBean dataBean = list.get(position);

            name.setText(dataBean.getName());

            return convertView;
        }
    }


}
