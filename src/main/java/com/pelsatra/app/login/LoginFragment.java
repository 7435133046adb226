/*
 * Signs in with a chain of requests. Each step starts only from the success callback of the step
 * before it: device check, login, version settings, employee, warehouse, platform configs,
 * defective parent warehouse, then save and finish. The token returned by login travels down the
 * chain as apiKey and ends up on the saved User. The progress dialog opened at login stays up
 * through every step. It closes either when a step fails, through the same error dialog, or in
 * saveUser. Config's current user, employee id and warehouse name are shared state that this chain
 * writes for the rest of the app.
 */
package com.pelsatra.app.login;

import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.util.service.VersionUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.PayDialog;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.TokenCodeRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.ConfigList;
import com.pelsatra.app.data.response.EmployeeResponse;
import com.pelsatra.app.data.response.IcicLoginResponse;
import com.pelsatra.app.data.response.RegisterResponse;
import com.pelsatra.app.data.response.VersionResponse;
import com.pelsatra.app.data.response.WareHouseIDResponse;
import com.pelsatra.app.setting.SettingActivity;
import com.pelsatra.persistence.entity.User;

/**
 * 登录: 仓库编码、用户名、密码。设备未注册时先向注册服务查询, 未注册则提交注册并弹出激活框(PayDialog),
 * 激活成功后由 PayDialog 回调 login()。登录成功后用返回的 token 加载版本、仓库和平台配置, 再查次品父仓(退货仓),
 * 保存用户后关闭。
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.et_login_warehouseName)
    EditText etLoginWarehouseName;
    @BindView(R.id.et_login_username)
    EditText etLoginUsername;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.login_setting)
    TextView loginSetting;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_layout, container, false);
        ButterKnife.bind(this, view);
        VersionUtils.Version version = VersionUtils.getAppVersionName(getActivity());
        tvVersionName.setText(version.versionName + "");
        // 上次登录的仓库和用户
        User user = BaseAppActivity.userBusiness.getUser();
        // Only the warehouse code and user name are filled in again; the password box is left
        // empty.
        if (user != null) {
            etLoginWarehouseName.setText(user.getWarehouseCode());
            etLoginUsername.setText(user.getUserName());
        }
        return view;
    }

    @OnClick({R.id.login_setting, R.id.btn_login, R.id.btn_login_code, R.id.login_update_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_setting:
                SettingActivity.launchMe(getActivity());
                break;
            case R.id.btn_login:
                if (isEmpty(etLoginWarehouseName, etLoginUsername, etLoginPassword)) {
                    return;
                }
                // A null request makes loginBy choose the warehouse, user name and password login.
                checkRegister(null);
                break;
            case R.id.btn_login_code:
                // 编码登录: 用户名栏为 ticket, 密码栏为 sid
                if (isEmpty(etLoginWarehouseName, etLoginUsername, etLoginPassword)) {
                    return;
                }
                // In ticket login the warehouse box is still required, because loadWareHouse
                // matches warehouses against it.
                TokenCodeRequest tokenCodeRequest = new TokenCodeRequest();
                tokenCodeRequest.setTicket(etLoginUsername.getText().toString().trim());
                tokenCodeRequest.setSid(etLoginPassword.getText().toString().trim());
                checkRegister(tokenCodeRequest);
                break;
            case R.id.login_update_password:
                add(getActivity(), new LoginModifyFragment(null), true);
                break;
        }
    }

    /**
     * 设备注册校验: 本机已记录注册则直接登录, 否则向注册服务查询; 未注册时提交注册并弹出激活框。
     */
    private void checkRegister(final TokenCodeRequest tokenCodeRequest) {
        // When the device is already recorded as registered, the server check and its progress
        // dialog are skipped.
        if (LoginHelper.getWhetherToSubmitAUniqueId(getActivity())) {
            loginBy(tokenCodeRequest);
            return;
        }
        startProgressDialog("设备校验中...");
        BaseAppActivity.requestManager.getWhetherToSubmitAUniqueId(Config.getDeviceId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // 只有激活成功(PayDialog)才记录本机已注册
                stopProgressDialog(null);
                loginBy(tokenCodeRequest);
            }

            @Override
            public <T> void onRequestError(T data) {
                // The progress dialog opened above stays open here; register's callbacks close it.
                register(tokenCodeRequest);
            }
        });
    }

    /**
     * 提交设备唯一ID注册, 返回的注册码交给激活框
     */
    private void register(final TokenCodeRequest tokenCodeRequest) {
        BaseAppActivity.requestManager.setWhetherToSubmitAUniqueId(Config.getDeviceId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                stopProgressDialog(null);
                final RegisterResponse registerResponse = (RegisterResponse) data;
                // A dialog has to be created on the main thread, so PayDialog is shown through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same tokenCodeRequest is passed on, so the login that follows
                        // activation uses the same mode the user picked.
                        new PayDialog(getActivity(), registerResponse, LoginFragment.this, tokenCodeRequest).show();
                    }
                });
            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse response = (BaseResponse) data;
                stopProgressDialog(null);
                alertDialogError(response.getError());
            }
        });
    }

    /**
     * A null request selects password login; otherwise the ticket and sid login is used.
     */
    private void loginBy(TokenCodeRequest tokenCodeRequest) {
        if (tokenCodeRequest != null) {
            login(tokenCodeRequest);
        } else {
            login();
        }
    }

    /**
     * 仓库编码 + 用户名 + 密码登录
     */
    public void login() {
        // The boxes are read when this runs, not when the button was pressed. A login started
        // later from PayDialog therefore uses whatever the boxes hold at that time.
        final String warehouseCode = etLoginWarehouseName.getText().toString().trim();
        final String userName = etLoginUsername.getText().toString().trim();
        final String passWord = etLoginPassword.getText().toString().trim();
        startProgressDialog("登录中...");
        BaseAppActivity.requestManager.loginAppKey(getActivity(), warehouseCode, userName, passWord, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse response = (BaseResponse) data;
                // The success value is the token. It is passed on as apiKey to every later step.
                loadVersion(response.getSuccess(), warehouseCode, userName, passWord);
            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse response = (BaseResponse) data;
                stopProgressDialog(null);
                alertDialogError(response.getError());
            }
        });
    }

    /**
     * ticket + sid 登录
     */
    public void login(TokenCodeRequest tokenCodeRequest) {
        final String warehouseCode = etLoginWarehouseName.getText().toString().trim();
        // The ticket stands in for the user name, and an empty password is stored for this kind of
        // login.
        final String userName = tokenCodeRequest.getTicket();
        startProgressDialog("登录中...");
        BaseAppActivity.requestManager.loginAppKey(tokenCodeRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                IcicLoginResponse response = (IcicLoginResponse) data;
                loadVersion(response.getSuccess(), warehouseCode, userName, "");
            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse response = (BaseResponse) data;
                stopProgressDialog(null);
                alertDialogError(response.getError());
            }
        });
    }

    /**
     * 系统配置: 手持端数据保留天数、客户标识
     */
    private void loadVersion(final String apiKey, final String warehouseCode, final String userName, final String passWord) {
        BaseAppActivity.requestManager.updateVersion(apiKey, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                VersionResponse response = (VersionResponse) data;
                // Each setting is written only when the response includes it. The chain continues
                // even when both are absent.
                if (response.getHandsetAppKeepDataDays() != null) {
                    LoginHelper.saveDeleteDay(getContext(), response.getHandsetAppKeepDataDays().getValue1());
                }
                // 客户标识(JS、UR、ICICLE ...)
                if (response.getConfigBiz() != null) {
                    LoginHelper.saveConfigUserClasses(getContext(), response.getConfigBiz().getValue1());
                }
                loadEmployee(apiKey, warehouseCode, userName, passWord);
            }

            @Override
            public <T> void onRequestError(T data) {
                // Every step after login reports failure through loadError, which closes the
                // dialog and stops the chain.
                loadError(data);
            }
        });
    }

    /**
     * 经办人id和所在位置
     */
    private void loadEmployee(final String apiKey, final String warehouseCode, final String userName, final String passWord) {
        BaseAppActivity.requestManager.getEmployeeId(getContext(), apiKey, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                EmployeeResponse response = (EmployeeResponse) data;
                // employeeId is stored in static Config, so it is set even if a later step fails.
                Config.employeeId = response.getId();
                LoginHelper.savePosition(getContext(), response.getPositionId(), response.getPositionType(), response.getBusinessModelCode());
                loadWareHouse(apiKey, warehouseCode, userName, passWord);
            }

            @Override
            public <T> void onRequestError(T data) {
                loadError(data);
            }
        });
    }

    /**
     * 当前登录仓库的 id 和名称; 门店编码即所输入的仓库编码
     */
    private void loadWareHouse(final String apiKey, final String warehouseCode, final String userName, final String passWord) {
        BaseAppActivity.requestManager.getWareHouseId(getContext(), apiKey, warehouseCode, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                WareHouseIDResponse response = (WareHouseIDResponse) data;
                // 取编码与所输入编码相同的仓库
                WareHouseIDResponse.DataBean wareHouse = null;
                if (BaseAppActivity.isListNotEmpty(response.getData())) {
                    // The loop does not break, so when several rows match the entered code the
                    // last one wins. For example, rows coded A1 and then A1 again select the
                    // second. The comparison is exact and case-sensitive against the trimmed box
                    // text.
                    for (WareHouseIDResponse.DataBean bean : response.getData()) {
                        if (warehouseCode.equals(bean.getCode())) {
                            wareHouse = bean;
                        }
                    }
                }
                // With no match the chain stops here and nothing is saved. The dialog closes with
                // the missing code in the message.
                if (wareHouse == null) {
                    stopProgressDialog(null);
                    alertDialogError("仓库不存在: " + warehouseCode);
                    return;
                }
                User user = new User();
                user.setUserName(userName);
                user.setPassWord(passWord);
                user.setWarehouseCode(warehouseCode);
                user.setWarehouseName(wareHouse.getName());
                user.setWarehouseId(wareHouse.getId());
                user.setApiKey(apiKey);
                // The defective warehouse fields start empty and stay empty if the parent query
                // returns no rows.
                user.setDefectiveInWarehouseCode("");
                user.setDefectiveInWarehouseId("");
                // The entered code is stored through saveWareHouseName, and the warehouse's
                // category code through saveWareHouseCode.
                LoginHelper.saveWareHouseName(getContext(), warehouseCode);
                LoginHelper.saveWareHouseCode(getContext(), wareHouse.getWarehouseCategoryCode());
                loadConfigs(user);
            }

            @Override
            public <T> void onRequestError(T data) {
                loadError(data);
            }
        });
    }

    /**
     * 平台数据配置项
     */
    private void loadConfigs(final User user) {
        BaseAppActivity.requestManager.queryConfigsList(getContext(), user.getApiKey(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                // Configs are saved before the defective warehouse query, so they stay saved even
                // if that query fails.
                saveConfigs(getContext(), (ConfigList) data);
                loadDefectiveWarehouse(user);
            }

            @Override
            public <T> void onRequestError(T data) {
                loadError(data);
            }
        });
    }

    /**
     * 次品退货仓: 第一个次品父仓。该查询用当前用户的 token, 故先设为当前用户; 查询失败则不留当前用户
     */
    private void loadDefectiveWarehouse(final User user) {
        // At this point the user is not yet persisted; only the in-memory current user is set.
        Config.setCurrentUser(user);
        BaseAppActivity.requestManager.getWareHouseParent(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                WareHouseIDResponse response = (WareHouseIDResponse) data;
                if (BaseAppActivity.isListNotEmpty(response.getData())) {
                    // Only the first returned parent warehouse is used; any further rows are
                    // ignored.
                    user.setDefectiveInWarehouseId(response.getData().get(0).getId());
                    user.setDefectiveInWarehouseCode(response.getData().get(0).getCode());
                }
                saveUser(user);
            }

            @Override
            public <T> void onRequestError(T data) {
                Config.setCurrentUser(null);
                loadError(data);
            }
        });
    }

    private void loadError(Object data) {
        // Every step's error is expected to be a BaseResponse. Its error text is shown after the
        // load-settings failure message.
        BaseResponse response = (BaseResponse) data;
        stopProgressDialog(null);
        alertDialogError(getString(R.string.default_load_setting_failure) + " " + response.getError());
    }

    /**
     * 保存登录用户, 设为当前用户并关闭登录
     */
    private void saveUser(User user) {
        // The user is persisted before being set as current, and the warehouse name goes to Config
        // for other screens.
        BaseAppActivity.userBusiness.saveOrUpdateUser(user);
        Config.setCurrentUser(user);
        Config.setWareHouseName(user.getWarehouseName());
        stopProgressDialog(null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // By the time the runnable runs the fragment may be detached, and getActivity
                // would then return null, so finish is skipped.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private static String value(ConfigList.DataBean bean) {
        // A missing entry and a missing value1 both become the empty string.
        return bean == null || bean.getValue1() == null ? "" : bean.getValue1();
    }

    private static boolean flag(ConfigList.DataBean bean, boolean def) {
        // A missing entry or value gives the default. Otherwise parseBoolean is used, so only
        // "true" in any letter case gives true: "TRUE" gives true, while "1" or "yes" give false.
        return bean == null || bean.getValue1() == null ? def : Boolean.parseBoolean(bean.getValue1());
    }

    static void saveConfigs(Context context, ConfigList c) {
        // The arguments are positional, so their order has to match saveConfinList's parameters.
        // Strings and booleans are interleaved. Three flags default to true when missing:
        // AllowAndroidTakeStockOrderConfirm, ShopInboundAllowCrossSizeSettings and
        // ShopCanOperateDiffBrandProduct.
        LoginHelper.saveConfinList(context, value(c.getShopInboundMode()), value(c.getInboundAllowExceed()),
                value(c.getBusinessTakeStockFrom()), value(c.getInboundSaveTagCheckInWarehouseStatus()),
                value(c.getOutboundSaveTagCheckInWarehouseStatus()), value(c.getOutboundSaveTagCheckInShopStatus()),
                value(c.getEnableBarcodeScanCheckEnableUniqueCode()), flag(c.getWarehourseSendAppStatus(), false),
                flag(c.getOutboundTranslateInfoStatus(), false), flag(c.getHandsetWarehouseAreaList(), false),
                flag(c.getOutboundAllowExceed(), false), flag(c.getWarehouseCazeOutboundSaveAndConfirm(), false),
                flag(c.getWarehouseAllowOutboundNotRfidProductByCaze(), false),
                flag(c.getAndroidTakeStockScanCheckBarcode(), false), flag(c.getEnableShopOutboundReadWhileScan(), false),
                flag(c.getAllowAndroidTakeStockOrderConfirm(), true), flag(c.getShopInboundAllowCrossSizeSettings(), true),
                flag(c.getShopInboundAllowExceed(), false), flag(c.getShopOutboundAllowExceed(), false),
                flag(c.getInHandsetConfirmCazeNeedMatchQty(), false), flag(c.getHandsetOutboundAllowMixedMode(), false),
                flag(c.getHandsetBindingNeedTagInSystem(), false), value(c.getTagTotalLength()),
                flag(c.getAndroidAppNotSourceOrderOutboundCheckIsThisShopTag(), false), value(c.getTagSoftTypePrefix()),
                value(c.getOutboundOrderFromDeliveryTypeLimit()), flag(c.getHandsetBusinessShowMultibarcode(), false),
                flag(c.getInboundInputDifferenceReason(), false), flag(c.getOutboundInputDifferenceReason(), false),
                flag(c.getShopOutboundUseTransationPermission(), false),
                flag(c.getHandsetExcludeNotUserDefineTagPrefix(), false), value(c.getStartCharacterOfTag()),
                flag(c.getInboundPurchaseLineAllowCancel(), false), flag(c.getBusinessQueryReverseAllow(), false),
                flag(c.getShopCanTakeStockDiffBrandProduct(), false), flag(c.getShopCanOperateDiffBrandProduct(), true),
                value(c.getShopNotAllowUnbindTagPre()));
    }
}
