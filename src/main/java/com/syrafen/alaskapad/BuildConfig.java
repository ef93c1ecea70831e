package com.syrafen.alaskapad;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.syrafen.alaskapad";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final String HTTP_URL = "https://app.example/";

  public static final String IMG_PATH = "api/app/data/download/img?filename=";
}
