package android.recycler.spiner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list shown under a view, as a spinner's is. Each row shows an entry's toString();
 * tapping one calls the given listener with its position in the list (the listener dismisses the
 * window). The list is held by reference: entries the caller adds later show the next time the
 * window opens.
 */
public class SpinnerPopWindow<T> extends PopupWindow {

    private final ArrayAdapter<T> mAdapter;

    public SpinnerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        // The adapter wraps the caller's list itself, not a copy taken here.
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list);
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(clickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets touches outside the window dismiss it on older platforms. With
        // focusable and outside-touchable it does so everywhere.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Entries the caller changed since the last opening are shown.
        mAdapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }
}
