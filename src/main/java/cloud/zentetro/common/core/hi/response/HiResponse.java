/*
 * Gson model of the catalogue reply. Besides ApiResponse's fields, including the error code
 * HiManager checks, it holds the main server groups under "ss", extra groups under "exs" and a
 * ServerConfig under "cfg". Each part stays null when its key is absent.
 */
package cloud.zentetro.common.core.hi.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import cloud.zentetro.common.api.response.ApiResponse;
import cloud.zentetro.common.core.bean.ServerGroup;

public class HiResponse extends ApiResponse {

    @SerializedName("ss")
    private List<ServerGroup> servers = null;

    @SerializedName("exs")
    private List<ServerGroup> exServers = null;

    /**
     * HiManager takes its backup host queue only from this block's servs list.
     */
    @SerializedName("cfg")
    private ServerConfig config = null;

    public List<ServerGroup> getServers() {
        return servers;
    }

    public void setServers(List<ServerGroup> servers) {
        this.servers = servers;
    }

    public List<ServerGroup> getExServers() {
        return exServers;
    }

    public void setExServers(List<ServerGroup> exServers) {
        this.exServers = exServers;
    }

    public ServerConfig getConfig() {
        return config;
    }

    public void setConfig(ServerConfig config) {
        this.config = config;
    }
}
