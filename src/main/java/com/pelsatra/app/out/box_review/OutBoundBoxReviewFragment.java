/*
 * Lists outbound orders fetched with the code "6" for the logged-in warehouse in a swipe list, and
 * opens a detail fragment when a row is tapped. onCreateView binds the views, sets instance,
 * builds the adapter in init, then loads rows in initData. mOrders is the adapter's backing list
 * and is cleared and refilled in place, first by initData and then by each tap on the day toggle,
 * which switches between two query orders. Search and detail fragments are added on top and given
 * instance.
 */
package com.pelsatra.app.out.box_review;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.app.out.OutBoundSearchFragment;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.sinterface.IScanService;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OutBoundBoxReviewFragment extends BaseFragment {

	/**
	 * Set in onCreateView, not in the constructor, so it stays null until the view exists; the
	 * adapter and the child fragments receive it.
	 */
	public OutBoundBoxReviewFragment instance = null;

	@BindView(R.id.out_bound_box_review_back_lv)
	SwipeListView outBoundBoxReviewBackLv;
	/**
	 * The same list object is given to the adapter, so refilling it and calling
	 * notifyDataSetChanged is enough to refresh the rows.
	 */
	private List<OutOrder> mOrders = new ArrayList<>();
	public OutBoundBoxReviewAdapter mAdapter;
	/**
	 * Used here only to pass on to the search fragment.
	 */
	private boolean userClass;

	public IScanService scanService = ScanServiceControl.getScanService();

	@BindView(R.id.out_bound_box_review_choice_day)
	TextView outBoundBoxReviewChoiceDay;
	/**
	 * False means status order, loaded by findOutOrders under the status label; true means time
	 * order. The first load in initData uses findOutOrders, which matches the false state.
	 */
	private boolean dayFlag = false;

	public OutBoundBoxReviewFragment(boolean userClass) {
		this.userClass = userClass;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.out_bound_box_review_layout, container, false);
		// Binding comes before init, because init uses outBoundBoxReviewBackLv, and instance is
		// set before init so the adapter gets a non-null value.
		ButterKnife.bind(this, mView);
		instance = this;
		init();
		initData();
		return mView;
	}

	private void init() {
		//初始化适配器
		mAdapter = new OutBoundBoxReviewAdapter(getActivity(), mOrders, OutBoundActivity.outBoundBusiness, instance);
		//将适配器与listView绑定
		outBoundBoxReviewBackLv.setAdapter(mAdapter);
		//详情
		outBoundBoxReviewBackLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//获取单个订单
				OutOrder outOrder = mOrders.get(position);
				//将outOrder传个详情页面
				OutBoundBoxReviewDetailFragment detailFragment = new OutBoundBoxReviewDetailFragment(outOrder, instance);
				add(getActivity(), detailFragment, true);
			}
		});
	}

	public void initData() {
		//清除local数据
		mOrders.clear();
		//初始化local数据
		if (LoginHelper.getWareHouseName(getActivity()) == null ||
				LoginHelper.getWareHouseName(getActivity()).isEmpty()) {
			stopProgressDialog(null);
			return;
		}
		//获取出库订单
		List<OutOrder> outOrders = OutBoundActivity.outBoundBusiness.findOutOrders("6", LoginHelper.getWareHouseName(getActivity()));
		//获取local
		mOrders.addAll(outOrders);
		//刷新
		mAdapter.notifyDataSetChanged();
		//结束progressdialog
		stopProgressDialog(null);
	}

	@OnClick({R.id.out_bound_box_review_choice_day, R.id.out_bound_box_review_back, R.id.out_bound_box_review_search})
	public void onClick(View view) {
		// A click that the utility reports as too soon after the last one is dropped.
		if (SecondClickUtils.isFastClick()) {
			return;
		}
		switch (view.getId()) {
			//时间选择
			case R.id.out_bound_box_review_choice_day:
				choiceDate();
				break;
			//返回
			case R.id.out_bound_box_review_back:
				getActivity().onBackPressed();
				break;
			//搜索
			case R.id.out_bound_box_review_search:
				OutBoundSearchFragment searchFragment = new OutBoundSearchFragment(instance, userClass);
				add(getActivity(), searchFragment, true);
				break;
		}
	}

	/**
	 * 时间选择
	 */
	private void choiceDate() {
		// Each tap flips the flag. From the initial false, the first tap loads time order and sets
		// the time label, and the next tap goes back to status order.
		dayFlag = !dayFlag;
		if (dayFlag) {
			mOrders.clear();
			List<OutOrder> outOrders = OutBoundActivity.outBoundBusiness.findOutOrdersStatusTimeDesc
					("6", LoginHelper.getWareHouseName(getActivity()));
			mOrders.addAll(outOrders);
			mAdapter.notifyDataSetChanged();
			outBoundBoxReviewChoiceDay.setText(getString(R.string.time));
		} else {
			mOrders.clear();
			//获取出库订单
			List<OutOrder> outOrders = OutBoundActivity.outBoundBusiness.findOutOrders("6", LoginHelper.getWareHouseName(getActivity()));
			//获取local
			mOrders.addAll(outOrders);
			//刷新
			mAdapter.notifyDataSetChanged();
			outBoundBoxReviewChoiceDay.setText(getString(R.string.status));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On SYSRQ or F8, only the first key event stops the scanner and is consumed. Held-key
		// repeats have a repeat count above 0 and fall through to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_SYSRQ || event.getKeyCode() == KeyEvent.KEYCODE_F8) {
			if (event.getRepeatCount() == 0) {//防止重复扫描
				scanService.stopScanBarcode();
				return true;
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// Only the first Enter event is consumed; repeats also fall through to the default
			// handling.
			if (event.getRepeatCount() == 0) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
