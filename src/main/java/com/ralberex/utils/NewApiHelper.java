/*
 * Adapts a ProgramsDao lookup by program id to a small generic success/failure handler, so callers
 * receive the WorkoutProgram without implementing the DAO's listener type.
 */
package com.ralberex.utils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutProgramsListener;
import com.ralberex.mobile.data.entity.WorkoutProgram;

public class NewApiHelper {
    public interface OldApiDataHandler<T> {
        void success(T data);

        void failure();
    }

    public static void getWorkoutProgram(ProgramsDao programsDao, String oldApiProgramId, final OldApiDataHandler<WorkoutProgram> listener) {
        programsDao.getProgramByID(oldApiProgramId, new WorkoutProgramsListener() {

                    @Override
                    public void handleResponseEntity(WorkoutProgram entity) {
                        listener.success(entity);
                    }

                    // The BBComAPIRequest given on failure is dropped; the handler learns only
                    // that the lookup failed.
                    @Override
                    public void failure(BBComAPIRequest request) {
                      listener.failure();
                    }
                }
        );
    }
}
