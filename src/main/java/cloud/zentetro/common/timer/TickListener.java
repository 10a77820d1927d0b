/*
 * Receives a TickTimer's events: start, each new count, and stop.
 */
package cloud.zentetro.common.timer;

public interface TickListener {

    void onStart();
    void onTick(int count);
    void onStop();
}
