/*
 * RecyclerView adapter that shows each module as an icon and a name from the main_item layout.
 * Clicking an item reports that module's name to the listener set through OnItemClick.
 */
package com.pelsatra.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatra.app.data.ModulesBean;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {

    private ModulesOnItemClick onItemClick;

    private List<ModulesBean> mData;
    private Context context;
    private LayoutInflater inflater;

    /**
     * This must be called before any item is clicked, or the click handler throws
     * NullPointerException.
     */
    public void OnItemClick(ModulesOnItemClick onItemClick) { this.onItemClick = onItemClick;}
    public interface ModulesOnItemClick{
        void onItemClick(String name);
    }

    public MainAdapter(List<ModulesBean> data,Context context) {
        super();
        // The caller's list is kept, not copied, so later changes to it show up once the adapter
        // is notified.
        this.mData = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ModulesHolder holder = null;

        View view = inflater.inflate(R.layout.main_item, parent, false);
        holder = new ModulesHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ModulesHolder modulesHolder = (ModulesHolder)holder;

        ModulesBean module = mData.get(position);
        // getModulIgInt supplies the drawable resource id for the item icon.
        modulesHolder.ig.setImageResource(module.getModulIgInt());
        modulesHolder.name.setText(module.getModulName());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class ModulesHolder extends RecyclerView.ViewHolder {

        private ImageView ig;
        private TextView name;


        public ModulesHolder(View itemView) {
            super(itemView);
            ig = itemView.findViewById(R.id.main_item_ig);
            name = itemView.findViewById(R.id.main_item_name);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition maps the clicked holder back to its current row in mData.
                    onItemClick.onItemClick(mData.get(getLayoutPosition()).getModulName());
                }
            });
        }

    }

}
