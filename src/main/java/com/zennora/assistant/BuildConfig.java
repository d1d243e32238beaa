package com.zennora.assistant;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zennora.assistant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wifi_assistant_store";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0.0";
  public static final String DOMAIN = "http://api.example";
}
