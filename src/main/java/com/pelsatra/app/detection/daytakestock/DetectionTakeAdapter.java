/*
 * Fills a swipeable list of stock-take orders. Each row shows the order's task name, a mode label,
 * the order name, a short form of its create time, and an icon for status "2". Swiping a row
 * reveals a delete menu. Deleting asks for confirmation and then calls the server through
 * BaseAppActivity.requestManager. When that succeeds, the order is removed from the local store
 * through TakeStockActivity.takeStockBoundBusiness, and the owning DetectionTakestockFragment is
 * asked to reload, which refills the list this adapter shows. The fragment supplies the dialogs,
 * toasts, string lookups and progress dialog.
 */
package com.pelsatra.app.detection.daytakestock;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.AndroidUtils;
import android.recycler.BaseListAdapter;
import android.recycler.view.SwipeItemLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.login.LoginActivity;
import com.pelsatra.app.takestock.TakeStockActivity;
import com.pelsatra.app.takestock.TakeStockBoundBusiness;
import com.pelsatra.app.takestock.ndetails.TakeStockDeleteOrderResponse;
import com.pelsatra.persistence.entity.TsOrder;

import java.util.List;

public class DetectionTakeAdapter extends BaseListAdapter<TsOrder> {

	/**
	 * Owning screen, used for dialogs, strings and toasts, and to reload the list after an order
	 * changes.
	 */
	private DetectionTakestockFragment mDetectionTakestockFragment;
	private TakeStockBoundBusiness takeStockBoundBusiness;

	/**
	 * These hold the row and menu views of the row bound last; each bindView call replaces them.
	 */
	private View contentView;
	private View menuView;

	private ImageView iv_check_task_updownload;

	public DetectionTakeAdapter(Context context, List<TsOrder> data, DetectionTakestockFragment detectionTakestockFragment) {
		super(context, data);
		mDetectionTakestockFragment = detectionTakestockFragment;
	}


	private TextView take_stock_task_name;
	private TextView take_stock_task_mode;
	private TextView take_stock_order_name;
	private TextView text_state;
	private TextView take_stock_order_date;
	private TextView orderAudit;
	private TextView orderDel;

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.take_stock_item, parent, false);
		}
		// position indexes the list passed to the constructor, which the fragment clears and
		// refills in place.
		final TsOrder data = getList().get(position);

		// A fresh row is inflated on every call and the recycled convertView is not used, so each
		// bind builds new views; the row fields below only point at the most recent row.
		contentView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item, null);
		take_stock_task_name = contentView.findViewById(R.id.take_stock_task_name);
		take_stock_task_mode = contentView.findViewById(R.id.take_stock_task_mode);
		take_stock_order_name = contentView.findViewById(R.id.take_stock_order_name);
		take_stock_order_date = contentView.findViewById(R.id.take_stock_order_date);
		iv_check_task_updownload = contentView.findViewById(R.id.iv_check_task_updownload);
		text_state = contentView.findViewById(R.id.text_state);

		take_stock_task_name.setText(data.getTaskName());

		// getTaskType must not be null. "0" shows RFID and any other value shows the fixed task
		// label.
		if (data.getTaskType().equals("0")) {
			take_stock_task_mode.setText("RFID");
		} else {
			take_stock_task_mode.setText("任务");
		}
		if (data.getOrderName() != null) {
			take_stock_order_name.setText(data.getOrderName());
		}
		// For a create time in the form YYYY-MM-DD hh:mm:ss, indexes 5 to 9 give MM-DD. A null
		// value, or one of 10 characters or fewer, leaves the date blank.
		if (data.getCreateTime() != null && data.getCreateTime().length() > 10) {
			take_stock_order_date.setText(data.getCreateTime().substring(5, 10));
		} else {
			take_stock_order_date.setText("");
		}

		// getStatus must not be null here; only "2" shows the icon.
		if (data.getStatus().equals("2")) {
			iv_check_task_updownload.setVisibility(View.VISIBLE);
		} else {
			iv_check_task_updownload.setVisibility(View.GONE);
		}

		// This is the menu revealed by swiping. The audit entry is hidden, so only delete is
		// offered.
		menuView = LayoutInflater.from(mContext).inflate(R.layout.take_stock_item_layout, null);
		orderAudit = (TextView) menuView.findViewById(R.id.order_audit);
		orderAudit.setVisibility(View.GONE);
		orderDel = (TextView) menuView.findViewById(R.id.order_del);
		// The listener captures this row's order as data, so the delete targets its own row even
		// after later binds overwrite the fields above.
		orderDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a logged-in user, no dialog is shown and the login screen opens instead;
				// mContext must be an Activity for this cast.
				if (Config.getCurrentUser() != null) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(mDetectionTakestockFragment.getActivity());
					builder.setTitle(mDetectionTakestockFragment.getString(R.string.prompt));
					builder.setMessage(mDetectionTakestockFragment.getString(R.string.deteciton_sku_epc_adapter_delete));
					builder.setIcon(R.mipmap.ic_launcher);
					// The negative slot carries the confirm label and runs the delete; the
					// positive slot is labelled cancel and only closes the dialog.
					builder.setNegativeButton(mDetectionTakestockFragment.getString(R.string.confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteTask(data);
						}
					});
					builder.setPositiveButton(mDetectionTakestockFragment.getString(R.string.cancel), null);
					builder.show();
				} else {
					LoginActivity.launchMe((Activity) mContext);
				}
			}
		});

		// Wraps the content and menu views into one swipeable row, which is returned as the list
		// item view.
		SwipeItemLayout swipeItemLayout = new SwipeItemLayout(contentView, menuView, null, null);
		return swipeItemLayout;
	}

	/**
	 * Sends the task name, parsed as an integer, as the order's new real point, so taskName must
	 * be numeric or parseInt throws before any request is made. On success, the same number is
	 * stored on the order, the order is marked updated and written locally, and the fragment shows
	 * a toast, closes its progress dialog and reloads.
	 */
	private void updateCheckTask(final TsOrder tsOrder, final String taskName) {
		BaseAppActivity.requestManager.updateTakeStockTask(tsOrder, Integer.parseInt(taskName), new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T t) {
				tsOrder.setRealPoint(Integer.parseInt(taskName));
				tsOrder.markUpdated();
				// The local database write runs at once on the callback thread, in one
				// transaction.
				TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
					@Override
					public void run() {
						TakeStockActivity.takeStockBoundBusiness.updateTsOrder(tsOrder);
					}
				});
				mDetectionTakestockFragment.showToast(mDetectionTakestockFragment.getString(R.string.default_load_updata_success));
				mDetectionTakestockFragment.stopProgressDialog(null);
				// The list is reloaded after a fixed 200 ms delay. The local write has already
				// finished, so initData reads the updated order from the local store.
				AndroidUtils.MainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mDetectionTakestockFragment.initData();
					}
				}, 200);
			}

			@Override
			public <T> void onRequestError(T t) {
				mDetectionTakestockFragment.showToast(mDetectionTakestockFragment.getString(R.string.default_load_updata_failure));
			}
		});
	}

	/**
	 * Asks the server to delete the order and to report whether it already holds data. There are
	 * three outcomes. Status PROCESSING with data first resets the task's stock on the server.
	 * PROCESSING without data, and any other status, delete the local record at once. Each local
	 * delete is followed by a reload 200 ms later.
	 */
	private void deleteTask(final TsOrder tsOrder) {
		BaseAppActivity.requestManager.deleteTaskHasData(tsOrder, new RequestManager.RequestCallback() {
			@Override
			public <T> void onRequestResult(T t) {
				TakeStockDeleteOrderResponse taskAuditOrderResponse = (TakeStockDeleteOrderResponse) t;
				if (taskAuditOrderResponse.getStatus().equals("PROCESSING")) {
					if (taskAuditOrderResponse.isHasData()) {
						// The reset must succeed before the local record is removed. A reset error
						// shows the server's message and leaves the order in place.
						BaseAppActivity.requestManager.resetTaskStock(tsOrder, new RequestManager.RequestCallback() {
							@Override
							public <T> void onRequestResult(T t) {
								mDetectionTakestockFragment.stopProgressDialog(null);
								ShowToast(mDetectionTakestockFragment.getString(R.string.default_load_updata_success));
								TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
									@Override
									public void run() {
										TakeStockActivity.takeStockBoundBusiness.deleteTask(tsOrder);
									}
								});
								// The reload is posted to the main handler 200 ms later so the
								// fragment rebuilds its list from the local store.
								AndroidUtils.MainHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										mDetectionTakestockFragment.initData();
									}
								}, 200);
							}

							@Override
							public <T> void onRequestError(T t) {
								BaseResponse resetTaskStockResponse = (BaseResponse) t;
								mDetectionTakestockFragment.alertDialogError(resetTaskStockResponse.getError());
								mDetectionTakestockFragment.stopProgressDialog(null);
							}
						});
					} else {
						mDetectionTakestockFragment.stopProgressDialog(null);
						ShowToast(mDetectionTakestockFragment.getString(R.string.default_load_updata_success));
						TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
							@Override
							public void run() {
								TakeStockActivity.takeStockBoundBusiness.deleteTask(tsOrder);
							}
						});
						AndroidUtils.MainHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mDetectionTakestockFragment.initData();
							}
						}, 200);
					}
				} else {
					mDetectionTakestockFragment.stopProgressDialog(null);
					ShowToast(mDetectionTakestockFragment.getString(R.string.default_load_updata_success));
					TakeStockActivity.takeStockBoundBusiness.execute(new Runnable() {
						@Override
						public void run() {
							TakeStockActivity.takeStockBoundBusiness.deleteTask(tsOrder);
						}
					});
					AndroidUtils.MainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mDetectionTakestockFragment.initData();
						}
					}, 200);
				}
			}

			@Override
			public <T> void onRequestError(T t) {
				// The error object is cast to BaseResponse, so the request manager must deliver
				// one for its message to be shown.
				BaseResponse baseResponse = (BaseResponse) t;
				mDetectionTakestockFragment.alertDialogError(baseResponse.getError());
				mDetectionTakestockFragment.stopProgressDialog(null);
			}
		});
	}

}
