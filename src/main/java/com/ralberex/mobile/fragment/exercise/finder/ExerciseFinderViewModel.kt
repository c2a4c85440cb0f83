/*
 * Holds the cursor from the most recent exercise search in LiveData for the UI. Each findExercise
 * call cancels any running search and launches a new one in viewModelScope, which stores the
 * repository's cursor when it finishes. The nested Factory builds the repository on the app's
 * writable database and hands it to the view model.
 */
package com.ralberex.mobile.fragment.exercise.finder

import android.content.Context
import android.database.Cursor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.ralberex.mobile.data.BBcomDbHelper
import com.ralberex.mobile.fragment.achievement.asLiveData
import com.ralberex.utils.SortType

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExerciseFinderViewModel(
    private val repository: ExerciseFinderRepository
) : ViewModel() {

    /**
     * A new result replaces the previous cursor, and this class does not close the old one.
     */
    private val _exerciseCursor = MutableLiveData<Cursor>()
    val exerciseCursor: LiveData<Cursor> = _exerciseCursor.asLiveData

    /**
     * Holds the job of the running search so the next call can cancel it. It is null before the
     * first search.
     */
    private var searchJob: Job? = null

    fun findExercise(
        searchText: String?,
        typeId: Int?,
        muscleId: Int?,
        equipmentId: Int?,
        sort: SortType?
    ) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed here.
            // A newer call cancels the previous search so only the latest result is set.
            _exerciseCursor.value = repository.findExercise(
                searchText,
                typeId,
                muscleId,
                equipmentId,
                sort
            )
        }
    }

    class Factory(
        private val context: Context
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ExerciseFinderViewModel::class.java)) {
                // Write-ahead logging is turned off on the shared database before the repository
                // gets it. The repository keeps its default Dispatchers.IO dispatcher.
                val db = BBcomDbHelper.getInstanse(context).writableDatabase.apply {
                    disableWriteAheadLogging()
                }
                val repository = ExerciseFinderRepository(
                    database = db
                )
                @Suppress("UNCHECKED_CAST")
                return ExerciseFinderViewModel(repository) as T
            }
            // Any other requested view model class is rejected, so this factory only creates
            // ExerciseFinderViewModel.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
