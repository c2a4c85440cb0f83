package com.ralberex.mobile.testing;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralberex.mobile.BuildConfig;
import com.ralberex.mobile.adapter.MembersListAdapter;
import com.ralberex.mobile.data.entity.Member;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Steps of the members and friends jobs: member rows of a list, and what another member does meanwhile. */
public final class FriendsSteps {
    private FriendsSteps() {
    }

    /** The members a list's adapter holds (header views left out). */
    public static List<Member> members(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // An empty list adapter still counts one row, its empty-state view.
        return adapter == null ? new ArrayList<>() : new ArrayList<>(((MembersListAdapter) adapter).getList());
    }

    /** User names of the members a list holds. */
    public static List<String> userNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (Member m : members(list)) {
            names.add(m.getUser().getUserName());
        }
        return names;
    }

    /** Scrolls to the row of the member with that user name and returns its view. */
    public static View row(AppHost host, ListView list, String userName) {
        int index = userNames(list).indexOf(userName);
        if (index < 0) {
            throw new AssertionError(userName + " not in " + userNames(list));
        }
        return SocialSteps.scrollToCard(host, list, index);
    }

    /**
     * Another member, on another device, calls the server: logs in with the name and password,
     * then sends path (with its query) under that session; answers the response's data.
     */
    public static JsonElement asMember(String userName, String password, String path) {
        JsonObject body = new JsonObject();
        body.addProperty("username", userName);
        body.addProperty("password", password);
        String token = get("/login?body=" + encode(body.toString())).getAsJsonObject().get("token").getAsString();
        return get(path + (path.contains("?") ? "&" : "?") + "token=" + encode(token));
    }

    private static JsonElement get(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BuildConfig.API_BASE_URL + path).openConnection();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                JsonElement json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return json.isJsonObject() && json.getAsJsonObject().has("ret_code") ? json.getAsJsonObject().get("data") : json;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
