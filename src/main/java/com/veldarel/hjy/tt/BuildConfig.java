package com.veldarel.hjy.tt;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.veldarel.hjy.tt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "skinrun";
  public static final int VERSION_CODE = 2550;
  public static final String VERSION_NAME = "5.3.3";
}
