/*
 * Builds a filter condition for the exercise table from optional search text and type, muscle and
 * equipment ids, then runs a query on the IO dispatcher and returns the cursor. findExercise joins
 * the active filters with AND, then picks the query by sort type. Rating order and the default
 * name order use a plain table query that returns only _id and json. Muscle and equipment order
 * wrap the same condition in a raw join query sorted by the joined name.
 */
package com.ralberex.mobile.fragment.exercise.finder

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.ralberex.utils.SortType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The database is supplied by the caller, and this class never opens or closes it or the cursors
 * it returns.
 */
class ExerciseFinderRepository(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val database: SQLiteDatabase
) {

    suspend fun findExercise(
        searchText: String?,
        typeId: Int?,
        muscleId: Int?,
        equipmentId: Int?,
        sort: SortType?
    ): Cursor = withContext(ioDispatcher) {
        // Each condition ends with a space, so a later "AND " joins cleanly. When no filter
        // applies the builder stays empty. For example, "row" with typeId 3 gives "exerciseName
        // like '%row%' AND typeID=3 ".
        val selectQueryBuilder = StringBuilder()

        if (!searchText.isNullOrBlank()) {
            selectQueryBuilder.append("exerciseName like '%")
            // Quotes are doubled so the text stays inside the SQL literal
            selectQueryBuilder.append(searchText.replace("'", "''"))
            selectQueryBuilder.append("%' ")
        }

        // Zero and negative ids count as no filter, the same as null.
        if (typeId != null && typeId > 0) {
            if (selectQueryBuilder.isNotEmpty()) {
                selectQueryBuilder.append("AND ")
            }
            selectQueryBuilder.append("typeID=")
            selectQueryBuilder.append(typeId.toString())
            selectQueryBuilder.append(" ")
        }

        if (muscleId != null && muscleId > 0) {
            if (selectQueryBuilder.isNotEmpty()) {
                selectQueryBuilder.append("AND ")
            }
            selectQueryBuilder.append("muscleId=")
            selectQueryBuilder.append(muscleId)
            selectQueryBuilder.append(" ")
        }

        if (equipmentId != null && equipmentId > 0) {
            if (selectQueryBuilder.isNotEmpty()) {
                selectQueryBuilder.append("AND ")
            }
            selectQueryBuilder.append("equipmentId=")
            selectQueryBuilder.append(equipmentId.toString())
            selectQueryBuilder.append(" ")
        }

        // A null sort falls through to the else branch and orders by exerciseName.
        when (sort) {
            SortType.Rating ->
                inflateExercisesFromDb(selectQueryBuilder.toString(), "rating desc")
            SortType.Muscle -> {
                // WHERE is added only when some filter was built, because "where " with nothing
                // after it is invalid SQL. With no filters this is an unfiltered join ordered by
                // muscle name.
                val rawQueryString = String.format(
                    "select e._id, e.json, m.name from exercise e inner join muscle m on e.muscleId = m._id %s order by m.name",
                    if (selectQueryBuilder.isEmpty()) "" else {
                        "where $selectQueryBuilder"
                    }
                )
                rawQueryExercisesFromDb(rawQueryString)
            }
            SortType.Equipment -> {
                val rawQueryString = String.format(
                    "select e._id, e.json, q.equipmentName from exercise e inner join equipment q on e.equipmentId = q._id %s order by q.equipmentName",
                    if (selectQueryBuilder.isEmpty()) "" else {
                        "where $selectQueryBuilder"
                    }
                )
                rawQueryExercisesFromDb(rawQueryString)
            }
            else ->
                inflateExercisesFromDb(selectQueryBuilder.toString(), "exerciseName")
        }
    }

    /**
     * Selection args are null because every value is already written into the SQL text.
     */
    private suspend fun rawQueryExercisesFromDb(sql: String): Cursor =
        withContext(ioDispatcher) {
            database.rawQuery(sql, null)
        }

    /**
     * An empty selection string adds no WHERE clause to SQLiteDatabase.query, so every exercise
     * row is returned.
     */
    private suspend fun inflateExercisesFromDb(selection: String, orderBy: String): Cursor =
        withContext(ioDispatcher) {
            database.query(
                "exercise",
                arrayOf("_id", "json"),
                selection,
                null,
                null,
                null,
                orderBy
            )
        }

}
