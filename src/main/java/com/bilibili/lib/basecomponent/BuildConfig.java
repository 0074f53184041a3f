package com.bilibili.lib.basecomponent;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.bilibili.lib.basecomponent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.4.3";
  public static final boolean BULTIN_SUPPORT_JS = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.bilibili.lib.basecomponent";
}
