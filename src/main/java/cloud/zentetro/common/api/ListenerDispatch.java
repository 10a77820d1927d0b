/*
 * Posts StateListener callbacks through ThreadUtils.runOnUiThread and returns at once; a null
 * listener is ignored and nothing is posted.
 */
package cloud.zentetro.common.api;

import cloud.zentetro.base.util.ThreadUtils;

/*
 * Dispatch listener callbacks through ThreadUtils
 */

public class ListenerDispatch {

    public static void notifyState(final StateListener listener, final boolean connected) {
        if (listener == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag picks onConnected or onDisconnected; onError is reached only through
                // notifyError.
                if (connected) {
                    listener.onConnected();
                } else {
                    listener.onDisconnected();
                }
            }
        });
    }

    public static void notifyError(final StateListener listener) {
        if (listener == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        });
    }
}
