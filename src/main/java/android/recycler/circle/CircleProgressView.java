/*
 * Draws a grey ring with a blue arc and the percentage in its centre. Progress can be set from any
 * thread: setProgressNotInUiThread clamps the value, stores it and posts a redraw, and onDraw
 * reads it on the UI thread.
 */
package android.recycler.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to 100, with the percentage
 * written in its middle.
 */
public class CircleProgressView extends View {

    private static final int MAX = 100;
    private static final int TRACK_COLOR = Color.parseColor("#E0E0E0");
    private static final int PROGRESS_COLOR = Color.parseColor("#2196F3");

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Volatile because it is written by any thread in setProgressNotInUiThread and read by onDraw
     * on the UI thread.
     */
    private volatile int mProgress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(TRACK_COLOR);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(PROGRESS_COLOR);
        mTextPaint.setColor(PROGRESS_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    /**
     * Sets the progress (0 to 100; values outside are held at the ends) from any thread.
     */
    public void setProgressNotInUiThread(int progress) {
        // Clamps to 0..MAX, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate instead of invalidate, because the caller may not be on the UI thread.
        postInvalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so the oval is inset by half the stroke to
        // keep the ring inside the square.
        float half = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the largest square that fits inside the padding, e.g. 300x200 with no padding
        // gives size 200, left 50, top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        // Read once so the arc and the text show the same value even if another thread changes it
        // mid-draw.
        int progress = mProgress;
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // -90 starts the sweep at the top; progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(mOval, -90, 360f * progress / MAX, false, mProgressPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their average puts the text's
        // visual middle on the centre.
        float baseline = mOval.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(progress + "%", mOval.centerX(), baseline, mTextPaint);
    }
}
