/*
 * Builds the HTTP stack: either a finished OkHttp client with disk cache, timeouts and a token
 * header, or a bare builder for the caller to finish. A Retrofit instance is then bound to a
 * client and turns ApiService into a working implementation. The token header depends on login
 * having stored "token" in Hawk first.
 */
package com.syrafen.alaskapad.base.basehttp

import android.content.Context
import com.orhanobut.hawk.Hawk
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

fun createOkHttpClient(context: Context): OkHttpClient {
    val builder = OkHttpClient.Builder()

    // 缓存配置
    builder.cache(Cache(File(context.cacheDir, "http_cache"), 100 * 1024 * 1024))

    // 超时设置
    builder.connectTimeout(60, TimeUnit.SECONDS)
    builder.readTimeout(60, TimeUnit.SECONDS)
    // Limits the whole call, including retries and redirects, to 100 seconds.
    builder.callTimeout(100, TimeUnit.SECONDS)
    builder.writeTimeout(60, TimeUnit.SECONDS)
    builder.retryOnConnectionFailure(true)

    // 拦截器（添加自定义 header）
    builder.addInterceptor(object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Requests sent before a token is stored go out unchanged.
            if (Hawk.contains("token")) {
                val build = request.newBuilder().addHeader("token", Hawk.get("token")).build()
                return chain.proceed(build)
            } else {
                return chain.proceed(request)
            }

        }
    })

    return builder.build()
}
fun createOkHttpClientBuilder(context: Context): OkHttpClient.Builder {
    val builder = OkHttpClient.Builder()

    // 缓存配置
    builder.cache(Cache(File(context.cacheDir, "http_cache2"), 100*1024*1024))

    // 超时设置
    builder.connectTimeout(60, TimeUnit.SECONDS)
    builder.readTimeout(60, TimeUnit.SECONDS)
    builder.writeTimeout(60, TimeUnit.SECONDS)
    builder.retryOnConnectionFailure(true)

    // Returned unbuilt, with no interceptor and no call timeout, so the caller can add them.
    return builder
}
fun createRetrofit(client: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(System.getProperty("alaskapad.base_url", "https://api.example/"))
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
}

fun <S> createService(serviceClass: Class<S>, retrofit: Retrofit):S {
    return retrofit.create(serviceClass)
}
