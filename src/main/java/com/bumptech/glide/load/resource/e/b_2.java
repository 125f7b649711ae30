package com.bumptech.glide.load.resource.e;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.f.i;
import com.bumptech.glide.load.engine.s;
import com.bumptech.glide.load.resource.bitmap.p;

/**
 * Transcoder that wraps a Bitmap resource into a BitmapDrawable resource, using the Resources
 * given at construction.
 */
public class b_2 implements e<Bitmap, BitmapDrawable> {
    private final Resources a;

    public b_2(Resources resources) {
        this.a = i.a(resources);
    }

    @Override
    public s<BitmapDrawable> a(s<Bitmap> s, com.bumptech.glide.load.e options) {
        // The Bitmap resource is handed to p.a together with the stored Resources; the options are
        // ignored.
        return p.a(this.a, s);
    }
}
