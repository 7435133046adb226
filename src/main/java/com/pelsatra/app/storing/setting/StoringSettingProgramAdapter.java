/*
 * Shows each sorting-machine setting as a row of editable fields: name, disabled and exception
 * position lists, and two position ranges. One button switches the row between viewing and
 * editing. The row's status flag decides the mode: bindView enables the fields and labels the
 * button save when it is true, and locks them otherwise. A click in view mode sets the flag and
 * redraws. A click in edit mode runs upDateProgram, which checks the fields, expands the ranges
 * and passes them to saveProgramInfo; the flag is then cleared. IP and port come from the owning
 * fragment, whose checkSetting reloads the rows after a successful save.
 */
package com.pelsatra.app.storing.setting;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.StoringProgranResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库机方案设置
 */

public class StoringSettingProgramAdapter extends BaseListAdapter<StoringProgranResponse.DataBean> {

    /**
     * The owning fragment supplies the IP and port fields, the empty-field check, the progress and
     * error dialogs, and the reload after a save.
     */
    private StoringSettingProgramFrg instance;

    public StoringSettingProgramAdapter(Context context, List<StoringProgranResponse.DataBean> list, StoringSettingProgramFrg instance) {
        super(context, list);
        this.instance = instance;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, which is why every field is reset below before
        // this row's data is applied.
        final View view = null != convertView ? convertView :
                mInflater.inflate(R.layout.storing_setting_program_item, parent, false);
        final TextView saveOrSet = (TextView) view.findViewById(R.id.storing_setting_program_item_save);
        final EditText name = (EditText) view.findViewById(R.id.storing_setting_program_item_name);
        final EditText disable = (EditText) view.findViewById(R.id.storing_setting_program_item_disable);
        final EditText error = (EditText) view.findViewById(R.id.storing_setting_program_item_error);
        final EditText oneStart = (EditText) view.findViewById(R.id.storing_setting_program_item_one_start);
        final EditText oneEnd = (EditText) view.findViewById(R.id.storing_setting_program_item_one_end);
        final EditText twoStart = (EditText) view.findViewById(R.id.storing_setting_program_item_tow_start);
        final EditText twoEnd = (EditText) view.findViewById(R.id.storing_setting_program_item_tow_end);

        // Fields and the click listener are cleared first, so rows whose setting is null show
        // empty fields and have no click listener.
        name.setText("");
        disable.setText("");
        error.setText("");
        oneStart.setText("");
        oneEnd.setText("");
        twoStart.setText("");
        twoEnd.setText("");
        saveOrSet.setOnClickListener(null);
        final StoringProgranResponse.DataBean dataBean = list.get(position);
        final StoringProgranResponse.DataBean.SortingMachineSettingBean sortingMachineSetting = dataBean.getSortingMachineSetting();
        if (sortingMachineSetting != null){
            name.setText(dataBean.getOperaType());
            disable.setText(changeStr(sortingMachineSetting.getDisablePositionList()));
            error.setText(changeStr(sortingMachineSetting.getExceptionPositionList()));
            // A stage is stored as every position in its range, so only the first and last entries
            // are shown: ["3","4","5"] fills start 3 and end 5.
            List<String> firstPositionStage = sortingMachineSetting.getFirstPositionStage();
            if (firstPositionStage != null && firstPositionStage.size() > 0){
                oneStart.setText(firstPositionStage.get(0));
                oneEnd.setText(sortingMachineSetting.getFirstPositionStage().get(sortingMachineSetting.getFirstPositionStage().size() - 1));
            }
            if (sortingMachineSetting.getSecondPositionStage() != null && sortingMachineSetting.getSecondPositionStage().size() > 0){
                twoStart.setText(sortingMachineSetting.getSecondPositionStage().get(0));
                twoEnd.setText(sortingMachineSetting.getSecondPositionStage().get(sortingMachineSetting.getSecondPositionStage().size() - 1));
            }
            // True means the row is being edited: the button reads save (保存) and the fields are
            // enabled. False labels it modify (修改) and locks them.
            final boolean status = sortingMachineSetting.isStatus();
            if (status){
                saveOrSet.setText("保存");
                edStatus(name, oneStart, oneEnd, twoStart, twoEnd, error, disable, status);
            }else {
                saveOrSet.setText("修改");
                edStatus(name, oneStart, oneEnd, twoStart, twoEnd, error, disable, status);
            }
            // The listener uses the status captured at bind time; notifyDataSetChanged rebinds the
            // row, so the next click sees the updated flag.
            saveOrSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!status) {
                        saveOrSet.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                        sortingMachineSetting.setStatus(true);
                        notifyDataSetChanged();
                    }else {
                        saveOrSet.setBackgroundResource(R.drawable.button_common);
                        upDateProgram(name.getText().toString().trim(), disable, error,
                                oneStart, oneEnd, twoStart, twoEnd);
                        // The row leaves edit mode once upDateProgram returns. The redraw refills
                        // the fields from the bean, which upDateProgram does not change, so saved
                        // values appear only after checkSetting reloads the list.
                        sortingMachineSetting.setStatus(false);
                        notifyDataSetChanged();


                    }
                }
            });


        }

        return view;
    }

    /**
     * Locks or unlocks all seven fields together, and swaps the name field between the edit
     * background and plain white.
     */
    private void edStatus(EditText name, EditText oneStart, EditText oneEnd, EditText twoStart, EditText twoEnd, EditText error, EditText disable, boolean status) {
        oneStart.setEnabled(status);
        oneEnd.setEnabled(status);
        twoStart.setEnabled(status);
        twoEnd.setEnabled(status);
        error.setEnabled(status);
        disable.setEnabled(status);
        name.setEnabled(status);
        if (status){
            name.setBackgroundResource(R.drawable.edit_common);

        }else {
            name.setBackgroundResource(R.color.white);

        }

    }

    /**
     * Each check that fails returns without sending, and all but the isEmpty check show a toast
     * here. In order, the checks are: IP and port present, the fragment's isEmpty check on the
     * disable, error and first-range fields, first start at least 1, first end not below its
     * start, and, when given, a second range that starts after the first ends and does not end
     * before its own start.
     */
    private void upDateProgram(String name, EditText disable, EditText error,
                               EditText oneStart, EditText oneEnd, EditText twoStart, EditText twoEnd){
        String ip = instance.storingSettingProgramIp.getText().toString().trim();
        String code = instance.storingSettingProgramCode.getText().toString().trim();
        if (ip == null || ip.equals("") || code == null || code.equals("")){
            ShowToast("请先设置IP和端口号");
            return;
        }
        if (instance.isEmpty(disable, error, oneStart, oneEnd)) {
            return;
        }

        // Position lists are typed comma-separated, so "2,7" becomes ["2","7"].
        List<String> errorList = changeList(error.getText().toString().trim());
        List<String> disableList = changeList(disable.getText().toString().trim());
        List<String> firstStage = new ArrayList<>();
        List<String> secondStage = new ArrayList<>();

        String oneStartStr = oneStart.getText().toString().trim();
        String oneEndStr = oneEnd.getText().toString().trim();
        String twoStartStr = twoStart.getText().toString().trim();
        String twoEndStr = twoEnd.getText().toString().trim();

        if (Integer.valueOf(oneStartStr) < 1){
            ShowToast("参数有误");
            return;
        }
        if (Integer.valueOf(oneEndStr) < Integer.valueOf(oneStartStr)){
            ShowToast("第一段结束数有误");
            return;
        }
        // Ranges are sent as every position they cover: start 3 and end 5 become ["3","4","5"].
        for (int i = Integer.valueOf(oneStartStr); i <= Integer.valueOf(oneEndStr); i++){
            firstStage.add(i + "");
        }

        // The second stage is optional and only used when both of its bounds are filled in
        if (twoStart.getText().toString() != null && !twoStart.getText().toString().equals("") &&
                twoEnd.getText().toString() != null && !twoEnd.getText().toString().equals("")){
            // The second range must begin after the first ends, so after a first range of 1 to 5
            // it must start at 6 or later.
            if (Integer.valueOf(twoStartStr) <= Integer.valueOf(oneEndStr)){
                ShowToast("第二段起始数有误");
                return;
            }
            if (Integer.valueOf(twoEndStr) < Integer.valueOf(twoStartStr)){
                ShowToast("第二段结束数有误");
                return;
            }

            for (int i = Integer.valueOf(twoStartStr); i <= Integer.valueOf(twoEndStr); i++){
                secondStage.add(i + "");
            }
        }

        saveProgramInfo(name, ip, code, firstStage, secondStage, disableList, errorList);

    }

    /**
     * String.split drops trailing empty entries, so "1,2," gives ["1","2"]. An empty string gives
     * [""]. Entries are not trimmed, so "1, 2" gives ["1"," 2"].
     */
    private List<String> changeList(String str){
        List<String> list = new ArrayList<>();
        String[] strs = str.split(",");
        for (String string : strs){
            list.add(string);
        }
        return list;
    }

    /**
     * Joins the entries with the comma that changeList splits on, so ["1","2"] is shown as "1,2".
     */
    private String changeStr(List<String> list){
        String name = "";
        if (list != null && list.size() > 0){
            for (String string : list){
                name += string + ",";
            }
            // Drops the comma added after the last entry; null or empty lists stay "".
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    /**
     * On success the response's success text is toasted, and checkSetting reloads the list and
     * stops the progress dialog when its own request completes. On error the error text is shown
     * in an alert and the dialog is stopped here.
     */
    private void saveProgramInfo(String programmeName, String ip, String port, List<String> firstPositionStage,
                                 List<String> secondPositionStage, List<String> disablePositionList, List<String> exceptionPositionList){
        instance.startProgressDialog("设置中...");
        BaseAppActivity.requestManager.saveStoringProgram(programmeName, ip, port, firstPositionStage, secondPositionStage, disablePositionList, exceptionPositionList, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                BaseResponse response = (BaseResponse) result;
                ShowToast(response.getSuccess());
                instance.checkSetting();
            }

            @Override
            public <T> void onRequestError(T result) {
                BaseResponse response = (BaseResponse) result;
                instance.alertDialogError(response.getError());
                instance.stopProgressDialog(null);
            }
        });
    }

}
