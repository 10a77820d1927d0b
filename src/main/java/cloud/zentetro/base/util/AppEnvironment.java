/*
 * One shared instance whose fields configure overwrites together; getInstance and get return that
 * same object. Until configure runs, the version code reads 0 and the strings read null.
 */
package cloud.zentetro.base.util;

/**
 * Version, package and channel of the running build, set once at application start.
 */
public class AppEnvironment {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final AppEnvironment instance = new AppEnvironment();

    private int versionCode;
    private String versionName;
    private String packageName;
    private String channel;

    public static void configure(int versionCode, String versionName, String packageName, String channel) {
        instance.versionCode = versionCode;
        instance.versionName = versionName;
        instance.packageName = packageName;
        instance.channel = channel;
    }

    public static AppEnvironment getInstance() {
        return instance;
    }

    public static AppEnvironment get() {
        return instance;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    // The "cv" parameter: the same version name the other requests send
    public String getClientVersion() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChannel() {
        return channel;
    }

    // The app's store page
    public String getWebsiteUrl() {
        // Only the package name varies; it is appended unencoded after the id parameter.
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }
}
