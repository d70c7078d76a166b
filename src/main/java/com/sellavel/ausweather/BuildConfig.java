package com.sellavel.ausweather;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sellavel.ausweather";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 23030;
  public static final String VERSION_NAME = "6.1 beta";
}
