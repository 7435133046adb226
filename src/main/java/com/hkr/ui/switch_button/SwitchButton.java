/*
 * Taps reach toggle through the click listener set in the constructor, and toggle goes through
 * setChecked, so taps and code calls share one path: store the state, redraw, then tell the
 * listener. onDraw reads only mChecked and isEnabled, and each draw repaints the track and thumb
 * from the current size and padding. Without a size from the layout, the switch measures 50 by 30
 * dp.
 */
package com.hkr.ui.switch_button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a rounded track with a round thumb, on the right and coloured when on. A tap
 * flips it. As with a CompoundButton, the listener hears every change of state, whether by tap or
 * by setChecked, and nothing when the state stays the same. It starts off.
 */
public class SwitchButton extends View implements Checkable {

    private static final int ON_COLOR = Color.parseColor("#4CD964");
    private static final int OFF_COLOR = Color.parseColor("#DDDDDD");
    private static final int THUMB_COLOR = Color.WHITE;

    /**
     * One paint and rect serve every draw; onDraw sets the colour before each shape.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning here skips both the redraw and the listener, so setChecked(false) on a new
        // switch is silent.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        // The listener runs after mChecked is stored, so isChecked() inside it already gives the
        // new state.
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes an exact size from the layout and caps at an at-most limit; at density
        // 2 the 100 px width becomes 80 under an at-most 80.
        int width = resolveSize(dp(50), widthMeasureSpec);
        int height = resolveSize(dp(30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height gives round track ends; the thumb centre sits one radius in from
        // either end.
        float radius = (bottom - top) / 2;
        mRect.set(left, top, right, bottom);
        mPaint.setColor(mChecked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // With a height of 60 px and no padding, radius 30 gives an inset of 3.75 and a thumb
        // radius of 26.25, leaving a ring of track colour.
        float inset = radius / 8;
        float cx = mChecked ? right - radius : left + radius;
        // Disabled only greys the thumb; the track keeps its on/off colour.
        mPaint.setColor(isEnabled() ? THUMB_COLOR : Color.LTGRAY);
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Hears each change of the switch's state.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
