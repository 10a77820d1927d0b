/*
 * ConnectionController calls onError with CoreStatusCodes.IO_ERROR and a null message when it
 * cannot bind its socket.
 */
package cloud.zentetro.core;

/**
 * Receives what the service's helpers report: onError ends the session with a status code, log
 * records an event that need not end it.
 */
public interface CoreLogger {

  void onError(int code, String msg);

  void log(int code, String msg);
}
