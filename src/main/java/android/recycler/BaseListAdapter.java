package android.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.Collection;
import java.util.List;

/**
 * ListView adapter over a list of rows. The list is held by reference: the caller's later changes
 * to it show after notifyDataSetChanged. Subclasses build each row in bindView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Held by reference, not copied; a null list makes getCount throw.
     */
    protected List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Appends a row to the list and shows it.
     */
    public void add(T item) {
        list.add(item);
        // notifyDataSetChanged must be called on the UI thread, like every change below.
        notifyDataSetChanged();
    }

    /**
     * Appends the rows to the list and shows them.
     */
    public void addAll(Collection<? extends T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Drops the row at position from the list; the rows after it move up.
     */
    public void remove(int position) {
        // A position out of range throws IndexOutOfBoundsException.
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Empties the list (the caller's list object itself) and shows the empty list.
     */
    public void clearAll() {
        // Clears the caller's own list, not a copy.
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * A short toast from a row's action.
     */
    public void ShowToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds or refills the row view for position, as BaseAdapter.getView does.
     */
    public abstract View bindView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Subclasses reuse convertView when it is not null.
        return bindView(position, convertView, parent);
    }
}
