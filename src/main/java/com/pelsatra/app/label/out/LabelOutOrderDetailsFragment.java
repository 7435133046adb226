/*
 * Shows one outbound label order with its list of cases, and lets the user create a new case for
 * the order or bind an existing case by a typed or scanned code. The list is always rebuilt from
 * local storage in initData. Creating, binding and removing cases each run as a chain of
 * requestManager callbacks: getCaseName feeds createCaseId, which saves the case and opens the EPC
 * screen; selectCases feeds labelInCaseBindOrder, which feeds labelInCaseOperqty; resetCase feeds
 * resetCaseData. Binding and removal change the shared labelOutOrder totals in place before saving
 * them and reloading the list. Going back refreshes the parent order list and detaches the scanner
 * listener that onResume set up.
 */
package com.pelsatra.app.label.out;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.DateUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkr.util.I18n;
import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.UpLoadLabelOutCaseRequest;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CazeListResponse;
import com.pelsatra.app.data.response.LabelOutOrderBandCazeResponse;
import com.pelsatra.app.data.response.TagOrderCazeListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.persistence.entity.LabelOutCase;
import com.pelsatra.persistence.entity.LabelOutOrder;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

/**
 * The constructor takes the parent fragment and the order as arguments, so the lint check for a
 * no-argument fragment constructor is silenced; neither value is kept in a Bundle here.
 */
@SuppressLint("ValidFragment")
public class LabelOutOrderDetailsFragment extends BaseFragment {

	@BindView(R.id.label_outbound_details_list)
	ScrollView labelOutboundDetailsList;
	@BindView(R.id.label_outbound_details_order)
	TextView labelOutboundDetailsOrder;
	@BindView(R.id.label_outbound_details_stats)
	TextView labelOutboundDetailsStats;
	@BindView(R.id.label_outbound_details_qty)
	TextView labelOutboundDetailsQty;
	@BindView(R.id.label_outbound_details_layout)
	LinearLayout labelOutboundDetailsLayout;
	/**
	 * Set in onCreateView so the anonymous callbacks can pass this fragment to
	 * LabelOutOrderEpcFragment, because inside them `this` is the callback object.
	 */
	private LabelOutOrderDetailsFragment mLabelOutOrderDetailsFragment = null;
	/**
	 * The parent order list; onBack calls its initData so it shows the updated order.
	 */
	private LabelOutOrderFragment mLabelOutOrderFragment;
	private ScanPresenter scanPresenter;
	/**
	 * Turned on when the bind dialog opens; until then, scan results are ignored by the listener
	 * in initScanPresenter.
	 */
	private boolean scanFlag = false;
	/**
	 * Input field of the bind dialog; it stays null until showCasesDialog runs, and the scan
	 * listener checks for that.
	 */
	private EditText label_outbound_case_edit = null;
	/**
	 * The bind dialog; labelInCaseBindOrder dismisses and clears it once a bind succeeds.
	 */
	AlertDialog show = null;
	/**
	 * The order on screen. Binding adds to its quantities and removal subtracts from them, on this
	 * same object.
	 */
	public LabelOutOrder labelOutOrder;
	private BaseRecyclerAdapter labelOutboundDetailsListAdapter;
	private GridRecyclerView labelOutboundDetailsListView;

	public LabelOutOrderDetailsFragment(LabelOutOrderFragment mLabelOutOrderFragment, LabelOutOrder labelOutOrder) {
		this.mLabelOutOrderFragment = mLabelOutOrderFragment;
		this.labelOutOrder = labelOutOrder;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.label_outbound_details_layout, container, false);
		ButterKnife.bind(this, root);
		mLabelOutOrderDetailsFragment = this;

		// init must run first, because initData fills the adapter that init creates.
		init();
		initData();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new presenter is made on each resume; onBack sets it to mode 0 and removes its
		// listener, and it relies on this having run first.
		initScanPresenter();
	}

	private void init() {
		labelOutboundDetailsOrder.setText(labelOutOrder.getOrderName());
		// Status "2" also hides the action layout. Any other status leaves the text as it is in
		// the layout. getStatus must not be null, because a switch on a null String throws
		// NullPointerException.
		switch (labelOutOrder.getStatus()) {
			case "0":
				labelOutboundDetailsStats.setText(getString(R.string.default_order_status_new));
				break;
			case "1":
				labelOutboundDetailsStats.setText(getString(R.string.default_order_status_processing));
				break;
			case "2":
				labelOutboundDetailsStats.setText(getString(R.string.default_order_status_upload));
				labelOutboundDetailsLayout.setVisibility(View.GONE);
				break;
		}

		// The list view is built in code and inserted as the first child of the ScrollView.
		labelOutboundDetailsListView = new GridRecyclerView(getActivity());
		labelOutboundDetailsList.addView(labelOutboundDetailsListView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A single full-width column with no gaps between rows.
		labelOutboundDetailsListView.setSpanCount(1);
		labelOutboundDetailsListView.setItemMargin(0);
		labelOutboundDetailsListAdapter = new BaseRecyclerAdapter();
		labelOutboundDetailsListView.setAdapter(labelOutboundDetailsListAdapter);
		labelOutboundDetailsListAdapter.clear();
	}

	/**
	 * Replaces the whole adapter content with the cases stored under the local order id, then
	 * shows the order's operQty. Callers schedule it through showLoadingIndicatorlong, so the hide
	 * at the end also closes that indicator.
	 */
	public void initData() {
		labelOutboundDetailsListAdapter.clear();
		for (LabelOutCase labelOutCase : BaseAppActivity.labelBusiness.findLabelOutCaseByOrderId(labelOutOrder.getId())) {
			labelOutboundDetailsListAdapter.addItem(new LabelOutOrderDetailsItem(labelOutCase));
		}
		labelOutboundDetailsQty.setText(String.valueOf(labelOutOrder.getOperQty()));

		hideLoadingIndicator();
	}

	public void initScanPresenter() {
		scanPresenter = new ScanPresenter(getActivity());
		scanPresenter.setMode(2);
		scanPresenter.setListener(new OnFinishListener() {
			@Override
			public void OnFinish(final String code) {
				// The scanned code is used only when no error is flagged, the bind dialog has been
				// opened and its field exists. The code is written into the field and read back
				// after the 200 ms delay, so the scanned code and the typed code go through the
				// same path.
				if (!errorFlag && scanFlag && label_outbound_case_edit != null) {
					label_outbound_case_edit.setText(code);
					showLoadingIndicatorlong(new Runnable() {
						@Override
						public void run() {
							selectCases(label_outbound_case_edit.getText().toString());
						}
					}, 200, getString(R.string.default_load_query));
				}
			}
		}, new OnScanKeyDownListeren() {

			// Scanner key presses are not used on this screen.
			@Override
			public void onKeyDown(int keyCode) {
			}
		});
	}

	/**
	 * label_outbound_details_layout is bound here, but no case in the switch handles it, so a
	 * click on it does nothing.
	 */
	@OnClick({R.id.label_outbound_details_add, R.id.label_outbound_details_back, R.id.label_outbound_details_bind, R.id.label_outbound_details_layout})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.label_outbound_details_add:
				// Creating a case needs a logged-in user; otherwise the login screen opens. The
				// bind button follows the same rule.
				if (Config.getCurrentUser() != null) {
					Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.label_out_order_details_load_text_6), labelOutOrder.getOrderName()),
							new Config.DiaLogCallback() {
								@Override
								public void onDiaLogAffirm(AlertDialog dialog) {
									dialog.dismiss();
									showLoadingIndicator(getString(R.string.default_load_creating));
									getCaseName();
								}

								@Override
								public void onDiaLogCancel(AlertDialog dialog) {
									dialog.dismiss();
								}
							});
				} else {
					LoginActivity.launchMe(getActivity());
				}
				break;
			case R.id.label_outbound_details_back:
				onBack();
				break;
			case R.id.label_outbound_details_bind:
				if (Config.getCurrentUser() != null) {
					showCasesDialog();
				} else {
					LoginActivity.launchMe(getActivity());
				}
				break;
		}
	}

	/**
	 * Pops this screen, refreshes the parent list and detaches the scanner, so its results no
	 * longer reach this fragment's listener.
	 */
	private void onBack() {
		getActivity().onBackPressed();
		mLabelOutOrderFragment.initData();
		scanPresenter.setMode(0);
		scanPresenter.removeListener();
	}

	private void getCaseName() {
		// The requested name is "T", then the warehouse name, then the date and time parts joined
		// with no separator. The server's reply, not this string, becomes the case code.
		String caseCode = "T" + LoginHelper.getWareHouseName(getActivity()) + DateUtils.getStringToYear() + DateUtils.getStringToDay2() + DateUtils.getHour() + DateUtils.getTime();
		BaseAppActivity.requestManager.createLabelCaseCode(caseCode, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T data) {
				BaseResponse baseResponse = (BaseResponse) data;
				// The success string of the reply is used as both the case code and the case name
				// in the next request.
				createCaseId(baseResponse.getSuccess());
			}

			@Override
			public <T> void onRequestError(T data) {
				BaseResponse errorResponse = (BaseResponse) data;
				alertDialogError(errorResponse.getError());
				hideLoadingIndicator();
			}
		});
	}

	private void createCaseId(final String caseCode) {
		// The code is sent twice, once as name and once as code, with type "OF", the user's
		// position and the server-side order id.
		BaseAppActivity.requestManager.createCaseId(caseCode, caseCode, "OF",
				LoginHelper.getPositionId(getActivity()), LoginHelper.getPositionType(getActivity()), labelOutOrder.getOrderId(), new RequestManager.RequestCallback() {
					@Override
					public <T> void onRequestResult(T data) {
						BaseResponse baseResponse = (BaseResponse) data;
						// A non-empty success value is the new case id. Without it, only the
						// progress dialog is stopped and no message is shown.
						if (baseResponse.getSuccess() != null && !baseResponse.getSuccess().isEmpty()) {
							final LabelOutCase labelOutCase = new LabelOutCase();
							labelOutCase.setLabelOutOrderId(labelOutOrder.getId());
							labelOutCase.setLabelOutOrderName(labelOutOrder.getOrderName());
							labelOutCase.setCaseName(caseCode);
							labelOutCase.setCaseId(baseResponse.getSuccess());
							// Status "0" shows as unprocessed in red in the list. isApi "0" marks
							// the case as created locally, so a later removal unbinds it instead
							// of deleting it. Both counts start at zero.
							labelOutCase.setStatus("0");
							labelOutCase.setIsApi("0");
							labelOutCase.setWarehouseName(LoginHelper.getWareHouseName(getActivity()));
							labelOutCase.setOperQty(0);
							labelOutCase.setQty(0);
							labelOutCase.setIsBind("1");

							// The new case is saved at once in one transaction, and then the EPC
							// screen opens with the same in-memory object.
							BaseAppActivity.labelBusiness.execute(new Runnable() {
								@Override
								public void run() {
									BaseAppActivity.labelBusiness.saveLabelOutCase(labelOutCase);
								}
							});
							hideLoadingIndicator();
							showToast(getString(R.string.label_out_order_details_load_text_5));
							// The EPC screen receives this fragment, the new case and the order.
							BaseFragment.add(getActivity(), new LabelOutOrderEpcFragment(mLabelOutOrderDetailsFragment, labelOutCase, labelOutOrder), true);
						} else {
							stopProgressDialog(null);
						}
					}

					@Override
					public <T> void onRequestError(T data) {
						BaseResponse errorResponse = (BaseResponse) data;
						alertDialogError(errorResponse.getError());
						hideLoadingIndicator();
					}
				});
	}

	/**
	 * Sends the case id to the server under this order's server id. On success, the dialog closes,
	 * the case is marked bound and its tag count is fetched. On error, the dialog stays open for
	 * another try.
	 */
	private void labelInCaseBindOrder(final LabelOutCase labelOutCase) {
		showLoadingIndicatorlong(getString(R.string.default_load_binding));
		UpLoadLabelOutCaseRequest upLoadLabelOutCaseRequest = getUpLoadLabelOutCaseRequest(labelOutCase);
		BaseAppActivity.requestManager.upLoadLabelOutCase(labelOutOrder.getOrderId(), upLoadLabelOutCaseRequest, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T data) {
				if (show != null) {
					show.dismiss();
					show = null;
				}
				// Changed only in memory here; it is saved with the case in labelInCaseOperqty.
				labelOutCase.setIsBind("1");
				hideLoadingIndicator();
				labelInCaseOperqty(labelOutCase, labelOutOrder);
			}

			@Override
			public <T> void onRequestError(T data) {
				LabelOutOrderBandCazeResponse errorResponse = (LabelOutOrderBandCazeResponse) data;
				alertDialogError(errorResponse.getError());
				hideLoadingIndicator();
			}
		});
	}

	/**
	 * The labelOutOrder parameter hides the field, but every caller shown passes the field itself.
	 */
	private void labelInCaseOperqty(final LabelOutCase labelOutCase, final LabelOutOrder labelOutOrder) {
		showLoadingIndicatorlong(getString(R.string.default_load_query));
		BaseAppActivity.requestManager.checkCaseIdListByCaseCode(labelOutOrder.getOrderId(), new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T data) {
				TagOrderCazeListResponse tagOrderCazeListResponse = (TagOrderCazeListResponse) data;
				// The loop only runs when codes were returned; if no returned code matches the case
				// name, the case keeps its
				// quantities and the order is still saved unchanged.
				if (BaseAppActivity.isListNotEmpty(tagOrderCazeListResponse.getData())) {
					for (TagOrderCazeListResponse.DataBean dataBean : tagOrderCazeListResponse.getData()) {
						// The case name is matched against each returned code. For example, a case
						// whose match has totalTag 12 sets both case counts to 12, and an order
						// with operQty 30 goes to 42.
						if (BaseAppActivity.isStrCompare(dataBean.getCode(), labelOutCase.getCaseName())) {
							labelOutCase.setOperQty(dataBean.getTotalTag());
							labelOutCase.setQty(dataBean.getTotalTag());

							labelOutOrder.setOperQty(labelOutOrder.getOperQty() + labelOutCase.getOperQty());
							labelOutOrder.setQty(labelOutOrder.getQty() + labelOutCase.getQty());
							labelOutOrder.markUpdated();
							// Only the first matching code is added, so a repeated code cannot
							// count twice.
							break;
						}
					}
				}

				// The local save runs at once in one transaction, and initData then runs after a
				// fixed 200 ms delay, so the list reload sees the saved case.
				BaseAppActivity.labelBusiness.execute(new Runnable() {
					@Override
					public void run() {
						BaseAppActivity.labelBusiness.saveLabelOutCase(labelOutCase);
						BaseAppActivity.labelBusiness.updateLabelOutOrder(labelOutOrder);
					}
				});
				hideLoadingIndicator();
				showLoadingIndicatorlong(new Runnable() {
					@Override
					public void run() {
						initData();
					}
				}, 200, getString(R.string.default_load_loading));
			}

			@Override
			public <T> void onRequestError(T data) {
				TagOrderCazeListResponse errorResponse = (TagOrderCazeListResponse) data;
				alertDialogError(errorResponse.getError());
				hideLoadingIndicator();
			}
		});
	}

	/**
	 * The request carries only the case id.
	 */
	private UpLoadLabelOutCaseRequest getUpLoadLabelOutCaseRequest(LabelOutCase labelOutCase) {
		UpLoadLabelOutCaseRequest upLoadLabelOutCaseRequest = new UpLoadLabelOutCaseRequest();
		upLoadLabelOutCaseRequest.setCazeId(labelOutCase.getCaseId());
		return upLoadLabelOutCaseRequest;
	}

	/**
	 * Opens the bind dialog and enables scanning. Its confirm button runs selectCases with the
	 * typed text after 200 ms. The dialog has no other close path here, apart from a successful
	 * bind.
	 */
	private void showCasesDialog() {
		scanFlag = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = View.inflate(getActivity(), R.layout.label_outbound_case_layout, null);
		label_outbound_case_edit = (EditText) view.findViewById(R.id.label_outbound_case_edit);
		TextView label_outbound_case_affirm = (TextView) view.findViewById(R.id.label_outbound_case_affirm);
		builder.setView(view);
		show = builder.show();

		label_outbound_case_affirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingIndicatorlong(new Runnable() {
					@Override
					public void run() {
						selectCases(label_outbound_case_edit.getText().toString());
					}
				}, 200, getString(R.string.default_load_query));
			}
		});

		hideLoadingIndicator();
	}

	/**
	 * Looks up the code on the server. The first match becomes a new local case tied to this
	 * order, and binding starts. If nothing is found, a toast and an error sound follow and the
	 * dialog stays open.
	 */
	private void selectCases(final String caseCode) {
		BaseAppActivity.requestManager.checkCaseListByCaseCode(caseCode, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T data) {
				CazeListResponse cazeListResponse = (CazeListResponse) data;
				// isListNotEmpty guards the get(0) reads below, which take only the first returned
				// case for the scanned code.
				if (BaseAppActivity.isListNotEmpty(cazeListResponse.getData())) {
					LabelOutCase labelOutCase = new LabelOutCase();
					labelOutCase.setLabelOutOrderId(labelOutOrder.getId());
					labelOutCase.setLabelOutOrderName(labelOutOrder.getOrderName());
					labelOutCase.setCaseName(cazeListResponse.getData().get(0).getCode());
					labelOutCase.setCaseId(cazeListResponse.getData().get(0).getId());
					// Status "2" shows as uploaded and keeps the row from opening the EPC screen.
					// isApi "1" makes a later removal delete the local record. The counts are left
					// unset here; labelInCaseOperqty fills them when a code matches.
					labelOutCase.setStatus("2");
					labelOutCase.setIsApi("1");
					labelOutCase.setWarehouseName(LoginHelper.getWareHouseName(getActivity()));

					hideLoadingIndicator();
					labelInCaseBindOrder(labelOutCase);
				} else {
					showToast(getString(R.string.default_box_is_null));
					PlaySoundPoolUtils.playErrorSound();
					hideLoadingIndicator();
				}
			}

			@Override
			public <T> void onRequestError(T data) {
				CazeListResponse errorResponse = (CazeListResponse) data;
				alertDialogError(errorResponse.getError());
				hideLoadingIndicator();
			}
		});
		// Hides the indicator as soon as the request call returns; the callbacks hide it again
		// when they run.
		hideLoadingIndicator();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so repeats from a held key go to the base class
		// and do not call onBack twice.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One list row for a case, holding the case it was built from.
	 */
	private class LabelOutOrderDetailsItem extends AbsAdapterItem {
		LabelOutCase labelOutCase;

		public LabelOutOrderDetailsItem(LabelOutCase labelOutCase) {
			this.labelOutCase = labelOutCase;
		}

		@Override
		public View onCreateView(ViewGroup parent, int position) {
			// The row reuses the inbound item layout and its view ids.
			return View.inflate(getActivity(), R.layout.label_inbound_details_item, null);
		}

		@Override
		public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View itemView, int pos) {
			View label_outbound_details_item = itemView.findViewById(R.id.label_inbound_details_item);
			TextView label_outbound_details_item_line = (TextView) itemView.findViewById(R.id.label_inbound_details_item_line);
			TextView label_outbound_details_item_case = (TextView) itemView.findViewById(R.id.label_inbound_details_item_case);
			TextView label_outbound_details_item_stats = (TextView) itemView.findViewById(R.id.label_inbound_details_item_stats);
			TextView label_outbound_details_item_qty = (TextView) itemView.findViewById(R.id.label_inbound_details_item_qty);

			// Row numbers are 1-based: position 0 shows "1".
			label_outbound_details_item_line.setText(String.valueOf(pos + 1));
			label_outbound_details_item_case.setText(labelOutCase.getCaseName());
			// Any status other than "0" to "3" stays -1, which matches no case below and leaves
			// the layout's default text.
			int labelOutCaseStats = -1;
			switch (labelOutCase.getStatus()) {
				case "0":
					labelOutCaseStats = 0;
					break;
				case "1":
					labelOutCaseStats = 1;
					break;
				case "2":
					labelOutCaseStats = 2;
					break;
				case "3":
					labelOutCaseStats = 3;
					break;
			}
			switch (labelOutCaseStats) {
				case 0:
					label_outbound_details_item_stats.setText(getString(R.string.default_order_status_un_prcessing));
					label_outbound_details_item_stats.setTextColor(getResources().getColor(R.color.red));
					break;
				case 1:
					label_outbound_details_item_stats.setText(getString(R.string.default_order_status_processing));
					break;
				case 2:
					label_outbound_details_item_stats.setText(getString(R.string.default_order_status_upload));
					break;
				case 3:
					label_outbound_details_item_stats.setText(getString(R.string.default_order_status_completed));
					break;
			}
			label_outbound_details_item_qty.setText(String.valueOf(labelOutCase.getOperQty()));

			// Rows can be tapped only while the order itself is not in status "2".
			if (!BaseAppActivity.isStrCompare(labelOutOrder.getStatus(), "2")) {
				label_outbound_details_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In this dialog the affirm callback opens the case for editing, and the
						// cancel callback starts the removal flow.
						Config.showDiaLog(getActivity(), I18n.getMessage(getString(R.string.label_out_order_details_load_text_1), labelOutCase.getCaseName()),
								getString(R.string.label_out_order_details_load_text_2), getString(R.string.delete), new Config.DiaLogCallback() {
									@Override
									public void onDiaLogAffirm(AlertDialog dialog) {
										dialog.dismiss();
										// Cases in status "2" or "3" cannot be edited; a toast
										// says so instead.
										if (!BaseAppActivity.isStrCompare(labelOutCase.getStatus(), "2") && !BaseAppActivity.isStrCompare(labelOutCase.getStatus(), "3")) {
											BaseFragment.add(getActivity(), new LabelOutOrderEpcFragment(mLabelOutOrderDetailsFragment, labelOutCase, labelOutOrder), true);
										} else {
											showToast(getString(R.string.default_box_completed_not_qty));
										}
									}

									@Override
									public void onDiaLogCancel(AlertDialog dialog) {
										dialog.dismiss();
										// Removal needs a logged-in user and a second
										// confirmation, and then runs resetCase after 200 ms.
										if (Config.getCurrentUser() != null) {
											Config.showDiaLog(getActivity(),
													getString(R.string.label_out_order_details_load_text_3),
													new Config.DiaLogCallback() {
														@Override
														public void onDiaLogAffirm(final AlertDialog dialog) {
															dialog.dismiss();
															showLoadingIndicatorlong(new Runnable() {
																@Override
																public void run() {
																	resetCase();
																}
															}, 200, getString(R.string.label_out_order_details_load_text_4));
														}

														@Override
														public void onDiaLogCancel(AlertDialog dialog) {
															dialog.dismiss();
														}
													});
										} else {
											LoginActivity.launchMe(getActivity());
										}
									}
								});
					}
				});
			}
		}

		@Override
		public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View itemView) {
		}

		/**
		 * Deletes the case from the order on the server. Local data changes only after the server
		 * reports success.
		 */
		private void resetCase() {
			BaseAppActivity.requestManager.deleteOutBoundLabelCase(labelOutOrder.getOrderId(), labelOutCase.getCaseId(), new RequestManager.RequestCallback() {
				@Override
				public <T> void onRequestResult(T data) {
					BaseResponse baseResponse = (BaseResponse) data;
					hideLoadingIndicator();
					resetCaseData();
				}

				@Override
				public <T> void onRequestError(T data) {
					BaseResponse errorResponse = (BaseResponse) data;
					alertDialogError(errorResponse.getError());
					hideLoadingIndicator();
				}
			});
		}

		private void resetCaseData() {
			// Undoes the addition made in labelInCaseOperqty. For example, with an order operQty
			// of 42 and a case operQty of 12, the order drops back to 30.
			labelOutOrder.setOperQty(labelOutOrder.getOperQty() - labelOutCase.getOperQty());
			labelOutOrder.setQty(labelOutOrder.getQty() - labelOutCase.getQty());
			labelOutOrder.markUpdated();

			// Cases fetched from the server are deleted locally; locally created ones are only unbound
			if (BaseAppActivity.isStrCompare(labelOutCase.getIsApi(), "1")) {
				BaseAppActivity.labelBusiness.execute(new Runnable() {
					@Override
					public void run() {
						BaseAppActivity.labelBusiness.updateLabelOutOrder(labelOutOrder);
						BaseAppActivity.labelBusiness.deleteLabelOutCase(labelOutCase);
					}
				});
			} else {
				// Clearing the order link keeps the local case but drops it from
				// findLabelOutCaseByOrderId, so it leaves this list.
				labelOutCase.setLabelOutOrderId(null);
				labelOutCase.setLabelOutOrderName(null);
				labelOutCase.markUpdated();
				BaseAppActivity.labelBusiness.execute(new Runnable() {
					@Override
					public void run() {
						BaseAppActivity.labelBusiness.updateLabelOutOrder(labelOutOrder);
						BaseAppActivity.labelBusiness.updateLabelOutCase(labelOutCase);
					}
				});
			}
			hideLoadingIndicator();
			// Reloads the list after 200 ms, so the row for the removed case disappears.
			showLoadingIndicatorlong(new Runnable() {
				@Override
				public void run() {
					initData();
				}
			}, 200, getString(R.string.default_load_loading));
		}
	}


}
