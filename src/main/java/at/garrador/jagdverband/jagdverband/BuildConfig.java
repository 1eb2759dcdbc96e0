package at.garrador.jagdverband.jagdverband;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "at.garrador.jagdverband.jagdverband.ktn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ktn";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "2.0.0-ktn";
}
