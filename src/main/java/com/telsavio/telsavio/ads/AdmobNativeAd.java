/*
 * Renders native ads in two ways. show publishes the ad and listener in static fields and starts
 * NativeAdActivity from the application context, and clear resets both fields. showIn picks the
 * install or content path from the ad's runtime type. That path inflates a layout, registers its
 * asset views and applies optional theme backgrounds and colors. It then fills texts and images
 * and swaps the result into the given container.
 */
package com.telsavio.telsavio.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.telsavio.telsavio.R;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.runtime.AppState;
import com.telsavio.telsavio.runtime.ThemeResources;
import com.telsavio.telsavio.ui.activity.NativeAdActivity;

import java.util.List;

public class AdmobNativeAd extends BaseNativeAd<NativeAd> {

    /**
     * Shared across all instances: each show overwrites both fields, and they keep the last values
     * until clear sets them to null.
     */
    public static NativeAd nativeAd;
    public static IAdShowListener listener;

    @Override
    public void show(IAdShowListener listener) {
        showAd(listener);
    }

    @Override
    public void showIn(ViewGroup viewGroup, IAdShowListener listener) {
        // Any other NativeAd subtype matches neither check, and the container is left as it was.
        if (ad instanceof NativeContentAd) {
            bindContentAd((NativeContentAd) ad, viewGroup, listener);
        } else if (ad instanceof NativeAppInstallAd) {
            bindInstallAd((NativeAppInstallAd) ad, viewGroup, listener);
        }
    }

    @Override
    public void load(NativeAd ad, String unitId, String placement, int priority) {
        // Nothing is requested from the SDK here; the given ad is stored, and loadTime marks when
        // this wrapper was filled.
        this.ad = ad;
        this.adUnitId = unitId;
        this.placement = placement;
        this.priority = priority;
        this.loadTime = System.currentTimeMillis();
    }

    private void showAd(final IAdShowListener listener) {
        if (ad == null)
            return;
        nativeAd = ad;
        // listener is static, so this assignment updates the shared field and not per-instance
        // state.
        this.listener = listener;
        NativeAdActivity.start(AppState.getAppContext());
    }

    /**
     * Drops the shared reference to the last shown ad and its listener.
     */
    public static void clear() {
        nativeAd = null;
        listener = null;
    }

    private void bindInstallAd(NativeAppInstallAd ad, ViewGroup viewGroup, IAdShowListener listener) {
        // Inflated without a parent, so the root's layout params only take effect once addView
        // attaches it.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.admob_native_install, null);

        // A fill failure is printed and swallowed; the partly filled view is still reported as
        // shown and added to the container.
        try {
            fillInstallAdView(ad, adView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The listener is used without a null check, so showIn needs a non-null listener.
        listener.onShown(placement, adUnitId);

        // Clearing first makes the ad replace whatever the container held instead of stacking next
        // to it.
        viewGroup.removeAllViews();
        viewGroup.addView(adView);
    }

    private void fillInstallAdView(NativeAppInstallAd ad, NativeAppInstallAdView adView) throws Exception {
        VideoController vc = ad.getVideoController();

        // The callback only defers to the default onVideoEnd, so the end of a video triggers
        // nothing here.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Asset views must be registered before styling and filling, because both read them back
        // through the adView getters. Unregistered getters return null, the calls below would
        // throw, and control would end in the catch of bindInstallAd.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        applyInstallAdStyle(adView);

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());

        // Both views are looked up, but the branch below registers only the one that stays visible
        // and hides the other.
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView imageView = adView.findViewById(R.id.appinstall_image);

        // Video ads use the media view, all others fall back to the first image.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = ad.getImages();

            // With an empty image list the image view stays registered but has no drawable.
            if (images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Missing price, store or rating use INVISIBLE rather than GONE, so each field keeps its
        // space and the layout does not shift.
        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.getStore());
        }

        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Associates the ad with the view only after every asset view is registered and filled.
        adView.setNativeAd(ad);
    }

    private void applyInstallAdStyle(NativeAppInstallAdView adView) {
        // NO_RES means the theme gives no value, so the layout's own background or color is kept;
        // the same rule guards every style below.
        if (ThemeResources.getAdBackground() != ThemeResources.NO_RES) {
            adView.setBackgroundResource(ThemeResources.getAdBackground());
        }
        if (ThemeResources.getButtonBackground() != ThemeResources.NO_RES) {
            adView.getCallToActionView().setBackgroundResource(ThemeResources.getButtonBackground());
        }

        // Mapping: buttonTextColor for button text, priceTextColor for price, headlineTextColor for
        // headline, bodyTextColor for body, storeTextColor for store.
        if (ThemeResources.getButtonTextColor() != ThemeResources.NO_RES) {
            ((TextView) adView.getCallToActionView()).setTextColor(adView.getContext().getResources().getColor(ThemeResources.getButtonTextColor()));
        }
        // Each color getter yields a color resource id, which Resources.getColor resolves before
        // it is applied.
        if (ThemeResources.getPriceTextColor() != ThemeResources.NO_RES) {
            ((TextView) adView.getPriceView()).setTextColor(adView.getContext().getResources().getColor(ThemeResources.getPriceTextColor()));
        }
        if (ThemeResources.getHeadlineTextColor() != ThemeResources.NO_RES) {
            ((TextView) adView.getHeadlineView()).setTextColor(adView.getContext().getResources().getColor(ThemeResources.getHeadlineTextColor()));
        }
        if (ThemeResources.getBodyTextColor() != ThemeResources.NO_RES) {
            ((TextView) adView.getBodyView()).setTextColor(adView.getContext().getResources().getColor(ThemeResources.getBodyTextColor()));
        }
        if (ThemeResources.getStoreTextColor() != ThemeResources.NO_RES) {
            ((TextView) adView.getStoreView()).setTextColor(adView.getContext().getResources().getColor(ThemeResources.getStoreTextColor()));
        }
    }

    private void bindContentAd(NativeContentAd ad, ViewGroup viewGroup, IAdShowListener listener) {
        // Content ads without images are not drawn: the container stays untouched and onShown is
        // not called.
        if (ad.getImages() == null || ad.getImages().size() == 0)
            return;
        NativeContentAdView adView = (NativeContentAdView) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.admob_native_content, null);

        // As in the install path, fill errors are printed and the view is still reported and
        // added.
        try {
            fillContentAdView(ad, adView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        listener.onShown(placement, adUnitId);

        viewGroup.removeAllViews();
        viewGroup.addView(adView);
    }

    private void fillContentAdView(NativeContentAd ad, NativeContentAdView adView) throws Exception {
        // Registered before applyContentAdStyle, which reads these views back through the getters.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        applyContentAdStyle(adView);

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());

        // bindContentAd already returned on a null or empty list, so on that path this check
        // always passes.
        List<NativeAd.Image> images = ad.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = ad.getLogo();

        // A missing logo uses GONE, unlike the install ad's INVISIBLE fields, so the logo takes no
        // space.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(ad);
    }

    private void applyContentAdStyle(NativeContentAdView adView) {
        // Same NO_RES rule as the install style; the button background applies to the
        // call-to-action view.
        if (ThemeResources.getAdBackground() != ThemeResources.NO_RES) {
            adView.setBackgroundResource(ThemeResources.getAdBackground());
        }
        if (ThemeResources.getButtonBackground() != ThemeResources.NO_RES) {
            adView.getCallToActionView().setBackgroundResource(ThemeResources.getButtonBackground());
        }

        if (ThemeResources.getButtonTextColor() != ThemeResources.NO_RES) {
            ((TextView) adView.getCallToActionView()).setTextColor(adView.getContext().getResources().getColor(ThemeResources.getButtonTextColor()));
        }
        // Here advertiserTextColor styles the advertiser text; priceTextColor and storeTextColor are
        // not used for content ads.
        if (ThemeResources.getAdvertiserTextColor() != ThemeResources.NO_RES) {
            ((TextView) adView.getAdvertiserView()).setTextColor(adView.getContext().getResources().getColor(ThemeResources.getAdvertiserTextColor()));
        }
        if (ThemeResources.getHeadlineTextColor() != ThemeResources.NO_RES) {
            ((TextView) adView.getHeadlineView()).setTextColor(adView.getContext().getResources().getColor(ThemeResources.getHeadlineTextColor()));
        }
        if (ThemeResources.getBodyTextColor() != ThemeResources.NO_RES) {
            ((TextView) adView.getBodyView()).setTextColor(adView.getContext().getResources().getColor(ThemeResources.getBodyTextColor()));
        }
    }
}
