// Stand-in for Google Mobile Ads' DoubleClick PublisherAdRequest: an empty request; the stand-in ads are made on this device.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
