package com.galnovio.steward;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galnovio.steward";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "beta";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "2.3.0";
}
