/*
 * Lists the EPCs of a difference result and counts how often the RFID reader sees each one, to
 * help locate them. The list comes in through the constructor and is read back from the fragment
 * arguments when the view is made, and init turns each entry into a row with count 0. Each read of
 * a listed EPC raises its count, plays a sound and re-sorts the rows by count, highest first,
 * while reads of other EPCs are ignored. Rows open a tag finder only while reading is off, and
 * back resets the presenter before leaving.
 */
package com.pelsatra.app.takestock.diff;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.DiffByEpcResponse;
import com.pelsatra.app.find.FindEpcFragment;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通过EPC盘点
 */
@SuppressLint("ValidFragment")
public class TakeStockFindEpcFragment extends BaseFragment {

    @BindView(R.id.find_epc_list)
    ListView findEpcList;
    @BindView(R.id.find_epc_read)
    TextView findEpcRead;

    private TakeStockFindEpcAdapter mAdapter;
    /**
     * These are the adapter's rows. Each map holds "epc" and an int "num" read count, and the read
     * listener changes these maps in place.
     */
    private List<LinkedTreeMap> containers = new ArrayList<LinkedTreeMap>();

    // 扫描
    private ScanPresenter scanPresenter;
    private boolean scanFlag = false;

    //传参
    private List<DiffByEpcResponse.DataBean> mList;

    /**
     * No-argument form used when the fragment is recreated. The list then comes only from the
     * arguments.
     */
    public TakeStockFindEpcFragment() {
    }

    /**
     * The difference list arrives through the constructor, which is why the ValidFragment lint
     * check is suppressed; it is kept in the arguments too, so a recreated screen lists it again.
     */
    public TakeStockFindEpcFragment(List<DiffByEpcResponse.DataBean> mlist) {
        this.mList = mlist;
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) mlist);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mList is read again from the arguments each time the view is made.
        mList = (List<DiffByEpcResponse.DataBean>) getArguments().getSerializable("list");
        View take_stock_find_epc_layout = inflater.inflate(R.layout.take_stock_find_epc_layout, container, false);
        ButterKnife.bind(this, take_stock_find_epc_layout);
        init();
        initScanPresenter();
        return take_stock_find_epc_layout;
    }

    private void init() {
        // Each EPC starts with num 0, which the adapter shows as not yet found. The rows are made
        // once only, so coming back from the tag finder, which builds the view again, keeps them
        // and their counts.
        if (containers.isEmpty()) {
            for (DiffByEpcResponse.DataBean data : mList) {
                LinkedTreeMap item = new LinkedTreeMap();
                item.put("num", 0);
                item.put("epc", data.getEpc());
                containers.add(item);
            }
        }

        mAdapter = new TakeStockFindEpcAdapter(getActivity(), containers);
        findEpcList.setAdapter(mAdapter);
        findEpcList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!scanFlag) {
                    String text = containers.get(position).get("epc").toString();
                    add(getActivity(), new FindEpcFragment(text), true);
                } else {
                    showToast(getString(R.string.default_please_read_close));
                }
            }
        });
    }

    private void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(4);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // A read EPC is matched against the rows by string equality. The first match is
                // counted and the loop stops. An EPC that is not listed gives no sound and no
                // change.
                for (LinkedTreeMap map : containers) {
                    if (epc.equals(map.get("epc"))) {
                        // num is stored boxed, so it is unboxed, raised by one and put back. For
                        // example, a row at 2 reads 3 after this line.
                        map.put("num", (int) map.get("num") + 1);
                        BaseAppActivity.soundUtils.play(1);
                        // 按读取次数从多到少排序
                        Collections.sort(containers, new Comparator<LinkedTreeMap>() {
                            @Override
                            public int compare(LinkedTreeMap lhs, LinkedTreeMap rhs) {
                                // Ties return 0, and Collections.sort is stable, so rows with
                                // equal counts keep their current order. Rows not yet read stay in
                                // list order below the read ones.
                                if ((int) lhs.get("num") > (int) rhs.get("num")) {
                                    return -1;
                                } else if ((int) lhs.get("num") < (int) rhs.get("num")) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                scanPresenter.startScanBarcode();
            }
        });
    }

    public void readOrClose() {
        // Toggling leaves the counts untouched, so reading can be paused and resumed without
        // losing them.
        scanFlag = !scanFlag;
        if (scanFlag) {
          scanPresenter.startReadRfid(this);
            findEpcRead.setText(getString(R.string.default_read_stop_scan_btn));
            findEpcRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
        } else {
           scanPresenter.stopReadRfid();
            findEpcRead.setText(getString(R.string.default_read_start_scan_btn));
            findEpcRead.setBackgroundResource(R.drawable.button_common);
        }
    }

    /**
     * Going back is refused while reading. The presenter is reset before the pop, so the screen
     * below, which sets up its own presenter as it comes back, keeps its mode and listener.
     */
    private void onBack() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {
            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            getActivity().onBackPressed();

        }
    }

    @OnClick({R.id.find_epc_back, R.id.find_epc_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_epc_back:
                onBack();
                break;
            case R.id.find_epc_read:
                readOrClose();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The configured scan key toggles reading. A first press of Enter is consumed, and a first
        // press of Back goes through onBack. Repeats of either key fall through to the base class.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
