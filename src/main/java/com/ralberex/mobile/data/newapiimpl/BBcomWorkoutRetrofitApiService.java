/*
 * Declares the workout endpoints as Retrofit methods, and Retrofit builds the implementation. Each
 * method only yields a Call, which sends nothing until it is executed or enqueued, and each Call
 * can be run once. Parameters travel in a single Map<String, String>; each entry becomes one form
 * part named by its key, so what a request carries depends wholly on the map the caller builds,
 * normally keyed by the nested enums. Results are typed by their data part: full programs with
 * days, detailed program lists, article lists, a day summary, stats, workout logs, or Object where
 * the data is left untyped.
 */
package com.ralberex.mobile.data.newapiimpl;

import com.ralberex.mobile.data.entity.BodyCal;
import com.ralberex.mobile.data.entity.ExerciseStatList;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutProgramsList;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.ProgramContent;
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.mobile.data.entity.programs.ProgramFull;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * The workout API (calendar, programs, workout history). Every call posts the signed common
 * parameters plus its own as multipart form parts and answers with BBcomCommonApiResponse. Each
 * enum's name field is the form key the server expects.
 */
public interface BBcomWorkoutRetrofitApiService {

    /**
     * The public field name holds the form key and is separate from Enum.name(). USERID.name is
     * "userid", while USERID.name() is "USERID", so a map built from name() would carry keys the
     * server does not expect.
     */
    enum GetBodyCalendarPrams {
        USERID("userid"), STARTDATE("startdate"), ENDDATE("enddate");

        public final String name;

        GetBodyCalendarPrams(String name) {
            this.name = name;
        }
    }

    /**
     * A path that starts with a slash resolves against the host of the base URL, so any path
     * segment in the base URL is dropped for these calls.
     */
    @Multipart
    @POST("/calendar/getworkoutdays")
    Call<BBcomCommonApiResponse<BodyCal>> getBodyCalendar(@PartMap Map<String, String> options);

    enum GetProgramsListPrams {
        ACTIVE("active"), COMPLETED("completed"), DELETED("deleted");

        public final String name;

        GetProgramsListPrams(String name) {
            this.name = name;
        }
    }

    /**
     * Answers with full programs, days and articles included. The two detailed calls below answer
     * with the ProgramDetailed base type, which lacks the elements and articles that ProgramFull
     * adds.
     */
    @Multipart
    @POST("/calendar/program/list")
    Call<BBcomCommonApiResponse<List<ProgramFull>>> getProgramsList(@PartMap Map<String, String> options);

    @Multipart
    @POST("/calendar/program/list/detail")
    Call<BBcomCommonApiResponse<List<ProgramDetailed>>> getProgramsDetailedList(@PartMap Map<String, String> options);

    @Multipart
    @POST("/calendar/program/history")
    Call<BBcomCommonApiResponse<List<ProgramDetailed>>> getProgramsDetailedHistory(@PartMap Map<String, String> options);

    enum ContentParams {
        ID("id"), SEQUENCE("sequence"), SUBSEQUENCE("subsequence");

        public final String name;

        ContentParams(String name) {
            this.name = name;
        }
    }

    /**
     * Answers with a bare list of articles, whereas content/all answers with a ProgramContent that
     * holds every day as a ProgramElement.
     */
    @Multipart
    @POST("/calendar/program/content")
    Call<BBcomCommonApiResponse<List<Article>>> getProgramElementContent(@PartMap Map<String, String> options);

    @Multipart
    @POST("/calendar/program/content/all")
    Call<BBcomCommonApiResponse<ProgramContent>> getProgramContent(@PartMap Map<String, String> options);

    @Multipart
    @POST("/calendar/program/current")
    Call<BBcomCommonApiResponse<ProgramDaySummary>> getProgramCurrentDaySummary(@PartMap Map<String, String> options);

    enum JoinProgramPrams {
        WORKOUT_PROGRAM_ID("workoutprogramid"), PRIMARY("primary");

        public final String name;

        JoinProgramPrams(String name) {
            this.name = name;
        }
    }

    /**
     * Answers with the joined program as a ProgramFull, so its days arrive with the join answer.
     */
    @Multipart
    @POST("/calendar/program/join")
    Call<BBcomCommonApiResponse<ProgramFull>> joinProgram(@PartMap Map<String, String> options);

    enum MakeProgramPrimaryPrams {
        ID("id");

        public final String name;

        MakeProgramPrimaryPrams(String name) {
            this.name = name;
        }
    }

    /**
     * Calls typed Object leave the data part untyped, so Gson fills it with whatever generic
     * structure the JSON has, and only the code and message are typed.
     */
    @Multipart
    @POST("/calendar/program/makeprimary")
    Call<BBcomCommonApiResponse<Object>> makeProgramPrimary(@PartMap Map<String, String> options);

    /**
     * Uses the same keys as the untrack call below plus STATUS, so marking and unmarking a day
     * address it in the same way.
     */
    enum MarkProgramElementCompletedPrams {
        ID("id"), SEQUENCE("sequence"), SUB_SEQUENCE("subsequence"), STATUS("status");

        public final String name;

        MarkProgramElementCompletedPrams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/calendar/program/track")
    Call<BBcomCommonApiResponse<Object>> markProgramElementCompleted(@PartMap Map<String, String> options);

    enum MarkProgramElementNotCompletedPrams {
        ID("id"), SEQUENCE("sequence"), SUB_SEQUENCE("subsequence");

        public final String name;

        MarkProgramElementNotCompletedPrams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/calendar/program/untrack")
    Call<BBcomCommonApiResponse<Object>> markProgramElementNotCompleted(@PartMap Map<String, String> options);

    enum QuitProgramPrams {
        ID("id");

        public final String name;

        QuitProgramPrams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/calendar/program/quit")
    Call<BBcomCommonApiResponse<Object>> quitProgram(@PartMap Map<String, String> options);

    enum MarkProgramCompletedPrams {
        ID("id");

        public final String name;

        MarkProgramCompletedPrams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/calendar/program/complete")
    Call<BBcomCommonApiResponse<Object>> markProgramCompleted(@PartMap Map<String, String> options);

    /**
     * The two migration calls have no key enum; they send only what the caller puts in the map.
     */
    @Multipart
    @POST("/calendar/program/migrate")
    Call<BBcomCommonApiResponse<Object>> migrateUser(@PartMap Map<String, String> options);

    @Multipart
    @POST("/calendar/program/migrate/reset")
    Call<BBcomCommonApiResponse<Object>> resetMigratedUser(@PartMap Map<String, String> options);

    enum GetUserExerciseStatsParams {
        USERID("userid");

        public final String name;

        GetUserExerciseStatsParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/workout/getrollupstats")
    Call<BBcomCommonApiResponse<ExerciseStatList>> getUserExerciseStats(@PartMap Map<String, String> options);

    enum DeleteWorkoutParams {
        WORKOUTID("workoutid");

        public final String name;

        DeleteWorkoutParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/workout/delete")
    Call<BBcomCommonApiResponse<Object>> deleteWorkout(@PartMap Map<String, String> options);

    enum ReportWorkoutParams {
        REPORT("report");

        public final String name;

        ReportWorkoutParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/workout/report")
    Call<BBcomCommonApiResponse<Object>> reportWorkout(@PartMap Map<String, String> options);

    enum GetWorkoutsForUserPrams {
        USERID("userid"), FROMDATE("fromdate"), TODATE("todate");

        public final String name;

        GetWorkoutsForUserPrams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/workout/getworkoutsforuser")
    Call<BBcomCommonApiResponse<List<WorkoutLog>>> getWorkoutsForUser(@PartMap Map<String, String> options);

    /**
     * Has no key enum either, and answers with a WorkoutProgramsList.
     */
    @Multipart
    @POST("/workout/searchprograms")
    Call<BBcomCommonApiResponse<WorkoutProgramsList>> searchPrograms(@PartMap Map<String, String> options);
}
