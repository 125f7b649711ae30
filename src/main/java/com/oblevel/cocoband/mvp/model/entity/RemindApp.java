package com.oblevel.cocoband.mvp.model.entity;

import android.content.pm.ResolveInfo;

/**
 * An installed app in the message-remind list and whether its notifications go to the band.
 */
public class RemindApp {
    private ResolveInfo resolveInfo;
    /**
     * Starts false, so a newly listed app sends nothing to the band until setRemind(true).
     */
    private boolean remind;

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }
}
