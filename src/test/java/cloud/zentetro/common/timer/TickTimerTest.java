package cloud.zentetro.common.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TickTimerTest {

    @Test
    public void countDownTicksOnTheMainThreadToZeroThenStops() throws Exception {
        List<String> events = new ArrayList<>();
        TickTimer timer = new TickTimer(TickTimer.MODE_COUNT_DOWN, 2);
        timer.setListener(new TickListener() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onTick(int count) { events.add("tick " + count); }
            @Override public void onStop() { events.add("stop"); }
        });
        timer.start();
        long end = System.currentTimeMillis() + 10_000;
        while (!events.contains("stop") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[start, tick 1, tick 0, stop]", events.toString());
    }
}
