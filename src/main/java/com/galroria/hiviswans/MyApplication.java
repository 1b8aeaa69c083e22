/*
 * Configures the shared Retrofit client once at app start, with the API base address and a 10 MiB
 * response cache in the app's cache directory.
 */
package com.galroria.hiviswans;

import android.app.Application;

import com.belbebex.rxretorfit2library.RetrofitManager;

import okhttp3.Cache;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RetrofitManager.init("http://subwoofer-api.example/api/", new Cache(getCacheDir(), 10 * 1024 * 1024));
    }
}
