package com.belbebex.rxretorfit2library;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's access to its server: builds the Retrofit services and runs their Observables.
 * Requests run on Schedulers.io(); listeners are called on the main thread.
 */
public class RetrofitManager {

    private static Retrofit stringRetrofit;
    private static Retrofit gsonRetrofit;

    /**
     * Call once, before any create method. Both kinds of service share one OkHttpClient.
     */
    public static void init(String baseUrl, Cache cache) {
        OkHttpClient client = new OkHttpClient.Builder().cache(cache).build();
        stringRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        gsonRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * A service whose answers are read as plain text (Observable&lt;String&gt;).
     */
    public static <T> T createString(Class<T> service) {
        return stringRetrofit.create(service);
    }

    /**
     * A service whose answers are read with Gson.
     */
    public static <T> T createGson(Class<T> service) {
        return gsonRetrofit.create(service);
    }

    /**
     * Runs the request and gives its text to onSuccess. A failed request, or an exception thrown
     * by onSuccess, goes to onFailed with its message.
     */
    public static void excute(Observable<String> observable, ModelListener listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onFailed(messageOf(e)));
    }

    /**
     * Writes the body to file on the io thread, reporting progress as a fraction from 0 to 1,
     * then calls onDownloadComplete(file). A failure, or an exception thrown by
     * onDownloadComplete, goes to onError with its message.
     */
    public static void excuteDownloadAndSaveToPath(Observable<ResponseBody> observable, File file, DownloadListener listener) {
        observable.subscribeOn(Schedulers.io())
                .flatMap(body -> Observable.<Float>create(emitter -> {
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                emitter.onNext((float) done / total);
                            }
                        }
                    }
                    if (total <= 0) {
                        // Unknown length: progress is reported once, when all is written
                        emitter.onNext(1f);
                    }
                    emitter.onComplete();
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onProgress, e -> listener.onError(messageOf(e)), () -> {
                    try {
                        listener.onDownloadComplete(file);
                    } catch (Exception e) {
                        listener.onError(messageOf(e));
                    }
                });
    }

    private static String messageOf(Throwable e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
