package com.pelsatra;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.ModulesBean;

import java.util.List;

/**
 * The tile grid of a module menu (inbound, outbound, binding ...). Each tile shows the module's
 * icon drawable and name; a click reports the tile's name, which the module menus use to route.
 * The main menu has its own MainAdapter, which shows icon resources instead.
 */
public class ModulesAdapter extends RecyclerView.Adapter {

    /**
     * Null until OnitemClike is called; clicks before that do nothing.
     */
    private ModulesOnitemClike onitemClike;
    /**
     * Held by reference: the menu fills it before the adapter is set.
     */
    private List<ModulesBean> mData;
    private LayoutInflater inflater;

    public interface ModulesOnitemClike {
        void onItemClike(String name);
    }

    public ModulesAdapter(List<ModulesBean> data, Context context) {
        this.mData = data;
        this.inflater = LayoutInflater.from(context);
    }

    public void OnitemClike(ModulesOnitemClike onitemClike) {
        this.onitemClike = onitemClike;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new ModulesHolder(inflater.inflate(R.layout.main_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModulesHolder modulesHolder = (ModulesHolder) holder;
        ModulesBean bean = mData.get(position);
        // The drawable wins when set; the int resource is used only when it is null.
        if (bean.getModulIg() != null) {
            modulesHolder.ig.setImageDrawable(bean.getModulIg());
        } else {
            modulesHolder.ig.setImageResource(bean.getModulIgInt());
        }
        modulesHolder.name.setText(bean.getModulName());
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on each call, so the menu's changes show once the adapter is
        // notified.
        return mData.size();
    }

    /**
     * Not static, so the click listener can reach onitemClike and mData.
     */
    private class ModulesHolder extends RecyclerView.ViewHolder {
        private ImageView ig;
        private TextView name;

        ModulesHolder(View itemView) {
            super(itemView);
            ig = itemView.findViewById(R.id.main_item_ig);
            name = itemView.findViewById(R.id.main_item_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION while the item is not laid out, e.g. during removal; such clicks
                    // are dropped.
                    int position = getLayoutPosition();
                    if (onitemClike != null && position != RecyclerView.NO_POSITION) {
                        // The name is read from mData at click time, not the one bound to the
                        // tile.
                        onitemClike.onItemClike(mData.get(position).getModulName());
                    }
                }
            });
        }
    }
}
