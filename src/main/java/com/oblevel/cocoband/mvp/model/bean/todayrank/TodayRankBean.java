/*
 * One entry of today's step ranking: the User, the step count, a timestamp, the record dates and a
 * likes list.
 */
package com.oblevel.cocoband.mvp.model.bean.todayrank;

import com.oblevel.cocoband.mvp.model.bean.User;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 今日步数排行
 */
public class TodayRankBean implements Serializable, Cloneable {
    public String objectId;
    public User user;
    public int step;
    public long timeStamp;
    public Date createdAt;
    public Date updatedAt;
    public List<String> likes;

    /**
     * Shallow copy through Object.clone, which Cloneable permits without throwing; the copy shares
     * the same user, dates and likes list, so changing that list through the copy changes the
     * original too.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
