package com.oblevel.cocoband.mvp.model.bean.followersandfollowees;

/**
 * Followers 与 Followees 实体里的 user
 */
public class MasterUser {
    /**
     * __type : Pointer
     * className : _User
     */
    private String __type = "Pointer";
    /**
     * __type and className are fixed and have no setters, so serialising this object always yields
     * a pointer to a _User record that only objectId names.
     */
    private String className = "_User";
    public String objectId;

}
