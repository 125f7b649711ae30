/*
 * One follower record, shaped like Followees: id, timestamps, the owning user as a MasterUser
 * reference, and the following User.
 */
package com.oblevel.cocoband.mvp.model.bean.followersandfollowees;

import com.oblevel.cocoband.mvp.model.bean.User;

import java.util.Date;

/**
 * followers
 */
public class Followers {
    public String objectid;
    public Date createdat;
    public Date updatedat;
    public MasterUser user;
    public User follower;
}
