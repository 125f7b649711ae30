/*
 * Builds the medal list from the medal name array and marks each name found in the given list as
 * earned, with its own drawable, then hands the list to the view. loadMedals must run before
 * onMedalClick or showMedals, which read the stored list.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.MedalBean;
import com.oblevel.cocoband.mvp.view.MedalView;
import com.oblevel.util.ClickUtils;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedalPresenter extends BasePresenter {
    MedalView view;
    private ArrayList<MedalBean> medals;

    public void loadMedals(ArrayList<String> list) {
        List<String> names = Arrays.asList(App.getContext().getResources().getStringArray(R.array.medal_name));
        ArrayList<MedalBean> beans = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            MedalBean bean = new MedalBean();
            bean.setMedalName(names.get(i));
            // A null list means nothing is earned, so every medal gets the default drawable.
            if (list == null) {
                bean.setGet(false);
                bean.setMedalRes(R.drawable.ic_medal_wrapper);
            } else {
                if (list.contains(names.get(i))) {
                    bean.setGet(true);
                    // Matching against the given list uses the raw name, while the earned drawable
                    // is looked up from the formatted name.
                    bean.setMedalRes(ClickUtils.getMedalRes(ClickUtils.formatMedalName(names.get(i))));
                } else {
                    bean.setGet(false);
                    bean.setMedalRes(R.drawable.ic_medal_wrapper);
                }
            }
            beans.add(bean);
        }
        medals = beans;
    }

    public void onMedalClick(int pos) {
        // pos indexes the name array order, because the list is built in that order.
        MedalBean bean = medals.get(pos);
        view.showMedal(pos, bean);
    }

    public void showMedals() {
        view.showMedals(medals);
    }

    public void attachView(BaseView baseView) {
        view = (MedalView) baseView;
    }

    @Override
    public void start() {

    }
}
