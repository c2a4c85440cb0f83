/*
 * Declares the workout calls the screens use, each as a suspend function that returns a Result
 * instead of throwing. The only implementation here is WorkoutDataSourceImpl, where a null String
 * parameter is left out of the request.
 */
package com.ralberex.mobile.data.newapiimpl.workout

import com.ralberex.events.programs.MarkProgramElementCompletedEvent
import com.ralberex.events.programs.QuitProgramEvent
import com.ralberex.mobile.data.entity.WorkoutProgramsList
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary
import com.ralberex.mobile.data.newapiimpl.BBcomCommonApiResponse
import com.ralberex.mobile.data.newapiimpl.Result

/**
 * The workout API calls of the program finder and the choose-workout screen, as coroutines.
 */
interface WorkoutDataSource {

    suspend fun searchPrograms(
        searchTerm: String?,
        searchFilters: String?,
        sortType: String?,
        startRow: String?,
        userData: String?
    ): Result<BBcomCommonApiResponse<WorkoutProgramsList>?>

    suspend fun getProgramCurrentDaySummary(): Result<ProgramDaySummary?>

    /**
     * WorkoutDataSourceImpl returns a Success holding an event with a false flag when the server
     * rejects the call, so callers must read the event, not just the Result type.
     */
    suspend fun markProgramElementCompleted(
        programId: Long,
        sequence: Int,
        subSequence: Int,
        status: String
    ): Result<MarkProgramElementCompletedEvent?>

    suspend fun quitProgram(programId: Long): Result<QuitProgramEvent?>
}
