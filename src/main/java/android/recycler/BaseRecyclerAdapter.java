package android.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are {@link AbsAdapterItem}s: each row makes and fills its own
 * view. Every change of the row list is announced at once, so the list on screen always follows
 * mItemList.
 *
 * @param <T> the data the rows show, for callers that name it; the rows themselves are held as
 *            AbsAdapterItems
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * The rows in display order. Callers read it directly (size, get, for-each); change it only
     * through the adapter methods so the view is told.
     */
    public final ItemList mItemList = new ItemList();

    /**
     * One view type per row class, in the order the classes were first seen.
     */
    private final List<Class<?>> mViewTypes = new ArrayList<>();

    public void addItem(AbsAdapterItem item) {
        mItemList.add(item);
        // Every change rebinds the whole list, with no per-row animation.
        notifyDataSetChanged();
    }

    /**
     * Inserts the row at index; later rows move down by one.
     */
    public void addItem(AbsAdapterItem item, int index) {
        mItemList.add(index, item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Later rows move up by one. A position out of range throws.
        mItemList.remove(position);
        notifyDataSetChanged();
    }

    public void removeItem(AbsAdapterItem item) {
        // Rows are matched with equals. Nothing is announced when the row is not found.
        if (mItemList.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mItemList.clear();
        notifyDataSetChanged();
    }

    public AbsAdapterItem getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> type = mItemList.get(position).getClass();
        // The view type is the class's index in mViewTypes. The list only grows, so a type number
        // stays tied to its class for the adapter's life.
        int viewType = mViewTypes.indexOf(type);
        if (viewType < 0) {
            mViewTypes.add(type);
            viewType = mViewTypes.size() - 1;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView asks getItemViewType before this, so the class is known here. The first row
        // of that class builds the view, so every row of a class must build views that the others
        // can fill.
        Class<?> type = mViewTypes.get(viewType);
        for (AbsAdapterItem item : mItemList) {
            if (item.getClass() == type) {
                return new BaseViewHolder(item.onCreateView(parent, viewType));
            }
        }
        // Reached only when no row of that class is left in the list.
        throw new IllegalStateException("no row of " + type.getName() + " to build a view");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AbsAdapterItem item = mItemList.get(position);
        // Remembered so that the attach callback reaches the row now shown in this view.
        holder.mItem = item;
        item.onBindView(holder, holder.itemView, position);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A holder not yet bound has no row.
        if (holder.mItem != null) {
            holder.mItem.onViewAttachedToWindow(holder, holder.itemView);
        }
    }

    /**
     * The row list. A class of its own, so that callers holding the adapter as a raw
     * BaseRecyclerAdapter still read AbsAdapterItems from it.
     */
    public static class ItemList extends ArrayList<AbsAdapterItem> {
    }

    /**
     * Holds a row's view and the row last bound to it.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set only in onBindViewHolder.
         */
        AbsAdapterItem mItem;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
