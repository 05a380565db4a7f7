/*
 * The adapter copies each list it is given, so later changes to the caller's list do not reach the
 * pager. The titles argument is not stored.
 */
package com.mitezo.oa.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager whose fragments can be replaced; titles come from the tabs' own views.
 */
public class SimpleFragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public SimpleFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = new ArrayList<>(fragments);
    }

    public void setNewFragments(List<Fragment> fragments) {
        mFragments = new ArrayList<>(fragments);
        // Without this call the pager would keep showing the old fragments.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on each change, so after
        // setNewFragments every page is rebuilt from the new list.
        return POSITION_NONE;
    }
}
