/*
 * Achievement record read by Gson. Annotated fields follow the snake_case API keys, while earned,
 * earnedDate and needsToBeShown have no annotation and so use their Kotlin names as keys.
 */
package com.ralberex.mobile.data.entity.achievements

import com.ralberex.mobile.data.BBcomApiEntity
import com.google.gson.annotations.SerializedName

data class AchievementEntity (
        @SerializedName(value = "id") val id: Long = 0,
        @SerializedName(value = "name") val name: String,
        @SerializedName(value = "unearned_image_url") val unearnedImageUrl: String?,
        @SerializedName(value = "earned_image_url") val earnedImageUrl: String?,
        @SerializedName(value = "description") val description: String?,
        @SerializedName(value = "url") val url: String?,
        @SerializedName(value = "gradient_color_one") val gradientColorOne: String?,
        @SerializedName(value = "gradient_color_two") val gradientColorTwo: String?,
        var earned: Boolean = false,
        var earnedDate: String?,
        var needsToBeShown: Boolean = false,
) : BBcomApiEntity()
