package android.extend.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Base of every screen. A screen is a support Fragment shown in its activity's fragment container
 * (the view with id "fragment_container" in the host's default_fragment_layout layout) and
 * put there with add. It offers the screen's dialogs and toasts, which may be called from any
 * thread, and receives the key presses that the host passes on to the screen on top.
 */
public class BaseFragment extends Fragment {

	/** Name of the container view id in the host layouts. */
	private static final String CONTAINER_ID_NAME = "fragment_container";

	/**
	 * One main-thread handler shared by all screens; everything posted here runs on the UI thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** True while an error dialog from alertDialogError is showing; scan keys are ignored then. */
	protected boolean errorFlag = false;

	/**
	 * These dialogs are only read and written on the main thread (through runOnUiThread), so no
	 * locking is needed.
	 */
	private ProgressDialog progressDialog;
	private ProgressDialog loadingDialog;
	private AlertDialog alertDialog;
	/**
	 * Kept as one instance so removeCallbacks can cancel a pending timeout; a new Runnable per
	 * call could not be removed.
	 */
	private final Runnable hideLoading = new Runnable() {
		@Override
		public void run() {
			hideLoadingIndicator();
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The screens play their prompts through PlaySoundPoolUtils, which needs the app's sound.
		PlaySoundPoolUtils.init(context);
	}

	/**
	 * Shows fragment in the activity's fragment container in place of the current screen. With
	 * addToBackStack the change goes on the back stack, so Back returns to the screen before;
	 * without it (the first screen of an activity) Back leaves the activity.
	 */
	public static void add(FragmentActivity activity, Fragment fragment, boolean addToBackStack) {
		// Looked up by name, so the host's own R class is not needed here.
		int containerId = activity.getResources().getIdentifier(CONTAINER_ID_NAME, "id", activity.getPackageName());
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// replace takes out whatever screen the container holds before showing the new one.
		transaction.replace(containerId, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		// Allows the switch after onSaveInstanceState without an exception; the change can then be
		// lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * A key press passed on by the host activity while this screen is on top. Returns true when
	 * the screen consumed it; the base consumes nothing, so the activity handles the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Back pressed while this screen is on top. Returns true when the screen consumed it; the base
	 * consumes nothing, like onKeyDown.
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * True when one of the fields is blank: that field takes the focus and a toast names it by its
	 * hint (e.g. "登录密码不能为空"), so the caller only has to stop.
	 */
	public boolean isEmpty(EditText... fields) {
		// Fields are checked in order and the first blank one stops the check; no fields gives
		// false.
		for (EditText field : fields) {
			if (field.getText().toString().trim().isEmpty()) {
				field.requestFocus();
				// A field without a hint gives just the suffix.
				showToast((field.getHint() == null ? "" : field.getHint()) + "不能为空");
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- status texts

	/** Local order status: 0 new, 1 in progress, 2 finished; "" for any other code. */
	public static String status(String status) {
		String text = "";
		if ("0".equals(status)) {
			text = "新单";
		} else if ("1".equals(status)) {
			text = "处理中";
		} else if ("2".equals(status)) {
			text = "已完成";
		}
		return text;
	}

	/** Status of a local order, as status. */
	public static String statusOrder(String status) {
		return status(status);
	}

	/** Status of a display rod: 0 new rod, 1 in progress, 2 submitted; "" for any other code. */
	public static String statusByDispaly(String status) {
		String text = "";
		if ("0".equals(status)) {
			text = "新杆";
		} else if ("1".equals(status)) {
			text = "处理中";
		} else if ("2".equals(status)) {
			text = "已提交";
		}
		return text;
	}

	/** Status of a server order (NEW, PROCESSING, FINISHED); "" for any other code. */
	public static String statusOrderByEg(String status) {
		String text = "";
		if ("NEW".equals(status)) {
			text = "新单";
		} else if ("PROCESSING".equals(status)) {
			text = "处理中";
		} else if ("FINISHED".equals(status)) {
			text = "已完成";
		}
		return text;
	}

	// ---------------------------------------------------------------- threads

	/** Runs on the main thread: at once when called there, else posted to it. */
	public void runOnUiThread(Runnable runnable) {
		// Called on the main thread, the work runs at once, so it keeps its order with the
		// caller's next lines.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	// ---------------------------------------------------------------- toasts

	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// After the screen is detached getActivity is null and the toast is dropped.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** Shows the toast for duration milliseconds. */
	public void showToast(final String message, final int duration) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					// Shown as long and cut off after duration, so duration can shorten the toast
					// but not make it longer than the long length.
					final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
					toast.show();
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							toast.cancel();
						}
					}, duration);
				}
			}
		});
	}

	// ---------------------------------------------------------------- progress dialog

	/** Shows the modal progress dialog with the message, or sets the message of the one shown. */
	public void startProgressDialog(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog = showProgress(progressDialog, message);
			}
		});
	}

	/** Closes the progress dialog; a non-empty message is then shown as a toast. */
	public void stopProgressDialog(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismiss(progressDialog);
				// The toast comes after the dismiss, so it is not hidden behind the dialog.
				if (message != null && !message.isEmpty()) {
					showToast(message);
				}
			}
		});
	}

	// ---------------------------------------------------------------- loading indicator

	/** Shows the modal loading indicator until hideLoadingIndicator. */
	public void showLoadingIndicator() {
		showLoadingIndicator("");
	}

	public void showLoadingIndicator(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A timeout left over from an earlier timed show must not close this newer
				// indicator.
				mainHandler.removeCallbacks(hideLoading);
				loadingDialog = showProgress(loadingDialog, message);
			}
		});
	}

	/** Shows the loading indicator for at most timeout milliseconds. */
	public void showLoadingIndicator(final int timeout, String message) {
		// From another thread the show and the timeout are posted in this order, so the timeout
		// always follows the show.
		showLoadingIndicator(message);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainHandler.postDelayed(hideLoading, timeout);
			}
		});
	}

	/**
	 * Shows the loading indicator and runs runnable on the main thread delay milliseconds later,
	 * so the indicator is drawn before the work starts; the work hides the indicator itself.
	 */
	public void showLoadingIndicator(Runnable runnable, int delay) {
		showLoadingIndicatorlong(runnable, delay, "");
	}

	public void showLoadingIndicatorlong(String message) {
		showLoadingIndicator(message);
	}

	public void showLoadingIndicatorlong(String message, int timeout) {
		showLoadingIndicator(timeout, message);
	}

	public void showLoadingIndicatorlong(final Runnable runnable, final int delay, String message) {
		showLoadingIndicator(message);
		// Always posted, even on the main thread, so the indicator can be drawn before the work
		// runs; work for a screen no longer added is skipped.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isAdded()) {
					runnable.run();
				}
			}
		}, delay);
	}

	public void hideLoadingIndicator() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Cancels a pending timeout so it cannot fire against a later indicator.
				mainHandler.removeCallbacks(hideLoading);
				dismiss(loadingDialog);
			}
		});
	}

	// ---------------------------------------------------------------- message dialogs

	/** Shows an error message; errorFlag is set until the user closes it. */
	public void alertDialogError(String message) {
		alert(message, true);
	}

	public void alertDialogSuccess(String message) {
		alert(message, false);
	}

	/** Shows a prompt with the message. */
	public void showDialog(String message) {
		alert(message, false);
	}

	/** A builder for a dialog on this screen's activity with the title; the caller adds the rest and shows it. */
	public AlertDialog.Builder alertDialogTitle(String title) {
		return new AlertDialog.Builder(getActivity()).setTitle(title);
	}

	private void alert(final String message, final boolean error) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FragmentActivity activity = getActivity();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				// Only one message dialog is kept; a new message replaces the one showing.
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				// Not cancelable, so only the OK button closes it and errorFlag stays set until
				// then.
				alertDialog = new AlertDialog.Builder(activity)
						.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, null)
						.create();
				alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (error) {
							errorFlag = false;
						}
					}
				});
				// Set before show, so a scan key arriving while the dialog appears is already
				// ignored.
				errorFlag = error;
				alertDialog.show();
			}
		});
	}

	private ProgressDialog showProgress(ProgressDialog dialog, String message) {
		FragmentActivity activity = getActivity();
		// With no live activity nothing is shown and the old dialog, possibly null, is returned
		// unchanged.
		if (activity == null || activity.isFinishing()) {
			return dialog;
		}
		// A dialog that is no longer showing is replaced, so the new one belongs to the current
		// activity.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(activity);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.setMessage(message);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		return dialog;
	}

	private static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
