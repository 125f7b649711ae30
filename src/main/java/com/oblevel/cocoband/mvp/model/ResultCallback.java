package com.oblevel.cocoband.mvp.model;

/**
 * One-shot callback with typed results: the caller implements onResult, the producer calls result.
 */
public abstract class ResultCallback<T> {

    @SafeVarargs
    public final void result(T... params) {
        onResult(params);
    }

    protected abstract void onResult(T... params);
}
