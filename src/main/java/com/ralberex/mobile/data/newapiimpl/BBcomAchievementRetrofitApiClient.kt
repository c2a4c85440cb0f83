/*
 * Builds the shared Retrofit instance behind AchievementApi; its OkHttp client adds the userId and
 * access-token headers to every request.
 */
package com.ralberex.mobile.data.newapiimpl

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

private val client : OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(AchievementInterceptor.authorizationInterceptor()).build()

/**
 * Retrofit tries converters in the order they are added, so string responses are handled before
 * Gson, which accepts any type and must stay last.
 */
internal val retrofit = Retrofit.Builder()
    .baseUrl(com.ralberex.mobile.BuildConfig.apiUrl("https://achievements-api.example"))
    .addConverterFactory(StringConverterFactory.create())
    .addConverterFactory(GsonConverterFactory.create())
    .client(client)
    .build()
