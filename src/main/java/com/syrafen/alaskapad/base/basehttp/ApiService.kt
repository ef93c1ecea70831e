/*
 * Declares the backend endpoints as Retrofit suspend calls, each decoded into a BaseResponse
 * envelope with its own data type: two GETs for tags and versions, two multipart uploads, and a
 * form-encoded login.
 */
package com.syrafen.alaskapad.base.basehttp

import com.syrafen.alaskapad.model.po.DataVersionPo
import com.syrafen.alaskapad.model.po.TagsPo
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface  ApiService {
    @GET("api/app/data/tags")
    suspend fun tagss(): BaseResponse<List<TagsPo>>

    @GET("api/app/data/version/list")
    suspend fun versionList(): BaseResponse<ArrayList<DataVersionPo>>

    @Multipart
    @POST("api/app/data/upload/dataset")
    suspend fun uploadDataset(
        @Part tags: MultipartBody.Part,
        @Part dataSetId: MultipartBody.Part,
        @Part files: MultipartBody.Part
    ): BaseResponse<Any?>

    @Multipart
    @POST("api/app/data/upload/img")
    suspend fun upload_img(
        @Part img: MultipartBody.Part,
        @Part dataSetVersionId: MultipartBody.Part
    ): BaseResponse<Any?>

    @FormUrlEncoded
    @POST("/api/app/auth/login")
    suspend fun login(
        @Field("account") userName: String,
        @Field("password") password: String
    ): BaseResponse<String>




}
