package com.oblevel.cocoband.mvp.model.entity;

/**
 * A dashboard module in the module list.
 */
public class Module {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
