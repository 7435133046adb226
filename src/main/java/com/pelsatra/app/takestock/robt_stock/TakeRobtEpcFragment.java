/*
 * Lists the tag codes gathered by the stock-take screen and opens a FindEpcFragment for the code
 * that is tapped. The constructor keeps the list it is given by reference, so the rows reflect
 * whatever the caller holds in that list. The adapter is attached only after the view is inflated
 * and bound, and the back view leaves through the activity's back handling.
 */
package com.pelsatra.app.takestock.robt_stock;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;
import com.pelsatra.app.find.FindEpcFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TakeRobtEpcFragment extends BaseFragment {

    @BindView(R.id.take_robt_epc_list)
    ListView takeRobtEpcList;

    /**
     * The constructor replaces this initializer with its argument, so this empty list is never the
     * one that is shown.
     */
    private List<String> mList = new ArrayList<>();

    public TakeRobtEpcFragment(List<String> data) {
        this.mList = data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.take_robt_epc_layout, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Needs the views bound first, because it writes to takeRobtEpcList.
     */
    private void initData() {
        TakeRobtEpcAdapter adapter = new TakeRobtEpcAdapter(getActivity(), mList);
        takeRobtEpcList.setAdapter(adapter);
        takeRobtEpcList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String epc = mList.get(position);
                BaseFragment.add(getActivity(),
                        new FindEpcFragment(epc), true);
            }
        });
    }

    @OnClick(R.id.take_robt_epc_back)
    public void onClick() {
        getActivity().onBackPressed();
    }
}
