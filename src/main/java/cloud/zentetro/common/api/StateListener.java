/*
 * Receives connection state changes and errors posted by ListenerDispatch.
 */
package cloud.zentetro.common.api;

/*
 * State listener
 */

public interface StateListener {

    void onConnected();
    void onDisconnected();
    void onError();
}
