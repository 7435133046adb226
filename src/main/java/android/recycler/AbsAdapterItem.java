package android.recycler;

import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a {@link BaseRecyclerAdapter}. The row builds its own view and fills it, so one
 * adapter can hold rows of different kinds; rows of the same class share recycled views.
 */
public abstract class AbsAdapterItem {

    /**
     * Builds the row's view. viewType is the adapter's view type for this row's class.
     */
    public abstract View onCreateView(ViewGroup parent, int viewType);

    /**
     * Fills view (made by onCreateView of a row of the same class) for this row at position.
     */
    public abstract void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, View view, int position);

    /**
     * Called when the row's view has been attached to the window.
     */
    public abstract void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view);
}
