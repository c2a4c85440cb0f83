/*
 * Loads the achievement catalogue and merges in which achievements a user has earned, flagging
 * earned ones not yet marked seen. refreshAchievements runs the catalogue request, then
 * getUpdatedAchievements, then updateAchievements (which mutates catalogue entities in place), all
 * on the IO dispatcher. Seen flags are SharedPreferences booleans keyed by the achievement id as a
 * string: seenAchievement sets them and needToShowAchievement reads them, so a key stored as true
 * stops later flagging.
 */
package com.ralberex.mobile.fragment.achievement

import android.content.SharedPreferences
import android.util.Log
import com.ralberex.mobile.data.entity.achievements.AchievementEntity
import com.ralberex.mobile.data.entity.achievements.UserAchievementEntity
import com.ralberex.mobile.data.entity.achievements.earnedDate
import com.ralberex.mobile.data.newapiimpl.BBcomAchievementsDataSource
import com.ralberex.mobile.data.newapiimpl.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AchievementsRepository(
    private val dataSource: BBcomAchievementsDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val sharedPreferences: SharedPreferences
) {

    suspend fun refreshAchievements(userId: String): Result<ArrayList<AchievementEntity>> {
        return withContext(ioDispatcher) {
            // A catalogue error or loading state is passed on, and a successful response with null
            // data gives an empty list without the user lookup.
            when (val result = dataSource.getAllAchievements()) {
                is Result.Success -> {
                    val achievementList: ArrayList<AchievementEntity> =
                        result.data ?: return@withContext Result.Success(ArrayList())
                    getUpdatedAchievements(userId, achievementList)
                }
                is Result.Loading -> Result.Loading
                is Result.Error -> Result.Error(result.exception)
            }
        }
    }

    private suspend fun getUpdatedAchievements(
        userId: String,
        achievementList: ArrayList<AchievementEntity>
    ): Result<ArrayList<AchievementEntity>> {
        // Here a null list or an error, which is logged, returns the catalogue unmerged as Success
        // rather than failing the whole refresh.
        return when (val result = dataSource.getUserAchievements(userId)) {
            is Result.Success -> {
                val userAchievements =
                    result.data ?: return Result.Success(achievementList)
                val updatedAchievements = updateAchievements(achievementList, userAchievements)
                Result.Success(updatedAchievements)
            }
            is Result.Loading -> Result.Loading
            is Result.Error -> {
                Log.e("AchievementsRepository", "getUpdatedAchievements()", result.exception)
                Result.Success(achievementList)
            }
        }
    }

    // Marks earned achievements and flags the ones the user has not seen yet.
    private fun updateAchievements(
        achievementList: ArrayList<AchievementEntity>,
        userAchievements: ArrayList<UserAchievementEntity>
    ): ArrayList<AchievementEntity> {
        // Records whose id matches no catalogue entry are skipped by the null-safe calls; e.g. a
        // record for id 7 marks entry 7 earned with its date and, if key "7" is absent or false,
        // sets needsToBeShown.
        for (it in userAchievements) {
            achievementList.find { achievement -> achievement.id == it.achievementId }?.earned = true
            achievementList.find { achievement -> achievement.id == it.achievementId }?.earnedDate = it.earnedDate
            if (needToShowAchievement(it.achievementId.toString())) {
                achievementList.find { achievement -> achievement.id == it.achievementId }?.needsToBeShown = true
            }
        }
        return achievementList
    }

    /**
     * An absent key counts as unseen because the default is false.
     */
    private fun needToShowAchievement(key: String) = !sharedPreferences.getBoolean(key, false)

    suspend fun seenAchievement(key: String) {
        withContext(ioDispatcher) {
            val hasSeen = sharedPreferences.getBoolean(key, false)
            // Writes only when the flag is not yet true; apply saves asynchronously.
            if (!hasSeen) {
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                editor.putBoolean(key, true)
                editor.apply()
            }
        }
    }
}
