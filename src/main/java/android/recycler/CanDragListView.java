package android.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered by dragging: a long press picks a row up, moving the
 * finger over other rows moves it there, and lifting the finger drops it. The list only reports
 * the moves; the listener reorders the data and refreshes the adapter.
 */
public class CanDragListView extends ListView {

    private static final float DRAGGED_ALPHA = 0.6f;

    private final int mTouchSlop;
    private OnChanageListener mOnChangeListener;

    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /** Position of the dragged row as it moves. */
    private int mDragPosition = INVALID_POSITION;
    private View mDraggedView;

    /**
     * Runs once the long-press timeout passes without the finger leaving the slop. It looks up the
     * row under the down point, not under the finger's current place. With no row there, no drag
     * starts.
     */
    private final Runnable mStartDrag = new Runnable() {
        @Override
        public void run() {
            int position = pointToPosition((int) mDownX, (int) mDownY);
            if (position == INVALID_POSITION) {
                return;
            }
            // Both fields must be set before markDragged(), which does nothing unless a drag is on
            // at a valid position.
            mDragging = true;
            mDragPosition = position;
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // the row's own press and the list's item click end here
            long now = android.os.SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, mDownX, mDownY, 0);
            // The cancel goes to super's dispatch, not this class's. This override would take a
            // cancel as the drop and end the drag it has just begun.
            CanDragListView.super.dispatchTouchEvent(cancel);
            cancel.recycle();
            markDragged();
        }
    };

    public CanDragListView(Context context) {
        this(context, null);
    }

    public CanDragListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public CanDragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnChangeListener(OnChanageListener listener) {
        mOnChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with no drag. A timer left from the last gesture was removed
                // at its UP or CANCEL.
                mDragging = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                postDelayed(mStartDrag, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    moveTo((int) ev.getX(), (int) ev.getY());
                    // Moves are consumed while dragging, so the list neither scrolls by the finger
                    // nor sees a fling.
                    return true;
                }
                // Moving past the touch slop before the timeout means the gesture is a scroll, so
                // the pending drag is dropped.
                if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                    removeCallbacks(mStartDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mStartDrag);
                if (mDragging) {
                    mDragging = false;
                    mDragPosition = INVALID_POSITION;
                    unmarkDragged();
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onStopChang();
                    }
                    // The UP that ends a drag never reaches super, so it cannot count as an item
                    // click.
                    return true;
                }
                break;
            default:
                // Other actions, such as a second finger, are swallowed during a drag.
                if (mDragging) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves the dragged row to the row under (x, y), and scrolls when the finger nears the top or
     * bottom edge so rows out of sight can be reached.
     */
    private void moveTo(int x, int y) {
        // The edge zone is an eighth of the height, and each move there scrolls half of that. For
        // an 800 px list the zone is 100 px and each move scrolls 50 px.
        int edge = getHeight() / 8;
        if (y < edge) {
            smoothScrollBy(-edge / 2, 0);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(edge / 2, 0);
        }
        int position = pointToPosition(x, y);
        // A finger over no row, such as a divider or the space past the last row, keeps the row
        // where it is. No callback fires.
        if (position == INVALID_POSITION || position == mDragPosition) {
            return;
        }
        int from = mDragPosition;
        mDragPosition = position;
        if (mOnChangeListener != null) {
            mOnChangeListener.onChange(from, position);
        }
        // the rows are rebound after the listener's notify; the dragged one is now at position
        post(new Runnable() {
            @Override
            public void run() {
                markDragged();
            }
        });
    }

    private void markDragged() {
        // Rows are recycled views, so the last marked view is restored first. Otherwise a faded
        // view could turn up on another row.
        unmarkDragged();
        if (!mDragging || mDragPosition == INVALID_POSITION) {
            return;
        }
        // The child index counts from the first visible row. It is null when the row is off
        // screen.
        mDraggedView = getChildAt(mDragPosition - getFirstVisiblePosition());
        if (mDraggedView != null) {
            mDraggedView.setAlpha(DRAGGED_ALPHA);
        }
    }

    private void unmarkDragged() {
        if (mDraggedView != null) {
            mDraggedView.setAlpha(1f);
            mDraggedView = null;
        }
    }

    /**
     * Told of each move of the dragged row and of the drop.
     */
    public interface OnChanageListener {
        /**
         * The dragged row moved from position from to position to.
         */
        void onChange(int from, int to);

        /**
         * The finger lifted: the drag is over.
         */
        void onStopChang();
    }
}
