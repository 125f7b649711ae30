/*
 * One followee record: its id and timestamps, the owning user as a MasterUser reference, and the
 * followed User.
 */
package com.oblevel.cocoband.mvp.model.bean.followersandfollowees;

import com.oblevel.cocoband.mvp.model.bean.User;

import java.util.Date;

public class Followees {
    public String objectid;
    public Date createdat;
    public Date updatedat;
    public MasterUser user;
    public User followee;
}
