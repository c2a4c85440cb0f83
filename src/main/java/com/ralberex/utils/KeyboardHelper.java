package com.ralberex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard. Each method does nothing when given a null context or view.
 */
public class KeyboardHelper {

    private static InputMethodManager getInputMethodManager(Context context) {
        if (context == null) {
            return null;
        }
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard that was opened for the given view's window.
     */
    public static void hidKeyboard(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of the activity's focused view, or of its window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hidKeyboard(activity, view);
    }

    /**
     * Focuses the view and forces the keyboard open for it.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Focuses the view and asks for the keyboard; the system may decline, as for any implicit request.
     */
    public static void showKeyboardImplicit(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
