/*
 * Collects one login request's fields through setters only; the class offers no getters, and any
 * field never set stays null.
 */
package com.oblevel.cocoband.mvp.model.entity.request;

/**
 * Login request; type is "email", "phone" or "wechat" and says which other fields count.
 */
public class LogInBody {
    /**
     * Holds one of "email", "phone" or "wechat", but the setter accepts any string, and the class
     * does not check that the fields for that type are set.
     */
    private String type;
    private String email;
    private String phone;
    private String password;
    /**
     * The name keeps its underscore as it stands.
     */
    private String access_token;
    private String openid;
    private String avatar;
    private String nickName;
    private String gender;

    public void setType(String type) {
        this.type = type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
