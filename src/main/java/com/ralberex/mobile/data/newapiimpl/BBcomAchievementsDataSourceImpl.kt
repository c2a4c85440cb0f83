/*
 * Implements the data source on top of the Retrofit service, running each call on the IO
 * dispatcher and turning every outcome into a Result. A 2xx response becomes Success. Any other
 * status becomes an Error naming the code, for example "Request failed with code 404". A thrown
 * exception becomes an Error that carries it.
 */
package com.ralberex.mobile.data.newapiimpl

import com.ralberex.mobile.data.entity.achievements.AchievementEntity
import com.ralberex.mobile.data.entity.achievements.UserAchievementEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BBcomAchievementsDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val retrofitClient: BBcomAchievementsRetrofitApiService = AchievementApi.retrofitService
) : BBcomAchievementsDataSource {

    override suspend fun getAllAchievements(): Result<ArrayList<AchievementEntity>> = withContext(ioDispatcher) {
        try {
            val result = retrofitClient.getAchievements()
            if(result.isSuccessful) {
                // A successful response with no body yields an empty list rather than null.
                return@withContext Result.Success(result.body() ?: arrayListOf())

            }else return@withContext Result.Error(Exception("Request failed with code ${result.code()}"))
        }catch (e:Exception) {
            // Network and parsing failures are caught here, so callers receive an Error instead of
            // an exception.
            return@withContext Result.Error(e)
        }
    }

    override suspend fun getUserAchievements(userId: String): Result<ArrayList<UserAchievementEntity>> = withContext(ioDispatcher) {
        try {
            val result = retrofitClient.getUserAchievements(userId)
            if(result.isSuccessful) {
                return@withContext Result.Success(result.body() ?: arrayListOf())
            }else return@withContext Result.Error(Exception("Request failed with code ${result.code()}"))

        }catch (e:Exception) {
            return@withContext Result.Error(e)
        }
    }
}
