/*
 * Supplies one width and height for every item the preloader asks about, taken from the first
 * measurement of a view. A SizeViewTarget is created to ask for the view's size. When the size
 * callback arrives, the pair is stored and the target is dropped. Until then, getPreloadSize
 * returns null for every item, and with the no-argument constructor nothing is measured until
 * setView is called.
 */
package com.bumptech.glide.util;

import android.view.View;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Arrays;

/**
 * Remembers one measured view size and hands it out for every preloaded item.
 */
public class ViewPreloadSizeProvider<T> implements ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {
    private int[] size;
    private SizeViewTarget viewTarget;

    public ViewPreloadSizeProvider() {
    }

    public ViewPreloadSizeProvider(View view) {
        this.viewTarget = new SizeViewTarget(view, this);
    }

    @Override
    public int[] getPreloadSize(T item, int position, int index) {
        // Null until a size arrives; a copy is returned so callers cannot alter the stored size.
        return this.size == null ? null : Arrays.copyOf(this.size, this.size.length);
    }

    @Override
    public void onSizeReady(int width, int height) {
        this.size = new int[]{width, height};
        // Dropping the pending measurer lets setView(View) skip further measuring once a size is known.
        this.viewTarget = null;
    }

    // Measures the given view unless a size is already known or pending.
    public void setView(View view) {
        if (this.size == null && this.viewTarget == null) {
            this.viewTarget = new SizeViewTarget(view, this);
        }
    }

    /**
     * Used only to obtain the view's size through Glide's target sizing; it never displays
     * anything.
     */
    private static final class SizeViewTarget extends ViewTarget<View, Object> {
        public SizeViewTarget(View view, SizeReadyCallback callback) {
            super(view);
            // Requesting the size in the constructor starts measuring right away; the callback may
            // come later, once the view has been laid out.
            getSize(callback);
        }

        /**
         * Left empty because nothing is ever loaded into this target.
         */
        @Override
        public void onResourceReady(Object resource, Transition<? super Object> transition) {
        }
    }
}
