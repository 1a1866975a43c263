package com.fendefen.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fendefen.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gongjiaolaile";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.2.1";
}
