/*
 * Hosts the storing settings as two tabs, whose pages are StoringSettingDeviceFrg and
 * StoringSettingProgramFrg, in a pager run by this fragment's child fragment manager. onCreateView
 * binds the views, and then initData fills the title and page lists, builds the pager adapter and
 * links the tab layout to the pager.
 */
package com.pelsatra.app.storing.setting;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StoringSettingFrg extends BaseFragment {


    @BindView(R.id.storing_setting_tab)
    TabLayout storingSettingTab;
    @BindView(R.id.storing_setting_pager)
    ViewPager storingSettingPager;

    /**
     * Page fragments and titles are parallel lists: index i in each belongs to the same tab.
     */
    List<Fragment> pageFragments = new ArrayList<>();
    List<String> tltie = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.storing_setting_layout, container, false);

        ButterKnife.bind(this, view);

        initData();

        return view;
    }


    /**
     * Titles and fragments are appended only while the lists are empty, so running this again on
     * a reused instance keeps both lists as they are.
     */
    private void initData() {
        if (tltie.isEmpty()) {
            tltie.add("读写器配置");
            tltie.add("分拣配置");
            pageFragments.add(new StoringSettingDeviceFrg());
            pageFragments.add(new StoringSettingProgramFrg());
        }
        // A new adapter is built on every run, but it returns the same page instances held in
        // pageFragments.
        StoringSettingPagerAdatper adatper = new StoringSettingPagerAdatper(getChildFragmentManager());
        storingSettingPager.setAdapter(adatper);
        // The tabs take their labels from the adapter's getPageTitle.
        storingSettingTab.setupWithViewPager(storingSettingPager);
    }

    @OnClick(R.id.storing_setting_back)
    public void onClick() {
        getActivity().onBackPressed();
    }

    private class StoringSettingPagerAdatper extends FragmentPagerAdapter {

        public StoringSettingPagerAdatper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, so the two lists must stay the same length or
            // getItem will go out of range.
            return tltie.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range: with two titles, position 2 maps back to title
            // 0.
            return tltie.get(position % tltie.size());
        }
    }
}
