/*
 * Shows a push ad as a full-screen interstitial. onCreate chooses the layout and then runs
 * readIntent, initViews and bindPushContent in that order, because the later steps read the
 * pushBean that readIntent loads. readIntent takes the TelsaVioSplashPushBean extra, records the
 * show in AdPushManager and tells its listener; initViews wires clicks and starts the button
 * shine; bindPushContent fills the texts and loads images with Glide. Image or button clicks count
 * a click, report it, open the ad through PushNavigator and finish. onDestroy stops the shine,
 * reports the close and logs how long the ad was visible.
 */
package com.telsavio.telsavio.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telsavio.telsavio.R;
import com.telsavio.telsavio.analytics.AdTelsavioEvents;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.platform.telsavio.PushNavigator;
import com.telsavio.telsavio.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.runtime.UiResources;
import com.telsavio.telsavio.util.AdPushManager;
import cloud.zentetro.base.util.UiHandler;
import cloud.zentetro.common.utils.GlideImageLoader;

/**
 * Full-screen interstitial for a push ad passed in the launching intent as a serialized
 * TelsaVioSplashPushBean.
 */
public class TelsaVioAdActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mainImageView;
    private ImageView logoImageView;
    private TextView titleView;
    private TextView subtitleView;
    private Button actionButton;
    private ImageView placeholderImageView;
    private TelsaVioSplashPushBean pushBean;
    /**
     * Set in onCreate after binding; onDestroy subtracts it to log how long the ad stayed on
     * screen.
     */
    private long startTime;
    private IAdShowListener adShowListener;
    /**
     * Kept so onDestroy can remove the delayed start if the screen closes within the first second.
     */
    private Runnable shineStarter;
    /**
     * Stays null until shineStarter has run, hence the null check in onDestroy.
     */
    private ValueAnimator shineAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A push layout from UiResources replaces the bundled one and must contain every id looked
        // up in initViews.
        if (UiResources.getPushAdLayout() != UiResources.NO_RES) {
            setContentView(UiResources.getPushAdLayout());
        } else {
            setContentView(R.layout.telsavio_ad_activity);
        }
        // finish() only schedules the close, so the steps below still run; they depend on pushBean
        // being null after a failed read.
        readIntent();
        initViews();
        bindPushContent();
        startTime = System.currentTimeMillis();
        if (pushBean == null) return;
        // Skipped when the intent held no usable bean, so only real shows are logged as loaded.
        AdTelsavioEvents.logTelsavioLoaded(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(), pushBean.getTelsaVioPushBean().getAdId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shine holds this screen's views, so it stops with the screen.
        UiHandler.getHandler().removeCallbacks(shineStarter);
        if (shineAnimator != null) {
            shineAnimator.cancel();
        }
        if (adShowListener != null) {
            adShowListener.onAdClosed(pushBean.getPlatformType());
        }
        if (pushBean == null) return;
        // Duration is in whole seconds by integer division; for example, 4500 ms on screen logs 4.
        AdTelsavioEvents.logTelsavioShown(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(),
                pushBean.getTelsaVioPushBean().getAdId(), (System.currentTimeMillis() - startTime) / 1000);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Image and button clicks do the same work and differ only in the source code sent to the
        // listener (1 or 2) and the tag passed to PushNavigator.
        if (i == R.id.app_push_main_img) {
            try {
                if (adShowListener != null) {
                    adShowListener.onAdClicked(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(), 1);
                }
                // Uses the same platformId/adId key that readIntent passes to recordShown, so
                // shows and clicks are counted against one entry.
                AdPushManager.getInstance().incrementClickCount(AdPushManager.getInstance().buildKey(pushBean.getPlatformId(), pushBean.getTelsaVioPushBean().getAdId()));
                PushNavigator.openAd(this, pushBean.getTelsaVioPushBean(), "_interstitial_img");
                AdTelsavioEvents.logTelsavioClicked(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(),
                        pushBean.getTelsaVioPushBean().getAdId());
            } catch (Exception e) {
                // do nothing;
            }
            // Outside the try, so the screen closes even when reporting or opening the ad throws.
            finish();
        } else if (i == R.id.app_push_action_btn) {
            try {
                if (adShowListener != null) {
                    adShowListener.onAdClicked(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(), 2);
                }
                AdPushManager.getInstance().incrementClickCount(AdPushManager.getInstance().buildKey(pushBean.getPlatformId(), pushBean.getTelsaVioPushBean().getAdId()));
                PushNavigator.openAd(this, pushBean.getTelsaVioPushBean(), "_interstitial_btn");
                AdTelsavioEvents.logTelsavioClicked(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(),
                        pushBean.getTelsaVioPushBean().getAdId());
            } catch (Exception e) {
                // do nothing;
            }
            finish();
        } else if (i == R.id.app_push_close_btn) {
            finish();
        }
    }

    private void readIntent() {
        if (getIntent() == null) {
            finish();
            return;
        }
        pushBean = (TelsaVioSplashPushBean) getIntent().getSerializableExtra(TelsaVioConstants.EXTRA_PUSH_BEAN);
        // The show is recorded as soon as the bean is read, before any image has loaded.
        if (pushBean != null && pushBean.getTelsaVioPushBean() != null)
            AdPushManager.getInstance().recordShown(AdPushManager.getInstance().buildKey(pushBean.getPlatformId(), pushBean.getTelsaVioPushBean().getAdId()));
        else {
            // Dropped, so the later pushBean checks also skip a bean without its push.
            pushBean = null;
            finish();
            return;
        }
        adShowListener = AdPushManager.getInstance().getAdShowListener();
        if (adShowListener != null) {
            adShowListener.onAdShown(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId());
        }
    }

    private void initViews() {
        placeholderImageView = findViewById(R.id.app_push_placeholder_img);
        mainImageView = findViewById(R.id.app_push_main_img);
        logoImageView = findViewById(R.id.app_push_logo);
        titleView = findViewById(R.id.app_push_title);
        subtitleView = findViewById(R.id.app_push_subtitle);
        View horizontalLineView = findViewById(R.id.encourage_light);
        actionButton = findViewById(R.id.app_push_action_btn);
        // Closes the screen when the push has no image URL; the setup below still runs until the
        // close takes effect.
        if (pushBean != null && !TextUtils.isEmpty(pushBean.getTelsaVioPushBean().getPushImageUrl())) {
        } else finish();
        mainImageView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        findViewById(R.id.app_push_close_btn).setOnClickListener(this);
        // 启动按钮上的光效移动动画
        startShineAnimation(horizontalLineView, actionButton);

        applyButtonBackground();
    }

    private void applyButtonBackground() {
        if (UiResources.getPushButtonBackground() != UiResources.NO_RES) {
            actionButton.setBackgroundResource(UiResources.getPushButtonBackground());
        }
    }

    private void bindPushContent() {
        if (pushBean != null && pushBean.getTelsaVioPushBean() != null) {
        } else {
            finish();
            return;
        }
        // The main image is swapped in for placeholderImageView only on a successful load, so a
        // failed load keeps the placeholder; returning false lets Glide still put the image into
        // its target.
        GlideImageLoader.loadUrlWithListener(this, mainImageView, pushBean.getTelsaVioPushBean().getPushImageUrl(),
                R.mipmap.app_push_default, new RequestListener() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        placeholderImageView.setVisibility(View.GONE);
                        mainImageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
        GlideImageLoader.loadUrlWithListener(this, logoImageView, pushBean.getTelsaVioPushBean().getPushLogoUrl(),
                R.mipmap.app_push_default, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
        titleView.setText(pushBean.getTelsaVioPushBean().getPushName());
        subtitleView.setText(pushBean.getTelsaVioPushBean().getPushDesc());
        actionButton.setText(pushBean.getTelsaVioPushBean().getBtnDesc());
    }

    /**
     * 启动光效横向移动动画
     *
     * @param lightView  渐变动画View
     * @param buttonView 按钮本身
     */
    private void startShineAnimation(final View lightView, final View buttonView) {
        // The one-second delay gives layout time to measure both views, whose widths set the
        // length of the sweep.
        UiHandler.getHandler().postDelayed(shineStarter = new Runnable() {
            @Override
            public void run() {
                int w = lightView.getMeasuredWidth();
                int btnWidth = buttonView.getMeasuredWidth();

                // Moves the light from -w/2 to btnWidth - w/2, using integer division; for
                // example, a 40 px light over a 200 px button goes from -20 to 180, so its
                // midpoint runs from x 0 to x 200.
                ValueAnimator va = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("translationX", -w / 2, btnWidth - w / 2)
                );
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        float transX = (float) animation.getAnimatedValue("translationX");

                        lightView.setX(transX);
                    }
                });
                va.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The light is made visible when the first sweep starts.
                        lightView.setVisibility(View.VISIBLE);
                    }
                });
                va.setInterpolator(new AccelerateDecelerateInterpolator());
                va.setDuration(2000);
                va.setRepeatMode(ValueAnimator.RESTART);
                // Restarts from the left every 2000 ms until onDestroy cancels it.
                va.setRepeatCount(ValueAnimator.INFINITE);
                va.setTarget(lightView);
                va.start();
                shineAnimator = va;
            }
        }, 1000);
    }
}
