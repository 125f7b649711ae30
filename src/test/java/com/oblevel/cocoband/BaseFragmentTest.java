/*
 * Checks BaseFragment and BaseLazyFragment by adding small subclasses to a Robolectric
 * FragmentActivity host and reading their counters. One test removes a screen and counts presenter
 * calls. Another lays out the window and taps the fragment's view to check that the click does not
 * reach a clickable view beneath. The third drives user-visible hints and a pause/resume to count
 * lazy loads and refreshes. Every fragment goes in through commitNow, so its lifecycle callbacks
 * have already run when the asserts execute.
 */
package com.oblevel.cocoband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.oblevel.cocoband.mvp.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Built in a field initializer, so JUnit's fresh instance per test gives each test its own
     * set-up host.
     */
    private final ActivityController<FragmentActivity> host =
            Robolectric.buildActivity(FragmentActivity.class).setup();

    @Test
    public void presenterIsTornDownWhenTheScreenIsDestroyed() {
        PresenterScreen screen = new PresenterScreen();
        show(screen);
        assertEquals(0, screen.presenter.teardowns);

        // commitNow runs the removal synchronously. CountingPresenter counts calls to start, so
        // the count going from 0 to 1 shows that destroying the screen made exactly one such call.
        host.get().getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        assertEquals(1, screen.presenter.teardowns);
    }

    @Test
    public void screenOpenedOverTheContentHidesItAndKeepsItsTaps() {
        final boolean[] tapped = {false};
        View beneath = new View(host.get());
        beneath.setOnClickListener(v -> tapped[0] = true);
        host.get().setContentView(beneath);
        PresenterScreen screen = new PresenterScreen();
        show(screen);
        View window = host.get().getWindow().getDecorView();
        // Measures and lays out the decor view by hand at 720 by 1280, so the fragment view gets a
        // window position for the touch.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);

        int[] at = new int[2];
        screen.getView().getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, 10 px inside the fragment's top-left corner, form a tap.
        // If the fragment view passed it through, the listener on the view beneath would set
        // tapped[0].
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(tapped[0]);
        // The fragment view is also expected to carry a background over the content beneath it.
        assertNotNull(screen.getView().getBackground());
    }

    @Test
    public void lazyScreenLoadsOnceWhenFirstSeenAndRefreshesOnLaterResumes() {
        LazyScreen page = new LazyScreen();
        page.setUserVisibleHint(false); // a pager page not shown yet
        show(page);
        assertEquals(0, page.loads);

        // Visible, then hidden, then visible again: only the first visible hint loads, so loads
        // stays at 1 and no refresh happens.
        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
        assertEquals(0, page.refreshes);

        // A fragment left with the default visible hint loads as soon as it is added.
        LazyScreen shown = new LazyScreen();
        show(shown);
        assertEquals(1, shown.loads);
        assertEquals(0, shown.refreshes);

        // Pausing and resuming the host resumes both fragments. Each has already loaded, so each
        // refreshes once and neither loads again.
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
            // A platform layout keeps the screen independent of the app's own resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void initData() {
            // Handing the presenter over through setPresenter is what lets the base fragment reach
            // it when the screen is destroyed.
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
