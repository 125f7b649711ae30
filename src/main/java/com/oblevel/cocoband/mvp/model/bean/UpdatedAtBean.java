package com.oblevel.cocoband.mvp.model.bean;

/**
 * Server record time stamp, as text.
 */
public class UpdatedAtBean {
    /**
     * Kept as the server's text; callers parse it if they need a time.
     */
    private String updatedAt;

    public String getUpdatedAt() {
        return updatedAt;
    }
}
