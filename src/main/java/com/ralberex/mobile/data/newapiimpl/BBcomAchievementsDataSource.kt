/*
 * Contract for loading the achievement catalogue and one user's earned achievements, each wrapped
 * in a Result instead of throwing.
 */
package com.ralberex.mobile.data.newapiimpl

import com.ralberex.mobile.data.entity.achievements.AchievementEntity
import com.ralberex.mobile.data.entity.achievements.UserAchievementEntity

interface BBcomAchievementsDataSource {
    suspend fun getAllAchievements() : Result<ArrayList<AchievementEntity>>
    suspend fun getUserAchievements(userId:String) : Result<ArrayList<UserAchievementEntity>>
}
