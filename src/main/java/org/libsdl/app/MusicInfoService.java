/*
 * Declares the HTTP calls a Retrofit client makes: paging music info, a multipart upload, a
 * streaming download from any absolute URL, and posting a location to one path either as a JSON
 * body or as a query parameter.
 */
package org.libsdl.app;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MusicInfoService {

    /**
     * Start and size both go into the query string.
     */
    @GET("hyChip/musicInfo/findPage")
    Observable<String> getPageList(@Query("start") int start, @Query("size") int size);

    //文件上传
    @Multipart
    @POST("hyChip/upload/params")
    Call<ResponseBody> fileUpload(@Part("gesture") RequestBody gesture, @Part("sight") RequestBody sight, @Part MultipartBody.Part fileImg);

    /**
     * 结果的下载
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    /**
     * 以 JSON 请求体提交 location
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("hyChip/location/ld")
    Observable<String> postLocation(@Body RequestBody body);
    /**
     * Same path as the method above, but content travels as a query parameter, without a body or
     * the JSON headers.
     */
    @POST("hyChip/location/ld")
    Observable<String> postLocation(@Query("content") String content);



}
