package com.bumptech.glide.request.a;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

/**
 * Base target that ignores every lifecycle and load callback and only stores the request handed to
 * it.
 */
@Deprecated
public abstract class a_2<Z> implements Target<Z> {
    private Request a;

    @Override
    public void onLoadCleared(Drawable placeholderDrawable) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The stored request is returned unchanged by getRequest(); it is null until this is called.
     */
    @Override
    public void setRequest(Request request) {
        this.a = request;
    }

    @Override
    public Request getRequest() {
        return this.a;
    }
}
