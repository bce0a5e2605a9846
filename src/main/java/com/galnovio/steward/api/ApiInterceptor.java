/*
 * OkHttp interceptor that adds fixed platform and version headers to every outgoing request. When
 * AppConfig.getToken() is non-empty, it also adds an Authorization header holding that token. The
 * rebuilt request then continues down the chain.
 */
package com.galnovio.steward.api;

import android.text.TextUtils;

import com.galnovio.steward.global.AppConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request newRequest;
        // addHeader appends rather than replaces, so any existing header with the same name is
        // kept alongside.
        if (!TextUtils.isEmpty(AppConfig.getToken())) {
            newRequest = originalRequest.newBuilder()
                    .addHeader("Authorization", AppConfig.getToken())

                    .addHeader("platform", "Android-2.3.0")
                    .addHeader("version", "v2.3.0")
                    .build();
            return chain.proceed(newRequest);
        } else {
            newRequest = originalRequest.newBuilder()

                    .addHeader("platform", "Android-2.3.0")
                    .addHeader("version", "v2.3.0")
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
