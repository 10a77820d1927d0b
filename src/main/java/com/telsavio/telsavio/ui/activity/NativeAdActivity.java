/*
 * Shows the native ad held in AdmobNativeAd.nativeAd full screen; the ad must be loaded before
 * start() is called. onCreate colours the status bar, sets the container layout and calls
 * showNativeAd. showNativeAd picks a content or app-install view by the ad's runtime type and
 * inflates a UiResources layout or the bundled default. It fills that view through bindContentAd
 * or bindInstallAd, each styled by its apply*Style, and reports onAdShown. An unknown ad type, any
 * binding failure, the close icon or Back all end in dismissAd, which reports onAdClosed, clears
 * the shared AdmobNativeAd state and finishes.
 */
package com.telsavio.telsavio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cloud.zentetro.common.init.ColorConfig;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.telsavio.telsavio.R;
import com.telsavio.telsavio.ads.AdmobNativeAd;
import com.telsavio.telsavio.runtime.UiResources;

import java.util.List;

public class NativeAdActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * NEW_TASK lets a caller without an activity, such as an application context, start this
     * screen; the ad is not put in the intent but read later from AdmobNativeAd.nativeAd.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NativeAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(ColorConfig.getBackgroundRes()));
        }
        setContentView(R.layout.native_ad_full_screen_layout);
        // Must follow setContentView, because showNativeAd looks up frame_full_view_container in
        // that layout.
        showNativeAd();
    }

    private void showNativeAd() {
        // 获取广告位
        // 默认使用全屏模式
        ViewGroup frameLayout;
        frameLayout = findViewById(R.id.frame_full_view_container);
        NativeAd nativeAd = AdmobNativeAd.nativeAd;
        // The instanceof checks also reject null, so a missing ad falls through to the final else
        // and the screen closes at once.
        if (nativeAd != null && nativeAd instanceof NativeContentAd) {
            // 加载 Content 类型广告
            try {
                NativeContentAdView contentAdView;
                // A UiResources layout wins over the bundled one; its root must be a
                // NativeContentAdView, or the cast throws and the catch below dismisses the ad.
                if (UiResources.getContentAdLayout() != UiResources.NO_RES) {
                    contentAdView = (NativeContentAdView) getLayoutInflater().inflate(UiResources.getContentAdLayout(), null);
                } else {
                    contentAdView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_admob_content_full_view, null);
                }
                bindContentAd(contentAdView, AdmobNativeAd.nativeAd);
                frameLayout.removeAllViews();
                frameLayout.addView(contentAdView);
            } catch (Exception e) {
                dismissAd();
                return;
            }
        } else if (nativeAd != null && nativeAd instanceof NativeAppInstallAd) {
            // 加载 Install 类型广告
            try {
                NativeAppInstallAdView installAdView;
                // Same choice as for content ads; here both the UiResources layout and the default
                // must have a NativeAppInstallAdView root.
                if (UiResources.getInstallAdLayout() != UiResources.NO_RES) {
                    installAdView = (NativeAppInstallAdView) getLayoutInflater().inflate(UiResources.getInstallAdLayout(), null);
                } else {
                    installAdView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.native_admob_install_full_view, null);
                }
                bindInstallAd(installAdView, AdmobNativeAd.nativeAd);
                frameLayout.removeAllViews();
                frameLayout.addView(installAdView);
            } catch (Exception e) {
                dismissAd();
                return;
            }
        } else {
            dismissAd();
            return;
        }

        // Reached only after a view was added, since every failure path returned above, so a
        // failed display reports onAdClosed and never onAdShown.
        if (AdmobNativeAd.listener != null) {
            // 通知广告已展示
            AdmobNativeAd.listener.onAdShown("admob_native", "");
        }
    }

    /**
     * 广告完成后的关闭
     */
    private void dismissAd() {
        // The listener is told before AdmobNativeAd.clear() runs, since clearing drops the
        // listener and the callback would otherwise be lost.
        if (AdmobNativeAd.listener != null) {
            AdmobNativeAd.listener.onAdClosed("");
        }
        // Drops the shown ad and its listener.
        AdmobNativeAd.clear();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through dismissAd rather than a plain finish, so the listener hears onAdClosed
        // and the shared ad is released.
        dismissAd();
    }

    /**
     * 填充 Content 类型广告
     */
    private void bindContentAd(NativeContentAdView adView, NativeAd nativeAd) {
        // A null view or an ad of the other type leaves the view unbound and returns quietly.
        if (adView == null || nativeAd == null || !(nativeAd instanceof NativeContentAd)) return;
        NativeContentAd ad = (NativeContentAd) nativeAd;
        // Asset views are registered first because every step below reads them back through the
        // getters, so each of these ids must exist in the inflated layout.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // 设置背景样式
        applyContentStyle(adView);

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        // An empty body collapses its view with GONE so the layout closes the gap.
        if (!TextUtils.isEmpty(ad.getBody()))
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        else
            adView.getBodyView().setVisibility(View.GONE);
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
        List<NativeAd.Image> images = ad.getImages();
        // Only the first image is shown; with no images the image view keeps whatever the layout
        // gave it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logoImage = ad.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // The close icon is the only view wired to this activity's onClick here; its id sends it
        // to dismissAd.
        adView.findViewById(R.id.iv_admob_native_close).setOnClickListener(this);
        // Called last, after every asset view is registered and filled, to attach the ad to this
        // view.
        adView.setNativeAd(ad);
    }

    /**
     * 填充 Install 类型广告
     */
    private void bindInstallAd(NativeAppInstallAdView adView, NativeAd nativeAd) {
        if (adView == null || nativeAd == null || !(nativeAd instanceof NativeAppInstallAd))
            return;

        NativeAppInstallAd ad = (NativeAppInstallAd) nativeAd;
        // The video controller is read up front because hasVideoContent later decides between the
        // media view and the still image.
        VideoController vc = ad.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        // 设置背景样式
        applyInstallStyle(adView);

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        if (!TextUtils.isEmpty(ad.getBody()))
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        else
            adView.getBodyView().setVisibility(View.GONE);
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());

        // 此处增加视频广告功能
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
        // With video, the MediaView is registered and the image hidden; without it, the image view
        // is registered and filled from the first image, if any, and the MediaView is hidden, so
        // only one of the two is given to the ad view.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = ad.getImages();
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        // An empty price uses GONE and frees its space, while a null store or star rating below
        // uses INVISIBLE and keeps its space in the layout.
        if (TextUtils.isEmpty(ad.getPrice())) {
            adView.getPriceView().setVisibility(View.GONE);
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
        adView.findViewById(R.id.iv_admob_native_close).setOnClickListener(this);
        adView.setNativeAd(ad);
    }

    /**
     * 设置Admob广告样式
     */
    private void applyInstallStyle(NativeAppInstallAdView adView) {
        // Each style value is applied only when UiResources returns something other than NO_RES,
        // so unset values keep the layout's own look; colours are resolved through the ad view's
        // context.
        if (UiResources.getAdBackground() != UiResources.NO_RES) {
            adView.setBackgroundResource(UiResources.getAdBackground());
        }
        if (UiResources.getButtonBackground() != UiResources.NO_RES) {
            adView.getCallToActionView().setBackgroundResource(UiResources.getButtonBackground());
        }
        if (UiResources.getButtonTextColor() != UiResources.NO_RES) {
            // 按钮文字
            ((TextView) adView.getCallToActionView()).setTextColor(adView.getContext().getResources().getColor(UiResources.getButtonTextColor()));
        }
        // Styling runs before the text is bound, so the price colour is set even when
        // bindInstallAd later hides the price view.
        if (UiResources.getPriceTextColor() != UiResources.NO_RES) {
            // 二级文字
            ((TextView) adView.getPriceView()).setTextColor(adView.getContext().getResources().getColor(UiResources.getPriceTextColor()));
        }
        if (UiResources.getHeadlineTextColor() != UiResources.NO_RES) {
            // 主标题
            ((TextView) adView.getHeadlineView()).setTextColor(adView.getContext().getResources().getColor(UiResources.getHeadlineTextColor()));
        }
        if (UiResources.getBodyTextColor() != UiResources.NO_RES) {
            // 正文文字颜色
            ((TextView) adView.getBodyView()).setTextColor(adView.getContext().getResources().getColor(UiResources.getBodyTextColor()));
        }
        if (UiResources.getStoreTextColor() != UiResources.NO_RES) {
            ((TextView) adView.getStoreView()).setTextColor(adView.getContext().getResources().getColor(UiResources.getStoreTextColor()));
        }
        // rl_full_content must exist in the layout whenever a content background is set. Otherwise
        // the call throws, and showNativeAd turns that into dismissAd.
        if (UiResources.getContentBackground() != UiResources.NO_RES) {
            adView.findViewById(R.id.rl_full_content).setBackgroundResource(UiResources.getContentBackground());
        }
    }

    /**
     * 设置Admob广告样式
     */
    private void applyContentStyle(NativeContentAdView adView) {
        // Same rules as applyInstallStyle, but advertiserTextColor goes to the advertiser line.
        // Price and store views are not touched here.
        if (UiResources.getAdBackground() != UiResources.NO_RES) {
            adView.setBackgroundResource(UiResources.getAdBackground());
        }
        if (UiResources.getButtonBackground() != UiResources.NO_RES) {
            adView.getCallToActionView().setBackgroundResource(UiResources.getButtonBackground());
        }
        if (UiResources.getButtonTextColor() != UiResources.NO_RES) {
            // 按钮文字
            ((TextView) adView.getCallToActionView()).setTextColor(adView.getContext().getResources().getColor(UiResources.getButtonTextColor()));
        }
        // Only content ads have an advertiser line, so only this method reads
        // getAdvertiserTextColor.
        if (UiResources.getAdvertiserTextColor() != UiResources.NO_RES) {
            // 广告主文字
            ((TextView) adView.getAdvertiserView()).setTextColor(adView.getContext().getResources().getColor(UiResources.getAdvertiserTextColor()));
        }
        if (UiResources.getHeadlineTextColor() != UiResources.NO_RES) {
            // 主标题
            ((TextView) adView.getHeadlineView()).setTextColor(adView.getContext().getResources().getColor(UiResources.getHeadlineTextColor()));
        }
        if (UiResources.getBodyTextColor() != UiResources.NO_RES) {
            // 正文文字颜色
            ((TextView) adView.getBodyView()).setTextColor(adView.getContext().getResources().getColor(UiResources.getBodyTextColor()));
        }
        if (UiResources.getContentBackground() != UiResources.NO_RES) {
            adView.findViewById(R.id.rl_full_content).setBackgroundResource(UiResources.getContentBackground());
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon dismisses the screen; any other view using this listener counts as an ad
        // click, reported with source 0, and the screen stays open.
        if (v.getId() == R.id.iv_admob_native_close) {
            dismissAd();
        } else {
            if (AdmobNativeAd.listener != null) {
                AdmobNativeAd.listener.onAdClicked("admob_native", "", 0);
            }
        }
    }
}
