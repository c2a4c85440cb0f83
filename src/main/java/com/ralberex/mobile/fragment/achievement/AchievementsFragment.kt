/*
 * Shows the active user's achievements in a three-column grid that swipe-to-refresh reloads. It
 * opens a detail dialog for a tapped badge, or for an achievement passed in the arguments.
 * isLoading and achievementList LiveData from AchievementsViewModel feed the refresh spinner and
 * the adapter, and refreshes go through refreshAchievementsList with the currently active user id.
 * Dialogs for earned achievements report the id to seenAchievement, while the dialog for an
 * unearned one does not. The view binding exists only between onCreateView and onDestroyView, and
 * the view model is created lazily on first use in onViewCreated.
 */
package com.ralberex.mobile.fragment.achievement

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralberex.mobile.BBcomApplication
import com.ralberex.mobile.R
import com.ralberex.mobile.adapter.achievements.AchievementsAdapter
import com.ralberex.mobile.data.entity.achievements.AchievementEntity
import com.ralberex.mobile.databinding.FragmentAchievementsBinding
import com.ralberex.mobile.databinding.ViewAchievementIsAchieveBinding
import com.ralberex.mobile.databinding.ViewAchievementToAchieveBinding
import com.ralberex.mobile.fragment.BBcomContentFragment
import com.ralberex.mobile.reporting.ReportingHelper
import com.squareup.picasso.Picasso

class AchievementsFragment : BBcomContentFragment(), SwipeRefreshLayout.OnRefreshListener {

    private var _binding: FragmentAchievementsBinding? = null
    /**
     * Routes a tapped item by its earned flag: earned ones open the completed dialog and log a
     * click event with the achievement name, while unearned ones open the how-to-achieve dialog
     * with no event; the drawable handed over by the adapter is set on the dialog instead of
     * loading an image.
     */
    private val achievementsAdapter = AchievementsAdapter(
        object : AchievementsAdapter.OnItemClickListener{
            override fun onClick(achievement: AchievementEntity, achievementDrawable: Drawable) {
                if (achievement.earned) {
                    showAchievedDialog(achievementDrawable, achievement)
                    ReportingHelper.logAnalyticsEvent(
                        ReportingHelper.Events.CLICK_EVENT,
                        ReportingHelper.getBundleForAchievementCollectionViewClickEvent(achievement.name)
                    )
                } else {
                    showUnAchievedDialog(achievementDrawable, achievement)
                }
            }

        }
    )

    /**
     * Built on first access, which happens in onViewCreated; the factory gets the application
     * context, and the user id it receives is captured once, while each refresh passes the id
     * current at that moment.
     */
    private val achievementsViewModel by lazy {
        val activity = requireContext().applicationContext
        val userId = BBcomApplication.getActiveUserIdAsString()
        val viewModelFactory = AchievementsViewModel.Factory(
            context = activity,
            userId = userId
        )
        ViewModelProvider(this, viewModelFactory).get(AchievementsViewModel::class.java)
    }


    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so it may
     * only be touched while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAchievementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before the observers below can submit lists to it.
        binding.achievementsRecycler.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.achievementsRecycler.adapter = achievementsAdapter
        binding.swipeToRefresh.setOnRefreshListener(this)

        // Both observers are tied to the view lifecycle, so they stop with the view and do not
        // reach the nulled binding.
        achievementsViewModel.isLoading.observe(viewLifecycleOwner) {
            binding.swipeToRefresh.isRefreshing = it
        }

        achievementsViewModel.achievementList.observe(viewLifecycleOwner) {
            achievementsAdapter.submitList(it)
        }

        val userId = BBcomApplication.getActiveUserIdAsString()

        // Requests data right away; onStart also calls onRefresh, so the first display sends two
        // refresh requests.
        achievementsViewModel.refreshAchievementsList(userId)
        val args = arguments
        // One-shot popup for an achievement passed through newInstance; the key is removed after
        // showing so the same dialog is not opened again when the view is recreated from these
        // arguments.
        if (args != null && args.containsKey(ARGS_ACHIEVEMENT)) {
            val achievement = args.getSerializable(ARGS_ACHIEVEMENT) as AchievementEntity
            showPopupForAchievement(achievement)
            args.remove(ARGS_ACHIEVEMENT)
        }
    }

    private fun showPopupForAchievement(achievementEntity: AchievementEntity) {
        // Returns without showing anything if the fragment has no context.
        val context = context ?: return
        val builder = AlertDialog.Builder(context)
        val dialogBinding = ViewAchievementIsAchieveBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        // The image is fetched by URL here, unlike the tap dialogs, which reuse the adapter's
        // drawable; on failure the unearned placeholder is shown.
        Picasso.get().load(achievementEntity.earnedImageUrl)
            .error(R.drawable.missing_achevement_image_unearned)
            .into(dialogBinding.achievementsImage)

        // A null earned date falls back to the generic completed text.
        dialogBinding.achievementCompleted.text =
            if (achievementEntity.earnedDate == null) getString(R.string.completed_achievement) else achievementEntity.earnedDate
        dialogBinding.achievementName.text = achievementEntity.name
        dialogBinding.achievementHowToCompleted.text = achievementEntity.description

        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        // The seen report is sent when the dialog is built, before it is shown or dismissed.
        achievementsViewModel.seenAchievement(achievementEntity.id.toString())
        dialog.show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Reloads each time the fragment starts, not only when its view is first created.
        onRefresh()
    }

    override fun onRefresh() {
        // Reads the active user id on each call instead of the one captured by the view model
        // factory.
        val userId = BBcomApplication.getActiveUserIdAsString()
        achievementsViewModel.refreshAchievementsList(userId)
    }

    private fun showAchievedDialog(drawable: Drawable, achievement: AchievementEntity) {
        val builder = AlertDialog.Builder(requireContext())

        val dialogBinding = ViewAchievementIsAchieveBinding.inflate(
            LayoutInflater.from(
                requireContext()
            ), null, false
        )
        dialogBinding.achievementsImage.setImageDrawable(drawable)
        // Unlike showPopupForAchievement, earnedDate is set as is, with no fallback text for null.
        dialogBinding.achievementCompleted.text = achievement.earnedDate
        dialogBinding.achievementName.text = achievement.name
        dialogBinding.achievementHowToCompleted.text = achievement.description

        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        // Same seen report as in showPopupForAchievement, keyed by the id as a string.
        achievementsViewModel.seenAchievement(achievement.id.toString())
        dialog.show()
    }

    private fun showUnAchievedDialog(drawable: Drawable, achievement: AchievementEntity) {
        val builder = AlertDialog.Builder(requireContext())

        val dialogBinding = ViewAchievementToAchieveBinding.inflate(
            LayoutInflater.from(
                requireContext()
            ), null, false
        )
        dialogBinding.achievementsImage.setImageDrawable(drawable)
        dialogBinding.achievementName.text = achievement.name
        dialogBinding.howToAchieve.text = achievement.description

        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        // Unearned achievements get no seen report.
        dialog.show()
    }

    companion object {

        @JvmStatic
        fun newInstance(achievement: AchievementEntity) = AchievementsFragment().apply {
            arguments = bundleOf(
                ARGS_ACHIEVEMENT to achievement
            )
        }

        /**
         * Bundle key shared by newInstance and onViewCreated.
         */
        private val ARGS_ACHIEVEMENT = "achievement"
    }
}
