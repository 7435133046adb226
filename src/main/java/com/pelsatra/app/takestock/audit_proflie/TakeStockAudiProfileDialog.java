/*
 * Shows one stock-take order in a dialog with two swipeable tabs: a totals page and a review page.
 * onCreateView restores the order from the arguments and finds the search fragment through
 * getParentFragment(). It then builds both pages, handing each the order and this dialog, and
 * connects them to a ViewPager and a TabLayout. The review page later uses the public
 * search-fragment field to refresh the order list.
 */
package com.pelsatra.app.takestock.audit_proflie;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelsatra.app.R;
import com.pelsatra.app.data.response.TakeStockOrdersResponse;
import com.pelsatra.app.takestock.ndetails.TakeStockURSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The order is kept in the arguments, so a dialog the system recreates through the empty
 * constructor shows it again; the search fragment is the one whose child fragment manager shows
 * this dialog.
 */
@SuppressLint("ValidFragment")
public class TakeStockAudiProfileDialog extends DialogFragment {

    /**
     * Set by the full constructor and then read again from the arguments in onCreateView, so both
     * construction paths end with the same value.
     */
    private TakeStockOrdersResponse.DataBean dataBean;

    /**
     * Set to this in onCreateView just before iniView runs, so the two pages receive a non-null
     * dialog reference.
     */
    private TakeStockAudiProfileDialog instance;

    /**
     * Public so the review page can call searchTsOrder on it after a successful review.
     */
    public TakeStockURSearchFragment mTakeStockURSearchFragment;

    public TakeStockAudiProfileDialog() {
    }

    public TakeStockAudiProfileDialog(TakeStockOrdersResponse.DataBean dataBean, TakeStockURSearchFragment fragment) {
        this.dataBean = dataBean;
        this.mTakeStockURSearchFragment = fragment;
        Bundle args = new Bundle();
        args.putSerializable("dataBean", dataBean);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBean = (TakeStockOrdersResponse.DataBean) getArguments().getSerializable("dataBean");
        // getParentFragment() is null when the dialog is not nested in a fragment, and the cast
        // throws ClassCastException if the parent is another fragment type.
        mTakeStockURSearchFragment = (TakeStockURSearchFragment) getParentFragment();
        // Requested here because a window feature must be set before the dialog's content is
        // added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.take_stock_audit_profile_layout, container, false);
        // Must precede iniView: the pages are built with this field, and moving the assignment
        // after that call would give them null.
        instance = this;
        iniView(view);
        return view;
    }

    private void iniView(View view) {

        List<Fragment> fragments = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        // Titles and pages are matched by index, so position 0 is the totals page and position 1
        // is the review page; reordering one list without the other mislabels the tabs.
        strings.add(getString(R.string.general_situation));
        strings.add(getString(R.string.review));

        fragments.add(new TakeStockProfileFragment(dataBean, instance));
        fragments.add(new TakeStockAuditFragment(dataBean, instance));

        TabLayout layout = (TabLayout) view.findViewById(R.id.take_stock_ur_tableyout);
        ViewPager pager = (ViewPager) view.findViewById(R.id.take_stock_ur_viewpager);

        // The child fragment manager nests the pages inside this dialog, which is why their
        // getParentFragment() returns the dialog.
        TakeStockAuditProfileTabAdapter adapter = new TakeStockAuditProfileTabAdapter(getChildFragmentManager(), fragments, strings);

        pager.setAdapter(adapter);
        // Builds the tabs from the pager's adapter, so the tab count and labels follow the two
        // lists given to it.
        layout.setupWithViewPager(pager);

    }
}
