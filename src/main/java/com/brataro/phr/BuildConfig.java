package com.brataro.phr;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brataro.phr";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 290403;
  public static final String VERSION_NAME = "29.4.3";
}
