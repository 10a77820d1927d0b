/*
 * Callbacks a row's holder gets when a drag picks it up and releases it.
 */
package cloud.zentetro.compat.proxyapps.drag;

public interface DraggableHolder {

    void onItemSelected();
    void onItemClear();

}
