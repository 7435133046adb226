/*
 * Shows a list of EPC strings handed in by an OutBoundNoBandFragment, with its title and behaviour
 * chosen by index. In mode 0 the list is read-only, mode 1 shows a reset button and splits
 * "sku#epc" entries, and mode 2 is titled with the sku. onCreateView binds the views, init builds
 * a single-column GridRecyclerView inside the ScrollView, and initData adds one row per EPC.
 * Tapping a row opens FindEpcFragment for its EPC, and a long press in modes 1 and 2 asks before
 * removing the row and reporting it to the parent. Reset and Back both call the parent's
 * initScanPresenter before leaving through the activity's back handling.
 */
package com.pelsatra.app.out.nbnad;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.find.FindEpcFragment;

import java.util.List;

//无标签出库明细
@SuppressLint("ValidFragment")
public class OutBoundNoBandDetialsFragment extends BaseFragment {
	@BindView(R.id.band_title)
	TextView bandTitle;
	@BindView(R.id.band_detials_list)
	ScrollView bandDetialsList;
	@BindView(R.id.band_reset)
	TextView bandReset;

	private int index;//0扫描 1异常 2sku
	private BaseRecyclerAdapter bandDetialsListAdapter;
	/**
	 * Kept by reference from the constructor and only read, in initData; an empty list leaves the
	 * adapter with no rows.
	 */
	private List<String> epcs;
	private OutBoundNoBandFragment mOutBoundNoBandFragment;
	private String sku;
	private GridRecyclerView bandDetialsListView;

	/**
	 * sku stays null with this constructor; it is read only by the mode 2 title and by
	 * successEpcData.
	 */
	public OutBoundNoBandDetialsFragment(OutBoundNoBandFragment mOutBoundNoBandFragment, List<String> epcs, int index) {
		this.mOutBoundNoBandFragment = mOutBoundNoBandFragment;
		this.epcs = epcs;
		this.index = index;
	}

	public OutBoundNoBandDetialsFragment(OutBoundNoBandFragment mOutBoundNoBandFragment, String sku, List<String> epcs, int index) {
		this.mOutBoundNoBandFragment = mOutBoundNoBandFragment;
		this.epcs = epcs;
		this.sku = sku;
		this.index = index;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.out_bound_no_band_detials_layout, container, false);
		// Binding must come before init, because setIndex and addView use the bound bandTitle,
		// bandReset and bandDetialsList fields.
		ButterKnife.bind(this, view);
		init();
		initData();
		return view;
	}

	private void init() {
		setIndex();
		// The recycler view is built in code and inserted as the ScrollView's first child, filling
		// it; a span count of 1 makes it a single column.
		bandDetialsListView = new GridRecyclerView(getActivity());
		bandDetialsList.addView(bandDetialsListView, 0, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		bandDetialsListView.setSpanCount(1);
		bandDetialsListView.setItemMargin(0);
		bandDetialsListAdapter = new BaseRecyclerAdapter();
		bandDetialsListView.setAdapter(bandDetialsListAdapter);
		bandDetialsListAdapter.clear();
	}

	private void setIndex() {
		// Any index other than 0, 1 or 2 keeps the layout's default title and reset button
		// visibility.
		switch (index) {
			case 0:
				bandReset.setVisibility(View.GONE);
				bandTitle.setText("扫描标签(删除请长按)");
				break;
			case 1:
				bandReset.setVisibility(View.VISIBLE);
				bandTitle.setText("异常标签(删除请长按)");
				break;
			case 2:
				bandReset.setVisibility(View.GONE);
				bandTitle.setText(sku + "(删除请长按)");
				break;
			default:
				break;
		}
	}

	private void initData() {
		bandDetialsListAdapter.clear();
		// Rows are numbered from their adapter position in onBindView, so the order of epcs is the
		// order shown.
		for (String entry : epcs) {
			bandDetialsListAdapter.addItem(new OutBoundNoBandShowItem(entry));
		}
		hideLoadingIndicator();
	}

	@OnClick(R.id.band_reset)
	public void onClick() {
		Config.showDiaLog(getActivity(), "是否重置所有异常数据?", new Config.DiaLogCallback() {
			@Override
			public void onDiaLogAffirm(AlertDialog alertDialog) {
				// resetError is handed to showLoadingIndicatorlong together with 200 and a
				// progress message, not called directly, and the dialog is dismissed right after.
				showLoadingIndicatorlong(new Runnable() {
					@Override
					public void run() {
						resetError();
					}
				}, 200, "重置中...");
				alertDialog.dismiss();
			}

			@Override
			public void onDiaLogCancel(AlertDialog alertDialog) {
				alertDialog.dismiss();
			}
		});
	}

	private void resetError() {
		// initScanPresenter comes before resetErrorData, the same call order used on delete and on
		// Back; the activity's back handling then closes this screen.
		mOutBoundNoBandFragment.initScanPresenter();
		mOutBoundNoBandFragment.resetErrorData();
		getActivity().onBackPressed();
	}

	private class OutBoundNoBandShowItem extends AbsAdapterItem {
		String entry;

		public OutBoundNoBandShowItem(String entry) {
			this.entry = entry;
		}

		@Override
		public View onCreateView(ViewGroup parent, int viewType) {
			return View.inflate(getActivity(), R.layout.out_bound_no_band_show_item, null);
		}

		@Override
		public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, final int position) {
			final View show_item = view.findViewById(R.id.show_item);
			TextView lenView = (TextView) view.findViewById(R.id.show_len);
			TextView skuView = (TextView) view.findViewById(R.id.show_sku);
			TextView epcView = (TextView) view.findViewById(R.id.show_epc);
			// Row numbers are one-based, so position 0 shows "1".
			lenView.setText(String.valueOf(position + 1));
			if (index == 1) {
				skuView.setVisibility(View.VISIBLE);
				// In mode 1 an entry "A#B" shows A as the sku and B as the EPC. An entry without
				// '#' is shown whole as the EPC, and the sku text is left unset.
				if (entry.contains("#")) {
					String[] split = entry.split("#");
					skuView.setText(split[0]);
					epcView.setText(split[1]);
				} else {
					epcView.setText(entry);
				}
			} else {
				skuView.setVisibility(View.GONE);
				epcView.setText(entry);
			}
			show_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					show_item.setBackgroundColor(getResources().getColor(R.color.primary));
					String epcStr;
					// The EPC passed on is the part after '#' for a mode 1 entry that contains
					// one, and the whole entry in every other case.
					if (index == 1 && entry.contains("#")) {
						String[] split = entry.split("#");
						epcStr = split[1];
					} else if (index == 1) {
						epcStr = entry;
					} else {
						epcStr = entry;
					}
					BaseFragment.add(getActivity(), new FindEpcFragment(epcStr), true);
				}
			});
			show_item.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// position is the one captured when this row was bound, and entry is this
					// item's own string.
					setOnLongIndex(position);
					// The long press is consumed when a delete dialog is shown; otherwise it also
					// reaches the normal click handler.
					return index == 1 || index == 2;
				}
			});
		}

		@Override
		public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

		}

		/**
		 * Mode 0 ignores long presses. Modes 1 and 2 first ask for confirmation, then remove the
		 * row at position from the adapter and call initScanPresenter. Mode 1 then passes position
		 * and entry to errorEpcData, and mode 2 passes sku and entry to successEpcData.
		 */
		private void setOnLongIndex(final int position) {
			switch (index) {
				case 0: //扫描不提供修改
					break;
				case 1:
					Config.showDiaLog(getActivity(), "是否删除该EPC?", new Config.DiaLogCallback() {
						@Override
						public void onDiaLogAffirm(AlertDialog alertDialog) {
							bandDetialsListAdapter.removeItem(position);
							mOutBoundNoBandFragment.initScanPresenter();
							mOutBoundNoBandFragment.errorEpcData(position,entry);
							alertDialog.dismiss();
						}

						@Override
						public void onDiaLogCancel(AlertDialog alertDialog) {
							alertDialog.dismiss();
						}
					});
					break;
				case 2:
					Config.showDiaLog(getActivity(), "是否删除该EPC?", new Config.DiaLogCallback() {
						@Override
						public void onDiaLogAffirm(AlertDialog alertDialog) {
							bandDetialsListAdapter.removeItem(position);
							mOutBoundNoBandFragment.initScanPresenter();
							mOutBoundNoBandFragment.successEpcData(sku,entry);
							alertDialog.dismiss();
						}

						@Override
						public void onDiaLogCancel(AlertDialog alertDialog) {
							alertDialog.dismiss();
						}
					});
					break;
			}
		}
	}

	/**
	 * A first Enter press is consumed with no action. A first Back press calls the parent's
	 * initScanPresenter, then the activity's back handling, and returns true. Repeated presses and
	 * any other keys fall through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The SYSRQ and F8 keys go straight to the default handling before the Enter and Back
		// checks.
		if (keyCode == KeyEvent.KEYCODE_SYSRQ || keyCode == KeyEvent.KEYCODE_F8) {
			return super.onKeyDown(keyCode, event);
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getRepeatCount() == 0) {
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			mOutBoundNoBandFragment.initScanPresenter();
			getActivity().onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
