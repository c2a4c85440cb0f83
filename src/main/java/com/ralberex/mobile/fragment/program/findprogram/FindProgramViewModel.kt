/*
 * Runs a program search through FindProgramRepository on the view model's coroutine scope and
 * publishes the outcome as two LiveData streams: a loading flag and the returned
 * WorkoutProgramsList. The nested Factory builds that repository from a user agent, an access
 * token read from shared preferences and the app's writable database, so the view model has to be
 * obtained through it. A search sets loading to true first, and then the repository result decides
 * the final state: an error clears the list, success publishes the data, and a Loading result
 * keeps the flag on.
 */
package com.ralberex.mobile.fragment.program.findprogram

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ralberex.mobile.data.BBcomDbHelper
import com.ralberex.mobile.data.entity.WorkoutProgramsList
import com.ralberex.mobile.data.newapiimpl.Result
import com.ralberex.mobile.data.newapiimpl.workout.WorkoutDataSourceImpl
import com.ralberex.mobile.fragment.achievement.asLiveData
import com.ralberex.utils.UserAgentUtils
import kotlinx.coroutines.launch

class FindProgramViewModel(
    private val repository: FindProgramRepository
) : ViewModel() {

    /**
     * Only these private fields are written, and only inside this class. Observers read the public
     * isLoading and workoutProgramList instead.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading.asLiveData
    private val _workoutProgramList = MutableLiveData<WorkoutProgramsList>()
    val workoutProgramList = _workoutProgramList.asLiveData

    /**
     * All five search arguments are handed to the repository unchanged. The nullable term, filters
     * and sort type are not checked here.
     */
    fun searchPrograms(searchTerm: String?, searchFilters: String?, sortType: String?, startRow: String, userData: String) {
            _isLoading.postValue(true)
            viewModelScope.launch {
                // Cached results stay valid for 14 days (in milliseconds)
                val result = repository.searchPrograms(1209600000L, searchTerm, searchFilters, sortType, startRow, userData)
                when (result) {
                    is Result.Error -> {
                        _isLoading.value = false
                        _workoutProgramList.value = null
                    }
                    Result.Loading -> _isLoading.postValue(true)
                    is Result.Success -> {
                        _isLoading.value = false
                        _workoutProgramList.value = result.data
                    }
                }
            }
    }

    class Factory(
        private val context: Context
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(FindProgramViewModel::class.java)) {
                val pref = context.getSharedPreferences("BBcomAPiPrefs", Context.MODE_MULTI_PROCESS)
                val userAgent = UserAgentUtils.getUserAgent(context)
                // If no token has been stored yet, this is null and is passed as the data source's
                // access token without any check.
                val token = pref.getString("token", null)

                val workoutDataSource = WorkoutDataSourceImpl(userAgent = userAgent, accessToken = token)
                val dataBaseHelper = BBcomDbHelper.getInstanse(context)
                val db = dataBaseHelper.writableDatabase
                // Write-ahead logging is switched off on this handle before it is handed to the
                // repository.
                db.disableWriteAheadLogging()
                val repository = FindProgramRepository(workoutDataSource, database = db)

                        // The unchecked cast holds because this branch runs only when modelClass
                        // is assignable from FindProgramViewModel.
                        @Suppress("UNCHECKED_CAST")
                return FindProgramViewModel(repository) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
