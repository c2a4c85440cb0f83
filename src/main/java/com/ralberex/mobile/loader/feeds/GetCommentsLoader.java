/*
 * Fetches the comments on one entity, given by type and externalRef, and enriches the same Comment
 * objects in place before returning them. First it GETs the comments, then asks "/member/getinfo"
 * for all commenters' names and thumbnails. A failure of that member call returns null for the
 * whole load. With a positive loggedInUserId, it indexes comments by id, by user and by mention
 * slug, then fetches batch like data. For "media" entities it applies the ratings each commenter
 * gave. Last, it attaches mentioned-user data. Callers must set type, externalRef and
 * loggedInUserId through the setters first.
 */
package com.ralberex.mobile.loader.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomNewApiRequest;
import com.ralberex.mobile.data.Rating;
import com.ralberex.mobile.data.entity.MemberInfo;
import com.ralberex.mobile.data.entity.RatingsByUsers;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.liking.BatchLikableEntityData;
import com.ralberex.mobile.data.entity.liking.LikeableEntityData;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GetCommentsLoader extends BBcomAsyncLoader<Comments> {

    private final static String PARAMS_ENTITY_ID = "entityId";
    private final static String PARAMS_ENTITY_TYPE = "entityType";

    private String type;
    private String externalRef;

    private int startRow;
    private int pageSize;
    private long loggedInUserId;

    /**
     * Fixed type code sent as the type parameter of the batch like request.
     */
    private final int LIKEABLE_ENTITY_TYPE = 118;

    public GetCommentsLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Comments loadInBackground() {
        // Both values are formatted into the request path, so both must be present.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(externalRef)) {
            return null;
        }

        BBcomNewApiRequest apiRequest = new BBcomNewApiRequest(BBcomNewApiRequest.MethodType.GET, BBcomNewApiRequest.ApiType.COMMENTS);
        // For example, type "media" and externalRef "42" give
        // "/comments?entityType=media&entityId=42".
        apiRequest.setPath(String.format("/comments?entityType=%s&entityId=%s", this.type, this.externalRef));

        // Only a null response returns null here. Any non-null response is parsed whatever its
        // status code.
        BBcomApiResponse response = apiService.executeAndWait(apiRequest).getResponse();
        if (response == null) {
            return null;
        }

        Comments commentsResult = apiService.getGson().fromJson(response.getFullResponseObject(), Comments.class);
        if (commentsResult == null) {
            return null;
        }

        final StringBuilder userIds = new StringBuilder();

        List<Comment> comments = commentsResult.getComments();
        if (comments.size() > 0) {
            // Ids are joined in comment order and duplicates are kept. For example, comments by
            // users 5, 7 and 5 give "5,7,5".
            for (int i = 0; i < comments.size(); i++) {
                userIds.append(comments.get(i).getUserId());
                if (i < comments.size() - 1) {
                    userIds.append(",");
                }
            }

            final String ids = userIds.toString();
            BBComAPIRequest apiRequest1 = new BBComAPIRequest("/member/getinfo");
            apiRequest1.addParam("userIds", ids);
            BBComAPIRequest apiResponse = apiService.executeAndWait(apiRequest1, true);

            // A failed member lookup discards the loaded comments and returns null for the whole
            // result.
            if (apiResponse.getResponse() == null || apiResponse.getResponse().getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            ArrayList<MemberInfo> memberInfoList = null;
            try {
                Gson parser = apiService.getGson();
                BBcomApiResponse response1 = apiResponse.getResponse();
                if (response1 != null) {
                    JsonObject jsonObject = response1.getData();
                    if (jsonObject != null) {
                        JsonArray jsonArray = jsonObject.getAsJsonArray("members");
                        if (jsonArray != null) {
                            // The anonymous TypeToken subclass keeps the generic
                            // ArrayList<MemberInfo> type for Gson.
                            memberInfoList = parser.fromJson(jsonArray, new TypeToken<ArrayList<MemberInfo>>() {
                            }.getType());
                        }
                    }
                }
            } catch (JsonSyntaxException ignored) {
                ignored.printStackTrace();
            }
            if (memberInfoList != null) {
                // Every comment is checked against every member. If one user id appears twice in
                // the members, the later member's values win.
                for (int i = 0; i < comments.size(); i++) {
                    Comment comment = comments.get(i);
                    for (int j = 0; j < memberInfoList.size(); j++) {
                        MemberInfo memberInfo = memberInfoList.get(j);
                        // Unboxing both sides makes this a numeric comparison, not a reference
                        // comparison of Long objects.
                        if (memberInfo.getUserid().longValue() == comment.getUserId()) {
                            comment.setThumbPath(memberInfo.getProfile_pic_thumb_path());
                            comment.setUserName(memberInfo.getUsername());
                        }
                    }
                }
            }

            //Index comments by id and by user, collect mention slugs, then fetch likes
            Map<String, Comment> idToComments = new HashMap<String, Comment>();
            // Groups comments by author so that one rating per user can be applied to all of that
            // user's comments.
            LongSparseArray<List<Comment>> userToComments = new LongSparseArray<List<Comment>>();
            // findAtMentionSlugs fills this with slug keys. Later the mention step looks it up
            // with the response's lowercased keys.
            Map<String, List<Comment>> userSlugsToComments = new HashMap<String, List<Comment>>();
            StringBuilder commentsEntityIds = new StringBuilder();
            StringBuilder commentsUserIds = new StringBuilder();
            // Indexing runs only for a positive loggedInUserId. Otherwise userToComments and
            // userSlugsToComments stay empty, so the rating and mention steps below do nothing.
            if (commentsResult != null && commentsResult.getComments() != null && commentsResult.getComments().size() > 0 && loggedInUserId > 0) {
                // Sized from getCommentsCount. A repeated comment id replaces the earlier entry.
                idToComments = new HashMap<String, Comment>(commentsResult.getCommentsCount());
                commentsEntityIds = new StringBuilder();
                for (Comment comment : commentsResult.getComments()) {
                    //Add comment Ids to dictionary
                    idToComments.put(comment.getId(), comment);

                    if (commentsEntityIds.length() > 0) {
                        commentsEntityIds.append(",");
                    }
                    commentsEntityIds.append(comment.getId());
                    Long userId = comment.getUserId();


                    if (commentsUserIds.length() > 0) {
                        commentsUserIds.append(",");
                    }
                    commentsUserIds.append(userId);

                    // For example, comments c1, c2 and c3 by users 5, 7 and 5 give 5 → [c1, c3]
                    // and 7 → [c2].
                    if (userToComments.get(userId) != null) {
                        userToComments.get(userId).add(comment);
                    } else {
                        List<Comment> currentComments = new ArrayList<Comment>();
                        currentComments.add(comment);
                        userToComments.put(userId, currentComments);
                    }

                    if (!TextUtils.isEmpty(comment.getText()) && comment.getText().contains("@")) {
                        MentionedUserDataLoader.findAtMentionSlugs(comment.getText(), userSlugsToComments, comment);
                    }
                }

                //Get likes
                BBComAPIRequest apiRequest3 = new BBComAPIRequest("/liking/getbatchlikeableentitydata");
                // Comma-joined comment ids in list order, such as "c1,c2,c3".
                apiRequest3.addParam("entityids", commentsEntityIds.toString());
                apiRequest3.addParam("type", String.valueOf(LIKEABLE_ENTITY_TYPE));
                apiRequest3.addParam("userid", String.valueOf(loggedInUserId));
                BBComAPIRequest batchApiResponse = apiService.executeAndWait(apiRequest3, true);

                BatchLikableEntityData likableEntityData = null;
                if (batchApiResponse.getResponse() != null && batchApiResponse.getResponse().getResponseCode() == HttpURLConnection.HTTP_OK) {
                    likableEntityData = apiService.getGson().fromJson(batchApiResponse.getResponse().getData(), BatchLikableEntityData.class);
                }
                if (likableEntityData != null && likableEntityData.getMap() != null) {
                    // Only comments whose id is a key of the like map are updated. The rest keep
                    // the values parsed from the comments response.
                    for (String commentId : likableEntityData.getMap().keySet()) {
                        Comment targetComment = idToComments.get(commentId);
                        LikeableEntityData targetLike = likableEntityData.getMap().get(commentId);
                        if (targetComment != null && targetLike != null) {
                            targetComment.setCurrentUserLikes(targetLike.getIsLiked());
                            targetComment.setLikingCount(targetLike.getLikeCount());
                            targetComment.setLikeType(targetLike.getLikeType());
                        }
                    }
                  }
            }

            //Ratings given by the commenters - media only
            if (type.equals("media") && userToComments.size() > 0) {
                RatingsByUsers ratingsByUsers = null;
                // This buffer is filled in the same loop as userToComments, so it is non-empty
                // whenever this block runs.
                if (commentsUserIds.length() > 0) {
                    BBComAPIRequest apiRequest2 = new BBComAPIRequest("/ratings/getallbyusers");
                    apiRequest2.addParam(PARAMS_ENTITY_ID, this.externalRef);
                    apiRequest2.addParam("userIds", commentsUserIds.toString());
                    // appKey takes the entity type value.
                    apiRequest2.addParam("appKey", this.type);

                    BBComAPIRequest ratingsApiResponse = apiService.executeAndWait(apiRequest2, true);
                    if (ratingsApiResponse.getResponse() != null && ratingsApiResponse.getResponse().getResponseCode() == HttpURLConnection.HTTP_OK) {
                        ratingsByUsers = apiService.getGson().fromJson(ratingsApiResponse.getResponse().getData(), RatingsByUsers.class);
                    }
                }
                if (ratingsByUsers != null && ratingsByUsers.getRatings() != null && ratingsByUsers.getRatings().size() > 0) {
                    for (Rating rating : ratingsByUsers.getRatings()) {
                        Long ratingUserId = rating.getUserId();
                        // Ratings with no user id or no value are skipped.
                        if (ratingUserId == null) continue;

                        Integer rate = rating.getRating();
                        if (rate == null) continue;

                        List<Comment> currentComments = userToComments.get(ratingUserId);
                        if (currentComments != null && currentComments.size() > 0) {
                            for (Comment comment : currentComments) {
                                comment.setRating(rate);
                            }
                        }

                        if (currentComments != null) {
                            // Clearing the list after use means a later rating for the same user
                            // finds it empty, so each user's first rating wins.
                            currentComments.clear();
                        }
                    }
                }
            }
          //get mentioned users information if present
            if (userSlugsToComments.size() > 0) {
                BBComAPIRequest usersDataRequest = new BBComAPIRequest("/atmentions/getUsersData");
                // The slug keys are sent as a JSON array, such as ["slug1","slug2"].
                usersDataRequest.addParam("slugs", apiService.getGson().toJson(userSlugsToComments.keySet()));
                BBComAPIRequest apiResponse2 = apiService.executeAndWait(usersDataRequest, true);
                if (apiResponse2.getResponse() != null && apiResponse2.getResponse().getResponseCode() == HttpURLConnection.HTTP_OK) {
                    Map<String, UserMentionedData> usersData = MentionedUserDataLoader.deserializeUserMentionedData(apiResponse2.getResponse().getData(), apiService);
                    if (usersData != null && usersData.size() > 0) {
                        for (String key : usersData.keySet()) {
                            // Lowercasing with Locale.US avoids locale-specific case rules. The
                            // comment's map still stores the key as the server returned it.
                            if (userSlugsToComments.get(key.toLowerCase(Locale.US)) != null) {
                                for (Comment comment : userSlugsToComments.get(key.toLowerCase(Locale.US))) {
                                    if (comment.getMentionedUsers() == null) {
                                        // Each comment's mentioned-user map is created only when
                                        // needed.
                                        comment.setMentionedUsers(new HashMap<>());
                                    }
                                    comment.getMentionedUsers().put(key, usersData.get(key));
                                }
                            }
                        }
                        // The user data objects are already referenced from the comments' own
                        // maps, so clearing this map does not affect them.
                        usersData.clear();
                    }
                }
            }

            // Clears only the working indexes. The comments keep every value set above.
            userSlugsToComments.clear();
            userToComments.clear();
        }
        return commentsResult;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExternalRef(String externalRef) {
        this.externalRef = externalRef;
    }

    /**
     * startRow and pageSize are stored but not sent in any request built here.
     */
    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLoggedInUserId(long loggedInUserId) {
        this.loggedInUserId = loggedInUserId;
    }
}
