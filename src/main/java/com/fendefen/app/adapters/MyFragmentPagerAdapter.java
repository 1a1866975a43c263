package com.fendefen.app.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a growable list of pages. FragmentPagerAdapter keeps created fragments attached in
 * the FragmentManager.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragment = new ArrayList<>();
    private FragmentManager fm;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public void addFragment(Fragment fragment) {
        // A null page is ignored, but listeners are still notified.
        if (fragment != null) {
            this.fragment.add(fragment);
        }

        notifyDataSetChanged();
    }

    public void addFragments(List<Fragment> fragment) {
        if (fragment != null) {
            this.fragment.addAll(fragment);
        }
        notifyDataSetChanged();
    }

    /**
     * @param fragment 要添加的页面
     * @param isClean  是否清空原有数据
     */
    public void addFragments(List<Fragment> fragment, boolean isClean) {
        // fragment must be non-null. An empty list changes nothing, even when isClean is true.
        if (fragment.size() > 0) {
            if (isClean) {
                for (int i = 0; i < this.fragment.size(); i++) {
                    // Removes old pages from the manager. Otherwise FragmentPagerAdapter would
                    // find them by their position tags and reuse them. Each removal is committed
                    // separately, at once, so the pager's next lookup no longer finds them.
                    fm.beginTransaction().remove(this.fragment.get(i)).commitNow();
                }
                this.fragment.clear();
            }
            this.fragment.addAll(fragment);
        }
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {
        return fragment.get(position);
    }

    @Override
    public int getCount() {
        return fragment.size();
    }

    /** A page that is no longer in the list is dropped by the pager, which then asks for the new one. */
    @Override
    public int getItemPosition(Object object) {
        return fragment.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

}
