/*
 * Pager adapter that keeps a soft reference to each live page fragment by position so getFragment
 * can reach it, and runs initFragment whenever a page is created or reattached. Subclasses build
 * pages in createFragment. notifyDataSetChanged drops the cache and makes the pager rebuild the
 * pages it currently holds.
 */
package com.garrora.app.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private int total;
    private final Map<Integer, SoftReference<Fragment>> fragmentRefMap = new HashMap<>();

    public BaseFragmentPagerAdapter(FragmentManager fm, int total) {
        super(fm);
        this.total = total;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Also covers fragments the FragmentManager already holds and returns without calling
        // getItem, so initFragment runs for them too.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        doInitFragment(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = createFragment(position);
        doInitFragment(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentRefMap.remove(position);
    }

    private void doInitFragment(int position, Fragment fragment) {
        fragmentRefMap.put(position, new SoftReference<>(fragment));
        initFragment(position, fragment);
    }

    public abstract Fragment createFragment(int position);

    public abstract void initFragment(int position, Fragment fragment);

    @Override
    public int getCount() {
        // A negative total is reported as zero pages.
        return Math.max(total, 0);
    }

    private int mChildCount = 0;

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        fragmentRefMap.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged, the first mChildCount calls return POSITION_NONE; with 3
        // pages the pager's three lookups each get NONE and the counter falls to 0, so all three
        // are rebuilt and later calls use the default answer.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public Fragment getFragment(int position) {
        SoftReference<Fragment> reference = fragmentRefMap.get(position);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }
}
