/*
 * Builds Retrofit service instances for four base hosts taken from IHostConfig. Each no-argument
 * getter creates a fresh OkHttp builder with fixed timeouts and basic logging. It passes that
 * builder, with the RequestServicesApi class, to the matching generic method, which builds a new
 * client and Retrofit object on every call. The factory itself is a lazily created singleton, but
 * none of the clients or services are cached.
 */
package com.telsalin.sdk.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    private static final Class<RequestServicesApi> S_REQUEST_SERVICES_API_CLASS = RequestServicesApi.class;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile RetrofitFactory INSTANCE = null;

    public static RetrofitFactory getInstance() {
        // The first, unsynchronized check skips the lock once the instance exists. The second
        // check, inside the lock, stops two threads that both saw null from each creating an
        // instance.
        if (INSTANCE == null) {
            synchronized (RetrofitFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitFactory();
                }
            }
        }
        return INSTANCE;
    }

    public RequestServicesApi getAppsMobileHostHostRetrofit() {
        OkHttpClient.Builder builder = getDefaultOkHttpBuilder();
        Class<RequestServicesApi> clz = getDefaultService();
        return getAppsMobileHostHostRetrofit(builder, clz);
    }

    public RequestServicesApi getPortHostHostRetrofit() {
        OkHttpClient.Builder builder = getDefaultOkHttpBuilder();
        Class<RequestServicesApi> clz = getDefaultService();
        return getPortHostHostRetrofit(builder, clz);
    }

    public RequestServicesApi getLoginHostRetrofit() {
        OkHttpClient.Builder builder = getDefaultOkHttpBuilder();
        Class<RequestServicesApi> clz = getDefaultService();
        return getLoginHostHostRetrofit(builder, clz);
    }

    public RequestServicesApi getPayHostRetrofit() {
        OkHttpClient.Builder builder = getDefaultOkHttpBuilder();
        Class<RequestServicesApi> clz = getDefaultService();
        return getPayHostHostRetrofit(builder, clz);
    }

    private Class<RequestServicesApi> getDefaultService() {
        return S_REQUEST_SERVICES_API_CLASS;
    }

    /**
     * The base URL is read from IHostConfig at each call, so changes to those static fields affect
     * services created afterwards. Retrofit requires the base URL to end with a slash, which each
     * host path does.
     */
    public <T> T getAppsMobileHostHostRetrofit(OkHttpClient.Builder httpBuilder, Class<T> clz) {
        // RequestServicesApi methods return ResponseBody, which Retrofit's built-in converters
        // handle first, so the Gson factory applies only to other return or body types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IHostConfig.APPS_MOBILE_HOST)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clz);
    }

    public <T> T getPortHostHostRetrofit(OkHttpClient.Builder httpBuilder, Class<T> clz) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IHostConfig.PORT_HOST)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clz);
    }

    public <T> T getLoginHostHostRetrofit(OkHttpClient.Builder httpBuilder, Class<T> clz) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IHostConfig.LOGIN_HOST)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clz);
    }

    public <T> T getPayHostHostRetrofit(OkHttpClient.Builder httpBuilder, Class<T> clz) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IHostConfig.PAY_HOST)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(clz);
    }

    public OkHttpClient.Builder getDefaultOkHttpBuilder() {
        // Connects time out after 15 seconds, and reads and writes after 20. Retry on connection
        // failure is off, so a dropped connection reaches the callback's onFailure instead of
        // being retried silently.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        // Bodies carry login tokens and payment data, so only request lines are logged
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logInterceptor);
        return builder;
    }
}
