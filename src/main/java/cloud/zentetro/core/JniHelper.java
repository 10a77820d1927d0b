/*
 * Makes calls that need native code or hidden fields. Loading the native library happens once,
 * when the class is first used. Reflection reaches a Process's private pid, and exitValue is
 * polled to wait with a deadline.
 */
package cloud.zentetro.core;

import java.lang.reflect.Field;

/**
 * Calls that Java cannot make itself. sendFd passes a descriptor over a unix socket (SCM_RIGHTS)
 * through the native library jni-helper (src/main/c). The two compat calls stand in for
 * Process.destroy's SIGTERM and a bounded wait on systems below API 24.
 */
public class JniHelper {

  static {
    System.loadLibrary("jni-helper");
  }

  /**
   * Sends fd to the unix socket at the file path unixSocketPath. Returns -1 on failure.
   */
  public static native int sendFd(int fd, String unixSocketPath);

  public static void sigtermCompat(Process process) throws Exception {
    Field pid = process.getClass().getDeclaredField("pid");
    pid.setAccessible(true);
    // Signal 15 is SIGTERM. getDeclaredField throws if this Process class has no pid field.
    android.os.Process.sendSignal(pid.getInt(process), 15);
  }

  /**
   * Waits up to millis for the process to exit and tells whether it did.
   */
  public static boolean waitForCompat(Process process, long millis) throws InterruptedException {
    long deadline = System.currentTimeMillis() + millis;
    while (true) {
      try {
        // exitValue throws while the process still runs, so a normal return means it has exited.
        process.exitValue();
        return true;
      } catch (IllegalThreadStateException e) {
        // The check uses a 10 ms poll, so the wait can overrun millis by about one sleep; with
        // millis 0 it checks once and returns.
        if (System.currentTimeMillis() >= deadline) {
          return false;
        }
        Thread.sleep(10);
      }
    }
  }
}
