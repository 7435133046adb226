package android.recycler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose {@link SwipeItemLayout} rows open their menu with a left swipe. A horizontal
 * drag on a row moves that row; a vertical one scrolls the list as usual. At most one row is
 * open: touching anywhere else first closes it (that touch does nothing more), and tapping the
 * open row's content closes it too. Taps on the open menu reach its buttons.
 */
public class SwipeListView extends ListView {

    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    /** Row under the finger at ACTION_DOWN, if it is a swipe row. */
    private SwipeItemLayout mTouchRow;
    /** Scroll of mTouchRow when the gesture began. */
    private int mStartScroll;
    /** The open row, if any. */
    private SwipeItemLayout mOpenRow;
    /** A horizontal drag is moving mTouchRow. */
    private boolean mSwiping;
    /** The list sees none of this gesture (it closed a row, or it may still become a swipe). */
    private boolean mWithheld;
    /** The gesture started on the open row's content: a plain tap closes the row. */
    private boolean mTapCloses;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(ev);
            case MotionEvent.ACTION_MOVE:
                // The direction is decided once per gesture. The first axis to pass the touch slop
                // wins, and a horizontal win also needs |dx| to exceed |dy|.
                if (!mSwiping && mTouchRow != null) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        startSwipe(ev);
                    } else if (Math.abs(dy) > mTouchSlop) {
                        // a vertical drag: the list scrolls and no row moves in this gesture
                        mTouchRow = null;
                    }
                }
                if (mSwiping) {
                    // The scroll grows as the finger moves left. With mStartScroll 0, a down at x
                    // 300 and the finger now at 260, the row is dragged to 40.
                    mTouchRow.dragTo(mStartScroll + (int) (mDownX - ev.getX()));
                    return true;
                }
                // While withheld, moves are swallowed, so the list neither scrolls nor keeps a
                // press.
                return mWithheld || super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mTouchRow.settle();
                    // mOpenRow follows the row's state after settle, so a row let go short of open
                    // is not remembered as open.
                    mOpenRow = mTouchRow.isOpen() ? mTouchRow : null;
                    reset();
                    return true;
                }
                // Only a real lift closes the row on a tap; a cancel leaves it open.
                if (mTapCloses && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    closeOpenRow();
                }
                // This is read before reset clears it, so this event's own answer still follows
                // the gesture's flag.
                boolean withheld = mWithheld;
                reset();
                return withheld || super.dispatchTouchEvent(ev);
            default:
                return mWithheld || mSwiping || super.dispatchTouchEvent(ev);
        }
    }

    private boolean onDown(MotionEvent ev) {
        // This clears flags left by a gesture whose UP or CANCEL never came through here.
        reset();
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchRow = rowAt((int) mDownX, (int) mDownY);
        if (mOpenRow != null && mOpenRow.getParent() != this) {
            // the list has rebuilt its rows since; the open one is gone
            mOpenRow = null;
        }
        if (mOpenRow != null && mOpenRow.isOpen()) {
            if (mOpenRow != mTouchRow) {
                closeOpenRow();
                mTouchRow = null;
                mWithheld = true;
                return true;
            }
            // The menu test takes x relative to the row's left edge. A down on the menu falls
            // through, so its buttons get the touch.
            if (!mOpenRow.isOnMenu(mDownX - mOpenRow.getLeft())) {
                mTapCloses = true;
                mWithheld = true;
                // The drag starts from the open row's current scroll, so a horizontal drag on its
                // content continues from there.
                mStartScroll = mOpenRow.getScrollX();
                return true;
            }
        }
        if (mTouchRow != null) {
            mStartScroll = mTouchRow.getScrollX();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startSwipe(MotionEvent ev) {
        mSwiping = true;
        mTapCloses = false;
        // A cancel is only needed when the list saw the down; a withheld gesture gave it nothing
        // to drop.
        if (!mWithheld) {
            // the list and the row's children drop the press they saw
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        mWithheld = true;
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            closeOpenRow();
        }
        // This stops ancestors from intercepting the rest of this gesture once the row moves.
        requestDisallowInterceptTouchEvent(true);
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.close();
            mOpenRow = null;
        }
    }

    private void reset() {
        mSwiping = false;
        mWithheld = false;
        mTapCloses = false;
    }

    /**
     * The swipe row under (x, y) in list coordinates, or null.
     */
    private SwipeItemLayout rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position, but child indexes count from the first
        // visible row.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
    }
}
