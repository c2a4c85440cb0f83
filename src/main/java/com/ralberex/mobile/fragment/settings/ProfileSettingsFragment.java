/*
 * Edits the signed-in user's profile: name, birthday, country, ZIP, email, location privacy and
 * unit of measure, prefilled from the application's active user. Saving is asynchronous and
 * chained through EventBus. The save button sends a profile update, and its UpdateProfileEvent
 * starts an email change only when the email field differs from previousEmail. Each success ends
 * with a profile fetch, whose GetProfileEvent hands the new user to the host activity. A
 * ChangeEmailEvent with code 505 asks the host for a login dialog, and doLogin retries the email
 * change after a successful login.
 */
package com.ralberex.mobile.fragment.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.events.ChangeEmailEvent;
import com.ralberex.events.GetProfileEvent;
import com.ralberex.events.UpdateProfileEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.BlockingWaitController;
import com.ralberex.mobile.ui.SettingsMenuItemController;
import com.ralberex.utils.AccountInfoValidator;
import com.ralberex.utils.BooleanIntegerConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileSettingsFragment extends BBcomContentFragment {

    private View rootView;
    /**
     * Same object as the application's active user, read in onCreateView; the unit radio listeners
     * write into it directly and the save button passes it to profileUpdate.
     */
    private User user;
    /**
     * Host activity, set in onAttach; it stays null when the host is not a SettingsActivity, which
     * the 505 branch and doLogin check before use.
     */
    SettingsActivity activity;

    private EditText nameEdit;
    private EditText emailEdit;
    private EditText zipEdit;

    private View dateButton;
    private TextView dateText;

    private View locationButton;
    private TextView locationText;

    private Button saveButton;
    private LinearLayout menuItemsContainer;
    private Switch privacySwitch;

    /**
     * Parallel lists from AccountInfoValidator: the code at an index belongs to the country name
     * at the same index, and countryIndex points into both, with -1 meaning no country chosen.
     */
    private List<String> countryCodeList = new ArrayList<>();
    private List<String> countryNameList = new ArrayList<>();
    private int countryIndex = -1;

    /**
     * Parsed stored birthday, replaced in setDateLabel by the date the user picks.
     */
    private Date birhtday;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Date shown in the picker and sent as the birthday on save; it starts at the stored birthday
     * or, when there is none, at the current time.
     */
    private Calendar calenderDate;

    /**
     * Email as last loaded or successfully changed; after a profile save the email endpoint is
     * called only when the field differs from it.
     */
    private String previousEmail;
    private RadioButton metricRadio;
    private RadioButton imperialRadio;
    private BlockingWaitController waitController;

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);

        try {
            activity = (SettingsActivity) a;
        } catch(ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied; every
        // view lookup below reads from this root.
        rootView = inflater.inflate(R.layout.fragment_profile_settings, null);

        nameEdit = rootView.findViewById(R.id.name_edit);
        emailEdit = rootView.findViewById(R.id.email_edit);
        zipEdit = rootView.findViewById(R.id.zip_edit);
        dateButton = rootView.findViewById(R.id.birth_date_button);
        locationButton = rootView.findViewById(R.id.location_button);
        dateText = rootView.findViewById(R.id.birht_date_text);
        locationText = rootView.findViewById(R.id.location_text);
        saveButton = rootView.findViewById(R.id.save_button);
        privacySwitch = rootView.findViewById(R.id.display_country_switch);
        metricRadio = rootView.findViewById(R.id.metric_radio);
        imperialRadio = rootView.findViewById(R.id.imperial_radio);

        // Overlay shown while a request runs; each result handler below hides it.
        waitController = new BlockingWaitController(rootView);

        menuItemsContainer = rootView.findViewById(R.id.settings_menu_container);

        // Adds a change-password row that swaps the settings content for ChangePasswordFragment
        // through the host activity.
        SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.change_password,
                R.string.change_password_subtitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.replaceContentFragment(new ChangePasswordFragment());
            }
        });

        countryCodeList = AccountInfoValidator.getCountryCodes(getActivity());
        countryNameList = AccountInfoValidator.getCountryList(getActivity());

        user = BBcomApplication.getActiveUser();
        if (user.getRealName() != null) {
            nameEdit.setText(user.getRealName());
        }

        if (user.getBirthday() != null) {
            try {
                // Stored birthdays use yyyy-MM-dd, so "1990-03-07" is shown as "March 07, 1990"; a
                // string that fails to parse leaves the label empty and birhtday null.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                birhtday = dateFormat.parse(user.getBirthday());
                SimpleDateFormat displayFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
                dateText.setText(displayFormat.format(birhtday));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A blank country keeps countryIndex at -1, and a code missing from countryCodeList also
        // gives -1 from indexOf, so in both cases the label stays unset.
        if(!user.getCountry().equals(""))
            countryIndex = countryCodeList.indexOf(user.getCountry());
        if(countryIndex != -1) {
            locationText.setText(countryNameList.get(countryIndex));
        }
        if(user.getZip() != null) {
            zipEdit.setText(user.getZip());
        }

        // The privacy switch is restored only when an email address is present.
        if (user.getEmailAddress() != null) {
            previousEmail = user.getEmailAddress();
            emailEdit.setText(user.getEmailAddress());
            if(user.getLocationprivacy() != null){
                privacySwitch.setChecked(BooleanIntegerConverter.intToBool(user.getLocationprivacy()));
            }
        }

        // Compares the enum name with METRIC's string form; any other unit and a missing unit both
        // select imperial. These setChecked calls run before the radio listeners are attached
        // below, so they do not write back into user.
        if (user.getUnitOfMeasure() != null) {
            if (user.getUnitOfMeasure().name().equals(UnitOfMeasure.METRIC.toString())) {
                metricRadio.setChecked(true);
            } else {
                imperialRadio.setChecked(true);
            }
        } else {
            imperialRadio.setChecked(true);
        }

        // Runs when the picker's date is confirmed; month is zero-based, as in Calendar.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {

                Calendar dateToValidate = Calendar.getInstance();
                dateToValidate.set(year, month, day);

                // Reject birth dates that make the user younger than 13
                Integer age = AccountInfoValidator.calculateAge(dateToValidate);
                // A rejected date leaves calenderDate and the label unchanged, so the next picker
                // opens on the previous date.
                if (age < 13) {
                    BBcomToast.toastItLikeAPeanut(getActivity(), R.string.validate_min_age, Toast.LENGTH_LONG);
                    return;
                }

                calenderDate.set(year, month, day);
                setDateLabel();
            }
        };

        // Created after the listener object but before any picker can open, so the listener finds
        // it set.
        calenderDate = Calendar.getInstance();
        if (birhtday != null)
            calenderDate.setTime(birhtday);

        dateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), dateSetListener,
                        calenderDate.get(Calendar.YEAR),
                        calenderDate.get(Calendar.MONTH),
                        calenderDate.get(Calendar.DAY_OF_MONTH))
                        .show();
            }
        });

        locationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogTheme));

                // Preselects the current country, and -1 shows no selection. Choosing an item
                // closes the dialog and changes only the local index and label; nothing is sent
                // until the save button is pressed.
                dialogBuilder.setSingleChoiceItems(countryNameList.toArray(new String[countryNameList.size()]),
                        countryIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        countryIndex = which;
                        locationText.setText(countryNameList.get(countryIndex));
                    }
                }).setTitle(R.string.select_country).show();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String countryCode;
                // No chosen country is sent as an empty code.
                if (countryIndex == -1) {
                    countryCode = "";
                } else {
                    countryCode = countryCodeList.get(countryIndex);
                }

                waitController.showBlocker();
                // The result arrives as an UpdateProfileEvent in onProfileUpdatedEventReceived;
                // the email field is not part of this request and is handled there.
                BBcomSimpleApiClient.getInstance(getActivity().getApplicationContext()).profileUpdate(user, nameEdit.getText().toString(), calenderDate.getTime(),
                        countryCode, zipEdit.getText().toString(),
                        BooleanIntegerConverter.boolToInt(privacySwitch.isChecked()));

            }
        });

        // Unit changes go straight into user in memory and reach the server only through the next
        // save.
        metricRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    user.setUnitOfMeasure(UnitOfMeasure.METRIC);
            }
        });

        imperialRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    user.setUnitOfMeasure(UnitOfMeasure.IMPERIAL);
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between start and stop, so the subscriber methods below run only while
        // the fragment is started.
        EventBus.getDefault().register(this);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_SETTINGS_VIEW);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sends the email field to the email endpoint, and the answer comes back as a
     * ChangeEmailEvent; called after a profile update that changed the email and again after a
     * re-login.
     */
    public void updateEmail() {
        waitController.showBlocker();
        BBcomSimpleApiClient.getInstance(getActivity().getApplicationContext()).profileSetEmail(user.getUserId(), emailEdit.getText().toString());
    }

    /**
     * Success needs both the flag and code 200; it then records the new email as previousEmail and
     * refreshes the profile. A failure with code 505 asks the host for its login dialog instead of
     * showing an error, and every other result shows the email error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEmailEventReceived(ChangeEmailEvent event) {
        waitController.hideBlocker();
        if (event.mSuccess && event.mCode == 200) {
            previousEmail = emailEdit.getText().toString();
            getRemoteProfileAndUpdateDb();
            BBcomToast.toastItYeahBuddy(getActivity(), R.string.profile_settings_updated_messsage, Toast.LENGTH_LONG);
        } else if (!event.mSuccess && event.mCode == 505) {
            if (activity != null) {
                activity.showLoginAlertDialog();
            }
        } else {
            BBcomToast.toastItBadNewsBrah(getActivity(), R.string.error_failed_to_update_email, Toast.LENGTH_SHORT);
        }
    }

    /**
     * On success, an edited email starts the second request, and the success toast then comes from
     * the email handler; otherwise the profile is refreshed and success is shown right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdatedEventReceived(UpdateProfileEvent event) {
        waitController.hideBlocker();
        if (event.mSuccess) {
            // Compared with the email last loaded or successfully saved.
            if (!emailEdit.getText().toString().equals(previousEmail)) {
                updateEmail();
            } else {
                getRemoteProfileAndUpdateDb();
                BBcomToast.toastItYeahBuddy(getActivity(), R.string.profile_settings_updated_messsage, Toast.LENGTH_LONG);
            }
        } else {
            BBcomToast.toastItBadNewsBrah(getActivity(), R.string.error_failed_to_update_profile_settings, Toast.LENGTH_LONG);
        }
    }

    /**
     * Passes the fetched user to the host activity; a null user is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileFetchedEventReceived(GetProfileEvent event) {
        waitController.hideBlocker();
        if (event.mUser != null) {
            activity.setActveUser(event.mUser);
        }
    }

    /**
     * Refreshes the profile without retrying the email change.
     */
    public void cancelLogin() {
        getRemoteProfileAndUpdateDb();
    }

    /**
     * Logs in again with the given credentials and on success repeats the email change, so the
     * blocker stays shown until the ChangeEmailEvent arrives. Nothing happens without a host
     * activity or login DAO.
     */
    public void doLogin(String username, String password) {
        if (activity != null && activity.getLoginDao() != null) {
            waitController.showBlocker();
            activity.getLoginDao().login(username, password, new BBcomApiResponseListener() {

                @Override
                public void success(BBComAPIRequest request) {
                    updateEmail();
                }

                @Override
                public void failure(BBComAPIRequest request) {
                    waitController.hideBlocker();
                    if (request.getResponse() != null) {
                        // Code 506 is reported as bad credentials and any other code as a general
                        // error; a failure with no response shows no message.
                        if (request.getResponse().getResponseCode() != 506) {
                            BBcomToast.toastItBadNewsBrah(getActivity(), R.string.general_error, Toast.LENGTH_SHORT);
                        } else {
                            BBcomToast.toastItBadNewsBrah(getActivity(), R.string.login_failed_credentials, Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
        }
    }

    /**
     * The result arrives as a GetProfileEvent in onProfileFetchedEventReceived.
     */
    private void getRemoteProfileAndUpdateDb() {
        BBcomSimpleApiClient.getInstance(getActivity().getApplicationContext()).getProfile(user.getUserId());
    }

    /**
     * Uses the device locale's long date style, unlike the fixed US format used when loading, and
     * copies the picked date into birhtday.
     */
    private void setDateLabel() {
        DateFormat df2 = DateFormat.getDateInstance(DateFormat.LONG);
        calenderDate.setTimeZone(TimeZone.getDefault());
        birhtday = calenderDate.getTime();
        dateText.setText(df2.format(birhtday));
    }

    @Override
    public int getHeaderString() {
        return R.string.settings_title;
    }
}
