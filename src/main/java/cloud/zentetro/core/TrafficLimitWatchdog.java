/*
 * Polls the service once a second from its own thread. Once the state is busy and connected time
 * has reached 12 hours, it stops itself and calls onError with NONE. In CoreService that ends the
 * session without a disconnect report.
 */
package cloud.zentetro.core;

import cloud.zentetro.core.constants.ConnectionStates;
import cloud.zentetro.core.constants.CoreStatusCodes;

import java.util.concurrent.TimeUnit;

public class TrafficLimitWatchdog extends Thread {

  private volatile CoreService service = null;
  private volatile CoreLogger listener = null;
  private volatile boolean running = true;

  public void shutdown() {
    running = false;
  }

  public TrafficLimitWatchdog(CoreService service, CoreLogger listener) {
    this.service = service;
    this.listener = listener;
  }

  @Override public void run() {
    while (running) {
      try {
        sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      if (ConnectionStates.isBusy(service.getState().getState())
          && service.getConnectedMillis() >= TimeUnit.HOURS.toMillis(12)
          && running) {
        shutdown();

        if (listener != null) {
          listener.onError(CoreStatusCodes.NONE, null);
        }
      }
    }
  }
}
