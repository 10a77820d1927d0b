/*
 * Runs a repeating count on an Android Handler. start posts a tick after one interval. Each tick
 * either advances the count and reports it through TimerCallback.onTick, or, once the count
 * reaches maxTime, calls onFinish and stops posting. The running flag gates every tick, and reset
 * cancels pending ticks and drops the callback and listener.
 */
package com.telsavio.telsavio.timer;

import android.os.Handler;

import cloud.zentetro.base.util.Logger;

import com.telsavio.telsavio.listener.IAdShowListener;

public class AdTimer {
    private int currentTime = 0;
    private int maxTime;
    private int interval;
    private TimerCallback callback;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * ticks run on that thread.
     */
    private Handler handler = new Handler();

    private IAdShowListener showListener;
    private boolean running = false;

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {

            Logger.log("adtimer", "canRunning==" + running + ";;mCurrentTimeCount==" + currentTime + ";;mUpdateTimerDuration==" + interval);

            // A paused tick returns without reposting, so setRunning(true) alone does not resume
            // the timer; a new start is needed.
            if (!running) {
                return;
            }

            if (currentTime < maxTime) {
                currentTime += interval;
                if (callback != null) {
                    callback.onTick(currentTime, showListener, AdTimer.this);
                }
                handler.postDelayed(this, interval);
            } else {
                if (callback != null) {
                    callback.onFinish(showListener);
                }
            }
        }
    };

    public void start(int maxTime, int interval, TimerCallback callback, IAdShowListener listener) {
        // reset runs first so that a tick still queued from an earlier start is removed before the
        // fields change. reset leaves running alone, which is why running is set right after.
        reset();
        running = true;
        // Starting the count at one interval makes onTick report one step ahead. With maxTime 3000
        // and interval 1000, the ticks at 1 s and 2 s report 2000 and 3000. The tick at 3 s sees
        // that 3000 is not below 3000 and calls onFinish.
        this.currentTime = interval;
        this.callback = callback;
        this.showListener = listener;
        this.maxTime = maxTime;
        this.interval = interval;

        Logger.log("adtimer", "startTimer");
        handler.postDelayed(tickRunnable, interval);
    }

    public void reset() {
        Logger.log("adtimer", "resetTimer");
        handler.removeCallbacks(tickRunnable);
        currentTime = 0;
        interval = 0;
        maxTime = 0;
        showListener = null;
        callback = null;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public interface TimerCallback {

        void onTick(int timeCount, IAdShowListener listener, AdTimer adTimer);

        void onFinish(IAdShowListener listener);
    }
}
