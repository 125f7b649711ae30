package com.oblevel.cocoband;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.watchassistant.R;

import permissions.dispatcher.PermissionRequest;

/**
 * Base of the app's screens. onCreateView inflates getLayoutId(), binds it, then runs initData
 * and after it initViews. A presenter handed to setPresenter is torn down (its start()) when the
 * screen is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    private Unbinder unbinder;
    private BasePresenter attachedPresenter;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached at attach, so showToast, showPermissionRationale and getHostActivity do not need
        // to call getActivity.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; the container
        // only supplies layout params.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // addFragment puts screens into android.R.id.content, so only those screens match here;
        // screens placed with replace in other containers keep their layout as it is.
        if (container != null && container.getId() == android.R.id.content) {
            // opened over the activity content: covers the screen beneath and keeps its taps
            if (view.getBackground() == null) {
                // Uses the theme's window background, so a layout without its own background does
                // not show the screen beneath.
                TypedArray window = inflater.getContext().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
                view.setBackground(window.getDrawable(0));
                // Arrays from obtainStyledAttributes must be recycled after use.
                window.recycle();
            }
            view.setClickable(true);
        }
        initData();
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView makes a new binding, so each one is unbound exactly once; a second
        // unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the screen never called setPresenter.
        if (attachedPresenter != null) {
            attachedPresenter.start();
        }
    }

    /**
     * A screen keeps one live presenter: the one set before (a view made again injects a new one)
     * is torn down.
     */
    protected void setPresenter(BasePresenter presenter) {
        // Passing the same presenter again keeps it alive; only a different one is torn down.
        if (attachedPresenter != null && attachedPresenter != presenter) {
            attachedPresenter.start();
        }
        attachedPresenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before the screen is resumed; isVisibleToUser then reports false.
        onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisible();
    }

    /**
     * Called when the screen is shown or hidden (pager page or show/hide); isVisibleToUser tells
     * which.
     */
    public void onVisible() {
    }

    public boolean isVisibleToUser() {
        // All three are needed: resumed, the pager hint (true outside a pager), and not hidden by
        // hide().
        return isResumed() && getUserVisibleHint() && !isHidden();
    }

    public FragmentActivity getHostActivity() {
        return activity;
    }

    protected Bundle getArgumentsBundle() {
        return getArguments();
    }

    protected void startActivityWithIntent(Intent intent) {
        startActivity(intent);
    }

    protected void setupToolbar(String title, Toolbar toolbar) {
        // Defaults to the AppCompat back arrow.
        setupToolbar(title, toolbar, R.drawable.abc_ic_ab_back_material);
    }

    /**
     * The same as the title-first overload, with the arguments in the other order.
     */
    protected void setupToolbar(Toolbar toolbar, String title) {
        setupToolbar(title, toolbar);
    }

    protected void setupToolbar(int titleRes, Toolbar toolbar) {
        setupToolbar(getString(titleRes), toolbar);
    }

    /**
     * Titles the screen's toolbar; its navigation icon goes back one screen.
     */
    protected void setupToolbar(String title, Toolbar toolbar, int navigationIcon) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back only if a transaction is on the back stack; with an empty stack
                // nothing happens.
                popBackStack();
            }
        });
    }

    protected void addFragment(Fragment fragment, String tag) {
        // Defaults: on the back stack, with no arguments.
        addFragment(fragment, tag, true);
    }

    protected void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        addFragment(fragment, tag, addToBackStack, null);
    }

    /**
     * Opens the fragment over the whole activity content, above this screen.
     */
    protected void addFragment(Fragment fragment, String tag, boolean addToBackStack, Bundle args) {
        // Uses the manager this screen lives in, not a child manager, so the new screen covers the
        // whole activity content.
        commit(getFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag),
                fragment, tag, addToBackStack, args);
    }

    protected void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        replaceFragment(fragment, tag, addToBackStack, null);
    }

    /**
     * Puts the fragment in this screen's place (its container).
     */
    protected void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, Bundle args) {
        // getId() is the container this screen was placed in, so the new screen takes over exactly
        // that slot.
        commit(getFragmentManager().beginTransaction().replace(getId(), fragment, tag),
                fragment, tag, addToBackStack, args);
    }

    private void commit(FragmentTransaction transaction, Fragment fragment, String tag,
                        boolean addToBackStack, Bundle args) {
        if (args != null) {
            // Arguments are set before the commit, while the fragment is not yet added.
            fragment.setArguments(args);
        }
        if (addToBackStack) {
            // The tag doubles as the back stack name, so a screen can be popped back to by its
            // tag.
            transaction.addToBackStack(tag);
        }
        // commit runs asynchronously and throws if the activity has already saved its state.
        transaction.commit();
    }

    protected void popBackStack() {
        getFragmentManager().popBackStack();
    }

    protected void showToast(String message) {
        // Relies on the activity cached in onAttach.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(int messageRes) {
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the user to confirm; onConfirm runs on OK only.
     */
    protected void showConfirmDialog(Context context, String title, String content,
                                     MaterialDialog.SingleButtonCallback onConfirm) {
        new MaterialDialog.Builder(context).title(title).content(content)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .onPositive(onConfirm).show();
    }

    /**
     * Tells the user something; onOk runs when it is acknowledged.
     */
    protected void showAlertDialog(Context context, String title, String content,
                                   MaterialDialog.SingleButtonCallback onOk) {
        new MaterialDialog.Builder(context).title(title).content(content)
                .positiveText(android.R.string.ok).onPositive(onOk).show();
    }

    /**
     * Explains why a permission is needed; OK asks for it again, Cancel reports the denial.
     */
    protected void showPermissionRationale(int messageRes, final PermissionRequest request) {
        // With cancelable false, Back and outside taps cannot close the dialog, so every request
        // ends in exactly one proceed or cancel.
        new MaterialDialog.Builder(activity).content(messageRes)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                .onPositive((dialog, which) -> request.proceed())
                .onNegative((dialog, which) -> request.cancel())
                .cancelable(false).show();
    }
}
