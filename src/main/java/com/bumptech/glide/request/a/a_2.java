package com.bumptech.glide.request.a;

import android.graphics.drawable.Drawable;

/**
 * Base target that ignores every lifecycle and load callback and only stores the request handed to
 * it.
 */
@Deprecated
public abstract class a_2<Z> implements h<Z> {
    private com.bumptech.glide.request.b_2 a;

    @Override
    public void c(Drawable placeholderDrawable) {
    }

    @Override
    public void b(Drawable errorDrawable) {
    }

    @Override
    public void a(Drawable placeholder) {
    }

    @Override
    public void c() {
    }

    @Override
    public void e() {
    }

    @Override
    public void d() {
    }

    /**
     * The stored request is returned unchanged by b(); it is null until this is called.
     */
    @Override
    public void a(com.bumptech.glide.request.b_2 request) {
        this.a = request;
    }

    @Override
    public com.bumptech.glide.request.b_2 b() {
        return this.a;
    }
}
