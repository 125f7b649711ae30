package com.bumptech.glide.load.resource.e;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Transcoder that wraps a Bitmap resource into a BitmapDrawable resource, using the Resources
 * given at construction.
 */
public class b_2 implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources a;

    public b_2(Resources resources) {
        this.a = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> s) {
        // The Bitmap is wrapped lazily with the stored Resources; with no pool at hand a released
        // bitmap is recycled rather than pooled.
        return LazyBitmapDrawableResource.obtain(this.a, new BitmapPoolAdapter(), s.get());
    }
}
