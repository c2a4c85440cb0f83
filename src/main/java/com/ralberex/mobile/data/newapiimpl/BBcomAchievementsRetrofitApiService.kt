/*
 * Retrofit declarations for the two achievement endpoints, each returning a Response so callers
 * can check the status code themselves.
 */
package com.ralberex.mobile.data.newapiimpl

import com.ralberex.mobile.data.entity.achievements.AchievementEntity
import com.ralberex.mobile.data.entity.achievements.UserAchievementEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface BBcomAchievementsRetrofitApiService {

    @GET("/achievements.json")
    suspend fun getAchievements(): Response<ArrayList<AchievementEntity>>

    /**
     * userId is inserted into the path segment and URL-encoded by Retrofit.
     */
    @GET("/users/{userId}/achievements.json")
    suspend fun getUserAchievements(@Path("userId") userId: String) : Response<ArrayList<UserAchievementEntity>>
}
