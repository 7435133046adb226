/*
 * Lists the stock-take orders held locally for the current warehouse. The user can filter them by
 * scanning a task name, open one, add more through a search screen, and set a reading power.
 * onCreateView binds the views, then init builds the adapter over orders, initScanPresenter wires
 * up the scanner, and initData loads, sorts and shows the orders. init must run before initData,
 * because initData notifies the adapter. orders is only cleared and refilled, never replaced, so
 * the adapter keeps seeing it; tsOrders holds the full loaded set that scans filter.
 */
package com.pelsatra.app.detection.daytakestock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.SecondClickUtils;
import android.os.Bundle;
import android.recycler.view.SwipeListView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.detection.DetectionActivity;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("ValidFragment")
public class DetectionTakestockFragment extends BaseFragment {

	/**
	 * Set to this in onCreateView and passed to the adapter and to DetectionSearchOrderFragment so
	 * they can call back into this screen.
	 */
	public DetectionTakestockFragment instance = null;
	@BindView(R.id.take_stock_title)
	TextView takeStockTitle;
	@BindView(R.id.take_stock_list)
	SwipeListView takeStockList;
	@BindView(R.id.take_stock_add)
	Button takeStockAdd;
	@BindView(R.id.take_stock_set_power)
	TextView takeStockSetPower;
	@BindView(R.id.take_stock_audit_order)
	TextView takeStockAuditOrder;
	/**
	 * This is the list the adapter displays; it stays the same object throughout.
	 */
	private List<TsOrder> orders = new ArrayList<>();

	List<TsOrder> tsOrders = new ArrayList<TsOrder>();
	List<TsOrder> dateOrder = new ArrayList<TsOrder>();
	/**
	 * Holds the power as a decimal string; setPower parses it, so it must be numeric.
	 */
	private String takePower;
	private DetectionTakeAdapter mAdapter;
	ScanPresenter scanPresenter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.take_stock_layout, container, false);
		ButterKnife.bind(this, view);
		// instance must be set before init, which hands it to the adapter.
		instance = this;
		init();
		initScanPresenter();
		initData();
		return view;
	}

	/**
	 * Mode 2 is set before the listeners are attached. A finished scan calls searchData unless
	 * errorFlag is set, and the scan key starts a barcode read.
	 */
	public void initScanPresenter() {
		scanPresenter = new ScanPresenter(getActivity());
		scanPresenter.initData();
		scanPresenter.setMode(2);
		scanPresenter.setListener(new OnFinishListener() {
			@Override
			public void OnFinish(String s) {
				if (!errorFlag) {
					BaseAppActivity.soundUtils.play(1);
					searchData(s);
				}
			}
		}, new OnScanKeyDownListeren() {
			@Override
			public void onKeyDown(int i) {
				scanPresenter.startScanBarcode();
			}
		});
	}

	/**
	 * Keeps every order whose task name equals the scanned code exactly, so duplicate matches all
	 * stay. With no match, the full list is shown again and a dialog offers to open the order
	 * search screen; confirming stops this screen's scan listener first. A null code changes
	 * nothing.
	 */
	private void searchData(String code) {
		if (code != null) {
			boolean flag = false;
			orders.clear();
			for (TsOrder o : tsOrders) {
				if (code.equals(o.getTaskName())) {
					orders.add(o);
					flag = true;
				}
			}
			// The adapter is notified once the list has been refilled below.
			if (!flag) {
				orders.addAll(tsOrders);
				Config.showDiaLog(getActivity(), getString(R.string.deteciton_sku_epc_dialog_promt), new Config.DiaLogCallback() {
					@Override
					public void onDiaLogAffirm(AlertDialog dialog) {
						dialog.dismiss();
						scanPresenter.removeListener();
						add(getActivity(), new DetectionSearchOrderFragment(instance), true);
					}

					@Override
					public void onDiaLogCancel(AlertDialog dialog) {
						dialog.dismiss();
					}
				});
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	private void init() {
		takeStockAuditOrder.setVisibility(View.GONE);
		// The adapter holds the orders list itself, so clear and addAll calls on orders change
		// what it displays.
		mAdapter = new DetectionTakeAdapter(getActivity(), orders, instance);
		choicePower();
		if (Config.getWareHouseName() != null) {
			takeStockTitle.setText(getString(R.string.deteciton_sku_epc) + Config.getWareHouseName() + ")");
			takeStockTitle.setTextSize(15);
		}
		takeStockList.setAdapter(mAdapter);
		// position indexes orders, the adapter's own list, so the clicked row maps to the matching
		// order.
		takeStockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				if (Config.getCurrentUser() == null) {
					LoginActivity.launchMe(getActivity());
				} else {
					quertOrder(orders.get(position));
				}
			}
		});
	}

	/**
	 * Fetches the order's server copy by source order code and acts on the first returned entry.
	 * PROCESSING stops the scan listener and opens DetectionSkuEpcFragment for this order. NEW and
	 * any other status each show their own error, and an empty or missing list shows a third. The
	 * progress dialog is closed in every branch.
	 */
	private void quertOrder(final TsOrder order) {
		startProgressDialog(getString(R.string.default_load_loading));
		BaseAppActivity.requestManager.getTakeStockOrders(order.getSourceOrderCode(), new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T t) {
				TakeStockOrdersResponse takeStockOrdersResponse = (TakeStockOrdersResponse) t;
				if (takeStockOrdersResponse.getData() != null && takeStockOrdersResponse.getData().size() > 0) {
					if (takeStockOrdersResponse.getData().get(0).getStatus().equals("PROCESSING")) {
						scanPresenter.removeListener();
						add(getActivity(), new DetectionSkuEpcFragment(order), true);
					} else if (takeStockOrdersResponse.getData().get(0).getStatus().equals("NEW")) {
						alertDialogError(getString(R.string.deteciton_sku_epc_error_1));
					} else {
						alertDialogError(getString(R.string.deteciton_sku_epc_error_2));
					}
				} else {
					alertDialogError(getString(R.string.deteciton_sku_epc_error_3));
				}

				stopProgressDialog(null);
			}

			@Override
			public <T> void onRequestError(T t) {
				TakeStockOrdersResponse takeStockOrdersResponse = (TakeStockOrdersResponse) t;
				alertDialogError(takeStockOrdersResponse.getError());
				stopProgressDialog(null);
			}
		});
	}

	/**
	 * Reads the saved power. When none is saved, or the saved value is empty, it stores and uses
	 * "5", so setPower has a value to parse.
	 */
	private void choicePower() {
		takeStockSetPower.setVisibility(View.VISIBLE);
		if (SettingHelper.getTakeStockCheckPower(getActivity()) != null && !SettingHelper.getTakeStockCheckPower(getActivity()).isEmpty()) {
			takePower = SettingHelper.getTakeStockCheckPower(getActivity());
		} else {
			SettingHelper.saveTakeStockCheckPower(getActivity(), "5");
			takePower = "5";
		}
	}

	/**
	 * tsOrders is cleared and then replaced by a fresh query for the warehouse with the argument
	 * "1". The result is sorted in place before being copied into orders.
	 */
	public void initData() {
		tsOrders.clear();
		orders.clear();
		tsOrders = DetectionActivity.takeStockBoundBusiness.findAllTsOrderByDateShopCode(LoginHelper.getWareHouseName(getActivity()), "1");
		takeStockAdd.setText(getString(R.string.deteciton_sku_epc_download));
		collectionTsOrder(tsOrders);

		orders.addAll(tsOrders);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Sorts by ascending numeric status; within a status, status "2" orders go by the first letter
	 * of the task name and others go newest modified first. Equal items compare as 0.
	 */
	private void collectionTsOrder(List<TsOrder> tsOrders) {
		Collections.sort(tsOrders, new Comparator<TsOrder>() {
			@Override
			public int compare(TsOrder o1, TsOrder o2) {
				// Statuses must be numeric. For example, statuses "3" and "1" compare as 1 < 3, so
				// the "1" order comes first.
				int s1 = Integer.parseInt(o1.getStatus());
				int s2 = Integer.parseInt(o2.getStatus());
				if (s1 != s2) {
					return s1 < s2 ? -1 : 1;
				}
				// Within status "2", only the first character counts, so task names need at least
				// one character. "Beta" against "Alpha" compares "B" to "A", so Alpha comes first,
				// while "Alpha" and "Apple" compare as equal.
				if (o1.getStatus().equals("2")) {
					return o1.getTaskName().substring(0, 1).compareTo(o2.getTaskName().substring(0, 1)); // 排序 A-Z
				} else {
					if (o1.getModified().getTime() > o2.getModified().getTime()) {
						return -1; // 时间倒叙 ==> 最近增加在前
					} else if (o1.getModified().getTime() < o2.getModified().getTime()) {
						return 1; // 时间倒叙
					} else {
						return 0;
					}
				}
			}
		});
	}

	@OnClick({R.id.take_stock_back, R.id.take_stock_add, R.id.take_stock_set_power})
	public void onClick(View view) {
		// All three buttons are ignored while SecondClickUtils.isFastClick reports a fast click.
		if (!SecondClickUtils.isFastClick()) {
			switch (view.getId()) {
				case R.id.take_stock_back:
					onBack();
					break;
				case R.id.take_stock_add:
					// The scan listener is removed before the user check, so scanning stops here
					// even when the login screen opens instead.
					scanPresenter.removeListener();
					if (Config.getCurrentUser() != null) {
						add(getActivity(), new DetectionSearchOrderFragment(instance), true);
					} else {
						LoginActivity.launchMe(getActivity());
					}
					break;
				case R.id.take_stock_set_power:
					setPower();
					break;
			}
		}

	}

	/**
	 * Sets scan mode 0 and removes the listener before leaving, so scans no longer reach this
	 * screen.
	 */
	private void onBack() {
		scanPresenter.setMode(0);
		scanPresenter.removeListener();
		getActivity().onBackPressed();
	}


	/**
	 * Opens a dialog to pick the power, where bar progress p stands for power p + 5: power "5"
	 * gives progress 0, and progress 25 shows "30". takePower changes as the bar moves, but only
	 * the confirm button writes it to settings.
	 */
	private void setPower() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.take_stock_ur_setpower, null);
		builder.setView(view);
		final SeekBar bar = (SeekBar) view.findViewById(R.id.take_stcok_ur_setting_power_sb);
		final TextView tv_power = (TextView) view.findViewById(R.id.take_stock_ur_nowpower);
		// the seek bar's progress is the power minus 5
		bar.setProgress(Integer.parseInt(takePower) - 5);
		tv_power.setText(I18n.getMessage(getString(R.string.deteciton_sku_epc_setting_power), takePower));
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				takePower = String.valueOf(progress + 5);
				tv_power.setText(getString(R.string.deteciton_sku_epc_power) + takePower);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// As in the adapter, the negative slot carries the confirm action.
		builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SettingHelper.saveTakeStockCheckPower(getActivity(), takePower);
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(getString(R.string.cancel), null);
		builder.show();
	}

	/**
	 * An Enter press with no repeat is consumed here. The back key goes through onBack so the
	 * scanner is released before leaving.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Adds nothing to the base class teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
