/*
 * Reads the server list kept by HiManager and the user's saved group and region from
 * SettingsStore. getServerGroups picks the cached response or the built-in fallback. getServers
 * narrows that to the saved group or flattens every group. saveSelectedServer writes both keys and
 * then has InfoRepository refresh on the main thread.
 */
package cloud.zentetro.common.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.core.hi.HiManager;
import cloud.zentetro.common.core.hi.response.HiResponse;
import cloud.zentetro.common.mvvm.InfoRepository;
import cloud.zentetro.common.storage.SettingsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Server groups of the cached server list and the user's saved region. The "smart" group (the
 * default) stands for every server of every group.
 */
public class ServerListProvider {

    public static final String SMART_GROUP_ID = "smart";

    public static final String SMART_REGION_CODE = "SMART";

    /**
     * Keys of the two saved values; saveSelectedServer always writes both together.
     */
    private static final String KEY_SELECTED_GROUP_ID = "key_selected_group_id";

    private static final String KEY_SELECTED_REGION_CODE = "key_selected_region_code";

    /**
     * Country code of the selected region, for its flag.
     */
    public static String getSelectorInfo(Context context) {
        return SettingsStore.getInstance(context).getString(KEY_SELECTED_REGION_CODE, SMART_REGION_CODE);
    }

    public static String getSelectedGroupId(Context context) {
        // Defaults to the smart group when nothing has been saved.
        return SettingsStore.getInstance(context).getString(KEY_SELECTED_GROUP_ID, SMART_GROUP_ID);
    }

    /**
     * Saves the selection and refreshes the selector info on the main thread.
     */
    public static void saveSelectedServer(Context context, String groupId, String regionCode) {
        SettingsStore store = SettingsStore.getInstance(context);
        store.putString(KEY_SELECTED_GROUP_ID, groupId);
        store.putString(KEY_SELECTED_REGION_CODE, regionCode);

        final InfoRepository repository = InfoRepository.getInstance(context);
        // Runs the refresh inline on the main thread, otherwise posts it there through a new
        // main-looper Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            repository.refresh();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    repository.refresh();
                }
            });
        }
    }

    /**
     * A new list of the groups ("ss") of the cached response, or of the built-in one when nothing
     * is cached; null when neither gives groups.
     */
    public static List<ServerGroup> getServerGroups(Context context) {
        HiManager hiManager = HiManager.getInstance(context);
        if (hiManager == null) {
            return null;
        }
        HiResponse response = hiManager.readCachedResponse();
        if (response == null) {
            // The fallback is read only when nothing is cached.
            response = hiManager.loadFallbackResponse();
        }
        if (response == null || response.getServers() == null) {
            return null;
        }
        // Copying keeps caller edits out of the response object.
        return new ArrayList<>(response.getServers());
    }

    /**
     * Servers to connect to: those of the selected group, or of every group for "smart" or a group
     * the list no longer has.
     */
    public static List<VPNServer> getServers(Context context) {
        List<ServerGroup> groups = getServerGroups(context);
        List<VPNServer> servers = new ArrayList<>();
        if (groups == null) {
            // No groups gives an empty list, never null.
            return servers;
        }
        String groupId = getSelectedGroupId(context);
        for (ServerGroup group : groups) {
            // A match whose server list is null is passed over, so the search goes on and may end
            // in the all-groups fallback.
            if (TextUtils.equals(groupId, group.getGroupId()) && group.getServers() != null) {
                return new ArrayList<>(group.getServers());
            }
        }
        // E.g. groups A with 2 servers and B with 3: saved id B gives B's 3, while smart or an id
        // no group has gives all 5, A's first.
        for (ServerGroup group : groups) {
            if (group.getServers() != null) {
                servers.addAll(group.getServers());
            }
        }
        return servers;
    }
}
