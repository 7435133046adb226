/*
 * Searches products by style text, typed or scanned, and lists one row per product code. A search
 * clears the list, resets paging to page 1 and calls queryEpcListOfStyle with the text plus a
 * trailing '%' and a page size of 20. Pulling up loads the next page for the same text, and
 * incoming results skip product codes already listed; loading more is switched off once a page
 * returns fewer than 20 items. A scanned barcode fills the text field and runs the same search,
 * and tapping a row detaches the scanner and opens FindProductWPHBarcodeFragment for that product.
 */
package com.pelsatra.app.find;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

public class FindProductWPHFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.find_style_back)
    ImageView findStyleBack;
    @BindView(R.id.find_style_title)
    TextView findStyleTitle;
    @BindView(R.id.find_style_text)
    EditText findStyleText;
    @BindView(R.id.find_style_product_code)
    TextView findStyleBtn;
    @BindView(R.id.find_style_list)
    XListView findStyleList;
    private FindStyleAdapter adapter;
    private List<SkuTagListResponse.DataBean> mlist = new ArrayList<>();
    private List<SkuTagListResponse.DataBean> addList = new ArrayList<>();

    private ScanPresenter scanPresenter;
    /**
     * Current page of the search for text: 0 before any search, set to 1 by each fresh search and
     * raised by onLoadMore.
     */
    private int index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_style_layout, null);
        ButterKnife.bind(this, view);
        initView();
        initScanPresenter();
        return view;
    }

    private void initView() {
        // Both pull gestures stay off until a search enables load more; refresh is never enabled
        // in this class, and onRefresh does nothing.
        findStyleList.setPullLoadEnable(false);
        findStyleList.setPullRefreshEnable(false);
        findStyleList.setXListViewListener(this);
        findStyleList.setDividerHeight(0);
        adapter = new FindStyleAdapter(getActivity(), mlist);
        findStyleList.setAdapter(adapter);
        findStyleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The scanner is put in mode 0 and its listener removed before leaving, so scans
                // stop reaching this fragment once the barcode screen opens.
                scanPresenter.setMode(0);
                scanPresenter.removeListener();
                // the list header shifts positions by one
                SkuTagListResponse.DataBean dataBean = adapter.getList().get(position - 1);
                BaseFragment.add(getActivity(), new FindProductWPHBarcodeFragment(dataBean.getProductCode()), true);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Example: after a search for AB, a pull-up with AB still in the field fetches page 2; if
        // the field now reads ABC, the list is cleared and ABC is fetched from page 1.
        String text = findStyleText.getText().toString().trim();
        if (this.text.equals(text)) {
            this.index += 1;
            searchData(text, true, this.index, 20);
        } else {
            this.mlist.clear();
            adapter.notifyDataSetChanged();
            this.text = text;
            this.index = 1;
            searchData(text, true, this.index, 20);
        }

    }

    @OnClick({R.id.find_style_back, R.id.find_style_product_code})
    public void onClick(View v) {
        // 防止快速点击
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.find_style_back:
                onBack();
                break;
            case R.id.find_style_product_code:
                // Searching needs a logged-in user; without one the login screen opens instead.
                if (Config.getCurrentUser() != null) {
                    mlist.clear();
                    adapter.notifyDataSetChanged();
                    text = findStyleText.getText().toString().trim();
                    findStyleList.setPullLoadEnable(true);
                    index = 1;
                    searchData(text, true, index, 20);
                } else {
                    LoginActivity.launchMe(getActivity());
                }
                break;
        }
    }

    String text = "";

    private void searchData(String sku, boolean stryProductCode, int thisPage, int pageSize) {
        startProgressDialog("(" + sku + ")" + getString(R.string.default_in_the_search));
        BaseAppActivity.requestManager.queryEpcListOfStyle(sku + "%", stryProductCode,
                thisPage, pageSize, new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        SkuTagListResponse result = (SkuTagListResponse) response;
                        // Each incoming item is skipped when its product code is already in mlist,
                        // so rows stay unique across pages; the check scans the whole list for
                        // each item.
                        if (result != null && result.getData().size() > 0) {
                            for (SkuTagListResponse.DataBean datum : result.getData()) {
                                boolean flag = false;
                                for (SkuTagListResponse.DataBean bean : mlist) {
                                    if (bean.getProductCode().equals(datum.getProductCode())) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (!flag) {
                                    mlist.add(datum);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // A short page marks the end, so a page of 7 items turns load more
                            // off. The size counted is that of the page received, skipped
                            // duplicates included.
                            if (result.getData().size() < 20) {
                                findStyleList.setPullLoadEnable(false);
                            }
                        }
                        // stopLoadMore runs on every outcome, an empty page included, to end the
                        // list's loading state.
                        findStyleList.stopLoadMore();
                        stopProgressDialog(null);
                    }

                    @Override
                    public <T> void onRequestError(T response) {
                        SkuTagListResponse result = (SkuTagListResponse) response;
                        BaseAppActivity.soundUtils.playErrorSound();
                        alertDialogError(result.getError());
                        findStyleList.stopLoadMore();
                        stopProgressDialog(null);
                    }
                });
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String code) {
                // Scans are handled only while errorFlag is false; an empty code shows an error
                // dialog and plays the error sound.
                if (!errorFlag) {
                    if (!code.isEmpty()) {
                        searchData(code);
                    } else {
                        alertDialogError(getString(R.string.find_product_wph_error_text_1));
                        BaseAppActivity.soundUtils.playErrorSound();
                    }
                }
            }
        }, new OnScanKeyDownListeren() {
            @Override
            public void onKeyDown(int keyCode) {
                // The scan key starts a barcode scan, whose result arrives in OnFinish above.
                scanPresenter.startScanBarcode();
            }
        });
    }

    /**
     * Scanned codes take the same path as the search button: the code replaces the field text, the
     * list is cleared and page 1 is requested.
     */
    private void searchData(String code) {
        if (Config.getCurrentUser() != null) {
            mlist.clear();
            adapter.notifyDataSetChanged();
            findStyleText.setText(code);
            text = findStyleText.getText().toString();
            findStyleList.setPullLoadEnable(true);
            index = 1;
            searchData(text, true, index, 20);
        } else {
            LoginActivity.launchMe(getActivity());
        }
    }

    /**
     * 返回上一界面
     */
    private void onBack() {
        // Back is not blocked here; after the back press the scanner returns to mode 0 and drops
        // its listener.
        getActivity().onBackPressed();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter is consumed with no action, and back goes to onBack only on its first event, so
        // repeats from a held key fall through to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
