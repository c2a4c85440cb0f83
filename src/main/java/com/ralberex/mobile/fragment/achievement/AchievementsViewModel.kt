/*
 * Loads a user's achievements through AchievementsRepository and exposes them to the UI as
 * read-only LiveData: a loading flag, the full list and the first achievement that needs showing.
 * refreshAchievementsList turns each repository Result into updates of these values.
 * seenAchievement passes a key back to the repository. The nested Factory builds the repository
 * from a data source and a SharedPreferences file for the user.
 */
package com.ralberex.mobile.fragment.achievement

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ralberex.mobile.data.entity.achievements.AchievementEntity
import com.ralberex.mobile.data.newapiimpl.BBcomAchievementsDataSourceImpl
import com.ralberex.mobile.data.newapiimpl.Result
import kotlinx.coroutines.launch

class AchievementsViewModel(private val repository: AchievementsRepository) : ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    /**
     * Each public LiveData wraps its mutable backing field, so only this class can write the
     * values.
     */
    val isLoading: LiveData<Boolean> = _isLoading.asLiveData

    private val _achievementList = MutableLiveData<ArrayList<AchievementEntity>>()
    val achievementList: LiveData<ArrayList<AchievementEntity>> = _achievementList.asLiveData

    private val _achievementToShown = MutableLiveData<AchievementEntity>()
    val achievementToShown: LiveData<AchievementEntity> = _achievementToShown.asLiveData

    fun refreshAchievementsList(userId: String) {
        _isLoading.postValue(true)
        viewModelScope.launch {
            // Success with null data and Error both set an empty list instead of leaving it unset,
            // so observers always receive a list once a call finishes.
            when (val result = repository.refreshAchievements(userId)) {
                is Result.Success -> {
                    _isLoading.value = false
                    result.data?.let { data ->
                        _achievementList.value = result.data
                        refreshAchievementToShown(data)
                    } ?: run {
                        _achievementList.value = ArrayList()
                    }
                }
                is Result.Error -> {
                    _isLoading.value = false
                    _achievementList.value = ArrayList()
                    Log.e("AchievementsViewModel", result.exception.toString())
                }
                is Result.Loading -> {
                    _isLoading.postValue(true)
                }
            }
        }
    }

    private fun refreshAchievementToShown(list: ArrayList<AchievementEntity>) {
        // Takes the first entry flagged needsToBeShown; if no entry is flagged, the achievement
        // shown before is left unchanged.
        list.find { it.needsToBeShown }?.let { achievement ->
            _achievementToShown.value = achievement
        }
    }

    fun seenAchievement(key: String) {
        viewModelScope.launch {
            // Only forwards the key; neither the list nor achievementToShown is refreshed here.
            repository.seenAchievement(key)
        }
    }

    class Factory(private val context: Context, private val userId: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(AchievementsViewModel::class.java)) {
                // Mode 0 equals Context.MODE_PRIVATE; each user id gets its own preferences file,
                // e.g. user 42 uses achievements_42.
                val sharedPrefs = context.getSharedPreferences("achievements_$userId", PRIVATE_MODE)
                return AchievementsViewModel(AchievementsRepository(BBcomAchievementsDataSourceImpl(), sharedPreferences = sharedPrefs)) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        companion object {
            private const val PRIVATE_MODE = 0
        }
    }
}
