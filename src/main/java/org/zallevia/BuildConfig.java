package org.zallevia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "org.zallevia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "minSdk26Production";
  public static final int VERSION_CODE = 1748421326;
  public static final String VERSION_NAME = "3.0.66-minSdk26";
  public static final String  APP_NAME_INTERNAL = "scratch-android";
  public static final String  APP_EPOCH = "3.0";
  public static final String  APP_NAME = "Scratch";
  public static final int  MIN_SDK_VERSION = 26;
  public static final String  TELEMETRY_URL = "https://telemetry.scratch.mit.edu";
  public static final String  SERVER_HOST = "scratch.mit.edu";
  public static final boolean  USE_CDM = true;
  public static final String  FLAVOR_sdk = "minSdk26";
  public static final String  APP_VERSION_HASH = "3d99772";
  public static final String  FLAVOR_server = "production";
}
