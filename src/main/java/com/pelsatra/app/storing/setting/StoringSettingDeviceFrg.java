/*
 * Lists the device requests created while this fragment lives and opens the antenna editor for the
 * one tapped. The add button shows a dialog asking for name, ip and port. Confirm builds a request
 * with one reader and an empty antenna list and sends it; only on success is the request added to
 * mList and the dialog closed. Tapping a row passes that same request object to
 * StoringSettingDeviceAntenaFrg, so edits made there are made on this list's entries.
 */
package com.pelsatra.app.storing.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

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
public class StoringSettingDeviceFrg extends BaseFragment {


    @BindView(R.id.storing_setting_list)
    ListView storingSettingList;
    @BindView(R.id.storing_setting_device_add)
    Button storingSettingDeviceAdd;
    private StoringSettingAdapter mAdapter;
    /**
     * Starts empty; entries are added only by a successful create, and the adapter reads this list
     * directly.
     */
    private List<StroingCreateDeviceRequest> mList = new ArrayList<>();
    /**
     * Holds this fragment for the item-click listener, where this would mean the listener itself;
     * it is set in onCreateView before the listener is created.
     */
    private StoringSettingDeviceFrg instance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.storing_setting_device_layout, container, false);

        ButterKnife.bind(this, view);
        instance = this;
        initData();
        return view;
    }

    private void initData() {
        mAdapter = new StoringSettingAdapter(getActivity(), mList);
        storingSettingList.setAdapter(mAdapter);
        storingSettingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes mList directly, which matches the adapter built on the same
                // list.
                StroingCreateDeviceRequest request = mList.get(i);
                // The antenna screen receives this fragment and the very request object in the
                // list, not a copy.
                BaseFragment.add(getActivity(), new StoringSettingDeviceAntenaFrg(instance, request), true);

            }
        });
    }

    @OnClick(R.id.storing_setting_device_add)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.storing_setting_device_add:
                createDevice();
                break;
        }
    }

    /**
     * 创建设备
     */
    private void createDevice() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.storing_setting_device_dialog, null);
        alertDialog.setView(inflate);
        Button confirm = (Button) inflate.findViewById(R.id.storing_setting_device_log_confirm);
        Button dismiss = (Button) inflate.findViewById(R.id.storing_setting_device_log_dismiss);
        EditText storingSettingDeviceLogName = (EditText) inflate.findViewById(R.id.storing_setting_device_log_name);
        EditText storingSettingDeviceLogIp = (EditText) inflate.findViewById(R.id.storing_setting_device_log_ip);
        EditText storingSettingDeviceLogPort = (EditText) inflate.findViewById(R.id.storing_setting_device_log_port);
        // The dialog is shown before its buttons get listeners; both buttons close the AlertDialog
        // returned here.
        AlertDialog show = alertDialog.show();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = storingSettingDeviceLogName.getText().toString().trim();
                String ip = storingSettingDeviceLogIp.getText().toString().trim();
                String port = storingSettingDeviceLogPort.getText().toString().trim();
                // The create request goes out only when isStrNotEmpty returns true for all three
                // fields; otherwise a prompt to fill them all in is shown.
                if (BaseAppActivity.isStrNotEmpty(name) && BaseAppActivity.isStrNotEmpty(ip) && BaseAppActivity.isStrNotEmpty(port)) {
                    // The dialog is passed on so it can be closed only after a successful create;
                    // on failure it stays open with the typed values for another try.
                    createDeviceInfo(name, ip, port,show);
                } else {
                    showToast("请输入完整");
                }
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling sends nothing.
                show.dismiss();
            }
        });
    }

    private void createDeviceInfo(String name, String ip, String port, AlertDialog show) {
        startProgressDialog("创建中...");
        // Builds the nesting the antenna screen relies on: one ReaderWithAntennaDto at index 0
        // holding the reader and an empty ArrayList, which that screen's add button appends to.
        StroingCreateDeviceRequest deviceRequest = new StroingCreateDeviceRequest();
        StroingCreateDeviceRequest.ReaderWithAntennaDto readerWithAntennaDto = new StroingCreateDeviceRequest.ReaderWithAntennaDto();
        StroingCreateDeviceRequest.ReaderWithAntennaDto.ReaderBiz readerBiz = new StroingCreateDeviceRequest.ReaderWithAntennaDto.ReaderBiz();
        List<StroingCreateDeviceRequest.ReaderWithAntennaDto> listReaderWithAntennaDto = new ArrayList<>();
        // Code and name both take the typed name, just as the antenna screen sets them on save.
        readerBiz.setCode(name);
        readerBiz.setName(name);
        readerBiz.setIp(ip);
        readerBiz.setPort(port);
        readerWithAntennaDto.setReader(readerBiz);
        readerWithAntennaDto.setReaderAntennaList(new ArrayList<StroingCreateDeviceRequest.ReaderWithAntennaDto.ReaderAntennaBiz>());
        listReaderWithAntennaDto.add(readerWithAntennaDto);
        deviceRequest.setReaderWithAntennaDtos(listReaderWithAntennaDto);
        BaseAppActivity.requestManager.createDeviceInfo(deviceRequest, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // As on the antenna screen, success means getSuccess equals "TRUE" ignoring case.
                if ("TRUE".equals(((BaseResponse) result).getSuccess().toUpperCase())) {
                    showToast("创建成功");
                    // The stored entry is the same object that was sent, so it holds exactly what
                    // was created.
                    mList.add(deviceRequest);
                    mAdapter.notifyDataSetChanged();
                    // The dialog closes only on success; the failure toast leaves it open.
                    show.dismiss();
                } else {
                    showToast("创建失败");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                // On an error the input dialog also stays open, and the progress dialog is closed
                // in both callbacks.
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

}
