/*
 * Feeds a ViewPager with one prepared SearchFragment per second-level category and labels each tab
 * with that category's name. The two lists are read in parallel by index. The page count comes
 * from the fragment list and the titles come from the category list, so the category list must
 * hold at least as many entries as the fragment list.
 */
package com.ixlelia.radio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixlelia.radio.entity.TypeSecondData;
import com.ixlelia.radio.ui.fragment.SearchFragment;

import java.util.List;

/**
 * 二级分类页签，标题为分类名
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<TypeSecondData.DataBean> types;
    private final List<SearchFragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<TypeSecondData.DataBean> types, List<SearchFragment> fragments) {
        super(fm);
        this.types = types;
        this.fragments = fragments;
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
        return types.get(position).getName();
    }
}
