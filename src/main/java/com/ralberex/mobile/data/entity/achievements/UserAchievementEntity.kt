/*
 * Links a user to an achievement they earned, keeping the earned time as the raw API string that
 * the earnedDate extension reformats.
 */
package com.ralberex.mobile.data.entity.achievements

import com.ralberex.mobile.data.BBcomApiEntity
import com.google.gson.annotations.SerializedName

data class UserAchievementEntity(
        @SerializedName(value = "user_id") val userId: Long = 0,
        @SerializedName(value = "achievement_id") val achievementId: Long = 0,
        @SerializedName(value ="date_earned") val date: String) : BBcomApiEntity()
