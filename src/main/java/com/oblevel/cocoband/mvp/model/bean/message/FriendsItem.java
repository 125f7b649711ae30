/*
 * A friend-list entry holding a FollowerBean together with a sort key and an initial-visibility
 * flag.
 */
package com.oblevel.cocoband.mvp.model.bean.message;

import com.oblevel.cocoband.mvp.model.bean.FollowerBean;

public class FriendsItem {
    public String sortContent;
    public boolean initialVisible;

    public FollowerBean user;
}
