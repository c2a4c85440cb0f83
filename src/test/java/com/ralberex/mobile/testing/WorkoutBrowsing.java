package com.ralberex.mobile.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps of the workout-browsing and exercise jobs: log in on the login screen the way a member
 * does, then open a screen with the intent the app's own code builds.
 */
public final class WorkoutBrowsing {
    private WorkoutBrowsing() {
    }

    /** Starts the app, logs in as demo (who follows a program) and waits for the dashboard. */
    public static Activity logInAsDemo(AppHost host) {
        return logIn(host, "demo", "demo1234");
    }

    public static Activity logIn(AppHost host, String username, String password) {
        Activity login = host.launch();
        assertTrue(AppHost.describe(login), login instanceof LoginActivity);
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(top -> top.findViewById(R.id.txt_login_username) != null, 5_000);
        EditText user = login.findViewById(R.id.txt_login_username);
        EditText pass = login.findViewById(R.id.txt_login_password);
        user.requestFocus();
        user.setText(username);
        pass.requestFocus();
        pass.setText(password);
        View button = login.findViewById(R.id.loginButton);
        button.performClick();
        return host.runUntil(DashboardActivity.class::isInstance, 30_000);
    }

    /** The current screen starts the intent; waits until an activity of the given class is on top. */
    public static <T extends Activity> T open(AppHost host, Intent intent, Class<T> expected) {
        host.top().startActivity(intent);
        return expected.cast(host.runUntil(expected::isInstance, 15_000));
    }

    /** Rows of a list (its headers left out) once the list shows at least min rows. */
    public static ListView waitForRows(AppHost host, int listId, int min) {
        host.runUntil(top -> {
            ListView list = top.findViewById(listId);
            return list != null && list.isShown() && list.getAdapter() != null
                    && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= min;
        }, 15_000);
        return host.top().findViewById(listId);
    }

    /** Waits until a row of the list (looked up in the top activity) shows the text. */
    public static ListView waitForRowWith(AppHost host, int listId, String text) {
        host.runUntil(top -> {
            ListView list = top.findViewById(listId);
            return list != null && list.isShown() && list.getAdapter() != null && rowWith(list, text) >= 0;
        }, 15_000);
        return host.top().findViewById(listId);
    }

    /** The texts of each row the list's adapter holds, headers left out. */
    public static List<List<String>> rowTexts(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        int end = list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int pos = list.getHeaderViewsCount(); pos < end; pos++) {
            rows.add(texts(list.getAdapter().getView(pos, null, list)));
        }
        return rows;
    }

    /** Index of the first row showing the text, or -1. */
    public static int rowWith(ListView list, String text) {
        List<List<String>> rows = rowTexts(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row (index among the rows, headers left out). */
    public static void tapRow(ListView list, int index) {
        int pos = list.getHeaderViewsCount() + index;
        View row = list.getAdapter().getView(pos, null, list);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** Presses and holds the row (index among the rows, headers left out). */
    public static void longPressRow(ListView list, int index) {
        int pos = list.getHeaderViewsCount() + index;
        View row = list.getAdapter().getView(pos, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, pos, list.getItemIdAtPosition(pos));
    }

    /** Texts of the visible text views under view, attached to a window or not. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Picks the item with the label in the single-choice dialog on screen. */
    public static void pick(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The first view of the type under view, or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
