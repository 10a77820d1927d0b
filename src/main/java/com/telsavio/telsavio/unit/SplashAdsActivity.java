/*
 * Shows a pushed ad full-screen with a count-down, taking the ad bean from the launching intent.
 * onCreate binds and styles the views, then loadPushBean passes the bean through a view model,
 * whose observer fills the views and starts a one-second timer. Each tick is routed to the main
 * thread and lowers a LiveData count, whose observer updates the label, enables skipping and
 * finally closes the screen. The action button dispatches the push and closes; the skip button
 * closes. Shown, click and duration data go to analytics and AdPushManager along the way.
 */
package com.telsavio.telsavio.unit;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import cloud.zentetro.common.utils.GlideImageLoader;

import com.telsavio.telsavio.R;
import com.telsavio.telsavio.analytics.AdSplashEvents;
import com.telsavio.telsavio.analytics.AdTelsavioEvents;
import com.telsavio.telsavio.cache.BannerAdCache;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.platform.telsavio.PushNavigator;
import com.telsavio.telsavio.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.runtime.ViewResources;
import com.telsavio.telsavio.unit.mvvm.CountDownVM;
import com.telsavio.telsavio.unit.mvvm.SplashTelsaVioPushBeanVM;
import com.telsavio.telsavio.unit.screenlock.ScreenLockVM;
import com.telsavio.telsavio.util.AdPushManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * splash ads ui activity
 */
public class SplashAdsActivity extends AppCompatActivity implements LifecycleOwner {

    private ImageView logoImage;
    private TextView appNameText;
    private ImageView mainAdImage;
    private TextView actionTitleText;
    private TextView actionDescText;
    private MaterialRippleLayout actionButton;
    private TextView countDownText;
    private MaterialRippleLayout skipButton;
    private RelativeLayout bottomLayout;
    private TelsaVioSplashPushBean pushBean;

    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;

    private IAdShowListener adShowListener;
    /**
     * Wall-clock time when the bean was accepted; onDestroy and the skip handler both subtract it
     * to get seconds on screen.
     */
    private long startTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_ads);
        //bind views
        bindViews();
        //Load pushBean
        loadPushBean();

        // After loadPushBean finishes early, the bean is null or lacks its inner push bean, so
        // nothing is logged.
        if(pushBean!=null && pushBean.getTelsaVioPushBean()!=null) {
            AdTelsavioEvents.logTelsavioLoaded(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(), pushBean.getTelsaVioPushBean().getAdId());
        }
    }

    private void loadPushBean() {
        if(getIntent()==null) {
            finish();
            return;
        }

        SplashTelsaVioPushBeanVM pushBeanVM = ViewModelProviders.of(this).get(SplashTelsaVioPushBeanVM.class);

        //create the live data
        pushBeanVM.setBean(new MutableLiveData<TelsaVioSplashPushBean>());

        //observe changes
        pushBeanVM.getBean().observe(this, new Observer<TelsaVioSplashPushBean>() {
            @Override
            public void onChanged(@Nullable TelsaVioSplashPushBean pushBean) {
                handleBean(pushBean);
            }
            public void handleBean(@Nullable TelsaVioSplashPushBean pushBean) {
                showPushAd(pushBean);
            }
        });

        pushBean = (TelsaVioSplashPushBean) getIntent().getSerializableExtra(TelsaVioConstants.EXTRA_SPLASH_PUSH_BEAN);
        
        // Without a usable bean there is nothing to show, so the screen closes before any
        // listener, timer or record is touched.
        if(pushBean==null || pushBean.getTelsaVioPushBean()==null) {
            //Exit when not receiving the pushBean from getIntent
            finish();
            return;
        }

        pushBeanVM.updateBean(pushBean);

        // Any listener left waiting in the cache is told the ad is shown here, with an empty ad
        // id, and is kept so the action button can report a click.
        adShowListener = BannerAdCache.getInstance().getPendingListener();
        if(adShowListener!=null) {
            adShowListener.onAdShown(pushBean.getPlatformType(), "");
        }

        startTime = System.currentTimeMillis();

        //remember that this ad is shown
        AdPushManager.getInstance().recordShown(AdPushManager.getInstance().buildKey(pushBean.getPlatformId(), pushBean.getTelsaVioPushBean().getAdId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(pushBean!=null && pushBean.getTelsaVioPushBean()!=null) {
            // Integer division truncates, so 4,500 ms on screen is logged as 4 seconds.
            AdTelsavioEvents.logTelsavioShown(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(), pushBean.getTelsaVioPushBean().getAdId(), (System.currentTimeMillis() - startTime) / 1000);
        }

        // Cancelling here keeps timer ticks from reaching a handler after the activity is gone.
        stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the ad from being dismissed by back; only skip, the action
        // button or the count-down can close it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * bind views
     */
    private void bindViews() {
        logoImage = findViewById(R.id.img_launcher);
        appNameText = findViewById(R.id.txt_app_name);
        mainAdImage = findViewById(R.id.splash_ads_main_ads_img);
        actionTitleText = findViewById(R.id.splash_ads_action_str);
        actionDescText = findViewById(R.id.splash_ads_action_description);
        actionButton = findViewById(R.id.splash_ads_action_button);
        countDownText = findViewById(R.id.splash_ads_count_down_str);
        skipButton = findViewById(R.id.spalsh_ads_skip_btn);
        bottomLayout = findViewById(R.id.rl_splash_bottom);

        // Runs after every findViewById above, since it styles those views.
        applyConfigResources();

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdSplashEvents.logSplashSkipped(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(), 0);
                AdTelsavioEvents.logTelsavioSkipped(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(), pushBean.getTelsaVioPushBean().getAdId(), (System.currentTimeMillis() - startTime) / 1000);

                finish();
            }
        });

        // Stays disabled until updateCountDown sees the count-down reach the skip point.
        skipButton.setEnabled(false);
    }

    private void applyConfigResources() {
        // Each resource is applied only when it differs from NO_RES. A missing logo or title hides
        // its view, while missing colours and backgrounds keep the layout's defaults.
        if(ViewResources.getLogoRes() != ViewResources.NO_RES)
            logoImage.setImageResource(ViewResources.getLogoRes());
        else
            logoImage.setVisibility(View.GONE);

        if(ViewResources.getTitleRes() != ViewResources.NO_RES)
            appNameText.setText(ViewResources.getTitleRes());
        else
            appNameText.setVisibility(View.GONE);

        if(ViewResources.getTitleColor() != ViewResources.NO_RES)
            appNameText.setTextColor(getResources().getColor(ViewResources.getTitleColor()));

        if(ViewResources.getSkipBgRes() != ViewResources.NO_RES)
            skipButton.setBackgroundResource(ViewResources.getSkipBgRes());

        if(ViewResources.getCountDownColor() != ViewResources.NO_RES)
            countDownText.setTextColor(getResources().getColor(ViewResources.getCountDownColor()));

        if(ViewResources.getBottomBgRes() != ViewResources.NO_RES)
            bottomLayout.setBackgroundResource(ViewResources.getBottomBgRes());
    }

    /**
     * start count down timer
     */
    private void startCountDown(TelsaVioSplashPushBean bean) {
        //create view model
        final CountDownVM vm = ViewModelProviders.of(this).get(CountDownVM.class);

        //set initial count down
        vm.setCountDown(bean.getCountDownTime());

        //observe changes
        vm.getCountDown().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer countDown) {
                handleCountDown(countDown);
            }
            public void handleCountDown(@Nullable Integer countDown) {
                updateCountDown(countDown, bean.getSkipTime());
            }
        });

        //launch count down timer
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // The handler is assigned before the timer starts. stopTimer clears it, so a tick
                // that runs after the stop is dropped.
                if(handler!=null) {
                    handler.sendMessage(message);
                }
            }
        };

        // Ticks every 1000 ms on the timer's own thread, starting now. Views and setValue need the
        // main thread, so each tick goes through the handler.
        // new Handler() binds to the looper of the calling thread, here the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1) {
                    Integer countDown = vm.getCountDown().getValue();
                    // The LiveData value is unboxed, lowered by one and set back, and setValue
                    // runs the observer and updateCountDown synchronously on this thread.
                    countDown -= 1;
                    vm.getCountDown().setValue(countDown);
                }
            }
        };
        // Started once the handler exists, so the first tick, due at once, is not lost.
        timer.schedule(timerTask, 0, 1000);
    }

    private void observeScreenLock() {
        final ScreenLockVM screenLockVM = ViewModelProviders.of(this).get(ScreenLockVM.class);
        screenLockVM.getLockState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean lockState) {
                handleLockState(lockState);
            }
            public void handleLockState(@Nullable Boolean lockState) {
            }
        });
    }

    /**
     * Fills the views from the bean and wires the action button, then starts the count-down; a
     * null bean or inner bean leaves the screen untouched.
     */
    private void showPushAd(final TelsaVioSplashPushBean bean) {
        if(bean==null || bean.getTelsaVioPushBean()==null) {
            return;
        }

        String mainImageUrl = bean.getTelsaVioPushBean().getPushImageUrl();
        GlideImageLoader.loadUrl(this, mainAdImage, mainImageUrl);

        String title = bean.getTelsaVioPushBean().getPushDesc();
        actionTitleText.setText(title);

        String desc = bean.getTelsaVioPushBean().getBtnDesc();
        actionDescText.setText(desc);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pending listener is told of the click with ad type 2 before the click is
                // counted and the push is dispatched.
                if(adShowListener!=null) {
                    adShowListener.onAdClicked(bean.getPlatformType(), bean.getTelsaVioPushBean().getAdId(), 2);
                }

                //remember that this ad is clicked
                AdPushManager.getInstance().incrementClickCount(AdPushManager.getInstance().buildKey(bean.getPlatformId(), bean.getTelsaVioPushBean().getAdId()));

                AdTelsavioEvents.logTelsavioClicked(pushBean.getPlatformType(), pushBean.getTelsaVioPushBean().getAdId(), pushBean.getTelsaVioPushBean().getAdId());

                //dispatch the push
                PushNavigator.dispatchPush(SplashAdsActivity.this, bean.getTelsaVioPushBean(), "_splash");
                finish();
            }
        });

        int countDown = bean.getCountDownTime();
        // Sets the first label before any tick, so the start value shows at once.
        countDownText.setText(countDown + "s");

        //start count down timer
        startCountDown(bean);
    }

    /**
     * Runs for every count value, including ones below zero. remainTime adds the skip time, so the
     * screen stays open for skipTime seconds after the count reaches zero. Example with a
     * count-down of 5 and a skip time of 3: at count 0, remainTime is 3 and skipping is enabled;
     * at count −3, remainTime is 0 and the screen closes.
     */
    private void updateCountDown(Integer countDown, @Nullable Integer skipTime) {
        int remainTime = countDown + skipTime;
        countDownText.setText(countDown + "s");

        if(remainTime<=0) {
            //on finished
            finish();
            // Passing 0 for both animations closes the screen with no transition.
            overridePendingTransition(0, 0);
        }

        // Once the count reaches zero or less, this overrides the "Ns" label set above with a
        // fixed string.
        if(remainTime<=skipTime) {
            String str = getResources().getString(R.string.splash_ads_count_down_str);
            countDownText.setText(str);
            skipButton.setEnabled(true);
        }
    }

    /**
     * Does nothing if the timer was never started or was already stopped; clearing the handler
     * also drops any tick still queued on the timer thread.
     */
    private void stopTimer() {
        if(timer!=null) {
            timer.cancel();
            timer = null;
            timerTask = null;
            handler = null;
        }
    }

}
