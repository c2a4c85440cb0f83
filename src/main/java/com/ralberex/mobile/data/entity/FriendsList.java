/*
 * Holds one page of a user's friends, followers or following, with paging counters, and supplies
 * the Gson deserializer that builds it. The deserializer reads whichever list key is present into
 * the same friends field, so callers cannot tell from the result which relation was requested.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FriendsList extends BBcomApiEntity {

    private List<Friend> friends;
    private Integer startRow;
    private Integer totalRows;
    private Integer rows;

    /**
     * JSON keys read by the deserializer; three alternative keys all feed the friends list.
     */
    private final static String START_ROW = "startRow";
    private final static String TOTAL_ROWS = "totalRows";
    private final static String ROWS = "rows";
    private final static String FRIENDS = "friends";
    private final static String FOLLOWERS = "followers";
    private final static String FOLLOWING = "following";

    /**
     * Returns a new deserializer on each call for registration with a Gson builder.
     */
    public static JsonDeserializer<FriendsList> getDeserializer() {
        return new JsonDeserializer<FriendsList>() {
            @Override
            public FriendsList deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
                // A fresh default Gson parses the nested values, so adapters registered on the
                // outer instance do not apply to Friend elements, and the supplied context is not
                // used.
                Gson gson = new Gson();
                Type friendsListType = new TypeToken<List<Friend>>() {
                }.getType();
                List<Friend> friendsList = new ArrayList<Friend>();
                // The list starts empty, so a payload with none of the three keys yields an empty
                // list rather than null.
                FriendsList list = new FriendsList();
                // Keys are tried in the order friends, followers, following, and only the first
                // present one is read; a key whose value is JSON null is still present, and
                // getAsJsonArray then throws.
                if (je.getAsJsonObject().get(FRIENDS) != null)
                    friendsList = gson.fromJson(je.getAsJsonObject().get(FRIENDS).getAsJsonArray(), friendsListType); // My Friends List
                else if (je.getAsJsonObject().get(FOLLOWERS) != null)
                    friendsList = gson.fromJson(je.getAsJsonObject().get(FOLLOWERS).getAsJsonArray(), friendsListType); // Followers List
                else if (je.getAsJsonObject().get(FOLLOWING) != null)
                    friendsList = gson.fromJson(je.getAsJsonObject().get(FOLLOWING).getAsJsonArray(), friendsListType); // Following List
                list.setFriends(friendsList);
                // An absent key makes get return null, which fromJson turns into a null Integer,
                // so missing counters stay null; a root that is not a JSON object makes
                // getAsJsonObject throw.
                list.setStartRow(gson.fromJson(je.getAsJsonObject().get(START_ROW), Integer.class));
                list.setTotalRows(gson.fromJson(je.getAsJsonObject().get(TOTAL_ROWS), Integer.class));
                list.setRows(gson.fromJson(je.getAsJsonObject().get(ROWS), Integer.class));
                return list;
            }

        };
    }

    public Integer getStartRow() {
        return startRow;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    public Integer getRows() {
        return rows;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }

    public List<Friend> getFriends() {
        return friends;
    }

    public void setFriends(List<Friend> friends) {
        this.friends = friends;
    }
}
