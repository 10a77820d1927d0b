/*
 * A themed dialog that asks the user to rate the app by tapping one star in a row of star images.
 * When created, it fills in the app icon and title, resets every star to the empty image and
 * springs them in with a Rebound SpringChain. One second later a hint dot starts moving toward the
 * fifth star and back, and keeps doing so until the dialog stops. A tap reads the star's tag as an
 * index, detaches all star listeners and fills the stars below that index in a second chain. When
 * that chain's tail comes to rest, the dialog opens the feedback email or RatingGuideToast, then
 * dismisses. showIfDue counts its calls in SettingsStore to decide when to show the dialog.
 */
package cloud.zentetro.common.more;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.base.util.AppEnvironment;
import cloud.zentetro.base.widget.RatingGuideToast;
import cloud.zentetro.common.R;
import cloud.zentetro.common.init.ResourceConfig;
import cloud.zentetro.common.storage.SettingsStore;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;

import java.util.List;

/**
 * 评分
 */
public class RatingDialog extends Dialog {

    /**
     * Every constructor casts its context to Activity, so the context must be an Activity; any
     * other Context throws ClassCastException.
     */
    private Activity activity;
    private ViewGroup starsContainer;
    private View clickPoint;
    /**
     * Stays null until the delayed hint actually starts, which is why onStop checks it.
     */
    private ValueAnimator clickPointAnimator;

    public RatingDialog(@NonNull Context context) {
        this(context, R.style.RatingDialog);
        activity = (Activity) context;
    }

    public RatingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    protected RatingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initViews must run before
        // initStars, which reads starsContainer.
        setContentView(R.layout.layout_rating_dialog);
        initViews();
        initStars();
    }

    private void initViews() {
        starsContainer = findViewById(R.id.layout_rating_stars);
        clickPoint = findViewById(R.id.rating_click_point);

        ImageView iconView = findViewById(R.id.rating_app_launcher_logo);
        iconView.setBackgroundResource(ResourceConfig.getIconRes());

        TextView title = findViewById(R.id.rating_title);
        title.setText(activity.getString(R.string.rating_title, activity.getString(ResourceConfig.getTitleRes())));

        // Each child of the container must be an ImageView whose tag parses as an integer. The
        // tag, not the child position, is the index passed on: a tag of "3" yields index 3. A
        // missing tag throws NullPointerException and a non-numeric tag throws
        // NumberFormatException.
        for (int i = 0; i < starsContainer.getChildCount(); i++) {
            final ImageView star = (ImageView) starsContainer.getChildAt(i);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int starIndex = Integer.valueOf(star.getTag().toString());
                    onStarSelected(starIndex);
                }
            });
        }

        // The hint starts 1000 ms after setup, and only if the dialog is still showing then, so a
        // dialog closed earlier never creates the animator.
        clickPoint.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    animateClickPoint();
                }
            }
        }, 1000);
    }

    private void animateClickPoint() {
        View star5 = findViewById(R.id.rating_iv_star_5);
        // The target is the fifth star's position shifted 35 pixels right and down.
        final float endX = star5.getX() + 35;
        final float endY = star5.getY() + 35;

        final float start_x = clickPoint.getX();
        final float start_y = clickPoint.getY();

        // These names only serve as keys for getAnimatedValue in the update listener. The values
        // are absolute x/y positions, applied with setX and setY.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", start_x, endX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", start_y, endY);

        // Scale grows from 0 to 1 in step with the movement, so with REVERSE the dot also shrinks
        // on its way back.
        PropertyValuesHolder pvhScale = PropertyValuesHolder.ofFloat("scale", 0.0f, 1.0f);

        clickPointAnimator = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY, pvhScale);
        clickPointAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offsetX = (float) animation.getAnimatedValue("translationX");
                float offsetY = (float) animation.getAnimatedValue("translationY");
                float scale = (float) animation.getAnimatedValue("scale");

                clickPoint.setX(offsetX);
                clickPoint.setY(offsetY);
                clickPoint.setScaleX(scale);
                clickPoint.setScaleY(scale);
            }
        });


        clickPointAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The dot is made visible only once the animation actually starts.
                clickPoint.setVisibility(View.VISIBLE);
            }
        });

        clickPointAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        clickPointAnimator.setDuration(800);
        // A repeat count of -1 equals ValueAnimator.INFINITE. With REVERSE the point runs to the
        // star and back until the dialog stops. Picking a star only hides it (onStarSelected).
        clickPointAnimator.setRepeatMode(ValueAnimator.REVERSE);
        clickPointAnimator.setRepeatCount(ValueAnimator.INFINITE);
        clickPointAnimator.setTarget(clickPoint);
        clickPointAnimator.start();
    }

    private void initStars() {
        for (int i = 0; i < starsContainer.getChildCount(); i++) {
            ImageView star = (ImageView) starsContainer.getChildAt(i);
            // Every star is reset to the empty image before the entry springs scale it up from 0.
            star.setImageResource(R.mipmap.ic_rating_star_empty);
        }

        animateStarsIn(starsContainer);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (clickPointAnimator != null) {
            // Cancelling stops the infinitely repeating hint animator.
            clickPointAnimator.cancel();
        }
    }

    private void onStarSelected(int index) {
        // One pick per dialog: the chain it starts routes the user and closes the dialog.
        for (int i = 0; i < starsContainer.getChildCount(); i++) {
            starsContainer.getChildAt(i).setOnClickListener(null);
        }
        animateStarsUpTo(starsContainer, index);

        clickPoint.setVisibility(View.INVISIBLE);
    }

    private void animateStarsUpTo(ViewGroup view, final int last) {
        // In Rebound, SpringChain.create takes tension and friction for the control spring and for
        // the attached springs. These are stiffer than the 50/6 used for the entry animation.
        SpringChain springChain = SpringChain
                .create(70, 7, 70, 7);

        int count = view.getChildCount();

        // Springs are added from the highest index down. Spring 0, the control spring, therefore
        // belongs to the top slot, and the wave travels toward index 0.
        for (int i = count; i >= 0; --i) {
            final ImageView star = (ImageView) view.getChildAt(i);
            final int index = i;
            springChain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringActivate(Spring spring) {
                    // Only children below the tapped index are filled and scaled. For example, tag
                    // 3 fills children 0, 1 and 2 and leaves the rest untouched.
                    if (index < last) {
                        // filled
                        star.setImageResource(R.mipmap.ic_rating_star);
                    }
                }

                @Override
                public void onSpringUpdate(Spring spring) {
                    if (index < last) {
                        float value = (float) spring.getCurrentValue();
                        star.setScaleX(value);
                        star.setScaleY(value);
                    }
                }
            });
        }

        // This spring has no view and is added last, so it is the chain's tail. Its at-rest
        // callback does the routing and dismisses the dialog.
        springChain.addSpring(new SimpleSpringListener() {
            @Override
            public void onSpringAtRest(Spring spring) {
                // Below 4 the user is sent to the feedback email; 4 or above shows
                // RatingGuideToast with the website URL. For example, tag 3 leads to email and tag
                // 5 to the toast.
                if (last < 4) {
                    MoreActions.sendFeedbackEmail(activity);
                } else {
                    RatingGuideToast.go(activity, AppEnvironment.get().getWebsiteUrl());
                }

                dismiss();
            }
        });

        List<Spring> springs = springChain.getAllSprings();

        for (int i = 0; i < springs.size(); i++) {
            // Every spring starts at 0. Moving the control spring's end value to 1 then pulls the
            // others along the chain.
            springs.get(i).setCurrentValue(0);
        }

        springChain.setControlSpringIndex(0)
                .getControlSpring()
                .setEndValue(1);
    }

    private void animateStarsIn(ViewGroup view) {
        SpringChain springChain = SpringChain
                .create(50, 6, 50, 6);

        // Here springs follow child order and cover every child, so the stars pop in from the
        // first to the last.
        for (int i = 0; i < view.getChildCount(); i++) {
            final View star = view.getChildAt(i);
            springChain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    float value = (float) spring.getCurrentValue();
                    star.setScaleX(value);
                    star.setScaleY(value);
                }
            });
        }

        List<Spring> springs = springChain.getAllSprings();

        for (int i = 0; i < springs.size(); i++) {
            springs.get(i).setCurrentValue(0);
        }

        springChain.setControlSpringIndex(0)
                .getControlSpring()
                .setEndValue(1);
    }

    public static void showIfDue(Activity activity) {
        SettingsStore settingsStore = SettingsStore.getInstance(activity);

        // The count defaults to 0, so the first call stores 1.
        int times = settingsStore.getInt("key_vpn_connect_success_time", 0);

        times++;

        settingsStore.putInt("key_vpn_connect_success_time", times);

        // 在第3次、6次、8次连接成功后触发
        if (times == 3 || times == 6 || times == 8) {
            RatingDialog ratingDialog = new RatingDialog(activity);
            ratingDialog.show();
        }
    }
}
