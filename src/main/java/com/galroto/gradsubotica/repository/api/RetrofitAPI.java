/*
 * Declares the server's HTTP calls as a Retrofit interface; RetrofitApiCalls.getRetrofitAPI builds
 * its implementation.
 */
package com.galroto.gradsubotica.repository.api;

import com.google.gson.JsonObject;
import com.galroto.gradsubotica.repository.api.response.Comment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Interface used for retrofit. Defines HTTP operations.
 */
public interface RetrofitAPI {

    /**
     * Fetches whatever absolute URL is passed at call time, bypassing the base URL, and returns
     * the raw body without conversion.
     */
    @GET
    Call<ResponseBody> response(@Url String url);

    /**
     * The leading slash resolves the path from the host root, and the result stays an untyped
     * JsonObject.
     */
    @GET("/api/")
    Call<JsonObject> getPosts(@Query(value = "json") String json,
                              @Query(value = "post_type") String postType,
                              @Query(value = "page") int page,
                              @Query(value = "count") int count);

    /**
     * The relative path resolves against the base URL; the Comment body goes through the Gson
     * converter and the response body is discarded.
     */
    @Headers("Content-Type: application/json")
    @POST("comment")
    Call<Void> uploadComment(@Body Comment comment);

}
