/*
 * Reports a photo using the shared form. The caller supplies the reporting user, the photo owner's
 * id and the photo URL through setters before submit. report() shows a wait dialog and sends these
 * values with the reason and details through BBcomSimpleApiClient. The outcome arrives as a
 * ReportPhotoEvent on the EventBus while the fragment is started. Handling it hides the wait
 * dialog, shows a toast, and on success notifies a host that implements ReportPhotoListener.
 */
package com.ralberex.mobile.fragment.report;

import android.app.Activity;
import android.widget.Toast;

import com.ralberex.events.ReportPhotoEvent;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.ui.BBcomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportPhotoFragment extends ReportContentFragment {

    private ReportPhotoListener listener;
    /**
     * Set only when the host is a UniversalNavActivity; the event handler checks it for null
     * before hiding the wait dialog.
     */
    private UniversalNavActivity activity;
    private User activeUser;
    private String photoUrl;
    private long ownerId;

    public void setUser(User activeUser) {
        this.activeUser = activeUser;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof UniversalNavActivity) {
            this.activity = (UniversalNavActivity) activity;
        }
        if (activity instanceof ReportPhotoListener) {
            listener = (ReportPhotoListener) activity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void report() {
        activity.showWait(R.string.waitReporting);
        // With no user set, the request goes out with user id 0 and an empty user name.
        Long userId = activeUser != null ? activeUser.getUserId().longValue() : 0L;
        BBcomSimpleApiClient.getInstance(getActivity().getApplicationContext()).reportPhoto(userId,
                activeUser != null ? activeUser.getUserName() : "", ownerId, photoUrl, reason, detailsEdit.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoReportedEventReceived(ReportPhotoEvent event) {
        if (activity != null) {
            activity.hideWait();
        }

        if (event.mSuccess) {
            BBcomToast.toastItLikeAPeanut(activity, R.string.success, Toast.LENGTH_SHORT);
            // Posted on detailsEdit so the listener's success and close calls run after this
            // handler returns.
            detailsEdit.post(new Runnable() {
                @Override
                public void run() {

                    if (listener != null) {
                        listener.reportSuccessful();
                        listener.killFragment();
                    }
                }
            });
        } else {
            BBcomToast.toastItBadNewsBrah(activity, R.string.general_error, Toast.LENGTH_SHORT);
        }
    }

}
