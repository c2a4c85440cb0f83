package com.ralberex.mobile.adapter.achievements

import androidx.recyclerview.widget.DiffUtil
import com.ralberex.mobile.data.entity.achievements.AchievementEntity

/**
 * Diffs achievement rows for [AchievementsAdapter]: a row is the same item when its id matches,
 * and unchanged when all its values match (earned state and date included).
 */
class DiffCallback : DiffUtil.ItemCallback<AchievementEntity>() {
    override fun areItemsTheSame(oldItem: AchievementEntity, newItem: AchievementEntity): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: AchievementEntity, newItem: AchievementEntity): Boolean {
        return oldItem == newItem
    }
}
