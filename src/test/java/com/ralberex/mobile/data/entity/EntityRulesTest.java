/*
 * Holds three independent tests, each building entities with a plain Gson or a factory method and
 * checking one rule on the result. No adapters are registered here, so these entities parse by
 * field name alone.
 */
package com.ralberex.mobile.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.programs.ProgramContent;
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramElementStatus;

import org.junit.Test;

import java.util.Collections;

/**
 * Rules the entity classes carry: rest days, posting a comment into a loaded page, and the
 * defaults and copies a new or copied workout log gets.
 */
public class EntityRulesTest {

    @Test
    public void aProgramDayWithoutTemplateIsARestDay() {
        // Both elements share id 3 and differ by sequence; only the first has a templateId, and
        // that lone difference separates the workout day from the rest day.
        ProgramContent content = new Gson().fromJson("{\"elements\":["
                + "{\"id\":3,\"sequence\":1,\"templateId\":\"t1\",\"status\":\"COMPLETED\",\"updateDate\":1700000000000},"
                + "{\"id\":3,\"sequence\":2,\"status\":\"UNTRACKED\"}]}", ProgramContent.class);
        ProgramElement workoutDay = content.getElements().get(0);
        ProgramElement restDay = content.getElements().get(1);

        assertFalse(workoutDay.isRestDay());
        assertEquals(ProgramElementStatus.COMPLETED, workoutDay.getStatus());
        assertTrue(restDay.isRestDay());
    }

    @Test
    public void aNewCommentIsAppendedAndCounted() {
        Comments comments = new Gson().fromJson(
                "{\"externalRef\":\"L1\",\"comments\":[{\"id\":\"c1\",\"text\":\"first\"}],\"commentsCount\":1}", Comments.class);
        Comment posted = new Gson().fromJson("{\"id\":\"c2\",\"text\":\"second\"}", Comment.class);

        // The count goes from 1 to 2 and the new comment lands at index 1, so addNewComment
        // appends at the end and raises commentsCount by one.
        comments.addNewComment(posted);

        assertEquals(2, comments.getCommentsCount());
        assertEquals("second", comments.getComments().get(1).getText());
    }

    @Test
    public void aNewLogStartsForEveryoneAndCopiesDeeply() {
        // The factory receives 7L and fills demographic id 1 and the goals list [0] without any
        // other input.
        WorkoutLog log = WorkoutLog.createNewLog(7L);
        assertEquals(Integer.valueOf(1), log.getDemographicId());
        assertEquals(Collections.singletonList(0), log.getGoalsIds());

        Muscle chest = new Gson().fromJson("{\"muscleId\":1,\"muscleName\":\"Chest\",\"exerciseCount\":12}", Muscle.class);
        log.setMusclesWorked(Collections.singletonList(chest));
        log.setGym(Gym.createDefault());
        // The copy is made through a lambda supplying 7L. The assertNotSame checks below prove the
        // muscle and the gym are new objects with equal values, so a change to the copy's entries
        // does not reach the original log.
        WorkoutLog copy = log.getNewLogFromLog(() -> 7L);

        assertEquals("Chest", copy.getMusclesWorked().get(0).getMuscleName());
        assertNotSame(chest, copy.getMusclesWorked().get(0));
        // Gym.createDefault gives gym id 0, and the copy keeps it.
        assertEquals(Long.valueOf(0), copy.getGym().getGymId());
        assertNotSame(log.getGym(), copy.getGym());
    }
}
