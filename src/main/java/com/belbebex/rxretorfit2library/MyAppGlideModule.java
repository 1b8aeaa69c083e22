/*
 * Registers, when Glide starts, an OkHttp-based loader that fetches GlideUrl models as
 * InputStreams in place of Glide's default HTTP stack for network images.
 */
package com.belbebex.rxretorfit2library;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Calling replace rather than append removes the loaders already registered for this model
        // and data pair, so only OkHttp serves them.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient)//使用OkHttp加载网络图片
                );
    }
}
