package com.oblevel.cocoband.mvp.model.entity.response;

/**
 * Answer to a target update; code 0 is success, otherwise the message id.
 */
public class UpdateTargetResponse {
    /**
     * Gson fills this by name; a missing code reads 0.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
