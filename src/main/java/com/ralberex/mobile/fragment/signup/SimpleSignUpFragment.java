/*
 * Collects the sign-up fields, with the birthday and gender chosen from dialogs rather than typed,
 * and optionally links a Facebook login that is kept in a static field. On Join, join validates
 * every field at once, builds a User and starts SignUpLoader through LoaderManager.
 * onSignUpFinished then either opens the onboarding and finishes the activity, or destroys the
 * loader and toasts the reason. The Facebook result reaches this fragment only because
 * onActivityResult forwards it to fbCallbackManager. View callbacks check binding, because results
 * can arrive after onDestroyView has cleared it.
 */
package com.ralberex.mobile.fragment.signup;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.SimpleSignUpActivity;
import com.ralberex.mobile.activity.onboarding.SignUpOnboardingActivity;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.databinding.FragmentSignupBinding;
import com.ralberex.mobile.loader.signup.SignUpLoader;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.AccountInfoValidator;
import com.ralberex.utils.KeyboardHelper;
import com.ralberex.utils.SignupUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * The sign-up form: user name, real name, email, password, birthday and gender, an optional
 * newsletter subscription, and an optional link to a Facebook account (the one the login screen
 * passes in mFacebookLoginResult, or one signed in here). Join checks the fields, creates the
 * account through {@link SignUpLoader} and continues to the sign-up onboarding.
 */
public class SimpleSignUpFragment extends Fragment {

    /**
     * The Facebook login to link the new account to; set by the login screen before it opens the
     * sign-up, null for a plain sign-up.
     */
    public static LoginResult mFacebookLoginResult;

    /**
     * Users younger than this cannot sign up.
     */
    public static final int MIN_AGE = 13;

    /**
     * restartLoader with this id replaces any earlier sign-up loader, so each Join runs with the
     * values current at that moment.
     */
    private static final int SIGN_UP_LOADER_ID = 1;
    /**
     * The request uses this fixed format with Locale.US so digits stay ASCII on any device. The
     * field itself shows the locale's own date style.
     */
    private static final String BIRTHDAY_FORMAT = "yyyy-MM-dd";

    private FragmentSignupBinding binding;
    /**
     * This is created on each Facebook sign-in tap. It stays null for a plain sign-up, and then
     * onActivityResult forwards nothing.
     */
    private CallbackManager fbCallbackManager;
    /**
     * Set only when the picker accepts a date of age MIN_AGE or more, so null means no valid
     * birthday yet.
     */
    private Calendar birthday;
    /**
     * Holds a User.GENDER_* value, not the shown label.
     */
    private String gender;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignupBinding.inflate(inflater, container, false);

        // The field resets its input type, so the password characters are masked here.
        binding.password.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The birthday and gender fields become pickers, so their text only ever comes from the
        // dialogs.
        makePicker(binding.birthday, v -> showBirthdayPicker());
        makePicker(binding.gender, v -> showGenderPicker());

        // The rules validateSinglePassword checks, not the view's own (three of four character kinds).
        binding.passwordValidation.setText(R.string.signup_password_rules);

        binding.fbSignupButton.setOnClickListener(v -> signInWithFacebook());
        binding.joinButton.setOnClickListener(v -> join());
        // Reads the static login at view creation, so a login passed in by the login screen shows
        // at once.
        showFacebookAccount();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * The field opens a picker instead of the keyboard.
     */
    private static void makePicker(BBcomEditTextWithTopMessage field, View.OnClickListener listener) {
        // A field that is not focusable never raises the keyboard. The listener is set on both the
        // EditText and its wrapper so a tap anywhere opens the picker.
        field.getEditText().setFocusable(false);
        field.getEditText().setOnClickListener(listener);
        field.setOnClickListener(listener);
    }

    private void showFacebookAccount() {
        if (mFacebookLoginResult != null) {
            binding.fbData.setVisibility(View.VISIBLE);
            // The user id from the access token is shown, not a display name.
            binding.fbName.setText(mFacebookLoginResult.getAccessToken().getUserId());
            binding.fbSignupButton.setVisibility(View.GONE);
        } else {
            binding.fbData.setVisibility(View.GONE);
            binding.fbSignupButton.setVisibility(View.VISIBLE);
        }
    }

    private void signInWithFacebook() {
        // The login result arrives through onActivityResult. Without the forwarding there, this
        // callback never runs.
        fbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The result is stored statically, so it outlives this view and is cleared only
                // after a successful sign-up. The binding check covers a view destroyed while the
                // login was open.
                mFacebookLoginResult = loginResult;
                if (binding != null) {
                    showFacebookAccount();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                if (getActivity() != null) {
                    BBcomToast.toastItBadNewsBrah(getActivity(), R.string.general_error, Toast.LENGTH_SHORT);
                }
            }
        });
        // Only the public_profile permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(requireActivity(), Collections.singletonList("public_profile"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fbCallbackManager != null) {
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showBirthdayPicker() {
        // The picker opens on the last accepted date, or on today.
        Calendar shown = birthday != null ? birthday : Calendar.getInstance();
        new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // DatePicker months are zero-based, like Calendar's, so the month goes through
            // unchanged. The time of day stays as it is now.
            picked.set(year, month, day);
            // An under-age date shows the error and keeps the previous birthday, so a later Join
            // still sees the older value or null.
            if (AccountInfoValidator.calculateAge(picked) < MIN_AGE) {
                binding.birthday.showError(R.string.validate_min_age);
                return;
            }
            birthday = picked;
            binding.birthday.hideError();
            binding.birthday.setText(java.text.DateFormat.getDateInstance().format(picked.getTime()));
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showGenderPicker() {
        // values and labels are parallel arrays, and which indexes both.
        final String[] values = {User.GENDER_MALE, User.GENDER_FEMALE};
        final CharSequence[] labels = {getString(R.string.gender_male), getString(R.string.gender_female)};
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.onboarding_gender)
                .setItems(labels, (dialog, which) -> {
                    gender = values[which];
                    binding.gender.hideError();
                    binding.gender.setText(labels[which].toString());
                })
                .show();
    }

    /**
     * Marks every invalid field; sends the sign-up only when all are valid.
     */
    private void join() {
        KeyboardHelper.hidKeyboard(getActivity(), binding.getRoot());
        // The user name and email are trimmed, but the password is not, so spaces count as
        // password characters.
        String userName = binding.userName.getText().trim();
        String email = binding.emailAddress.getText().trim();
        String password = binding.password.getText();
        boolean valid = true;

        // Every check runs even after one fails, so the user sees all errors at once.
        if (TextUtils.isEmpty(userName)) {
            binding.userName.showError(R.string.validate_username_required);
            valid = false;
        } else {
            binding.userName.hideError();
        }
        if (!AccountInfoValidator.isValidEmail(email)) {
            // An empty email gets the required message, and any other invalid one gets the
            // incorrect message.
            binding.emailAddress.showError(TextUtils.isEmpty(email) ? R.string.validate_email_required : R.string.email_incorrect);
            valid = false;
        } else {
            binding.emailAddress.hideError();
        }
        AccountInfoValidator.PasswordStatus passwordStatus = AccountInfoValidator.validateSinglePassword(password);
        // The empty check comes first, so an empty password gets the required message rather than
        // the rule error from passwordStatus.
        if (TextUtils.isEmpty(password)) {
            binding.password.showError(R.string.validate_password_required);
            valid = false;
        } else if (passwordStatus != AccountInfoValidator.PasswordStatus.PASSWORD_OK) {
            binding.password.showError(AccountInfoValidator.getPasswordError(passwordStatus));
            valid = false;
        } else {
            binding.password.hideError();
        }
        // A missing birthday shows the min-age message, since only an accepted date is ever
        // stored. Errors for the birthday and gender are cleared by their pickers, not here.
        if (birthday == null) {
            binding.birthday.showError(R.string.validate_min_age);
            valid = false;
        }
        if (gender == null) {
            binding.gender.showError(R.string.validate_gender_required);
            valid = false;
        }
        if (!valid) {
            return;
        }

        // The host must be SimpleSignUpActivity, or this cast throws ClassCastException.
        SimpleSignUpActivity activity = (SimpleSignUpActivity) requireActivity();
        // Without an API service nothing is sent, and the Join button stays enabled.
        if (activity.getApiService() == null) {
            BBcomToast.toastItBadNewsBrah(activity, R.string.general_error, Toast.LENGTH_SHORT);
            return;
        }

        final User user = new User();
        user.setUserName(userName);
        String realName = binding.realName.getText().trim();
        // A blank real name is sent as null rather than an empty string.
        user.setRealName(TextUtils.isEmpty(realName) ? null : realName);
        user.setBirthday(new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US).format(birthday.getTime()));
        user.setGender(gender);
        if (mFacebookLoginResult != null) {
            user.setFacebookId(mFacebookLoginResult.getAccessToken().getUserId());
            user.setFacebookAccessToken(mFacebookLoginResult.getAccessToken().getToken());
        }
        final boolean subscribe = binding.newsletterSwitch.isChecked();

        // The button stays disabled until onSignUpFinished, so a second tap cannot start another
        // sign-up while one runs.
        binding.joinButton.setEnabled(false);
        LoaderManager.getInstance(this).restartLoader(SIGN_UP_LOADER_ID, null,
                new LoaderManager.LoaderCallbacks<Pair<Pair<Integer, String>, Long>>() {
                    @NonNull
                    @Override
                    public Loader<Pair<Pair<Integer, String>, Long>> onCreateLoader(int id, Bundle args) {
                        // The loader captures the values read in join, so edits made while it runs
                        // do not change the request.
                        return new SignUpLoader(requireContext(), activity.getApiService(), user, email, password,
                                subscribe, activity.getLoginDao(), null);
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<Pair<Pair<Integer, String>, Long>> loader,
                                               Pair<Pair<Integer, String>, Long> result) {
                        // The cast holds because onCreateLoader creates only a SignUpLoader.
                        onSignUpFinished((SignUpLoader) loader, result);
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<Pair<Pair<Integer, String>, Long>> loader) {
                    }
                });
    }

    private void onSignUpFinished(SignUpLoader loader, Pair<Pair<Integer, String>, Long> result) {
        // When the view or activity is gone the result is ignored, including re-enabling the
        // button.
        if (binding == null || getActivity() == null) {
            return;
        }
        binding.joinButton.setEnabled(true);
        // Success is read as a result whose second value is non-null.
        if (result != null && result.second != null) {
            // Read before the static field is cleared, so the extra still tells the onboarding
            // whether Facebook was linked.
            boolean withFacebook = mFacebookLoginResult != null;
            mFacebookLoginResult = null;
            SignupUtils.getInstance(requireContext()).signupQuited();
            Intent intent = new Intent(requireContext(), SignUpOnboardingActivity.class);
            intent.putExtra("facebookSignUp", withFacebook);
            startActivity(intent);
            // Finishing means Back from the onboarding does not return to the filled form.
            requireActivity().finish();
            return;
        }
        // A failed loader is dropped once its result is read, so returning to the form does not
        // send the sign-up again.
        binding.getRoot().post(() -> {
            // Posted so the destroy runs after this callback returns. isAdded skips it if the
            // fragment has left in the meantime.
            if (isAdded()) LoaderManager.getInstance(this).destroyLoader(SIGN_UP_LOADER_ID);
        });
        // Messages are chosen in order: no connection, then the server's message in
        // result.first.second, then the general error.
        if (loader.noInternetConnection()) {
            BBcomToast.toastItBadNewsBrah(getActivity(), R.string.no_internet_connection, Toast.LENGTH_LONG);
        } else if (result != null && !TextUtils.isEmpty(result.first.second)) {
            BBcomToast.toastItBadNewsBrah(getActivity(), result.first.second, Toast.LENGTH_LONG);
        } else {
            BBcomToast.toastItBadNewsBrah(getActivity(), R.string.general_error, Toast.LENGTH_LONG);
        }
    }
}
