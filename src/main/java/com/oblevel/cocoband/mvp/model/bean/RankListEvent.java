package com.oblevel.cocoband.mvp.model.bean;

/**
 * Asks for the rank list to be loaded again; type says which list.
 */
public class RankListEvent {
    public int type;

    public RankListEvent(int type) {
        this.type = type;
    }
}
