package com.oblevel.cocoband.widget.adapter;

/**
 * One row of a band list: a picture and a name.
 */
public class DeviceItem {
    /**
     * A plain holder: nothing is checked, and an unset name stays null.
     */
    private int imageRes;
    private String name;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
