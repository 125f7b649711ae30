package com.oblevel.watchassistant.wxapi;

/**
 * The WeChat user's token and profile, under WeChat's field names.
 */
public class WeiXinUserInfo {
    /**
     * There are no setters, so these fields can only be filled by name, as a JSON mapper does.
     * Renaming one leaves it unset.
     */
    private String access_token;
    private String openid;
    private String headimgurl;
    private String nickname;
    /** 1 male, 2 female, 0 unknown. */
    private int sex;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }
}
