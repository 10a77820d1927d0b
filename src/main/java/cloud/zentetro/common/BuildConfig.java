package cloud.zentetro.common;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cloud.zentetro.common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 110079;
    public static final String VERSION_NAME = "1.1.079";
}
