package com.valmetra.chronic.networkhandler.remote;

import android.content.Context;

import com.brareren.hicarelibrary.networkhandler.WebConstants;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.valmetra.chronic.R;
import com.valmetra.chronic.networkhandler.errors.NoConnectivityException;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app's APIService. The base URL is the server chosen in the
 * "server_base_url" preference, or the system property chronic.server.url when set
 * (WebConstants.getExportServiceBaseUrl, shared by both clients and the web pages). Each request
 * carries the stored access token, and fails with NoConnectivityException when the device is
 * offline.
 */
public class RetrofitClient {

    public static Retrofit getClient(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    if (!SessionManagement.checkConnection(appContext)) {
                        throw new NoConnectivityException(appContext.getString(R.string.no_internet_connection_message));
                    }
                    Request.Builder builder = chain.request().newBuilder();
                    String token = SharedPrefsUtils.getStringPreference(appContext, "accesstoken");
                    if (token != null && !token.isEmpty()) {
                        builder.header("Authorization", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();

        return new Retrofit.Builder()
                .baseUrl(WebConstants.getExportServiceBaseUrl(appContext))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
