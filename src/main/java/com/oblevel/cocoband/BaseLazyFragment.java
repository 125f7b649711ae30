package com.oblevel.cocoband;

/**
 * A screen that loads when the user first sees it (onLazyLoad, once per view: on the first resume
 * while visible, or when a pager or show/hide makes it visible later) and refreshes on every
 * later resume while visible (onResumeRefresh).
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean loaded;

    /**
     * Lazy screens load in onLazyLoad; subclasses that attach a presenter here call super last.
     */
    @Override
    protected void initData() {
    }

    protected abstract void onLazyLoad();

    protected void onResumeRefresh() {
    }

    public void onEmptyState() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads only if the screen is visible; otherwise onVisible loads it
        // later.
        if (!loaded) {
            lazyLoad();
        } else if (isVisibleToUser()) {
            onResumeRefresh();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a view that is created again loads again.
        loaded = false;
    }

    private void lazyLoad() {
        if (!loaded && isVisibleToUser()) {
            // Set before onLazyLoad, so an onVisible that comes in during loading does not load
            // twice.
            loaded = true;
            onLazyLoad();
        }
    }
}
