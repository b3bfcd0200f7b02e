package com.brareren.hicarelibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME  = "com.brareren.hicarelibrary";

    public static final String BUILD_TYPE            = "release";

    public static final int LIMIT = 100;

    public static final int CACHETIME = 432000;

}
