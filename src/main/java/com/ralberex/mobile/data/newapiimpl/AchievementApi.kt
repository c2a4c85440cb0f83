/*
 * Exposes one shared achievements Retrofit service, created lazily on first use from the shared
 * retrofit instance.
 */
package com.ralberex.mobile.data.newapiimpl

object AchievementApi{
    val retrofitService : BBcomAchievementsRetrofitApiService by lazy {
        retrofit.create(BBcomAchievementsRetrofitApiService::class.java)
    }
}
