/*
 * Declares the server's HTTP calls as a Retrofit interface and holds one shared implementation,
 * built against baseUrl with a Gson converter. Setting baseUrl rebuilds apiService, so callers
 * that read RetrofitClient.apiService at each call pick up the new address; AppTest does this
 * before launching the activity.
 */
package com.selravik.dostavka.target.network

import com.selravik.dostavka.target.model.ApplicationRequest
import com.selravik.dostavka.target.model.ApplicationResponse
import com.selravik.dostavka.target.model.UpdateInfo
import com.selravik.dostavka.target.model.WorkerProfileResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Paths are relative, so they resolve against baseUrl, which Retrofit requires to end with "/".
 */
interface ApiService {
    /** Also the refresh: the answer carries the whole profile. */
    @POST("login")
    suspend fun login(@Body body: Map<String, String>): Response<WorkerProfileResponse>

    @POST("application")
    suspend fun submitApplication(@Body request: ApplicationRequest): Response<ApplicationResponse>

    /** Multipart: worker_id, code, task_id, lat, lng, photo. */
    @POST("photo")
    suspend fun uploadPhoto(@Body body: MultipartBody): Response<ApplicationResponse>

    @GET("update")
    suspend fun checkUpdate(): Response<UpdateInfo>

    @Streaming
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>
}

object RetrofitClient {
    /** The server's address; every call, the push service's fcm/token too, is relative to it. */
    var baseUrl = "https://premium-delivery.example/target/"
        set(value) { field = value; apiService = create() }

    /**
     * Reassigned only by the baseUrl setter; a caller that keeps an old reference keeps the old
     * address.
     */
    var apiService: ApiService = create()
        private set

    private fun create() = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
