package com.ralberex.overrides;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A {@link PagerAdapter2} whose pages are fragments, each added to the fragment manager under the
 * tag {@link #getTag(int)} gives its position. A page the pager drops is removed; when it is needed
 * again it is found by its tag or built anew with {@link #getItem(int)}. Keying pages by tag lets a
 * subclass tie a page to its data rather than to its position.
 */
public abstract class FragmentStatePagerAdapter2 extends PagerAdapter2 {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private final Map<String, Fragment> mFragments = new HashMap<>();
    private final Set<Fragment> mRemoving = new HashSet<>();
    private Fragment mCurrentPrimaryItem;

    public FragmentStatePagerAdapter2(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * @return a new fragment for the page at the position
     */
    public abstract Fragment getItem(int position);

    /**
     * @return the tag the page at the position is kept under; by default one per position
     */
    public String getTag(int position) {
        return getClass().getName() + ":" + position;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String tag = getTag(position);
        Fragment fragment = mFragments.get(tag);
        if (fragment != null) {
            return fragment;
        }
        // After a restart the fragment manager brings back the pages it held.
        fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null || mRemoving.contains(fragment)) {
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            fragment = getItem(position);
            fragment.setMenuVisibility(false);
            mCurTransaction.add(container.getId(), fragment, tag);
        }
        mFragments.put(tag, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        mFragments.values().remove(fragment);
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mRemoving.add(fragment);
        mCurTransaction.remove(fragment);
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
            }
            fragment.setMenuVisibility(true);
            mCurrentPrimaryItem = fragment;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
        mRemoving.clear();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }
}
