/*
 * Serves fragments from a list filled by addFragment in display order, so pager positions equal
 * list indexes. setPrimaryItem records the page being shown and the ViewPager holding it.
 * getCurrentFragment and setCurrentItem therefore depend on the pager having shown a page first.
 */
package com.hjq.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();

    /** 当前显示的 Fragment */
    private F mCurrentFragment;

    /** 挂载的 ViewPager */
    private ViewPager mViewPager;

    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    public void addFragment(F fragment) {
        mFragmentSet.add(fragment);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager passes the object it created for the shown page, which FragmentPagerAdapter
        // obtains from getItem.
        mCurrentFragment = (F) object;
        if (container instanceof ViewPager) {
            mViewPager = (ViewPager) container;
        }
        super.setPrimaryItem(container, position, object);
    }

    public F getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * 切换挂载的 ViewPager 到该类的 Fragment
     */
    public void setCurrentItem(Class<? extends F> clazz) {
        for (int i = 0; i < mFragmentSet.size(); i++) {
            // Compares the exact runtime class, so subclasses do not match, and the first match
            // wins. With no match, or no pager recorded yet, nothing happens.
            if (mFragmentSet.get(i).getClass() == clazz) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(i);
                }
                return;
            }
        }
    }
}
