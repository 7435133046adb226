/*
 * Shows the find_order_layout screen with no bindings or behaviour of its own; onCreateView only
 * inflates the layout without attaching it to the container.
 */
package com.pelsatra.app.find;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsatra.app.R;

public class FindOrderMoreFragment extends BaseFragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView =inflater.inflate(R.layout.find_order_layout,container,false);
        return contentView;
    }
}
