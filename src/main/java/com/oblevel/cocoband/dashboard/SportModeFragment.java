/*
 * Builds the sport-mode screen: a toolbar over tabs and a pager with five detail pages, one for
 * each sport type from 0 to 4. initData builds the tab titles from the bound strings and builds
 * the pages, and the two must stay in the same order: index i of titles labels the page whose
 * sport type is i. The pager adapter reads titles from a static field, so the titles must be set
 * before the tabs are attached.
 */
package com.oblevel.cocoband.dashboard;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

public class SportModeFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindString(R.string.running)
    String running;

    @BindString(R.string.climb)
    String climb;

    @BindString(R.string.football)
    String football;

    @BindString(R.string.cycling)
    String cycle;

    @BindString(R.string.rope)
    String rope;

    /**
     * Static and shared by every instance of this screen, because the nested adapter holds no
     * reference to the fragment; each call to initData overwrites it.
     */
    private static String[] titles;

    public static SportModeFragment newInstance() {
        return new SportModeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_mode;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar, getString(R.string.sport_mode));
    }

    @Override
    protected void initData() {
        // The order here fixes the tab labels, from running for type 0 to rope for type 4.
        titles = new String[] {running, climb, football, cycle, rope};

        SportModeDetailFragment fragment1 = SportModeDetailFragment.newInstance();
        fragment1.setSportType(0);

        SportModeDetailFragment fragment2 = SportModeDetailFragment.newInstance();
        fragment2.setSportType(1);

        SportModeDetailFragment fragment3 = SportModeDetailFragment.newInstance();
        fragment3.setSportType(2);

        SportModeDetailFragment fragment4 = SportModeDetailFragment.newInstance();
        fragment4.setSportType(3);

        SportModeDetailFragment fragment5 = SportModeDetailFragment.newInstance();
        fragment5.setSportType(4);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        fragments.add(fragment5);
        // The pages are this screen's children, so they go with it and are built anew on reopening.
        mViewPager.setAdapter(new SportModePagerAdapter(getChildFragmentManager(), fragments));
        // Attached after the adapter is set, so the tabs are created from getPageTitle for each
        // page.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    static class SportModePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        SportModePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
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
            return titles[position];
        }
    }

}
