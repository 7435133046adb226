package android.recycler.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A list row made of a content view and a menu view hidden to its right. Swiping the row left
 * slides the content out and the menu in; swiping right or tapping the content slides it back.
 * The list that holds the row ({@link SwipeListView}) turns the gestures into calls here.
 */
public class SwipeItemLayout extends ViewGroup {

    private static final int ANIMATION_MS = 250;

    private final View mContentView;
    private final View mMenuView;
    /**
     * One scroller per direction. computeScroll() follows the one matching mOpen, so a close
     * started during an opening takes over at once.
     */
    private final Scroller mOpenScroller;
    private final Scroller mCloseScroller;
    private boolean mOpen;

    /**
     * @param closeInterpolator how the menu slides out of sight; null for the default
     * @param openInterpolator  how the menu slides in; null for the default
     */
    public SwipeItemLayout(View contentView, View menuView, Interpolator closeInterpolator,
                           Interpolator openInterpolator) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenuView = menuView;
        Context context = contentView.getContext();
        mOpenScroller = new Scroller(context, openInterpolator);
        mCloseScroller = new Scroller(context, closeInterpolator);
        // Content gets full width and its own height, and the menu its own width and full height,
        // unless the caller set params.
        if (contentView.getLayoutParams() == null) {
            contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (menuView.getLayoutParams() == null) {
            menuView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        addView(contentView);
        addView(menuView);
    }

    public View getContentView() {
        return mContentView;
    }

    public View getMenuView() {
        return mMenuView;
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * Width the content can move: the menu's width.
     */
    int getMenuWidth() {
        // Zero before the first measure, so settle() then always closes.
        return mMenuView.getMeasuredWidth();
    }

    /**
     * Follows a finger: offset is how far the content is pushed left, kept within the menu width.
     */
    void dragTo(int offset) {
        // Running animations stop so the finger alone sets the offset.
        mOpenScroller.forceFinished(true);
        mCloseScroller.forceFinished(true);
        // With a 200 px menu, 250 becomes 200 and -30 becomes 0.
        scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
    }

    /**
     * Ends a drag: the row opens when the menu is at least half out, else closes.
     */
    void settle() {
        // With a 200 px menu, an offset of 100 opens and 99 closes. A zero-width menu always
        // closes.
        if (getScrollX() * 2 >= getMenuWidth() && getMenuWidth() > 0) {
            open();
        } else {
            close();
        }
    }

    public void open() {
        mOpen = true;
        mCloseScroller.forceFinished(true);
        // The animation takes 250 ms however short the remaining distance is.
        mOpenScroller.startScroll(getScrollX(), 0, getMenuWidth() - getScrollX(), 0, ANIMATION_MS);
        postInvalidateOnAnimation();
    }

    public void close() {
        mOpen = false;
        mOpenScroller.forceFinished(true);
        mCloseScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, ANIMATION_MS);
        postInvalidateOnAnimation();
    }

    /**
     * True when x (in this row's coordinates, as the user sees it) falls on the shown menu.
     */
    boolean isOnMenu(float x) {
        // With the content scrolled left, the menu shows from width minus scrollX. A 400 px row
        // scrolled 150 has its menu at x >= 250.
        return mOpen && x >= getWidth() - getScrollX();
    }

    @Override
    public void computeScroll() {
        Scroller scroller = mOpen ? mOpenScroller : mCloseScroller;
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams contentParams = mContentView.getLayoutParams();
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, contentParams.height));
        int height = mContentView.getMeasuredHeight();
        LayoutParams menuParams = mMenuView.getLayoutParams();
        // The menu takes its exact width when one is given, else its own size. Its height always
        // equals the content's.
        int menuWidthSpec = menuParams.width >= 0
                ? MeasureSpec.makeMeasureSpec(menuParams.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mMenuView.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContentView.layout(0, 0, width, height);
        // The menu lies past the right edge and comes into sight only by scrolling.
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        // After a relayout, such as the menu's width changing, an open row with no animation
        // running snaps to the full menu width.
        if (mOpen && getScrollX() != getMenuWidth() && mOpenScroller.isFinished()) {
            scrollTo(getMenuWidth(), 0);
        }
    }
}
