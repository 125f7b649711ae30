/*
 * Lets the user turn notification forwarding to the band on or off, as a whole and per app.
 * checkRemindState runs on each resume, and showRemindApps refills the fragment's apps list and
 * passes the master state to setEnabled, which sets the switch and redraws the rows. A row's
 * switch is greyed out unless the master switch is checked. The master switch calls
 * presenter.setRemindEnabled, and a row saves or removes that app's record.
 */
package com.oblevel.cocoband.device;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.entity.RemindApp;
import com.oblevel.cocoband.mvp.presenter.MessageRemindPresenter;
import com.oblevel.cocoband.mvp.view.RemindView;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Which apps' notifications reach the band: a master switch (needs notification access) and one
 * switch per app.
 */
public class MessageRemindFragment extends BaseFragment implements RemindView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_remind)
    SwitchCompat mSwitchRemind;
    @BindView(R.id.rv_remind_apps)
    RecyclerView mRvRemindApps;

    MessageRemindPresenter presenter;

    /**
     * The adapter reads this list by position. It is replaced only as a whole in showRemindApps,
     * and setEnabled then tells the adapter of the change.
     */
    private final List<RemindApp> apps = new ArrayList<>();
    private final AppAdapter adapter = new AppAdapter();

    public static MessageRemindFragment newInstance() {
        return new MessageRemindFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_remind;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        setupToolbar(R.string.message_remind, mToolbar);
    }

    @Override
    protected void initViews() {
        mRvRemindApps.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvRemindApps.setAdapter(adapter);
    }

    /**
     * Read again on every resume: the user may come back from granting notification access.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.checkRemindState(getContext());
    }

    @Override
    public void showRemindApps(List<RemindApp> list, boolean enabled) {
        // Clear then addAll fills the fragment's own list, so later changes to the passed list
        // don't change what the adapter shows.
        apps.clear();
        apps.addAll(list);
        setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Detaching first keeps setChecked from calling presenter.setRemindEnabled when the state
        // is only being shown.
        mSwitchRemind.setOnCheckedChangeListener(null);
        mSwitchRemind.setChecked(enabled);
        mSwitchRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setRemindEnabled(getContext(), isChecked);
            }
        });
        // notifyDataSetChanged rebinds every row, and onBindViewHolder reads
        // mSwitchRemind.isChecked, so the checked state has to be set before this call.
        mRvRemindApps.setEnabled(enabled);
        adapter.notifyDataSetChanged();
    }

    /**
     * Notification access is missing: the user is sent to grant it.
     */
    @Override
    public void hideProgress() {
        showToastRes(R.string.notification_access_needed);
        // Turns the master switch off without telling the presenter, because setEnabled detaches
        // the listener while it sets the state.
        setEnabled(false);
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    private class AppAdapter extends RecyclerView.Adapter<AppHolder> {
        @Override
        public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_app, parent, false));
        }

        @Override
        public void onBindViewHolder(AppHolder holder, int position) {
            // position indexes apps directly; getItemCount returns apps.size(), so the two stay in
            // step.
            final RemindApp app = apps.get(position);
            PackageManager pm = getActivity().getPackageManager();
            // The label is loaded from the PackageManager on every bind, and it is stored with the
            // record when the row is switched on.
            final String label = app.getResolveInfo().loadLabel(pm).toString();
            holder.name.setText(label);
            // Rows are recycled, so the old listener, which belongs to another app, is removed
            // before setChecked; otherwise showing this app's state would save or remove the other
            // app's record.
            holder.remind.setOnCheckedChangeListener(null);
            holder.remind.setChecked(app.isRemind());
            holder.remind.setEnabled(mSwitchRemind.isChecked());
            holder.remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String packageName = app.getResolveInfo().activityInfo.packageName;
                    app.setRemind(isChecked);
                    if (isChecked) {
                        presenter.saveRemindRecord(packageName, label);
                    } else {
                        presenter.removeRemindRecord(packageName);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }

    /**
     * Keeps the row's two views so they are looked up once per inflated row and not on every bind.
     */
    static class AppHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final SwitchCompat remind;

        AppHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_app_name);
            remind = view.findViewById(R.id.switch_app_remind);
        }
    }
}
