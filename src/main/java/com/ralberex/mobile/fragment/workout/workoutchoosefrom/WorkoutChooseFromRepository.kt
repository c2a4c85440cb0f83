/*
 * Runs each workout-program call of the data source on an I/O dispatcher and hands back its
 * outcome re-wrapped in a new Result, so callers can invoke these methods from the main thread.
 * All three methods follow the same shape: a success keeps its data, an error keeps its exception,
 * and any other Result variant becomes Result.Loading.
 */
package com.ralberex.mobile.fragment.workout.workoutchoosefrom

import com.ralberex.events.programs.MarkProgramElementCompletedEvent
import com.ralberex.events.programs.QuitProgramEvent
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary
import com.ralberex.mobile.data.newapiimpl.Result
import com.ralberex.mobile.data.newapiimpl.workout.WorkoutDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkoutChooseFromRepository(
    private val dataSource: WorkoutDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun getProgramCurrentDaySummary(): Result<ProgramDaySummary?> {
        return withContext(ioDispatcher) {
            // Suspends until the data source answers; withContext then resumes the caller in its
            // own context with the mapped result.
            when (val result = dataSource.getProgramCurrentDaySummary()) {
                is Result.Success ->  Result.Success(result.data)
                is Result.Error ->      Result.Error(result.exception)
                else -> Result.Loading
            }
        }
    }

    suspend fun markProgramElementCompleted(programId: Long, sequence: Int, subSequence: Int, status: String): Result<MarkProgramElementCompletedEvent?> {
        return withContext(ioDispatcher) {
            // The arguments are forwarded unchanged, so the status string reaches the data source
            // exactly as the caller built it.
            when (val result = dataSource.markProgramElementCompleted(programId, sequence, subSequence, status)) {
                is Result.Success ->  Result.Success(result.data)
                is Result.Error ->      Result.Error(result.exception)
                else -> Result.Loading
            }
        }
    }

    suspend fun quitProgram(programId: Long): Result<QuitProgramEvent?> {
        return withContext(ioDispatcher) {
            when (val result = dataSource.quitProgram(programId)) {
                is Result.Success ->  Result.Success(result.data)
                is Result.Error ->      Result.Error(result.exception)
                else -> Result.Loading
            }
        }
    }
}
