/*
 * Maps four snake_case JSON keys of the token reply onto camel-case fields through Gson's
 * SerializedName, with expires_in read as a long.
 */
package com.valmetra.chronic.networkhandler.remote;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the OAuth token endpoint (APIService.getToken).
 */
public class RefreshTokenResponseModel {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private long expiresIn;
}
