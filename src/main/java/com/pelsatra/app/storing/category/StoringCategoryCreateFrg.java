/*
 * Fragment that only inflates category_storing_create_layout and returns it; it binds no views,
 * loads no data and sets no listeners.
 */
package com.pelsatra.app.storing.category;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsatra.app.R;

/**
 * 新建
 */
@SuppressLint("ValidFragment")
public class StoringCategoryCreateFrg extends BaseFragment {

    public StoringCategoryCreateFrg(){
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.category_storing_create_layout,container,false);
        return v;
    }
}
