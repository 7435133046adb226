/*
 * Shows the lines of one outbound order and takes SKU codes that are typed into the edit fields or
 * read by the hardware scanner. onCreateView binds the views and wires the editor actions and the
 * adapter. It then loads the order's lines into mList and sets up the scanner; every code is
 * upper-cased and trimmed before saveData. Leaving by the back button or the Back key closes the
 * screen, makes the details fragment reload and detaches the scanner.
 */
package com.pelsatra.app.out.box;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.out.OutBoundActivity;
import com.pelsatra.persistence.entity.OutOrder;
import com.pelsatra.persistence.entity.OutOrderLine;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OutBoundBoxSkuFragment extends BaseFragment {

	@BindView(R.id.out_bound_box_sku_edit)
	EditText outBoundBoxSkuEdit;
	@BindView(R.id.out_bound_box_sku_num)
	EditText outBoundBoxSkuNum;
	@BindView(R.id.out_bound_box_sku_all_num)
	TextView outBoundBoxSkuAllNum;
	@BindView(R.id.out_bound_box_sku_list)
	ListView outBoundBoxSkuList;

	/**
	 * Backing list for the adapter; initData clears and refills this same instance instead of
	 * replacing it.
	 */
	private List<OutOrderLine> mList = new ArrayList<OutOrderLine>();

	OutOrder outOrder;

	// 扫描实例对像
	private ScanPresenter scanPresenter;

	private OutBoundBoxSkuAdapter mAdapter;

	OutBoundBoxDetailsFragment mOutBoundBoxDetailsFragment;

	/**
	 * outOrder must be non-null, because initData reads its id; the details fragment is reloaded
	 * when this screen closes.
	 */
	public OutBoundBoxSkuFragment(OutBoundBoxDetailsFragment mOutBoundBoxDetailsFragment, OutOrder outOrder) {
		this.mOutBoundBoxDetailsFragment=mOutBoundBoxDetailsFragment;
		this.outOrder=outOrder;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View page = inflater.inflate(R.layout.out_bound_box_sku_layout, container, false);

		// Binding must come first, because init dereferences the bound edit fields and list.
		ButterKnife.bind(this, page);

		init();

		initData();

		initScanPresenter();

		return page;

	}

	private void init() {

		outBoundBoxSkuEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);

		outBoundBoxSkuEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the key-down half of an Enter press goes on. For example, a hardware Enter
				// reports IME_NULL on key down, which saves; the matching key-up is consumed here,
				// so the code is not saved twice.
				if (event != null) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						return true;
					}
				}
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_NULL) {
					// Input such as " ab12 " is passed on as "AB12".
					saveData(outBoundBoxSkuEdit
							.getText().toString().toUpperCase()
							.trim());
					return true;
				}
				return false;
			}
		});


		outBoundBoxSkuNum.setImeOptions(EditorInfo.IME_ACTION_SEND);

		outBoundBoxSkuNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						return true;
					}
				}
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_NULL) {
					// The quantity field's send action also submits the code field's text, not its
					// own.
					saveData(outBoundBoxSkuEdit
							.getText().toString().toUpperCase()
							.trim());
					return true;
				}
				return false;
			}
		});

		mAdapter = new OutBoundBoxSkuAdapter(getActivity(), mList,OutBoundActivity.outBoundBusiness);

		outBoundBoxSkuList.setAdapter(mAdapter);

	}

	private void initData() {

		mList.clear();

		List<OutOrderLine> list = OutBoundActivity.outBoundBusiness.findOutOrderLinesByOrderId(outOrder.getId());

		mList.addAll(list);
	}

	private void initScanPresenter() {

		scanPresenter = new ScanPresenter(getActivity());

		// 设置扫描模式
		scanPresenter.setMode(2);

		// 设置扫描监听器
		scanPresenter.setListener(new OnFinishListener() {

			@Override
			public void OnFinish(String result) {

				// Scan results are dropped while the inherited errorFlag is set.
				if (!errorFlag) {
					saveData(result.toUpperCase().trim());
				}

			}

		}, new OnScanKeyDownListeren() {

			@Override
			public void onKeyDown(int keyCode) {

				// A scan key press starts a read, and its result comes back through OnFinish
				// above.
				scanPresenter.startScanBarcode();

			}

		});

	}

	private void onBack() {
		// The screen is closed before the details fragment reloads, and then the scanner's mode is
		// reset to 0 and its listeners are removed.
		getActivity().onBackPressed();

		mOutBoundBoxDetailsFragment.initData();

		scanPresenter.setMode(0);

		// 不用时删除
		scanPresenter.removeListener();

	}

	@OnClick(R.id.out_bound_box_sku_back)
	public void onClick() {

		onBack();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The first press of F8, F9 or SysRq is consumed without action, so it never reaches the
		// base handler; key repeats and all other keys go to super.
		if ((keyCode == KeyEvent.KEYCODE_F9 || keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == KeyEvent.KEYCODE_F8)
				&& event.getRepeatCount() == 0) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			onBack();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void saveData(String strCode) {



	}

}
