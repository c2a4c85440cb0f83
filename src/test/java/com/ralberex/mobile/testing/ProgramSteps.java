package com.ralberex.mobile.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralberex.mobile.BuildConfig;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.activity.WorkoutProgramActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

/**
 * Steps of the program and onboarding jobs: log in on the login screen, open the program finder
 * with the intent the dashboard builds, find lists on screen, and ask the server, with the app's
 * own session, what it now holds for the member.
 */
public final class ProgramSteps {
    private ProgramSteps() {
    }

    /** Logs in on the login screen and waits until the app settles on a screen of the given kind. */
    public static Activity logIn(AppHost host, String username, String password, Predicate<Activity> landed) {
        Activity login = host.launch();
        assertTrue(AppHost.describe(login), login instanceof LoginActivity);
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(top -> top.findViewById(R.id.txt_login_username) != null, 5_000);
        ((EditText) login.findViewById(R.id.txt_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.txt_login_password)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return host.runUntil(landed, 30_000);
    }

    /** The program finder, as the dashboard's "Find program" opens it. */
    public static WorkoutProgramActivity openProgramFinder(AppHost host) {
        Intent intent = new Intent(host.top(), WorkoutProgramActivity.class);
        intent.putExtra("activityState", WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
        host.top().startActivity(intent);
        return (WorkoutProgramActivity) host.runUntil(top -> top instanceof WorkoutProgramActivity
                && programRows(top) > 0, 20_000);
    }

    /** Rows of programs in the finder's list (header and footer rows left out). */
    public static int programRows(Activity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        if (list == null || !list.isShown()) {
            return 0;
        }
        int rows = 0;
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof com.ralberex.mobile.data.entity.WorkoutProgram) {
                rows++;
            }
        }
        return rows;
    }

    /** The program shown at the given row of the finder's list (0 = first program). */
    public static com.ralberex.mobile.data.entity.WorkoutProgram programAt(Activity activity, int row) {
        ListView list = activity.findViewById(R.id.list_view);
        return (com.ralberex.mobile.data.entity.WorkoutProgram) list.getItemAtPosition(list.getHeaderViewsCount() + row);
    }

    /** Taps the list row that shows the program of the given name. */
    public static void tapProgram(Activity activity, String name) {
        ListView list = activity.findViewById(R.id.list_view);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof com.ralberex.mobile.data.entity.WorkoutProgram
                    && name.equals(((com.ralberex.mobile.data.entity.WorkoutProgram) item).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no program " + name + " in the list");
    }

    /** The first shown view with this id under root, or null. */
    public static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * GET on the replacement server with the session the app stored at login; answers the
     * response's data (legacy wrapper) or the bare JSON.
     */
    public static JsonElement server(AppHost host, String path) {
        String token = host.application().getSharedPreferences("BBcomAPiPrefs", Context.MODE_PRIVATE).getString("token", null);
        try {
            URL url = new URL(BuildConfig.API_BASE_URL + path + (path.contains("?") ? "&" : "?")
                    + "token=" + URLEncoder.encode(String.valueOf(token), StandardCharsets.UTF_8.name()));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                JsonElement json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (json.isJsonObject() && ((JsonObject) json).has("ret_code")) {
                    return ((JsonObject) json).get("data");
                }
                return json;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names of the member's active calendar programs, as the server lists them. */
    public static String activePrograms(AppHost host) {
        StringBuilder names = new StringBuilder();
        for (JsonElement program : server(host, "/calendar/program/list?active=true").getAsJsonArray()) {
            names.append(program.getAsJsonObject().get("name").getAsString()).append('\n');
        }
        return names.toString();
    }

    /** Quits, on the server, the logged-in member's active programs of that name (all for null): undoes a join. */
    public static void quitPrograms(AppHost host, String name) {
        for (JsonElement program : server(host, "/calendar/program/list?active=true").getAsJsonArray()) {
            if (name == null || name.equals(program.getAsJsonObject().get("name").getAsString())) {
                server(host, "/calendar/program/quit?id=" + program.getAsJsonObject().get("id").getAsLong());
            }
        }
    }
}
