/*
 * Gson model of one group of VPN servers that share a name, country code and group id. Each field
 * maps to a one-letter JSON key and stays null until a parse or a setter fills it, so callers must
 * check each value before use.
 */
package cloud.zentetro.common.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerGroup {

    @SerializedName("n")
    private String name = null;

    @SerializedName("c")
    private String countryCode = null;

    /**
     * The getter hands back this same list object, so any change made through it changes the group
     * itself.
     */
    @SerializedName("h")
    private List<VPNServer> servers = null;

    @SerializedName("i")
    private String groupId = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<VPNServer> getServers() {
        return servers;
    }

    public void setServers(List<VPNServer> servers) {
        this.servers = servers;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
