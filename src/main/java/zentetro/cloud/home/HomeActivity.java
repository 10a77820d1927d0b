/*
 * Drives the home screen of a VPN client: it observes the core service state and turns each state
 * into button text, status text and a wave animation, and it shows ads at fixed points. The state
 * observer switches which second observer feeds the toolbar flag: a country observer while idle or
 * failed, a connected-server observer while busy. After each screen update it records the state in
 * currentState, so the next update can compare against it. Ad caches start loading in onCreate; an
 * interstitial may show on launch and again after the connected wave ends, with the native ad
 * following. Button taps go through HomeUiHelper.toggleConnection.
 */
package zentetro.cloud.home;

import android.animation.Animator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cloud.zentetro.base.util.TaskExecutor;
import cloud.zentetro.common.app.VersionUpdateChecker;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.flag.FlagLoader;
import cloud.zentetro.common.more.RatingDialog;
import cloud.zentetro.common.mvvm.viewmodel.SelectorInfoViewModel;
import cloud.zentetro.common.utils.GdprHelper;
import cloud.zentetro.common.widget.GdprConsentDialog;
import cloud.zentetro.compat.util.Navigator;
import cloud.zentetro.compat.util.NetworkChecker;
import cloud.zentetro.compat.moremenu.SlideMenuBaseActivity;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.ConnectionStates;
import cloud.zentetro.core.mvvm.viewmodel.ConnectedInfoViewModel;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceStateInfoViewModel;

import co.vpnmelon.free.unblock.bottle.vpn.R;

import com.telsavio.telsavio.cache.InterstitialAdCache;
import com.telsavio.telsavio.unit.mvvm.ActivitySessionManager;

import zentetro.cloud.ad.AdShowRegistrar;
import zentetro.cloud.ad.NativeAdDisplay;
import zentetro.cloud.init.AppInitializer;
import zentetro.cloud.wediget.WaveView;
import zentetro.cloud.wediget.WaveViewAnimator;
import zentetro.cloud.wediget.button.ActionProcessButton;

public class HomeActivity extends SlideMenuBaseActivity {

    /*********UI******/
    private TextView connectInfoText;
    private ActionProcessButton operateButton;
    private WaveView progressWave;
    private WaveViewAnimator waveAnimator;
    /**
     * Row holding the native ad. NativeAdDisplay makes it visible once an ad is shown, and
     * updateState hides it again on every state change.
     */
    private ViewGroup nativeAdAnimatorContainer = null;
    /**
     * Container handed to the native cache to draw the ad into.
     */
    private ViewGroup nativeAdContainer = null;
    /**********VIEW MODEL********/
    private CoreServiceStateInfoViewModel coreStateViewModel;
    private SelectorInfoViewModel selectorViewModel;
    private ConnectedInfoViewModel connectedViewModel;
    // Last state received from the core service.
    private int currentState = ConnectionStates.stateIdle;
    /**
     * Kept so a second consent callback does not open another dialog while one is still on screen.
     */
    private GdprConsentDialog noticeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the server fetch, cloud info fetch and ad cache loads all
        // start before any view setup or lifecycle observation.
        AppInitializer.initSdks(this);
        super.onCreate(savedInstanceState);
        // Maps this screen's lifecycle onto the ad layer: AdBootstrap runs at ON_CREATE.
        ActivitySessionManager.getInstance().observeActivity(this);
        setContentView(R.layout.activity_home);
        // View models must exist before initViews observes them. bindViews must run before
        // initActions, which uses operateButton and progressWave. The state observer
        // can call updateState before waveAnimator is created, because LiveData only delivers to
        // an owner that has reached STARTED, and that happens after onCreate.
        initViewModels();
        bindViews();
        initViews();
        initActions();
        // true marks a fresh launch, which may show an interstitial; onNewIntent passes false and
        // reloads the SDKs instead.
        handleIntent(true, getIntent());
        new NetworkChecker(this).check();
        VersionUpdateChecker.checkUpdate(this);
        // Consent is requested only after the layout and observers are in place. The dialog opens
        // only if the helper calls back saying consent is required.
        showNoticeDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(false, intent);
    }

    private void handleIntent(boolean create, Intent intent) {
        if (intent == null) {
            return;
        }

        // Only action 2 leads anywhere. A missing extra reads as -1, and any other value is
        // ignored.
        int action = intent.getIntExtra("key_extra_action", -1);
        if (action == 2) {
            if (!create) {
                // Reload the ads when the activity receives a new intent.
                AppInitializer.initSdks(this);
            } else {
                // A launch from the recent-apps history carries
                // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, and masking for it skips the interstitial
                // in that case. The ad therefore shows only on a direct launch with action 2.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                    // Show the interstitial when the home activity starts.
                    AdShowRegistrar.showInterstitialAd();
                }
            }
        }
    }

    private void initViews() {
        coreStateViewModel.getState().observe(this, new Observer<CoreServiceState>() {
            @Override
            public void onChanged(@Nullable CoreServiceState state) {
                handleState(state);
            }

            private void handleState(@Nullable CoreServiceState state) {
                if (state == null) {
                    return;
                }
                // While the service is busy, the toolbar flag follows the connected server, so the
                // country observer is detached first. LiveData ignores a second observe of the
                // same observer with the same owner, so repeated busy states do not stack
                // observers.
                if (ConnectionStates.isBusy(state.getState())) {
                    selectorViewModel.getInfo().removeObserver(countryObserver);
                    connectedViewModel.getConnectedServer().observe(HomeActivity.this, serverObserver);
                    // Counted once per connection: only when the previous state was connecting.
                    if (ConnectionStates.isConnectingOrConnected(currentState)) {
                        RatingDialog.showIfDue(HomeActivity.this);
                    }
                }
                // Idle or error reverses the swap, so the flag shows the selected country again.
                if (ConnectionStates.isIdleOrError(state.getState())) {
                    connectedViewModel.getConnectedServer().removeObserver(serverObserver);
                    selectorViewModel.getInfo().observe(HomeActivity.this, countryObserver);
                }
                // Must run before currentState is updated, because showConnectedState reads
                // currentState to tell whether the connection came straight from idle.
                updateState(state.getState(), state.getErrorCode(), state.getProgress());
                // Called on every state change, after the screen has been updated.
                InterstitialAdCache.getInstance().release();
                currentState = state.getState();
            }
        });
    }


    /**
     * Wires the toolbar and operate button clicks and creates waveAnimator.
     * It needs the views found in bindViews.
     */
    private void initActions() {
        setOnClickRightActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openVpnServerSelector(HomeActivity.this);
            }
        });
        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeUiHelper.toggleConnection(HomeActivity.this, coreStateViewModel);
            }
        });
        waveAnimator = new WaveViewAnimator(progressWave);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void bindViews() {
        setTitle(R.string.home_activity_title);
        setToolBarRightActionImage(R.mipmap.smart_flag, 50.0F);
        connectInfoText = findViewById(R.id.connect_info_tv);
        operateButton = findViewById(R.id.operate_btn);
        progressWave = findViewById(R.id.bpb_progress);
        // Draws a 20-unit white border around the progress wave.
        progressWave.setBorder(20, Color.parseColor("#FFFFFF"));
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeAdAnimatorContainer = findViewById(R.id.ll_native_ad_animator);
        // Passes the seven star views to HomeUiHelper, which gives each one its own endless
        // animation.
        HomeUiHelper.startStarAnimation(new View[] {
                findViewById(R.id.star_light_1),
                findViewById(R.id.star_light_2),
                findViewById(R.id.star_light_3),
                findViewById(R.id.star_light_4),
                findViewById(R.id.star_light_5),
                findViewById(R.id.star_light_6),
                findViewById(R.id.star_light_7),
        });
    }


    /**
     * Each model comes from ViewModelProviders scoped to this activity, so each is created once
     * and survives configuration changes.
     */
    private void initViewModels() {
        coreStateViewModel = ViewModelProviders.of(HomeActivity.this).get(CoreServiceStateInfoViewModel.class);
        selectorViewModel = ViewModelProviders.of(HomeActivity.this).get(SelectorInfoViewModel.class);
        connectedViewModel = ViewModelProviders.of(HomeActivity.this).get(ConnectedInfoViewModel.class);
    }

    private Observer<String> countryObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String country) {
            handleCountry(country);
        }

        private void handleCountry(@Nullable String country) {
            loadToolbarImage(country);
        }
    };

    private Observer<VPNServer> serverObserver = new Observer<VPNServer>() {
        @Override
        public void onChanged(@Nullable VPNServer server) {
            handleServer(server);
        }

        private void handleServer(@Nullable VPNServer server) {
            if (server == null) {
                return;
            }
            loadToolbarImage(server.getCountry());
        }
    };

    /**
     * The flag lookup runs on TaskExecutor's worker. It stops silently when the loader is missing,
     * the region name for the country is empty (TextUtils.isEmpty treats null as empty) or no
     * bitmap exists. Only a found bitmap is posted back to the UI thread for the toolbar.
     */
    private void loadToolbarImage(@Nullable final String country) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final FlagLoader flagLoader = FlagLoader.getInstance(HomeActivity.this);
                if (flagLoader == null) {
                    return;
                }
                if (TextUtils.isEmpty(flagLoader.getRegionName(country))) {
                    return;
                }
                final Bitmap bitmap = flagLoader.getFlagBitmap(country);
                if (bitmap == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setToolBarRightActionImage(bitmap, 50.0F);
                    }
                });
            }
        });
    }

    /**
     * Hides the native ad row first on every change, then picks one view state. The predicates are
     * tested in this order and the first that returns true wins, so a state matching none leaves
     * the texts and animation as they were.
     */
    private void updateState(int state, int error, int progress) {
        nativeAdAnimatorContainer.setVisibility(View.GONE);
        if (ConnectionStates.isIdleOrError(state)) {
            showDisconnectedState(error);
        } else if (ConnectionStates.isConnecting(state)) {
            showTestingState(progress);
        } else if (ConnectionStates.isConnected(state)) {
            showConnectingState();
        } else if (ConnectionStates.isBusy(state)) {
            showConnectedState();
        } else if (ConnectionStates.isDisconnecting(state)) {
            showDisconnectingState();
        }
    }

    private void showDisconnectedState(int error) {
        connectInfoText.setText(getString(R.string.core_service_state_disconnected));
        operateButton.setText(getString(R.string.core_service_state_tips_disconnected));
        operateButton.reset();
        // Runs after the disconnected label is set, so a nonzero error replaces that label while
        // ERROR_NONE keeps it.
        HomeUiHelper.setErrorText(connectInfoText, error);
        waveAnimator.startWaves();
    }

    private void showTestingState(int progress) {
        // For progress 42, the text reads the testing prompt followed by " 42%".
        connectInfoText.setText(getString(R.string.core_service_state_tips_testing) + " " + progress + "%");
        operateButton.start();
        operateButton.setText(getString(R.string.core_service_state_connecting));
        waveAnimator.startMidWaves();
    }

    private void showConnectingState() {
        connectInfoText.setText(getString(R.string.core_service_state_tips_connecting));
    }


    private void showConnectedState() {
        connectInfoText.setText(getString(R.string.core_service_state_connected));
        // The first argument is true only when the state seen before this one was idle. The
        // listener shows both ads when the end animation completes.
        waveAnimator.startEndWaves(currentState == ConnectionStates.stateIdle, new Animator.AnimatorListener() {
            // A cancel is followed by an end callback; the ads wait for a fill that finished.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A cancelled animation still reports onAnimationEnd afterwards, so this flag
                // keeps ads from showing for an animation that did not finish. The hidden row is
                // then passed as placeholder, so it becomes visible only once the native ad
                // actually shows.
                if (cancelled) {
                    return;
                }
                // Show the interstitial
                AdShowRegistrar.showInterstitialAd();

                // Show the native ad
                NativeAdDisplay.showNativeAd(nativeAdContainer, nativeAdAnimatorContainer);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The button text and completed look are set right away, while the ads wait for the wave
        // to finish.
        operateButton.setText(getString(R.string.core_service_state_tips_connected));
        operateButton.completed();
    }

    private void showDisconnectingState() {
        connectInfoText.setText(getString(R.string.core_service_state_tips_disconnecting));
        operateButton.start();
        operateButton.setText(getString(R.string.core_service_state_disconnecting));
    }

    private void showNoticeDialog() {
        GdprHelper.requestConsent(new GdprHelper.ConsentCallback() {
            @Override
            public void onConsentRequired() {
                // Ignores a repeat consent request while the earlier dialog is still showing; a
                // dismissed dialog gets replaced by a new one.
                if (noticeDialog != null && noticeDialog.isShowing()) {
                    return;
                }
                noticeDialog = new GdprConsentDialog(HomeActivity.this, true);
                noticeDialog.show();
            }
        });
    }
}
