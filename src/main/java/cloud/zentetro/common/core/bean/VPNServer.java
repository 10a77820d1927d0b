/*
 * Describes one VPN endpoint: its address, port, cipher, password, country, region and speed
 * level. Gson fills it from JSON through the no-argument constructor, and Android can pass it
 * between components as a Parcel. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order. CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package cloud.zentetro.common.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cloud.zentetro.common.init.ApiInitConstants;

import com.google.gson.annotations.SerializedName;

public class VPNServer implements Parcelable {

    @SerializedName("a")
    private String address = null;

    @SerializedName("r")
    private int port = 0;

    /**
     * The default is picked from the API version when the object is built. V2 gives aes-256-gcm,
     * while V1 and any other version give aes-256-cfb. A JSON "m" value or setCipher replaces it.
     */
    @SerializedName("m")
    private String cipher = defaultCipher();

    @SerializedName("p")
    private String password = null;

    @SerializedName("c")
    private String country = null;

    @SerializedName("i")
    private String region = null;

    @SerializedName("k")
    private int speedLevel = 0;

    public VPNServer() {

    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them: string, int, then four
     * strings, then an int. A new field must go in at the same position in both methods, or every
     * later field is read from the wrong slot.
     */
    public VPNServer(Parcel source) {
        address = source.readString();
        port = source.readInt();
        cipher = source.readString();
        password = source.readString();
        country = source.readString();
        region = source.readString();
        speedLevel = source.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeInt(port);
        dest.writeString(cipher);
        dest.writeString(password);
        dest.writeString(country);
        dest.writeString(region);
        dest.writeInt(speedLevel);
    }

    /**
     * Android calls createFromParcel to rebuild a server and newArray to size arrays of servers
     * when it unpacks a Parcel.
     */
    public static final Parcelable.Creator<VPNServer> CREATOR = new Parcelable.Creator<VPNServer>() {
        @Override
        public VPNServer createFromParcel(Parcel source) {
            return new VPNServer(source);
        }

        @Override
        public VPNServer[] newArray(int size) {
            return new VPNServer[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getSpeedLevel() {
        return speedLevel;
    }

    public void setSpeedLevel(int speedLevel) {
        this.speedLevel = speedLevel;
    }

    /**
     * Called from the field initializer, so the cipher follows whatever API version is set at
     * construction time, not at use.
     */
    private static String defaultCipher() {
        ApiInitConstants.ApiVersion curVersion = ApiInitConstants.getApiVersion();
        switch (curVersion) {
            case V1:
                return "aes-256-cfb";
            case V2:
                return "aes-256-gcm";
            default:
                return "aes-256-cfb";
        }
    }
}
