/*
 * Feeds a ViewPager with a fixed list of fragments and their tab titles, matched by position:
 * getCount follows the fragment list, while getItem and getPageTitle read the same index from the
 * two lists.
 */
package com.pelsatra.app.takestock.audit_proflie;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 盘点单 概况/审核 两页: 页面与标题按下标对应
 */
public class TakeStockAuditProfileTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Must hold at least as many entries as there are fragments, or getPageTitle fails for the
     * last pages.
     */
    private List<String> titles;

    public TakeStockAuditProfileTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
