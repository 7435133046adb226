/*
 * Lists antennas, each with a name label and two editable power fields, and writes any edit
 * straight back into the matching list item. setStatus chooses whether the fields accept input,
 * and bindView applies that choice to each row as it is bound. Each recycled row carries one pair
 * of text watchers. The watchers find the item they should update through the row index stored in
 * each EditText's tag.
 */
package com.pelsatra.app.storing.setting;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.request.StroingCreateDeviceRequest;

import java.util.List;

public class StoringSettingDeviceAntenaAdapter extends BaseListAdapter<StroingCreateDeviceRequest.ReaderWithAntennaDto.ReaderAntennaBiz> {
    /**
     * false by default, so the power fields are read-only until setStatus(true) is called.
     */
    private boolean status = false;

    public StoringSettingDeviceAntenaAdapter(Context context, List<StroingCreateDeviceRequest.ReaderWithAntennaDto.ReaderAntennaBiz> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.storing_setting_device_antena_item, parent, false);
        }
        TextView itemIP = convertView.findViewById(R.id.storing_setting_device_antena_code);
        EditText itemName = convertView.findViewById(R.id.storing_setting_device_antena_tai);
        EditText itemNum = convertView.findViewById(R.id.storing_setting_device_antena_pw);

        if (status) {
            itemName.setEnabled(true);
            itemNum.setEnabled(true);
        } else {
            itemName.setEnabled(false);
            itemNum.setEnabled(false);
        }
        itemIP.setText(list.get(position).getAntennaName());
        // The tag holds the current row index, so a recycled view writes back to the row it now
        // shows.
        // Watchers are added once, while the view has no tag yet, and read the tag at edit time.
        if (itemName.getTag() == null) {
            itemName.addTextChangedListener(new MyTextChanged(itemName, 1));
            itemNum.addTextChangedListener(new MyTextChanged(itemNum, 2));
        }
        // The tags are updated before setText on purpose. setText fires the watchers, so the new
        // row's values are written into the new row's item instead of into the item this recycled
        // view showed before.
        itemName.setTag(position);
        itemNum.setTag(position);
        itemName.setText(list.get(position).getFindGoodsPower());
        itemNum.setText(list.get(position).getTxPowerInDbm());
        return convertView;

    }

    /**
     * @Description 更改状态，允许输入
     */
    public void setStatus(boolean status) {
        // Only changes the flag; rows already on screen change only when they are next bound.
        this.status = status;
    }

    private class MyTextChanged implements TextWatcher {
        private EditText editText;
        private int type;

        public MyTextChanged(EditText editText, int type) {
            this.editText = editText;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Type 1 updates the find-goods power and type 2 the transmit power, and any other
            // type changes nothing.
            switch (type) {
                case 1:
                    // The tag is the Integer set in bindView and is unboxed here to index list.
                    int position = (int) editText.getTag();
                    list.get(position).setFindGoodsPower(s.toString());
                    break;
                case 2:
                    position = (int) editText.getTag();
                    list.get(position).setTxPowerInDbm(s.toString());
                    break;
            }
        }
    }
}
