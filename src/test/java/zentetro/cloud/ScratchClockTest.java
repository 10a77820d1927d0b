package zentetro.cloud;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zentetro.cloud.wediget.WaveView;
import zentetro.cloud.wediget.WaveViewAnimator;

@RunWith(RobolectricTestRunner.class)
public class ScratchClockTest {
    @Test
    public void clock() throws Exception {
        WaveView v = new WaveView(RuntimeEnvironment.getApplication());
        WaveViewAnimator a = new WaveViewAnimator(v);
        System.out.println("CLK0 " + SystemClock.uptimeMillis());
        a.startWaves();
        System.out.println("CLK startWaves " + SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("CLK idle " + SystemClock.uptimeMillis());
        a.startMidWaves();
        System.out.println("CLK mid " + SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("CLK idle " + SystemClock.uptimeMillis());
        android.animation.ValueAnimator va = android.animation.ValueAnimator.ofFloat(0, 1); va.setRepeatCount(-1); va.setDuration(6000); va.start();
        System.out.println("CLK va " + SystemClock.uptimeMillis());
        va.cancel();
        System.out.println("CLK va cancel " + SystemClock.uptimeMillis());
    }
}
