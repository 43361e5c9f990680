package com.dramevex.mobile.tf.vitecmoln;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dramevex.mobile.tf.vitecmoln";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.79.0.4";
  public static final int VERSION_CODE = 37900;
}
