/*
 * Searches workout programs, answering from a SQLite response cache when a fresh entry exists and
 * otherwise fetching through the data source and storing the result. searchPrograms builds a key
 * with createCacheKey and asks checkResponseCache. Any Error from the cache lookup, whether the
 * entry is missing, expired or unparsable, sends the call to searchProgramsViaRetrofit. That
 * method writes the wrapped JSON back through cacheResponse under the same key. All database work
 * runs on ioDispatcher, against the bbcomresponsecache table with its cacheKey, timestamp and
 * response columns.
 */
package com.ralberex.mobile.fragment.program.findprogram

import android.content.res.Resources
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.ralberex.mobile.data.BBcomApiResponse
import com.ralberex.mobile.data.entity.WorkoutProgramsList
import com.ralberex.mobile.data.newapiimpl.Result
import com.ralberex.mobile.data.newapiimpl.workout.WorkoutDataSource
import com.google.gson.Gson

import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException

/**
 * The database is supplied by the caller and must already contain the bbcomresponsecache table;
 * this class only queries, deletes and inserts rows.
 */
class FindProgramRepository(
    private val dataSource: WorkoutDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val database: SQLiteDatabase
) {
    /**
     * A ttl of zero or less means a cached entry never expires. userData is passed to the network
     * call but is not part of the cache key.
     */
    suspend fun searchPrograms(
        ttl: Long,
        searchTerm: String?,
        searchFilters: String?,
        sortType: String?,
        startRow: String,
        userData: String = "true"
    ): Result<WorkoutProgramsList> = withContext(ioDispatcher) {
        val cacheKey = createCacheKey(searchTerm, searchFilters, sortType, startRow)
        return@withContext when (val result = checkResponseCache(cacheKey, ttl)) {
            is Result.Success -> return@withContext Result.Success(result.data)
            is Result.Error -> {
                return@withContext searchProgramsViaRetrofit(
                    searchTerm,
                    searchFilters,
                    sortType,
                    startRow,
                    userData
                )
            }
            is Result.Loading -> {
                return@withContext Result.Loading
            }
        }
    }

    /**
     * Fetches from dataSource without reading the cache, but still stores a successful response
     * under the key built from the same four arguments.
     */
    suspend fun searchProgramsViaRetrofit(
        searchTerm: String?,
        searchFilters: String?,
        sortType: String?,
        startRow: String,
        userData: String = "true"
    ): Result<WorkoutProgramsList> = withContext(ioDispatcher) {
        val response =
            dataSource.searchPrograms(searchTerm, searchFilters, sortType, startRow, userData)
        if (response is Result.Error) {
            return@withContext Result.Error(response.exception)
        } else if (response is Result.Success) {
            val cacheKey = createCacheKey(searchTerm, searchFilters, sortType, startRow)
            // A success carrying no data returns an empty list and writes nothing to the cache.
            if (response.data == null) {
                return@withContext Result.Success(WorkoutProgramsList())
            }
            val json: String
            try {
                // The payload is serialized, wrapped in BBcomApiResponse and serialized again, so
                // the cached text has the shape checkResponseCache expects when it reads a
                // BBcomApiResponse back.
                val apiResponse =
                    BBcomApiResponse(Gson().toJson(response.data))
                json = Gson().toJson(apiResponse)
            } catch (e: IllegalStateException) {
                return@withContext Result.Success(WorkoutProgramsList())
            }
            // The cache is written before returning, so the next call with the same arguments and
            // a live ttl is served from the database.
            cacheResponse(cacheKey, json)
            return@withContext Result.Success(response.data.data)
        } else {
            return@withContext Result.Loading
        }
    }

    /**
     * Null arguments become the text null. For example, ("abs", null, "new", "0") gives
     * {"action":"programSearch", "searchTerm":"abs", "searchFilters":null,  "sortType":"new",
     * "startRow":0}. searchFilters and startRow are inserted unquoted.
     */
    fun createCacheKey(
        searchTerm: String?,
        searchFilters: String?,
        sortType: String?,
        startRow: String
    ): String {
        return "{\"action\":\"programSearch\", \"searchTerm\":\"" + searchTerm + "\", \"searchFilters\":" + searchFilters + ",  \"sortType\":\"" + sortType + "\", \"startRow\":" + startRow + "}"
    }

    suspend fun checkResponseCache(
        cacheKey: String?,
        ttl: Long
    ): Result<WorkoutProgramsList> = withContext(ioDispatcher) {
        // If no row matches, timestamp stays 0 and the JSON stays empty. With a positive ttl the
        // age check then fails, so the method returns the NullPointerException error.
        var timestamp: Long = 0
        var provideJsonString = ""
        if (cacheKey != null) {
            val selectionArgs = arrayOf(cacheKey)
            val cursor = database.rawQuery(
                "SELECT timestamp, response FROM bbcomresponsecache WHERE cacheKey=?",
                selectionArgs
            )
            // The last matching row wins
            if (cursor.moveToFirst()) {
                do {
                    timestamp = cursor.getLong(0)
                    provideJsonString = cursor.getString(1)
                } while (cursor.moveToNext())
            }
            cursor.close()
            // The age is the current time minus the stored timestamp, both in epoch milliseconds.
            // With ttl 60000 and an entry 30000 ms old, 60000 > 30000, so the entry is used.
            if (ttl <= 0 || ttl > Date().time - timestamp) {
                try {
                    val workoutProgramsListResponse = Gson().fromJson(
                        provideJsonString,
                        BBcomApiResponse::class.java
                    )
                    // Gson returns null for empty input, so a missing or empty response gives a
                    // NotFoundException error instead of a crash.
                    if (workoutProgramsListResponse?.data?.has("workoutPrograms") == true) {
                        val workoutProgramsSearchObject =
                            Gson().fromJson(
                                workoutProgramsListResponse.data,
                                WorkoutProgramsList::class.java
                            )
                        return@withContext Result.Success(workoutProgramsSearchObject)
                    } else {
                        return@withContext Result.Error(Resources.NotFoundException())
                    }
                } catch (e: JSONException) {
                    return@withContext Result.Error(e)
                }
            } else {
                // An expired entry is deleted, so it cannot be served again and the next
                // cacheResponse writes it fresh.
                database.execSQL(
                    "DELETE FROM bbcomresponsecache WHERE cacheKey=" + DatabaseUtils.sqlEscapeString(
                        cacheKey
                    )
                )
            }
        }
        // Reached for a null key or an expired entry; searchPrograms treats this error as a cache
        // miss.
        return@withContext Result.Error(NullPointerException())
    }

    /**
     * The cacheKey is the one built by createCacheKey. A null key skips caching.
     */
    suspend fun cacheResponse(cacheKey: String?, response: String) = withContext(ioDispatcher) {
        if (cacheKey != null) {
            // Responses of 2048000 characters or more are not cached
            if (response.length < 1024 * 2000) {
                val query = "SELECT _id FROM bbcomresponsecache WHERE cacheKey=?"
                val selectionArgs = arrayOf(cacheKey)
                var cursor: Cursor? = null

                cursor = database.rawQuery(query, selectionArgs)

                // Existing rows for the key are removed before the insert, which leaves at most
                // one row per key written by this method.
                if (cursor != null && !cursor.isClosed && cursor.count > 0) {
                    try {
                        // A cursor fresh from rawQuery has not moved yet, so this is true whenever
                        // rows exist.
                        if (cursor.isBeforeFirst) {
                            database.delete("bbcomresponsecache", "cacheKey=?", selectionArgs)
                        }
                    } catch (e: SQLiteException) {
                        e.printStackTrace()
                    } finally {
                        cursor.close()
                    }
                }

                cursor?.close()

                val insertSql =
                    "INSERT OR REPLACE INTO bbcomresponsecache (cacheKey, timestamp, response) VALUES (?, ?, ?)"
                // The timestamp written here is the one checkResponseCache compares against its
                // ttl.
                val stmt = database.compileStatement(insertSql)
                stmt.bindString(1, cacheKey)
                stmt.bindLong(2, Date().time)
                stmt.bindString(3, response)
                stmt.execute()
                stmt.clearBindings()
                stmt.close()
            }
        }
    }
}
