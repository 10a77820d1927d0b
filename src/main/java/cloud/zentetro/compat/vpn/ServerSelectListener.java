/*
 * One callback carries the group the user chose; what happens next is up to the implementer.
 */
package cloud.zentetro.compat.vpn;

import cloud.zentetro.common.core.bean.ServerGroup;

/**
 * Told of the group tapped in the region list.
 */
public interface ServerSelectListener {

    void onServerSelected(ServerGroup group);
}
