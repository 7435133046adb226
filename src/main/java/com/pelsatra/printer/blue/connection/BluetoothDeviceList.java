package com.pelsatra.printer.blue.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsatra.app.login.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the Bluetooth printer: lists the paired devices and saves the one picked
 * (LoginHelper.saveBluetoothId), which Template prints on. Opened to print (printAfterPick), it
 * goes straight back with the saved printer when there is one, and otherwise after the pick; the
 * callback then hears onRequestResult with the printer's address. Opened from a print setting,
 * it only saves the pick. Without Bluetooth or paired devices the callback hears onRequestError
 * with the reason. The index and printAfterPick are kept in the arguments, so the system can make
 * the list again; the callback, a live object of the caller, is not, and a list made again tells
 * no one.
 */
public class BluetoothDeviceList extends BaseFragment {

    public interface BlueCallback {
        <T> void onRequestResult(T result);

        <T> void onRequestError(T error);
    }

    private BlueCallback blueCallback;
    /** The print template slot the caller opened the list for; all slots share one printer. */
    private int index;
    private boolean printAfterPick;
    private boolean answered = false;
    private final List<String> addresses = new ArrayList<>();

    public BluetoothDeviceList() {
    }

    public BluetoothDeviceList(BlueCallback blueCallback, int index, boolean printAfterPick) {
        this.blueCallback = blueCallback;
        this.index = index;
        this.printAfterPick = printAfterPick;
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putBoolean("printAfterPick", printAfterPick);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        index = getArguments().getInt("index");
        printAfterPick = getArguments().getBoolean("printAfterPick");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        String saved = LoginHelper.getBluetoothId(getActivity());
        title.setText("打印机: " + (saved.isEmpty() ? "未选择" : saved));
        ListView list = new ListView(getActivity());
        List<String> names = new ArrayList<>();
        String error = pairedDevices(names);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String address = addresses.get(position);
                LoginHelper.saveBluetoothId(getActivity(), address);
                showToast("已选择打印机 " + address);
                if (printAfterPick) {
                    answer(address, true);
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
        layout.addView(title);
        layout.addView(list);
        if (error != null) {
            title.setText(error);
            answer(error, false);
        }
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        String saved = LoginHelper.getBluetoothId(getActivity());
        if (printAfterPick && !saved.isEmpty()) {
            answer(saved, true);
        }
    }

    /**
     * Fills names with "name address" of the paired devices; returns why there are none, or null.
     */
    private String pairedDevices(List<String> names) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return "设备不支持蓝牙";
        }
        try {
            if (!bluetoothAdapter.isEnabled()) {
                return "请先打开蓝牙";
            }
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                names.add(device.getName() + "  " + device.getAddress());
                addresses.add(device.getAddress());
            }
        } catch (SecurityException e) {
            return "没有蓝牙权限";
        }
        return names.isEmpty() ? "没有已配对的蓝牙设备" : null;
    }

    /**
     * Tells the caller once, after leaving this screen: the printer address, or the error text. A
     * list the system made again has no caller to tell: a pick there only saves and leaves.
     */
    private void answer(final String value, final boolean ok) {
        if (answered) {
            return;
        }
        answered = true;
        if (ok) {
            getActivity().getSupportFragmentManager().popBackStack();
            if (blueCallback != null) {
                blueCallback.onRequestResult(value);
            }
        } else if (blueCallback != null) {
            blueCallback.onRequestError(value);
        }
    }
}
