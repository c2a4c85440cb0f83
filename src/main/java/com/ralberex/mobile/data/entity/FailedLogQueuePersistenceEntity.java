/*
 * Holds one record of a failed log: row id, user id, log id, workout start time, workout log table
 * id, attempt count and next sync time. All are nullable wrappers whose field and accessor names
 * use snake_case. It is Serializable and can produce an independent copy of itself.
 */
package com.ralberex.mobile.data.entity;

import java.io.Serializable;

public class FailedLogQueuePersistenceEntity implements Serializable {
    private Long _id;
    private Long user_id;
    private String log_id;
    private Long workout_start_time;
    private Long workout_log_table_id;
    private Integer attempt_count;
    private Long next_sync_time;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public Long getWorkout_start_time() {
        return workout_start_time;
    }

    public void setWorkout_start_time(Long workout_start_time) {
        this.workout_start_time = workout_start_time;
    }

    public Long getWorkout_log_table_id() {
        return workout_log_table_id;
    }

    public void setWorkout_log_table_id(Long workout_log_table_id) {
        this.workout_log_table_id = workout_log_table_id;
    }

    public Integer getAttempt_count() {
        return attempt_count;
    }

    public void setAttempt_count(Integer attempt_count) {
        this.attempt_count = attempt_count;
    }

    public Long getNext_sync_time() {
        return next_sync_time;
    }

    public void setNext_sync_time(Long next_sync_time) {
        this.next_sync_time = next_sync_time;
    }

    /**
     * Copies all seven fields into a new instance. Each is an immutable Long, Integer or String,
     * so sharing the references still gives a copy that changes independently of the source. A
     * field added to this class must also be added here, or copies will leave it null.
     */
    public FailedLogQueuePersistenceEntity getDeepCopy(){
        FailedLogQueuePersistenceEntity clonedEntity = new FailedLogQueuePersistenceEntity();
        clonedEntity.set_id(this._id);
        clonedEntity.setAttempt_count(this.attempt_count);
        clonedEntity.setLog_id(this.log_id);
        clonedEntity.setNext_sync_time(this.next_sync_time);
        clonedEntity.setUser_id(this.user_id);
        clonedEntity.setWorkout_log_table_id(this.workout_log_table_id);
        clonedEntity.setWorkout_start_time(this.workout_start_time);

        return clonedEntity;
    }
}
