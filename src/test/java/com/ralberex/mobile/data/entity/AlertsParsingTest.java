/*
 * Builds one Gson with the enum and alert adapters, reads a fixed eight-alert body into an
 * AlertsList, then casts each entry by its position to the subclass it must have become and checks
 * fields only that subclass exposes. The casts act as type checks too, because a wrong subclass
 * fails with ClassCastException before any value is compared. The order of the entries in the JSON
 * fixes which index each cast targets, so reordering the fixture means reordering the checks.
 */
package com.ralberex.mobile.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralberex.api.type.AlertType;
import com.ralberex.mobile.data.entity.notifications.Alert;
import com.ralberex.mobile.data.entity.notifications.AlertStatus;
import com.ralberex.mobile.data.entity.notifications.AlertsList;
import com.ralberex.mobile.data.entity.notifications.CommentMentionAlert;
import com.ralberex.mobile.data.entity.notifications.CommentProgressPhotoAlert;
import com.ralberex.mobile.data.entity.notifications.CommentedAlsoPageCommentAlert;
import com.ralberex.mobile.data.entity.notifications.EntityType;
import com.ralberex.mobile.data.entity.notifications.FitStatusCommentAlert;
import com.ralberex.mobile.data.entity.notifications.FitboardPostMentionAlert;
import com.ralberex.mobile.data.entity.notifications.FoodJournalLikeAlert;
import com.ralberex.mobile.data.entity.notifications.MotivationLevelCommentAlert;
import com.ralberex.mobile.data.entity.notifications.PageInfo;
import com.ralberex.mobile.data.entity.notifications.PermalinkType;
import com.ralberex.mobile.data.entity.notifications.WorkoutLikeAlert;

import org.junit.Test;

import java.util.List;

/**
 * An /alert/get body with mixed alert types, parsed with the adapters NotificationsListLoader
 * registers: each alert becomes the subclass its alertType and entityType select, and its
 * reference points at the entity the feed item is built for.
 */
public class AlertsParsingTest {

    /**
     * Each alert holds its reference under a different key (externalRef, originalEntityId,
     * photoId, postId, commentedEntityId), so the fixture shows which key each subclass reads.
     * totalRows matches the eight entries but is never asserted.
     */
    private static final String ALERTS = "{\"startRow\":0,\"totalRows\":8,\"alerts\":["
            + "{\"id\":1,\"alertType\":\"COMMENT_FIT_STATUS\",\"entityType\":\"FIT_STATUS_ENTRY\",\"entityId\":\"55\",\"externalRef\":\"12\",\"fitStatusText\":\"Up\",\"status\":\"UNREAD\"},"
            + "{\"id\":2,\"alertType\":\"LIKE\",\"entityType\":\"WORKOUT\",\"entityId\":\"56\",\"originalEntityId\":\"L9\"},"
            + "{\"id\":3,\"alertType\":\"COMMENT_PROGRESS_PHOTO\",\"entityType\":\"PROGRESS_PHOTO\",\"photoId\":41,\"pose\":\"FRONT\"},"
            + "{\"id\":4,\"alertType\":\"AT_MENTION\",\"entityType\":\"FITBOARD_POST\",\"postId\":\"abc\",\"caption\":\"@me go\"},"
            + "{\"id\":5,\"alertType\":\"AT_MENTION\",\"entityType\":\"COMMENT\",\"commentedEntityType\":\"fitStatus\",\"commentedEntityId\":\"12\"},"
            + "{\"id\":6,\"alertType\":\"LIKE\",\"entityType\":\"FOOD_JOURNAL\",\"originalEntityId\":\"j3\",\"mealType\":\"LUNCH\"},"
            + "{\"id\":7,\"alertType\":\"COMMENT_MOTIVATION_LEVEL\",\"entityType\":\"MOTIVATION_LEVEL_ENTRY\",\"externalRef\":\"m4\",\"previousLevel\":3,\"newLevel\":5},"
            + "{\"id\":8,\"alertType\":\"COMMENTED_ALSO\",\"entityType\":\"PAGE_COMMENT\",\"externalRef\":\"9\",\"pageInfo\":{\"pageCommentType\":\"FITPOST\"}}]}";

    @Test
    public void alertsParseIntoTheirSubclasses() {
        // These are the same five adapters the loader registers, so enum values such as
        // "COMMENT_FIT_STATUS" and "UNREAD" go through their own deserializers and not through
        // Gson's default name matching.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(AlertType.class, AlertType.getDeserializer())
                .registerTypeAdapter(AlertStatus.class, AlertStatus.getDeserializer())
                .registerTypeAdapter(EntityType.class, EntityType.getDeserializer())
                .registerTypeAdapter(PermalinkType.class, PermalinkType.getDeserializer())
                .registerTypeAdapter(Alert.class, Alert.getDeserializer())
                .create();
        // AlertsList itself is read by field name; only its elements, typed as Alert, pass through
        // the registered Alert adapter, which returns the concrete subclass.
        List<Alert> alerts = gson.fromJson(ALERTS, AlertsList.class).getAlerts();

        assertEquals(8, alerts.size());
        // Alert 1 carries both entityId 55 and externalRef 12, and the expected ref "12" shows
        // this subclass takes its ref from externalRef, not entityId.
        FitStatusCommentAlert fitStatus = (FitStatusCommentAlert) alerts.get(0);
        assertEquals("Up", fitStatus.getFitStatusText());
        assertEquals("12", fitStatus.getRef());
        // In the same way, the workout like skips entityId 56 and reports originalEntityId "L9" as
        // its ref.
        assertEquals("L9", ((WorkoutLikeAlert) alerts.get(1)).getRef());
        CommentProgressPhotoAlert photo = (CommentProgressPhotoAlert) alerts.get(2);
        // photoId arrives as the JSON number 41 and comes back from getRef as the string "41".
        assertEquals("41", photo.getRef());
        assertEquals("FRONT", photo.getPose());
        assertEquals("abc", ((FitboardPostMentionAlert) alerts.get(3)).getRef());
        // The comment mention is checked through getCommentedEntityId, not getRef; its
        // commentedEntityType "fitStatus" is parsed but not asserted.
        assertEquals("12", ((CommentMentionAlert) alerts.get(4)).getCommentedEntityId());
        assertEquals("j3", ((FoodJournalLikeAlert) alerts.get(5)).getRef());
        MotivationLevelCommentAlert level = (MotivationLevelCommentAlert) alerts.get(6);
        assertEquals("m4", level.getRef());
        // getNewLevel returns a boxed Integer, hence Integer.valueOf(5); previousLevel 3 is not
        // checked.
        assertEquals(Integer.valueOf(5), level.getNewLevel());
        // The instanceof check fails with an assertion, where the cast on the next line would fail
        // with ClassCastException. The nested pageInfo object must also map its own enum value
        // FITPOST.
        assertTrue(alerts.get(7) instanceof CommentedAlsoPageCommentAlert);
        assertEquals(PageInfo.PageCommentType.FITPOST,
                ((CommentedAlsoPageCommentAlert) alerts.get(7)).getPageInfo().getPageCommentType());
    }
}
