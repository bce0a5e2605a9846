package com.galnovio.steward.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService. The server address comes from the system property steward.api.url
 * (default http://localhost:8090).
 */
public class ApiClient {
    private static ApiService api;

    /**
     * Server address without a trailing slash.
     */
    public static String getApiUrl() {
        return System.getProperty("steward.api.url", "http://localhost:8090");
    }

    /**
     * The Gson used for server JSON: dates as the server writes them.
     */
    public static Gson createCusGson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    public static synchronized ApiService getApi() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ApiInterceptor())
                    .build();
            // Callbacks run on the main thread, as the screens update views from them.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Executor mainExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };
            api = new Retrofit.Builder()
                    .baseUrl(getApiUrl() + "/")
                    .client(client)
                    .callbackExecutor(mainExecutor)
                    .addConverterFactory(GsonConverterFactory.create(createCusGson()))
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }
}
