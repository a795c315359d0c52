package com.jw.waterprotection.myapp;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import org.litepal.LitePal;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.util.PreferenceHelper;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Application: keeps the application context, sets up the HTTP client that sends the login
 * token with every request, the LitePal store and the logger.
 */
public class MyApp extends Application {

    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read at each request, so a log-in or log-out takes effect at once.
                        String token = PreferenceHelper.getString(context, "token");
                        Request request = chain.request();
                        if (token != null) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        OkHttpUtils.initClient(okHttpClient);
        LitePal.initialize(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
