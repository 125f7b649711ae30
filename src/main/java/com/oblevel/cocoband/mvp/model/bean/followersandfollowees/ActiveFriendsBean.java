/*
 * Pairs a User with a flag marking whether that user is a friend.
 */
package com.oblevel.cocoband.mvp.model.bean.followersandfollowees;

import com.oblevel.cocoband.mvp.model.bean.User;

/**
 * 活跃好友
 */
public class ActiveFriendsBean {
    public User user;
    public boolean isFriend;
}
