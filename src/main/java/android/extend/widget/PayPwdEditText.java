package android.extend.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A code entry of a fixed number of cells, like a payment password box: the typed characters
 * show one per cell (or as dots when hidden), and the finish listener hears the code once every
 * cell is filled. The input itself goes to an invisible EditText laid over the cells.
 */
public class PayPwdEditText extends FrameLayout {

	public interface OnTextFinishListener {
		void onFinish(String str);
	}

	/**
	 * A black circle character, shown in place of each hidden character.
	 */
	private static final String DOT = "\u25CF";

	private final LinearLayout cellRow;
	private final EditText editText;
	private TextView[] cells = new TextView[0];
	private boolean showPwd = true;
	private OnTextFinishListener onTextFinishListener;

	public PayPwdEditText(Context context) {
		this(context, null);
	}

	public PayPwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		cellRow = new LinearLayout(context);
		cellRow.setOrientation(LinearLayout.HORIZONTAL);
		addView(cellRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		editText = new EditText(context);
		// Background and text are transparent, so only the cells show.
		editText.setBackgroundColor(0);
		editText.setTextColor(0);
		editText.setCursorVisible(false);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// Added after cellRow, so it lies on top and takes the taps and the keyboard input.
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cells are updated before the listener runs, so the last character is already
				// shown when it hears the code.
				showText();
				// No finish before initStyle, when there are no cells. It fires each time the
				// length reaches the cell count, so deleting one character and typing it again
				// fires again.
				if (cells.length > 0 && s.length() == cells.length && onTextFinishListener != null) {
					onTextFinishListener.onFinish(s.toString());
				}
			}
		});
	}

	/**
	 * Lays out pwdLength cells on the background drawable bgResId, parted by lines splitLineWidth
	 * dp wide in colour splitLineColorId; the characters are drawn in pwdColorId at pwdSize sp.
	 */
	public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitLineColorId, int pwdColorId, int pwdSize) {
		Context context = getContext();
		cellRow.removeAllViews();
		cellRow.setBackgroundResource(bgResId);
		// Caps typed input at the number of cells.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
		// dp converted to pixels: 1 dp is 3 px at density 3. The cast truncates.
		int lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth,
				getResources().getDisplayMetrics());
		cells = new TextView[pwdLength];
		for (int i = 0; i < pwdLength; i++) {
			// Lines go only between cells: n cells have n-1 lines.
			if (i > 0) {
				View line = new View(context);
				line.setBackgroundColor(ContextCompat.getColor(context, splitLineColorId));
				cellRow.addView(line, new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(ContextCompat.getColor(context, pwdColorId));
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
			// Width 0 with weight 1 shares the remaining width equally among the cells.
			cellRow.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			cells[i] = cell;
		}
		// Shows any text already typed in the new cells.
		showText();
	}

	/** Shows the typed characters (true) or a dot for each (false). */
	public void setShowPwd(boolean showPwd) {
		this.showPwd = showPwd;
		showText();
	}

	public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
		this.onTextFinishListener = onTextFinishListener;
	}

	private void showText() {
		Editable text = editText.getText();
		// Cells beyond the typed text are cleared.
		for (int i = 0; i < cells.length; i++) {
			if (i < text.length()) {
				cells[i].setText(showPwd ? String.valueOf(text.charAt(i)) : DOT);
			} else {
				cells[i].setText("");
			}
		}
	}
}
