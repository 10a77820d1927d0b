/*
 * Gson model of the "cfg" block. It holds the backup host addresses under "servs" and two integer
 * update values, "up_suggest" and "up_force", which are zero when absent.
 */
package cloud.zentetro.common.core.hi.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerConfig {

    @SerializedName("servs")
    private List<String> serverList = null;

    @SerializedName("up_suggest")
    private int upSuggest = 0;

    @SerializedName("up_force")
    private int upForce = 0;

    /**
     * Returns the stored list itself; HiManager shuffles it in place.
     */
    public List<String> getServers() {
        return serverList;
    }

    public void setServers(List<String> serverList) {
        this.serverList = serverList;
    }

    public int getUpSuggest() {
        return upSuggest;
    }

    public void setUpSuggest(int upSuggest) {
        this.upSuggest = upSuggest;
    }

    public int getUpForce() {
        return upForce;
    }

    public void setUpForce(int upForce) {
        this.upForce = upForce;
    }
}
