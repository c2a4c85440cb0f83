/*
 * Loads one page of an activity feed in the background and fills its entries with related data
 * before returning them. loadInBackground first requests the feed with an event-type filter and
 * parses it with deserializeFeed. It then walks each entry and collects friend users, liking ids,
 * comment ids and types, and @-mention slugs into local lists and maps that point back at the
 * entity objects. Those are sent as one batch request, and the keyed responses are written onto
 * the same entities, followed by a body-stats call for friend users and a mention lookup. The
 * setters must run first: without an entity id, feed type and acting user id the loader returns
 * null.
 */
package com.ralberex.mobile.loader.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.data.dao.StatsAndGoalsDao;
import com.ralberex.mobile.data.entity.CommentsList;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.Feed;
import com.ralberex.mobile.data.entity.feeds.FitStatusFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FriendsFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFitboardPostFeedItem;
import com.ralberex.mobile.data.entity.feeds.IFoodJournalFeedItem;
import com.ralberex.mobile.data.entity.feeds.IGalleryPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.IProgressPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.LikingTypeConstants;
import com.ralberex.mobile.data.entity.feeds.ProfileCommentFeedEntity;
import com.ralberex.mobile.data.entity.liking.BatchLikableEntityData;
import com.ralberex.mobile.data.entity.liking.LikeableEntityData;
import com.ralberex.mobile.data.entity.media.Media;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Async loader whose result is a Feed. Every request parameter lives in a field set through the
 * setters below, so one instance can be reconfigured, for example with a new startRow, and loaded
 * again.
 */
public class FeedLoader extends BBcomAsyncLoader<Feed> {

    /**
     * Keys under which sub-requests are added to the batch request and later looked up in its
     * responseList, so each pair of uses must match exactly.
     */
    private static final String COMMENT_DATA = "comment_data";
    private static final String LIKEABLE_ENTITY_GALLERY = "likeable_entity_gallery";
    private static final String LIKEABLE_ENTITY_PROGRESS = "likeable_entity_progress";
    private static final String LIKEABLE_ENTITY_FITBOARD = "likeable_entity_fitboard";
    private static final String LIKEABLE_ENTITY_FOODJOURNAL = "likeable_entity_foodjournal";
    /**
     * Prefix joined with a user id to give one batch key per friend profile, e.g. user 42 becomes
     * "profileget_42".
     */
    private static final String PROFILEGET = "profileget_";
    /**
     * Holds the JSON filter last built in loadInBackground, which replaces it on every load.
     */
    private String feedFilter;
    /**
     * Required, together with feedType and asuserid; when any of them is missing and a connection
     * is available, loadInBackground returns null before sending anything.
     */
    private Long entityId;
    private String feedType;
    /**
     * Optional paging values; each is sent only when it is non-null.
     */
    private Integer startRow;
    private Integer numRows;
    /**
     * When null the request sends "10" comments per feed entry.
     */
    private Integer commentsPerFeed;
    private Long asuserid;
    /**
     * When non-null it is sent as the "after" parameter, and the returned feed is flagged with
     * setAfterWasSet(true).
     */
    private String after;


    public FeedLoader(Context ctx, BBcomApiService apiService) {
        super(ctx, apiService);
    }

    @Override
    public Feed loadInBackground() {
        Feed feed = null;
        if (NetworkDetectorUtil.isConnectionAvailable(getContext())) {
            if (entityId == null) {
                return null;
            }
            if (TextUtils.isEmpty(feedType)) {
                return null;
            }
            if (asuserid == null) {
                return null;
            }

            // The last slot starts empty and is skipped by the filter loop, so it adds a filter
            // only when the profile-feed branch fills it.
            String eventTypes[] = {"BODYFAT", "FITBOARD_POST", "GALLERY_PHOTO", "PROGRESS_PHOTO", "WEIGHT_CHANGED",
                    "WORKOUT_TRACKED", "FITPOST", "GAIN", "PRODUCT_CAROUSEL",""};

            BBComAPIRequest r = new BBComAPIRequest("/feeds/getfeed");
            r.addParam("entityId", String.valueOf(entityId));
            r.addParam("asuserid", String.valueOf(asuserid));
            r.addParam("type", feedType);

            // profile feeds also include the comments posted on the profile page
            if (feedType.equals("PROFILE_FEED")) {
                // The value closes the eventType string early so it can add an extra field. For
                // entity 7 the filter gets
                // {"eventType":"PAGE_COMMENT","extra":"pagecomment-profile-7"}.
                eventTypes[9] = "PAGE_COMMENT\",\"extra\":\"pagecomment-profile-" + entityId;
            }

            StringBuilder builder = new StringBuilder();
            builder.append("{\"filters\":[");
            // Builds {"filters":[{"eventType":"BODYFAT"},{"eventType":"FITBOARD_POST"},...]} with
            // a comma after each element. Nine entries are never empty, so at least one comma is
            // always present.
            for (int i = 0; i < eventTypes.length; i++) {
                String eventType = eventTypes[i];
                if (TextUtils.isEmpty(eventType)) {
                    continue;
                }
                builder.append("{\"eventType\":\"");
                builder.append(eventType);
                builder.append("\"},");
            }
            // Removes the trailing comma left by the last appended element before the array is
            // closed.
            builder.deleteCharAt(builder.length() - 1);
            builder.append("]}");

            feedFilter = builder.toString();

            r.addParam("eventtypes", feedFilter);
            if (startRow != null) {
                r.addParam("startRow", String.valueOf(startRow));
            }
            if (numRows != null) {
                r.addParam("numRows", String.valueOf(numRows));
            }
            r.addParam("commentsPerFeed", commentsPerFeed != null ? String.valueOf(commentsPerFeed) : "10");
            if (after != null) {
                r.addParam("after", String.valueOf(after));
            }
            r = apiService.executeAndWait(r, true);

            // Only an HTTP 200 response is parsed; on any other result feed stays null and the
            // rest of the method finds nothing to enrich.
            if (r.getResponse() != null && r.getResponse().getResponseCode() == 200) {
                feed = deserializeFeed(r.getResponse().getData());
            }
        }
        if (feed != null && after != null) {
            feed.setAfterWasSet(true);
        }

        // These collections are local to this call. The maps hold references to the feed's own
        // entities, so the later setters change the feed that is returned. galleryEntityMap is
        // keyed by liking id and fitboardEntityMap by comment id, and both hold entities of all
        // four photo, post and journal kinds despite their names.
        List<User> users = new ArrayList<User>();
        Map<String, BaseFeedEntity> galleryEntityMap = new HashMap<String, BaseFeedEntity>();
        StringBuilder sbGalleryLikingIds = new StringBuilder();
        StringBuilder sbProgressLikingIds = new StringBuilder();
        StringBuilder mStringBuilderFitboardLikingIds = new StringBuilder();
        StringBuilder sbFoodJournalLikingIds = new StringBuilder();
        Map<String, BaseFeedEntity> fitboardEntityMap = new HashMap<String, BaseFeedEntity>();
        // Comment types and comment ids are appended together for each entity, so the nth type
        // pairs with the nth id in the comments request.
        StringBuilder mStringBuilderFitboardCommentTypes = new StringBuilder();
        StringBuilder mStringBuilderFitboardCommentIds = new StringBuilder();
        // Maps each mention slug to every entity whose text contains it, so one user lookup later
        // serves all of those entities.
        Map<String, List<BaseFeedEntity>> atMentionsMap = new HashMap<String, List<BaseFeedEntity>>();
        if (feed != null) {
            for (BaseFeedEntity feedEntity : feed.getFeedEntityList()) {
                //gather the mentioned users
                if (!TextUtils.isEmpty(feedEntity.getBoundCaption()) && feedEntity.getBoundCaption().contains("@")) {
                    MentionedUserDataLoader.findAtMentionSlugs(feedEntity.getBoundCaption(), atMentionsMap, feedEntity);
                }
                if (feedEntity instanceof FitStatusFeedEntity) {
                    FitStatusFeedEntity fitStatusFeedEntity = (FitStatusFeedEntity) feedEntity;
                    if (!TextUtils.isEmpty(fitStatusFeedEntity.getNewStatus()) && fitStatusFeedEntity.getNewStatus().contains("@")) {
                        MentionedUserDataLoader.findAtMentionSlugs(fitStatusFeedEntity.getNewStatus(), atMentionsMap, feedEntity);
                    }
                } else if (feedEntity instanceof FriendsFeedEntity) {
                    FriendsFeedEntity friendsFeedEntity = (FriendsFeedEntity)feedEntity;
                    // A single friend event carries its user directly. A grouped entry has no user
                    // of its own, so the users of its child events are added instead.
                    if (friendsFeedEntity.getFriendUser() != null) {
                        users.add(friendsFeedEntity.getFriendUser());
                    } else if (friendsFeedEntity.getEvents() != null) {
                        for (FriendsFeedEntity event : friendsFeedEntity.getEvents()) {
                            users.add(event.getFriendUser());
                        }
                    }
                } else if (feedEntity instanceof ProfileCommentFeedEntity) {
                    ProfileCommentFeedEntity profileCommentFeedEntity = (ProfileCommentFeedEntity) feedEntity;
                    if (profileCommentFeedEntity.getComment() != null && !TextUtils.isEmpty(profileCommentFeedEntity.getComment().getText()) && profileCommentFeedEntity.getComment().getText().contains("@")) {
                        MentionedUserDataLoader.findAtMentionSlugs(profileCommentFeedEntity.getComment().getText(), atMentionsMap, feedEntity);
                    }
                } else if (feedEntity instanceof IGalleryPhotoFeedItem) {
                    IGalleryPhotoFeedItem galleryPhotoFeedItem = (IGalleryPhotoFeedItem)feedEntity;
                    // A grouped photo entry contributes each child event; likes, comments and
                    // mentions are tracked per child and never for the wrapper. Each child is cast
                    // to the same interface to read its description.
                    if (galleryPhotoFeedItem.getEvents() != null) {
                        int size = galleryPhotoFeedItem.getEvents().size();
                        for (int i = 0; i < size; i++) {
                            // Adds a separator only after the first id, e.g. ids 11 and 12 give
                            // "11,12".
                            if (sbGalleryLikingIds.length() > 0) {
                                sbGalleryLikingIds.append(",");
                            }
                            BaseFeedEntity event = galleryPhotoFeedItem.getEvents().get(i);
                            sbGalleryLikingIds.append(event.getLikingId());
                            galleryEntityMap.put(event.getLikingId(), event);
                            fitboardEntityMap.put(event.getCommentId(), event);
                            if (mStringBuilderFitboardCommentIds.length() > 0) {
                                mStringBuilderFitboardCommentIds.append(",");
                            }
                            mStringBuilderFitboardCommentIds.append(event.getCommentId());
                            if (mStringBuilderFitboardCommentTypes.length() > 0) {
                                mStringBuilderFitboardCommentTypes.append(",");
                            }
                            mStringBuilderFitboardCommentTypes.append(event.getCommentType());
                            IGalleryPhotoFeedItem eventItem = (IGalleryPhotoFeedItem) event;
                            if (!TextUtils.isEmpty(eventItem.getDescription()) && eventItem.getDescription().contains("@")) {
                                MentionedUserDataLoader.findAtMentionSlugs(eventItem.getDescription(), atMentionsMap, event);
                            }
                        }
                    }
                    else {
                        if (!TextUtils.isEmpty(galleryPhotoFeedItem.getDescription()) && galleryPhotoFeedItem.getDescription().contains("@")) {
                            MentionedUserDataLoader.findAtMentionSlugs(galleryPhotoFeedItem.getDescription(), atMentionsMap, feedEntity);
                        }
                    }
                } else if (feedEntity instanceof IProgressPhotoFeedItem) {
                    IProgressPhotoFeedItem progressPhotoFeedItem = (IProgressPhotoFeedItem) feedEntity;
                    // Same collection as the gallery branch, but liking ids go into their own list
                    // because the liking request type differs per kind.
                    if (progressPhotoFeedItem.getEvents() != null) {
                        int size = progressPhotoFeedItem.getEvents().size();
                        for (int i = 0; i < size; i++) {
                            if (sbProgressLikingIds.length() > 0) {
                                sbProgressLikingIds.append(",");
                            }
                            BaseFeedEntity event = progressPhotoFeedItem.getEvents().get(i);
                            sbProgressLikingIds.append(event.getLikingId());
                            galleryEntityMap.put(event.getLikingId(), event);
                            fitboardEntityMap.put(event.getCommentId(), event);
                            if (mStringBuilderFitboardCommentIds.length() > 0) {
                                mStringBuilderFitboardCommentIds.append(",");
                            }
                            mStringBuilderFitboardCommentIds.append(event.getCommentId());
                            if (mStringBuilderFitboardCommentTypes.length() > 0) {
                                mStringBuilderFitboardCommentTypes.append(",");
                            }
                            mStringBuilderFitboardCommentTypes.append(event.getCommentType());
                            IProgressPhotoFeedItem eventItem = (IProgressPhotoFeedItem) event;
                            if (!TextUtils.isEmpty(eventItem.getDescription()) && eventItem.getDescription().contains("@")) {
                                MentionedUserDataLoader.findAtMentionSlugs(eventItem.getDescription(), atMentionsMap, event);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(progressPhotoFeedItem.getDescription()) && progressPhotoFeedItem.getDescription().contains("@")) {
                            MentionedUserDataLoader.findAtMentionSlugs(progressPhotoFeedItem.getDescription(), atMentionsMap, feedEntity);
                        }
                    }
                } else if (feedEntity instanceof IFitboardPostFeedItem) {
                    IFitboardPostFeedItem fitboardPostFeedItem = (IFitboardPostFeedItem) feedEntity;
                    // Fitboard posts match on caption rather than description, both for the child
                    // events and for the single post below.
                    if (fitboardPostFeedItem.getEvents() != null) {
                        int size = fitboardPostFeedItem.getEvents().size();
                        for (int i = 0; i < size; i++) {
                            if (mStringBuilderFitboardLikingIds.length() > 0) {
                                mStringBuilderFitboardLikingIds.append(",");
                            }
                            BaseFeedEntity event = fitboardPostFeedItem.getEvents().get(i);
                            mStringBuilderFitboardLikingIds.append(event.getLikingId());
                            galleryEntityMap.put(event.getLikingId(), event);
                            fitboardEntityMap.put(event.getCommentId(), event);
                            if (mStringBuilderFitboardCommentIds.length() > 0) {
                                mStringBuilderFitboardCommentIds.append(",");
                            }
                            mStringBuilderFitboardCommentIds.append(event.getCommentId());
                            if (mStringBuilderFitboardCommentTypes.length() > 0) {
                                mStringBuilderFitboardCommentTypes.append(",");
                            }
                            mStringBuilderFitboardCommentTypes.append(event.getCommentType());
                            IFitboardPostFeedItem eventItem = (IFitboardPostFeedItem) event;
                            if (!TextUtils.isEmpty(eventItem.getCaption()) && eventItem.getCaption().contains("@")) {
                                MentionedUserDataLoader.findAtMentionSlugs(eventItem.getCaption(), atMentionsMap, event);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(fitboardPostFeedItem.getCaption()) && fitboardPostFeedItem.getCaption().contains("@")) {
                            MentionedUserDataLoader.findAtMentionSlugs(fitboardPostFeedItem.getCaption(), atMentionsMap, feedEntity);
                        }
                    }
                } else if (feedEntity instanceof IFoodJournalFeedItem) {
                    IFoodJournalFeedItem foodJournalFeedItem = (IFoodJournalFeedItem)feedEntity;
                    // Grouped food journal entries follow the same per-child pattern with their
                    // own liking id list.
                    if (foodJournalFeedItem.getEvents() != null) {
                        int size = foodJournalFeedItem.getEvents().size();
                        for (int i = 0; i < size; i++) {
                            if (sbFoodJournalLikingIds.length() > 0) {
                                sbFoodJournalLikingIds.append(",");
                            }
                            BaseFeedEntity event = foodJournalFeedItem.getEvents().get(i);
                            sbFoodJournalLikingIds.append(event.getLikingId());
                            galleryEntityMap.put(event.getLikingId(), event);
                            fitboardEntityMap.put(event.getCommentId(), event);
                            if (mStringBuilderFitboardCommentIds.length() > 0) {
                                mStringBuilderFitboardCommentIds.append(",");
                            }
                            mStringBuilderFitboardCommentIds.append(event.getCommentId());
                            if (mStringBuilderFitboardCommentTypes.length() > 0) {
                                mStringBuilderFitboardCommentTypes.append(",");
                            }
                            mStringBuilderFitboardCommentTypes.append(event.getCommentType());
                            IFoodJournalFeedItem eventItem = (IFoodJournalFeedItem) event;
                            if (!TextUtils.isEmpty(eventItem.getDescription()) && eventItem.getDescription().contains("@")) {
                                MentionedUserDataLoader.findAtMentionSlugs(eventItem.getDescription(), atMentionsMap, event);
                            }
                        }
                    }
                    else {
                        // Unlike the other three kinds, a single food journal entry still gets a
                        // comment lookup, though no like lookup.
                        fitboardEntityMap.put(feedEntity.getCommentId(), feedEntity);
                        if (mStringBuilderFitboardCommentIds.length() > 0) {
                            mStringBuilderFitboardCommentIds.append(",");
                        }
                        mStringBuilderFitboardCommentIds.append(feedEntity.getCommentId());
                        if (mStringBuilderFitboardCommentTypes.length() > 0) {
                            mStringBuilderFitboardCommentTypes.append(",");
                        }
                        mStringBuilderFitboardCommentTypes.append(feedEntity.getCommentType());
                        if (!TextUtils.isEmpty(foodJournalFeedItem.getDescription()) && foodJournalFeedItem.getDescription().contains("@")) {
                            MentionedUserDataLoader.findAtMentionSlugs(foodJournalFeedItem.getDescription(), atMentionsMap, feedEntity);
                        }
                    }
                }
            }
        }

        // Collects up to six kinds of sub-request, each under its own key, so that they all go to
        // the server in one call.
        BatchRequest batchRequest = new BatchRequest();
        if(users.size() != 0) {
            for (User user: users) {
                // One profile request per friend user, keyed by user id, so a user id listed twice
                // shares a single batch key.
                BBComAPIRequest r = new BBComAPIRequest("/profile/get");
                r.addParam("userid", Long.toString(user.getUserId()));
                r.addParam("version", "2");
                r.addParam("includeprofilepicdetails","includeprofilepicdetails");
                r.addParam("includeprofiletextfielddata", "includeprofiletextfielddata");
                r.addParam("includeprofilesnapshotdata", "includeprofilesnapshotdata");
                r.setEntityClass("com.ralberex.api.entity.User");
                batchRequest.addRequest(PROFILEGET + user.getUserId(), r);
            }
        }
        if(sbGalleryLikingIds.length() > 0){
            // The four liking requests differ only in their id list, type constant and batch key.
            // Each sends the logged-in user's id from apiService.
            BBComAPIRequest r = new BBComAPIRequest("/liking/getbatchlikeableentitydata");
            r.addParam("entityids", sbGalleryLikingIds.toString());
            r.addParam("type", String.valueOf(LikingTypeConstants.GALLERYPHOTO));
            r.addParam("userid", String.valueOf(apiService.getUserid()));
            r.setEntityClass("com.ralberex.api.entity.LikeableEntityDataMap");
            batchRequest.addRequest(LIKEABLE_ENTITY_GALLERY, r);
        }
        if(sbProgressLikingIds.length() > 0){
            BBComAPIRequest r = new BBComAPIRequest("/liking/getbatchlikeableentitydata");
            r.addParam("entityids", sbProgressLikingIds.toString());
            r.addParam("type", String.valueOf(LikingTypeConstants.PROGRESSPIC));
            r.addParam("userid", String.valueOf(apiService.getUserid()));
            r.setEntityClass("com.ralberex.api.entity.LikeableEntityDataMap");
            batchRequest.addRequest(LIKEABLE_ENTITY_PROGRESS, r);
        }
        if (mStringBuilderFitboardLikingIds.length() > 0) {
            BBComAPIRequest r = new BBComAPIRequest("/liking/getbatchlikeableentitydata");
            r.addParam("entityids", mStringBuilderFitboardLikingIds.toString());
            r.addParam("type", String.valueOf(LikingTypeConstants.FITBOARDPOST));
            r.addParam("userid", String.valueOf(apiService.getUserid()));
            r.setEntityClass("com.ralberex.api.entity.LikeableEntityDataMap");
            batchRequest.addRequest(LIKEABLE_ENTITY_FITBOARD, r);
        }

        if (mStringBuilderFitboardCommentIds.length() > 0 && mStringBuilderFitboardCommentTypes.length() > 0) {
            // Fetches comments for all collected entities at once; the response is matched back to
            // entities through each comment's external ref.
            BBComAPIRequest r = new BBComAPIRequest("/comments-api/getcommentsbyrefids");
            r.addParam("types", mStringBuilderFitboardCommentTypes.toString());
            r.addParam("externalrefs", mStringBuilderFitboardCommentIds.toString());
            r.addParam("total", String.valueOf(1));
            r.setEntityClass("com.ralberex.api.entity.comments.CommentsList");
            batchRequest.addRequest(COMMENT_DATA, r);
        }
        if (sbFoodJournalLikingIds.length() > 0) {
            BBComAPIRequest r = new BBComAPIRequest("/liking/getbatchlikeableentitydata");
            r.addParam("entityids", sbFoodJournalLikingIds.toString());
            r.addParam("type", String.valueOf(LikingTypeConstants.FOODJOURNALENTRY));
            r.addParam("userid", String.valueOf(apiService.getUserid()));
            r.setEntityClass("com.ralberex.api.entity.LikeableEntityDataMap");
            batchRequest.addRequest(LIKEABLE_ENTITY_FOODJOURNAL, r);
        }
        JsonObject responseList = null;
        // Nothing is sent when no sub-request was added, and responseList stays null, which skips
        // both the profile merge and the like and comment handling below.
        if(batchRequest.getRequestCount() > 0) {
            BBComAPIRequest r = new BBComAPIRequest("/batch/get");
            r.addParam("batch", apiService.getGson().toJson(batchRequest));
            r = apiService.executeAndWait(r, true);
            if(r.getResponse() != null && r.getResponse().getResponseCode() == 200){
                if (r.getResponse().getData() != null) {
                    // Each sub-response is read later from this object by the key it was added
                    // under.
                    responseList = r.getResponse().getData().getAsJsonObject("responseList");
                }
            }
        }
        // Friend users are enriched in two steps: profile fields from the batch, then body stats
        // from a separate request.
        if(users.size() > 0){
            StringBuilder sb = new StringBuilder();
            if (responseList != null) {
                for (User user: users) {
                    // A user whose profile key is missing is skipped, and is also left out of the
                    // id list for the body-stats request.
                    if(responseList.getAsJsonObject(PROFILEGET + user.getUserId()) != null) {
                        User r = apiService.getGson().fromJson(responseList.getAsJsonObject(PROFILEGET + user.getUserId()).getAsJsonObject("data"), User.class);
                        // Only non-null profile fields overwrite the user, so a field the profile
                        // response leaves out keeps the value from the feed.
                        if(r.getBirthday() != null) {
                            user.setBirthday(r.getBirthday());
                        }
                        if(r.getRealName() != null){
                            user.setRealName(r.getRealName());
                        }
                        if(r.getCountry() != null) {
                            user.setCountry(r.getCountry());
                        }
                        if(r.getCity() != null) {
                            user.setCity(r.getCity());
                        }
                        if(r.getState() != null) {
                            user.setState(r.getState());
                        }
                        if(r.getZip() != null) {
                            user.setZip(r.getZip());
                        }
                        // Builds a comma list of the users whose profiles came back, e.g. users 5
                        // and 9 give "5,9".
                        if(sb.toString().equals("")){
                            sb.append(user.getUserId());
                        } else {
                            sb.append(",");
                            sb.append(user.getUserId());
                        }
                    }
                }
            }

            BBComAPIRequest r = new BBComAPIRequest("/bodystats/getoverview");
            r.addParam("userids", sb.toString());
            // Stats are requested in imperial units, which is why weight is stored through
            // setImperialWeight.
            r.addParam("format", UnitOfMeasure.IMPERIAL.toString());

            r = apiService.executeAndWait(r, false);
            if(r.getResponse() != null && r.getResponse().getResponseCode() == 200 && r.getResponse().getData() != null) {
                for(User user : users){
                    // The response data is keyed by user id as a string. A user with no entry, or
                    // a stat that is absent or JSON null, keeps its current value.
                    if(r.getResponse().getData().get(Long.toString(user.getUserId())) != null) {
                        JsonObject data =  r.getResponse().getData().get(Long.toString(user.getUserId())).getAsJsonObject();
                        if(data.get(StatsAndGoalsDao.BodyStat.weight.toString()) != null && !data.get(StatsAndGoalsDao.BodyStat.weight.toString()).isJsonNull()) {
                            user.setImperialWeight(data.get(StatsAndGoalsDao.BodyStat.weight.toString()).getAsDouble());
                        }

                        if(data.get(StatsAndGoalsDao.BodyStat.height.toString()) != null && !data.get(StatsAndGoalsDao.BodyStat.height.toString()).isJsonNull()) {
                            user.setHeight(data.get(StatsAndGoalsDao.BodyStat.height.toString()).getAsDouble());
                        }
                        if(data.get(StatsAndGoalsDao.BodyStat.bodyfat.toString()) != null && !data.get(StatsAndGoalsDao.BodyStat.bodyfat.toString()).isJsonNull()) {
                            user.setBodyFat(data.get(StatsAndGoalsDao.BodyStat.bodyfat.toString()).getAsDouble());
                        }
                    }
                }

            }
        }
        // Clearing the list does not undo the changes; the updated User objects are still
        // referenced by the feed entities.
        users.clear();
        Map<String, LikeableEntityData> likeDataMap = new HashMap<String, LikeableEntityData>();
        if(responseList != null) {
            // Each liking response is parsed in its own try block, so a parse failure for one kind
            // is printed and the other kinds are still merged.
            try {
                JsonObject likeRed = responseList.getAsJsonObject(LIKEABLE_ENTITY_GALLERY);
                if (likeRed != null) {
                    BatchLikableEntityData entityDataList = apiService.getGson().fromJson(likeRed.getAsJsonObject("data"), BatchLikableEntityData.class);
                    if (entityDataList != null) {
                        // putAll merges the per-kind maps into one; when two kinds return the same
                        // key, the later kind's data is kept.
                        likeDataMap.putAll(entityDataList.getMap());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JsonObject likeRed = responseList.getAsJsonObject(LIKEABLE_ENTITY_PROGRESS);
                if (likeRed != null) {
                    BatchLikableEntityData entityDataList = apiService.getGson().fromJson(likeRed.getAsJsonObject("data"), BatchLikableEntityData.class);
                    if (entityDataList != null) {
                        likeDataMap.putAll(entityDataList.getMap());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JsonObject likeRed = responseList.getAsJsonObject(LIKEABLE_ENTITY_FITBOARD);
                if (likeRed != null) {
                    BatchLikableEntityData entityDataList = apiService.getGson().fromJson(likeRed.getAsJsonObject("data"), BatchLikableEntityData.class);
                    if (entityDataList != null) {
                        likeDataMap.putAll(entityDataList.getMap());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JsonObject likeRed = responseList.getAsJsonObject(LIKEABLE_ENTITY_FOODJOURNAL);
                if (likeRed != null) {
                    BatchLikableEntityData entityDataList = apiService.getGson().fromJson(likeRed.getAsJsonObject("data"), BatchLikableEntityData.class);
                    if (entityDataList != null) {
                        likeDataMap.putAll(entityDataList.getMap());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (likeDataMap.size() > 0) {
                // Only keys that match a collected entity are applied; the entity gets both its
                // liked flag and its like count.
                for (String key : likeDataMap.keySet()) {
                    if (galleryEntityMap.containsKey(key) && likeDataMap.get(key) != null) {
                        galleryEntityMap.get(key).setLiked(likeDataMap.get(key).getIsLiked());
                        galleryEntityMap.get(key).setLikeCount(likeDataMap.get(key).getLikeCount().longValue());
                    }
                }
            }


            JsonObject commentDataJson = responseList.getAsJsonObject(COMMENT_DATA);
            if (commentDataJson != null) {
                // The batch entry wraps its payload under "data", as with the other sub-responses.
                CommentsList commentsList = apiService.getGson().fromJson(commentDataJson.getAsJsonObject("data"), CommentsList.class);
                if( commentsList != null && commentsList.getCommentsList() != null && commentsList.getCommentsList().size() > 0) {
                    for(Comments comment : commentsList.getCommentsList()){
                        if (comment == null) {
                            continue;
                        }
                        // Comments are matched to entities by comment id. When several entities
                        // share a comment id, only the last one put into the map receives the
                        // comments.
                        if (fitboardEntityMap.containsKey(comment.getExternalRef())) {
                            fitboardEntityMap.get(comment.getExternalRef()).setComments(comment);
                        }
                    }
                }
            }
        }

        //Retrieve users info for the mentioned @References
        if (atMentionsMap.size() > 0) {
            BBComAPIRequest request = new BBComAPIRequest("/atmentions/getUsersData");
            // The distinct slugs are sent as a JSON array built from the map's key set.
            request.addParam("slugs", apiService.getGson().toJson(atMentionsMap.keySet()));
            request = apiService.executeAndWait(request, true);
            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
                // Parsing of the returned user data is delegated to MentionedUserDataLoader, the
                // same class that collected the slugs.
                Map<String, UserMentionedData> userMap = MentionedUserDataLoader.deserializeUserMentionedData(request.getResponse().getData(), apiService);
                if (userMap != null && userMap.size() > 0) {
                    //Cycle through the entities in ATMentions map
                    for (String key : userMap.keySet()) {
                        // The returned key is lower-cased with Locale.US for the lookup, so it
                        // matches only slugs stored in lower case in atMentionsMap, while the
                        // original key is kept on each entity.
                        if (atMentionsMap.get(key.toLowerCase(Locale.US)) != null) {
                            for (BaseFeedEntity feedEntity : atMentionsMap.get(key.toLowerCase(Locale.US))) {
                                // The mentioned-users map is created on first use, so one entity
                                // can collect several mentioned users across iterations.
                                if (feedEntity.getMentionedUsers() == null) {
                                    feedEntity.setMentionedUsers(new HashMap<String, UserMentionedData>());
                                }
                                feedEntity.getMentionedUsers().put(key, userMap.get(key));
                            }
                        }
                    }
                    userMap.clear();
                }
            }
        }
        // Clears the local lookup maps once every result has been applied; the entities in the
        // returned feed keep their own references to the data.
        likeDataMap.clear();
        galleryEntityMap.clear();
        fitboardEntityMap.clear();
        atMentionsMap.clear();
        return feed;
    }

    /**
     * Required; it is sent as the "entityId" parameter and also forms the profile page-comment
     * filter.
     */
    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    /**
     * Required; the value "PROFILE_FEED" adds profile page comments to the filter.
     */
    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setStartRow(Integer startRow){
        this.startRow = startRow;
    }
    public void setNumRows(Integer numRows){
        this.numRows = numRows;
    }
    public void setCommentsPerFeed(Integer commentsPerFeed){
        this.commentsPerFeed = commentsPerFeed;}

    /**
     * Required; it is sent as "asuserid" on the feed request. The liking requests use apiService's
     * user id instead.
     */
    public void setAsuserid(Long asuserid){this.asuserid = asuserid;}

    public void setAfter(String after) { this.after = after; }

    /**
     * Builds a dedicated Gson with custom deserializers for BaseFeedEntity and Media so that the
     * right concrete entity types are created; the shared Gson from apiService is not used for
     * this step.
     */
    private Feed deserializeFeed(JsonObject jsonObject) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BaseFeedEntity.class, BaseFeedEntity.getDeserializer());
        builder.registerTypeAdapter(Media.class, Media.getDeserializer());
        return builder.create().fromJson(jsonObject, Feed.class);
    }


}
