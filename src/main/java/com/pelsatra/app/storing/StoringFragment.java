/*
 * Shows a grid menu of storing functions and sends each choice to a matching screen. On view
 * creation it makes sure a middleware address is known and checked with the server, prompting for
 * one if none is saved, and builds the menu from the entries the account allows. Functions 4 and 5
 * open directly; the others first ask the server for the device state and open a screen only when
 * that state allows it. Config.middlewareApi holds the current address, set both by the saved
 * value and by the dialog.
 */
package com.pelsatra.app.storing;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.ModulesAdapter;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.ModulesBean;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.login.HandAccountHelper;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.storing.category.StoringCategoryFrg;
import com.pelsatra.app.storing.find.StoringFindEpcFrg;
import com.pelsatra.app.storing.print_box.SowingPrintBoxFrg;
import com.pelsatra.app.storing.print_box.SowingPrintFyBoxFrg;
import com.pelsatra.app.storing.replenishment.SowingReplenishmentFrg;
import com.pelsatra.app.storing.review.StoringReviewBoxFragment;
import com.pelsatra.app.storing.setting.StoringSettingProgramFrg;
import com.pelsatra.app.storing.sowing.StoringSowingFrg;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Va")
public class StoringFragment extends BaseFragment {
    /**
     * These three constants are the upper-cased success values of the device-state reply that
     * getDiveceStatus switches on.
     */
    public static final String stop = "STOP";//停止
    public static final String OutboundPacking = "OUTBOUNDPACKING";//out
    public static final String Classify = "CLASSIFY";//sort
    @BindView(R.id.main_storing_list)
    GridRecyclerView mainSowingList;

    private ModulesAdapter modulesAdapter;
    /**
     * Menu entries in display order, appended by addModulData and handed to the adapter.
     */
    private List<ModulesBean> modulesBeen = new ArrayList<>();

    /**
     * Localized menu labels that double as keys: a clicked entry is identified by comparing its
     * name against these.
     */
    private String sowingOutStoring, sowingClassStoring, sowingBindBox, sowingSetting, sowingfind,
            sowingReviewBox, sowingReplenishment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.stroing_layout, container, false);
        // Binding must come first, because initData sets the adapter on mainSowingList.
        ButterKnife.bind(this, rootView);
        // init may only show a dialog or start a request, so the menu is still built right away
        // behind it.
        init();
        initData();
        return rootView;
    }

    /**
     * When isStrNotEmpty(mApi) holds, the saved middleware address is reused and checked. Otherwise
     * the user is asked for one.
     */
    private void init() {
        String mApi = LoginHelper.getMiddleware(getActivity());
        if (BaseAppActivity.isStrNotEmpty(mApi)) {
            // The address becomes current before it is verified and stays set even if loginStatus
            // then reports a failure.
            Config.middlewareApi = mApi;
            loginStatus(mApi);
        } else {
            inputApi();
        }
    }

    /**
     * Shows a dialog whose edit field is prefilled from the saved address; Confirm normalizes and
     * checks the entry, while Cancel or Back closes the dialog and leaves the screen.
     */
    private void inputApi() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.storing_dialog_layout, null);
        builder.setView(view);
        // Not cancelable, so touching outside does nothing; the key listener below is what handles
        // Back.
        builder.setCancelable(false);
        final EditText ed = (EditText) view.findViewById(R.id.sowing_dialog_ed);
        TextView cancel = (TextView) view.findViewById(R.id.sowing_dialog_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.sowing_dialog_confirm);
        String mApi = LoginHelper.getMiddleware(getActivity());
        if (BaseAppActivity.isStrNotEmpty(mApi)) {
            Config.middlewareApi = mApi;
            ed.setText(mApi);
        }
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed on both down and up so the default handling never runs, but the
                // dialog closes and the screen exits only on the up event, once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dialog.dismiss();
                        onBack();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // show() creates the dialog, so the button listeners are attached after it to capture the
        // dialog they dismiss.
        final AlertDialog dialog = builder.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String edStr = ed.getText().toString();
                // Empty input is ignored and the dialog stays open.
                if (BaseAppActivity.isStrNotEmpty(edStr)) {
                    if (!edStr.startsWith("http://")) {
                        edStr = "http://" + edStr;
                    }
                    if (!edStr.endsWith("/")) {
                        edStr = edStr + "/";
                    }
                    // The normalized address is used at once but saved only when loginStatus gets
                    // a TRUE reply.
                    Config.middlewareApi = edStr;
                    dialog.dismiss();
                    loginStatus(edStr);
                }
            }
        });
    }

    /**
     * Checks the login state at api under a progress dialog: a TRUE success value saves api, any
     * other value shows a toast without saving, and a request error reopens the address dialog.
     */
    private void loginStatus(final String api) {
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.middlewarLoginStatus(api, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                // A screen left while the address was checked drops the late answer.
                if (getActivity() == null) return;
                BaseResponse result = (BaseResponse) response;
                // Upper-casing lets "true" or "True" count as success.
                if ("TRUE".equals(result.getSuccess().toUpperCase()))
                    LoginHelper.saveMiddleware(getActivity(), api);
                else
                    showToast("请检查登录状态");
                // Reached after both success and non-success replies, so the progress dialog
                // closes in either case.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                if (getActivity() == null) return;
                BaseResponse result = (BaseResponse) response;
                // The reopened dialog is prefilled from the saved address and resets
                // Config.middlewareApi to it, so an unsaved entry that just failed is not shown
                // again.
                inputApi();
                showToast(result.getError());
                stopProgressDialog(null);
            }
        });
    }

    /**
     * Builds the menu, attaches the adapter and maps a clicked entry's name to a function number
     * for sowingStatus.
     */
    private void initData() {

        addModulData();
        modulesAdapter = new ModulesAdapter(modulesBeen, getActivity());
        mainSowingList.setAdapter(modulesAdapter);
        modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
            @Override
            public void onItemClike(String type) {
                // Labels are tried in turn: out storing 1, class storing 2, bind box 3, setting 4,
                // find 5, review box 6, artificial in-box 7; a name matching none does nothing.
                if (BaseAppActivity.isStrCompare(type, sowingOutStoring)) {
                    sowingStatus(1);

                } else if (BaseAppActivity.isStrCompare(type, sowingClassStoring)) {
                    sowingStatus(2);

                } else if (BaseAppActivity.isStrCompare(type, sowingBindBox)) {
                    sowingStatus(3);

                } else if (BaseAppActivity.isStrCompare(type, sowingSetting)) {
                    sowingStatus(4);

                } else if (BaseAppActivity.isStrCompare(type, sowingfind)) {
                    //查询分拣
                    sowingStatus(5);

                } else if (BaseAppActivity.isStrCompare(type, sowingReviewBox)) {
                    sowingStatus(6);

                } else if (BaseAppActivity.isStrCompare(type, sowingReplenishment)) {
                    sowingStatus(7);
                }
            }
        });
    }

    private void openFindEpc() {
        add(getActivity(), new StoringFindEpcFrg(), true);
    }

    /**
     * Reads all seven labels first, since the click mapping compares against them even for entries
     * not shown, then appends one entry per function whose HandAccountHelper flag is set, in fixed
     * order.
     */
    private void addModulData() {
        sowingOutStoring = getString(R.string.sowing_out_storing);
        sowingClassStoring = getString(R.string.sowing_class_storing);
        sowingBindBox = getString(R.string.sowing_bind_box);
        sowingSetting = getString(R.string.sowing_setting);
        sowingfind = getString(R.string.sowing_find);
        sowingReviewBox = getString(R.string.sowing_review_box);
        sowingReplenishment = getString(R.string.sowing_artificial_inBox);

        //分播出库
        if (HandAccountHelper.getStoringSwoing(getActivity())) {
            // Each entry pairs a selector drawable, which switches art by pressed state, with the
            // label the click handler later matches on.
            ModulesBean modulesBean = new ModulesBean();
            modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_sowing_out_storing_btn));
            modulesBean.setModulName(sowingOutStoring);
            modulesBeen.add(modulesBean);
        }
        //分播分拣
        if (HandAccountHelper.getStoringCategory(getActivity())) {
            ModulesBean modulesBean = new ModulesBean();
            modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_sowing_category_btn));
            modulesBean.setModulName(sowingClassStoring);
            modulesBeen.add(modulesBean);
        }
        //绑定箱码
        if (HandAccountHelper.getStoringBind(getActivity())) {
            ModulesBean modulesBean = new ModulesBean();
            modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_bind_one_to_one_btn));
            modulesBean.setModulName(sowingBindBox);
            modulesBeen.add(modulesBean);
        }
        //查询箱号任务
        if (HandAccountHelper.getStoringSetting(getActivity())) {
            // The find entry and the setting entry below both depend on getStoringSetting, so they
            // are shown or hidden together.
            ModulesBean modulesBean = new ModulesBean();
            modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_find_epc_btn));
            modulesBean.setModulName(sowingfind);
            modulesBeen.add(modulesBean);
        }

        //设置
        if (HandAccountHelper.getStoringSetting(getActivity())) {
            ModulesBean modulesBean = new ModulesBean();
            modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_bind_one_to_one_btn));
            modulesBean.setModulName(sowingSetting);
            modulesBeen.add(modulesBean);
        }
        //复核箱
        if (HandAccountHelper.getStoringReviewBox(getActivity())) {
            ModulesBean modulesBean = new ModulesBean();
            modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_inbound_box_btn));
            modulesBean.setModulName(sowingReviewBox);
            modulesBeen.add(modulesBean);
        }
        //人工装箱
        if (HandAccountHelper.getStoringReplenishment(getActivity())) {
            ModulesBean modulesBean = new ModulesBean();
            modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_label_box_btn));
            modulesBean.setModulName(sowingReplenishment);
            modulesBeen.add(modulesBean);
        }
    }

    /**
     * Routes a function number: 4 and 5 open their screens at once, 1, 2, 3, 6 and 7 go through
     * the device-state check, and any other number does nothing.
     */
    public void sowingStatus(final int type) {
        switch (type) {
            //需要先查询设备状态的功能
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
                getDiveceStatus(type);
                break;

            case 4:
                add(getActivity(), new StoringSettingProgramFrg(), true);
                break;
            case 5:
                add(getActivity(), new StoringFindEpcFrg(), true);
                break;
        }
    }

    /**
     * Asks the server for the device state under a progress dialog and opens the screen for type
     * only when that state allows it.
     */
    private void getDiveceStatus(final int type) {
        startProgressDialog("设备状态查询中...");
        BaseAppActivity.requestManager.sowingStatusInfo(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                // A screen left while the device state was asked drops the late answer.
                if (getActivity() == null) return;
                BaseResponse result = (BaseResponse) response;
                // The upper-cased success value picks the branch; a value matching none of the
                // three constants opens nothing and only closes the progress dialog. For example,
                // "outboundpacking" with type 7 becomes OUTBOUNDPACKING and opens
                // SowingReplenishmentFrg.
                String info = result.getSuccess().toUpperCase();
                switch (info) {
                    //分拣操作中
                    case Classify:
                        // While classifying: 2 opens the category screen, 3 the FY box print
                        // screen, 6 the review box in mode 1; 1 and 7 get a toast asking to stop
                        // the device first.
                        switch (type) {
                            case 2:
                                add(getActivity(), new StoringCategoryFrg(), true);
                                break;
                            case 3:
                                add(getActivity(), new SowingPrintFyBoxFrg(), true);
                                break;
                            case 6:
                                add(getActivity(), new StoringReviewBoxFragment(1), true);
                                break;
                            default:
                                showToast("分拣操作中,请先停止设备");
                                break;
                        }
                        break;
                    case OutboundPacking:
                    //出库操作中
                    {
                        // While packing outbound: 1 opens sowing, 3 the box print screen, 6 the
                        // review box in mode 2, 7 replenishment; 2 gets a toast asking to stop the
                        // device first.
                        switch (type) {
                            case 1:
                                add(getActivity(), new StoringSowingFrg(), true);
                                break;
                            case 3:
                                add(getActivity(), new SowingPrintBoxFrg(), true);
                                break;
                            case 6:
                                add(getActivity(), new StoringReviewBoxFragment(2), true);
                                break;
                            case 7:
                                add(getActivity(), new SowingReplenishmentFrg(), true);
                                break;
                            default:
                                showToast("出库操作中,请先停止设备");
                                break;
                        }
                    }
                    break;
                    //设备停止
                    case stop:
                        // When stopped: 1 and 2 open their screens, while 3, 6 and 7 need a
                        // current order and get a toast that the function is unavailable.
                        switch (type) {
                            case 1:
                                add(getActivity(), new StoringSowingFrg(), true);
                                break;
                            case 2:
                                add(getActivity(), new StoringCategoryFrg(), true);
                                break;
                            case 3:
                            case 6:
                            case 7:
                                showToast("当前无操作单据,该功能不可使用");
                                break;
                            default:
                                break;
                        }
                        break;
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T response) {
                if (getActivity() == null) return;
                BaseResponse result = (BaseResponse) response;
                // On error the message is shown in an alert and the screen is left, so no function
                // opens.
                alertDialogError(result.getError());
                stopProgressDialog(null);
                onBack();
            }
        });
    }

    /**
     * Back leaves the screen; the settings button reopens the address dialog so the middleware
     * address can be changed and checked again.
     */
    @OnClick({R.id.storing_back, R.id.storing_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storing_back:
                onBack();
                break;
            case R.id.storing_setting:
                inputApi();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sent to onBack; other keys go on to BaseFragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the host activity's back handling, so it must run only while the fragment is attached
     * and getActivity() is non-null.
     */
    private void onBack() {
        getActivity().onBackPressed();
    }
}
