/*
 * Settings screen that shows a list of strings through TakeRobtSettingAdapter and opens
 * TakeRobtSettingAddFragment from its add button. onCreateView binds the views and then builds the
 * adapter over mList. Back returns through the activity's back handling.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TakeRobtSettingFragment extends BaseFragment {


    @BindView(R.id.take_robt_setting_list)
    ListView takeRobtSettingList;

    private List<String> mList = new ArrayList<>();

    private TakeRobtSettingAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.take_robt_setting_layout, container, false);
        // Binding must come first, since initData sets the adapter on takeRobtSettingList.
        ButterKnife.bind(this, view);

        initData();
        return view;
    }

    private void initData() {
        // The adapter is built over mList, which starts empty in this class.
        adapter = new TakeRobtSettingAdapter(getActivity(), mList);
        takeRobtSettingList.setAdapter(adapter);

    }


    @OnClick({R.id.take_robt_setting_back, R.id.take_robt_setting_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_robt_setting_back:
                getActivity().onBackPressed();
                break;
            case R.id.take_robt_setting_add:
                add(getActivity(), new TakeRobtSettingAddFragment(), true);
                break;
        }
    }
}
