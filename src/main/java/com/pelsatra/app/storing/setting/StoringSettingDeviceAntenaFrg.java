/*
 * Shows and edits the antennas of one reader, taken from a device request that the device list
 * passes in. The constructor keeps the request and copies its first reader's antenna list, and
 * onCreateView binds the views and fills the name, the ip and the adapter. The set button switches
 * isFalg between viewing and editing, and leaving edit mode saves by sending the whole request;
 * back is refused while editing. The request object is the caller's own list entry, so the name,
 * code and new antennas written here change that entry too.
 */
package com.pelsatra.app.storing.setting;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.StroingCreateDeviceRequest;
import com.pelsatra.app.data.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StoringSettingDeviceAntenaFrg extends BaseFragment {

    @BindView(R.id.storing_setting_device_antena_list)
    ListView storingSettingDeviceAntenaList;
    @BindView(R.id.storing_setting_device_antena_set)
    Button storingSettingDeviceAntenaSet;
    @BindView(R.id.storing_setting_device_antena_add)
    Button storingSettingDeviceAntenaAdd;
    @BindView(R.id.storing_setting_device_antena_name)
    EditText storingSettingDeviceAntenaName;
    @BindView(R.id.storing_setting_device_antena_ip)
    TextView storingSettingDeviceAntenaIp;
    private StoringSettingDeviceAntenaAdapter mAdapter;
    /**
     * Display list read by the adapter; a successful save refills it from the request.
     */
    private List<StroingCreateDeviceRequest.ReaderWithAntennaDto.ReaderAntennaBiz> mList = new ArrayList<>();
    /**
     * True while in edit mode; settingOrSave flips it and onBack checks it.
     */
    boolean isFalg = false;
    private StoringSettingDeviceFrg mStoringSettingDeviceFrg;
    private StroingCreateDeviceRequest mStroingCreateDeviceRequest;

    /**
     * The request must hold at least one ReaderWithAntennaDto, because index 0 is read here and
     * throughout the class.
     */
    public StoringSettingDeviceAntenaFrg(StoringSettingDeviceFrg mStoringSettingDeviceFrg, StroingCreateDeviceRequest request) {
        this.mStoringSettingDeviceFrg = mStoringSettingDeviceFrg;
        this.mStroingCreateDeviceRequest = request;
        // Copies the entries into mList; the add button adds a new antenna to both lists.
        mList.addAll(request.getReaderWithAntennaDtos().get(0).getReaderAntennaList());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.storing_setting_device_antena_layout, container, false);

        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // The name field starts disabled and is enabled only while editing; the ip is shown in a
        // plain TextView.
        storingSettingDeviceAntenaName.setText(mStroingCreateDeviceRequest.getReaderWithAntennaDtos().get(0).getReader().getName());
        storingSettingDeviceAntenaIp.setText(mStroingCreateDeviceRequest.getReaderWithAntennaDtos().get(0).getReader().getIp());
        storingSettingDeviceAntenaName.setEnabled(false);
        // The adapter shares mList, so later changes to the list only need notifyDataSetChanged.
        mAdapter = new StoringSettingDeviceAntenaAdapter(getActivity(), mList);
        storingSettingDeviceAntenaList.setAdapter(mAdapter);
    }

    @OnClick({R.id.storing_setting_device_antena_set, R.id.storing_setting_device_antena_add, R.id.storing_setting_device_antena_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storing_setting_device_antena_set:
                settingOrSave();
                break;
            case R.id.storing_setting_device_antena_add:
                StroingCreateDeviceRequest.ReaderWithAntennaDto.ReaderAntennaBiz biz = new StroingCreateDeviceRequest.ReaderWithAntennaDto.ReaderAntennaBiz();
                // New antennas are numbered by position: with two entries, the new one is named
                // "3".
                biz.setAntennaName(String.valueOf(mList.size() + 1));
                // Starts at a transmit power of 0 with no find-goods power set.
                biz.setTxPowerInDbm("0");
                biz.setFindGoodsPower(null);
                mList.add(biz);
                mStroingCreateDeviceRequest.getReaderWithAntennaDtos().get(0).getReaderAntennaList().add(biz);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.storing_setting_device_antena_back:
                onBack();
                break;
        }
    }

    private void onBack() {
        // Back is refused with a toast while isFalg is true; pressing set once more saves and
        // clears it.
        if (!isFalg) {
            getActivity().onBackPressed();
        } else {
            showToast("请先保存");
        }
    }

    /**
     * 设置或者保存
     */
    private void settingOrSave() {
        // Each press flips the mode: the first press enters edit mode, the next one saves, and so
        // on.
        isFalg = !isFalg;
        if (isFalg) {
            storingSettingDeviceAntenaName.setEnabled(true);
            storingSettingDeviceAntenaSet.setText("保存");
            storingSettingDeviceAntenaAdd.setVisibility(View.VISIBLE);
            // The adapter is given the editing status and redrawn so that its rows match the mode.
            mAdapter.setStatus(true);
            mAdapter.notifyDataSetChanged();
        } else {
            storingSettingDeviceAntenaName.setEnabled(false);
            storingSettingDeviceAntenaSet.setText("设置");
            storingSettingDeviceAntenaAdd.setVisibility(View.GONE);
            // The save is sent every time edit mode is left, even when nothing changed.
            saveAntena();
        }
    }

    /**
     * 保存天线
     */
    private void saveAntena() {
        startProgressDialog("设置中...");
        // The rows leave edit status before the values are sent.
        mAdapter.setStatus(false);
        mAdapter.notifyDataSetChanged();
        String name = storingSettingDeviceAntenaName.getText().toString().trim();
        // Only when isStrNotEmpty returns true is the typed name written as both reader name and
        // code; otherwise the field is reset to the stored name.
        if (BaseAppActivity.isStrNotEmpty(name)) {
            mStroingCreateDeviceRequest.getReaderWithAntennaDtos().get(0).getReader().setName(name);
            // The reader code is set to the same string as the name.
            mStroingCreateDeviceRequest.getReaderWithAntennaDtos().get(0).getReader().setCode(name);
        } else {
            storingSettingDeviceAntenaName.setText(mStroingCreateDeviceRequest.getReaderWithAntennaDtos().get(0).getReader().getName());
        }
        // The whole request is sent to the create call, including every antenna in its list.
        BaseAppActivity.requestManager.createDeviceInfo(mStroingCreateDeviceRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // Success is judged ignoring case, so "true" and "True" both count; any other
                // value shows a failure toast and leaves mList unchanged.
                if ("TRUE".equals(((BaseResponse) result).getSuccess().toUpperCase())) {
                    showToast("修改成功");
                    // mList is rebuilt from the request's list so that the display matches exactly
                    // what was sent.
                    mList.clear();
                    mList.addAll(mStroingCreateDeviceRequest.getReaderWithAntennaDtos().get(0).getReaderAntennaList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast("修改失败");
                }
                // The progress dialog is closed on both outcomes, here and in onRequestError.
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                // Edit mode has already been left at this point, so after this error dialog the
                // user must press set twice to send again.
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }
}
