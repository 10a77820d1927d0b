package com.bumptech.glide.g;

import android.view.View;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Arrays;

/**
 * Remembers one measured view size and hands it out for every preloaded item.
 */
public class l<T> implements ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {
    private int[] a;
    private a b;

    public l() {
    }

    public l(View view) {
        this.b = new a(view, this);
    }

    @Override
    public int[] getPreloadSize(T item, int position, int index) {
        // Null until a size arrives; a copy is returned so callers cannot alter the stored size.
        return this.a == null ? null : Arrays.copyOf(this.a, this.a.length);
    }

    @Override
    public void onSizeReady(int width, int height) {
        this.a = new int[]{width, height};
        // Dropping the pending measurer lets a(View) skip further measuring once a size is known.
        this.b = null;
    }

    // Measures the given view unless a size is already known or pending.
    public void a(View view) {
        if (this.a == null && this.b == null) {
            this.b = new a(view, this);
        }
    }

    private static final class a extends ViewTarget<View, Object> {
        public a(View view, SizeReadyCallback callback) {
            super(view);
            getSize(callback);
        }

        @Override
        public void onResourceReady(Object resource, Transition<? super Object> transition) {
        }
    }
}
