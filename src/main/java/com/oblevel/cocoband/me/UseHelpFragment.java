/*
 * Shows one help text picked by UseHelpPresenter. The fragment asks for it once its views are
 * ready, and the presenter answers through showCount with an index into the R.array.use_help
 * strings.
 */
package com.oblevel.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.UseHelpPresenter;
import com.oblevel.cocoband.mvp.view.CountView;
import com.oblevel.watchassistant.R;

/**
 * How to use the app with the user's band.
 */
public class UseHelpFragment extends BaseFragment implements CountView {
    Toolbar toolbar;
    TextView tvHelp;

    UseHelpPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_use_help;
    }

    @Override
    protected void initData() {
        // The presenter is injected before it is set and attached; until then the field is empty.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(R.string.use_help, toolbar);
        // Asked only after the toolbar and views exist, since the answer writes straight into
        // tvHelp.
        presenter.loadHelp();
    }

    /**
     * The help text with this number (R.array.use_help).
     */
    @Override
    public void showCount(int count) {
        // The count is used directly as an array index: 0 shows the first help text, and a value
        // outside the array throws ArrayIndexOutOfBoundsException.
        tvHelp.setText(getResources().getStringArray(R.array.use_help)[count]);
    }
}
