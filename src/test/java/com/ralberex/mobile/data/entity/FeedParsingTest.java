/*
 * Parses one fixed feed body with a Gson that carries two adapters, one for the feed entities and
 * one for the fit post media, then checks each list entry by its position through a cast to the
 * entity class it must be. Nested objects follow the same rule: the workout's comments block
 * parses by field name, while each media element inside the fit post goes through the Media
 * adapter.
 */
package com.ralberex.mobile.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;
import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;
import com.ralberex.mobile.data.entity.feeds.Feed;
import com.ralberex.mobile.data.entity.feeds.FitBoardPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FitPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FitStatusFeedEntity;
import com.ralberex.mobile.data.entity.feeds.GalleryPhotoFeedEntity;
import com.ralberex.mobile.data.entity.feeds.NothingExtraFeedEntity;
import com.ralberex.mobile.data.entity.feeds.ProgressPhotoFeedEntity;
import com.ralberex.mobile.data.entity.feeds.WorkoutTrackedFeedEntity;
import com.ralberex.mobile.data.entity.media.LinkMedia;
import com.ralberex.mobile.data.entity.media.Media;
import com.ralberex.mobile.data.entity.media.PhotoMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A /feeds/getfeed body with mixed event types, parsed the way FeedLoader parses it: each event
 * becomes the feed entity its eventType names, and fit post media become photo or link media.
 * (Robolectric: FeedEventType builds an android SparseArray.)
 */
@RunWith(RobolectricTestRunner.class)
public class FeedParsingTest {

    /**
     * The seven entries appear in the same order as the checks below. lastId "x1" equals the id of
     * the final entry, and totalRows matches the count but is never asserted.
     */
    private static final String FEED = "{\"feedType\":\"MAIN_FEED\",\"entityId\":7,\"totalRows\":7,\"lastId\":\"x1\",\"feedEntityList\":["
            + "{\"id\":\"w1\",\"eventType\":\"WORKOUT_TRACKED\",\"userid\":7,\"timestamp\":1700000000,\"likingType\":124,\"likingId\":\"L1\","
            + "\"commentType\":\"workouttracked\",\"commentId\":\"L1\",\"workoutId\":\"L1\",\"workoutName\":\"Leg day\",\"volume\":1250.5,"
            + "\"duration\":3725,\"comments\":{\"externalRef\":\"L1\",\"comments\":[{\"id\":\"c1\",\"userId\":8,\"text\":\"Nice @bob\"}],"
            + "\"totalRows\":1,\"startRow\":0,\"commentsCount\":1}},"
            + "{\"id\":\"t1\",\"eventType\":\"FITSTATUS\",\"userid\":7,\"newStatus\":\"Feeling strong\"},"
            + "{\"id\":\"p1\",\"eventType\":\"PROGRESS_PHOTO\",\"userid\":7,\"photoId\":41,\"progressPhotoUrl\":\"http://127.0.0.1/p.jpg\",\"taken\":1690000000},"
            + "{\"id\":\"g1\",\"eventType\":\"GALLERY_PHOTO\",\"userid\":7,\"photoId\":42,\"galleryPhotoUrl\":\"http://127.0.0.1/g.jpg\",\"pose\":{\"poseId\":2,\"poseName\":\"FRONT\"}},"
            + "{\"id\":\"b1\",\"eventType\":\"FITBOARD_POST\",\"userid\":7,\"postId\":\"abc\",\"caption\":\"Go\",\"category\":\"workouts\"},"
            + "{\"id\":\"f1\",\"eventType\":\"FITPOST\",\"userid\":7,\"fitPost\":{\"id\":\"9\",\"comment\":\"Look\",\"media\":["
            + "{\"type\":\"photo\",\"path\":\"http://127.0.0.1/u.jpg\"},{\"type\":\"link\",\"url\":\"http://127.0.0.1/a\",\"title\":\"A\"}]}},"
            + "{\"id\":\"x1\",\"eventType\":\"RECENT_ACHIEVEMENTS\",\"userid\":7}]}";

    @Test
    public void feedEventsParseIntoTheirEntities() {
        // Only BaseFeedEntity and Media get adapters; Feed and the comments block parse by field
        // name.
        Feed feed = new GsonBuilder()
                .registerTypeAdapter(BaseFeedEntity.class, BaseFeedEntity.getDeserializer())
                .registerTypeAdapter(Media.class, Media.getDeserializer())
                .create().fromJson(FEED, Feed.class);
        List<BaseFeedEntity> items = feed.getFeedEntityList();

        assertEquals(7, items.size());
        WorkoutTrackedFeedEntity workout = (WorkoutTrackedFeedEntity) items.get(0);
        assertEquals("Leg day", workout.getWorkoutName());
        // volume is a double, so a delta of 0.001 is allowed; 1250.5 is exact in binary in any
        // case.
        assertEquals(1250.5, workout.getVolume(), 0.001);
        // duration keeps the raw 3725 as an Integer, with no conversion into minutes during
        // parsing.
        assertEquals(Integer.valueOf(3725), workout.getDuration());
        assertEquals("Nice @bob", workout.getComments().getComments().get(0).getText());
        // The comment's author arrives under userId, whereas feed entries use userid; the expected
        // Long 8 confirms the comment reads its own key.
        assertEquals(Long.valueOf(8), workout.getComments().getComments().get(0).getUserId());
        assertEquals(1, workout.getComments().getCommentsCount());

        assertEquals("Feeling strong", ((FitStatusFeedEntity) items.get(1)).getNewStatus());
        assertEquals(Long.valueOf(41), ((ProgressPhotoFeedEntity) items.get(2)).getPhotoId());
        assertEquals("FRONT", ((GalleryPhotoFeedEntity) items.get(3)).getPose().getPoseName());
        assertEquals("abc", ((FitBoardPostFeedEntity) items.get(4)).getPostId());

        List<Media> media = ((FitPostFeedEntity) items.get(5)).getFitPost().getMedia();
        // The fit post's text comes from the JSON key comment, read back through getText.
        assertEquals("Look", ((FitPostFeedEntity) items.get(5)).getFitPost().getText());
        // Media entry 0 has type photo with a path, and entry 1 has type link with a url; the
        // casts confirm the type key chose PhotoMedia and LinkMedia.
        assertEquals("http://127.0.0.1/u.jpg", ((PhotoMedia) media.get(0)).getPath());
        assertEquals("http://127.0.0.1/a", ((LinkMedia) media.get(1)).getUrl());

        // RECENT_ACHIEVEMENTS carries only the common fields and comes back as
        // NothingExtraFeedEntity.
        assertTrue(items.get(6) instanceof NothingExtraFeedEntity);
    }
}
