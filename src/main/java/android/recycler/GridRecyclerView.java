package android.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical RecyclerView laid out by a GridLayoutManager. It starts with two columns (the module
 * menus); lists call setSpanCount(1). Screens often place it inside a ScrollView, so it leaves the
 * scrolling to that parent.
 */
public class GridRecyclerView extends RecyclerView {

    private static final int DEFAULT_SPAN_COUNT = 2;

    private final GridLayoutManager mLayoutManager;
    /**
     * Read by the decoration each time offsets are computed, so setItemMargin() changes every
     * cell.
     */
    private final Rect mItemMargin = new Rect();

    public GridRecyclerView(Context context) {
        this(context, null);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(context, DEFAULT_SPAN_COUNT);
        setLayoutManager(mLayoutManager);
        // Scroll deltas are not offered to a parent as nested scrolls.
        setNestedScrollingEnabled(false);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Every cell takes the full margin on every side. With margin 8, neighbouring
                // cells are 16 px apart and outer cells 8 px from the edge.
                outRect.set(mItemMargin);
            }
        });
    }

    public void setSpanCount(int spanCount) {
        mLayoutManager.setSpanCount(spanCount);
    }

    public int getSpanCount() {
        return mLayoutManager.getSpanCount();
    }

    /**
     * Cells span one column unless the lookup says otherwise.
     */
    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        // Sizes should stay between 1 and the span count. GridLayoutManager rejects an item wider
        // than the grid.
        mLayoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * The same margin, in pixels, on every side of each cell.
     */
    public void setItemMargin(int margin) {
        setItemMargin(margin, margin, margin, margin);
    }

    /**
     * Margins in pixels around each cell.
     */
    public void setItemMargin(int left, int top, int right, int bottom) {
        mItemMargin.set(left, top, right, bottom);
        // Marks the offsets stale and asks for a layout, so cells already shown pick up the new
        // margins.
        invalidateItemDecorations();
    }
}
