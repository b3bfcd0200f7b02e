/*
 * Maps the server name stored in the "server_base_url" preference to what is needed to reach that
 * server. getExportServiceBaseUrl, getSocketBaseUrl and getAPIKey each switch on the name and fall
 * back to the production entry when the name is missing or unknown. getCurrentIndex turns a name
 * into a position in the server list that the running build offers. Only getExportServiceBaseUrl
 * lets the chronic.server.url system property override the preference.
 */
package com.brareren.hicarelibrary.networkhandler;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;

public class WebConstants {
    public static final String SECURE = "Secure";
    public static final String UAT = "UAT";
    public static final String UAT_INDIA = "UAT India";

    public static final String BETA_INDIA="Beta India";
    public static final String BETA="Beta";

    public static final String SPRING_DEV="Spring Dev";
    public static final String ACHIEVECARE="achievecare";
    public static final String MED_WATCH="medWatch";
    public static final String UAT_US="UAT US";

    /** The system property that points the app (REST clients and web pages) at another server. */
    public static final String SERVER_URL_PROPERTY = "chronic.server.url";


    /**
     * These are the first three entries of serverOptions in the same order, so an index from 0 to
     * 2 names the same server in either list and index 0 is SECURE in both.
     */
    public static final String[] serverOptionsProduction = {SECURE, UAT,UAT_US};

    public static final String[] serverOptions = {SECURE, UAT,UAT_US,UAT_INDIA,BETA,BETA_INDIA,SPRING_DEV};


    public static final String API_KEY_BETA = "YOUR_API_KEY_BETA";
    public static final String API_KEY_BETA_INDIA = "YOUR_API_KEY_INDIA_DEV";
    public static final String API_KEY_PROD = "YOUR_API_KEY_PROD";
    public static final String API_KEY_UAT = "YOUR_API_KEY_UAT";

    public static final String API_KEY_UAT_US = "YOUR_API_KEY_UAT_US";

    public static final String API_KEY_UAT_INDIA = "YOUR_API_KEY_UAT_INDIA";

    public static final String API_KEY_SPRING_DEV = "YOUR_API_KEY_INDIA_DEV";



    public static String getLocal(Context mContext) {
        return SharedPrefsUtils.getStringPreference(mContext, "server_base_url");
    }

    // Index of the given server name in the selectable server list; builds with more than three version parts see all servers
    public static int getCurrentIndex(Context mContext, String url) {
        String[] options=serverOptionsProduction;
        try {
            String versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            String[] parts=versionName.split("\\.");
            if(parts.length>3)
                options=serverOptions;

        } catch (PackageManager.NameNotFoundException e) {
            // When the package info cannot be found, the production list stays in use.
            e.printStackTrace();
        }

        // The match ignores case. A null or unlisted name returns 0, the SECURE slot, so "UAT
        // India" on a three-part version reports the same index as production.
        for (int i = 0; i <options.length ; i++) {
            if (options[i].equalsIgnoreCase(url)) {
                return i;
            }
        }

        return 0;
    }

    /** The base URL of the server: chronic.server.url when set (e.g. the local stub server), else the chosen one. */
    public static String getExportServiceBaseUrl(Context mContext) {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        // A blank property is ignored. A set one is returned untrimmed with only a trailing slash
        // added, so a value ending in :8080 comes back ending in :8080/.
        if (url != null && !url.trim().isEmpty()) {
            return url.endsWith("/") ? url : url + "/";
        }
        String baseUrl = SharedPrefsUtils.getStringPreference(mContext, "server_base_url");
        // A switch on a null String throws NullPointerException, so null is changed to "" and
        // reaches the default branch.
        if(baseUrl == null)
            baseUrl = "";


        switch (baseUrl) {
            case UAT:
                return "https://uat.server.example/";

            case UAT_US:
                return "https://uat-us.server.example/";

                case UAT_INDIA:
                    return "https://uat-india.server.example/";
            case SECURE:
                return "https://prod.server.example/";

            case BETA:
                return "https://beta.server.example/";
            case BETA_INDIA:
                return "https://beta-india.server.example/";

            case ACHIEVECARE:
                return "https://tenant-two.server.example/";

            case MED_WATCH:
                return "https://tenant-one.server.example/";

            case SPRING_DEV:
                return "https://springdev.server.example/";

            default:
                return "https://prod.server.example/";
        }

    }

    public static String getSocketBaseUrl(Context mContext) {
        // Returns the bare host, without scheme or slash, for the same names, but ignores the
        // chronic.server.url override, so the socket host still follows the preference even when
        // the override is set.
        String baseUrl = SharedPrefsUtils.getStringPreference(mContext, "server_base_url");
        if(baseUrl == null)
            baseUrl = "";

        switch (baseUrl) {
            case UAT:
                return  "uat.server.example";

            case UAT_US:
                return  "uat-us.server.example";

            case UAT_INDIA:
                return "uat-india.server.example";

            case SECURE:
                return "prod.server.example";

            case BETA:
                return  "beta.server.example";

            case BETA_INDIA:
                return "beta-india.server.example";

            case SPRING_DEV:
                return  "springdev.server.example";

            case MED_WATCH:
                return  "tenant-one.server.example";

            case ACHIEVECARE:
                return  "tenant-two.server.example";

            default:
                return "prod.server.example";
        }

    }

    public static String getAPIKey(Context mContext) {
        String baseUrl = SharedPrefsUtils.getStringPreference(mContext, "server_base_url");
        if(baseUrl == null)
            baseUrl = "";


        // The two names absent from both option lists have no case here, so they get API_KEY_PROD
        // from the default branch, although the URL methods give them their own hosts.
        switch (baseUrl) {
            case UAT:
                return API_KEY_UAT;

            case UAT_US:
                return API_KEY_UAT_US;

            case UAT_INDIA:
                return API_KEY_UAT_INDIA;

            case SECURE:
                return API_KEY_PROD;

            case BETA:
                return API_KEY_BETA;

            case BETA_INDIA:
                return API_KEY_BETA_INDIA;

            case SPRING_DEV:
                return API_KEY_SPRING_DEV;

            default:
                return API_KEY_PROD;
        }
    }
}
