package com.galnovio.steward;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission name constants, each prefixed with the application id.
   */
  public static final class permission {
    /**
     * 应用包名开头+.permission.JPUSH_MESSAGE
     */
    public static final String JPUSH_MESSAGE = "com.galnovio.steward.permission.JPUSH_MESSAGE";
  }
}
