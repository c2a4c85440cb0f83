/*
 * Renders achievements as RecyclerView rows. The ListAdapter compares submitted lists with
 * DiffCallback, onCreateViewHolder inflates one card per row, and onBindViewHolder hands each item
 * plus the adapter's single click listener to its holder. The holder fills in the name and loads
 * the earned or unearned image through Picasso, with a matching fallback drawable. On tap it
 * reports the achievement together with the drawable the image view holds at that moment.
 */
package com.ralberex.mobile.adapter.achievements

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralberex.mobile.R
import com.ralberex.mobile.controls.SquareImageView
import com.ralberex.mobile.data.entity.achievements.AchievementEntity
import com.ralberex.mobile.databinding.ViewAchievementItemBinding
import com.squareup.picasso.Picasso

class AchievementsAdapter(private val onItemClickListener: OnItemClickListener) :
    ListAdapter<AchievementEntity, AchievementsAdapter.AchievementsViewHolder>(DiffCallback()) {

    interface OnItemClickListener {
        /**
         * The drawable is taken from the row's image view when the row is tapped, so it can be the
         * fallback image rather than one loaded from the URL.
         */
        fun onClick(achievement: AchievementEntity, achievementDrawable: Drawable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementsViewHolder {
        return AchievementsViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: AchievementsViewHolder, position: Int) {
        val achievementsEntity = getItem(position)
        holder.bind(achievementsEntity, onItemClickListener)
    }

    class AchievementsViewHolder private constructor(private val binding: ViewAchievementItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(achievement: AchievementEntity, onItemClickListener: OnItemClickListener) {
            binding.achievementCard.run {
                ViewCompat.setElevation(this, ViewCompat.getElevation(binding.achievementCard))
            }
            binding.achievementName.text = achievement.name

            // Earned state picks both the URL and the fallback, so an earned item whose image
            // fails to load shows the earned missing-image drawable.
            if (achievement.earned) {
                loadImageFromUrl(binding.achievementsImage, achievement.earnedImageUrl, R.drawable.missing_achevement_image_earned)
            } else {
                loadImageFromUrl(binding.achievementsImage, achievement.unearnedImageUrl, R.drawable.missing_achevement_image_unearned)
            }

            // The listener is replaced on every bind, so a recycled holder reports the achievement
            // it currently shows.
            binding.root.setOnClickListener {
                val achievementDrawable = binding.achievementsImage.drawable
                onItemClickListener.onClick(achievement, achievementDrawable)
            }
        }

        private fun loadImageFromUrl(imageView: SquareImageView, imageUrl: String?, errorResId: Int) {
            Picasso.get()
                .load(imageUrl)
                .error(errorResId)
                .into(imageView)
        }

        companion object {
            /**
             * attachToRoot is false because RecyclerView attaches row views itself.
             */
            fun from(parent: ViewGroup): AchievementsViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ViewAchievementItemBinding.inflate(layoutInflater, parent, false)
                return AchievementsViewHolder(binding)
            }
        }
    }

}
