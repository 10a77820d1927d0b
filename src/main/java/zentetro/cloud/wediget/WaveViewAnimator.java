/*
 * Drives a WaveView through three rising phases by animating its setter properties by name. Each
 * phase plays a shared endless horizontal shift and amplitude pulse together with its own
 * water-level rise: 0 to 0.1 in 1 s, 0.1 to 0.6 in 3 s, 0.6 to 1.0 in 2 s. Each start method
 * returns while its own set is started; otherwise it cancels all sets first, so at most one set
 * runs. With two children repeating forever, no set ends on its own; cancelAnimations stops them.
 */
package zentetro.cloud.wediget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * WaveView 动画控制类，用于管理波纹的动画效果
 */
public class WaveViewAnimator {

    private WaveView waveView;

    private ObjectAnimator shiftAnimator; // 水平移动动画
    /**
     * Used only by startWaves; the later phases build fresh rise animators each call.
     */
    private ObjectAnimator riseAnimator;  // 水位上涨动画
    private ObjectAnimator amplitudeAnimator; // 振幅动画
    private AnimatorSet startAnimatorSet; // 上涨动画集合
    private AnimatorSet midAnimatorSet;
    private AnimatorSet endAnimatorSet; // 结束动画集合

    public WaveViewAnimator(WaveView waveView) {
        this.waveView = waveView;
        // initAnimators also turns showWave on, so the wave draws once the view has a size and a
        // shader.
        initAnimators();
    }

    /**
     * 初始化动画对象
     */
    private void initAnimators() {
        // 水平移动动画
        shiftAnimator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 2f);
        // The name resolves to setWaveShiftRatio on WaveView. The shift covers two view widths per
        // 2 s; at wave length ratio 1 that is a whole number of periods, so restarting at 0 shows
        // no jump.
        shiftAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shiftAnimator.setDuration(2000);
        shiftAnimator.setInterpolator(new LinearInterpolator());

        // 水位上涨动画
        riseAnimator = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, 0.1f);
        riseAnimator.setDuration(1000);
        riseAnimator.setInterpolator(new LinearInterpolator());

        // 振幅动画
        amplitudeAnimator = ObjectAnimator.ofFloat(waveView, "amplitudeRatio",
                0.0001f, 0.02f);
        // The amplitude scale swings between 0.002 and 0.4 of the built amplitude; REVERSE with 2
        // s per pass gives a 4 s swell cycle.
        amplitudeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        amplitudeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeAnimator.setDuration(2000);
        amplitudeAnimator.setInterpolator(new LinearInterpolator());

        // 显示波纹
        waveView.setShowWave(true);
    }

    /**
     * 开始上涨动画
     */
    public void startWaves() {
        // isStarted also covers a set still in its start delay; a cancelled set has been nulled,
        // so after cancelAnimations this check passes.
        if (startAnimatorSet != null && (startAnimatorSet.isStarted() || startAnimatorSet.isRunning()))
            return; // 动画正在运行

        // 取消之前的动画
        cancelAnimations();

        // 创建动画集合
        List<Animator> startAnimators = new ArrayList<>();
        // The shift and amplitude animators are shared by all three sets; cancelling first stops
        // them before they join this one.
        startAnimators.add(shiftAnimator);
        startAnimators.add(riseAnimator);
        startAnimators.add(amplitudeAnimator);
        startAnimatorSet = new AnimatorSet();
        startAnimatorSet.playTogether(startAnimators);
        startAnimatorSet.start();

        // 添加监听器
        startAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("progressview", "mAnimatorSet onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("progressview", "mAnimatorSet onAnimationEnd;;mAnimatorSet.isRunning()" + startAnimatorSet.isRunning());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d("progressview", "mAnimatorSet onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d("progressview", "mAnimatorSet onAnimationRepeat");
            }
        });
    }

    /**
     * 开始中段上涨动画
     */
    public void startMidWaves() {
        if (midAnimatorSet != null && (midAnimatorSet.isStarted() || midAnimatorSet.isRunning()))
            return; // 动画正在运行

        // 取消之前的动画
        cancelAnimations();

        // 创建动画集合
        List<Animator> midAnimators = new ArrayList<>();
        midAnimators.add(shiftAnimator);
        // Starts at 0.1, where the first phase stops, so the level goes on without a jump when the
        // phases run in order.
        ObjectAnimator midRiseAnimator = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0.1f, 0.6f);
        midRiseAnimator.setDuration(3000);
        midRiseAnimator.setInterpolator(new LinearInterpolator());
        midAnimators.add(midRiseAnimator);
        midAnimators.add(amplitudeAnimator);

        midAnimatorSet = new AnimatorSet();
        midAnimatorSet.playTogether(midAnimators);
        midAnimatorSet.start();

        // 添加监听器
        midAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("progressview", "mAnimatorSet2 onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("progressview", "mAnimatorSet2 onAnimationEnd;;mAnimatorSet2.isRunning()" + midAnimatorSet.isRunning());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d("progressview", "mAnimatorSet2 onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d("progressview", "mAnimatorSet2 onAnimationRepeat");
            }
        });
    }

    /**
     * start wave up to display from middle to full
     *
     * @param skipListener true: the listener is not attached
     * @param listener     listener
     */
    public void startEndWaves(boolean skipListener, Animator.AnimatorListener listener) {
        if (endAnimatorSet != null && (endAnimatorSet.isStarted() || endAnimatorSet.isRunning()))
            return; // 动画正在运行

        // 取消现有动画
        cancelAnimations();

        // 创建动画集合
        List<Animator> endAnimators = new ArrayList<>();
        endAnimators.add(shiftAnimator);
        // The caller's listener goes on this rise rather than on the set, since the set never
        // finishes while shift and amplitude repeat; so the caller hears when this rise ends.
        ObjectAnimator finalRiseAnimator = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0.6F, 1.0F);
        finalRiseAnimator.setDuration(2000);
        finalRiseAnimator.setInterpolator(new LinearInterpolator());

        // With skipListener true the listener is never touched, so it may be null.
        if (!skipListener) {
            finalRiseAnimator.addListener(listener);
        }

        endAnimators.add(finalRiseAnimator);
        endAnimators.add(amplitudeAnimator);

        endAnimatorSet = new AnimatorSet();
        endAnimatorSet.playTogether(endAnimators);
        endAnimatorSet.start();
    }

    /**
     * 取消所有动画
     */
    public void cancelAnimations() {

        // Each set is nulled so the matching start method's running check passes on the next call.
        if (null != startAnimatorSet) {
            startAnimatorSet.cancel();
            startAnimatorSet.end();
            startAnimatorSet = null;
        }

        if (null != midAnimatorSet) {
            midAnimatorSet.cancel();
            midAnimatorSet.end();
            midAnimatorSet = null;
        }

        if (endAnimatorSet != null) {
            endAnimatorSet.cancel();
            endAnimatorSet.end();
            endAnimatorSet = null;
        }

        // clearAnimation removes a view Animation, which is separate from the property animators
        // the set cancellations above stop.
        waveView.clearAnimation();
    }
}
