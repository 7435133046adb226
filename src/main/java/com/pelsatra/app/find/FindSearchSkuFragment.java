/*
 * Lets the user look up SKUs by a barcode that is either typed and confirmed with the search
 * button or read by the scanner, then lists matching barcodes page by page. A search first
 * resolves the input through createBracodesByMultiBarcodeId; one match searches at once, and
 * several matches open a picker. querySkuList then loads pages of 20 barcodes into mData, which
 * the adapter shows, and onLoadMore requests the next page with the stored barcode. Tapping a row
 * opens FindProductFragment, and leaving hands scanning back to whichever caller fragment the
 * constructor received.
 */
package com.pelsatra.app.find;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.SkuListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.takestock.details.TakeStockLoctionEpcFragment;
import com.pelsatra.app.takestock.ndetails.TakeStockURDetailsSkuFragment;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is silenced because arguments come through constructors; if the system recreates
 * the fragment through the empty constructor, sku and both caller fields stay null.
 */
@SuppressLint("ValidFragment")
public class FindSearchSkuFragment extends BaseFragment implements XListView.IXListViewListener {
    @BindView(R.id.find_search_title)
    TextView findSearchTitle;
    @BindView(R.id.find_search_text)
    EditText findSearchText;
    @BindView(R.id.find_search_list)
    XListView findSearchList;
    private FindSearchSkuAdapter mAdapter;
    /**
     * The list is passed to the adapter when it is created, and each change to it here is followed
     * by notifyDataSetChanged.
     */
    private List<String> mData = new ArrayList<>();
    private ScanPresenter scanPresenter;
    private String sku = null;
    /**
     * At most one of these two is set, depending on the constructor used, and onBack notifies
     * whichever one is non-null.
     */
    TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment = null;
    TakeStockURDetailsSkuFragment mTakeStockURDetailsSkuFragment = null;
    /**
     * Current page number, starting at 1. Each new search resets it to 1 and onLoadMore raises it.
     */
    int index = 1;
    /**
     * Barcode resolved from the input and sent to querySkuList; onLoadMore keeps paging with it.
     */
    String bracode = "";
    //搜索过后 记录搜索条码
    String text = "";
    public FindSearchSkuFragment() {

    }

    /**
     * Pre-fills the search field with mSku and remembers the caller so that onBack can have it
     * start its scan presenter again.
     */
    public FindSearchSkuFragment(String mSku, TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment) {
        this.sku = mSku;
        this.mTakeStockLoctionEpcFragment = mTakeStockLoctionEpcFragment;
    }
    /**
     * Same as above, except that onBack calls iniData on this caller.
     */
    public FindSearchSkuFragment(String mSku, TakeStockURDetailsSkuFragment mTakeStockURDetailsSkuFragment) {
        this.sku = mSku;
        this.mTakeStockURDetailsSkuFragment = mTakeStockURDetailsSkuFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_search_layout, container, false);
        ButterKnife.bind(this, view);
        // init needs the views bound on the line above. scanPresenter must exist before a row is
        // tapped or a scan key is pressed, because both use it.
        init();
        initScanPresenter();
        return view;
    }

    private void init() {
        if (sku != null) {
            findSearchText.setText(sku);
        }
        // Paging stays off until a search starts, because each search turns pull-to-load back on.
        findSearchList.setPullLoadEnable(false);
        findSearchList.setPullRefreshEnable(false);
        findSearchList.setXListViewListener(this);
        findSearchList.setDividerHeight(0);
        mAdapter = new FindSearchSkuAdapter(getActivity(), mData);
        findSearchList.setAdapter(mAdapter);
        findSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the product screen opens, the scanner is set to mode 0 and this screen's
                // listener is removed, so scans stop starting searches here.
                scanPresenter.setMode(0);
                scanPresenter.setEpcLength(false);
                scanPresenter.removeListener();
                // The list position is one ahead of the data index: tapping position 1 reads
                // element 0.
                String sku = mAdapter.getList().get(position-1);
                FindProductFragment findProductFragment = new FindProductFragment(sku);
                add(getActivity(), findProductFragment, true);
            }
        });
        mAdapter.clearAll();
    }

    public void initScanPresenter() {
        scanPresenter = new ScanPresenter(getActivity());
        // This screen uses mode 2 while it owns the scanner. Leaving the screen or opening a
        // product sets the mode back to 0.
        scanPresenter.setMode(2);
        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Results are ignored while errorFlag is set. An empty read shows the not-exist
                // message and plays the error sound, and with no logged-in user the login screen
                // opens instead of a search.
                if (!errorFlag) {
                    if (!epc.isEmpty()) {
                        if (Config.getCurrentUser() != null) {
                            // A scan runs the same steps as the search button: it writes the code
                            // into the field, clears the old rows, records the text, turns paging
                            // on and restarts at page 1.
                            findSearchText.setText(epc);
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            final String search_text = findSearchText.getText().toString();
                            text = search_text;
                            findSearchList.setPullLoadEnable(true);
                            index = 1;
                            enableUniqueCode(search_text);
                        } else {
                            LoginActivity.launchMe(getActivity());
                        }
                    } else {
                        alertDialogError(getString(R.string.default_bracode_not_exist));
                        BaseAppActivity.soundUtils.playErrorSound();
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

    /**
     * Left empty because init turns pull-to-refresh off.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        String search_text = findSearchText.getText().toString();
        // If the field still holds the last searched text, the next page is appended, for example
        // page 2 after page 1. If the field was edited, the list is cleared and page 1 is fetched
        // again with the stored bracode, not with the edited text.
        if (text.equals(search_text)) {
            index = index + 1;
            searchData(bracode, true, index, 20);
        } else {
            //过滤掉已有数据;
            mData.clear();
            mAdapter.notifyDataSetChanged();
            index = 1;
            searchData(bracode, true, index, 20);
        }
    }

    private void enableUniqueCode(String search_text) {
        // Empty input skips the barcode lookup and queries with an empty barcode, which becomes
        // just "%" in searchData.
        if (search_text.isEmpty()) {
            bracode = search_text;
            searchData(search_text, true, index, 20);
        } else {
            //查询输入条码对应的条码
            startProgressDialog(getString(R.string.default_load_query));
            BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(search_text, new RequestManager.RequestCallback() {
                @Override
                public <T> void onRequestResult(T result) {
                    MutiBracodeFindBracodeResponse query_response = (MutiBracodeFindBracodeResponse) result;
                    // One match is searched directly, several matches go to the picker, and no
                    // match only turns paging off.
                    if (query_response.getData() != null && query_response.getData().size() > 0) {
                        if (query_response.getData().size() > 1) {
                            selectData(query_response.getData());
                        } else {
                            bracode = query_response.getData().get(0).getBarcode();
                            searchData(bracode, true, index, 20);
                        }
                    } else {
                        // 没有数据，显示：已经至尽头。
                        findSearchList.setPullLoadEnable(false);
                    }
                    // With several matches this closes the progress dialog while the picker stays
                    // open.
                    stopProgressDialog(null);
                }

                @Override
                public <T> void onRequestError(T result) {
                    MutiBracodeFindBracodeResponse query_response = (MutiBracodeFindBracodeResponse) result;
                    // The error response is cast to the same type as a successful one, and its
                    // error text is shown.
                    alertDialogError(query_response.getError());
                    stopProgressDialog(null);
                }
            });
        }
    }

    /**
     * Lists the candidate barcodes in a dialog. Tapping one stores it as bracode, searches the
     * current page and closes the dialog, while the dismiss button closes it without searching.
     */
    private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.find_law_dialog_list_layout, null);
        builder.setView(v);
        ListView dialoglist = v.findViewById(R.id.find_law_dialog_list);
        TextView dialogtitle = v.findViewById(R.id.find_law_dialog_title);
        final Button btn = v.findViewById(R.id.find_law_dialog_dimss);
        dialoglist.setAdapter(new DialogListTextAdapter(getActivity(), data));
        final AlertDialog dialog = builder.show();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialoglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is a plain ListView with no header, so the position indexes data directly,
                // unlike the row click in init.
                MutiBracodeFindBracodeResponse.DataBean dataBean = data.get(position);
                bracode = dataBean.getBarcode();
                searchData(bracode, true, index, 20);
                dialog.dismiss();
            }
        });
    }

    /**
     * The text and index parameters shadow the fields of the same names, so both the page number
     * and the query come from the caller.
     */
    private void searchData(String text, boolean pullLoadable, int index, int size) {
        startProgressDialog(text + getString(R.string.default_load_searching));
        // A percent sign is appended to the barcode, so "ABC" is sent as "ABC%".
        BaseAppActivity.requestManager.querySkuList(text + "%", pullLoadable, index, size, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                SkuListResponse query_response = (SkuListResponse) result;
                if (query_response.getData() != null && query_response.getData().size() > 0) {
                    for (SkuListResponse.DataBean dataBean : query_response.getData()) {
                        // Rows with a null or empty barcode are skipped, so a page can add fewer
                        // than 20 entries.
                        if (dataBean.getBarcode() != null && !dataBean.getBarcode().isEmpty()) {
                            mData.add(dataBean.getBarcode());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    findSearchList.stopRefresh();
                    findSearchList.stopLoadMore();
                    int totlePage = query_response.getTotalPages();
                    // Compares against the page just requested: with totalPages 3 and index 3
                    // paging turns off, and while index is lower it stays on.
                    if (totlePage == index) {
                        findSearchList.setPullLoadEnable(false);
                    }
                } else {
                    // 没有数据，显示：已经至尽头。
                    findSearchList.setPullLoadEnable(false);
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T result) {
                SkuListResponse query_response = (SkuListResponse) result;
                alertDialogError(query_response.getError());
                BaseAppActivity.soundUtils.playErrorSound();
                stopProgressDialog(null);
            }
        });
        // This runs once the query call returns, apart from anything the callback later decides
        // about paging.
        findSearchList.setPullLoadEnable(true);
    }

    private void onBack() {
        // Pops this screen, releases the scanner, and then lets the caller take scanning back: the
        // location fragment starts its scan presenter again, and the details fragment has iniData
        // called.
        getActivity().onBackPressed();
        scanPresenter.setMode(0);
        scanPresenter.removeListener();
        if (mTakeStockLoctionEpcFragment != null) {
            mTakeStockLoctionEpcFragment.initScanPresenter();
        }
        if (mTakeStockURDetailsSkuFragment !=null){
            mTakeStockURDetailsSkuFragment.iniData();
        }
    }

    @OnClick({R.id.find_search_back, R.id.find_search_btn})
    public void onClick(View view) {
        // Clicks that SecondClickUtils reports as fast are dropped, on top of the binder's
        // debouncing listener.
        if (!SecondClickUtils.isFastClick()){
            switch (view.getId()) {
                case R.id.find_search_back:
                    onBack();
                    break;
                case R.id.find_search_btn:
                    // Without a logged-in user, the login screen opens and nothing is searched.
                    if (Config.getCurrentUser() != null) {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                        final String search_text = findSearchText.getText().toString();
                        text = search_text;
                        findSearchList.setPullLoadEnable(true);
                        index = 1;
                        enableUniqueCode(search_text);
                    } else {
                        LoginActivity.launchMe(getActivity());
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that Config.setKeyCodeDown accepts start a scan and are consumed. A first back
        // press goes through onBack, and every other key goes to the base class.
        if (Config.setKeyCodeDown(event)) {
            scanPresenter.startScanBarcode();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
