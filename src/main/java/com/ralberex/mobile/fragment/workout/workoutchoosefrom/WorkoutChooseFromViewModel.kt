/*
 * Exposes workout program state to the UI as read-only LiveData and drives the repository calls
 * behind it. Each action sets isLoading to true and launches a coroutine in viewModelScope. Once
 * the repository answers, the coroutine clears isLoading and publishes the data, or null on error.
 * markProgramElementCompleted and quitProgram read the summary loaded by
 * getProgramCurrentDaySummary, so they do nothing until a summary has arrived.
 */
package com.ralberex.mobile.fragment.workout.workoutchoosefrom

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ralberex.events.programs.MarkProgramElementCompletedEvent
import com.ralberex.events.programs.QuitProgramEvent
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary
import com.ralberex.mobile.data.newapiimpl.Result
import com.ralberex.mobile.data.newapiimpl.workout.WorkoutDataSourceImpl
import com.ralberex.mobile.fragment.achievement.asLiveData
import com.ralberex.utils.UserAgentUtils
import kotlinx.coroutines.launch

class WorkoutChooseFromViewModel(private val repository: WorkoutChooseFromRepository) : ViewModel() {
    /**
     * Stays true when a Loading result comes back; only a Success or an Error sets it to false.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading = _isLoading.asLiveData

    private val _programDaySummary = MutableLiveData<ProgramDaySummary?>()
    val programDaySummary = _programDaySummary.asLiveData

    private val _programElementCompleted = MutableLiveData<MarkProgramElementCompletedEvent?>()
    val programElementCompleted = _programElementCompleted.asLiveData

    private val _quitProgramResult = MutableLiveData<QuitProgramEvent?>()
    val quitProgramResult = _quitProgramResult.asLiveData

    fun getProgramCurrentDaySummary(){
        // postValue works from any thread; the results below use value because viewModelScope
        // resumes on the main thread.
        _isLoading.postValue(true)
        viewModelScope.launch {
            when(val result = repository.getProgramCurrentDaySummary()) {
                is Result.Success -> {
                    _isLoading.value = false
                    _programDaySummary.value = result.data
                }
                is Result.Error -> {
                    _isLoading.value = false
                    // An error publishes null, the same value a success without data gives, so
                    // observers cannot tell the two apart here.
                    _programDaySummary.value = null
                }
                else -> _isLoading.postValue(true)
            }
        }
    }

    fun markProgramElementCompleted(status: String){
        // Returns silently when no summary, or no current element, is loaded.
        programDaySummary.value?.current?.let {
            _isLoading.postValue(true)
            viewModelScope.launch {
                // Writes the new status into the element held by programDaySummary before the
                // request, so it stays changed even if the call fails.
                it.status = status
                // id, sequence, subSequence and status must all be non-null; a null throws
                // NullPointerException inside the coroutine.
                when(val result = repository.markProgramElementCompleted(it.id!!, it.sequence!!, it.subSequence!!, it.status!!)){
                    is Result.Success -> {
                        _isLoading.value = false
                        _programElementCompleted.value = result.data
                    }
                    is Result.Error -> {
                        _isLoading.value = false
                        _programElementCompleted.value = null
                    }
                    else -> _isLoading.postValue(true)
                }
            }
        }
    }

    fun quitProgram(){
        // Quits using the summary's own id, not the current element's id.
        _programDaySummary.value?.let {
            _isLoading.postValue(true)
            viewModelScope.launch {
                when(val result = repository.quitProgram(it.id!!)){
                    is Result.Success -> {
                        _isLoading.value = false
                        _quitProgramResult.value = result.data
                    }
                    is Result.Error -> {
                        _isLoading.value = false
                        _quitProgramResult.value = null
                    }
                    else -> _isLoading.postValue(true)
                }
            }
        }
    }

    class Factory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WorkoutChooseFromViewModel::class.java)) {
                // The token is read each time a view model is created; when none is stored, a null
                // access token is passed on.
                val sharedPreferences = context.getSharedPreferences("BBcomAPiPrefs", Context.MODE_MULTI_PROCESS)
                val userAgent = UserAgentUtils.getUserAgent(context)
                val token = sharedPreferences.getString("token", null)
                val repository = WorkoutChooseFromRepository(
                    WorkoutDataSourceImpl(
                        userAgent = userAgent,
                        accessToken = token
                    )
                )
                // The isAssignableFrom check ensures T is this class or a supertype of it, which
                // this unchecked cast relies on.
                return WorkoutChooseFromViewModel(repository) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
