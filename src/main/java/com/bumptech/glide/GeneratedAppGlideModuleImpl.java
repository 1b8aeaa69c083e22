// Stand-in for the GeneratedAppGlideModuleImpl that Glide's annotation processor generates: a small
// replacement, written for this project. Glide loads this class by name, through its constructor
// taking a Context, and finds the app's MyAppGlideModule through it.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belbebex.rxretorfit2library.GlideRequests;
import com.belbebex.rxretorfit2library.MyAppGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every RequestManager that Glide.with(...) returns is then a GlideRequests
        return GlideRequests::new;
    }
}
