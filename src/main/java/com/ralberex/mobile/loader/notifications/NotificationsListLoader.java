/*
 * Loads one page of a user's alerts, drops some LIKE and COMMENTED_ALSO entries, and then asks the
 * server to mark the user's unread alerts as read. createNetworkSearchRequest builds the page
 * query from the userId, startRow and numRows set beforehand, with markread off. loadInBackground
 * sends it and parses the data with a Gson that has custom deserializers for the alert enums and
 * for Alert. It then filters the list, and only after a successful fetch sends the separate
 * mark-as-read call. Both calls share the ignoreCache flag.
 */
package com.ralberex.mobile.loader.notifications;

import android.content.Context;

import com.ralberex.api.type.AlertType;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.notifications.Alert;
import com.ralberex.mobile.data.entity.notifications.AlertStatus;
import com.ralberex.mobile.data.entity.notifications.AlertsList;
import com.ralberex.mobile.data.entity.notifications.CommentedAlsoPageCommentAlert;
import com.ralberex.mobile.data.entity.notifications.EntityType;
import com.ralberex.mobile.data.entity.notifications.PageInfo;
import com.ralberex.mobile.data.entity.notifications.PermalinkType;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class NotificationsListLoader extends BBcomAsyncLoader<AlertsList> {

    private Long userId;
    /**
     * Shared by the fetch and the mark-as-read call alike.
     */
    protected boolean ignoreCache;
    /**
     * Optional paging values; when null, the matching query parameter is left out.
     */
    private Integer startRow;
    private Integer numRows;
    
    public NotificationsListLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public AlertsList loadInBackground() {
        BBComAPIRequest searchRequest = createNetworkSearchRequest();
        if(NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest searchResult = apiService.executeAndWait(searchRequest, ignoreCache);
            if (searchResult.getResponse() != null && searchResult.getResponse().getResponseCode() == 200) {

                // A fresh builder is made on each load. Alert.getDeserializer decides which Alert
                // classes are built, and the COMMENTED_ALSO branch below depends on it yielding
                // CommentedAlsoPageCommentAlert instances.
                GsonBuilder b = new GsonBuilder();
                b.registerTypeAdapter(AlertType.class, AlertType.getDeserializer());
                b.registerTypeAdapter(AlertStatus.class, AlertStatus.getDeserializer());
                b.registerTypeAdapter(EntityType.class, EntityType.getDeserializer());
                b.registerTypeAdapter(PermalinkType.class, PermalinkType.getDeserializer());
                b.registerTypeAdapter(Alert.class, Alert.getDeserializer());

                Gson alertsListGson = b.create();

                AlertsList alertsList = alertsListGson.fromJson(searchResult.getResponse().getData(), AlertsList.class);
                // The requested start row is copied onto the result; it is null when none was set.
                alertsList.setStartRow(startRow);

                // Kept alerts go into a new list in their original order, which then replaces the
                // parsed one.
                List<Alert> filteredAlerts = new ArrayList<>();

                // Keep all alerts except LIKE and COMMENTED_ALSO ones, which are filtered below.
                for (Alert alert : alertsList.getAlerts()) {
                    if(! (alert.getAlertType().equals(AlertType.LIKE) || alert.getAlertType().equals(AlertType.COMMENTED_ALSO))) {
                        filteredAlerts.add(alert);
                    } else {
                        // Skip LIKE alerts whose entity type is LIKE
                        if(alert.getAlertType().equals(AlertType.LIKE)) {
                            // A LIKE alert is dropped only when its entity type is LIKE; a LIKE on
                            // any other entity is kept.
                            if (alert.getEntityType().equals(EntityType.LIKE) && !alert.getEntityType().equals(EntityType.USER)) {
                                continue;
                            } else {
                                filteredAlerts.add(alert);
                            }
                        // Only get COMMENTED_ALSO alerts from FITPOST page comment type info objects
                        } else if(alert.getAlertType().equals(AlertType.COMMENTED_ALSO)) {
                            // A COMMENTED_ALSO alert of any other class, or without page info or a
                            // comment type, is dropped silently.
                            if(alert instanceof CommentedAlsoPageCommentAlert) {
                                CommentedAlsoPageCommentAlert a = (CommentedAlsoPageCommentAlert)alert;
                                if (a.getPageInfo() != null && a.getPageInfo().getPageCommentType() != null && a.getPageInfo().getPageCommentType().equals(PageInfo.PageCommentType.FITPOST)) {
                                    filteredAlerts.add(alert);
                                }
                            }
                        }
                    }
                }

                alertsList.setAlerts(filteredAlerts);

                // Mark the user's unread alerts as read
                apiService.executeAndWait(createNetworkMarkAsReadRequest(), ignoreCache);

                // The list is returned whatever the mark-as-read call answered, since its result
                // is not checked.
                return alertsList;
            }
        }

        // Null means offline or a missing or non-200 response; in those cases no mark-as-read call
        // is sent.
        return null;
    }

    private BBComAPIRequest createNetworkSearchRequest()
    {
        BBComAPIRequest searchRequest = new BBComAPIRequest("/alert/get");

        if (startRow != null) {
            searchRequest.addParam("startrow", String.valueOf(startRow));
        }

        if (numRows != null) {
            searchRequest.addParam("numrows", String.valueOf(numRows));
        }

        searchRequest.addParam("userid", String.valueOf(userId));

        // LIKE and COMMENTED_ALSO are requested too, so the filter in loadInBackground can pick
        // the subset it keeps.
        List<AlertType> alertTypes = new ArrayList<AlertType>();

        alertTypes.add(AlertType.FOLLOWING);
        alertTypes.add(AlertType.FRIEND_ACCEPTED);
        alertTypes.add(AlertType.LIKE);
        alertTypes.add(AlertType.COMMENT_FIT_STATUS);
        alertTypes.add(AlertType.COMMENT_MOTIVATION_LEVEL);
        alertTypes.add(AlertType.COMMENT_WEIGHT);
        alertTypes.add(AlertType.COMMENT_BODY_FAT);
        alertTypes.add(AlertType.COMMENT_WORKOUT_TRACKED);
        alertTypes.add(AlertType.PAGE_COMMENT);
        alertTypes.add(AlertType.AT_MENTION);
        alertTypes.add(AlertType.GALLERY_COMMENT);
        alertTypes.add(AlertType.COMMENT_PROGRESS_PHOTO);
        alertTypes.add(AlertType.FITBOARD_COMMENT);
        alertTypes.add(AlertType.COMMENTED_ALSO);

        // Serialized with the service's shared Gson, not the one with custom adapters that is
        // built for parsing.
        searchRequest.addParam("types", apiService.getGson().toJson(alertTypes));
        // Sent as the string "false", so fetching alone does not mark anything; the separate
        // request below does that.
        searchRequest.addParam("markread", String.valueOf(false));

        return searchRequest;
    }

    private BBComAPIRequest createNetworkMarkAsReadRequest ()
    {
        // Carries only the user id, with no alert ids or types.
        BBComAPIRequest markAsReadRequest = new BBComAPIRequest("/alert/markunreadasread");
        markAsReadRequest.addParam("userid", String.valueOf(userId));

        return markAsReadRequest;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setNumRows(Integer numRows) {
        this.numRows = numRows;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
