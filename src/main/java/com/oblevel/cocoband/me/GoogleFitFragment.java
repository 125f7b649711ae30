/*
 * Screen with a toolbar and a save button that starts a connection through the shared
 * FitnessManager instance. The fragment_google_fit layout named by getLayoutId holds the views,
 * and the matching binding class fills the fields. initViews sets the title and wires the button.
 * A tap disables the button, starts the connection, shows a processing toast and schedules the
 * button to be enabled again.
 */
package com.oblevel.cocoband.me;

import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.fitness.FitnessManager;
import com.oblevel.watchassistant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class GoogleFitFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.bt_save)
    Button btSave;

    @Override
    protected void initViews() {
        setupToolbar("Sync with Google Fit", toolbar);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is switched off before connecting so it takes no further taps until
                // the timer below enables it again.
                btSave.setClickable(false);
                FitnessManager.getInstance().connect((AppCompatActivity) getActivity());
                showToastRes(R.string.processing);
                // Re-enable the button after five seconds, on the main thread
                Observable.timer(5000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                // The view may have been unbound, with this field cleared to null,
                                // before the timer fires, so the check avoids a
                                // NullPointerException.
                                if (btSave != null) {
                                    btSave.setClickable(true);
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_google_fit;
    }
}
