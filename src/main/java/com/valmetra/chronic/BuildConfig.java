package com.valmetra.chronic;

import java.util.Date;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valmetra.chronic";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "valmetra";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "2.1.13";
  public static final int LIMIT = 100;
  public static final boolean playCustomRingback = false;
  public static final int CACHETIME = 432000;
  public static final Date build_time = new Date(1728283524410L);
}
