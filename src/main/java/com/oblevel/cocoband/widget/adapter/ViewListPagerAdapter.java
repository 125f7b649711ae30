/*
 * A ViewPager adapter that cycles a fixed list of page views without end. getCount reports
 * Integer.MAX_VALUE, and each position maps to views.get(position % size). A subclass fills each
 * view through populateView before it is attached.
 */
package com.oblevel.cocoband.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same modulo as instantiateItem, so the view removed is the one added for that
        // position; an empty list makes % throw ArithmeticException.
        container.removeView(views.get(position % views.size()));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position % views.size());
        // populateView gets the raw, unwrapped position.
        populateView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Compares identity, since instantiateItem returns the page view itself as its key.
        return view == o;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * 为要显示的页面填充数据
     *
     * @param view     要显示的页面
     * @param position 当前页面的位置
     */
    protected abstract void populateView(View view, int position);
}
