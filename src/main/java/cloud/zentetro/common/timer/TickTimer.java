/*
 * Runs a one-second tick that counts up without limit or down to zero, and reports each value to a
 * listener. A java.util.Timer fires on its own thread and only posts a message. A Handler on the
 * main Looper then calls onTick, so count changes and onTick callbacks happen on the main thread.
 * start is ignored while already running, and stop cancels scheduling and resets the count.
 */
package cloud.zentetro.common.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>This is a timer that publishes events by using a
 * <code>{@link TickListener}</code></p>
 *
 * <p>It has two behaviors:</p>
 *
 * <ul>
 *     <li>count from 0 up to an unlimited amount of seconds</li>
 *     <li>count from a given value down to zero</li>
 * </ul>
 */
public class TickTimer {

    public static final int MODE_COUNT_UP = 1;
    public static final int MODE_COUNT_DOWN = 2;
    public static final int PERIOD_MS = 1000;
    public static final int DELAY_MS = 1000;
    public static final int MODE_DEFAULT = MODE_COUNT_UP;

    /**
     * Set by the constructor; a value other than the two mode constants makes every tick do
     * nothing.
     */
    private int mode =  MODE_DEFAULT;

    private int count = 0;

    /**
     * Volatile because start and stop may write it on another thread than the main thread that
     * reads it in onTick.
     */
    private volatile boolean running;

    private TickListener listener;

    private Timer timer = new Timer();

    private TimerTask task;

    /**
     *
     * @param mode          the mode @see MODE_COUNT_UP, MODE_COUNT_DOWN
     * @param maxSeconds    for MODE_COUNT_DOWN defines the start value
     */
    public TickTimer(int mode, int maxSeconds) {
        this.mode = mode;
        // In count-down mode this is the start value. With maxSeconds 3 the listener gets 2, 1, 0,
        // and the next tick takes count to -1 and stops the timer.
        this.count = maxSeconds;
    }

    public TickTimer() {
    }

    public void start() {

        if (running) {
            return;
        }

        running = true;

        // Clears any leftover timer and task first; a cancelled java.util.Timer rejects new tasks,
        // so a fresh one is built below.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

        timer = new Timer();

        task =  new TimerTask() {
            @Override
            public void run() {
                // post the tick to the main thread
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        // The first tick comes DELAY_MS after start, then one every PERIOD_MS.
        timer.schedule(task, DELAY_MS, PERIOD_MS);

        if (listener != null) {
            listener.onStart();
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

        running = false;

        // Reset in both modes, so getCount after stop reads 0.
        count = 0;

        if (listener != null) {
            listener.onStop();
        }
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return count;
    }

    private void onTick() {

        // Tick messages already queued when stop ran still arrive here; with running false they
        // call stop again instead of changing count.
        if (!running) {
            stop();
            return;
        }

        switch (mode) {
            case MODE_COUNT_UP:
                ++count;
                if (listener != null) {
                    listener.onTick(count);
                }
                break;
            case MODE_COUNT_DOWN:
                --count;
                if (count <= -1) {
                    stop();
                    break;
                }

                if (listener != null) {
                    listener.onTick(count);
                }

                break;
        }
    }

    /**
     * Bound to the main Looper when the instance is built, so onTick runs on the main thread
     * whichever thread owns the timer.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                onTick();
            }
        }
    };
}
