package net.zenbenor.vokibot;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.zenbenor.vokibot";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "floss";
  public static final int VERSION_CODE = 70000;
  public static final String VERSION_NAME = "0.7.0";
}
