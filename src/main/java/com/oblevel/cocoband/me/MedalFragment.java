/*
 * Medal list that takes medal names passed in the fragment's arguments and lets an injected
 * MedalPresenter turn them into MedalBean rows. initData injects and attaches the presenter and
 * hands it the names. initViews then asks it to show them, and showMedals passes the result to the
 * adapter. Taps arrive as MedalItemHolder events and go to the presenter by position, and
 * showMedal builds a GetMedalDialogFragment for the medal it is given.
 */
package com.oblevel.cocoband.me;

import android.os.Bundle;

import com.adapter.ViewHolderAdapter;
import com.oblevel.cocoband.common.holder.MedalItemHolder;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.me.viewholder.MedalViewHolder;
import com.oblevel.cocoband.mvp.model.bean.MedalBean;
import com.oblevel.cocoband.mvp.presenter.MedalPresenter;
import com.oblevel.cocoband.mvp.view.MedalView;
import com.oblevel.util.ClickUtils;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 勋章展示页面
 */
public class MedalFragment extends BaseListFragment implements MedalView {
    MedalPresenter presenter;

    @Override
    protected ViewHolderAdapter createAdapter() {
        return new ViewHolderAdapter(MedalViewHolder.class);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The adapter exists only from here on, after initData has loaded the medals.
        presenter.showMedals();
    }

    /**
     * 获取父级页面传递来的勋章列表
     */
    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        Bundle bundle = getArguments();
        // The arguments must be present and carry "medal_list"; if getArguments returns null, this
        // line throws.
        ArrayList<String> medalList = bundle.getStringArrayList("medal_list");
        presenter.loadMedals(medalList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageOnMainThread(MedalItemHolder holder) {
        int position = holder.getPosition();
        presenter.onMedalClick(position);
    }


    /**
     * 创建勋章弹出框
     */
    private GetMedalDialogFragment createMedalDialog(int imgRes, String title, int text, boolean isGet) {
        // The four values travel as arguments under the keys imgRes, title, text and isGet. text
        // is a string resource id looked up by medal name, not the text itself.
        GetMedalDialogFragment dialogFragment = new GetMedalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("imgRes", imgRes);
        bundle.putString("title", title);
        bundle.putInt("text", text);
        bundle.putBoolean("isGet", isGet);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void showMedals(ArrayList<MedalBean> medals) {
        adapter.addData(medals);
    }

    @Override
    public void showMedal(int position, MedalBean medal) {
        GetMedalDialogFragment dialog = createMedalDialog(medal.getMedalRes(), medal.getMedalName(), ClickUtils.getMedalTextRes(medal.getMedalName()), medal.isGet());
        // The position becomes the dialog's fragment tag, so medal 3 is shown under the tag "3".
        dialog.show(getFragmentManager(), "" + position);
    }

    @Override
    protected int getTitleRes() {
        return R.string.medal;
    }
}
