/*
 * Hosts the settings list, with shared IP and port fields above it. onCreateView binds the views,
 * creates the adapter over mList and loads settings through checkSetting. The adapter later calls
 * back into this fragment for the IP and port text, the isEmpty check, the dialogs and the reload
 * after a save. The add button inserts a new row at the top. Leaving by the back button or key is
 * refused while any row is in edit mode.
 */
package com.pelsatra.app.storing.setting;

import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.StoringProgranResponse;

import java.util.ArrayList;
import java.util.List;

public class StoringSettingProgramFrg extends BaseFragment {

    @BindView(R.id.storing_setting_program_list)
    ListView storingSettingProgramList;
    @BindView(R.id.storing_setting_program_ip)
    EditText storingSettingProgramIp;
    @BindView(R.id.storing_setting_program_code)
    EditText storingSettingProgramCode;
    /**
     * Handed to the adapter's constructor and only ever changed in place (cleared, refilled,
     * inserted into), never replaced.
     */
    private List<StoringProgranResponse.DataBean> mList = new ArrayList<>();
    private StoringSettingProgramAdapter mAdapter;
    private StoringSettingProgramFrg instance;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.storing_setting_program_layout, container, false);
        // Binding must come before iniData, which sets the adapter on storingSettingProgramList.
        ButterKnife.bind(this, rootView);
        instance = this;
        iniData();
        return rootView;
    }

    private void iniData() {
        mAdapter = new StoringSettingProgramAdapter(getActivity(), mList, instance);
        storingSettingProgramList.setAdapter(mAdapter);
        checkSetting();
    }

    /**
     * Rows are replaced only when the response holds at least one entry, so an empty reply leaves
     * the current rows, unsaved ones included, as they are. The single IP and port fields are
     * filled from the first row's setting.
     */
    public void checkSetting(){
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.checkStoringProgram(new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                StoringProgranResponse response = (StoringProgranResponse) result;
                if (response != null && response.getData() != null && response.getData().size() > 0){
                    mList.clear();
                    mList.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                    storingSettingProgramIp.setText(response.getData().get(0).getSortingMachineSetting().getIp());
                    storingSettingProgramCode.setText(response.getData().get(0).getSortingMachineSetting().getPort());
                }
                stopProgressDialog(null);

            }

            @Override
            public <T> void onRequestError(T result) {
                StoringProgranResponse response = (StoringProgranResponse) result;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    @OnClick({R.id.storing_setting_program_add, R.id.storing_setting_program_back})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.storing_setting_program_add:
                addProgram();
                break;

            case R.id.storing_setting_program_back:
                onBack();
                break;
        }
    }

    private void addProgram(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.storing_setting_program_dialog_layout, null);
        builder.setView(view);
        final TextView confirm = (TextView) view.findViewById(R.id.storing_setting_program_dialog_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.storing_setting_program_dialog_cancel);
        final EditText name = (EditText) view.findViewById(R.id.storing_setting_program_dialog_ed);

        // show returns the dialog, which both listeners need in order to dismiss it.
        final AlertDialog dialog = builder.show();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String operaType = name.getText().toString().trim();
                List<StoringProgranResponse.DataBean> list = new ArrayList<>();
                StoringProgranResponse.DataBean dataBean = new StoringProgranResponse.DataBean();
                StoringProgranResponse.DataBean.SortingMachineSettingBean sortingMachineSettingBean = new StoringProgranResponse.DataBean.SortingMachineSettingBean();
                dataBean.setOperaType(operaType);
                // New rows start out of edit mode, so they show the modify button and locked
                // fields until clicked. An empty name is accepted.
                sortingMachineSettingBean.setStatus(false);
                dataBean.setSortingMachineSetting(sortingMachineSettingBean);
                list.add(dataBean);
                // Index 0 puts the new row at the top of the list.
                mList.add(0, dataBean);
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The back key is always consumed here: onBack either leaves through the activity or shows a
     * toast.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any row whose status is true counts as unsaved and blocks leaving, with a toast asking the
     * user to save first.
     */
    private void onBack(){
        boolean isEd = false;
        for (StoringProgranResponse.DataBean dataBean : mList){
            if (dataBean.getSortingMachineSetting().isStatus()){
                isEd = true;
                break;
            }
        }

        if (isEd){

            showToast("有方案未保存,请先保存");

        }else {

            getActivity().onBackPressed();
        }
    }
}
