package com.oblevel.cocoband.mvp.model;

/**
 * One-shot callback with an untyped result: the caller implements done0, the producer calls done.
 */
public abstract class DoneCallback {

    /**
     * Passes the result through unchanged, null included.
     */
    public void done(Object object) {
        done0(object);
    }

    protected abstract void done0(Object object);
}
