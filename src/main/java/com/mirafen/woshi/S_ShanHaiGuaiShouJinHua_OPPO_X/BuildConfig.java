package com.mirafen.woshi.S_ShanHaiGuaiShouJinHua_OPPO_X;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tc.cjyxjh.mi";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10014;
  public static final String VERSION_NAME = "14.261026.165";
}
