package com.oblevel.cocoband;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.oblevel.cocoband.mvp.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    private final ActivityController<FragmentActivity> host =
            Robolectric.buildActivity(FragmentActivity.class).setup();

    @Test
    public void presenterIsTornDownWhenTheScreenIsDestroyed() {
        PresenterScreen screen = new PresenterScreen();
        show(screen);
        assertEquals(0, screen.presenter.teardowns);

        host.get().getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        assertEquals(1, screen.presenter.teardowns);
    }

    @Test
    public void lazyScreenLoadsOnceWhenFirstSeenAndRefreshesOnLaterResumes() {
        LazyScreen page = new LazyScreen();
        page.setUserVisibleHint(false); // a pager page not shown yet
        show(page);
        assertEquals(0, page.loads);

        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
        assertEquals(0, page.refreshes);

        LazyScreen shown = new LazyScreen();
        show(shown);
        assertEquals(1, shown.loads);
        assertEquals(0, shown.refreshes);

        host.pause().resume();
        assertEquals(1, page.loads);
        assertEquals(1, page.refreshes);
        assertEquals(1, shown.refreshes);
    }

    private void show(Fragment fragment) {
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
    }

    static class CountingPresenter extends BasePresenter {
        int teardowns;

        @Override
        public void start() {
            teardowns++;
        }
    }

    public static class PresenterScreen extends BaseFragment {
        final CountingPresenter presenter = new CountingPresenter();

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void initData() {
            setPresenter(presenter);
        }
    }

    public static class LazyScreen extends BaseLazyFragment {
        int loads;
        int refreshes;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void onLazyLoad() {
            loads++;
        }

        @Override
        protected void onResumeRefresh() {
            refreshes++;
        }
    }
}
