package android.recycler.xlist;

import android.content.Context;
import android.recycler.view.SwipeListView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list with pull-to-refresh and load-more. Its refresh header is always the list's first row,
 * so the adapter's rows start at position 1 (item clicks read position - 1); the load-more footer
 * is its last row. Both are built here in code, and neither is clickable as an item.
 * <p>
 * Pulling the list down past the header's height and letting go calls
 * {@link IXListViewListener#onRefresh()}; pulling it up past the end, or tapping the footer,
 * calls {@link IXListViewListener#onLoadMore()}. Each is offered only while enabled, and once
 * until the caller ends it with stopRefresh / stopLoadMore (or sets the enable flag again).
 * Rows that are {@link android.recycler.view.SwipeItemLayout}s swipe open as in SwipeListView.
 */
public class XListView extends SwipeListView {

    /** Finger travel per pixel of header or footer growth. */
    private static final float PULL_RATIO = 1.8f;
    /**
     * The header must be pulled past this height before a release refreshes.
     */
    private static final int HEADER_HEIGHT_DP = 60;
    /**
     * Footer padding past this height makes a release load more.
     */
    private static final int FOOTER_PULL_DP = 50;

    private static final String HEADER_NORMAL = "下拉刷新";
    private static final String HEADER_READY = "松开刷新数据";
    private static final String LOADING = "正在加载...";
    private static final String FOOTER_NORMAL = "查看更多";
    private static final String FOOTER_READY = "松开载入更多";

    private IXListViewListener mListener;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    private final int mHeaderHeight;
    private final int mFooterPullDelta;
    /**
     * -1 means no last Y. The first MOVE after it takes its own Y, so its delta is 0.
     */
    private float mLastY = -1;

    private final LinearLayout mHeaderView;
    private final LinearLayout mHeaderContent;
    private final TextView mHeaderHint;
    private final ProgressBar mHeaderProgress;

    private final LinearLayout mFooterView;
    private final LinearLayout mFooterContent;
    private final TextView mFooterHint;
    private final ProgressBar mFooterProgress;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderHeight = dp(HEADER_HEIGHT_DP);
        mFooterPullDelta = dp(FOOTER_PULL_DP);

        // header: a holder whose height shows how far the list is pulled, over the hint row
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderHint = new TextView(context);
        mHeaderHint.setPadding(dp(8), 0, 0, 0);
        mHeaderContent.addView(mHeaderProgress);
        mHeaderContent.addView(mHeaderHint);
        // The content starts at height 0. Its height is the pull distance that getHeaderHeight
        // reads.
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The header is added in the constructor, so it is position 0 before any adapter is set.
        // false keeps it from being selectable.
        addHeaderView(mHeaderView, null, false);
        setHeaderState(false);

        // footer: the hint row; its bottom padding shows how far the list is pulled up
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterContent.setPadding(0, dp(10), 0, dp(10));
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterHint = new TextView(context);
        mFooterHint.setPadding(dp(8), 0, 0, 0);
        mFooterContent.addView(mFooterProgress);
        mFooterContent.addView(mFooterHint);
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener sits on the content, not on the footer row, because the row is not
        // clickable as an item.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
        // Load-more starts off, with the footer content hidden.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * Turns the pull-down refresh on or off. Turning it off also ends a refresh in progress.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable && mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(false);
            setHeaderHeight(0);
        }
    }

    /**
     * Turns load-more on (the footer shows and can be pulled or tapped) or off (the footer hides).
     * Either way a load in progress counts as ended, so the next pull can load again.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // The loading flag is cleared even when enabling, so a load that never got stopLoadMore
        // can start again.
        mPullLoading = false;
        mFooterView.setPadding(0, 0, 0, 0);
        mFooterContent.setVisibility(enable ? VISIBLE : GONE);
        setFooterState(false);
    }

    /**
     * Ends a refresh: the header slides away and the list can be pulled again.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(false);
            setHeaderHeight(0);
        }
    }

    /**
     * Ends a load: the footer shows its normal hint and can load again.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY < 0) {
                    mLastY = ev.getRawY();
                }
                // A positive delta is a downward move.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int headerHeight = getHeaderHeight();
                // The header grows only at the list's top. Once it has height, it also follows
                // upward moves, so it can shrink back.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    // A 90 px downward move adds 50 px to the header. Heights below 0 are clamped
                    // in setHeaderHeight.
                    setHeaderHeight(headerHeight + (int) (deltaY / PULL_RATIO));
                    mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? HEADER_READY : HEADER_NORMAL);
                    // This keeps the list on its first row, so the growing header stays in view.
                    setSelection(0);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getPaddingBottom() > 0 || deltaY < 0)) {
                    // An upward move grows the padding: a delta of -90 px adds 50 px. The padding
                    // never drops below 0.
                    int bottom = Math.max(0, mFooterView.getPaddingBottom() - (int) (deltaY / PULL_RATIO));
                    mFooterView.setPadding(0, 0, 0, bottom);
                    mFooterHint.setText(bottom > mFooterPullDelta ? FOOTER_READY : FOOTER_NORMAL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                // This is skipped while refreshing, so the header keeps its refresh height.
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    // A cancel, or a release short of the full height, just collapses the header.
                    if (up && mEnablePullRefresh && getHeaderHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (mFooterView.getPaddingBottom() > 0) {
                    boolean pulled = mFooterView.getPaddingBottom() > mFooterPullDelta;
                    // The padding always collapses; a started load shows in the footer hint
                    // instead.
                    mFooterView.setPadding(0, 0, 0, 0);
                    if (up && pulled) {
                        startLoadMore();
                    } else if (!mPullLoading) {
                        setFooterState(false);
                    }
                }
                break;
            default:
                break;
        }
        // super always runs, so the list still scrolls and its items still get clicks.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderState(true);
        // The header stays at full height until stopRefresh or disabling.
        setHeaderHeight(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // This also guards footer taps and releases made while load-more is off or busy.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(true);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // The cast holds because the content was added with LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        params.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(params);
    }

    private void setHeaderState(boolean refreshing) {
        mHeaderProgress.setVisibility(refreshing ? VISIBLE : GONE);
        mHeaderHint.setText(refreshing ? LOADING : HEADER_NORMAL);
    }

    private void setFooterState(boolean loading) {
        mFooterProgress.setVisibility(loading ? VISIBLE : GONE);
        mFooterHint.setText(loading ? LOADING : FOOTER_NORMAL);
    }

    private int dp(int value) {
        // At density 2.0, 60 dp gives 120 px. Fractions are truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Receives the list's refresh and load-more requests.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
