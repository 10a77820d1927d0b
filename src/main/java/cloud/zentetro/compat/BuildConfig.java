package cloud.zentetro.compat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cloud.zentetro.compat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21010;
  public static final String VERSION_NAME = "2.1.010";
}
