package com.oblevel.cocoband.mvp.model.bean;

import java.io.Serializable;

/**
 * The user shown in a rank entry: user name and avatar id.
 */
public class User implements Serializable {
    /**
     * Both fields are Strings, so instances serialize with plain Java serialization.
     */
    private String username;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
