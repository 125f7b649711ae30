/*
 * Groups a list of follower records and a list of followee records into one result object.
 */
package com.oblevel.cocoband.mvp.model.bean.followersandfollowees;

import java.util.List;

public class FollowersAndFolloweesBean {
    public List<Followers> followers;
    public List<Followees> followees;
}
