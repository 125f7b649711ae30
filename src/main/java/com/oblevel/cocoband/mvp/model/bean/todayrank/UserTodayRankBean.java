/*
 * The current user's step count for today, with the user given as a MasterUser reference plus a
 * timestamp.
 */
package com.oblevel.cocoband.mvp.model.bean.todayrank;

import com.oblevel.cocoband.mvp.model.bean.followersandfollowees.MasterUser;

/**
 * 当前用户今日步数
 */
public class UserTodayRankBean {
    public MasterUser user;
    public int step;
    public long timeStamp;
}
