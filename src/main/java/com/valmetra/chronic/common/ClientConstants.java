/*
 * Holds fixed app-wide settings: identification strings, the privacy policy and education URLs,
 * the splash duration, a powered-by visibility flag, and a map label with latitude and longitude.
 */
package com.valmetra.chronic.common;

public class ClientConstants {

    /***************** Stay Well Properties *******************/
    public final static String CLIENT_IDENTIFICATION_URL = "";

    public final static String APP_IDENTIFICATION_NAME = "";

    /**
     * Not final, so code can reassign it at runtime.
     */
    public static String PRIVACY_POLICY_URL = "https://www.vendor.example/privacy";

    /*
        Splash Screen Timer
     */
    public final static int SPLASH_TIME = 3000;

    public final static boolean IS_POWERED_BY_VISIBLE = true;

    /************************************ Education Library  *******************************************/


    public static String EDUCATION_URL = "https://portal.vendor.example/healthdata/staywell/portal/client/vendor?clientsiteid=vendor&userguid=";

    public static final String COMPANY_MAP_LABEL = "Vendor";
    /**
     * Boxed Double values; they unbox automatically wherever a primitive double is needed.
     */
    public static final Double COMPANY_LATITUDE = 33.019994;
    public static final Double COMPANY_LONGITUDE = -117.094437;
}
