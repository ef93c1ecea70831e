/*
 * Hilt module that provides four singletons for the whole app: a Gson instance, an OkHttpClient
 * built from the application context, a Retrofit instance, and the ApiService. Hilt creates each
 * of them once and then reuses it, so every class that injects ApiService gets the same Retrofit
 * behind it.
 */
package com.syrafen.alaskapad.app

import android.content.Context
import com.google.gson.Gson
import com.syrafen.alaskapad.base.basehttp.ApiService
import com.syrafen.alaskapad.base.basehttp.createOkHttpClient
import com.syrafen.alaskapad.base.basehttp.createRetrofit
import com.syrafen.alaskapad.base.basehttp.createService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
object AppModule {
    @Singleton
    @Provides
    fun provideGson():Gson{
        return Gson()
    }

    @Singleton
    @Provides
    fun provideOkHttpClient(@ApplicationContext context: Context):OkHttpClient{
        return createOkHttpClient(context)
    }

    @Singleton
    @Provides
    fun provideRetrofit(@ApplicationContext context: Context):Retrofit{
        return createRetrofit(createOkHttpClient(context))
    }

    @Singleton
    @Provides
    fun provideApiService(retrofit: Retrofit):ApiService{
        return createService(ApiService::class.java, retrofit)
    }
}
