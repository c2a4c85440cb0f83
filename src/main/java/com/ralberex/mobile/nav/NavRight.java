/*
 * Runs the right-side navigation drawer, which shows the user's name, profile photo, weight and
 * body fat, a set of menu entries and two notification badges. Menu clicks are logged as analytics
 * events and passed to the hosting activity through NavRightListener; the weight and body-fat rows
 * open pickers on the parent activity instead. Opening the drawer binds BBcomApiService, and once
 * it connects the friend-request and notification counts are fetched, written to the badges and
 * summed for an optional header controller. Closing the drawer unbinds and stops that service. The
 * host supplies the user through setActiveUser before calling updateUserDisplay.
 */
package com.ralberex.mobile.nav;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.controls.BBcomNotificationBadge;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.PhotoController;
import com.ralberex.utils.Receiver;
import com.ralberex.utils.measurement.MetricConverter;
import com.ralberex.utils.social.NotificationsUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Implements LoaderManagerProvider and ServiceProvider so the NotificationsUtils built in
 * onCreateView can reach this fragment's loader manager and the currently bound service.
 */
public class NavRight extends Fragment implements View.OnClickListener, LoaderManagerProvider, ServiceProvider {

    private static final int RESULT_CAPTURE_IMAGE = 1;
    private static final int CROP_IMAGE = 2;
    private static final int SELECT_PICTURE_ACTIVITY_RESULT_CODE = 0;

    private User activeUser;
    private TextView username;
    private ImageView profilePic;
    private View rootView;

    private TextView weightValue;
    private TextView weightLabel;
    private TextView bodyFatValue;

    private TextView myBodyspace;
    private TextView logout;
    private TextView programs;
    private TextView settings;
    private View weightLayout;
    private View bodyFatLayout;

    private BBcomNotificationBadge friendRequestsBadge;
    private BBcomNotificationBadge notificationsBadge;
    /**
     * Both counts stay null until the first fetch delivers them; null means unknown, so the totals
     * skip them and decrementNotificationCountBy does nothing.
     */
    private Integer notificationsCountValue;
    private Integer friendRequestsCountValue;
    private HeaderNotificationController headerNotificationController;

    private BBcomApiService apiService;

    private NavRightListener listener;
    private ServiceConnection notificationServiceConnection;
    private PhotoController mPhotoController;
    private NotificationsUtils notificationsUtils;

    private UniversalNavActivity parent;

    private final int LOADER_ID = 11;
    private LoaderManager.LoaderCallbacks<Map<String, Integer>> loaderCallbacks;

    /**
     * Implemented by the host activity; each menu entry in onClick forwards to exactly one of
     * these methods.
     */
    public interface NavRightListener {
        void handleRightNavSettingsOnClick();
        void handleRightNavLogOutOnClick();
        void handleRightNavWorkoutClick();
        void handleRightNavBodySpaceOnClick();
        void handleRightNavEmailHelpClick();
        void handleRightNavProgramsClick();
        void handleRightNavDismiss();
        void handleRightNavNotificationsOnClick();
        void handleRightNavFriendsRequestsOnClick();
        void handleRightNavStoreClick();
        void handleRightNavMyProfileClick();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is assigned only when the activity implements the interface, so a host that
        // does not implement it leaves the field null.
        if (activity instanceof NavRightListener) {
            this.listener = (NavRightListener) activity;
        }
        // The cast is unconditional, so attaching to any activity that is not a
        // UniversalNavActivity throws ClassCastException.
        this.parent = (UniversalNavActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies layout parameters only; the fragment manager attaches the view.
        rootView = inflater.inflate(R.layout.nav_right, container, false);
        username = rootView.findViewById(R.id.username_textView);
        profilePic = rootView.findViewById(R.id.profile_imageView);
        // Applies the photo cached on the application as soon as the ImageView exists;
        // setProfilePic ignores a null bitmap, so the layout's default image stays until a photo
        // is set.
        setProfilePic(((BBcomApplication) parent.getApplication()).getProfilePic());

        weightValue = rootView.findViewById(R.id.weight_value);
        weightLabel = rootView.findViewById(R.id.weight_label);
        bodyFatValue = rootView.findViewById(R.id.body_fat_value);
        weightLayout = rootView.findViewById(R.id.weight_layout);
        weightLayout.setOnClickListener(this);
        bodyFatLayout = rootView.findViewById(R.id.body_fat_layout);
        bodyFatLayout.setOnClickListener(this);

        myBodyspace = rootView.findViewById(R.id.mybodyspace_textView);
        myBodyspace.setOnClickListener(this);
        settings = rootView.findViewById(R.id.nav_settings_textView);
        settings.setOnClickListener(this);
        programs = rootView.findViewById(R.id.nav_view_programs_textView);
        programs.setOnClickListener(this);
        logout = rootView.findViewById(R.id.nav_logout_textView);
        logout.setOnClickListener(this);
        rootView.findViewById(R.id.nav_email_help_textView).setOnClickListener(this);


        notificationsBadge = rootView.findViewById(R.id.notifications_count_badge);
        friendRequestsBadge = rootView.findViewById(R.id.friend_requests_count_badge);
        rootView.findViewById(R.id.nav_notifications_textView).setOnClickListener(this);
        rootView.findViewById(R.id.nav_friend_requests_textView).setOnClickListener(this);
        rootView.findViewById(R.id.nav_view_store_textView).setOnClickListener(this);
        rootView.findViewById(R.id.nav_view_my_profile_textView).setOnClickListener(this);

        rootView.findViewById(R.id.nav_view_workout_textView).setOnClickListener(this);

        // A tap on the photo starts the parent's photo flow, targeting this ImageView; when that
        // flow's dialog is dismissed the right menu is closed.
        profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.getPhotoController().initProcess(profilePic, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        parent.closeRightMenu();
                    }
                }, false);
            }
        });


        // Built here, before any onOpened call, because the service-connected callback reaches it
        // through getNotificationsCount.
        notificationsUtils = new NotificationsUtils(getActivity(), this, this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing until setActiveUser has supplied a user. Weight and body fat are refreshed
     * together with the name.
     */
    public void updateUserDisplay() {
        if (activeUser != null) {
            username.setText(activeUser.getUserName());
            setWeight();
            setBodyFat();
            username.invalidate();
        }
    }

    /**
     * A call made before onCreateView finds no ImageView and is dropped rather than stored, so the
     * photo must be set again once the view exists.
     */
    public void setProfilePic(Bitmap profilePic) {
        if (profilePic != null) {
            if (this.profilePic != null) {
                this.profilePic.setImageBitmap(profilePic);
                this.profilePic.invalidate();
            }
        }
    }

    public ImageView getProfilePicImageView() {
        return profilePic;
    }

    /**
     * Weight is read in imperial units and converted only for metric users, who also get the kilos
     * label. The isAdded guard is needed because getString and getResources require the fragment
     * to be attached.
     */
    private void setWeight() {
        if (isAdded()) {
            String label = getString(R.string.pounds);

            Double weight = activeUser.getImperialWeight();
            String value;
            if (activeUser.getUnitOfMeasure() != null && activeUser.getUnitOfMeasure() == UnitOfMeasure.METRIC) {
                label = getString(R.string.kilos);
                if (weight != null) {
                    weight = MetricConverter.imperialToMetric_Weight(weight);
                }
            }
            // The dashes placeholder remains when no weight is recorded.
            value = getResources().getString(R.string.empty_string_dashes);

            // One decimal is kept and a trailing ".0" is dropped; for example, 180.0 formats to
            // "180.0" and becomes "180", while 81.25 formats to "81.3" and is kept as is.
            if(weight != null) {
                value = String.format(Locale.getDefault(), "%.1f", weight);
                if (value.contains(".0")) {
                    value = value.substring(0, value.length() - 2);
                }
            }

            weightValue.setText(value);
            weightLabel.setText(label);
        }
    }

    /**
     * Body fat gets the same one-decimal format, but a zero fraction is found by looking after the
     * period; for example, 18.0 gives "18.0", the digits after the period are "0", and the result
     * is "18%", while 18.46 gives "18.5%".
     */
    private void setBodyFat() {
        if (isAdded()) {
            Double bodyFat = activeUser.getBodyFat();
            String value = getResources().getString(R.string.empty_string_dashes);

            if (bodyFat != null) {
                value = String.format(Locale.getDefault(), "%.1f",
                        bodyFat);
                String digitsAfterDecimal = value.substring(value.indexOf(".") + 1);
                if (digitsAfterDecimal.equals("0")) {
                    value = value.substring(0, value.indexOf("."));
                }
            }
            // The percent sign is appended even to the dashes placeholder.
            bodyFatValue.setText(value + "%");
        }
    }

    /**
     * Entries that navigate elsewhere call dismiss before the listener, so the drawer is told to
     * close first. The store entry logs no analytics event, and the weight and body-fat rows open
     * pickers without dismissing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mybodyspace_textView:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_SIDE_HOME_CLICK);
                listener.handleRightNavBodySpaceOnClick();
                break;
            case R.id.nav_view_workout_textView:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_SIDE_WORKOUTS_CLICK);
                listener.handleRightNavWorkoutClick();
                break;
            case R.id.nav_view_programs_textView:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_SIDE_PROGRAMS_CLICK);
                listener.handleRightNavProgramsClick();
                break;
            case R.id.nav_settings_textView:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_SIDE_SETTINGS_CLICK);
                listener.handleRightNavSettingsOnClick();
                break;
            case R.id.nav_notifications_textView:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_SIDE_NOTIFICATIONS_CLICK);
                dismiss();
                listener.handleRightNavNotificationsOnClick();
                break;
            case R.id.nav_friend_requests_textView:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_SIDE_FRIEND_REQUESTS_CLICK);
                dismiss();
                listener.handleRightNavFriendsRequestsOnClick();
                break;
            case R.id.nav_logout_textView:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_SIDE_LOGOUT_CLICK);
                dismiss();
                listener.handleRightNavLogOutOnClick();
                break;
            case R.id.nav_email_help_textView:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_SIDE_EMAIL_FEEDBACK_CLICK);
                this.dismiss();
                listener.handleRightNavEmailHelpClick();
                break;
            case R.id.nav_view_my_profile_textView:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.RIGHT_SIDE_PROFILE_CLICK);
                dismiss();
                listener.handleRightNavMyProfileClick();
                break;
            case R.id.nav_view_store_textView:
                dismiss();
                listener.handleRightNavStoreClick();
                break;
            case R.id.weight_layout:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WEIGHT_EDIT_VIEW);
                parent.showWeightPicker();
                break;
            case R.id.body_fat_layout:
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODYFAT_EDIT_VIEW);
                parent.showBFPicker();
                break;
        }
    }

    /**
     * Only notifies the listener; the fragment does not close or remove itself.
     */
    public void dismiss() {
        listener.handleRightNavDismiss();
    }

    public void setActiveUser(User activeUser) {
        this.activeUser = activeUser;
    }

    /**
     * The pair carries friend requests first and notifications second. Each half updates its badge
     * only when it is present, so a missing half keeps the previous value. A count of zero hides
     * its badge. The header receives the sum of the last known values; for example, 2 friend
     * requests and 3 notifications send 5.
     */
    private void getNotificationsCount() {
        notificationsUtils.getNotificationsCount(new Receiver<Pair<Integer, Integer>>() {
            @Override
            public void receive(Pair<Integer, Integer> notificationCounts) {
                int totalCount = 0;
                if (notificationCounts != null && notificationCounts.first != null) {
                    friendRequestsCountValue = notificationCounts.first;
                    if (friendRequestsCountValue > 0) {
                        friendRequestsBadge.setVisibility(View.VISIBLE);
                        friendRequestsBadge.updateBadgeValue(friendRequestsCountValue);
                    } else {
                        friendRequestsBadge.setVisibility(View.GONE);
                    }
                }
                if (notificationCounts != null && notificationCounts.second != null) {
                    notificationsCountValue = notificationCounts.second;
                    if (notificationsCountValue > 0) {
                        notificationsBadge.setVisibility(View.VISIBLE);
                        notificationsBadge.updateBadgeValue(notificationsCountValue);
                    } else {
                        notificationsBadge.setVisibility(View.GONE);
                    }
                }
                if (headerNotificationController != null) {
                    if (friendRequestsCountValue != null) totalCount += friendRequestsCountValue;
                    if (notificationsCountValue != null) totalCount += notificationsCountValue;
                    headerNotificationController.notifyBadgeCountChanged(totalCount);
                }

            }
        });
    }

    /**
     * Creates the connection once and then reuses it until onClosed clears it. BIND_AUTO_CREATE
     * starts the service if it is not running, and the counts are fetched only after
     * onServiceConnected fires.
     */
    public void onOpened() {
        if (this.notificationServiceConnection == null) {
            notificationServiceConnection = new NotificationsServiceConnection();
        }
        getActivity().bindService(new Intent(getActivity(), BBcomApiService.class), notificationServiceConnection, Activity.BIND_AUTO_CREATE);
    }

    /**
     * Clearing the field makes the next onOpened create a new connection. If unbindService throws
     * because nothing was bound, the field and the service reference are left unchanged.
     */
    public void onClosed() {
        try {
            getActivity().unbindService(notificationServiceConnection);
            notificationServiceConnection = null;
            if (this.apiService != null) {
                this.apiService.stopSelf();
            }
        } catch (IllegalArgumentException exc) {
            // The connection was not bound. No need to unbind.
        }
    }

    public void setHeaderNotificationController(HeaderNotificationController headerNotificationController) {
        this.headerNotificationController = headerNotificationController;
    }

    /**
     * The binder cast assumes BBcomApiService returns its ServiceBinder. A disconnect changes
     * nothing, so apiService keeps its last reference.
     */
    private class NotificationsServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            apiService = ((BBcomApiService.ServiceBinder)service).getService();
            getNotificationsCount();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Receives the combined friend-request and notification count whenever either count changes.
     */
    public interface HeaderNotificationController {
        void notifyBadgeCountChanged(int badgeCount);
    }

    /**
     * Lowers only the notification count, and only when it is known and would not fall below zero;
     * for example, a count of 3 reduced by 5 stays at 3. Reaching zero updates the badge value but
     * does not hide the badge. The header gets the new sum including friend requests.
     */
    public void decrementNotificationCountBy(int amt) {
        if (notificationsCountValue != null && notificationsCountValue - amt >= 0) {
            notificationsCountValue -= amt;
            notificationsBadge.updateBadgeValue(notificationsCountValue);
            int newBadgeValue = notificationsCountValue;
            if (friendRequestsCountValue != null) {
                newBadgeValue += friendRequestsCountValue;
            }

            headerNotificationController.notifyBadgeCountChanged(newBadgeValue);
        }
    }

    /**
     * Scoped to this fragment, so loaders started through NotificationsUtils follow the fragment's
     * lifecycle.
     */
    @Override
    public LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    /**
     * Returns null until the service connects.
     */
    @Override
    public BBcomApiService getService() {
        return apiService;
    }

    /**
     * Shows "view programs" when a program is applied and "find a program" otherwise; this must be
     * called after onCreateView, because the TextView is assigned there.
     */
    public void setupProgramsMenu(boolean isApplied) {
        programs.setText(isApplied ? R.string.nav_view_programs :  R.string.nav_view_find_a_program);
    }

    /**
     * Both getters return null until the first count fetch completes.
     */
    public Integer getNotificationsCountValue() {
        return notificationsCountValue;
    }

    public Integer getFriendRequestsCountValue() {
        return friendRequestsCountValue;
    }

}
