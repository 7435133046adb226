/*
 * Searches products by style. Text typed or scanned is sent to requestManager.queryEpcListOfStyle
 * with "%" appended, 20 results per page, and the distinct product codes fill an XListView. A
 * button click or a scan clears the list and requests page 1. onLoadMore asks for the next page
 * while the text is unchanged, or restarts at page 1 if the text was edited. The ScanPresenter is
 * put in mode 2 with a listener that searches each scanned result. Tapping a row, or going back,
 * sets it to mode 0 and removes the listener, and a row tap also opens FindStyleProductFragment
 * for that product code.
 */
package com.pelsatra.app.find;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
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
import com.pelsatra.app.data.response.SkuTagListResponse.DataBean;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用于按款查找
 * 
 */
public class FindStyleFragment extends BaseFragment implements XListView.IXListViewListener {

	@BindView(R.id.find_style_title)
	TextView findStyleTitle;
	@BindView(R.id.find_style_text)
	EditText findStyleText;
	@BindView(R.id.find_style_product_code)
	TextView findStyleBtn;
	@BindView(R.id.find_style_list)
	XListView findStyleList;
	private FindStyleAdapter adapter;
	private List<DataBean> mlist = new ArrayList<>();
	private ScanPresenter scanPresenter;
	private List<DataBean> allBarcode = new ArrayList<>();
	/**
	 * Page number of the last request, counted from 1; it resets to 1 on each new search and rises
	 * by one on each load-more.
	 */
	private int index = 0;
	/**
	 * The query used for the current paging; onLoadMore compares it with the field's text to
	 * decide between the next page and a restart.
	 */
	String text = "";
	@BindView(R.id.find_style_back)
	ImageView findStyleBack;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// With a null parent, the root view's layout parameters from the XML are not applied.
		View view = inflater.inflate(R.layout.find_style_layout, null);
		ButterKnife.bind(this, view);
		initView();
		initScanPresenter();
		return view;
	}

	private void initView() {
		// Load-more stays off until a search starts, and pull-to-refresh is never used, which
		// leaves onRefresh empty.
		findStyleList.setPullLoadEnable(false);
		findStyleList.setPullRefreshEnable(false);
		findStyleList.setXListViewListener(this);
		findStyleList.setDividerHeight(0);
		adapter = new FindStyleAdapter(getActivity(), mlist);
		findStyleList.setAdapter(adapter);
		findStyleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//关闭当前模式下监听
				scanPresenter.setMode(0);
				scanPresenter.removeListener();

				// The click position is one ahead of the adapter's list, so position 1 maps to the
				// first DataBean.
				DataBean dataBean = adapter.getList().get(position-1);
				add(getActivity(), new FindStyleProductFragment(dataBean.getProductCode()), true);

			}
		});
	}

	@OnClick({R.id.find_style_back, R.id.find_style_product_code, R.id.find_style_product_name, R.id.find_style_all_sku})
	public void onClick(View view) {
		if (SecondClickUtils.isFastClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.find_style_product_code:
				// Searching needs a logged-in user; otherwise the login screen opens instead.
				if (Config.getCurrentUser() != null) {
					mlist.clear();
					adapter.notifyDataSetChanged();
					// The trimmed text is stored before the request so that later load-more calls
					// page through the same query.
					text = findStyleText.getText().toString().trim();
					findStyleList.setPullLoadEnable(true);
					index = 1;
					searchData(text, true, index, 20);
				} else {
					LoginActivity.launchMe(getActivity());
				}
				break;
			case R.id.find_style_back:
				onBack();
				break;
		}
	}

	//商品按款查找sku
	private void searchData(final String searchContent, final boolean showDefaultLoadingProgressBar, int index, int size) {
		// The progress dialog is closed in both callbacks, on success and on error.
		startProgressDialog("搜索(" + searchContent + ")中...");
		BaseAppActivity.requestManager.queryEpcListOfStyle(searchContent + "%", showDefaultLoadingProgressBar, index, size, new RequestManager.RequestCallback() {

			@Override
			public <T> void onRequestResult(T response) {
				SkuTagListResponse tagListResponse = (SkuTagListResponse) response;
				if (tagListResponse != null) {
					// Each returned product is added only if its code isn't already in mlist. For
					// example, a page with codes A, A, B on an empty list adds A and B, so rows
					// show distinct codes across pages.
					if (tagListResponse.getData().size() > 0) {
						for (DataBean dataBean : tagListResponse.getData()) {
							//判断是否包含
							boolean isContain = false;
							for (DataBean listedBean : mlist) {
								if (listedBean.getProductCode().equals(dataBean.getProductCode())) {
									isContain = true;
									break;
								}
							}
							if (!isContain) {//没有包含，添加
								mlist.add(dataBean);
							}
						}
						adapter.notifyDataSetChanged();
						//关闭加载更多
						if (tagListResponse.getData().size() < 20) {
							findStyleList.setPullLoadEnable(false);
						}
					}
				}
				// This runs even when the response is null, so the list footer always leaves its
				// loading state.
				findStyleList.stopLoadMore();
				stopProgressDialog(null);
			}

			@Override
			public <T> void onRequestError(T response) {
				SkuTagListResponse tagListResponse = (SkuTagListResponse) response;
				// Error path: plays the error sound and shows the response's error text in a
				// dialog.
				PlaySoundPoolUtils.playErrorSound();
				alertDialogError(tagListResponse.getError());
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
			public void OnFinish(String result) {
				// Scans are ignored while errorFlag is set; an empty result shows an error and
				// plays the error sound instead of searching.
				if (!errorFlag) {
					if (!result.isEmpty()) {
						searchData(result);
					} else {
						alertDialogError(getString(R.string.find_style_error_text_2));
						PlaySoundPoolUtils.playErrorSound();
					}
				}
			}
		}, new OnScanKeyDownListeren() {
			@Override
			public void onKeyDown(int keyCode) {
				// The scan key only starts a barcode scan; the decoded text comes back through
				// OnFinish above.
				scanPresenter.startScanBarcode();
			}
		});
	}

	//商品按款查找sku
	private void searchData(String result) {
		if (Config.getCurrentUser() != null) {
			mlist.clear();
			adapter.notifyDataSetChanged();
			findStyleText.setText(result);
			text = findStyleText.getText().toString();
			findStyleList.setPullLoadEnable(true);
			index = 1;
			searchData(text, true, index, 20);
		} else {
			LoginActivity.launchMe(getActivity());
		}
	}


	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// If the field was edited since the last search, load-more clears the list and starts that
		// new query at page 1 instead of continuing the old one.
		String chartStr = findStyleText.getText().toString().trim();
		if (text.equals(chartStr)) {
			index++;
			searchData(chartStr, true, index, 20);
		} else {
			//换了查询条件，从第一页重新开始查
			mlist.clear();
			adapter.notifyDataSetChanged();
			text = chartStr;
			index = 1;
			searchData(chartStr, true, index, 20);
		}
	}


	/**
	 * 回退处理
	 */
	private void onBack() {
		// Back pops the screen first, then switches scanning off and drops the listener, so the
		// scan key no longer searches here.
		getActivity().onBackPressed();
		//关闭扫描
		scanPresenter.setMode(0);
		scanPresenter.removeListener();//清空监听
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key that Config.setKeyCodeDown accepts starts a barcode scan and is consumed, as the
		// scan-key listener does.
		if (Config.setKeyCodeDown(event)) {
			scanPresenter.startScanBarcode();
			return true;
		}
		//返回键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				onBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


}
