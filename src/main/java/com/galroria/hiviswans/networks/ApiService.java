/*
 * Declares the app's Retrofit HTTP endpoints, each returning an RxJava Observable. Annotated paths
 * are relative to the Retrofit base URL. download instead takes a complete URL and streams the
 * response body.
 */
package com.galroria.hiviswans.networks;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    //检查app版本号
    @GET("version/details")
    Observable<String> getAppVersionCode(@Query("type") String appType);

    /**
     * appType is sent as the "type" query parameter.
     */
    @GET("user/privacy")
    Observable<String> getIfShowPrivacy(@Query("type") String appType);

    /**
     * Each map key becomes a multipart part name and its RequestBody the part content.
     */
    @Multipart
    @POST("file/feedback_img/upload")
    Observable<String> uploadImages(@PartMap Map<String, RequestBody> images);

    /**
     * The RequestBody is sent as the raw POST body, so the caller builds its content type and
     * payload.
     */
    @POST("user/feedback")
    Observable<String> commitFeedback(@Body RequestBody feedbackBody);
    //下载
    /**文件下载接口*/
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
