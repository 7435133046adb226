/*
 * Drives a screen that re-binds an RFID tag (EPC) to a product barcode and records after-sales
 * details for the change. The EPC comes from an RFID read, polled once a second by a Timer, or
 * from typed input, and searchEpc checks it with the server. The barcode comes from a scan or
 * typed input, and searchSku/enableUniqueCode resolve it to a multi-barcode record. Both lookups
 * end in showEpc, which picks the next mode through setCurrentModel; an accepted barcode opens a
 * dialog whose popups load options from the server. binding() then makes sure a work order exists,
 * maps the chosen cause names to ids and calls anewBinding. The shared field `index` tells the
 * single item-click listener which popup was opened last.
 */
package com.pelsatra.app.binding;

import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.AndroidUtils;
import android.extend.util.PlaySoundPoolUtils;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.recycler.spiner.SpinnerPopWindow;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CommonDataResponse;
import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.data.response.ShopResetBindingOrderResponse;
import com.pelsatra.app.data.response.SkuTagListResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.login.LoginHelper;
import com.pelsatra.app.utils.DialogListTextAdapter;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 重新绑定
 */
public class BindingAnewFragment extends BaseFragment {

	/**
	 * Bound by ButterKnife in onCreateView; every method below that touches these views relies on
	 * that bind having run.
	 */
	@BindView(R.id.binding_anew_epc) EditText bindingAnewEpc;
	@BindView(R.id.binding_anew_barcode) EditText bindingAnewBarcode;
	@BindView(R.id.binding_anew_product_code) TextView bindingAnewProductCode;
	@BindView(R.id.binding_anew_product_name) TextView bindingAnewProductName;
	@BindView(R.id.binding_anew_order) TextView bindingAnewOrder;
	@BindView(R.id.binding_anew_type) TextView bindingAnewType;
	@BindView(R.id.binding_anew_cause) TextView bindingAnewCause;
	@BindView(R.id.binding_anew_defective) TextView bindingAnewDefective;
	@BindView(R.id.binding_anew_defective_type) TextView bindingAnewDefectiveType;
	@BindView(R.id.binding_anew_rfid) Button bindingAnewRfid;
	@BindView(R.id.binding_anew_scan_barcode) Button bindingAnewScanBarcode;
	@BindView(R.id.binding_anew_binding) Button bindingAnewBinding;
	@BindView(R.id.binding_one_error) TextView bindingOneError;
	@BindView(R.id.binding_anew_null_epc) TextView bindingAnewNullEpc;

	/**
	 * Id of the chosen multi-barcode record, set by enableUniqueCode or selectData and sent with
	 * anewBinding; stays empty until a barcode lookup picks a record.
	 */
	private String multiBarcode = "";

	private ScanPresenter scanPresenter;
	private StringBuffer sb = new StringBuffer();
	/**
	 * Toggled by readOrClose; true while an RFID read runs, reset by setCurrentModel(1), and
	 * checked by onBack to refuse leaving mid-read.
	 */
	private boolean scanFlag = false;                 //扫描标记
	/**
	 * Raw EPC reads collected by the scan listener while the EPC field has focus; the timer task
	 * drains it on each tick.
	 */
	private List<String> mData = new ArrayList<>();
	/**
	 * Replaced with a new Timer each time reading starts, because a cancelled java.util.Timer
	 * cannot schedule again.
	 */
	private Timer mTimer;
	/**
	 * Kept so oneShowToast updates one toast instead of stacking a new one every timer tick, and
	 * so stopping or leaving can cancel it.
	 */
	public Toast mToast;
	/**
	 * Set in showEpc when a tag is accepted (bind_anew_text_3); later used as the prefix of the
	 * failure line for bind_anew_text_6.
	 */
	private String currentEpc = null;
	private String currentBarcode = null;

	//弹层
	private String spinnerListOrderId = null;
	/**
	 * Views inside the after-sales dialog, assigned by showBarcodeDataDialog; the listener cases
	 * for index 0 to 4 use them, so those cases need the dialog to have been built.
	 */
	private TextView binding_anew_spinner_order, binding_anew_spinner_type, binding_anew_spinner_defective, binding_anew_spinner_cause, binding_anew_spinner_defective_type;
	/**
	 * Each popup is created over one of these lists; returnOrderCodeQuery and getCommonData clear
	 * and refill the same list objects rather than assigning new ones.
	 */
	private SpinnerPopWindow<String> mSpinnerPopWindowType;
	private List<String> spinnerListType;
	private SpinnerPopWindow<String> mSpinnerPopWindowOrder;
	private List<String> spinnerListOrder;                 //退货订单编号
	private SpinnerPopWindow<String> mSpinnerPopWindowDefective;
	private List<String> spinnerListDefective;
	private SpinnerPopWindow<String> mSpinnerPopWindowCause;
	private List<String> spinnerListCause;
	private SpinnerPopWindow<String> mSpinnerPopWindowDefectiveType;
	private List<String> spinnerListDefectiveType;
	/**
	 * Names picked so far in the dialog's multi-select cause and defect-type popups; recreated
	 * empty for each dialog, and binding() maps the cause names to ids.
	 */
	private List<String> addSpinnerListCause;
	private List<String> addSpinnerListDefectiveType;
	/**
	 * Which popup was opened last, set by clickListener and read by itemClickListener: 0 to 4 are
	 * the dialog fields and 5 to 9 the main-screen fields, in the same order (type, order,
	 * defective, cause, defect type).
	 */
	private int index = 0;
	/**
	 * Data type for the cause list, set when an after-sales type is chosen and passed to
	 * getCommonData when the defective choice is made.
	 */
	private String commonDataType = "";
	/**
	 * Every cause record loaded by getCommonData(String) is appended here; binding() searches it
	 * by name to get ids.
	 */
	private List<CommonDataResponse.DataBean> commonDataResponseList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Views are bound before initScanPresenter and initView because both attach listeners that
		// read them.
		View view = inflater.inflate(R.layout.binding_anew_layout, container, false);
		ButterKnife.bind(this, view);

		// The presenter must exist before initView, since setCurrentModel(1) there focuses the
		// barcode field and its focus listener calls scanPresenter.setMode without a null check.
		initScanPresenter();
		initView();
		return view;
	}

	private void initView() {
		bindingAnewEpc.setImeOptions(EditorInfo.IME_ACTION_SEND);
		bindingAnewEpc.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter produces a down and an up event; consuming the up event here
				// lets the search run once, on the down event or on a plain IME action whose event
				// is null.
				if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
					return true;
				}
				// IME_NULL is the action id reported for a hardware Enter key, so both the soft
				// Send key and Enter start the search.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
					// Input is upper-cased and trimmed before use, e.g. " e2a1 " becomes "E2A1";
					// blank input shows a prompt instead of a query.
					if (bindingAnewEpc.getText().toString().toUpperCase().trim().equals("")) {
						showDialog(getString(R.string.default_input_label));
					} else {
						searchEpc(bindingAnewEpc.getText().toString().toUpperCase().trim());
					}
					return true;
				}
				return false;
			}
		});
		bindingAnewEpc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the EPC field puts the presenter in mode 1 and the buttons in RFID mode
				// (model 0), so scan results are collected as tags.
				if (hasFocus) {
					if (scanPresenter != null) {
						scanPresenter.setMode(1);
					}
					setCurrentModel(0);
				}
			}
		});

		//扫描条码
		bindingAnewBarcode.setImeOptions(EditorInfo.IME_ACTION_SEND);
		bindingAnewBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
					return true;
				}
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
					if (bindingAnewBarcode.getText().toString().toUpperCase().trim().equals("")) {
						showDialog(getString(R.string.default_input_barcode));
					} else {
						searchSku(bindingAnewBarcode.getText().toString().toUpperCase().trim());
					}
					return true;
				}
				return false;
			}
		});
		bindingAnewBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Focusing the barcode field puts the presenter in mode 2 and the buttons in
					// barcode mode (model 1), so scan results fill the barcode field.
					scanPresenter.setMode(2);
					setCurrentModel(1);
				}
			}
		});

		// Created up front so setCurrentModel(1) and onBack can cancel a timer even before any
		// read has started.
		mTimer = new Timer();

		// The screen starts in barcode mode, with the barcode field focused.
		setCurrentModel(1);
	}

	private void initScanPresenter() {

		scanPresenter = new ScanPresenter(getActivity());
		scanPresenter.initData();
		// Mode 2 matches the barcode field that initView focuses first; onBack later resets the
		// read model to 0 and the mode to 0.
		scanPresenter.setReadDataModel(3);
		scanPresenter.setMode(2);
		scanPresenter.setCurrentSetting(ScanPresenter.Setting.bindingPower);
		// Each result plays a sound and is routed by focus: with the EPC field focused it is
		// queued in mData for the timer to choose from, with the barcode field focused it is
		// searched at once; with neither focused only the sound plays.
		scanPresenter.setListener(new OnFinishListener() {
			@Override
			public void OnFinish(String result) {
				PlaySoundPoolUtils.play(1);
				if (bindingAnewEpc.hasFocus()) {
					mData.add(result);
				}
				if (bindingAnewBarcode.hasFocus()) {
					bindingAnewBarcode.setText(result);
					searchSku(result);
				}
			}
		}, new OnScanKeyDownListeren() {
			// The hardware scan key does what the on-screen button for the focused field does: a
			// barcode scan, or starting/stopping the RFID read.
			@Override
			public void onKeyDown(int keyCode) {
				if (bindingAnewBarcode.hasFocus()) {
					scanPresenter.startScanBarcode();
				}
				if (bindingAnewEpc.hasFocus()) {
					readOrClose();
				}
			}
		});
	}

	/**
	 * 设置当前模式
	 *
	 * @param model 0 rifd模式  1 条码模式 2 绑定模式
	 */
	public void setCurrentModel(int model) {
		// Model 0 enables only the RFID button, model 1 only the barcode scan button, model 2 only
		// the bind button; models 0 and 1 also move focus to their input, while model 2 leaves
		// focus where it is.
		switch (model) {
			case 0:
				bindingAnewEpc.requestFocus();

				bindingAnewRfid.setBackgroundResource(R.drawable.button_common);
				bindingAnewRfid.setEnabled(true);
				bindingAnewScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
				bindingAnewScanBarcode.setEnabled(false);
				bindingAnewBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
				bindingAnewBinding.setEnabled(false);
				break;

			case 1:
				bindingAnewBarcode.requestFocus();

				bindingAnewRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
				bindingAnewRfid.setEnabled(false);
				// The button label shows whether a read is running; if it shows the stop label,
				// the read is ended and scanFlag cleared so the next readOrClose starts a fresh
				// read.
				if (bindingAnewRfid.getText().toString().equals(getString(R.string.default_stop_btn))) {
					bindingAnewRfid.setText(getString(R.string.default_read_btn));
					scanFlag = false;
					mTimer.cancel();
					scanPresenter.stopReadRfid();
				}
				bindingAnewScanBarcode.setBackgroundResource(R.drawable.button_common);
				bindingAnewScanBarcode.setEnabled(true);
				bindingAnewBinding.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
				bindingAnewBinding.setEnabled(false);
				break;

			case 2:
				bindingAnewRfid.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
				bindingAnewRfid.setEnabled(false);
				bindingAnewScanBarcode.setBackgroundResource(R.drawable.btn_click_grey_havebackground);
				bindingAnewScanBarcode.setEnabled(false);
				bindingAnewBinding.setBackgroundResource(R.drawable.button_common);
				bindingAnewBinding.setEnabled(true);
				break;

			default:
				break;
		}
	}

	/**
	 * Each call flips scanFlag and starts or stops a read to match; with no logged-in user it
	 * opens the login screen and leaves the flag unchanged.
	 */
	private void readOrClose() {
		if (Config.getCurrentUser() != null) {
			scanFlag = !scanFlag;
			if (scanFlag) {
				scanPresenter.startReadRfid(this);

				bindingAnewRfid.setText(getString(R.string.default_stop_btn));
				bindingAnewRfid.setBackgroundResource(R.drawable.btn_click_red_havebackground);

				mTimer = new Timer();
				// Ticks every 1000 ms starting at once; each tick posts to the main handler so the
				// check on mData and the view updates run on the main thread.
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						AndroidUtils.MainHandler.post(new Runnable() {
							@Override
							public void run() {
								// More than 15 reads in one tick means too many tags in range:
								// e.g. 16 reads gives a warning, drops them and stops reading
								// through readOrClose; 15 or fewer go on to the nearest-tag
								// choice.
								if (mData.size() > 15) {
									oneShowToast(getString(R.string.bind_default_read_more_epc));
									mData.clear();

									readOrClose();
								} else {
									if (mData.size() == 0) {
										// No reads yet: warn and keep reading; the next tick
										// checks again.
										oneShowToast(getString(R.string.bind_default_read_no_epc));
									} else {
										BindingAnewFragment.this.runOnUiThread(new TimerTask() {
											@Override
											public void run() {
												// The presenter picks one tag from the collected
												// reads; when it finds one, the field is filled, the
												// tag is queried and readOrClose flips scanFlag back
												// to false, stopping the read.
												String epcTag = scanPresenter.searchNearestEpc(mData);

												if (epcTag != null) {
													bindingAnewEpc.setText(epcTag);
													searchEpc(epcTag);
													readOrClose();
												}
												// Cleared whether or not a tag was chosen, so the
												// next tick judges only fresh reads.
												mData.clear();
											}
										});
									}
								}
							}
						});
					}
				}, 0, 1000);
			} else {
				// Stopping cancels the polling timer and any tick toast before turning the reader
				// off and restoring the button.
				mTimer.cancel();
				if (null != mToast) {
					mToast.cancel();
				}
				scanPresenter.stopReadRfid();

				bindingAnewRfid.setText(getString(R.string.default_read_btn));
				bindingAnewRfid.setBackgroundResource(R.drawable.button_common);
			}
		} else {
			LoginActivity.launchMe(getActivity());
		}
	}

	private void searchSku(String result) {
		// Clears the after-sales choices from the previous barcode so they cannot be bound
		// together with the new one.
		bindingAnewType.setText("");
		bindingAnewOrder.setText("");
		bindingAnewDefective.setText("");
		bindingAnewCause.setText("");
		bindingAnewDefectiveType.setText("");
		enableUniqueCode(result);
	}

	/**
	 * Looks up multi-barcode records for the barcode: several records open a chooser, exactly one
	 * is taken directly, and none or a null reply ends in the bind_anew_text_5 error line; the
	 * progress dialog is closed on every path.
	 */
	private void enableUniqueCode(String result) {
		startProgressDialog(getString(R.string.default_load_checking));
		BaseAppActivity.requestManager.createBracodesByMultiBarcodeId(result, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T response) {
				MutiBracodeFindBracodeResponse m = (MutiBracodeFindBracodeResponse) response;

				if (BaseAppActivity.isObjectNotNullAndListNotEmpty(m.getData(), m)) {
					// e.g. two records go to selectData for the user to choose; one record sets
					// multiBarcode from entry 0.
					if (m.getData().size() > 1) {
						selectData(m.getData());
					} else {
						multiBarcode = m.getData().get(0).getMultiBarcodeId();
						showSkuTv(m.getData().get(0));
						showToast(getString(R.string.bind_anew_text_1));
						// bind_anew_text_1 makes showEpc store currentBarcode and open the
						// after-sales dialog.
						showEpc(getString(R.string.bind_anew_text_1));
						stopProgressDialog(null);
					}
				} else {
					// No record: showEpc writes the focused field's text plus this message into
					// the error line and clears that field.
					showEpc(getString(R.string.bind_anew_text_5));
				}
				stopProgressDialog(null);
			}

			@Override
			public <T> void onRequestError(T response) {
				// The error path gets the same response type, read here only for its error text.
				MutiBracodeFindBracodeResponse m = (MutiBracodeFindBracodeResponse) response;
				alertDialogError(m.getError());
				stopProgressDialog(null);
			}
		});
	}

	/**
	 * Shows the records in a list dialog; tapping a row does what the single-record path does,
	 * while cancel closes it and leaves multiBarcode as it was.
	 */
	private void selectData(final List<MutiBracodeFindBracodeResponse.DataBean> data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.find_law_dialog_list_layout, null);
		builder.setView(dialogView);
		ListView listView = (ListView) dialogView.findViewById(R.id.find_law_dialog_list);
		TextView tv = (TextView) dialogView.findViewById(R.id.find_law_dialog_title);
		Button btn_cancel = (Button) dialogView.findViewById(R.id.find_law_dialog_dimss);
		listView.setAdapter(new DialogListTextAdapter(getActivity(), data));

		final AlertDialog show = builder.show();

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is used directly as an index into data, the list handed to
				// the adapter.
				MutiBracodeFindBracodeResponse.DataBean mDatum = data.get(position);

				multiBarcode = mDatum.getMultiBarcodeId();
				showSkuTv(mDatum);
				showToast(getString(R.string.bind_anew_text_1));
				showEpc(getString(R.string.bind_anew_text_1));
				show.dismiss();
			}
		});
		// The progress dialog from enableUniqueCode is closed once the chooser is up.
		stopProgressDialog(null);
	}

	/**
	 * Queries the tag and hands showEpc one of three messages: unknown tag gives bind_anew_text_2
	 * or bind_anew_text_3 depending on a login setting, a tag that already has a barcode gives
	 * bind_anew_text_4, and a known tag without one gives bind_anew_text_3.
	 */
	private void searchEpc(String epc) {
		startProgressDialog(getString(R.string.default_load_query));
		BaseAppActivity.requestManager.queryEpc(epc, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T response) {
				SkuTagListResponse res = (SkuTagListResponse) response;

				if (res.getData() != null) {
					if (res.getData().size() == 0) {
						// When this setting is true an unknown tag is rejected (bind_anew_text_2,
						// which restarts reading); when false it is accepted like a free tag.
						if (LoginHelper.getHandsetBindingNeedTagInSystem(getActivity())) {
							showToast(getString(R.string.bind_anew_text_2));
							showEpc(getString(R.string.bind_anew_text_2));
						} else {
							showToast(getString(R.string.bind_anew_text_3));
							showEpc(getString(R.string.bind_anew_text_3));
						}
					} else {
						// Only the first returned record is used.
						SkuTagListResponse.DataBean mDatum = res.getData().get(0);

						showEpcTv(mDatum);
						if (mDatum.getBarcode() != null) {
							showToast(getString(R.string.bind_anew_text_4));
							showEpc(getString(R.string.bind_anew_text_4));
						} else {
							showToast(getString(R.string.bind_anew_text_3));
							showEpc(getString(R.string.bind_anew_text_3));
						}
					}
				}
				stopProgressDialog(null);
			}

			@Override
			public <T> void onRequestError(T response) {
				SkuTagListResponse res = (SkuTagListResponse) response;
				alertDialogError(res.getError());
				PlaySoundPoolUtils.playErrorSound();
				stopProgressDialog(null);
			}
		});
	}

	/**
	 * Fills the barcode and product fields only while the EPC field has focus, blanking them when
	 * the record has no barcode; otherwise it only closes the progress dialog.
	 */
	private void showSkuTv(MutiBracodeFindBracodeResponse.DataBean data) {
		if (bindingAnewEpc.hasFocus()) {
			if (data.getBarcode() != null) {
				bindingAnewBarcode.setText(data.getBarcode());
				bindingAnewProductCode.setText(data.getProductCode());
				bindingAnewProductName.setText(data.getProductName());
			} else {
				bindingAnewBarcode.setText("");
				bindingAnewProductCode.setText("");
				bindingAnewProductName.setText("");
			}
		}
		stopProgressDialog(null);
	}

	/**
	 * Dispatches on the exact message text, compared with the resource strings, so callers must
	 * pass one of these strings; any other string does nothing.
	 */
	private void showEpc(String message) {
		if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_anew_text_2))) {
			// Rejected tag: error line, RFID mode, and readOrClose, which with reading stopped
			// starts a new read.
			setErrorText(message);
			setCurrentModel(0);
			readOrClose();
		} else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_anew_text_4))) {
			setErrorText(message);
			setCurrentModel(0);
			readOrClose();
		} else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_anew_text_3))) {
			// Accepted tag: remember it, then ask for a barcode if none is entered yet, otherwise
			// enable the bind button.
			currentEpc = bindingAnewEpc.getText().toString().toUpperCase().trim();
			if (bindingAnewBarcode.getText().toString().toUpperCase().trim().equals("")) {
				setCurrentModel(1);
			} else {
				setCurrentModel(2);
			}
		} else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_anew_text_5))) {
			setErrorText(message);
		} else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_anew_text_1))) {
			// Accepted barcode: remember it and open the after-sales dialog; then ask for a tag if
			// none is entered, otherwise enable the bind button.
			currentBarcode = bindingAnewBarcode.getText().toString().toUpperCase().trim();
			showBarcodeDataDialog();
			if (bindingAnewEpc.getText().toString().toUpperCase().trim().equals("")) {
				setCurrentModel(0);
			} else {
				setCurrentModel(2);
			}
		} else if (BaseAppActivity.isStrCompare(message, getString(R.string.bind_anew_text_6))) {
			// Failed bind result from bindingOne: clears the inputs and every detail field, shows
			// the message after currentEpc, and returns to barcode mode.
			bindingAnewBarcode.setText("");
			bindingAnewEpc.setText("");

			bindingAnewProductCode.setText("");
			bindingAnewProductName.setText("");
			bindingAnewOrder.setText("");
			bindingAnewType.setText("");
			bindingAnewCause.setText("");
			bindingAnewDefective.setText("");
			bindingAnewDefectiveType.setText("");

			showToast(message);
			bindingAnewNullEpc.setText(currentEpc + message);
			setCurrentModel(1);
		}
	}

	/**
	 * Attaches popups to the main-screen fields over the current type, order and defective lists;
	 * the cause and defect-type lists are replaced with new empty lists that getCommonData fills
	 * later.
	 */
	private void showBarcodeData() {
		//售后类型
		mSpinnerPopWindowType = new SpinnerPopWindow<>(getActivity(), spinnerListType, itemClickListener);
		bindingAnewType.setOnClickListener(clickListener);

		//退货订单
		mSpinnerPopWindowOrder = new SpinnerPopWindow<>(getActivity(), spinnerListOrder, itemClickListener);
		bindingAnewOrder.setOnClickListener(clickListener);

		//是/否有缺陷残次品
		mSpinnerPopWindowDefective = new SpinnerPopWindow<>(getActivity(), spinnerListDefective, itemClickListener);
		bindingAnewDefective.setOnClickListener(clickListener);

		//缺陷残次品的原因
		spinnerListCause = new ArrayList<>();
		mSpinnerPopWindowCause = new SpinnerPopWindow<>(getActivity(), spinnerListCause, itemClickListener);
		bindingAnewCause.setOnClickListener(clickListener);

		//缺陷残次品的缺陷类型
		spinnerListDefectiveType = new ArrayList<>();
		mSpinnerPopWindowDefectiveType = new SpinnerPopWindow<>(getActivity(), spinnerListDefectiveType, itemClickListener);
		bindingAnewDefectiveType.setOnClickListener(clickListener);
	}

	/**
	 * Builds the after-sales dialog, where fields unlock in steps: only the type is open at first,
	 * a type choice opens the defective choice (and the order for bind_anew_text_7), and a
	 * defective choice opens the cause and maybe the defect type.
	 */
	private void showBarcodeDataDialog() {

		// Multi-select picks start empty for each new dialog.
		addSpinnerListCause = new ArrayList<>();
		addSpinnerListDefectiveType = new ArrayList<>();

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		View dialogView = View.inflate(getActivity(), R.layout.binding_anew_item, null);
		binding_anew_spinner_type = (TextView) dialogView.findViewById(R.id.binding_anew_spinner_type);
		binding_anew_spinner_order = (TextView) dialogView.findViewById(R.id.binding_anew_spinner_order);
		binding_anew_spinner_defective = (TextView) dialogView.findViewById(R.id.binding_anew_spinner_defective);
		binding_anew_spinner_cause = (TextView) dialogView.findViewById(R.id.binding_anew_spinner_cause);
		binding_anew_spinner_defective_type = (TextView) dialogView.findViewById(R.id.binding_anew_spinner_defective_type);
		TextView binding_anew_spinner = (TextView) dialogView.findViewById(R.id.binding_anew_spinner);
		TextView binding_anew_spinner_cancel = (TextView) dialogView.findViewById(R.id.binding_anew_spinner_del);

		binding_anew_spinner_order.setEnabled(false);
		binding_anew_spinner_defective.setEnabled(false);
		binding_anew_spinner_cause.setEnabled(false);
		binding_anew_spinner_defective_type.setEnabled(false);

		//售后类型
		spinnerListType = new ArrayList<>();
		// Three type options; bind_anew_text_7 is the one that needs a return order, checked again
		// on confirm.
		spinnerListType.add(getString(R.string.bind_anew_text_7));
		spinnerListType.add(getString(R.string.bind_anew_text_8));
		spinnerListType.add(getString(R.string.bind_anew_text_9));
		mSpinnerPopWindowType = new SpinnerPopWindow<>(getActivity(), spinnerListType, itemClickListener);
		binding_anew_spinner_type.setOnClickListener(clickListener);

		//退货订单
		spinnerListOrder = new ArrayList<>();
		mSpinnerPopWindowOrder = new SpinnerPopWindow<>(getActivity(), spinnerListOrder, itemClickListener);
		binding_anew_spinner_order.setOnClickListener(clickListener);

		//是/否有缺陷残次品
		spinnerListDefective = new ArrayList<>();
		spinnerListDefective.add(getString(R.string.bind_anew_text_10));
		spinnerListDefective.add(getString(R.string.bind_anew_text_11));
		mSpinnerPopWindowDefective = new SpinnerPopWindow<>(getActivity(), spinnerListDefective, itemClickListener);
		binding_anew_spinner_defective.setOnClickListener(clickListener);

		//缺陷残次品的原因
		spinnerListCause = new ArrayList<>();
		mSpinnerPopWindowCause = new SpinnerPopWindow<>(getActivity(), spinnerListCause, itemClickListener);
		binding_anew_spinner_cause.setOnClickListener(clickListener);

		//缺陷残次品的缺陷类型
		spinnerListDefectiveType = new ArrayList<>();
		mSpinnerPopWindowDefectiveType = new SpinnerPopWindow<>(getActivity(), spinnerListDefectiveType, itemClickListener);
		binding_anew_spinner_defective_type.setOnClickListener(clickListener);

		// Only the type popup swaps its arrow back to the down icon when it closes.
		mSpinnerPopWindowType.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setTextImage(R.mipmap.spinner_down, binding_anew_spinner_type);
			}
		});

		// Not cancelable, so back or an outside tap cannot close it; only the confirm and cancel
		// views do.
		builder.setCancelable(false);
		builder.setView(dialogView);
		final AlertDialog show = builder.show();

		binding_anew_spinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and the first failure toasts and keeps the dialog open: e.g.
				// type bind_anew_text_7 with order "" or "null" stops here, before the empty-type,
				// defective, cause and defect-type checks.
				if (binding_anew_spinner_type.getText().toString().trim().equals(getString(R.string.bind_anew_text_7))
						&& (binding_anew_spinner_order.getText().toString().trim().isEmpty()
						|| binding_anew_spinner_order.getText().toString().trim().toUpperCase().equals("NULL"))) {
					showToast(getString(R.string.bind_anew_text_12));
					return;
				}

				if (binding_anew_spinner_type.getText().toString().trim().isEmpty()) {
					showToast(getString(R.string.bind_anew_text_13));
					return;
				}

				if (binding_anew_spinner_defective.getText().toString().trim().isEmpty()) {
					showToast(getString(R.string.bind_anew_text_14));
					return;
				}

				if (binding_anew_spinner_cause.getText().toString().trim().isEmpty()) {
					showToast(getString(R.string.bind_anew_text_15));
					return;
				}

				if (binding_anew_spinner_defective.getText().toString().trim().equals(getString(R.string.bind_anew_text_11))
						&& binding_anew_spinner_defective_type.getText().toString().trim().isEmpty()) {
					showToast(getString(R.string.bind_anew_text_16));
					return;
				}

				// Copies the choices to the main-screen fields, where binding() reads the cause
				// and defective values.
				bindingAnewType.setText(binding_anew_spinner_type.getText().toString());
				bindingAnewOrder.setText(binding_anew_spinner_order.getText().toString());
				bindingAnewDefective.setText(binding_anew_spinner_defective.getText().toString());
				bindingAnewCause.setText(binding_anew_spinner_cause.getText().toString());
				bindingAnewDefectiveType.setText(binding_anew_spinner_defective_type.getText().toString());

				show.dismiss();
			}
		});

		binding_anew_spinner_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling abandons the whole pair: both inputs and all detail fields are
				// cleared and the screen returns to barcode mode.
				bindingAnewBarcode.setText("");
				bindingAnewEpc.setText("");

				bindingAnewProductCode.setText("");
				bindingAnewProductName.setText("");
				bindingAnewOrder.setText("");
				bindingAnewType.setText("");
				bindingAnewCause.setText("");
				bindingAnewDefective.setText("");
				bindingAnewDefectiveType.setText("");

				setCurrentModel(1);
				show.dismiss();
			}
		});
	}

	/**
	 * Shared by the dialog fields and the main-screen fields; each case sizes the popup to its
	 * anchor, shows it below, flips the arrow up and records index for itemClickListener.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				//售后类型
				case R.id.binding_anew_spinner_type:
					mSpinnerPopWindowType.setWidth(binding_anew_spinner_type.getWidth());
					mSpinnerPopWindowType.showAsDropDown(binding_anew_spinner_type);
					setTextImage(R.mipmap.spinner_up, binding_anew_spinner_type);
					index = 0;

					// Reopening the type locks and blanks every later choice and drops the work
					// order id, because the later options depend on the type.
					binding_anew_spinner_order.setEnabled(false);
					binding_anew_spinner_defective.setEnabled(false);
					binding_anew_spinner_cause.setEnabled(false);
					binding_anew_spinner_defective_type.setEnabled(false);

					spinnerListOrderId = null;
					binding_anew_spinner_order.setText("");
					binding_anew_spinner_defective.setText("");
					binding_anew_spinner_cause.setText("");
					binding_anew_spinner_defective_type.setText("");

					break;
				case R.id.binding_anew_type:
					mSpinnerPopWindowType.setWidth(bindingAnewType.getWidth());
					mSpinnerPopWindowType.showAsDropDown(bindingAnewType);
					setTextImage(R.mipmap.spinner_up, bindingAnewType);
					index = 5;

					bindingAnewOrder.setEnabled(false);
					bindingAnewDefective.setEnabled(false);
					bindingAnewCause.setEnabled(false);
					bindingAnewDefectiveType.setEnabled(false);

					spinnerListOrderId = null;
					bindingAnewOrder.setText("");
					bindingAnewDefective.setText("");
					bindingAnewCause.setText("");
					bindingAnewDefectiveType.setText("");

					break;

				//退货订单
				case R.id.binding_anew_spinner_order:
					// Order, cause and defect-type cases only open the popup; they do not reset
					// other fields.
					mSpinnerPopWindowOrder.setWidth(binding_anew_spinner_order.getWidth());
					mSpinnerPopWindowOrder.showAsDropDown(binding_anew_spinner_order);
					setTextImage(R.mipmap.spinner_up, binding_anew_spinner_order);
					index = 1;


					break;
				case R.id.binding_anew_order:
					mSpinnerPopWindowOrder.setWidth(bindingAnewOrder.getWidth());
					mSpinnerPopWindowOrder.showAsDropDown(bindingAnewOrder);
					setTextImage(R.mipmap.spinner_up, bindingAnewOrder);
					index = 6;


					break;

				//是/否有缺陷残次品
				case R.id.binding_anew_spinner_defective:
					mSpinnerPopWindowDefective.setWidth(binding_anew_spinner_defective.getWidth());
					mSpinnerPopWindowDefective.showAsDropDown(binding_anew_spinner_defective);
					setTextImage(R.mipmap.spinner_up, binding_anew_spinner_defective);
					index = 2;

					// Reopening the defective choice locks and blanks the cause and defect type,
					// which depend on it.
					binding_anew_spinner_cause.setEnabled(false);
					binding_anew_spinner_defective_type.setEnabled(false);
					binding_anew_spinner_cause.setText("");
					binding_anew_spinner_defective_type.setText("");

					break;
				case R.id.binding_anew_defective:
					mSpinnerPopWindowDefective.setWidth(bindingAnewDefective.getWidth());
					mSpinnerPopWindowDefective.showAsDropDown(bindingAnewDefective);
					setTextImage(R.mipmap.spinner_up, bindingAnewDefective);
					index = 7;

					bindingAnewCause.setEnabled(false);
					bindingAnewDefectiveType.setEnabled(false);
					bindingAnewCause.setText("");
					bindingAnewDefectiveType.setText("");

					break;

				//缺陷残次品的原因
				case R.id.binding_anew_spinner_cause:
					mSpinnerPopWindowCause.setWidth(binding_anew_spinner_cause.getWidth());
					mSpinnerPopWindowCause.showAsDropDown(binding_anew_spinner_cause);
					setTextImage(R.mipmap.spinner_up, binding_anew_spinner_cause);
					index = 3;


					break;
				case R.id.binding_anew_cause:
					mSpinnerPopWindowCause.setWidth(bindingAnewCause.getWidth());
					mSpinnerPopWindowCause.showAsDropDown(bindingAnewCause);
					setTextImage(R.mipmap.spinner_up, bindingAnewCause);
					index = 8;


					break;

				//缺陷残次品的缺陷类型
				case R.id.binding_anew_spinner_defective_type:
					mSpinnerPopWindowDefectiveType.setWidth(binding_anew_spinner_defective_type.getWidth());
					mSpinnerPopWindowDefectiveType.showAsDropDown(binding_anew_spinner_defective_type);
					setTextImage(R.mipmap.spinner_up, binding_anew_spinner_defective_type);
					index = 4;
					break;
				case R.id.binding_anew_defective_type:
					mSpinnerPopWindowDefectiveType.setWidth(bindingAnewDefectiveType.getWidth());
					mSpinnerPopWindowDefectiveType.showAsDropDown(bindingAnewDefectiveType);
					setTextImage(R.mipmap.spinner_up, bindingAnewDefectiveType);
					index = 9;
					break;

				default:
					break;
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// only the type popups index into spinnerListType
			String selectedType = (index == 0 || index == 5) ? spinnerListType.get(pos) : null;
			switch (index) {
				case 0:         //售后类型
					mSpinnerPopWindowType.dismiss();
					binding_anew_spinner_type.setText(selectedType);

					// bind_anew_text_7 unlocks the order field and loads the return orders for the
					// current barcode; the other two types lock it; each type sets the data type
					// used for the cause list.
					if (BaseAppActivity.isStrCompare(selectedType, getString(R.string.bind_anew_text_7))) {
						binding_anew_spinner_order.setEnabled(true);
						binding_anew_spinner_order.setBackgroundColor(getResources().getColor(R.color.white));
						commonDataType = "REFUND_REASON";

						returnOrderCodeQuery();

					} else if (BaseAppActivity.isStrCompare(selectedType, getString(R.string.bind_anew_text_8))) {
						binding_anew_spinner_order.setEnabled(false);
						binding_anew_spinner_order.setBackgroundColor(getResources().getColor(R.color.shallow_black));
						commonDataType = "SPECIAL_REASON";

					} else if (BaseAppActivity.isStrCompare(selectedType, getString(R.string.bind_anew_text_9))) {
						binding_anew_spinner_order.setEnabled(false);
						binding_anew_spinner_order.setBackgroundColor(getResources().getColor(R.color.shallow_black));
						commonDataType = "INFO_ERROR_BINDING";

					}

					// After any type the defective choice opens, while cause and defect type stay
					// greyed until it is made.
					binding_anew_spinner_defective.setEnabled(true);

					binding_anew_spinner_cause.setEnabled(false);
					binding_anew_spinner_cause.setBackgroundColor(getResources().getColor(R.color.shallow_black));

					binding_anew_spinner_defective_type.setEnabled(false);
					binding_anew_spinner_defective_type.setBackgroundColor(getResources().getColor(R.color.shallow_black));

					break;

				// Same as case 0, for the main-screen fields.
				case 5:         //售后类型
					mSpinnerPopWindowType.dismiss();
					bindingAnewType.setText(selectedType);

					if (BaseAppActivity.isStrCompare(selectedType, getString(R.string.bind_anew_text_7))) {
						bindingAnewOrder.setEnabled(true);
						bindingAnewOrder.setBackgroundColor(getResources().getColor(R.color.white));
						commonDataType = "REFUND_REASON";

						returnOrderCodeQuery();

					} else if (BaseAppActivity.isStrCompare(selectedType, getString(R.string.bind_anew_text_8))) {
						bindingAnewOrder.setEnabled(false);
						bindingAnewOrder.setBackgroundColor(getResources().getColor(R.color.shallow_black));
						commonDataType = "SPECIAL_REASON";

					} else if (BaseAppActivity.isStrCompare(selectedType, getString(R.string.bind_anew_text_9))) {
						bindingAnewOrder.setEnabled(false);
						bindingAnewOrder.setBackgroundColor(getResources().getColor(R.color.shallow_black));
						commonDataType = "INFO_ERROR_BINDING";

					}

					bindingAnewDefective.setEnabled(true);

					bindingAnewCause.setEnabled(false);
					bindingAnewCause.setBackgroundColor(getResources().getColor(R.color.shallow_black));

					bindingAnewDefectiveType.setEnabled(false);
					bindingAnewDefectiveType.setBackgroundColor(getResources().getColor(R.color.shallow_black));

					break;

				case 1:         //退货订单编号
					mSpinnerPopWindowOrder.dismiss();
					// Choosing an order shows it and creates a work order for it;
					// createResetBindOrder stores the returned id in spinnerListOrderId.
					binding_anew_spinner_order.setText(spinnerListOrder.get(pos));

					createResetBindOrder(spinnerListOrder.get(pos));
					break;

				case 6:         //退货订单编号
					mSpinnerPopWindowOrder.dismiss();
					bindingAnewOrder.setText(spinnerListOrder.get(pos));

					createResetBindOrder(spinnerListOrder.get(pos));
					break;

				case 2:      //是/否有缺陷残次品
					String dialogDefective = spinnerListDefective.get(pos);
					mSpinnerPopWindowDefective.dismiss();
					binding_anew_spinner_defective.setText(dialogDefective);
					// bind_anew_text_10 opens only the cause field and loads causes;
					// bind_anew_text_11 opens both fields and loads defect types first, then
					// causes.
					if (BaseAppActivity.isStrCompare(dialogDefective, getString(R.string.bind_anew_text_10))) {
						binding_anew_spinner_cause.setEnabled(true);
						binding_anew_spinner_cause.setBackgroundColor(getResources().getColor(R.color.white));

						binding_anew_spinner_defective_type.setEnabled(false);
						binding_anew_spinner_defective_type.setBackgroundColor(getResources().getColor(R.color.shallow_black));

						getCommonData(commonDataType);

					} else if (BaseAppActivity.isStrCompare(dialogDefective, getString(R.string.bind_anew_text_11))) {
						binding_anew_spinner_cause.setEnabled(true);
						binding_anew_spinner_cause.setBackgroundColor(getResources().getColor(R.color.white));

						binding_anew_spinner_defective_type.setEnabled(true);
						binding_anew_spinner_defective_type.setBackgroundColor(getResources().getColor(R.color.white));

						getCommonData(commonDataType, "DEFECTIVE_BROKEN_TYPE");
					}
					break;

				// Same as case 2, for the main-screen fields.
				case 7:      //是/否有缺陷残次品
					String mainDefective = spinnerListDefective.get(pos);
					mSpinnerPopWindowDefective.dismiss();
					bindingAnewDefective.setText(mainDefective);
					if (BaseAppActivity.isStrCompare(mainDefective, getString(R.string.bind_anew_text_10))) {
						bindingAnewCause.setEnabled(true);
						bindingAnewCause.setBackgroundColor(getResources().getColor(R.color.white));

						bindingAnewDefectiveType.setEnabled(false);
						bindingAnewDefectiveType.setBackgroundColor(getResources().getColor(R.color.shallow_black));

						getCommonData(commonDataType);

					} else if (BaseAppActivity.isStrCompare(mainDefective, getString(R.string.bind_anew_text_11))) {
						bindingAnewCause.setEnabled(true);
						bindingAnewCause.setBackgroundColor(getResources().getColor(R.color.white));

						bindingAnewDefectiveType.setEnabled(true);
						bindingAnewDefectiveType.setBackgroundColor(getResources().getColor(R.color.white));

						getCommonData(commonDataType, "DEFECTIVE_BROKEN_TYPE");

					}
					break;

				case 3:      //缺陷残次品的原因
					mSpinnerPopWindowCause.dismiss();
					String cause = spinnerListCause.get(pos);

					// Multi-select toggle: picking a name already chosen removes it, otherwise it
					// is appended; the loop breaks right after the removal, so iteration does not
					// continue over the changed list.
					boolean isRe = false;
					for (String str : addSpinnerListCause) {
						if (BaseAppActivity.isStrCompare(str, cause)) {
							addSpinnerListCause.remove(str);
							isRe = true;
							break;
						}
					}

					if (!isRe) {
						addSpinnerListCause.add(spinnerListCause.get(pos));

					}

					// The field shows each chosen name prefixed by a comma: e.g. picks A then B
					// give ",A,B", and picking A again gives ",B".
					String causeIds = "";
					for (String str : addSpinnerListCause) {
						causeIds += ("," + str);

					}

					binding_anew_spinner_cause.setText(causeIds);

					break;

				case 8:      //缺陷残次品的原因
					mSpinnerPopWindowCause.dismiss();
					// The main-screen cause popup is single-choice: it replaces the text and
					// leaves addSpinnerListCause untouched.
					bindingAnewCause.setText(spinnerListCause.get(pos));

					break;

				case 4:      //缺陷残次品的缺陷类型
					mSpinnerPopWindowDefectiveType.dismiss();
					String defectiveType = spinnerListDefectiveType.get(pos);

					// Same toggle-and-join as the cause case, for defect types.
					boolean isDe = false;
					for (String str : addSpinnerListDefectiveType) {
						if (BaseAppActivity.isStrCompare(str, defectiveType)) {
							addSpinnerListDefectiveType.remove(str);
							isDe = true;
							break;
						}
					}

					if (!isDe) {
						addSpinnerListDefectiveType.add(defectiveType);
					}
					String deIds = "";
					for (String str : addSpinnerListDefectiveType) {
						deIds += ("," + str);
					}

					binding_anew_spinner_defective_type.setText(deIds);

					break;
				case 9:      //缺陷残次品的缺陷类型
					mSpinnerPopWindowDefectiveType.dismiss();
					// Single-choice, like case 8.
					bindingAnewDefectiveType.setText(spinnerListDefectiveType.get(pos));

					break;
				default:
					break;
			}
		}
	};

	/**
	 * 把图片放在文字右侧
	 *
	 * @param drawableName
	 * @param textView
	 */
	private void setTextImage(int drawableName, TextView textView) {
		Drawable drawable = getResources().getDrawable(drawableName);
		// Bounds must be set by hand because setCompoundDrawables draws with the drawable's own
		// bounds, unlike the WithIntrinsicBounds variant.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		//第一个参数是左边，第二个是上面，第三个是右边，第四个是下面,没有用到直接给null值
		textView.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * //退货订单编号查询
	 */
	private void returnOrderCodeQuery() {
		startProgressDialog(getString(R.string.bind_anew_text_17));
		// Needs a logged-in user for the warehouse code; the barcode is read from the main field
		// at call time.
		BaseAppActivity.requestManager.returnOrderCodeQuery(Config.getCurrentUser().getWarehouseCode(), bindingAnewBarcode.getText().toString().toUpperCase().trim(), new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T response) {
				BaseResponse res = (BaseResponse) response;

				String str = res.getSuccess();
				List<String> ids = new ArrayList<>();
				// The reply's success string is split on commas and quotes are stripped: e.g.
				// "\"R1\",\"R2\"" gives [R1, R2], and "\"R1\"" gives [R1].
				if (str.contains(",")) {
					String[] split = str.split(",");
					for (int i = 0; i < split.length; i++) {
						ids.add(split[i].replace("\"", ""));
					}
				} else {
					ids.add(str.replace("\"", ""));
				}

				// Refilled in place, so the list object the order popup was built over gets the
				// new numbers.
				spinnerListOrder.clear();
				spinnerListOrder.addAll(ids);
				stopProgressDialog(null);
			}

			@Override
			public <T> void onRequestError(T response) {
				BaseResponse res = (BaseResponse) response;
				alertDialogError(res.getError());
				stopProgressDialog(null);
			}
		});
	}

	/**
	 * 新建一个重新绑定的工单, order     退货订单编号
	 */
	private void createResetBindOrder(String order) {
		// Called with an order number from the popup, or with null from binding() when no work
		// order exists yet.
		startProgressDialog(getString(R.string.default_load_query));
		BaseAppActivity.requestManager.createResetBindOrder(Config.getCurrentUser().getWarehouseId(), order, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T response) {
				ShopResetBindingOrderResponse res = (ShopResetBindingOrderResponse) response;
				// The work-order id is kept only when the response is present and the id passes
				// isStrNotEmpty.
				if (BaseAppActivity.isObjectNotNull(res) && BaseAppActivity.isStrNotEmpty(res.getId())) {
					spinnerListOrderId = res.getId();
				}
				stopProgressDialog(null);
				// e.g. binding() with no id calls this with null; a reply with id "W1" stores it
				// and calls binding() again, which now takes the send branch; with no id stored,
				// binding() is not called again.
				if (order == null && spinnerListOrderId != null) {
					binding();
				}
			}

			@Override
			public <T> void onRequestError(T response) {
				ShopResetBindingOrderResponse m = (ShopResetBindingOrderResponse) response;
				alertDialogError(m.getError());
				stopProgressDialog(null);

			}
		});
	}

	/**
	 * 查询普通的数据
	 *
	 * @param dataType
	 */
	private void getCommonData(String dataType) {
		// Refills spinnerListCause in place with the record names and appends the full records for
		// binding()'s id lookup; an empty reply toasts bind_anew_text_19 and leaves the list as it
		// was.
		startProgressDialog(getString(R.string.bind_anew_text_18));
		BaseAppActivity.requestManager.getCommonDataList(dataType, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T response) {
				CommonDataResponse res = (CommonDataResponse) response;
				if (BaseAppActivity.isListNotEmpty(res.getData())) {
					spinnerListCause.clear();
					for (CommonDataResponse.DataBean mDatum : res.getData()) {
						spinnerListCause.add(mDatum.getName());
					}

					commonDataResponseList.addAll(res.getData());
					stopProgressDialog(null);

				} else {
					showToast(getString(R.string.bind_anew_text_19));
					stopProgressDialog(null);
				}
			}

			@Override
			public <T> void onRequestError(T response) {
				CommonDataResponse m = (CommonDataResponse) response;
				alertDialogError(m.getError());
				PlaySoundPoolUtils.playErrorSound();
				stopProgressDialog(null);

			}
		});
	}

	/**
	 * 查询普通的数据
	 *
	 * @param dataType
	 */
	private void getCommonData(String causeDataType, String dataType) {
		// Loads defect types first, then the causes of causeDataType; the causes load only when
		// defect types were found.
		startProgressDialog(getString(R.string.bind_anew_text_20));
		BaseAppActivity.requestManager.getCommonDataList(dataType, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T response) {
				CommonDataResponse res = (CommonDataResponse) response;
				// Cleared before the check, so an empty reply leaves no defect types and the
				// causes are not loaded.
				spinnerListDefectiveType.clear();
				if (BaseAppActivity.isListNotEmpty(res.getData())) {
					for (CommonDataResponse.DataBean mDatum : res.getData()) {
						spinnerListDefectiveType.add(mDatum.getName());
					}
					// Closed before the chained call, which opens its own progress dialog.
					stopProgressDialog(null);

					getCommonData(causeDataType);
				} else {
					showToast(getString(R.string.bind_anew_text_19));
					stopProgressDialog(null);
				}
			}

			@Override
			public <T> void onRequestError(T response) {
				CommonDataResponse m = (CommonDataResponse) response;
				alertDialogError(m.getError());
				PlaySoundPoolUtils.playErrorSound();
				stopProgressDialog(null);

			}
		});
	}

	/**
	 * Moves the focused input's text into the error line, followed by the message, and clears that
	 * input.
	 */
	private void setErrorText(String msg) {
		String code = null;

		if (bindingAnewBarcode.hasFocus()) {
			code = bindingAnewBarcode.getText().toString().toUpperCase().trim();
			bindingAnewBarcode.setText("");

		} else if (bindingAnewEpc.hasFocus()) {
			code = bindingAnewEpc.getText().toString().toUpperCase().trim();
			bindingAnewEpc.setText("");

		}

		bindingAnewNullEpc.setText(code + msg);
	}

	/**
	 * 绑定
	 */
	private void binding() {
		// Without a work order id, one is created first and its callback calls binding() again;
		// the EPC and the main-screen cause must then be non-blank.
		if (spinnerListOrderId == null) {
			createResetBindOrder(null);
		} else {
			if (!BaseAppActivity.isStrNotEmpty(bindingAnewEpc.getText().toString().toUpperCase().trim())) {
				showToast(getString(R.string.bind_anew_text_21));
				return;
			}

			if (!BaseAppActivity.isStrNotEmpty(bindingAnewCause.getText().toString().toUpperCase().trim())) {
				showToast(getString(R.string.bind_anew_text_22));
				return;
			}

			List<String> tags = new ArrayList<>();
			tags.add(bindingAnewEpc.getText().toString().toUpperCase().trim());

			List<String> causeId = new ArrayList<>();

			// Each chosen cause name is matched against the upper-cased, trimmed names of loaded
			// records; the first match gives its id, and names with no match add nothing.
			for (String causeName : addSpinnerListCause) {
				for (CommonDataResponse.DataBean commonData : commonDataResponseList) {
					if (BaseAppActivity.isStrCompare(causeName, commonData.getName().toUpperCase().trim())) {
						causeId.add(commonData.getId());
						break;
					}
				}
			}

			// The defective flag is true only when the main-screen defective text equals
			// bind_anew_text_10.
			bindingOne(tags, causeId, BaseAppActivity.isStrCompare(bindingAnewDefective.getText().toString(), getString(R.string.bind_anew_text_10)));
		}
	}


	private void bindingOne(final List<String> tags, List<String> causeId, boolean defective) {
		startProgressDialog(getString(R.string.default_load_binding));
		// Sends the tag list, multiBarcode, cause ids, work order id and defective flag; a success
		// value of "code" refreshes the tag's details, and any other value resets the screen
		// through showEpc(bind_anew_text_6).
		BaseAppActivity.requestManager.anewBinding(tags, multiBarcode, causeId, spinnerListOrderId, defective, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T response) {
				BaseResponse res = (BaseResponse) response;
				if (res.getSuccess().equals("code")) {
					searchEpcList(tags);
				} else {
					showEpc(getString(R.string.bind_anew_text_6));
				}
				stopProgressDialog(null);
			}

			@Override
			public <T> void onRequestError(T response) {
				BaseResponse res = (BaseResponse) response;
				alertDialogError(res.getError());
				PlaySoundPoolUtils.playErrorSound();
				stopProgressDialog(null);
			}
		});
	}

	/**
	 * Re-queries the bound tags and shows the first record's product details.
	 */
	public void searchEpcList(List<String> tags) {
		startProgressDialog(getString(R.string.default_in_the_search));
		BaseAppActivity.requestManager.queryEpcList(tags, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T response) {
				SkuTagListResponse res = (SkuTagListResponse) response;
				if (res.getData() != null) {
					if (res.getData().size() > 0) {
						SkuTagListResponse.DataBean mDatum = res.getData().get(0);

						showEpcTv(mDatum);
					}
				}
				stopProgressDialog(null);
			}

			@Override
			public <T> void onRequestError(T response) {
				SkuTagListResponse res = (SkuTagListResponse) response;
				alertDialogError(res.getError());
				PlaySoundPoolUtils.playErrorSound();
				stopProgressDialog(null);
			}
		});
	}

	/**
	 * Writes product code and name only while the EPC field has focus, turning null values into
	 * empty text.
	 */
	private void showEpcTv(SkuTagListResponse.DataBean data) {
		if (bindingAnewEpc.hasFocus()) {
			if (data.getProductCode() != null) {
				bindingAnewProductCode.setText(data.getProductCode());
			} else {
				bindingAnewProductCode.setText("");
			}
			if (data.getProductName() != null) {
				bindingAnewProductName.setText(data.getProductName());
			} else {
				bindingAnewProductName.setText("");
			}
		}
		stopProgressDialog(null);
	}


	/**
	 * Blank or null messages are skipped; any exception is caught and printed, so a toast failure
	 * does not escape the timer tick that called it.
	 */
	public void oneShowToast(final String msg) {
		try {
			if (!TextUtils.isEmpty(msg)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mToast == null) {
							mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
						} else {
							mToast.setText(msg);
						}
						mToast.show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onBack() {
		// Leaving is refused while a read runs; the user has to stop it first.
		if (scanFlag) {
			showToast(getString(R.string.default_please_read_close));
		} else {
			getActivity().onBackPressed();
			// After leaving, the presenter is reset to mode 0 and read model 0 and its listener
			// removed, so later scan results no longer reach this fragment; the timer and toast
			// are cancelled too.
			scanPresenter.setMode(0);
			scanPresenter.stopReadRfid();
			scanPresenter.removeListener();
			scanPresenter.setReadDataModel(0);
			mTimer.cancel();
			if (null != mToast) {
				mToast.cancel();
			}
		}
	}

	/**
	 * ButterKnife routes the four buttons here.
	 */
	@OnClick({R.id.binding_anew_binding, R.id.binding_anew_rfid, R.id.binding_anew_scan_barcode, R.id.binding_anew_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.binding_anew_binding:
				binding();
				break;

			case R.id.binding_anew_scan_barcode:
				scanPresenter.startScanBarcode();
				break;

			case R.id.binding_anew_rfid:
				readOrClose();
				break;

			case R.id.binding_anew_back:
				onBack();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The scan key acts on whichever field has focus, as in the presenter's key listener.
		if (Config.setKeyCodeDown(event)) {
			if (bindingAnewBarcode.hasFocus()) {
				scanPresenter.startScanBarcode();
			}

			if (bindingAnewEpc.hasFocus()) {
				readOrClose();
			}
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_ENDCALL && event.getRepeatCount() == 0) {

			//不在输入框时执行绑定
			if (!bindingAnewBarcode.hasFocus() && !bindingAnewEpc.hasFocus()) {
				binding();
			}

			return true;

		} else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {          //返回的键值是4
			onBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
