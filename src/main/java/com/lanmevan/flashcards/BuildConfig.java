package com.lanmevan.flashcards;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanmevan.flashcards";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Gms";
  public static final int VERSION_CODE = 1783577943;
  public static final String VERSION_NAME = "26.31.1";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
