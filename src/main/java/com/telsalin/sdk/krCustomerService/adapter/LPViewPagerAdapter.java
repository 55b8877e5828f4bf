/*
 * Feeds a ViewPager from a fixed list of fragments, one page per entry, in list order.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LPViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public LPViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }
    @Override
    public Fragment getItem(int position) {
        // A null or empty list makes this return null instead of throwing an index error. With an
        // empty list getCount is 0, so the pager requests no item.
        if (list != null && list.size() > 0) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // The count is read from the list on each call, so it always matches the indices that
        // getItem serves.
        return list.size();
    }
}
