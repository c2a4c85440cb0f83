/*
 * Each call moves to ioDispatcher, builds its form map through signed, runs the Retrofit call
 * synchronously with execute() and turns the reply into a Result. Any exception, network or
 * otherwise, becomes Result.Error. searchPrograms and getProgramCurrentDaySummary treat a missing
 * body or a responseCode other than 200 as an Error. markProgramElementCompleted and quitProgram
 * instead report those cases as a Success holding an event with a false flag. The default service
 * registers the String converter before Gson so String bodies are sent as plain text.
 */
package com.ralberex.mobile.data.newapiimpl.workout

import com.ralberex.events.programs.MarkProgramElementCompletedEvent
import com.ralberex.events.programs.QuitProgramEvent
import com.ralberex.mobile.BuildConfig
import com.ralberex.mobile.data.entity.WorkoutProgramsList
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary
import com.ralberex.mobile.data.newapiimpl.BBcomCommonApiResponse
import com.ralberex.mobile.data.newapiimpl.BBcomWorkoutRetrofitApiService
import com.ralberex.mobile.data.newapiimpl.Result
import com.ralberex.mobile.data.newapiimpl.StringConverterFactory
import com.ralberex.utils.APIStringUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.TreeMap

/**
 * Calls the workout API (the API setting) with the signed common parameters, as the given user
 * agent and, when not null, with the given session token.
 */
class WorkoutDataSourceImpl @JvmOverloads constructor(
    private val userAgent: String,
    private val accessToken: String?,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val service: BBcomWorkoutRetrofitApiService = Retrofit.Builder()
        .baseUrl(BuildConfig.apiUrl("https://workout-api.ralberex.com"))
        .addConverterFactory(StringConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(BBcomWorkoutRetrofitApiService::class.java)
) : WorkoutDataSource {

    /**
     * The form keys are those of BBcomWorkoutRetrofitApiService's parameter enums (written out,
     * since Kotlin reads an enum's "name" as the constant's own name).
     *
     * consumer, timestamp, nonce, agent and token (when there is one) plus the call's own
     * parameters, signed over all of them in key order.
     */
    private fun signed(own: Map<String, String?>): Map<String, String> {
        // TreeMap iterates keys in case-sensitive String order, which is the order the signature
        // is built in. All keys here are lowercase.
        val params = TreeMap<String, String>()
        // Null values are dropped, so an absent parameter is neither sent nor signed. Common keys
        // written below replace any own key of the same name.
        own.forEach { (key, value) -> if (value != null) params[key] = value }
        // Whole seconds since the epoch, e.g. 12345678 ms gives "12345".
        val time = (System.currentTimeMillis() / 1000).toString()
        params["consumer"] = "android2"
        params["timestamp"] = time
        params["nonce"] = time
        params["agent"] = userAgent
        // Without a token the key is absent from both the request and the signature input.
        if (accessToken != null) {
            params["token"] = accessToken
        }
        // The signature is computed last, over every other entry, and is not part of its own
        // input.
        params["signature"] = APIStringUtils.generateSignature(params, "UTF-8", "API_SECRET_PLACEHOLDER")
        return params
    }

    override suspend fun searchPrograms(
        searchTerm: String?,
        searchFilters: String?,
        sortType: String?,
        startRow: String?,
        userData: String?
    ): Result<BBcomCommonApiResponse<WorkoutProgramsList>?> = withContext(ioDispatcher) {
        try {
            val params = signed(
                mapOf(
                    "searchterm" to searchTerm,
                    "searchfilters" to searchFilters,
                    "sort" to sortType,
                    "startrow" to startRow,
                    "userdata" to userData
                )
            )
            // execute() blocks the calling thread, which is why every call runs inside
            // withContext(ioDispatcher).
            val response = service.searchPrograms(params).execute()
            // Retrofit returns a null body for a non-2xx HTTP status, so that case falls into the
            // Error branch together with a payload responseCode other than 200.
            val body = response.body()
            if (body != null && body.responseCode == 200) {
                Result.Success(body)
            } else {
                Result.Error(IllegalStateException("searchprograms failed: HTTP ${response.code()} ${body?.errorMessage}"))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getProgramCurrentDaySummary(): Result<ProgramDaySummary?> = withContext(ioDispatcher) {
        try {
            // An empty map sends only the common signed parameters.
            val body = service.getProgramCurrentDaySummary(signed(emptyMap())).execute().body()
            if (body != null && body.responseCode == 200) {
                // Only the envelope's data part is returned, not the envelope itself.
                Result.Success(body.data)
            } else {
                Result.Error(IllegalStateException("current program day failed: ${body?.errorMessage}"))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun markProgramElementCompleted(
        programId: Long,
        sequence: Int,
        subSequence: Int,
        status: String
    ): Result<MarkProgramElementCompletedEvent?> = withContext(ioDispatcher) {
        try {
            val params = signed(
                mapOf(
                    "id" to programId.toString(),
                    "sequence" to sequence.toString(),
                    "subsequence" to subSequence.toString(),
                    "status" to status
                )
            )
            val body = service.markProgramElementCompleted(params).execute().body()
            // A null body, including any non-2xx HTTP reply, still yields Success, only with a
            // false event. Only thrown exceptions produce Error.
            when {
                body == null -> Result.Success(MarkProgramElementCompletedEvent(false))
                body.responseCode == 200 -> Result.Success(MarkProgramElementCompletedEvent(true))
                else -> Result.Success(MarkProgramElementCompletedEvent(false, body.errorMessage, body.responseCode))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun quitProgram(programId: Long): Result<QuitProgramEvent?> = withContext(ioDispatcher) {
        try {
            // Same mapping as markProgramElementCompleted: a rejection comes back as a false
            // QuitProgramEvent that carries the server message and code.
            val params = signed(mapOf("id" to programId.toString()))
            val body = service.quitProgram(params).execute().body()
            when {
                body == null -> Result.Success(QuitProgramEvent(false))
                body.responseCode == 200 -> Result.Success(QuitProgramEvent(true))
                else -> Result.Success(QuitProgramEvent(false, body.errorMessage, body.responseCode))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
