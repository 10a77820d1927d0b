/*
 * Wraps the first push record of a CustomPushLoader as a native ad that can be drawn into a
 * container or opened full screen. load stores the loader and its identifiers, and isAvailable
 * adds the rule that the loader must hold a first push. showIn inflates a layout, fills it from
 * that push, applies theme overrides, wires both click targets and records a show. show builds a
 * TelsaVioSplashPushBean and starts TelsaVioAdActivity. Show and click counts in AdPushManager
 * share one key built from getWeight() and the push's ad id.
 */
package com.telsavio.telsavio.platform.telsavio.bean;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.utils.GlideImageLoader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telsavio.telsavio.R;
import com.telsavio.telsavio.ads.BaseNativeAd;
import com.telsavio.telsavio.analytics.AdTelsavioEvents;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.platform.telsavio.CustomPushLoader;
import com.telsavio.telsavio.platform.telsavio.PushNavigator;
import com.telsavio.telsavio.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.runtime.ThemeResources;
import com.telsavio.telsavio.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.util.AdPushManager;

public class TelsaVioAd extends BaseNativeAd<CustomPushLoader> {

    @Override
    public void show(IAdShowListener adShowListener) {
        showFullscreen(adShowListener);
    }

    @Override
    public void load(CustomPushLoader ad, String adUnitId, String placementId, int weight) {
        // Fills the fields inherited from BaseNativeAd: the weight argument is stored in priority,
        // and loadTime is stamped with the current wall-clock time in milliseconds.
        this.ad = ad;
        this.adUnitId = adUnitId;
        placement = placementId;
        this.priority = weight;

        loadTime = System.currentTimeMillis();
    }

    @Override
    public boolean isAvailable() {
        if (!super.isAvailable()) {
            return false;
        }
        // Checked only after the base rules pass. Both show paths read getFirstPush(), so a loader
        // with no push is never reported available.
        if (ad.getFirstPush() == null) {
            return false;
        }
        return true;
    }

    @Override
    public void showIn(final ViewGroup targetContainer,
                       final IAdShowListener viewListener) {
        showNativeAd(targetContainer, viewListener);
    }

    private void showNativeAd(final ViewGroup targetContainer, final IAdShowListener viewListener) {
        // Returns before touching the container, so the caller's previous content stays in place
        // when there is no push.
        final TelsaVioPushBean bean = ad.getFirstPush();
        if (bean == null) {
            return;
        }
        LayoutInflater inflater
                = LayoutInflater.from(targetContainer.getContext());
        // Inflated with a null parent, so the container applies its layout params only when
        // addView runs below.
        View adView = inflater.inflate(R.layout.telsavio_content_native, null);
        try {
            bindNativeViews(adView, bean, viewListener);
        } catch (Exception e) {
            AdTelsavioEvents.logTelsavioFailed(placement, adUnitId, bean.getAdId());
            e.printStackTrace();
        }
        if (viewListener != null) {
            viewListener.onAdShown(placement, adUnitId);
        }
        AdTelsavioEvents.logTelsavioLoaded(placement, adUnitId, bean.getAdId());
        // Clears the container before adding, so it ends up holding only this ad's view.
        targetContainer.removeAllViews();
        targetContainer.addView(adView);

        /**
         * 信息流广告只打印展示，每次刷新就认为是用户看到了
         */
        String key = AdPushManager.getInstance().buildKey(getWeight(), bean.getAdId());
        // The key has the same shape as the one the click handlers build, so show and click counts
        // for one push land under one entry.
        AdPushManager.getInstance().recordShown(key);
    }

    private void bindNativeViews(View adView,
                                 final TelsaVioPushBean bean,
                                 final IAdShowListener viewListener) throws Exception{
        final TextView titleView = adView.findViewById(R.id.txt_content_ad_title);
        final TextView descView = adView.findViewById(R.id.txt_content_ad_desc);
        final ImageView contentImageView = adView.findViewById(R.id.img_content_ad_content);
        final ImageView iconImageView = adView.findViewById(R.id.img_content_ad_logo);
        final Button actionButton = adView.findViewById(R.id.btn_content_ad_action);



        applyStyleColors(adView, titleView, descView, actionButton);

        titleView.setText(bean.getPushName());
        descView.setText(bean.getPushDesc());
        actionButton.setText(bean.getBtnDesc());
        // The content image is made visible only from onResourceReady. Returning false in both
        // callbacks leaves Glide to put the result or error drawable on the view as usual. If the
        // load fails, the view keeps whatever visibility the layout gives it.
        GlideImageLoader.loadUrlWithListener(CommonApplication.getAppContext(), contentImageView,
                bean.getPushSmallImageUrl(), R.drawable.app_push_default, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean b) {
                contentImageView.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // The logo loads without a listener, so its visibility never changes here.
        GlideImageLoader.loadUrl(CommonApplication.getAppContext(), iconImageView, bean.getPushLogoUrl());

        // The whole card and the action button run the same steps: tell the listener, log the
        // click, raise the click count under the shared key, then hand the push to PushNavigator.
        // Only the click code passed to onAdClicked differs.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    // 1: the ad view itself was clicked
                    viewListener.onAdClicked(placement, adUnitId, 1);
                }
                AdTelsavioEvents.logTelsavioClicked(placement, adUnitId, bean.getAdId());

                // Built from the outer TelsaVioAd's weight at click time, matching the key that
                // recordShown used.
                String key =AdPushManager.getInstance().buildKey(TelsaVioAd.this.getWeight(), bean.getAdId());
                AdPushManager.getInstance().incrementClickCount(key);

                PushNavigator.dispatchPush(CommonApplication.getAppContext(), bean, "_native");
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewListener != null) {
                    // 2: the action button was clicked
                    viewListener.onAdClicked(placement, adUnitId, 2);
                }
                AdTelsavioEvents.logTelsavioClicked(placement, adUnitId, bean.getAdId());

                String key =AdPushManager.getInstance().buildKey(TelsaVioAd.this.getWeight(), bean.getAdId());
                AdPushManager.getInstance().incrementClickCount(key);

                PushNavigator.dispatchPush(CommonApplication.getAppContext(), bean, "_native");
            }
        });
    }

    /**
     * Each of the five overrides is applied only when ThemeResources returns something other than
     * NO_RES; otherwise the layout's own value stays. Color ids are resolved through the ad view's
     * context resources.
     */
    private void applyStyleColors(View adView, TextView titleView, TextView descView, Button actionButton) {
        if (ThemeResources.getAdBackground() != ThemeResources.NO_RES) {
            adView.setBackgroundResource(ThemeResources.getAdBackground());
        }
        if (ThemeResources.getButtonBackground() != ThemeResources.NO_RES) {
            actionButton.setBackgroundResource(ThemeResources.getButtonBackground());
        }
        if (ThemeResources.getButtonTextColor() != ThemeResources.NO_RES) {
            actionButton.setTextColor(adView.getContext().getResources().getColor(ThemeResources.getButtonTextColor()));
        }
        if (ThemeResources.getHeadlineTextColor() != ThemeResources.NO_RES) {
            titleView.setTextColor(adView.getContext().getResources().getColor(ThemeResources.getHeadlineTextColor()));
        }
        if (ThemeResources.getBodyTextColor() != ThemeResources.NO_RES) {
            descView.setTextColor(adView.getContext().getResources().getColor(ThemeResources.getBodyTextColor()));
        }
    }

    public TelsaVioPushBean getFirstPush() {
        return ad.getFirstPush();
    }

    public void showFullscreen(IAdShowListener adShowListener) {
        // The listener does not travel in the Intent; it is left with the AdPushManager singleton
        // instead.
        AdPushManager.getInstance().setAdShowListener(adShowListener);
        TelsaVioPushBean pushBean = getFirstPush();
        TelsaVioSplashPushBean bean = new TelsaVioSplashPushBean();
        // pushBean is dereferenced without a check, so this needs a non-null first push, which
        // isAvailable() confirms.
        pushBean.setPlatformType(getPlacement());
        bean.setTelsaVioPushBean(pushBean);
        bean.setPlatformType(getPlacement());
        bean.setPlatformId(getWeight());
        Intent intent = new Intent(CommonApplication.getAppContext(), TelsaVioAdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TelsaVioConstants.EXTRA_PUSH_BEAN, bean);
        // Needed because the activity is started from the application context, which is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        // A missing activity is swallowed: neither a listener callback nor a log entry follows.
        try {
            CommonApplication.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // ignore
        }
    }
}
