package com.ralberex.mobile.fragment.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.SimpleSignUpActivity;
import com.ralberex.mobile.activity.onboarding.SignUpOnboardingActivity;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.mobile.testing.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The sign-up job: the sign-up screen (what the login screen's "Sign up" opens) shows the form;
 * filling it in and joining creates the account on the server, signs the new member in and
 * continues to the sign-up onboarding. A password the rules refuse keeps the form open; a
 * corrected field drops its error.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SimpleSignUpFragmentTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @Test
    public void filledInFormCreatesTheAccountAndContinuesToOnboarding() {
        Activity form = openForm();
        fillIn(form, "newmember", "newmember@example.com", "secret123");

        form.findViewById(R.id.join_button).performClick();
        Intent next = waitForStartedActivity(30_000);

        assertEquals(SignUpOnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(0L, BBcomApplication.getActiveUserId());
        assertTrue(form.isFinishing());
    }

    @Test
    public void refusedPasswordKeepsTheFormOpenUntilCorrected() {
        Activity form = openForm();
        // the hint under the password states the rules the check applies
        assertTrue(AppHost.visibleTexts(form.getWindow().getDecorView()).contains("At least 8 characters, with at least one letter and one number."));
        fillIn(form, "newmember2", "newmember2@example.com", "password");

        form.findViewById(R.id.join_button).performClick();
        idle();

        assertNull(shadowOf(host.application()).getNextStartedActivity());
        assertTrue(AppHost.visibleTexts(form.getWindow().getDecorView())
                .contains(form.getString(R.string.validate_password_number)));

        // the password corrected, the email emptied: only the email's error shows
        field(form, R.id.password).getEditText().setText("password1");
        field(form, R.id.email_address).getEditText().setText("");
        form.findViewById(R.id.join_button).performClick();
        idle();
        assertNull(shadowOf(host.application()).getNextStartedActivity());
        List<String> shown = AppHost.visibleTexts(form.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains(form.getString(R.string.validate_password_number)));
        assertTrue(shown.toString(), shown.contains(form.getString(R.string.validate_email_required)));
    }

    private Activity openForm() {
        Activity form = Robolectric.buildActivity(SimpleSignUpActivity.class).setup().get();
        idle();
        return form;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Runs the main looper while the sign-up loader works, until the app starts a screen. */
    private Intent waitForStartedActivity(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(host.application()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no screen started");
    }

    /** What the user does: types the fields, picks a birthday and a gender. */
    private void fillIn(Activity form, String userName, String email, String password) {
        field(form, R.id.user_name).getEditText().setText(userName);
        field(form, R.id.email_address).getEditText().setText(email);
        field(form, R.id.password).getEditText().setText(password);

        field(form, R.id.birthday).getEditText().performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(1990, 4, 17);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        field(form, R.id.gender).getEditText().performClick();
        AlertDialog genderPicker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(genderPicker).clickOnItem(0);
        idle();
    }

    private static BBcomEditTextWithTopMessage field(Activity form, int id) {
        return form.findViewById(id);
    }
}
