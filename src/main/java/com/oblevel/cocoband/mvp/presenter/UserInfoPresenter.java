package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.User;
import com.oblevel.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.oblevel.cocoband.mvp.view.ContactView;
import com.oblevel.watchassistant.DeviceProfile;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Presenter for a user's page: the signed-in user's own profile, or another user picked in the
 * leaderboard. The view gets the name (showTitle), the avatar path (showMessage), the likes of
 * today's rank entry (showTitleRes), and for the own page its best day (showSubtitle) and medals
 * (showContacts); setEnabled says whether the page is the user's own.
 */
public class UserInfoPresenter extends BasePresenter {
    ContactView view;

    public void attachView(BaseView view) {
        this.view = (ContactView) view;
    }

    @Override
    public void start() {
        view = null;
    }

    /**
     * With no user the own profile is shown.
     */
    public void loadUser(User user) {
        TodayRankBean rank;
        if (user == null) {
            DeviceProfile profile = ModelFacade.getInstance().getCachedUserInfo();
            view.setEnabled(true);
            // The nickname wins, and the title is shown only when no nickname is set.
            view.showTitle(profile.getNickname() != null ? profile.getNickname() : profile.getTitle());
            view.showMessage(profile.getAvatarPath());
            // A profile without a best day shows 0 rather than "null".
            view.showSubtitle(String.valueOf(profile.getMaxDaySteps() == null ? 0 : profile.getMaxDaySteps()));
            view.showContacts(getOwnMedals());
            // The own page takes the leaderboard's first entry. With an empty leaderboard the
            // likes show 0.
            rank = LeaderBoardPresenter.rankList.isEmpty() ? null : LeaderBoardPresenter.rankList.get(0);
        } else {
            view.setEnabled(false);
            view.showTitle(user.getUsername());
            view.showMessage(user.getAvatar());
            rank = null;
            // There is no break, so when several entries share the username the last one counts.
            for (TodayRankBean entry : LeaderBoardPresenter.rankList) {
                if (entry.user != null && user.getUsername().equals(entry.user.getUsername())) {
                    rank = entry;
                }
            }
        }
        // No matching entry, or an entry without likes, shows 0.
        view.showTitleRes(rank == null || rank.likes == null ? 0 : rank.likes.size());
    }

    /**
     * The names of the medals the signed-in user has earned, kept in the profile as "a,b,".
     */
    public static ArrayList<String> getOwnMedals() {
        String achievements = ModelFacade.getInstance().getCachedUserInfo().getAchievements();
        ArrayList<String> medals = new ArrayList<>();
        if (achievements != null && !achievements.isEmpty()) {
            // split drops trailing empty strings, so "a,b," gives [a, b]. A leading comma would
            // still give an empty first name.
            medals.addAll(Arrays.asList(achievements.split(",")));
        }
        return medals;
    }
}
