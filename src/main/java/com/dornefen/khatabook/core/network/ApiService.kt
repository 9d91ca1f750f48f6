package com.dornefen.khatabook.core.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The app's server: login, cloud sync push and the app update check. */
interface ApiService {

    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    @POST("api/sync/push")
    suspend fun syncPush(@Body request: SyncPushRequest): SyncResponse

    @GET("api/app/update")
    suspend fun checkForUpdate(): AppUpdateResponse

    companion object {
        /**
         * The server's base URL: the system property khatabook.server when set, else this machine.
         */
        var baseUrl: String = System.getProperty("khatabook.server") ?: "http://127.0.0.1:8765/"

        val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        fun create(): ApiService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
