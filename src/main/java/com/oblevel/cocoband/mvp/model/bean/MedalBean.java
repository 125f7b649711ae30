package com.oblevel.cocoband.mvp.model.bean;

/**
 * A medal in the medal list: its name, its picture and whether the user has earned it.
 */
public class MedalBean {
    private String medalName;
    /**
     * A drawable resource id, passed straight to setImageResource by MedalViewHolder.
     */
    private int medalRes;
    /**
     * False until setGet is called.
     */
    private boolean get;

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public int getMedalRes() {
        return medalRes;
    }

    public void setMedalRes(int medalRes) {
        this.medalRes = medalRes;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }
}
