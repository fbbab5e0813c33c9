package br.com.dormelin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "br.com.radiosapp5.radiovalefm879";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20100;
  public static final String VERSION_NAME = "2.1";
}
