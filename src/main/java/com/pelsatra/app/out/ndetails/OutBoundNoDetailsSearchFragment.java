/*
 * Searches the server for outbound orders without details, by typed or scanned code, pages through
 * the results, and downloads a chosen order into local storage. Both search paths go through
 * startNetWork, which resets the page to 1 and stores the code. getOutBoundOrderList then fetches
 * ten orders per page, and showData keeps only NEW orders whose quantity is zero. Tapping a row
 * runs loadData. For an unfinished order that is not yet stored, it chains two requests, first a
 * case code and then a case id, before saveOutOrder writes the order and its case. The fields
 * index and orderCode are shared by search, load-more and the result callbacks.
 */
package com.pelsatra.app.out.ndetails;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.AndroidUtils;
import android.extend.util.DateUtils;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.OutBoundOrderListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.SearchOutOrdersAdapter;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OutBoundNoDetailsSearchFragment extends BaseFragment implements XListView.IXListViewListener {

	/**
	 * The view binder fills these fields and sets them to null on unbind, so they are only usable
	 * between those two points.
	 */
	@BindView(R.id.out_bound_search_title) TextView outBoundSearchTitle;
	@BindView(R.id.et_search) EditText etSearch;
	@BindView(R.id.lv_orders) XListView lvOrders;
	@BindView(R.id.out_bound_search_filter) TextView outBoundSearchFilter;

	/**
	 * The adapter shares this list, so it is changed in place, cleared for page 1 and appended to
	 * for later pages.
	 */
	private List<OutBoundOrderListResponse.DataBean> mList = new ArrayList<>();

	private SearchOutOrdersAdapter mAdapter;
	/**
	 * The scan service is fetched when the fragment is constructed, and initScanPresenter sets its
	 * listener again each time a view is created.
	 */
	public IScanService scanService = ScanServiceControl.getScanService();
	private OutBoundNoOrderFragment mOutBoundNoOrderFragment = null;

	public OutBoundNoDetailsSearchFragment(OutBoundNoOrderFragment mOutBoundNoOrderFragment) {
		this.mOutBoundNoOrderFragment = mOutBoundNoOrderFragment;
	}

	/**
	 * This is the 1-based page last requested. onLoadMore raises it before a request, and the
	 * callbacks lower it again when that page is empty or fails.
	 */
	private int index = 1;
	/**
	 * This holds the code of the current search, which onLoadMore reuses for every later page.
	 */
	private String orderCode;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.out_bound_search_layout, container, false);
		ButterKnife.bind(this, view);
		// initData registers a watcher that uses mAdapter before initListView creates it. This
		// works because the watcher only fires on later text edits.
		initData();
		initListView();
		initScanPresenter();
		return view;
	}

	private void initData() {
		if (Config.getCurrentUser() != null) {
			outBoundSearchTitle.setText(Config.getCurrentUser().getWarehouseCode());
		}

		etSearch.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

			@Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Any edit clears the shown results and turns off paging, so results for an old
				// code can't be extended. The next search turns load-more back on.
				mAdapter.clearAll();
				lvOrders.stopRefresh();
				lvOrders.stopLoadMore();
				lvOrders.setPullLoadEnable(false);
				lvOrders.setPullRefreshEnable(false);
			}

			@Override public void afterTextChanged(Editable editable) {}
		});
	}

	private void initScanPresenter() {
		scanService.setListener(new OnFinishListener() {
			@Override public void OnFinish(String barcode) {
				// setText runs first because its watcher clears the list, and starting the search
				// afterwards keeps the new results from being wiped.
				etSearch.setText(barcode.toUpperCase().trim());
				startNetWork(barcode.toUpperCase().trim());
			}
		});
	}

	private void initListView() {
		lvOrders.setPullLoadEnable(false);
		lvOrders.setPullRefreshEnable(false);
		lvOrders.setXListViewListener(this);
		mAdapter = new SearchOutOrdersAdapter(getActivity(), mList, BaseAppActivity.outBoundBusiness, 2);
		lvOrders.setAdapter(mAdapter);
		lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
				// The dialog is requested first, and loadData runs 200 ms later on the main
				// handler.
				startProgressDialog(getString(R.string.default_load_download_2));
				AndroidUtils.MainHandler.postDelayed(new Runnable() {
					@Override public void run() {
						// position is offset by the list header
						loadData(mList.get(position - 1));
					}
				}, 200);
			}
		});
	}

	private void loadData(final OutBoundOrderListResponse.DataBean bean) {
		final OutOrder existingOrder = BaseAppActivity.outBoundBusiness.getOutOrderByCode(String.valueOf(bean.code));

		// FINISHED orders are refused. Otherwise an order is downloaded only when no local order
		// has this code. Each branch either stops the dialog at once or hands that job to the
		// request chain.
		if ("FINISHED".equals(bean.status)){
            showDialog(getString(R.string.default_order_comleted_not_qty));
            stopProgressDialog(null);
		}else {
            if (existingOrder == null){
                createCaseCodeJS(bean);
            }else{
                stopProgressDialog(null);
                showToast(getString(R.string.default_order_downloaded));
            }
        }

	}

	private void createCaseCodeJS(final OutBoundOrderListResponse.DataBean dataBean) {
		// A successful response carries the new case code in its success field. A null or empty
		// value ends the chain with only the dialog stopped.
		BaseAppActivity.requestManager.customCreateCaseCode("OT", dataBean.code, dataBean.toWarehouseCode, new RequestManager.RequestCallback() {
			@Override public <T> void onRequestResult(T t) {
				BaseResponse response = (BaseResponse) t;

				if (response.getSuccess() != null && !response.getSuccess().isEmpty()){
					createCaseId(response.getSuccess(),dataBean);
				}else{
					stopProgressDialog(null);
				}
			}

			@Override public <T> void onRequestError(T t) {
				BaseResponse response = (BaseResponse) t;
				alertDialogError(response.getError());
				stopProgressDialog(null);
			}
		});
	}

	private void createCaseId(final String caseCode, final OutBoundOrderListResponse.DataBean dataBean) {
		// The case code is sent as both of the first two arguments, and the order is identified by
		// dataBean.id.
		BaseAppActivity.requestManager.createCaseId(caseCode, caseCode, dataBean.id,null, new RequestManager.RequestCallback() {
			@Override public <T> void onRequestResult(T t) {
				BaseResponse response = (BaseResponse) t;
				if (response.getSuccess() != null && !response.getSuccess().isEmpty()){
					saveOutOrder(dataBean,caseCode,response.getSuccess());
				}else{
					stopProgressDialog(null);
				}

			}

			@Override public <T> void onRequestError(T t) {
				BaseResponse response = (BaseResponse) t;
				alertDialogError(response.getError());
				stopProgressDialog(null);
			}
		});
	}

	/**
	 * caseName is the code from the first request, and caseId is the id returned by the second.
	 */
	private void saveOutOrder(final OutBoundOrderListResponse.DataBean bean,final String caseName,final String caseId) {
		final OutOrder outOrder = new OutOrder();
		outOrder.setOrderId(bean.id);
		outOrder.setOrderName(bean.code);
		outOrder.setToWarehouseName(bean.toWarehouseName);
		outOrder.setCreateTime(DateUtils.getStringDate());
		outOrder.setShopName(LoginHelper.getWareHouseName(getActivity()));
		outOrder.setToWarehouseCode(bean.toWarehouseCode);
		outOrder.setToWarehouseId(bean.toWarehouseId);
		outOrder.setOrderType("8");
		outOrder.setQty(0);
		outOrder.setOperQty(0);
		outOrder.setStatus(getString(R.string.default_order_status_new));
		outOrder.setScanOrderType("0");

		final OutCase outCase = new OutCase();
		outCase.setOutOrderId(outOrder.getId());
		outCase.setCaseId(caseId);
		outCase.setCaseName(caseName);
		outCase.setQty(0);
		outCase.setOperQty(0);
		outCase.setStatus(getString(R.string.default_order_status_new_box));

		// Both saves run in one Runnable on the business executor, order before case. The toast
		// and the dialog stop below do not wait for them.
		OutBoundActivity.outBoundBusiness.execute(new Runnable() {
			@Override public void run() {
				OutBoundActivity.outBoundBusiness.saveOutOrder(outOrder);
                OutBoundActivity.outBoundBusiness.saveOutCase(outCase);

			}
		});

		showToast(getString(R.string.default_load_download_success));
		mAdapter.notifyDataSetChanged();
		stopProgressDialog(null);
	}

	/**
	 * Pull-to-refresh stays disabled in every path, so this callback has nothing to do.
	 */
	@Override public void onRefresh() { }

	@Override public void onLoadMore() {
		// For example, with index at 3, page 3 is requested. If it comes back empty, the callback
		// lowers index to 2, so the next pull asks for page 3 again.
		index++;
		getOutBoundOrderList(index, orderCode);
	}

	@OnClick({ R.id.out_bound_search_back, R.id.btn_search, R.id.btn_download_all}) public void onClick(View v) {
		if (!SecondClickUtils.isFastClick()) {
			switch (v.getId()) {
				case R.id.out_bound_search_back:
					onBack();
					break;
				case R.id.btn_search:
					// startNetWork keeps the uppercased, trimmed text in orderCode for later
					// load-more pages.
					orderCode = etSearch.getText().toString();
					startNetWork(orderCode.toUpperCase().trim());
					break;
			}
		}
	}

	private void startNetWork(String orderCode) {
		// With no current user, no request is made and the login screen opens instead.
		if (Config.getCurrentUser() != null) {
			// A new search always starts again at page 1 with load-more enabled.
			lvOrders.setPullLoadEnable(true);
			index = 1;
			this.orderCode = orderCode;
			getOutBoundOrderList(index, orderCode);
		} else {
			LoginActivity.launchMe(getActivity());
		}
	}

	public void getOutBoundOrderList(int page, String orderCode) {
		// The page size is fixed at ten, and both callbacks stop this progress dialog.
		startProgressDialog(getString(R.string.default_load_searching));
		// 无明细获取单据列表
		BaseAppActivity.requestManager.getOutBoundOrderListByNoDetail(true,
				page,
				10,
				orderCode, new RequestManager.RequestCallback() {
					@Override public <T> void onRequestResult(T t) {
						stopProgressDialog(null);
						OutBoundOrderListResponse response = (OutBoundOrderListResponse) t;
						// An empty page shows the no-results message and leaves the list as it was.
						// A load-more request is ended and its page index stepped back.
						if (response != null && response.getData() != null && response.getData().size() != 0) {
							showData(response);
						} else {
							showToast(getString(R.string.default_error_search_null));
							lvOrders.stopLoadMore();
							if (page > 1) {
								index--;
							}
						}
					}

					@Override public <T> void onRequestError(T t) {
						OutBoundOrderListResponse response = (OutBoundOrderListResponse) t;
						alertDialogError(response.getError());
						lvOrders.stopLoadMore();
						// A failed load-more page is rolled back the same way as an empty one, so
						// the next pull retries it.
						if (page > 1) {
							index--;
						}
						stopProgressDialog(null);
					}
				});
	}

	private void showData(OutBoundOrderListResponse data) {
		// A requested page beyond the server's current page counts as past the end. The dialog
		// shows, paging turns off and the list is left as it was. For example, index 4 against
		// currentPage 3 takes this branch.
		if (index > data.getCurrentPage()) {
			showDialog(getString(R.string.default_error_last_code));
			lvOrders.setPullLoadEnable(false);
		} else {
			// Page 1 replaces the earlier results, and any later page is appended.
			if (index == 1) {
				mList.clear();
			}

			for (OutBoundOrderListResponse.DataBean bean : data.getData()) {
				// Only NEW orders with zero quantity are kept, so a page can add fewer than ten
				// rows or none at all.
				if ("NEW".equals(bean.status) && bean.qty == 0){
					mList.add(bean);
				}
			}

			mAdapter.notifyDataSetChanged();
			lvOrders.setPullLoadEnable(true);
			lvOrders.stopRefresh();
			lvOrders.stopLoadMore();
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// hardware scan keys trigger a barcode scan
		if ((event.getKeyCode() == KeyEvent.KEYCODE_F8 || event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ)
				&& event.getRepeatCount() == 0) {
			scanService.scanBarcode();
			return true;
		}
		// The back key goes through onBack, so the parent fragment is reloaded too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onBack() {
		if (mOutBoundNoOrderFragment != null) {
			// The parent reloads its data before navigating back, so it shows any order downloaded
			// here.
			mOutBoundNoOrderFragment.initData();
		}
		getActivity().onBackPressed();
	}
}
