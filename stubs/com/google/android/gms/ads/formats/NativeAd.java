// Stand-in for Google Mobile Ads' formats.NativeAd: base of the stand-in native ads and their images.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /**
     * A stand-in image: one solid colour, made on this device.
     */
    public static class Image {
        private final int color;

        Image(int color) {
            this.color = color;
        }

        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }
    }
}
